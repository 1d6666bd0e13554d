/*
 * Shows a title-less screen whose back image starts MainJoinUs and then finishes this screen.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class Howtojoinsubscb extends Activity {
	ImageView howtojoin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.howtojoinbul);
		// The joinhowmgbackbtn view in the howtojoinbul layout must be an ImageView, or this cast
		// fails when the screen opens.
		howtojoin = (ImageView) findViewById(R.id.joinhowmgbackbtn);
		howtojoin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Howtojoinsubscb.this,
						MainJoinUs.class);
				startActivity(intent);
				finish();
			}
		});
	}

}
