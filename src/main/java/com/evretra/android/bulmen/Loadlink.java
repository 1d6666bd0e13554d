/*
 * Shows a web page in a title-less WebView, taking the URL from the "your_extra" intent extra and
 * logging a second extra, "your_extra1". Followed links load in the same view, with a progress bar
 * shown until a page finishes. The back key steps through the view's history before it leaves the
 * screen.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class Loadlink extends Activity {
	WebView web;
	ProgressBar progressBar;
	String linkcon = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题条
		  
		setContentView(R.layout.loadlink);
		web = (WebView) findViewById(R.id.webview01);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		Intent intent = getIntent();
		String Value = intent.getStringExtra("your_extra");
		Log.d("result0000000000000000000000000000000000000000==",
				Value + "");
		linkcon = intent.getStringExtra("your_extra1");
		Log.d("linkconform==", linkcon + "");
		web.setWebViewClient(new myWebClient());
		web.getSettings().setJavaScriptEnabled(true); // enable javascript
		// The "your_extra" extra must be present, since a null Value throws here before any page
		// loads.
		web.loadUrl(Value.toString());	
	}

	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		// 要求加载新网页
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The bar is shown only for links followed from a loaded page; onPageFinished hides it
			// again.
			progressBar.setVisibility(View.VISIBLE);
			view.loadUrl(url);
			// Returning true tells WebView the navigation is handled, which is done by loading the
			// URL in this same view.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the view has history; otherwise default handling closes the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
			web.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
