// Stands in for B4A's runtime: written for this project from its callers, not B4A's own code.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Properties;

/** The keywords that modules call: constants, files, dates, messages and module calls. */
public class Common {
	public static final boolean True = true, False = false;
	/** Pixels per dip, set by BALayout.setDeviceScale. */
	public static float Density = 1;

	public static class File {
		static final String ASSETS = "file:///android_asset";

		public static String getDirAssets() {
			return ASSETS;
		}

		public static String getDirRootExternal() {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}

		public static InputStream OpenInput(String dir, String name) throws IOException {
			return ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(name) : new FileInputStream(new java.io.File(dir, name));
		}

		/** With name "", whether the folder dir exists. */
		public static boolean Exists(String dir, String name) {
			if (!ASSETS.equals(dir))
				return new java.io.File(dir, name).exists();
			try {
				OpenInput(dir, name).close();
				return true;
			} catch (IOException e) {
				return false;
			}
		}

		public static String ReadString(String dir, String name) throws IOException {
			try (InputStream in = OpenInput(dir, name)) {
				return new String(in.readAllBytes(), "UTF-8");
			}
		}

		/** key=value lines, as java.util.Properties reads them. */
		public static anywheresoftware.b4a.objects.collections.Map ReadMap(String dir, String name) throws IOException {
			Properties p = new Properties();
			try (InputStream in = OpenInput(dir, name)) {
				p.load(new InputStreamReader(in, "UTF-8"));
			}
			anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
			m.Initialize();
			m.getObject().putAll(p);
			return m;
		}

		public static void MakeDir(String parent, String dir) {
			new java.io.File(parent, dir).mkdirs();
		}

		public static String Combine(String dir, String name) {
			return new java.io.File(dir, name).toString();
		}

		public static anywheresoftware.b4a.objects.collections.List ListFiles(String dir) {
			anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
			l.Initialize();
			String[] names = new java.io.File(dir).list();
			if (names != null)
				for (String n : names)
					l.Add(n);
			return l;
		}

		public static boolean Delete(String dir, String name) {
			return new java.io.File(dir, name).delete();
		}
	}

	public static class DateTime {
		public static long getNow() {
			return System.currentTimeMillis();
		}

		static int get(long ticks, int field) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(ticks);
			return c.get(field);
		}

		public static int GetYear(long ticks) {
			return get(ticks, Calendar.YEAR);
		}

		public static int GetMonth(long ticks) {
			return get(ticks, Calendar.MONTH) + 1;
		}

		public static int GetDayOfMonth(long ticks) {
			return get(ticks, Calendar.DAY_OF_MONTH);
		}

		public static int GetHour(long ticks) {
			return get(ticks, Calendar.HOUR_OF_DAY);
		}

		public static int GetMinute(long ticks) {
			return get(ticks, Calendar.MINUTE);
		}

		public static int GetSecond(long ticks) {
			return get(ticks, Calendar.SECOND);
		}
	}

	public static class Colors {
		public static final int White = 0xFFFFFFFF;

		public static int ARGB(int a, int r, int g, int b) {
			return android.graphics.Color.argb(a, r, g, b);
		}
	}

	public static void Log(String text) {
		BA.LogInfo(text);
	}

	public static void Msgbox(CharSequence text, CharSequence title, BA ba) {
		anywheresoftware.b4a.Msgbox.show(new AlertDialog.Builder(ba.context).setTitle(title).setMessage(text)
				.setPositiveButton("OK", null).create());
	}

	public static void ToastMessageShow(CharSequence text, boolean longDuration) {
		Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** A module given by its name (such as "a01") or by its class. */
	static Class<?> moduleClass(BA ba, Object module) {
		if (module instanceof Class)
			return (Class<?>) module;
		try {
			return Class.forName(ba.packageName + "." + String.valueOf(module).toLowerCase(BA.cul));
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The process BA of a module, or null when the module has not been created. */
	static BA processBA(Class<?> module) {
		try {
			return (BA) module.getField("processBA").get(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** module: a module's name or class, or an Intent. A service has no task of its own to start it in. */
	public static void StartActivity(BA ba, Object module) {
		Intent i = module instanceof Intent ? (Intent) module : new Intent(ba.context, moduleClass(ba, module));
		if (ba.activity == null)
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(i);
	}

	public static void StartService(BA ba, Object module) {
		ba.context.startService(new Intent(ba.context, moduleClass(ba, module)));
	}

	public static void StopService(BA ba, Object module) {
		ba.context.stopService(new Intent(ba.context, moduleClass(ba, module)));
	}

	/** Calls the sub now if the module is running, else does nothing. */
	public static Object CallSubNew(BA ba, Object module, String sub) {
		BA target = processBA(moduleClass(ba, module));
		return target == null || target.isActivityPaused() ? "" : target.raiseEvent2(null, true, sub, false);
	}

	/** Calls the sub from the message queue; a module that is not running is started and called once it runs. */
	public static void CallSubDelayed(final BA ba, Object module, final String sub) {
		final Class<?> cls = moduleClass(ba, module);
		BA.handler.post(new Runnable() {
			public void run() {
				BA target = processBA(cls);
				if (target != null && !target.isActivityPaused()) {
					target.raiseEvent2(null, true, sub, false);
					return;
				}
				BA.queueSub(cls.getName(), sub);
				if (Service.class.isAssignableFrom(cls))
					ba.context.startService(new Intent(ba.context, cls));
				else
					StartActivity(ba, cls);
			}
		});
	}

	/** The object whose event is being handled, such as a menu item's title. */
	public static Object Sender(BA ba) {
		return BA.currentSender();
	}

	public static BitmapWrapper LoadBitmap(String dir, String name) throws IOException {
		BitmapWrapper b = new BitmapWrapper();
		b.Initialize(dir, name);
		return b;
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.vg.getWidth());
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.vg.getHeight());
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static double Abs(double a) {
		return Math.abs(a);
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static String NumberFormat(double n, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat f = java.text.NumberFormat.getInstance();
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		return f.format(n);
	}

	/** Runs the main looper's messages that are already due and returns when none is; it never blocks. */
	public static void DoEvents() {
		MessageQueue queue = Looper.getMainLooper().getQueue();
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (!queue.isIdle()) {
				Message m = (Message) next.invoke(queue);
				if (m == null)
					return;
				m.getTarget().dispatchMessage(m);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
