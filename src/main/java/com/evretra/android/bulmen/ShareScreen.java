/*
 * Shows a referral screen whose four tiles each send the same sharing text to one specific app.
 * onCreate binds the tiles through init and starts JSONShareCode, which fetches the user's profile
 * by the uid held in SessionManager and stores its share_code in shareCode. It then sets up the
 * click handlers, fonts and back icon. Each tile handler builds an ACTION_SEND intent whose text
 * embeds urlToShare plus shareCode, pins it to one package and starts a chooser, with a toast when
 * ActivityNotFoundException is thrown. The back icon and the back key both lead to ShareApp.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanex.session.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareScreen extends Activity {
	ImageView back;
	/**
	 * Tile containers assigned only in init; they must be bound before the listeners in onCreate
	 * are attached to them.
	 */
	LinearLayout fb,whapp,msgnr, mail;
	TextView fbicn, tv, whatsap, messanger1, email1;
	SessionManager session;
	/**
	 * Reassigned on every tap of the first tile; no other handler uses it.
	 */
	Intent fbIntent;
	/**
	 * The share code is appended right after this prefix, so the shared link is this URL followed
	 * by shareCode.
	 */
	String urlToShare = "http://app-service.example/webservices-2016/apk/apk-share-process-webservice.php?user_app_refferall=";
	/**
	 * Stays empty until JSONShareCode finishes, so a tap before then sends a link ending in "="
	 * with a blank code. With shareCode "AB12" the text carries urlToShare followed by "AB12" and
	 * the line "Enter the Bulcode:-AB12".
	 */
	String shareCode = "";

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.abc_share_screen);
		// Must come before the setOnClickListener calls on fb, whapp, msgnr and mail, since this
		// is what assigns those fields.
		init();
		// Starts the fetch that fills shareCode. The click handlers read shareCode when tapped, not when
		// registered, so later taps pick up the code.
		new JSONShareCode().execute();
		// The device ID is read only to be written to the debug log.
		String android_id = Secure.getString(getContentResolver(),
				Secure.ANDROID_ID);
		Log.d("result device id 122==", android_id + "");
		session = new SessionManager(getApplicationContext());

		fb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// A new intent per tap, so the text is built from the shareCode value at tap
					// time.
					fbIntent = new Intent(Intent.ACTION_SEND);
					fbIntent.putExtra(
									Intent.EXTRA_TEXT,
									"Lets earn money together! Download and register to receive cash directly in your bank account using the link"
											+ "\n" + urlToShare + shareCode
											+ "\nEnter the Bulcode:-" + shareCode
											+ "\nwhile signing up.\nRefer to your friends to earn even more.");
					fbIntent.setType("text/plain");
					// setPackage limits the share to a single app; the catch below turns an
					// ActivityNotFoundException from startActivity into a toast instead of a
					// crash.
					fbIntent.setPackage("com.facebook.katana");
					startActivity(Intent.createChooser(fbIntent, "Share with"));
				}

				catch (ActivityNotFoundException e) {
					Toast.makeText(ShareScreen.this,
							"Please install whats app!", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		tv = (TextView) findViewById(R.id.subcrbheading);
		fbicn = (TextView) findViewById(R.id.suvcontactusdt);
		whatsap = (TextView) findViewById(R.id.tv_wh);
		// Each createFromAsset call reads fonts/Oswald-Bold.ttf from the assets again; the last
		// two labels share myfont3.
		Typeface myfont = Typeface.createFromAsset(getAssets(),
				"fonts/Oswald-Bold.ttf");
		fbicn.setTypeface(myfont);
		Typeface myfont1 = Typeface.createFromAsset(getAssets(),
				"fonts/Oswald-Bold.ttf");
		whatsap.setTypeface(myfont1);
		Typeface myfont2 = Typeface.createFromAsset(getAssets(),
				"fonts/Oswald-Bold.ttf");
		tv.setTypeface(myfont2);

		messanger1 = (TextView) findViewById(R.id.tv_masanger);
		Typeface myfont3 = Typeface.createFromAsset(getAssets(),
				"fonts/Oswald-Bold.ttf");
		messanger1.setTypeface(myfont3);
		email1 = (TextView) findViewById(R.id.suvcontactusdt12);
		email1.setTypeface(myfont3);

		back = (ImageView) findViewById(R.id.imageView1);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens ShareApp without finishing, unlike onBackPressed, so this screen stays on
				// the back stack beneath it.
				Intent mIntent = new Intent(ShareScreen.this, ShareApp.class);
				startActivity(mIntent);

			}

		});

		whapp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					// Same text as the first tile; across the four handlers only the package given
					// to setPackage and the toast text differ.
					Intent whintent = new Intent(Intent.ACTION_SEND);
					whintent.putExtra(
									Intent.EXTRA_TEXT,
									"Lets earn money together! Download and register to receive cash directly in your bank account using the link"
											+ "\n" + urlToShare + shareCode
											+ "\nEnter the Bulcode:-" + shareCode
											+ "\nwhile signing up.\nRefer to your friends to earn even more.");
					whintent.setType("text/plain");
					whintent.setPackage("com.whatsapp");
					startActivity(Intent.createChooser(whintent, "Share with"));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(ShareScreen.this,
							"Please install whats app!", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		msgnr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					Intent whintent = new Intent(Intent.ACTION_SEND);
					whintent.putExtra(
									Intent.EXTRA_TEXT,
									"Lets earn money together! Download and register to receive cash directly in your bank account using the link"
											+ "\n" + urlToShare + shareCode
											+ "\nEnter the Bulcode:-" + shareCode
											+ "\nwhile signing up.\nRefer to your friends to earn even more.");
					whintent.setType("text/plain");
					whintent.setPackage("com.facebook.orca");
					startActivity(Intent.createChooser(whintent, "Share with"));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(ShareScreen.this,
							"Please install facebook messenger app!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		mail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					Intent whintent = new Intent(Intent.ACTION_SEND);
					whintent.putExtra(
									Intent.EXTRA_TEXT,
									"Lets earn money together! Download and register to receive cash directly in your bank account using the link"
											+ "\n" + urlToShare + shareCode
											+ "\nEnter the Bulcode:-" + shareCode
											+ "\nwhile signing up.\nRefer to your friends to earn even more.");
					whintent.setType("text/plain");
					whintent.setPackage("com.google.android.gm");
					startActivity(Intent.createChooser(whintent, "Share with"));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(ShareScreen.this,
							"Please install Gmail app!", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

	}

	/**
	 * Binds the four tile layouts by id; onCreate calls it before anything touches them.
	 */
	public void init() {
		fb = (LinearLayout) findViewById(R.id.fb);
		whapp = (LinearLayout) findViewById(R.id.wh);
		msgnr = (LinearLayout) findViewById(R.id.masanger78);
		mail = (LinearLayout) findViewById(R.id.email);
	}

	@Override
	public void onBackPressed() {
		Intent in = new Intent(ShareScreen.this, ShareApp.class);
		startActivity(in);
		finish();
	}

	/**
	 * Loads the current user's profile and stores its share_code in shareCode.
	 */
	private class JSONShareCode extends AsyncTask<String, String, JSONObject> {

		/**
		 * Created in onPreExecute and dismissed at the start of onPostExecute, both on the UI
		 * thread.
		 */
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ShareScreen.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			// The user can dismiss the dialog, but the request keeps running and onPostExecute
			// still sets shareCode.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			// Runs off the UI thread; the uid is appended as the uid query parameter, so uid 42
			// gives a URL ending in "?uid=42".
			jparse jParser = new jparse();
			SessionManager sessionManager = new SessionManager(getApplicationContext());
			String userid = sessionManager.getUID();
			JSONObject json = jParser.makeHttpRequest("http://app-service.example/webservices-2016/user-profile-webservice.php?uid="
					+ userid.toString());
			Log.d("result==", json + "");
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			// Dismissed before parsing so the dialog closes whether or not parsing succeeds.
			pDialog.dismiss();
			try {
				Log.d("result==", json + "");
				// Expects a top-level object with a "results" array; a missing key throws
				// JSONException and shareCode is left unchanged.
				JSONArray user = json.getJSONArray("results");
				Log.d("result==", user + "");
				// Only the first entry of "results" is used. An empty array throws JSONException
				// here, which is caught, and shareCode keeps its previous value.
				JSONObject jsondata = user.getJSONObject(0);
				Log.d("result1111==", jsondata + "");
				shareCode = jsondata.getString("share_code");
				// The value is discarded. If "u_name" is absent, the JSONException is caught after
				// shareCode has already been set.
				jsondata.getString("u_name");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
