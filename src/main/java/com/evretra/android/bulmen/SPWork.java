/*
 * Activity that loads a list of work items for the stored work ID through UpdateData and shows
 * each item as a row of radio buttons in prll. UserWorkSPInfo parses the JSON reply into UserInfo
 * objects kept in arrUserSP, and getView builds one row per item. Clicking an option sends its
 * 1-based answer number through UserWorkSPInfoStatus. The submit button depends on arrUserSP being
 * filled first: only then does it run UserWorkSPSubmit and show a dialog or a toast. The header
 * back image and the system back key both open DrawerActivity and finish this screen.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import info.lantanex.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SPWork extends ActionBarActivity {
	ImageView back;
	TextView tv;
	
	CustomTextView question ;
	
	LinearLayout prll;
	CustomButtonView submit ;
	public boolean flag=true ;
	private ListView listViewClients;
	 /**
	  * Holds the option count of the row most recently built by getView, because it is overwritten
	  * for every row.
	  */
	 private int quesize=0;
	 /**
	  * Stays null until UserWorkSPInfo's onPostExecute runs, which is why the submit handler
	  * checks for null as well as for size.
	  */
	 private ArrayList<UserInfo> arrUserSP;
	/**
	 * Shared by all three tasks; the UserWorkSPInfoStatus constructor replaces it with a new
	 * instance.
	 */
	private UpdateData updateData = null;


	/**
	 * Used as the AlertDialog context in UserWorkSPSubmit, where a bare this would refer to the
	 * task.
	 */
	final Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.layout_user_sp_work_view);
		updateData = new UpdateData(getApplicationContext());
        submit=(CustomButtonView)findViewById(R.id.btnSubmitsp);
        Typeface face=Typeface.createFromAsset(getAssets(),"fonts/BebasNeue-webfont.ttf");
		submit.setTypeface(face);
		
		question=(CustomTextView)findViewById(R.id.txtQuestion);
        Typeface facee=Typeface.createFromAsset(getAssets(),"fonts/BebasNeue-webfont.ttf");
		question.setTypeface(facee);
		prll=(LinearLayout)findViewById(R.id.qr);
		back = (ImageView)findViewById(R.id.imageView1SP);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(SPWork.this,DrawerActivity.class);
				startActivity(mIntent);
				finish();
			}
		});
		
		tv=(TextView)findViewById(R.id.subcrbheadingSP);
		Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
        tv.setTypeface(face); 
		submit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Before the load finishes, or when the server returned no items, submitting shows
				// a toast instead of calling the server.
				if(arrUserSP != null && arrUserSP.size()>0){
				new UserWorkSPSubmit().execute();
				}else{
					updateData.showToast("Not eligible to Submit");
				}
	}});
		try {
			new UserWorkSPInfo().execute();
		} catch (Exception e) {
			System.out.println(e.getMessage()+"+++++++++++");
		}
}
	class UserWorkSPInfo extends  AsyncTask<String, Integer, String> {
		
		String response;
		ProgressDialog pb = null;
		Intent intent = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			pb = ProgressDialog.show(SPWork.this, "Loading",
					"Please Wait");
			pb.setCancelable(false);

		}
		@Override
		protected String doInBackground(String... params) {

			String result = null;
			try {
				// Any exception here leaves result null, which sends onPostExecute down the cancel
				// branch.
				result = updateData.getTodaySpWorkList(updateData.getSPWorkID());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					
					arrUserSP = new ArrayList<UserInfo>();
					JSONObject object = new JSONObject(result);
					String jsonObjResult	= object.getString("message");
					// getString and getJSONArray throw JSONException on a missing key, which stops
					// the loop; items parsed earlier stay in arrUserSP and on screen.
					JSONArray array = object.getJSONArray("usertodayworkdetail");
					System.out.println("RESULT"	+ jsonObjResult);
					for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObjectUser = array.getJSONObject(i);
							UserInfo usersConst = new UserInfo();
							usersConst.setUws_uw_id(jsonObjectUser.getString("uws_uw_id"));
							usersConst.setUws_wsd_id(jsonObjectUser.getString("uws_wsd_id"));
							// For example, "Yes;No;Maybe" becomes three option strings, which
							// getView turns into three radio buttons.
							usersConst.setWsd_text_options(jsonObjectUser.getString("wsd_text_options").split(";"));
							usersConst.setUws_status(jsonObjectUser.getString("uws_status"));
							usersConst.setUws_created_datetime(jsonObjectUser.getString("uws_created_datetime"));
							usersConst.setWsd_id(jsonObjectUser.getString("wsd_id")); 
							usersConst.setWsd_pw_id(jsonObjectUser.getString("wsd_pw_id")); 
							usersConst.setWsd_text(jsonObjectUser.getString("wsd_text"));
							usersConst.setUw_id(jsonObjectUser.getString("uw_id"));
							usersConst.setUw_user_id(jsonObjectUser.getString("uw_user_id"));
							usersConst.setUw_plan_id(jsonObjectUser.getString("uw_plan_id"));
							usersConst.setUw_status(jsonObjectUser.getString("uw_status"));
							usersConst.setPw_id(jsonObjectUser.getString("pw_id")); 
							usersConst.setPw_plan_id(jsonObjectUser.getString("pw_plan_id")); 
							usersConst.setPw_datetime(jsonObjectUser.getString("pw_datetime")); 
							usersConst.setUws_answer(jsonObjectUser.getString("uws_answer")); 
							arrUserSP.add(usersConst);
							System.out.println(jsonObjectUser.getString("uws_wsd_id")+";;;"
									+jsonObjectUser.getString("wsd_text_options").split(";")
									+"---"+jsonObjectUser.getString("uws_status")+"888888");
							prll.addView(getView(usersConst));
						}
					
					} catch (JSONException e1) {
					e1.printStackTrace();
				}
			} else {
				System.out.println("cancel");
			}
			// Runs after both branches and after a caught JSONException, so the blocking dialog
			// always closes.
			pb.dismiss();
		}
	}

	/**
	 * Inflates one row, fills a RadioGroup from the item's options, and ticks the stored answer if
	 * there is one.
	 */
	public View getView( final UserInfo questions) {
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 final View view = inflater.inflate(R.layout.row_sp_work_view, null);
		final CheckBox cbCheck = (CheckBox)view.findViewById(R.id.cbCheck);
		// The checkbox only shows whether an answer exists; the user cannot toggle it directly.
		cbCheck.setEnabled(false);
       

		String str = questions.getUws_status();
		final String rdoStatus =questions.getUws_answer();
		// uws_answer must be a decimal integer string, or Integer.valueOf throws
		// NumberFormatException and the row is not built.
		int rdo_D=Integer.valueOf(rdoStatus);
		Log.e("rdo_D", rdoStatus);
		TextView txtLink = (TextView)view.findViewById(R.id.txtQuestion);
		txtLink.setText(questions.getWsd_text());
       final RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.radiogrouplayout);
       final RadioGroup radioQues = (RadioGroup)view.findViewById(R.id.radioQues);
       quesize=questions.getOptionsLength();
       String arr[]=questions.getWsd_text_options();
        // arr[i] is read for i up to quesize-1, so the option count must not exceed the length of
        // the split array.
        for (int i = 0; i < quesize; i++) {
        	// answer numbers sent to the server start at 1
        	final int pos = i+1;
		    RadioButton radioButton = new RadioButton(this);
		    radioButton.setText(arr[i]);
		    radioButton.setTextColor(getResources().getColor(R.color.black));
		    // IDs run from 0 to n-1 within each group, so the same IDs repeat across rows.
		    radioButton.setId(i);
		    radioButton.setButtonDrawable(getResources().getDrawable(R.drawable.selector_radio));
		    radioButton.setPadding(5, 2, 2, 2);
		    radioButton.setChecked(false);
		    radioQues.addView(radioButton);
		   radioButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Every click starts a new task, so clicking a second option sends another
					// update.
					UserWorkSPInfoStatus statusTask=new UserWorkSPInfoStatus(SPWork.this);
					// The order must match doInBackground: text, uw_id, wsd_id, then answer
					// number; the text is only logged there.
					String params[]={questions.getWsd_text(),questions.getUw_id(),questions.getWsd_id(),""+pos};
					statusTask.execute(params);
					cbCheck.setEnabled(true);
					 Log.e("rdo_D and ans no: ", rdoStatus+"and"+params[3]);
			}});
		   // With uws_answer "2" and options "A;B;C", only the second button (pos 2, id 1) is
		   // pre-checked, along with the row's checkbox.
		   if(rdoStatus.equalsIgnoreCase(""+pos)){
			if(rdo_D!=0){ 
			cbCheck.setChecked(true);
			radioButton.setChecked(true);
			}
		   }
        }
	return view;
	}
@Override
public void onBackPressed() {
	Intent in = new Intent(this,DrawerActivity.class);
	startActivity(in);
	finish();
}
	/**
	 * Sends one answer choice for a work item; the reply is checked only for null.
	 */
	public class UserWorkSPInfoStatus extends AsyncTask<String, Integer, String> {
		String param1,param2,param3;
		String response;
		private Activity activity;
		Intent intent = null;
		ProgressDialog pb = null;
		public UserWorkSPInfoStatus(Activity activity) {
			this.activity = activity;
			// As an inner class, this assigns the activity's own updateData field, not a copy.
			updateData = new UpdateData(activity.getApplicationContext());
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String url		= params[0];
			String uw_id	= params[1];
			String wsd_id	= params[2];
			String rdo_status	= params[3];
			
			System.out.println("InfoStatus:"+url+"::"+uw_id+"::"+rdo_status);
			
			String result = updateData.getSpWorkOnClickCompletion(wsd_id,uw_id,rdo_status);
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
			} else {
				System.out.println("cancel");
			}
		}
	}
	/**
	 * Marks the day's work complete, then shows a closing dialog on success or a toast otherwise.
	 */
	class UserWorkSPSubmit extends  AsyncTask<String, Integer, String> {
		
		String response;
		ProgressDialog pb = null;
		Intent intent = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(SPWork.this, "Loading",
					"Please Wait");

		}
		@Override
		protected String doInBackground(String... params) {

			// Only the first item's pw_id is sent; the submit guard makes sure the list is not
			// empty here.
			final UserInfo userInfo	= arrUserSP.get(0);
			String result = updateData.getCpWorkActionCompletion(userInfo.getPw_id());
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.d("resultUSERID++++++++++++++++++==", ""+result);
			// Dismissed before parsing, so the dialog closes even when the result is null or the
			// JSON is bad.
			pb.dismiss();
			if (result != null) {
				try {
					JSONObject object = new JSONObject(result);
					String jsonObjResult	= object.getString("message");
					
					final String jsonObjResults	= object.getString("notification");
					Log.d("resultUSERID~~~~~~~~~~~~~==", ""+jsonObjResults);
					// The match is exact, including the double space, and any other notification
					// text falls through to the toast.
					if(jsonObjResults.equals("Work  detail saved Successfully.")){
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								context);
						// set title
						alertDialogBuilder.setTitle("Work");
						// set dialog message
						alertDialogBuilder
							.setMessage("Success! Today work is completed")
							
							.setCancelable(false)
							.setPositiveButton("Close",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									
									dialog.cancel();
									// Goes through onBackPressed, which opens DrawerActivity and
									// finishes this screen.
									onBackPressed();
								
								}
							  });
								// create alert dialog
									AlertDialog alertDialog = alertDialogBuilder.create();
										// show it
										alertDialog.show();
											}else{
											Toast.makeText(SPWork.this, "Please Complite all Work  Then Submit!",Toast.LENGTH_SHORT).show();
												}
					System.out.println("RESULT"	+ jsonObjResult);
					// Shown in both outcomes, so the raw notification text always appears after
					// the dialog or first toast.
					Toast.makeText(getApplicationContext(), "Result:"+jsonObjResults, Toast.LENGTH_SHORT).show();
            } catch (JSONException e1) {
                    e1.printStackTrace();
			  }
			} else {
				System.out.println("cancel");
			}
		}
	}
}
