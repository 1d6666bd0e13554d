/*
 * Shows one franchise's profile. onCreate starts JSONfranchisedetail, which reads the franchise id
 * from SessionManager on a worker thread and fetches the profile from the franchise web service.
 * Back on the main thread, it fills the name, phone, email and address views from the "results"
 * array, and an empty address or email hides its pair of views. Both the back image and the back
 * key lead to DrawerActivity.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lantanex.session.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FranchiseDetail extends Activity {
	TextView tv, tv1;
	ImageView back;
	TextView email1,addres,phone,post,address45,person,email2;
	String adraess1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_franchise_detail);
		
		// Starting the task before the views below are looked up does not matter here.
		// onPostExecute runs on the main thread, so it cannot run until onCreate has returned and
		// every field it touches is set.
		new JSONfranchisedetail().execute();
		tv = (TextView) findViewById(R.id.subcrbheading);
		Typeface face1 = Typeface.createFromAsset(getAssets(),
				"fonts/Oswald-Bold.ttf");
		tv.setTypeface(face1);

		tv1 = (TextView) findViewById(R.id.cp10planhead);
		tv1.setTypeface(face1);
		
		back = (ImageView) findViewById(R.id.imageViewfranchisee1);
		// Opens DrawerActivity but, unlike onBackPressed, does not finish this activity, so it
		// stays on the stack.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(FranchiseDetail.this,
						DrawerActivity.class);
				startActivity(mIntent);
			}
		});
		person=(TextView)findViewById(R.id.nametitlefra);
		address45=(TextView)findViewById(R.id.Branchname);
		email1=(TextView)findViewById(R.id.accountno);
		email2=(TextView)findViewById(R.id.fraaereapincode);
		phone=(TextView)findViewById(R.id.contactnofra);
		addres=(TextView)findViewById(R.id.frapramantaddres);
		
	}

	
	/**
	 * Replaces the default back behaviour: it opens DrawerActivity and then finishes this screen
	 * so it is not returned to.
	 */
	public void onBackPressed() {
		Intent in = new Intent(this, DrawerActivity.class);
		startActivity(in);
		finish();
	}
	
	private class JSONfranchisedetail extends AsyncTask<String, String, JSONObject> {

		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(FranchiseDetail.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			jparse jParser = new jparse();
			SessionManager sessionManager=new SessionManager(getApplicationContext());
			String fid=sessionManager.getF_id();
			Log.d("resultfid@@@@@@@@@@@@@==", fid+"");
			JSONObject json = jParser
					.makeHttpRequest("http://api.example/webservices-2016/user-profile-franchise-webservice.php?f_id="+fid);
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			try {
				Log.d("result==", json + "");
				JSONArray user = json.getJSONArray("results");
				Log.d("result==", user + "");
				// Each entry writes to the same views, so when there are several results the last
				// one is what stays on screen.
				for (int i = 0; i < user.length(); i++) {
					JSONObject jsondata = user.getJSONObject(i);
					Log.d("result1111==", jsondata + "");
					String firstName = jsondata.getString("f_name");
					String lastName = jsondata.getString("l_name");
					String mobile = jsondata.getString("mob");
					String country1 = jsondata.getString("cntry");
					String state = jsondata.getString("state");
					String email = jsondata.getString("email");
					String address = jsondata.getString("address");
					
					// An empty address hides both addres and address45, so neither view of the
					// pair is left showing. The email pair below follows the same rule.
					if (address.equals("")) {
						addres.setVisibility(View.GONE);
						address45.setVisibility(View.GONE);
					} else {
						addres.setText(address);
					}
					if (email.equals("")) {
						email1.setVisibility(View.GONE);
						email2.setVisibility(View.GONE);
					} else {
						email2.setText(email);
					}
					// The names are joined with no separator, so "Ann" and "Lee" show as "AnnLee".
					tv1.setText(firstName+lastName);
					person.setText(firstName);
					phone.setText(mobile);
				}
				// This is read after the loop, so a missing "message" key throws only once the
				// views are filled. The catch just prints the stack trace.
				String msg = json.getString("message");
				Log.d("result==", msg + "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
