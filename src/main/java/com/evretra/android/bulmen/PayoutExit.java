/*
 * Runs the user's exit-with-payout request and shows the server's answer. onCreate immediately
 * starts PayoutAndExitRequestProcess1, which calls the exit service with the session's uid.
 * Depending on the reply, it shows the notification text, offers an "EXIT ONLY" button, or records
 * the exit in the session through setExpireUserExitOrNot(true). Pressing that button runs
 * PayoutAndExitRequestProcess2, which repeats the call with exitonly=1. Both back controls go to
 * Profile and finish this screen.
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
import android.widget.ImageView;
import android.widget.Toast;

import com.lantanex.session.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PayoutExit extends Activity {
	private UpdateData updateData;
	ImageView payexit;
	private String status;
	private SessionManager session;
	CustomButtonView btn,bulidexitpayexbtn,backbtn;
	CustomTextView verifyemailpayex,payexitnotificationtitle;
	/**
	 * Used only by showDialog and hideDialog; each AsyncTask below keeps its own dialog under the
	 * same name.
	 */
	private ProgressDialog pDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.payexit);
		session=new SessionManager(getApplicationContext());
		payexitnotificationtitle=(CustomTextView) findViewById(R.id.payexitnotificationtitle);
		bulidexitpayexbtn=(CustomButtonView) findViewById(R.id.bulidexitpayexbtn);
		verifyemailpayex=(CustomTextView) findViewById(R.id.bVerifyingEmailPayExit);
		backbtn=(CustomButtonView) findViewById(R.id.bBack);
	    // Started before the listeners are set; its result reaches the views only in
	    // onPostExecute, which runs on the main thread after onCreate has returned.
	    new PayoutAndExitRequestProcess1().execute();

	    // The verification notice is shown only when the session's flag is the string "0";
	    // otherwise it keeps the visibility set in the layout.
	    String email=session.isEmailVerify();
	Log.d("resultUSERID777777777777777==", ""+email);
	if (email.equals("0")) {
    
	    verifyemailpayex.setVisibility(View.VISIBLE);
    	}
	bulidexitpayexbtn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Each click starts a new task, which sends the exitonly=1 variant of the request.
			new PayoutAndExitRequestProcess2().execute();
		}
	});
		
		 btn=(CustomButtonView) findViewById(R.id.bpayBack);
		    btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both back controls do the same thing: open Profile and finish this screen.
					Intent intent=new Intent(PayoutExit.this,Profile.class);
					startActivity(intent);
					PayoutExit.this.finish();
				}

				


			});
		    payexit=(ImageView)findViewById(R.id.payexirbckbtn);
			payexit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent=new Intent(PayoutExit.this,Profile.class);
					startActivity(intent);
					PayoutExit.this.finish();
				}
			});
	}
	private class PayoutAndExitRequestProcess1 extends AsyncTask<String, String, JSONObject> {

		// Progress Dialog
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			pDialog = new ProgressDialog(PayoutExit.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			// Cancelable, but no cancel listener is set, so closing the dialog does not stop the
			// request.
			pDialog.setCancelable(true);
			
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			jparse jParser = new jparse();
			// The uid is read from a new SessionManager inside the background work.
			SessionManager subscription = new SessionManager(

			getApplicationContext());
			String useri1 = subscription.getUID();
			String url = "http://payservice.example/webservices-2016/user-exit-with-payout-webservice.php?uid="
					+ useri1.toString();
					
					JSONObject json1 = jParser.makeHttpRequest(url);
					Log.d("result==", "" + json1);
			return json1;
		}

		@Override
		protected void onPostExecute(JSONObject json1) {


			 pDialog.dismiss();
                	  
      // A null reply ends in the "Sending failed!" toast.
      if (json1!=null) {
						try {

							String message = json1.getString("message");
							String notificatio = json1.getString("notification");
							// The button is hidden first and made visible again only when an "ok"
							// reply carries action "exitonly".
							bulidexitpayexbtn.setVisibility(View.GONE);
							if (message.equals("ok")) {
								payexitnotificationtitle.setText(notificatio);
								payexitnotificationtitle.setVisibility(View.VISIBLE);
								// Example: message "ok" with action "exitonly" shows the
								// notification and an EXIT ONLY button; "ok" with any other
								// action, or any message other than "ok", shows the notification
								// and marks the exit in the session.
								if(json1.getString("action").equals("exitonly"))
							{   
								bulidexitpayexbtn.setVisibility(View.VISIBLE);
								    bulidexitpayexbtn.setText("EXIT ONLY");
									
							}
						else 
							{

							payexitnotificationtitle.setText(notificatio);
							session.setExpireUserExitOrNot(true);

										
							}
								
								
							} else {
								payexitnotificationtitle.setVisibility(View.VISIBLE);
								payexitnotificationtitle.setText(notificatio);
								session.setExpireUserExitOrNot(true);
							}
							
							
							// Shown for every reply that parses this far, whether "ok" or not.
							Toast.makeText(getApplicationContext(), message+"!", Toast.LENGTH_SHORT).show();
							
						} catch (Exception e) {
							// Catching Exception also covers a missing key, which leaves the views
							// in whatever state the earlier steps set.
							e.printStackTrace();
						}
      }else {
				Toast.makeText(getApplicationContext()
						,
						"Sending failed!",
						Toast.LENGTH_SHORT).show();
				System.out.println("Not perform Any Action");
				System.out.println("cancel");
			}
				
				         }

			}

	
	private class PayoutAndExitRequestProcess2 extends AsyncTask<String, String, JSONObject> {

		// Progress Dialog
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
          
			pDialog = new ProgressDialog(PayoutExit.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			jparse jParser = new jparse();
			SessionManager subscription = new SessionManager(

			getApplicationContext());
			String useri1 = subscription.getUID();
			// Same endpoint as the first request, plus exitonly=1.
			String url = "http://payservice.example/webservices-2016/user-exit-with-payout-webservice.php?uid="
					+ useri1.toString()+"&exitonly=1";
					
					JSONObject json = jParser.makeHttpRequest(url);
					Log.d("result==", "" + json);
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {


			 pDialog.dismiss();
			 try {
				Log.d("result==", "" + json);
				
				// action picks the branch: "default" is handled as success, and any other value as
				// failure.
				String check = json.getString("action");
				String message = json.getString("message");
				String notificatio = json.getString("notification");
				Log.d("result1111==", "" + message);
										
				if (check.equals("default")) {
					payexitnotificationtitle.setVisibility(View.VISIBLE);
					payexitnotificationtitle.setText(notificatio);
					payexitnotificationtitle.setVisibility(View.VISIBLE);
					bulidexitpayexbtn.setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(), message+"!",
							Toast.LENGTH_SHORT).show();

						if(json.getString("action").equals("exitonly"))
						{
							
							bulidexitpayexbtn.setText("EXIT ONLY");
						}else {
							
							payexitnotificationtitle.setText(notificatio);
							bulidexitpayexbtn.setVisibility(View.GONE);
							 
							
								// Records the exit in the session through
								// setExpireUserExitOrNot(true).
								session.setExpireUserExitOrNot(true);
							
						}
					
				} else {

					// Other replies still show the server's notification, followed by a fixed
					// failure toast.
					payexitnotificationtitle.setVisibility(View.VISIBLE);
					payexitnotificationtitle.setText(notificatio);
					Toast.makeText(getApplicationContext(),
							"Sending failed!", Toast.LENGTH_SHORT).show();
				
				}


					} catch (JSONException e) {
						e.printStackTrace();
					}

		}


	}
		
/**
 * Shows pDialog only when it is not already showing, so a repeat call does nothing.
 */
private void showDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}

	private void hideDialog() {
		// Dismisses pDialog only when it is showing.
		if (pDialog.isShowing())
			pDialog.dismiss();
}
}
