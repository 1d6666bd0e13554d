/*
 * Connects the app's stored login session to a set of JSON web services. It refreshes the user's
 * profile from the server, posts profile and password changes and copies accepted ones back into
 * the session, fetches work lists, transactions, plans and dropdown entries, and downloads and
 * downsamples images. Most methods build a URL from a fixed base plus ids read from the user map
 * or from a fresh SessionManager, send it as a POST through jParser.makeHttpRequest, and return
 * the reply's JSON text, or null when an exception is caught. Each request overwrites the shared
 * json field. Only the constructors that take a Context set session, user and jParser.
 */
package com.evretra.android.bulmen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.lantanex.session.SessionManager;

import info.lantanex.model.PlanInfo;
import info.lantanex.model.UserInfo;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateData  
{
	private UserInfo userInfo = null;
	/**
	 * Working copies of ids and credentials. getData, getUserID, getFrenchiseeID,
	 * getUserUpdatedData and the work-list methods overwrite them, so each value reflects
	 * whichever method last ran.
	 */
	private String uid, name, emailid, password, fid, spwid, cpwid,isVerifiedEmail,  ImageURL, user_type, balance, frenchid, userid, frid;

	private Context context;
	private SessionManager session;
	/**
	 * Snapshot taken from session.getUserDetails() at construction. The ID getters read it, and
	 * the profile updates write edited fields into it before pushing the whole map back with
	 * session.updateProfileData.
	 */
	private HashMap<String, String> user;
	private JSONParser jParser;
	private JSONObject json;
	private List<NameValuePair> params;
	/**
	 * Holds the result of the last getList call. A failed call returns whatever it already
	 * contains.
	 */
	private String[] list = null;
	private String[] listPlan = null;
	/**
	 * Last raw reply cached by getTodayWorkHistory.
	 */
	private String response = null;

	/**
	 * Sets nothing, so session, user and jParser stay null; only the static calculateSampleSize
	 * works without them.
	 */
	public UpdateData()
	{
		
	}
	public UpdateData(Context context)
	{
		this.context=context;
		session = new SessionManager(context);
		user  = new HashMap<String, String>();
		// The map created on the line above is dropped. From here on, user is the map returned by
		// the session, and later put calls change that object.
		user  = session.getUserDetails();
		jParser = new JSONParser();
	}
	
	
	
	/*FETCH THE LATEST USER DATA FROM THE SERVER WITH THE STORED LOGIN*/
	public UserInfo getUserUpdatedData()
	{
		String url_update = "http://api.example/webservices-2016/login-webservice.php?";
		userInfo = new UserInfo();

		fid = user.get("f_id");
		uid = user.get("uid");
		name = user.get("name");
		emailid = user.get("emailid");
		password = user.get("pass");
		System.out.println(name+"::uname");
		
		// The base already ends in "?", so name "alice" and password "pw" give
		// "...login-webservice.php?&username=alice&password=pw". The values are appended without
		// URL encoding.
		String	final_url = url_update + "&username=" + name + "&password="+ password;
		params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("u_name", name));
		params.add(new BasicNameValuePair("password", password));
	
		json = jParser.makeHttpRequest(final_url, "POST", null);

		try {
					JSONArray results = json.getJSONArray("results");


					// Only the first result is used. An empty array throws here, leaving the
					// UserInfo with no fields set.
					JSONObject json_data = results.getJSONObject(0);
					Log.d("result messagemgooglepls++**************==", "" + json_data.optString("uid"));
					System.out.println("jsonvalueis"+json_data.optString("u_name"));
					name = json_data.getString("u_name");
					uid = json_data.getString("uid");
					emailid = json_data.getString("email");
					password = json_data.getString("password");
					
					userInfo.setuName(json_data.getString("u_name"));
					userInfo.setFirstName(json_data.getString("f_name"));
					userInfo.setLastName(json_data.getString("l_name"));
					userInfo.setEmail(json_data.getString("email"));
					userInfo.setMob(json_data.getString("mob"));
					userInfo.setCntry(json_data.getString("cntry"));
					userInfo.setState(json_data.getString("state"));
					userInfo.setCity(json_data.getString("city"));
					userInfo.setuPublish(json_data.getString("u_publish"));
					userInfo.setPlan(json_data.getString("plan_name"));
					userInfo.setPlanPrice(json_data.getString("plan_price"));
					userInfo.setAddress(json_data.getString("address"));
					userInfo.setFrenchName(json_data.getString("franchise_name"));
					userInfo.setFrenchId(json_data.getString("franchise_id"));
					userInfo.setFrenchEmail(json_data.getString("franchise_email"));
					userInfo.setFrenchMobile(json_data.getString("franchise_mobile"));
					userInfo.setGooglePlus(json_data.getString("gplus_link"));
					userInfo.setUserStudy(json_data.getString("user_study_at"));
					userInfo.setUserWork(json_data.getString("user_work_at"));
					userInfo.setTwitterLink(json_data.getString("twitter_link"));
					userInfo.setFacebookLink(json_data.getString("facebook_link"));
					userInfo.setUserDesignation(json_data.getString("user_designation"));
					userInfo.setImage(json_data.getString("image"));
					userInfo.setUserBalance(json_data.getString("user_balance"));
					userInfo.setLastLogin(json_data.getString("last_login"));
					userInfo.setUserDate(json_data.getString("user_date"));
					userInfo.setUserTransId(json_data.getString("user_trans_id"));
					userInfo.setUserExpireDate(json_data.getString("user_expire_date"));
					userInfo.setUserActivatedDate(json_data.getString("user_activated_date"));
					userInfo.setUserVerificationCode(json_data.getString("user_verify_hash"));
					userInfo.setUserExpireStatus(json_data.getString("userIdExpiredStatus"));
					userInfo.setUserUpgradeStatus(json_data.getString("user_upgrade_status"));
					userInfo.setPlanValidity(json_data.getString("validity"));
					userInfo.setUnitPayout(json_data.getString("unit_payout"));
					userInfo.setPerDayPayout(json_data.getString("total_per_day_payout"));
					userInfo.setQuantity(json_data.getString("quantity"));
					
					
					
					// This status is read from the top-level reply object, not from the result
					// entry. It is stored in the session only if every field above was present.
					isVerifiedEmail =  json.getString("email_verify_status");
					session.setEmailVerifyStatus(isVerifiedEmail);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
		return userInfo;

	}

	/**
	 * Returns null when the URL fails URLUtil.isValidUrl or the request throws. A returned stream
	 * belongs to the caller, who must close it.
	 */
	public InputStream downloadBitmap(String url) {
		InputStream stream = null;
		if (URLUtil.isValidUrl(url)) {
			try {
				stream = jParser.makeHttpRequest(url);
			} catch (Exception e1) {
				Log.w("ImageDownloader", "Error while retrieving bitmap from " + url);
			}
		}
		return stream;
	}

	/**
	 * Decodes in two passes. The first pass, with inJustDecodeBounds set, fills only outWidth and
	 * outHeight without allocating pixels. calculateSampleSize then turns those into a shrink
	 * factor. The second pass, on a new connection, decodes the scaled bitmap, so the URL is
	 * fetched twice. reqWidth and reqHeight must be positive.
	 */
	public Bitmap DecodeBitmapSampleSize(String strURL, int reqWidth, int reqHeight) {
		InputStream in = OpenHttpConnection(strURL);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		// the bounds pass consumed the first stream
		in = OpenHttpConnection(strURL);
		return BitmapFactory.decodeStream(in, null, options);
	}

	/**
	 * Wraps the connection's input in a buffer. A malformed URL, a connection failure, or an HTTP
	 * error status (which makes getInputStream throw) yields null.
	 */
	private InputStream OpenHttpConnection(String strURL) {
		InputStream stream = null;
		try {
			URL url = new URL(strURL);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			stream = new BufferedInputStream(connection.getInputStream());
		} catch (Exception e1) {
			e1.printStackTrace();
			stream = null;
		}
		return stream;
	}

	/**
	 * Picks an integer divisor from the shorter side only. For 4000x3000 with a 800x600 request,
	 * width is larger, so round(3000/600) = 5. For 1000x2000 with 500x500, round(1000/500) = 2. If
	 * both sides already fit, it stays 1. Rounding can give 0, for example 1000x100 against
	 * 50x300. BitmapFactory treats values of 1 or less as 1 and may round others down to a power
	 * of two.
	 */
	public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int width = options.outWidth;
		int height = options.outHeight;
		int inSampleSize = 1;
		if (width > reqWidth || height > reqHeight) {
			// scale by the shorter side
			if (width > height) {
				inSampleSize = Math.round((float) height / reqHeight);
			} else {
				inSampleSize = Math.round((float) width / reqWidth);
			}
		}
		return inSampleSize;
	}
	
	
	
	// ------POSTS THE GIVEN PARAMETERS TO THE GIVEN URL
	public String updateUserProfile(UserInfo userInfo, String urlImage, List<NameValuePair> params) {

		System.out.println("UID is :" + uid);
		System.out.println("ParamsURL is :" + paramsUrl);

		json = jParser.makeHttpRequest(urlImage, "POST", params);
		String msg = null;
		try {
			JSONArray results = json.getJSONArray("results");
			JSONObject json_data = results.getJSONObject(0);
			msg = json.getString("message");
			Log.e("msg", msg);

			Log.d("result messagemgooglepls22++++++++++++++++++++++++++++++++++++==", "" + msg);
			if (msg.equals("Ok")) {

				user.put("emailid", userInfo.getEmail());
				user.put("user_mob", userInfo.getMob());	
				user.put("holder_name", userInfo.getHolderName());	
				user.put("bank_name", userInfo.getBankName());	
				user.put("branch_name", userInfo.getBranchName());	
				user.put("acc_no", userInfo.getAc_no());	
				user.put("ifsc_code", userInfo.getIfscCode());
				user.put("user_study", userInfo.getUserStudy());	
				user.put("user_google_plus", userInfo.getGooglePlus());	
				user.put("user_facebook_link", userInfo.getFacebookLink());	
				user.put("user_twitter_link", userInfo.getTwitterLink());
				user.put("user_work", userInfo.getUserWork());	
				user.put("user_designation", userInfo.getUserDesignation());	

				session.updateProfileData(user);
			
			}
		} catch (Exception e1) {
			e1.printStackTrace();

		}
		return msg;

	}
	
	/**
	 * Passes the image string straight to the session. The user map is left unchanged.
	 */
	public void setImageInSession(String newImage) {
		session.setImageString(newImage);
		
	}

	// --- SENDS THE PROFILE PARAMETERS APPENDED TO THE URL

	private String paramsUrl;

	/**
	 * Same setup as the single-argument constructor, plus the query suffix.
	 */
	public UpdateData(Context context, String params) {
		this.context=context;
		this.paramsUrl = params;
		session = new SessionManager(context);
		user = new HashMap<String, String>();
		user  = session.getUserDetails();
		jParser = new JSONParser();
	}

	/**
	 * Builds the URL as web + paramsUrl. For example, "...update.php?" and "uid=7&mob=1" give
	 * "...update.php?uid=7&mob=1". Reply handling and the "Ok" session update match the other
	 * overload.
	 */
	public String updateUserProfile(UserInfo userInfo, String web) {
		String msg = null;
		System.out.println("UID is :" + uid);
		System.out.println("ParamsURL is :" + paramsUrl);
		String finalUrl =web+paramsUrl;
		Log.e("finalurl",""+finalUrl+":::");
		json = jParser.makeHttpRequest(finalUrl, "POST", null);
	
		
		try {
			JSONArray results = json.getJSONArray("results");
			JSONObject json_data = results.getJSONObject(0);
			msg =  json.getString("message");
			Log.e("msg",msg);

			if(msg.equals("Ok"))
			{

				user.put("emailid", userInfo.getEmail());
				user.put("user_mob", userInfo.getMob());	
				user.put("holder_name", userInfo.getHolderName());	
				user.put("bank_name", userInfo.getBankName());	
				user.put("branch_name", userInfo.getBranchName());	
				user.put("acc_no", userInfo.getAc_no());	
				user.put("ifsc_code", userInfo.getIfscCode());	
				user.put("user_study", userInfo.getUserStudy());	
				user.put("user_google_plus", userInfo.getGooglePlus());	
				user.put("user_facebook_link", userInfo.getFacebookLink());	
				user.put("user_twitter_link", userInfo.getTwitterLink());
				user.put("user_work", userInfo.getUserWork());	
				user.put("user_designation", userInfo.getUserDesignation());	

				session.updateProfileData(user);
				
				
			
			}
		} catch (Exception e1) {
			e1.printStackTrace();

		}
		return msg;

	}

	/**
	 * paramsUrl follows uid directly, so it must begin with "&" to form a separate parameter.
	 * newPass is not sent; the server receives only what paramsUrl carries, and newPass is written
	 * to the session when the reply message is exactly "OK" in upper case. A missing message
	 * returns null without touching the session.
	 */
	public String updateChangePassword(String newPass) {
		String msg = null;
		uid = user.get("uid");
		String finalUrl = "http://api.example/webservices-2016/user-change-password-webservice.php?uid="+uid+paramsUrl;
		json = jParser.makeHttpRequest(finalUrl, "POST", null);

		try {

			 				
				System.out.println("json2::::::" + json.toString());
					
					msg = json.getString("message");
					if(msg.equals("OK"))
					{
						session.setNewPassword(newPass);
						
					}
					
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
		return msg;

	}

	/**
	 * Replaces session with a new SessionManager and reads the uid from it rather than from the
	 * user map, so a uid stored after construction is used. Returns the reply as JSON text. A null
	 * reply throws inside the try and gives null.
	 */
	public String bullmenTransaction() {
		String msg = null;
		session = new SessionManager(context);
		userid = session.getUID();
		Log.d("resultUSERID==", ""+userid);
		String webLink = "user-transactions-webservice.php" + "?uid=" + userid;
		String finalUrl = "http://api.example/webservices-2016/" + webLink;

		Log.d("result10421111111111111111==", ""+finalUrl);
		json = jParser.makeHttpRequest(finalUrl, "POST", null);
		try {
				System.out.println("json2:inTransaction:::::" + json.toString());
				msg = json.toString();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return msg;

	}

	/**
	 * The list always starts with the placeholder ("0", "Select Plan:-", "0.00"), followed by
	 * plans whose price string is not exactly "0.00". A price written "0" still passes. If the
	 * reply is null, toString throws before the placeholder is added and an empty list comes back.
	 * A parse error midway returns the entries added so far.
	 */
	public ArrayList<PlanInfo> getListUM() {
		ArrayList<PlanInfo> pilist = new ArrayList<PlanInfo>();
		String url_fetch = "http://api.example/webservices-2016/plan-list-webservice.php";
		try {
			json = jParser.makeHttpRequest(url_fetch, "POST", null);
			System.out.println("url_fetch" + url_fetch + "json:" + json.toString());
			JSONArray results = json.getJSONArray("results");
			pilist.add(new PlanInfo("0", "Select Plan:-", "0.00"));
			for (int i = 0; i < results.length(); i++) {
				JSONObject plan = results.getJSONObject(i);
				// free plans are not offered for upgrade
				if (!plan.getString("price").equals("0.00")) {
					Log.e("Plan", ":::::" + plan.getString("pid") + ":" + plan.getString("name") + ":"
							+ plan.getString("price"));
					pilist.add(new PlanInfo(plan.getString("pid"), plan.getString("name"),
							plan.getString("price")));
				}
			}
			return pilist;
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (NullPointerException e1) {
			e1.printStackTrace();
		}
		return pilist;
	}

	/**
	 * The local uid hides the field and comes from the session. The parsed reply is returned as
	 * is, with no error handling.
	 */
	public JSONObject upgradeMembershipRequest(String planid) {
		String uid = session.getUID();
		System.out.println("UID is :" + uid);
		String finalUrl = "http://api.example/webservices-2016/user-upgrade-webservice.php?uid=" + uid + "&plan=" + planid;
		System.out.println("Final URL is :" + finalUrl);
		json = jParser.makeHttpRequest(finalUrl, "POST", null);
		return json;
	}

	/**
	 * Chooses the account kind by whether the user map holds an f_id. A non-null f_id calls the
	 * user verify-link service with uid; a null f_id calls the franchise service with frid.
	 * getData also caches f_id in fid.
	 */
	public String bullmenVerificationAccountInfo() {
		String webLink;
		if(getData()!=null)
		{
            userid = user.get("uid");
			webLink = "user-email-verify-link-webservice.php" + "?uid=" + userid;	
		}else
		{
			frenchid = user.get("frid");
			webLink ="franchise-email-verify-link-webservice.php" + "?fid=" + frenchid;
		}
		String msg = null;
		String finalUrl = "http://api.example/webservices-2016/" + webLink;
		json = jParser.makeHttpRequest(finalUrl, "POST", null);
		try {
					System.out.println("json2::::::" + json.toString());
					msg = json.toString();
		} catch (Exception e1) {
			System.out.println("ERROR" + e1.getMessage());
		}
		return msg;

	}

	/**
	 * The switch only refreshes the userid field through getUserID when searchForIndex is 1. The
	 * request always uses the uid read from the session, whatever the arguments.
	 */
	public String getUserWorkHistory(int searchForIndex, String searchValue) 
	{
		String userid = null;
		String msg = null;
		session = new SessionManager(context);
		String sessionUserId = session.getUID();
		Log.d("resultUSERID==", ""+userid);
		switch (searchForIndex) 
		{
		case 1:
			getUserID(); 
			break;
		}
		String APP_SERVICE_DOMAIN = "http://api.example/webservices-2016/"
				+ "user-work-history-webservice.php" + "?uid="
				+ sessionUserId;
		Log.d("result10421111111111111111==", ""+APP_SERVICE_DOMAIN);
				json = jParser.makeHttpRequest(APP_SERVICE_DOMAIN, "POST", null);
				try {
							System.out.println("json2::::::" + json.toString());
							msg = json.toString();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
		return msg;

	}
	/**
	 * If the session has no uid, userid.toString() throws outside the try block, so the
	 * NullPointerException reaches the caller. The same holds for the other work-list and
	 * completion methods built this way.
	 */
	public String getTodayCpWorkList(String userWorkId) {
		String msg = null;
		session = new SessionManager(context);
		userid = session.getUID();
		Log.d("resultUSERID==", ""+userid);
		String APP_SERVICE_DOMAIN = "http://api.example/webservices-2016/"
				+ "user-today-work-cp-plan-webservice.php" + "?uid="
				+ userid.toString();
		json = jParser.makeHttpRequest(APP_SERVICE_DOMAIN, "POST", null);
	
				try {
						System.out.println("json2::::::" + json.toString());
						msg = json.toString();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
		return msg;

	}

	/**
	 * Reports completion of plan work pw_id for the session user. It sends the same request as
	 * getTrailWorkActionCompletion.
	 */
	public String getCpWorkActionCompletion(String planWorkId) {
		String msg = null;
		session = new SessionManager(context);
		userid = session.getUID();
		Log.d("resultUSERID==", ""+userid);
		String APP_SERVICE_DOMAIN = "http://api.example/webservices-2016/"
				+ "user-work-completion-action-webservice.php" + "?pw_id="
				+ planWorkId + "&uid=" + userid.toString();
		Log.d("resultUSERID11111111==", ""+APP_SERVICE_DOMAIN);
		json = jParser.makeHttpRequest(APP_SERVICE_DOMAIN, "POST", null);
				try {
						System.out.println("json2::::::" + json.toString());
						msg = json.toString();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
		return msg;

	}

	/**
	 * Marks one work item done, identified by wsdid and uwid. No uid is sent, so it works without
	 * a session.
	 */
	public String getCpWorkOnClickCompletion(String wsdid, String uwid) {
		String msg = null;
		String APP_SERVICE_DOMAIN = "http://api.example/webservices-2016/"
				+ "user-work-completed-webservice.php" + "?mode=updateUserWork" + "&wsdid="
				+ wsdid + "&uwid=" + uwid;
				json = jParser.makeHttpRequest(APP_SERVICE_DOMAIN, "POST", null);
				try {
						System.out.println("json2::::::" + json.toString());
						msg = json.toString();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			return msg;

	}
	
	/**
	 * The try can only catch a null user map. In that case the previously stored cpwid, initially
	 * null, is returned.
	 */
	public String getCPWorkID(){
		try{
			cpwid = user.get("work_cp_id");
		}
		catch (Exception e1){
			e1.printStackTrace();
		}
		return cpwid;
		
	}

	/**
	 * Calls the same smp-plan endpoint with the same uid as getTodaySMPWorkList, so both return
	 * the same reply.
	 */
	public String getTodayFBWorkList() {
		String msg = null;
		session = new SessionManager(context);
		userid = session.getUID();
		Log.d("resultUSERID==", ""+userid);
		String APP_SERVICE_DOMAIN = "http://api.example/webservices-2016/"
				+ "user-today-work-smp-plan-webservice.php" + "?uid="
				+ userid.toString();
		json = jParser.makeHttpRequest(APP_SERVICE_DOMAIN, "POST", null);
	
				try {
						System.out.println("json2::::::" + json.toString());
						msg = json.toString();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
		return msg;

	}

	public String getTodaySMPWorkList() {
		String msg = null;
		session = new SessionManager(context);
		userid = session.getUID();
		Log.d("resultUSERID==", ""+userid);
		String APP_SERVICE_DOMAIN = "http://api.example/webservices-2016/"
				+ "user-today-work-smp-plan-webservice.php" + "?uid="
				+ userid.toString();
		json = jParser.makeHttpRequest(APP_SERVICE_DOMAIN, "POST", null);
	
				try {
						System.out.println("json2::::::" + json.toString());
						msg = json.toString();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
		return msg;

	}
	/**
	 * Same pattern as the other today-work lists, against the trial-plan endpoint.
	 */
	public String getTodayTrailWorkList() {
		String msg = null;
		session = new SessionManager(context);
		userid = session.getUID();
		Log.d("resultUSERID==", ""+userid);
		String APP_SERVICE_DOMAIN = "http://api.example/webservices-2016/"
				+ "user-today-work-trial-plan-webservice.php" + "?uid="
				+ userid.toString();
		json = jParser.makeHttpRequest(APP_SERVICE_DOMAIN, "POST", null);
	
				try {
						System.out.println("json2::::::" + json.toString());
						msg = json.toString();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
		return msg;

	}
	
	public String getTodaySpWorkList(String userWorkId) {
		String msg = null;
		session = new SessionManager(context);
		userid = session.getUID();
		Log.d("resultUSERID==", ""+userid);
		String APP_SERVICE_DOMAIN = "http://api.example/webservices-2016/"
				+ "user-today-work-sp-plan-webservice.php" + "?uid="
				+ userid.toString();
		Log.d("resultUSERID==", ""+APP_SERVICE_DOMAIN);
		json = jParser.makeHttpRequest(APP_SERVICE_DOMAIN, "POST", null);
	
				try {
						System.out.println("json2::::::" + json.toString());
						msg = json.toString();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
		return msg;

	}
	
	/**
	 * The local toast starts as null, so a new Toast is built on every call. Toast.makeText needs
	 * a thread with a Looper.
	 */
	public void showToast(String message) {
		  Toast toast = null;
		  if (toast == null) {
		   toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		  }
		  toast.setText(message);
		  toast.show();
		 }
	/**
	 * Constant.domain_urlworkcompletion is followed directly by "pw_id=", so it must end in "?" or
	 * "&". The toast is shown once the request returns, before the reply is checked, and it needs
	 * a Looper on the calling thread.
	 */
	public String getSpWorkActionCompletion(String planWorkId) {
		String msg = null;
		session = new SessionManager(context);
		userid = session.getUID();
		Log.d("resultUSERID==", ""+userid);
		String APP_SERVICE_DOMAIN = Constant.domain_urlworkcompletion + "pw_id="
				+ planWorkId + "&uid=" + userid.toString();
				json = jParser.makeHttpRequest(APP_SERVICE_DOMAIN, "POST", null);
				try {
					showToast("Search successfully");
						System.out.println("json2::::::" + json.toString());
						msg = json.toString();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
		return msg;

	}
	public String getTrailWorkActionCompletion(String planWorkId) {
		String msg = null;
		session = new SessionManager(context);
		userid = session.getUID();
		Log.d("resultUSERID==", ""+userid);
		String APP_SERVICE_DOMAIN = "http://api.example/webservices-2016/"
				+ "user-work-completion-action-webservice.php" + "?pw_id="
				+ planWorkId + "&uid=" + userid.toString();

		Log.d("resultUSERID11111111==", ""+APP_SERVICE_DOMAIN);
		json = jParser.makeHttpRequest(APP_SERVICE_DOMAIN, "POST", null);
				try {
						System.out.println("json2::::::" + json.toString());
						msg = json.toString();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
		return msg;

	}

	/**
	 * Same as getCpWorkOnClickCompletion, but also sends status as uws_answer.
	 */
	public String getSpWorkOnClickCompletion(String wsdid, String uwid, String status) {
		String msg = null;
		String APP_SERVICE_DOMAIN = "http://api.example/webservices-2016/"
				+ "user-work-completed-webservice.php" + "?mode=updateUserWork" + "&wsdid="
				+ wsdid + "&uwid=" + uwid + "&uws_answer=" + status;
		Log.d("resultUSERID97985123==", ""+APP_SERVICE_DOMAIN);
				json = jParser.makeHttpRequest(APP_SERVICE_DOMAIN, "POST", null);
				try {
						System.out.println("json2::::::" + json.toString());
						msg = json.toString();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			return msg;

	}
	
	/**
	 * Returns work_sp_id from the user map, or the previous spwid if the map is null.
	 */
	public String getSPWorkID(){
		try{
			spwid = user.get("work_sp_id");
		}
		catch (Exception e1){
			e1.printStackTrace();
		}
		return spwid;
		
	}

	/**
	 * Null when the session stored no plan_type.
	 */
	public String getPlanType() {
		return user.get("plan_type");
	}
	

	/**
	 * Caches f_id in fid. bullmenVerificationAccountInfo treats a non-null result as a user
	 * account.
	 */
	public String getData() {
		fid = user.get("f_id");
		return fid;

	}
	public String getUserID(){
		userid = user.get("uid");
		return userid;
		
	}
	public String getFrenchiseeID() {
		frenchid = user.get("frid");
		return frenchid;

	}
	
	
	
	/**
	 * Posts one pair, named by post with value typeid, to the base URL plus web. It returns the
	 * header "Select State:-" followed by each result's typename field, so three results give an
	 * array of length 4. The array is assigned before the loop, so a bad entry leaves null slots
	 * after the entries already filled.
	 */
	public String[] getList(String web,String typeid,String post,String typename) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String url_fetch ="http://api.example/webservices-2016/"+web;
		
		params.add(new BasicNameValuePair(post,typeid));
		json = jParser.makeHttpRequest(url_fetch, "POST", params);

		System.out.println("url_fetch" + url_fetch + "json:" + json.toString());

		try {
			JSONArray results = json.getJSONArray("results");
			list = new String[results.length() + 1];
			list[0] = "Select State:-";
			for (int i = 0; i < results.length(); i++) {
				JSONObject entry = results.getJSONObject(i);
				list[i + 1] = entry.getString(typename);

			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return list;
	}
	
	/**
	 * Takes uid from the user map captured at construction, not from a fresh session. The reply
	 * text is cached in the response field and also returned.
	 */
	public String getTodayWorkHistory() {
		uid = user.get("uid");
		String url_fetch = "http://api.example/webservices-2016/user-today-work-webservice.php?uid="+uid;
                Log.d("url_fetch user today web==", ""+url_fetch);
		json = jParser.makeHttpRequest(url_fetch, "POST", null);

		System.out.println("url_fetch" + url_fetch + "json:" + json.toString());

		String response;
		try {
			this.response = new String();
			this.response = json.toString();
			response = this.response;

		} catch (Exception e1) {
			e1.printStackTrace();
			response = null;
		}

		return response; 
	}

	/**
	 * Passes the work id to the session. getCPWorkID reads work_cp_id from the user map captured
	 * at construction, which this call does not update.
	 */
	public void updateCPWorkSession(String uwid)
	{
		session.createCPWorkSession(uwid);
	}
	public void updateSPWorkSession(String uwid)
	{
		session.createSPWorkSession(uwid);
	}
	
}
