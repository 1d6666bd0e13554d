package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebClickBulmen for the Facebook and social-media rows, which have no rating: shows the page in
 * a WebView dialog, reports completion on Close, and on a non-null reply restarts the host list
 * screen so that it shows the row as done.
 */
public class WebClickBulmen1 extends DialogFragment{
	private String url; 
	private String uw_id; 
	private String wsd_id;
	private Activity activity;
	private UpdateData updatedata;

	/**
	 * uwid and wsdid are sent with the completion call. uws_uw_id and uws_wsd_id are taken for
	 * the same shape as WebClickBulmen and not used.
	 */
	public WebClickBulmen1(Activity activity,String url,String uwid,String wsdid,String uws_uw_id,String uws_wsd_id) {
		this.url = url;
		this.uw_id =uwid;
		this.wsd_id=wsdid;
		this.activity = activity;
		// UpdateData gets the application context, not the Activity.
		this.updatedata=new UpdateData(activity.getApplicationContext());
		
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		WebView wv = new WebView(activity);
		// Every link loads in this same WebView instead of an outside app.
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				view.loadUrl(url);
				return true;
			}
		});
		wv.getSettings().setJavaScriptEnabled(true); 
		wv.loadUrl(url);

		return new AlertDialog.Builder(activity).setView(wv)
				.setNegativeButton("Close", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// Completion is reported only from Close. Closing the dialog with the back
						// key or an outside touch sends nothing.
						dialog.dismiss();
						new UserWorkCPInfoCompleted().execute();
					}
				}).create();

		
	}

	class UserWorkCPInfoCompleted extends AsyncTask<String, Integer, String> {
		ProgressDialog pb = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is shown on the Activity because this dialog has already been
			// dismissed.
			pb = ProgressDialog.show(activity, "", "Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {

				// The order is wsd_id first, then uw_id.
				result = updatedata.getCpWorkOnClickCompletion(wsd_id,
						uw_id);

			} catch (Exception e) {
				// Any failure leaves result null, which onPostExecute treats as not completed.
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
				// The list screen is opened again so that it reloads today's rows.
				activity.startActivity(activity.getIntent());
				// The current instance is finished so it does not stay below the new one.
				activity.finish();

			} else {
				System.out.println("cancel");
			}

		}
	}

}
