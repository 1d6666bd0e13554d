/*
 * Holds one navigation drawer entry: a title, a pid, an icon given either as a string or as an int
 * home icon, counter text, and whether that counter shows. Each constructor fills a different
 * subset of fields; fields it skips keep their defaults, count "0" and counter hidden.
 */
package com.evretra.android.bulmen;

public class NavDrawerItem {
	private String pid;
	private String title;
	private String icon;
	private int homeicon;
	private String count = "0";
	// boolean to set visibility of the counter
	private boolean isCounterVisible = false;

	public NavDrawerItem() {

	}

	public NavDrawerItem(String title, String pid, String icon) {
		this.title = title;
		this.icon = icon;
		this.pid = pid;
	}

	/**
	 * Sets only the int icon, so getIcon returns null for items built this way.
	 */
	public NavDrawerItem(String title, String pid, int homeicon) {
		this.title = title;
		this.homeicon = homeicon;
		this.pid = pid;
	}




	public NavDrawerItem(String title, String pid, String icon,
			boolean isCounterVisible, String count) {
		this.title = title;
		this.pid = pid;
		this.icon = icon;

		this.isCounterVisible = isCounterVisible;
		this.count = count;
	}

	/**
	 * Leaves pid null, so getPID returns null for items built this way.
	 */
	public NavDrawerItem(String title, String icon, boolean isCounterVisible,
			String count) {
		this.title = title;
		this.icon = icon;
		this.isCounterVisible = isCounterVisible;
		this.count = count;
	}

	public String getPID() {
		return this.pid;
	}

	public String getTitle() {
		return this.title;
	}

	public String getIcon() {
		return this.icon;
	}



	public int getHomeIcon() {
		return this.homeicon;
	}

	public String getCount() {
		return this.count;
	}

	public boolean getCounterVisibility() {
		return this.isCounterVisible;
	}

	/**
	 * Writes pid, the value that getPID returns.
	 */
	public void setId(String id) {
		this.pid = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}



	public void setHomeIcon(int homeicon) {
		this.homeicon = homeicon;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setCounterVisibility(boolean isCounterVisible) {
		this.isCounterVisible = isCounterVisible;

	}
}
