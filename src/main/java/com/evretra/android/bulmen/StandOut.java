/*
 * Shows a static page whose back image opens MainJoinUs and finishes this activity, so the page
 * does not stay on the back stack; the system back key keeps its default behavior.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

public class StandOut extends Activity {

	ImageView stand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.standout);
		stand = (ImageView) findViewById(R.id.WMBSOimgbckbtn);
		stand.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent sitn = new Intent(StandOut.this, MainJoinUs.class);
				startActivity(sitn);
				finish();

			}
		});

	}
}
