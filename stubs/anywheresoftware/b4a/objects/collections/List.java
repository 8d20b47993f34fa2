// Stands in for B4A's runtime: written for this project from its callers, not B4A's own code.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.objects.ObjectWrapper;

import java.util.ArrayList;

public class List extends ObjectWrapper<ArrayList<Object>> {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public int getSize() {
		return getObject().size();
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public int IndexOf(Object value) {
		return getObject().indexOf(value);
	}

	public void Add(Object value) {
		getObject().add(value);
	}

	/** Sorts items that compare with each other, such as strings. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void Sort(boolean ascending) {
		java.util.Collections.sort((java.util.List) getObject());
		if (!ascending)
			java.util.Collections.reverse(getObject());
	}
}
