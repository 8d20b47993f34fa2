/*
 * Helpers for the Robolectric tests. newProcess puts module and runtime statics back as a new
 * process has them. launch and click act on an activity or view, then run the main looper for a
 * fixed span of virtual time so posted work has run before a test asserts. describe prints a view
 * tree.
 */
package com.brimetra.CameraUnlockFree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Test helpers: a new process, activities started as Android starts them, the main looper run. */
class Device {
	/** Robolectric keeps the modules' statics between tests: a test that needs a new process resets them. */
	static void newProcess() {
		main.isFirst = a01.isFirst = aview.isFirst = true;
		main.processGlobalsRun = false;
		a01.processBA = aview.processBA = unlock.processBA = null;
		try { // the runtime's own: the message box on screen, the subs waiting for their module
			// Both are package-private statics of the runtime stubs, reached by reflection.
			// Clearing shown keeps a later Msgbox.show from dismissing the previous test's dialog.
			// Clearing pendingSubs drops the CallSubDelayed calls an earlier test queued, which
			// would otherwise run when their module next unpauses.
			Field box = Msgbox.class.getDeclaredField("shown"), subs = BA.class.getDeclaredField("pendingSubs");
			box.setAccessible(true);
			box.set(null, null);
			subs.setAccessible(true);
			((Map<?, ?>) subs.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void idle(long ms) {
		// Runs every task due within ms of virtual time, delayed posts included; tasks due later
		// stay queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Creates, starts and resumes the activity, then lets the first layout pass and Activity_Create run. */
	static <T extends Activity> ActivityController<T> launch(Class<T> activity) {
		ActivityController<T> c = Robolectric.buildActivity(activity).setup();
		idle(50);
		return c;
	}

	static void click(View v) {
		v.performClick();
		idle(10);
	}

	/** Each view of the tree: its type, tag, text and checked state. */
	static String describe(View v, String indent) {
		// Writes one line per view, with children indented two spaces more than their parent. A
		// ToggleButton is both a TextView and a CompoundButton, so it gets text and checked.
		StringBuilder sb = new StringBuilder(indent + v.getClass().getSimpleName());
		if (v.getTag() != null)
			sb.append(" tag=").append(v.getTag());
		if (v instanceof TextView)
			sb.append(" text=\"").append(((TextView) v).getText()).append('"');
		if (v instanceof CompoundButton)
			sb.append(" checked=").append(((CompoundButton) v).isChecked());
		sb.append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(describe(((ViewGroup) v).getChildAt(i), indent + "  "));
		return sb.toString();
	}
}
