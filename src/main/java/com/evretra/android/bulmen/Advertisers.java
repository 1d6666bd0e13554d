/*
 * Shows the advertisers screen without a title bar; the back arrow and the system back key both
 * open MainJoinUs and then finish this activity.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

public class Advertisers extends Activity{
	ImageView advbcbtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to precede setContentView, or the platform rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.advertisers);
		advbcbtn=(ImageView)findViewById(R.id.advbackbtn);
		advbcbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Advertisers.this,MainJoinUs.class);
				startActivity(intent);
				finish();
			}
		});
	}
	@Override
    public void onBackPressed() {

		 Intent in = new Intent(this, MainJoinUs.class);
	        startActivity(in);
	     
	        finish();

    }
}
