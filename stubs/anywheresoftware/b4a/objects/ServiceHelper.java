// Stands in for B4A's runtime: written for this project from its callers, not B4A's own code.
package anywheresoftware.b4a.objects;

import android.app.Service;

/** The service that a service module runs in; the process needs no set-up of its own for it. */
public class ServiceHelper {
	public final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
	}
}
