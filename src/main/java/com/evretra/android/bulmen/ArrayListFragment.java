/*
 * Builds the five slide pages of a ViewPager. newInstance maps page index 0 to 4 onto AFragment,
 * BFragment, CFragment, DFragment and FFragment. It passes each one the activity, pager, indicator
 * and language through its constructor, and also stores the index in the argument bundle. Each
 * page inflates its own slide layout and, when it has an indicator, binds that indicator to the
 * pager as its view is created. The D page also makes its contusBack text open Contactus.
 */
package com.evretra.android.bulmen;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

public class ArrayListFragment extends Fragment{
	int mNum;

	static ArrayListFragment alf = new ArrayListFragment();
	private Activity activity;

	public ArrayListFragment() {
		
	}

	/**
	 * Example: num 2 returns a CFragment whose arguments hold num=2, and num 7 takes the default
	 * branch and returns null, so callers must only ask for indices 0 to 4.
	 */
	public static Fragment newInstance(int num, Activity activity, ViewPager viewPager, CirclePageIndicator CirclePageIndicator, int lang) {
		System.out.println("333333333333333333333");
		Fragment f = new Fragment();
		switch (num) {
		case 0:
			f = new AFragment(activity, num,viewPager,CirclePageIndicator,lang);
			setFragmentPage(num, f);
			break;
		case 1:
			f = new BFragment(activity, num,viewPager,CirclePageIndicator,lang);
			setFragmentPage(num, f);
			break;
		case 2:
			f = new CFragment(activity, num,viewPager,CirclePageIndicator,lang);
			setFragmentPage(num, f);
			break;
		case 3:
			f = new DFragment(activity, num,viewPager,CirclePageIndicator,lang);
			setFragmentPage(num, f);
			break;
		case 4:
			f = new FFragment(activity, num,viewPager,CirclePageIndicator,lang);
			setFragmentPage(num, f);
			break;
		default:
			f = null;
			break;

		}

		return f;

	}
	
	/**
	 * Stores the index under "num", the key each page's onCreate reads back; arguments survive
	 * when the framework re-creates the fragment.
	 */
	private static void setFragmentPage(int num, Fragment f){
		Bundle args = new Bundle();
		args.putInt("num", num);
		f.setArguments(args);		
	}

	public AssetManager getAssets() {
		return null;
	}

	/**
	 * When the framework re-creates a fragment it uses the public no-argument constructor, which
	 * leaves the activity, pager and indicator null and position 0; only the "num" argument
	 * carries over.
	 */
	public static class AFragment extends Fragment {

		int num;
		private Activity activity;
		private int position, lang;
		ViewPager viewPager;
		CirclePageIndicator mCirclePageIndicator;
		public AFragment() {

		}

		public AFragment(final Activity activity, final int position,ViewPager viewPager, CirclePageIndicator mCirclePageIndicator, int lang) {
			this.activity = activity;
			this.position = position;
			this.viewPager=viewPager;
			this.mCirclePageIndicator = mCirclePageIndicator;
			this.lang=lang;
		}

		ImageView image, imgDisplay;

		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Prefers the bundled index and falls back to the constructor position. Through
			// newInstance both hold the same value, so they agree.
			num = (getArguments() != null) ? getArguments().getInt("num")
					: position;
			
		}

		@Nullable
		@Override
		public View onCreateView(final LayoutInflater inflater,
				@Nullable final ViewGroup container,
				@Nullable final Bundle savedInstanceState) {
			View viewLayout = inflater.inflate(R.layout.a_slide, container, false);
			
			// The null check covers an instance built by the no-argument constructor, which has no
			// indicator. That page still shows, but does not rebind the indicator.
			if (mCirclePageIndicator != null) {
				// Every page calls this as its view is created, so the indicator is bound to the
				// pager again each time any page view is built.
				mCirclePageIndicator.setViewPager(viewPager);
			}

			return viewLayout;
		}

	}
	
	/**
	 * Same pattern as AFragment, but it inflates b_slide. The text view fields declared here are
	 * not looked up in onCreateView.
	 */
	public static class BFragment extends Fragment {

		int num;
		private Activity activity;
		private int position, lang;
		ViewPager viewPager;
		CirclePageIndicator mCirclePageIndicator;
		public BFragment() {

		}

		public BFragment(final Activity activity, final int position,ViewPager viewPager, CirclePageIndicator mCirclePageIndicator, int lang) {
			this.activity = activity;
			this.position = position;
			this.viewPager=viewPager;
			this.mCirclePageIndicator = mCirclePageIndicator;
			this.lang=lang;
		}

		ImageView image, imgDisplay;
		CustomTextView  tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;

		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			num = (getArguments() != null) ? getArguments().getInt("num")
					: position;
			
		}

		@Nullable
		@Override
		public View onCreateView(final LayoutInflater inflater,
				@Nullable final ViewGroup container,
				@Nullable final Bundle savedInstanceState) {
			
			View viewLayout = inflater.inflate(R.layout.b_slide, container, false);
			
			if (mCirclePageIndicator != null) {
				mCirclePageIndicator.setViewPager(viewPager);
			}

			return viewLayout;
		}

	}
/**
 * Same pattern as AFragment, but it inflates c_slide.
 */
public static class CFragment extends Fragment {
		
		int num;
		private Activity activity;
		private int position, lang;
		ViewPager viewPager;
		CirclePageIndicator mCirclePageIndicator;
		public CFragment() {

		}

		public CFragment(final Activity activity, final int position,ViewPager viewPager, CirclePageIndicator mCirclePageIndicator,
				int lang) {
			this.activity = activity;
			this.position = position;
			this.viewPager=viewPager;
			this.mCirclePageIndicator = mCirclePageIndicator;
			this.lang=lang;
		}

		ImageView image, imgDisplay;
		CustomTextView sphead, cphead;
		CustomButtonView bcp5,bcp10,bcp20,bsp5,bsp10,bsp20,moreinfo,back;

		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			num = (getArguments() != null) ? getArguments().getInt("num")
					: position;
			
		}

		@Nullable
		@Override
		public View onCreateView(final LayoutInflater inflater,
				@Nullable final ViewGroup container,
				@Nullable final Bundle savedInstanceState) {
			
			View viewLayout = inflater.inflate(R.layout.c_slide, container, false);
			
			if (mCirclePageIndicator != null) {
				mCirclePageIndicator.setViewPager(viewPager);
			}

			return viewLayout;
		}
	}
/**
 * Same pattern as AFragment, but it inflates d_slide and makes its contusBack text open the
 * contact screen.
 */
public static class DFragment extends Fragment {
		
		int num;
		private Activity activity;
		private int position, lang;
		ViewPager viewPager;
		CirclePageIndicator mCirclePageIndicator;
		public DFragment() {

		}

		public DFragment(final Activity activity, final int position,ViewPager viewPager, CirclePageIndicator mCirclePageIndicator, int lang) {
			this.activity = activity;
			this.position = position;
			this.viewPager=viewPager;
			this.mCirclePageIndicator = mCirclePageIndicator;
			this.lang=lang;
		}

		ImageView image, imgDisplay;
		CustomButtonView bRegisterAsUser,bRegisterAsFranchise,bRegisterAsMasterFranchise,back;
		CustomTextView asuser,asfran,asmfran;
		private CustomTextView jmfl1;

		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			num = (getArguments() != null) ? getArguments().getInt("num")
					: position;
			
		}

		@Nullable
		@Override
		public View onCreateView(final LayoutInflater inflater,
				@Nullable final ViewGroup container,
				@Nullable final Bundle savedInstanceState) {
			
			View viewLayout = inflater.inflate(R.layout.d_slide, container, false);
			CustomTextView ll_cfrg1=(CustomTextView)viewLayout.findViewById(R.id.contusBack);
			ll_cfrg1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Uses getActivity rather than the stored activity field, so the click still
					// works on an instance re-created through the no-argument constructor.
					Intent intent=new Intent(getActivity(),Contactus.class);
					getActivity().startActivity(intent);
					
				}
			});
			
			if (mCirclePageIndicator != null) {
				mCirclePageIndicator.setViewPager(viewPager);
			}

			return viewLayout;
		}
	}

/**
 * Same pattern as AFragment, but it inflates f_slide.
 */
public static class FFragment extends Fragment {
	
	int num;
	private Activity activity;
	private int position, lang;
	ViewPager viewPager;
	CirclePageIndicator mCirclePageIndicator;
	public FFragment() {

	}

	public FFragment(final Activity activity, final int position,ViewPager viewPager, CirclePageIndicator mCirclePageIndicator, int lang) {
		this.activity = activity;
		this.position = position;
		this.viewPager=viewPager;
		this.mCirclePageIndicator = mCirclePageIndicator;
		this.lang=lang;
	}

	ImageView imgDisplay;
	Button ourplans,aboutus,contectus,joinus;
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		num = (getArguments() != null) ? getArguments().getInt("num")
				: position;
		
	}

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater,
			@Nullable final ViewGroup container,
			@Nullable final Bundle savedInstanceState) {
		
		View viewLayout = inflater.inflate(R.layout.f_slide, container, false);
		
		if (mCirclePageIndicator != null) {
			mCirclePageIndicator.setViewPager(viewPager);
		}

		return viewLayout;
	}

}

}
