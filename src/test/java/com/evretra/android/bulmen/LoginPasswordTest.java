/*
 * Drives the login, forgotten-password, change-password and logout screens under Robolectric,
 * against a web service whose rows the tests read and change through WebService.store and
 * Accounts. Each test first makes an account with register, which calls the three registration
 * scripts over HTTP and leaves an unpaid account on plan 1 with franchise 1. Accounts.markPaid
 * then turns it paid where a test needs the dashboard. The helpers logIn, dashboard, menu and
 * changePassword press the same buttons a user would. The tests then check toasts, alert messages,
 * the activity started next and the stored user row.
 */
package com.evretra.android.bulmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.lantanex.session.SessionManager;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import webservice.Accounts;
import webservice.WebService;

/** Log in, forgotten password, change password and log out, against the web-service stand-in. */
public class LoginPasswordTest extends AppTest {

	@Test
	public void paidAccountLogsInToDashboardStaysLoggedInAndItsIdIsOffered() throws Exception {
		String uid = register("pass-one");
		Accounts.markPaid(uid);
		// The login id is the uid with the same prefix register's account is given, not the email
		// or mobile.
		logIn("ACME" + uid, "pass-one");
		next(DrawerActivity.class);
		assertEquals("Logged in", toast());
		// Starting Splash again must go straight to the dashboard, which is how the test shows the
		// session outlived the Login screen.
		start(Splash.class);
		next(DrawerActivity.class);
		AutoCompleteTextView id = start(Login.class).findViewById(R.id.tvUsername);
		// Three lower-case letters must offer the saved id, so completion matches a prefix
		// regardless of case. waitFor is needed because AutoCompleteTextView filters off the main
		// thread.
		id.setText("acm");
		waitFor(() -> id.getAdapter().getCount() == 1);
		assertEquals("ACME" + uid, id.getAdapter().getItem(0));
	}

	@Test
	public void unpaidAccountLogsInToPaymentWithItsPlanPriceAndFranchiseButNoSession() throws Exception {
		String uid = register("pass-two");
		logIn("ACME" + uid, "pass-two");
		// An unpaid account lands on UserPayment instead of the dashboard. The extras carry the
		// uid under "abc", the price of plan 1 (500.00) and franchise 1, as register chose them.
		Intent payment = next(UserPayment.class).getIntent();
		assertEquals(uid, payment.getStringExtra("abc"));
		assertEquals("500.00", payment.getStringExtra("amount"));
		assertEquals("1", payment.getStringExtra("FRAN"));
		// With no paid login there is no session, so Splash sends the user to MainActivity.
		start(Splash.class);
		next(MainActivity.class);
	}

	@Test
	public void forgottenPasswordSendsOtpThenANewPasswordThatLogsIn() throws Exception {
		String uid = register("pass-three");
		// The test reads otp and password from this row after the screens have acted on the
		// service, so it sees what the service wrote for this uid.
		Map<String, String> user = WebService.store.find("users", "uid", uid);
		FP fp = start(FP.class);
		((EditText) fp.findViewById(R.id.tvForgotunameid)).setText("ACME" + uid);
		fp.findViewById(R.id.bSend).performClick();
		Otp_Varification otp = next(Otp_Varification.class);
		assertTrue(ShadowToast.showedToast("An OTP has been sent to your registered mobile"));
		((EditText) otp.findViewById(R.id.entr4digitotpvarfi)).setText(user.get("otp"));
		otp.findViewById(R.id.submitotp).performClick();
		waitFor(() -> "Your new password has been sent to your registered mobile".equals(toast()));
		// The service replaced the registered password, and the new value is read from the same
		// row.
		assertNotEquals("pass-three", user.get("password"));
		logIn("ACME" + uid, user.get("password"));
		// The account is still unpaid, so a good login ends on UserPayment rather than the
		// dashboard.
		next(UserPayment.class);
	}

	@Test
	public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
		String uid = register("pass-four");
		Accounts.markPaid(uid);
		// Item R.id.two of the dashboard's overflow menu opens ChangePassword.
		menu(dashboard("ACME" + uid, "pass-four"), R.id.two);
		ChangePassword change = next(ChangePassword.class);
		changePassword(change, "pass-four", "pass-five", "pass-five");
		// The stored password changes only after the click returns, so the test polls the row
		// before using the new one.
		waitFor(() -> "pass-five".equals(WebService.store.find("users", "uid", uid).get("password")));
		logIn("ACME" + uid, "pass-four");
		// The old password now gets the wrong-credentials alert, and the new one opens the
		// dashboard.
		waitFor(() -> "Please enter correct username and password".equals(alertMessage()));
		logIn("ACME" + uid, "pass-five");
		next(DrawerActivity.class);
	}

	@Test
	public void changePasswordTellsWhetherThePasswordWasChanged() throws Exception {
		String uid = register("pass-four");
		Accounts.markPaid(uid);
		// The dashboard login is needed only for the session. ChangePassword is then started
		// directly, not through the menu.
		dashboard("ACME" + uid, "pass-four");
		ChangePassword change = start(ChangePassword.class);
		changePassword(change, "pass-five", "pass-six", "pass-six");
		// A wrong old password is answered by toast and leaves pass-four stored, so the next
		// change with the right old password gets "OK" and stores pass-six.
		waitFor(() -> "The old password is not correct".equals(toast()));
		changePassword(change, "pass-four", "pass-six", "pass-six");
		waitFor(() -> "OK".equals(toast()));
		// The third change runs inside withoutReply, named for the change-password script, and
		// settle lets the screen handle that request to its end. There is no assertion, so the
		// test only needs no exception to escape.
		withoutReply(() -> {
			changePassword(change, "pass-six", "pass-seven", "pass-seven");
			settle(change);
		}, "user-change-password-webservice.php");
	}

	@Test
	public void logoutClearsTheSessionOpensLoginAndALaterStartOpensHome() throws Exception {
		String uid = register("pass-six");
		Accounts.markPaid(uid);
		DrawerActivity dashboard = dashboard("ACME" + uid, "pass-six");
		menu(dashboard, R.id.three);
		idle();
		DialogFragment logout = (DialogFragment) dashboard.getFragmentManager().findFragmentByTag("Logout");
		((AlertDialog) logout.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Masking the flags with FLAG_ACTIVITY_CLEAR_TOP checks that this one flag is set,
		// whatever other flags the intent has.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next(Login.class).getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
		start(Splash.class);
		// Without the session Splash goes to MainActivity, also with CLEAR_TOP set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next(MainActivity.class).getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void refusesEmptyFieldsWrongPasswordWrongOtpAndWrongOldPassword() throws Exception {
		String uid = register("pass-seven");
		Accounts.markPaid(uid);
		Map<String, String> user = WebService.store.find("users", "uid", uid);
		// A password of one space counts as empty. The check happens before any request, so the
		// alert is there at once without waitFor.
		logIn("ACME" + uid, " ");
		assertEquals("Please enter acme id and password", alertMessage());
		Login login = logIn("ACME" + uid, "pass-eight");
		waitFor(() -> "Please enter correct username and password".equals(alertMessage()));
		// After a refused login the password field is emptied while the id stays.
		assertEquals("", ((EditText) login.findViewById(R.id.tvUserpass)).getText().toString());

		FP fp = start(FP.class);
		fp.findViewById(R.id.bSend).performClick();
		// An empty id is reported as an error on the field itself, not by toast or alert.
		assertEquals("Please enter demoapp id!", ((EditText) fp.findViewById(R.id.tvForgotunameid)).getError().toString());
		// The OTP screen is started on its own, carrying the prefixed id in the "abc" extra.
		Otp_Varification otp = start(Otp_Varification.class,
				new Intent(RuntimeEnvironment.getApplication(), Otp_Varification.class).putExtra("abc", "ACME" + uid));
		otp.findViewById(R.id.submitotp).performClick();
		assertEquals("please enter the OTP", toast());
		((EditText) otp.findViewById(R.id.entr4digitotpvarfi)).setText("0000");
		otp.findViewById(R.id.submitotp).performClick();
		// A code that is not the stored OTP is refused by the service, so the toast comes after
		// the reply.
		waitFor(() -> "The OTP is not valid".equals(toast()));

		dashboard("ACME" + uid, "pass-seven");
		ChangePassword change = start(ChangePassword.class);
		// Empty fields are checked in this order (old, new, confirm), each answered by toast
		// before any request.
		changePassword(change, "", "pass-nine", "pass-nine");
		assertEquals("please enter the Old Password", toast());
		changePassword(change, "pass-seven", "", "pass-nine");
		assertEquals("please enter the New Password", toast());
		changePassword(change, "pass-seven", "pass-nine", "");
		assertEquals("please enter Conform password", toast());
		// A wrong old password and then a confirmation that differs: the test waits only for the
		// progress dialog to close. The last assertion shows that neither attempt changed the
		// stored password.
		changePassword(change, "pass-eight", "pass-nine", "pass-nine");
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		changePassword(change, "pass-seven", "pass-nine", "pass-ten");
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("pass-seven", user.get("password"));
	}

	/** A new unpaid account (plan CP-5, franchise 1) through the stand-in's registration scripts; its uid. */
	static String register(String password) throws Exception {
		// nextId gives a fresh number, so the email and mobile differ from every earlier account.
		// Step 1 returns the new uid in result[0]; steps 2 and 3 add the profile and choose
		// franchise 1 and plan 1 for that uid.
		String n = WebService.store.nextId();
		String uid = call("register-user-step-1-webservice.php?f_name=Asha&l_name=Rao&email=asha" + n
				+ "@mail.example&mob=90000" + n + "&password=" + password).getJSONArray("result").getJSONObject(0)
				.getString("uid");
		call("register-user-step-2-webservice.php?userid=" + uid
				+ "&gender=Female&dob=1990-05-01&cntry1=INDIA&state1=Karnataka&city1=Mysuru");
		call("register-user-step-3-webservice.php?userid=" + uid + "&f_id=1&u_plan=1");
		return uid;
	}

	static JSONObject call(String script) throws Exception {
		// Reads the whole reply of a script under the service's webservices-2016 path and parses
		// it as one JSON object. The stream is closed by try-with-resources even when parsing
		// throws.
		try (InputStream in = new URL("http://service.example/webservices-2016/" + script).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}

	/** Types the id and password into a new Login screen and presses Login. */
	static Login logIn(String id, String password) {
		Login login = start(Login.class);
		((EditText) login.findViewById(R.id.tvUsername)).setText(id);
		((EditText) login.findViewById(R.id.tvUserpass)).setText(password);
		// The click's outcome (the next screen or an alert) is left for the caller to check. The
		// Login screen is returned so its fields can be read afterwards.
		login.findViewById(R.id.Login).performClick();
		return login;
	}

	/** Logs a paid account in through the Login screen: the dashboard it opens. */
	static DrawerActivity dashboard(String id, String password) throws Exception {
		// The account must be paid, or the login opens UserPayment instead of DrawerActivity.
		logIn(id, password);
		return next(DrawerActivity.class);
	}

	/** Picks the item of the dashboard's overflow menu. */
	static void menu(DrawerActivity dashboard, int item) {
		// Clicking the overflow icon builds the PopupMenu. Its shadow exposes the listener, which
		// is called with the item found by id, as a user's choice would.
		dashboard.findViewById(R.id.ivoverflow).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
	}

	static String alertMessage() {
		// getMessage returns a CharSequence, and String.valueOf turns a missing message into
		// "null" instead of throwing, so a comparison simply fails.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/**
	 * The fields reuse profile-form ids: the first-name field takes the old password, the
	 * last-name field the new one and the email field the confirmation.
	 */
	private static void changePassword(ChangePassword screen, String old, String fresh, String confirm) {
		((EditText) screen.findViewById(R.id.etEditFirstName)).setText(old);
		((EditText) screen.findViewById(R.id.etEditLastName)).setText(fresh);
		((EditText) screen.findViewById(R.id.etemail)).setText(confirm);
		screen.findViewById(R.id.updatebtn).performClick();
	}
}
