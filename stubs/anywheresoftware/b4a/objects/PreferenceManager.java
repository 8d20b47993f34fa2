// Stands in for B4A's runtime: written for this project from its callers, not B4A's own code.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.SharedPreferences;

import anywheresoftware.b4a.BA;

/** Settings kept in the app's default SharedPreferences. */
public class PreferenceManager {
	private static SharedPreferences prefs() {
		Context c = BA.applicationContext;
		return c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	public boolean GetBoolean(String key) {
		return prefs().getBoolean(key, false);
	}

	/** "" when the key is unset. */
	public String GetString(String key) {
		return prefs().getString(key, "");
	}

	public void SetBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	public void SetString(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}
}
