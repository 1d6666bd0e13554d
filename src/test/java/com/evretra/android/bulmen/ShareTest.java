/*
 * Robolectric tests that drive the share, partner-download and rate screens, then check both what
 * the UI shows and the rows the app's requests leave in WebService.store. Each test works on its
 * own members. newMember registers one through the step-1 page, using an e-mail built from a tag,
 * and user finds that row again by the same e-mail. loggedIn completes the row with franchise,
 * plan and payment, then signs in through Login to reach the dashboard, where drawer opens a
 * screen by its menu title. registerStep3 finishes a registration with a typed referral id, and
 * any scripts a test swaps in WebService are put back in finally blocks.
 */
package com.evretra.android.bulmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import info.lantanex.model.ShareInfo;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import webservice.Accounts;
import webservice.WebService;

/** Share and earn, the partner apps to download, and rating the app. */
public class ShareTest extends AppTest {

	/**
	 * The sharer starts at 0.00 and must reach 10.00 after one friend registers with the share
	 * code. In between, every share tile must carry the same code and link.
	 */
	@Test
	public void sharingSendsTheShareCodeAndARegistrationWithItCreditsTheSharer() throws Exception {
		DrawerActivity dash = loggedIn("share1");
		Map<String, String> sharer = user("share1");
		ShareApp share = drawer(dash, "Earn even more", ShareApp.class);
		final TextView amount = (TextView) share.findViewById(R.id.abc_share_amnt);
		// The amount arrives from a request, so the test waits for the opening value before
		// tapping share.
		waitFor(() -> amount.getText().toString().equals("0.00"));

		share.findViewById(R.id.bt_share_app).performClick();
		final ShareScreen screen = next(ShareScreen.class);
		// shareCode is filled asynchronously; tapping the tiles before it arrives would send text
		// without the code.
		waitFor(() -> !screen.shareCode.isEmpty());
		// Parallel arrays: tapping tiles[i] must target the package in apps[i].
		int[] tiles = { R.id.fb, R.id.wh, R.id.masanger78, R.id.email };
		String[] apps = { "com.facebook.katana", "com.whatsapp", "com.facebook.orca", "com.google.android.gm" };
		String link = "http://app-service.example/webservices-2016/apk/apk-share-process-webservice.php?user_app_refferall="
				+ sharer.get("share_code");
		for (int i = 0; i < tiles.length; i++) {
			screen.findViewById(tiles[i]).performClick();
			// Each tile starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent that carries
			// the text.
			Intent chooser = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(apps[i], send.getPackage());
			String text = send.getStringExtra(Intent.EXTRA_TEXT);
			// The trailing newline pins the link and the code as whole lines, so a longer value
			// that merely starts with the same code would fail.
			assertTrue(text.contains(link + "\n"));
			assertTrue(text.contains("Bulcode:-" + sharer.get("share_code") + "\n"));
		}
		// Opening the share link itself must return a page that names the sharer.
		assertTrue(page(link).contains(sharer.get("f_name") + " " + sharer.get("l_name") + " invites you"));

		// Reaching Otp_Page shows that step 3 accepted the referral.
		registerStep3(newMember("share1-friend"), sharer.get("share_code"));
		next(Otp_Page.class);
		assertEquals(sharer.get("share_code"), user("share1-friend").get("user_ref_id"));
		// A fresh ShareApp is started because the first one showed the amount read before the
		// friend registered.
		ShareApp again = start(ShareApp.class);
		final TextView amount2 = (TextView) again.findViewById(R.id.abc_share_amnt);
		waitFor(() -> amount2.getText().toString().equals("10.00"));
	}

	/**
	 * An unknown code is refused with a toast and no credit. A repeated registration with a valid
	 * code still leaves a single credit of 10.00.
	 */
	@Test
	public void referralIdMustBeAMembersCodeAndCreditsOnlyOnce() throws Exception {
		newMember("share2");
		Map<String, String> sharer = user("share2");
		String friend = newMember("share2-friend");

		registerStep3(friend, "NOSUCHCODE");
		waitFor(() -> "This referral id is not valid".equals(toast()));
		// Read from the sharer's store row, not from a screen.
		assertEquals("0.00", sharer.get("user_share_amount"));

		registerStep3(friend, sharer.get("share_code"));
		next(Otp_Page.class);
		// Same friend, same code a second time: the amount must stay at 10.00, not reach 20.00.
		registerStep3(friend, sharer.get("share_code"));
		next(Otp_Page.class);
		assertEquals("10.00", sharer.get("user_share_amount"));
	}

	/**
	 * Partner apps already installed are left out of the grid. Tapping an entry opens its store
	 * page in Loadlink and is reported as an app_downloads row.
	 */
	@Test
	public void downloadAppsOffersPartnerAppsNotInstalledAndReportsTheTappedOne() throws Exception {
		loggedIn("share3");
		// Registering the quiz package with the shadow package manager makes it count as
		// installed, so the expected list below lacks it.
		PackageInfo quiz = new PackageInfo();
		quiz.packageName = "com.example.partner.quiz";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(quiz);

		ShareApp share = start(ShareApp.class);
		share.findViewById(R.id.bt_download_app).performClick();
		DownloadAppScreen screen = next(DownloadAppScreen.class);
		final GridView grid = (GridView) screen.findViewById(R.id.app_view);
		// The grid fills from a request; until then getCount is 0.
		waitFor(() -> grid.getCount() > 0);
		List<String> links = new ArrayList<String>();
		for (int i = 0; i < grid.getCount(); i++) {
			links.add(((ShareInfo) grid.getItemAtPosition(i)).getShareLink());
		}
		assertEquals(List.of("https://play.google.com/store/apps/details?id=com.example.partner.news",
				"https://play.google.com/store/apps/details?id=com.example.partner.recipes"), links);
		// the image loader hands out its fetched bitmaps in batches 100 ms apart
		waitFor(() -> {
			// Each poll advances the main looper by one batch interval so a batch can reach the
			// views; without this the first tile's drawable stays null.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return ((NetworkImageView) grid.getChildAt(0)).getDrawable() != null;
		});

		// Position 1 is the second remaining entry, the recipes app, as the WebView URL check
		// below confirms.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		Loadlink store = next(Loadlink.class);
		WebView web = (WebView) store.findViewById(R.id.webview01);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.partner.recipes",
				shadowOf(web).getLastLoadedUrl());
		final String uid = user("share3").get("uid");
		// The report is sent in the background, so the test waits for the row before checking its
		// link_id.
		waitFor(() -> WebService.store.find("app_downloads", "uid", uid) != null);
		assertEquals("3", WebService.store.find("app_downloads", "uid", uid).get("link_id"));
	}

	/**
	 * Holding back the list reply shows that the screen opens before its data. The test then
	 * checks the package report, a report that gets no reply, and a list reply whose message is
	 * not ok.
	 */
	@Test
	public void downloadAppsOpensWhileTheListLoadsReportsTheTappedPackageAndSaysWhenLoadingFails() throws Exception {
		loggedIn("share5");
		String list = "app-share-link-webservice.php";
		String report = "apk/apk-download-process-webservice.php";
		// The normal handlers are kept so the wrappers can delegate to them and the finally block
		// can restore them.
		WebService.Script ownList = script(list);
		WebService.Script ownReport = script(report);
		// The list handler blocks on this latch for up to 5 s, so the grid can be seen empty while
		// the reply is held.
		CountDownLatch slow = new CountDownLatch(1);
		WebService.script(list, r -> {
			slow.await(5, TimeUnit.SECONDS);
			return ownList.run(r);
		});
		try {
			DownloadAppScreen screen = start(DownloadAppScreen.class);
			final GridView grid = (GridView) screen.findViewById(R.id.app_view);
			assertEquals(0, grid.getCount()); // the screen is up while the list is on its way
			slow.countDown();
			// There are three entries here because this test installs no partner package, unlike
			// the test above where one entry was hidden.
			waitFor(() -> grid.getCount() == 3);
			grid.performItemClick(grid.getChildAt(1), 1, 0);
			final String uid = user("share5").get("uid");
			waitFor(() -> WebService.store.find("app_downloads", "uid", uid) != null);
			assertEquals("com.example.partner.quiz", WebService.store.find("app_downloads", "uid", uid).get("package_name"));

			// a report that gets no reply leaves the screen running
			WebService.script(report, NO_REPLY);
			grid.performItemClick(grid.getChildAt(0), 0, 0);
			// The latest dialog is the one the report tap put up. Waiting for it to close shows
			// that the screen gives up on the silent report.
			final Dialog wait = ShadowDialog.getLatestDialog();
			waitFor(() -> !wait.isShowing());

			// a list the service does not answer with ok is said to have failed
			WebService.script(list, r -> ((JSONObject) ownList.run(r)).put("message", "Apps are being updated"));
			// The wrapper returns the normal list with only its message replaced, so the message
			// check alone is what fails the load.
			start(DownloadAppScreen.class);
			waitFor(() -> "Loading Failed!".equals(toast()));
		} finally {
			// Restored even when an assertion fails, so other tests get the usual replies.
			WebService.script(list, ownList);
			WebService.script(report, ownReport);
		}
	}

	/**
	 * A touch on the bar sets a rating, which must open the market page of the app's own package.
	 * The back control then finishes Rate and brings up DrawerActivity.
	 */
	@Test
	public void rateThisAppOpensTheStorePageAndBackReturnsToDashboard() throws Exception {
		DrawerActivity dash = loggedIn("share4");
		Rate rate = drawer(dash, "Rate this app", Rate.class);
		RatingBar stars = (RatingBar) rate.findViewById(R.id.bulmenRatingBar);
		long t = SystemClock.uptimeMillis();
		// Both points lie inside the bar: 0.7 of the width is past its middle, and half the height
		// is its vertical centre.
		float x = stars.getWidth() * 0.7f, y = stars.getHeight() / 2f;
		stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		stars.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Intent market = shadowOf(rate).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.evretra.android.bulmen", market.getDataString());

		rate.findViewById(R.id.rateBack).performClick();
		assertTrue(rate.isFinishing());
		next(DrawerActivity.class);
	}

	/**
	 * Rate is built directly to check its lifecycle. The store page opens once when the screen is
	 * left after rating, leaving it again opens nothing, and each of the three ways back opens the
	 * dashboard once.
	 */
	@Test
	public void rateThisAppOpensTheStoreAndTheDashboardOnceAndStaysWhenThePhoneLeavesIt() throws Exception {
		List<String> dashboard = Arrays.asList(DrawerActivity.class.getName());
		// Drains the starts left over from setup, so the lists compared below hold only what this
		// test triggers.
		started();
		ActivityController<Rate> screen = Robolectric.buildActivity(Rate.class).setup();
		((RatingBar) screen.get().findViewById(R.id.bulmenRatingBar)).setRating(4);
		// The market start is checked after pause and stop, once the screen has been left for the
		// store.
		screen.pause().stop();
		assertEquals(Arrays.asList("market://details?id=com.evretra.android.bulmen"), started());
		// back from the store, then the home button: the screen stays and nothing opens
		screen.restart().resume().pause().stop();
		assertTrue(started().isEmpty());
		assertFalse(screen.get().isFinishing());
		// The screen is resumed first so the back tap runs on a live screen. The pause after the
		// tap lets the leave handling run before the starts are read.
		screen.restart().resume();
		screen.get().findViewById(R.id.rateBack).performClick();
		screen.pause();
		assertEquals(dashboard, started());

		// A fresh Rate is built for each back route: the image control here, the system back
		// below.
		screen = Robolectric.buildActivity(Rate.class).setup();
		screen.get().findViewById(R.id.imageVieWBACK).performClick();
		screen.pause();
		assertTrue(screen.get().isFinishing());
		assertEquals(dashboard, started());

		screen = Robolectric.buildActivity(Rate.class).setup();
		screen.get().onBackPressed();
		screen.pause();
		assertEquals(dashboard, started());
	}

	/** The screens and pages the app asked to open since the last call. */
	private static List<String> started() {
		// Drains the application's queue of started intents in order. Explicit intents give their
		// class name and all others give their data string, such as the market URI. The list is
		// empty when nothing has been started since the last call.
		List<String> opened = new ArrayList<String>();
		for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
				i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
			opened.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getDataString());
		}
		return opened;
	}

	/** A member made by registration step 1 of the stand-in; the uid. */
	private String newMember(String tag) throws Exception {
		// The mobile number is 9 followed by the tag's hash, giving each tag its own number. The
		// uid is read from the first element of the reply's result array.
		JSONObject reply = new JSONObject(page("http://service.example/webservices-2016/register-user-step-1-webservice.php"
				+ "?f_name=Asha&l_name=Patil&password=secret1&email=" + tag + "@sharetest.example&mob=9" + Math.abs(tag.hashCode())));
		return reply.getJSONArray("result").getJSONObject(0).getString("uid");
	}

	/**
	 * Null when no member was registered with this tag.
	 */
	private Map<String, String> user(String tag) {
		return WebService.store.find("users", "email", tag + "@sharetest.example");
	}

	/** A paid member with a franchise and a click plan, logged in through the Login screen: the dashboard. */
	private DrawerActivity loggedIn(String tag) throws Exception {
		// The row is completed and marked paid before Login is tapped. The password typed matches
		// the one newMember registered.
		Map<String, String> user = WebService.store.find("users", "uid", newMember(tag));
		user.put("f_id", "1");
		user.put("u_plan", "1");
		Accounts.markPaid(user.get("uid"));
		Login login = start(Login.class);
		((TextView) login.findViewById(R.id.tvUsername)).setText(user.get("u_name"));
		((TextView) login.findViewById(R.id.tvUserpass)).setText("secret1");
		login.findViewById(R.id.Login).performClick();
		return next(DrawerActivity.class);
	}

	/** Taps the drawer entry with this title; the screen it opens. */
	private <T extends Activity> T drawer(DrawerActivity dash, String title, Class<T> screen) throws Exception {
		// Opens the drawer through its icon, then matches entries by NavDrawerItem title and skips
		// other items. If nothing matches, the test fails with the title named.
		dash.findViewById(R.id.iVcustomdrawer).performClick();
		ListView list = (ListView) dash.findViewById(R.id.list_drawer);
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof NavDrawerItem && ((NavDrawerItem) item).getTitle().equals(title)) {
				// A null view is passed; the position alone selects the entry.
				list.performItemClick(null, i, i);
				return next(screen);
			}
		}
		throw new AssertionError("no drawer entry " + title);
	}

	/** Registration step 3 of the member: first franchise and plan, the referral id typed. */
	private void registerStep3(String uid, String referral) throws Exception {
		// Value1 carries the member's uid into Register3.
		Application app = RuntimeEnvironment.getApplication();
		Register3 reg = start(Register3.class, new Intent(app, Register3.class).putExtra("Value1", uid));
		final Spinner franchise = (Spinner) reg.findViewById(R.id.spfranchise);
		final Spinner plan = (Spinner) reg.findViewById(R.id.spplan);
		// Position 0 is the entry shown before any choice, so a count above one means the loaded
		// items have arrived.
		waitFor(() -> franchise.getCount() > 1 && plan.getCount() > 1);
		franchise.setSelection(1);
		plan.setSelection(1);
		// mStr3 and mStr4 hold the chosen values. Waiting until both are neither "0" nor empty
		// ensures the selections were taken before continuing.
		waitFor(() -> !reg.mStr4.equals("0") && !reg.mStr3.equals("0") && !reg.mStr4.isEmpty() && !reg.mStr3.isEmpty());
		((EditText) reg.findViewById(R.id.etrefid)).setText(referral);
		reg.findViewById(R.id.registercountinoue).performClick();
	}

	private static String page(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body as one token; an empty body makes next() throw.
			return s.useDelimiter("\\A").next();
		}
	}
}
