/*
 * Covers the social-media and Facebook plans, the trial plan and the work-history screen, logging
 * in through the Login screen's fields rather than by storing a session. Accounts are inserted
 * straight into WebService.store, with the login name, password, email and mobile number built
 * from a fresh uid. Each account is then marked paid and followed by a jparse request to the
 * sponsor-app confirmation script. Rows are read by calling the adapter's getView, and assertions
 * reread user and item rows by uid. Plan "7" leads to FBWork, "9" to FBWork with thirty links, and
 * "10" to Trail_work.
 */
package com.evretra.android.bulmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.Accounts;
import webservice.WebService;

/** Today's work II: the social-media/Facebook plan, the trial plan, and the work history. */
public class TodayWorkTwoTest extends AppTest {

	@Test
	public void socialMediaPlanConfirmsEachLinkAndSubmitsTheDay() throws Exception {
		String uid = paidAccount("7");
		FBWork work = openWork(loggedIn(uid), FBWork.class);
		ListView list = loaded(work, R.id.listFBLink);
		// Plan 7 lists five links. Each link is opened and confirmed on Showlink, then the new
		// FBWork must toast the confirmation and paint that link's background green_color.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("CityFoodLovers", link(list, 0).getText().toString());
		for (int i = 0; i < 5; i++) {
			link(list, i).performClick();
			Showlink show = next(Showlink.class);
			show.findViewById(R.id.btnshowlink_Submit).performClick();
			// Each confirmation leads to a new FBWork, so work and list are taken from that screen
			// for the next pass and for the final submit.
			work = next(FBWork.class);
			assertEquals("Link confirmed successfully", toast());
			list = loaded(work, R.id.listFBLink);
			assertEquals(color(R.color.green_color), background(link(list, i)));
		}
		work.findViewById(R.id.btnFB_Submit).performClick();
		assertEquals("Success! Today work is completed", dialogMessage());
		// The plan 7 day is credited 12.50.
		assertEquals("12.50", user(uid).get("user_balance"));
	}

	@Test
	public void socialMediaWorkWhoseListOrSubmitGetsNoReplyIsNotShownAsSaved() throws Exception {
		String uid = paidAccount("7");
		loggedIn(uid);
		// FBWork and SMPWork use the same listFBLink and btnFB_Submit ids, so one loop drives both
		// screens.
		List<Class<? extends Activity>> screens = List.of(FBWork.class, SMPWork.class);
		// First the list script gets no reply: the loading dialog must close, and a submit with no
		// list must neither crash nor write a work_days row.
		withoutReply(() -> {
			for (Class<? extends Activity> screen : screens) {
				Activity work = start(screen);
				Dialog loading = ShadowDialog.getLatestDialog();
				waitFor(() -> !loading.isShowing());
				work.findViewById(R.id.btnFB_Submit).performClick(); // no list: nothing to send, and no crash
			}
		}, "user-today-work-smp-plan-webservice.php");
		assertTrue(WebService.store.findAll("work_days", "uid", uid).isEmpty());

		// Then the lists load, but the completion script gets no reply, so each screen's submit
		// must toast the failure.
		withoutReply(() -> {
			for (Class<? extends Activity> screen : screens) {
				Activity work = start(screen);
				loaded(work, R.id.listFBLink);
				submitFails(work, R.id.btnFB_Submit);
			}
		}, SUBMIT);
	}

	@Test
	public void trialPlanAnswersConfirmsClicksAndSubmitsTheDay() throws Exception {
		String uid = paidAccount("10");
		Trail_work work = openWork(loggedIn(uid), Trail_work.class);
		ListView list = loaded(work, R.id.listtrailLink);
		assertEquals(5, list.getAdapter().getCount());
		// rows 0 and 3 are questions, 1 and 4 links, 2 a click
		option(list, 0, 1).performClick();
		option(list, 3, 0).performClick();
		// Option index 1 of row 0 is stored as "2" and index 0 of row 3 as "1", so a stored answer
		// is the option index plus one.
		waitFor(() -> "2".equals(item(uid, 0).get("answer")) && "1".equals(item(uid, 3).get("answer")));
		for (int i : new int[] { 1, 4 }) {
			((TextView) row(list, i).findViewById(R.id.txtFBLink_trail)).performClick();
			Show_Trail_link show = next(Show_Trail_link.class);
			show.findViewById(R.id.btnshowlink_Submit).performClick();
			work = next(Trail_work.class);
			assertEquals("Link confirmed successfully", toast());
			list = loaded(work, R.id.listtrailLink);
			assertEquals(color(R.color.green_color), background((TextView) row(list, i).findViewById(R.id.txtFBLink_trail)));
		}
		// The screen has been rebuilt twice by the link round trips, so row 0's checked option
		// here comes from the stored answer.
		assertTrue(option(list, 0, 1).isChecked());
		assertFalse(option(list, 0, 0).isChecked());

		((TextView) row(list, 2).findViewById(R.id.txtLink)).performClick();
		// The click row opens the WebClick page. Its negative button leads to Trail_rate_app,
		// which first refuses a share without a rating.
		shown().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Trail_rate_app rate = next(Trail_rate_app.class);
		rate.findViewById(R.id.buttonshareapp).performClick();
		assertEquals("Please given rate then submit", toast());
		((RatingBar) rate.findViewById(R.id.ratingBar1)).setRating(4);
		rate.findViewById(R.id.buttonshareapp).performClick();
		work = next(Trail_work.class);
		list = loaded(work, R.id.listtrailLink);
		// Back on Trail_work, the click row must show globe3, hide globe4 and tick cbCheck125.
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.globe3).getVisibility());
		assertEquals(View.GONE, row(list, 2).findViewById(R.id.globe4).getVisibility());
		assertTrue(((CheckBox) row(list, 2).findViewById(R.id.cbCheck125)).isChecked());

		work.findViewById(R.id.btntrail_Submit).performClick();
		assertEquals("Success! Today work is completed", dialogMessage());
		// The trial-plan day is credited 2.50.
		assertEquals("2.50", user(uid).get("user_balance"));
	}

	@Test
	public void trialQuestionWithATrailingSeparatorShowsItsOptions() throws Exception {
		String uid = paidAccount("10");
		// Opening work first makes the day's items exist in the store, so item 0 can be edited
		// before the screen is started again.
		openWork(loggedIn(uid), Trail_work.class);
		// With a trailing semicolon, "Yes;No;" must still give exactly two radio buttons, the
		// second being "No".
		item(uid, 0).put("wsd_text_options", "Yes;No;");
		ListView list = loaded(start(Trail_work.class), R.id.listtrailLink);
		assertEquals(2, ((RadioGroup) row(list, 0).findViewById(R.id.radioQues10)).getChildCount());
		assertEquals("No", option(list, 0, 1).getText().toString());
	}

	@Test
	public void trialLinkConfirmOrSubmitThatGetsNoReplyIsNotShownAsSaved() throws Exception {
		String uid = paidAccount("10");
		loggedIn(uid);
		Trail_work work = start(Trail_work.class);
		ListView list = loaded(work, R.id.listtrailLink);
		withoutReply(() -> {
			((TextView) row(list, 1).findViewById(R.id.txtFBLink_trail)).performClick();
			Show_Trail_link show = next(Show_Trail_link.class);
			// The link-confirm script gets no reply, so Show_Trail_link must toast the failure and
			// item 1 keeps status "0".
			submitFails(show, R.id.btnshowlink_Submit);
		}, "user-work-link-confirm-webservice.php");
		assertEquals("0", item(uid, 1).get("status"));

		withoutReply(() -> submitFails(work, R.id.btntrail_Submit), SUBMIT);
	}

	@Test
	public void trialPlanLinkPageOutlivesARotation() throws Exception {
		String uid = paidAccount("10");
		loggedIn(uid);
		ActivityController<Trail_work> screen = Robolectric.buildActivity(Trail_work.class).setup();
		ListView list = loaded(screen.get(), R.id.listtrailLink);
		((TextView) row(list, 2).findViewById(R.id.txtLink)).performClick();
		waitFor(() -> screen.get().getFragmentManager().findFragmentByTag("WebClick") != null);
		// The rotation happens while the click row's page is up. Its negative button must still
		// open Trail_rate_app with item 2's ids.
		screen.recreate();
		idle();
		shown().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Trail_rate_app rate = next(Trail_rate_app.class);
		assertEquals(item(uid, 2).get("uw_id"), rate.getIntent().getStringExtra("user_work_id"));
		assertEquals(item(uid, 2).get("wsd_id"), rate.getIntent().getStringExtra("work_status_id"));
		assertTrue(screen.get().isFinishing());
	}

	@Test
	public void workHistoryListsTheAccountsDays() throws Exception {
		String uid = paidAccount("1");
		pastDays(uid);
		loggedIn(uid).findViewById(R.id.btn3recharge).performClick();
		WorkHistory history = next(WorkHistory.class);
		ListView list = loaded(history, R.id.listHistory);
		// The three days from pastDays come back newest first: one day ago, then three days ago
		// (pending), then five days ago.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(day(1) + " 18:00:00", historyRow(list, 0)[1]);
		assertEquals("CP-5", historyRow(list, 0)[0]);
		assertEquals("Completed", historyRow(list, 0)[2]);
		assertEquals("Pending", historyRow(list, 1)[2]);
		assertEquals("Completed", historyRow(list, 2)[2]);
	}

	@Test
	public void workHistoryFiltersByStatusAndDateRange() throws Exception {
		String uid = paidAccount("1");
		pastDays(uid);
		loggedIn(uid).findViewById(R.id.btn3recharge).performClick();
		WorkHistory history = next(WorkHistory.class);
		ListView list = loaded(history, R.id.listHistory);

		history.findViewById(R.id.btnWorkStatusSearch).performClick();
		// A search with no date criteria only shows this toast.
		assertEquals("Add Search Criteria First", toast());

		// Spinner position 2 leaves the two completed days. Position 1 leaves only the pending day
		// from three days ago.
		filterBy(history, 2);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Completed", historyRow(list, 1)[2]);
		filterBy(history, 1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(day(3) + " 09:30:00", historyRow(list, 0)[1]);

		// The range from five days ago to three days ago keeps both end days and drops day one. It
		// also returns the completed day five, so the pending filter chosen just before does not
		// apply to this search.
		pick(history, R.id.etWorkStatusStartDate, LocalDate.now().minusDays(5));
		pick(history, R.id.etWorkStatusEndDate, LocalDate.now().minusDays(3));
		history.findViewById(R.id.btnWorkStatusSearch).performClick();
		idle();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(day(3) + " 09:30:00", historyRow(list, 0)[1]);
		assertEquals(day(5) + " 10:15:00", historyRow(list, 1)[1]);

		// Reset brings back all three days.
		history.findViewById(R.id.btnWorkResetAll).performClick();
		idle();
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void workHistoryPickerOutlivesARotationAndAFailedLoadLeavesTheStatusFilterEmpty() throws Exception {
		String uid = paidAccount("1");
		pastDays(uid);
		loggedIn(uid);
		ActivityController<WorkHistory> screen = Robolectric.buildActivity(WorkHistory.class).setup();
		loaded(screen.get(), R.id.listHistory);
		// The end-date picker is opened, then the activity is recreated, and confirming the date
		// must still fill the new instance's field.
		screen.get().findViewById(R.id.etWorkStatusEndDate).performClick();
		idle();
		screen.recreate();
		idle();
		confirmDate(2024, 2, 5);
		// Picker months count from 0, so month index 2 is March. The field shows day/month/year
		// without padding.
		assertEquals("5/3/2024", ((TextView) screen.get().findViewById(R.id.etWorkStatusEndDate)).getText().toString());

		// With the history script unanswered, changing the spinner must not build a list, so the
		// adapter stays null.
		withoutReply(() -> {
			WorkHistory history = start(WorkHistory.class);
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			filterBy(history, 2);
			filterBy(history, 1);
			assertNull(((ListView) history.findViewById(R.id.listHistory)).getAdapter());
		}, "user-work-history-webservice.php");
	}

	@Test
	public void facebookPlanOpensTheLinksAndAnUnfinishedDayOrADoneClickIsRefused() throws Exception {
		String fb = paidAccount("9");
		FBWork work = openWork(loggedIn(fb), FBWork.class);
		// Plan 9 lists thirty links.
		assertEquals(30, loaded(work, R.id.listFBLink).getAdapter().getCount());
		work.findViewById(R.id.btnFB_Submit).performClick();
		waitFor(() -> ShadowToast.showedToast("Please Complite all Work  Then Submit!"));
		// A submit with no link done gives the refusal toast, then a toast counting the pending
		// works, and writes no work_days row.
		assertEquals("30 work(s) still pending", toast());
		assertTrue(WebService.store.findAll("work_days", "uid", fb).isEmpty());

		String trial = paidAccount("10");
		openWork(loggedIn(trial), Trail_work.class);
		// Item 2 is marked done in the store before the screen is started again, so a click on
		// that row must be refused with a toast.
		item(trial, 2).put("status", "1");
		ListView list = loaded(start(Trail_work.class), R.id.listtrailLink);
		((TextView) row(list, 2).findViewById(R.id.txtLink)).performClick();
		waitFor(() -> "Already Clicked!".equals(toast()));
	}

	private static final String SUBMIT = "user-work-completion-action-webservice.php";

	/** Taps the button whose request gets no reply: the screen must say that sending failed. */
	private static void submitFails(Activity screen, int button) throws Exception {
		// The toast count is taken before the tap, so the wait ends on the first new toast and not
		// on an earlier one. That new toast must be the failure.
		int shown = ShadowToast.shownToastCount();
		screen.findViewById(button).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		assertEquals("Sending failed!", toast());
	}

	/** A paid account on the plan, past the sponsor-app gate the way the app passes it. */
	private String paidAccount(String pid) throws Exception {
		// The uid must be numeric because it also builds the mobile number: uid 7 gives "98" +
		// 10000007, that is 9810000007.
		String uid = WebService.store.nextId();
		WebService.store.insert("users", "uid", uid, "u_name", "ACME" + uid, "password", "secret" + uid,
				"f_name", "Asha", "l_name", "Rao", "email", "asha" + uid + "@mail.example", "mob", "98" + (10000000 + Integer.parseInt(uid)),
				"f_id", "1", "u_plan", pid, "u_publish", "0", "user_balance", "0.00", "user_share_amount", "0.00",
				"email_verify_status", "1", "applink_enable_status", "1", "image", "");
		Accounts.markPaid(uid);
		// The account is inserted with applink_enable_status "1", and this request to the
		// confirmation script for the uid follows before any screen opens.
		new jparse().makeHttpRequest("http://service.example/webservices-2016/applink/download-app-link-confirmation-webservice.php?uid=" + uid);
		return uid;
	}

	/** Logs in on the real Login screen; the dashboard, once it has the profile. */
	private DrawerActivity loggedIn(String uid) throws Exception {
		Login login = start(Login.class);
		((EditText) login.findViewById(R.id.tvUsername)).setText("ACME" + uid);
		((EditText) login.findViewById(R.id.tvUserpass)).setText("secret" + uid);
		login.findViewById(R.id.Login).performClick();
		DrawerActivity drawer = next(DrawerActivity.class);
		// The drawer's side text showing the login name is taken as the sign that the profile has
		// loaded.
		waitFor(() -> ("ACME" + uid).equals(((TextView) drawer.findViewById(R.id.imgsidetext1)).getText().toString()));
		return drawer;
	}

	private <T extends Activity> T openWork(DrawerActivity drawer, Class<T> screen) throws Exception {
		drawer.findViewById(R.id.btn2work).performClick();
		return next(screen);
	}

	private static ListView loaded(Activity screen, int id) throws Exception {
		ListView list = (ListView) screen.findViewById(id);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	private static View row(ListView list, int position) {
		// getView with a null convertView builds a fresh row on each call instead of reading the
		// ListView's children, so no layout pass is needed. A change made to a returned row does
		// not reach the list.
		return list.getAdapter().getView(position, null, list);
	}

	private static TextView link(ListView list, int position) {
		return (TextView) row(list, position).findViewById(R.id.txtFBLink);
	}

	private static RadioButton option(ListView list, int position, int option) {
		return (RadioButton) ((RadioGroup) row(list, position).findViewById(R.id.radioQues10)).getChildAt(option);
	}

	private static String[] historyRow(ListView list, int position) {
		View row = row(list, position);
		return new String[] { ((TextView) row.findViewById(R.id.txtPlanName)).getText().toString(),
				((TextView) row.findViewById(R.id.txtDate)).getText().toString(),
				((TextView) row.findViewById(R.id.txtStatus)).getText().toString() };
	}

	private static int background(TextView view) {
		// This works only for a ColorDrawable background; any other background throws
		// ClassCastException.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	private static int color(int id) {
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	/** The dialog the screen shows once its progress dialog is gone. */
	private static AlertDialog shown() throws Exception {
		// ProgressDialog is a subclass of AlertDialog, so it is excluded explicitly to wait past
		// the loading dialog for the screen's own dialog.
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
		});
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String dialogMessage() throws Exception {
		return shadowOf(shown()).getMessage().toString();
	}

	private static Map<String, String> user(String uid) {
		return WebService.store.find("users", "uid", uid);
	}

	private static Map<String, String> item(String uid, int position) {
		List<Map<String, String>> items = WebService.store.findAll("work_items", "uid", uid);
		// Positions follow the order in which findAll returns the items, and the tests match that
		// order to the screens' row order.
		return items.get(position);
	}

	private static String day(int daysAgo) {
		return LocalDate.now().minusDays(daysAgo).toString();
	}

	/** Three past days of the account: submitted five and one day ago, started and left three days ago. */
	private static void pastDays(String uid) {
		// Days five and one become work_days rows with status "1". Day three is only a work_items
		// row with status "0", yet the history still lists it as pending.
		for (int ago : new int[] { 5, 1 }) {
			WebService.store.insert("work_days", "uid", uid, "date", day(ago), "pid", "1", "plan_type", "1",
					"amount", "10.00", "status", "1", "datetime", day(ago) + (ago == 5 ? " 10:15:00" : " 18:00:00"));
		}
		WebService.store.insert("work_items", "uid", uid, "date", day(3), "pid", "1", "plan_type", "1",
				"pw_datetime", day(3) + " 09:30:00", "status", "0");
	}

	private static void filterBy(WorkHistory history, int position) {
		Spinner spinner = (Spinner) history.findViewById(R.id.spShortBywork);
		// idle() lets the spinner's selection handling run before the test reads the list.
		spinner.setSelection(position);
		idle();
	}

	/** Picks the day in the date button's picker dialog, as a user does. */
	private static void pick(WorkHistory history, int button, LocalDate date) throws Exception {
		history.findViewById(button).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		// DatePickerDialog months start at 0, hence getMonthValue() - 1.
		confirmDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
	}
}
