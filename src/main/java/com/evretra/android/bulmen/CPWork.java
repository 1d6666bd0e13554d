/*
 * Shows the user's work items for today and lets the user submit them as completed. onCreate sets
 * up fonts and navigation and starts UserWorkCPInfo. That task fetches a JSON list through
 * UpdateData, turns each entry into a UserInfo in arrUserCP and binds the list to the list view
 * through UserWorkCPAdapter. The submit button reads the same arrUserCP and, when it holds items,
 * runs UserWorkCPSubmit, which reports completion for the first item's pw_id and then shows the
 * server's answer. Both back paths open DrawerActivity and finish this screen.
 */
package com.evretra.android.bulmen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import info.lantanex.adaptor.UserWorkCPAdapter;
import info.lantanex.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CPWork extends ActionBarActivity {
	private UpdateData updateData = null;
	private ListView listViewClients;
	/**
	 * Filled only by UserWorkCPInfo on the UI thread. It stays null until the first load returns,
	 * so a tap on submit before then shows the completed toast instead of submitting.
	 */
	private ArrayList<UserInfo> arrUserCP;
	private CustomButtonView submitbt;
	TextView tv;
	ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_work);
		// Built on the application context and shared by both tasks for network calls and toasts.
		updateData = new UpdateData(getApplicationContext());
		listViewClients = (ListView) findViewById(R.id.listCPHistory);
		submitbt = (CustomButtonView) findViewById(R.id.btnSubmit);

		Typeface font = Typeface.createFromAsset(this.getAssets(),"fonts/BebasNeue-webfont.ttf");
		submitbt.setTypeface(font);

		back = (ImageView) findViewById(R.id.imageView1);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(CPWork.this, DrawerActivity.class);
				startActivity(mIntent);
				// Finishing after starting DrawerActivity keeps this screen off the back stack;
				// onBackPressed does the same.
				finish();
			}
		});

		tv = (TextView) findViewById(R.id.subcrbheading);

		Typeface font1 = Typeface.createFromAsset(this.getAssets(),"fonts/Oswald-Bold.ttf");

		tv.setTypeface(font);
		
		submitbt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// A null list and an empty list both count as nothing left to submit.
				if (arrUserCP != null && arrUserCP.size() > 0) {
					new UserWorkCPSubmit().execute();
				} else {
					updateData.showToast("Your Today work is completed!");
				}

			}
		});

		try {
			new UserWorkCPInfo().execute();
		} catch (Exception e) {
		}

		
	}

	@Override
	public void onBackPressed() {
		Intent in = new Intent(CPWork.this, DrawerActivity.class);
		startActivity(in);
		finish();
	}

	class UserWorkCPInfo extends AsyncTask<String, Integer, String> {
		String response;
		ProgressDialog pb = null;
		Intent intent = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(CPWork.this, "Loading", "Please Wait");
		}

		protected String doInBackground(String... args) {
			// Runs off the UI thread. The work ID comes from UpdateData itself, and a null return
			// ends up in the cancel branch of onPostExecute.
			return updateData.getTodayCpWorkList(updateData.getCPWorkID());
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pb.dismiss();
			if (result != null) {
				try {
					// The list is replaced before parsing, so if a JSONException is thrown partway
					// through, the list keeps the items added so far and the adapter is not reset.
					arrUserCP = new ArrayList<UserInfo>();

					JSONObject object = new JSONObject(result);

					String jsonObjResult = object.getString("message");
					// Both message and usertodayworkdetail must be present; a missing key throws
					// and shows Loading Failed.
					JSONArray array = object.getJSONArray("usertodayworkdetail");

					System.out.println("RESULT" + jsonObjResult);
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObjectUser = array.getJSONObject(i);
						UserInfo usersConst = new UserInfo();
						usersConst.setUws_uw_id(jsonObjectUser.getString("uws_uw_id"));
						usersConst.setUws_wsd_id(jsonObjectUser.getString("uws_wsd_id"));
						// Title and text both come from wsd_text, and the rating comes from
						// uws_rating. Every key is read with getString, so one missing field
						// aborts the whole parse.
						usersConst.setUws_title(jsonObjectUser.getString("wsd_text"));
						
						usersConst.setUws_status(jsonObjectUser.getString("uws_status"));
						usersConst.setUws_created_datetime(jsonObjectUser.getString("uws_created_datetime"));
						
						usersConst.setWsd_id(jsonObjectUser.getString("wsd_id"));
						usersConst.setWsd_pw_id(jsonObjectUser.getString("wsd_pw_id"));
						usersConst.setWsd_text(jsonObjectUser.getString("wsd_text"));
						usersConst.setWsd_rating(jsonObjectUser.getString("uws_rating"));
						
						usersConst.setUw_id(jsonObjectUser.getString("uw_id"));
						usersConst.setUw_user_id(jsonObjectUser.getString("uw_user_id"));
						usersConst.setUw_plan_id(jsonObjectUser.getString("uw_plan_id"));
						usersConst.setUw_status(jsonObjectUser.getString("uw_status"));
						
						usersConst.setPw_id(jsonObjectUser.getString("pw_id"));
						usersConst.setPw_plan_id(jsonObjectUser.getString("pw_plan_id"));
						usersConst.setPw_datetime(jsonObjectUser.getString("pw_datetime"));

						// Position is the index in the server array; for example, the third entry
						// gets 2.
						usersConst.setPosition(i);
						
						arrUserCP.add(usersConst);

					}
					
					listViewClients.setAdapter(new UserWorkCPAdapter(CPWork.this, arrUserCP));
	

				} catch (JSONException e) {
					e.printStackTrace();
					updateData.showToast("Loading Failed!");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				System.out.println("cancel");
			}
		}
	}
	
	
	/**
	 * Activity context for AlertDialog.Builder, which needs an activity window rather than the
	 * application context. It is assigned when the instance is constructed.
	 */
	final Context context = this;

	class UserWorkCPSubmit extends AsyncTask<String, Integer, String> {
		String response;
		ProgressDialog pb = null;
		Intent intent = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(CPWork.this, "Loading", "Please Wait");
		}

		protected String doInBackground(String... args) {
			String result = null;
			
			System.out.println(arrUserCP.get(0).getPw_id());
			
			// Only the first item's pw_id is sent. The click handler's size check means index 0
			// exists.
			result = updateData.getCpWorkActionCompletion(arrUserCP.get(0).getPw_id());

			return result;

			
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Appending an empty string keeps a null result printable in the log.
			Log.d("resultUSERID++++++++++++++++++==", result + "");
			pb.dismiss();
			if (result != null) {
				try {
					JSONObject object = new JSONObject(result);

					String jsonObjResult = object.getString("message");
					String jsonObjResults = object
							.getString("notification");

					Log.d("resultUSERID~~~~~~~~~~~~~==", jsonObjResults + "");
					
					// Exact string match: any other notification text, including different spacing
					// or case, goes to the else branch.
					if(jsonObjResults.equals("Work  detail saved Successfully."))
					{
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								context);

						// set title
						alertDialogBuilder.setTitle("Work");

						// set dialog message
						alertDialogBuilder
								.setMessage("Success! Today work is completed")
								.setCancelable(false)
								.setPositiveButton("Close",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {

												dialog.cancel();
												// Reuses the back-navigation path, which opens
												// DrawerActivity and finishes this activity.
												onBackPressed();
											}

										});

						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();

						// show it
						alertDialog.show();

					}else{
						Toast.makeText(CPWork.this, "Please Complite all Work  Then Submit!", Toast.LENGTH_SHORT).show();
			}
			
					// Runs after both branches, so the server notification is toasted after the
					// dialog as well as after the retry toast.
					updateData.showToast(jsonObjResults);

					System.out.println("RESULT" + jsonObjResult);

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(CPWork.this, "Sending failed!", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(CPWork.this, "Sending failed!", Toast.LENGTH_SHORT).show();
				System.out.println("cancel");
			}
		}
	}

}
