/*
 * First registration step. It checks six fields in order and builds a GET URL with each value
 * URL-encoded and step set to code. A background AsyncTask fetches that URL. When the first result
 * entry's message is "ok", the returned uid goes to Register2 under the extra "Value" and this
 * screen closes; otherwise the server's notification text is shown. Back, from the image or the
 * system key, reopens MainActivity.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Resister extends Activity {
	EditText fname, lname, email, mobile, password, repassword;
	ImageView back;
	TextView title, heading, step;
	Button next;
	/**
	 * Built on the main thread in the click handler and read in JSONRegister1.doInBackground, so
	 * it is always set before execute is called.
	 */
	String url = null;
	/**
	 * Filled from the reply's uid before Register2 is started.
	 */
	String user_id = "";
	/**
	 * Sent as the step parameter, so this screen always sends step=1.
	 */
	String code = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_resister);

		back = (ImageView) findViewById(R.id.imageView1);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(Resister.this, MainActivity.class);
				startActivity(mIntent);
				finish();
			}
		});

		title = (TextView) findViewById(R.id.subcrbheading);
		heading = (TextView) findViewById(R.id.textView1);
		step = (TextView) findViewById(R.id.textView6);
		// Loaded straight from assets each time the screen is created, not through TextTypeFace's
		// cache.
		Typeface myfont = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		title.setTypeface(myfont);
		heading.setTypeface(myfont);
		step.setTypeface(myfont);

		fname = (EditText) findViewById(R.id.etname);
		lname = (EditText) findViewById(R.id.etlname);
		email = (EditText) findViewById(R.id.etmail);
		mobile = (EditText) findViewById(R.id.etmobile);
		password = (EditText) findViewById(R.id.etpassword);
		repassword = (EditText) findViewById(R.id.etrepass);

		next = (Button) findViewById(R.id.registercountinoue);
		next.setTypeface(myfont);
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks stop at the first failure and show one toast. Names, email and mobile are
				// trimmed, so input of only spaces counts as empty. The password is checked as
				// typed and must equal the retyped one exactly, so a retype that differs only by a
				// space fails.
				if (fname.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter first name!", Toast.LENGTH_SHORT).show();
				} else if (lname.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter last name!", Toast.LENGTH_SHORT).show();
				} else if (email.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter email!", Toast.LENGTH_SHORT).show();
				} else if (mobile.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter mobile number!", Toast.LENGTH_SHORT).show();
				} else if (password.getText().toString().length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter password!", Toast.LENGTH_SHORT).show();
				} else if (!password.getText().toString().equals(repassword.getText().toString())) {
					Toast.makeText(getApplicationContext(), "Password does not match!", Toast.LENGTH_SHORT).show();
				} else {
					// Uri.encode escapes spaces, & and =, so a first name of "Ann Lee" goes out as
					// Ann%20Lee and cannot split into another parameter.
					url = Constant.domain_urlregister1 + "step=" + code
							+ "&f_name=" + Uri.encode(fname.getText().toString().trim())
							+ "&l_name=" + Uri.encode(lname.getText().toString().trim())
							+ "&email=" + Uri.encode(email.getText().toString().trim())
							+ "&mob=" + Uri.encode(mobile.getText().toString().trim())
							+ "&password=" + Uri.encode(password.getText().toString());
					System.out.println(url);
					new JSONRegister1().execute();
				}
			}
		});
	}

	private class JSONRegister1 extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cancelable, so the user can dismiss the spinner, but the request still runs and
			// onPostExecute still acts on the reply.
			pDialog = new ProgressDialog(Resister.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			jparse jParser = new jparse();
			// Runs off the main thread; jparse sends the whole URL as a GET request.
			return jParser.makeHttpRequest(url);
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			try {
				Log.d("result==", json + "");
				// Expects {"result":[{...}]} and reads only the first entry. A missing key throws
				// JSONException, which is printed, and the screen stays as it is.
				JSONArray user = json.getJSONArray("result");
				JSONObject jsondata = user.getJSONObject(0);
				user_id = jsondata.getString("uid");
				String notification = jsondata.getString("notification");
				String message = jsondata.getString("message");

				// Only an exact "ok" moves on; any other message shows the notification text
				// instead.
				if (message.equals("ok")) {
					Intent mIntent = new Intent(Resister.this, Register2.class);
					mIntent.putExtra("Value", user_id);
					startActivity(mIntent);
					finish();
				} else {
					Toast.makeText(getApplicationContext(), notification, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts MainActivity rather than popping the stack, because MainActivity finished itself when
	 * it opened this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent in = new Intent(this, MainActivity.class);
		startActivity(in);
		finish();
	}
}
