/*
 * Shows the signed-in user's plan on one screen, filled by two web requests. onCreate reads the
 * plan value from SessionManager and starts JSONuserprofile, which fills the activation and expiry
 * dates for the session UID. It also starts JSONplandetail, which fills the name, price, validity,
 * work, per-day payout, image and plan-type label. Both tasks write into view fields that onCreate
 * assigns after starting them. Leaving by the arrow or by the back key leads to DrawerActivity.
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

public class Plan_Detail extends Activity{
	TextView tv,tv1,pname,pprice,validity,work,perday,activation,expire;
	ImageView back;
	/**
	 * Set in onCreate before the plan task starts, then appended to the plan request URL as its
	 * plan parameter.
	 */
	String plan="";
	ImageView images;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_plan__detail);
		SessionManager session = new SessionManager(getApplicationContext());
		plan = session.getPlan();
		Log.d("result!!!!!!!!!!!!!!!!==", plan+"");
		// The tasks can start before findViewById because onPostExecute is posted to the main
		// thread and cannot run until onCreate returns, when every view field is assigned. Each
		// task shows its own non-cancelable dialog.
		new JSONuserprofile().execute();
		new JSONplandetail().execute();

		tv=(TextView)findViewById(R.id.subcrbheading);
		Typeface face1 = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		tv.setTypeface(face1);
		tv1=(TextView)findViewById(R.id.planname);
		tv1.setTypeface(face1);
		pname=(TextView)findViewById(R.id.pln_NameValue);
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		pname.setTypeface(face);
		pprice=(TextView)findViewById(R.id.pln_priceValue);
		validity=(TextView)findViewById(R.id.plan_validityValue);
		work=(TextView)findViewById(R.id.pln_workValue);
		perday=(TextView)findViewById(R.id.pln_earningValue);
		activation=(TextView)findViewById(R.id.pln_actvdateValue);
		expire=(TextView)findViewById(R.id.pln_expdateValue);
		images=(ImageView)findViewById(R.id.imagefranchise);
		back=(ImageView)findViewById(R.id.imageView1);

		// The arrow starts DrawerActivity without finish(), so this screen stays beneath it,
		// unlike onBackPressed below.
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent mIntent = new Intent(Plan_Detail.this,DrawerActivity.class);
				startActivity(mIntent);
			}
		});


	}

	public void onBackPressed() {
		Intent in=new Intent(Plan_Detail.this, DrawerActivity.class);
		startActivity(in);
		finish();
	}
	/**
	 * Loads the profile for the session UID and uses only the first entry of its results array.
	 */
	private class JSONuserprofile extends AsyncTask<String, String, JSONObject> {

		private ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Plan_Detail.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected JSONObject doInBackground(String... args) {

			jparse jParser = new jparse();
			SessionManager session = new SessionManager(getApplicationContext());
			String useri1 = session.getUID(); 
			// Getting JSON from URL
			JSONObject json = jParser
					.makeHttpRequest("http://api.example/webservices-2016/user-profile-webservice.php?uid="+useri1.toString());
			return json;

		} 

		@Override
		protected void onPostExecute(JSONObject json) {
			// dismiss the dialog
			pDialog.dismiss();
			try {
				Log.d("result==", json + ""); 
				// Expects a results array whose first element holds user_activated_date and
				// user_expire_date. A missing key or an empty array throws JSONException, which is
				// printed and leaves both date views unset.
				JSONArray user = json.getJSONArray("results");
				Log.d("result==", user + ""); 
				JSONObject jsondata= user.getJSONObject(0);
				Log.d("result1111==", jsondata + ""); 
				String expireDate = jsondata.getString("user_expire_date");
				String activatedDate = jsondata.getString("user_activated_date");
				activation.setText(activatedDate);
				expire.setText(expireDate);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	private class JSONplandetail extends AsyncTask<String, String, JSONObject> {

		private ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Plan_Detail.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			jparse jParser = new jparse();
			JSONObject json = jParser.makeHttpRequest("http://api.example/webservices-2016/user-profile-plan-webservice.php?plan="+plan.toString());
			return json;

		}

		@Override
		protected void onPostExecute(JSONObject json) {
			// dismiss the dialog
			pDialog.dismiss();
			String msg;
			try {
				Log.d("result(((((((((((==", json + ""); 
				JSONArray user = json.getJSONArray("results");
				Log.d("result@@@@@@@@@@@@@@@@@@==", user + ""); 
				// Every element writes the same views, so with several plans the last one's values
				// remain; an empty array leaves them all untouched.
				for (int i = 0; i < user.length(); i++) {

					JSONObject jsondata= user.getJSONObject(i);
					Log.d("result**********==", jsondata + ""); 
					String nam = jsondata.getString("name");
					String prise = jsondata.getString("price");
					String plantype = jsondata.getString("plan_type");
					String perda = jsondata.getString("total_per_day_payout");
					String valdity = jsondata.getString("validity");
					String wor = jsondata.getString("quantity");

					// Exact name match picks the drawable, e.g. "CP-20" gives cp20_plan; any other
					// name leaves the image unchanged.
					if (nam.equals("SP-10"))
					{
						images.setImageResource(R.drawable.sp10_plan);
					}
					else if(nam.equals("SP-5"))
					{
						images.setImageResource(R.drawable.sp5_plan);
					}
					else if(nam.equals("SP-20"))
					{
						images.setImageResource(R.drawable.sp20_plan);
					}
					else if(nam.equals("CP-10"))
					{
						images.setImageResource(R.drawable.cp10_plan);
					}
					else if(nam.equals("CP-20"))
					{
						images.setImageResource(R.drawable.cp20_plan);
					}
					else if(nam.equals("CP-5"))
					{
						images.setImageResource(R.drawable.cp5_plan);
					}
					else if(nam.equals("SMP-5"))
					{
						images.setImageResource(R.drawable.smp5_plan);
					}
					else if(nam.equals("SMP-30"))
					{
						images.setImageResource(R.drawable.smp30_plans);
					}
					else if(nam.equals("FP-30"))
					{
						images.setImageResource(R.drawable.fp30_plan);
					}

					// plan_type is compared as a string, e.g. "2" sets "(SURVEY PLANS)"; a value
					// outside "1" to "4" hides the label, and setText does not make it visible
					// again.
					if(plantype.equals("1"))
					{
						tv1.setText("(CLICK PLANS)");
					}
				else if(plantype.equals("2"))
					{
						tv1.setText("(SURVEY PLANS)");
					}
					else if(plantype.equals("3"))
					{
						tv1.setText("(SOCIAL MEDIA PLANS)");
					}
					else if(plantype.equals("4"))
					{
						tv1.setText("(FACEBOOK PLAN)");
					}
					else
					{
						tv1.setVisibility(View.GONE);

					}

					pname.setText(nam);
					pprice.setText(prise);
					validity.setText(valdity);
					work.setText(wor);
					perday.setText(perda);

				}
				
				
				// message is read after the loop, so if it is absent the exception skips only this
				// log.
				msg = json.getString("message");
				Log.d("result==", msg + "");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
