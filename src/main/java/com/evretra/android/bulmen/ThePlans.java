/*
 * Shows the theplans layout without a title bar; tapping the thepalansbul container opens
 * OurAllPlans and finishes this screen, so pressing back from there does not return here.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

public class ThePlans extends Activity
{
	LinearLayout llallplans;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.theplans);	
		// The view with this id must be a LinearLayout, or the cast fails when the screen is
		// created.
		llallplans =(LinearLayout)findViewById(R.id.thepalansbul);
		llallplans.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				 Intent intent = new Intent(ThePlans.this, OurAllPlans.class);
	             startActivity(intent);
	             finish();
	    		
			}
		});
	}
}
