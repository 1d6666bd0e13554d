/*
 * Shows a list of work-history entries and lets the user narrow it by status or by a date range.
 * onCreate wires up the views and starts UserWorkHistoryInfo. That task fetches JSON through
 * UpdateData off the main thread, then on the main thread parses it into arrUsers and binds it to
 * the list. The spinner, search and reset handlers each rebuild the list adapter from arrUsers, so
 * none of them has rows to work on until that load has finished. The two date-picker fragments
 * write the chosen dates into static fields and static buttons, and filter later parses the button
 * text.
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
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import info.lantanex.adaptor.CustomSpinner2Adaptor;
import info.lantanex.adaptor.UserWorkHistoryAdapter;
import info.lantanex.model.UserInfo;
import info.imagelist.helper.DateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkHistory extends ActionBarActivity {
	private int year;
	private int month;
	private int day;
	private CustomTextView plan, date, status;
	TextView tv;
	static final int DATE_PICKER_ID = 1111;
	ImageView back;
	private CustomSpinner2Adaptor spinnerAdapter;
	private Spinner statusShort;
	private ListView listViewClients;
	private CustomButtonView btnsearchdate, btnresetall;
	private ArrayList<UserInfo> arrUsers;
	/**
	 * Parses the text the pickers write, which is day/month/year without zero padding; this
	 * pattern still reads it because each numeric field ends at a slash.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * The first entry is only a prompt; the spinner listener matches only the two status strings,
	 * so selecting it leaves the list unchanged.
	 */
	private String[] listOfShortBy = { "Filter By", "PENDING", "CONFIRMED" };
	private LinearLayout headerlist;

	/**
	 * Static so that the static nested picker fragments can reach them; onCreate reassigns both
	 * buttons each time the activity is created.
	 */
	private static Button etWorkStatusStartDate, etWorkStatusEndDate;
	/**
	 * Picker state is static, so the last chosen dates outlive any one instance; months are held
	 * zero-based, as the picker reports them.
	 */
	private static int startYear = 2000;
	private static int startMonth;
	private static int startDay;
	private static int endYear = 2000;
	private static int endMonth;
	private static int endDay;
	
	/**
	 * Opens a date dialog seeded with the last chosen end date, then stores the new choice and
	 * writes it onto the end-date button.
	 */
	public static class EndDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
		  private Activity activity;
		  public EndDatePicker() {
		    
		  }
		  public EndDatePicker(Activity activity) {
		    this.activity = activity;
		  }  

		  @Override
		  public Dialog onCreateDialog(Bundle savedInstanceState) {
		    // Seeding from the static end fields makes a reopened picker show the previous choice.
		    DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, endYear, endMonth, endDay);

		    return dpd;
		  }

		  @Override
		 public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				endYear = year;
				endMonth = monthOfYear;
				endDay = dayOfMonth;
				// The picker's month is zero-based, so it is shifted by one for display; month
				// index 2 shows as 3, and filter's MM parse maps it back.
				updateEndDateDisplay(endDay, endMonth + 1, endYear);
			}

		  private void updateEndDateDisplay(int day, int month, int year) {
			  etWorkStatusEndDate.setText(new StringBuilder().append(day).append("/").append(month).append("/").append(year));
			}
}
	
	
	/**
	 * Same as EndDatePicker, but for the start date and the start-date button.
	 */
	public static class StartDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
		  private Activity activity;
		  public StartDatePicker() {
		    
		  }
		  public StartDatePicker(Activity activity) {
		    this.activity = activity;
		  }  

		  @Override
		  public Dialog onCreateDialog(Bundle savedInstanceState) {
		    DatePickerDialog spd = new DatePickerDialog(getActivity(), this, startYear, startMonth, startDay);

		    return spd;
		  }

		  @Override
		 public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				startYear = year;
				startMonth = monthOfYear;
				startDay = dayOfMonth;
				updateStartDateDisplay(startDay, startMonth + 1, startYear);
			}

		  private void updateStartDateDisplay(int startDay, int startMonth, int startYear) {
			  etWorkStatusStartDate.setText(new StringBuilder().append(startDay).append("/").append(startMonth).append("/").append(startYear));
			}

		}
	
	private UpdateData updateData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_work_history);
		// Must exist before the load task starts, since doInBackground calls it.
		updateData = new UpdateData(getApplicationContext());
		plan = (CustomTextView) findViewById(R.id.txtPlanName);
		date = (CustomTextView) findViewById(R.id.txtDate);
		
		status = (CustomTextView) findViewById(R.id.tvStatus);
		listViewClients = (ListView) findViewById(R.id.listHistory);
		headerlist = (LinearLayout) findViewById(R.id.headerlist);
		etWorkStatusStartDate = (Button) findViewById(R.id.etWorkStatusStartDate);
		etWorkStatusEndDate = (Button) findViewById(R.id.etWorkStatusEndDate);
		
		btnsearchdate = (CustomButtonView) findViewById(R.id.btnWorkStatusSearch);
		btnresetall = (CustomButtonView) findViewById(R.id.btnWorkResetAll);
		statusShort = (Spinner) findViewById(R.id.spShortBywork);
		spinnerAdapter = new CustomSpinner2Adaptor(
				getApplicationContext(), listOfShortBy);
		statusShort.setAdapter(spinnerAdapter);
		TypeFaceHelper.setCustomTypeFace(this, btnresetall);
		TypeFaceHelper.setCustomTypeFace(this, (CustomButtonView) btnsearchdate);
		
		back = (ImageView) findViewById(R.id.imageView1workhistry);
		tv = (TextView) findViewById(R.id.subcrbheading);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
        tv.setTypeface(tf);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(WorkHistory.this,
						DrawerActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		etWorkStatusEndDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EndDatePicker edp = new EndDatePicker(WorkHistory.this);
				edp.show(getFragmentManager(), "EndDate");
				
			}
		});
		
		etWorkStatusStartDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				StartDatePicker start_date = new StartDatePicker(
						WorkHistory.this);
				start_date.show(getFragmentManager(), "StartDate");
			}
		});
		
		
		btnsearchdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Searching needs only one bound; filter treats an empty text as an open start or
				// an open end.
				if (etWorkStatusStartDate.getText().toString().length() > 0
						|| etWorkStatusEndDate.getText().toString().length() > 0) {
						try {
							System.out.println("Value::"+etWorkStatusStartDate.getText().toString()
									+etWorkStatusEndDate.getText().toString());
							filter(etWorkStatusStartDate.getText().toString(), etWorkStatusEndDate.getText().toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					
				} else {
					Toast.makeText(WorkHistory.this,
							"Add Search Criteria First", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		// Restores the full unfiltered list; arrUsers stays null until a load has succeeded, so
		// before that the reset does nothing.
		btnresetall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (arrUsers != null) {
					listViewClients.setAdapter(new UserWorkHistoryAdapter(
							WorkHistory.this, arrUsers));
				}
			}
		});
		// The listener also fires for the initial "Filter By" selection, which matches neither
		// branch.
		statusShort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String shortvalue = parent.getItemAtPosition(position)
						.toString();
				// The null check covers selections made before the load task has filled arrUsers.
				if (arrUsers != null && shortvalue.equals("CONFIRMED")) {
					filterByCompleted();
				}

				if (arrUsers != null && shortvalue.equals("PENDING")) {
					filterByPending();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		listViewClients.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
            }
    });

		try {
			new UserWorkHistoryInfo().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Shows a progress dialog, fetches the history text in the background, then parses it into
	 * arrUsers and binds the list.
	 */
	class UserWorkHistoryInfo extends AsyncTask<String, Integer, String> {

		ProgressDialog pb = null;
		String response;
		Intent intent = null;

		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(WorkHistory.this, "Loading", "Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread; a null result only prints a message in onPostExecute, and
			// the list is not touched.
			String result = updateData.getUserWorkHistory(1, null);
			return result;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The dialog is dismissed first, so it closes on every later path, including parse
				// failures.
				pb.dismiss();
				if (result != null) {
					try {
						// A fresh list replaces the old one; if parsing fails part-way, it keeps
						// the rows read so far and the adapter is not rebound.
						arrUsers = new ArrayList<UserInfo>();
						
                        UserInfo usersInfo = null;
                        JSONObject object = new JSONObject(result);
                        String jsonObjResult = object.getString("message");
                        // The response must hold "message" and a "userworkhistory" array whose
                        // entries carry name, pw_datetime and uw_status; a missing key throws
                        // JSONException.
                        JSONArray array = object.getJSONArray("userworkhistory");
                        
                        Log.d("result10421111111111111111==", result+"");
                        System.out.println("RESULT"+jsonObjResult);

  						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObjectUser = array.getJSONObject(i);
                                usersInfo = new UserInfo();
                                usersInfo
                                                .setPlan(jsonObjectUser.getString("name"));
                                // pw_datetime must match yyyy-MM-dd HH:mm:ss; the parsed Date
                                // drives filter, and the raw string is kept alongside it.
                                usersInfo.setDatePw_datetime(sdf.parse(jsonObjectUser.getString("pw_datetime")));
                                usersInfo.setPlanWorkDatetime(jsonObjectUser
                                                .getString("pw_datetime"));
                                usersInfo.setUserWorkStatus(jsonObjectUser.getString("uw_status"))    ;
                                arrUsers.add(usersInfo);
                        }
                        if (arrUsers != null) {
                                // An empty array still shows the header, with no rows below it.
                                headerlist.setVisibility(View.VISIBLE);
                                listViewClients.setAdapter(new UserWorkHistoryAdapter(
                                                WorkHistory.this, arrUsers));
                        } else {
                                headerlist.setVisibility(View.GONE);
                                Toast.makeText(WorkHistory.this, "No data found..", Toast.LENGTH_SHORT).show();
                        }
                } catch (JSONException e) {e.printStackTrace();
            			 } catch (ParseException e) {
            				 				e.printStackTrace();
            			 				}
                      } else {
                              System.out.println("cancel");
              }
      } 
			  catch (Exception e) 
			  {
					// Any other failure on this path is logged, and the user is asked to reopen
					// the page.
					Log.e("Error:", ":" + e.getMessage());
					Toast.makeText(WorkHistory.this,"Please reopen this page!", Toast.LENGTH_SHORT).show();
    }
		}

	}
	

	/**
	 * Builds a picker for DATE_PICKER_ID, seeded with the year, month and day fields that
	 * pickerListener updates; any other id gets null.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_PICKER_ID:
			return new DatePickerDialog(this, pickerListener, year, month, day);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
		}
	};

	public void onEndtDateChanged(View paramView) {
		new EndDatePicker().show(getFragmentManager(), "end_date_picker");
		Log.e("onDateChanged", "onTextClik");
          
    }

	public void onStartDateChanged(View paramView) {
		new StartDatePicker().show(getFragmentManager(), "start_date_picker");
		Log.e("onDateChanged", "onTextClik");
          
    }

	/**
	 * Keeps entries whose status is "1". When none match, a toast appears, but the empty adapter
	 * is still bound, so the list clears.
	 */
	public void filterByCompleted() {

		ArrayList<UserInfo> arrCompletedUsers = new ArrayList<UserInfo>();
		for (int i = 0; i < arrUsers.size(); i++) {
			if (arrUsers.get(i).getUserWorkStatus().equalsIgnoreCase("1")) {
				arrCompletedUsers.add(arrUsers.get(i));
			}
		}

		if (arrCompletedUsers.size() == 0) {
			Toast.makeText(this, "No completed list found!", Toast.LENGTH_SHORT)
					.show();
		}
		listViewClients.setAdapter(new UserWorkHistoryAdapter(this,
				arrCompletedUsers));
	}

	/**
	 * Keeps entries whose status is "0"; on no match it shows a toast and binds the empty list, as
	 * filterByCompleted does.
	 */
	public void filterByPending() {

		ArrayList<UserInfo> arrPendingUsers = new ArrayList<UserInfo>();
		for (int i = 0; i < arrUsers.size(); i++) {

			if (arrUsers.get(i).getUserWorkStatus()
					.equalsIgnoreCase("0")) {
				arrPendingUsers.add(arrUsers.get(i));
			}
		}

		if (arrPendingUsers.size() == 0) {
			Toast.makeText(this, "No pending list found!", Toast.LENGTH_SHORT)
					.show();
		}
		listViewClients.setAdapter(new UserWorkHistoryAdapter(this,
				arrPendingUsers));

	}

	/**
	 * Each non-empty text is parsed to midnight of its day. With only an end date, entries
	 * strictly before that midnight are kept, so an entry at 09:00 on the end day is left out.
	 * With only a start date, entries strictly after the start midnight are kept, so an entry at
	 * 09:00 on the start day is included. A ParseException is printed; any other exception is
	 * swallowed, and the list is left as it was.
	 */
	@SuppressWarnings("deprecation")
	public void filter(String startDate, String endDate) {
		
		System.out.println("Start Date is ::::::Before date"+startDate +":::Start Date is ::::::After date"+startDate);
		try {
			Date dateStart = null;
			
			if (!(startDate.length() <= 0)) {
				dateStart = dateFormat.parse(startDate);
				System.out.println("Start Date is ::::::Before date"+startDate +":::Start Date is ::::::After date"+dateStart);
				
			}
			
			Date dateEnd = null;
			if (!(endDate.length() <= 0)) {
				dateEnd = dateFormat.parse(endDate);
				Toast.makeText(this, "endDate is:" + endDate + " and eDate is :" + dateEnd, Toast.LENGTH_SHORT).show();
			}
			ArrayList<UserInfo> temp = new ArrayList<UserInfo>();
			// Which loop runs depends on which bound failed to parse or was left empty.
			if (dateStart == null) {
				for (int i = 0; i < arrUsers.size(); i++) {
					UserInfo userInfo = arrUsers.get(i);

					Date searchData =userInfo.getDatePw_datetime();
					if (dateEnd.after(searchData)) {
						temp.add(userInfo);
					}
				}
			} else if (dateEnd == null) {
				for (int i = 0; i < arrUsers.size(); i++) {
					UserInfo userInfo = arrUsers.get(i);
					Date searchData = userInfo.getDatePw_datetime(); 
					if (dateStart.before(searchData)) {
						temp.add(userInfo);
					}
				}
			} else {
				for (int i = 0; i < arrUsers.size(); i++) {
					UserInfo userInfo = arrUsers.get(i);
					Date searchDate =  userInfo.getDatePw_datetime(); 
					// Whether this match works depends on DateHelper formatting the entry date
					// exactly as the picker text is written.
					String sDate = DateHelper.getDateToBeSearach(searchDate);
					if (dateStart.before(searchDate)
							&& dateEnd.after(searchDate)) {
						temp.add(userInfo);
					}
					// entries dated on the end day itself are included as well
					if( endDate.equals(sDate))
					{
						temp.add(userInfo);
					}
				}

			}

			// Only the adapter changes; arrUsers keeps every entry, so a reset can restore the
			// full list.
			listViewClients.setAdapter(new UserWorkHistoryAdapter(
					WorkHistory.this, temp));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {

		}

	}

	
	
	@Override
	public void onBackPressed() {
		// Going back always opens DrawerActivity and closes this screen, rather than returning to
		// whatever screen was before.
		Intent intent = new Intent(WorkHistory.this, DrawerActivity.class);
		startActivity(intent);
		finish();
	super.onBackPressed();

	}

}
