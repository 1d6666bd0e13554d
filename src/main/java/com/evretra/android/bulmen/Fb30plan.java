/*
 * Plan screen with a register button that opens Resister and a back arrow that returns to
 * OurAllPlans; each path finishes this activity so it does not stay on the back stack. The system
 * back key is overridden to act like the arrow.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

public class Fb30plan extends Activity {
	Button reg;
	ImageView arrbcfb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fb30_plan);
		reg = (Button)findViewById(R.id.buttonfb30);
		
		Typeface tf5 = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
        reg.setTypeface(tf5);
		
		reg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Fb30plan.this,Resister.class);
				startActivity(intent);
				finish();
				
			}
		});
		arrbcfb = (ImageView)findViewById(R.id.imgfbbk);
		arrbcfb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Fb30plan.this,OurAllPlans.class);
				startActivity(intent);
				finish();
				
			}
		});
	}
	/**
	 * Skips super.onBackPressed; finishing after starting OurAllPlans matches the arrow's
	 * behavior.
	 */
	@Override
	  public void onBackPressed() {
	    Intent in = new Intent(Fb30plan.this, OurAllPlans.class);
	    startActivity(in);
	    finish();
	  }

}
