package com.evretra.android.bulmen;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Fetches a URL whose query string already holds every parameter and parses the reply as one JSON
 * object. Returns null when the request or the parsing fails.
 */
public class jparse {

	public jparse() {

	}

	public JSONObject makeHttpRequest(String url) {
		JSONObject jObj = null;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			// Callers put names with spaces into the query string unencoded.
			HttpGet httpGet = new HttpGet(url.replace(" ", "%20"));
			HttpResponse httpResponse = httpClient.execute(httpGet);
			String json = EntityUtils.toString(httpResponse.getEntity());
			jObj = new JSONObject(json);
		} catch (Exception e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}
		return jObj;
	}
}
