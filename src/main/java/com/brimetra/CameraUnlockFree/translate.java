/*
 * Replaces the text of an activity's views with strings from a key-value language file kept in the
 * app's assets. _process_globals creates the shared languageMap and _file_init fills it from the
 * file. _translateactivity then walks the view tree: containers go to _viewgroup, which recurses,
 * and leaf views go to _view, which looks up each view's tag. _gettranslation reads single keys
 * from the same map. _file_init must run before the other methods for any text to change, and with
 * no file the map stays empty and nothing is replaced.
 */
package com.brimetra.CameraUnlockFree;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

public class translate {
	private static translate mostCurrent = new translate();
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	 
    /**
     * Stays null until _process_globals runs, and every other method dereferences it, so that
     * method has to be called first.
     */
    public static Map  languageMap = null;

		public Common common = null;
		public main mainModule = null;
		public unlock unlockService = null;
		public a01 cameraActivity = null;
		public aview viewModule = null;
public static String  _file_init(BA ba,String _localefilename) throws Exception{
// Starts from an empty map, so a missing file leaves no keys rather than keeping a previously
// loaded language.
languageMap.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_localefilename)) {
// ReadMap returns a new map, which replaces the one just initialized.
languageMap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_localefilename);
 }else {
anywheresoftware.b4a.keywords.Common.Log("Language file : "+_localefilename+" missing.");
 };
return "";
}
public static String  _gettranslation(BA ba,String _key) throws Exception{
if (languageMap.ContainsKey((Object)(_key))) {
// A missing key yields an empty string rather than null, so callers can show the result directly.
if (true) return BA.ObjectToString(languageMap.Get((Object)(_key)));
 };
if (true) return "";
return "";
}
public static String  _process_globals() throws Exception{
languageMap = new Map();
return "";
}
public static String  _translateactivity(BA ba,anywheresoftware.b4a.objects.ActivityWrapper _mform) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _view = null;
int _i = 0;
int step;
int limit;
if (_mform.getNumberOfViews()>0) {
step = 1;
// Indices run from 0 to count minus 1, so for three views limit is 2 and i takes 0, 1 and 2. The
// count check above skips the loop when the activity has no views.
limit = (int) (_mform.getNumberOfViews()-1);
_i = 0 ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
_view = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_view = _mform.GetView(_i);
if (_view.getObjectOrNull() instanceof android.view.ViewGroup) {
_viewgroup(ba,_view);
 }else {
_view(ba,_view);
 };
 }
;
 };
return "";
}
// The view's tag is the lookup key for its text
public static String  _view(BA ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
// CheckBox, RadioButton and ToggleButton all extend TextView, so they are tested before the
// TextView branch. Otherwise they would take the plain text branch and the ToggleButton on/off
// texts would never be set.
if (_view.getObjectOrNull() instanceof android.widget.CheckBox) {
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _a = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_a.setObject((android.widget.CheckBox)(_view.getObject()));
if (languageMap.ContainsKey(_a.getTag())) {
_a.setText(languageMap.Get(_a.getTag()));
 };
 }else if(_view.getObjectOrNull() instanceof android.widget.RadioButton) { 
anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _a = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_a.setObject((android.widget.RadioButton)(_view.getObject()));
if (languageMap.ContainsKey(_a.getTag())) {
_a.setText(languageMap.Get(_a.getTag()));
 };
 }else if(_view.getObjectOrNull() instanceof android.widget.ToggleButton) { 
anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper _a = new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper();
_a.setObject((android.widget.ToggleButton)(_view.getObject()));
 // tag + "1" holds the "on" text, tag + "0" the "off" text
if (languageMap.ContainsKey((Object)(BA.ObjectToString(_a.getTag())+"1"))) {
// For a tag of "flash" the keys are "flash1" and "flash0". Either one may be absent and the other
// is still applied.
_a.setTextOn(BA.ObjectToString(languageMap.Get((Object)(BA.ObjectToString(_a.getTag())+"1"))));
 };
if (languageMap.ContainsKey((Object)(BA.ObjectToString(_a.getTag())+"0"))) {
_a.setTextOff(BA.ObjectToString(languageMap.Get((Object)(BA.ObjectToString(_a.getTag())+"0"))));
 };
 }else if(_view.getObjectOrNull() instanceof android.widget.TextView) { 
anywheresoftware.b4a.objects.LabelWrapper _a = new anywheresoftware.b4a.objects.LabelWrapper();
_a.setObject((android.widget.TextView)(_view.getObject()));
if (languageMap.ContainsKey(_a.getTag())) {
_a.setText(languageMap.Get(_a.getTag()));
 };
 }else if(_view.getObjectOrNull() instanceof android.widget.Button) { 
anywheresoftware.b4a.objects.ButtonWrapper _a = new anywheresoftware.b4a.objects.ButtonWrapper();
_a.setObject((android.widget.Button)(_view.getObject()));
if (languageMap.ContainsKey(_a.getTag())) {
_a.setText(languageMap.Get(_a.getTag()));
 };
 };
if (true) return "";
return "";
}
public static String  _viewgroup(BA ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _el = null;
int _i = 0;
int step;
int limit;
_el = new anywheresoftware.b4a.objects.PanelWrapper();
_el.setObject((android.view.ViewGroup)(_view.getObject()));
if (_el.getNumberOfViews()>0) {
step = 1;
limit = (int) (_el.getNumberOfViews()-1);
_i = 0 ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
// Nested containers recurse, so views at any depth of the layout are reached.
if (_el.GetView(_i).getObjectOrNull() instanceof android.view.ViewGroup) {
_viewgroup(ba,_el.GetView(_i));
 }else {
_view(ba,_el.GetView(_i));
 };
 }
;
 };
if (true) return "";
return "";
}
}
