package com.evretra.android.bulmen;

import org.json.JSONObject;

/**
 * Posts to a URL and parses the reply as one JSON object. On failure it returns an empty object,
 * so that the callers' getJSONArray fails with a JSONException they catch.
 */
public class JSONfunctions {

	public static JSONObject getJSONfromURL(String url) {
		// No form body is sent, so any parameters must already be in the URL.
		JSONObject jObj = new JSONParser().makeHttpRequest(url, "POST", null);
		return jObj == null ? new JSONObject() : jObj;
	}
}
