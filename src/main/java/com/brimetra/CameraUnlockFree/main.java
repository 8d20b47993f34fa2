/*
 * Settings screen: it loads the translation file for the device language, loads and translates the
 * layout, and mirrors four stored booleans in check boxes. OK writes them back, restarts the
 * unlock service and closes the screen. The Activity glue works like aview's: onCreate builds the
 * process BA once, WaitForLayout polls until the layout has a size, and afterFirstLayout raises
 * globals, activity_create and activity_resume by name. initializeProcessGlobals lives here and
 * runs before any module's create sub, so _settings and _locale, kept as statics of main, exist
 * whichever screen the process starts on.
 */
package com.brimetra.CameraUnlockFree;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

public class main extends Activity {
	/**
	 * The instance the static subs use. onCreate and onResume set it, and it is null after
	 * onPause.
	 */
	public static main mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * Static, so firsttime is true only for the first create of the process.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that each module's process globals run only once.
     */
    static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.brimetra.CameraUnlockFree", "com.brimetra.CameraUnlockFree.main");
			processBA.loadHtSubs(this.getClass());
		    float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		    BALayout.setDeviceScale(deviceScale);
		}
		mostCurrent = this;
        // The previous instance's BA is dropped until afterFirstLayout builds this one's.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Subs must not run before the layout has a size, so WaitForLayout checks every 5 ms.
        BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while the poll waited; if so, this one does
        // nothing.
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "com.brimetra.CameraUnlockFree", "com.brimetra.CameraUnlockFree.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Must come before activity_create, which reads the _settings and _locale made by
        // _process_globals.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// A pause during the create sub sets mostCurrent to null; the resume event is then left to
		// onResume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
    public static Class<?> getObject() {
		return main.class;
	}
    @Override
	public void onPause() {
		super.onPause();
        // A pause before the first layout finished has nothing to tell the subs.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing tells the pause sub whether the screen is closing rather than only going to
        // the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        Msgbox.isDismissing = false;
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Before the first layout, activityBA is null and afterFirstLayout raises the first resume
        // itself, so posting here too would raise it twice.
        if (activityBA != null) {
        	BA.handler.post(new ResumeMessage(mostCurrent));
        }
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Dropped when the screen paused, or another instance became current, after posting.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    private static class WaitForLayout implements Runnable {
		public void run() {
			// Polling stops once the layout is done, or while no instance is current.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /** Sets up the process globals of every module, once a process. */
    public static void initializeProcessGlobals() {
        if (processGlobalsRun == false) {
	    	processGlobalsRun = true;
	    	try {
		        main._process_globals();
		        a01._process_globals();
		        unlock._process_globals();
		        translate._process_globals();
		        aview._process_globals();
            } catch (Exception e) {
			    throw new RuntimeException(e);
		    }
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.PreferenceManager _settings = null;
public static anywheresoftware.b4a.objects.LocaleWrapper _locale = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbactivate = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbverticalunlock = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbnotif = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbsab = null;
public com.brimetra.CameraUnlockFree.a01 _a01 = null;
public com.brimetra.CameraUnlockFree.unlock _unlock = null;
public com.brimetra.CameraUnlockFree.translate _translate = null;
public com.brimetra.CameraUnlockFree.aview _aview = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
String _language = "";
mostCurrent._locale.Initialize();
_language = "language.";
// The same choice as a01: "fr" and "es" have their own file, any other language gets "en".
switch (BA.switchObjectToInt(mostCurrent._locale.getISOCode().substring((int) (0),(int) (2)),"fr","es")) {
case 0: 
case 1: {
_language = _language+mostCurrent._locale.getISOCode().substring((int) (0),(int) (2));
 break; }
default: {
_language = _language+"en";
 break; }
}
;
// The file is loaded first, and the layout is loaded before translating, since _translateactivity
// works on the loaded views of _activity.
mostCurrent._translate._file_init(mostCurrent.activityBA,_language);
mostCurrent._activity.LoadLayout("test",mostCurrent.activityBA);
mostCurrent._translate._translateactivity(mostCurrent.activityBA,mostCurrent._activity);
// The keys are the ones that unlock reads.
mostCurrent._cbactivate.setChecked(mostCurrent._settings.GetBoolean("CUactivate"));
mostCurrent._cbverticalunlock.setChecked(mostCurrent._settings.GetBoolean("VUnlock"));
mostCurrent._cbnotif.setChecked(mostCurrent._settings.GetBoolean("notif"));
mostCurrent._cbsab.setChecked(mostCurrent._settings.GetBoolean("sab"));
return "";
}
public static String  _btnhelp_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._translate._gettranslation(mostCurrent.activityBA,"help"),"",mostCurrent.activityBA);
return "";
}
public static String  _btnok_click() throws Exception{
// These are the same keys _activity_create reads, so the screen next shows what was saved here.
mostCurrent._settings.SetBoolean("CUactivate",mostCurrent._cbactivate.getChecked());
mostCurrent._settings.SetBoolean("VUnlock",mostCurrent._cbverticalunlock.getChecked());
mostCurrent._settings.SetBoolean("notif",mostCurrent._cbnotif.getChecked());
mostCurrent._settings.SetBoolean("sab",mostCurrent._cbsab.getChecked());
// The service is started again so that its Service_Create reads the new settings.
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,(Object)(mostCurrent._unlock.getObject()));
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._unlock.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._cbactivate = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cbverticalunlock = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cbnotif = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cbsab = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
return "";
}
public static String  _process_globals() throws Exception{
// Made once per process, through initializeProcessGlobals.
_settings = new anywheresoftware.b4a.objects.PreferenceManager();
_locale = new anywheresoftware.b4a.objects.LocaleWrapper();
return "";
}
}
