package com.brimetra.CameraUnlockFree;
// TEMPORARY shell for the build, replaced by the photo viewer issue's work
public class aview extends android.app.Activity {
public static anywheresoftware.b4a.BA processBA; static boolean isFirst = true;
public static Class<?> getObject() { return aview.class; }
public static String _process_globals() throws Exception { return ""; }
}
