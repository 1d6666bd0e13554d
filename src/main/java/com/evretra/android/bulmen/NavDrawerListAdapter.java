/*
 * Supplies the rows of a navigation drawer list from a list of NavDrawerItem objects. getCount,
 * getItem and getItemId index straight into that list. getView inflates or reuses the
 * drawer_list_item layout, then picks a styling by testing the item's PID first and its exact
 * title after that. Most title branches set the same padding, 16 sp bold text through
 * TypeFaceHelper and a visible counter image. The PID branch gives a category-style row with a
 * coloured background and black 17 sp text, and only the "Bank" row shows the divider.
 */
package com.evretra.android.bulmen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class NavDrawerListAdapter extends BaseAdapter {

	/**
	 * Used for the inflater service, the colour and drawable resources, and the typeface helper.
	 */
	private Context context;

	/**
	 * Held by reference, so the positions passed to getItem and getView index into the caller's
	 * list and must stay in step with getCount while the list is shown.
	 */
	private ArrayList<NavDrawerItem> navDrawerItems;
private int catsize;
	public NavDrawerListAdapter(Context context,
			ArrayList<NavDrawerItem> navDrawerItems,int catsize) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;
		this.catsize = catsize;

	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions: the item at position 3 has id 3, whatever it holds.
		return position;
	}

	/**
	 * The suppression covers View.setBackground, which the platform added in API level 16.
	 */
	@SuppressLint("NewApi") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A recycled row still carries the styling of the item it last showed, and only a null
		// convertView is inflated fresh. Inflating with a null parent means the root's XML layout
		// parameters are not applied.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
			        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.drawer_list_item, null);
		}

		LinearLayout layout = (LinearLayout) convertView
				.findViewById(R.id.drawer_content_row);

		LinearLayout divider = (LinearLayout) convertView
				.findViewById(R.id.dividerforother);
		// Hidden on every call so that a recycled view which last showed the "Bank" row does not
		// carry its divider onto another item.
		divider.setVisibility(View.GONE);

		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
		ImageView txtCount = (ImageView) convertView.findViewById(R.id.counter);

		// The PID is checked before any title, so an item that passes this test gets the category
		// styling even when its title is also one of those listed below.
		if (navDrawerItems.get(position).getPID() == "0") {
			txtCount.setVisibility(View.VISIBLE);
			RelativeLayout rl = (RelativeLayout) convertView
					.findViewById(R.id.drawerrow);
			rl.setBackgroundColor(context.getResources().getColor(R.color.drawer_choose_cat ));
			txtTitle.setText(navDrawerItems.get(position).getTitle());
			txtTitle.setTextColor(context.getResources().getColor(R.color.black ));
			
			// setPadding takes raw pixels, so these offsets do not scale with screen density;
			// setTextSize(float) below is in scaled pixels.
			txtTitle.setPadding(5, 13, 0, 13);
			
			txtTitle.setTextSize(17f);
			TypeFaceHelper.setCustomTypeFace(context, txtTitle);
			imgIcon.setPadding(12, 13, 0, 13);
			imgIcon.setImageResource(navDrawerItems.get(position).getHomeIcon());
			// The icon resource is still assigned, but the image is hidden, so this row shows text
			// only.
			imgIcon.setVisibility(View.GONE);
			// The drawable is resolved from a colour resource and applied with setBackground, the
			// call that needs the API-level suppression above.
			rl.setBackground(context.getResources().getDrawable(R.color.choosecattitlebg));
			
		} else if (navDrawerItems.get(position).getTitle().equals("Dashboard")) {
			txtCount.setVisibility(View.VISIBLE);
			imgIcon.setPadding(12, 13, 0, 13);
			txtTitle.setPadding(12, 13, 0, 13);
			txtTitle.setTextSize(16f);
			txtTitle.setText(navDrawerItems.get(position).getTitle());
			imgIcon.setImageResource(navDrawerItems.get(position).getHomeIcon());
			TypeFaceHelper.setCustomTypeFace(context, txtTitle,Typeface.BOLD);
			
			imgIcon.setVisibility(View.GONE);
			
		} else if (navDrawerItems.get(position).getTitle().equals("Profile")) {
			imgIcon.setPadding(12, 13, 0, 13);
			txtTitle.setPadding(12, 13, 0, 13);
			txtTitle.setTextSize(16f);
			
			txtTitle.setText(navDrawerItems.get(position).getTitle());
			imgIcon.setImageResource(navDrawerItems.get(position).getHomeIcon());
			TypeFaceHelper.setCustomTypeFace(context, txtTitle,Typeface.BOLD);
			txtCount.setVisibility(View.VISIBLE);
			imgIcon.setVisibility(View.GONE);
			
		} else if (navDrawerItems.get(position).getTitle().equals("Work")) {
			imgIcon.setPadding(12, 13, 0, 13);
			txtTitle.setPadding(12, 13, 0, 13);
			txtTitle.setTextSize(16f);
			
			txtTitle.setText(navDrawerItems.get(position).getTitle());
			imgIcon.setImageResource(navDrawerItems.get(position).getHomeIcon());
			
			TypeFaceHelper.setCustomTypeFace(context, txtTitle,Typeface.BOLD);
			
			txtCount.setVisibility(View.VISIBLE);
			imgIcon.setVisibility(View.GONE);
			
		} else if (navDrawerItems.get(position).getTitle().equals("Work History")) {
			imgIcon.setPadding(12, 13, 0, 13);
			txtTitle.setPadding(12, 13, 0, 13);
			txtTitle.setTextSize(16f);
			
			txtTitle.setText(navDrawerItems.get(position).getTitle());
			imgIcon.setImageResource(navDrawerItems.get(position).getHomeIcon());
			txtCount.setVisibility(View.VISIBLE);
			TypeFaceHelper.setCustomTypeFace(context, txtTitle,Typeface.BOLD);
			imgIcon.setVisibility(View.GONE);
		} else if (navDrawerItems.get(position).getTitle().equals("Transaction")) {
			imgIcon.setPadding(12, 13, 0, 13);
			txtTitle.setPadding(12, 13, 0, 13);
			txtTitle.setTextSize(16f);
			txtTitle.setText(navDrawerItems.get(position).getTitle());
			imgIcon.setImageResource(navDrawerItems.get(position).getHomeIcon());
			txtCount.setVisibility(View.VISIBLE);
			TypeFaceHelper.setCustomTypeFace(context, txtTitle,Typeface.BOLD);
			imgIcon.setVisibility(View.GONE);
			
		
		} else if (navDrawerItems.get(position).getTitle().equals("Payout")) {
			imgIcon.setPadding(12, 13, 0, 13);
			txtTitle.setPadding(12, 13, 0, 13);
			txtTitle.setTextSize(16f);
			txtTitle.setText(navDrawerItems.get(position).getTitle());
			imgIcon.setImageResource(navDrawerItems.get(position).getHomeIcon());
			txtCount.setVisibility(View.VISIBLE);
			TypeFaceHelper.setCustomTypeFace(context, txtTitle,Typeface.BOLD);
			imgIcon.setVisibility(View.GONE);
		} else if (navDrawerItems.get(position).getTitle().equals("My Plan")) {
			imgIcon.setPadding(12, 13, 0, 13);
			txtTitle.setPadding(12, 13, 0, 13);
			txtTitle.setTextSize(16f);
			txtTitle.setText(navDrawerItems.get(position).getTitle());
			imgIcon.setImageResource(navDrawerItems.get(position).getHomeIcon());
			txtCount.setVisibility(View.VISIBLE);
			TypeFaceHelper.setCustomTypeFace(context, txtTitle,Typeface.BOLD);
			imgIcon.setVisibility(View.GONE);
			
		} else if (navDrawerItems.get(position).getTitle().equals("My Franchisee")) {
			imgIcon.setPadding(12, 13, 0, 13);
			txtTitle.setPadding(12, 13, 0, 13);
			txtTitle.setTextSize(16f);
			txtTitle.setText(navDrawerItems.get(position).getTitle());
			imgIcon.setImageResource(navDrawerItems.get(position).getHomeIcon());
			txtCount.setVisibility(View.VISIBLE);
			
			TypeFaceHelper.setCustomTypeFace(context, txtTitle,Typeface.BOLD);
			imgIcon.setVisibility(View.GONE);

		} else if (navDrawerItems.get(position).getTitle().equals("Bank")) {
			// The only branch that shows the divider; every other row relies on the reset near the
			// top to keep it hidden.
			divider.setVisibility(View.VISIBLE);
			
			
			imgIcon.setPadding(12, 13, 0, 13);
			txtTitle.setPadding(12, 13, 0, 13);
			txtTitle.setTextSize(16f);
			txtTitle.setText(navDrawerItems.get(position).getTitle());
			imgIcon.setImageResource(navDrawerItems.get(position).getHomeIcon());
			txtCount.setVisibility(View.VISIBLE);
			TypeFaceHelper.setCustomTypeFace(context, txtTitle,Typeface.BOLD);
			imgIcon.setVisibility(View.GONE);
		} else if (navDrawerItems.get(position).getTitle().equals("Earn even more")) {
			imgIcon.setPadding(12, 13, 0, 13);
			txtTitle.setPadding(12, 13, 0, 13);
			txtTitle.setTextSize(16f);
			txtTitle.setText(navDrawerItems.get(position).getTitle());
			imgIcon.setImageResource(navDrawerItems.get(position).getHomeIcon());
			txtCount.setVisibility(View.VISIBLE);
			TypeFaceHelper.setCustomTypeFace(context, txtTitle,Typeface.BOLD);
		} else if (navDrawerItems.get(position).getTitle().equals("Help & Support")) {
			imgIcon.setPadding(12, 13, 0, 13);
			txtTitle.setPadding(12, 13, 0, 13);
			txtTitle.setTextSize(16f);
			txtTitle.setText(navDrawerItems.get(position).getTitle());
			imgIcon.setImageResource(navDrawerItems.get(position).getHomeIcon());
			txtCount.setVisibility(View.VISIBLE);
			TypeFaceHelper.setCustomTypeFace(context, txtTitle,Typeface.BOLD);
		} else if (navDrawerItems.get(position).getTitle().equals("Rate this app")) {
			imgIcon.setPadding(12, 13, 0, 13);
			txtTitle.setPadding(12, 13, 0, 13);
			txtTitle.setTextSize(16f);
			txtTitle.setText(navDrawerItems.get(position).getTitle());
			imgIcon.setImageResource(navDrawerItems.get(position).getHomeIcon());
			txtCount.setVisibility(View.VISIBLE);
			TypeFaceHelper.setCustomTypeFace(context, txtTitle,Typeface.BOLD);
		}
		
		

		// When a view was recycled, the same object that was passed in is returned.
		return convertView;
	}

}
