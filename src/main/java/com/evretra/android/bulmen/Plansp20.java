/*
 * Shows the sp20_plan layout with Oswald-Bold on its button. The button opens Resister, and the
 * imageView1 arrow and the back key both open OurAllPlans. Every path ends with finish(), so this
 * activity does not stay in the back stack.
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

public class Plansp20 extends Activity{
	Button reg;
ImageView bcarrow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sp20_plan);
		
		reg=(Button)findViewById(R.id.button1);
		
		Typeface face5 = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		reg.setTypeface(face5);
		reg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent intent=new Intent(Plansp20.this,Resister.class);
				startActivity(intent);
				// This screen is finished once Resister starts, so backing out of Resister will
				// not return here.
				finish();
			}
		});
		
		bcarrow=(ImageView)findViewById(R.id.imageView1);
		bcarrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Plansp20.this,OurAllPlans.class);
				startActivity(intent);
				finish();
			}
		});
		
	}
	/**
	 * Mirrors the arrow by starting OurAllPlans explicitly and finishing, rather than popping to
	 * the previous screen.
	 */
	public void onBackPressed() {
		Intent in=new Intent(Plansp20.this, OurAllPlans.class);
	    startActivity(in);
	    finish();
	}
}
