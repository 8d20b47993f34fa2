/*
 * Runs as an Android service that watches screen on/off broadcasts and the accelerometer so it can
 * open the camera activity while the device is locked. Android lifecycle callbacks forward to the
 * handler methods through processBA events. service_create sets up screen events and a status
 * notification, and the PE handlers react to each screen change. _startcamera is called after a
 * quick screen off-then-on while locked, or, with the VUnlock setting on, after an upside-down
 * start followed by a right tilt before a two-second timer fires. All gesture and timing state
 * lives in static fields shared by these handlers.
 */
package com.brimetra.CameraUnlockFree;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class unlock extends  android.app.Service{
	/**
	 * Starts the service on any broadcast it receives. The received intent is nested as an extra
	 * so that handleStart can pass the original on to service_start.
	 */
	public static class unlock_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            android.content.Intent in = new android.content.Intent(context, unlock.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
        }

    }
    static unlock mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return unlock.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
        // Process-wide setup runs only on the first creation. processBA is static, so later
        // service instances reuse it along with the globals set by initializeProcessGlobals.
        if (processBA == null) {
		processBA = new BA(this, null, null, "com.brimetra.CameraUnlockFree", "com.brimetra.CameraUnlockFree.unlock");
		
			try {
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.brimetra.CameraUnlockFree.unlock", processBA, _service);
		}
        BA.LogInfo("** Service (unlock) Create **");
        processBA.raiseEvent(null, "service_create");
    }
    @Override

	public void onStart(android.content.Intent intent, int startId) {
		handleStart(intent);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	handleStart(intent);
        // START_STICKY lets the system restart the service after killing it. The intent can then
        // be null, and handleStart handles that case.
        return android.app.Service.START_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (unlock) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// An intent wrapper is passed only when the start handler declares a parameter. With a
    		// null intent the wrapper is passed empty.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (unlock) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind; the service can only be started.
		return null;
	}
public Common __c = null;
public main _main = null;
public a01 _cameraactivity = null;
public translate _translatemodule = null;
public aview _viewmodule = null;
public static anywheresoftware.b4a.phone.PhoneEvents _phoneevents = null;
/**
 * Time in milliseconds of the latest screen on or off event, which the next event compares against
 * to detect quick presses.
 */
public static long _lastscreentime = 0L;
public static anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
public static boolean _unlockpending = false;
public static anywheresoftware.b4a.phone.Phone.PhoneAccelerometer _accelerometer = null;
public static anywheresoftware.b4a.phone.Phone.PhoneVibrate _vibrator = null;
public static anywheresoftware.b4a.objects.Timer _unlocktimer = null;
public static boolean _tiltedup = false;
public static boolean _tiltedright = false;
public static boolean _tiltedleft = false;
public static boolean _downgestureseen = false;
public static boolean _listeningforgesture = false;
public static String _accelerometer_accelerometerchanged(float _x,float _y,float _z) throws Exception{
 // The first reading after screen on arms the gesture if the phone is held upside down
if (_listeningforgesture) {
_listeningforgesture = Common.False;
// Thresholds are in m/s², so with gravity near 9.8 a reading of y = -9 and x = 0.5 passes, while x
// = 3 fails the sideways check.
if (_y<-6 && Common.Abs(_x)<2) { 
_downgestureseen = Common.True;
_vibrator.Vibrate(processBA,(long) (50));
 };
 };
// Once armed, each later reading sets at most one tilt flag and clears the other two, so the last
// clear pose before the timer fires wins. For example, x = 8 and y = 1 sets only tiltedright.
if (_downgestureseen) {
if (_y>6 && Common.Abs(_x)<2) { 
_tiltedup = Common.True;
_tiltedright = Common.False;
_tiltedleft = Common.False;
 };
if (_x>6 && Common.Abs(_y)<2) { 
_tiltedright = Common.True;
_tiltedup = Common.False;
_tiltedleft = Common.False;
 };
if (_x<-6 && Common.Abs(_y)<2) { 
_tiltedleft = Common.True;
_tiltedright = Common.False;
_tiltedup = Common.False;
 };
 };
return "";
}
public static boolean  _iskeyguardlocked() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_r.GetContext(processBA));
// Reflection reaches KeyguardManager.inKeyguardRestrictedInputMode, which reports whether the lock
// screen is restricting input.
_r.Target = (Object)(_r.RunMethod2("getSystemService","keyguard","java.lang.String"));
if (true) return BA.ObjectToBoolean(_r.RunMethod("inKeyguardRestrictedInputMode"));
return false;
}
public static String  _pe_screenoff(anywheresoftware.b4a.objects.IntentWrapper _intentvalue) throws Exception{
_tiltedup = Common.False;
_tiltedright = Common.False;
_tiltedleft = Common.False;
_downgestureseen = Common.False;
// Turning the screen off cancels any gesture in progress, so a tilt sequence must finish while the
// screen stays on.
_accelerometer.StopListening(processBA);
_unlocktimer.setEnabled(Common.False);
 // Screen turned off within 2 s of the last screen change while locked: an unlock is pending
if (_iskeyguardlocked()) {
if (mostCurrent._main._settings.GetBoolean("CUactivate")==Common.True && Common.DateTime.getNow()-_lastscreentime<2000) { 
_unlockpending = Common.True;
 }else {
_unlockpending = Common.False;
 };
 };
// The time is updated after the comparison, so the check measures the gap to the previous screen
// event. For example, on at 10000 ms and off at 11500 ms gives 1500, which arms the unlock.
_lastscreentime = Common.DateTime.getNow();
return "";
}
public static String  _pe_screenon(anywheresoftware.b4a.objects.IntentWrapper _intentvalue) throws Exception{
if (mostCurrent._main._settings.GetBoolean("VUnlock")==Common.True) { 
// Each screen on restarts gesture tracking with cleared flags and a new 2000 ms timer. Errors here
// are stored in processBA and do not stop the quick-press check below.
try { _tiltedup = Common.False;
_tiltedright = Common.False;
_tiltedleft = Common.False;
_downgestureseen = Common.False;
_accelerometer.StartListening(processBA,"Accelerometer");
_unlocktimer.Initialize(processBA,"TimerUnlock",(long) (2000));
_unlocktimer.setEnabled(Common.True);
_listeningforgesture = Common.True;
} 
       catch (Exception e) {
			processBA.setLastException(e);
		}
 };
// The screen must come back on within 2000 ms of turning off. The pending flag is cleared either
// way, so each off-then-on sequence fires at most once.
if (_iskeyguardlocked()==Common.True && _unlockpending) { 
if (Common.DateTime.getNow()-_lastscreentime<2000) { 
_startcamera();
 };
_unlockpending = Common.False;
 };
_lastscreentime = Common.DateTime.getNow();
return "";
}
public static String  _process_globals() throws Exception{
_phoneevents = new anywheresoftware.b4a.phone.PhoneEvents();
_lastscreentime = 0L;
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
_unlockpending = false;
_accelerometer = new anywheresoftware.b4a.phone.Phone.PhoneAccelerometer();
_vibrator = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_unlocktimer = new anywheresoftware.b4a.objects.Timer();
_tiltedup = false;
_tiltedright = false;
_tiltedleft = false;
_downgestureseen = false;
_listeningforgesture = false;
return "";
}
public static String  _service_create() throws Exception{
// "PE" is the event prefix that routes screen broadcasts to _pe_screenoff and _pe_screenon.
_phoneevents.Initialize(processBA,"PE");
_notification.Initialize();
_notification.setIcon("icon");
_notification.setOnGoingEvent(Common.True);
_notification.SetInfo(processBA,"Camera unlock","Service Running",(Object)(mostCurrent._cameraactivity.getObject()));
_notification.setSound(Common.False);
_notification.setLight(Common.False);
_notification.setVibrate(Common.False);
// The same id 1 is used to show and to cancel, so turning the notif setting off removes a
// notification shown earlier. A failed cancel is only recorded.
if (mostCurrent._main._settings.GetBoolean("notif")==Common.True) { 
_notification.Notify((int) (1));
 }else {
try { _notification.Cancel((int) (1));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
		}
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _startcamera() throws Exception{
Common.StartActivity(processBA,"a01");
Common.CallSubNew(processBA,(Object)(mostCurrent._cameraactivity.getObject()),"SetShowWhenLocked");
return "";
}
public static String  _timerunlock_tick() throws Exception{
// Fires 2000 ms after the screen came on. The sensor is stopped and all flags are cleared here
// whatever the outcome, so a later tilt has no effect.
_accelerometer.StopListening(processBA);
if (_tiltedup) { 
 };
 // A right tilt within the timer window opens the camera
if (_tiltedright) { 
_vibrator.Vibrate(processBA,(long) (50));
_startcamera();
 };
_downgestureseen = Common.False;
_tiltedup = Common.False;
_tiltedright = Common.False;
_tiltedleft = Common.False;
_unlocktimer.setEnabled(Common.False);
return "";
}
}
