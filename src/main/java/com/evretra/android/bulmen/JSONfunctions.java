package com.evretra.android.bulmen;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Posts to a URL and parses the reply as one JSON object. On failure it returns an empty object,
 * so that the callers' getJSONArray fails with a JSONException they catch.
 */
public class JSONfunctions {

	public static JSONObject getJSONfromURL(String url) {
		JSONObject jObj = new JSONObject();
		try {
			HttpClient httpclient = new DefaultHttpClient();
			// BankDetail puts bank, state, city and branch names into the URL unencoded.
			HttpPost httppost = new HttpPost(url.replace(" ", "%20"));
			HttpResponse response = httpclient.execute(httppost);
			String result = EntityUtils.toString(response.getEntity());
			jObj = new JSONObject(result);
		} catch (Exception e) {
			Log.e("log_tag", "Error getting data " + e.toString());
		}
		return jObj;
	}
}
