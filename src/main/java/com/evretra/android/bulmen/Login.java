/*
 * Shows the sign-in screen. It suggests ids entered before, sends the typed id and password to a
 * login web service on a background task, and routes the user by the reply. onCreate wires the
 * views and loads saved ids from the session into listid, the list handed to the autocomplete
 * adapter. Each login click made with a connection appends the typed id and writes the whole set
 * back to the session. LoginProcess shows the shared progress dialog, posts the request off the UI
 * thread, then parses the JSON reply on the UI thread. A published account opens the session and
 * the drawer screen, an unpublished one goes to the payment screen, and an empty result clears
 * both fields and shows an alert.
 */
package com.evretra.android.bulmen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanex.session.SessionManager;

import info.lantanex.adaptor.AutoCompleteAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends ActionBarActivity implements View.OnClickListener {

	/**
	 * Bare package name whose install state is checked at start-up; onPause can open its store
	 * page.
	 */
	private static final String APP_PNAME1 = "com.h99group.ashiyanadecor";
	private static final String TAG = Registration.class.getSimpleName();
	private AlertDialogManager alert = new AlertDialogManager();
	private ConnectionDetector cd;
	private String finalUrl, username, password, userImageUrl;
	private ProgressDialog pDialog;
	private EditText txtPassword;
	private AutoCompleteTextView txtUsername;
	private TextView login, forget, signup;
	private SessionManager session;
	/**
	 * Set once in onCreate; the login click reads this stored value and does not check again.
	 */
	boolean isInternetPresent;
	private ArrayAdapter<String> adapter;
	private AutoCompleteAdapter auadapter;
	private Set<String> idset;
	/**
	 * Ids offered as suggestions; this same list instance is given to the adapter in onCreate.
	 */
	private List<String> listid;
	ImageView back;
	String pkg, deviceid;
	String devicepakage1;
	String devicepakage11;
	PackageInfo devicepakage;
	/**
	 * Set by appInstalledOrNot: "1" when the package is found, "0" when it is not.
	 */
	String statusapp = "";

	/**
	 * Stays null when the session returned no saved set; addNewAutoId picks its branch on this.
	 */
	private String[] idlist = null;

	private int progressValue = 0;

	private Handler progressHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);


		deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		Log.d("result device id 122==", deviceid + "");
		setDownloadButton();

		session = new SessionManager(getApplicationContext());
		pDialog = new ProgressDialog(this);
		pDialog.setCancelable(false);
		listid = new ArrayList<String>();
		cd = new ConnectionDetector(getApplicationContext());
		txtUsername = (AutoCompleteTextView) findViewById(R.id.tvUsername);
		txtUsername.setTextColor(Color.BLACK);
		// Suggestions start only after three characters are typed.
		txtUsername.setThreshold(3);
		idset = new HashSet<String>();
		// Fills listid before the adapter receives it.
		setAutoIdList();
		auadapter = new AutoCompleteAdapter(this, listid);
		txtUsername.setAdapter(auadapter);

		txtUsername.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

			}
		});
		txtPassword = (EditText) findViewById(R.id.tvUserpass);
		login = (Button) findViewById(R.id.Login);
		Typeface.createFromAsset(getAssets(),
				"fonts/BebasNeue-webfont.ttf");
		forget = (TextView) findViewById(R.id.textuser);
		back = (ImageView) findViewById(R.id.sp5img);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns to MainActivity and finishes this screen, like onBackPressed.
				Intent intent = new Intent(Login.this, MainActivity.class);
				startActivity(intent);
				finish();

			}
		});

		isInternetPresent = cd.isConnectingToInternet();

		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				username = txtUsername.getText().toString();
				password = txtPassword.getText().toString();

				if (isInternetPresent) {

					// Runs before the empty-field check, so every connected click saves the typed
					// id.
					addNewAutoId(username.trim());

					if (username.trim().length() > 0
							&& password.trim().length() > 0) {
						// A new task instance is made each time, because an AsyncTask can execute
						// only once.
						new LoginProcess().execute();

					} else {
						alert.showAlertDialog(Login.this, "Login failed..",
								"Please enter acme id and password",
								false);
					}

				} else {
					alert.showAlertDialog(Login.this,
							"No Internet Connection",
							"You don't have internet connection.", false);
				}

			}
		});
		forget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Login.this, FP.class));
				finish();


			}
		});

	}

	/**
	 * Strips a store-link prefix so pkg is a bare package name; APP_PNAME1 is already bare, so the
	 * replace leaves it unchanged.
	 */
	public void setDownloadButton() {
		int loc = 0;
		pkg = APP_PNAME1;
		pkg = pkg.replace("https://play.google.com/store/apps/details?id=", "");
		Log.d("TAG111111111111", pkg.toString());
		Log.e("pkg", pkg + "\n" + "loc:-" + loc);
		appInstalledOrNot(pkg);
	}

	/**
	 * Looks the package up in PackageManager. When it is found, sets statusapp to "1", keeps the
	 * PackageInfo text and its URL-encoded form, and returns true. NameNotFoundException sets "0"
	 * and returns false.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		try {
			devicepakage = pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			devicepakage1=""+devicepakage;
			try {
				devicepakage11 = URLEncoder.encode(devicepakage1.toString(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			Log.d("App Installed", devicepakage1 + "");
			statusapp = "1";
			Log.d("App Installed", statusapp + "");
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("App UnInstalled=", "how are u" + e);
			statusapp = "0";
			Log.d("App UnInstalled", statusapp + "");
		}
		return false;
	}

	/**
	 * Copies the saved id set from the session into idlist and listid, trimming each id. Example:
	 * saved {"ab1", " cd2"} gives listid ["ab1", "cd2"] and an idlist of length 3. Any exception
	 * is ignored, and listid keeps whatever was added so far.
	 */
	private void setAutoIdList() {

		try {
			idset = session.getAutoId();

			if (idset != null) {
				idlist = new String[idset.size() + 1];
				Iterator<String> itr = idset.iterator();

				int j = 0;
				while (itr.hasNext()) {

					idlist[j] = itr.next().trim();

					Log.e("Value:", ": " + idlist[j] + "j: " + j);
					listid.add(idlist[j]);

					j++;
				}
			}
			Log.e("Value:size", ": " + idlist.length);
		} catch (Exception e) {
		}
	}

	/**
	 * Adds id to listid unless it is already there, then rebuilds idset from the whole list.
	 * Example: saved {a, b} with id c gives {a, b, c}; id a leaves {a, b}. When idlist is null,
	 * the id is appended and only the first list entry goes into the set.
	 */
	private void addNewAutoId(String id) {

		idset = new HashSet<String>();

		try {
			if (idlist != null) {

				if (!listid.contains(id)) {

					listid.add(id);
					Log.e(":", "Select id" + id);

				}

				for (int i = 0; i < listid.size(); i++) {

					idset.add(listid.get(i));

				}

			} else {

				listid.add(id);
				idset.add(listid.get(0));
				Log.e(":", "Select id in else" + id);

			}

			// Replaces the stored set with the one just built.
			session.setAutoId(idset);

		} catch (Exception e) {
		}

	}

	/**
	 * The isShowing guards let repeated calls skip showing or dismissing a second time.
	 */
	private void showDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}

	private void hideDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	@Override
	public void onClick(View v) {

	}

	private boolean flagstate1 = false;
	private boolean flagstateofgoogle1 = false;

	/**
	 * Unless the store flag is set, every pause finishes this activity, so leaving the screen by
	 * any route ends it. With the flag set, it clears the flag and opens the store listing for
	 * APP_PNAME1 instead.
	 */
	@Override
	protected void onPause() {
		if (flagstateofgoogle1) {
			flagstateofgoogle1 = false;
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME1)));
		} else
			finish();
		super.onPause();
	}

	/**
	 * Runs the login request. onPreExecute and onPostExecute run on the UI thread, around
	 * doInBackground on a worker thread, and all share username, password and pDialog with the
	 * activity.
	 */
	class LoginProcess extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.setMessage("Please Wait.......");
			showDialog();
		}

		/**
		 * Returns the response body as text. Returns null when the request throws or the response
		 * has no entity. The credentials travel in the query of finalUrl, and the POST has no
		 * body.
		 */
		@Override
		protected String doInBackground(String... params) {

			try {
				// credentials are URL-encoded so characters like '&' or '#' survive the query string
				finalUrl = "http://acme.example/webservices-2016/login-webservice.php?"
						+ "&username="
						+ URLEncoder.encode(username, "utf-8")
						+ "&password="
						+ URLEncoder.encode(password, "utf-8");



				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(finalUrl);

				HttpResponse httpResponse = httpClient.execute(httpPost);

				HttpEntity httpEntity = httpResponse.getEntity();
				// writing response to log
				if (httpEntity != null) {

					String result = EntityUtils.toString(httpEntity);

					Log.d("@RESPONSEREg Response ==", "" + httpResponse.getStatusLine());



					return result;
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Response is:" + e.getMessage());
			}
			return null;

		}

		/**
		 * Hides the dialog first, so it closes on every outcome.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			hideDialog();
			if (result != null) {
				JSONObject jsonObj = null;

				try {
					jsonObj = new JSONObject(result);
					// Expects {"results":[...]}. A missing key or a body that is not JSON goes to
					// the JSONException handler, which only logs.
					JSONArray contacts = jsonObj.getJSONArray("results");


					JSONObject c = null;

					if (contacts.length() > 0) {
						// Only the first result is used.
						c = contacts.getJSONObject(0);

						Log.d("login response", "" + c.optString("uid"));

						// A u_publish of "1" leads to the drawer; any other value sends the user
						// to payment.
						if (c.getString("u_publish").equals("1")) {
							// Stores the whole result object as the login session before the
							// drawer starts.
							session.createLoginSession(c);


							session.setShowcaseKey("1");


							Intent mIntent = new Intent(Login.this, DrawerActivity.class);
							startActivity(mIntent);
							finish();
							Toast.makeText(getApplicationContext(), "Logged in", Toast.LENGTH_LONG * 1000).show();

						} else {

							String useri11 = c.getString("uid");
							String francid = c.getString("f_id");


							String mStr7 = c.getString("plan_price");


							// Extras keys "abc", "amount" and "FRAN" carry uid, plan_price and
							// f_id to UserPayment.
							Bundle basket = new Bundle();

							basket.putString("abc", useri11.toString());
							basket.putString("amount", mStr7.toString());
							basket.putString("FRAN", francid.toString());

							Intent mIntent = new Intent(Login.this, UserPayment.class);
							mIntent.putExtras(basket);
							startActivity(mIntent);
							finish();


						}

					} else{

						// An empty results array is handled as wrong credentials, and both fields
						// are cleared.
						alert.showAlertDialog(Login.this, "Login failed..",
								"Please enter correct username and password", false);
						txtUsername.setText(null);
						txtPassword.setText(null);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					System.out.println("Response is:" + e.getMessage());
				}

			} else {
				// A null result only prints "cancel"; the user sees no alert.
				System.out.println("cancel");
			}

		}

	}

	/**
	 * Back goes to MainActivity and finishes this screen, replacing the default behaviour.
	 */
	@Override
	public void onBackPressed() {
		Intent in = new Intent(this, MainActivity.class);
		startActivity(in);
		finish();

	}

}
