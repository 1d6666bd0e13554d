package com.evretra.android.bulmen;

import org.json.JSONObject;

/**
 * Fetches a URL whose query string already holds every parameter and parses the reply as one JSON
 * object. Returns null when the request or the parsing fails.
 */
public class jparse {

	public jparse() {

	}

	public JSONObject makeHttpRequest(String url) {
		// Sent as a GET with no body. JSONParser turns any spaces in the URL into %20.
		return new JSONParser().makeHttpRequest(url, "GET", null);
	}
}
