// Stands in for B4A's runtime: written for this project from its callers, not B4A's own code.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * One BA per module (its process BA) and one per activity instance. Events are raised by name: the
 * module's static sub "_name" handles the event "name" (lower-cased).
 */
public class BA {
	public static Context applicationContext;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	/** The subs that CallSubDelayed queued for a module that was not running yet, by module class name. */
	static final HashMap<String, ArrayList<String>> pendingSubs = new HashMap<String, ArrayList<String>>();
	static Object currentSender;

	public static void queueSub(String moduleClass, String sub) {
		if (!pendingSubs.containsKey(moduleClass))
			pendingSubs.put(moduleClass, new ArrayList<String>());
		pendingSubs.get(moduleClass).add(sub);
	}

	public static Object currentSender() {
		return currentSender;
	}

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}

	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final BA processBA;
	public final String packageName, className;
	public final SharedProcessBA sharedProcessBA;
	public Service service;
	public HashMap<String, Method> htSubs;
	public Exception lastException;
	private boolean paused = true;

	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.packageName = packageName;
		this.className = className;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		applicationContext = context.getApplicationContext();
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
	}

	private BA process() {
		return processBA == null ? this : processBA;
	}

	public boolean subExists(String sub) {
		return process().htSubs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** Calls the sub named after the event. Dropped while the activity is paused unless allowed. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		BA p = process();
		if (p.paused && !allowDuringPause)
			return null;
		Method m = p.htSubs.get(event.toLowerCase(cul));
		if (m == null) {
			if (throwErrorIfMissing)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		Object previous = currentSender;
		currentSender = sender;
		try {
			return m.invoke(null, params);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			currentSender = previous;
		}
	}

	public boolean isActivityPaused() {
		return process().paused;
	}

	/** Unpausing a module runs, from the message queue, the subs that CallSubDelayed left for it. */
	public void setActivityPaused(boolean value) {
		BA p = process();
		p.paused = value;
		final ArrayList<String> subs = value ? null : pendingSubs.remove(p.className);
		if (subs != null) {
			final BA target = p;
			handler.post(new Runnable() {
				public void run() {
					for (String sub : subs)
						target.raiseEvent2(null, true, sub, false);
				}
			});
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void setLastException(Exception e) {
		lastException = e;
		Log.w("B4A", e);
	}

	/** There is no debugger shell: modules always run their own code. */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}

	public static String ObjectToString(Object o) {
		return o instanceof Number ? NumberToString(((Number) o).doubleValue()) : String.valueOf(o);
	}

	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : parseBoolean(String.valueOf(o));
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}

	public static String NumberToString(int n) {
		return String.valueOf(n);
	}

	public static String NumberToString(long n) {
		return String.valueOf(n);
	}

	public static String NumberToString(float n) {
		return n == Math.rint(n) && !Float.isInfinite(n) ? String.valueOf((long) n) : String.valueOf(n);
	}

	/** Whole numbers print without ".0". */
	public static String NumberToString(double n) {
		return n == Math.rint(n) && !Double.isInfinite(n) ? String.valueOf((long) n) : String.valueOf(n);
	}

	public static boolean parseBoolean(String s) {
		return "true".equalsIgnoreCase(s.trim());
	}

	/** The index of the first case equal to value, or -1. */
	public static int switchObjectToInt(Object value, Object... cases) {
		Object v = value instanceof CharSequence ? value.toString() : value;
		for (int i = 0; i < cases.length; i++)
			if (v != null && v.equals(cases[i]))
				return i;
		return -1;
	}
}
