/*
 * Shows a list of transactions fetched through UpdateData. onCreate starts a background task that
 * parses the returned JSON into TransactionInfo rows, binds them to the list through a
 * TransactionAdapter and adds payout amounts into a total shown at the top. The earning and payout
 * buttons rebuild the list from the loaded rows without fetching again. The search button passes
 * the texts of the two date buttons to the adapter's filter. The start and end pickers are
 * DialogFragments that write into static fields and static button references, so they work only
 * after onCreate has looked those buttons up.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import info.lantanex.adaptor.TransactionAdapter;
import info.lantanex.model.TransactionInfo;
import info.lantanex.model.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Transaction extends Activity {
	
	private DrawerActivity bulDrawer;


	private UserInfo user;

	private String fid;


	TextView tv;

	ImageView back;
	private ListView listViewClients;
	private TransactionAdapter adapter;
	/**
	 * Rows from the last parse. The filter methods read this list and never change it. It is empty
	 * until the fetch finishes, so filtering earlier shows the no-data toast.
	 */
	private ArrayList<TransactionInfo> arrTransactions = new ArrayList<TransactionInfo>();
	/**
	 * Created in onCreate from the application context, then used both for the fetch and for the
	 * search screen's toast.
	 */
	private UpdateData updateData =null;
	/**
	 * Set in onPreExecute and dismissed in onPostExecute or onDestroy, so it is null only before
	 * the first load starts.
	 */
	private ProgressDialog pb=null;
	
	/**
	 * Static so the static picker fragments can write the chosen date onto these buttons; they
	 * hold nothing until onCreate assigns them.
	 */
	private static Button etStartDate, etEndDate;	
	private static Calendar c = Calendar.getInstance();
	/**
	 * These are the values the pickers open on. The year starts at 2000 and the unset month and
	 * day fields start at 0, until a date is chosen. They are static, so they outlive this
	 * activity instance.
	 */
	private static int startYear = 2000, endYear = 2000;
	private static int startMonth, startDay, endMonth, endDay;
	/**
	 * The only id onCreateDialog answers, with a DatePickerDialog built from year, month and day.
	 */
	static final int DATE_PICKER_ID = 1111; 
	/**
	 * Written only by pickerListener and read only by onCreateDialog; they start at 0.
	 */
	private int year;
	private int month;
	private int day;
	private static CustomButtonView etSearch;
	private LinearLayout ffamtll,tcll,nbll;
	private CustomTextView frfamt,comvalue,netbusiamt;
	private CustomTextView tfrfamttitle,comtitle,netbusititle;
	private String totalpayoutamt=null;
	private CustomTextView tvtttitle,tvttvalue;
	/**
	 * Holds the amount most recently added by setTotalPayoutAmount.
	 */
	private float totpamt=0.0f;
	/**
	 * Running payout sum; setTotalPayoutAmount adds to it per row and onPostExecute shows it after
	 * the row loop.
	 */
	private float sumtpamt=0.0f;

	private static CustomButtonView btearser,btpayser;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView adds content, so this order
		// is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_transaction);	


		updateData = new UpdateData(getApplicationContext());	
		back = (ImageView) findViewById(R.id.imageView1transaction);
		ffamtll=(LinearLayout) findViewById(R.id.ffamtll);
		tcll=(LinearLayout) findViewById(R.id.transcommll);
		nbll=(LinearLayout) findViewById(R.id.transnetbusill);
		etStartDate = (Button) findViewById(R.id.etStartDate);
		etEndDate = (Button) findViewById(R.id.etEndDate);
		etSearch=(CustomButtonView) findViewById(R.id.btnSearch);

		tvtttitle=(CustomTextView) findViewById(R.id.totalpayouttitle);
		tvttvalue=(CustomTextView) findViewById(R.id.tpvalue);
		// Shows 0.0 here, because the sum is only filled in once the fetch completes and
		// onPostExecute writes it again.
		tvttvalue.setText(String.valueOf(sumtpamt));
		TypeFaceHelper.setCustomTypeFace(this, tvtttitle);
		TypeFaceHelper.setCustomTypeFace(this, tvttvalue);

		btearser=(CustomButtonView) findViewById(R.id.btnEarningSearch);
		btpayser=(CustomButtonView) findViewById(R.id.btnPayoutSearch);

		TypeFaceHelper.setCustomTypeFace(this, btearser);
		TypeFaceHelper.setCustomTypeFace(this, btpayser);


		tfrfamttitle=(CustomTextView) findViewById(R.id.totalffamttitle);
		frfamt=(CustomTextView) findViewById(R.id.ttransffamtvalue);
		comtitle=(CustomTextView) findViewById(R.id.totalfcommissionontranstitle);
		comvalue=(CustomTextView) findViewById(R.id.tfcomvalue);
		netbusititle=(CustomTextView) findViewById(R.id.netbusititle);
		netbusiamt=(CustomTextView) findViewById(R.id.netbusivalue);
		
		TypeFaceHelper.setCustomTypeFace(this, tfrfamttitle);
		TypeFaceHelper.setCustomTypeFace(this, frfamt);
		TypeFaceHelper.setCustomTypeFace(this, comtitle);
		TypeFaceHelper.setCustomTypeFace(this, comvalue);
		TypeFaceHelper.setCustomTypeFace(this, netbusititle);
		TypeFaceHelper.setCustomTypeFace(this, netbusiamt);

		tv=(TextView) findViewById(R.id.subcrbheading);
		Typeface face= Typeface.createFromAsset(getAssets(),"fonts/Oswald-Bold.ttf");
		tv.setTypeface(face);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Starts DrawerActivity and finishes this screen, the same steps onBackPressed
				// takes.
				Intent intent = new Intent(Transaction.this,DrawerActivity.class);

				startActivity(intent);

				finish();
			}
		});

		btearser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filterEarning();			


			}
		});

		btpayser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				filterPayout();			


			}
		});

		//SET FONT	

		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/BebasNeue-webfont.ttf");

		etSearch.setTypeface(tf);

		//set up the end date button
		etEndDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The activity passed here is kept in the fragment's field, but the picker builds
				// its dialog from getActivity().
				EndDatePicker newFragment = new EndDatePicker(Transaction.this);
				newFragment.show(getFragmentManager(), "EndDate");

			}
		});

		etStartDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StartDatePicker newFragment = new StartDatePicker(Transaction.this);
				newFragment.show(getFragmentManager(), "StartDate");
			}
		});


		etSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// Either date button having any text is enough, and both texts are passed as they
				// stand. The pickers write them as day/month/year without padding, so a month
				// index of 2 shows as 3.
				if(etStartDate.getText().toString().length()>0|etEndDate.getText().toString().length()>0)
				{
					try {
						System.out.println("Value::"+etStartDate.getText().toString()+etEndDate.getText().toString());
						// adapter is set only after a successful load, so a search before that
						// throws NullPointerException, which the catch below prints.
						adapter.filter(etStartDate.getText().toString(),etEndDate.getText().toString());
					} catch (Exception e) {
						e.printStackTrace();
					} 

				}

				else
				{
					updateData.showToast("Add Search Criteria First");
				}



			}
		});

		listViewClients=(ListView) findViewById(R.id.listClients);

		listViewClients.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {

			}

		}); 		

		try {
			// Runs the load off the main thread; the parsed rows reach the list in onPostExecute
			// on the main thread.
			new TransactionInformation().execute();
		} catch (Exception e1) {
			// failures starting the task are ignored
		}


	}	

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog=null;
		// Any id other than DATE_PICKER_ID falls through and returns null.
		switch (id) {
		case DATE_PICKER_ID:

			// open datepicker dialog with the stored date
			// add pickerListener listner to date picker
			dialog = new DatePickerDialog(this, pickerListener, year, month,day);
			break;
		}
		return dialog;
	}

	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

		// when a date is set in the dialog, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

			// Only stores the values; nothing on screen changes.
			year  = selectedYear;
			month = selectedMonth;
			day = selectedDay;

		}
	};

	/**
	 * Keeps its date in the outer class's static end fields, so each new instance reopens on the
	 * last end date chosen. The framework uses the no-argument constructor when it recreates the
	 * fragment, and onEndtDateChanged uses it as well.
	 */
	public static class EndDatePicker extends DialogFragment
	implements DatePickerDialog.OnDateSetListener {
		private Activity activity;

		public EndDatePicker(){}

		public EndDatePicker(Activity activity){

			this.activity = activity;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the last chosen end date as the default date in the picker
			DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, endYear, endMonth, endDay);

			return dpd;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Store the chosen date and show it on the end date button
			endYear = year;
			endMonth = monthOfYear;
			endDay = dayOfMonth;
			// monthOfYear counts from 0, so 1 is added for display only. A December pick stores 11
			// in endMonth, for reopening the picker, and shows 12 on the button.
			updateEndDateDisplay(endDay, endMonth+1,endYear);  
		}

		private void updateEndDateDisplay(int day, int month, int year) {
			// Writes through the static button reference set in onCreate.
			etEndDate.setText(
					new StringBuilder().append(day).append("/")
					.append(month).append("/")
					.append(year));
		}
	}

	/**
	 * Same scheme as EndDatePicker, using the static start fields and the start button.
	 */
	public static class StartDatePicker extends DialogFragment
	implements DatePickerDialog.OnDateSetListener {
		private Activity activity;

		public StartDatePicker(){}

		public StartDatePicker(Activity activity){

			this.activity = activity;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the last chosen start date as the default date in the picker
			DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, startYear, startMonth, startDay);


			return dpd;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Store the chosen date and show it on the start date button
			startYear = year;
			startMonth = monthOfYear;
			startDay = dayOfMonth;
			// As with the end date, the display month is the stored month plus 1, while startMonth
			// keeps the 0-based value for the picker.
			updateStartDateDisplay(startDay, startMonth+1,startYear);

		}

		private void updateStartDateDisplay(int day, int month, int year) {
			etStartDate.setText(
					new StringBuilder().append(day).append("/")
					.append(month).append("/")
					.append(year));
		}


	}  

	/**
	 * The public signature with one View parameter is the form the framework needs for a layout
	 * onClick handler. The picker is made with no activity reference.
	 */
	public void onEndtDateChanged(View paramView)
	{
		new EndDatePicker().show(getFragmentManager(), "end_date_picker");
		Log.e("onDateChanged", "onTextClik");
	}

	public void onStartDateChanged(View paramView)
	{
		new StartDatePicker().show(getFragmentManager(), "start_date_picker");
		Log.e("onDateChanged", "onTextClik");
	}

	/**
	 * Loads the transaction list. doInBackground runs off the main thread, while onPreExecute and
	 * onPostExecute run on it and touch the views.
	 */
	private class TransactionInformation extends AsyncTask<String, Integer, String> {

		private final String TAG = TransactionInformation.class.getSimpleName();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Dismissed in onPostExecute whether or not a result arrived, or in onDestroy if the
			// screen goes first.
			pb=ProgressDialog.show(Transaction.this, "Loading", "Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try{
				// Any exception is printed and turned into a null result, which onPostExecute
				// treats as a failed fetch.
				result = updateData.bullmenTransaction();
			}catch(Exception ex){
				System.out.println("ERROR"+ex.getMessage());
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// onPreExecute always runs first, so pb is set by the time this runs.
			pb.dismiss();
			JSONObject jobject = null;
			String msg = null;
			// A null result means the fetch failed; no adapter is set and arrTransactions stays empty.
			if(result!=null)
			{
				try {
					// Replaced on every load. A JSONException part way through leaves the rows
					// read so far in arrTransactions, but the adapter and total are not updated.
					arrTransactions=new ArrayList<TransactionInfo>();
					// Expects an object with a message string and a transactions array. A missing
					// key throws JSONException and ends the parse.
					jobject = new JSONObject(result);
					msg = jobject.getString("message");
					JSONArray jarray = jobject.getJSONArray("transactions");												

					// One formatter is shared by every row in the loop.
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
					System.out.println("RESULT"+msg);
					for(int i=0; i < jarray.length(); i++)
					{
						// Every key below is read with getString, so a row that lacks any one of
						// them throws and stops the loop at that row.
						JSONObject job  = jarray.getJSONObject(i);						
						TransactionInfo userinfo = new TransactionInfo();
						userinfo.setTrans_id(job.getString("trans_id"));	
						userinfo.setTrans_plan_id(job.getString("trans_plan_id"));
						userinfo.setTrans_pw_id(job.getString("trans_pw_id"));
						userinfo.setTrans_datetime(job.getString("trans_datetime"));
						try {
							// A datetime that does not match the pattern leaves this row's parsed
							// date unset, but the row is still added.
							userinfo.setDateTrans_datetime(sdf.parse(userinfo.getTrans_datetime()));
						} catch (ParseException e) {
							e.printStackTrace();
							Log.e(TAG, "Date not parsed");
						}
						userinfo.setTrans_type(job.getString("trans_type"));
						userinfo.setTrans_purpose(job.getString("trans_purpose"));
						userinfo.setTrans_transaction_id(job.getString("trans_transaction_id"));
						userinfo.setTrans_payer_email(job.getString("trans_payer_email"));
						userinfo.setTrans_user_id(job.getString("trans_user_id"));
						userinfo.setTrans_franchisee_id(job.getString("trans_franchisee_id"));
						userinfo.setTrans_amt(job.getString("trans_amt"));
						
						userinfo.setTrans_balance(job.getString("trans_balance"));
						userinfo.setTrans_adjustment_amt(job.getString("trans_adjustment_amt"));
						userinfo.setTrans_used_balance(job.getString("trans_used_balance"));
						userinfo.setTrans_remark(job.getString("trans_remark"));
						userinfo.setTrans_created_from(job.getString("trans_created_from"));
						userinfo.setTrans_status(job.getString("trans_status"));
						userinfo.setTrans_method(job.getString("trans_method"));
						userinfo.setTrans_mode(job.getString("trans_mode"));
						userinfo.setF_name(job.getString("f_name"));
						userinfo.setL_name(job.getString("l_name"));
						userinfo.setEmail(job.getString("email"));
						userinfo.setMob(job.getString("mob"));
						userinfo.setPassword(job.getString("password"));
						userinfo.setCntry(job.getString("cntry"));
						userinfo.setState(job.getString("state"));
						userinfo.setCity(job.getString("city"));
						userinfo.setU_name(job.getString("u_name"));
						userinfo.setF_id(job.getString("f_id"));
						userinfo.setU_publish(job.getString("u_publish"));
						userinfo.setPlan(job.getString("plan"));
						userinfo.setAddress(job.getString("address"));
						userinfo.setBank_name(job.getString("bank_name"));
						userinfo.setHolder_name(job.getString("holder_name"));
						userinfo.setBranch_name(job.getString("branch_name"));
						userinfo.setAc_no(job.getString("ac_no"));
						userinfo.setIfsc_code(job.getString("ifsc_code"));
						userinfo.setImage(job.getString("image"));
						userinfo.setUser_balance(job.getString("user_balance"));
						userinfo.setLast_login(job.getString("last_login"));
						userinfo.setUser_date(job.getString("user_date"));
						userinfo.setUser_trans_id(job.getString("user_trans_id"));
						userinfo.setUser_expire_date(job.getString("user_expire_date"));
						userinfo.setPid(job.getString("pid"));
						userinfo.setName(job.getString("name"));
						userinfo.setPlan_type(job.getString("plan_type"));
						userinfo.setTitle(job.getString("title"));
						userinfo.setPrice(job.getString("price"));
						userinfo.setUnit_payout(job.getString("unit_payout"));
						userinfo.setTotal_per_day_payout(job.getString("total_per_day_payout"));
						userinfo.setQuantity(job.getString("quantity"));
						userinfo.setValidity(job.getString("validity"));
						userinfo.setDes(job.getString("des"));
						userinfo.setp_publish(job.getString("p_publish"));
						userinfo.setUid(job.getString("uid"));
						
						
						
						arrTransactions.add(userinfo);		
						String transpurpose = job.getString("trans_purpose");					

						// Only purposes W, L and U, in any case, count. For example, trans_amt
						// "150.5" with purpose "w" adds 150.5 to sumtpamt.
						setTotalPayoutAmount(job.getString("trans_amt"), transpurpose);
					}

					tvttvalue.setText(String.valueOf(sumtpamt));
					// The adapter is stored in the field because the date search filters through
					// this one instance.
					adapter = new TransactionAdapter(Transaction.this, arrTransactions);

					listViewClients.setAdapter(adapter);


				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else{
				System.out.println("cancel");
			}			
		}
	}		

	public void setTotalPayoutAmount(String tpa, String purpose){ 
		// The single | evaluates all three comparisons; the result is the same as a short-circuit
		// or.
		if(purpose.equalsIgnoreCase("W")|purpose.equalsIgnoreCase("L")|purpose.equalsIgnoreCase("U")){
			// A non-numeric amount for a counted purpose throws NumberFormatException out to the
			// caller.
			totpamt=Float.parseFloat(tpa);
			sumtpamt = sumtpamt+totpamt;
			Log.e("Sum of Totpamt:",":"+sumtpamt);		
		}	
	}   

	/**
	 * Keeps rows whose trans_type is E, in any case, and shows them through a new adapter. The
	 * stored adapter is left as it was, so a later date search filters the full loaded list, not
	 * this one.
	 */
	public void filterEarning(){

		ArrayList<TransactionInfo> arrearinfo = new ArrayList<TransactionInfo>();

		if(arrearinfo != null)
		{
			arrearinfo.clear();
		}


		TransactionInfo info = new TransactionInfo();



		for(int i=0; i < arrTransactions.size(); i++)
		{
			// Rows keep their loaded order, because the loop walks arrTransactions from the start.
			if(arrTransactions.get(i).getTrans_type().equalsIgnoreCase("E"))
			{
				info = arrTransactions.get(i);
				arrearinfo.add(info);

			}

		}

		// If nothing matches, a toast is shown and the list on screen is left unchanged.
		if(arrearinfo.isEmpty())
		{
			Toast.makeText(this, "No data found..", Toast.LENGTH_SHORT).show();
		}
		else
		{
			listViewClients.setAdapter(new TransactionAdapter(Transaction.this, arrearinfo));	
		}


	}


	/**
	 * Keeps rows whose purpose is W, L, U or P, in any case, and shows them through a new adapter.
	 * As in filterEarning, the stored adapter used by the date search is not replaced.
	 */
	public void filterPayout(){

		ArrayList<TransactionInfo> arrpayinfo = new ArrayList<TransactionInfo>();


		TransactionInfo info = new TransactionInfo();



		for(int i=0; i < arrTransactions.size(); i++)
		{
			try{
				String transpurpose = arrTransactions.get(i).getTrans_purpose();

				// W, L and U are the purposes counted into the payout total, and P is added by the
				// branch below. A row whose purpose is anything else is dropped.
				if(transpurpose.equalsIgnoreCase("W")|transpurpose.equalsIgnoreCase("L")|transpurpose.equalsIgnoreCase("U"))
				{
					System.out.println("shortSel::::transstatus_"+arrTransactions.get(i).getTrans_purpose());
					info = arrTransactions.get(i);
					arrpayinfo.add(info);
				}
				else
				{
					if(transpurpose.equalsIgnoreCase("P"))
					{
						System.out.println("shortSel::::transstatus_"+arrTransactions.get(i).getTrans_purpose());
						info = arrTransactions.get(i);
						arrpayinfo.add(info);
					}

				}

			}catch (Exception e) {
				e.printStackTrace();
			}


		}
		// If nothing matches, a toast is shown and the current list stays on screen.
		if(arrpayinfo.isEmpty())
		{
			Toast.makeText(this, "No data found....", Toast.LENGTH_SHORT).show();
		}
		else
		{
			listViewClients.setAdapter(new TransactionAdapter(Transaction.this, arrpayinfo));	
		}
	}

	@Override
	protected void onDestroy() {
		// pb is null only if the load never started. Otherwise the dialog is dismissed so that it
		// does not outlive the activity window.
		if(pb!=null)
		{
			pb.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		// Starts DrawerActivity and finishes before the default back handling, matching the back
		// arrow.
		Intent intent = new Intent(Transaction.this,DrawerActivity.class);

		startActivity(intent);

		finish();

		super.onBackPressed();
	}

}
