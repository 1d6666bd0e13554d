/*
 * Lists today's assigned work items for the user and lets them submit the day's work as completed.
 * onCreate wires the views and starts UserWorkFBInfo, whose JSON result fills arrUserFB and the
 * list adapter. The submit button starts UserWorkFBSubmit only when arrUserFB holds at least one
 * item, and that task sends the pw_id of the first item. Both tasks call UpdateData off the UI
 * thread behind a progress dialog, and back navigation, by arrow or system key, goes to
 * DrawerActivity and finishes this screen.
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

import info.lantanex.adaptor.UserWorkFBAdapter;
import info.lantanex.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBWork extends ActionBarActivity {

	private ListView listViewClients;
	private UpdateData updateData = null;
	/**
	 * Null until the list task parses a response; the submit handler checks it before use.
	 */
	private ArrayList<UserInfo> arrUserFB;
	private CustomTextView link;
	private CustomButtonView submitbt;
	final Context context = this;
	ImageView back;
	TextView tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.smp_work);

		// UpdateData performs the network calls and toasts used by both tasks.
		updateData = new UpdateData(getApplicationContext());

		listViewClients = (ListView) findViewById(R.id.listFBLink);
		submitbt = (CustomButtonView) findViewById(R.id.btnFB_Submit);
		
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/BebasNeue-webfont.ttf");
		submitbt.setTypeface(tf1);
		
		link = (CustomTextView) findViewById(R.id.txtFBLink);
		
		back = (ImageView) findViewById(R.id.imageView1);
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(FBWork.this,DrawerActivity.class);
				startActivity(mIntent);
				finish();
				
			}
		});
		
		 tv = (TextView) findViewById(R.id.subcrbheading);
		  Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		  tv.setTypeface(tf1);

		submitbt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// The guard matters because UserWorkFBSubmit reads arrUserFB.get(0), which
					// throws on a null or empty list.
					if(arrUserFB != null && arrUserFB.size()>0)
					{
						new UserWorkFBSubmit().execute();
					}
					else
					{
						// A null or empty list is reported to the user as work already done.
						updateData.showToast("Your Today work is completed!");
					}
			}
		});

		// Any exception from starting the task is swallowed, leaving the list empty.
		try {
			new UserWorkFBInfo().execute();
		} catch (Exception e) {
		}

	}
	/**
	 * Does not call super; it starts DrawerActivity and finishes, and the success dialog reuses it
	 * to leave the screen.
	 */
	@Override
	  public void onBackPressed() {
	    Intent in = new Intent(FBWork.this, DrawerActivity.class);
	    startActivity(in);
	    finish();
	  }

	class UserWorkFBInfo extends AsyncTask<String, Integer, String> {

		String response;
		ProgressDialog pb = null;
		Intent intent = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(FBWork.this, "Loading", "Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			// Returns the raw JSON string, or null, which onPostExecute treats as cancelled.
			String result = updateData.getTodayFBWorkList();
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pb.dismiss();

			if (result != null) {
				try {
					// Recreated on each response, so a reload replaces the items rather than
					// adding to them.
					arrUserFB = new ArrayList<UserInfo>();

					JSONObject object = new JSONObject(result);
					String jsonObjResult = object.getString("message");
					// Missing "message" or "usertodayworkdetail" throws and shows "Loading
					// Failed!"; items already added stay in arrUserFB, but the adapter is not set.
					JSONArray array = object.getJSONArray("usertodayworkdetail");
			
					
					System.out.println("RESULT" + jsonObjResult);

					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObjectUser = array.getJSONObject(i);
						UserInfo usersConst = new UserInfo();
						usersConst.setUws_uw_id(jsonObjectUser.getString("uws_uw_id"));
						usersConst.setUws_wsd_id(jsonObjectUser.getString("uws_wsd_id"));
						usersConst.setUws_title(jsonObjectUser.getString("wsd_meta_title"));
						usersConst.setLink_id(jsonObjectUser.getString("link_id"));
						usersConst.setUws_status(jsonObjectUser.getString("uws_status"));
						usersConst.setUws_created_datetime(jsonObjectUser.getString("uws_created_datetime"));
						usersConst.setWsd_id(jsonObjectUser.getString("wsd_id"));
						usersConst.setWsd_pw_id(jsonObjectUser.getString("wsd_pw_id"));
						usersConst.setWsd_text(jsonObjectUser.getString("wsd_text"));
						usersConst.setUw_id(jsonObjectUser.getString("uw_id"));
						usersConst.setLink_confirm(jsonObjectUser.getString("link_confirm"));
						usersConst.setUw_user_id(jsonObjectUser.getString("uw_user_id"));
						usersConst.setUw_plan_id(jsonObjectUser.getString("uw_plan_id"));
						usersConst.setUw_status(jsonObjectUser.getString("uw_status"));
						usersConst.setPw_id(jsonObjectUser.getString("pw_id"));
						usersConst.setPw_plan_id(jsonObjectUser.getString("pw_plan_id"));
						usersConst.setPw_datetime(jsonObjectUser.getString("pw_datetime"));
						// Records the item's index in arrUserFB for the adapter.
						usersConst.setPosition(i);
						arrUserFB.add(usersConst);

					}

					listViewClients.setAdapter(new UserWorkFBAdapter(FBWork.this,
							arrUserFB));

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

	class UserWorkFBSubmit extends AsyncTask<String, Integer, String> {

		String response;
		ProgressDialog pb = null;
		Intent intent = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(FBWork.this, "Loading", "Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println(arrUserFB.get(0).getPw_id());
			// The server call gets a single pw_id, that of the first item.
			String result = updateData.getCpWorkActionCompletion(arrUserFB.get(0).getPw_id());
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pb.dismiss();

			if (result != null) {
				try {
					JSONObject object = new JSONObject(result);
					String jsonObjResult = object.getString("message");
					final String jsonObjResults = object.getString("notification");

					Log.d("resultUSERID~~~~~~~~~~~~~==",jsonObjResults);
					// Success is recognized only by an exact match on the notification text,
					// including the double space; any other text is treated as incomplete work.
					if (jsonObjResults.equals("Work  detail saved Successfully.")) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

						// set title
						alertDialogBuilder.setTitle("Work");

						// set dialog message
						alertDialogBuilder.setMessage("Success! Today work is completed").setCancelable(false)
								.setPositiveButton("Close", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										// if this button is clicked, close
										// current activity
										dialog.cancel();
										// Closing the dialog calls onBackPressed, returning to
										// DrawerActivity.
										onBackPressed();
									}
								});

						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();

						// show it
						alertDialog.show();
					} else {
						Toast.makeText(FBWork.this, "Please Complite all Work  Then Submit!", Toast.LENGTH_SHORT).show();
					}
					// The notification is shown as a toast after either branch.
					updateData.showToast(jsonObjResults);
					System.out.println("RESULT" + jsonObjResult);
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed reply and a null result both end in "Sending failed!".
					Toast.makeText(FBWork.this, "Sending failed!", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(FBWork.this, "Sending failed!", Toast.LENGTH_SHORT).show();
				System.out.println("cancel");
			}
		}
	}
}
