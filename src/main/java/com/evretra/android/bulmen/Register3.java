/*
 * Third registration step: two background tasks fetch franchise and plan lists from web services
 * and fill two spinners, each starting with a placeholder row whose id is "0". Choosing an item
 * stores the franchise id in mStr4, the plan id in mStr3 and the plan price in mStr7. The finish
 * button rejects empty or "0" selections, builds the step-3 URL in url2 and starts JSONRegister3,
 * which sends it off the main thread and, on an "ok" message, passes the user id, franchise id and
 * price to Otp_Page. Back navigation returns to Register2 with the user id from the "Value1"
 * extra.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Register3 extends Activity{
	ArrayList<WorldPopulation> franchiseworld;
    /**
     * Parallel lists: index i of the display names matches index i of the ids, including the
     * placeholder at index 0.
     */
    ArrayList<String> franchiseworldlist,franchiseworldlistids;
    ArrayList<WorldPopulation> stateworld;
    /**
     * Parallel lists for plans: display name, plan id and price share the same index.
     */
    ArrayList<String> stateworldlist, stateworldlistids,stateworldlistprice;
    JSONObject jsonobject;
    JSONArray jsonarray;
    String uid="";
    /**
     * mStr4 holds the selected franchise id, mStr3 the plan id and mStr7 the plan price; all are
     * empty until a spinner selection fires. code1 is sent as the step parameter of the
     * registration URL.
     */
    String mStr4="",mStr3="",mStr7="",user_id1="",url2=null,code1="3";
    TextView title,heading,step;
    Button finish;
    EditText refid;
    ImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.activity_register3);
		 
		 title=(TextView)findViewById(R.id.subcrbheading);
		 Typeface fa = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		 title.setTypeface(fa);
		 heading=(TextView)findViewById(R.id.textView1);
		 Typeface fb = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		 heading.setTypeface(fb);
		 step=(TextView)findViewById(R.id.textView6);
		 Typeface fc = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		 step.setTypeface(fb);
		 
		 // Both downloads run asynchronously, and the spinners are only filled in onPostExecute.
		 // Until then the selection fields stay empty, so the finish check blocks submission.
		 new DownloadJSONFranchise().execute();
		 new DownloadJSONplan().execute();
		 
		 refid = (EditText) findViewById(R.id.etrefid);
		 
		 back=(ImageView)findViewById(R.id.imageView1);
	
		 Intent intent = getIntent();
		 String val = intent.getStringExtra("Value1");
		 // The user id arrives from the previous screen under the "Value1" extra and is sent back
		 // to Register2 under "Value".
		 uid = val.toString();
		 
		 back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent mIntent = new Intent(
							Register3.this,
							Register2.class);
					mIntent.putExtra("Value", uid);
					startActivity(mIntent);
				
				}
			});
		 finish=(Button)findViewById(R.id.registercountinoue);
		    Typeface fd = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		    finish.setTypeface(fd);
		    
		    finish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// "0" means the placeholder row is still selected. Empty means the list never
					// loaded or no selection event has fired yet.
					if(mStr4 == null || mStr4.toString().length() == 0 || mStr4.equals("0")){
						Toast.makeText(getApplicationContext(), "Please Select franchise!",
								Toast.LENGTH_SHORT).show();
					}
					else if(mStr3 == null || mStr3.toString().length() == 0 || mStr3.equals("0")){
						Toast.makeText(getApplicationContext(), "Please Select plan!",
								Toast.LENGTH_SHORT).show();
					}
					else{
						
						// Only the reference id is URL-encoded; franchise id, plan id and user id
						// are appended as received. Example: franchise 12, plan 4, user 77 and
						// reference "a b" give
						// ...step=3&f_id=12&u_plan=4&userid=77&user_ref_id=a%20b.
						url2 = "http://service.example/webservices-2016/register-user-step-3-webservice.php?step="+code1+"&f_id="+mStr4 +"&u_plan="+ mStr3+"&userid="+uid +"&user_ref_id="+Uri.encode(refid.getText().toString());
						  
						System.out.println(url2);
						// JSONRegister3 reads url2 in doInBackground, so url2 must be assigned
						// before execute is called.
						new JSONRegister3().execute();
					}
				}
			});
	}
	@Override
    public void onBackPressed()
    {
        // Besides reopening Register2 with the user id, the system back key also finishes this
        // activity, removing it from the stack.
        Intent in = new Intent(this, Register2.class);
        in.putExtra("Value", uid);
        startActivity(in);
        finish();
    }
	// Download JSON franchise
		private class DownloadJSONFranchise extends AsyncTask<Void, Void, Void> {
			/**
			 * Runs on a worker thread and creates new lists on each run, so a repeated run does
			 * not append to old entries.
			 */
			@Override
			protected Void doInBackground(Void... params) {
				// Create an array
				franchiseworld = new ArrayList<WorldPopulation>();
				franchiseworldlist = new ArrayList<String>();
				franchiseworldlistids = new ArrayList<String>();
				// Retrieve JSON Objects from the given URL address
				jsonobject = JSONfunctions
						.getJSONfromURL("http://service.example/webservices-2016/franchise-list-webservice.php");

				try {
					// Locate the array name in JSON
					jsonarray = jsonobject.getJSONArray("results");

					// The placeholder is added only after "results" is found. A failed fetch
					// therefore leaves the lists empty rather than holding just the placeholder.
					franchiseworldlist.add("Select Franchise");
					franchiseworldlistids.add("0");
					for (int i = 0; i < jsonarray.length(); i++) {
						jsonobject = jsonarray.getJSONObject(i);
						// Retrieve JSON Objects
						franchiseworldlist.add(jsonobject.optString("f_name")+" "+jsonobject.optString("l_name")+" "+"("+jsonobject.optString("u_name")+")");
						franchiseworldlistids.add(jsonobject
								.optString("fid"));

					}
				} catch (Exception e) {
					Log.e("Error", e.getMessage());
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void args) {
				// Runs on the main thread after the download, so the spinner can be updated here.
				final Spinner my_spinner_franchise = (Spinner) findViewById(R.id.spfranchise);
				my_spinner_franchise.setAdapter(new ArrayAdapter<String>(Register3.this,
						android.R.layout.simple_spinner_dropdown_item, franchiseworldlist));

				my_spinner_franchise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						System.out.println("franchise name ===" +franchiseworldlist.get(position));
						System.out.println("franchise id ===" +franchiseworldlistids.get(position));
						// The position indexes straight into the ids list because both lists were
						// filled in the same order; position 0 yields "0".
						mStr4 = franchiseworldlistids.get(position);

					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});


			}

		}

		// Download JSON plan
				private class DownloadJSONplan extends AsyncTask<Void, Void, Void> {
					@Override
					protected Void doInBackground(Void... params) {
						// Create an array
						stateworld = new ArrayList<WorldPopulation>();
						stateworldlist = new ArrayList<String>();
						stateworldlistids = new ArrayList<String>();
						stateworldlistprice = new ArrayList<String>();

						// Retrieve JSON Objects from the given URL address
						jsonobject = JSONfunctions
								.getJSONfromURL("http://service.example/webservices-2016/plan-list-webservice.php");

						try {
							// Locate the array name in JSON
							jsonarray = jsonobject.getJSONArray("results");

							// Same placeholder scheme as the franchise list, with price "0" so the
							// three lists stay aligned.
							stateworldlist.add("Select Plan");
							stateworldlistids.add("0");
							stateworldlistprice.add("0");
							for (int i = 0; i < jsonarray.length(); i++) {
								jsonobject = jsonarray.getJSONObject(i);
								// Retrieve JSON Objects
								stateworldlist.add(jsonobject.optString("name"));
								stateworldlistids.add(jsonobject
										.optString("pid"));
								stateworldlistprice.add(jsonobject
										.optString("price"));

							}
						} catch (Exception e) {
							Log.e("Error", e.getMessage());
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void args) {
						Spinner my_spinner_plan = (Spinner) findViewById(R.id.spplan);
						my_spinner_plan.setAdapter(new ArrayAdapter<String>(Register3.this,
								android.R.layout.simple_spinner_dropdown_item, stateworldlist));

						my_spinner_plan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
								System.out.println("plan name ===" +stateworldlist.get(position));
								System.out.println("plan id ===" +stateworldlistids.get(position));
								System.out.println("plan price ===" +stateworldlistprice.get(position));
								// The price is kept as text and later handed to Otp_Page under the
								// "plan" key.
								mStr3 = stateworldlistids.get(position);
								mStr7 = stateworldlistprice.get(position).toString();

							}
							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});


					}

				}
				// Submits step 3 of the registration
				private class JSONRegister3 extends AsyncTask<String, String, JSONObject> {

					private ProgressDialog pDialog;

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						// Shown on the main thread before the request starts; setCancelable(true)
						// lets the user dismiss it with the back key.
						pDialog = new ProgressDialog(Register3.this);
						pDialog.setMessage("wait ...");
						pDialog.setIndeterminate(false);
						pDialog.setCancelable(true);
						pDialog.show();
					}

					@Override
					protected JSONObject doInBackground(String... args) {

						jparse jParser = new jparse();

						// Getting JSON from URL
						return jParser.makeHttpRequest(url2);

					}

					@Override
					protected void onPostExecute(JSONObject json) {
						pDialog.dismiss();
						try {
							Log.d("result==", "" + json);

							// Getting JSON Array
							JSONArray user = json.getJSONArray("result");


							for (int i = 0; i < user.length(); i++) {
								JSONObject jsondata = user.getJSONObject(i);
								Log.d("result test==", "" + jsondata);

								
								user_id1 = jsondata.getString("uid");

								String noti = jsondata.getString("notification");
								String strusermessage = jsondata.getString("message");
								Log.d("result test==", noti);
								// Each entry is checked in turn. An entry whose message is "ok"
								// starts Otp_Page with the user id under "abc", the franchise id
								// under "FRAN" and the plan price under "plan", then finishes this
								// screen. Any other message shows the server's notification text.
								if (strusermessage.equals("ok")) {
									Bundle basket = new Bundle();
									basket.putString("abc", user_id1.toString());
									basket.putString("FRAN", mStr4.toString());
									basket.putString("plan", mStr7.toString());

									Intent mIntent = new Intent(
											Register3.this, Otp_Page.class);
									mIntent.putExtras(basket);
									startActivity(mIntent);
									finish();
								} else {
									Toast.makeText(getApplicationContext(),
											noti.toString(), 1000).show();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), "Sending failed!",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
	}
