/*
 * Exercises the money screens: the transaction list and its filters, the payout sheet with single
 * and combined payouts, and the exit from an expired plan with or without a payout. Test data goes
 * straight into WebService.store. login inserts a paid user and makes a session from the login
 * script's reply; earn and payout add work days and transactions, with earn raising the balance;
 * expire sets the expiry to yesterday. The tests then start a screen and check its list rows,
 * buttons, toasts and the store rows behind them. Dates on the payout sheet are built relative to
 * today with day, so those tests do not depend on the calendar.
 */
package com.evretra.android.bulmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lantanex.session.SessionManager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import webservice.Accounts;
import webservice.Store;
import webservice.WebService;

/** Transactions, the payout sheet with single and combined payouts, exit with payout. */
public class MoneyTest extends AppTest {

	/**
	 * Shared by all tests, which keep apart by keying every row on a new uid from nextId.
	 */
	static final Store store = WebService.store;

	@Test
	public void transactionsListEveryRowWithTheTotalPayout() throws Exception {
		String uid = login("9");
		earn(uid, "2024-03-01");
		payout(uid, "2024-03-02 11:00:00", "75");
		Transaction screen = start(Transaction.class);
		ListView list = (ListView) screen.findViewById(R.id.listClients);
		waitFor(() -> list.getAdapter() != null);
		// The total is the 75 of the payout printed as a number ("75.0"), while the rows show the
		// stored text unchanged ("75" and "75.00").
		assertEquals("75.0", ((TextView) screen.findViewById(R.id.tpvalue)).getText().toString());
		assertEquals(2, list.getAdapter().getCount());
		// Rows come newest first. Each row's texts are in view order, with type P shown as
		// Payment, purpose W as Withdraw and status 0 as Pending; the earning row shows E/E as
		// Earning and status 1 as Completed.
		assertEquals(words("2024-03-02 11:00:00", "Payment", "Withdraw", "75", "Pending", "Payout"), row(list, 0));
		assertEquals(words("2024-03-01 10:00:00", "Earning", "Earning", "75.00", "Completed", "Earning for the work of 2024-03-01"),
				row(list, 1));
	}

	@Test
	public void transactionFiltersByTypePurposeAndDates() throws Exception {
		String uid = login("9");
		earn(uid, "2024-03-01");
		earn(uid, "2024-03-05");
		payout(uid, "2024-03-06 11:00:00", "150");
		Transaction screen = start(Transaction.class);
		ListView list = (ListView) screen.findViewById(R.id.listClients);
		waitFor(() -> list.getAdapter() != null);

		screen.findViewById(R.id.btnSearch).performClick();
		// Search with neither date set is refused at once by toast.
		assertEquals("Add Search Criteria First", toast());

		// Months are zero-based as in Calendar, so month 2 is March and the range is 2 to 5 March.
		// The button shows day/month/year with a one-based month and no padding: 2/3/2024.
		pickDate(screen, R.id.etStartDate, 2024, 2, 2);
		pickDate(screen, R.id.etEndDate, 2024, 2, 5);
		assertEquals("2/3/2024", ((Button) screen.findViewById(R.id.etStartDate)).getText().toString());
		screen.findViewById(R.id.btnSearch).performClick();
		// Only the 5 March earning falls in the range, so the end date is inclusive. The 1 March
		// earning and the 6 March payout are left out.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("2024-03-05 10:00:00", row(list, 0).get(0));

		screen.findViewById(R.id.btnEarningSearch).performClick();
		// The earning filter shows both earnings, 1 and 5 March, so it does not keep the date
		// range.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Earning", row(list, 1).get(1));

		screen.findViewById(R.id.btnPayoutSearch).performClick();
		// The payout filter keeps only the single Withdraw row.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Withdraw", row(list, 0).get(2));
	}

	@Test
	public void transactionScreenIsTurnedWhileLoadingAndPicking() throws Exception {
		String uid = login("9");
		earn(uid, "2024-03-01");
		// the transactions keep loading behind a task that waits until the screen has been turned
		CountDownLatch turned = new CountDownLatch(1);
		// The loop of await ignores interrupts, so the task ends only when the latch is counted
		// down.
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... none) {
				try {
					turned.await();
				} catch (InterruptedException e) {
				}
				return null;
			}
		}.execute();
		// setup runs create, start and resume, so the loading dialog is already open when it is
		// captured.
		ActivityController<Transaction> controller = Robolectric.buildActivity(Transaction.class).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		// The screen is turned while its load is still waiting. Once the latch opens, the first
		// instance's dialog must no longer be showing.
		controller.recreate();
		turned.countDown();
		assertFalse(loading.isShowing());
		// recreate replaces the activity, so views are taken from controller.get(), the new
		// instance.
		ListView list = (ListView) controller.get().findViewById(R.id.listClients);
		waitFor(() -> list.getAdapter() != null);

		// The date picker is opened and the screen turned before the date is confirmed. The picked
		// 29 February 2024 (month 1) must still reach the new instance's button.
		controller.get().findViewById(R.id.etStartDate).performClick();
		idle();
		controller.recreate();
		idle();
		confirmDate(2024, 1, 29);
		assertEquals("29/2/2024", ((Button) controller.get().findViewById(R.id.etStartDate)).getText().toString());
	}

	@Test
	public void payoutSheetIsUpdatedAndOneDayIsPaidOut() throws Exception {
		String uid = login("9");
		// Both days are in the past, two days and one day before today, so the sheet update can
		// add them.
		earn(uid, day(-2));
		earn(uid, day(-1));
		Payout sheet = start(Payout.class);
		ListView list = (ListView) sheet.findViewById(R.id.listviewall_order);
		waitFor(() -> list.getAdapter() != null);
		sheet.findViewById(R.id.payoutsubmtbtn).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);
		// The update adds every earned day not yet on the sheet, and the toast gives the count.
		assertEquals("Payout sheet updated: 2 day(s) added.", toast());
		View first = list.getAdapter().getView(0, null, list);
		// display turns the stored yyyy-MM-dd date into the dd/MM/yyyy form the row shows.
		assertEquals(display(day(-2)), ((TextView) first.findViewById(R.id.date)).getText().toString());
		assertEquals("75", ((TextView) first.findViewById(R.id.amount)).getText().toString());

		first.findViewById(R.id.payout).performClick();
		waitFor(() -> "Your payout of Rs. 75.00 is requested.".equals(toast()));
		// Two earnings of 75.00 gave a balance of 150.00. Paying one day out leaves 75.00, and one
		// withdrawal, purpose W, records 75.00.
		assertEquals("75.00", user(uid).get("user_balance"));
		assertEquals("75.00", transaction(uid, "W").get("trans_amt"));

		Payout again = start(Payout.class);
		ListView relisted = (ListView) again.findViewById(R.id.listviewall_order);
		waitFor(() -> relisted.getAdapter() != null);
		// A new sheet marks the paid day Complete, while the other day still offers Payout.
		assertEquals("Complete", ((Button) relisted.getAdapter().getView(0, null, relisted).findViewById(R.id.payout)).getText().toString());
		assertEquals("Payout", ((Button) relisted.getAdapter().getView(1, null, relisted).findViewById(R.id.payout)).getText().toString());
	}

	@Test
	public void smallDaysArePaidOutCombined() throws Exception {
		// On plan 2 each day earns 20.00, as the combined total 3 × 20.00 = 60.00 shows.
		String uid = login("2");
		earn(uid, day(-3));
		earn(uid, day(-2));
		earn(uid, day(-1));
		Payout sheet = start(Payout.class);
		ListView list = (ListView) sheet.findViewById(R.id.listviewall_order);
		waitFor(() -> list.getAdapter() != null);
		sheet.findViewById(R.id.payoutsubmtbtn).performClick();
		waitFor(() -> list.getAdapter().getCount() == 3);
		// One 20.00 day is below the limit of 50. Its button opens Payout_view, which lists all
		// three days for one payout.
		list.getAdapter().getView(0, null, list).findViewById(R.id.payout).performClick();

		Payout_view combine = next(Payout_view.class);
		ListView periods = (ListView) combine.findViewById(R.id.listpayoutd);
		waitFor(() -> periods.getAdapter() != null);
		assertEquals(3, periods.getAdapter().getCount());
		assertEquals("60.00", ((TextView) combine.findViewById(R.id.textpaytotalamount)).getText().toString());
		combine.findViewById(R.id.textpaytotalbtn).performClick();
		TextView message = (TextView) combine.findViewById(R.id.paytxtmsg);
		waitFor(() -> message.getVisibility() == View.VISIBLE);
		assertEquals("Your payout of Rs. 60.00 is requested.", message.getText().toString());
		// The combined request takes the whole 60.00, leaving a balance of 0.00 and a single W
		// transaction of 60.00.
		assertEquals("0.00", user(uid).get("user_balance"));
		assertEquals("60.00", transaction(uid, "W").get("trans_amt"));
	}

	@Test
	public void payoutSheetRules() throws Exception {
		String uid = login("2");
		// Offset 0 is today.
		earn(uid, day(0));
		Payout sheet = start(Payout.class);
		ListView list = (ListView) sheet.findViewById(R.id.listviewall_order);
		waitFor(() -> list.getAdapter() != null);
		// only today's day: the exact update puts it on the sheet
		sheet.findViewById(R.id.payoutsubmtbtn).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		// nothing left to put on the sheet: the button is hidden; one small day waits for more
		assertEquals(View.GONE, sheet.findViewById(R.id.payoutsubmtbtn).getVisibility());
		Button button = (Button) list.getAdapter().getView(0, null, list).findViewById(R.id.payout);
		// The one day earns 20.00, under the limit of 50, so the button states the limit and has
		// no click listener at all.
		assertEquals("Below limit 50", button.getText().toString());
		assertFalse(button.hasOnClickListeners());
	}

	@Test
	public void exitOnlyClosesTheAccount() throws Exception {
		String uid = login("2");
		// With the expiry in the past, Profile offers the exit button that openExit presses.
		expire(uid);
		PayoutExit exit = openExit();
		TextView notification = (TextView) exit.findViewById(R.id.payexitnotificationtitle);
		Button exitOnly = (Button) exit.findViewById(R.id.bulidexitpayexbtn);
		// The exit-only button appears only after the screen has loaded the balance, which is 0.00
		// here.
		waitFor(() -> exitOnly.isShown());
		assertEquals("Your balance Rs. 0.00 is below the payout limit of Rs. 50. You can exit without payout.",
				notification.getText().toString());
		exitOnly.performClick();
		waitFor(() -> !exitOnly.isShown());
		assertEquals("Your ID is closed without payout.", notification.getText().toString());
		assertEquals("Your ID is closed!", toast());
		// The exit is stored in the exits table with type exitonly.
		assertEquals("exitonly", store.find("exits", "uid", uid).get("exit_type"));
	}

	@Test
	public void exitWithABalancePaysItOutOnce() throws Exception {
		String uid = login("9");
		earn(uid, day(-1));
		expire(uid);
		PayoutExit exit = openExit();
		TextView notification = (TextView) exit.findViewById(R.id.payexitnotificationtitle);
		// The balance of 75.00 is above the limit of 50. The payout happens as soon as the screen
		// loads, with no button to press.
		waitFor(() -> notification.isShown());
		assertEquals("Rs. 75.00 will be paid to your bank account and your ID is closed.", notification.getText().toString());
		assertFalse(exit.findViewById(R.id.bulidexitpayexbtn).isShown());
		assertEquals("0.00", user(uid).get("user_balance"));
		// The whole balance leaves as one transaction with purpose L, and user_balance drops to
		// 0.00.
		assertEquals("75.00", transaction(uid, "L").get("trans_amt"));

		PayoutExit again = start(PayoutExit.class);
		TextView closed = (TextView) again.findViewById(R.id.payexitnotificationtitle);
		waitFor(() -> closed.isShown());
		// A second visit shows the closing date instead, checked by its prefix only because the
		// date depends on when the exit ran. The screen also toasts "failed!".
		assertTrue(closed.getText().toString().startsWith("Your ID was closed on "));
		assertEquals("failed!", toast());
	}

	/** A paid account of the plan with a session as the Login screen makes it. */
	static String login(String plan) throws Exception {
		// The row is a registered, paid account of the given plan. The password is "pass" plus the
		// uid, so the login request below can be built from the uid alone.
		String uid = store.nextId();
		store.insert("users", "uid", uid, "u_name", "ACME" + uid, "password", "pass" + uid, "f_name", "Asha",
				"l_name", "Patil", "email", "asha" + uid + "@mail.example", "mob", "98765" + uid, "gender", "2",
				"cntry", "INDIA", "state", "Maharashtra", "city", "Pune", "f_id", "2", "u_plan", plan, "u_publish", "0",
				"share_code", "REF" + uid, "user_balance", "0.00", "email_verify_status", "1",
				"applink_enable_status", "0", "user_upgrade_status", "0");
		Accounts.markPaid(uid);
		// The session is made from results[0] of the login script's reply, so screens that read
		// SessionManager see this user.
		JSONObject reply = new jparse().makeHttpRequest("http://api.example/webservices-2016/login-webservice.php?username=ACME"
				+ uid + "&password=pass" + uid);
		new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(reply.getJSONArray("results").getJSONObject(0));
		return uid;
	}

	/** A submitted day of the account's plan, as DailyWork records it. */
	static void earn(String uid, String date) {
		// The day's amount comes from the plan row's total_per_day_payout and is added to
		// user_balance with BigDecimal, so decimal strings stay exact (0.00 + 75.00 = 75.00). The
		// work day and an earning transaction (type E, purpose E, 10:00) record the amount and the
		// new balance.
		Map<String, String> user = user(uid);
		Map<String, String> plan = store.find("plans", "pid", user.get("u_plan"));
		String amount = plan.get("total_per_day_payout");
		String balance = new BigDecimal(user.get("user_balance")).add(new BigDecimal(amount)).toPlainString();
		user.put("user_balance", balance);
		store.insert("work_days", "uid", uid, "date", date, "pid", plan.get("pid"), "plan_type", plan.get("plan_type"),
				"amount", amount, "status", "1");
		store.insert("transactions", "uid", uid, "trans_id", store.nextId(), "trans_plan_id", plan.get("pid"),
				"trans_datetime", date + " 10:00:00", "trans_type", "E", "trans_purpose", "E", "trans_amt", amount,
				"trans_balance", balance, "trans_status", "1", "trans_remark", "Earning for the work of " + date);
	}

	/** A requested payout, as the payout scripts record it. */
	static void payout(String uid, String datetime, String amount) {
		// Type P, purpose W, status 0 (pending). Unlike earn it leaves user_balance unchanged.
		store.insert("transactions", "uid", uid, "trans_id", store.nextId(), "trans_datetime", datetime,
				"trans_type", "P", "trans_purpose", "W", "trans_amt", amount, "trans_status", "0",
				"trans_remark", "Payout");
	}

	static Map<String, String> transaction(String uid, String purpose) {
		// Returns the first of the uid's transactions with this purpose, in the order findAll
		// gives, or null when there is none.
		for (Map<String, String> t : store.findAll("transactions", "uid", uid)) {
			if (t.get("trans_purpose").equals(purpose)) {
				return t;
			}
		}
		return null;
	}

	static Map<String, String> user(String uid) {
		return store.find("users", "uid", uid);
	}

	/** The account's plan ran out yesterday: Profile offers upgrade and exit. */
	static void expire(String uid) {
		user(uid).put("user_expire_date", day(-1));
	}

	static PayoutExit openExit() throws Exception {
		Profile profile = start(Profile.class);
		View button = profile.findViewById(R.id.button3);
		// The exit button shows only once Profile has loaded the expired account, so the click
		// waits for it.
		waitFor(() -> button.isShown());
		button.performClick();
		return next(PayoutExit.class);
	}

	static String day(int offset) {
		// Today moved by offset days, in the yyyy-MM-dd form the stored rows use. Calendar carries
		// over months and years, so day(-1) on 1 March gives the last day of February.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	static String display(String date) throws Exception {
		return new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
	}

	static void pickDate(Transaction screen, int button, int year, int month, int day) {
		screen.findViewById(button).performClick();
		// month is zero-based. idle lets the picker dialog open before confirmDate answers it.
		idle();
		confirmDate(year, month, day);
	}

	/** The texts of a list row as the list's adapter draws it. */
	static List<String> row(ListView list, int position) {
		return texts(list.getAdapter().getView(position, null, list));
	}

	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Walks the view tree depth-first in child order and keeps only non-empty texts. A Button
		// is a TextView, so button labels are included.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	static List<String> words(String... words) {
		// Arrays.asList gives a fixed-size list. assertEquals with the ArrayList from row works
		// through List.equals, which compares elements in order.
		return java.util.Arrays.asList(words);
	}
}
