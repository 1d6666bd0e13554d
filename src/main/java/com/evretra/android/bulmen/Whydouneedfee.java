/*
 * Shows a fee explanation screen with no title bar. Tapping its back image opens MainJoinUs and
 * finishes this activity, so back does not return here.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class Whydouneedfee extends Activity{


	ImageView why;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.needtopayfee);

		why=(ImageView)findViewById(R.id.cp10imgbackbtnwhy);

		why.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Whydouneedfee.this,MainJoinUs.class);				
				startActivity(intent);	
				finish();


			}
		});
	}

}
