/*
 * Holds shared constants: string keys and matching ints for the user, franchise and master
 * franchise panels, the extra key for the chosen panel, and a timeout value.
 */
package com.evretra.android.bulmen;

public class BullUtils {
	
	public static final String KEY_MAIN_PACKAGE = "com.evretra.android.bulmen.";
	public static final String KEY_USER_SELECT = "user";//user
	public static final String KEY_FRAN_SELECT = "fran";//Franchise
	public static final String KEY_MASTER_SELECT = "masterfran";//Master Franchise
	
	public static final int SELECT_USER = 1;
	public static final int SELECT_FREN = 2;
	public static final int SELECT_MASTER_FRAN = 3;
	/**
	 * The payout adapter passes this value as the duration of its notification toast.
	 */
	public static final int SCREEN_TIMEOUT = 30000;
	
	public static final String SELECT_PANEL = "selectedpanel";
	
	

}
