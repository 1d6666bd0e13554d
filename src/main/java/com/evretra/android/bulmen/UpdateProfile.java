/*
 * Loads a profile from a web service, shows it in an editable form, lets the user change the
 * picture, birth date, gender and location, and sends the edited values back. onCreate binds the
 * views, starts LoadData and attaches listeners. LoadData fetches the profile JSON, fills
 * userinfoforedit and the widgets, then starts GetImageFromUrl for the picture. Each listener
 * writes its choice into the same userinfoforedit. On save the form is read into that model and
 * validated, and sendDataToUpdateProfile turns it into name/value pairs for UpLoadNewData to post.
 * Type, chosen from whether UpdateData.getData() returns null, decides which fields are loaded,
 * shown and sent.
 */
package com.evretra.android.bulmen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanex.session.SessionManager;

import info.lantanex.adaptor.CustomSpinnerAdapter;
import info.lantanex.model.UserInfo;
import info.imagelist.helper.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Applies to the whole class, so lint API-level warnings are suppressed for every call inside it,
 * inner classes included.
 */
@SuppressLint("NewApi") 

public class UpdateProfile extends Activity {

	/**
	 * Several of these are bound to layout ids named for other fields (etWorkAt to etholdername,
	 * etStudyAt to etbankname, etDesignation to etbranchname, etFacebookLink to etaccnumber,
	 * etTwitterLink to etifsc), so go by the findViewById calls in onCreate when changing the
	 * layout.
	 */
	private EditText etFName, etLName, etEmail, etMobile,
			etWorkAt, etStudyAt, etDesignation, etFacebookLink, etTwitterLink, etdob,etaddress, googlepls;
	/**
	 * Trimmed copies of the form text, taken when save is pressed; mFAddress is only read when
	 * Type is 2.
	 */
	private String mEmail, mMobile, mFAddress, mWorkAt, mStudyAt,
			mDesignation, mFacebookLink, mTwitterLink,mgooglepls;
			
			/**
			 * Rebuilt from userinfoforedit on every save by sendDataToUpdateProfile, then handed
			 * to updateUserProfile in UpLoadNewData.
			 */
			private List<NameValuePair> lst;
	private CustomButtonView saveProfile, browseBtn;
	/**
	 * uid and url are set in UpLoadNewData.doInBackground; selectedPath is the path part of the
	 * picked image's Uri.
	 */
	private String uid, url, selectedPath;
	private SessionManager session;
	/**
	 * selstate and selcity hold either a dialog choice or, on save, the text of tvstate and
	 * tvcity, which is compared against the placeholder strings; the load* values are what
	 * LoadData put on screen.
	 */
	private String selfname, sellname,loadgender=null,seldob,selgender,loadcountry=null,loadstate=null,loadcity=null,selcity,selcountry,selstate=null;
	/**
	 * spinnerStateAdapter and spinnerCityAdapter are replaced after each country or state lookup,
	 * and the state and city dialogs use whichever adapter is current when they open.
	 */
	private CustomSpinnerAdapter spinnerAdapter,spinnerCityAdapter,spinnerStateAdapter;
	/**
	 * Shared progress dialog: LoadData replaces it with one built on the activity, UpLoadNewData
	 * shows it again with a new message, and onDestroy dismisses it.
	 */
	private ProgressDialog pDialog = null;
	ImageView back1;
	/**
	 * Request code for the image picker, matched in onActivityResult.
	 */
	private final int PICK_IMAGE = 1;
	private ImageView editImage;
	private Spinner spgender, spcountry;
	/**
	 * Taken from the "dash_key" extra and handed back to DrawerActivity in onBackPressed; stays 0
	 * when the activity starts without extras.
	 */
	public int DASHBOARD;
	/**
	 * Index 0 of each array is a placeholder. LoadData overwrites countrys[0] with "INDIA", and
	 * states and cities are replaced by lookup results.
	 */
	private String[] genders = { "Select:-", "Male", "Female" },
		countrys= {"Select Country:-","INDIA"}, states={"Select State:-"}, cities={"Select City:-"};
	/**
	 * The last picked image, shown in editImage and compressed by UpLoadNewImage.
	 */
	private Bitmap yourSelectedImage;
	private TextView tvcity, tvstate;
    private String imagename,frid;
    /**
     * 1 for the user profile and 2 for the franchisee profile, set in LoadData.doInBackground; it
     * is 0 until that runs, and in that state save does not read the address.
     */
    private int Type;
    /**
     * calendra sets the first three as the picker's start date.
     */
    private int mYear,mMonth,mDay,mHour,mMinute;
    /**
     * Handed to the UpdateData constructor in UpLoadNewData and returned by
     * sendDataToUpdateProfile; it starts as null.
     */
    String mIncomingUrl = null;
    TextView tv;
    
	/**
	 * Several methods build their own UpdateData; the country listener and LoadData.onPostExecute
	 * use whatever instance this field holds at that moment.
	 */
	private UpdateData updateData = null;
	/**
	 * The one model written by the load, by every listener and by save, and read by
	 * sendDataToUpdateProfile; values the form never edits, such as the bank fields, keep what the
	 * server sent.
	 */
	UserInfo userinfoforedit;

	/**
	 * Wires the form and starts LoadData; everything that reaches the server is read from
	 * userinfoforedit, so each listener below must keep that model current.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_profile_edit);
		
		userinfoforedit = new UserInfo();
		
		updateData = new UpdateData(getApplicationContext());
		// The extras are null when the activity starts without any, so DASHBOARD then stays at its
		// default 0.
		Bundle packet = getIntent().getExtras();
		if (packet != null) {
			DASHBOARD = packet.getInt("dash_key");
		}		
		session = new SessionManager(getApplicationContext());
		// LoadData.onPreExecute replaces this dialog during the execute call below, before
		// anything shows it.
		pDialog = new ProgressDialog(getApplicationContext());		
		pDialog.setCancelable(false);
		editImage = (ImageView) findViewById(R.id.imageEdit);
		browseBtn = (CustomButtonView) findViewById(R.id.changeImage);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BebasNeue-webfont.ttf");
		browseBtn.setTypeface(font); 
		back1=(ImageView)findViewById(R.id.imageView1workhistry);
		
		tv=(TextView)findViewById(R.id.subcrbheading);
		Typeface font11 = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		tv.setTypeface(font11);
		
		// The back arrow opens DrawerActivity without the dash_key extra, unlike onBackPressed.
		back1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(UpdateProfile.this,DrawerActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		googlepls=(EditText)findViewById(R.id.etifscfacebook);		
		etFName = (EditText) findViewById(R.id.etEditFirstName);
		etLName = (EditText) findViewById(R.id.etEditLastName);
		etdob = (EditText) findViewById(R.id.eteditdob);
		etaddress = (EditText) findViewById(R.id.eteditaddress);
		etEmail = (EditText) findViewById(R.id.etemail);
		etMobile = (EditText) findViewById(R.id.etmobile);
		etWorkAt = (EditText) findViewById(R.id.etholdername);
		etStudyAt = (EditText) findViewById(R.id.etbankname);
		etDesignation = (EditText) findViewById(R.id.etbranchname);
		etFacebookLink = (EditText) findViewById(R.id.etaccnumber);
		etTwitterLink = (EditText) findViewById(R.id.etifsc);
		spgender=(Spinner)findViewById(R.id.speditgender);
		tvcity=(TextView)findViewById(R.id.speditcity);
		spcountry=(Spinner)findViewById(R.id.speditcountry);
		tvstate=(TextView)findViewById(R.id.speditstate);
		saveProfile = (CustomButtonView) findViewById(R.id.btnsaveProfile);
		Typeface facee = Typeface.createFromAsset(getAssets(), "fonts/BebasNeue-webfont.ttf");
		saveProfile.setTypeface(facee);
		 spgender = (Spinner) findViewById(R.id.speditgender);
		 spcountry = (Spinner) findViewById(R.id.speditcountry);

		browseBtn.setText("Change Image");
		mEmail = new String();
		mMobile = new String();

		// A non-null f_id is the same test LoadData uses to choose Type 1, so gender and date of
		// birth are shown only for the user profile.
		updateData = new UpdateData(getApplicationContext());
		String f_id = updateData.getData();
		if (f_id != null) {
			spgender.setVisibility(View.VISIBLE);
			etdob.setVisibility(View.VISIBLE);
		}else{
			spgender.setVisibility(View.GONE);
			etdob.setVisibility(View.GONE);
		}

		// execute runs onPreExecute right away on this thread; onPostExecute runs later and
		// replaces the gender and country adapters set below.
		LoadData lddata = new LoadData(this);
		lddata.execute();
		    
		browseBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chosen image comes back in onActivityResult under PICK_IMAGE.
				Intent getIntent = new Intent(Intent.ACTION_PICK);
				getIntent.setType("image/*");
				startActivityForResult(getIntent, PICK_IMAGE);
			}
		});
		etdob.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				calendra();
				
			}
		});

		/*************************************************************************************
		 * GENDER SPINNER ***************************************************
		 **************************************************************************************/

		spinnerAdapter = new CustomSpinnerAdapter(getApplicationContext(), genders);
		// A Spinner reports its first selection once it is laid out, so the model briefly holds
		// the placeholder "Select:-" until LoadData selects the loaded gender.
		spgender.setAdapter(spinnerAdapter);
		spgender
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long row) {
						try {

							// The model receives the display text, for example "Male", not the
							// code the server sent in "gender".
							selgender = parent.getItemAtPosition(position).toString();
							Log.d("loadgender112222==",selgender+"");
						
				            userinfoforedit.setGender(selgender);
						} catch (Exception ex) {

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		

		spinnerAdapter = new CustomSpinnerAdapter(getApplicationContext(), countrys);
		spinnerCityAdapter = new CustomSpinnerAdapter(getApplicationContext(), cities);
		spcountry.setAdapter(spinnerAdapter);
		
		
		spcountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
				
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				try
				{

				// The display name goes into the model before selcountry is turned into the lookup
				// code, so "cntry" is sent as the name shown, such as "INDIA".
				selcountry = parent.getItemAtPosition(position).toString();
				userinfoforedit.setCntry(selcountry);
			// the state lookup takes the country code
			if(selcountry.equals("INDIA"))
			{
				// Any entry other than "INDIA", the placeholder included, gives a null code for
				// the lookup.
				selcountry = "IND";
			}else{selcountry  = null;}
				System.out.println("ItemSelected:" + selcountry);

				// The state dialog indexes this same array with the clicked position, so states
				// and spinnerStateAdapter must always be rebuilt together from one result.
				states = updateData.getList("state-webservice.php?",selcountry
						,"country","State");

				spinnerStateAdapter = new CustomSpinnerAdapter(getApplicationContext(), states);
				
				}catch (Exception e) {
					e.printStackTrace();      }
					
				
				  }
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
			
				
			tvstate.setOnClickListener(new OnClickListener() {
				
			@Override
			public void onClick(View v) {
					
			 // The dialog is rebuilt on each click from the current spinnerStateAdapter, so it
			 // lists the states of the latest country selection.
			 new AlertDialog.Builder(UpdateProfile.this).setTitle("Select States")
			    .setAdapter(spinnerStateAdapter, new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
						
			        	// which is a position in the adapter built from states, so it indexes the
			        	// same array the dialog listed.
			        	tvstate.setText(states[which].toString());
						selstate = states[which];
						userinfoforedit.setState(selstate);

						dialog.dismiss();
						
						try{
							// The upper-case placeholder is turned into a null lookup key before
							// the city request.
							if(selstate.equals("SELECT STATE:-"))
							{
								selstate = null;
							}
								
							cities = updateData.getList("city-webservice.php?", 
									selstate
									,"state","Name");			
							
							// Overwrites the first lookup entry, so index 0 of the city list is
							// always the placeholder that save rejects.
							cities[0]="SELECT CITY:-";
							
							spinnerCityAdapter = new CustomSpinnerAdapter(getApplicationContext(), cities);
		        	
							}catch (Exception e) {
								e.printStackTrace();      }
			        }
			    })
			 .create().show();  
			}
		});
			
		/*************************************************************************************
		 *CITY SELECTION ***************************************************
		 **************************************************************************************/
		
		tvcity.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 // Works like the state dialog, using the adapter built after the last state
				 // choice.
				 new AlertDialog.Builder(UpdateProfile.this).setTitle("Select City")
				    .setAdapter(spinnerCityAdapter, new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int which) {
							
				        	// which indexes cities, the array spinnerCityAdapter was built from.
				        	tvcity.setText(cities[which].toString());
							selcity = cities[which];
				            userinfoforedit.setCity(selcity);
				            dialog.dismiss();

				        }
				    })
				 .create().show();  
				 
			}					
				
		});
		
		// ---------------------button for  Updation of Profile---------------------
		saveProfile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The model is filled from the form before validation runs, so it holds the edited
				// values even when validation stops the save.
				selfname = etFName.getText().toString().trim();
		        userinfoforedit.setFirstName(selfname);
		        sellname = etLName.getText().toString().trim();
		        userinfoforedit.setLastName(sellname); 
		        selstate = tvstate.getText().toString();
		       selcity = tvcity.getText().toString();
				mEmail = etEmail.getText().toString().trim();	
				 userinfoforedit.setEmail(mEmail);
				mMobile = etMobile.getText().toString().trim();
				userinfoforedit.setMob(mMobile);				
				mWorkAt = etWorkAt.getText().toString().trim();
				userinfoforedit.setUserWork(mWorkAt);
				mStudyAt = etStudyAt.getText().toString().trim();
				System.out.println("MBank length is :" + mStudyAt);
				userinfoforedit.setUserStudy(mStudyAt);
				mDesignation = etDesignation.getText().toString().trim();
				System.out.println("MBranch length is :" + mDesignation);
				userinfoforedit.setUserDesignation(mDesignation);
				
				mFacebookLink = etFacebookLink.getText().toString().trim();
				System.out.println("MEmail length is :" + mFacebookLink);
				userinfoforedit.setFacebookLink(mFacebookLink);
				Log.d("result messageFacebookLink==",mTwitterLink+"");
				mTwitterLink = etTwitterLink.getText().toString().trim();
				System.out.println("MEmail length is :" + mEmail);
				 userinfoforedit.setTwitterLink(mTwitterLink);
				 Log.d("result messagemIFSC_Code==",mTwitterLink+"");
				 
				 mgooglepls = googlepls.getText().toString().trim();
				 userinfoforedit.setGooglePlus(mgooglepls);
				 Log.d("result messagemgooglepls==",mTwitterLink+"");
				// Only the franchisee profile (Type 2) has an address field.
				if(Type == 2){
			    mFAddress=etaddress.getText().toString().trim();
				System.out.println("MAdd is :" + mFAddress);
				 userinfoforedit.setAddress(mFAddress);}
				/**************************************************************
				 Check Validation for the components**************
				 ***************************************************************/
				 if (etFName.getText().toString().length() == 0) {
					 // The checks run in a fixed order and stop at the first empty field, so only
					 // one error shows per press; they test untrimmed text, so a field of only
					 // spaces passes here but is stored trimmed to an empty string.
					 etFName.setError("First Name Required");
					  }
					 else if (etLName.getText().toString().length() == 0) {
					  etLName.setError("Last Name Required");
					  }
					 else if(etEmail.getText().toString().length() == 0)
						{
						  etEmail.setError("Email Required"); 
						}
					 else if(etMobile.getText().toString().length() == 0)
						{
						  etMobile.setError("Mobile Required"); 
						}
						 else if(googlepls.getText().toString().length() == 0)
					    {
							 googlepls.setError("googleplus Required"); 
					    }
						 else if(etWorkAt.getText().toString().length() == 0)
					    {
					     etWorkAt.setError("Work At Required"); 
					    }
					    else if(etStudyAt.getText().toString().length() == 0)
					    {
					     etStudyAt.setError("Study At Required");   
					    }
					    else if(etDesignation.getText().toString().length() == 0)
					    {
					     etDesignation.setError("Designation Required");   
					    }
					    else if(etTwitterLink.getText().toString().length() == 0)
					    {
					     etTwitterLink.setError("twitter Required");  
					    }
					    else if(etFacebookLink.getText().toString().length() == 0)
					    {
					     etFacebookLink.setError("Facebook Required");  
					    }
					    else if (selstate.equals("SELECT STATE:-")||selstate.equals("Select State:-")||selstate.equals("")) {
					// selstate is the text of tvstate at this point; either spelling of the
					// placeholder, or an empty text, blocks the save.
					Toast.makeText(getApplicationContext(),
							"Please Select State!", Toast.LENGTH_SHORT).show();
				}
				else if (selcity.equals("SELECT CITY:-")||selcity.equals("Select City:-")||selcity.equals("")) {
					// Same rule for the city, for example when the first city entry "SELECT
					// CITY:-" was picked.
					Toast.makeText(getApplicationContext(),
							"Please Select city!", Toast.LENGTH_SHORT).show();
				} else {
					// Returns as soon as the upload starts; the server reply is handled in
					// UpLoadNewData.onPostExecute.
					String result = sendDataToUpdateProfile();
					// result is mIncomingUrl as it stands when the call returns, so this toast
					// depends on that field and not on the upload.
					if (result != null) {
						Toast.makeText(getApplicationContext(),
								"Profile Update has!", Toast.LENGTH_LONG).show();
					}
				}
			}
		});

	}

	/**
	 * Handles only PICK_IMAGE with RESULT_OK; a cancelled pick leaves the current picture and
	 * model unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		// sets the selected image to image view

		switch (requestCode) {
		case PICK_IMAGE:
			if (resultCode == RESULT_OK) {
				try {
					Uri selectedImage = imageReturnedIntent.getData();
					// The model first holds this path and then, a few steps on, the Base64 JPEG,
					// which is the value that is sent.
					selectedPath = selectedImage.getPath();
					// The MediaStore file path, sent as "image_url".
					imagename=getPath(selectedImage);
					
					
					userinfoforedit.setImage(selectedPath);
					
					
					// Decodes the whole image into memory; the bitmap is both shown and kept for
					// UpLoadNewImage.
					yourSelectedImage = BitmapFactory.decodeStream(getContentResolver()
									.openInputStream(selectedImage));
					editImage.setImageBitmap(yourSelectedImage);					
					UpLoadNewImage newimage = new UpLoadNewImage();
					// Compresses yourSelectedImage, which must already hold the new bitmap.
					userinfoforedit.setImage(newimage.getEncodedImage());

					
				} catch (FileNotFoundException e) {
					// Both handlers only log, so steps done before the throw, such as setting
					// selectedPath, keep their effect.
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			break;
		}

	}
	

	/**
	 * super finishes the activity; DrawerActivity then starts with dash_key unless the session
	 * type is "masterfran", in which case no extra is sent.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		System.out.println("Type:" + session.getSessionType());

		if (!session.getSessionType().equals("masterfran")) {
			Intent intent = new Intent(this, DrawerActivity.class);
			intent.putExtra("dash_key", DASHBOARD);
			startActivity(intent);
			
		} else {
			Intent intent = new Intent(this, DrawerActivity.class);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Dismisses the shared dialog so that it is not left attached to a window that is going away.
	 */
	@Override
	public void onDestroy() {
		if (pDialog != null)
			pDialog.dismiss();
		super.onDestroy();
	}
	
	
	/**
	 * Looks up the file path stored in the MediaStore DATA column for a picked image Uri; returns
	 * null when the query returns no cursor.
	 */
	public String getPath(Uri uri) {
	      String[] projection = { MediaStore.Images.Media.DATA };
	      Cursor cursor = managedQuery(uri, projection, null, null, null);
	      if (cursor != null) {
	         int column_index = cursor
	         .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	         // Reads only the first row; a content Uri names one item.
	         cursor.moveToFirst();
	         return cursor.getString(column_index);
	      }
	      return null;
	   }
	
	 
	
	/**
	 * Builds lst from userinfoforedit and starts UpLoadNewData. The user branch sends gender and
	 * dob but no address; the franchisee branch sends address but no gender or dob. In both, an
	 * exception stops adding pairs and is swallowed, so lst may be cut short.
	 */
	public String sendDataToUpdateProfile() {
		System.out.println("MEmail length is :" + mEmail);
		lst=new ArrayList<NameValuePair>();
		updateData = new UpdateData(getApplicationContext());
		// The same null test that chose Type in LoadData picks which set of pairs is built.
		String f_id = updateData.getData();
		
		if (f_id != null) {
			
			try{
			       Log.e("UserInfo Email is::::",userinfoforedit.getEmail()+":::"+userinfoforedit.getDob());
			       // Every pair reads the model; the bank fields (holder, bank, branch, account,
			       // code) are sent as loaded, since the form does not edit them.
			       lst.add(new BasicNameValuePair("gplus_link",userinfoforedit.getGooglePlus()));
			       lst.add(new BasicNameValuePair("f_name",userinfoforedit.getFirstName()));
			       lst.add(new BasicNameValuePair("l_name",userinfoforedit.getLastName()));
			       lst.add(new BasicNameValuePair("email",userinfoforedit.getEmail()));
			       lst.add(new BasicNameValuePair("gender",userinfoforedit.getGender()));
			       lst.add(new BasicNameValuePair("dob",userinfoforedit.getDob()));
			       lst.add(new BasicNameValuePair("city",userinfoforedit.getCity()));
			       lst.add(new BasicNameValuePair("state",userinfoforedit.getState()));
			       lst.add(new BasicNameValuePair("cntry",userinfoforedit.getCntry()));
			       lst.add(new BasicNameValuePair("mobile",userinfoforedit.getMob()));
			       lst.add(new BasicNameValuePair("holder_name",userinfoforedit.getHolderName()));
			       lst.add(new BasicNameValuePair("bank_name",userinfoforedit.getBankName()));
			       lst.add(new BasicNameValuePair("branch_name",userinfoforedit.getBranchName()));
			       lst.add(new BasicNameValuePair("ac_no",userinfoforedit.getAc_no())); 
			       lst.add(new BasicNameValuePair("ifsc_code",userinfoforedit.getIfscCode()));
			       lst.add(new BasicNameValuePair("image",userinfoforedit.getImage()));
			       lst.add(new BasicNameValuePair("image_url",imagename));
			       lst.add(new BasicNameValuePair("facebook_link",userinfoforedit.getFacebookLink()));
			       lst.add(new BasicNameValuePair("twitter_link",userinfoforedit.getTwitterLink()));
			       lst.add(new BasicNameValuePair("user_work_at",userinfoforedit.getUserWork()));
			       lst.add(new BasicNameValuePair("user_study_at",userinfoforedit.getUserStudy()));
			       lst.add(new BasicNameValuePair("user_designation",userinfoforedit.getUserDesignation()));
					
			}catch(Exception e){e.getMessage();}
		}
		else
			try{
				 System.out.println("UserInfo Email is::::"+userinfoforedit.getEmail());
			     
			       lst.add(new BasicNameValuePair("gplus_link",userinfoforedit.getGooglePlus()));
			       lst.add(new BasicNameValuePair("f_name",userinfoforedit.getFirstName()));
			       lst.add(new BasicNameValuePair("l_name",userinfoforedit.getLastName()));
			       lst.add(new BasicNameValuePair("email",userinfoforedit.getEmail()));
			       lst.add(new BasicNameValuePair("city",userinfoforedit.getCity()));
			       lst.add(new BasicNameValuePair("state",userinfoforedit.getState()));
			       lst.add(new BasicNameValuePair("cntry",userinfoforedit.getCntry()));
			       lst.add(new BasicNameValuePair("mobile",userinfoforedit.getMob()));
			       lst.add(new BasicNameValuePair("address",userinfoforedit.getAddress()));
			       lst.add(new BasicNameValuePair("holder_name",userinfoforedit.getHolderName()));
			       lst.add(new BasicNameValuePair("bank_name",userinfoforedit.getBankName()));
			       lst.add(new BasicNameValuePair("branch_name",userinfoforedit.getBranchName()));
			       lst.add(new BasicNameValuePair("ac_no",userinfoforedit.getAc_no()));
			       lst.add(new BasicNameValuePair("ifsc_code",userinfoforedit.getIfscCode()));
			       lst.add(new BasicNameValuePair("image",userinfoforedit.getImage()));
			       lst.add(new BasicNameValuePair("image_url",imagename));
			       lst.add(new BasicNameValuePair("facebook_link",userinfoforedit.getFacebookLink()));
			       lst.add(new BasicNameValuePair("twitter_link",userinfoforedit.getTwitterLink()));
			       lst.add(new BasicNameValuePair("user_work_at",userinfoforedit.getUserWork()));
			       lst.add(new BasicNameValuePair("user_study_at",userinfoforedit.getUserStudy()));
			       lst.add(new BasicNameValuePair("user_designation",userinfoforedit.getUserDesignation()));
		}catch(Exception e){e.getMessage();}
		System.out.println("UserInfo Email is::::"+mIncomingUrl);
		    // UpLoadNewData only posts when its own getData result is non-null, so it sends
		    // nothing for the franchisee branch.
		    UpLoadNewData upLoadNewdata = new UpLoadNewData();
		     // onPreExecute runs here on the UI thread and shows pDialog before this method
		     // returns.
		     upLoadNewdata.execute();
		
		return  mIncomingUrl;
	}

	/**
	 * Gives a button the same font onCreate sets inline on browseBtn and saveProfile.
	 */
	public void setButtonTypeFace(CustomButtonView buttonView){
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/BebasNeue-webfont.ttf");
		buttonView.setTypeface(font);
	}
	
	
	 private boolean isValidEmail(String Email){

		  String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		  Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		  Matcher matcher = pattern.matcher(Email);
		  return matcher.matches();

		 }
	 

	 private void calendra() {
		 Calendar.getInstance();
		 // Month is zero-based, so the picker opens on 15 November 1980 each time.
		 mYear = 1980;
		 mMonth = 10;
		 mDay = 15;

		 System.out.println("picker" + mYear);
		 	DatePickerDialog dpd = new DatePickerDialog(this,
				 new DatePickerDialog.OnDateSetListener() {
					 @Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
				
						// The field shows day/month/year with the month shifted to 1-12; for
						// example, picking 5 March 1990 gives monthOfYear 2 and the text
						// "5/3/1990".
						etdob.setText(dayOfMonth
								+ "/" + (monthOfYear + 1) + "/" + year);
						
						// The model gets year-month-day without zero padding, so the same pick
						// stores "1990-3-5".
						seldob= String.valueOf(year)+"-"+String.valueOf(monthOfYear+1)+"-"+String.valueOf(dayOfMonth);
						userinfoforedit.setDOB(seldob);
						
						if(etdob.getText().equals("Date Of Birth"))
						{
							etdob.setError("Date Of Birth Must Required!");
						}
					}
				}, mYear, mMonth, mDay);
			 Log.e("picker", "show");
			 dpd.show();
	}


	/**
	 * Background load of the profile. onPreExecute shows the shared dialog, doInBackground picks
	 * the endpoint and sets Type, and onPostExecute fills the model and widgets and starts the
	 * picture download.
	 */
	@SuppressLint("NewApi") 
	public class LoadData extends AsyncTask<String, Void, String> {

		private Activity activity;

		public LoadData(Activity activity) {
			super();
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Built on the activity, since a dialog needs an activity window; it is stored in the
			// shared field so onPostExecute and UpLoadNewData reuse it.
			pDialog = new ProgressDialog(UpdateProfile.this);
			pDialog.setMessage("Loading Data.....");
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Stays null when anything below throws, and onPostExecute then only prints "Cancel".
			String result = null;
			try {
				String url = null;

				UpdateData userData = new UpdateData(
						getApplicationContext());
				String f_id = userData.getData();
				String uid = userData.getUserID();
				String fid = userData.getFrenchiseeID();
				
				// Uses whatever selcountry and selstate hold when this runs, which may be null if
				// no selection has fired yet.
				states = userData.getList("state-webservice.php?",selcountry
						,"country","State");
				
				
				cities = userData.getList("city-webservice.php?", 
						selstate
						,"state","Name");
				
				// Type 1 means the user endpoint keyed by uid; Type 2 means the franchisee
				// endpoint keyed by fid.
				if (f_id != null) {
					url = "http://portal.example/webservices-2016/"
							+ "user-profile-webservice.php" + "?uid="+uid;
					
						Type=1;

				} else {
					url = "http://portal.example/webservices-2016/"
					+ "franchies-profile-webservice.php" + "?fid="+fid;
					Type=2;
				}

				JSONParser jParser = new JSONParser();
				JSONObject json;

				// A POST with no parameters; the whole response is passed on as a JSON string.
				json = jParser.makeHttpRequest(url, "POST", null);
				result = json.toString();
				System.out.println("MSG:" + result);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is closed before parsing, so a parse failure leaves no spinner behind.
			pDialog.dismiss();
			if (result != null) {

				JSONObject jObject;
				try {
					jObject = new JSONObject(result);
					// Only the first object of "results" is read.
					JSONArray jsonArray = jObject.getJSONArray("results");

					JSONObject childJSONObject = jsonArray.getJSONObject(0);

					System.out.println(childJSONObject.getString("f_name")+"::fname");
					
					// getString throws when a key is missing, and the empty catch at the end then
					// skips every later step, so one missing key leaves the remaining fields, the
					// picture and the location texts unset.
					userinfoforedit.setFirstName(childJSONObject.getString("f_name"));
					userinfoforedit.setLastName((childJSONObject.getString("l_name")));
					userinfoforedit.setMob(childJSONObject.getString("mob"));
					userinfoforedit.setEmail(childJSONObject.getString("email"));
					userinfoforedit.setCity(childJSONObject.getString("city"));
					userinfoforedit.setCntry(childJSONObject.getString("cntry"));
					userinfoforedit.setState(childJSONObject.getString("state"));					
					userinfoforedit.setImage(childJSONObject.getString("image"));
					 userinfoforedit.setAc_no(childJSONObject.getString("ac_no"));
					userinfoforedit.setBankName(childJSONObject.getString("bank_name"));
					 userinfoforedit.setBranchName(childJSONObject.getString("branch_name"));
					 userinfoforedit.setHolderName(childJSONObject.getString("holder_name"));
					 userinfoforedit.setIfscCode(childJSONObject.getString("ifsc_code"));
					 userinfoforedit.setGooglePlus(childJSONObject.getString("gplus_link"));
					userinfoforedit.setFacebookLink(childJSONObject.getString("facebook_link"));
					userinfoforedit.setTwitterLink(childJSONObject.getString("twitter_link"));
					 userinfoforedit.setUserWork(childJSONObject.getString("user_work_at"));
					 userinfoforedit.setUserStudy(childJSONObject.getString("user_study_at"));
					 userinfoforedit.setUserDesignation(childJSONObject.getString("user_designation"));
					
					// Birth date and gender come only with the user profile, and address only with
					// the franchisee profile.
					if (Type == 1) {
						userinfoforedit.setDOB(childJSONObject.getString("dob"));
						
						Log.e("DOB", "DOB:" + childJSONObject.getString("dob"));
						
						userinfoforedit.setGender(childJSONObject.getString("gender"));
						etaddress.setVisibility(View.GONE);
					}
					
					if (Type == 2) {
						userinfoforedit.setAddress(childJSONObject.getString("address"));
						
					}
					
					etDesignation.setText(userinfoforedit.getUserDesignation());
					etStudyAt.setText(userinfoforedit.getUserStudy());
					etWorkAt.setText(userinfoforedit.getUserWork());
					etTwitterLink.setText(userinfoforedit.getTwitterLink());
					etFacebookLink.setText(userinfoforedit.getFacebookLink());
					googlepls.setText(userinfoforedit.getGooglePlus());
					etFName.setText(childJSONObject.getString("f_name"));
					etLName.setText(userinfoforedit.getLastName());					
					etMobile.setText(userinfoforedit.getMob());
					etEmail.setText(userinfoforedit.getEmail());
					etdob.setText(userinfoforedit.getDob());
					
					// Allows every operation on the UI thread from here on, so later calls on this
					// thread, such as getList below and in the selection listeners, are not
					// blocked by a thread policy.
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			        StrictMode.setThreadPolicy(policy);
					
					// The picture is fetched by file name from the server's upload folder;
					// GetImageFromUrl shows it when done.
					String url = "http://portal.example/webservices-2016/upload/user_image/"
							+ childJSONObject.getString("image");

					final GetImageFromUrl getImageFromUrl = new GetImageFromUrl(
							UpdateProfile.this);

					getImageFromUrl.execute(url);

					
					// The switch only acts on values 1 and 2; any other Type leaves the gender and
					// address widgets as they are.
					switch (Type) {
					case 1:
						
					    loadgender = userinfoforedit.getGender();
						Log.d("loadgender1==",loadgender+"");
						// Only the code "1" gives "Male"; any other value, for example "2", gives
						// "Female".
						if (loadgender.equals("1")) {
							loadgender = "Male";

						} else {
							loadgender = "Female";
						}
						spinnerAdapter = new CustomSpinnerAdapter(getApplicationContext(), genders);
						// "Male" is at position 1 and "Female" at 2; setSelection then fires the
						// gender listener, which writes that text into the model.
						int posg = spinnerAdapter.getPosition(loadgender);
						spgender.setAdapter(spinnerAdapter);
						spgender.setSelection(posg);
						
						Log.e("Image", "" + posg);
						

						break;
					case 2:
						// The franchisee profile has no gender or birth date, only an address.
						spgender.setVisibility(View.GONE);
						etdob.setVisibility(View.GONE);
						etaddress.setVisibility(View.VISIBLE);
						etaddress.setText(userinfoforedit.getAddress());
						break;
					default:
						break;

					}
					
					
					
					 loadcountry = userinfoforedit.getCntry();					
						// Replacing the placeholder makes "INDIA" the first entry, so
						// setSelection(0) picks it and the country listener then rebuilds the
						// state list with the code "IND".
						countrys[0] = ("INDIA");
						spinnerAdapter = new CustomSpinnerAdapter(getApplicationContext(), countrys);
						spcountry.setAdapter(spinnerAdapter);
						spcountry.setSelection(0);						
						states = updateData.getList("state-webservice.php?","IND"
								,"country","State");
					
					
					
			        // The server's state and city names are shown directly, so save accepts them
			        // unless they are empty.
			        loadstate = userinfoforedit.getState();					
					tvstate.setText(loadstate);
					
					
					loadcity = userinfoforedit.getCity();					
					tvcity.setText(loadcity);
			
				} catch (Exception e) {
					
				}

			} else {
				System.out.println("Cancel");
			}
		}
	}

	/* update Uploading New Data function. */
	public class UpLoadNewData extends AsyncTask<String, Void, String> {

		/**
		 * UpLoadNewData posts the edited profile. It reuses the shared pDialog that LoadData
		 * created, changing only its message.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog.setMessage("Uploading Data.....");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
			    // Built with mIncomingUrl, and only the non-null getData branch sends anything;
			    // otherwise result stays null and onPostExecute prints "Cancel".
			    updateData = new UpdateData(
						getApplicationContext(),mIncomingUrl);
				
				String f_id = updateData.getData();
				
				if (f_id != null) {
				
					
					uid = updateData.getUserID();
	        		url = "http://portal.example/webservices-2016/"
			  				+ "user-profile-update-webservice.php"+"?uid="+uid;
	        		Log.d("result message143==",url+"");
	        		// The URL carries the uid, and both the model and lst go with it; the returned
	        		// string is compared with "ok" in onPostExecute.
	        		result = updateData.updateUserProfile(userinfoforedit,url, lst);	
	        		
	        		
	        		// After the update, the image from the refreshed user info is stored in the
	        		// session via setImageInSession.
	        		UserInfo userinformation=updateData.getUserUpdatedData();
	        		updateData.setImageInSession(userinformation.getImage());
				}					
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// hide keeps the shared dialog object so it can be shown again; onDestroy dismisses
			// it.
			pDialog.hide();
			if (result != null) {

				try {
					// Only the exact reply "ok" shows a toast; any other non-null reply is silent.
					if(result.equals("ok"))
					{
						Log.d("result message143*****************==",result+"");
						 Toast.makeText(getApplicationContext(), "Profile Updated Succesfully  !",
									Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}

			} else {
				System.out.println("Cancel");
			}
		}
}
	
	/**
	 * Turns the picked bitmap into the Base64 text sent as "image".
	 */
	public class UpLoadNewImage{

		public String getEncodedImage(){
			 byte[] imageBytes;
			 String encodedImage=null;
		try {
        		BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            if (yourSelectedImage != null) {
                // JPEG at quality 50 of 100; with no bitmap nothing is written and an empty byte
                // array is encoded.
                yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 50, image);
            } 
            imageBytes = image.toByteArray();
            encodedImage = Base64.encodeBytes(imageBytes);
           
        } catch (Exception e) {
        }
		
		// Null when compression or encoding throws.
		return encodedImage;
		}
		
	}
	/* GetImageFromUrl. */
	public class GetImageFromUrl extends AsyncTask<String, Void, Bitmap> {

		/**
		 * GetImageFromUrl downloads one picture over HTTP and shows it in editImage. It uses its
		 * own progress dialog, pb, separate from the shared pDialog.
		 */
		ProgressDialog pb = null;
		private Activity activity;

		public GetImageFromUrl(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			pb = ProgressDialog
					.show(UpdateProfile.this, "", "Loading Image...");
			pb.setCancelable(false);
		}

		@Override
		protected Bitmap doInBackground(String... param) {

			Bitmap bitmap=null;
			// Each URL replaces the previous bitmap, so only the last one is returned; the class
			// is started with exactly one.
			try{	for (String url : param) {
				bitmap = downloadImage(url);
			}}catch (Exception e) {
	            e.printStackTrace();
	        }
			return bitmap;
		}

		// Sets the Bitmap returned by doInBackground
		@Override
		protected void onPostExecute(Bitmap result) {

			// A null bitmap means the download, the HTTP status or the decoding failed, and shows
			// the error toast.
			pb.dismiss();

			if (result != null) {
				Log.d("result==", result + "");

				editImage.setImageBitmap(result);

				Toast.makeText(getApplicationContext(),
						"Complete loading profile picture", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(getApplicationContext(),
						"an internal issue arised during loading profile picture",
						Toast.LENGTH_SHORT).show();
			}
		}

		// Creates Bitmap from InputStream and returns it
		private Bitmap downloadImage(String url) {
			// Reads the whole response into memory in 8 KB chunks and then decodes it;
			// decodeByteArray returns null when the bytes are not an image.
			Bitmap bitmap = null;
			InputStream stream = null;
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inSampleSize = 1;

			if (url != null) {

				try {
					stream = getHttpConnection(url);
					if (stream != null) {
						byte[] buffer = new byte[8192];
						int bytesRead;
						ByteArrayOutputStream output = new ByteArrayOutputStream();

						while ((bytesRead = stream.read(buffer)) != -1) {
							output.write(buffer, 0, bytesRead);
						}

						bitmap = BitmapFactory.decodeByteArray(
								output.toByteArray(), 0, output.toByteArray().length);

					}
				} catch (IOException e1) {
					e1.printStackTrace();
				} finally {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
			return bitmap;
		}

		// Makes HttpURLConnection and returns InputStream
		private InputStream getHttpConnection(String urlString)
				throws IOException {
			// Returns the body stream only for HTTP 200; any other status or exception gives null,
			// which downloadImage treats as having no picture.
			InputStream stream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();

			try {
				// The cast holds for http and https URLs, which return HttpURLConnection
				// subclasses.
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();

				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					stream = httpConnection.getInputStream();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return stream;
		}
	}
}
