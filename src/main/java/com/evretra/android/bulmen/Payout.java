/*
 * Shows the signed-in user's payout sheet and lets them submit a payout update. onCreate reads the
 * user id from SessionManager, builds three service URLs that carry it, and starts
 * JSONpayoutsheet. That task fetches the sheet as JSON, fills ten parallel lists and binds them to
 * Adapter_payoutlist. The sheet's payout_updatebtn_enable_status decides whether the submit button
 * is hidden, or whether it starts JSONpayoutcombine or Exectpayout. Each of those, on a reply
 * whose message is "ok", reruns JSONpayoutsheet so the list shows the new state. The back arrow
 * and the back key both lead to DrawerActivity.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

public class Payout extends Activity implements AdapterView.OnItemClickListener {
	TextView title, balance, heading,email,click2;
	EditText amount;
	String url = null;
	String urlupdate= null;
	String urlexict= null;
	ListView item1;
	String userid = "";
	String job_cat_id = "2";
	LinearLayout emailverify;

	/**
	 * Parallel lists: index i in each holds one field of the i-th entry of the sheet's results
	 * array, so all ten must be cleared and appended together; the adapter and onItemClick rely on
	 * the same index meaning the same row.
	 */
	ArrayList<String> item_title;
	ArrayList<String> item_description;
	ArrayList<Integer> job_id;
	ArrayList<Integer> photos;
	ArrayList<String> id;
	ArrayList<String> last_date;
	ArrayList<String> total_vacancy;
	ArrayList<String> quqlification;

	ArrayList<String> action;
	ArrayList<String> status;
	ImageView back;
  Button submit1;
	

	Adapter_payoutlist adapter2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_payout);
		SessionManager  subscription= new SessionManager(getApplicationContext());
		// The user id is appended to every service URL below, so it must be read before they are
		// built.
		userid = subscription.getUID();
		heading = (TextView) findViewById(R.id.subcrbheading);
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/Oswald-Bold.ttf");
		heading.setTypeface(typeface);
      submit1=(Button)findViewById(R.id.payoutsubmtbtn);
      

		back = (ImageView) findViewById(R.id.imageView1);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent mIntent = new Intent(Payout.this, DrawerActivity.class);
				startActivity(mIntent);

			}
		});
		item1 = (ListView) findViewById(R.id.listviewall_order);
		// The lists are created once here and reused; each refresh clears and refills these same
		// objects instead of replacing them.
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
		item1.setOnItemClickListener(this);

		// All three endpoints take the same uid query parameter: url feeds the sheet fetch,
		// urlupdate feeds JSONpayoutcombine and urlexict feeds Exectpayout.
		this.url = "http://payservice.example/webservices-2016/payout/show-user-payout-sheet-webservices.php?uid="
				+ userid.toString();
		this.urlupdate= "http://payservice.example/webservices-2016/payout/user-update-payout-sheet-webservices.php?uid="
				+ userid.toString();
		this.urlexict="http://payservice.example/webservices-2016/payout/user-exect-update-payout-sheet-webservices.php?uid="
		+ userid.toString();
		System.out.println(url);
		// First load; the list stays empty until this task's onPostExecute binds an adapter.
		new JSONpayoutsheet().execute();
	

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes straight into the parallel lists, so it is only valid while they match
		// the rows the adapter shows.
		String name_state = parent.getItemAtPosition(position).toString();
		int job_id_id = job_id.get(position);
		String title = item_title.get(position);
		String description = item_description.get(position);

	}

	class JSONpayoutsheet extends AsyncTask<String, String, String> {

		int result_value;

		String response = "";
		String message;
		String charset = "UTF-8";

		ProgressDialog dialog;

		String responseFinal = "";
		String json_str = "";

		/**
		 * Copied when the task object is constructed, which happens only after onCreate has set
		 * url.
		 */
		String requestURL = url;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Blocks the screen until onPostExecute dismisses it.
			dialog = ProgressDialog.show(Payout.this, "", "Please wait...");
		}

		/**
		 * Fetches the payout sheet from the server
		 * */
		protected String doInBackground(String... args) {

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(requestURL);
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// POSTs an empty form body; the uid travels only in the query string of
				// requestURL.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse httpresponse = httpclient.execute(httppost);
				HttpEntity resultentity = httpresponse.getEntity();
				json_str = EntityUtils.toString(resultentity);
			} catch (IOException e) {

				// On an I/O failure json_str stays "", so onPostExecute gets an empty string
				// rather than null; parsing it throws JSONException, which is caught there and
				// leaves the list as it was.
				Log.d("hii", e.toString());

			}

			return json_str;

		}

		/**
		 * Dismisses the progress dialog, sets up the submit button and fills
		 * the list with the payout entries
		 * */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before parsing so the dialog closes even when the JSON below fails.
			dialog.dismiss();

			try {
				if (result != null) {
					Log.d("result", result);
					JSONObject json = new JSONObject(result);
					String message = json.getString("message");
				
					// 0 hides the button, 1 sends an update, 2 sends the exact update
					if (json.getString("payout_updatebtn_enable_status").equals("0")) {
						submit1.setVisibility(View.GONE);
					}else if (json.getString("payout_updatebtn_enable_status").equals("1")){
						// The click listener is set anew on each refresh, replacing any earlier
						// one; a status outside 0, 1 and 2 leaves the button's visibility and
						// listener untouched.
						submit1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								
								
								new JSONpayoutcombine().execute();
								}
						});
						
					}else if (json.getString("payout_updatebtn_enable_status").equals("2")) {
						
						submit1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								new Exectpayout().execute();
														
								 
									}
						}); 
						
					}
					// getJSONArray throws if results is missing, which skips the rebuild and keeps
					// the old rows.
					JSONArray jsonLinkArray = json.getJSONArray("results");
					item_title.clear();
					id.clear();
					item_description.clear();
					last_date.clear();
					total_vacancy.clear();
					quqlification.clear();
					job_id.clear();
					action.clear();
					photos.clear();
					status.clear();

					// Each entry appends one value to every list; pth_amount feeds three of them,
					// twice as text and once through getInt. Example: a results array of 3 objects
					// leaves every list at size 3. A getString or getInt failure on any entry
					// aborts the loop, and no new adapter is set.
					for (int i = 0; i < jsonLinkArray.length(); i++) {

						JSONObject link = jsonLinkArray.getJSONObject(i);
						Log.d("result99999999999==", "" + link);
						item_title.add(link.getString("pth_id"));
						id.add(link.getString("pth_notification_message"));
						item_description.add(link.getString("pth_amount"));
						last_date.add(link.getString("pth_display_date"));
						total_vacancy.add(link.getString("pth_amount"));
						quqlification.add(link.getString("payout_display_id"));

						job_id.add(link.getInt("pth_payout_limit"));
						photos.add(link.getInt("pth_amount"));
						action.add(link.getString("pth_enable_status"));
						status.add(link.getString("pth_status"));

					}
					// A new adapter is built on every refresh over the same list objects.
					adapter2 = new Adapter_payoutlist(Payout.this,
							item_title, photos, item_description, id, last_date,
							total_vacancy, quqlification, job_id, action,status);
					item1.setAdapter(adapter2);
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {

		// Back always opens DrawerActivity, then finishes this screen.
		Intent in = new Intent(Payout.this, DrawerActivity.class);
		startActivity(in);
		finish();
	}
	/**
	 * Sends the payout update through jparse.makeHttpRequest on urlupdate and reports the server's
	 * notification text.
	 */
	private class JSONpayoutcombine extends AsyncTask<String, String, JSONObject> {

		// Progress Dialog
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			pDialog = new ProgressDialog(Payout.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			// Not cancelable, so the user waits until the request returns.
			pDialog.setCancelable(false);
			
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			jparse jParser = new jparse();
			JSONObject json = jParser.makeHttpRequest(urlupdate);
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {

			pDialog.dismiss();
			// A null reply only closes the dialog; no toast is shown.
			if (json == null) {
				return;
			}
			try {
				
				Log.d("result==", "" + json);
				String message = json.getString("message");
				String notificatio = json.getString("notification");
				// Only an "ok" message reloads the sheet; the notification is toasted in either
				// case.
				if (message.toString().equals("ok")) {
					new JSONpayoutsheet().execute();
				}
				
				Log.d("message==", ""+message);
				Toast.makeText(getApplicationContext(),
						notificatio.toString(),
						Toast.LENGTH_SHORT).show();
				Log.d("notificatio==", ""+notificatio);
																			
					} catch (JSONException e) {
						e.printStackTrace();
					}
		}
	}
	/**
	 * Same flow as JSONpayoutcombine but against urlexict; it is wired to the button when the
	 * sheet's status is "2".
	 */
	private class Exectpayout extends AsyncTask<String, String, JSONObject> {

		// Progress Dialog
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			pDialog = new ProgressDialog(Payout.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			jparse jParser = new jparse();
			JSONObject json = jParser.makeHttpRequest(urlexict);
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {

			pDialog.dismiss();
			// A null reply only closes the dialog; no toast is shown.
			if (json == null) {
				return;
			}
			try {
				
				Log.d("result==", "" + json);
				String message = json.getString("message");
				String notificatio = json.getString("notification");
				// Reloads the sheet on "ok" so the list and button reflect the change.
				if (message.toString().equals("ok")) {
					new JSONpayoutsheet().execute();
				}
				
				Log.d("message==", ""+message);
				Toast.makeText(getApplicationContext(),
						notificatio.toString(),
						Toast.LENGTH_SHORT).show();
				Log.d("notificatio==", ""+notificatio);
																			
					} catch (JSONException e) {
						e.printStackTrace();
					}
		}
	}
}
