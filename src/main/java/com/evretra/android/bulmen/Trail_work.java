/*
 * Loads the signed-in user's trial-plan work rows from a web service into a list and lets the user
 * submit the day's work. onCreate wires the views and fonts and reads the user id from
 * SessionManager. It also creates the parallel string lists and builds the url field before
 * starting UserWorkTrailInfo. That task posts to the url off the main thread and, on success,
 * appends one value per row to every list and binds them all to a UserTrail_plan_Adapter. The same
 * load records the last row's pw_id in pw_id_trail2, which the submit button sends through
 * UserWorkTrailSubmit. Both back paths lead to DrawerActivity.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanex.session.SessionManager;

import info.lantanex.model.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Trail_work extends ActionBarActivity implements AdapterView.OnItemClickListener{
    private ListView listViewClients;
    /**
     * Created in onCreate from the application context; it makes the submit request and shows
     * toasts for both tasks.
     */
    private UpdateData updateData = null;
    private CustomButtonView submitbt; 
    UserTrail_plan_Adapter adapter;
    String url = null;
    /**
     * These lists are parallel: index i in each holds one field of the i-th row of
     * usertodayworkdetail, and they are handed together to the adapter.
     */
    ArrayList<String> uws_uw_id_trail;
    ArrayList<String> meta_title_trail;
    ArrayList<String> uw_id_trail;
    ArrayList<String> uws_wsd_id_trail;
    ArrayList<String> uws_created_datetime_trail;
    ArrayList<String> wsd_id_trail;
    ArrayList<String> wsd_pw_id_trail;
    ArrayList<String> wsd_text_trail;
    ArrayList<String> uws_work_type_trail;
    ArrayList<String> uws_statusch;
    ArrayList<String> uws_rating_cp;
    
    ArrayList<String> wsd_meta_title_trail;
    ArrayList<String> link_id_trail;
    ArrayList<String> link_confirm_trail;
    ArrayList<String> uw_user_id_trail;
    ArrayList<String> uws_answer_trail;
    ArrayList<String> wsd_text_options_trail;
    ArrayList<String> pw_id_trail;
    private ArrayList<UserInfo> arrUserCP;
    private CustomTextView link;
    private SessionManager session;
    String userid = "";
    /**
     * Empty until a load returns at least one row; afterwards it holds the pw_id of the last row
     * read, which the submit button uses as its guard and as the request argument.
     */
    String pw_id_trail2= "";
    TextView tv;
    ImageView back;
    /**
     * Kept so the submit task can build its alert dialog on the activity, since inside the task's
     * methods this refers to the task.
     */
    final Context context = this;
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.trail_plan);
        updateData = new UpdateData(getApplicationContext());
        listViewClients = (ListView)findViewById(R.id.listtrailLink);
        
        submitbt = (CustomButtonView)findViewById(R.id.btntrail_Submit);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf"); 
        submitbt.setTypeface(face);
        
        link = (CustomTextView)findViewById(R.id.txtFBLink);
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        userid = sessionManager.getUID();
        back = (ImageView)findViewById(R.id.imageView1);
		back.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	Intent mIntent = new Intent(Trail_work.this,DrawerActivity.class);
                startActivity(mIntent);
                finish();
            }
        });
        tv =(TextView)findViewById(R.id.subcrbheading);
		Typeface face1 = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		tv.setTypeface(face1);	
		 submitbt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// An empty id means the load has not produced any row yet, and that case is
					// reported as the work being done instead of sending a request.
					if(pw_id_trail2.length()>0){
						new UserWorkTrailSubmit().execute();
					}else{
						updateData.showToast("Your Today work is completed!"); 
					}
				} 
			});
        
		// The lists must exist before the load task runs, because its onPostExecute appends to
		// them.
		uws_uw_id_trail = new ArrayList<String>();
		meta_title_trail = new ArrayList<String>();
		uw_id_trail = new ArrayList<String>();
		uws_wsd_id_trail = new ArrayList<String>();
		uws_created_datetime_trail = new ArrayList<String>();
		wsd_id_trail = new ArrayList<String>();
		wsd_pw_id_trail = new ArrayList<String>();
		wsd_text_trail = new ArrayList<String>();
		uws_work_type_trail = new ArrayList<String>();
		wsd_meta_title_trail = new ArrayList<String>();
		link_id_trail = new ArrayList<String>();
		link_confirm_trail = new ArrayList<String>();
		uw_user_id_trail = new ArrayList<String>();
		uws_answer_trail = new ArrayList<String>();
		uws_rating_cp = new ArrayList<String>();
		uws_statusch = new ArrayList<String>();
		wsd_text_options_trail = new ArrayList<String>();
		pw_id_trail = new ArrayList<String>();
		listViewClients.setOnItemClickListener(this);
		// The url field has to be set before the task below is constructed, because
		// UserWorkTrailInfo copies it into requestURL in a field initializer, and a later change
		// would not reach that request.
		url ="http://webservice.example/webservices-2016/user-today-work-trial-plan-webservice.php?uid="+userid.toString();
		System.out.println(url);
		new UserWorkTrailInfo().execute();
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		String s = arg0.getItemAtPosition(arg2).toString();
		String s1 = uws_uw_id_trail.get(arg2);
    }
	
   	@Override
	public void onBackPressed()
	{  
    	Intent in =new Intent(Trail_work.this,DrawerActivity.class);
    	startActivity(in);
    	finish();
	}
   	
/**
 * Sends the pw_id recorded during loading and reports the outcome through a dialog or toasts.
 */
class UserWorkTrailSubmit extends AsyncTask<String, Integer, String>
{
      String response;
       ProgressDialog pb = null;
       Intent intent = null;
      protected void onPreExecute()
      {
            super.onPreExecute();
            pb = ProgressDialog.show(Trail_work.this, "Loading","Please Wait");
      }
      protected String doInBackground(String... params)
      {
    	  System.out.println(pw_id_trail2.toString());
          // The request is made by UpdateData on the background thread; a null result is treated
          // as a failed send in onPostExecute.
          String result=updateData.getTrailWorkActionCompletion(pw_id_trail2.toString());
          return result;
      }
   
      @Override
       protected void onPostExecute(String result)
      {
            super.onPostExecute(result);
            pb.dismiss();
            if(result != null)
            {
                 try {
                       JSONObject object = new JSONObject(result);
                       String jsonObjResult = object.getString("message");
                       String jsonObjResults = object.getString("notification");
                       // Success is recognised only by an exact match of the notification text,
                       // including its double space; any other text gets the "complete all work"
                       // toast.
                       if(jsonObjResults.equals("Work  detail saved Successfully."))
                       {
                    	   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    	   alertDialogBuilder.setTitle("Work");
                    	   alertDialogBuilder
						.setMessage("Success! Today work is completed")
						.setCancelable(false)
						.setPositiveButton("Close",new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
								onBackPressed();
							}
						});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
                       }else{
                    	   Toast.makeText(Trail_work.this, "Please Complite all Work  Then Submit!", Toast.LENGTH_SHORT).show();
                       }
                       // The server's notification text is shown in both branches, after the
                       // dialog or toast.
                       updateData.showToast(jsonObjResults); 
                       System.out.println("RESULT"+jsonObjResult);
                } catch (JSONException e1) {
                        e1.printStackTrace();
                        Toast.makeText(Trail_work.this, "Sending failed!", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
            	Toast.makeText(Trail_work.this, "Sending failed!", Toast.LENGTH_SHORT).show();
                System.out.println("cancel");
            }
      }

      
      
}
    class UserWorkTrailInfo extends AsyncTask<String, String, String> {
		ProgressDialog dialog;
		String message;
		int result_value;
		String response="";
		String charset = "UTF-8";
		String responseFinal="";
		String json_str="";
		/**
		 * Captured once when the task object is created, from the url field as it stands at that
		 * moment.
		 */
		String requestURL = url;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			 dialog = ProgressDialog.show(Trail_work.this,"","Please wait...");
		}
		@Override
		protected String doInBackground(String... arg0) {
			 HttpClient client = new DefaultHttpClient();
			 HttpPost post = new HttpPost(requestURL);
			 try {
			 // The form body is empty; the user id travels only in the query string of the url.
			 List<NameValuePair> value= new ArrayList<NameValuePair>();
			 post.setEntity(new UrlEncodedFormEntity(value));	
				HttpResponse response=client.execute(post);
				HttpEntity entity = response.getEntity();
				json_str=EntityUtils.toString(entity);
			 }
			 catch (IOException e) 
			 {
					// On a network error the failure is only logged and json_str stays empty, so
					// parsing in onPostExecute throws and "Loading Failed!" is shown.
					Log.d("hii",e.toString());
			}
			
			return json_str;
		}
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			dialog.dismiss();
			try 
			{ 
				if (result != null)
				{
					Log.d("result",""+result);
					JSONObject jsonObject = new JSONObject( result);
						
					// A reply without this array throws and also ends in the "Loading Failed!"
					// branch.
					JSONArray user =jsonObject.getJSONArray("usertodayworkdetail");
					for(int i=0;i<user.length();i++)
					{
						JSONObject jsondata = user.getJSONObject(i);
						Log.d("result99999999999==",""+jsondata);
						
						// Every list gains one value in the same iteration, keeping indexes
						// aligned; a missing key in any row throws, stops the loop and skips
						// building the adapter. wsd_meta_title is read twice, into
						// meta_title_trail and wsd_meta_title_trail.
						uws_uw_id_trail.add(jsondata.getString("uws_uw_id"));
						uws_wsd_id_trail.add(jsondata.getString("uws_wsd_id"));
						meta_title_trail.add(jsondata.getString("wsd_meta_title"));
						uws_created_datetime_trail.add(jsondata.getString("uws_created_datetime"));
						wsd_id_trail.add(jsondata.getString("wsd_id"));
						wsd_pw_id_trail.add(jsondata.getString("wsd_pw_id"));
						wsd_text_trail.add(jsondata.getString("wsd_text"));
						uw_id_trail.add(jsondata.getString("uw_id"));
						uw_user_id_trail.add(jsondata.getString("uw_user_id"));	 
						uws_work_type_trail.add(jsondata.getString("uws_work_type"));
						uws_statusch.add(jsondata.getString("uws_status"));
						uws_rating_cp.add(jsondata.getString("uws_rating"));
						
						wsd_meta_title_trail.add(jsondata.getString("wsd_meta_title"));
						link_confirm_trail.add(jsondata.getString("link_confirm"));
						link_id_trail.add(jsondata.getString("link_id"));
						uws_answer_trail.add(jsondata.getString("uws_answer"));
						wsd_text_options_trail.add(jsondata.getString("wsd_text_options"));
						pw_id_trail.add(jsondata.getString("pw_id"));
						// Overwritten on each row, so after the loop it holds the last row's
						// value: rows with pw_id "5", "5", "7" leave it as "7".
						pw_id_trail2 = jsondata.getString("pw_id");
					}
					// The argument order differs from the field declaration order (uw_id_trail
					// comes second, meta_title_trail third), so any change must keep it matched to
					// the adapter's constructor.
					adapter = new UserTrail_plan_Adapter(Trail_work.this,uws_uw_id_trail ,uw_id_trail, meta_title_trail,uws_wsd_id_trail,uws_created_datetime_trail,wsd_id_trail,wsd_pw_id_trail,wsd_text_trail,uw_user_id_trail,uws_work_type_trail,uws_statusch,uws_rating_cp,wsd_meta_title_trail,link_confirm_trail,link_id_trail,uws_answer_trail,wsd_text_options_trail,pw_id_trail);
					listViewClients.setAdapter(adapter);
				
				}
				} catch (JSONException e) {
					e.printStackTrace();
					updateData.showToast("Loading Failed!");
				}
		}	    	  					      		
	 }

    
}
