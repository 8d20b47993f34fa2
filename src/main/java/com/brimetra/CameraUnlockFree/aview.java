/*
 * Shows the saved JPEG photos one at a time, with next, previous and delete buttons, as an Android
 * Activity driven by the B4A runtime. The lifecycle methods build one process-wide BA, wait until
 * the layout has a size, and then raise the subs "globals", "activity_create" and
 * "activity_resume" by name; these reach the underscore-prefixed static methods below. Those
 * methods share three things: the photo list, the static _index, and mostCurrent, which is the
 * instance they act on. Every sub that changes the list or _index ends in _showphoto, which closes
 * the screen when the list is empty.
 */
package com.brimetra.CameraUnlockFree;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

public class aview extends Activity {
	/**
	 * The instance the static subs act on. onCreate and onResume set it and onPause clears it, so
	 * it is null while the screen is paused.
	 */
	public static aview mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * Static, so it is true only for the first activity_create of the process. afterFirstLayout
	 * passes it as firsttime and then clears it.
	 */
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		if (isFirst) {
			// Built once per process on the application context, so it outlives each Activity
			// instance. loadHtSubs reads this class's methods so that later events can call them
			// by name.
			processBA = new BA(this.getApplicationContext(), null, null, "com.brimetra.CameraUnlockFree", "com.brimetra.CameraUnlockFree.aview");
			processBA.loadHtSubs(this.getClass());
		    float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		    BALayout.setDeviceScale(deviceScale);
		}
		mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "com.brimetra.CameraUnlockFree", "com.brimetra.CameraUnlockFree.aview");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        // Run here too because the process may start on this screen. The call does its work only
        // once per process.
        main.initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (aview) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// A pause during the create sub sets mostCurrent to null; the resume event is then left to
		// onResume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (aview) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
    public static Class<?> getObject() {
		return aview.class;
	}
    @Override
	public void onPause() {
		super.onPause();
        // A pause before the first layout finished has no subs to tell.
        if (_activity == null)
            return;
        BA.LogInfo("** Activity (aview) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        // activityBA is still null before the first layout, and afterFirstLayout raises that first
        // resume itself, so posting here too would raise it twice.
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
			// Skips a stale message: the screen paused, or another instance became current, after
			// it was posted.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (aview) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means there has been no layout pass yet, so it polls again in 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public anywheresoftware.b4a.objects.PanelWrapper _panel1_image = null;
public anywheresoftware.b4a.objects.collections.List _photos = null;
public static int _index = 0;
/**
 * Stays null here. The a01 fields read through it are static, and Java reads a static field
 * through a null reference without dereferencing it.
 */
public com.brimetra.CameraUnlockFree.a01 _a01 = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("lview",mostCurrent.activityBA);
_listphotos();
// Starts at the last photo taken; a name that is not there starts at the newest one.
_index = mostCurrent._photos.IndexOf((Object)(mostCurrent._a01._lastphotoname));
// IndexOf gives -1 when the name is missing, so with 5 photos _index becomes 4. With no photos it
// stays -1, and _showphoto finishes the screen before it reads the list.
if (_index<0) { 
_index = (int) (mostCurrent._photos.getSize()-1);};
_showphoto();
return "";
}
public static String  _btnnext_click() throws Exception{
if (_index<mostCurrent._photos.getSize()-1) { 
_index = (int) (_index+1);
_showphoto();
 };
return "";
}
public static String  _btnprev_click() throws Exception{
if (_index>0) { 
_index = (int) (_index-1);
_showphoto();
 };
return "";
}
public static String  _btntrash_click() throws Exception{
// Deletes the file named at _index in the save directory; the list is then read again from disk
// rather than edited.
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._a01._savedirectory,BA.ObjectToString(mostCurrent._photos.Get(_index)));
_listphotos();
// The next photo now has the deleted one's place; after the last one, the new last is shown.
_index = (int) (anywheresoftware.b4a.keywords.Common.Min(_index,mostCurrent._photos.getSize()-1));
// Example: with three photos and _index 2 deleted, the size is 2 and Min(2, 1) = 1. Deleting the
// only photo gives Min(0, -1) = -1, and _showphoto closes the screen before using it.
_showphoto();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._panel1_image = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._photos = new anywheresoftware.b4a.objects.collections.List();
_index = 0;
return "";
}
// The photos in name order: yyyyMMdd_HHmmss.jpg, so the order they were taken in.
public static String  _listphotos() throws Exception{
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._a01._savedirectory);
mostCurrent._photos.Initialize();
{
final int step = 1;
// An empty folder gives a limit of -1, so the loop does not run.
final int limit = (int) (_files.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
if (BA.ObjectToString(_files.Get(_i)).toLowerCase().endsWith(".jpg")) { 
mostCurrent._photos.Add(_files.Get(_i));};
 }
};
mostCurrent._photos.Sort(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _setshowwhenlocked() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// Gets the Activity through the process BA, then its Window, and calls addFlags(int) on it; the
// two flags are joined with |, so one call sets both.
_r.Target = _r.GetActivity(processBA);
_r.Target = _r.RunMethod("getWindow");
_r.RunMethod2("addFlags",BA.NumberToString(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON),"java.lang.int");
return "";
}
/** With no photo left the screen closes. */
public static String  _showphoto() throws Exception{
if (mostCurrent._photos.getSize()==0) { 
mostCurrent._activity.Finish();
return "";
 };
// Needs 0 <= _index < size, which the create and button subs keep before calling.
mostCurrent._panel1_image.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(mostCurrent._a01._savedirectory,BA.ObjectToString(mostCurrent._photos.Get(_index))).getObject()));
return "";
}
}
