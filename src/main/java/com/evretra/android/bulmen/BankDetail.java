/*
 * Lets a signed-in user see and update their bank account details through a chain of HTTP JSON
 * lookups. On create, one task fills the bank spinner and another loads the user's profile to
 * prefill the text fields. Picking a bank, state, district, city and branch each stores the
 * URL-encoded choice in a field and starts the task for the next level, ending with a lookup that
 * stores an IFSC code in ifsccode10. The update button checks each stored choice and text field,
 * then builds a GET URL from them and sends it with JSONbank, which shows the server's message.
 * All tasks read and write the activity's fields, so the URL holds whatever the latest selections
 * and finished lookups left there.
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
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankDetail extends Activity{
	/**
	 * The three string lists are filled by DownloadJSONplan as parallel lists with one placeholder
	 * row each, but only stateworldlist is bound to the bank spinner; stateworld is created and
	 * never filled here.
	 */
	ArrayList<WorldPopulation> stateworld;
	ArrayList<String> stateworldlist;
	ArrayList<String> stateworldlistids;
	ArrayList<String> stateworldlistprice;
	/**
	 * Each download task reassigns these two fields as it parses, first to the whole response and
	 * then to each row in the loop, so a task's own result is gone from them once another task
	 * runs.
	 */
	JSONObject jsonobject;
	JSONArray jsonarray;
	EditText accountno;
	EditText holder;
	EditText bank;
	EditText ifsc;
	EditText branch;
	/**
	 * Stays empty until the update button reads the UID from SessionManager, so anything that
	 * reads it earlier sees "".
	 */
	String userid="";
	/**
	 * URL-encoded copies of the text fields, built only when validation passes.
	 */
	String accountno1,holder1,bank1,ifsc1,branch1;
	Button update;
	TextView tv,tv1;
	/**
	 * Each level of the cascade re-creates these lists before downloading, so a later level
	 * replaces what an earlier one built.
	 */
	ArrayList<WorldPopulation> franchiseworld;
	ArrayList<String> franchiseworldlist;
	ArrayList<String> franchiseworldlistids;
	ArrayList<String> branchlist;
	ArrayList<String> citylist;

	/**
	 * Each holds the URL-encoded spinner choice for its level, so it can be put into a query
	 * string as is; an empty string means nothing has been chosen yet.
	 */
	String stateName="";
	String accountType="";
	String district="";
	/**
	 * Written on a background thread by DownloadJSONdiifsccode and read by the update button,
	 * which sends it as ifsc_code.
	 */
	String ifsccode10="";
	String city="";
	String branchname="";
	String bankName="";

	/**
	 * Built by the update button and read by JSONbank's doInBackground, so it must be set before
	 * that task runs.
	 */
	String url = null;
	String url2=null;
	Spinner pakage;
	/**
	 * Position 0 is a placeholder; once encoded it becomes "Account+Type", which the update check
	 * rejects.
	 */
	String [] pakagedata={"Account Type","Saving Account","Current Account"};
	ImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bank_detail);
		// Both tasks start at once and neither waits for the other: one fills the bank spinner,
		// the other prefills the text fields from the profile.
		new DownloadJSONplan().execute();
		new JSONRbankdetail().execute();

		pakage=(Spinner)findViewById(R.id.account);
		ArrayAdapter<String> adp = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,pakagedata);
		pakage.setAdapter(adp);
		pakage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				try {
					// URLEncoder turns spaces into '+', so "Saving Account" is stored as
					// "Saving+Account" and can go straight into the URL.
					accountType=(URLEncoder.encode(parent.getItemAtPosition(position).toString(), "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{ }
		});

		back = (ImageView) findViewById(R.id.imageView1workhistry);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Both this button and the back key go to DrawerActivity, but only onBackPressed
				// also finishes this activity.
				Intent mIntent = new Intent(BankDetail.this, DrawerActivity.class);
			startActivity(mIntent);
			
			}
			});
		tv= (TextView)findViewById(R.id.subcrbheading);
		// Loads the font from the app's assets on each create; only the heading uses it.
		Typeface face= Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		tv.setTypeface(face);

		tv1= (TextView)findViewById(R.id.bankinfo);
	
		// This field is sent as u_pan_no and filled from the profile's u_pan_no, while the bank
		// name comes from the bank spinner.
		bank=(EditText)findViewById(R.id.pancardno);
		holder=(EditText)findViewById(R.id.etEditLastName);
		branch=(EditText)findViewById(R.id.etemail);
		accountno=(EditText)findViewById(R.id.etmobile);
		ifsc=(EditText)findViewById(R.id.eteditaddress);
		update=(Button)findViewById(R.id.updatebtn);
		update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choices are checked in their encoded form, so the placeholders are matched with
				// '+' in place of spaces. For example, if the account spinner still shows "Account
				// Type", accountType is "Account+Type", this branch shows a toast and nothing is
				// sent; the later checks run only once every earlier one passes.
				if(accountType.equals("Account+Type") || accountType.toString().length()==0 ){
					Log.d("result9999999999999999999999==",accountType+"");
					Toast.makeText(getApplicationContext(), "Please Select Aaccount Type!", Toast.LENGTH_SHORT).show();
					
				}
				else if(bankName.equals("Bank+Name")|| bankName.toString().length()==0 ){
					Toast.makeText(getApplicationContext(), "Please Select Bank Name!", Toast.LENGTH_SHORT).show();
				}
				else if(stateName.equals("State+Name") || stateName.toString().length()==0 ){
					Toast.makeText(getApplicationContext(), "Please Select State Name!", Toast.LENGTH_SHORT).show();
					
				}
				else if(district.equals("District+Name") || district.toString().length()==0 ){
					Toast.makeText(getApplicationContext(), "Please Select District Name!", Toast.LENGTH_SHORT).show();
					
				}
				else if(city.equals("City+Name") || city.toString().length()==0 ){
					Toast.makeText(getApplicationContext(), "Please Select City Name!", Toast.LENGTH_SHORT).show();
					
				}
				else if(branchname.equals("Branch+Name") || branchname.toString().length()==0 ){
					Toast.makeText(getApplicationContext(), "Please Select Branch Name!", Toast.LENGTH_SHORT).show();
				}

				else if(holder .getText().toString().length()==0 ){
					Toast.makeText(getApplicationContext(), "please enter the Holder name",
							Toast.LENGTH_SHORT).show();
				}
				else if(branch .getText().toString().length()==0 ){
					Toast.makeText(getApplicationContext(), "please enter Branch name",
							Toast.LENGTH_SHORT).show();
				}
				else if(accountno.getText().toString().length()==0  ){
					Toast.makeText(getApplicationContext(), "please enter the Account no",
							Toast.LENGTH_SHORT).show();
				}
				else if(ifsc .getText().toString() == null  || ifsc .getText().toString().length()==0 ){
					Toast.makeText(getApplicationContext(), "Please Select ifsc code!", Toast.LENGTH_SHORT).show();
				}

				else{
					try {
						accountno1=(URLEncoder.encode(accountno .getText().toString(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					try {
						branch1=(URLEncoder.encode(branch .getText().toString(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					try {
						holder1=(URLEncoder.encode(holder .getText().toString(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					try {
						bank1=(URLEncoder.encode(bank .getText().toString(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					try {
						// ifsc1 is encoded from ifsccode10, which is already encoded, but the URL
						// below uses ifsccode10 directly.
						ifsc1=(URLEncoder.encode(ifsccode10 .toString(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// The user id is read from the session at click time, so it reflects whoever
					// is signed in when the update is sent.
					SessionManager session = new SessionManager(getApplicationContext());
					userid =session.getUID();

					// Spinner values are already encoded when stored, and the text fields were
					// encoded just above, so no value is encoded again here; the holder, account
					// number and PAN come from the text fields, the rest from the spinners.
					url = "http://service.example/webservices-2016/user-update-bank-detail-webservice-new.php?uid="+userid.toString()+"&bank_name="+bankName.toString()+"&holder_name="+ holder1.toString()+"&branch_name="+branchname.toString()+"&ac_no="+accountno1.toString()+"&ifsc_code="+ifsccode10.toString()+"&bank_state="+stateName.toString()+"&bank_district="+district.toString()+"&bank_city="+city.toString()+"&account_type="+accountType.toString()+"&u_pan_no="+bank1.toString();
					// Prints only the part before '?', keeping the query values out of the output.
					System.out.println(url.substring(0, url.indexOf("?")));
					new JSONbank().execute();
				}
			}
		});


	}
	@Override
	public void onBackPressed() {
	
		 // Starts DrawerActivity and then calls finish, so going back from the drawer does not
		 // return to this screen.
		 Intent in = new Intent(this, DrawerActivity.class);
		 startActivity(in);
		 finish();
		
	}
	/**
	 * Sends the update URL built by the click handler and shows the "message" string from the
	 * reply as a toast.
	 */
	private	class JSONbank extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(BankDetail.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}
		@Override
		protected JSONObject doInBackground(String... args)
		{
			jparse jParser = new jparse();
			// Uses the url field as it stands when the task runs on its worker thread.
			JSONObject json = jParser.makeHttpRequest(url);
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json)
		{
			pDialog.dismiss();
			// If no JSON came back, the dialog is gone and the user gets no toast.
			if (json == null) {
				return;
			}
			try {
				Log.d("result==",json+"");
				// getString throws when "message" is missing, which the catch below only logs, so
				// no toast is shown.
				String message=json.getString("message");

				Toast.makeText(getApplicationContext(), message.toString(), 1000).show(); 
				Log.d("result message==",message+"");
			}
			catch (JSONException e){

				e.printStackTrace();
			}
		}}

	/**
	 * Loads the signed-in user's profile and copies the bank-related values into the text fields.
	 */
	private	class JSONRbankdetail extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(BankDetail.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}
		@Override
		protected JSONObject doInBackground(String... args)
		{
			// url2 is built from userid, which is still "" at this point, and is only printed; the
			// request below uses the UID read from the session.
			url2="http://service.example/webservices-2016/user-profile-webservice.php?uid="+userid.toString();
			System.out.println(url2);
			jparse jParser = new jparse();
			SessionManager session = new SessionManager(getApplicationContext());
			final String useri1=session.getUID();
			JSONObject json = jParser.makeHttpRequest("http://service.example/webservices-2016/user-profile-webservice.php?uid="+useri1.toString());
			Log.d("result==",json==null?"null":json.optString("message"));
			return json;
		}
		@Override
		protected void onPostExecute(JSONObject json)
		{
			pDialog.dismiss();
			if (json == null) {
				return;
			}
			try {
				Log.d("result==",json.optString("message"));
				JSONArray user = json.getJSONArray("results");
				Log.d("result==",user.length()+"");
				// Only the first entry of "results" is read; an empty array throws here and the
				// fields stay blank.
				JSONObject jsondata=user.getJSONObject(0);
				Log.d("result1111==",jsondata.length()+"");
				// Each getString throws when its key is missing, so one absent key stops the
				// method before any field is filled; only five of these values reach the screen.
				String uname =jsondata.getString("f_name");
				String lname =jsondata.getString("u_name");
				String address =jsondata.getString("city");
				String email =jsondata.getString("email");
				String mobileno1 =jsondata.getString("mob");
				String cntry =jsondata.getString("cntry");
				String state =jsondata.getString("state");
				String city =jsondata.getString("city");
				final String bankna =jsondata.getString("bank_name");
				final String holdernam =jsondata.getString("holder_name");
				final String branch_nam =jsondata.getString("branch_name");
				final String accoun =jsondata.getString("ac_no");
				final String ifcc=jsondata.getString("ifsc_code");
				String image =jsondata.getString("image");
				String gend =jsondata.getString("gender");
				final String pan =jsondata.getString("u_pan_no");
				String cover_image =jsondata.getString("cover_image");
				String user_work_at =jsondata.getString("user_work_at");
				String user_study_at =jsondata.getString("user_study_at");
				String user_desig =jsondata.getString("user_designation");
				String user_balanc =jsondata.getString("user_balance");

				// These writes run in onPostExecute on the UI thread, which is why they are safe
				// to make on the views.
				accountno.setText(accoun);
				holder.setText(holdernam);
				bank.setText(pan);
				ifsc.setText(ifcc);
				branch.setText(branch_nam);

			}
			catch (JSONException e){

				e.printStackTrace();
			}
		}}


	/**
	 * Downloads the bank list and binds it to the bank spinner, with "Bank Name" first as the
	 * placeholder.
	 */
	private class DownloadJSONplan extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			stateworld = new ArrayList<WorldPopulation>();
			stateworldlist = new ArrayList<String>();
			stateworldlistids= new ArrayList<String>();
			stateworldlistprice= new ArrayList<String>();
			// A null response makes getJSONArray throw a NullPointerException below, which the
			// catch logs, leaving the lists with no rows at all.
			jsonobject = JSONfunctions
					.getJSONfromURL("http://service.example/webservices-2016/user-bank-list-data-webservice.php?mode=banklist");
			try {
				jsonarray = jsonobject.getJSONArray("results");
				// The placeholder goes in before the loop so it always sits at position 0, ahead
				// of the server's rows.
				stateworldlist.add("Bank Name");
				stateworldlistids.add("0");
				stateworldlistprice.add("0");
				for (int i = 0; i < jsonarray.length(); i++) {
					jsonobject = jsonarray.getJSONObject(i);
					stateworldlist.add(jsonobject.optString("bank_name"));
				}
			} catch (Exception e) {
				// Catches every exception, so a bad or missing response leaves the spinner with
				// whatever the lists held when parsing stopped.
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			Spinner my_spinner_plan = (Spinner) findViewById(R.id.bank);
			my_spinner_plan.setAdapter(new ArrayAdapter<String>(BankDetail.this,
					android.R.layout.simple_spinner_dropdown_item, stateworldlist));
			my_spinner_plan
			.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {

					try {
						// The bank name is encoded once here and reused unchanged in every later
						// lookup URL and in the update URL.
						bankName=(URLEncoder.encode(parent.getItemAtPosition(position).toString(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					Log.d("result222222222==",bankName+"");
					// Each bank selection starts a new state lookup; Android usually also reports
					// the first position when the adapter is set, so the placeholder can start a
					// lookup too.
					new DownloadJSONFranchise().execute();
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
	}

	/**
	 * Second level: fetches the states for the chosen bank and binds them to the state spinner.
	 */
	private class DownloadJSONFranchise extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			franchiseworld = new ArrayList<WorldPopulation>();
			franchiseworldlist = new ArrayList<String>();
			franchiseworldlistids= new ArrayList<String>();
			Log.d("result==","http://service.example/webservices-2016/user-bank-list-data-webservice.php?mode=statelist&bank_name="+bankName.toString());
			jsonobject = JSONfunctions
					.getJSONfromURL("http://service.example/webservices-2016/user-bank-list-data-webservice.php?mode=statelist&bank_name="+bankName.toString());
			try { 
				jsonarray = jsonobject.getJSONArray("results");
				// "State Name" encodes to "State+Name", the value the update check rejects.
				franchiseworldlist.add("State Name");
				franchiseworldlistids.add("0");
				for (int i = 0; i < jsonarray.length(); i++) {
					jsonobject = jsonarray.getJSONObject(i);
					franchiseworldlist.add(jsonobject.optString("bank_state"));

				}
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			Spinner my_spinner_franchise = (Spinner) findViewById(R.id.state);
			my_spinner_franchise.setAdapter(new ArrayAdapter<String>(BankDetail.this,
					android.R.layout.simple_spinner_dropdown_item, franchiseworldlist));
			my_spinner_franchise
			.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {

					try {
						stateName=(URLEncoder.encode(parent.getItemAtPosition(position).toString(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					Log.d("result222222222==",stateName+"");
					// A state choice starts the district lookup, which uses both the bank name and
					// this state.
					new DownloadJSONdistrict().execute();
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
	}
	/**
	 * Third level: fetches districts for the chosen bank and state.
	 */
	private class DownloadJSONdistrict extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			franchiseworld = new ArrayList<WorldPopulation>();
			franchiseworldlist = new ArrayList<String>();
			franchiseworldlistids= new ArrayList<String>();
			Log.d("result==","http://service.example/webservices-2016/user-bank-list-data-webservice.php?mode=districtlist&bank_name="+bankName.toString()+"&bank_state="+stateName.toString());
			jsonobject = JSONfunctions
					.getJSONfromURL("http://service.example/webservices-2016/user-bank-list-data-webservice.php?mode=districtlist&bank_name="+bankName.toString()+"&bank_state="+stateName.toString());
			try { 
				jsonarray = jsonobject.getJSONArray("results");
				// Unlike the other levels, the district rows are kept in franchiseworldlistids,
				// and that list is what the spinner below shows.
				franchiseworldlistids.add("District Name");
				for (int i = 0; i < jsonarray.length(); i++) {
					jsonobject = jsonarray.getJSONObject(i);
					franchiseworldlistids.add(jsonobject.optString("bank_district"));

				}
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			Spinner my_spinner_franchise = (Spinner) findViewById(R.id.district);
			my_spinner_franchise.setAdapter(new ArrayAdapter<String>(BankDetail.this,
					android.R.layout.simple_spinner_dropdown_item, franchiseworldlistids));
			my_spinner_franchise
			.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {

					try {
						district=(URLEncoder.encode(parent.getItemAtPosition(position).toString(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					Log.d("result district==",district+"");
					// A district choice starts the city lookup, which sends the bank and district
					// but not the state.
					new DownloadJSONdicity().execute();
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
	}

	/**
	 * Fourth level: fetches cities for the chosen bank and district into citylist.
	 */
	private class DownloadJSONdicity extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			franchiseworld = new ArrayList<WorldPopulation>();
			franchiseworldlist = new ArrayList<String>();
			citylist= new ArrayList<String>();
			
			Log.d("result==","http://service.example/webservices-2016/user-bank-list-data-webservice.php?mode=districtlist&bank_name="+bankName.toString()+"&bank_state="+stateName.toString());
			jsonobject = JSONfunctions
					.getJSONfromURL("http://service.example/webservices-2016/user-bank-list-data-webservice.php?mode=citylist&bank_name="+bankName.toString()+"&bank_district="+district.toString());
			try { 
				jsonarray = jsonobject.getJSONArray("results");
				citylist.add("City Name");
				
				for (int i = 0; i < jsonarray.length(); i++) {
					jsonobject = jsonarray.getJSONObject(i);
					citylist.add(jsonobject.optString("bank_city"));

				}
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
				
			}
			return null;
			
		}

		@Override
		protected void onPostExecute(Void args) {
			Spinner my_spinner_franchise = (Spinner) findViewById(R.id.city);
			my_spinner_franchise.setAdapter(new ArrayAdapter<String>(BankDetail.this,
					android.R.layout.simple_spinner_dropdown_item, citylist));
			my_spinner_franchise
			.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {

					try {
						city=(URLEncoder.encode(parent.getItemAtPosition(position).toString(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					Log.d("result city==",city+"");
					// A city choice starts the branch lookup, keyed on bank and city.
					new DownloadJSONdibranch().execute();
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
	}

	/**
	 * Fifth level: fetches the branches for the chosen bank and city into branchlist.
	 */
	private class DownloadJSONdibranch extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			franchiseworld = new ArrayList<WorldPopulation>();
			franchiseworldlist = new ArrayList<String>();
			branchlist= new ArrayList<String>();
			Log.d("result==","http://service.example/webservices-2016/user-bank-list-data-webservice.php?mode=districtlist&bank_name="+bankName.toString()+"&bank_state="+stateName.toString());
			jsonobject = JSONfunctions
					.getJSONfromURL("http://service.example/webservices-2016/user-bank-list-data-webservice.php?mode=branchlist&bank_name="+bankName.toString()+"&bank_city="+city.toString());
			try { 
				jsonarray = jsonobject.getJSONArray("results");
				branchlist.add("Branch Name");
				
				for (int i = 0; i < jsonarray.length(); i++) {
					jsonobject = jsonarray.getJSONObject(i);
					branchlist.add(jsonobject.optString("bank_branch"));
				}
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();			}
			return null;
			
		}

		@Override
		protected void onPostExecute(Void args) {
			Spinner my_spinner_franchise = (Spinner) findViewById(R.id.branch);
			my_spinner_franchise.setAdapter(new ArrayAdapter<String>(BankDetail.this,
					android.R.layout.simple_spinner_dropdown_item, branchlist));
			my_spinner_franchise
			.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					
					try {
						branchname=(URLEncoder.encode(parent.getItemAtPosition(position).toString(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					Log.d("result branchname==",branchname+"");
					// Picking a branch starts the IFSC lookup for that bank and branch.
					new DownloadJSONdiifsccode().execute();
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
	}
	/**
	 * Last level: asks for the IFSC code of the chosen bank and branch and stores it in
	 * ifsccode10; it binds no spinner.
	 */
	private class DownloadJSONdiifsccode extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			franchiseworld = new ArrayList<WorldPopulation>();
			franchiseworldlist = new ArrayList<String>();
			branchlist= new ArrayList<String>();
			Log.d("result==","http://service.example/webservices-2016/user-bank-list-data-webservice.php?mode=ifsccode&bank_name="+bankName.toString()+"&bank_state="+branchname.toString());
			jsonobject = JSONfunctions
					.getJSONfromURL("http://service.example/webservices-2016/user-bank-list-data-webservice.php?mode=ifsccode&bank_name="+bankName.toString()+"&bank_branch="+branchname.toString());
			try { 
				jsonarray = jsonobject.getJSONArray("results");
				// branchlist is re-created above and given a placeholder here, but the branch
				// spinner keeps the list it was bound to earlier.
				branchlist.add("Branch Name");
				
				// the last ifsc code in the result is the one kept
				for (int i = 0; i < jsonarray.length(); i++) {
					jsonobject = jsonarray.getJSONObject(i);
						try {
							// The code is encoded before it is stored, because the update URL
							// inserts ifsccode10 without encoding it again.
							ifsccode10=(URLEncoder.encode(jsonobject.optString("bank_ifsc"), "utf-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					Log.d("result ifsccode10==",ifsccode10+"");
				}
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();			}
			return null;
			
		}

		/**
		 * Nothing is shown when the lookup ends: the result stays in ifsccode10, and the IFSC text
		 * field keeps its profile value.
		 */
		@Override
		protected void onPostExecute(Void args) {
			
		}
}}
