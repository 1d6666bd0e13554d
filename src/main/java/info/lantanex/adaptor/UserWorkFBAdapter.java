/*
 * Binds a list of user work entries to rows that each show one link title. A row is green when the
 * entry's status is "1" and white otherwise. Tapping a row stores the entry's link and confirm
 * link in adapter fields and opens Showlink with them as extras. The inner task posts a completion
 * for an entry in the background. When the status the adapter last bound is "0", it then opens
 * Showlink again with the stored link. The fields cbStatus, flag, link and linkconform are shared
 * across all rows and hold whatever the latest bind or tap wrote.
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
import android.widget.TextView;
import android.widget.Toast;

import com.evretra.android.bulmen.R;
import com.evretra.android.bulmen.Showlink;
import com.evretra.android.bulmen.UpdateData;
import com.evretra.android.bulmen.WebClickBulmen1;

import info.lantanex.model.UserInfo;

import java.io.File;
import java.util.ArrayList;

public class UserWorkFBAdapter extends BaseAdapter {

	private ArrayList<UserInfo> arrUsers;
	private Activity actvity;
	private CheckBox cbCheck;
	private int pos;
	private String cbStatus;
	private int flag=1;
	String link="";
	String linkconform="";
	public UserWorkFBAdapter(Activity a, ArrayList<UserInfo> arrUserFB) {
		actvity = a;

		// Held by reference, not copied, so the adapter shows the caller's current list.
		arrUsers = arrUserFB;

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

	TextView txtLink;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		final UserInfo item = arrUsers.get(position);
		pos = position;
		// Only a null convertView inflates a new row; a recycled row view is reused as is.
		if (view == null) {
			view = View.inflate(actvity.getApplicationContext(),
					R.layout.row_fb_work, null);

		}
		// The status must not be null, because the log call and equalsIgnoreCase below use it
		// directly.
		cbStatus = item.getUws_status();
		Log.e("CHECK", cbStatus);
		txtLink = (TextView) view.findViewById(R.id.txtFBLink);
		if (cbStatus.equalsIgnoreCase("1") ) {
			txtLink.setBackgroundColor(actvity.getResources().getColor(R.color.green_color));
			 flag=1;
		} else {
			flag=0;
			txtLink.setBackgroundColor(actvity.getResources().getColor(R.color.white));
		}

		txtLink.setText(getTitle(item.getWsd_text()));
		// Set anew on each bind through the final item, so a recycled row opens the link of the
		// item it now shows.
		txtLink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				System.out.println("flag" + flag);
				System.out.println("item"+item.getUws_title()+item.getUw_id()+item.getWsd_id());
				
			
				// Stored in fields, not locals, because the inner task's onPostExecute reads link
				// later.
				link=item.getLink_id();
				linkconform=item.getLink_confirm();
				Log.d("result79632587==", ""+link);
				Log.d("result79632587linkcon==", ""+linkconform);
				
				
			    Intent i=new Intent(actvity,Showlink.class);
			    
			    i.putExtra("your_extra",link.toString());
			    i.putExtra("your_extra1",linkconform.toString());
					actvity.startActivity(i);

					}

		});

		return view;
	}

	// Returns the last path segment of the work text as the title
	public String getTitle(String wsd_text) {
		String str = "https://www.facebook.com/";
		int length = str.length();
		String url = wsd_text;

		File f = new File(url);
		String filename = f.getName();

		Log.d("work title==", "" + filename);
		return filename;
	}

	/**
	 * An inner class, so it reads the adapter's cbStatus and link fields. execute needs five
	 * strings: URL, uw id, wsd id, uws uw id and uws wsd id.
	 */
	public class UserWorkCPInfoStatus extends
			AsyncTask<String, Integer, String> {

		String response;
		Intent intent = null;
		private ProgressDialog pb = null;
		String url, param1, param2, param3, uw_id, wsd_id, uws_uw_id,
				uws_wsd_id;
		private UpdateData updateData = null;
		private Activity activity = null;
		Context mContext;

		public UserWorkCPInfoStatus(Activity a) {
			this.activity = a;
			this.updateData = new UpdateData(a.getApplicationContext());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Not cancelable, so the dialog stays until onPostExecute dismisses it; a failure
				// to show it is only printed.
				pb = ProgressDialog.show(activity, " ", "Please Wait");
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
			uws_uw_id = params[3];
			uws_wsd_id = params[4];

			// Only the wsd and uw ids go into the request; the other three values are kept for
			// onPostExecute.
			return updateData.getCpWorkOnClickCompletion(wsd_id, uw_id);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pb.dismiss();
			if (result != null) {

				// Only the exact status "0" opens the link; any other value, "1" included, shows
				// the toast.
				if (cbStatus.equalsIgnoreCase("0")) {

					// Built for its effect only; the object is not kept.
					new WebClickBulmen1(activity, url, uw_id, wsd_id,
							uws_uw_id, uws_wsd_id);

				    Intent i=new Intent(actvity,Showlink.class);
				    
				    i.putExtra("your_extra",link.toString());
						activity.startActivity(i);

				} else {
					Toast.makeText(activity, "Already Clicked!",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				System.out.println("cancel");
			}

		}

	}



}
