/*
 * Shows a registered user's profile. The user id is read from the "abc" extra, and LoadNewUserData
 * fetches the profile from a web service in the background. Its onPostExecute copies the first
 * "results" entry into a UserInfo and then into the text views. The plan row starts hidden and
 * appears only once the profile has loaded. The back button opens Login.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import info.lantanex.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterMessage extends Activity {
	CustomTextView registered, plan, id, mobile, email, city, state;
	private CustomTextView country;
	private TextView planlbl;
	/**
	 * Holds the parsed profile; it is filled only in LoadNewUserData.onPostExecute.
	 */
	private UserInfo userData;
	CustomButtonView back;
	private String Id, type, path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.regmsg);
		userData = new UserInfo();

		// When there are no extras, Id stays null and the profile request is still sent.
		Bundle gt = getIntent().getExtras();
		if (gt != null) {
			try {
				Id = gt.getString("abc");

				type = gt.getString("key");
				Log.d("result444444444444==",
						String.valueOf(Id));
				Log.d("result77777777777==",
						String.valueOf(type));
			} catch (Exception e) {
				e.getMessage();
			}
		}

		// Started after the extras are read so the task sees the user id
		new LoadNewUserData().execute();

		planlbl = (TextView) findViewById(R.id.lbl_Plan);
		id = (CustomTextView) findViewById(R.id.lbl_BulmenIdValue);

		email = (CustomTextView) findViewById(R.id.lbl_EmailValue);
		mobile = (CustomTextView) findViewById(R.id.lbl_MobileValue);
		plan = (CustomTextView) findViewById(R.id.lbl_PlanValue);
		city = (CustomTextView) findViewById(R.id.lbl_CityValue);
		state = (CustomTextView) findViewById(R.id.lbl_StateValue);
		country = (CustomTextView) findViewById(R.id.lbl_CountryValue);

		back = (CustomButtonView) findViewById(R.id.bBack);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(RegisterMessage.this, Login.class);
				startActivity(i);
			}
		});

		// Hidden until the profile response arrives, so a failed load shows no empty plan row.
		plan.setVisibility(View.GONE);
		planlbl.setVisibility(View.GONE);

		registered = (CustomTextView) findViewById(R.id.lbl_Name);
		Typeface fb = Typeface.createFromAsset(getAssets(),
				"fonts/BebasNeue-webfont.ttf");
		registered.setTypeface(fb);

		back = (CustomButtonView) findViewById(R.id.bBack);
		Typeface fc = Typeface.createFromAsset(getAssets(),
				"fonts/BebasNeue-webfont.ttf");
		registered.setTypeface(fc);

	}

	public class LoadNewUserData extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * Returns the response serialised to a string, or null if the request or the conversion
		 * throws; onPostExecute treats null as a cancelled load.
		 */
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			String dataUrl = "http://service.example/webservices-2016/user-profile-webservice.php?uid="
					+ Id;

			Log.d("result55555555555==",
					dataUrl);

			System.out.println("dataurl::" + dataUrl);

			try {
				JSONObject json;

				// Sent as POST with no parameters; the user id travels only in the query string.
				json = new JSONParser().makeHttpRequest(dataUrl,
						"POST", null);

				result = json.toString();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * Runs on the main thread after onCreate has returned, so the view fields assigned after
		 * execute() are already set.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result != null) {
				try {
					JSONObject json = new JSONObject(result);

					System.out.println("Registration::" + json.toString()
							+ "type:::" + type);

					// Only the first entry of "results" is used. An empty array throws here, and
					// the empty catch leaves every view unchanged.
					JSONArray jOBJarray = json.getJSONArray("results");

					JSONObject object = jOBJarray.getJSONObject(0);

					userData.setuName(object.getString("u_name"));

					
					userData.setEmail(object.getString("email"));
					userData.setMob(object.getString("mob"));
					userData.setCity(object.getString("city"));
					userData.setState(object.getString("state"));
					userData.setCntry(object.getString("cntry"));

					// The plan row is shown before plan_name is read, so if that key is missing
					// the row appears but stays empty.
					planlbl.setVisibility(View.VISIBLE);
					plan.setVisibility(View.VISIBLE);
					userData.setPlan(object.getString("plan_name"));
					plan.setText(userData.getPlan());
					

					System.out.println("mobile" + object.getString("mob"));

					// These texts are set only after every getString above has succeeded, so any
					// missing key leaves the fields as the layout defines them.
					id.setText(userData.getuName());

					email.setText(userData.getEmail());
					mobile.setText(userData.getMob());
					city.setText(userData.getCity());
					state.setText(userData.getState());
					country.setText(userData.getCntry());

					System.out
							.println("moible"+ mobile.getText()+":::::::::::::"+ id.getText()+":::::::::"+userData.getEmail());

				} catch (Exception e) {

				}
			} else {
				System.out.println("Cancel");
			}
		}
	}

}
