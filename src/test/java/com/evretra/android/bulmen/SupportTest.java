/*
 * Robolectric tests for the account screens of a member signed in through MoneyTest.login, each
 * checking what a screen shows and the rows its requests leave in WebService.store. Many lists
 * load from requests and can overlap. Picking therefore goes through choose, which waits for the
 * item, and pick, which lets the screen settle around each selection. chooseBranch repeats the
 * whole bank-to-branch chain until the IFSC arrives. Form checks click submit step by step,
 * filling one more field each time and reading the toast that results.
 */
package com.evretra.android.bulmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import webservice.Store;
import webservice.WebService;

/** Plan upgrade and e-mail verification, my plan, my franchisee, bank details, help and support. */
public class SupportTest extends AppTest {

	/**
	 * Shorthand for the shared store the requests write to.
	 */
	static final Store store = WebService.store;

	/**
	 * With the member's plan expired, Profile shows button2. Choosing an upgrade records it and
	 * leads on to the payment screen with the plan's fee.
	 */
	@Test
	public void upgradeRecordsThePlanAndOpensThePayment() throws Exception {
		String uid = MoneyTest.login("2");
		MoneyTest.expire(uid);
		Profile profile = start(Profile.class);
		View button = profile.findViewById(R.id.button2);
		// The button shows only after the profile data arrives.
		waitFor(() -> button.isShown());
		button.performClick();
		PayoutandUpgrade upgrade = next(PayoutandUpgrade.class);
		choose(upgrade, R.id.spupgradeplan, "SMP-30");
		upgrade.findViewById(R.id.upgrademembershipbtn).performClick();
		View proceed = upgrade.findViewById(R.id.continueupgrademembershipbtn);
		waitFor(() -> proceed.isShown());
		assertEquals("Your upgrade to SMP-30 is waiting for the payment of Rs. 3500.00.", text(upgrade, R.id.msgafterupgrade));
		proceed.performClick();
		UserPayment payment = next(UserPayment.class);
		assertEquals("Plan fee: Rs. 3500.00", text(payment, R.id.tvamount));
		Map<String, String> user = MoneyTest.user(uid);
		// The upgrade is stored in its own row, and the member's u_plan still reads 2 after this
		// step.
		assertEquals("8", WebService.store.find("upgrades", "uid", uid).get("plan"));
		assertEquals("2", user.get("u_plan"));
	}

	/**
	 * Two refusals come in order: first no plan is chosen, then a plan with an unverified e-mail,
	 * which offers a verification link instead of the continue button.
	 */
	@Test
	public void upgradeIsRefusedWithoutPlanOrVerifiedEmail() throws Exception {
		String uid = MoneyTest.login("2");
		MoneyTest.user(uid).put("email_verify_status", "0");
		PayoutandUpgrade upgrade = start(PayoutandUpgrade.class);
		// A present adapter means the plan list has loaded, so the first click tests a missing
		// choice rather than an empty screen.
		waitFor(() -> ((Spinner) upgrade.findViewById(R.id.spupgradeplan)).getAdapter() != null);
		upgrade.findViewById(R.id.upgrademembershipbtn).performClick();
		waitFor(() -> "failed!".equals(toast()));
		assertEquals("Please select a plan.", text(upgrade, R.id.msgafterupgrade));

		choose(upgrade, R.id.spupgradeplan, "CP-20");
		upgrade.findViewById(R.id.upgrademembershipbtn).performClick();
		waitFor(() -> text(upgrade, R.id.msgafterupgrade).equals("Please verify your email address first."));
		TextView verify = (TextView) upgrade.findViewById(R.id.bVerifyingEmail);
		assertTrue(verify.isShown());
		assertFalse(upgrade.findViewById(R.id.continueupgrademembershipbtn).isShown());
		verify.performClick();
		waitFor(() -> verify.getText().toString().startsWith("A verification link has been sent to "));
		// The refusal leaves user_upgrade_status at 0.
		assertEquals("0", MoneyTest.user(uid).get("user_upgrade_status"));
	}

	@Test
	public void myPlanShowsThePlanAndItsDates() throws Exception {
		String uid = MoneyTest.login("2");
		Plan_Detail plan = start(Plan_Detail.class);
		// Waiting on both the name and the activation date ensures the full reply is shown before
		// the other fields are read.
		waitFor(() -> text(plan, R.id.pln_NameValue).equals("CP-10") && !text(plan, R.id.pln_actvdateValue).isEmpty());
		assertEquals("(CLICK PLANS)", text(plan, R.id.planname));
		assertEquals("1000.00", text(plan, R.id.pln_priceValue));
		assertEquals("30", text(plan, R.id.plan_validityValue));
		assertEquals("10", text(plan, R.id.pln_workValue));
		assertEquals("20.00", text(plan, R.id.pln_earningValue));
		assertEquals(MoneyTest.user(uid).get("user_date"), text(plan, R.id.pln_actvdateValue));
		assertEquals(MoneyTest.user(uid).get("user_expire_date"), text(plan, R.id.pln_expdateValue));
	}

	@Test
	public void myFranchiseeShowsItsContact() throws Exception {
		MoneyTest.login("2");
		FranchiseDetail franchise = start(FranchiseDetail.class);
		// The view ids do not match what they show; each assertion ties an id to the value the
		// screen puts there.
		waitFor(() -> text(franchise, R.id.contactnofra).equals("9810000102"));
		assertEquals("AnitaSharma", text(franchise, R.id.cp10planhead));
		assertEquals("Anita", text(franchise, R.id.nametitlefra));
		assertEquals("fr102@franchise.example", text(franchise, R.id.fraaereapincode));
		assertEquals("4 Park Street, Connaught Place", text(franchise, R.id.frapramantaddres));
	}

	/**
	 * Bank details that are chosen and typed are saved and shown again on a new screen. The
	 * account number and PAN must appear neither on standard output nor in the Android log.
	 */
	@Test
	public void bankDetailsAreChosenSavedAndShownAgain() throws Exception {
		String uid = MoneyTest.login("2");
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard output goes to a buffer for the log check and is put back in finally, even when
		// the test fails.
		System.setOut(new PrintStream(out, true));
		try {
			BankDetail bank = start(BankDetail.class);
			choose(bank, R.id.account, "Saving Account");
			chooseBranch(bank);
			// The ids do not name their fields: etemail takes the branch, etmobile the account
			// number, pancardno the PAN and eteditaddress the IFSC.
			type(bank, R.id.etEditLastName, "Asha Patil");
			type(bank, R.id.etemail, "Kothrud");
			type(bank, R.id.etmobile, "123456789012");
			type(bank, R.id.pancardno, "ABCDE1234F");
			type(bank, R.id.eteditaddress, "SCBK0000102");
			bank.findViewById(R.id.updatebtn).performClick();
			waitFor(() -> "Bank details updated successfully".equals(toast()));
			Map<String, String> user = MoneyTest.user(uid);
			assertEquals("Sahyadri Cooperative Bank", user.get("bank_name"));
			assertEquals("Saving Account", user.get("account_type"));

			// A second BankDetail must load the saved values back into the same fields.
			BankDetail again = start(BankDetail.class);
			waitFor(() -> text(again, R.id.etmobile).equals("123456789012"));
			assertEquals("Asha Patil", text(again, R.id.etEditLastName));
			assertEquals("Kothrud", text(again, R.id.etemail));
			assertEquals("ABCDE1234F", text(again, R.id.pancardno));
			assertEquals("SCBK0000102", text(again, R.id.eteditaddress));
		} finally {
			System.setOut(console);
		}
		// the account number and the PAN stay out of the log
		assertFalse(out.toString().contains("123456789012") || out.toString().contains("ABCDE1234F"));
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains("123456789012") || item.msg.contains("ABCDE1234F"));
		}
	}

	/**
	 * Each click reports the first missing item, in the order account type, bank, holder name,
	 * account number, IFSC. One more item is filled before each following click.
	 */
	@Test
	public void bankDetailsAreRefusedUntilChosenAndFilled() throws Exception {
		MoneyTest.login("2");
		BankDetail bank = start(BankDetail.class);
		waitFor(() -> ((Spinner) bank.findViewById(R.id.branch)).getAdapter() != null);
		View update = bank.findViewById(R.id.updatebtn);
		update.performClick();
		assertEquals("Please Select Aaccount Type!", toast());
		choose(bank, R.id.account, "Current Account");
		update.performClick();
		assertEquals("Please Select Bank Name!", toast());
		chooseBranch(bank);
		update.performClick();
		assertEquals("please enter the Holder name", toast());
		type(bank, R.id.etEditLastName, "Asha Patil");
		type(bank, R.id.etemail, "Kothrud");
		update.performClick();
		assertEquals("please enter the Account no", toast());
		type(bank, R.id.etmobile, "123456789012");
		update.performClick();
		assertEquals("Please Select ifsc code!", toast());
	}

	/**
	 * The e-mail field is filled from the profile. The ticket is stored with the chosen issue
	 * type, the description and that e-mail, and the toast repeats the phone number given.
	 */
	@Test
	public void helpTicketIsSentAndStored() throws Exception {
		String uid = MoneyTest.login("2");
		HelporSupport help = start(HelporSupport.class);
		waitFor(() -> text(help, R.id.etEditFirstName).equals(MoneyTest.user(uid).get("email")));
		type(help, R.id.eteditaddress, "9876500000");
		type(help, R.id.etemail, "Payout not received");
		type(help, R.id.etmobile, "My payout of last week is missing");
		choose(help, R.id.spinner1, "Balance and Transaction problem");
		help.findViewById(R.id.submitbtn).performClick();
		waitFor(() -> toast() != null && toast().endsWith("We will call you on 9876500000."));
		Map<String, String> ticket = store.find("tickets", "uid", uid);
		assertEquals("Balance and Transaction problem", ticket.get("hs_issue_type"));
		assertEquals("My payout of last week is missing", ticket.get("hs_description"));
		assertEquals(MoneyTest.user(uid).get("email"), ticket.get("hs_email"));
	}

	/**
	 * With no reply for the profile and help requests, the screen stays open after submit and no
	 * ticket row is written.
	 */
	@Test
	public void helpScreenThatGetsNoReplyStaysOpen() throws Exception {
		String uid = MoneyTest.login("2");
		withoutReply(() -> {
			HelporSupport help = start(HelporSupport.class);
			settle(help);
			type(help, R.id.etEditFirstName, "asha@mail.example");
			type(help, R.id.eteditaddress, "9876500000");
			type(help, R.id.etemail, "Payout not received");
			type(help, R.id.etmobile, "My payout of last week is missing");
			choose(help, R.id.spinner1, "Balance and Transaction problem");
			help.findViewById(R.id.submitbtn).performClick();
			settle(help);
			assertFalse(help.isFinishing());
		}, "user-profile-webservice.php", "user-help-support-webservice.php");
		assertEquals(null, store.find("tickets", "uid", uid));
	}

	/**
	 * Submit checks the fields in the order mobile, subject, e-mail, description, issue type. The
	 * filled-in e-mail is cleared to reach its message, and nothing is stored.
	 */
	@Test
	public void helpTicketIsRefusedUntilFilled() throws Exception {
		String uid = MoneyTest.login("2");
		HelporSupport help = start(HelporSupport.class);
		waitFor(() -> !text(help, R.id.etEditFirstName).isEmpty());
		View submit = help.findViewById(R.id.submitbtn);
		submit.performClick();
		assertEquals("please enter the mobile no", toast());
		type(help, R.id.eteditaddress, "9876500000");
		submit.performClick();
		assertEquals("please enter the Subject", toast());
		type(help, R.id.etemail, "Payout not received");
		type(help, R.id.etEditFirstName, "");
		submit.performClick();
		assertEquals("please enter email", toast());
		type(help, R.id.etEditFirstName, "asha@mail.example");
		submit.performClick();
		assertEquals("please enter the Issue Description", toast());
		type(help, R.id.etmobile, "My payout of last week is missing");
		submit.performClick();
		assertEquals("please Select Type Issue ", toast());
		assertEquals(null, store.find("tickets", "uid", uid));
	}

	/** Sahyadri Cooperative Bank, Maharashtra, Pune, Pune, Kothrud, waiting for each list and the IFSC look-up. */
	private static void chooseBranch(BankDetail bank) throws Exception {
		// the screen's list tasks share their list fields, so a list can come empty or a later pick reset when two
		// of them overlap: then pick again from the bank, as a user would, until the IFSC has come
		int[] lists = { R.id.bank, R.id.state, R.id.district, R.id.city, R.id.branch };
		// Parallel arrays: lists[i] is picked with items[i], and each list loads from the choice
		// before it.
		String[] items = { "Sahyadri Cooperative Bank", "Maharashtra", "Pune", "Pune", "Kothrud" };
		// Retries stop after 20 s, and the waitFor below then checks the IFSC once more.
		long deadline = System.currentTimeMillis() + 20000;
		while (!bank.ifsccode10.equals("SCBK0000102") && System.currentTimeMillis() < deadline) {
			// The inner loop stops at the first list that lacks its item, and the outer loop
			// starts again from the bank.
			for (int i = 0; i < lists.length && pick(bank, lists[i], items[i]); i++) {
			}
		}
		waitFor(() -> bank.ifsccode10.equals("SCBK0000102"));
	}

	/** Waits until the lists the screen is loading have come, then picks the item. */
	private static void choose(Activity screen, int id, String item) throws Exception {
		// Waits for the item to appear, after which pick must succeed; the item label serves as
		// the failure message.
		Spinner spinner = (Spinner) screen.findViewById(id);
		waitFor(() -> position(spinner.getAdapter(), item) >= 0);
		assertTrue(item, pick(screen, id, item));
	}

	/** Picks the item once the screen's lists are still, anew if it was picked; false if the list lacks it. */
	private static boolean pick(Activity screen, int id, String item) throws Exception {
		Spinner spinner = (Spinner) screen.findViewById(id);
		settle(screen);
		int at = position(spinner.getAdapter(), item);
		if (at < 0) {
			return false;
		}
		// Selecting the already selected position fires no selection event, so the spinner goes to
		// 0 first to make the screen react to the pick again.
		if (spinner.getSelectedItemPosition() == at) {
			spinner.setSelection(0);
			settle(screen);
		}
		spinner.setSelection(at);
		settle(screen);
		return true;
	}

	private static int position(Adapter adapter, String item) {
		// Matches with equals on the adapter's items, so those items must be the label strings;
		// returns -1 when the adapter is null or lacks the item.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (item.equals(adapter.getItem(i))) {
				return i;
			}
		}
		return -1;
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
