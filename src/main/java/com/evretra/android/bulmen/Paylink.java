package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads the URL passed in the "your_extra" extra into a WebView. Links on the same host stay in
 * the WebView, and links to any other host go to whichever app handles ACTION_VIEW.
 */
public class Paylink extends Activity {
	private static String URL = "";
	String linkcon="";

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paylink);
		Intent intent=getIntent();
		String id =intent.getStringExtra("your_extra");
		  Log.d("result0000000000000000000000000000000000000000==", ""+id);
		  linkcon =intent.getStringExtra("your_extra1");
		  Log.d("linkconform==", ""+linkcon);
		WebView myWebView = (WebView) findViewById(R.id.webview01);
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		 webSettings.setDomStorageEnabled(true);
		// URL is static, so the host check in MyWebViewClient uses the URL most recently loaded by
		// any Paylink instance.
		URL = id.toString();
		myWebView.loadUrl(URL);
		myWebView.setWebViewClient(new MyWebViewClient());
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url);
			// Only the hosts are compared, so a link on the same host stays here whatever its
			// scheme, port or path.
			if (Uri.parse(URL).getHost().equals(uri.getHost())) {
				// This is my web site, so do not override; let my WebView load
				// the page
	
				return false;
			} else {
				// Otherwise, the link is not for a page on my site, so launch
				// another Activity that handles URLs

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);

				// Returning true tells the WebView the load was handled, so the current page stays
				// in place.
				return true;
			}
			

		}

	    @Override
	    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	        // the default handling cancels the load on certificate errors
	        super.onReceivedSslError(view, handler, error);
	    }
	
	}
	}
