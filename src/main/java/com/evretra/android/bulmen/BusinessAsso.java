/*
 * Shows the business associate screen without a title bar; the back arrow and the system back key
 * both open MainJoinUs and then finish this activity, so it is not left on the back stack.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

public class BusinessAsso extends Activity{
	ImageView bkbtnbusiness;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to run before setContentView, or the platform rejects the window feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.businessassociate);
		bkbtnbusiness=(ImageView)findViewById(R.id.reqisbkbtn);
		bkbtnbusiness.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(BusinessAsso.this,MainJoinUs.class);
				startActivity(intent);
				finish();
			}
		});
		
	}
	@Override
    public void onBackPressed() {

		 Intent in = new Intent(this, MainJoinUs.class);
	        startActivity(in);
	     
	        finish();

    }

}
