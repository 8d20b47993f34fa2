/*
 * Robolectric tests that drive the a01 screen the way a user would: launch it, let its timer open
 * the camera, click its buttons, tap the preview, tilt the device, pause and resume, and switch
 * cameras. setUp gives each test two shadow cameras. A test that needs other camera abilities
 * first edits, through device(), the parameters the shadow camera will report, and then calls
 * start(). Results are read back from real Android objects: the opened Camera's parameters, the
 * saved file and broadcast intent, started intents, toasts and dialogs, the wake lock, and the
 * lines drawn on the focus canvas. Static state such as _cameraready, _focusbusy and the stored
 * size keys is read straight from a01 and main._settings.
 */
package com.brimetra.CameraUnlockFree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import java.io.File;

/** The camera screen as a user meets it; the host's camera is Robolectric's, with a back (0) and a front (1) one. */
@RunWith(RobolectricTestRunner.class)
public class A01Test {
	/**
	 * Kept so that a test can pause and resume the screen; the camera-switch test replaces it with
	 * the reopened screen.
	 */
	private ActivityController<a01> screen;

	@Before
	public void setUp() {
		Device.newProcess();
		cameras();
	}

	private static void cameras() {
		// Starts from no camera info, then adds ids 0 and 1, each with a facing equal to its id.
		ShadowCamera.clearCameraInfo();
		for (int id = 0; id < 2; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = id;
			ShadowCamera.addCameraInfo(id, info);
		}
	}

	/** What camera id will report when opened, for a test to change first. */
	private static Camera.Parameters device(int id) {
		// Opened and released at once only to reach the parameters object. The tests that edit it
		// expect a later open of the same id to report the change.
		Camera c = Camera.open(id);
		c.release();
		return c.getParameters();
	}

	private a01 start() {
		screen = Device.launch(a01.class);
		ready();
		// Returns mostCurrent, the instance that is current once the camera is ready.
		return a01.mostCurrent;
	}

	/** Lets Timer1 open the camera, then creates the preview surface until the camera is ready. */
	private static void ready() {
		Device.idle(150);
		// Two tries at most: the back-camera test shows that the first surface leaves the camera
		// not ready, and only the second surface makes it ready.
		for (int i = 0; i < 2 && !a01._cameraready; i++)
			surface();
	}

	private static void surface() {
		// The preview SurfaceView is the first child of _panel1.
		SurfaceView v = (SurfaceView) ((ViewGroup) a01.mostCurrent._panel1.getObject()).getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder h = shadowOf(v).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : h.getCallbacks())
			cb.surfaceCreated(h);
	}

	private static Camera cam() {
		return a01.mostCurrent._cameracontroller.camera;
	}

	private static Camera.Parameters now() {
		return cam().getParameters();
	}

	private static String sizes() {
		// Gives the picture size, then the preview size, for example "320x240 640x480".
		return now().getPictureSize().width + "x" + now().getPictureSize().height + " " + now().getPreviewSize().width + "x"
				+ now().getPreviewSize().height;
	}

	private static boolean shows(ViewWrapper<?> v, String icon) throws Exception {
		// Compares the pixels of the button's background with the asset decoded anew.
		return ((BitmapDrawable) v.getObject().getBackground()).getBitmap()
				.sameAs(BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(icon)));
	}

	private static String text(ViewWrapper<? extends TextView> v) {
		return v.getObject().getText().toString();
	}

	private static boolean visible(ViewWrapper<?> v) {
		return v.getObject().getVisibility() == View.VISIBLE;
	}

	private static void tap(a01 a) {
		float x = a._panel1.getWidth() / 2f, y = a._panel1.getHeight() / 2f;
		// A single ACTION_UP at the centre of _panel1, with zero down and event times.
		a._panel1.getObject().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static int lastLineColor(a01 a, int lines) {
		ShadowCanvas c = shadowOf(a._focuscanvas.getObject());
		// Asserts how many lines have been drawn so far and returns the colour of the last one.
		assertEquals(lines, c.getLinePaintHistoryCount());
		return c.getDrawnLine(lines - 1).paint.getColor();
	}

	/** Clicks the shutter; fails rather than spin for ever when no picture comes. */
	private static void shoot(a01 a) {
		BA.handler.post(new Runnable() {
			int n;

			public void run() {
				// Watchdog: it requeues itself while _focusbusy is set and throws on the 51st busy
				// run, so a picture that never comes fails the test.
				if (a01._focusbusy && ++n > 50)
					throw new AssertionError("no picture taken");
				if (a01._focusbusy)
					BA.handler.post(this);
			}
		});
		Device.click(a._btnfocus.getObject());
	}

	private static Intent started() {
		// Each call consumes the next started intent, so two calls return two different starts.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void opensTheBackCameraAtTheLargestExaminedSize() throws Exception {
		screen = Device.launch(a01.class);
		Device.idle(150);
		a01 a = a01.mostCurrent;
		assertTrue(((TextView) ((ViewGroup) a._panel2.getObject()).getChildAt(0)).getText().toString().startsWith("Press the power"));
		Camera first = cam();
		surface();
		// The first surface leaves the camera not ready; the second comes after that first camera
		// has been released.
		assertFalse(a01._cameraready);
		surface();
		assertTrue(shadowOf(first).isReleased() && a01._cameraready);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(cam()).isPreviewing());
		// With the shadow camera's defaults, the picture is 320x240, the preview is 640x480, and
		// size index 0 is stored under sizeRear.
		assertEquals("320x240 640x480 0", sizes() + " " + main._settings.GetString("sizeRear"));
		assertEquals("320x240 +/-\n0", text(a._btnpicturesize) + " " + text(a._btnev));
		// 240 / 320 = 0.75, so the panel has the picture's shape turned upright.
		assertEquals(0.75, (double) a._panel1.getWidth() / a._panel1.getHeight(), 0.01);
		assertEquals("off", now().getFlashMode());
		assertTrue(shows(a._btnflash, "icon_flash_OFF.png"));
	}

	@Test
	public void okClosesTheHelp() {
		screen = Device.launch(a01.class);
		a01 a = a01.mostCurrent;
		a._panel1.setVisible(false);
		a._panel2.setVisible(true);
		Device.click(((ViewGroup) a._panel2.getObject()).getChildAt(1));
		assertTrue(visible(a._panel1) && !visible(a._panel2));
	}

	@Test
	public void shutterFocusesThenSavesThePicture() {
		a01 a = start();
		final Camera c = cam();
		// Posted so that the autofocus succeeds from the queue once the shutter click has asked
		// for it.
		BA.handler.post(() -> shadowOf(c).invokeAutoFocusCallback(true, c));
		shoot(a);
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + a01._lastphotoname);
		// The name must be eight digits, an underscore, six digits and .jpg, and the file must
		// exist under DCIM/Camera.
		assertTrue(a01._lastphotoname.matches("\\d{8}_\\d{6}\\.jpg") && photo.exists());
		// The first broadcast asks the media scanner to scan that file's URI.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals("file://" + photo, scan.getDataString());
		assertFalse(visible(a._pnlfocus));
		// 300000 ms is five minutes; after that much idle time the wake lock must be released.
		Device.idle(300000);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void bareCameraShootsAtOnceAndSaysWhatItLacks() {
		Camera.Parameters p = device(0);
		// A camera without flash modes and with only fixed focus. shoot() must still finish, with
		// no autofocus callback invoked.
		p.remove("flash-mode-values");
		p.set("focus-mode-values", "fixed");
		p.setFocusMode("fixed");
		a01 a = start();
		shoot(a);
		assertTrue(new File(a01._savedirectory, a01._lastphotoname).exists());
		Device.click(a._btnflash.getObject());
		assertEquals("Flash not supported.", ShadowToast.getTextOfLatestToast());
		Device.click(a._btneffect.getObject());
		assertEquals("Effects not supported.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapFocusesThereAndShowsTheResult() {
		a01 a = start();
		tap(a);
		assertTrue(visible(a._pnlfocus));
		assertEquals(Color.WHITE, lastLineColor(a, 4));
		Camera.Area area = now().getFocusAreas().get(0);
		// A tap at the centre gives a 200 by 200 area around 0,0 in the camera's -1000..1000
		// space, with full weight.
		assertEquals(new Rect(-100, -100, 100, 100), area.rect);
		assertEquals(1000, area.weight);
		assertEquals("auto", now().getFocusMode());
		shadowOf(cam()).invokeAutoFocusCallback(true, cam());
		assertEquals(Color.GREEN, lastLineColor(a, 8));
		tap(a);
		shadowOf(cam()).invokeAutoFocusCallback(false, cam());
		assertEquals(Color.RED, lastLineColor(a, 8));
	}

	@Test
	public void flashStepsThroughTheModesAndWraps() throws Exception {
		// Each click moves to the next mode, and the fourth click wraps back to off.
		device(0).set("flash-mode-values", "off,auto,on,torch");
		a01 a = start();
		for (String m : new String[] { "auto", "on", "torch", "off" }) {
			Device.click(a._btnflash.getObject());
			assertEquals(m, now().getFlashMode());
			// Icon names upper-case the mode except for on, so on shows icon_flash_on.png.
			assertTrue(m, shows(a._btnflash, "icon_flash_" + (m.equals("on") ? m : m.toUpperCase()) + ".png"));
		}
	}

	@Test
	public void chosenPictureSizeIsKeptAndTheCameraReopensWithIt() {
		Camera.Parameters p = device(0);
		p.set("picture-size-values", "1600x1200,1280x720,800x600,640x480");
		p.set("preview-size-values", "320x240,1280x720,640x480,640x360");
		a01 a = start();
		// The largest picture, 1600x1200, is paired with 640x480, the larger listed preview of the
		// same 4:3 shape.
		assertEquals("1600x1200 640x480", sizes());
		Device.click(a._btnpicturesize.getObject());
		assertEquals("Choose the picture size", ShadowToast.getTextOfLatestToast());
		assertEquals(2, a._lvpsize.getObject().getCount());
		// Item 1 stores index 1 and 720 / 1280 = 0.5625 for the rear camera, and the panel takes
		// that shape.
		a._lvpsize.getObject().performItemClick(null, 1, 1);
		assertEquals("1 0.5625", main._settings.GetString("sizeRear") + " " + main._settings.GetString("ratioRear"));
		assertEquals(0.5625, (double) a._panel1.getWidth() / a._panel1.getHeight(), 0.01);
		// Choosing a size reopens the camera, so a new surface is needed before it is ready again.
		surface();
		assertTrue(a01._cameraready);
		// 1280x720 now pairs with the 1280x720 preview of the same 16:9 shape.
		assertEquals("1280x720 1280x720", sizes());
		assertEquals("1280x720", text(a._btnpicturesize));
	}

	@Test
	public void chosenEffectIsApplied() {
		device(0).set("effect-values", "none,mono,sepia");
		a01 a = start();
		Device.click(a._btneffect.getObject());
		assertEquals("sepia", a._lveffect.GetItem(2));
		a._lveffect.getObject().performItemClick(null, 2, 2);
		assertEquals("sepia", now().getColorEffect());
	}

	@Test
	public void exposureGivesTheProHint() {
		a01 a = start();
		Device.click(a._btnev.getObject());
		assertEquals("This setting is available in the pro version.", ShadowToast.getTextOfLatestToast());
		// The exposure list is never attached to a parent.
		assertNull(a._lvev.getObject().getParent());
	}

	@Test
	public void switchOpensTheScreenAgainOnTheFrontCamera() {
		device(1).set("picture-size-values", "1024x768,640x480,320x240,176x144");
		a01 a = start();
		// Index 1 of the front list is 640x480, which is checked at the end.
		main._settings.SetString("sizeFront", "1");
		Camera back = cam();
		// The switch button is found by its tag, "switch".
		Device.click(a.layout.findViewWithTag("switch"));
		assertTrue(shadowOf(back).isReleased() && a.isFinishing());
		// The screen has finished; the new one is built from the next started intent once the
		// unlock service has been created.
		Robolectric.buildService(unlock.class).create();
		Device.idle(10);
		screen = Robolectric.buildActivity(a01.class, started()).setup();
		ready();
		assertEquals(a01.class.getName(), screen.getIntent().getComponent().getClassName());
		assertTrue(a01.mostCurrent._cameracontroller.frontCamera && a01._cameraready);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertEquals("640x480", text(a01.mostCurrent._btnpicturesize));
	}

	@Test
	public void photosOpensTheViewer() {
		screen = Device.launch(a01.class);
		Device.click(a01.mostCurrent._btnimage.getObject());
		assertEquals(aview.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void menuOpensTheStorePages() {
		screen = Device.launch(a01.class);
		a01 a = a01.mostCurrent;
		Device.click(a._btnmenu.getObject());
		assertEquals(2, shadowOf(a).getOptionsMenu().size());
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		String[][] items = { { "Rate this app", "CameraUnlockFree" }, { "Get the ad-free version", "CameraUnlock" } };
		for (int i = 0; i < 2; i++) {
			assertEquals(items[i][0], menu.getItem(i).getTitle());
			((RoboMenuItem) menu.getItem(i)).click();
			Intent in = started();
			assertEquals(Intent.ACTION_VIEW, in.getAction());
			assertEquals("https://play.google.com/store/apps/details?id=com.brimetra." + items[i][1], in.getDataString());
		}
	}

	@Test
	public void tiltTurnsTheShutterIconAndCancelsFocus() throws Exception {
		ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService("sensor"));
		Sensor s = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(s);
		a01 a = start();
		tap(a);
		// An x of -8, 8 and 0 with a z of 9 should give the 270, 90 and upright shutter icons. The
		// readings are 500 ms apart.
		float[] x = { -8, 8, 0 };
		String[] icons = { "icon_photo270.png", "icon_photo90.png", "icon_photo.png" };
		for (int i = 0; i < 3; i++) {
			Device.idle(500);
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s).setValues(new float[] { x[i], 0, 9 }).build());
			assertTrue(icons[i], shows(a._btnfocus, icons[i]));
			// No listener stays registered after each reading.
			assertTrue(sensors.getListeners().isEmpty());
		}
		// The tilt cancelled the autofocus that the tap had asked for.
		assertFalse(shadowOf(cam()).hasRequestedAutoFocus());
	}

	@Test
	public void showsOverTheLockScreenAwakeAndFreesTheCameraWhenPaused() {
		a01 a = start();
		// Both bits of this window flag mask must be set.
		assertEquals(0x280000, a.getWindow().getAttributes().flags & 0x280000);
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		Camera c = cam();
		assertTrue(lock.isHeld());
		screen.pause();
		// Pausing frees the camera and the wake lock; resuming opens a camera again.
		assertTrue(shadowOf(c).isReleased() && !lock.isHeld());
		screen.resume();
		ready();
		assertTrue(a01._cameraready && !shadowOf(cam()).isReleased());
	}

	@Implements(Camera.class)
	public static class BusyCamera extends ShadowCamera {
		@Implementation
		protected static Camera open(int id) {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void cameraTroubleIsReported() {
		// There is no camera info at all on the first launch, so the screen shows a dialog.
		ShadowCamera.clearCameraInfo();
		screen = Device.launch(a01.class);
		Device.idle(150);
		assertEquals("The camera could not be opened.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// With two cameras listed but open still throwing, the resume shows a toast instead.
		cameras();
		screen.pause().resume();
		Device.idle(150);
		assertEquals("The camera is not available.", ShadowToast.getTextOfLatestToast());
	}
}
