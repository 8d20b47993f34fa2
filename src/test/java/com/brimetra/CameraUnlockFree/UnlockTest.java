/*
 * Checks unlock, the background service. With the activate setting on, two power presses while
 * locked start a01 in its own task. With the tilt setting on, an upside-down hold then a right
 * tilt does the same. Presses arrive as broadcasts, readings go to an accelerometer added before
 * each test, settings go to default shared preferences, and camera() takes the next activity
 * started.
 */
package com.brimetra.CameraUnlockFree;

import static android.content.Intent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
	Application app = RuntimeEnvironment.getApplication();
	ShadowApplication shadowApp = shadowOf(app);
	SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
	/**
	 * JUnit makes a new instance for each test, so each test gets its own accelerometer,
	 * registered in newProcess.
	 */
	Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	@Before
	public void newProcess() {
		Device.newProcess();
		shadowOf(sensors).addSensor(accelerometer);
	}

	void set(String key, boolean on) {
		// commit writes before it returns, so the setting is in place when the next broadcast
		// reaches the service.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, on).commit();
	}

	void locked(boolean on) {
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setInRestrictedInputMode(on);
	}

	void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		// Delivery is posted to the main looper, so idling runs the receivers before this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void pressTwice() {
		broadcast(ACTION_SCREEN_ON);
		broadcast(ACTION_SCREEN_OFF);
		broadcast(ACTION_SCREEN_ON);
	}

	void reading(float x, float y) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { x, y, 0 }).build());
	}

	/** The next activity started, which must be a01 in a task of its own; null when none was. */
	Intent camera() {
		// Each call takes one start off the queue, so a single null check covers every start made
		// before it.
		Intent i = shadowApp.getNextStartedActivity();
		if (i != null) {
			assertEquals(a01.class.getName(), i.getComponent().getClassName());
			assertTrue((i.getFlags() & FLAG_ACTIVITY_NEW_TASK) != 0);
		}
		return i;
	}

	@Test
	public void okStartsTheServiceWhichWatchesTheScreenAndShowsTheNotificationIfAsked() {
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		for (boolean notif : new boolean[] { true, false }) {
			main settings = Device.launch(main.class).get();
			// The first pass checks the box. The second launches main over the saved settings, so
			// the same click unchecks it.
			Device.click(settings._cbnotif.getObject());
			Device.click(settings.layout.findViewWithTag("ok"));
			Intent start = shadowApp.getNextStartedService();
			assertEquals(unlock.class.getName(), start.getComponent().getClassName());
			Robolectric.buildService(unlock.class, start).create();
			assertTrue(shadowApp.hasReceiverForIntent(new Intent(ACTION_SCREEN_ON)));
			assertTrue(shadowApp.hasReceiverForIntent(new Intent(ACTION_SCREEN_OFF)));
			Notification n = notifications.getNotification(1);
			assertEquals(notif, n != null);
			if (notif) {
				assertEquals("Camera unlock", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
				assertEquals("Service Running", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
				assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
				assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
				assertEquals(a01.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
			}
		}
	}

	@Test
	public void doublePressWhileLockedStartsTheCamera() {
		set("CUactivate", true);
		locked(true);
		Robolectric.buildService(unlock.class).create();
		pressTwice();
		assertNotNull(camera());
	}

	@Test
	public void noCameraWhenSwitchedOffUnlockedOrSlow() {
		Robolectric.buildService(unlock.class).create();
		locked(true);
		pressTwice();
		set("CUactivate", true);
		locked(false);
		pressTwice();
		locked(true);
		broadcast(ACTION_SCREEN_ON);
		// Moves the last screen time 2000 ms back, so the next screen-off comes too late without
		// any real wait. The same is done before the final screen-on.
		unlock._lastscreentime -= 2000;
		broadcast(ACTION_SCREEN_OFF);
		broadcast(ACTION_SCREEN_ON);
		broadcast(ACTION_SCREEN_OFF);
		unlock._lastscreentime -= 2000;
		broadcast(ACTION_SCREEN_ON);
		assertNull(camera());
	}

	@Test
	public void upsideDownThenRightTiltStartsTheCamera() {
		set("VUnlock", true);
		Robolectric.buildService(unlock.class).create();
		broadcast(ACTION_SCREEN_ON);
		assertEquals(1, shadowOf(sensors).getListeners().size());
		ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
		reading(0, -9.8f);
		// A y reading of -9.8 means upside down and gives a 50 ms buzz. The 100 ms idle lets it
		// end, so the vibration seen later is a new one.
		assertTrue(vibrator.isVibrating());
		assertEquals(50, vibrator.getMilliseconds());
		Device.idle(100);
		reading(8, 0);
		assertFalse(vibrator.isVibrating());
		assertNull(camera());
		// The right tilt (x 8) starts nothing at once. Within 1900 ms more it buzzes again, starts
		// a01 and unregisters the listener.
		Device.idle(1900);
		assertTrue(vibrator.isVibrating());
		assertNotNull(camera());
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void otherMovesOnlyResetAndGestureOffDoesNotListen() {
		set("VUnlock", true);
		Robolectric.buildService(unlock.class).create();
		// Each row is two readings: a right tilt with no upside-down hold first, upside down then
		// a left tilt, and upside down then y 8. Each must end with no camera and no listener.
		float[][] moves = { { 0, 0, 8, 0 }, { 0, -9.8f, -8, 0 }, { 0, -9.8f, 0, 8 } };
		for (float[] m : moves) {
			broadcast(ACTION_SCREEN_ON);
			reading(m[0], m[1]);
			reading(m[2], m[3]);
			Device.idle(2000);
			assertNull(camera());
			assertTrue(shadowOf(sensors).getListeners().isEmpty());
		}
		set("VUnlock", false);
		broadcast(ACTION_SCREEN_ON);
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void bootStartsTheServiceWithTheBroadcast() {
		broadcast(ACTION_BOOT_COMPLETED);
		Intent start = shadowApp.getNextStartedService();
		assertEquals(unlock.class.getName(), start.getComponent().getClassName());
		// The boot receiver hands the broadcast it got to unlock in the b4a_internal_intent extra.
		assertEquals(ACTION_BOOT_COMPLETED, ((Intent) start.getParcelableExtra("b4a_internal_intent")).getAction());
		Robolectric.buildService(unlock.class, start).create().startCommand(0, 1);
		assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals("** Service (unlock) Start **")));
	}

	@Test
	public void startCameraStartsTheServiceThenA01OverTheLockScreen() {
		a01 shown = Device.launch(a01.class).get();
		int overLockScreen = android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
		// The flags are cleared first, so the final check shows that startCamera set them again on
		// the a01 already on screen.
		shown.getWindow().clearFlags(overLockScreen);
		// unlock is not running yet. a01 is expected only after the service is built from the
		// recorded start and the looper runs again.
		Common.CallSubDelayed(shown.activityBA, unlock.class, "startCamera");
		Device.idle(10);
		Robolectric.buildService(unlock.class, shadowApp.getNextStartedService()).create();
		Device.idle(10);
		assertNotNull(camera());
		assertEquals(overLockScreen, shown.getWindow().getAttributes().flags & overLockScreen);
	}
}
