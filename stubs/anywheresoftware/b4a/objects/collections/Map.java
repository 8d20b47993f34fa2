// Stands in for B4A's runtime: written for this project from its callers, not B4A's own code.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.objects.ObjectWrapper;

import java.util.HashMap;

/**
 * HashMap keeps no order, while B4A's Map keeps insertion order.
 */
public class Map extends ObjectWrapper<HashMap<Object, Object>> {
	public void Initialize() {
		setObject(new HashMap<Object, Object>());
	}

	public boolean ContainsKey(Object key) {
		return getObject().containsKey(key);
	}

	public Object Get(Object key) {
		return getObject().get(key);
	}
}
