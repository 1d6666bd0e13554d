/*
 * Shows today's work items for a user and lets the user report the work as done. onCreate starts
 * UserWorkSMPInfo, which fetches JSON through UpdateData off the UI thread, turns each entry of
 * "usertodayworkdetail" into a UserInfo and binds the list to the ListView. The submit button
 * starts UserWorkSMPSubmit only while arrUserSMP has items; that task sends the pw_id of the first
 * item and shows the server's notification text. arrUserSMP is the state the two tasks share: it
 * is null until the load's result is parsed.
 */
package com.evretra.android.bulmen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import info.lantanex.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SMPWork extends ActionBarActivity {

	/**
	 * Filled by UserWorkSMPInfo; UserWorkSMPSubmit reads only index 0.
	 */
	private ArrayList<UserInfo> arrUserSMP;
	/**
	 * Used for both server calls and for toasts; it is built with the application context.
	 */
	private UpdateData updateData = null;
	private ListView listViewClients;
	private CustomButtonView submitbt;
	private CustomTextView link;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fb_work);
		updateData = new UpdateData(getApplicationContext());

		listViewClients = (ListView) findViewById(R.id.listFBLink);
		submitbt = (CustomButtonView) findViewById(R.id.btnFB_Submit);

		Typeface type = Typeface.createFromAsset(getAssets(),
				"fonts/BebasNeue-webfont.ttf");
		submitbt.setTypeface(type);

		link = (CustomTextView) findViewById(R.id.txtFBLink);

		submitbt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty list means nothing is left to submit, and a list not loaded has nothing to
				// send, so no request is made.
				if (arrUserSMP != null && arrUserSMP.size() > 0) {
					// A new task is created on each click because an AsyncTask instance can be
					// executed only once.
					new UserWorkSMPSubmit().execute();

				} else {
					updateData.showToast("Your Today work is completed!");
				}

			}
		});

		try {
			// The list stays empty until onPostExecute of this task sets the adapter.
			new UserWorkSMPInfo().execute();
		} catch (Exception e) {
		}
	}

	class UserWorkSMPInfo extends AsyncTask<String, Integer, String> {

		ProgressDialog pb;
		String response;
		Intent intent = null;

		public UserWorkSMPInfo() {

			pb = null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown on the UI thread before doInBackground starts; onPostExecute
			// dismisses it for every result, null included.
			pb = ProgressDialog.show(SMPWork.this, "Loading", "Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on a background thread; a null return is treated in onPostExecute as no data,
			// and nothing is parsed.
			String result = updateData.getTodaySMPWorkList();
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pb.dismiss();
			if (result != null) {

				try {
					// The list is replaced before parsing, so a parse error partway through leaves
					// it holding the items added so far, and the view keeps its earlier adapter.
					// Example: if "message" is missing, the list stays empty and a submit click
					// then shows the completed toast.
					arrUserSMP = new ArrayList<UserInfo>();
					JSONObject object = new JSONObject(result);

					// "message" is only logged, but getString throws if the key is absent, which
					// stops the whole load with "Loading Failed!".
					String jsonObjResult = object.getString("message");

					JSONArray array = object
							.getJSONArray("usertodayworkdetail");

					System.out.println("RESULT" + jsonObjResult);

					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObjectUser = array.getJSONObject(i);

						UserInfo usersConst = new UserInfo();

						// Every key below must be present in every item; one missing key makes
						// getString throw and ends the loop at that item.
						usersConst.setUws_uw_id(jsonObjectUser
								.getString("uws_uw_id"));
						usersConst.setUws_wsd_id(jsonObjectUser
								.getString("uws_wsd_id"));
						usersConst.setUws_title(jsonObjectUser
								.getString("wsd_meta_title"));
						usersConst.setUws_status(jsonObjectUser
								.getString("uws_status"));
						usersConst.setUws_created_datetime(jsonObjectUser
								.getString("uws_created_datetime"));
						usersConst.setWsd_id(jsonObjectUser.getString("wsd_id"));
						usersConst.setWsd_pw_id(jsonObjectUser
								.getString("wsd_pw_id"));
						usersConst.setWsd_text(jsonObjectUser
								.getString("wsd_text"));
						usersConst.setUw_id(jsonObjectUser.getString("uw_id"));
						usersConst.setUw_user_id(jsonObjectUser
								.getString("uw_user_id"));
						usersConst.setUw_plan_id(jsonObjectUser
								.getString("uw_plan_id"));
						usersConst.setUw_status(jsonObjectUser
								.getString("uw_status"));
						usersConst.setPw_id(jsonObjectUser.getString("pw_id"));
						usersConst.setPw_plan_id(jsonObjectUser
								.getString("pw_plan_id"));
						usersConst.setPw_datetime(jsonObjectUser
								.getString("pw_datetime"));
						// Stores i, the item's index both in arrUserSMP and in the adapter.
						usersConst.setPosition(i);

						arrUserSMP.add(usersConst);
					}

					listViewClients.setAdapter(new UserWorkSMPAdapter(
							SMPWork.this, arrUserSMP));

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

	class UserWorkSMPSubmit extends AsyncTask<String, Integer, String> {

		ProgressDialog pb;
		String response;
		Intent intent = null;

		public UserWorkSMPSubmit() {

			pb = null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(SMPWork.this, "Loading", "Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread; the click guard ensures that the list has at least one item,
			// so get(0) exists. Only the first item's pw_id is sent.
			System.out.println(arrUserSMP.get(0).getPw_id());
			String result = updateData.getCpWorkActionCompletion(arrUserSMP.get(
					0).getPw_id());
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
					// Both "message" and "notification" must be present. If either is missing, a
					// JSONException is thrown and "Sending failed!" is shown instead.
					String jsonObjResults = object.getString("notification");

					updateData.showToast(jsonObjResults);
					System.out.println("RESULT" + jsonObjResult);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(SMPWork.this, "Sending failed!",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				// A null result gets the same toast as a response that cannot be parsed.
				Toast.makeText(SMPWork.this, "Sending failed!",
						Toast.LENGTH_SHORT).show();
				System.out.println("cancel");
			}
		}
	}

}
