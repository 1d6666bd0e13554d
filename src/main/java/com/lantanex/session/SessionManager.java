/*
 * Keeps the app's login, profile and settings data in two private SharedPreferences files and
 * turns the stored login flag into navigation. Setters write through one editor per instance and
 * commit at once, so each write is saved before the setter returns. createLoginSession fills most
 * keys in one pass from a server login response; getUserDetails and the single-value getters read
 * them back, returning null, false or 0 for keys never stored. checkLogin and logoutUser both
 * start an activity from the application context, and logoutUser first wipes the main file.
 * Autocomplete IDs live in a second file that the logout wipe does not touch.
 */
package com.lantanex.session;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.evretra.android.bulmen.DrawerActivity;
import com.evretra.android.bulmen.Login;
import com.evretra.android.bulmen.MainActivity;

import info.lantanex.model.UserInfo;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager {
	
	/**
	 * Set only by the Activity constructor; stays null when the Context constructor is used.
	 */
	private Activity activity;
	Context _context;
	/**
	 * Static, so every instance and caller sees the same value; createLoginSession sets it back to
	 * 1 on each successful parse of the login response.
	 */
	public static int DASHBOARD_MODE = 1;
	/**
	 * Zero is the value of Context.MODE_PRIVATE, so both files are readable only by this app.
	 */
	int PRIVATE_MODE = 0;

	/**
	 * Separate file for the autocomplete ID set, so that logoutUser's clear of the main file
	 * leaves these IDs in place.
	 */
	public static final String AUTO_PREF_NAME = "AutoLantanexPref";

		public static final String PREF_NAME = "LantanexPref";
		
		public static final String PREF_STATUS = "regStatus";	
		
	    public static final String KEY_IS_SUBMITTED = "IS_SUBMITTED";
	    public static final String KEY_IMAGE_PREFERENCE = "imagePreferance";
	    public static final String KEY_SHOWCASE = "showcase";
	    public static final String IS_LOGIN = "IsLoggedIn";
	    public static final String KEY_UID = "uid";
	    public static final String KEY_FID = "f_id";
        public static final String KEY_EMAIL_VERIFICATION = "isVerifiedEmail";
	    public static final String KEY_BUL_NAME = "username";
	    public static final String KEY_MOBILE = "user_mob";
		public static final String KEY_EMAIL_ID = "emailid";
		public static final String KEY_PASSWORD = "pass";
		public static final String KEY_TYPE_USER = "user_type";
		public static final String KEY_BALANCE = "user_balance";
		public static final String KEY_NAME = "name";
		public static final String KEY_FRID = "frid";
		public static final String KEY_PLAN = "plan";
		public static final String KEY_IMAGE_BASE_PATH="image";
		public static final String KEY_HOLDER_NAME = "holder_name";
		public static final String KEY_BANK_NAME = "bank_name";
		public static final String KEY_BRANCH_NAME = "branch_name";
		public static final String KEY_ACC_NO = "acc_no";
		public static final String KEY_IFSC_CODE = "ifsc_code";
		public static final String KEY_USER_STUDY = "user_study";
		public static final String KEY_USER_GOOGLE_PLUS = "user_google_plus";
		public static final String KEY_USER_FACEBOOK_LINK = "user_facebook_link";
		public static final String KEY_USER_TWITTER_LINK = "user_twitter_link";
		public static final String KEY_USER_WORK = "user_work";
		public static final String KEY_USER_DESIGNATION = "user_designation";
		public static final String KEY_PLAN_NAME ="plan_name";
		public static final String KEY_CP_WORK_ID="work_cp_id";
		public static final String KEY_SP_WORK_ID="work_sp_id";
		public static final String KEY_PLAN_TYPE = "plan_type";
		public static final String KEY_USER_LOGIN_INFO="userlogininfo";
		public static final String KEY_GCM_REGID="gcmregid";
		private static final String KEY_DATEFIRSTLAUNCH="date_firstlaunch";
		private static final String KEY_LAUNCHCOUNT="launch_count";
		private static final String KEY_DONTSHOWAGAIN= "dontshowagain";
		private static final String KEY_APPRATER="apprater";
		private static final String KEY_LOAD="load_status";
		private static final String KEY_TAB_SELECT="tab_select";
		private static final String KEY_SESSION_VALID="session_valid";
		private static final String KEY_AUTO_ID_SET="auto_id_set";
		private static final String KEY_SUB="subject";
		private static final String KEY_MSG="message";
		private static final int LAUNCHES_UNTIL_PROMPT = 3;
		private static final int DAYS_UNTIL_PROMPT = 3;
		private static final String KEY_UPGRADE_PLANAMOUNT="upgradeplanamount";
		private static final String KEY_UPGRADE_STATUS="upgradestatus";
		private static final String KEY_EXPIRE_USER_EXIT="expireuserexitpayout";
		private static final String KEY_NOTIFICATION_MESSAGE="notificationmessage";
		/**
		 * Filled by createLoginSession from the response's f_id and also saved under KEY_FID,
		 * which getF_id reads.
		 */
		private String fid=null;
		private String masterstatus=null;
		public  String ImageURL =null;		
		// Shared Preferences
		SharedPreferences pref;
		// Editor for Shared preferences
		SharedPreferences.Editor editor;
		/**
		 * Editor for the autocomplete file; it is independent of the main editor, so neither one's
		 * commit writes the other's changes.
		 */
		SharedPreferences autocompletepref;
		SharedPreferences.Editor autocompeditor;
		
		// Constructor
		public SessionManager(Activity activity){
			// Both constructors open the files from the application context, so instances built
			// from an Activity or a plain Context share the same stored data.
			this.activity=activity;
			this._context = activity.getApplicationContext();
			// Shared pref mode 
			pref = activity.getApplicationContext().getSharedPreferences(PREF_NAME, PRIVATE_MODE);
			editor = pref.edit();
			autocompletepref = _context.getSharedPreferences(AUTO_PREF_NAME, PRIVATE_MODE);
			autocompeditor = autocompletepref.edit();
		}
		
		
		/**
		 * Leaves activity null; everything else matches the Activity constructor.
		 */
		@SuppressLint("CommitPrefEdits") public SessionManager(Context context){
			this._context = context;
			// Shared pref mode 
			pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
			editor = pref.edit();
			autocompletepref = _context.getSharedPreferences(AUTO_PREF_NAME, PRIVATE_MODE);
			autocompeditor = autocompletepref.edit();
		}
		
		@SuppressLint("NewApi")
		public void setAutoId(Set<String> set_of_Ids){
			// Stores the whole set under one key; a later call replaces it rather than merging.
			autocompeditor.putStringSet(KEY_AUTO_ID_SET, set_of_Ids).commit();
		}
		@SuppressLint("NewApi")
		public Set<String> getAutoId(){
			// Returns null until setAutoId has stored a set. Callers should not modify the
			// returned set in place, following the SharedPreferences contract.
			return autocompletepref.getStringSet(KEY_AUTO_ID_SET, null);
		}
		
		/**
		 * Hands out the shared editor, so puts made through it are written by the next commit of
		 * any setter on this instance.
		 */
		public SharedPreferences.Editor getSessionEditor(){
			return editor;
		}
		
		public void setExpireUserExitOrNot(boolean expireuserexit){
			editor.putBoolean(KEY_EXPIRE_USER_EXIT, expireuserexit).commit();
		}
		
		public boolean getExpireUserExitOrNot(){
			return pref.getBoolean(KEY_EXPIRE_USER_EXIT, false);
		}
		
		
		public void setApprater(String apprater){
			editor.putString(KEY_APPRATER, apprater).commit();
		}
		
		public void setSubject(String sub){
			editor.putString(KEY_SUB, sub).commit();
		}
		
		public String getSub(){
			return pref.getString(KEY_SUB, null);
		}
		
		public void setMessage(String msg){
			editor.putString(KEY_MSG, msg).commit();
		}
		
		public String getMsg(){
			return pref.getString(KEY_MSG, null);
		}
		
		public String getSessionValid(){
			return pref.getString(KEY_SESSION_VALID, null);
		}
			
		public String getApprater(){
			return pref.getString(KEY_APPRATER, null);
		}
		
		public void setDontShowAgain(boolean dontshowagain){
			editor.putBoolean(KEY_DONTSHOWAGAIN, dontshowagain).commit();
		}
		
		public boolean getDontShowAgain(){
			return pref.getBoolean(KEY_DONTSHOWAGAIN, false);
		}
		
		
		public void setLaunchCount(Long launchcount){
			// A null count is stored as 0, so getLaunchCount then returns 0.
			editor.putLong(KEY_LAUNCHCOUNT, launchcount != null ? launchcount : 0).commit();
		}
		
		public Long getLaunchCount(){
			// Returns 0 when no count was stored, boxed into a Long.
			return pref.getLong(KEY_LAUNCHCOUNT, 0);
		}
		
		public void setDateFirstLaunch(Long datefirstlaunch){
			editor.putLong(KEY_DATEFIRSTLAUNCH, datefirstlaunch).commit();
		}
		
		public Long getDateFirstLaunch(){
			// Returns 0 until a first-launch time has been stored.
			return pref.getLong(KEY_DATEFIRSTLAUNCH, 0);
		}
		public void setRegId(String regGCM){
			editor.putString(KEY_GCM_REGID, regGCM).commit();
		}
		public String getRegId(){
			return pref.getString(KEY_GCM_REGID, null);
		}
		public void setStatus(String status){
			editor.putString(PREF_STATUS, status).commit();
		}
		public String getStatus(){
			return pref.getString(PREF_STATUS, null);
		}
		public void setIsSubmitted(String submit){
			editor.putString(KEY_IS_SUBMITTED,submit).commit();
		}
		public String isSubmitted(){
			return pref.getString(KEY_IS_SUBMITTED,null);
		}
		public void setShowcaseKey(String key_showcase){
			editor.putString(KEY_SHOWCASE, key_showcase).commit();
		}
		public String getShowcaseKey(){
			return pref.getString(KEY_SHOWCASE,null);
		}
		
		public void setTabChooseValue(int val){
			editor.putInt(KEY_TAB_SELECT, val).commit();
		}
		
		public int getTabChooseValue(){
			return pref.getInt(KEY_TAB_SELECT, 0);
		}
		
		public void setUpgradeStatus(String status){
			editor.putString(KEY_UPGRADE_STATUS, status).commit();
		}
		
		public String getUpgradeStatus(){
			return pref.getString(KEY_UPGRADE_STATUS, null);
		}
		
		public String getTypeOfUser(){
			return pref.getString(KEY_TYPE_USER, null);
		}

		
		public void setEmailVerifyStatus(String isVerifiedEmail){
			editor.putString(KEY_EMAIL_VERIFICATION, isVerifiedEmail).commit();
		}
		
		public String isEmailVerify(){
			return pref.getString(KEY_EMAIL_VERIFICATION,null);
		}
		
		public void setUpgradePlanAmount(String upplanmaount){
			editor.putString(KEY_UPGRADE_PLANAMOUNT, upplanmaount).commit();
		}
		
		public String getUpgradePlanAmount(){
			return pref.getString(KEY_UPGRADE_PLANAMOUNT, null);
		}
		
		public void setLoadingStatus(int loadstatus){
			editor.putInt(KEY_LOAD, loadstatus).commit();
		}
		
		public int getLoadingStatus(){
			return pref.getInt(KEY_LOAD, 0);
		}
		
		public void setNotificationMessage(String message){
			editor.putString(KEY_NOTIFICATION_MESSAGE, message).commit();
		}
		
		public String getNotificationMessage(){
			return pref.getString(KEY_NOTIFICATION_MESSAGE, null);
		}
		
		/**
		 * Looks up the map by literal strings that match the KEY_ constants' values, e.g.
		 * "emailid" for KEY_EMAIL_ID. A missing entry yields null, and putting null removes that
		 * key from the file.
		 */
		public void updateProfileData(HashMap<String, String> updateDataHashMap){
		    // Storing email and mobile number in pref
		    editor.putString(KEY_EMAIL_ID, updateDataHashMap.get("emailid"));
		    editor.putString(KEY_MOBILE, updateDataHashMap.get("user_mob"));
		    
		    // store holder name in pref
		    editor.putString(KEY_HOLDER_NAME, updateDataHashMap.get("holder_name"));
		    editor.putString(KEY_BANK_NAME, updateDataHashMap.get("bank_name"));
		    editor.putString(KEY_BRANCH_NAME, updateDataHashMap.get("branch_name"));
		    editor.putString(KEY_ACC_NO, updateDataHashMap.get("acc_no"));
		    editor.putString(KEY_IFSC_CODE,updateDataHashMap.get("ifsc_code"));
		    // store Study and Work Key string
		    editor.putString(KEY_USER_STUDY, updateDataHashMap.get("user_study"));
		    editor.putString(KEY_USER_GOOGLE_PLUS, updateDataHashMap.get("user_google_plus"));
		    editor.putString(KEY_USER_GOOGLE_PLUS, updateDataHashMap.get("user_google_plus"));
		    editor.putString(KEY_USER_FACEBOOK_LINK,updateDataHashMap.get("user_facebook_link"));
		    editor.putString(KEY_USER_TWITTER_LINK,updateDataHashMap.get("user_twitter_link"));
		    editor.putString(KEY_USER_WORK,updateDataHashMap.get("user_work"));
		    editor.putString(KEY_USER_DESIGNATION, updateDataHashMap.get("user_designation"));	    
			
		    // commit changes
		    editor.commit();
		
			
		}

		public void updateBalance(String balance){
			editor.putString(KEY_BALANCE, balance).commit();
		}

		/**
		 * The stored value comes back through getUserDetails under KEY_CP_WORK_ID.
		 */
		public void createCPWorkSession(String data){
			// Storing CP work id
			editor.putString(KEY_CP_WORK_ID, data);
			// commit changes
		    editor.commit();
		}
		/**
		 * The stored value comes back through getUserDetails under KEY_SP_WORK_ID.
		 */
		public void createSPWorkSession(String data){
			// Storing SP work id
			editor.putString(KEY_SP_WORK_ID, data);
			// commit changes
		    editor.commit();
		}
		
		public String getF_id(){
			return pref.getString(KEY_FID,null);
		}	
		
		/**
		 * Writes KEY_IMAGE_PREFERENCE, the same key createLoginSession fills from the response's
		 * image field.
		 */
		public void setImageEncodedBitmap(String imagebitmap){
			editor.putString(KEY_IMAGE_PREFERENCE, imagebitmap).commit();
		}
		
		public String getImageString(){
			// Returns the full URL that setImageString or createLoginSession built, not the bare
			// file name.
			return (pref.getString(KEY_IMAGE_BASE_PATH, null));
		}
		
		public void setImageString(String image){
			// Prepends the fixed upload-folder URL, so an image "a.jpg" is stored as that URL
			// followed by "a.jpg".
			editor.putString(KEY_IMAGE_BASE_PATH, "http://media.example/webservices-2016/upload/user_image/"+image).commit();
		}
		
		/**
		 * Decodes Base64 text into image bytes and then into a Bitmap. Malformed Base64 or null
		 * input throws, which is caught and gives null; bytes that are not an image also give null
		 * from decodeByteArray.
		 */
		public Bitmap getDecodedBitmap(String input){
			Bitmap bitmap = null;
			try{
	            // Decoding the Base64 data to bitmap
	                byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
	                bitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length); 

	            }
	            catch(Exception e)
	            {
	             e.printStackTrace();
	            }
			return bitmap;
	    
		}
		
		public void setNewPassword(String npass){
			editor.putString(KEY_PASSWORD, npass).commit();
		}
		
		/**
		 * Returns the first and last name joined by one space, e.g. "Ana" and "Lee" become "Ana
		 * Lee".
		 */
		public String getUserName(){
			return pref.getString(KEY_BUL_NAME, null);
		}
		
		/**
		 * Reads KEY_NAME, which createLoginSession fills from the response's u_name.
		 */
		public String getBULID(){
			return pref.getString(KEY_NAME, null);
		}
		
		public String getPassword(){
			return pref.getString(KEY_PASSWORD, null);
		}
		
		public String getUserEmailId(){
			return pref.getString(KEY_EMAIL_ID, null);
		}
		
		public String getPlanName(){
			return pref.getString(KEY_PLAN_NAME, null);
		}
		public String getUID(){
			return pref.getString(KEY_UID, null);
		}
		
		public String getPlanType(){
			return pref.getString(KEY_PLAN_TYPE, null);
		}
		
		public String getPlan(){
			return pref.getString(KEY_PLAN, null);
		}
		
		/**
		 * Each getString below throws JSONException if its field is missing. The throw stops the
		 * method before the commit, so puts staged before it stay pending in the shared editor.
		 */
		public void createLoginSession(JSONObject responseJSONObject){
			//Get all data in JSONobject and then assign in shared preferances
			try {
				fid=new String();
				fid= responseJSONObject.getString("f_id");
				System.out.println("fid is:"+fid);
				// Resets the static mode shared by all instances.
				DASHBOARD_MODE = 1;
				String uid= responseJSONObject.getString("uid");
				String fname=responseJSONObject.getString("f_name");
				String lname=responseJSONObject.getString("l_name");
				String u_name=responseJSONObject.getString("u_name");
				String emailid=responseJSONObject.getString("email");
				String password=responseJSONObject.getString("password");
				String balance=responseJSONObject.getString("user_balance");
				String isVerifiedEmail=responseJSONObject.getString("email_verify_status");
    			String image= responseJSONObject.getString("image");
				String plan_name=responseJSONObject.getString("plan_name");
				String plan_amount=responseJSONObject.getString("plan_price");
				String plan_type=responseJSONObject.getString("plan_type");
				String plan=responseJSONObject.getString("plan");

				Log.e("planname", plan_name);
				System.out.println("uname:"+u_name+"uid:"+uid);
				// The stored login-info string is whatever UserInfo.toString produces for these
				// three values.
				UserInfo userInfo=new UserInfo(uid, u_name, emailid);
				editor.putString(KEY_BUL_NAME, fname+" "+lname);
				// Storing Login value as TRUE
				editor.putBoolean(IS_LOGIN, true);
				editor.putString(KEY_USER_LOGIN_INFO, userInfo.toString());
			    // Storing name in pref
			    editor.putString(KEY_NAME, u_name);
			    // Storing password in pref
			    editor.putString(KEY_PASSWORD, password);
			    // Storing email in pref
			    editor.putString(KEY_EMAIL_ID, emailid);
			    // Storing UID in pref
			    editor.putString(KEY_UID, uid);
			    // Storing FID in pref
			    editor.putString(KEY_FID, fid);
			    editor.putString(KEY_BALANCE, balance);
			    editor.putString(KEY_PLAN_NAME, plan_name);
			    editor.putString(KEY_PLAN_TYPE, plan_type);
			    editor.putString(KEY_PLAN, plan);
			    editor.putString(KEY_UPGRADE_PLANAMOUNT, plan_amount);
			    // Storing image string in preferance
			    editor.putString(KEY_IMAGE_PREFERENCE, image);
			    // Storing IsVerifiedEmail in preferance
			    editor.putString(KEY_EMAIL_VERIFICATION, isVerifiedEmail);
			    // store Image base path in preferance
			    String img_path=new String("http://media.example/webservices-2016/upload/user_image/"+image);
			    editor.putString(KEY_IMAGE_BASE_PATH, img_path);	
			    //store type as user
			    editor.putString(KEY_TYPE_USER, "user");
			    
			    // "T" is the value getSessionValid returns after a parsed login.
			    editor.putString(KEY_SESSION_VALID, "T");
			    // setUpgradeStatus commits through the same editor, so this call already saves
			    // every put staged above along with the upgrade status.
			    setUpgradeStatus(responseJSONObject.getString("user_upgrade_status"));
			    
			    // commit changes
			    editor.commit();
			}
			catch (JSONException e) {
				// On a parse failure the session keeps its earlier stored values and IS_LOGIN is
				// not set by this call.
				e.printStackTrace();
			}catch (NullPointerException e) {
				e.printStackTrace();
			}
			}
		
		
		/**
		 * Check login method will check user login status
		 * If logged in it will redirect user to the drawer screen
		 * Else it will redirect user to the main screen
		 * */
		public boolean checkLogin(){
			// The result follows isLoggedIn; an activity is started on both branches, so the
			// caller is navigated away either way.
			boolean value=true;
			// Check login status
			if(this.isLoggedIn()){
				// user is logged in redirect him to Drawer Activity
				Intent iLogin = new Intent(_context, DrawerActivity.class);
				// Closing all the Activities
				iLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	 
				// Add new Flag to start new Activity
				iLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	 
				// Starting Drawer Activity
				_context.startActivity(iLogin);
				value=true;
			
			}else{
				// user is not logged in redirect him to Main Activity
				Intent i = new Intent(_context, MainActivity.class);
				// Closing all the Activities
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	 
				// Add new Flag to start new Activity
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	 
				// Starting Main Activity
				_context.startActivity(i);
				// False tells the caller that the user was sent to MainActivity.
				value=false;
			}
			return value;
			
		}
		/**
		 * Get stored session data
		 * */
		public HashMap<String, String> getUserDetails(){

			// Each entry is keyed by the KEY_ constant's string value, e.g. "uid". Keys never
			// stored map to null, and no method in this class writes KEY_FRID.
			HashMap<String, String> user = new HashMap<String, String>();
			// user name
			user.put(KEY_NAME, pref.getString(KEY_NAME, null));
			// user password
			user.put(KEY_PASSWORD,pref.getString(KEY_PASSWORD, null));
			// user email id
			user.put(KEY_EMAIL_ID, pref.getString(KEY_EMAIL_ID, null));
			// user UID
			user.put(KEY_UID, pref.getString(KEY_UID, null));
			// user FID
			user.put(KEY_FID, pref.getString(KEY_FID, null));
			// user WORK ID
			user.put(KEY_CP_WORK_ID, pref.getString(KEY_CP_WORK_ID, null));
			// user SPWORKID
			user.put(KEY_SP_WORK_ID, pref.getString(KEY_SP_WORK_ID, null));
             // user FRID
			user.put(KEY_FRID, pref.getString(KEY_FRID,null));
			
			
			// user balance
			user.put(KEY_BALANCE, pref.getString(KEY_BALANCE, null));
			user.put(KEY_EMAIL_VERIFICATION, pref.getString(KEY_EMAIL_VERIFICATION, null));
			// user TYPE
			user.put(KEY_TYPE_USER, pref.getString(KEY_TYPE_USER, null));
			
			// return user
			return user;
		}
		
		/**
		 * Clear session details
		 * */
		public void logoutUser(){
			// Clearing all data from Shared Preferences
			editor.clear();
			editor.commit();
			
			// After logout redirect user to Login Activity
			Intent i = new Intent(_context, Login.class);
			// Closing all the Activities
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			// Add new Flag to start new Activity
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			// Starting Login Activity
			_context.startActivity(i);
		}
		
		/**
		 * Reads the same key as getTypeOfUser.
		 */
		public String getSessionType(){
			return pref.getString(KEY_TYPE_USER, null);
		}
		
		// Check for login
		public boolean isLoggedIn(){
			// Returns false before any successful login and after logoutUser clears the file.
			return pref.getBoolean(IS_LOGIN, false);
		}
		
		public void clearPref(){
			// Only stages the clear on the shared editor; the file changes when the next commit
			// runs through this editor, for example in any setter.
			editor.clear();
		}
}
