/*
 * Static helpers that apply a bundled font to text widgets or return it for the caller to apply.
 * Each call loads the Typeface again from the assets of the given activity or context, and nothing
 * is cached between calls.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class TypeFaceHelper {

/**
 * Button and EditText are also TextViews; Java picks the most specific overload for them, and
 * those overloads load the same BebasNeue file, so the result matches.
 */
public static void setCustomTypeFace(Activity activity, TextView textView) {
	
	
	Typeface tF = Typeface.createFromAsset(activity.getAssets(), 
			"fonts/BebasNeue-webfont.ttf");
	textView.setTypeface(tF);
}
public static void setCustomTypeFace(Activity activity, EditText ettext) {
	
	
	Typeface tF = Typeface.createFromAsset(activity.getAssets(), "fonts/BebasNeue-webfont.ttf");
	ettext.setTypeface(tF);
}
public static void setCustomTypeFace(Context activity, TextView textView) {
	
	
	Typeface tF = Typeface.createFromAsset(activity.getAssets(), 
			"fonts/BebasNeue-webfont.ttf");
	textView.setTypeface(tF);
}
public static void setCustomTypeFace(Activity activity, Button textView) {
	
	
	Typeface tF = Typeface.createFromAsset(activity.getAssets(), 
			"fonts/BebasNeue-webfont.ttf");
	textView.setTypeface(tF);
}
/**
 * Gives callers the same BebasNeue font to apply themselves.
 */
public static Typeface getCustomTypeFace(Activity activity) {
	
	
	Typeface tF = Typeface.createFromAsset(activity.getAssets(), 
			"fonts/BebasNeue-webfont.ttf");
	return tF;
}
/**
 * Passing any int picks this overload, which loads the Roboto condensed file from robot_font
 * instead of BebasNeue.
 */
public static void setCustomTypeFace(Context activity, TextView textView,int id) {
	
	
	Typeface tF = Typeface.createFromAsset(activity.getAssets(), 
			"robot_font/roboto_condensed_regular.ttf");
	textView.setTypeface(tF);
}
}
