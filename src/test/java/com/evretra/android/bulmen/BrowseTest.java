/*
 * Drives the logged-out screens the way a user would. Each test starts a screen, clicks a view by
 * id, uses next to start the screen the app asked for, and checks the shown strings with texts.
 * Tables of ids, screen classes and expected titles let one loop check every plan and every
 * join-us topic in the same way, leaving and returning before the next row. The holiday test waits
 * on the list adapter because that list fills asynchronously.
 */
package com.evretra.android.bulmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Logged-out browsing (issue 4): home slides, plans, more info and holidays, join us, about, contact. */
public class BrowseTest extends AppTest {

	@Test
	public void homePagesThroughSlidesAndContactUsOpensAndCloses() throws Exception {
		MainActivity home = start(MainActivity.class);
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		CirclePageIndicator indicator = (CirclePageIndicator) home.findViewById(R.id.indicator);
		// The indicator's current page is read by reflection from its mCurrentPage field, so
		// renaming that field breaks the test at run time, not at compile time.
		java.lang.reflect.Field dot = CirclePageIndicator.class.getDeclaredField("mCurrentPage");
		dot.setAccessible(true);
		// Pages 0 to 3 are checked in turn. The looper is idled after each setCurrentItem so that
		// the indicator's page-change handling has run before the assertion.
		for (int page = 0; page < 4; page++) {
			pager.setCurrentItem(page);
			idle();
			assertEquals(page, dot.getInt(indicator));
		}

		home.findViewById(R.id.contusBack).performClick();
		Contactus contact = next(Contactus.class);
		assertTrue(texts(contact).contains("Contact us"));
		contact.findViewById(R.id.contactbkbtn).performClick();
		// The back button must finish only the contact screen and leave the home screen beneath it
		// open.
		assertTrue(contact.isFinishing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void turnedHomeScreenKeepsItsSlidesAndContactUs() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(3);
		idle();
		// recreate destroys and rebuilds the activity, as turning the device does. The page move
		// is then repeated on the rebuilt screen to show that contact us still opens from it.
		controller.recreate();
		idle();
		MainActivity home = controller.get();
		((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(3);
		idle();
		home.findViewById(R.id.contusBack).performClick();
		next(Contactus.class);
	}

	@Test
	public void ourPlansOpenEachPlanWhoseRegisterOpensStepOneAndBackReturns() throws Exception {
		MainActivity home = start(MainActivity.class);
		home.findViewById(R.id.btnourplans).performClick();
		OurAllPlans plans = next(OurAllPlans.class);
		// Each row holds five values, read by index 0 to 4 below: the button id on the plan list,
		// the plan screen class, a title that screen must show, its register button id and its
		// back button id.
		Object[][] screens = {
				{ R.id.plancp5, Plancp5.class, "CP-5", R.id.button1, R.id.cpbackbtn },
				{ R.id.plancp10, Plancp10.class, "CP-10", R.id.buttoncp10, R.id.cp10imgbackbtn },
				{ R.id.plancp20, Plancp20.class, "CP-20", R.id.button1, R.id.cp20backbtn },
				{ R.id.plansp5, Plansp5.class, "SP-5", R.id.button1, R.id.sp5img },
				{ R.id.plansp10, Plansp10.class, "SP-10", R.id.button1, R.id.imageView1 },
				{ R.id.plansp20, Plansp20.class, "SP-20", R.id.button1, R.id.imageView1 },
				{ R.id.planSMP5, Smp5plan.class, "SMP-5", R.id.buttonsmp5, R.id.smp5bc },
				{ R.id.planSMP30, Smp30plan.class, "SMP-30", R.id.buttonsmp30, R.id.imagesmp30 },
				{ R.id.planFP30, Fb30plan.class, "FP-30", R.id.buttonfb30, R.id.imgfbbk } };
		// Each plan is opened three times: once left with its back button, once with system back,
		// and once left through register. Register must finish the plan screen and open Resister.
		// After each exit the plan list is taken again from next, and later clicks go to that new
		// instance.
		for (Object[] s : screens) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> screen = (Class<? extends Activity>) s[1];
			plans.findViewById((Integer) s[0]).performClick();
			Activity plan = next(screen);
			assertTrue(texts(plan).contains(s[2]));
			plan.findViewById((Integer) s[4]).performClick();
			plans = next(OurAllPlans.class);

			plans.findViewById((Integer) s[0]).performClick();
			next(screen).onBackPressed();
			plans = next(OurAllPlans.class);

			plans.findViewById((Integer) s[0]).performClick();
			plan = next(screen);
			plan.findViewById((Integer) s[3]).performClick();
			assertTrue(plan.isFinishing());
			next(Resister.class);
		}
	}

	@Test
	public void moreInfoListsTheCompanyHolidays() throws Exception {
		OurAllPlans plans = start(OurAllPlans.class);
		plans.findViewById(R.id.moreinfobul).performClick();
		MoreInfo more = next(MoreInfo.class);
		more.findViewById(R.id.holidaylist).performClick();
		final FreeAddsActivity holidays = next(FreeAddsActivity.class);
		final ListView list = (ListView) holidays.findViewById(R.id.listviewFree);
		// Waits until exactly six rows are loaded. Any other count never satisfies the check, so
		// waitFor fails after its 20-second limit.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 6;
			}
		});
		// One more idle lets the list lay out its row views, because texts reads only views that
		// exist and are visible.
		idle();
		assertTrue(texts(holidays).containsAll(java.util.Arrays.asList("Republic Day", "Monday", "2026-01-26",
				"Christmas", "Friday", "2026-12-25")));

		holidays.findViewById(R.id.imageView1).performClick();
		next(MoreInfo.class);
	}

	@Test
	public void joinUsOpensEachTopicAndAboutUsReturnsHome() throws Exception {
		MainActivity home = start(MainActivity.class);
		home.findViewById(R.id.btnjoinus).performClick();
		MainJoinUs join = next(MainJoinUs.class);
		// Each row holds four values: the topic button id, the topic screen class, a title that
		// screen must show, and its back button id.
		Object[][] screens = {
				{ R.id.subscribers, Subscribers.class, "Subscribers", R.id.subsimgbackbtn },
				{ R.id.businessasso, BusinessAsso.class, "Business associates", R.id.reqisbkbtn },
				{ R.id.advertiser, Advertisers.class, "Advertisers", R.id.advbackbtn },
				{ R.id.hcujuas, Howtojoinsubscb.class, "How to join", R.id.joinhowmgbackbtn },
				{ R.id.wdyntpffep, Whydouneedfee.class, "Plan fee", R.id.cp10imgbackbtnwhy },
				{ R.id.cotp, ConceptOfTrialPlan.class, "Trial plan", R.id.conceptftpimgbckbtn },
				{ R.id.wmbsoll, StandOut.class, "Why us", R.id.WMBSOimgbckbtn } };
		for (Object[] s : screens) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> screen = (Class<? extends Activity>) s[1];
			join.findViewById((Integer) s[0]).performClick();
			Activity topic = next(screen);
			assertTrue(texts(topic).contains(s[2]));
			topic.findViewById((Integer) s[3]).performClick();
			join = next(MainJoinUs.class);
		}

		// About us is reached from a newly started home screen, and its back button must ask for
		// MainActivity again.
		home = start(MainActivity.class);
		home.findViewById(R.id.btnaboutus).performClick();
		Aboutbulmen about = next(Aboutbulmen.class);
		assertTrue(texts(about).contains("About us"));
		about.findViewById(R.id.suvbackbtn).performClick();
		next(MainActivity.class);
	}
}
