/*
 * Shows a menu of plans in which each tapped panel opens its own plan screen and finishes this
 * one, so leaving a plan screen does not come back here. The back image goes to MainActivity and
 * the info panel goes to MoreInfo, and both also finish this activity.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class OurAllPlans extends Activity {
	ImageView pln;
	/**
	 * One clickable panel per plan from the ourallplan layout, plus moreknow for general
	 * information. Each one is looked up in onCreate before its listener is attached.
	 */
	LinearLayout moreknow, cp5, cp10, cp20, sp5, sp10, sp20, smp30, fb30, smp5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ourallplan);
		// Each of these ids must resolve in the ourallplan layout, or the listener setup below
		// fails on a null view.
		cp5 = (LinearLayout) findViewById(R.id.plancp5);
		cp10 = (LinearLayout) findViewById(R.id.plancp10);
		cp20 = (LinearLayout) findViewById(R.id.plancp20);
		sp5 = (LinearLayout) findViewById(R.id.plansp5);
		sp10 = (LinearLayout) findViewById(R.id.plansp10);
		sp20 = (LinearLayout) findViewById(R.id.plansp20);
		smp30 = (LinearLayout) findViewById(R.id.planSMP30);
		fb30 = (LinearLayout) findViewById(R.id.planFP30);
		smp5 = (LinearLayout) findViewById(R.id.planSMP5);

		moreknow = (LinearLayout) findViewById(R.id.moreinfobul);

		pln = (ImageView) findViewById(R.id.allplanbkbtn);

		// Starts a new MainActivity instead of returning to an existing one, then finishes this
		// screen.
		pln.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(OurAllPlans.this, MainActivity.class);
				startActivity(intent);
				finish();

			}
		});
		moreknow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(OurAllPlans.this, MoreInfo.class);
				startActivity(intent);
				finish();

			}
		});
		
		// Panels and screens are paired by their ids: plancp5 opens Plancp5, and so on. Changing
		// an id here changes which plan a tap shows.
		cp5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(OurAllPlans.this, Plancp5.class);
				startActivity(intent);
				finish();

			}
		});

		cp10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(OurAllPlans.this, Plancp10.class);
				startActivity(intent);
				finish();

			}
		});
		cp20.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(OurAllPlans.this, Plancp20.class);
				startActivity(intent);
				finish();

			}
		});

		sp5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(OurAllPlans.this, Plansp5.class);
				startActivity(intent);
				finish();

			}
		});
		sp10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(OurAllPlans.this, Plansp10.class);
				startActivity(intent);
				finish();

			}
		});

		sp20.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(OurAllPlans.this, Plansp20.class);
				startActivity(intent);
				finish();

			}
		});

		smp5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(OurAllPlans.this, Smp5plan.class);
				startActivity(intent);
				finish();

			}
		});
		smp30.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(OurAllPlans.this, Smp30plan.class);
				startActivity(intent);
				finish();

			}
		});
		// The planFP30 panel opens Fb30plan; the id and the class name use different letters, so
		// keep them paired when editing.
		fb30.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(OurAllPlans.this, Fb30plan.class);
				startActivity(intent);
				finish();

			}
		});
	}

}
