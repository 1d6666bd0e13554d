package com.lantanex.web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

/**
 * Registers the device for push messages: asks for a registration id when it has none (the answer
 * comes to GCMIntentService.onRegistered), otherwise sends the stored one to the web service if
 * that has not been done yet. While registered it listens for in-app message broadcasts.
 */
public class GCMInitialRegistration {

	private static final String TAG = "GCMInitialRegistration";
	// Same sender id as GCMIntentService's.
	private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	private static final String DISPLAY_MESSAGE_ACTION = "com.evretra.android.bulmen.DISPLAY_MESSAGE";

	private Activity activity;
	private boolean receiverRegistered = false;

	public GCMInitialRegistration(Activity activity) {
		this.activity = activity;
	}

	/** Does network work when the id is already known: call it off the main thread. */
	public void generateRegId() {
		// These throw when the device or the manifest cannot take GCM, which happens before any
		// receiver is registered.
		GCMRegistrar.checkDevice(activity);
		GCMRegistrar.checkManifest(activity);
		activity.registerReceiver(mHandleMessageReceiver, new IntentFilter(DISPLAY_MESSAGE_ACTION));
		// The flag lets unregisterReceiver skip when nothing is registered, since unregistering an
		// unknown receiver throws.
		receiverRegistered = true;

		final String regId = GCMRegistrar.getRegistrationId(activity);
		// An empty id means the device has not been registered yet.
		if (regId.equals("")) {
			GCMRegistrar.register(activity, SENDER_ID);
		} else if (!GCMRegistrar.isRegisteredOnServer(activity)) {
			// ServerUtilities sends the id stored in SessionManager, not regId from here.
			new ServerUtilities().register(activity);
		}
	}

	/** Does nothing when this instance registered no receiver. */
	public void unregisterReceiver() {
		if (receiverRegistered) {
			activity.unregisterReceiver(mHandleMessageReceiver);
			receiverRegistered = false;
		}
	}

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast message is only logged.
			Log.e(TAG, "message: " + intent.getStringExtra("message"));
		}
	};
}
