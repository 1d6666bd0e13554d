package com.evretra.android.bulmen;

/**
 * Config class to define below mentioned constants
 * */
public class Config {
	
	/**
	 * Held as a String, so compare it with equals, not with == or an int.
	 */
	public static final String ROOT_ID = "0";
}
