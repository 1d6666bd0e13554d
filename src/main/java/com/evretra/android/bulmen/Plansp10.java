/*
 * Shows the sp10_plan layout with Oswald-Bold on its button. The button opens Resister, and the
 * imageView1 arrow and the back key open OurAllPlans. Each of these paths calls finish(), so this
 * screen is removed when left.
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

public class Plansp10 extends Activity {
	Button reg;
	ImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sp10_plan);
		reg=(Button)findViewById(R.id.button1);
		
		Typeface face5 = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		reg.setTypeface(face5);
		reg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent=new Intent(Plansp10.this,Resister.class);
				startActivity(intent);
				// Finishing after starting Resister means back from there skips this plan screen.
				finish();
			}
		});
				
		back=(ImageView)findViewById(R.id.imageView1);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(Plansp10.this,OurAllPlans.class);
				startActivity(intent);
				finish();
				
			}
		});
		
	}
	/**
	 * Starts OurAllPlans, the same target as the arrow, and finishes instead of relying on the
	 * default back behavior.
	 */
	public void onBackPressed() {
		Intent in=new Intent(Plansp10.this, OurAllPlans.class);
	    startActivity(in);
	    finish();
	}

}
