/*
 * Activity that reads the user id from SessionManager, fetches that user's profile JSON in the
 * background through jparse, and shows the share amount in amnt. Two buttons open ShareScreen and
 * DownloadAppScreen. The header back image and the system back key both open DrawerActivity, but
 * only the back key finishes this activity.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lantanex.session.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareApp extends Activity{
	TextView title,amnt,share_msg,tv;
	String userid="";
	Button btShareApp,btDownloadApp;
	ImageView back;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share);


		SessionManager sessionManager = new SessionManager(getApplicationContext());
		userid=sessionManager.getUID();
		
		// init must run before the listeners below are attached and before the task's
		// onPostExecute writes to amnt, or those fields are still null.
		init();
		new JSONShareAmount().execute();
		btShareApp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(ShareApp.this,ShareScreen.class);
				startActivity(intent);
				
			}
		});
		
		btDownloadApp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(ShareApp.this,DownloadAppScreen.class);
				startActivity(intent);
				
			}
		});
		
		  tv=(TextView)findViewById(R.id.subcrbheadingshare);
			Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
	        tv.setTypeface(font); 
	        back = (ImageView)findViewById(R.id.imageView1);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike onBackPressed, this leaves ShareApp on the back stack.
					Intent mIntent = new Intent(ShareApp.this,DrawerActivity.class);
					startActivity(mIntent);
				}
			});
	}
	
	public void init()
	{
		title = (TextView)findViewById(R.id.abc_share_title);
		amnt = (TextView)findViewById(R.id.abc_share_amnt);
		share_msg= (TextView)findViewById(R.id.share_instruction);
		btShareApp=(Button)findViewById(R.id.bt_share_app);
		btDownloadApp=(Button)findViewById(R.id.bt_download_app);
		
	}
	@Override
	public void onBackPressed() {
		Intent in = new Intent(this,DrawerActivity.class);
		startActivity(in);
		finish();
	}


	private class JSONShareAmount extends AsyncTask<String, String, JSONObject> {

		private ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//  Showing progress dialog before sending http request
			pDialog = new ProgressDialog(ShareApp.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			// Cancelling only hides the dialog; the request keeps running and onPostExecute still
			// fills amnt.
			pDialog.setCancelable(true);
			pDialog.show();

		}
		protected JSONObject doInBackground(String... args) {

			jparse jParser = new jparse();

			// Getting JSON from URL
			JSONObject json = jParser.makeHttpRequest("http://api.example/webservices-2016/user-profile-webservice.php?uid="+userid.toString());
			return json;

		}
		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			try {
				Log.d("result==",""+json);
				// Only JSONException is caught: a missing "results" key or an empty array leaves
				// amnt unchanged.
				JSONArray user = json.getJSONArray("results");
				Log.d("result==",""+user);
				JSONObject jsondata=user.getJSONObject(0);
				Log.d("result1111==",""+jsondata);
				// u_name and email are read but not shown; if either key is missing, getString
				// throws before the amount is set.
				String uname = jsondata.getString("u_name");
				String email= jsondata.getString("email");
				String sharebalamount= jsondata.getString("user_share_amount_till_date");
				amnt.setText(sharebalamount);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}}

}
