/*
 * Displays the page from the "your_extra" extra in a WebView and, when the confirm button is
 * tapped, sends a background request to the URL from the "your_extra1" extra. JSONconform toasts
 * the response's "message" and then opens FBWork. A response without "message" only logs a stack
 * trace and leaves the user on this screen. myWebClient keeps link clicks inside the WebView with
 * a progress bar, and the back key steps through WebView history before leaving the screen.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class Showlink extends Activity {

	ProgressBar progressBar;
	WebView web;
	CustomButtonView conform;
	/**
	 * Confirmation URL from the "your_extra1" extra; while it is empty a tap only shows "Please
	 * wait" and sends nothing.
	 */
	String linkcon = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showlink);
		Intent intent = getIntent();
		String id = intent.getStringExtra("your_extra");
		Log.d("result0000000000000000000000000000000000000000==", id + "");
		linkcon = intent.getStringExtra("your_extra1");
		Log.d("linkconform==", linkcon + "");
		conform = (CustomButtonView) findViewById(R.id.btnshowlink_Submit);
		web = (WebView) findViewById(R.id.webview01);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		web.setWebViewClient(new myWebClient());
		web.getSettings().setJavaScriptEnabled(true);
		// Loaded after the client and JavaScript setting are in place, so the first page uses
		// both.
		web.loadUrl(id.toString());

		if (linkcon.toString().equals("")) {
			conform.setBackgroundColor(Color.parseColor("#666"));
		}
		conform.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// linkcon is read at tap time but assigned only once in onCreate, so an empty
				// value stays empty for this activity instance.
				if (linkcon.toString().equals("")) {
					conform.setBackgroundColor(Color.parseColor("#666"));
					Toast.makeText(getApplicationContext(), "Please wait", 2000).show();

				} else {
					conform.setBackgroundColor(Color.parseColor("#C20D18"));
					new JSONconform().execute();
				}

			}
		});
	}

	/**
	 * Back first pops the WebView's own history; only when it cannot go back is the key passed to
	 * the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
			web.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public class myWebClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL here keeps navigation inside this WebView;
			// onPageFinished hides the bar again.
			progressBar.setVisibility(View.VISIBLE);
			view.loadUrl(url);

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
		}

	}

	private class JSONconform extends AsyncTask<String, String, JSONObject> {

		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Showlink.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			jparse jParser = new jparse();

			// The request goes to the confirmation URL exactly as received in the intent; nothing
			// is appended.
			JSONObject json = jParser.makeHttpRequest(linkcon.toString());
			Log.d("result000000000000000000000con1233==", json + "");

			return json;

		}

		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			try {

				Log.d("result==", json + "");
				// Navigation to FBWork happens only after "message" is read, so a JSONException
				// skips both the toast and the screen change.
				String message = json.getString("message");
				Toast.makeText(getApplicationContext(), message + "", Toast.LENGTH_SHORT).show();
				Log.d("result message==", message + "");
				Intent intent = new Intent(Showlink.this, FBWork.class);
				startActivity(intent);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
