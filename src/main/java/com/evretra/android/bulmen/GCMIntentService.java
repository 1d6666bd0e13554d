/*
 * Handles Google Cloud Messaging callbacks. On registration it stores the registration id and a
 * submitted flag in SessionManager, then registers with the app server through ServerUtilities; on
 * unregistration it unregisters there. An incoming message is posted as a notification and then
 * saved in the session. generateNotification is static: it picks the target activity through
 * getClassName, posts a notification that opens it, and wakes the screen for five seconds.
 */
package com.evretra.android.bulmen;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lantanex.session.SessionManager;
import com.lantanex.web.ServerUtilities;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.Timer;
import java.util.TimerTask;

public class GCMIntentService extends GCMBaseIntentService {

	private static final String PREF_REG_ID = "regId";
	private static final String IS_SUBMITTED = "IS_SUBMITTED";
	public static final String PREF_STATUS = "regStatus";
	/**
	 * Static, so it is shared by all callers, including the static methods. Each entry point
	 * replaces it with a new SessionManager for the context it was given.
	 */
	private static SessionManager session;
	private ServerUtilities serverutilites = new ServerUtilities();

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
		
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e("Bulmen Android App===GCMIntentService===", "Received error: " + errorId);

	}

	@Override
	protected void onMessage(Context context, Intent intent) {

		try {
			session = new SessionManager(context);
			// A missing "message" extra makes toString throw. The catch at the end of this method
			// logs it, and no notification is shown or stored.
			String message = intent.getExtras().getString("message").toString()
					.trim();
			Log.e("Received Message",
					"new message: "
							+ intent.getExtras().getString("message").toString()
									.trim());

			System.out.println("Message"
					+ intent.getStringExtra("message").toString());

			if (message != null) {
				Log.e("Message:", "gen:" + message);

				generateNotification(context, "Bulmen", message);
				session.setNotificationMessage(message);

			}

		} catch (Exception e) {
			Log.e("Error:", "In " + e.getMessage());
		}
	}

	@Override
	protected void onRegistered(Context context, String regId) {
		session = new SessionManager(context);
		// The id and the submitted flag are written to the session before the server call is made.
		session.setRegId(regId);
		session.setIsSubmitted("true");
		serverutilites.register(context);
	}

	@Override
	protected void onUnregistered(Context context, String errorId) {
		Log.e("Bulmen Android App===GCMIntentService===", "Received error: " + errorId);
		serverutilites.unregister(context);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

	protected void onStatusUpdate(String status) {
		Log.e("===GCMIntentService===", "Device Activation: = " + status);

	}

	

	public static void generateNotification(Context context, String title,
			String message) {
		session = new SessionManager(context);

		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);
		Uri alarmSound = RingtoneManager
     			.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		Class<?> ourclass;

		try {
			// If the class cannot be loaded, the catch below skips posting the notification, but
			// the wake lock after it is still taken.
			ourclass = Class.forName(getClassName(session));

			Intent notificationIntent = new Intent(context, ourclass);
			notificationIntent.putExtra("NotifID", 1);
			notificationIntent.putExtra("name", title);
			notificationIntent.putExtra("message", message);
			// NEW_TASK is needed because the activity is started from a service context. CLEAR_TOP
			// with SINGLE_TOP brings an existing instance of the activity to the front instead of
			// stacking a new one.
			notificationIntent
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			Log.e("NAME", title);
			Log.e("MESSAGE", message);
			// FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 0, so a tap
			// opens the activity with this message's extras.
			PendingIntent intent = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

			notification.setLatestEventInfo(context, title, message, intent);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			// Play default notification sound
			notification.defaults |= Notification.DEFAULT_SOUND;

			// Vibrate
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.contentIntent = intent;
			// The notification built here is the one that gets posted; it carries the sound, the
			// large icon and the expanded text.
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					context)
					.setSmallIcon(R.drawable.iconbull)
					.setContentTitle(title)
					.setLargeIcon(
							BitmapFactory.decodeResource(context.getResources(),
									R.drawable.iconbull))
					.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
					.setContentText(message).setSound(alarmSound);
			mBuilder.setContentIntent(intent);
			// The id is fixed at 0, so each new message replaces the previous notification rather
			// than adding another.
			notificationManager.notify(0, mBuilder.build());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, so the new
		// notification is visible.
		final PowerManager.WakeLock mWakelock = pm.newWakeLock(
				PowerManager.FULL_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP,
				"GCM_PUSH");
		mWakelock.acquire();

		// Timer before putting Android Device to sleep mode.
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				mWakelock.release();
			}
		};
		// The lock is released on the timer's thread after 5000 ms, that is, five seconds.
		timer.schedule(task, 5000);

	}

	public static String getClassName(SessionManager session) {

		String className;
		Log.e("Select user type: ", "type is :" + session.getTypeOfUser());
		// Both branches yield the same class name, so every user type opens DrawerActivity.
		if (session.getTypeOfUser().equals("user") || session.getTypeOfUser().equals("fran") ) {
			className = "com.evretra.android.bulmen.DrawerActivity";
		} 
		else
		{
			className = "com.evretra.android.bulmen.DrawerActivity";
		}

		return className;
	}

}
