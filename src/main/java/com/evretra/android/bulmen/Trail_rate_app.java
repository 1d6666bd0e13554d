/*
 * Collects a star rating for one work item and sends it to the rating web service. The work and
 * status ids arrive as intent extras in onCreate. The rating bar listener stores the chosen value
 * in ratedValue. The submit button builds the request into the url field before starting
 * JSONrateapp, which reads that field on a background thread. After a reply with a message, the
 * screen moves on to Trail_work, while back press goes to Rateapp instead.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class Trail_rate_app  extends Activity {
	Button submit;
	RatingBar ratingBar;
	TextView rateMessage;
	/**
	 * Written by the submit handler just before the task starts, and read by doInBackground, so it
	 * must be set before execute is called.
	 */
	String url = null;
	/**
	 * Stays empty until the rating bar first changes, which is how the submit handler tells that
	 * no rating was given.
	 */
	String ratedValue="";
	String uws_uw_id = null,uws_wsd_id = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rateapp);
		 Bundle extras = getIntent().getExtras();
		 // When extras exist, both keys must be present, because each value is dereferenced before
		 // trimming.
		 if(extras != null){
         	uws_uw_id = extras.getString("user_work_id").toString().trim();
         	uws_wsd_id = extras.getString("work_status_id").toString().trim();
		 }
		submit = (Button) findViewById(R.id.buttonshareapp);
		ratingBar = ( RatingBar ) findViewById(R.id.ratingBar1);
		rateMessage = (TextView)findViewById(R.id.ratingMessage);

		ratingBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() 
		{
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{
				System.out.println("Hwre");
				// The float is stored as text, so three and a half stars gives "3.5" and the
				// message "Rating : 3.5/5"; a rating of zero still gives "0.0", which counts as
				// rated.
				ratedValue = String.valueOf(ratingBar.getRating());
				rateMessage.setText("Rating : "+ratedValue+"/5");
			}
		});
		submit.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				if(ratedValue.toString().equals("")){
					Toast.makeText(getApplicationContext(), "Please given rate then submit", 2000).show();
				} else {
					// The rating and both ids are appended directly as the query parameters
					// uws_rating, uws_uw_id and uws_wsd_id.
					url ="http://webservice.example/webservices-2016/user-today-work-cp-plan-rating-webservice.php?uws_rating="+ratedValue.toString()+"&uws_uw_id="+uws_uw_id+"&uws_wsd_id="+uws_wsd_id;
					Log.d("result==",""+url);
					System.out.println(url);
					new JSONrateapp().execute();
				}
			}
		});	
	}
	
	private class JSONrateapp extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Trail_rate_app.this);
            pDialog.setMessage("wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
         
        }
        @Override
        protected JSONObject doInBackground(String... args) {
          
            jparse jParser = new jparse();
            JSONObject json = jParser.makeHttpRequest(url);
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            // Navigation to Trail_work happens only when the reply has a "message" key; a
            // JSONException leaves the user on this screen with only a stack trace logged.
            pDialog.dismiss();
            try 
            { 
                    Log.d("result==",""+json);
                    String message = json.getString("message");
                    Log.d("result message==",""+message);
                    
                    Intent intent = new Intent(Trail_rate_app.this, Trail_work.class);
                    startActivity(intent);
                    finish();
            } 
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
	
	@Override
    public void onBackPressed() {
    	Toast.makeText(getApplicationContext(), "Please Select Rating then submit button click!", Toast.LENGTH_SHORT).show();
    	Intent in =new Intent(Trail_rate_app.this,Rateapp.class);
    	startActivity(in);
        finish();
    }
}
