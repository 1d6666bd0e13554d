/*
 * Serves as the base for screens that have a custom action bar. It holds the shared views and
 * session fields, and subclasses supply init and draw. Its helpers swap the drawer icon for a back
 * arrow, wire the search toggle and cart button, and set titles, icons and visibility on fixed
 * items of a popup menu. The helpers look views up by id in whatever layout the subclass has set,
 * so a subclass has to call setContentView before using them.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

public abstract class BULUI extends FragmentActivity{
	//----------------declare the  view for ui in main activity 
		protected DrawerLayout mDrawerLayout;
		protected LinearLayout cnll;
		
		
		protected ImageView ivsearch,ivcart,ivcdrawer,ivback,ivoverflow;
		protected TextView cartnumber;
		protected String  level,username;
		protected boolean hasSession=false;
		
		
		protected int  totitems=0, totcitems=0;
		protected MenuItem menuitem;
		protected LayerDrawable icon,icon_notification;
		protected FrameLayout search_layout;
		protected boolean isopen=false;


		public abstract void init();

		public abstract void draw();

		/* SHOW THE BACK BUTTON INSTEAD OF THE DRAWER ICON WHEN value IS TRUE */
		
		public void setActionBackButton(boolean value, String classname,Activity activity){
			ivcdrawer=(ImageView)findViewById(R.id.iVcustomdrawer);
			ivback=(ImageView)findViewById(R.id.iVcustomback);
			if(value==true){
				ivcdrawer.setVisibility(View.GONE);
				ivback.setVisibility(View.VISIBLE);
			}else{
				ivcdrawer.setVisibility(View.VISIBLE);
				ivback.setVisibility(View.GONE);
			}
		}
		
		
		
		public void ChooseActivity() {
			
		}
		
		/******************************************************************************
		 * Function Name:setActionBarEvent. Wires the search toggle and the cart
		 * button of the action bar.
		 ******************************************************************************/
		public void setActionBarEvent(Activity activity){
			cnll=(LinearLayout)findViewById(R.id.cartnumberll);
			// ivsearch and search_layout are not assigned here, so the subclass must set both
			// before calling this method.
			ivsearch.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// isShown is also false when an ancestor is hidden, and in that case a tap
					// makes search_layout visible.
					if (search_layout.isShown()) {
						search_layout.setVisibility(View.GONE);
					} else {
						search_layout.setVisibility(View.VISIBLE);
					}
				}
			});
			
			// The cart button shows a short toast and opens Resister; it does not finish the
			// current activity.
			ivcart=(ImageView)findViewById(R.id.ivCartAction);
			ivcart.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(activity.getApplicationContext(), "Cart", Toast.LENGTH_SHORT).show();
					 Intent intent1=new Intent(activity,Resister.class);
					 startActivity(intent1);
				}
			});
			
		}
		
		/**
		 * Works on fixed menu positions 0, 1, 5 and 7, so the popup menu needs at least eight
		 * items. Items 0 and 1 both get the username and user icon, but only item 1 is shown. Item
		 * 5 becomes "rate app" and item 7 becomes "Logout", and both are shown.
		 */
		public void changeMenuItem(PopupMenu popupMenu ) {
			menuitem = popupMenu.getMenu().getItem(5);
			MenuHelper.setMenuItemSpan(menuitem, this, getResources()
					.getString(R.string.action_rate_app),
					R.drawable.rate_app_pn);
			menuitem.setVisible(true);
			

			menuitem = popupMenu.getMenu().getItem(0);
			MenuHelper.setMenuItemSpan(menuitem, this, username,
					R.drawable.usericon);
			menuitem.setVisible(false);
			
			menuitem = popupMenu.getMenu().getItem(1);
			MenuHelper.setMenuItemSpan(menuitem, this, username,
					R.drawable.usericon);
			menuitem.setVisible(true);
			
			menuitem = popupMenu.getMenu().getItem(7);
			MenuHelper.setMenuItemSpan(menuitem, this, "Logout",
					R.drawable.logout);
			menuitem.setVisible(true);
			Log.e("Check login", "is enabled");
		}
}
