/*
 * Checks aview, the photo viewer, under Robolectric. photos() writes JPEGs into a01's save
 * directory, each with a digit encoded in its width, and sets the last photo name. The viewer is
 * then started, and shown() reads the digit back from the image panel's background. Every test
 * begins from fresh process statics.
 */
package com.brimetra.CameraUnlockFree;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.*;

/** Photo N of a test is a JPEG N+10 pixels wide: the shown width tells which one is on screen. */
@RunWith(RobolectricTestRunner.class)
public class AviewTest {
	@Before
	public void newProcess() {
		Device.newProcess();
		main.initializeProcessGlobals();
		a01._savedirectory = RuntimeEnvironment.getApplication().getFilesDir().getPath();
	}

	static void photos(String last, String... names) throws IOException {
		for (String n : names)
			try (OutputStream o = new FileOutputStream(new File(a01._savedirectory, n))) {
				// The width is the name's eighth character, which must be a digit, plus 10: the
				// digit 3 gives a 13×5 bitmap. Names ending in .txt are written as JPEG data too,
				// so the viewer can tell them apart only by name.
				Bitmap.createBitmap(n.charAt(7) - '0' + 10, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
			}
		a01._lastphotoname = last;
	}

	static int shown(aview v) {
		// Undoes the +10 of photos(): a background 13 pixels wide gives 3.
		return ((BitmapDrawable) v._panel1_image.getObject().getBackground()).getBitmap().getWidth() - 10;
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "w400dp-h700dp")
	public void btnimageShowsTheLastPhotoFullScreenOverTheLockScreen() throws Exception {
		a01 camera = Device.launch(a01.class).get();
		new File(a01._savedirectory).mkdirs();
		// The last photo is the middle name, so seeing 2 shows that the viewer opens on it and not
		// on the first or last file.
		photos("20240102_1.jpg", "20240101_1.jpg", "20240102_1.jpg", "20240103_1.jpg");
		Device.click(camera.layout.findViewWithTag("photos"));
		android.content.Intent open = Shadows.shadowOf(camera).getNextStartedActivity();
		assertEquals(aview.class.getName(), open.getComponent().getClassName());
		aview v = Robolectric.buildActivity(aview.class, open).setup().get();
		Device.idle(50);
		assertEquals(2, shown(v));
		View panel = v._panel1_image.getObject(), trash = v.layout.getChildAt(5);
		assertEquals(v.layout.getHeight(), panel.getHeight());
		assertEquals(v.layout.getWidth(), v.layout.getChildAt(3).getRight());
		assertEquals(v.layout.getHeight(), v.layout.getChildAt(4).getBottom());
		// The trash button's right edge sits at 99% of the width: with a 400-pixel layout and a
		// 40-pixel button, left is (int)(396 - 40) = 356.
		assertEquals((int) (.99 * v.layout.getWidth() - trash.getWidth()), trash.getLeft());
		int overLockScreen = android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
		assertEquals(overLockScreen, v.getWindow().getAttributes().flags & overLockScreen);
	}

	@Test
	public void prevAndNextStepInNameOrderAndStopAtEitherEnd() throws Exception {
		photos("20240103_1.jpg", "20240101_1.jpg", "20240102_note.txt", "20240103_1.jpg", "20240104_1.jpg");
		aview v = Device.launch(aview.class).get();
		// The files hold digits 1, 2 (the .txt), 3 and 4, and the viewer starts on 3. Child 3
		// moves to 4, and child 4 stays on 4 at the end. Child 1 goes back to 3, child 2 goes to 1
		// past the .txt file, and child 1 stays on 1 at the start.
		int[] button = { 3, 4, 1, 2, 1 }, then = { 4, 4, 3, 1, 1 };
		for (int i = 0; i < button.length; i++) {
			Device.click(v.layout.getChildAt(button[i]));
			assertEquals(then[i], shown(v));
		}
	}

	@Test
	public void trashDeletesAndShowsTheNextUntilNoneIsLeft() throws Exception {
		photos("20240103_1.jpg", "20240101_1.jpg", "20240103_1.jpg", "20240104_1.jpg");
		aview v = Device.launch(aview.class).get();
		View trash = v.layout.getChildAt(5);
		// Deleting 3 shows the next photo, 4. Deleting 4, which has no next, shows 1. Deleting 1
		// empties the directory and closes the viewer.
		Device.click(trash);
		assertFalse(new File(a01._savedirectory, "20240103_1.jpg").exists());
		assertEquals(4, shown(v));
		Device.click(trash);
		assertEquals(1, shown(v));
		Device.click(trash);
		assertEquals(0, new File(a01._savedirectory).list().length);
		assertTrue(v.isFinishing());
	}

	@Test
	public void noPhotoFinishesAtOnce() throws Exception {
		// There is only a .txt file and no last photo name, so the viewer finishes during launch.
		photos("", "20240102_note.txt");
		assertTrue(Device.launch(aview.class).get().isFinishing());
	}
}
