/*
 * Drives the daily-work screens under Robolectric and checks both the views and the rows in
 * WebService.store, which the test reads directly by uid. Each test first creates a paid account
 * through the registration and login scripts and stores the login reply as the session. It then
 * clicks through the dashboard, the click list with its rating screen, or the survey screen. The
 * plan string picks the screen: "1" leads to CPWork and "4" to SPWork. Most tests set
 * applink_enable_status to "0" on the user row to get past the sponsor-app prompt, while the first
 * and the refusal tests go through the prompt itself.
 */
package com.evretra.android.bulmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.lantanex.session.SessionManager;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.Accounts;
import webservice.WebService;

/** Today's work: the sponsor-app gate, the click plan with its rating, the survey plan and submitting the day. */
public class TodayWorkTest extends AppTest {

	@Test
	public void sponsorAppOnceInstalledIsConfirmedAndWorkOpens() throws Exception {
		String uid = paidAccount("1");
		DrawerActivity dashboard = dashboard();
		dashboard.findViewById(R.id.btn2work).performClick();
		// The wait ends when the prompt shows the sponsor app's name, so the profile reply has
		// already filled dynamic_name.
		waitFor(() -> dashboard.dynamic_name.getText().toString().equals("Daily News Reader"));
		// The package is added to the shadow PackageManager only after the prompt is up, so it is
		// the tap on the close button that has to find it.
		PackageInfo sponsor = new PackageInfo();
		sponsor.packageName = "com.sponsor.newsreader";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(sponsor);
		// With the package now present, closing leads on to CPWork; in the refusal test the same
		// tap without the package only shows a toast.
		dashboard.dynamic_name.getRootView().findViewById(R.id.cancle).performClick();
		CPWork work = next(CPWork.class);
		waitFor(() -> ((ListView) work.findViewById(R.id.listCPHistory)).getAdapter() != null);
		assertEquals("0", user(uid).get("applink_enable_status"));
		// No dialog may be left showing, neither the prompt nor any loading dialog opened on the
		// way.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void clickPlanLinkIsOpenedRatedAndShownDone() throws Exception {
		String uid = paidAccount("1");
		// Clearing the flag in the store skips the sponsor prompt, so the work button leads
		// straight to CPWork.
		user(uid).put("applink_enable_status", "0");
		dashboard().findViewById(R.id.btn2work).performClick();
		CPWork work = next(CPWork.class);
		row(work, 0).findViewById(R.id.txtLink).performClick();
		waitFor(() -> work.getFragmentManager().findFragmentByTag("WebClick") != null);
		// The link page is a DialogFragment tagged WebClick, and its negative button is the one
		// that leads on to Rateapp.
		AlertDialog page = (AlertDialog) ((DialogFragment) work.getFragmentManager().findFragmentByTag("WebClick")).getDialog();
		page.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Rateapp rate = next(Rateapp.class);
		((RatingBar) rate.findViewById(R.id.ratingBar1)).setRating(4);
		// After a rating of 4 is shared, a new CPWork opens whose first row must be ticked, show
		// globe3 instead of globe4, and have rating "4" stored.
		rate.findViewById(R.id.buttonshareapp).performClick();
		View done = row(next(CPWork.class), 0);
		assertTrue(((CheckBox) done.findViewById(R.id.cbCheck)).isChecked());
		assertEquals(View.VISIBLE, done.findViewById(R.id.globe3).getVisibility());
		assertEquals(View.GONE, done.findViewById(R.id.globe4).getVisibility());
		assertEquals("4", items(uid).get(0).get("rating"));
		// The second item still has status "0", so completing one row leaves the other rows
		// untouched.
		assertEquals("0", items(uid).get(1).get("status"));
	}

	@Test
	public void clickPlanLinkLeavesTheOtherRowsAsTheyAre() throws Exception {
		String uid = paidAccount("1");
		user(uid).put("applink_enable_status", "0");
		// Items 1 to 4 are edited in the store here, so the day's items must exist before this
		// point.
		row(start(CPWork.class), 0); // the day's items have come
		// subList(1, 5) covers items 1 to 4, and each of them gets status "1" and rating "3". The
		// screen is then started again, so its list is built from these edited rows.
		for (Map<String, String> item : items(uid).subList(1, 5)) {
			item.put("status", "1");
			item.put("rating", "3");
		}
		CPWork work = start(CPWork.class);
		row(work, 0).findViewById(R.id.txtLink).performClick();
		ListView list = (ListView) work.findViewById(R.id.listCPHistory);
		// Child 0 is the clicked row. Each later row must stay ticked and keep its globe visible
		// while that click is still in progress.
		for (int i = 1; i < list.getChildCount(); i++) {
			assertTrue(((CheckBox) list.getChildAt(i).findViewById(R.id.cbCheck)).isChecked());
			assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.globe).getVisibility());
		}
		settle(work); // the click's task ends here, not in the next test
	}

	@Test
	public void clickPlanLinkPageOutlivesARotation() throws Exception {
		String uid = paidAccount("1");
		user(uid).put("applink_enable_status", "0");
		ActivityController<CPWork> screen = Robolectric.buildActivity(CPWork.class).setup();
		row(screen.get(), 0).findViewById(R.id.txtLink).performClick();
		waitFor(() -> screen.get().getFragmentManager().findFragmentByTag("WebClick") != null);
		// recreate() destroys and rebuilds the activity while the link page is up, so the fragment
		// is looked up again under the same tag on the new instance.
		screen.recreate();
		idle();
		AlertDialog page = (AlertDialog) ((DialogFragment) screen.get().getFragmentManager().findFragmentByTag("WebClick")).getDialog();
		page.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Rateapp rate = next(Rateapp.class);
		// The extras handed to Rateapp must still name the first item's uw_id and wsd_id, which
		// shows the clicked row survived the rotation.
		assertEquals(items(uid).get(0).get("uw_id"), rate.getIntent().getStringExtra("user_work_id"));
		assertEquals(items(uid).get(0).get("wsd_id"), rate.getIntent().getStringExtra("work_status_id"));
		// screen.get() is the recreated CPWork, and it must finish itself once it hands over to
		// Rateapp.
		assertTrue(screen.get().isFinishing());
	}

	@Test
	public void surveyAnswerIsStoredAndShownOnReopening() throws Exception {
		String uid = paidAccount("4");
		user(uid).put("applink_enable_status", "0");
		dashboard().findViewById(R.id.btn2work).performClick();
		RadioGroup first = question(next(SPWork.class), 0);
		// Child 2 is the third option, and it is stored as answer "3".
		first.getChildAt(2).performClick();
		waitFor(() -> items(uid).get(0).get("answer").equals("3"));
		// A separately started SPWork must load the stored answer and check only that option.
		// Answering also sets the item's status to "1".
		RadioGroup shown = question(start(SPWork.class), 0);
		assertTrue(((RadioButton) shown.getChildAt(2)).isChecked());
		assertFalse(((RadioButton) shown.getChildAt(0)).isChecked());
		assertEquals("1", items(uid).get(0).get("status"));
	}

	@Test
	public void submittedDayIsCreditedAndWorkSaysCompleted() throws Exception {
		String uid = paidAccount("4");
		user(uid).put("applink_enable_status", "0");
		dashboard().findViewById(R.id.btn2work).performClick();
		SPWork work = next(SPWork.class);
		for (int i = 0; i < 5; i++) {
			// Child 1 of each of the five questions is stored as answer "2". The wait below holds
			// the submit back until all five answers are in the store.
			question(work, i).getChildAt(1).performClick();
		}
		waitFor(() -> items(uid).stream().allMatch(item -> item.get("answer").equals("2")));
		work.findViewById(R.id.btnSubmitsp).performClick();
		waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().equals("Success! Today work is completed"));
		// The day on plan 4 is worth 15.00. The balance, a transaction row and a work_days row
		// with status "1" must all appear.
		assertEquals("15.00", user(uid).get("user_balance"));
		assertEquals("15.00", WebService.store.find("transactions", "uid", uid).get("trans_amt"));
		assertEquals("1", WebService.store.find("work_days", "uid", uid).get("status"));
		// OK on the success dialog returns to the dashboard. Once its profile has reloaded,
		// opening work again must give the completed message instead of a list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		DrawerActivity dashboard = next(DrawerActivity.class);
		waitFor(() -> !dashboard.linkstatusapp.isEmpty());
		dashboard.findViewById(R.id.btn2work).performClick();
		waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().equals("Today Work is Completed"));
	}

	@Test
	public void refusalsOfSponsorAppRatingAndUnfinishedDay() throws Exception {
		String uid = paidAccount("1");
		DrawerActivity dashboard = dashboard();
		dashboard.findViewById(R.id.btn2work).performClick();
		waitFor(() -> dashboard.dynamic_name.getText().length() > 0);
		// Closing the prompt without the sponsor package installed keeps the flag at "1" and only
		// shows the toast checked below.
		dashboard.dynamic_name.getRootView().findViewById(R.id.cancle).performClick();
		assertEquals("Please Installed this link and press close button work continue", toast());
		assertEquals("1", user(uid).get("applink_enable_status"));

		user(uid).put("applink_enable_status", "0");
		CPWork work = start(CPWork.class);
		row(work, 0); // the list has come
		// A submit before any row is done must write no work_days row and credit nothing.
		work.findViewById(R.id.btnSubmit).performClick();
		waitFor(() -> ShadowToast.showedToast("Please Complite all Work  Then Submit!"));
		assertNull(WebService.store.find("work_days", "uid", uid));
		assertEquals("0.00", user(uid).get("user_balance"));

		Map<String, String> item = items(uid).get(0);
		// Rateapp is started by hand with the first item's ids. Sharing without a rating is
		// refused, and the stored rating stays "0".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Rateapp.class);
		intent.putExtra("user_work_id", item.get("uw_id"));
		intent.putExtra("work_status_id", item.get("wsd_id"));
		start(Rateapp.class, intent).findViewById(R.id.buttonshareapp).performClick();
		assertEquals("Please given rate then submit", toast());
		assertEquals("0", item.get("rating"));
	}

	@Test
	public void clickPlanSubmitThatGetsNoReplyIsNotShownAsSaved() throws Exception {
		String uid = paidAccount("1");
		user(uid).put("applink_enable_status", "0");
		CPWork work = start(CPWork.class);
		row(work, 0); // the list has come
		// The submit runs inside withoutReply for the completion script. The screen must toast the
		// failure and must never toast success.
		withoutReply(() -> {
			work.findViewById(R.id.btnSubmit).performClick();
			waitFor(() -> ShadowToast.showedToast("Sending failed!"));
		}, "user-work-completion-action-webservice.php");
		assertFalse(ShadowToast.showedToast("Submitted Successfully!"));
	}

	/** A paid account on the plan (registered through the stand-in), logged in with the login reply as Login does. */
	private static String paidAccount(String plan) throws Exception {
		// nanoTime modulo 10^9 gives up to nine digits, so the email and mobile number differ from
		// call to call. For example, 123456789 gives the mobile number 9123456789.
		String n = String.valueOf(System.nanoTime() % 1000000000L);
		JSONObject step1 = get("register-user-step-1-webservice.php?f_name=Asha&l_name=Rao&password=secret&email=w" + n
				+ "@mail.example&mob=9" + n);
		// Step 1 returns the new uid in result[0], and step 3 puts the account on the plan. The
		// login reply's results[0] is then saved through SessionManager.
		String uid = step1.getJSONArray("result").getJSONObject(0).getString("uid");
		get("register-user-step-3-webservice.php?userid=" + uid + "&f_id=1&u_plan=" + plan);
		Accounts.markPaid(uid);
		JSONObject login = get("login-webservice.php?password=secret&username=" + user(uid).get("u_name"));
		new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(login.getJSONArray("results").getJSONObject(0));
		return uid;
	}

	private static JSONObject get(String script) throws Exception {
		// The reply body is read as UTF-8 and parsed as one JSON object, so a reply that is not an
		// object throws JSONException.
		try (InputStream in = new URL("http://api.example/webservices-2016/" + script).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}

	/** The dashboard, once its profile (with the sponsor-app status) has come. */
	private static DrawerActivity dashboard() throws Exception {
		DrawerActivity dashboard = start(DrawerActivity.class);
		// The tests treat a non-empty linkstatusapp as the sign that the profile reply has
		// arrived, and only then tap work.
		waitFor(() -> !dashboard.linkstatusapp.isEmpty());
		return dashboard;
	}

	private static Map<String, String> user(String uid) {
		return WebService.store.find("users", "uid", uid);
	}

	private static List<Map<String, String>> items(String uid) {
		return WebService.store.findAll("work_items", "uid", uid);
	}

	/** A row of the click list, once the list has come. */
	private static View row(CPWork work, int position) throws Exception {
		ListView list = (ListView) work.findViewById(R.id.listCPHistory);
		// populateItems makes the ListView lay out its rows; without it, getChildAt returns null
		// under Robolectric.
		waitFor(() -> list.getAdapter() != null);
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	/** The options of a survey question, once the questions have come. */
	private static RadioGroup question(SPWork work, int position) throws Exception {
		LinearLayout questions = (LinearLayout) work.findViewById(R.id.qr);
		// The wait needs more than position question views, so asking for position 0 waits for at
		// least one.
		waitFor(() -> questions.getChildCount() > position);
		return (RadioGroup) questions.getChildAt(position).findViewById(R.id.radioQues);
	}
}
