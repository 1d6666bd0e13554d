/*
 * Lets the logged-in user change their password. The button handler checks that the three fields
 * are non-empty and reads the user id from SessionManager. It then builds a GET URL with each
 * value URL-encoded and stores it in the url field. JSONPassword sends the request through jparse
 * off the UI thread and toasts the message field of the JSON reply. Both back paths open
 * DrawerActivity and finish.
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

import com.lantanex.session.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends Activity {

	EditText old, newpass, confirm;
	Button changepass;
	String userid = "";
	/**
	 * Shared with JSONPassword and read in doInBackground, so it must be set before execute is
	 * called.
	 */
	String url = null;
	TextView tv,tv1;
	ImageView back1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_password);

		old = (EditText) findViewById(R.id.etEditFirstName);
		newpass = (EditText) findViewById(R.id.etEditLastName);
		confirm = (EditText) findViewById(R.id.etemail);
		changepass = (Button) findViewById(R.id.updatebtn);
		back1 = (ImageView) findViewById(R.id.imageView1workhistry);
		
		tv = (TextView) findViewById(R.id.subcrbheading);

		Typeface font1 = Typeface.createFromAsset(this.getAssets(),"fonts/Oswald-Bold.ttf");

		tv.setTypeface(font1);

		
		back1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(ChangePassword.this,DrawerActivity.class);
				startActivity(intent);
				finish();
			}
		});

		changepass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checks run in field order and stop at the first empty one. Nothing checks that
				// the new and confirm values match, so both are sent as entered.
				if (old.getText().toString().length() == 0) {
					Toast.makeText(getApplicationContext(),
							"please enter the Old Password", Toast.LENGTH_SHORT)
							.show();
				} else if (newpass.getText().toString().length() == 0) {
					Toast.makeText(getApplicationContext(),
							"please enter the New Password", Toast.LENGTH_SHORT)
							.show();
				} else if (confirm.getText().toString().length() == 0) {
					Toast.makeText(getApplicationContext(),
							"please enter Conform password", Toast.LENGTH_SHORT)
							.show();
				}

				else {

					SessionManager sessionManager = new SessionManager(
							getApplicationContext());

					userid = sessionManager.getUID();

					// Each value is encoded separately, so characters such as & or = in a password
					// stay inside their own parameter.
					url = "http://service.example/webservices-2016/user-change-password-webservice.php?uid="
							+ encode(userid.toString())
							+ "&oldPassword="
							+ encode(old.getText().toString())
							+ "&newPassword="
							+ encode(newpass.getText().toString())
							+ "&conPassword="
							+ encode(confirm.getText().toString());

					new JSONPassword().execute();

				}

			}
		});

	}

	// URL-encodes a query parameter value
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported by the platform, so this raw-value fallback is not
			// expected to run.
			return value;
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity first, and DrawerActivity is then started in
		// its place.
		super.onBackPressed();
		Intent intent = new Intent(ChangePassword.this, DrawerActivity.class);
		startActivity(intent);
		finish();
		
	}

	private class JSONPassword extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ChangePassword.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			// Cancelling the dialog only hides it; the request keeps running and onPostExecute
			// still fires.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			jparse jParser = new jparse();

			// Getting JSON from URL
			return jParser.makeHttpRequest(url);
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			// A null reply, such as a failed request, ends silently with no toast.
			if (json == null) {
				return;
			}
			try {
				Log.d("result==", json + "");
				// A reply without a message key throws and is only logged.
				String message = json.getString("message");
				Log.d("result message==", message + "");
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}

}
