/*
 * Shows the join-us menu. Each of seven panels opens its own screen, and a back image returns to
 * MainActivity. onCreate finds every view by id and attaches one click listener to each. Every
 * listener starts its target activity and then finishes this one, so the back key on a target
 * screen does not come back here.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MainJoinUs extends Activity{
	/**
	 * onCreate binds each of these panels to the activity it opens.
	 */
	LinearLayout subscriber,businessasso,advertiser,hcutjus,wdontpf,trialplan;
	LinearLayout stand;
	ImageView  jonus;
	LinearLayout moreinfo;
@Override
protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 requestWindowFeature(Window.FEATURE_NO_TITLE);
	 setContentView(R.layout.mainjoinus);
	 subscriber= (LinearLayout) findViewById(R.id.subscribers);
	 businessasso =(LinearLayout) findViewById(R.id.businessasso);
	 advertiser =(LinearLayout) findViewById(R.id.advertiser);
	 hcutjus =(LinearLayout) findViewById(R.id.hcujuas);
	 wdontpf =(LinearLayout) findViewById(R.id.wdyntpffep);
	 trialplan =(LinearLayout) findViewById(R.id.cotp);
	 stand =(LinearLayout) findViewById(R.id.wmbsoll);
	 // The back image follows the same pattern as the panels but targets MainActivity.
	 jonus = (ImageView) findViewById(R.id.jnbackbtn);
	 jonus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainJoinUs.this,MainActivity.class);
				startActivity(intent);
				finish();
				
			
				
			}
		});
	 
	 // Every listener below follows one pattern: start the target, then finish this screen. Adding
	 // a panel takes one more findViewById and one more listener.
	 subscriber.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(MainJoinUs.this,Subscribers.class);
			startActivity(intent);
			finish();
			
			
		}
	});
	 businessasso.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(MainJoinUs.this,BusinessAsso.class);
			startActivity(intent);
			finish();
			
		}
	});
	 
	 advertiser.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(MainJoinUs.this,Advertisers.class);
			startActivity(intent);
			finish();
			
		}
	});
	 hcutjus.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(MainJoinUs.this,Howtojoinsubscb.class);
			startActivity(intent);
			finish();
			
		}
	});
	 
	 wdontpf.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(MainJoinUs.this,Whydouneedfee.class);
			startActivity(intent);
			finish();
			
		}
	});
	
	 trialplan.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(MainJoinUs.this,ConceptOfTrialPlan.class);
			startActivity(intent);
			finish();
			
		}
	});
	 stand.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(MainJoinUs.this,StandOut.class);
			startActivity(intent);
			finish();
			
		}
	});
	 
	 
}

}
