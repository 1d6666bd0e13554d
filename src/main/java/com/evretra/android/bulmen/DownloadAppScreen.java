/*
 * Shows a grid of shared app links from a web service, keeping only the links whose apps are not
 * yet installed on the device, and reports a tap on one to the server before opening its link.
 * onCreate reads the device's ANDROID_ID, starts DownloadSharedLink, and binds AppAdapter to
 * filter_share_list. That list stays empty until the task's onPostExecute fills it through
 * setDownloadButton and notifies the adapter. A tap stores the item's link id and package name in
 * fields that JSONDownloadReport reads on its background thread to build the report URL, and
 * Loadlink is opened with the link.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.lantanex.session.SessionManager;
import com.lantanex.web.AppController;

import info.lantanex.adaptor.AppAdapter;
import info.lantanex.model.ShareInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadAppScreen extends Activity {
	private AppAdapter appadapter;
	private GridView appView;
	/**
	 * Every link parsed from the service; DownloadSharedLink replaces it with a fresh list on each
	 * run.
	 */
	private List<ShareInfo> share_list;
	/**
	 * Links whose package is not installed; the adapter holds this exact list instance, so it must
	 * be changed in place rather than reassigned.
	 */
	private List<ShareInfo> filter_share_list;
	protected static final String TAG = "DownloadAppScreen";
	private ProgressDialog pDialog;
	PackageInfo devicepakage;
	TextView install_notice;
	String pkg;
	TextView tv;
	ImageView back;
	Intent fbIntent;
	
	String deviceid;
	String shareLinkId="";
	String linkconform="rfjdh";
	String devicepakageText;
	/**
	 * Package name sent with the download report; written by the item click, and also by
	 * appInstalledOrNot whenever a package is found.
	 */
	String devicepakageName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.install_app);
		
		// ANDROID_ID serves as the device identifier in the download report query.
		deviceid = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		 Log.d("result device id 122==",""+deviceid);
		init();
		// The task runs asynchronously, so the adapter below is built over a still-empty list and
		// is refreshed later in onPostExecute.
		new DownloadSharedLink().execute();

		// Must follow init(), which creates filter_share_list; a null list here would leave the
		// adapter with nothing to track.
		appadapter = new AppAdapter(getApplicationContext(), filter_share_list);
		appView.setAdapter(appadapter);
		appView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int item_position, long id) {
				// The position indexes filter_share_list, the same list the adapter renders.
				String shareLink = filter_share_list.get(item_position).getShareLink();
				
				shareLinkId = filter_share_list.get(item_position).getShareLinkId();
				devicepakageName = shareLink.replace("https://play.google.com/store/apps/details?id=", "");
					
				 // The report task reads shareLinkId and devicepakageName from fields when its
				 // background work runs, so both are set above before execute.
				 new JSONDownloadReport().execute();
					
				 Intent intent= new Intent(DownloadAppScreen.this,Loadlink.class);
				 intent.putExtra("your_extra", shareLink);//assuming your_extra is your url
				 startActivity(intent);
				
				 
				Toast.makeText(getApplicationContext(), shareLink, 2000).show();
				
			}
		});
		
		tv = (TextView) findViewById(R.id.subcrbheading);
		  Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		  tv.setTypeface(tf);
		  
		  // The back arrow opens ShareApp without finishing this activity.
		  back = (ImageView) findViewById(R.id.imageView1);
			
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(DownloadAppScreen.this,ShareApp.class);
					startActivity(mIntent);
					
				}
			});
	}

	/**
	 * Creates the filtered list and looks up views; must run after setContentView and before the
	 * adapter is built.
	 */
	public void init() {
		filter_share_list = new ArrayList<ShareInfo>();
		appView = (GridView) findViewById(R.id.app_view);
		install_notice = (TextView) findViewById(R.id.notice_app);
	}

	/**
	 * Checks each link's package against installed apps; entries not installed get status "0" and
	 * are appended to filter_share_list, which is not cleared first.
	 */
	public void setDownloadButton() {
		for (int loc = 0; loc < share_list.size(); loc++) {
			ShareInfo share = share_list.get(loc);
			pkg = share.getShareLink();
			pkg = pkg.replace("https://play.google.com/store/apps/details?id=", "");
			Log.d("TAG111111111111",pkg.toString());
			Log.e("pkg", pkg + "\nloc:-" + loc);
			if (!appInstalledOrNot(pkg)) {
				share.setShareLinkStatus("0");
				filter_share_list.add(share);
			} 

		}
		Log.e("After Link list", filter_share_list.size() + "loc");
	}

	/**
	 * Returns the launcher icon of an installed package, or null when the package is not found.
	 */
	public Drawable getAppIcon(String pkg) {
		Drawable icon = null;
		try {
			icon = getPackageManager().getApplicationIcon(pkg);
		} catch (PackageManager.NameNotFoundException e1) {
		}
		return icon;
	}

	/**
	 * A package counts as installed when getPackageInfo succeeds and as absent on
	 * NameNotFoundException. On success it also overwrites devicepakageText and devicepakageName
	 * with the URL-encoded string form of the PackageInfo.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager packageManager = getPackageManager();
		boolean app_installed = false;
		try {
			
			devicepakage = packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			 devicepakageText = ""+devicepakage; 
			 try {
				devicepakageName = URLEncoder.encode(devicepakageText.toString(),"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			 Log.d("TAG555555555555",""+devicepakageText);
			 
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Volley-based load from the same URL, expecting a bare JSON array; parsed entries go into
	 * share_list and the adapter is notified, while the adapter itself shows filter_share_list.
	 * The dialog is hidden on both success and error.
	 */
	public void setAppList() {
		// Pre-Execute the loaded dialog
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.show();
		// Passing Data Parameter
		JsonArrayRequest shareLinkReq = new JsonArrayRequest("http://demoapp.example/webservices-2016/app-share-link-webservice.php", new Response.Listener<JSONArray>() {
			@Override
			public void onResponse(JSONArray response) {
				Log.d(TAG, response.toString());
				hidePDialog();
				ShareInfo share_info = new ShareInfo();
				for (int i = 0; i < response.length(); i++) {
					try {
						JSONObject obj = response.getJSONObject(i);
						share_info.setShareLink(obj.getString("link_desc"));
						share_info.setShareLinkId(obj.getString("link_id"));
						share_info.setShareLinkStatus(obj.getString("link_status"));
						share_info.setIconUrl(obj.getString("link_image"));
						share_list.add(share_info);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// notifying list adapter about data changes
				// so that it renders the list view with updated data
				appadapter.notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d(TAG, "Error: " + error.getMessage());
				hidePDialog();
			}
		});
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(shareLinkReq);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the activity-level dialog from outliving its window.
		hidePDialog();
	}

	/**
	 * Method for download share link asynchronously reading
	 * */
	class DownloadSharedLink extends AsyncTask<String, Integer, List<ShareInfo>> {

		/**
		 * onPreExecute runs on the UI thread before doInBackground, giving the background thread a
		 * fresh empty share_list to fill.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Clearing the Shared Link list
			share_list = new ArrayList<ShareInfo>();
		}

		@Override
		protected List<ShareInfo> doInBackground(String... params) {
			jparse json = new jparse();
			// Expects an object with "message" and a "result" array of links; a null response
			// leaves share_list empty.
			JSONObject obj = json.makeHttpRequest("http://demoapp.example/webservices-2016/app-share-link-webservice.php");
			Log.e("JSON data is:-", "::" + obj);
			if (obj != null) {
				try {
					final String msg = obj.getString("message");
					JSONArray linklist = obj.getJSONArray("result");
					for (int i = 0; i < linklist.length(); i++) {
						JSONObject jsonobj = linklist.getJSONObject(i);
						// The message is tested per element, so a non-"ok" reply posts one toast
						// for each array element, through runOnUiThread because Toast needs the
						// main thread.
						if (msg.equals("ok")) {
							ShareInfo share_info = new ShareInfo();
							share_info.setShareLink(jsonobj.getString("link_desc"));
							share_info.setShareLinkId(jsonobj.getString("link_id"));
							share_info.setShareLinkStatus(jsonobj.getString("link_status"));
							share_info.setIconUrl(jsonobj.getString("link_image"));
							share_list.add(share_info);
						} else {
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(DownloadAppScreen.this, "Loading Failed!", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				} catch (JSONException e) {
					// A JSON error stops parsing but keeps the entries added so far.
					e.printStackTrace();
				}
			} else {
				Log.e("Error", "Not load!");
			}

			return share_list;
		}

		@Override
		protected void onPostExecute(List<ShareInfo> result) {
			super.onPostExecute(result);
			// The result is the same list the background thread filled; filtering then happens on
			// the UI thread, one PackageManager query per link.
			share_list = result;
			Log.e("Before Link list", share_list.size() + "");
			setDownloadButton();
			appadapter.notifyDataSetChanged();
		}
	}

	/**
	 * Nulling the field makes later calls, such as the one in onDestroy, do nothing.
	 */
	private void hidePDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
	}

	
	/**
	 * Sends one download report for the tapped link and shows its own progress dialog, which
	 * shadows the activity's pDialog field.
	 */
	private class JSONDownloadReport extends AsyncTask<String, String, JSONObject> {
		

		 /**
		 * Before starting background thread Show Progress Dialog
		 */
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(DownloadAppScreen.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			// Cancelable, so the user may close the dialog while the request runs; onPostExecute
			// still calls dismiss.
			pDialog.setCancelable(true);
			pDialog.show();

		}

		/**
		 * Reports the selected app download to the server
		 * */
		@Override
		protected JSONObject doInBackground(String... args) {
			jparse jParser = new jparse();
			SessionManager session = new SessionManager(getApplicationContext());
			// The user id comes from the stored session and must not be null, since toString() is
			// called on it.
			String userid = session.getUID();
			String url = "http://demoapp.example/webservices-2016/apk/apk-download-process-webservice.php?user_app_download_user_id="+userid.toString()+"&user_app_download_link_id="+shareLinkId.toString()+"&da_user_device_id="+deviceid+"&da_user_pakage_name="+devicepakageName;

			Log.d("result***********==",""+url);
			
			JSONObject json = jParser.makeHttpRequest(url);
			return json;

		} 

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			// A null response means the request failed; only the dialog dismissal happens.
			if (json == null) {
				return;
			}
			try {

				Log.d("result==",""+json);
				// Only "message" is read, and it is just logged.
				final String message = json.getString("message");
				Log.d("result message==",""+message);
         
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

}
