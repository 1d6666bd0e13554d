package com.evretra.android.bulmen;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads each asset font once and hands out the same Typeface afterwards.
 */
public class TextTypeFace {

	private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

	public static Typeface get(Context c, String assetPath) {
		// One lock covers the check and the put, so two threads cannot both load the same font.
		synchronized (cache) {
			if (!cache.containsKey(assetPath)) {
				Typeface t = Typeface.createFromAsset(c.getAssets(), assetPath);
				cache.put(assetPath, t);
			}
			return cache.get(assetPath);
		}
	}
}
