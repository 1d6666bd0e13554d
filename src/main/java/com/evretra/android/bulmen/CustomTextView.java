/*
 * A TextView that applies the bundled Oswald Bold font when inflated from XML, through the two
 * constructors that take an AttributeSet. The context-only constructor keeps the default typeface.
 */
package com.evretra.android.bulmen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

	private static final String asset = "fonts/Oswald-Bold.ttf";

	public CustomTextView(Context context) {

		super(context);

	}

	public CustomTextView(Context context, AttributeSet attrs) {

		super(context, attrs);

		setCustomFont(context, asset);

	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		setCustomFont(context, asset);

	}

	/**
	 * Loads the typeface through TextTypeFace.get. It always returns true, so the result cannot
	 * signal a failed load.
	 */
	public boolean setCustomFont(Context ctx, String asset) {

		setTypeface(TextTypeFace.get(ctx, asset));

		return true;

	}

}
