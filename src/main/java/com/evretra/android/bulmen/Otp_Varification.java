/*
 * Checks a forgot-password one-time code for the user name passed in the "abc" extra. Submit
 * rejects an empty entry; otherwise it builds url50 from the user name and code and runs
 * JSONforgetpasswordotp. That task fetches the URL off the main thread and shows the server's
 * notification text as a toast. The back image returns to FP, while the system back key goes to
 * Login and finishes this screen.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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

import org.json.JSONException;
import org.json.JSONObject;

public class Otp_Varification extends Activity {

	TextView title, heading, step;
	String userName = "";

	EditText otp;
	String url50 = null;
	private String uid = null;
	String userid = "";
	ImageView back;
	Button submit, resend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.otp_varification);
		// The launching intent must carry an extras bundle, because gt is dereferenced without a
		// check.
		Bundle gt = getIntent().getExtras();
		userName = gt.getString("abc");
		Log.d("result222222222==", userName + "");
		
		back = (ImageView) findViewById(R.id.otpvarificasonimg);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(Otp_Varification.this, FP.class);
				startActivity(mIntent);

			}
		});

		otp = (EditText) findViewById(R.id.entr4digitotpvarfi);
		submit = (Button) findViewById(R.id.submitotp);
		resend = (Button) findViewById(R.id.resendotp2varif);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (otp.getText().toString().length() == 0) {

					Toast.makeText(getApplicationContext(),
							"please enter the OTP", Toast.LENGTH_SHORT).show();
				} else {

					// For user name "sam" and code 1234, this yields ...?u_name=sam&otp=1234.
					url50 = "http://app-server.example/webservices-2016/forgot-password-otp-after-webservice.php?u_name="
							+ userName.toString()
							+ "&otp="
							+ otp.getText().toString();
					System.out.println(url50);
					new JSONforgetpasswordotp().execute();

				}

			}
		});

		resend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

	}

	@Override
	public void onBackPressed() {
		Intent in = new Intent(this, Login.class);
		startActivity(in);
		finish();

	}

	private class JSONforgetpasswordotp extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Otp_Varification.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			jparse jParser = new jparse();
			return jParser.makeHttpRequest(url50);
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();

			try {
				Log.d("result==", "" + json);

				// Unlike the reply in Otp_Page, this one is read at the top level. "message" must
				// be present, or the exception skips the toast below.
				json.getString("message");

				// The toast shows whatever notification text the server sends, with no separate
				// check for success or failure.
				String notifi = json.getString("notification");
				Toast.makeText(getApplicationContext(), notifi, Toast.LENGTH_SHORT)
						.show();
				Log.d("result message==", notifi + "");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
