/*
 * Wraps one android.hardware.Camera for B4A code: it picks and opens a camera, attaches a
 * SurfaceView whose creation starts the preview, and reports back through events raised on ba.
 * Every getter and setter works on the single Camera.Parameters object read when the camera
 * opened, so changes reach the hardware only through applyParameters or resetFocus. Focus results
 * are drawn on the caller's focus canvas. A picture arrives as JPEG bytes, which savePicture
 * writes to a file. All camera calls need a successful _initialize, and after ReleaseCamera there
 * is no camera until the next one.
 */
package com.brimetra.CameraUnlockFree;

import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The camera that a01 drives, over android.hardware.Camera. _initialize opens a camera and shows its
 * preview in a panel; <event>_ready(success) follows once the preview runs, and <event>_picturetaken(data)
 * after each picture. The setters change the parameters kept here, which applyParameters hands to the camera.
 */
public class cameraexclass {
	/** Whether the opened camera is the front one. */
	public boolean frontCamera;
	/**
	 * Package-level so that code in this package can reach the open camera. It is null until an
	 * open succeeds and again after ReleaseCamera.
	 */
	Camera camera;
	/**
	 * Read at open. The setters change only this object until applyParameters hands it to the
	 * camera.
	 */
	private Camera.Parameters params;
	private String defaultFocusMode;
	private BA ba;
	/**
	 * The lower-cased prefix of every event name; raise appends the suffix, so an event of "Cam"
	 * raises "cam_ready".
	 */
	private String event;
	private SurfaceView preview;
	private PanelWrapper focusPanel;
	private CanvasWrapper focusCanvas;

	public static class _camerasize {
		public int Width, Height;
	}

	/**
	 * Opens the front or the back camera (the other one when the device lacks it) and shows its preview in
	 * panel. A device without any camera throws; a camera that cannot be opened raises _ready(false).
	 * The events go to the subs of ba's module (target).
	 */
	public void _initialize(BA ba, PanelWrapper panel, boolean front, Object target, String event, PanelWrapper focusPanel,
			CanvasWrapper focusCanvas) {
		this.ba = ba;
		this.event = event.toLowerCase(BA.cul);
		this.focusPanel = focusPanel;
		this.focusCanvas = focusCanvas;
		int count = Camera.getNumberOfCameras(), id = -1;
		if (count == 0)
			throw new RuntimeException("This device has no camera.");
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Stops at the first match, so among several cameras with the wanted facing the lowest id
		// wins.
		for (int i = 0; i < count && id < 0; i++) {
			Camera.getCameraInfo(i, info);
			// A front of true matches only front cameras; a front of false matches any other
			// facing.
			if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == front)
				id = i;
		}
		// No match means every camera faces the other way, so camera 0 is opened and frontCamera
		// records the opposite. Example: front set to true on a device with only a back camera
		// gives id -1, opens camera 0, and leaves frontCamera false.
		frontCamera = id < 0 ? !front : front;
		try {
			camera = Camera.open(Math.max(id, 0));
		} catch (RuntimeException e) {
			// params and preview are left as they were, and no surface is added to the panel.
			raise("_ready", false);
			return;
		}
		params = camera.getParameters();
		defaultFocusMode = params.getFocusMode();
		preview = new SurfaceView(ba.context);
		preview.getHolder().addCallback(new SurfaceHolder.Callback() {
			public void surfaceCreated(SurfaceHolder holder) {
				boolean success = true;
				try {
					camera.setPreviewDisplay(holder);
					camera.startPreview();
				} catch (IOException e) {
					success = false;
				}
				raise("_ready", success);
			}

			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			public void surfaceDestroyed(SurfaceHolder holder) {
			}
		});
		// Attaching the view is what leads to surfaceCreated, so _ready(true) arrives later, not
		// during this call.
		panel.getObject().addView(preview);
	}

	private void raise(String name, Object value) {
		ba.raiseEvent(this, event + name, value);
	}

	private static _camerasize[] sizes(java.util.List<Camera.Size> list) {
		_camerasize[] sizes = new _camerasize[list.size()];
		for (int i = 0; i < sizes.length; i++) {
			sizes[i] = new _camerasize();
			sizes[i].Width = list.get(i).width;
			sizes[i].Height = list.get(i).height;
		}
		return sizes;
	}

	/** Uninitialized when the camera gives no values. */
	private static List list(java.util.List<String> values) {
		// Copies the values into a new ArrayList, so editing the returned List leaves the camera's
		// list alone.
		List list = new List();
		if (values != null)
			list.setObject(new ArrayList<Object>(values));
		return list;
	}

	public _camerasize[] getPictureSizes() {
		return sizes(params.getSupportedPictureSizes());
	}

	public _camerasize[] getPreviewSizes() {
		return sizes(params.getSupportedPreviewSizes());
	}

	public void setPictureSize(int width, int height) {
		params.setPictureSize(width, height);
	}

	public void setPreviewSize(int width, int height) {
		params.setPreviewSize(width, height);
	}

	public List getFlashModes() {
		return list(params.getSupportedFlashModes());
	}

	public String getFlashMode() {
		return params.getFlashMode();
	}

	public void setFlashMode(String mode) {
		params.setFlashMode(mode);
	}

	public List getEffects() {
		return list(params.getSupportedColorEffects());
	}

	public void setEffect(String effect) {
		params.setColorEffect(effect);
	}

	public int getMinExposure() {
		return params.getMinExposureCompensation();
	}

	public int getMaxExposure() {
		return params.getMaxExposureCompensation();
	}

	public float getExposureStep() {
		return params.getExposureCompensationStep();
	}

	public void setExposure(int index) {
		// index runs from getMinExposure to getMaxExposure, and the exposure is index times
		// getExposureStep; for example, 2 × 0.5 = +1 EV.
		params.setExposureCompensation(index);
	}

	/** The supported focus modes. */
	public List getFocusMode() {
		return list(params.getSupportedFocusModes());
	}

	public void setFocusMode(String mode) {
		params.setFocusMode(mode);
	}

	/** rect is in the camera's coordinates, -1000..1000 on both axes. */
	public void setFocusArea(CanvasWrapper.RectWrapper rect, int weight) {
		// Replaces any earlier area with this single one, and weight is the Camera.Area weight.
		// Nothing reaches the camera before applyParameters.
		params.setFocusAreas(Collections.singletonList(new Camera.Area(rect.getObject(), weight)));
	}

	public int getMaxFocusAreas() {
		return params.getMaxNumFocusAreas();
	}

	/** Turns the preview by degrees. */
	public void setOrientation(int degrees) {
		// Set on the camera at once, not through params.
		camera.setDisplayOrientation(degrees);
	}

	public void applyParameters() {
		camera.setParameters(params);
	}

	public void startPreview() {
		camera.startPreview();
	}

	public void stopPreview() {
		camera.stopPreview();
	}

	/** Focuses on the focus area, then redraws the focus square green (focused) or red. */
	public void triggerAutoFocus() {
		camera.autoFocus(new Camera.AutoFocusCallback() {
			public void onAutoFocus(boolean success, Camera c) {
				int color = success ? Color.GREEN : Color.RED;
				// 2 dip converted to pixels for the current screen.
				float w = focusPanel.getWidth(), h = focusPanel.getHeight(), stroke = Common.DipToCurrent(2);
				// The left, top, bottom and right edges of the focus panel's box, drawn from the
				// corners (0,0) and (w,h).
				focusCanvas.DrawLine(0, 0, 0, h, color, stroke);
				focusCanvas.DrawLine(0, 0, w, 0, color, stroke);
				focusCanvas.DrawLine(w, h, 0, h, color, stroke);
				focusCanvas.DrawLine(w, h, w, 0, color, stroke);
			}
		});
	}

	public void cancelFocus() {
		camera.cancelAutoFocus();
	}

	/** Drops the focus area and returns to the camera's own focus mode. */
	public void resetFocus() {
		// null clears the areas so the camera picks its own. Unlike the setters, this is applied
		// at once.
		params.setFocusAreas(null);
		params.setFocusMode(defaultFocusMode);
		camera.setParameters(params);
	}

	/** Focuses, then takes the picture. */
	public void setAutoFocus() {
		camera.autoFocus(new Camera.AutoFocusCallback() {
			public void onAutoFocus(boolean success, Camera c) {
				// success is ignored, so the picture is taken whether or not focus locked.
				setFixedFocus();
			}
		});
	}

	/**
	 * Takes the picture now. _picturetaken(data) is raised from the message queue, and then a01._focusbusy,
	 * which a01 waits on, is cleared.
	 */
	public void setFixedFocus() {
		// Only the JPEG callback is given, so data is the compressed picture, with no shutter
		// callback or raw data.
		camera.takePicture(null, null, new Camera.PictureCallback() {
			public void onPictureTaken(final byte[] data, Camera c) {
				// The camera stops previewing after a picture, so the viewfinder is restarted
				// here.
				c.startPreview();
				BA.handler.post(new Runnable() {
					public void run() {
						// Posted to BA.handler so that the event sub runs there, after this camera
						// callback has returned.
						raise("_picturetaken", data);
						a01._focusbusy = false;
					}
				});
			}
		});
	}

	public void savePicture(byte[] data, String dir, String name) throws IOException {
		// try-with-resources closes the file even when write fails. A file of the same name is
		// replaced, and an IOException goes to the caller.
		try (FileOutputStream out = new FileOutputStream(new java.io.File(dir, name))) {
			out.write(data);
		}
	}

	/** Frees the camera for others and takes its preview out of the panel. */
	public void ReleaseCamera() {
		if (camera != null)
			camera.release();
		camera = null;
		if (preview != null)
			((ViewGroup) preview.getParent()).removeView(preview);
		preview = null;
	}

	/** On pause: the camera is released, so that the next resume can open it. */
	public void stopKeepAlive() {
		ReleaseCamera();
	}
}
