/*
 * Starts a password reset: the entered id is URL-encoded and sent to a forgot-password service,
 * and the returned user name is passed to Otp_Varification. init builds the parser, the session
 * and one non-cancelable progress dialog that SendForgetPassword shows and hides around the
 * request. When a session is logged in, the id field is pre-filled with the stored value, and back
 * by arrow or system key opens Login and finishes.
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
import android.widget.Toast;

import com.lantanex.session.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FP extends Activity implements View.OnClickListener{

	private ProgressDialog pDialog;

	// Session Manager Class
	private SessionManager session;

	/**
	 * Trimmed input read by the background task; set in onClick before execute.
	 */
	private String uid = null;
	EditText uname;
	ImageView bk;
	Button send;
	private JSONParser jparser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forget);
		bk = (ImageView) findViewById(R.id.sp5img);
		bk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FP.this, Login.class);
				startActivity(intent);
				finish();

			}
		});
		init();
	}

	private void init() {
		jparser = new JSONParser();
		session = new SessionManager(getApplicationContext());
		pDialog = new ProgressDialog(this);
		pDialog.setCancelable(false);
		pDialog.setMessage("Sending request....");
		uname = (EditText) findViewById(R.id.tvForgotunameid);
		send = (Button) findViewById(R.id.bSend);
		TypeFaceHelper.setCustomTypeFace(FP.this,send );
		send.setOnClickListener(this);
		if(session.isLoggedIn())
		{
			uname.setText(session.getBULID());
		}
	}

	@Override
	public void onClick(View v) {
		if ((v.getId() == R.id.bSend)) {
			// Trimming makes whitespace-only input count as empty.
			uid = uname.getText().toString().trim();
			if (uid.isEmpty()) {
				uname.setError("Please enter demoapp id!");
			}else {

				new SendForgetPassword().execute();
				// Clearing the field does not affect the request, since uid already holds the
				// value.
				uname.setText("");
			}
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity first; Login is started afterwards.
		super.onBackPressed();
		Intent in = new Intent(this, Login.class);
		startActivity(in);
		finish();
	}
	private void showDialog() {
		// The isShowing checks let show and hide be called regardless of the dialog's current
		// state.
		if (!pDialog.isShowing())
			pDialog.show();
	}

	private void hideDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	/**
	 * SendForgetPassword Asyntask Class
	 */
	
public class SendForgetPassword extends AsyncTask<String, Integer, JSONObject> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog();
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			// the id is user input, so it is encoded before going into the query string
			String encodedUid;
			try {
				encodedUid = URLEncoder.encode(uid, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always supported on Java, so this fallback does not run in practice.
				encodedUid = uid;
			}
			// POST with no parameters; the id travels only in the query string.
			return jparser.makeHttpRequest("http://demoapp.example/webservices-2016/forgot-password-otp-webservice.php?u_name=" + encodedUid, "POST",
					null);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			hideDialog();

			if (result != null) {
				try {
					
					Toast.makeText(getApplicationContext(), result.getString("notification").trim(), Toast.LENGTH_LONG).show();
					// If "u_name" is missing, the notification toast has already shown but no
					// navigation happens.
					String userName = result.getString("u_name");
					  Log.d("result^^^^^^^^^^^^^^^^^^^^^^^==",userName);
					  
					 Toast.makeText(getApplicationContext(), userName, Toast.LENGTH_SHORT).show();
					 Bundle basket = new Bundle();
					 // Otp_Varification receives the user name under the key "abc".
					 basket.putString("abc", userName);
					 Intent mIntent = new Intent(FP.this,Otp_Varification.class);
					 mIntent.putExtras(basket);
					 startActivity(mIntent);
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				// A null result is only logged; the user sees no message.
				Log.e("RESULT", "Cancel");

			}
		}
	}
}
