/*
 * Shows a user's payout entries and lets them request one combined payout. onCreate reads the user
 * id from the session, builds the list URL and starts JSONpayoutcombinelist. That task posts an
 * empty form, fills the date and amount lists, binds them through Adapter_payoutview, and stores
 * the total amount and total_pth_id. Tapping the pay text starts JSONpayoutcombine, which sends
 * uid and total_pth_id and shows the server's notification. It depends on the list task having
 * finished first, because total_pth_id stays empty until then.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantanex.session.SessionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Payout_view extends Activity {
	ImageView back;
	String url = null;
	/**
	 * Gets each result's pth_date and is paired by index with total_vacancy, which gets the
	 * matching pth_amount.
	 */
	ArrayList<String> item_title;
	ArrayList<String> item_description;
	ArrayList<String> action;
	ArrayList<Integer> photos;
	ArrayList<String> id;
	EditText amount;
	ArrayList<String> last_date;
	ArrayList<String> total_vacancy;
	TextView amtpwt, paybtn, paytxtmsg;
	ListView item1;
	ArrayList<String> quqlification;
	ArrayList<Integer> job_id;
	ArrayList<String> status;
	Adapter_payoutview adapter2;

	TextView email, click2;

	Button submit1;

	LinearLayout emailverify;

	/**
	 * Read from SessionManager in onCreate and appended to both request URLs.
	 */
	String userid = "";
	/**
	 * Empty until JSONpayoutcombinelist finishes, then set from the response's total_pth_id and
	 * sent as pthids by the pay request.
	 */
	String total_pth_id = "";
	String job_cat_id = "2";
	TextView heading, balance, title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detailview);
		SessionManager session = new SessionManager(getApplicationContext());
		userid = session.getUID();
		heading = (TextView) findViewById(R.id.subcrbheading);
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/Oswald-Bold.ttf");
		heading.setTypeface(tf);
		amtpwt = (TextView) findViewById(R.id.textpaytotalamount);
		paybtn = (TextView) findViewById(R.id.textpaytotalbtn);
		paytxtmsg = (TextView) findViewById(R.id.paytxtmsg);
		// Each tap starts a new pay request; the non-cancelable dialog shown in onPreExecute
		// blocks further taps until the response arrives.
		paybtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new JSONpayoutcombine().execute();

			}
		});
		back = (ImageView) findViewById(R.id.imageView1);
		// The back image opens Payout without finishing this screen, while onBackPressed also
		// calls finish().
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(Payout_view.this, Payout.class);
				startActivity(mIntent);

			}

		});
		item1 = (ListView) findViewById(R.id.listpayoutd);

		item_title = new ArrayList<String>();
		item_description = new ArrayList<String>();
		photos = new ArrayList<Integer>();
		id = new ArrayList<String>();
		last_date = new ArrayList<String>();
		total_vacancy = new ArrayList<String>();
		quqlification = new ArrayList<String>();
		job_id = new ArrayList<Integer>();
		status = new ArrayList<String>();
		action = new ArrayList<String>();
		// Must be set before the task on the next line is constructed, because
		// JSONpayoutcombinelist copies url into requestURL in its field initializer.
		url = "http://api.example/webservices-2016/payout/user-payout-by-combine-process-webservice.php?uid=" + userid.toString();
		System.out.println(url);
		new JSONpayoutcombinelist().execute();

	}

	public void onBackPressed() {
		Intent in = new Intent(this, Payout.class);
		startActivity(in);
		finish();
	}

	private class JSONpayoutcombine extends
			AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Payout_view.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			jparse jParser = new jparse();
			Log.d("urlresultcom==", "http://api.example/webservices-2016/payout/user-payout-combine-process-webservices.php?uid=" + userid.toString() + "&pthids=" + total_pth_id.toString());
			// uid and pthids are concatenated into the query string as they are; whatever jparse
			// returns, including null, is handled in onPostExecute.
			JSONObject json = jParser.makeHttpRequest("http://api.example/webservices-2016/payout/user-payout-combine-process-webservices.php?uid=" + userid.toString() + "&pthids=" + total_pth_id.toString());
			return json;
		}

		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			// A null result ends here with only the dialog dismissed and no message shown.
			if (json == null) {
				return;
			}

			try {

				Log.d("result==", "" + json);
				// Both keys are required; if either is missing a JSONException is caught below and
				// paytxtmsg keeps its previous state.
				String message = json.getString("message");
				String notificatio = json.getString("notification");
				Log.d("message==", message + "");
				Log.d("notificatio==", notificatio + "");
				paytxtmsg.setVisibility(View.VISIBLE);
				paytxtmsg.setText(notificatio.toString());

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	class JSONpayoutcombinelist extends AsyncTask<String, String, String> {
		String response = "", message;
		String charset = "UTF-8";

		ProgressDialog dialog;
		int result_value;
		String responseFinal = "";
		/**
		 * Evaluated when the task object is created, so it captures url as it was at that moment.
		 */
		String requestURL = url;
		String json_str = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = ProgressDialog.show(Payout_view.this, "",
					"Please wait...");
		}

		@Override
		protected String doInBackground(String... arg0) {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(requestURL);

			try {
				// The form body is empty; all parameters travel in the query string of requestURL.
				List<NameValuePair> value = new ArrayList<NameValuePair>(2);
				httppost.setEntity(new UrlEncodedFormEntity(value));
				// execute http post
				HttpResponse response = httpclient.execute(httppost);
				// Get the response entity.
				HttpEntity entity = response.getEntity();
				json_str = EntityUtils.toString(entity);

			} catch (IOException e) {
				// On an IOException json_str stays "", so onPostExecute receives "" rather than
				// null and new JSONObject("") throws a JSONException, leaving the list empty.
				Log.d("hii",e.toString());

			}

			return json_str;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			try {
				if (result != null) {
					Log.d("result", result);
					JSONObject resObj = new JSONObject(result);
					String message = resObj.getString("message");

					JSONArray user = resObj.getJSONArray("results");
					if (user != null) {
						// Each entry adds one date and one amount, so item_title and total_vacancy
						// always have the same length for the adapter.
						for (int i = 0; i < user.length(); i++) {

							JSONObject jsondata = user.getJSONObject(i);
							Log.d("result99999999999==", "" + jsondata);
							item_title.add(jsondata.getString("pth_date"));
							total_vacancy.add(jsondata.getString("pth_amount"));

						}
					}

					// Built after the loop so the adapter sees every row; for three results the
					// list shows three date/amount pairs.
					adapter2 = new Adapter_payoutview(Payout_view.this,item_title,total_vacancy);

					item1.setAdapter(adapter2);
					
					
					// Read after the list is bound, so a missing total_amount or total_pth_id
					// throws after the rows are already visible, and the total and pth ids are
					// left unchanged.
					amtpwt.setText(resObj.getString("total_amount"));
					total_pth_id = resObj.getString("total_pth_id");


				}
			} catch (JSONException e) {

				e.printStackTrace();

			}

		}
	}
}
