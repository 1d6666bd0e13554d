/*
 * Shows the signed-in user's profile. onCreate starts a JSONuserprofile task with the session UID,
 * binds the layout views and applies the bold font. The task then fetches the profile in the
 * background, and its onPostExecute fills the text views, loads the photo with Picasso and toggles
 * the expiry panels. The upgrade status read from SessionManager decides, on creation, which
 * payout panel is shown. Both payout buttons leave for their own activities and finish this one,
 * while the back arrow and back key lead to DrawerActivity.
 */
package com.evretra.android.bulmen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanex.session.SessionManager;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

public class Profile extends ActionBarActivity {
	ImageView photo,back;
	/**
	 * expiredate11 and tv2 both bind R.id.accouct, so they are two names for the same view.
	 */
	TextView username,userid,location,userbalanse,tv1,tv2,tv3,tv4,tv5,tv6,tv7,desis,email,mobile,account,
	         bank,branch,accountno,ifsc,gender,city,state,contry,workat,study,expiredate11,tv;
	/**
	 * payout and pyoutupgd both bind button2, and payout1 and pytexit12 both bind button3, so the
	 * typefaces set later land on the same buttons that carry the click listeners.
	 */
	Button payout,payout1,pyoutupgd,pytexit12;
	private SessionManager session;
	LinearLayout payoutstatus,expiredate1,pytexit10,pytexit;@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_profile);
		SessionManager sessionManager = new SessionManager(getApplicationContext());
		// The task can start before the views below are bound because onPostExecute is delivered
		// on the main thread. It cannot run until onCreate has returned, and by then every field
		// it writes has been assigned.
		new JSONuserprofile(sessionManager.getUID()).execute();
		pytexit10=(LinearLayout)findViewById(R.id.rlBulexu1210);
		payoutstatus=(LinearLayout)findViewById(R.id.rlBulexu1163);
		session = new SessionManager(getApplicationContext());
		String status = session.getUpgradeStatus();
		Log.d("resultUSERID11233333==", status+"");
		// An upgrade status of "1" hides the payout block and shows the rlBulexu1210 block. Any
		// other value shows the payout block and leaves rlBulexu1210 at its layout visibility.
		if(status.equals("1")){
			payoutstatus.setVisibility(View.GONE);
			pytexit10.setVisibility(View.VISIBLE);
		}else{
			payoutstatus.setVisibility(View.VISIBLE);
		}

		pyoutupgd=(Button)findViewById(R.id.button2);
		pyoutupgd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent=new Intent(Profile.this, PayoutandUpgrade.class);
				startActivity(intent);
				// finish removes Profile, so leaving PayoutandUpgrade does not return here.
				finish();
			}
		});

		pytexit12=(Button)findViewById(R.id.button3);
		pytexit12.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent=new Intent(Profile.this, PayoutExit.class);
				startActivity(intent);
				finish();
			}
		});

		photo=(ImageView) findViewById(R.id.btaboutus);
		back=(ImageView) findViewById(R.id.imageView1);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent mIntent = new Intent(Profile.this, DrawerActivity.class);
				// Unlike onBackPressed, this handler does not call finish, so Profile stays
				// beneath the started activity.
				startActivity(mIntent);
			}
		});

		expiredate1=(LinearLayout)findViewById(R.id.rlBulexu12);	
		pytexit=(LinearLayout)findViewById(R.id.rlBulexupgpay);
		expiredate11=(TextView)findViewById(R.id.accouct);
		tv=(TextView)findViewById(R.id.subcrbheading);
		// The same Oswald-Bold asset is loaded into tf, tf1 and tf6, so which of them a view
		// receives does not change its look.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		tv.setTypeface(tf);

		tv1=(TextView)findViewById(R.id.balance);
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		tv1.setTypeface(tf1);

		tv2=(TextView)findViewById(R.id.accouct);
		tv2.setTypeface(tf);

		tv4=(TextView)findViewById(R.id.profileinfo);
		tv4.setTypeface(tf1);

		tv5=(TextView)findViewById(R.id.locainfo);
		tv5.setTypeface(tf);

		tv6=(TextView)findViewById(R.id.bankinfo);
		Typeface tf6 = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		tv6.setTypeface(tf6);

		payout=(Button)findViewById(R.id.button2);
		payout.setTypeface(tf);
		
		payout1=(Button)findViewById(R.id.button3);
		payout1.setTypeface(tf1);
		
		username=(TextView)findViewById(R.id.imgsidetext);
		userid=(TextView)findViewById(R.id.imgsidetext1);
		location=(TextView)findViewById(R.id.imgsidetext2);
		userbalanse=(TextView)findViewById(R.id.balanceshow);

		workat=(TextView)findViewById(R.id.lbl_NameValue);
		study=(TextView)findViewById(R.id.lbl_EmailValue);
		desis=(TextView)findViewById(R.id.lbl_MobileValue);
		email=(TextView)findViewById(R.id.lbl_AddressValue);
		mobile=(TextView)findViewById(R.id.lbl_CityValue);
		gender=(TextView)findViewById(R.id.lbl_StateValue);
		city=(TextView)findViewById(R.id.cityValue);
		state=(TextView)findViewById(R.id.stateValue);
		contry=(TextView)findViewById(R.id.countryValue);
		
		account=(TextView)findViewById(R.id.Acc_holderName);
		bank=(TextView)findViewById(R.id.Acc_holdbankname);
		branch=(TextView)findViewById(R.id.Acc_holdbrachname);
		accountno=(TextView)findViewById(R.id.Acc_noValue);
		ifsc=(TextView)findViewById(R.id.Acc_IFSCValue);
	}

	@Override
	public void onBackPressed() {

		// Back always goes to DrawerActivity and finishes Profile instead of returning to whatever
		// started it.
		Intent in = new Intent(Profile.this, DrawerActivity.class);
		startActivity(in);
		finish();
	}

	/**
	 * Fetches one user's profile for the uid given at construction. doInBackground returns
	 * whatever makeHttpRequest yields, and onPostExecute parses it and writes it into the outer
	 * activity's views.
	 */
	class JSONuserprofile extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;
		private String uid;

		public JSONuserprofile(String uid) {
			this.uid=uid;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Profile.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			// Because the dialog is not cancelable, the screen stays blocked until onPostExecute
			// dismisses it. onPostExecute does that first, so it happens even when parsing fails.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {        	
			jparse jParser = new jparse();
			JSONObject json = jParser.makeHttpRequest("http://api.example/webservices-2016/user-profile-webservice.php?uid="+ uid);
			return json;
		}

		/**
		 * *After completing background task **
		 */
		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			try {
				Log.d("result==", json + "");
				// The profile is read as the first element of a "results" array. An empty array, a
				// missing key or a null json throws here and lands in the catch.
				JSONArray user = json.getJSONArray("results");
				Log.d("result==", user + "");
				JSONObject jsondata = user.getJSONObject(0);
				Log.d("result1111==", jsondata + "");
				// Every field is read before any view is touched, because getString throws
				// JSONException on a missing key. One absent key therefore leaves all views
				// unchanged, and only the toast appears.
				String name =jsondata.getString("f_name");
				String id =jsondata.getString("u_name");
				// locatio and cit both come from the "city" key, so the header location and the
				// city row show the same value.
				String locatio =jsondata.getString("city");
				String emai =jsondata.getString("email");
				String mobil =jsondata.getString("mob");
				String contr =jsondata.getString("cntry");
				String stat =jsondata.getString("state");
				String cit =jsondata.getString("city");
				String bankname =jsondata.getString("bank_name");
				String holdernam =jsondata.getString("holder_name");
				String branch_nam =jsondata.getString("branch_name");
				String accoun =jsondata.getString("ac_no");
				String ifcc =jsondata.getString("ifsc_code");
				// The values read for "image" and "cover_image" are discarded here, but these
				// calls still throw if either key is absent.
				jsondata.getString("image");
				String gende =jsondata.getString("gender");
				jsondata.getString("cover_image");
				String worka =jsondata.getString("user_work_at");
				String stud =jsondata.getString("user_study_at");
				String designation =jsondata.getString("user_designation");
				String userbalance =jsondata.getString("user_balance");
				String userstatus =jsondata.getString("userIdExpiredStatus");
			
				Log.d("userstatus456==",userstatus+"");

				Picasso.with(getApplicationContext()).load(jsondata.getString("image")).fit().into(photo);
				// userIdExpiredStatus "1" shows the pytexit and expiredate1 blocks. Any other
				// value, including an empty one, hides both.
				if (userstatus.equals("1")) {
					pytexit.setVisibility(View.VISIBLE);
					expiredate1.setVisibility(View.VISIBLE);
				} else {
					pytexit.setVisibility(View.GONE);
					expiredate1.setVisibility(View.GONE);


				}

				email.setText(emai);
				// Most fields show "N/A" when the server sends an empty string. Email, city, state
				// and country are shown as received, even when empty.
				if (worka.equals("")) {
					workat.setText("N/A");
				} else {
					workat.setText(worka);
				}
				if (stud.equals("")) {
					study.setText("N/A");
				} else {
					study.setText(stud);
				}
				if (designation.equals("")) {
					desis.setText("N/A");
				} else {
					desis.setText(designation);
				}

				if (mobil.equals("")) {
					mobile.setText("N/A");
				} else {
					mobile.setText(mobil);
				}
				// Gender "1" shows "male", and every other value, including an empty one, shows
				// "Female".
				if (gende.equals("1")) {
					gender.setText("male");
				} else {
					gender.setText("Female");
				}

				city.setText(cit);
				state.setText(stat);

				contry.setText(contr);

				if (holdernam.equals("")) {
					account.setText("N/A");
				} else {
					account.setText(holdernam);
				}
				if (bankname.equals("")) {
					bank.setText("N/A");
				} else {
					bank.setText(bankname);
				}
				if (branch_nam.equals("")) {
					branch.setText("N/A");
				} else {
					branch.setText(branch_nam);
				}
				if (accoun.equals("")) {
					accountno.setText("N/A");
				} else {
					accountno.setText(accoun);
				}
				if (ifcc.equals("")) {
					ifsc.setText("N/A");
				} else {
					ifsc.setText(ifcc);
				}

				if (userbalance.equals("")) {
					userbalanse.setText("N/A");
				} else {
					userbalanse.setText(userbalance );
				}
				if (name.equals("")) {
					username.setText("N/A");
				} else {
					username.setText(name);
				}
				if (locatio.equals("")) {
					location.setText("N/A");
				} else {
					location.setText(locatio);
				}
				if (id.equals("")) {
					userid.setText("N/A");
				} else {
					userid.setText(id);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Profile could not be loaded", Toast.LENGTH_SHORT).show();
			}
		}

	}

}
