/*
 * Home screen: a ViewPager of pages with a dot indicator, and five buttons that each open another
 * screen. The adapter is built with the pager and the indicator, set on the pager, and only then
 * is the indicator bound. Each button click starts its screen and finishes this one.
 */
package com.evretra.android.bulmen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

public class MainActivity extends FragmentActivity implements OnClickListener {

	ViewPager pager;
	CirclePageIndicator indicator;
	ImagesAndXMLPageAdaptor adaptor;
	Button login, register, ourplans, joinus, aboutus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		adaptor = new ImagesAndXMLPageAdaptor(getSupportFragmentManager(),
				this, pager, indicator, 1);
		// Must come before setViewPager, which reads the adapter's page count and the pager's
		// current item.
		pager.setAdapter(adaptor);
		indicator.setViewPager(pager);

		login = (Button) findViewById(R.id.btnlogin);
		register = (Button) findViewById(R.id.btnregister);
		ourplans = (Button) findViewById(R.id.btnourplans);
		joinus = (Button) findViewById(R.id.btnjoinus);
		aboutus = (Button) findViewById(R.id.btnaboutus);
		login.setOnClickListener(this);
		register.setOnClickListener(this);
		ourplans.setOnClickListener(this);
		joinus.setOnClickListener(this);
		aboutus.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Stays null for any view id other than the five buttons, so such a click starts nothing
		// and this screen stays open.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btnlogin:
			intent = new Intent(MainActivity.this, Login.class);
			break;
		case R.id.btnregister:
			intent = new Intent(MainActivity.this, Resister.class);
			break;
		case R.id.btnourplans:
			intent = new Intent(MainActivity.this, OurAllPlans.class);
			break;
		case R.id.btnjoinus:
			intent = new Intent(MainActivity.this, MainJoinUs.class);
			break;
		case R.id.btnaboutus:
			intent = new Intent(MainActivity.this, Aboutbulmen.class);
			break;
		}
		if (intent != null) {
			startActivity(intent);
			// Removes the home screen from the back stack; Resister, for one, starts MainActivity
			// again when the user goes back.
			finish();
		}
	}
}
