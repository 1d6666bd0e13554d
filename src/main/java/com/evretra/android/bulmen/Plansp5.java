/*
 * Shows the sp5_plan layout with Oswald-Bold on its button. The button opens Resister, while the
 * sp5img image and the back key both open OurAllPlans. Each path calls finish(), so leaving
 * removes this screen from the back stack.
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

public class Plansp5 extends Activity {
ImageView bk;
Button reg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sp5_plan);
		
		reg=(Button)findViewById(R.id.button1);
		Typeface face5 = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		reg.setTypeface(face5);
		reg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

		     Intent   intent=new Intent(Plansp5.this,Resister.class);
		     startActivity(intent);
			 // Finishing after the start means back from Resister does not reopen this screen.
			 finish();	
			}
		});

		bk=(ImageView)findViewById(R.id.sp5img);
		bk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Plansp5.this,OurAllPlans.class);
			     startActivity(intent);
				 finish();	
				
			}
		});
		
	}
	/**
	 * The back key goes to OurAllPlans like the sp5img image, instead of to the screen that opened
	 * this one.
	 */
	public void onBackPressed() {
		Intent in=new Intent(Plansp5.this, OurAllPlans.class);
	    startActivity(in);
	    finish();
	}

}
