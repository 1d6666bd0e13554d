/*
 * Verifies a one-time code for a user and, on the path shown, passes the user on to payment.
 * onCreate reads the uid, franchise id and plan from the launching intent's extras and wires up
 * the fonts and buttons. Submit builds a verification URL from the uid, the entered OTP and the
 * promo code, then starts JSONOtp on a background thread. JSONresend asks the server to generate a
 * new code for the same uid. Both tasks read the activity's fields, so url5 must be set before
 * JSONOtp runs.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Otp_Page extends Activity {

	TextView title, heading, step;
	/**
	 * User id from the "abc" extra; it is sent as uid in both requests and forwarded to the
	 * payment screen.
	 */
	String asta4 = "";
	/**
	 * Value from the "plan" extra, forwarded to UserPayment under the key "amount".
	 */
	String asta25 = "";
	String francid = "";
	EditText bulcd, otp;
	String url5 = null;
	ImageView back;

	Button submit, resend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_otp__page);
		// The launching intent must carry an extras bundle, because gt is dereferenced without a
		// check.
		Bundle gt = getIntent().getExtras();
		asta4 = gt.getString("abc");
		francid = gt.getString("FRAN");
		asta25 = gt.getString("plan");

		Log.d("result222222222==", asta4 + "");

		back = (ImageView) findViewById(R.id.imageView1);

		// Opens Login without finishing this activity, unlike the system back handler below, which
		// also finishes it.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(Otp_Page.this, Login.class);
				startActivity(mIntent);

			}
		});

		title = (TextView) findViewById(R.id.subcrbheading);
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/Oswald-Bold.ttf");
		title.setTypeface(typeFace);
		heading = (TextView) findViewById(R.id.textView1);
		Typeface typeFace1 = Typeface.createFromAsset(getAssets(),
				"fonts/Oswald-Bold.ttf");
		heading.setTypeface(typeFace1);
		step = (TextView) findViewById(R.id.textView6);
		Typeface typeFace2 = Typeface.createFromAsset(getAssets(),
				"fonts/Oswald-Bold.ttf");
		step.setTypeface(typeFace1);
		bulcd = (EditText) findViewById(R.id.etrbulcode);
		otp = (EditText) findViewById(R.id.etr4digitotp);
		submit = (Button) findViewById(R.id.submit);
		resend = (Button) findViewById(R.id.resendotp2);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an empty OTP is rejected; the promo code may be left blank and is then sent
				// as an empty parameter.
				if (otp.getText().toString().length() == 0) {

					Toast.makeText(getApplicationContext(),
							"please enter the OTP", Toast.LENGTH_SHORT).show();
				} else {

					// The entered text is concatenated straight into the query. For uid 42, OTP
					// 1234 and no promo code, the URL ends in ?uid=42&otp=1234&promocode=.
					url5 = "http://app-server.example/webservices-2016/otp-verify-webservice.php?uid="
							+ asta4.toString()
							+ "&otp="
							+ otp.getText().toString()
							+ "&promocode=" + bulcd.getText().toString() ;
					System.out.println(url5);
					new JSONOtp().execute();

				}

			}
		});

		resend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new JSONresend().execute();

			}
		});

	}

	@Override
	public void onBackPressed() {
		Intent in = new Intent(this, Login.class);
		startActivity(in);
		finish();

	}

	/**
	 * Shows a cancelable progress dialog, fetches url5 off the main thread through jparse, then
	 * reads the reply on the main thread.
	 */
	private class JSONOtp extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Otp_Page.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			jparse jParser = new jparse();
			return jParser.makeHttpRequest(url5);
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();

			try {
				Log.d("result==", "" + json);

				// Expects a "result" array whose first element has "notification" and "message".
				// When all of these can be read, the values are discarded and the screen stays
				// open.
				JSONArray user = json.getJSONArray("result");
				Log.d("result==", "" + user);
				JSONObject jsondata = user.getJSONObject(0);

				jsondata.getString("notification");
				jsondata.getString("message");

			} catch (JSONException e) {
				e.printStackTrace();

				// Navigation to payment happens only here, when the JSON lookups above throw, for
				// example when "result" is absent or result[0] lacks either key.
				Bundle basket = new Bundle();
				basket.putString("abc", asta4.toString());
				basket.putString("amount", asta25.toString());
				basket.putString("FRAN", francid.toString());
				
				Intent mIntent = new Intent(Otp_Page.this, UserPayment.class);
				mIntent.putExtras(basket);
				startActivity(mIntent);
				finish();

			}

			
		}

	}

	private class JSONresend extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Otp_Page.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			// Requests a fresh OTP for the same uid; the reply's message is read but never shown
			// to the user.
			jparse jParser = new jparse();
			JSONObject json = jParser
					.makeHttpRequest("http://app-server.example/webservices-2016/otp-generate-webservice.php?uid="
							+ asta4.toString());
			Log.d("result99999999999==", "" + json);
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();

			try {
				Log.d("result==", "" + json);

				JSONArray user = json.getJSONArray("result");
				Log.d("result==", "" + user);
				JSONObject jsondata = user.getJSONObject(0);

				jsondata.getString("message");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

}
