// Stands in for B4A's runtime: written for this project from its callers, not B4A's own code.
package anywheresoftware.b4a.agraham.reflection;

import android.app.Activity;
import android.content.Context;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

/** Calls methods of Target by name. */
public class Reflection {
	public Object Target;

	public Context GetContext(BA ba) {
		return BA.applicationContext;
	}

	/** The module's current activity, or null when it has none. */
	public Activity GetActivity(BA ba) {
		BA activityBA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		return activityBA == null ? null : activityBA.activity;
	}

	private Object run(String name, Class<?>[] types, Object[] args) throws Exception {
		Method m = Target.getClass().getMethod(name, types);
		m.setAccessible(true);
		return m.invoke(Target, args);
	}

	public Object RunMethod(String name) throws Exception {
		return run(name, new Class<?>[0], new Object[0]);
	}

	/** type: a class name, or "java.lang.int" for an int. */
	public Object RunMethod2(String name, String arg, String type) throws Exception {
		// Only int becomes a primitive here; agraham's Reflection also accepts names such as
		// "java.lang.float" and "java.lang.boolean" for the other primitive types.
		if (type.equals("java.lang.int"))
			return run(name, new Class<?>[] { int.class }, new Object[] { Integer.parseInt(arg) });
		return run(name, new Class<?>[] { Class.forName(type) }, new Object[] { arg });
	}

	public Object GetStaticField(String className, String field) throws Exception {
		return Class.forName(className).getField(field).get(null);
	}
}
