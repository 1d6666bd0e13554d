/*
 * Displays the welcome layout and looks up its heading text and login button, attaching no
 * listeners to either.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class Welcome extends Activity{
	TextView text1;
	Button btwc1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		text1 = (TextView) findViewById(R.id.heading_wecome);
		btwc1 = (Button) findViewById(R.id.Login);
	}

}
