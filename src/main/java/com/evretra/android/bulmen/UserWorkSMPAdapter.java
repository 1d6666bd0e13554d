/*
 * Lists UserInfo items as link rows and reuses recycled views. Each row's colour marks its status,
 * and its text is the link with a leading Facebook address removed. Tapping the text opens
 * Showlink with that item's link id. The inner UserWorkCPInfoStatus task records a click through
 * UpdateData and, for a row still at status "0", opens WebClickBulmen1.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import info.lantanex.model.UserInfo;

import java.util.ArrayList;

public class UserWorkSMPAdapter extends BaseAdapter {

	private Activity actvity;
	private ArrayList<UserInfo> arrUsers;
	String link = "";

	public UserWorkSMPAdapter(Activity activity, ArrayList<UserInfo> arrUserSMP) {
		this.actvity = activity;
		this.arrUsers = arrUserSMP;
	}

	@Override
	public int getCount() {
		return arrUsers.size();
	}

	@Override
	public Object getItem(int position) {
		// No item or id is exposed: callers get null and 0 for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		final UserInfo item = arrUsers.get(position);
		pos=position;

		// Inflates only when no recycled view is given, so every step below must reset the row's
		// state.
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) actvity.getApplicationContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.row_smp_work, null);
		}

		cbStatus=item.getUws_status();
		Log.e("CHECK",cbStatus);
		if(cbStatus.equalsIgnoreCase("1")){
			// Status "1" colours the row green, any other status white, so a recycled row never
			// keeps another row's colour.
			v.setBackgroundColor(actvity.getResources().getColor(R.color.green_color));
			flag=1;
		}
		else{
			flag=0;
			v.setBackgroundColor(actvity.getResources().getColor(R.color.white));
		}

		TextView txtLink = ((TextView) v.findViewById(R.id.txtFBLink));
		txtLink.setText(getTitle(item.getWsd_text()));

		// The listener captures this call's item, so a recycled view opens the link of the row it
		// now shows.
		txtLink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				System.out.println("flag" +flag);
				
				System.out.println("item" +item.getUws_title()+ item.getUw_id()+item.getWsd_id());
				
				link=item.getLink_id();

				Log.d("result79632587==", ""+link+"");
				
				 Intent i = new Intent(actvity, Showlink.class);
			      i.putExtra("your_extra", link.toString());
			      actvity.startActivity(i);
			}
		});
		return v;
	}

	private int flag = 1;
	private String cbStatus;
	private CheckBox cbCheck;
	private int pos = 0;

	public String getTitle(String wsd_text_point) {
		String before = "https://www.facebook.com/";
		int n = before.length();
		String temp = wsd_text_point.startsWith(before) ? wsd_text_point.substring(0, n) : "";
		String str = wsd_text_point.substring(temp.length(), wsd_text_point.length());
		return str;
	}

	/**
	 * Records a click in the background, then opens WebClickBulmen1 only while the row's status,
	 * the sixth param, is "0".
	 */
	public class UserWorkCPInfoStatus extends AsyncTask<String, Integer, String> {

		Intent intent = null;
		private ProgressDialog pb = null;
		private UpdateData updateData = null;
		private Activity activity;
		Context mContext;
		String param1, param2, param3;
		
		String response,url,uw_id,wsd_id,uws_uw_id,uws_wsd_id,uws_status;
	
		public UserWorkCPInfoStatus(Activity activity) {
			this.activity = activity;
			updateData = new UpdateData(activity.getApplicationContext());

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				pb = ProgressDialog.show(activity, " ", "Please Wait");
				pb.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... params) {

			 url = params[0];
			Log.e("URLs", url);

			 uw_id = params[1];
			 wsd_id = params[2];
			 uws_uw_id = params[3];
			 uws_wsd_id = params[4];
			 // Six params are required, and fewer throws ArrayIndexOutOfBoundsException. The
			 // status is kept in a field for onPostExecute.
			 uws_status = params[5];
		
				// The server call takes wsd_id before uw_id.
				String result = updateData.getCpWorkOnClickCompletion(wsd_id,uw_id);
			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			pb.dismiss();
			
			if (result != null) {

				if (uws_status.equalsIgnoreCase("0")) {
					WebClickBulmen1 webbul = new WebClickBulmen1(activity, url, uw_id, wsd_id,
							uws_uw_id, uws_wsd_id );
					// The dialog is shown through the adapter's Activity, not through this task's
					// own field.
					webbul.show(actvity.getFragmentManager(), "WebClick");

				} else {
					Toast.makeText(activity, "Already Clicked!", Toast.LENGTH_SHORT).show();
				}

			} else {
					System.out.println("cancel");
				
			}
		}
	}

}
