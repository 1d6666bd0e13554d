// Stands in for support-v4's ActionBarDrawerToggle (added after r7): only the drawer listener the app subclasses; it draws no action-bar indicator.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

	/**
	 * Ignores every argument, unlike support-v4, where the constructor sets up the action-bar
	 * drawer indicator.
	 */
	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout,
			int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerClosed(View drawerView) {
	}
}
