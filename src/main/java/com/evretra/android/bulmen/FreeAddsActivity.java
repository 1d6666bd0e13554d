/*
 * Lists holidays fetched from the holiday web service. onCreate sets the request URL and starts
 * JSONholiday, which POSTs an empty form on a worker thread and returns the raw response body.
 * onPostExecute parses the body into three parallel lists (holiday name, date, day) and binds
 * them, together with the photos list, to an itemAdapter on the ListView. A parse failure shows a
 * "Loading Failed!" toast. The back image and the back key both go to MoreInfo.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeAddsActivity extends Activity implements
		AdapterView.OnItemClickListener {
	ListView item;
	/**
	 * The lists are read together by position, so item_title, id and item_description each gain
	 * one entry per result. This keeps index i pointing at the same holiday in every list.
	 */
	ArrayList<String> item_title;
	ArrayList<String> item_description;
	itemAdapter adapter;
	ArrayList<String> photos;
	ArrayList<String> id;
	String url = null;
	TextView tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_free_adds);

		tv = (TextView) findViewById(R.id.subcrbheading);
		Typeface face1 = Typeface.createFromAsset(getAssets(),
				"fonts/Oswald-Bold.ttf");
		tv.setTypeface(face1);

		item = (ListView) findViewById(R.id.listviewFree);
		item_title = new ArrayList<String>();
		item_description = new ArrayList<String>();
		photos = new ArrayList<String>();
		id = new ArrayList<String>();
		// Must be set before the task is created, because JSONholiday copies url into requestURL
		// when it is constructed.
		url = "http://api.example/webservices-2016/holiday-webservice.php";
		System.out.println(url);
		new JSONholiday().execute();

		ImageView imageViewBack = (ImageView) findViewById(R.id.imageView1);
		imageViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(FreeAddsActivity.this,
						MoreInfo.class);
				startActivity(intent);
				finish();
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		String selected = arg0.getItemAtPosition(arg2).toString();

		// id holds the date string of the tapped row, not a numeric key.
		String adv = id.get(arg2);
		String advtitile = item_title.get(arg2);
		String decs = item_description.get(arg2);
		String photo = photos.get(arg2);

	}

	/**
	 * Goes to MoreInfo and finishes this activity instead of using the default back behaviour.
	 */
	public void onBackPressed() {
		Intent intent = new Intent(this, MoreInfo.class);
		startActivity(intent);
		finish();
	}

	class JSONholiday extends AsyncTask<String, String, String> {
		ProgressDialog dialog;
		String message;
		int result_value;
		String response = "";
		String charset = "UTF-8";
		String responseFinal = "";
		String json_str = "";
		/**
		 * Captured once, when the task is constructed; changing url afterwards does not affect a
		 * task that already exists.
		 */
		String requestURL = FreeAddsActivity.this.url;

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(FreeAddsActivity.this, "",
					"Please wait...");
		}

		@Override
		protected String doInBackground(String... arg0) {
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(requestURL);
			HttpResponse response;
			try {
				// The list stays empty, so the POST carries an empty form body. The capacity of 2
				// has no effect on what is sent.
				List<NameValuePair> value = new ArrayList<NameValuePair>(2);

				post.setEntity(new UrlEncodedFormEntity(value));
				response = client.execute(post);
				HttpEntity entity = response.getEntity();
				// On IOException, json_str keeps its initial empty string, so onPostExecute
				// receives an empty string rather than null. Building a JSONObject from it then
				// throws, and the Loading Failed toast is shown.
				json_str = EntityUtils.toString(entity);
			} catch (IOException e) {
				Log.d("hii", e.toString());

			}
			return json_str;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			try {
				if (result != null) {
					Log.d("result", result);
					JSONObject jsonObject = new JSONObject(result);
					// The "message" key is required: if it is missing, getString throws before the
					// list is built and the failure toast appears.
					String message1 = jsonObject.getString("message");
					Log.d("result8888888888888==", message1 + "");

					JSONArray user = jsonObject.getJSONArray("results");
					for (int i = 0; i < user.length(); i++) {
						JSONObject jsondata = user.getJSONObject(i);
						Log.d("result99999999999==", jsondata + "");
						String number = jsondata.getString("sno");
						String headinh = jsondata.getString("holiday");
						String date = jsondata.getString("date");
						String day = jsondata.getString("day");
						// The title list gets the holiday name, the id list gets the date and the
						// description list gets the day.
						item_title.add(jsondata.getString("holiday"));
						id.add(date);
                        item_description.add(day);
						}
					// photos is not filled anywhere in this task, so the adapter receives an empty
					// photos list alongside the three filled ones.
					adapter = new itemAdapter(getApplicationContext(),
							item_title, photos, item_description, id);
					item.setAdapter(adapter);
				

				}
			} catch (JSONException e) {

				e.printStackTrace();
				Toast.makeText(FreeAddsActivity.this, "Loading Failed!", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
