// Stands in for B4A's runtime: written for this project from its callers, not B4A's own code.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

/** A status bar notification whose tap opens an activity module. */
public class NotificationWrapper extends ObjectWrapper<Notification.Builder> {
	private int defaults;

	public void Initialize() {
		setObject(new Notification.Builder(BA.applicationContext));
		defaults = Notification.DEFAULT_ALL;
	}

	/** icon: the name of a drawable resource of the app. */
	public void setIcon(String icon) {
		Context c = BA.applicationContext;
		getObject().setSmallIcon(c.getResources().getIdentifier(icon, "drawable", c.getPackageName()));
	}

	public void setOnGoingEvent(boolean onGoing) {
		getObject().setOngoing(onGoing);
	}

	public void SetInfo(BA ba, CharSequence title, CharSequence body, Object activity) {
		Context c = BA.applicationContext;
		Intent open = new Intent(c, (Class<?>) activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getObject().setContentTitle(title).setContentText(body).setContentIntent(
				PendingIntent.getActivity(c, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	private void setDefault(int flag, boolean on) {
		defaults = on ? defaults | flag : defaults & ~flag;
	}

	public void setSound(boolean on) {
		setDefault(Notification.DEFAULT_SOUND, on);
	}

	public void setLight(boolean on) {
		setDefault(Notification.DEFAULT_LIGHTS, on);
	}

	public void setVibrate(boolean on) {
		setDefault(Notification.DEFAULT_VIBRATE, on);
	}

	private static NotificationManager manager() {
		return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void Notify(int id) {
		manager().notify(id, getObject().setDefaults(defaults).build());
	}

	public void Cancel(int id) {
		manager().cancel(id);
	}
}
