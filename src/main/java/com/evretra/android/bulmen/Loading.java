/*
 * Builds the navigation drawer's twelve items from string and icon array resources and shows them
 * in a ListView. The ListView constructor calls setGroupData, wraps the items in a
 * NavDrawerListAdapter and adds a click listener that passes the tapped position to the hosting
 * DrawerActivity. The other constructors build neither items nor adapter, so getNavDrawerArrayList
 * and getAdapter return null on them unless setGroupData is called.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class Loading {

	private String pname;
	private List<String> listpname;
	private JSONArray rootCatagoryList;
	private JSONParser jparser;
	private HashMap<String, List<NavDrawerItem>> listofchildwithparent;
	private ArrayList<NavDrawerItem> childnavdraweritem;
	private String pid;
	private List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
	private final String TAG = getClass().getName();

	private Activity activity;
	private String[] navMenuTitles;
	private TypedArray navMenuIcons;
	private ArrayList<NavDrawerItem> navDrawerItems;
	private NavDrawerListAdapter adapter;
	private ListView lv;
	/**
	 * Offset added to each item's number string; it stays 0, so the items get "0" through "11". It
	 * is also passed to the adapter.
	 */
	private int sizeofmaincat = 0;

	public Loading() {

	}

	/**
	 * bottom item setup
	 * 
	 * @param activity
	 * @param lv
	 */
	public Loading(Activity activity, ListView lv) {
		this.activity = activity;
		this.lv = lv;
		// Must run before the adapter is built, because it creates the navDrawerItems list the
		// adapter receives.
		setGroupData();
		adapter = new NavDrawerListAdapter(activity, navDrawerItems,
				sizeofmaincat);
		lv.setAdapter(adapter);
		// Calling when navigation drawer item is clicked
		this.lv.setOnItemClickListener(new SlideMenuClickListener());

	}

	/**
	 * Constructor that only stores the activity and the catagory id
	 * 
	 * @param activity
	 * @param pid
	 */
	public Loading(Activity activity, String pid) {

		this.pid = pid;
		this.activity = activity;
		Log.e("Loading " + this.getClass().getName(), "Call Loading! ");
	}

	/**
	 * method to load the slide menu items from resources
	 */
	public void setGroupData() {
		// load slide menu items
		navMenuTitles = activity.getResources().getStringArray(
				R.array.nav_drawer_other_items);

		// nav drawer icons from resources
		navMenuIcons = activity.getResources().obtainTypedArray(
				R.array.nav_drawer_icons);

		// A new list is made on each call, so a repeat call replaces the items rather than adding
		// to them. Both resource arrays need at least twelve entries or the indexing below throws;
		// an entry that is not a resource gives -1 from getResourceId.
		navDrawerItems = new ArrayList<NavDrawerItem>();

		// adding nav drawer items to array
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[0], String
				.valueOf(sizeofmaincat), navMenuIcons.getResourceId(0, -1)));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[1], String
				.valueOf(sizeofmaincat + 1), navMenuIcons.getResourceId(1, -1)));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[2], String
				.valueOf(sizeofmaincat + 2), navMenuIcons.getResourceId(2, -1)));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[3], String
				.valueOf(sizeofmaincat + 3), navMenuIcons.getResourceId(3, -1)));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[4], String
				.valueOf(sizeofmaincat + 4), navMenuIcons.getResourceId(4, -1)));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[5], String
				.valueOf(sizeofmaincat + 5), navMenuIcons.getResourceId(5, -1)));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[6], String
				.valueOf(sizeofmaincat + 6), navMenuIcons.getResourceId(6, -1)));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[7], String
				.valueOf(sizeofmaincat + 7), navMenuIcons.getResourceId(7, -1)));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[8], String
				.valueOf(sizeofmaincat + 8), navMenuIcons.getResourceId(8, -1)));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[9], String
				.valueOf(sizeofmaincat + 9), navMenuIcons.getResourceId(9, -1)));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[10], String
				.valueOf(sizeofmaincat + 10), navMenuIcons
				.getResourceId(10, -1)));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[11], String
				.valueOf(sizeofmaincat + 11), navMenuIcons
				.getResourceId(11, -1)));
		
		// Frees the TypedArray once all twelve icon ids are copied out; it must not be read again
		// until setGroupData obtains it anew.
		navMenuIcons.recycle();

	}

	public ArrayList<NavDrawerItem> getNavDrawerArrayList() {
		return navDrawerItems;
	}

	public NavDrawerListAdapter getAdapter() {
		return adapter;
	}

	public List<String> getCatagoryNameList() {
		return listpname;
	}

	/**
	 * Slide menu item click listener
	 * */
	private class SlideMenuClickListener implements
			ListView.OnItemClickListener {
		/**
		 * The cast requires the activity given to the constructor to be a DrawerActivity. The
		 * position is the list index, 0 to 11 here, in the order the items were added.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// display view for selected nav drawer item
			Log.e("navDr", "position is: " + position);
			((DrawerActivity) activity).displayView(position);
		}
	}

}
