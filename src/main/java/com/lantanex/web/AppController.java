/*
 * Application subclass that keeps a static reference to itself from onCreate and builds one Volley
 * request queue and one ImageLoader the first time each is needed. Every request added through
 * addToRequestQueue is tagged with TAG.
 */
package com.lantanex.web;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application class (named in the manifest): holds the one Volley request queue and the image
 * loader that the list adapters share.
 */
public class AppController extends Application {

	public static final String TAG = AppController.class.getSimpleName();

	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	private static AppController mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this has run.
		mInstance = this;
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	/**
	 * Created on the first call and reused after that. getImageLoader calls this first so
	 * mRequestQueue is non-null when the loader is built.
	 */
	private RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	public ImageLoader getImageLoader() {
		getRequestQueue();
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(mRequestQueue, new LruBitmapCache());
		}
		return mImageLoader;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		// One shared tag lets all these requests be cancelled together with Volley's
		// cancelAll(TAG).
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	/** Keeps the last 20 bitmaps the image loader fetched. */
	private static class LruBitmapCache extends LruCache<String, Bitmap> implements
			ImageLoader.ImageCache {

		/**
		 * sizeOf is not overridden, so each bitmap counts as one entry whatever its byte size.
		 */
		LruBitmapCache() {
			super(20);
		}

		@Override
		public Bitmap getBitmap(String url) {
			return get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			put(url, bitmap);
		}
	}
}
