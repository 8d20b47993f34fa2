// Stands in for B4A's runtime: written for this project from its callers, not B4A's own code.
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

/** Raises <event>_screenoff and <event>_screenon with the broadcast intent. */
public class PhoneEvents {
	private Context registeredOn;
	private BroadcastReceiver receiver;

	public void Initialize(final BA ba, String eventName) {
		final String event = eventName.toLowerCase(BA.cul);
		if (receiver != null)
			try {
				registeredOn.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				// registered on a context that is gone
			}
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				IntentWrapper iw = new IntentWrapper();
				iw.setObject(intent);
				String sub = Intent.ACTION_SCREEN_ON.equals(intent.getAction()) ? "_screenon" : "_screenoff";
				ba.raiseEvent(PhoneEvents.this, event + sub, iw);
			}
		};
		// Only screen-on and screen-off broadcasts are handled in this stub, unlike B4A's
		// PhoneEvents, which also raises battery, connectivity and other phone events.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registeredOn = BA.applicationContext;
		registeredOn.registerReceiver(receiver, filter);
	}
}
