/*
 * Support-request screen. onCreate reads the user id from SessionManager, starts JSONuserprofile
 * to prefill the email field from the user's profile, and fills a spinner with issue types whose
 * first entry is a placeholder. Submit checks the fields in a fixed order and shows a toast for
 * the first one that is missing. When all checks pass, it URL-encodes the values into a GET query
 * stored in url456 and starts JSONhelpsuport, which sends it and toasts the server's "message".
 * Both back paths go to DrawerActivity.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanex.session.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelporSupport extends Activity {
	TextView tv, tv1;
	Spinner sp;
	String[] pakagedata;
	ArrayAdapter<R.string> adp;
	ImageView back;
	EditText subject, email45, essu, callback;
	Button submit;
	Button attechment;
	String url456 = null;
	String essu1, subject1, mStr1;

	/**
	 * Starts empty and is set by the spinner listener. Submit rejects both the empty string and
	 * the placeholder, so an issue type must be picked.
	 */
	String mStr = "";
	String userid = "";
	String email1 = "";
	/**
	 * Sent unchanged as hs_user_type with every request.
	 */
	String type = "user";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		pakagedata = new String[] { "Select Type", "Work or Technical problem",
				"Balance and Transaction problem", "Panel Support problem",
				"Other Issue" };

		setContentView(R.layout.activity_helpor_support);
		SessionManager sessionManager = new SessionManager(
				getApplicationContext());

		// Read before the profile task starts, because that task's doInBackground puts userid into
		// the request URL.
		userid = sessionManager.getUID();
		new JSONuserprofile().execute();
		tv = (TextView) findViewById(R.id.HelpSupport);
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/Oswald-Bold.ttf");
		tv.setTypeface(face);
		back = (ImageView) findViewById(R.id.imageView1);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(HelporSupport.this,
						DrawerActivity.class);
				startActivity(mIntent);
			}
		});

		tv1 = (TextView) findViewById(R.id.subcrbheading);
		tv1.setTypeface(face);
		// callback holds the callback number: it is checked with the mobile-number toast and sent
		// as hs_callback_number. essu holds the text sent as hs_description.
		callback = (EditText) findViewById(R.id.eteditaddress);
		subject = (EditText) findViewById(R.id.etemail);
		essu = (EditText) findViewById(R.id.etmobile);
		email45 = (EditText) findViewById(R.id.etEditFirstName);
		submit = (Button) findViewById(R.id.submitbtn);
		attechment = (Button) findViewById(R.id.Attachmentfile);
		sp = (Spinner) findViewById(R.id.spinner1);
		ArrayAdapter<String> adp = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, pakagedata);
		sp.setAdapter(adp);
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Android reports the initial selection when the spinner is laid out, so mStr can
				// hold the placeholder "Select Type" before the user picks anything.
				mStr = arg0.getItemAtPosition(arg2).toString();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in this order: callback number, subject, email, description, then
				// issue type. Only the first failing check is reported.
				if (callback.getText().toString().length() == 0) {
					Toast.makeText(HelporSupport.this.getApplicationContext(),
							"please enter the mobile no", Toast.LENGTH_SHORT).show();
				} else if (subject.getText().toString().length() == 0) {
					Toast.makeText(getApplicationContext(),
							"please enter the Subject", Toast.LENGTH_SHORT).show();
				} else if (email45.getText().toString().length() == 0) {
					Toast.makeText(HelporSupport.this.getApplicationContext(),
							"please enter email", Toast.LENGTH_SHORT).show();
				}

				else if (essu.getText().toString().length() == 0) {
					Toast.makeText(HelporSupport.this.getApplicationContext(),
							"please enter the Issue Description", Toast.LENGTH_SHORT).show();
				} else if (mStr.toString().length() == 0
						|| mStr.equals(pakagedata[0])) {
					Toast.makeText(HelporSupport.this.getApplicationContext(),
							"please Select Type Issue ", Toast.LENGTH_SHORT).show();
				} else {

					try {
						// Encoding turns spaces into "+" and escapes symbols, so for example
						// "Other Issue" becomes "Other+Issue" and can sit in a query string. UTF-8
						// is always supported, so these catches do not fire in practice.
						mStr1 = URLEncoder.encode(mStr.toString(), "utf-8");
					} catch (UnsupportedEncodingException e) {

						e.printStackTrace();
					}
					try {
						subject1 = URLEncoder.encode(subject.getText()
								.toString(), "utf-8");
					} catch (UnsupportedEncodingException e) {

						e.printStackTrace();
					}

					try {
						essu1 = URLEncoder.encode(essu.getText().toString(),
								"utf-8");
					} catch (UnsupportedEncodingException e) {

						e.printStackTrace();
					}

					String emailParam = email45.getText().toString();
					String callbackParam = callback.getText().toString();
					try {
						emailParam = URLEncoder.encode(emailParam, "utf-8");
						callbackParam = URLEncoder.encode(callbackParam, "utf-8");
					} catch (UnsupportedEncodingException e) {

						e.printStackTrace();
					}

					// Kept in a field because JSONhelpsuport reads it on its worker thread. userid
					// and type are appended without encoding.
					url456 = "http://api.example/webservices-2016/user-help-support-webservice.php" + "?"
							+ "uid="
							+ userid.toString()
							+ "&"
							+ "hs_email="
							+ emailParam
							+ "&"
							+ "hs_issue_type="
							+ mStr1.toString()
							+ "&"
							+ "hs_subject="
							+ subject1.toString()
							+ "&"
							+ "hs_description="
							+ essu1.toString()
							+ "&"
							+ "hs_callback_number="
							+ callbackParam
							+ "&"
							+ "hs_user_type="
							+ type.toString()

					;
					System.out.println(url456);
					// Each tap that passes validation starts a new task and so sends a new
					// request.
					new JSONhelpsuport().execute();

				}

			}
		});

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity; the lines after it then also open
		// DrawerActivity.
		super.onBackPressed();
		Intent intent = new Intent(HelporSupport.this, DrawerActivity.class);
		startActivity(intent);
		finish();
	}

	private class JSONuserprofile extends AsyncTask<String, String, JSONObject> {

		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(HelporSupport.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			jparse jParser = new jparse();
			JSONObject json = jParser
					.makeHttpRequest("http://api.example/webservices-2016/user-profile-webservice.php" + "?" + "uid="
							+ userid.toString());
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			// When there is no response, the dialog has already been dismissed and the screen is
			// left as it is.
			if (json == null) {
				return;
			}
			try {
				Log.d("result==", json + "");
				JSONArray user = json.getJSONArray("results");
				Log.d("result==", user + "");

				// Only the first result is used. An empty array makes getJSONObject(0) throw; the
				// exception is caught and the email field stays as it was.
				JSONObject jsondata = user.getJSONObject(0);
				Log.d("result1111==", jsondata + "");

				

				String uname = jsondata.getString("u_name");

				String email = jsondata.getString("email");

				// Prefills the email that the submit check reads; the user can still edit it.
				email45.setText(email);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private class JSONhelpsuport extends AsyncTask<String, String, JSONObject> {

		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(HelporSupport.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			jparse jParser = new jparse();
			JSONObject json = jParser.makeHttpRequest(url456);
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			if (json == null) {
				return;
			}
			try {
				Log.d("result==", json + "");

				// The toast shows whatever text the server returns in "message". A missing key is
				// caught, and no toast is shown.
				String success = json.getString("message");
				Toast.makeText(getApplicationContext(), success.toString(),
						1000).show();
				Log.d("result message==", success + "");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
