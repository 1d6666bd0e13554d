/*
 * Lets a user pick a membership plan, request an upgrade and then continue to payment. onCreate
 * starts DownloadJSONplan1, which loads plan names, ids and prices into three index-aligned lists
 * and binds the names to spupgradeplan. Its selection listener keeps the chosen plan id in mStr3
 * and the chosen price in mStr7. The upgrade button sends mStr3 with the session uid through
 * JSONRegister4, which on an "ok" message hides the picker, shows the continue button and saves
 * the returned upgrade status. The continue button passes uid, mStr7 and the franchise id to
 * UserPayment, and the verify-email text runs VerificationAccountInfo.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.lantanex.session.SessionManager;

import info.lantanex.adaptor.CustomPlanSpinnerAdapter;
import info.lantanex.model.PlanInfo;
import info.lantanex.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayoutandUpgrade extends Activity {

	private SessionManager session;
	private Spinner spupgradeplan;
	private CustomTextView upgrademembershiptitle, msgafterupgradecontinue,
			verifyemail, msgafterupgrade;
	private String selplanamount;
	String url2 = null;
	private String selplan, selpid;
	/**
	 * mStr3 holds the pid and mStr7 the price of the row last reported by the plan-list listener;
	 * both start empty.
	 */
	String mStr7 = "", mStr3 = "";
	private String[] pidlist = {}, plans = { "SELECT PLAN:-" };
	private ProgressDialog pDialog;
	private UserInfo userInfo;
	private ArrayList<PlanInfo> result;
	private CustomPlanSpinnerAdapter planspinnerAdapter;
	private CustomButtonView back, upgrademembershipbtn,
			continueupgrademembershipbt12;
	CustomButtonView updgback;
	EditText refid;
	private UpdateData updateData;
	ArrayList<WorldPopulation> franchiseworld;
	ArrayList<String> franchiseworldlist;
	ArrayList<String> franchiseworldlistids;
	ArrayList<String> stateworldlistprice;
	ArrayList<String> stateworldlist;
	ArrayList<String> stateworldlistids;
	JSONArray jsonarray;
	JSONObject jsonobject;
	ArrayList<WorldPopulation> stateworld;
	ImageView upgrdbtn;

	/**
	 * Creates userInfo and an empty result list; the no-argument constructor below leaves both
	 * unset.
	 */
	public PayoutandUpgrade(Context activity) {
		super();
		userInfo = new UserInfo();
		result = new ArrayList<PlanInfo>();
	}

	public PayoutandUpgrade() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payoutandupgrade);
		// Started before the views are looked up; this still works because onPostExecute runs on
		// the main thread after onCreate has returned and assigned spupgradeplan.
		new DownloadJSONplan1().execute();
		session = new SessionManager(getApplicationContext());
		upgrademembershiptitle = (CustomTextView) findViewById(R.id.upgrademembershiptitle);
		msgafterupgradecontinue = (CustomTextView) findViewById(R.id.msgafterupgradecontinue);
		msgafterupgrade = (CustomTextView) findViewById(R.id.msgafterupgrade);
		upgrademembershipbtn = (CustomButtonView) findViewById(R.id.upgrademembershipbtn);
		continueupgrademembershipbt12 = (CustomButtonView) findViewById(R.id.continueupgrademembershipbtn);
		spupgradeplan = (Spinner) findViewById(R.id.spupgradeplan);
		verifyemail = (CustomTextView) findViewById(R.id.bVerifyingEmail);
		back = (CustomButtonView) findViewById(R.id.bBack);
		back.setVisibility(View.GONE);
		// A stored status of "1" shows the continue path and hides the picker and upgrade button;
		// any other value only makes msgafterupgrade visible.
		String st = session.getUpgradeStatus();
		Log.d("resultUSERID11233333==", st + "");
		if (st.equals("1")) {
			msgafterupgrade.setVisibility(View.VISIBLE);
			continueupgrademembershipbt12.setVisibility(View.VISIBLE);
			msgafterupgradecontinue.setVisibility(View.VISIBLE);
			spupgradeplan.setVisibility(View.GONE);
			upgrademembershipbtn.setVisibility(View.GONE);

		} else {
			try {
				msgafterupgrade.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
		}
		
		// Reads plan data from result and saves the amount in the session; any exception from
		// these lookups is logged, not thrown. DownloadJSONplan1.onPostExecute later replaces this
		// listener, because a Spinner keeps a single selection listener.
		spupgradeplan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				try {
					selplan = parent.getItemAtPosition(position).toString();
					selpid = result.get(position).getPlanId();
					System.out.println("selpid::" + selpid);
					Log.e("Error:",
							"selpid" + selpid + "::::"
									+ result.get(position).getPlanAmount());
					selplanamount=result.get(position).getPlanAmount();
					session.setUpgradePlanAmount(selplanamount);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("MSG", "selpid:" + e.getMessage());
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		upgrademembershipbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blocks only while mStr3 is still empty, that is before the plan-list listener
				// has reported any selection.
				if (mStr3 == null || mStr3.toString().length() == 0) {
					Toast.makeText(getApplicationContext(),
							"Please Select plan!", Toast.LENGTH_SHORT).show();
					return;
				} else {
					SessionManager session = new SessionManager(
							getApplicationContext());
					String useri1 = session.getUID();
					// url2 is a field read by JSONRegister4.doInBackground, so it has to be
					// assigned before execute() below.
					url2 = "http://api.example/webservices-2016/user-upgrade-webservice.php?uid="
							+ useri1 + "&plan=" + mStr3.toString();
					System.out.println(url2);
					new JSONRegister4().execute();
				}
			}
		});
		continueupgrademembershipbt12.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SessionManager session = new SessionManager(
								getApplicationContext());
						String useri11 = session.getUID();
						String francid = session.getF_id();
						Bundle basket = new Bundle();
						basket.putString("abc", useri11.toString());
						// Sends the price of the last selected plan; it is empty if no selection
						// was reported.
						basket.putString("amount", mStr7.toString());
						basket.putString("FRAN", francid.toString());

						Intent mIntent = new Intent(PayoutandUpgrade.this, UserPayment.class);
						mIntent.putExtras(basket);
						startActivity(mIntent);
						finish();

					}

				});


		verifyemail.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The toast appears on every tap, before the verification request has run.
				Toast.makeText(getApplicationContext(), "Sending failedCLICK!", Toast.LENGTH_SHORT).show();
				new VerificationAccountInfo().execute();

			}

		});
		upgrdbtn = (ImageView) findViewById(R.id.upgradebackbtn);
		// Looks up the same bBack view as back, which was hidden earlier; like the upgrade back
		// image, its handler opens Profile and finishes this screen.
		updgback = (CustomButtonView) findViewById(R.id.bBack);
		updgback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PayoutandUpgrade.this, Profile.class);
				startActivity(intent);
				finish();
			}
		});
		upgrdbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PayoutandUpgrade.this, Profile.class);
				startActivity(intent);
				finish();
			}
		});
	}
	private class JSONRegister4 extends
			AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(PayoutandUpgrade.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			jparse jParser = new jparse();

			// Getting JSON from URL
			JSONObject json = jParser.makeHttpRequest(url2);
			return json;
		}

		@SuppressWarnings("deprecation")
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			Log.d("result000000000000000==", "" + json);
			if (json != null) {
				try {
					String msg = json.getString("message");
					// All three keys are read before msg is checked, so a missing one jumps to the
					// catch below with no UI change and no toast.
					String notification = json.getString("notification").trim();
					String upgrade_status = json.getString("user_upgrade_status");
					// Only "ok" switches to the continue state; any other message shows the
					// notification and reveals the verify-email text.
					if (msg.equals("ok")) {
						msgafterupgrade.setText(notification);
						msgafterupgrade.setVisibility(View.VISIBLE);
						continueupgrademembershipbt12.setVisibility(View.VISIBLE);
						msgafterupgradecontinue.setVisibility(View.GONE);
						spupgradeplan.setVisibility(View.GONE);
						upgrademembershipbtn.setVisibility(View.GONE);
						// Persisted so that a later onCreate compares this value against "1" to
						// choose which controls to show.
						session.setUpgradeStatus(upgrade_status);
						verifyemail.setVisibility(View.GONE);
					} else {
						msgafterupgrade.setText(notification);
						msgafterupgradecontinue.setVisibility(View.GONE);
						verifyemail.setVisibility(View.VISIBLE);
					}
					Toast.makeText(getApplicationContext(), msg + "!",Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();

				}
			} else {
				// A null JSON result only produces a toast; the controls keep their current
				// visibility.
				Toast.makeText(getApplicationContext(), "Sending failed!",Toast.LENGTH_SHORT).show();
				System.out.println("Not perform Any Action");
				System.out.println("cancel");

			}

		}
	}
	private class VerificationAccountInfo extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(PayoutandUpgrade.this);
			pDialog.setMessage("wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			jparse jParser = new jparse();

			// Getting JSON from URL
			SessionManager session = new SessionManager(getApplicationContext());
			String useri1 = session.getUID();

			// The uid is taken from a fresh SessionManager in the background thread and appended
			// unencoded.
			String webLink = "user-email-verify-link-webservice.php?uid="
					+ useri1;
			String finalUrl = "http://api.example/webservices-2016/" + webLink;
			Log.d("result111111111111111==", finalUrl + "");
			JSONObject json = jParser.makeHttpRequest(finalUrl);
			return json;
		}

		@SuppressWarnings("deprecation")
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			Log.d("result000000000000000==", "" + json);
			if (json != null) {
				try {
					// The server's notification replaces the verify link text; a missing key
					// leaves the text unchanged.
					String jsonObjResult = json.getString("notification");
					verifyemail.setText(jsonObjResult);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				System.out.println("cancel");
			}
		}
	}
	private class DownloadJSONplan1 extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// The lists are recreated on the background thread and read on the main thread only
			// after doInBackground returns, in onPostExecute and its listener.
			stateworld = new ArrayList<WorldPopulation>();
			stateworldlist = new ArrayList<String>();
			stateworldlistids = new ArrayList<String>();
			stateworldlistprice = new ArrayList<String>();
			jsonobject = JSONfunctions
					.getJSONfromURL("http://api.example/webservices-2016/plan-list-webservice.php");

			try {
				// If the fetch yields no object or no results array, the exception is caught
				// before the placeholder is added, so all three lists stay empty and the spinner
				// shows no rows.
				jsonarray = jsonobject.getJSONArray("results");
				// placeholder entry at index 0 keeps the three lists aligned with the spinner positions
				stateworldlist.add("Select Plan");
				stateworldlistids.add("0");
				stateworldlistprice.add("0");
				for (int i = 0; i < jsonarray.length(); i++) {
					jsonobject = jsonarray.getJSONObject(i);
					// optString returns "" for missing keys, so every result still adds exactly
					// one entry to each list and the indexes stay aligned.
					stateworldlist.add(jsonobject.optString("name"));
					stateworldlistids.add(jsonobject.optString("pid"));
					stateworldlistprice.add(jsonobject.optString("price"));
				}
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			Spinner spstate = (Spinner) findViewById(R.id.spplan);
			spupgradeplan.setAdapter(new ArrayAdapter<String>(
					PayoutandUpgrade.this,android.R.layout.simple_spinner_dropdown_item,stateworldlist));
			// Replaces the onCreate listener; one position indexes all three lists, so position 2
			// gives the second result's pid and price, because index 0 is the placeholder.
			spupgradeplan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> arg0,View arg1, int position, long arg3) {
							System.out.println("plan name ==="+ stateworldlist.get(position));
							System.out.println("plan id ==="+ stateworldlistids.get(position));
							System.out.println("plan price ==="+ stateworldlistprice.get(position));
							mStr3 = stateworldlistids.get(position);
							mStr7 = stateworldlistprice.get(position).toString();
							
						}
						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
		}

	}

}
