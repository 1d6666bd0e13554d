/*
 * Both public methods read the uid and registration id from SessionManager and share post(). A
 * non-null parsed reply counts as success and sets GCMRegistrar's registered-on-server flag, which
 * GCMInitialRegistration checks to decide whether to send the id again.
 */
package com.lantanex.web;

import android.content.Context;
import android.util.Log;

import com.evretra.android.bulmen.Constant;
import com.evretra.android.bulmen.JSONParser;
import com.google.android.gcm.GCMRegistrar;
import com.lantanex.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Tells the web service this device's push registration id for the logged-in user (register), or
 * that the user's device no longer takes push messages (unregister). Runs the request on the
 * calling thread.
 */
public class ServerUtilities {

	private static final String TAG = "ServerUtilities";
	private static final String SERVER_URL = Constant.YOUR_API_URL + "gcm-register-webservice.php";

	public void register(Context context) {
		SessionManager session = new SessionManager(context);
		JSONObject json = post(session.getUID(), session.getRegId(), "register");
		// JSONParser returns null on a failed request or an unparsable reply, so the flag stays
		// unset and a later generateRegId sends the id again.
		if (json != null) {
			GCMRegistrar.setRegisteredOnServer(context, true);
		}
	}

	public void unregister(Context context) {
		SessionManager session = new SessionManager(context);
		JSONObject json = post(session.getUID(), session.getRegId(), "unregister");
		if (json != null) {
			GCMRegistrar.setRegisteredOnServer(context, false);
		}
	}

	/**
	 * JSONParser form-encodes these three pairs as UTF-8. The reply is logged whatever it is, null
	 * included.
	 */
	private JSONObject post(String uid, String regId, String mode) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("reg_id", regId));
		params.add(new BasicNameValuePair("mode", mode));
		JSONObject json = new JSONParser().makeHttpRequest(SERVER_URL, "POST", params);
		Log.e(TAG, mode + " reply: " + json);
		return json;
	}
}
