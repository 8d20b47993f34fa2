package com.brimetra.CameraUnlockFree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the home screen would and prints what its first screen shows (README: the start command). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		main screen = Device.launch(main.class).get();
		System.out.println("Screen main shows:\n" + Device.describe(screen.layout, ""));
	}
}
