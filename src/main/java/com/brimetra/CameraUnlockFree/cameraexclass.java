package com.brimetra.CameraUnlockFree;
// TEMPORARY shell for the build, replaced by the camera issue's work
public class cameraexclass {
public boolean frontCamera;
public static class _camerasize { public int Width; public int Height; }
public void _initialize(anywheresoftware.b4a.BA ba, anywheresoftware.b4a.objects.PanelWrapper panel, boolean front, Object target, String event, anywheresoftware.b4a.objects.PanelWrapper focusPanel, anywheresoftware.b4a.objects.drawable.CanvasWrapper focusCanvas) {}
public _camerasize[] getPictureSizes() { return null; }
public _camerasize[] getPreviewSizes() { return null; }
public void setPictureSize(int w, int h) {}
public void setPreviewSize(int w, int h) {}
public anywheresoftware.b4a.objects.collections.List getFlashModes() { return null; }
public String getFlashMode() { return null; }
public void setFlashMode(String m) {}
public anywheresoftware.b4a.objects.collections.List getEffects() { return null; }
public void setEffect(String e) {}
public int getMinExposure() { return 0; }
public int getMaxExposure() { return 0; }
public float getExposureStep() { return 0; }
public void setExposure(int v) {}
public anywheresoftware.b4a.objects.collections.List getFocusMode() { return null; }
public void setFocusMode(String m) {}
public void setFocusArea(anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper r, int weight) {}
public int getMaxFocusAreas() { return 0; }
public void setOrientation(int d) {}
public void applyParameters() {}
public void startPreview() {}
public void stopPreview() {}
public void triggerAutoFocus() {}
public void cancelFocus() {}
public void resetFocus() {}
public void setAutoFocus() {}
public void setFixedFocus() {}
public void savePicture(byte[] data, String dir, String name) {}
public void ReleaseCamera() {}
public void stopKeepAlive() {}
}
