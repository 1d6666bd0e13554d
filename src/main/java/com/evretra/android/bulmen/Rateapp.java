/*
 * Collects a star rating for one work item and submits it. The work and status ids come from the
 * launching intent, the rating bar records the chosen value as text, and submit builds a request
 * from the rating and both ids and runs JSONrateapp. Once the response has a "message" key, the
 * screen moves to CPWork. The back key does not leave and instead relaunches this screen.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class Rateapp extends Activity {

	TextView rateMessage;
	RatingBar ratingBar;
	Button submit;
	/**
	 * url is set only in the submit handler and read by doInBackground, so the task must not run
	 * before submit assigns it.
	 */
	String url = null;
	/**
	 * ratedValue stays "" until the rating bar first reports a change, and that is how submit
	 * tells that no rating was picked.
	 */
	String ratedValue = "";
	String uws_uw_id=null;
	String uws_wsd_id=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rateapp);
		Bundle packet = getIntent().getExtras();
		// Without extras both ids stay null, and string concatenation puts the text "null" into
		// the request.
		if (packet != null) {
			
			uws_uw_id = packet.getString("user_work_id").toString().trim();
		
			uws_wsd_id = packet.getString("work_status_id").toString().trim();
		
			
		}

		submit = (Button) findViewById(R.id.buttonshareapp);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar1);
		rateMessage = (TextView) findViewById(R.id.ratingMessage);

		/**
		 * rating changes listener
		 */

		ratingBar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						System.out.println("Hwre");
						// getRating returns a float, so 3.5 stars is stored as "3.5" and shown as
						// "Rating : 3.5/5", while 3 stars gives "3.0".
						ratedValue = String.valueOf(ratingBar.getRating());
						rateMessage.setText("Rating : " + ratedValue + "/5");
					

					}

				});

		/**
		 * button submit click for send data to database
		 */

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (ratedValue.toString().equals("")) {

					
					Toast.makeText(getApplicationContext(),
							"Please given rate then submit", 2000 ).show();

					
					
				} else {

					url="http://api.example/webservices-2016/user-today-work-cp-plan-rating-webservice.php?uws_rating="+ratedValue.toString()+"&uws_uw_id="+uws_uw_id+"&uws_wsd_id="+uws_wsd_id;
					Log.d("result==", url+"");
					System.out.println(url);
					new Rateapp.JSONrateapp().execute();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {

		Toast.makeText(getApplicationContext(),
				"Please Select Rating then submit button click!", Toast.LENGTH_SHORT)
				.show();

		// Relaunches Rateapp and finishes the current instance, so back cannot leave before a
		// rating is submitted. The new instance starts without the extras.
		Intent in = new Intent(Rateapp.this, Rateapp.class);
		startActivity(in);
		finish();
	}

	private class JSONrateapp extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Rateapp.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			// This dialog can be cancelled by the user, which dismisses only the dialog while the
			// request keeps running.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			jparse jParser = new jparse();
            JSONObject json = jParser.makeHttpRequest(url);
			return json;
		}

		/**
		 * *After completing background task **
		 */
		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();

			try {

				Log.d("result==", json + "");
				// The message is only logged. Any response that has a "message" key leads to
				// CPWork, whatever its value.
				String message = json.getString("message");
				Log.d("result message==", message + "");

					
					Intent intent = new Intent(Rateapp.this, CPWork.class);
					startActivity(intent);			
					finish();
					
				

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
