// Stands in for B4A's runtime: written for this project from its callers, not B4A's own code.
package anywheresoftware.b4a;

import android.app.AlertDialog;

/** Keeps the message box on screen so that a pause can close it. */
public class Msgbox {
	public static boolean isDismissing;
	static AlertDialog shown;

	public static void show(AlertDialog dialog) {
		dismiss(false);
		shown = dialog;
		dialog.show();
	}

	public static void dismiss(boolean pausing) {
		if (shown != null && shown.isShowing()) {
			isDismissing = pausing;
			shown.dismiss();
		}
		shown = null;
	}
}
