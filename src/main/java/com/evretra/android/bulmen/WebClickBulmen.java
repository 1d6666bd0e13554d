/*
 * Shows a web page inside an alert dialog and, when the user presses Close, reports the work as
 * completed on a background task. The five strings are set by the argument constructor or, after
 * recreation, read back in onCreate from the array that onSaveInstanceState wrote, so they must be
 * in place before onCreateDialog runs. The task calls UpdateData with wsd_id and uw_id. A non-null
 * reply opens Rateapp with the two uws_ ids and finishes the host activity, while a null reply
 * leaves the screen as it is.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public class WebClickBulmen extends DialogFragment{
	private String url; 
	private String uw_id; 
	private String wsd_id;
	private String uws_uw_id; 
	private String uws_wsd_id;
	private Activity activity;
	private UpdateData updatedata;
	private AlertDialogManager alert = new AlertDialogManager();
	private ImageView imageclose;
	
	public WebClickBulmen(Activity activity,String url,String uwid,String wsdid,String uws_uw_id,String uws_wsd_id) {
		this.url = url;
		this.uw_id =uwid;
		this.wsd_id=wsdid;
		this.uws_uw_id=uws_uw_id;
		this.uws_wsd_id=uws_wsd_id;
		this.activity = activity;
		// The activity must not be null, since its application context is read here to build
		// UpdateData.
		this.updatedata=new UpdateData(activity.getApplicationContext());
		
	}

	/** The framework makes the dialog anew with this constructor after a rotation; onCreate restores its state. */
	public WebClickBulmen() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs only on recreation, where the no-argument constructor left every field null.
		// The fields are read back by index in the order onSaveInstanceState writes them, and the
		// activity comes from getActivity.
		if (savedInstanceState != null) {
			String[] state = savedInstanceState.getStringArray("state");
			url = state[0];
			uw_id = state[1];
			wsd_id = state[2];
			uws_uw_id = state[3];
			uws_wsd_id = state[4];
			activity = getActivity();
			updatedata = new UpdateData(activity.getApplicationContext());
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Index order is url, uw_id, wsd_id, uws_uw_id, uws_wsd_id, which onCreate reads back as
		// positions 0 to 4.
		outState.putStringArray("state", new String[] { url, uw_id, wsd_id, uws_uw_id, uws_wsd_id });
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		WebView wv = new WebView(activity);
		wv.setWebViewClient(new myWebClient());
		// A scale of 1 together with overview mode and wide viewport opens the page zoomed out to
		// its full width.
		wv.setInitialScale(1);
		wv.getSettings().setJavaScriptEnabled(true); 
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setUseWideViewPort(true);
		wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.setScrollbarFadingEnabled(false);  

		wv.loadUrl(url);

		return new AlertDialog.Builder(activity).setView(wv)
				.setNegativeButton("Close", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						// The dialog is dismissed first, then every press starts a new completion
						// task.
						new UserWorkCPInfoCompleted().execute();
					}
				}).create();

		
	}

	class UserWorkCPInfoCompleted extends AsyncTask<String, Integer, String> {
		ProgressDialog pb = null;
		String response;

		Intent intent = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(activity, "", "Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			System.out.println("@Incoming Request URL CP Confirm ==");
			try {

				// Any exception is caught here and leaves result null, which onPostExecute treats
				// as the cancel case.
				result = updatedata.getCpWorkOnClickCompletion(wsd_id,
						uw_id);

			} catch (Exception e) {
				System.out.println("ERROR" + e.getMessage());
			}

			return result;
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			pb.dismiss();
			if (result != null) {
				System.out.println("Completed"); 
									
					// The rating screen gets the uws_ ids, not the uw_id and wsd_id sent to the
					// server, and finishing the activity keeps back navigation from returning to
					// it.
					intent =new Intent(activity, Rateapp.class);
					intent.putExtra("user_work_id", uws_uw_id);
					intent.putExtra("work_status_id", uws_wsd_id);
					activity.startActivity(intent);
					activity.finish();

			} else {
				System.out.println("cancel");
			}

		}
	}
	
	public class myWebClient extends WebViewClient
	{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Every link loads in this same WebView, and returning true keeps navigation inside
			// the dialog instead of handing it to a browser.
			view.loadUrl(url);

			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			
		}

	}

}
