/*
 * Asks the user to rate the app. Any change on the rating bar opens the store details page for
 * this package through a market URI. The header arrow, the rateBack button and the back key all
 * return to DrawerActivity and finish this screen.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public class Rate extends Activity {
	RatingBar rating;
	ImageView back;
	CustomButtonView bBack;
	TextView tv;
	
	private final static String APP_PNAME="com.evretra.android.bulmen";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rate);
		back=(ImageView) findViewById(R.id.imageVieWBACK);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent mIntent = new Intent(Rate.this, DrawerActivity.class);
				startActivity(mIntent);
				finish();
			}
		});
		tv=(TextView)findViewById(R.id.subcrbheading);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		tv.setTypeface(tf);
		
		rating=(RatingBar)findViewById(R.id.bulmenRatingBar);
		bBack=(CustomButtonView)findViewById(R.id.rateBack);
		
		rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The chosen value and fromUser are ignored. Any change opens the details page,
				// and the rating itself is not stored.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+APP_PNAME)));
			}
		});
		
		bBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Rate.this, DrawerActivity.class));
				finish();
				
			}
		});
		
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity, and DrawerActivity is then started so
		// that back lands there.
		super.onBackPressed();
		Intent intent = new Intent(Rate.this, DrawerActivity.class);
		startActivity(intent);
		finish();
	}	

}
