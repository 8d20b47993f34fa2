/*
 * Runs a full-screen camera screen on the BA runtime. Android lifecycle callbacks become named
 * events (activity_create, activity_resume, activity_pause, key, menu and focus events), and
 * processBA dispatches them to the static underscore-prefixed handlers further down. The screen
 * drives a cameraexclass instance through a two-stage start: a short timer sizes the preview panel
 * and opens the camera, then the Camera1_Ready callback picks picture and preview sizes, may
 * reopen the camera once, and finally enables an accelerometer timer that swaps the shutter icon
 * as the device tilts. Static fields hold state shared across instances and callbacks, while
 * instance fields hold the views filled by the layout load and are reached through mostCurrent.
 * Each camera's picture size index and aspect ratio are kept in main's settings and reused
 * whenever the preview panel is laid out.
 */
package com.brimetra.CameraUnlockFree;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * Every static event handler reaches views through mostCurrent, so handlers assume an instance has
 * finished its first layout and has not yet been paused.
 */
public class a01 extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; WaitForLayout, ResumeMessage and
	 * afterFirstLayout compare against it to ignore stale instances.
	 */
	public static a01 mostCurrent;
	/**
	 * Guards WaitForLayout so the post-layout setup runs once per onCreate; onCreate resets it to
	 * false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create has been raised in this process; it selects
	 * between building processBA and finishing a previous instance.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, created once on the first onCreate and reused by later
	 * instances and by every static handler.
	 */
	public static BA processBA;
    /**
     * Per-instance dispatcher tied to the layout; it stays null until afterFirstLayout, which
     * onResume relies on to tell creation apart from a later resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that was paused without finishing, so the next onCreate can finish
     * it instead of leaving two copies alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Chooses front or rear camera and which settings keys (sizeFront/ratioFront or
     * sizeRear/ratioRear) are read and written; it is flipped by ChangeCamera and then overwritten
     * with the controller's frontCamera after initialisation.
     */
    public static boolean _frontcameraactive= false;
    public static Phone.PhoneWakeState _wakestate;
    public static boolean _focusbusy;
    /**
     * Fires Timer1 100 ms after resume to lay out the preview and open the camera, and is disabled
     * on its first tick.
     */
    public static Timer _ratiotimer;
    /**
     * Fires Timer2 five minutes (300000 ms) after a shutter press to release the wake lock.
     */
    public static Timer _keepalivetimer;
    /**
     * Fires Timer3 every 500 ms once the camera is ready, and each tick restarts the accelerometer
     * listener.
     */
    public static Timer _accelerometertimer;
    /**
     * Maps a picture-size index to the index of the best preview size with the same width/height
     * ratio; it is filled in Camera1_Ready and read with the chosen size index.
     */
    public static int[] _previewmatchindexes;
    /**
     * While true, the next Camera1_Ready releases the camera and reopens it through
     * _applysavedpreviewratio instead of marking the camera ready.
     */
    public static boolean _cameraswitching;
    /**
     * Last tilt bucket seen by the accelerometer handler: 0, 90 or 270.
     */
    public static int _orientation;
    /**
     * Directory where Camera1_PictureTaken writes photos; it is recomputed on each resume.
     */
    public static String _savedirectory = "";
    public static String _lastphotoname = "";
    public static boolean _focussupported;
    public static int _sdkversion;
    /**
     * Colour used to draw the focus rectangle; it is stored as a double and cast to int when
     * drawing.
     */
    public static double _linecolor;
    public static boolean _focusrequested;
    public static boolean _cameraready;

	/**
	 * Builds or reuses processBA, sets up a title-less full-screen window with an empty BALayout,
	 * and defers all app setup until the layout has a size.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The first creation builds processBA and records the display density. Later creations
		// reuse processBA and finish any instance that was paused but not finished.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.brimetra.CameraUnlockFree", "com.brimetra.CameraUnlockFree.a01");
			processBA.loadHtSubs(this.getClass());
		    float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		    BALayout.setDeviceScale(deviceScale);
            
		} else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (a01).");
				p.finish();
			}
		}
		// Window features must be requested before setContentView, so these steps come first.
		if (!includeTitle) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		mostCurrent = this;
        // Clears the shared link to the old activity dispatcher until afterFirstLayout makes a new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Polls every 5 ms through WaitForLayout, because views cannot be sized by percentage
        // until the layout reports a non-zero width.
        BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	/**
	 * Runs once the layout has a size. It creates the activity dispatcher, initialises globals,
	 * raises activity_create with isFirst, and then raises activity_resume itself, because
	 * onResume has already run while activityBA was still null.
	 */
	private void afterFirstLayout() {
        // A newer instance may have taken over during the 5 ms polling, so an outdated one does
        // nothing.
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "com.brimetra.CameraUnlockFree", "com.brimetra.CameraUnlockFree.a01");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance will create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, CREATE is raised (after SHELL on the first run) and the activity wrapper
        // is reinitialised before the usual events.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
		    processBA.raiseEvent2(null, true, "CREATE", true, "com.brimetra.CameraUnlockFree.a01", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals first, then this instance's view wrappers through "globals", so that
        // activity_create finds initialised objects.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (a01) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first activity_create, so later onCreate calls take the
		// finish-previous branch.
		isFirst = false;
		// activity_create can finish or replace this instance, in which case the resume step is
		// skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (a01) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Invoked by reflection so the menu is rebuilt with the items added during
        // activity_create; any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects menu items, created lazily on first add, for onCreateOptionsMenu to turn into real
	 * menu entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Builds Android menu entries from menuItems, and returns false when none were added so that
	 * no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // setShowAsAction is called by reflection, and only for items flagged addToBar.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A click raises "<eventname>_click" in lower case with the item title as sender;
			// _help_click then tells the items apart by that title.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
/**
 * Forwards focus changes only when a matching handler exists.
 */
@Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
    	   processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	/**
	 * Holds the lower-cased event name so every click raises the same "<name>_click" event.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Class handle passed to CallSubDelayed and to the camera controller so that events are routed
     * to this module's handlers.
     */
    public static Class<?> getObject() {
		return a01.class;
	}
    /**
     * Tri-state caches: null until the first key event, then whether the matching handler exists,
     * so subExists runs only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * When activity_keypress exists, Back on SDK 18 or later is consumed at once and handled on a
	 * later handler pass. Other keys are handled inline, and the framework sees only keys that the
	 * handler left unconsumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// A fresh HandleKeyDelayed is used only for its runDirectly logic; it is not
				// posted.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Runs activity_keypress either now (runDirectly) or later (run with kc), and applies the same
     * consume rules both ways.
     */
    private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key. Example: the handler returns false for Back,
			// so the activity finishes and the key is still reported as consumed.
			if (res == null || res == true) {
                return true;
			}
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    /**
     * Same rule as key-down: activity_keyup returning null or true consumes the key, otherwise the
     * framework default runs.
     */
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Replaces the stored intent so later getIntent calls see the newest one.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
	}
    /**
     * Does nothing before first layout (_activity is null). Otherwise it dismisses any message
     * box, raises activity_pause with whether the activity is finishing, marks the process paused,
     * and drops mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (a01) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
	}
	/**
	 * Drops the weak link so a destroyed instance is not finished again.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
   /**
    * Becomes mostCurrent again and raises activity_resume through ResumeMessage. During creation
    * activityBA is still null, and afterFirstLayout raises resume instead.
    */
   @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Weakly holds the instance that posted it, so that the resume event fires only if that
     * instance is still mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (a01) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    /**
     * Re-posts itself every 5 ms until the current layout has a width. It then pins the layout
     * parameters to the measured size and runs afterFirstLayout once.
     */
    private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Freezing the measured size into the layout parameters keeps percentage-based sizing
			// stable after this point.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
    }
	/**
	 * Passes activity results to processBA, which routes them to whichever handler started the
	 * request.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Raises "globals", which _globals handles, so this instance gets fresh view wrappers and
	 * reset per-activity values.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Loads "<package>.main" by reflection and calls its static initializeProcessGlobals. Any
     * failure, including a missing class or method, is rethrown unchecked.
     */
    public static void initializeProcessGlobals() {
        try {
            
            Class<?> pc = Class.forName(BA.applicationContext.getPackageName() + ".main");
            Method initializeMethod = pc.getMethod("initializeProcessGlobals");
            initializeMethod.invoke(null,(Object[]) null);
            
        } catch (Exception e) {
            throw new RuntimeException(e);
        } 
    }

/**
 * Instance fields below are replaced with new wrappers in _globals; the views come from
 * LoadLayout("1") in activity_create.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelpicture = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlfocus = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _focuscanvas = null;
/**
 * Camera controller for the preview in _panel1; it raises "Camera1" events back into this class.
 */
public com.brimetra.CameraUnlockFree.cameraexclass _cameracontroller = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpicturesize = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnflash = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _flashonicon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _flashofficon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _flashtorchicon = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _flashautoicon = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lveffect = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btneffect = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnfocus = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lvpsize = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnev = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnimage = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lvev = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnmenu = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel3 = null;
public com.brimetra.CameraUnlockFree.main _main = null;
public com.brimetra.CameraUnlockFree.unlock _unlock = null;
public com.brimetra.CameraUnlockFree.translate _translate = null;
public com.brimetra.CameraUnlockFree.aview _aview = null;
/**
 * Maps one accelerometer reading to an orientation bucket and stops listening, so each Timer3 tick
 * produces at most one reading.
 */
public static String  _accelerometer_accelerometerchanged(float _x,float _y,float _z) throws Exception{
int _neworientation = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btnbackground = null;
// Example: x = -8 gives 270, x = 7 gives 90, and x = 2 leaves 0. Values between -6 and 6 count as
// upright.
if (_x<-6) { 
_neworientation = (int) (270);
 };
if (_x>6) { 
_neworientation = (int) (90);};
// Only a change in bucket cancels any running focus and swaps the shutter button image to the
// matching rotated icon.
if (_neworientation!=_orientation) { 
_orientation = _neworientation;
if (_cameraready) { 
mostCurrent._cameracontroller.cancelFocus();};
switch (_neworientation) {
case 0: {
_btnbackground = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_btnbackground.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_photo.png");
mostCurrent._btnfocus.SetBackgroundImage((android.graphics.Bitmap)(_btnbackground.getObject()));
 break; }
case 90: {
_btnbackground = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_btnbackground.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_photo90.png");
mostCurrent._btnfocus.SetBackgroundImage((android.graphics.Bitmap)(_btnbackground.getObject()));
 break; }
case 270: {
_btnbackground = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_btnbackground.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_photo270.png");
mostCurrent._btnfocus.SetBackgroundImage((android.graphics.Bitmap)(_btnbackground.getObject()));
 break; }
}
;
 };
// Stopping after one sample keeps sensor use to one reading per 500 ms timer tick.
mostCurrent._unlock._accelerometer.StopListening(processBA);
return "";
}
/**
 * Picks a translation file from the first two letters of the locale, loads layout "1", translates
 * it, loads the flash icons, binds the three list views to their event prefixes and adds the two
 * menu items.
 */
public static String  _activity_create(boolean _firstTime) throws Exception{
String _language = "";
_language = "";
mostCurrent._main._locale.Initialize();
_language = "language.";
// Example: a locale ISO code starting with "fr" selects "language.fr", and one starting with "de"
// falls to "language.en".
switch (BA.switchObjectToInt(mostCurrent._main._locale.getISOCode().substring((int) (0),(int) (2)),"fr","es")) {
case 0: 
case 1: {
_language = _language+mostCurrent._main._locale.getISOCode().substring((int) (0),(int) (2));
 break; }
default: {
_language = _language+"en";
 break; }
}
;
mostCurrent._translate._file_init(mostCurrent.activityBA,_language);
mostCurrent._activity.LoadLayout("1",mostCurrent.activityBA);
mostCurrent._translate._translateactivity(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._flashonicon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_flash_on.png");
mostCurrent._flashofficon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_flash_OFF.png");
mostCurrent._flashtorchicon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_flash_TORCH.png");
mostCurrent._flashautoicon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_flash_AUTO.png");
// The event prefixes LvEffect, LvPSize and LvEV route item clicks to the _lv*_itemclick handlers
// below.
mostCurrent._lveffect.Initialize(mostCurrent.activityBA,"LvEffect");
mostCurrent._lvpsize.Initialize(mostCurrent.activityBA,"LvPSize");
mostCurrent._lvev.Initialize(mostCurrent.activityBA,"LvEV");
// Both items use the event name "Help", and _help_click tells them apart by their translated
// titles.
mostCurrent._activity.AddMenuItem(mostCurrent._translate._gettranslation(mostCurrent.activityBA,"rate"),"Help");
mostCurrent._activity.AddMenuItem(mostCurrent._translate._gettranslation(mostCurrent.activityBA,"adfree"),"Help");
// The picture indicator stays hidden until the shutter is pressed.
mostCurrent._panelpicture.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._focuscanvas.Initialize((android.view.View)(mostCurrent._pnlfocus.getObject()));
// The focus box is a square whose side is 10% of the screen height, used in width and height
// alike.
mostCurrent._pnlfocus.setWidth(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._pnlfocus.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
return "";
}
/**
 * Stops tilt sampling, stops the controller keep-alive and releases the wake lock taken on resume.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_accelerometertimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cameracontroller.stopKeepAlive();
_wakestate.ReleaseKeepAlive();
return "";
}
/**
 * Runs on every resume. It allows showing over the lock screen, resets orientation, keeps the
 * screen on, and arms Timer1 to open the camera after 100 ms. It also recomputes the photo
 * directory.
 */
public static String  _activity_resume() throws Exception{
_setshowwhenlocked();
_orientation = (int) (0);
// Holds the screen awake until pause or until Timer2 fires.
_wakestate.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
try { 
_cameraready = anywheresoftware.b4a.keywords.Common.False;
_cameraswitching = anywheresoftware.b4a.keywords.Common.True;
// _cameraswitching is set true before this 100 ms timer. When no ratio has been saved yet, the
// first Camera1_Ready therefore reopens the camera once before marking it ready.
_ratiotimer.Initialize(processBA,"Timer1",(long) (100));
_ratiotimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Armed but disabled; Camera1_Ready enables it once the camera is ready.
_accelerometertimer.Initialize(processBA,"Timer3",(long) (500));
_accelerometertimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox("fail","",mostCurrent.activityBA);
 };
try { 
// Creates DCIM/Camera under the storage root found from vold.fstab. If that directory does not
// exist or any step throws, it falls back to the default external root.
anywheresoftware.b4a.keywords.Common.File.MakeDir(_findexternalstorageroot(),"DCIM/Camera/");
_savedirectory = _findexternalstorageroot()+"/DCIM/Camera/";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_savedirectory,"")==anywheresoftware.b4a.keywords.Common.False) { 
_savedirectory = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DCIM/Camera/";};
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_savedirectory = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DCIM/Camera/";
anywheresoftware.b4a.keywords.Common.Log("exception bien gérée !!!, False");
 };
return "";
}
/**
 * Shows the supported colour effects in a translucent list above the shutter button, or a toast
 * when the controller returns no effect list.
 */
public static String  _btneffect_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _effects = null;
int _i = 0;
_effects = new anywheresoftware.b4a.objects.collections.List();
_effects = mostCurrent._cameracontroller.getEffects();
// An uninitialised list means effects are not supported.
if (_effects.IsInitialized()) { 
_clearlistviews();
mostCurrent._lveffect.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (160),(int) (0),(int) (0),(int) (0)));
mostCurrent._lveffect.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
mostCurrent._lveffect.getSingleLineLayout().Label.setTextSize((float) (15));
{
final int step = 1;
final int limit = (int) (_effects.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
mostCurrent._lveffect.AddSingleLine(BA.ObjectToString(_effects.Get(_i)));
 }
};
// List height is min(80% of screen height, (n + 0.6) rows of 25 dip), and its bottom sits on top
// of the shutter button. Example: 5 effects at 50 px per row gives 280 px, so top = screen height
// - button height - 280.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lveffect.getObject()),mostCurrent._btneffect.getLeft(),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnfocus.getHeight()-anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),mostCurrent.activityBA),(_effects.getSize()+0.6)*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),mostCurrent.activityBA),(_effects.getSize()+0.6)*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)))));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Effects not supported.",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Builds one entry per exposure step from min to max, then shows only a translated toast. It
 * returns early when either limit is 0.
 */
public static String  _btnev_click() throws Exception{
float _maxev = 0f;
float _minev = 0f;
int _j = 0;
float _evstep = 0f;
_maxev = 0f;
_minev = 0f;
_j = 0;
_maxev = mostCurrent._cameracontroller.getMaxExposure();
_minev = mostCurrent._cameracontroller.getMinExposure();
if (_maxev==0 || _minev==0) { 
if (true) return "";};
_evstep = mostCurrent._cameracontroller.getExposureStep();
_clearlistviews();
mostCurrent._lvev.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (160),(int) (0),(int) (0),(int) (0)));
mostCurrent._lvev.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
mostCurrent._lvev.getSingleLineLayout().Label.setTextSize((float) (15));
{
final int step = 1;
// Example: min -3 and max 3 give limit 6, so seven rows labelled -3*step up to 3*step.
final int limit = (int) (_maxev-_minev+1)-1;
_j = (int) (0) ;
for (;_j <= limit ;_j = _j + step ) {
mostCurrent._lvev.AddSingleLine(BA.NumberToString((_minev+_j)*_evstep));
 }
};
// the exposure list is not shown in this version, only the translated hint
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._translate._gettranslation(mostCurrent.activityBA,"pro"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Steps the flash to the next supported mode, wrapping at the end, and shows the matching icon
 * before applying the parameters.
 */
public static String  _btnflash_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _fmodes = null;
String _s = "";
_fmodes = new anywheresoftware.b4a.objects.collections.List();
_fmodes = mostCurrent._cameracontroller.getFlashModes();
if (anywheresoftware.b4a.keywords.Common.Not(_fmodes.IsInitialized())) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Flash not supported.",anywheresoftware.b4a.keywords.Common.False);
 }else {
// Example: modes [off, on, auto, torch] with current torch gives (3+1)%4 = 0, which is off. A
// current mode missing from the list gives IndexOf -1, so the first mode is chosen.
_s = BA.ObjectToString(_fmodes.Get((int) ((_fmodes.IndexOf(mostCurrent._cameracontroller.getFlashMode())+1)%_fmodes.getSize())));
mostCurrent._cameracontroller.setFlashMode(_s);
if ((_s).equals("on")) { 
mostCurrent._btnflash.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._flashonicon.getObject()));};
if ((_s).equals("off")) { 
mostCurrent._btnflash.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._flashofficon.getObject()));};
if ((_s).equals("auto")) { 
mostCurrent._btnflash.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._flashautoicon.getObject()));};
if ((_s).equals("torch")) { 
mostCurrent._btnflash.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._flashtorchicon.getObject()));};
mostCurrent._cameracontroller.applyParameters();
 };
return "";
}
/**
 * Triggers auto or fixed focus, shows a 2-dip-wide bar over the preview while _focusbusy is true,
 * then arms the five-minute wake-lock release.
 */
public static String  _btnfocus_click() throws Exception{
// Any focus mode containing "auto" takes the autofocus path.
if (mostCurrent._cameracontroller.getFocusMode().IndexOf("auto")>-1) { 
mostCurrent._cameracontroller.setAutoFocus();
 }else {
mostCurrent._cameracontroller.setFixedFocus();
 };
_focusbusy = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._panelpicture.setTop(mostCurrent._panel1.getTop());
mostCurrent._panelpicture.setHeight(mostCurrent._panel1.getHeight());
mostCurrent._panelpicture.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._panelpicture.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Spins with DoEvents so queued events keep running; it leaves only once _focusbusy becomes false.
while (_focusbusy) {
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
mostCurrent._panelpicture.setVisible(anywheresoftware.b4a.keywords.Common.False);
_keepalivetimer.Initialize(processBA,"Timer2",(long) (300000));
_keepalivetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Starts the aview activity and queues a SetShowWhenLocked call for it, so the call runs after
 * that activity is up.
 */
public static String  _btnimage_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("aview"));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,(Object)(mostCurrent._aview.getObject()),"SetShowWhenLocked");
return "";
}
/**
 * Opens the menu on a later message instead of inside the click handler.
 */
public static String  _btnmenu_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,getObject(),"OpenMenu");
return "";
}
public static String  _btnok_click() throws Exception{
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel2.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Lists picture sizes in a translucent list at the top left, covering the first (length-1)/3 + 1
 * entries, and shows a translated hint.
 */
public static String  _btnpicturesize_click() throws Exception{
com.brimetra.CameraUnlockFree.cameraexclass._camerasize[] _picturesizes = null;
int _i = 0;
_picturesizes = mostCurrent._cameracontroller.getPictureSizes();
_clearlistviews();
mostCurrent._lvpsize.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (160),(int) (0),(int) (0),(int) (0)));
mostCurrent._lvpsize.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
mostCurrent._lvpsize.getSingleLineLayout().Label.setTextSize((float) (15));
{
final int step = 1;
// Example: 10 sizes give limit 9/3 = 3, so rows 0 to 3. A row's position is therefore also its
// index in the size array.
final int limit = (int) ((_picturesizes.length-1)/(double)3);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
mostCurrent._lvpsize.AddSingleLine(BA.NumberToString(_picturesizes[_i].Width)+"x"+BA.NumberToString(_picturesizes[_i].Height));
 }
};
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._translate._gettranslation(mostCurrent.activityBA,"res"),anywheresoftware.b4a.keywords.Common.False);
// Height is min(80% of screen height, (length/3 + 0.6) rows of 25 dip), placed just below the
// picture-size button.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lvpsize.getObject()),(int) (0),mostCurrent._btnpicturesize.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),mostCurrent.activityBA),(_picturesizes.length/(double)3+0.6)*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)))));
return "";
}
/**
 * Saves the JPEG bytes under a timestamp name in _savedirectory, resets focus, asks the media
 * scanner to index the file and hides the focus box.
 */
public static String  _camera1_picturetaken(byte[] _data) throws Exception{
long _now = 0L;
String _returnfilename = "";
String _saverep = "";
anywheresoftware.b4a.phone.Phone _phone = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// file name: yyyyMMdd_HHmmss.jpg
_returnfilename = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_now))+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_now),(int) (2),(int) (0))+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_now),(int) (2),(int) (0))+"_"+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_now),(int) (2),(int) (0))+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_now),(int) (2),(int) (0))+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(_now),(int) (2),(int) (0))+".jpg";
// The directory is copied first so the saved path and the scanner URI refer to the same place.
_saverep = _savedirectory;
mostCurrent._cameracontroller.savePicture(_data,_saverep,_returnfilename);
_lastphotoname = _returnfilename;
mostCurrent._cameracontroller.resetFocus();
_phone = new anywheresoftware.b4a.phone.Phone();
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.MEDIA_SCANNER_SCAN_FILE","file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_saverep,_returnfilename));
_phone.SendBroadcastIntent((android.content.Intent)(_i.getObject()));
mostCurrent._pnlfocus.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Handles the camera-open result. It restarts the preview at 90 degrees and pairs picture sizes
 * with preview sizes. It then applies the saved or largest size, fits _panel1 to that ratio and
 * forces the flash off. Finally it either reopens once (switching) or marks the camera ready.
 */
public static String  _camera1_ready(boolean _success) throws Exception{
anywheresoftware.b4a.objects.collections.List _fmodes = null;
com.brimetra.CameraUnlockFree.cameraexclass._camerasize[] _picturesizes = null;
com.brimetra.CameraUnlockFree.cameraexclass._camerasize[] _previewsizes = null;
int _i = 0;
int _largestsize = 0;
int _index = 0;
float _pictureratio = 0f;
int _psize = 0;
int _bestpreview = 0;
int _j = 0;
float _previewratio = 0f;
float _ratio = 0f;
String _s = "";
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
if (_success) { 
_clearlistviews();
// The orientation is changed with the preview stopped, then the preview is restarted.
mostCurrent._cameracontroller.stopPreview();
mostCurrent._cameracontroller.setOrientation((int) (90));
mostCurrent._cameracontroller.startPreview();
_picturesizes = mostCurrent._cameracontroller.getPictureSizes();
_previewsizes = mostCurrent._cameracontroller.getPreviewSizes();
{
final int step = 1;
final int limit = (int) (_previewsizes.length-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
anywheresoftware.b4a.keywords.Common.Log("\t"+BA.NumberToString(_previewsizes[_i].Width)+"x"+BA.NumberToString(_previewsizes[_i].Height)+" "+BA.NumberToString((_previewsizes[_i].Height/(double)_previewsizes[_i].Width)));
 }
};
anywheresoftware.b4a.keywords.Common.Log("----picture wxh---");
// _index ends as the scanned picture size with the largest width + height, which is the default
// when nothing has been saved.
_largestsize = (int) (0);
_index = (int) (0);
_pictureratio = 0f;
// for each picture size keep the largest preview size with the same aspect ratio
{
final int step = 1;
// Only indexes 0 to (length-1)/3 are scanned, matching the rows in the picture-size list.
final int limit = (int) ((_picturesizes.length-1)/(double)3);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
anywheresoftware.b4a.keywords.Common.Log("\t"+BA.NumberToString(_picturesizes[_i].Width)+"x"+BA.NumberToString(_picturesizes[_i].Height)+" "+BA.NumberToString((_picturesizes[_i].Height/(double)_picturesizes[_i].Width)));
if (_picturesizes[_i].Width+_picturesizes[_i].Height>_largestsize) { 
_largestsize = (int) (_picturesizes[_i].Width+_picturesizes[_i].Height);
_index = _i;
 };
// Example: picture 4000x3000 (1.333) against previews 1920x1080 (1.778), 1440x1080 (1.333) and
// 640x480 (1.333) picks 1440x1080, the largest sum among exact float matches. With no match,
// preview 0 is kept.
_pictureratio = (float) (_picturesizes[_i].Width/(double)_picturesizes[_i].Height);
_psize = (int) (0);
_bestpreview = (int) (0);
_j = 0;
_previewratio = 0f;
{
final int innerStep = 1;
final int innerLimit = (int) (_previewsizes.length-1);
_j = (int) (0) ;
for (;_j <= innerLimit ;_j = _j + innerStep ) {
_previewratio = (float) (_previewsizes[_j].Width/(double)_previewsizes[_j].Height);
if (_pictureratio==_previewratio) { 
if (_previewsizes[_j].Width+_previewsizes[_j].Height>_psize) { 
_psize = (int) (_previewsizes[_j].Width+_previewsizes[_j].Height);
_bestpreview = _j;
 };
 };
 }
};
// Writes into the fixed-length array built in _process_globals, one slot per scanned picture
// index.
_previewmatchindexes[_i] = _bestpreview;
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(_previewmatchindexes[_i]));
 }
};
// A saved index other than "-1" or "" wins. Otherwise the largest size's index is stored for this
// camera.
if (_frontcameraactive) { 
if (!mostCurrent._main._settings.GetString("sizeFront").equals("-1") && !mostCurrent._main._settings.GetString("sizeFront").equals("")) { 
_index = (int) (Double.parseDouble(mostCurrent._main._settings.GetString("sizeFront")));
 }else {
mostCurrent._main._settings.SetString("sizeFront",BA.NumberToString(_index));
 };
 }else {
if (!mostCurrent._main._settings.GetString("sizeRear").equals("-1") && !mostCurrent._main._settings.GetString("sizeRear").equals("")) { 
_index = (int) (Double.parseDouble(mostCurrent._main._settings.GetString("sizeRear")));
 }else {
mostCurrent._main._settings.SetString("sizeRear",BA.NumberToString(_index));
 };
 };
mostCurrent._cameracontroller.setPictureSize(_picturesizes[_index].Width,_picturesizes[_index].Height);
// The preview size is the one paired with the chosen picture index.
mostCurrent._cameracontroller.setPreviewSize(_previewsizes[_previewmatchindexes[_index]].Width,_previewsizes[_previewmatchindexes[_index]].Height);
mostCurrent._cameracontroller.applyParameters();
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(_previewsizes[_previewmatchindexes[_index]].Width)+" "+BA.NumberToString(_previewsizes[_previewmatchindexes[_index]].Height));
mostCurrent._btnev.setText("+/-\n0");
// The ratio is height/width of the picture. If it is narrower than the screen's width/height, the
// panel fills the height and is centred horizontally; otherwise it fills the width and is centred
// vertically. Example: 4000x3000 gives 0.75 on a 1080x1920 screen (0.5625), so the panel is
// 1080x1440 with top 240.
_ratio = (float) (_picturesizes[_index].Height/(double)_picturesizes[_index].Width);
mostCurrent._btnpicturesize.setText(BA.NumberToString(_picturesizes[_index].Width)+"x"+BA.NumberToString(_picturesizes[_index].Height));
if (_ratio<anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._panel1.setWidth((int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)*(_ratio))));
mostCurrent._panel1.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._panel1.setLeft((int) (anywheresoftware.b4a.keywords.Common.Abs((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2)));
mostCurrent._panel1.setTop((int) (0));
 }else {
anywheresoftware.b4a.keywords.Common.Log("ratio >");
mostCurrent._panel1.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._panel1.setHeight((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)(_ratio))));
mostCurrent._panel1.setTop((int) (anywheresoftware.b4a.keywords.Common.Abs((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2)));
mostCurrent._panel1.setLeft((int) (0));
 };
mostCurrent._cameracontroller.resetFocus();
_fmodes = new anywheresoftware.b4a.objects.collections.List();
_fmodes = mostCurrent._cameracontroller.getFlashModes();
if (_fmodes.IsInitialized()) { 
try { 
// The next mode is computed but not used; the flash is set to off. Any exception is only recorded.
_s = BA.ObjectToString(_fmodes.Get((int) ((_fmodes.IndexOf(mostCurrent._cameracontroller.getFlashMode())+1)%_fmodes.getSize())));
mostCurrent._cameracontroller.setFlashMode("off");
mostCurrent._cameracontroller.applyParameters();
mostCurrent._btnflash.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._flashofficon.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
 };
// The first ready after a switch releases the camera and reopens it through the saved ratio path.
// The following ready then marks the camera ready and starts tilt sampling.
if (_cameraswitching) { 
_cameraswitching = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._cameracontroller.ReleaseCamera();
_applysavedpreviewratio();
 }else {
_cameraready = anywheresoftware.b4a.keywords.Common.True;
_accelerometertimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
// Tap-to-focus is allowed only on SDK 14 or later with a non-zero maximum number of focus areas,
// and only when the camera is ready.
_focussupported = anywheresoftware.b4a.keywords.Common.False;
if (_cameraready) { 
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_sdkversion = (int)(BA.ObjectToNumber(_r.GetStaticField("android.os.Build$VERSION","SDK_INT")));
if (_sdkversion>=14) { 
if (mostCurrent._cameracontroller.getMaxFocusAreas()!=0) { 
_focussupported = anywheresoftware.b4a.keywords.Common.True;};
 };
anywheresoftware.b4a.keywords.Common.Log("focus supported : "+BA.ObjectToString(_focussupported));
 };
 }else {
// A failed open only shows the translated error toast.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._translate._gettranslation(mostCurrent.activityBA,"err4"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Releases the camera, flips front/rear and finishes this screen. It then queues startCamera on
 * the unlock module, which brings the screen back with the other camera.
 */
public static String  _changecamera_click() throws Exception{
_cameraswitching = anywheresoftware.b4a.keywords.Common.True;
_cameraready = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._cameracontroller.ReleaseCamera();
_frontcameraactive = anywheresoftware.b4a.keywords.Common.Not(_frontcameraactive);
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,(Object)(mostCurrent._unlock.getObject()),"startCamera");
return "";
}
/**
 * Empties and detaches all three list views; the show and item-click handlers call it so that at
 * most one list is on screen.
 */
public static String  _clearlistviews() throws Exception{
mostCurrent._lvpsize.Clear();
mostCurrent._lvpsize.RemoveView();
mostCurrent._lvev.Clear();
mostCurrent._lvev.RemoveView();
mostCurrent._lveffect.Clear();
mostCurrent._lveffect.RemoveView();
return "";
}
/**
 * Handler for the "globals" event. It gives the instance fresh wrappers, which LoadLayout then
 * fills, and resets the per-activity flags.
 */
public static String  _globals() throws Exception{
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panelpicture = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlfocus = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._focuscanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_sdkversion = 0;
_linecolor = 0f;
mostCurrent._cameracontroller = new com.brimetra.CameraUnlockFree.cameraexclass();
mostCurrent._btnpicturesize = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnflash = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._flashonicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._flashofficon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._flashtorchicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._flashautoicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._lveffect = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._btneffect = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnfocus = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lvpsize = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._btnev = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnimage = new anywheresoftware.b4a.objects.ButtonWrapper();
_focusrequested = false;
mostCurrent._lvev = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._btnmenu = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._panel3 = new anywheresoftware.b4a.objects.PanelWrapper();
_cameraready = false;
return "";
}
/**
 * Routes the two menu items by the sender's title. The translated "rate" title (case 3) and
 * "adfree" title (case 4) each open a store page in the browser, while the other listed titles do
 * nothing.
 */
public static String  _help_click() throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneIntents _in = null;
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA),"Title Screen","Help","Return To Main",mostCurrent._translate._gettranslation(mostCurrent.activityBA,"rate"),mostCurrent._translate._gettranslation(mostCurrent.activityBA,"adfree"))) {
case 3: {
_in = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_in.OpenBrowser("https://play.google.com/store/apps/details?id=com.brimetra.CameraUnlockFree")));
 break; }
case 4: {
_in = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_in.OpenBrowser("https://play.google.com/store/apps/details?id=com.brimetra.CameraUnlock")));
 break; }
}
;
return "";
}
/**
 * Sizes _panel1 from the saved ratio of the active camera and initialises the controller on that
 * panel. Any exception shows a translated error box.
 */
public static String  _applysavedpreviewratio() throws Exception{
try { 
// Without a saved ratio ("-1" or "") the panel keeps its size and _cameraswitching is left
// unchanged, so the next Camera1_Ready performs the reopen.
if (_frontcameraactive) { 
if (!mostCurrent._main._settings.GetString("ratioFront").equals("-1") && !mostCurrent._main._settings.GetString("ratioFront").equals("")) { 
// Same fit rule as in Camera1_Ready. Example: a saved 0.5 on a 1080x1920 screen (0.5625) is
// smaller, so the panel is 960 wide, full height and 60 px from the left.
if ((double)(Double.parseDouble(mostCurrent._main._settings.GetString("ratioFront")))<anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._panel1.setWidth((int) ((double)anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)*Double.parseDouble(mostCurrent._main._settings.GetString("ratioFront"))));
mostCurrent._panel1.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._panel1.setLeft((int) (anywheresoftware.b4a.keywords.Common.Abs((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2)));
mostCurrent._panel1.setTop((int) (0));
 }else {
anywheresoftware.b4a.keywords.Common.Log("ratio >");
mostCurrent._panel1.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._panel1.setHeight((int) ((double)anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/Double.parseDouble(mostCurrent._main._settings.GetString("ratioFront"))));
mostCurrent._panel1.setTop((int) (anywheresoftware.b4a.keywords.Common.Abs((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2)));
mostCurrent._panel1.setLeft((int) (0));
 };
_cameraswitching = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
if (!mostCurrent._main._settings.GetString("ratioRear").equals("-1") && !mostCurrent._main._settings.GetString("ratioRear").equals("")) { 
if ((double)(Double.parseDouble(mostCurrent._main._settings.GetString("ratioRear")))<anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._panel1.setWidth((int) ((double)anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)*Double.parseDouble(mostCurrent._main._settings.GetString("ratioRear"))));
mostCurrent._panel1.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._panel1.setLeft((int) (anywheresoftware.b4a.keywords.Common.Abs((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2)));
mostCurrent._panel1.setTop((int) (0));
 }else {
anywheresoftware.b4a.keywords.Common.Log("ratio >");
mostCurrent._panel1.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._panel1.setHeight((int) ((double)anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/Double.parseDouble(mostCurrent._main._settings.GetString("ratioRear"))));
mostCurrent._panel1.setTop((int) (anywheresoftware.b4a.keywords.Common.Abs((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2)));
mostCurrent._panel1.setLeft((int) (0));
 };
_cameraswitching = anywheresoftware.b4a.keywords.Common.False;
 };
 };
// Opening the camera raises Camera1_Ready later, with the focus panel and canvas passed for focus
// drawing.
mostCurrent._cameracontroller._initialize(mostCurrent.activityBA,mostCurrent._panel1,_frontcameraactive,getObject(),"Camera1",mostCurrent._pnlfocus,mostCurrent._focuscanvas);
// The controller may settle on a different camera than requested, so its choice is copied back.
_frontcameraactive = mostCurrent._cameracontroller.frontCamera;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._translate._gettranslation(mostCurrent.activityBA,"err1"),"",mostCurrent.activityBA);
 };
return "";
}
/**
 * Applies the tapped effect name and closes the list.
 */
public static String  _lveffect_itemclick(int _position,Object _value) throws Exception{
mostCurrent._cameracontroller.setEffect(BA.ObjectToString(mostCurrent._lveffect.GetItem(_position)));
mostCurrent._cameracontroller.applyParameters();
_clearlistviews();
return "";
}
/**
 * Sets the exposure to min plus the row position, so row 0 is the minimum exposure, and shows the
 * row's label on the button.
 */
public static String  _lvev_itemclick(int _position,Object _value) throws Exception{
mostCurrent._cameracontroller.setExposure(mostCurrent._cameracontroller.getMinExposure()+_position);
mostCurrent._cameracontroller.applyParameters();
mostCurrent._btnev.setText("+/-\n"+BA.ObjectToString(_value));
_clearlistviews();
return "";
}
/**
 * Applies the tapped picture size. It fits _panel1 to the size's height/width ratio, saves both
 * the index and the ratio for the active camera, and reopens the camera so the new size and
 * preview take effect.
 */
public static String  _lvpsize_itemclick(int _position,Object _value) throws Exception{
com.brimetra.CameraUnlockFree.cameraexclass._camerasize[] _picturesizes = null;
float _ratio = 0f;
_clearlistviews();
_picturesizes = mostCurrent._cameracontroller.getPictureSizes();
mostCurrent._cameracontroller.stopPreview();
// The row position is used directly as the size index, which holds because the list shows sizes
// from index 0 in order.
_ratio = (float) (_picturesizes[_position].Height/(double)_picturesizes[_position].Width);
mostCurrent._btnpicturesize.setText(BA.NumberToString(_picturesizes[_position].Width)+"x"+BA.NumberToString(_picturesizes[_position].Height));
if (_ratio<anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._panel1.setWidth((int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)*(_ratio))));
mostCurrent._panel1.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._panel1.setLeft((int) (anywheresoftware.b4a.keywords.Common.Abs((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getWidth())/(double)2)));
mostCurrent._panel1.setTop((int) (0));
 }else {
anywheresoftware.b4a.keywords.Common.Log("ratio >");
mostCurrent._panel1.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._panel1.setHeight((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)(_ratio))));
mostCurrent._panel1.setTop((int) (anywheresoftware.b4a.keywords.Common.Abs((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel1.getHeight())/(double)2)));
mostCurrent._panel1.setLeft((int) (0));
 };
if (_frontcameraactive) { 
mostCurrent._main._settings.SetString("sizeFront",BA.NumberToString(_position));
mostCurrent._main._settings.SetString("ratioFront",BA.NumberToString(_ratio));
 }else {
mostCurrent._main._settings.SetString("sizeRear",BA.NumberToString(_position));
mostCurrent._main._settings.SetString("ratioRear",BA.NumberToString(_ratio));
 };
// Clearing switching means the coming Camera1_Ready marks the camera ready instead of reopening
// again.
_cameraswitching = anywheresoftware.b4a.keywords.Common.False;
_cameraready = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._cameracontroller.ReleaseCamera();
_applysavedpreviewratio();
return "";
}
/**
 * Target of the delayed call queued by _btnmenu_click.
 */
public static String  _openmenu() throws Exception{
mostCurrent._activity.OpenMenu();
return "";
}
/**
 * On finger-up, when focus areas are supported, it draws a white square at the tap (clamped inside
 * the panel), sends a 200x200 focus area and starts autofocus. It returns true so the panel
 * consumes all touches.
 */
public static boolean  _panel1_touch(int _action,float _x,float _y) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect = null;
int _l = 0;
int _t = 0;
anywheresoftware.b4a.keywords.Common.Log("ici");
if (_focussupported) { 
_rect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// focus area in camera coordinates (-1000..1000), preview is rotated by 90 degrees
_l = (int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max((_y/(double)mostCurrent._panel1.getHeight())*2000-1000-100,-1000),800));
// Example: y at mid-height gives l = 0.5*2000-1000-100 = -100. x = 0 gives t = 900, clamped to
// 800. x at full width gives -1100, clamped to -1000. The clamps keep l+200 and t+200 within 1000.
_t = (int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max((-_x/(double)mostCurrent._panel1.getWidth())*2000+1000-100,-1000),800));
anywheresoftware.b4a.keywords.Common.Log("x="+BA.NumberToString(_x)+" Y="+BA.NumberToString(_y));
if (_action==android.view.MotionEvent.ACTION_UP) { 
// The square is centred on the tap (offset by 5% of screen height) and clamped so that all 10% of
// it stays inside _panel1.
mostCurrent._pnlfocus.setTop((int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max(mostCurrent._panel1.getTop()+_y-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA),mostCurrent._panel1.getTop()),mostCurrent._panel1.getTop()+mostCurrent._panel1.getHeight()-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA))));
mostCurrent._pnlfocus.setLeft((int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max(mostCurrent._panel1.getLeft()+_x-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA),mostCurrent._panel1.getLeft()),mostCurrent._panel1.getLeft()+mostCurrent._panel1.getWidth()-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA))));
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(mostCurrent._pnlfocus.getTop())+" "+BA.NumberToString(mostCurrent._pnlfocus.getLeft()));
// Toggling visibility off and on forces the panel to show the lines drawn next.
mostCurrent._pnlfocus.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlfocus.setVisible(anywheresoftware.b4a.keywords.Common.True);
_linecolor = anywheresoftware.b4a.keywords.Common.Colors.White;
mostCurrent._focuscanvas.Initialize((android.view.View)(mostCurrent._pnlfocus.getObject()));
mostCurrent._focuscanvas.DrawLine((float) (0),(float) (0),(float) (0),(float) (mostCurrent._pnlfocus.getHeight()),(int) (_linecolor),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._focuscanvas.DrawLine((float) (0),(float) (0),(float) (mostCurrent._pnlfocus.getWidth()),(float) (0),(int) (_linecolor),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._focuscanvas.DrawLine((float) (mostCurrent._pnlfocus.getWidth()),(float) (mostCurrent._pnlfocus.getHeight()),(float) (0),(float) (mostCurrent._pnlfocus.getHeight()),(int) (_linecolor),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._focuscanvas.DrawLine((float) (mostCurrent._pnlfocus.getWidth()),(float) (mostCurrent._pnlfocus.getHeight()),(float) (mostCurrent._pnlfocus.getWidth()),(float) (0),(int) (_linecolor),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
anywheresoftware.b4a.keywords.Common.Log("focusarea: "+BA.NumberToString(_action)+" x : "+BA.NumberToString(_l)+" Y : "+BA.NumberToString(_t));
// The area spans 200 units from (l, t) and is given weight 1000.
_rect.Initialize(_l,_t,_l+200,_t+200);
mostCurrent._cameracontroller.setFocusArea(_rect,(int) (1000));
mostCurrent._cameracontroller.setFocusMode("auto");
mostCurrent._cameracontroller.applyParameters();
mostCurrent._cameracontroller.triggerAutoFocus();
 };
 };
return true;
}
/**
 * Sets the static fields, which persist for the life of the process rather than for one activity
 * instance.
 */
public static String  _process_globals() throws Exception{
_frontcameraactive = false;
_wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_focusbusy = false;
_ratiotimer = new anywheresoftware.b4a.objects.Timer();
_keepalivetimer = new anywheresoftware.b4a.objects.Timer();
_accelerometertimer = new anywheresoftware.b4a.objects.Timer();
_previewmatchindexes = new int[(int) (0)];
;
// Fixed-length zero array indexed by picture-size index in Camera1_Ready.
_previewmatchindexes = new int[]{(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0),(int) (0)};
_cameraswitching = false;
_orientation = 0;
_savedirectory = "";
_lastphotoname = "";
_focussupported = false;
return "";
}
/**
 * Adds the show-when-locked and turn-screen-on flags to the current activity's window through
 * reflection. It is called on every resume.
 */
public static String  _setshowwhenlocked() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetActivity(processBA);
_r.Target = _r.RunMethod("getWindow");
_r.RunMethod2("addFlags",BA.NumberToString(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON),"java.lang.int");
return "";
}
/**
 * One-shot timer: it disables itself before opening the camera so the open happens once per
 * resume.
 */
public static String  _timer1_tick() throws Exception{
_ratiotimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_applysavedpreviewratio();
return "";
}
/**
 * One-shot timer: releases the wake lock five minutes after the last shutter press.
 */
public static String  _timer2_tick() throws Exception{
_keepalivetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_wakestate.ReleaseKeepAlive();
return "";
}
/**
 * Restarts the accelerometer listener each tick. A failure is logged, and the timer keeps trying.
 */
public static String  _timer3_tick() throws Exception{
try { 
mostCurrent._unlock._accelerometer.StartListening(processBA,"Accelerometer");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log("accelero indisponible");
 };
return "";
}
/**
 * Busy-waits for the given number of milliseconds, running DoEvents between clock reads so queued
 * events still run.
 */
public static String  _waitmillis(long _millis) throws Exception{
long _endtime = 0L;
long _now = 0L;
_endtime = 0L;
// Example: 500 ms from now t gives an end of t+500, and the loop exits at the first read at or
// past it.
_endtime = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_millis;
_now = 0L;
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
while (_now<_endtime) {
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if (_endtime<_now) { 
if (true) break;};
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
return "";
}
/**
 * Reads vold.fstab and returns the first dev_mount mount point that differs from the default
 * external root, or the default root when the file cannot be read or no such line exists.
 */
public static String  _findexternalstorageroot() throws Exception{
String _fstab = "";
int _indx = 0;
int _linestart = 0;
int _indx1 = 0;
int _indx2 = 0;
String _externalstoragerootdir = "";
String _line = "";
_fstab = "";
_indx = 0;
_indx1 = 0;
_indx2 = 0;
_externalstoragerootdir = "";
try { 
_fstab = anywheresoftware.b4a.keywords.Common.File.ReadString("/system/etc/","vold.fstab");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log("fucking bug ...");
if (true) return anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
 };
// look for a "dev_mount" line whose mount point differs from the default external root
while (true) {
// Searching resumes at the end of the previous line, so each dev_mount line is checked once.
_linestart = _fstab.indexOf("dev_mount ",_indx);
if (_linestart>-1) { 
// A dev_mount line with no newline after it ends the search with the default root.
_indx = _fstab.indexOf("\n",_linestart);
if (_indx>-1) { 
_line = _fstab.substring(_linestart,_indx);
// The mount point runs from the first "/" up to the following "auto", trimmed. Example: "dev_mount
// sdcard /mnt/x auto /devices/y" gives "/mnt/x".
_indx1 = _line.indexOf("/");
if (_indx1>-1) { 
_indx2 = _line.indexOf("auto",_indx1);
if (_indx2>=_indx1) { 
_externalstoragerootdir = _line.substring(_indx1,_indx2).trim();
// A mount point equal to the default root is skipped and the next line is tried.
if ((_externalstoragerootdir).equals(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()) == false) { 
if (true) break;};
 };
 };
// Lines without a "/" or "auto" are skipped the same way.
continue;
 };
 };
// Reached when no further dev_mount line exists or a line lacks a newline.
_externalstoragerootdir = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
break;
 };
// Callers append "/DCIM/Camera/" to this root.
return _externalstoragerootdir;
}
}
