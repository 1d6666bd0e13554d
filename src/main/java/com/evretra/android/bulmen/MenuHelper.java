/*
 * Sets a menu item's title to an icon followed by a label. An ImageSpan covers the leading space,
 * and the custom typeface span styles that same first character.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MenuItem;

public class MenuHelper
{
	public static void setMenuItemSpan(MenuItem item, Activity activity, String label, int iconResId)
	{
		SpannableString spanString = new SpannableString(" " + label);
		ImageSpan span = new ImageSpan(activity, iconResId);
		spanString.setSpan(span, 0, 1, 1);
		spanString.setSpan(TypeFaceHelper.getCustomTypeFace(activity),0,1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		item.setTitle(spanString);
	}
}
