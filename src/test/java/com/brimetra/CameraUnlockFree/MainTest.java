/*
 * Checks main, the settings screen. Each test starts with fresh process statics and main launched.
 * It then clicks the boxes or tagged buttons and checks the saved settings, the restart of the
 * unlock service and the help box.
 */
package com.brimetra.CameraUnlockFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	main screen;

	@Before
	public void start() {
		Device.newProcess();
		screen = Device.launch(main.class).get();
	}

	View tagged(String tag) {
		// Searches the layout and all its descendants. A missing tag gives null, which makes the
		// following click throw.
		return screen.layout.findViewWithTag(tag);
	}

	@Test
	public void okSavesTheBoxesRestartsTheServiceAndFinishes() {
		// Both boxes start unchecked, so one click each turns them on while VUnlock and sab stay
		// false.
		Device.click(screen._cbactivate.getObject());
		Device.click(screen._cbnotif.getObject());
		Device.click(tagged("ok"));
		assertTrue(main._settings.GetBoolean("CUactivate"));
		assertTrue(main._settings.GetBoolean("notif"));
		assertFalse(main._settings.GetBoolean("VUnlock"));
		assertFalse(main._settings.GetBoolean("sab"));
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		assertEquals(unlock.class.getName(), app.getNextStoppedService().getComponent().getClassName());
		assertEquals(unlock.class.getName(), app.getNextStartedService().getComponent().getClassName());
		assertTrue(screen.isFinishing());

		// Relaunched in the same process, without newProcess, the boxes must show what ok saved.
		main again = Device.launch(main.class).get();
		assertTrue(again._cbactivate.getChecked());
		assertTrue(again._cbnotif.getChecked());
		assertFalse(again._cbverticalunlock.getChecked());
		assertFalse(again._cbsab.getChecked());
	}

	@Test
	public void helpShowsTheHelpText() {
		Device.click(tagged("helpbtn"));
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(box.isShowing());
		assertTrue(shadowOf(box).getMessage().toString().startsWith("Press the power button twice"));
	}
}
