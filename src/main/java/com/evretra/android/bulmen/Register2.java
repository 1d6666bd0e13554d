/*
 * Runs the second registration step: the user picks a gender, a date of birth through a date
 * picker, and a country, state and city from spinners whose lists are fetched from the server in a
 * cascade. Choosing a real country starts LoadStateData, which refills the state spinner; choosing
 * a real state starts LoadCityData, which refills the city spinner. The spinner listeners store
 * the choices in shared fields, and the Next button checks them in order before building a request
 * URL and running JSONRegister2. When the response parses, its uid is passed to Register3 and this
 * activity finishes.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Register2 extends Activity {
	private UpdateData updateData=null;
	EditText dob;
	Spinner gender,country,state,city;
	ImageView back;
	String[] genders={"Select Gender","Male","Female"};
	String[] countrys={"Select Country:-","INDIA"};
	/**
	 * states and cities start as one-entry placeholder lists, and the loader tasks overwrite these
	 * fields from their background threads.
	 */
	String[] states={"Select State:-"};
	String[] cities={"Select City:-"};
	/**
	 * Set by the Next button just before JSONRegister2 starts, then read in that task's background
	 * thread, so it must be assigned before execute is called.
	 */
	String url = null;
	String user_id = "";
	private ProgressDialog pDialog;
	TextView title , heading,step;
	Button next;
	/**
	 * Sent as the step parameter of the registration request.
	 */
	String code = "2";
	String gendervalue="";
	String countryvalue="";
	/**
	 * stvalue and cityvalue hold the current spinner text and become null when a placeholder is
	 * chosen; strState and strcity hold their URL-encoded forms.
	 */
	String stvalue,cityvalue,uid="",seldob,selgender,strState,strcity,ctry;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register2);
		pDialog = new ProgressDialog(Register2.this);
		pDialog.setCancelable(false);
		 // If the caller gives no Value extra, val is null and toString throws, so this activity
		 // must be started with the user id under that key.
		 final String  val = getIntent().getStringExtra("Value");
		  uid=val.toString();
		  Log.d("result222222222==",uid+"");
		back = (ImageView)findViewById(R.id.register2);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Starts Resister without finishing this activity, so this screen stays on the
				// back stack, unlike onBackPressed.
				Intent mIntent = new Intent(Register2.this, Resister.class);
				startActivity(mIntent);
			}
		});
		
		dob=(EditText)findViewById(R.id.etdob);
		gender=(Spinner)findViewById(R.id.spgender);
		city=(Spinner)findViewById(R.id.spcity);
		country=(Spinner)findViewById(R.id.spcountry);
		state=(Spinner)findViewById(R.id.spstate);
		title     = (TextView) findViewById(R.id.subcrbheading);
		Typeface myfont = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		title.setTypeface(myfont);
		heading = (TextView)findViewById(R.id.textView1);
		Typeface myFont2 = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		heading.setTypeface(myFont2);
		
		step = (TextView)findViewById(R.id.textView6);
		Typeface myFont1 = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		step.setTypeface(myFont2);
		
		// A tap on the dob field opens the date picker, which writes the date into the field.
		dob.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				calendra();
			}
		});
		
		ArrayAdapter<String> adp1=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,countrys);
		country.setAdapter(adp1);
		country.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Position 0 is the placeholder and clears the dependent state and city values;
				// any other position loads states with the fixed code "IND", because INDIA is the
				// only real entry.
				countryvalue=arg0.getItemAtPosition(arg2).toString();
				if(countryvalue.equals("Select Country:-")){
					stvalue=null;
					cityvalue=null;
					
				}
				if(arg2!=0)
				{
					new LoadStateData("IND").execute();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
			}
		});
		ArrayAdapter<String> adp=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,genders);
        gender.setAdapter(adp);
        
        gender.setOnItemSelectedListener(new OnItemSelectedListener() 
		{
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
				{
					// The placeholder becomes null, so the Next button's gender check fails until
					// a real gender is picked.
					gendervalue=arg0.getItemAtPosition(arg2).toString();
					if(gendervalue.equals("Select Gender"))
					{
						gendervalue=null;
					}
					
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
		});
        //CITY SPINNER 
        city.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                try {
                    // Stores the raw text, which includes the placeholder; the Next button rejects
                    // that placeholder.
                    cityvalue = parent.getItemAtPosition(position).toString();
                }catch (Exception e){
                    e.getMessage();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
		
        ArrayAdapter<String> adp2=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,cities);
        city.setAdapter(adp);
		
		ArrayAdapter<String> adp23=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,states);
		state.setAdapter(adp23);
		
		//STATE SPINNER
		state.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                try {
                    // Choosing the placeholder clears both values; any other position fetches
                    // cities for the chosen state name, such as "Kerala".
                    stvalue = parent.getItemAtPosition(position).toString();
                    if (stvalue.equals("Select State:-")) {
                        stvalue = null;
                        cityvalue = null;

                    }
                    if (position != 0) {
                        new LoadCityData(stvalue).execute();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
		
		ArrayAdapter<String> adp5=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,states);
		city.setAdapter(adp5);
        // CITY SPINNER
		city.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                try {
                    cityvalue = parent.getItemAtPosition(position).toString();
                }catch (Exception e){
                    e.getMessage();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Each setAdapter or setOnItemSelectedListener call replaces the previous one on the city
        // spinner, so this cities placeholder adapter and the listener registered last are the
        // ones in effect.
        ArrayAdapter<String> adp6=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,cities);
        city.setAdapter(adp6);
       
		next=(Button)findViewById(R.id.registercountinoue);
		Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		next.setTypeface(myFont);
		next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// The checks are nested so that the first failing field, in the order gender,
				// date, country, state, city, shows its own toast and nothing is sent.
				if(gendervalue!=null && !gendervalue.equals("Select Gender") && !gendervalue.equals("Select Gender"))
				{
					if(dob.getText().toString().length()==0)
					{
						Toast.makeText(getApplicationContext(), "please enter the dob", Toast.LENGTH_SHORT).show();
					}
					else if(countryvalue!=null && countryvalue.length()!=0)
					{
						// Both the upper-case and mixed-case placeholder texts are rejected, along
						// with null.
						if(stvalue!=null && !stvalue.equals("SELECT STATE:-") && !stvalue.equals("Select State:-"))
						{
							if(cityvalue!=null && !cityvalue.equals("SELECT CITY:-") && !cityvalue.equals("Select City:-"))
								{
									try
	    							{
	    								// Encodes the state name for the query string, so "Tamil
	    								// Nadu" becomes "Tamil+Nadu".
	    								strState = URLEncoder.encode(stvalue.toString(), "utf-8");
	    							}
	    							catch (UnsupportedEncodingException e)
	    							{
	    							e.printStackTrace();
	    							}
									
									
									try
	    							{
	    								strcity = URLEncoder.encode(cityvalue.toString(), "utf-8");
	    							}
	    							catch (UnsupportedEncodingException e)
	    							{
	    							e.printStackTrace();
	    							}
									
									// Builds the query with the step, gender, dob, city1, cntry1,
									// state1 and userid parameters; the background task reads this
									// url field.
									url = "http://appserver.example/webservices-2016/register-user-step-2-webservice.php?step="+code+"&gender="+gendervalue+"&dob="+dob.getText().toString()+"&city1="+strcity+"&cntry1="+countryvalue+"&state1="+strState+"&userid="+uid;
									System.out.println(url);
	    					     	new JSONRegister2().execute();
	    					     	
									}
								
								else
								{
									Toast.makeText(getApplicationContext(), "Please Select City!", Toast.LENGTH_SHORT).show();
								}
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Please Select State!", Toast.LENGTH_SHORT).show();
						}
						
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Please Select Country!", Toast.LENGTH_SHORT).show();
					}
		}
				else
				{
					Toast.makeText(getApplicationContext(), "Please Select gender!", Toast.LENGTH_SHORT).show();
					}
			}
		});
		

	}
	
	
	
	  private int mYear,mMonth,mDay,mHour, mMinute;
	private void calendra()
	{
		 final Calendar c = Calendar.getInstance();
	        // Month is zero-based in DatePickerDialog, so the picker opens on 15 November 1980.
	        mYear = 1980;
	        mMonth = 10;
	        mDay = 15;
	        DatePickerDialog dpd = new DatePickerDialog(this,
	                new DatePickerDialog.OnDateSetListener() {

	                    @Override
	                    public void onDateSet(DatePicker view, int year,
	                            int monthOfYear, int dayOfMonth) {
	                        // Display Selected date in textbox
	                        dob.setText(dayOfMonth + "/"
	                                + (monthOfYear + 1) + "/" + year);
	                        if(dob.getText().equals("Date Of Birth")){
	    						dob.setError("Date Of Birth Must Required!");
	    					}
	                    }
	                }, mYear, mMonth, mDay);
	        dpd.show();
	}
	
	/**
	 * The isShowing guards let both loader tasks share one activity dialog without showing it
	 * twice or dismissing a hidden one.
	 */
	private void showDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}

	private void hideDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}
	
	/**
	 * Uses its own cancelable ProgressDialog, which hides the activity's pDialog field inside this
	 * class.
	 */
	private class JSONRegister2 extends AsyncTask<String, String, JSONObject> {
	private ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Register2.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}
		@Override
		protected JSONObject doInBackground(String... args)
		{
			jparse jParser = new jparse();
			// Passes the url field to jparse.makeHttpRequest and hands the returned JSONObject to
			// onPostExecute.
			return jParser.makeHttpRequest(url);
		}
		@Override
		protected void onPostExecute(JSONObject json)
			{	
			pDialog.dismiss();
					try 
					{
						Log.d("result==", json+"");
						// Expects an object whose "result" array holds an object with "uid",
						// "notification" and "message"; if any key is missing, a JSONException is
						// caught and the user stays on this screen.
						JSONArray user = json.getJSONArray("result");
						Log.d("result==", user+"");
						JSONObject jsondata = user.getJSONObject(0);
						user_id = jsondata.getString("uid");
						String not = jsondata.getString("notification");
			    		String  dis   = jsondata.getString("message");
			    		
			    		
			    		Intent mIntent = new Intent(Register2.this, Register3.class);
			 			// The uid returned by the server is passed to Register3 under the "Value1"
			 			// key, and finish removes this step from the back stack.
			 			mIntent.putExtra("Value1", user_id.toString());
			 			startActivity(mIntent);
			 			finish();
					} 
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}

	/**
	 * Fetches the cities for one state name off the UI thread and refills the city spinner with
	 * them.
	 */
	class LoadCityData extends AsyncTask<String, Integer, String[]> {
		private String statevalue;

		public LoadCityData(String statevalue){
			this.statevalue=statevalue;
			Log.e("City List:-",":"+statevalue);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.setMessage("Loading  ...");
			showDialog();
		}

		@Override
		protected String[] doInBackground(String... params) {
			try {
				updateData = new UpdateData(Register2.this);
				// Calls getList with the city endpoint, the state name, the parameter name "state"
				// and the field "Name"; on an exception, cities keeps its previous contents and is
				// returned unchanged.
				cities=updateData.getList("city-webservice.php?",statevalue,"state","Name");
			} catch (final Exception e) {
				e.printStackTrace(
				);
			}

			return cities;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			hideDialog();
			if(result != null) {
				// Index 0 is overwritten with the placeholder, so position 0 stays the "no
				// selection" entry that the listeners and the Next button test for.
				result[0]="Select City:-";
				Log.e("City List:-",":"+result.length);
				ArrayAdapter<String> adp7 = new ArrayAdapter<String>(Register2.this, android.R.layout.simple_list_item_1, result);
				city.setAdapter(adp7);

			} else {
				System.out.println("Cancel");
			}
		}
	}

	/**
	 * Fetches the states for a country code off the UI thread and refills the state spinner with
	 * them.
	 */
	class LoadStateData extends AsyncTask<String, Integer, String[]> {
		private String countrycode;

		public LoadStateData(String countrycode){
			this.countrycode=countrycode;
			Log.e("City List:-",":"+countrycode);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.setMessage("Loading  ...");
			showDialog();
		}

		@Override
		protected String[] doInBackground(String... params) {
			try {
				updateData = new UpdateData(Register2.this);
				// Calls getList with the state endpoint, the country code, the parameter name
				// "country" and the field "State"; on failure, the old states array is returned.
				states=updateData.getList("state-webservice.php?",countrycode,"country","State");
			} catch (final Exception e) {
				e.printStackTrace(
				);
			}

			return states;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			hideDialog();
			if(result != null) {
				result[0]="Select State:-";
				Log.e("State List:-",":"+result);
				// states and result are the same array here, because doInBackground returns the
				// field, so the placeholder written into result shows in this adapter.
				ArrayAdapter<String> adp7 = new ArrayAdapter<String>(Register2.this, android.R.layout.simple_list_item_1, states);
				state.setAdapter(adp7);

			} else {
				System.out.println("Cancel");
			}
		}
	}

@Override
  public void onBackPressed()
  {
	// Returns to Resister and finishes, so this step is not kept on the back stack.
	Intent in = new Intent(this,Resister.class);
    startActivity(in);
      finish();
  }

}
