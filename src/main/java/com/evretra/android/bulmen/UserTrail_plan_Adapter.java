/*
 * Shows one row per entry of parallel string lists as a trail plan item. The work type picks the
 * row: a single-choice poll, a link that opens Show_Trail_link, or a rated link with a completion
 * check box. Poll answers and rated-link clicks go to the server through the two inner AsyncTasks,
 * which call UpdateData on a background thread. Adapter fields such as cbStatus, flag and the *_cp
 * ids are shared by every row. getView and the click handlers overwrite them, and
 * UserWorkCPInfoStatus reads whatever values the last click left there.
 */
package com.evretra.android.bulmen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Adapter over parallel lists indexed by row position. getCount uses uws_uw_id_trail, so every
 * other list must hold at least uws_uw_id_trail.size() entries.
 */
@SuppressLint("ResourceAsColor")
public class UserTrail_plan_Adapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
   ArrayList<String> uw_id_trail;
   ArrayList<String> uws_uw_id_trail;
   ArrayList<String> meta_title_trail;
   ArrayList<String> uws_wsd_id_trail;
   ArrayList<String> uws_created_datetime_trail;
   ArrayList<String> wsd_id_trail;
   ArrayList<String> wsd_pw_id_trail;
   ArrayList<String> wsd_text_trail;
   ArrayList<String> uw_user_id_trail;
   ArrayList<String> uws_work_type_trail;
   ArrayList<String> uws_statusch;
   ArrayList<String> uws_rating_cp;
   ArrayList<String> wsd_meta_title_trail;
   ArrayList<String> link_confirm_trail;
   ArrayList<String> link_id_trail;
   ArrayList<String> uws_answer_trail;
   ArrayList<String> wsd_text_options_trail;
   ArrayList<String> pw_id_trail;

   TextView txt_item1;
   ImageView item_image;
   TextView txtLink;
   TextView txtFBLink;

   TextView txt_item5;
   TextView txt_item6;
   TextView txt_item7;

   TextView postedby;
	TextView mode;
	TextView action1;

	ImageView ima1,ima2,ima3,ima4;

	 LinearLayout sp_layout;
	 LinearLayout cp_layout;
	 LinearLayout fb_layout;
	 TextView sp_quistion;
	 String link="";
	 String linkconform="";

	public UserTrail_plan_Adapter(Activity activity, ArrayList<String> uws_uw_id_trail,
			ArrayList<String> uw_id_trail, ArrayList<String> meta_title_trail,
			ArrayList<String> uws_wsd_id_trail, ArrayList<String> uws_created_datetime_trail,
			ArrayList<String> wsd_id_trail, ArrayList<String> wsd_pw_id_trail,
			ArrayList<String> wsd_text_trail,ArrayList<String> uw_user_id_trail,ArrayList<String> uws_work_type_trail,ArrayList<String> uws_statusch , ArrayList<String> uws_rating_cp,
			ArrayList<String> wsd_meta_title_trail,ArrayList<String> link_confirm_trail,ArrayList<String> link_id_trail,ArrayList<String> uws_answer_trail,ArrayList<String> wsd_text_options_trail,ArrayList<String> pw_id_trail) {
		// Created before any row is bound. UserWorkSPInfoStatus replaces it with a new instance
		// each time one is constructed.
		updateData   = new UpdateData(activity.getApplicationContext());
		this.activity = activity;
		this.uw_id_trail = uw_id_trail;
		this.uws_uw_id_trail = uws_uw_id_trail;
		this.meta_title_trail = meta_title_trail;
		this.uws_wsd_id_trail = uws_wsd_id_trail;
		this.uws_created_datetime_trail = uws_created_datetime_trail;
		this.wsd_id_trail = wsd_id_trail;
		this.wsd_pw_id_trail = wsd_pw_id_trail;
		this.wsd_text_trail = wsd_text_trail;
		this.uw_user_id_trail = uw_user_id_trail;
		this.uws_work_type_trail = uws_work_type_trail;
		this.uws_statusch = uws_statusch;
		this.uws_rating_cp = uws_rating_cp;
		this.wsd_meta_title_trail=wsd_meta_title_trail;
		this.link_confirm_trail=link_confirm_trail;
		this.link_id_trail=link_id_trail;
		this.uws_answer_trail=uws_answer_trail;
		this.wsd_text_options_trail=wsd_text_options_trail;
		this.pw_id_trail=pw_id_trail;

		inflater = LayoutInflater.from(activity);
	}

	public int getCount() {
		return uws_uw_id_trail.size();
	}

	/**
	 * Returns the row's uws_uw_id value, not a row object.
	 */
	public Object getItem(int position) {
		return uws_uw_id_trail.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View V, ViewGroup parent) {

		 inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A fresh row is inflated on every call and V is never used, so each lookup and listener
		// below applies only to this row's own views.
		View vi = inflater.inflate(R.layout.trail_plan_row, null);
		 cp_layout = (LinearLayout) vi.findViewById(R.id.footrerate);
		  sp_layout = (LinearLayout) vi.findViewById(R.id.headerAns);
		  fb_layout = (LinearLayout) vi.findViewById(R.id.header125);
		  txt_item1 = (TextView) vi.findViewById(R.id.txtQuestion);
		  txtLink = (TextView) vi.findViewById(R.id.txtLink);
		  txtFBLink = (TextView) vi.findViewById(R.id.txtFBLink_trail);
		  // sp_quistion finds the same txtQuestion view as txt_item1.
		  sp_quistion = (TextView) vi.findViewById(R.id.txtQuestion);

			// The work type picks the row type: "1" is a single poll, "2" is a link row, and any other
			// value is a rated row.
			final  String stat=uws_work_type_trail.get(position);

			//singlepoll
		  if(stat.equals("1")){
			  sp_layout.setVisibility(View.VISIBLE);
			  cp_layout.setVisibility(View.GONE);
			  fb_layout.setVisibility(View.GONE);
			  sp_quistion.setText(wsd_text_trail.get(position));
			 // cbCheck starts disabled and is enabled only once a radio button of this row is
			 // clicked.
			 final CheckBox cbCheck=(CheckBox) vi.findViewById(R.id.cbCheck);
				cbCheck.setEnabled(false);
				String cbStatus=uws_statusch.get(position);
				final String rdoStatus=uws_answer_trail.get(position);
				// uws_answer_trail must hold integer text here. Integer.valueOf throws
				// NumberFormatException otherwise, which ends getView.
				int rdo_D = Integer.valueOf(rdoStatus);
				Log.e("rdo_D",rdoStatus);
				final RelativeLayout layout = (RelativeLayout) vi.findViewById(R.id.radiogrouplayout);
				RadioGroup radioQues = (RadioGroup) vi.findViewById(R.id.radioQues10);
				String wsd_value=wsd_text_options_trail.get(position);
				// TextUtils.split returns an empty array for an empty string, so no buttons are
				// added. String.split drops a trailing empty piece, so "Yes;No;" gives two buttons.
				// The loop count is the smaller of the two, and the labels come from options.
				String[] s1 = TextUtils.split(wsd_value,";");
				String[] ss = new String[s1.length];
				String[] options=wsd_text_options_trail.get(position).split(";");
				for (int i = 0; i < Math.min(s1.length, options.length); i++){
					// Answer numbers are one-based: the first option sends "1", the second "2".
					final int pos = i + 1;
					final RadioButton radioButton = new RadioButton(activity);
					radioButton.setText(options[i]);
					radioButton.setTextColor(activity.getResources().getColor(R.color.black));
					radioButton.setId(i);
					radioButton.setButtonDrawable(activity.getResources().getDrawable(R.drawable.selector_radio));
					radioButton.setPadding(5, 2, 2, 2);
					radioButton.setChecked(false);
					radioQues.addView(radioButton);	
					radioButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View paramView) {
							 // A new task is made for each click, since an AsyncTask can execute
							 // only once. It sends the option's answer number, not its label.
							 UserWorkSPInfoStatus inf = new UserWorkSPInfoStatus(activity);
							 String params[]={wsd_text_trail.get(position),uw_id_trail.get(position),wsd_id_trail.get(position), pos+""};
					         inf.execute(params);
					         cbCheck.setEnabled(true);
					           Log.e("rdo_D and ans no: ", ""+rdoStatus+"and"+params[3]);

						}
					});
					// Pre-checks the button whose answer number is the stored answer.
					if (rdoStatus.equalsIgnoreCase(pos+"") && rdo_D!=0) {
						// Example: options "Yes;No" with stored answer "2" start with the second
						// button (pos 2) and cbCheck checked. An answer of "0" matches no button.
						cbCheck.setChecked(true);
						radioButton.setChecked(true);
					}
				}
		  }
		  else {
		if(stat.equals("2")){
			 fb_layout.setVisibility(View.VISIBLE);
			  cp_layout.setVisibility(View.GONE);
			  sp_layout.setVisibility(View.GONE);
			 txtFBLink.setText(wsd_text_trail.get(position));
			 cbStatus=uws_statusch.get(position);
				Log.e("CHECK",cbStatus);
				// Status "1" marks the link green as done, and any other value resets it to white.
				if(cbStatus.equalsIgnoreCase("1")){
					txtFBLink.setBackgroundColor(activity.getResources().getColor(R.color.green_color));
					flag=1;
				}
				else{
					flag=0;
					txtFBLink.setBackgroundColor(activity.getResources().getColor(R.color.white));
				}

				txtFBLink.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						System.out.println("flag" +flag);

						System.out.println("item" +wsd_meta_title_trail.get(position)+ uw_id_trail.get(position)+wsd_id_trail.get(position));

						 // The link extra carries link_id_trail and the second extra carries
						 // link_confirm_trail.
						 link=link_id_trail.get(position);
						 linkconform=link_confirm_trail.get(position);

							Log.d("result79632587==",""+link+"");
							Log.d("result79632587linkcon==",""+linkconform+"");

							 Intent i = new Intent(activity,Show_Trail_link.class);
						      i.putExtra("your_extra", link.toString());
						      i.putExtra("your_extra1", linkconform.toString());
						      activity.startActivity(i);

					}
				});
		}else{

         fb_layout.setVisibility(View.GONE);
		  cp_layout.setVisibility(View.VISIBLE);
		  sp_layout.setVisibility(View.GONE);
		 txtLink.setText(wsd_text_trail.get(position));

		 final ImageView ima = (ImageView) vi.findViewById(R.id.globe);
		 ima1 = (ImageView) vi.findViewById(R.id.globe1);
		 ima2 = (ImageView) vi.findViewById(R.id.globe2);
		 ima3 = (ImageView) vi.findViewById(R.id.globe3);
		 ima4 = (ImageView) vi.findViewById(R.id.globe4);

		    // A ratestatus from "0" to "5" shows that many of the five star images, in order. For
		    // example, "3" shows ima, ima1 and ima2 and hides ima3 and ima4. Any other value
		    // leaves each image as the layout inflated it.
		    ratestatus=uws_rating_cp.get(position);

		    if(ratestatus.equals("0")){
		    	ima.setVisibility(View.GONE);
				 ima1.setVisibility(View.GONE);
				 ima2.setVisibility(View.GONE);
				 ima3.setVisibility(View.GONE);
				 ima4.setVisibility(View.GONE);

		    }
		    else if(ratestatus.equals("1")){
				 ima.setVisibility(View.VISIBLE);
				 ima1.setVisibility(View.GONE);
				 ima2.setVisibility(View.GONE);
				 ima3.setVisibility(View.GONE);
				 ima4.setVisibility(View.GONE);

		    }
		    else if(ratestatus.equals("2")){

		    	 ima.setVisibility(View.VISIBLE);
				 ima1.setVisibility(View.VISIBLE);
				 ima2.setVisibility(View.GONE);
				 ima3.setVisibility(View.GONE);
				 ima4.setVisibility(View.GONE);
		    }
		    else if(ratestatus.equals("3")){

		    	  ima.setVisibility(View.VISIBLE);
					 ima1.setVisibility(View.VISIBLE);
					 ima2.setVisibility(View.VISIBLE);
					 ima3.setVisibility(View.GONE);
					 ima4.setVisibility(View.GONE);
		    }
		    else if(ratestatus.equals("4")){

		    	  ima.setVisibility(View.VISIBLE);
					 ima1.setVisibility(View.VISIBLE);
					 ima2.setVisibility(View.VISIBLE);
					 ima3.setVisibility(View.VISIBLE);
					 ima4.setVisibility(View.GONE);

		    }
		    else if(ratestatus.equals("5")){

		    	 ima.setVisibility(View.VISIBLE);
				 ima1.setVisibility(View.VISIBLE);
				 ima2.setVisibility(View.VISIBLE);
				 ima3.setVisibility(View.VISIBLE);
				 ima4.setVisibility(View.VISIBLE);
		    }

		  final CheckBox cbCheck125=(CheckBox) vi.findViewById(R.id.cbCheck125);
			cbStatus=uws_statusch.get(position);
			Log.e("CHECK",cbStatus);
			// Status "1" shows the box checked. Any other status leaves it unchecked and disabled,
			// so the user cannot tick it by hand.
			if(cbStatus.equalsIgnoreCase("1")){
				cbCheck125.setChecked(true);
				flag=1;
			}
			else{
				cbCheck125.setEnabled(false);
				cbCheck125.setChecked(false);
				flag=0;
			}

		  txtLink.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Re-reads the status on click into the shared cbStatus.
					// UserWorkCPInfoStatus.onPostExecute checks that field to choose between the
					// web dialog and the toast.
					cbStatus=uws_statusch.get(position);
					if(cbStatus.equalsIgnoreCase("1")){
						cbCheck125.setChecked(true);
						flag=1;
					}
					else{
						cbCheck125.setEnabled(false);
						cbCheck125.setChecked(false);
						flag=0;
						ima.setVisibility(View.GONE);
					}

					// These fields must be set before execute, because doInBackground sends
					// wsd_id_cp and uw_id_cp to the server rather than its params.
					uw_id_cp=uw_id_trail.get(position);
					wsd_id_cp=wsd_id_trail.get(position);
					uws_uw_id_cp=uws_uw_id_trail.get(position);
					uws_wsd_id_cp=uws_wsd_id_trail.get(position);

					System.out.println("flag" +flag);

					UserWorkCPInfoStatus inf = new UserWorkCPInfoStatus(activity);

					System.out.println("item" +wsd_text_trail.get(position)+ uw_id_trail.get(position)+wsd_id_trail.get(position));

					 // Five params, in order: text, uw_id, wsd_id, uws_uw_id, uws_wsd_id. The text
					 // becomes the dialog's url.
					 inf.execute(wsd_text_trail.get(position),uw_id_trail.get(position),wsd_id_trail.get(position),
					         uws_uw_id_trail.get(position),uws_wsd_id_trail.get(position));

				}
			});

		}
		  }

		return vi;
	}

	/**
	 * Sends one poll answer. The constructor stores a new UpdateData in the adapter's updateData
	 * field, which doInBackground then uses.
	 */
	public class UserWorkSPInfoStatus extends AsyncTask<String, Integer, String> {

		Intent intent = null;
		ProgressDialog pb = null;
		private Activity activity;

		String response, param1, param2, param3;
		
		public UserWorkSPInfoStatus(Activity activity) {
			this.activity = activity;
			updateData = new UpdateData(activity.getApplicationContext());

		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			// params[0] is the row's wsd_text and is only logged here. The answer number in
			// params[3] reaches the server together with the ids.
			String url = params[0];
			String uw_id = params[1];
			String wsd_id = params[2];
			String rdo_status = params[3];
			
			System.out.println("InfoStatus:"+url+"::"+uw_id+"::"+rdo_status);
			// UpdateData takes wsd_id before uw_id, the reverse of the params order.
			String result = updateData.getSpWorkOnClickCompletion(wsd_id, uw_id, rdo_status);
		
			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The result is not shown; only a null result is logged.
			if(result!=null){

			}
			else{

				System.out.println("cancel");

			}
		}
	}

	/**
	 * flag and ratestatus are rewritten by each row that getView binds.
	 */
	int flag=1;
	
	String ratestatus;
	/**
	 * Records a rated-link click and shows a blocking progress dialog until the server call
	 * returns. It then opens WebClickBulmen_Trail for a row not yet done.
	 */
	public class UserWorkCPInfoStatus extends AsyncTask<String, Integer, String> {

		Intent intent = null;
		private ProgressDialog pb = null;
		/**
		 * Shadows the adapter's updateData, so this task uses its own instance.
		 */
		private UpdateData updateData = null;
		private Activity activity;
		Context mContext;
		String param1, param2, param3;
		
		String response,url,uw_id,wsd_id,uws_uw_id,uws_wsd_id;
	
		public UserWorkCPInfoStatus(Activity activity) {
			this.activity = activity;
			updateData = new UpdateData(activity.getApplicationContext());

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				pb = ProgressDialog.show(activity, " ", "Please Wait");
				// Not cancelable, so the user cannot dismiss it before onPostExecute runs.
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
			 // uws_uw_id and uws_wsd_id are kept in fields for the dialog built in onPostExecute.
			 uws_uw_id = params[3];
			 uws_wsd_id = params[4];
		
				String result = updateData.getCpWorkOnClickCompletion(wsd_id_cp.toString(),uw_id_cp.toString());
			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			pb.dismiss();
			
			if (result != null) {

				if (cbStatus.equalsIgnoreCase("0")) {
					// Example: a row with status "0" opens the dialog with that row's text as url.
					// Status "1", or any other value, gives the toast instead.
					WebClickBulmen_Trail webbul = new WebClickBulmen_Trail(activity, url, uw_id_cp.toString(), wsd_id_cp.toString(),
							uws_uw_id, uws_wsd_id );
					webbul.show(activity.getFragmentManager(), "WebClick");

				} else {
					Toast.makeText(activity, "Already Clicked!", Toast.LENGTH_SHORT).show();
				}

			} else {
					System.out.println("cancel");
				
			}
		}
	}
	
	/**
	 * Last status read by getView or a click. It is shared by all rows and by
	 * UserWorkCPInfoStatus.
	 */
	private String cbStatus;
	private UpdateData updateData = null;

	/**
	 * Ids of the last clicked rated link, copied in by its click handler.
	 */
	String uw_id_cp;
	String wsd_id_cp;
	String uws_uw_id_cp;
	String uws_wsd_id_cp;
	private int quesize = 0;

}
