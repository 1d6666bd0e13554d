/*
 * Shows a splash screen whose progress bar is filled by a background thread before the screen
 * closes itself. The thread raises progressValue from 1 to 100, sleeping 15 ms per step, so the
 * bar fills in about 1.5 seconds, and posts each value through progressHandler because views may
 * only be changed on the UI thread. On reaching 100 it finishes the activity and stores
 * session.checkLogin() in isLogin. The network state is read once in onCreate into
 * isInternetPresent.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantanex.session.SessionManager;

public class Splash extends Activity {

	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	ImageView img;
	TextView txth1;
	SessionManager session;
	private static int SPLASH_TIME_OUT = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.spls);
		session = new SessionManager(getApplicationContext());

		Log.e("error ", "splash");

		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar22);

		progressBar.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			public void run() {
				while (progressValue < 100) {
					progressValue++;
					// At 100 the loop ends after this pass, but it still sleeps and posts once
					// more, so the bar is shown full.
					if (progressValue == 100) {
						finish();

						isLogin = session.checkLogin();
						Log.e("is logging", "" + isLogin);

					}
					try {
						Thread.sleep(15);
					} catch (Exception e) {
					}

					// The posted runnable reads progressValue when it runs, not when it is posted,
					// so a queued update may show a later value.
					progressHandler.post(new Runnable() {
						public void run() {
							progressBar.setProgress(progressValue);
						}
					});
				}
			}
		}).start();

		cd = new ConnectionDetector(getApplicationContext());

		isInternetPresent = cd.isConnectingToInternet();

	}

	/**
	 * Created during activity construction on the main thread, so the runnables posted to it run
	 * on the main looper.
	 */
	public Handler progressHandler = new Handler();

	int flag = 0;

	boolean isLogin = false;

	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);

		// Set Dialog Button

		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		alertDialog.show();
	}

	public int progressValue = 0;

}
