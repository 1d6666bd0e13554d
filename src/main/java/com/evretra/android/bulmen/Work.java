/*
 * Lists today's work for the user. A background task fetches JSON from
 * UpdateData.getTodayWorkHistory, parses each entry of usertodaywork into a TodayWorkInfo, and
 * appends one inflated row per item to the lh layout. Row action clicks and onItemClick look the
 * item up by position in arrOfTodayWork, which stays null until the task's result arrives. They
 * parse plan_type and, for status "0", update the CP session for type 1 or the SP session for type
 * 2 before calling gotoWorkPlan. A null fetch result shows the message view instead of rows.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import info.lantanex.model.TodayWorkInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Work extends ActionBarActivity implements OnItemClickListener
{

	private UpdateData updateData = null;
	CustomTextView planname,work,date,status,action;
	private  ArrayList<TodayWorkInfo> arrOfTodayWork;
	private ListView listView ;
	private LinearLayout lhll;
	private String msg;
	TextView message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_user_work_);
		updateData = new UpdateData(getApplicationContext());
		
		message = (TextView)findViewById(R.id.tvworkMessage);
		// The message stays hidden unless the fetch returns null.
		message.setVisibility(View.GONE);
		lhll = (LinearLayout)findViewById(R.id.lh);
	
		try {
			// The activity is passed so the task can show its progress dialog and build its own
			// UpdateData.
			new LoginTodayWorkInfo(this).execute();
						
		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}
	
	/**
	 * Builds one row for an item. Status exactly "1" shows Completed with the action area hidden,
	 * and any other value shows Pending with a View action. The click handler reads arrOfTodayWork
	 * at position when tapped, not twi, so position must match the item's index. For example, the
	 * third parsed item is built with position 2.
	 */
	public View getView(final TodayWorkInfo twi, final int position) {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.new_row_work,null);
		
		CustomTextView plannamectv= (CustomTextView) view.findViewById(R.id.tvnewworkPlanname);
		CustomTextView workctv= (CustomTextView) view.findViewById(R.id.tvnwWork);
		CustomTextView datectv= (CustomTextView) view.findViewById(R.id.tvnwDate);
		CustomTextView statusctv= (CustomTextView) view.findViewById(R.id.tvnwStatus);
		CustomTextView actionctv= (CustomTextView) view.findViewById(R.id.tvnwAction);
		
		CustomTextView plannamectvtitle= (CustomTextView) view.findViewById(R.id.tvnewworkPlannameTitle);
		CustomTextView workctvtitle= (CustomTextView) view.findViewById(R.id.tvnwworktitle);
		CustomTextView datectvtitle= (CustomTextView) view.findViewById(R.id.tvnwDatetitle);
		CustomTextView statusctvtitle= (CustomTextView) view.findViewById(R.id.tvnwStatustitle);
		CustomTextView actionctvtitle= (CustomTextView) view.findViewById(R.id.tvnwActiontitle);
		
		LinearLayout actionll=(LinearLayout)view.findViewById(R.id.actionll);
		
		plannamectv.setText(twi.getName());
		workctv.setText(twi.getPw_work());
		datectv.setText(twi.getPw_datetime());
		if (twi.getUw_status().toString().equals("1")) {
			statusctv.setText("Completed");
			actionctv.setText("");
			actionll.setVisibility(View.GONE);
		} else {
			statusctv.setText("Pending");
			actionctv.setText("View");
			actionll.setVisibility(View.VISIBLE);
		}
		
		actionctv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String userWorkId = arrOfTodayWork.get(position).getUw_id();
				String plan_type = arrOfTodayWork.get(position).getPlan_type();
				String work_status = arrOfTodayWork.get(position).getUw_status();
				System.out.println("pla_type" + plan_type + "uwid:::"
						+ userWorkId);
				// A non-numeric plan_type throws NumberFormatException here, and nothing in this
				// handler catches it.
				int pl_type = Integer.parseInt(plan_type);

				// Type 1 updates the CP session and type 2 the SP session. Only status "0" starts
				// a session, every other status shows the toast, and any other type does nothing.
				switch (pl_type) {
				case 1:
					if (work_status.equals("0")) {
						System.out.println("pla_type" + plan_type + "uwid:::"
								+ userWorkId);

						updateData.updateCPWorkSession(userWorkId);
						gotoWorkPlan(1);
					} else
						Toast.makeText(Work.this,
								"Your Today Work is Completed!",
								Toast.LENGTH_SHORT).show();

					break;
				case 2:
					if (work_status.equals("0")) {
						System.out.println("pla_type" + plan_type + "uwid:::"
								+ userWorkId);
						updateData.updateSPWorkSession(userWorkId);

						gotoWorkPlan(2);

					} else

						Toast.makeText(Work.this,
								"Your Today Work is Completed!",
								Toast.LENGTH_SHORT).show();

					break;
				default:
					break;
				}

			}
		});
		setTextTypeFace(plannamectv);
		setTextTypeFace(workctv);
		setTextTypeFace(datectv);
		setTextTypeFace(statusctv);
		setTextTypeFace(actionctv);
		
		setTextTypeFace(plannamectvtitle);
		setTextTypeFace(workctvtitle);
		setTextTypeFace(datectvtitle);
		setTextTypeFace(statusctvtitle);
		setTextTypeFace(actionctvtitle);
		
		return view;
	}

	/**
	 * The font file is loaded from assets on every call, which comes to ten calls per row.
	 */
	public void setTextTypeFace(CustomTextView textView) {
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/BebasNeue-webfont.ttf");
		textView.setTypeface(typeFace);
	}

	 /**
	  * Same dispatch as a row's action listener: position indexes arrOfTodayWork, plan_type picks
	  * CP or SP, and only status "0" updates a session.
	  */
	 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String userWorkId = arrOfTodayWork.get(position).getUw_id();
		String plan_type = arrOfTodayWork.get(position).getPlan_type();
		String work_status = arrOfTodayWork.get(position).getUw_status();
		System.out.println("pla_type" + plan_type + "uwid:::"
				+ userWorkId);
		int pl_type = Integer.parseInt(plan_type);

		switch (pl_type) {
		case 1:
			if (work_status.equals("0")) {
				System.out.println("pla_type" + plan_type + "uwid:::"
						+ userWorkId);
				
					
					updateData.updateCPWorkSession(userWorkId);
					
					gotoWorkPlan(1);
				
				
			} else
				Toast.makeText(this, "Your Today Work is Completed!",
						Toast.LENGTH_SHORT).show();

			break;
		case 2:
			if (work_status.equals("0")) {
				System.out.println("pla_type" + plan_type + "uwid:::"
						+ userWorkId);
				updateData.updateSPWorkSession(userWorkId);
			
				gotoWorkPlan(2);
				
			} else

				Toast.makeText(this, "Your Today Work is Completed!",
						Toast.LENGTH_SHORT).show();

			break;
		default:
			break;
		}


	}

	/**
	 * Any value other than 1 or 2 logs an error under the tag Work.
	 */
	public void gotoWorkPlan( int noFrag) {

		switch (noFrag) {
		case 1:
			
			break;

		case 2:
			
			break;

		default:
			Log.e("Work", "Error in creating fragment");
			break;
		}

	}



	/**
	 * Holds its own UpdateData and list, which hide the activity's fields of the same names inside
	 * this class.
	 */
	class LoginTodayWorkInfo extends AsyncTask<String, Integer, String>
	{
		private Activity activity;
		ProgressDialog pb = null;
		String response;
		Intent intent = null;
		UpdateData updateData =null ;
		private ArrayList<TodayWorkInfo> arrOfTodayWork;
		
		public LoginTodayWorkInfo(Activity activity)
		{
			this.activity =  activity;
			updateData = new UpdateData(activity.getApplicationContext());
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			arrOfTodayWork = new ArrayList<TodayWorkInfo>();
			pb=ProgressDialog.show(activity,"Loading","Please Wait....");
		}

		@Override
		protected String doInBackground(String... params)
		{
			// Runs off the main thread. A null return makes onPostExecute show the message view.
			String result = updateData.getTodayWorkHistory();
			return result;
		}

		@Override
		protected void onPostExecute(final String result)
		{
			super.onPostExecute(result);
			pb.dismiss();
			if(result != null){
				try
				{
					JSONObject object = null;
					JSONObject jsonObjectUser = null;
					JSONArray array = null;
					// The new list is handed to the activity before parsing, so if a JSONException
					// stops the loop partway, the items already added stay reachable for click
					// lookups.
					arrOfTodayWork = new ArrayList<TodayWorkInfo>();
					// share the list with the activity so row clicks can look items up
					Work.this.arrOfTodayWork = arrOfTodayWork;
					object = new JSONObject(result);
					// The value is discarded, but a reply without a message key throws
					// JSONException and no row is added.
					object.getString("message");
					array = object.getJSONArray("usertodaywork");
					// Each entry must carry every key read below. A missing key throws and ends
					// the loop, keeping earlier rows; for example, if the third entry lacks image,
					// two rows remain.
					for (int i = 0; i < array.length(); i++){
						jsonObjectUser = array.getJSONObject(i);

						TodayWorkInfo todayWorkInfo = new TodayWorkInfo();
						todayWorkInfo.setUw_id(jsonObjectUser.getString("uw_id"));
						todayWorkInfo.setUw_user_id(jsonObjectUser.getString("uw_user_id"));
						todayWorkInfo.setUw_plan_id(jsonObjectUser.getString("uw_plan_id"));
						todayWorkInfo.setUw_pw_id(jsonObjectUser.getString("uw_pw_id"));
						todayWorkInfo.setUw_status(jsonObjectUser.getString("uw_status"));
						todayWorkInfo.setPid(jsonObjectUser.getString("pid"));
						todayWorkInfo.setName(jsonObjectUser.getString("name"));
						todayWorkInfo.setPlan_type(jsonObjectUser.getString("plan_type"));
						todayWorkInfo.setTitle(jsonObjectUser.getString("title"));
						todayWorkInfo.setPrice(jsonObjectUser.getString("price"));
						todayWorkInfo.setUnit_payout(jsonObjectUser.getString("unit_payout"));
						todayWorkInfo.setTotal_per_day_payout(jsonObjectUser.getString("total_per_day_payout"));
						todayWorkInfo.setQuantity(jsonObjectUser.getString("quantity"));
						todayWorkInfo.setValidity(jsonObjectUser.getString("validity"));
						todayWorkInfo.setDes(jsonObjectUser.getString("des"));
						todayWorkInfo.setImage(jsonObjectUser.getString("image"));
						todayWorkInfo.setP_publish(jsonObjectUser.getString("p_publish"));
						todayWorkInfo.setPw_id(jsonObjectUser.getString("pw_id"));
						todayWorkInfo.setPw_plan_id(jsonObjectUser.getString("pw_plan_id"));
						todayWorkInfo.setPw_work(jsonObjectUser.getString("pw_work"));
						todayWorkInfo.setPw_datetime(jsonObjectUser.getString("pw_datetime"));

						arrOfTodayWork.add(todayWorkInfo);
						// The item is added to the list before its row is built, so row i indexes
						// item i.
						lhll.addView(getView(todayWorkInfo,i));
						
					}
				}catch (JSONException e1){
					e1.printStackTrace();
				}
			}
			else{
				// With no result the activity's list stays null and no rows are added.
				message.setVisibility(View.VISIBLE);
				System.out.println("exit");
				System.out.println("cancel");} 

		}
		
		/**
		 * Returns the task's own list, which the result handler replaces with the parsed one.
		 */
		public ArrayList<TodayWorkInfo> getTodayWorkInfo() {
			return arrOfTodayWork;
		}}



}
