/*
 * Lists a user's work items in row_work_view rows, each with up to five rating icons, a check box
 * driven by the item's status, and a clickable title. A title click updates the row's check box
 * and then starts a UserWorkCPInfoStatus task. The task shows a blocking progress dialog and calls
 * UpdateData.getCpWorkOnClickCompletion off the main thread. On a non-null result, it opens the
 * WebClickBulmen dialog or shows an "Already Clicked!" toast, depending on the adapter's cbStatus
 * field. cbStatus is shared state: getView and the click write it, and the task reads it when it
 * finishes.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evretra.android.bulmen.R;
import com.evretra.android.bulmen.UpdateData;
import com.evretra.android.bulmen.WebClickBulmen;

import info.lantanex.model.UserInfo;

import java.util.ArrayList;

public class UserWorkCPAdapter extends BaseAdapter {
	private Activity actvity;
	private ArrayList<UserInfo> arrUsers;
	/**
	 * Private and only read by the println in the click handler; getView and the click set it to 1
	 * or 0.
	 */
	private int flag = 1;
	/**
	 * Written by getView and by each click, and read by the inner task's onPostExecute, where "0"
	 * opens the web dialog.
	 */
	private String cbStatus;
	private String ratestatus;
	ImageView ima1;
	ImageView ima2;
	ImageView ima3;
	ImageView ima4;

	public UserWorkCPAdapter(Activity activity, ArrayList<UserInfo> arrUserCP) {
		actvity = activity;
		arrUsers = arrUserCP;
	}

	@Override
	public int getCount() {
		return arrUsers.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null; getView reads arrUsers by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;

		final UserInfo item = arrUsers.get(position);

		// cbStatus, flag and ima1 to ima4 are fields overwritten on every getView. They refer to
		// the row bound last; the click listener uses this row's own check box and first icon.

		if (view == null) {
			// Inflated with the application context rather than the activity.
			view = View.inflate(actvity.getApplicationContext(),
					R.layout.row_work_view, null);
		}

		// Kept in a final local, not a field, so the click listener can hide this row's own first
		// icon.
		final ImageView ima = (ImageView) view.findViewById(R.id.globe);
		ima1 = (ImageView) view.findViewById(R.id.globe1);
		ima2 = (ImageView) view.findViewById(R.id.globe2);
		ima3 = (ImageView) view.findViewById(R.id.globe3);
		ima4 = (ImageView) view.findViewById(R.id.globe4);

		// show as many rating icons as the rating value
		ratestatus = item.getWsd_rating();
		// The rating string "0" to "5" sets how many icons, in order, are visible; "3" shows ima,
		// ima1 and ima2. Any other value changes none of them, so a reused row keeps its old
		// icons.
		if (ratestatus.equals("0")) {
			ima.setVisibility(View.GONE);
			ima1.setVisibility(View.GONE);
			ima2.setVisibility(View.GONE);
			ima3.setVisibility(View.GONE);
			ima4.setVisibility(View.GONE);
		} else if (ratestatus.equals("1")) {
			ima.setVisibility(View.VISIBLE);
			ima1.setVisibility(View.GONE);
			ima2.setVisibility(View.GONE);
			ima3.setVisibility(View.GONE);
			ima4.setVisibility(View.GONE);
		} else if (ratestatus.equals("2")) {
			ima.setVisibility(View.VISIBLE);
			ima1.setVisibility(View.VISIBLE);
			ima2.setVisibility(View.GONE);
			ima3.setVisibility(View.GONE);
			ima4.setVisibility(View.GONE);
		} else if (ratestatus.equals("3")) {
			ima.setVisibility(View.VISIBLE);
			ima1.setVisibility(View.VISIBLE);
			ima2.setVisibility(View.VISIBLE);
			ima3.setVisibility(View.GONE);
			ima4.setVisibility(View.GONE);
		} else if (ratestatus.equals("4")) {
			ima.setVisibility(View.VISIBLE);
			ima1.setVisibility(View.VISIBLE);
			ima2.setVisibility(View.VISIBLE);
			ima3.setVisibility(View.VISIBLE);
			ima4.setVisibility(View.GONE);
		} else if (ratestatus.equals("5")) {
			ima.setVisibility(View.VISIBLE);
			ima1.setVisibility(View.VISIBLE);
			ima2.setVisibility(View.VISIBLE);
			ima3.setVisibility(View.VISIBLE);
			ima4.setVisibility(View.VISIBLE);
		}

		Log.d("result222222222ratestatus==", "" + ratestatus);

		final CheckBox cbCheck = (CheckBox) view.findViewById(R.id.cbCheck);
		cbStatus = item.getUws_status();
		Log.e("CHECK", cbStatus);
		// Status "1" enables and checks the box. Anything else disables and unchecks it.
		if (cbStatus.equalsIgnoreCase("1")) {
			cbCheck.setEnabled(true);
			cbCheck.setChecked(true);
			flag = 1;

		} else {
			cbCheck.setEnabled(false);
			cbCheck.setChecked(false);
			flag = 0;
		}
		TextView txtLink = (TextView) view.findViewById(R.id.txtLink);
		txtLink.setText(item.getUws_title());
		// A new listener is set on each bind, replacing the old one, and it captures this bind's
		// item and position.
		txtLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cbStatus = item.getUws_status();

				// item.getPosition() is compared with this row's position argument.
				if (cbStatus.equalsIgnoreCase("1") && position == item.getPosition()) {
					cbCheck.setChecked(true);
					flag = 1;
				} else {
					// Otherwise the box is disabled and cleared and the first rating icon is
					// hidden before the task starts.
					cbCheck.setEnabled(false);
					cbCheck.setChecked(false);
					flag = 0;
					ima.setVisibility(View.GONE);
				}
				System.out.println("flag" + flag);

				// An AsyncTask instance runs only once, so each click builds a new one.
				UserWorkCPInfoStatus task = new UserWorkCPInfoStatus(actvity);
				System.out.println("item" + item.getUws_title() + item.getUw_id() + item.getWsd_id());
				// The order of these five strings must match the indexes doInBackground reads; the
				// first, the wsd text, is treated there as the URL.
				task.execute(item.getWsd_text(), item.getUw_id(),
						item.getWsd_id(), item.getUws_uw_id(),
						item.getUws_wsd_id());

			}
		});

		return view;
	}

	/**
	 * An inner, non-static class, so it reads the adapter's cbStatus and actvity directly.
	 */
	public class UserWorkCPInfoStatus extends AsyncTask<String, Integer, String> {
		Intent intent = null;
		private ProgressDialog pb = null;
		Context mContext;
		private UpdateData updateData = null;
		private Activity activity;
		String response, url;
		String param1, param2, param3;
		String uw_id, wsd_id, uws_uw_id, uws_wsd_id;

		public UserWorkCPInfoStatus(Activity activity) {
			this.activity = activity;
			// UpdateData is built with the application context, while the progress dialog and
			// toast use the activity.
			updateData = new UpdateData(activity.getApplicationContext());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Not cancelable, so the user waits until onPostExecute dismisses the dialog; a
				// failure to show it is caught and printed.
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
			// Only wsd_id and uw_id go to the server, in that order; the other values are kept for
			// opening the dialog afterwards.
			return updateData.getCpWorkOnClickCompletion(wsd_id,
					uw_id);
		}

		@Override
		protected void onPostExecute(String Output) {
			super.onPostExecute(Output);
			pb.dismiss();
			// A null result only prints a message; no dialog or toast appears.
			if (Output != null) {
				// Status "0" opens the web dialog with the stored URL and ids, while "1" or any
				// other value shows the toast.
				if (cbStatus.equalsIgnoreCase("0")) {

					WebClickBulmen webbul = new WebClickBulmen(activity, url,
							uw_id, wsd_id, uws_uw_id, uws_wsd_id);
					// The dialog is shown through the adapter's activity's fragment manager, not
					// the one passed to the task.
					webbul.show(actvity.getFragmentManager(), "WebClick");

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
