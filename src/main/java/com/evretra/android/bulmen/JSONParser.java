package com.evretra.android.bulmen;

import android.util.Log;

import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Sends a request and parses the reply as one JSON object. With POST, params (may be null for an
 * empty body) go as a form body. Returns null when the request or the parsing fails.
 */
public class JSONParser {

	public JSONParser() {

	}

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		JSONObject jObj = null;
		try {
			// Each call creates a new client, so nothing is shared between requests.
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse;
			// Callers put names with spaces into the query string unencoded.
			if (method.equals("POST")) {
				HttpPost httpPost = new HttpPost(url.replace(" ", "%20"));
				if (params != null) {
					// Params go as an application/x-www-form-urlencoded body in UTF-8.
					httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				}
				httpResponse = httpClient.execute(httpPost);
			} else {
				HttpGet httpGet = new HttpGet(url.replace(" ", "%20"));
				httpResponse = httpClient.execute(httpGet);
			}
			// The body is read whatever the HTTP status is. A reply that is not a JSON object
			// fails in the constructor.
			String json = EntityUtils.toString(httpResponse.getEntity());
			jObj = new JSONObject(json);
		} catch (Exception e) {
			// Any failure, whether in the URL, the network or the JSON, is logged here and the
			// method returns null.
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}
		return jObj;
	}

	/**
	 * Returns the raw reply stream, or null on failure. The caller reads and closes it.
	 */
	public InputStream makeHttpRequest(String url) {
		InputStream is = null;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url.replace(" ", "%20"));
			HttpResponse httpResponse = httpClient.execute(httpGet);
			is = httpResponse.getEntity().getContent();
		} catch (Exception e) {
			Log.e("JSON Parser", "Error in http connection " + e.toString());
		}
		return is;
	}
}
