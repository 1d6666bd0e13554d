/*
 * Shows the cp10_plan layout with Oswald-Bold on its button. The button opens Resister, while the
 * back arrow and the back key both open OurAllPlans. Each path calls finish(), so this screen
 * leaves the back stack when left.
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

public class Plancp10 extends Activity {
Button reg;
ImageView bkbtnarro;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cp10_plan);
		bkbtnarro=(ImageView)findViewById(R.id.cp10imgbackbtn);
		reg=(Button)findViewById(R.id.buttoncp10);
		Typeface face5 = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		
		reg.setTypeface(face5);
		reg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent intent=new Intent(Plancp10.this,Resister.class);
				startActivity(intent);
				// Finishing here means backing out of Resister skips this screen.
				finish();
			}
		});
		
bkbtnarro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(Plancp10.this,OurAllPlans.class);
				startActivity(intent);
				finish();
				
			}
		});
}
/**
 * Starts OurAllPlans explicitly rather than returning to whichever screen opened this one, the
 * same as the arrow.
 */
public void onBackPressed() {
	Intent in=new Intent(Plancp10.this, OurAllPlans.class);
    startActivity(in);
    finish();
}
}
