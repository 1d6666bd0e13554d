/*
 * Supplies a ViewPager with a fixed set of pages, building each page fragment from its position
 * together with the activity, pager, circle indicator and language value given at construction.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

public class ImagesAndXMLPageAdaptor extends FragmentPagerAdapter {

	private ViewPager viewPager;
	private Activity activity;
	private CirclePageIndicator mCirclePageIndicator;
	private int lang = 1;

	public ImagesAndXMLPageAdaptor(FragmentManager fm, Activity activity,
			ViewPager vpArticleImages,
			CirclePageIndicator mCirclePageIndicator, int lang) {
		super(fm);
		this.activity = activity;
		this.viewPager = vpArticleImages;
		this.mCirclePageIndicator = mCirclePageIndicator;
		this.lang = lang;
	}

	@Override
	public Fragment getItem(int position) {

		return ArrayListFragment.newInstance(position, activity, viewPager,
				mCirclePageIndicator, lang);

	}

	@Override
	public int getCount() {
		// A fixed page count, so getItem is asked for positions 0 to 3 only.
		return 4;
	}

}
