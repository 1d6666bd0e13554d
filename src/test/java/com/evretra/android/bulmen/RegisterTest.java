/*
 * Walks registration through its three step screens, the OTP page, the payment screen and its web
 * page, and also the separate Registration form. The tests check the extras passed between screens
 * and the user row the service keeps in WebService.store. Accounts for the later steps are
 * inserted with account, so a test can start any step screen by intent with the uid it expects.
 * The spinners are filled from the web service, so select waits for the wanted label before
 * choosing it. clickFor clears the toasts, clicks and waits for one message, which is how each
 * validation rule is checked.
 */
package com.evretra.android.bulmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.WebService;

/** Registration in three steps, the OTP check and the payment gate (issue 5). */
public class RegisterTest extends AppTest {

	@Test
	public void newUserRegistersInThreeStepsUpToTheOtp() throws Exception {
		// The existing account's share code is later typed in as the referral.
		Map<String, String> sharer = account();
		MainActivity home = start(MainActivity.class);
		home.findViewById(R.id.btnregister).performClick();
		Resister step1 = next(Resister.class);
		// nextId makes the email and mobile new for this run, so step 1's duplicate checks pass.
		String email = "asha" + WebService.store.nextId() + "@mail.example";
		type(step1, R.id.etname, "Asha");
		type(step1, R.id.etlname, "Verma");
		type(step1, R.id.etmail, email);
		type(step1, R.id.etmobile, "97" + WebService.store.nextId() + "1234");
		type(step1, R.id.etpassword, "secret7");
		type(step1, R.id.etrepass, "secret7");
		step1.findViewById(R.id.registercountinoue).performClick();

		Register2 step2 = next(Register2.class);
		// Step 1 has already stored the user. Its uid goes on to step 2 as the extra "Value".
		Map<String, String> user = WebService.store.find("users", "email", email);
		assertEquals(user.get("uid"), step2.getIntent().getStringExtra("Value"));
		select(step2, R.id.spgender, "Male");
		pickDob(step2);
		select(step2, R.id.spcountry, "INDIA");
		select(step2, R.id.spstate, "Maharashtra");
		select(step2, R.id.spcity, "Pune");
		step2.findViewById(R.id.registercountinoue).performClick();

		Register3 step3 = next(Register3.class);
		select(step3, R.id.spfranchise, "Anita Sharma (FR102)");
		select(step3, R.id.spplan, "SP-5");
		type(step3, R.id.etrefid, sharer.get("share_code"));
		step3.findViewById(R.id.registercountinoue).performClick();

		// The OTP page gets the uid as "abc", the franchise id as "FRAN" and the plan's price as
		// "plan". Here the chosen franchise has id 2 and the chosen plan costs 750.00.
		Otp_Page otp = next(Otp_Page.class);
		assertEquals(user.get("uid"), otp.getIntent().getStringExtra("abc"));
		assertEquals("2", otp.getIntent().getStringExtra("FRAN"));
		assertEquals("750.00", otp.getIntent().getStringExtra("plan"));
		// The stored row has gender Male as 1, the date the picker offered as 15/11/1980, the
		// place names as text, f_id 2, u_plan 4 and the sharer's code in user_ref_id.
		assertEquals("Asha Verma 1 15/11/1980 INDIA Maharashtra Pune 2 4 " + sharer.get("share_code"),
				user.get("f_name") + " " + user.get("l_name") + " " + user.get("gender") + " " + user.get("dob") + " "
						+ user.get("cntry") + " " + user.get("state") + " " + user.get("city") + " "
						+ user.get("f_id") + " " + user.get("u_plan") + " " + user.get("user_ref_id"));
		// The service stored a four-character OTP, and u_publish stays 0 until a payment.
		assertEquals(4, user.get("otp").length());
		assertEquals("0", user.get("u_publish"));
	}

	@Test
	public void otpAfterResendOpensPaymentWithUidPriceAndFranchise() throws Exception {
		// The account already has franchise 1 and plan 1, and its OTP is empty until the resend.
		final Map<String, String> user = account("f_id", "1", "u_plan", "1");
		Otp_Page page = start(Otp_Page.class, otpPage(user.get("uid"), "1", "500.00"));
		page.findViewById(R.id.resendotp2).performClick();
		// The resend completes after the click, so the test waits until the row holds a
		// four-character OTP.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return user.get("otp").length() == 4;
			}
		});
		type(page, R.id.etr4digitotp, user.get("otp"));
		page.findViewById(R.id.submit).performClick();

		UserPayment payment = next(UserPayment.class);
		// The uid, price and franchise pass through unchanged from the OTP page's extras.
		assertEquals(user.get("uid"), payment.getIntent().getStringExtra("abc"));
		assertEquals("500.00", payment.getIntent().getStringExtra("amount"));
		assertEquals("1", payment.getIntent().getStringExtra("FRAN"));
		assertTrue(texts(payment).contains("Plan fee: Rs. 500.00"));
	}

	@Test
	public void paymentGateOpensTheGatewayPageAndTheAccountStaysUnpaid() throws Exception {
		Map<String, String> user = account("f_id", "1", "u_plan", "1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPayment.class);
		intent.putExtra("abc", user.get("uid"));
		intent.putExtra("amount", "500.00");
		intent.putExtra("FRAN", "1");
		UserPayment payment = start(UserPayment.class, intent);
		payment.findViewById(R.id.paynow).performClick();

		Paylink link = next(Paylink.class);
		// paynow opens Paylink, whose WebView has loaded the payment page for this uid.
		String url = shadowOf((WebView) link.findViewById(R.id.webview01)).getLastLoadedUrl();
		assertTrue(url.startsWith("http://service.example/webservices-2016/payumoney/payment-page.php?uid=" + user.get("uid")));
		// The page is fetched again from the same URL. Scanner with the \A delimiter reads the
		// whole stream as one token.
		String page = new Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(page.contains("Payment not made"));
		// Opening the gateway page does not pay: u_publish is still 0, so a login with the
		// account's credentials again ends on UserPayment.
		assertEquals("0", user.get("u_publish"));

		Login login = start(Login.class);
		type(login, R.id.tvUsername, user.get("u_name"));
		type(login, R.id.tvUserpass, user.get("password"));
		login.findViewById(R.id.Login).performClick();
		next(UserPayment.class);
	}

	@Test
	public void paymentPageHandsALinkWithoutAHostToAnotherApp() throws Exception {
		Paylink link = start(Paylink.class, new Intent(RuntimeEnvironment.getApplication(), Paylink.class)
				.putExtra("your_extra", "http://service.example/webservices-2016/payumoney/payment-page.php?uid=1"));
		WebView page = (WebView) link.findViewById(R.id.webview01);
		// A mailto link has no host. The page's WebViewClient reports it handled (true) and starts
		// an activity with that link as its data.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:help@service.example"));
		assertEquals("mailto:help@service.example",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void goingBackFromStepThreeReturnsToStepTwoOfTheSameAccount() throws Exception {
		Map<String, String> user = account();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Register3.class);
		intent.putExtra("Value1", user.get("uid"));
		Register3 step3 = start(Register3.class, intent);
		// Both the back image and the system back open Register2, moving the uid from the extra
		// "Value1" to "Value".
		step3.findViewById(R.id.imageView1).performClick();
		assertEquals(user.get("uid"), next(Register2.class).getIntent().getStringExtra("Value"));
		step3.onBackPressed();
		assertEquals(user.get("uid"), next(Register2.class).getIntent().getStringExtra("Value"));
	}

	@Test
	public void eachStepRefusesWhatIsMissingOrWrongWithItsMessage() throws Exception {
		Map<String, String> other = account();
		Resister step1 = start(Resister.class);
		View next = step1.findViewById(R.id.registercountinoue);
		// With every field empty, the first name is the first rule checked.
		clickFor(next, "Please enter first name!");
		type(step1, R.id.etname, "Ravi");
		type(step1, R.id.etlname, "Nair");
		type(step1, R.id.etmail, other.get("email"));
		type(step1, R.id.etmobile, "96" + WebService.store.nextId() + "5678");
		type(step1, R.id.etpassword, "secret7");
		type(step1, R.id.etrepass, "secret8");
		// The passwords are compared before the email is checked with the service.
		clickFor(next, "Password does not match!");
		type(step1, R.id.etrepass, "secret7");
		// The email belongs to the other account, so once the passwords match the service refuses
		// it.
		clickFor(next, "This e-mail is already registered");

		Map<String, String> user = account();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Register2.class);
		intent.putExtra("Value", user.get("uid"));
		Register2 step2 = start(Register2.class, intent);
		next = step2.findViewById(R.id.registercountinoue);
		clickFor(next, "Please Select gender!");
		select(step2, R.id.spgender, "Female");
		clickFor(next, "please enter the dob");
		pickDob(step2);
		// After the date of birth the next message is about the state, not the country.
		clickFor(next, "Please Select State!");
		select(step2, R.id.spcountry, "INDIA");
		select(step2, R.id.spstate, "Karnataka");
		clickFor(next, "Please Select City!");

		intent = new Intent(RuntimeEnvironment.getApplication(), Register3.class);
		intent.putExtra("Value1", user.get("uid"));
		Register3 step3 = start(Register3.class, intent);
		next = step3.findViewById(R.id.registercountinoue);
		// Both spinners are set to their placeholders, so the step starts empty. The franchise is
		// checked before the plan.
		select(step3, R.id.spplan, "Select Plan");
		select(step3, R.id.spfranchise, "Select Franchise");
		clickFor(next, "Please Select franchise!");
		select(step3, R.id.spfranchise, "Rajesh Kumar (FR101)");
		clickFor(next, "Please Select plan!");
		select(step3, R.id.spplan, "CP-10");
		type(step3, R.id.etrefid, "NO-SUCH-CODE");
		clickFor(next, "This referral id is not valid");
		// An unknown referral code is refused before anything is saved, so f_id and user_ref_id
		// are still empty and their concatenation is "".
		assertEquals("", user.get("f_id") + user.get("user_ref_id"));

		// The OTP is fixed at 1234, so 9999 cannot match it.
		user.put("otp", "1234");
		Otp_Page page = start(Otp_Page.class, otpPage(user.get("uid"), "1", "1000.00"));
		clickFor(page.findViewById(R.id.submit), "please enter the OTP");
		type(page, R.id.etr4digitotp, "9999");
		page.findViewById(R.id.submit).performClick();
		// The dialog opened by the submit is taken at once and waited on until it closes, the sign
		// that the reply was handled.
		final Dialog wait = ShadowDialog.getLatestDialog();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !wait.isShowing();
			}
		});
		// Drains every started intent and checks that none is UserPayment. The page must also
		// still be open.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			assertNotEquals(UserPayment.class.getName(), i.getComponent().getClassName());
		}
		assertFalse(page.isFinishing());
	}

	@Test
	public void registrationFormRefusesAnEmptyShownFieldAndKeepsWhatTheUserRoleShows() throws Exception {
		Registration form = start(Registration.class);
		// btnuser chooses the user role. With the referral field still empty the form is refused,
		// and it stays open.
		form.findViewById(R.id.btnuser).performClick();
		type(form, R.id.etname, "Ravi");
		type(form, R.id.etlname, "Nair");
		type(form, R.id.etmail, "ravi@mail.example");
		type(form, R.id.etmobile, "9612345678");
		type(form, R.id.etpassword, "secret7");
		type(form, R.id.etrepass, "secret7");
		clickFor(form.findViewById(R.id.btnregister), "Please fill all fields!");
		assertFalse(form.isFinishing());
		type(form, R.id.etrefid, "REF1001");
		// On success MainActivity opens, and the fields are kept in the "bull" preferences under
		// name, lname, mail, mobile and refid.
		form.findViewById(R.id.btnregister).performClick();
		next(MainActivity.class);
		SharedPreferences kept = form.getSharedPreferences("bull", Context.MODE_PRIVATE);
		assertEquals("Ravi Nair ravi@mail.example 9612345678 REF1001", kept.getString("name", null) + " "
				+ kept.getString("lname", null) + " " + kept.getString("mail", null) + " "
				+ kept.getString("mobile", null) + " " + kept.getString("refid", null));
	}

	/** An account as step 1 makes it (unpaid), with the given columns set. */
	private static Map<String, String> account(String... columns) {
		String uid = WebService.store.nextId();
		// The row is one step 1 would leave: f_id, u_plan, user_ref_id and otp empty, u_publish 0
		// and a balance of 0.00. The login name and password are the prefixed uid and "pass" plus
		// the uid.
		Map<String, String> user = WebService.store.insert("users", "uid", uid, "u_name", "ACME" + uid,
				"password", "pass" + uid, "f_name", "Member", "l_name", uid, "email", "member" + uid + "@mail.example",
				"mob", "98765" + uid, "f_id", "", "u_plan", "", "u_publish", "0", "share_code", "REF" + uid,
				"user_ref_id", "", "otp", "", "user_balance", "0.00");
		// columns are name/value pairs applied over the defaults. The i + 1 bound drops an
		// unpaired last name.
		for (int i = 0; i + 1 < columns.length; i += 2) {
			user.put(columns[i], columns[i + 1]);
		}
		return user;
	}

	private static Intent otpPage(String uid, String fid, String price) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Otp_Page.class);
		intent.putExtra("abc", uid);
		intent.putExtra("FRAN", fid);
		intent.putExtra("plan", price);
		return intent;
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Picks the item with this label once the lists are still and this one holds it (lists come from the web service). */
	private static void select(Activity screen, int id, final String label) throws Exception {
		final Spinner spinner = (Spinner) screen.findViewById(id);
		// A one-element array lets the anonymous Callable record the index, because it can capture
		// only effectively final variables. When the label occurs more than once, the last match
		// wins.
		final int[] at = { -1 };
		// settle runs before the wait so lists loaded after earlier choices have arrived. It runs
		// again after setSelection so loads started by this choice finish too.
		settle(screen);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
					if (label.equals(spinner.getAdapter().getItem(i).toString())) {
						at[0] = i;
					}
				}
				return at[0] >= 0;
			}
		});
		spinner.setSelection(at[0]);
		settle(screen);
	}

	/** Opens the date of birth's picker and accepts the date it offers. */
	private static void pickDob(Register2 step2) {
		step2.findViewById(R.id.etdob).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void clickFor(View button, final String message) throws Exception {
		// Resetting first keeps toast() from matching a message left by an earlier click.
		ShadowToast.reset();
		button.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return message.equals(toast());
			}
		});
	}
}
