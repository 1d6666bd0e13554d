/*
 * Exercises the logged-in screens against the WebService. Each test registers a paid account with
 * paidAccount and logs it in with LoginPasswordTest's dashboard helper. It then drives the
 * dashboard, drawer, profile, profile update, push messages or update popup, and asserts both on
 * what the screens show and on rows in WebService.store. Opened screens are checked by class name
 * through opened, which takes the next started intent. Every click that opens a screen must
 * therefore be matched by exactly one such check. Changes to shared scripts or to the shared
 * version row are undone, with withoutReply or a finally block, because every test uses the same
 * WebService and store.
 */
package com.evretra.android.bulmen;

import static com.evretra.android.bulmen.LoginPasswordTest.dashboard;
import static com.evretra.android.bulmen.LoginPasswordTest.menu;
import static com.evretra.android.bulmen.LoginPasswordTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantanex.session.SessionManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import webservice.Accounts;
import webservice.WebService;

/** The dashboard, the profile, its update and push messages, against the web-service stand-in. */
public class DashboardProfileTest extends AppTest {

	@Test
	public void paidAccountStartsOnTheDashboardWithItsHeaderAndTheTilesOpenTheirScreens() throws Exception {
		String uid = paidAccount();
		dashboard("ACME" + uid, "secret");
		start(Splash.class);
		DrawerActivity dashboard = next(DrawerActivity.class);
		// The header texts arrive with a background request, so the test waits for them instead of
		// asserting at once.
		waitFor(() -> texts(dashboard).containsAll(Arrays.asList("Asha", "ACME" + uid, "Mysuru")));
		ImageView photo = (ImageView) dashboard.findViewById(R.id.btaboutus);
		// The photo counts as loaded only once Picasso's own drawable class is in place. While
		// getDrawable is still null, the call throws, and waitFor swallows that and retries.
		waitFor(() -> photo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
		// tiles and screens are parallel arrays: tile i must open screens[i], checked right after
		// each click through opened.
		int[] tiles = { R.id.btn1dashboard, R.id.btn3recharge, R.id.btn4transac, R.id.btn5movticket, R.id.btn6plan,
				R.id.btn7franschise, R.id.btn8bankdetail, R.id.btn9helpsuport };
		Class<?>[] screens = { Profile.class, WorkHistory.class, Transaction.class, Payout.class, Plan_Detail.class,
				FranchiseDetail.class, BankDetail.class, HelporSupport.class };
		for (int i = 0; i < tiles.length; i++) {
			dashboard.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), opened());
		}
		// The work tile opens no screen. Instead it sets the dashboard's dynamic_name label, which
		// arrives asynchronously.
		dashboard.findViewById(R.id.btn2work).performClick();
		waitFor(() -> "Daily News Reader".equals(dashboard.dynamic_name.getText().toString()));
	}

	@Test
	public void dashboardAndProfileThatGetNoReplyStayOpen() throws Exception {
		String uid = paidAccount();
		dashboard("ACME" + uid, "secret");
		// While the steps run, the three listed paths answer with an HTML error page instead of
		// their normal reply. The screens must neither close nor crash, and the profile must show
		// its failure toast.
		withoutReply(() -> {
			DrawerActivity dashboard = start(DrawerActivity.class);
			dashboard.findViewById(R.id.btn2work).performClick();
			// settle waits until the spinners stop changing, so the queued background tasks have
			// finished before isFinishing is checked.
			settle(dashboard);
			assertFalse(dashboard.isFinishing());
			start(Profile.class);
			waitFor(() -> "Profile could not be loaded".equals(toast()));
		}, "user-profile-webservice.php", "update-app-version-webservice.php",
				"applink/download-app-link-before-work-webservice.php");
	}

	@Test
	public void dashboardStaysWhenLeftClosesWhenATileOpensItsScreenAndKeepsTheLogoutQuestionWhenTurned() throws Exception {
		String uid = paidAccount();
		dashboard("ACME" + uid, "secret");
		ActivityController<DrawerActivity> controller = Robolectric.buildActivity(DrawerActivity.class).setup();
		// Pausing alone must not finish the dashboard; only opening a screen from a tile does.
		controller.pause();
		assertFalse(controller.get().isFinishing());
		controller.resume();
		controller.get().findViewById(R.id.btn1dashboard).performClick();
		assertEquals(Profile.class.getName(), opened());
		assertTrue(controller.get().isFinishing());

		ActivityController<DrawerActivity> turned = Robolectric.buildActivity(DrawerActivity.class).setup();
		// Menu item three asks about logging out. That question must survive recreate as the
		// fragment tagged Logout, and its positive button must end the session and open Login.
		menu(turned.get(), R.id.three);
		idle();
		turned.recreate();
		idle();
		DialogFragment logout = (DialogFragment) turned.get().getFragmentManager().findFragmentByTag("Logout");
		((AlertDialog) logout.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		next(Login.class);
		assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
	}

	@Test
	public void drawerButtonOpensAndClosesTheDrawerAndItsRowsOpenTheirScreens() throws Exception {
		String uid = paidAccount();
		DrawerActivity dashboard = dashboard("ACME" + uid, "secret");
		ListView rows = (ListView) dashboard.findViewById(R.id.list_drawer);
		dashboard.findViewById(R.id.iVcustomdrawer).performClick();
		assertEquals("Drawer is open.", toast());
		assertTrue(rows.isShown());
		dashboard.findViewById(R.id.iVcustomdrawer).performClick();
		assertEquals("Drawer is close.", toast());
		assertFalse(rows.isShown());
		// The thirteen drawer rows line up with the thirteen entries of screens below.
		assertEquals(13, rows.getCount());
		// Position 3 holds null: that row opens no screen, so no started intent is taken for it.
		Class<?>[] screens = { Login.class, DrawerActivity.class, Profile.class, null, WorkHistory.class,
				Transaction.class, Payout.class, Plan_Detail.class, FranchiseDetail.class, BankDetail.class,
				ShareApp.class, HelporSupport.class, Rate.class };
		for (int position = 0; position < screens.length; position++) {
			rows.performItemClick(null, position, position);
			if (screens[position] != null) {
				assertEquals(screens[position].getName(), opened());
			}
		}
		waitFor(() -> "Daily News Reader".equals(dashboard.dynamic_name.getText().toString()));
	}

	@Test
	public void profileShowsTheAccountOpensThePayoutScreensAndTheExpiryOnceExpired() throws Exception {
		String uid = paidAccount();
		dashboard("ACME" + uid, "secret");
		Profile profile = start(Profile.class);
		waitFor(() -> texts(profile).contains("ACME" + uid));
		assertTrue(texts(profile).containsAll(Arrays.asList("Asha", "Mysuru", "Karnataka", "Female", "N/A")));
		// rlBulexu12 stays hidden while the account is current. Putting a past user_expire_date in
		// the store makes a newly started profile show it, together with rlBulexupgpay.
		assertFalse(profile.findViewById(R.id.rlBulexu12).isShown());
		profile.findViewById(R.id.button2).performClick();
		assertEquals(PayoutandUpgrade.class.getName(), opened());
		profile.findViewById(R.id.button3).performClick();
		assertEquals(PayoutExit.class.getName(), opened());

		WebService.store.find("users", "uid", uid).put("user_expire_date", "2015-12-31");
		Profile expired = start(Profile.class);
		waitFor(() -> expired.findViewById(R.id.rlBulexu12).isShown());
		assertTrue(expired.findViewById(R.id.rlBulexupgpay).isShown());
	}

	@Test
	public void updateProfileSavesTheFieldsAndPhotoThatTheProfileShowsAgain() throws Exception {
		String uid = paidAccount();
		menu(dashboard("ACME" + uid, "secret"), R.id.one);
		UpdateProfile edit = next(UpdateProfile.class);
		waitFor(() -> "Asha".equals(text(edit, R.id.etEditFirstName)));
		type(edit, R.id.etEditFirstName, "Meera");
		fillSocialFields(edit);
		edit.findViewById(R.id.speditstate).performClick();
		// clickOnItem picks by index in the list dialog. Index 3 gives Maharashtra among the
		// states and index 2 gives Pune among that state's cities, as the next assertions check.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("Maharashtra", text(edit, R.id.speditstate));
		edit.findViewById(R.id.speditcity).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("Pune", text(edit, R.id.speditcity));
		edit.findViewById(R.id.changeImage).performClick();
		// The photo is 40 by 30 pixels; the width of 40 read at the end of this test comes from
		// this call.
		Uri photo = galleryPhoto(edit, 40, 30);
		// receiveResult hands the gallery pick back to the screen, with the intent it started as
		// the request, the way a real picker's result arrives.
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(photo));
		edit.findViewById(R.id.btnsaveProfile).performClick();
		waitFor(() -> "Profile Updated Succesfully  !".equals(toast()));

		Map<String, String> user = WebService.store.find("users", "uid", uid);
		assertEquals("Meera", user.get("f_name"));
		assertEquals("Pune", user.get("city"));
		Profile profile = start(Profile.class);
		waitFor(() -> texts(profile).contains("Meera"));
		assertTrue(texts(profile).containsAll(Arrays.asList("Pune", "Maharashtra", "Acme Works")));
		UpdateProfile again = start(UpdateProfile.class);
		// This toast marks the end of the picture load. Only after it does the image view hold a
		// bitmap whose width can be compared.
		waitFor(() -> "Complete loading profile picture".equals(toast()));
		ImageView shown = (ImageView) again.findViewById(R.id.imageEdit);
		assertEquals(40, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void updateProfileSendsTheUpdateAndItsPhotoOnce() throws Exception {
		String uid = paidAccount();
		dashboard("ACME" + uid, "secret");
		UpdateProfile edit = start(UpdateProfile.class);
		waitFor(() -> "Asha".equals(text(edit, R.id.etEditFirstName)));
		fillSocialFields(edit);
		edit.findViewById(R.id.changeImage).performClick();
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(galleryPhoto(edit, 40, 30)));
		edit.findViewById(R.id.btnsaveProfile).performClick();
		waitFor(() -> "Profile Updated Succesfully  !".equals(toast()));
		settle(edit);
		// Counts stored images whose name starts with user_ followed by the uid and an underscore;
		// for uid 7 the prefix is user_7_. A count of exactly 1 shows the photo was sent once for
		// the single save.
		int stored = 0;
		for (Map<String, String> image : WebService.store.table("user_images")) {
			stored += image.get("name").startsWith("user_" + uid + "_") ? 1 : 0;
		}
		assertEquals(1, stored);
	}

	@Test
	public void pushRegistrationIsKeptForTheAccountAndAMessageIsNotifiedAndShownOnTheDashboard() throws Exception {
		String uid = paidAccount();
		dashboard("ACME" + uid, "secret");
		Application app = RuntimeEnvironment.getApplication();
		// The peek does not consume the started service, so the same intent is taken next and run
		// through deliver.
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		deliver(shadowOf(app).getNextStartedService());
		Map<String, String> user = WebService.store.find("users", "uid", uid);
		// gcm_regid fills once the registration reaches the server, and it must then equal the id
		// kept in the session.
		waitFor(() -> !user.get("gcm_regid").isEmpty());
		assertEquals(new SessionManager(app).getRegId(), user.get("gcm_regid"));

		// A RECEIVE intent carrying only a message extra must produce exactly one notification
		// with that text, and the message must also be kept in the session.
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Payout sent to your bank"));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(notifications).size() == 1);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Payout sent to your bank", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		waitFor(() -> !new SessionManager(app).getNotificationMessage().isEmpty());
		// The next dashboard must show the kept message in a dialog that contains notificationtv.
		// The loop keeps the last such showing dialog, and shown stays null if there is none.
		start(DrawerActivity.class);
		Dialog shown = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(R.id.notificationtv) != null) {
				shown = dialog;
			}
		}
		assertEquals("Payout sent to your bank", ((TextView) shown.findViewById(R.id.notificationtv)).getText().toString());
	}

	@Test
	public void anOlderAppGetsTheUpdatePopupThatClosesToTheHeaderOrOpensTheStore() throws Exception {
		String uid = paidAccount();
		dashboard("ACME" + uid, "secret");
		// The first app_version row is what the server reports as current. Raising it to 1.1 makes
		// the running app the older one.
		Map<String, String> current = WebService.store.table("app_version").get(0);
		current.put("version", "1.1");
		try {
			DrawerActivity dashboard = start(DrawerActivity.class);
			waitFor(() -> "Version:- 1.1".equals(dashboard.version_name.getText().toString()));
			// While close_status is 1 the popup's button reads Close, and the header stays hidden
			// until that button is clicked.
			assertEquals("Close", dashboard.update.getText().toString());
			assertFalse(texts(dashboard).contains("ACME" + uid));
			dashboard.update.performClick();
			waitFor(() -> texts(dashboard).contains("ACME" + uid));

			// With close_status 0, the same button asks to open the store page instead, checked
			// through the data of the next started intent.
			current.put("close_status", "0");
			DrawerActivity forced = start(DrawerActivity.class);
			waitFor(() -> "Version:- 1.1".equals(forced.version_name.getText().toString()));
			forced.update.performClick();
			assertEquals("market://details?id=com.evretra.android.bulmen",
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		} finally {
			// Runs even when an assertion fails, so later tests see the version row at its usual
			// values.
			current.put("version", "1.0");
			current.put("close_status", "1");
		}
	}

	@Test
	public void profileUpdateRefusesEmptyRequiredFieldsAndAMissingState() throws Exception {
		String uid = paidAccount();
		dashboard("ACME" + uid, "secret");
		WebService.store.find("users", "uid", uid).put("state", "");
		UpdateProfile edit = start(UpdateProfile.class);
		waitFor(() -> "Asha".equals(text(edit, R.id.etEditFirstName)));
		// The save checks fields in order and reports the first one that fails: the empty first
		// name, then the field behind etifscfacebook, then the state blanked in the store. The
		// final assertion shows that nothing reached the server.
		type(edit, R.id.etEditFirstName, "");
		edit.findViewById(R.id.btnsaveProfile).performClick();
		assertEquals("First Name Required", ((EditText) edit.findViewById(R.id.etEditFirstName)).getError().toString());
		type(edit, R.id.etEditFirstName, "Meera");
		edit.findViewById(R.id.btnsaveProfile).performClick();
		assertEquals("googleplus Required", ((EditText) edit.findViewById(R.id.etifscfacebook)).getError().toString());
		fillSocialFields(edit);
		edit.findViewById(R.id.btnsaveProfile).performClick();
		assertEquals("Please Select State!", toast());
		assertEquals("Asha", WebService.store.find("users", "uid", uid).get("f_name"));
	}

	/** A paid account (password "secret") living in Mysuru, Karnataka. */
	private static String paidAccount() throws Exception {
		String uid = register("secret");
		Accounts.markPaid(uid);
		return uid;
	}

	/** The screen the app last asked to open. */
	private static String opened() {
		// Takes and removes the next started intent. It throws NullPointerException when nothing
		// was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	/** Hands an intent to the app's GCMIntentService, as the push client's receiver does. */
	private static void deliver(Intent intent) {
		// startCommand runs the service's command handling once with the intent, passing flags 0
		// and start id 1.
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
	}

	/**
	 * Fills the six further fields the save will not go without. The value typed into etholdername
	 * is the one the profile later shows.
	 */
	private static void fillSocialFields(UpdateProfile edit) {
		type(edit, R.id.etifscfacebook, "plus.example/meera");
		type(edit, R.id.etholdername, "Acme Works");
		type(edit, R.id.etbankname, "City College");
		type(edit, R.id.etbranchname, "Clerk");
		type(edit, R.id.etifsc, "@meera");
		type(edit, R.id.etaccnumber, "fb.example/meera");
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** A JPEG of the given size saved to the gallery. */
	private static Uri galleryPhoto(Activity screen, int width, int height) throws Exception {
		// Inserts a gallery row and registers JPEG bytes under its Uri. Opening that Uri through
		// the resolver then yields a decodable image of the given width and height.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "meera.jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri photo = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		shadowOf(screen.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
		return photo;
	}
}
