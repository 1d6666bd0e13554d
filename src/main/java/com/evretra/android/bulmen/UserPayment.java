/*
 * Payment screen. It reads the user id, plan amount and franchise id from the starting intent's
 * extras "abc", "amount" and "FRAN", shows the fee, and on Pay asks the server for a payment link
 * through a background GET. An "ok" reply opens Paylink with the returned payment_url; otherwise
 * the server's notification is shown. Back, by the image or the system key, opens Login and closes
 * this screen.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPayment extends Activity {
	/**
	 * url is rebuilt on every Pay click and read by JSONPayment.doInBackground.
	 */
	String uid = "", amount = "", fid = "", url = null;
	ImageView back;
	TextView tvamount;
	Button pay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_payment);
		// getExtras() is used directly, so the screen must be started with an intent that carries
		// these three extras.
		Bundle gt = getIntent().getExtras();
		uid = gt.getString("abc");
		amount = gt.getString("amount");
		fid = gt.getString("FRAN");
		Log.d("result payment==", uid + " " + amount + " " + fid);

		tvamount = (TextView) findViewById(R.id.tvamount);
		tvamount.setText("Plan fee: Rs. " + amount);

		back = (ImageView) findViewById(R.id.imageView1);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserPayment.this, Login.class);
				startActivity(intent);
				finish();
			}
		});

		pay = (Button) findViewById(R.id.paynow);
		pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Built when Pay is clicked from the values read in onCreate, each URL-encoded,
				// and set before execute so the background task sees it.
				url = Constant.domain_urlpayumone + "uid=" + Uri.encode(uid)
						+ "&amount=" + Uri.encode(amount) + "&fid=" + Uri.encode(fid);
				System.out.println(url);
				new JSONPayment().execute();
			}
		});
	}

	private class JSONPayment extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(UserPayment.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			jparse jParser = new jparse();
			JSONObject json = jParser.makeHttpRequest(url);
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			try {
				Log.d("result==", json + "");
				// Reads only the first entry of the result array. A missing key throws
				// JSONException, which is printed, and the screen stays open.
				JSONArray user = json.getJSONArray("result");
				JSONObject jsondata = user.getJSONObject(0);
				String not = jsondata.getString("notification");
				String dis = jsondata.getString("message");

				// The screen is not finished after starting Paylink, so it stays on the back stack
				// below Paylink.
				if (dis.equals("ok")) {
					Intent intent = new Intent(UserPayment.this, Paylink.class);
					intent.putExtra("your_extra", jsondata.getString("payment_url"));
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(), not.toString(), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Same target as the back image, so both ways out land on Login.
		Intent in = new Intent(this, Login.class);
		startActivity(in);
		finish();
	}
}
