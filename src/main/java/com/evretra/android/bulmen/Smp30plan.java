/*
 * Shows one plan's detail screen, with a register button leading to Resister and a back arrow
 * leading to OurAllPlans. Every exit, the back key included, starts the next screen and then
 * finishes this one, so the plan screen does not stay on the back stack.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

public class Smp30plan extends Activity {
	Button reg;
	ImageView arrbc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.smp30_socialmdplanfee);
		reg = (Button) findViewById(R.id.buttonsmp30);
		Typeface myfont = Typeface.createFromAsset(getAssets(),
				"fonts/Oswald-Bold.ttf");
		reg.setTypeface(myfont);
		reg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Smp30plan.this, Resister.class);
				startActivity(intent);
				// Finishing after startActivity means backing out of Resister skips this screen.
				finish();
			}
		});
		arrbc = (ImageView) findViewById(R.id.imagesmp30);
		arrbc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Smp30plan.this, OurAllPlans.class);
				startActivity(intent);
				finish();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Goes explicitly to OurAllPlans rather than to whatever lies below on the stack, then
		// finishes.
		Intent in = new Intent(Smp30plan.this, OurAllPlans.class);
		startActivity(in);
		finish();
	}
}
