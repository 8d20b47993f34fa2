/*
 * Runs the app as the launcher does and asserts nothing. It resolves the package's launch intent,
 * builds the activity that intent names, runs the looper for 50 ms and prints that screen's
 * content tree.
 */
package com.brimetra.CameraUnlockFree;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the home screen would and prints what its first screen shows (README: the start command). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		// Gives null when the manifest declares no launcher activity, and the next line then
		// throws.
		Intent home = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.brimetra.CameraUnlockFree");
		Activity screen = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
		Device.idle(50);
		System.out.println("Screen " + screen.getLocalClassName() + " shows:\n" + Device.describe(screen.getWindow().getDecorView().findViewById(android.R.id.content), ""));
	}
}
