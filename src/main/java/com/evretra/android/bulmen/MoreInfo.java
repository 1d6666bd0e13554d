/*
 * Screen where the holidaylist layout opens FreeAddsActivity and the back image opens OurAllPlans;
 * both close this screen. The system back key goes to OurAllPlans the same way, by starting it
 * rather than by popping the stack.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MoreInfo extends Activity {
	ImageView back;
	LinearLayout holidays;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_info);

		holidays = (LinearLayout) findViewById(R.id.holidaylist);
		back = (ImageView) findViewById(R.id.moreinfobkbtn);

		holidays.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreInfo.this, FreeAddsActivity.class);
				startActivity(intent);
				finish();
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreInfo.this, OurAllPlans.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Matches the back image, so both ways out of this screen land on OurAllPlans.
	 */
	@Override
	public void onBackPressed() {
		Intent in = new Intent(this, OurAllPlans.class);
		startActivity(in);
		finish();
	}
}
