/*
 * A Button whose text is drawn in an asset font, taken through TextTypeFace so the font file is
 * loaded once and its Typeface shared by every button.
 */
package com.evretra.android.bulmen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButtonView extends Button {

	private static final String asset = "fonts/Oswald-Bold.ttf";

	public CustomButtonView(Context context) {

		super(context);

	}

	public CustomButtonView(Context context, AttributeSet attrs) {

		super(context, attrs);

		setCustomFont(context, asset);

	}

	public CustomButtonView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		setCustomFont(context, asset);

	}

	/**
	 * Returns true in every case; the typeface comes from TextTypeFace's cache, keyed by the asset
	 * path.
	 */
	public boolean setCustomFont(Context ctx, String asset) {

		setTypeface(TextTypeFace.get(ctx, asset));

		return true;

	}

}
