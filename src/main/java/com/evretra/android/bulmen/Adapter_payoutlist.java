/*
 * Fills a payout list from parallel string lists, one row per index, and lets some rows start a
 * payout request. The row's status and action codes decide the button's text, colours and click
 * behaviour. A click on an action-1 row stores that row's title in pthid1 and runs JSONpayout.
 * JSONpayout sends the session user id and pthid1 to the payout web service on a background thread
 * and shows the returned notification in a toast.
 */
package com.evretra.android.bulmen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanex.session.SessionManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_payoutlist extends BaseAdapter {
	private Activity activity;
	ArrayList<String> qualification;
	ArrayList<String> data1, data2, lastdate;
	ArrayList<String> vacancy;
	private LayoutInflater inflater;
	ArrayList<Integer> photo;
	ArrayList<Integer> job_id;
	String userid = "";
	ArrayList<String> action, status;
	ArrayList<String> data3;
	TextView action1;
	TextView txt_item1;
	TextView txt_item3;
	TextView txt_item4;
	TextView txt_item5;
	TextView postedby;

	TextView txt_item6;

	TextView txt_item7;

	ImageView item_image;

	TextView mode;

	Button payout;

	/**
	 * The lists are parallel and indexed by row position. getView reads item_title, last_date,
	 * total_vacancy, quqlification, status, action and id, so each of these must be at least as
	 * long as item_title.
	 */
	public Adapter_payoutlist(Activity activity, ArrayList<String> item_title,
			ArrayList<Integer> photos, ArrayList<String> item_description,
			ArrayList<String> id, ArrayList<String> last_date,
			ArrayList<String> total_vacancy, ArrayList<String> quqlification,
			ArrayList<Integer> job_id, ArrayList<String> action,
			ArrayList<String> status) {
		// The user id is read from the session once, here, and every payout request made through
		// this adapter sends that same value.
		SessionManager sessionManager = new SessionManager(
				activity.getApplicationContext());
		userid = sessionManager.getUID();
		Log.d("userid==", userid + "");

		this.activity = activity;
		this.photo = photos;
		this.data1 = item_title;
		this.data2 = item_description;
		this.data3 = id;
		this.lastdate = last_date;
		this.vacancy = total_vacancy;
		this.qualification = quqlification;
		this.job_id = job_id;
		this.action = action;
		this.status = status;
		inflater = LayoutInflater.from(activity);

	}

	@Override
	public int getCount() {
		// The row count comes from data1 alone, so a shorter list elsewhere throws
		// IndexOutOfBoundsException in getView.
		return data1.size();
	}

	@Override
	public Object getItem(int position) {
		return data1.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View V, final ViewGroup parent) {
		// Each call inflates a new row instead of reusing V, so the txt_item1, txt_item3, postedby
		// and payout fields only ever point at the views of the most recently built row.
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_payment, null);
		txt_item1 = (TextView) rowView.findViewById(R.id.date);
		txt_item3 = (TextView) rowView.findViewById(R.id.amount);
		postedby = (TextView) rowView.findViewById(R.id.pauoutid1);
		payout = (Button) rowView.findViewById(R.id.payout);

		txt_item1.setText(lastdate.get(position));
		txt_item3.setText(vacancy.get(position));
		postedby.setText(qualification.get(position));
		payout.setTag(position);

		// Any status other than "1" gets the green Payout style first. The status-"0" branch below
		// can then restyle the button; for example, status "0" with action "0" ends up light grey
		// with black text.
		if (status.get(position).equals("1")) {
			payout.setText("Complete");
		} else {
			payout.setText("Payout");
			payout.setBackgroundColor(Color.parseColor("#008000"));
			payout.setTextColor(Color.WHITE);
		}
		// Only status "0" looks at the action code. A status such as "2" keeps the green Payout
		// button with no click listener.
		if (status.get(position).equals("0")) {
			if (action.get(position).equals("0")) {
				payout.setBackgroundColor(Color.parseColor("#F3F3F3"));
				payout.setTextColor(Color.BLACK);

			} else if (action.get(position).equals("1")) {
				// Register its listeners here
				payout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row's title reaches the task through the shared pthid1 field, which
						// doInBackground reads, and not through execute arguments.
						pthid1 = data1.get(position);
						new JSONpayout().execute();
					}
				});
			}

			else if (action.get(position).equals("2")) {
				// Action "2" swaps the button text for the row's data3 value, shown in red on
				// light grey.
				payout.setBackgroundColor(Color.parseColor("#F3F3F3"));
				payout.setTextColor(Color.RED);
				payout.setText(data3.get(position));
			} else if (action.get(position).equals("3")) {
				payout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Action "3" opens Payout_view with no extras, so that screen gets nothing
						// from the tapped row.
						Intent intent = new Intent(
								activity.getApplicationContext(),
								Payout_view.class);
						activity.startActivity(intent);
					}
				});
			}
		}

		return rowView;
	}

	/**
	 * Holds the value of the last payout tap; doInBackground reads it.
	 */
	String pthid1 = "";

	/**
	 * Sends one payout request per execute call. The progress dialog shows from onPreExecute until
	 * onPostExecute.
	 */
	private class JSONpayout extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(activity);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			// The dialog cannot be cancelled, so the user waits until the request returns and
			// onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		protected JSONObject doInBackground(final String... args) {

			jparse jParser = new jparse();
			Log.d("urlresultcom==", "http://api.example/webservices-2016/"
					+ "payout/user-payout-process-webservices.php?uid="
					+ userid.toString() + "&pthids=" + pthid1.toString());
			// The query string is built by plain concatenation of userid and pthid1, and whatever
			// makeHttpRequest returns is passed straight to onPostExecute.
			JSONObject json = jParser.makeHttpRequest("http://api.example/"
					+ "webservices-2016/payout/user-"
					+ "payout-process-webservices.php?uid=" + userid.toString()
					+ "&pthids=" + pthid1.toString());
			return json;
		}

		protected void onPostExecute(final JSONObject json) {
			// The dialog is dismissed before parsing, so it closes even when the parse below
			// fails.
			pDialog.dismiss();

			try {
				Log.d("result==", "" + json);
				// If either the "message" or the "notification" key is missing, getString throws
				// JSONException, the catch below logs it, and no toast appears.
				String message = json.getString("message");
				String notificatio = json.getString("notification");

				Log.d("message==", message + "");
				Log.d("notificatio==", notificatio + "");
				Toast.makeText(activity.getApplicationContext(),
						notificatio.toString(), BullUtils.SCREEN_TIMEOUT).show();

			} catch (JSONException e) {
				e.printStackTrace();

			}

		}
	}
}
