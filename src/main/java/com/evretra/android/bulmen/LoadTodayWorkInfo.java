/*
 * Fetches the user's today-work history off the UI thread and turns the JSON reply into
 * TodayWorkInfo objects for a FetchTodayWork callback. onPreExecute shows a progress dialog,
 * doInBackground asks UpdateData for the raw string, and onPostExecute closes the dialog, parses
 * the "usertodaywork" array and hands the list to the callback. An empty array yields one
 * placeholder item marked "failed"; a null reply or a JSON error leaves the callback uncalled.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.lantanex.interfaces.FetchTodayWork;

import info.lantanex.model.TodayWorkInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadTodayWorkInfo extends AsyncTask<String, Integer, String> {

	ProgressDialog pb = null;
	Intent intent = null;
	private Activity activity;
	UpdateData updateData = null;
	String response;
	private ArrayList<TodayWorkInfo> arrOfTodayWork;
	private FetchTodayWork mFetchWork;

	public LoadTodayWorkInfo(Activity activity, FetchTodayWork mFetchWork) {
		this.activity = activity;
		this.mFetchWork = mFetchWork;
		updateData = new UpdateData(activity.getApplicationContext());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Log.d("onPreExecute", "00000000");

		arrOfTodayWork = new ArrayList<TodayWorkInfo>();
		// The dialog is bound to the activity, so the task must be run while that activity is
		// showing.
		pb = ProgressDialog.show(activity, "Loading", "Please Wait....");
		Log.d("onPreExecute", "11111111111");

	}

	@Override
	protected String doInBackground(String... params) {

		// The params are ignored; a null return from UpdateData leads to the branch in
		// onPostExecute that skips parsing.
		return updateData.getTodayWorkHistory();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// Dismissed before anything else so the dialog closes on every path, including null
		// replies and parse errors.
		pb.dismiss();

		if (result != null) {

			try {
				Log.d("onPreExecute", "222222222");
				arrOfTodayWork = new ArrayList<TodayWorkInfo>();
				JSONObject json = new JSONObject(result);
				// The value is discarded, but getString throws when "message" is absent, so such a
				// reply counts as a parse failure and nothing is delivered.
				json.getString("message");
				JSONArray todayworkreport = json.getJSONArray("usertodaywork");
				if (todayworkreport.length() > 0) {

					for (int i = 0; i < todayworkreport.length(); i++) {
						JSONObject workObject = todayworkreport.getJSONObject(i);
						TodayWorkInfo twInfo = new TodayWorkInfo();
						// Each parsed entry is tagged "ok"; if any key below is absent, getString
						// throws and the callback gets nothing.
						twInfo.setUw_custom_status("ok");
						twInfo.setUw_id(workObject.getString("uw_id"));
						twInfo.setUw_user_id(workObject.getString("uw_user_id"));
						twInfo.setUw_plan_id(workObject.getString("uw_plan_id"));
						twInfo.setUw_pw_id(workObject.getString("uw_pw_id"));
						twInfo.setUw_status(workObject.getString("uw_status"));
						twInfo.setPid(workObject.getString("pid"));
						twInfo.setName(workObject.getString("name"));
						twInfo.setPlan_type(workObject.getString("plan_type"));
						twInfo.setTitle(workObject.getString("title"));
						twInfo.setPrice(workObject.getString("price"));
						twInfo.setUnit_payout(workObject.getString("unit_payout"));
						twInfo.setTotal_per_day_payout(workObject
								.getString("total_per_day_payout"));
						twInfo.setQuantity(workObject.getString("quantity"));
						twInfo.setValidity(workObject.getString("validity"));
						twInfo.setDes(workObject.getString("des"));
						twInfo.setImage(workObject.getString("image"));
						twInfo.setP_publish(workObject.getString("p_publish"));
						twInfo.setPw_id(workObject.getString("pw_id"));
						twInfo.setPw_plan_id(workObject.getString("pw_plan_id"));
						twInfo.setPw_work(workObject.getString("pw_work"));
						twInfo.setPw_datetime(workObject.getString("pw_datetime"));
						arrOfTodayWork.add(twInfo);

					}
				} else {
					TodayWorkInfo twInfo = new TodayWorkInfo();
					twInfo.setUw_custom_status("failed");
					arrOfTodayWork.add(twInfo);
					System.out.println("response::alex doe");
				}
				mFetchWork.setTodayWork(arrOfTodayWork);

			} catch (JSONException e) {
				e.printStackTrace();
				Log.d("onPreExecute", "333333333");
			}
		} else {
			System.out.println("exit");
			Log.d("onPreExecute", "4444444444");

			System.out.println("cancel");
		}
		Log.d("onPreExecute", "555555555");
	}

	/**
	 * Returns the list from the last run. It is null before the task starts and empty until
	 * onPostExecute fills it.
	 */
	public ArrayList<TodayWorkInfo> getTodayWorkInfo() {
		return arrOfTodayWork;

	}

}
