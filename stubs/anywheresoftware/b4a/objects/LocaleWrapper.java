// Stands in for B4A's runtime: written for this project from its callers, not B4A's own code.
package anywheresoftware.b4a.objects;

import java.util.Locale;

/** The device's locale. */
public class LocaleWrapper extends ObjectWrapper<Locale> {
	public void Initialize() {
		setObject(anywheresoftware.b4a.BA.applicationContext.getResources().getConfiguration().getLocales().get(0));
	}

	/** Such as "fr_FR". */
	public String getISOCode() {
		return getObject().toString();
	}
}
