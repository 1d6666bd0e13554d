/*
 * Contract for a widget that tracks a ViewPager's pages: it binds to the pager, moves the
 * selection, forwards page changes and refreshes when data changes.
 */
package com.evretra.android.bulmen;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	
	public void setViewPager(ViewPager viewPager);
	public void setCurrentItem(int item);
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
	public void notifyDataSetChanged();
	public void setViewPager(ViewPager view, int initialPosition);
}
