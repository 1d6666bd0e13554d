/*
 * Binds multiple-choice questions to rows holding the question text, four radio options and a
 * checkbox. A saved status of "1" with an answer from 1 to 4 pre-checks that option and the
 * checkbox; otherwise all are cleared. Tapping an option starts the inner task, which sends the
 * choice number 1 to 4 with the entry's ids through UpdateData in the background. The tap also
 * enables the row's checkbox. The task shows "Uploaded!" when a result comes back.
 */
package info.lantanex.adaptor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evretra.android.bulmen.R;
import com.evretra.android.bulmen.UpdateData;

import info.lantanex.model.UserInfo;

import java.util.ArrayList;

public class UserWorkSPAdapter extends BaseAdapter {

	private ArrayList<UserInfo> arrUsers; 	
	private Activity activity;
	private UpdateData updateData = null;
	private RadioButton rdoA, rdoB, rdoC, rdoD;
	private Context mContext;

	public UserWorkSPAdapter(Activity a, ArrayList<UserInfo> arrUserCP) {
		activity = a;
		this.arrUsers = arrUserCP;	
		
		// Created here and replaced by each new inner task, which assigns this same field.
		updateData = new UpdateData(a.getApplicationContext());
	}

	@Override
	public int getCount() {		
		return arrUsers.size();
	}

	@Override
	public Object getItem(int position) {		
		return null;
	}

	@Override
	public long getItemId(int position) {
	
		return 0;
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		final UserInfo item = arrUsers.get(position);		

		if (view == null) {
			view = View.inflate(activity.getApplicationContext(),
					R.layout.row_sp_work_view, null);
			// The layout's radio group is empty: a new row gets its four option buttons here.
			RadioGroup group = (RadioGroup) view.findViewById(R.id.radioQues);
			for (int i = 0; i < 4; i++) {
				group.addView(new RadioButton(activity));
			}
		}

		final CheckBox cbCheck = (CheckBox) view.findViewById(R.id.cbCheck);
		// Disabled on every bind; only tapping an option in the row enables it.
		cbCheck.setEnabled(false);
		String cbStatus = item.getUws_status();
		String rdoStatus = item.getUws_answer();
		// Outside the try block, so a null or non-numeric answer throws from getView; "3" gives 3.
		int answer = Integer.valueOf(rdoStatus);
		Log.e("rdo_D", rdoStatus);
				
		TextView txtLink = (TextView) view.findViewById(R.id.txtQuestion);
		txtLink.setText(item.getWsd_text());
		
		RelativeLayout rLayout = (RelativeLayout) view.findViewById(R.id.radiogrouplayout);
		final RadioGroup rd = (RadioGroup) view.findViewById(R.id.radioQues);
		// Children are taken by position, so buttons 0 to 3 stand for answers 1 to 4.
		rdoA = (RadioButton) rd.getChildAt(0);
		rdoB = (RadioButton) rd.getChildAt(1);
		rdoC = (RadioButton) rd.getChildAt(2);
		rdoD = (RadioButton) rd.getChildAt(3);
		
		// Needs at least four options. Otherwise the catch below logs the error and ends the rest
		// of the setup.
		String[] option = item.getWsd_text_options();
		
		try {
			rdoA.setText(option[0]);
			rdoB.setText(option[1]);
			rdoC.setText(option[2]);
			rdoD.setText(option[3]);
		
			// Listeners are set anew on each bind and hold the final item and cbCheck, so a
			// recycled row reports the item it now shows.
			rdoA.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View arg0) {
					UserWorkSPInfoStatus iStatus = new UserWorkSPInfoStatus(activity);
					// The question text goes in as the first parameter, which doInBackground only
					// prints.
					iStatus.execute(item.getWsd_text(), item.getUw_id(),
							item.getWsd_id(), "1");
					cbCheck.setEnabled(true);
				}
			});
			
			rdoB.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					UserWorkSPInfoStatus iStatus = new UserWorkSPInfoStatus(activity);
					iStatus.execute(item.getWsd_text(), item.getUw_id(),
							item.getWsd_id(), "2");
					cbCheck.setEnabled(true);
				}
			});
			
			rdoC.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					UserWorkSPInfoStatus iStatus = new UserWorkSPInfoStatus(activity);
					iStatus.execute(item.getWsd_text(), item.getUw_id(),
							item.getWsd_id(), "3");
					cbCheck.setEnabled(true);
				}
			});
			
			rdoD.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					UserWorkSPInfoStatus iStatus = new UserWorkSPInfoStatus(activity);
					iStatus.execute(item.getWsd_text(), item.getUw_id(),
							item.getWsd_id(), "4");
					cbCheck.setEnabled(true);
				}
			});		
						
			// Example: status "1" with answer 3 checks the box and option C; status "0" or answer
			// 0 clears everything.
			if (!cbStatus.equalsIgnoreCase("1") || answer == 0) {
				cbCheck.setChecked(false);
				rdoA.setChecked(false);
				rdoB.setChecked(false);
				rdoC.setChecked(false);
				rdoD.setChecked(false);
			} else {
				cbCheck.setChecked(true);
				
				// An answer outside 0 to 4 matches no case, so only the checkbox changes and the
				// buttons keep their previous state.
				switch(answer) {
					case 1:
						rdoA.setChecked(true);
						rdoB.setChecked(false);
						rdoC.setChecked(false);
						rdoD.setChecked(false);
						break;
					case 2:
						rdoA.setChecked(false);
						rdoB.setChecked(true);
						rdoC.setChecked(false);
						rdoD.setChecked(false);
						break;
					case 3:
						rdoA.setChecked(false);
						rdoB.setChecked(false);
						rdoC.setChecked(true);
						rdoD.setChecked(false);
						break;
					case 4:
						rdoA.setChecked(false);
						rdoB.setChecked(false);
						rdoC.setChecked(false);
						rdoD.setChecked(true);
						break;
					case 0:
						rdoA.setChecked(false);
						rdoB.setChecked(false);
						rdoC.setChecked(false);
						rdoD.setChecked(false);
						break;
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}

		
		return view;
	}	
	
	/**
	 * An inner class: it has no updateData of its own and uses the adapter's field.
	 */
	public class UserWorkSPInfoStatus extends	AsyncTask<String, Integer, String> {

		String response;
		Intent intent = null;
		ProgressDialog pb = null;
		String param1, param2, param3;
		private Activity activity = null;

		public UserWorkSPInfoStatus(Activity a) {
			activity = a;
			updateData = new UpdateData(a.getApplicationContext());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// execute must get four strings: question text, uw id, wsd id and the choice number.
			String url = params[0];
			String uw_id = params[1];
			String wsd_id = params[2];
			String rdo_status = params[3];
			
			System.out.println("InfoStatus:"+url+"::"+uw_id+"::"+rdo_status);
			
			// The choice goes as "1" to "4", matching option buttons A to D.
			return updateData.getSpWorkOnClickCompletion(wsd_id, uw_id, rdo_status);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Any non-null result counts as uploaded; null only prints "cancel".
			if (result != null) {				
				try {
					Toast.makeText(activity.getApplicationContext(), "Uploaded!", Toast.LENGTH_SHORT).show();
				}catch(Exception e) {
					System.out.println(e.getMessage());
				}
			} else {
				System.out.println("cancel");
			}
		}

	}

}
