/*
 * Shows the about screen without a title bar; the on-screen back arrow and the system back key
 * both open MainActivity and then finish this activity, so it does not stay on the back stack.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

public class Aboutbulmen extends Activity implements OnClickListener{
 
	ImageView bkarrowimg;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because the platform rejects
		// window feature requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_bulmen);
		
		bkarrowimg=(ImageView)findViewById(R.id.suvbackbtn);
		
		bkarrowimg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Aboutbulmen.this,MainActivity.class);
	            startActivity(intent);
	            finish();
			}
		});


	
	}

	@Override
	public void onClick(View v) {
		
	}
	@Override
    public void onBackPressed() {

		 Intent in = new Intent(this, MainActivity.class);
	        startActivity(in);
	     
	        finish();

    }
}
