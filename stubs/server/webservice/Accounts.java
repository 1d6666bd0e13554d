/*
 * Stands in for the web service's account scripts: registration in three steps with the OTP, the
 * payment button and the payment gateway's page (the billing service: always unpaid), log in,
 * forgotten and changed passwords, the profile and its photo, states, cities, franchises, plans,
 * company holidays, the current app version and the push registration.
 */
package webservice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class Accounts {

	/** What a member earns when someone registers with the member's share code. */
	static final String REFERRAL_AMOUNT = "10.00";

	static final String IMAGE_URL = "http://media.example/webservices-2016/upload/user_image/";

	static final Random random = new Random();

	static void register() {
		final Store store = WebService.store;

		// the current app version: the manifest's versionName
		store.insert("app_version", "version", "1.0", "close_status", "1", "app_name", "Daily Work",
				"author", "The company", "last_version_description", "Faster dashboard##Bug fixes");

		WebService.script("holiday-webservice.php", r -> {
			JSONArray results = new JSONArray();
			int sno = 1;
			for (Map<String, String> h : store.table("holidays")) {
				Date date = new SimpleDateFormat("yyyy-MM-dd").parse(h.get("date"));
				results.put(WebService.reply("sno", sno++, "holiday", h.get("holiday"), "date", h.get("date"),
						"day", new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date)));
			}
			return WebService.reply("message", "ok", "results", results);
		});

		WebService.script("state-webservice.php", r -> {
			JSONArray results = new JSONArray();
			for (Map<String, String> s : store.findAll("states", "country", r.get("country"))) {
				results.put(WebService.row(s, "state_id", "State"));
			}
			return WebService.reply("message", "ok", "results", results);
		});

		WebService.script("city-webservice.php", r -> {
			JSONArray results = new JSONArray();
			for (Map<String, String> c : store.findAll("cities", "state", r.get("state"))) {
				results.put(WebService.row(c, "city_id", "Name"));
			}
			return WebService.reply("message", "ok", "results", results);
		});

		WebService.script("franchise-list-webservice.php", r -> {
			JSONArray results = new JSONArray();
			for (Map<String, String> f : store.table("franchises")) {
				results.put(WebService.row(f, "fid", "f_name", "l_name", "u_name"));
			}
			return WebService.reply("message", "ok", "results", results);
		});

		WebService.script("plan-list-webservice.php", r -> {
			JSONArray results = new JSONArray();
			for (Map<String, String> p : store.findAll("plans", "p_publish", "1")) {
				results.put(WebService.row(p, "pid", "name", "plan_type", "title", "price", "unit_payout",
						"total_per_day_payout", "quantity", "validity", "des"));
			}
			return WebService.reply("message", "ok", "results", results);
		});

		// step 1: creates the unpaid account
		WebService.script("register-user-step-1-webservice.php", r -> {
			if (store.find("users", "email", r.get("email")) != null) {
				return result("", "error", "This e-mail is already registered");
			}
			if (store.find("users", "mob", r.get("mob")) != null) {
				return result("", "error", "This mobile number is already registered");
			}
			String uid = store.nextId();
			store.insert("users", "uid", uid, "u_name", "ACME" + uid, "password", r.get("password"),
					"f_name", r.get("f_name"), "l_name", r.get("l_name"), "email", r.get("email"), "mob", r.get("mob"),
					"gender", "", "dob", "", "cntry", "", "state", "", "city", "", "address", "", "f_id", "",
					"u_plan", "", "u_publish", "0", "share_code", "REF" + uid, "user_ref_id", "", "otp", "",
					"image", "", "user_date", "", "user_expire_date", "", "user_balance", "0.00",
					"user_share_amount", "0.00", "email_verify_status", "0", "applink_enable_status", "1",
					"user_upgrade_status", "0", "gcm_regid", "", "last_login", "");
			System.out.println("SMS to " + r.get("mob") + ": Your login id is ACME" + uid);
			return result(uid, "ok", "Your login id is ACME" + uid);
		});

		WebService.script("register-user-step-2-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("userid"));
			if (user == null) {
				return WebService.reply("result", new JSONArray());
			}
			user.put("gender", gender(r.get("gender"), value(user, "gender")));
			user.put("dob", r.get("dob"));
			user.put("cntry", r.get("cntry1"));
			user.put("state", r.get("state1"));
			user.put("city", r.get("city1"));
			return result(user.get("uid"), "ok", "Details saved");
		});

		// step 3: franchise, plan and the referral; then the OTP goes to the mobile
		WebService.script("register-user-step-3-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("userid"));
			if (user == null) {
				return result(r.get("userid"), "error", "Please register again");
			}
			if (store.find("franchises", "fid", r.get("f_id")) == null) {
				return result(user.get("uid"), "error", "Please select a franchise");
			}
			Map<String, String> plan = store.find("plans", "pid", r.get("u_plan"));
			if (plan == null) {
				return result(user.get("uid"), "error", "Please select a plan");
			}
			String code = r.get("user_ref_id");
			Map<String, String> sharer = code.isEmpty() ? null : store.find("users", "share_code", code);
			if (!code.isEmpty() && (sharer == null || sharer == user)) {
				return result(user.get("uid"), "error", "This referral id is not valid");
			}
			user.put("f_id", r.get("f_id"));
			user.put("u_plan", r.get("u_plan"));
			if (sharer != null && value(user, "user_ref_id").isEmpty()) {
				user.put("user_ref_id", code);
				creditReferral(sharer, user);
			}
			sendOtp(user);
			return result(user.get("uid"), "ok", "An OTP has been sent to your mobile");
		});

		WebService.script("otp-generate-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			if (user == null) {
				return result("", "error", "User not found");
			}
			sendOtp(user);
			return result(user.get("uid"), "ok", "A new OTP has been sent to your mobile");
		});

		// a right code replies without "notification", which Otp_Page takes as the way to payment
		WebService.script("otp-verify-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			if (user == null || value(user, "otp").isEmpty() || !value(user, "otp").equals(r.get("otp"))) {
				return result("", "error", "The OTP is not valid");
			}
			return WebService.reply("result", new JSONArray().put(WebService.reply("uid", user.get("uid"),
					"message", "ok")));
		});

		// UserPayment reads result[0]: message, notification and the gateway page's payment_url
		WebService.script("user-payumoney-button-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			if (user == null) {
				return WebService.reply("result", new JSONArray().put(WebService.reply("message", "error",
						"notification", "User not found", "payment_url", "")));
			}
			String url = "http://" + r.host + "/webservices-2016/payumoney/payment-page.php?uid=" + user.get("uid")
					+ "&amount=" + java.net.URLEncoder.encode(r.get("amount"), "UTF-8");
			return WebService.reply("result", new JSONArray().put(WebService.reply("message", "ok", "notification", "",
					"payment_url", url)));
		});

		// the gateway's page: the billing service never confirms a payment here
		WebService.script("payumoney/payment-page.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			String id = user == null ? "" : user.get("u_name");
			return "<html><head><title>Payment</title></head><body><h2>Payment not made</h2>"
					+ "<p>The payment of Rs. " + html(r.get("amount")) + " for " + html(id)
					+ " was not made. The account stays unpaid.</p></body></html>";
		});

		WebService.script("login-webservice.php", r -> {
			Map<String, String> user = store.find("users", "u_name", r.get("username"));
			JSONArray results = new JSONArray();
			if (user == null || !value(user, "password").equals(r.get("password"))) {
				return WebService.reply("message", "Invalid id or password", "email_verify_status", "", "results", results);
			}
			user.put("last_login", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			Map<String, String> plan = plan(user);
			Map<String, String> franchise = franchise(user);
			JSONObject o = WebService.row(user, "uid", "u_name", "password", "f_name", "l_name", "email", "mob",
					"cntry", "state", "city", "address", "f_id", "u_publish", "image", "user_balance",
					"email_verify_status", "user_upgrade_status", "gplus_link", "user_study_at", "user_work_at",
					"twitter_link", "facebook_link", "user_designation", "last_login", "user_date", "user_trans_id",
					"user_expire_date", "user_verify_hash");
			o.put("plan", value(user, "u_plan"));
			o.put("plan_name", plan.get("name"));
			o.put("plan_price", plan.get("price"));
			o.put("plan_type", plan.get("plan_type"));
			o.put("validity", plan.get("validity"));
			o.put("unit_payout", plan.get("unit_payout"));
			o.put("total_per_day_payout", plan.get("total_per_day_payout"));
			o.put("quantity", plan.get("quantity"));
			o.put("franchise_id", franchise.get("fid"));
			o.put("franchise_name", (franchise.get("f_name") + " " + franchise.get("l_name")).trim());
			o.put("franchise_mobile", franchise.get("mob"));
			o.put("franchise_email", franchise.get("email"));
			o.put("user_activated_date", value(user, "user_date"));
			o.put("userIdExpiredStatus", expired(user));
			results.put(o);
			return WebService.reply("message", "ok", "email_verify_status", value(user, "email_verify_status"),
					"results", results);
		});

		WebService.script("forgot-password-otp-webservice.php", r -> {
			Map<String, String> user = store.find("users", "u_name", r.get("u_name"));
			if (user == null) {
				return WebService.reply("message", "error", "notification", "No account has this id");
			}
			sendOtp(user);
			return WebService.reply("message", "ok", "notification", "An OTP has been sent to your registered mobile",
					"u_name", user.get("u_name"));
		});

		WebService.script("forgot-password-otp-after-webservice.php", r -> {
			Map<String, String> user = store.find("users", "u_name", r.get("u_name"));
			if (user == null || value(user, "otp").isEmpty() || !value(user, "otp").equals(r.get("otp"))) {
				return WebService.reply("message", "error", "notification", "The OTP is not valid");
			}
			String password = String.valueOf(100000 + random.nextInt(900000));
			user.put("password", password);
			user.put("otp", "");
			System.out.println("SMS to " + user.get("mob") + ": Your new password is " + password);
			return WebService.reply("message", "ok", "notification",
					"Your new password has been sent to your registered mobile");
		});

		WebService.script("user-change-password-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			if (user == null) {
				return WebService.reply("message", "User not found");
			}
			if (!value(user, "password").equals(r.get("oldPassword"))) {
				return WebService.reply("message", "The old password is not correct");
			}
			if (r.get("newPassword").isEmpty() || !r.get("newPassword").equals(r.get("conPassword"))) {
				return WebService.reply("message", "The new password and its confirmation differ");
			}
			user.put("password", r.get("newPassword"));
			return WebService.reply("message", "OK");
		});

		WebService.script("update-app-version-webservice.php", r -> {
			Map<String, String> v = store.table("app_version").get(0);
			return WebService.row(v, "version", "close_status", "app_name", "author", "last_version_description");
		});

		WebService.script("user-profile-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			JSONArray results = new JSONArray();
			if (user == null) {
				return WebService.reply("message", "User not found", "results", results);
			}
			results.put(profile(user));
			return WebService.reply("message", "ok", "results", results);
		});

		WebService.script("user-profile-update-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			if (user == null) {
				return WebService.reply("message", "User not found", "results", new JSONArray());
			}
			String[][] fields = { { "f_name", "f_name" }, { "l_name", "l_name" }, { "email", "email" },
					{ "mobile", "mob" }, { "dob", "dob" }, { "city", "city" }, { "state", "state" },
					{ "cntry", "cntry" }, { "address", "address" }, { "holder_name", "holder_name" },
					{ "bank_name", "bank_name" }, { "branch_name", "branch_name" }, { "ac_no", "ac_no" },
					{ "ifsc_code", "ifsc_code" }, { "gplus_link", "gplus_link" }, { "facebook_link", "facebook_link" },
					{ "twitter_link", "twitter_link" }, { "user_work_at", "user_work_at" },
					{ "user_study_at", "user_study_at" }, { "user_designation", "user_designation" } };
			for (String[] f : fields) {
				if (r.params.containsKey(f[0])) {
					user.put(f[1], r.get(f[0]));
				}
			}
			user.put("gender", gender(r.get("gender"), value(user, "gender")));
			String image = r.get("image");
			// the photo comes as Base64 JPEG; the old name or URL comes back when none was picked
			if (!image.isEmpty() && !image.startsWith("http") && !image.equals(value(user, "image"))) {
				byte[] bytes = java.util.Base64.getMimeDecoder().decode(image.replace(' ', '+'));
				String name = "user_" + user.get("uid") + "_" + store.nextId() + ".jpg";
				store.insert("user_images", "name", name, "data", java.util.Base64.getEncoder().encodeToString(bytes));
				user.put("image", name);
			}
			return WebService.reply("message", "ok", "results", new JSONArray().put(profile(user)));
		});

		// stored photos; a placeholder for any other name
		WebService.script("upload/user_image/", r -> {
			String path = r.get("_path");
			Map<String, String> image = store.find("user_images", "name", path.substring(path.lastIndexOf('/') + 1));
			if (image != null) {
				return java.util.Base64.getDecoder().decode(image.get("data"));
			}
			return WebService.square(16, 0xB0B0B0, "jpg");
		});

		// ServerUtilities: uid, reg_id and mode "register" or "unregister"
		WebService.script("gcm-register-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			if (user == null) {
				return WebService.reply("message", "User not found");
			}
			user.put("gcm_regid", r.get("mode").equals("unregister") ? "" : r.get("reg_id"));
			return WebService.reply("message", "ok");
		});
	}

	/** Marks the account paid (a test's own call; the gateway never does): activation and expiry from the plan. */
	public static void markPaid(String uid) {
		Map<String, String> user = WebService.store.find("users", "uid", uid);
		Calendar day = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		user.put("u_publish", "1");
		user.put("user_date", format.format(day.getTime()));
		day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(plan(user).get("validity")));
		user.put("user_expire_date", format.format(day.getTime()));
	}

	/** The reply of the registration steps and the OTP: result[0] with uid, message and notification. */
	static JSONObject result(String uid, String message, String notification) throws Exception {
		return WebService.reply("result", new JSONArray().put(WebService.reply("uid", uid, "message", message,
				"notification", notification)));
	}

	static void sendOtp(Map<String, String> user) {
		String otp = String.valueOf(1000 + random.nextInt(9000));
		user.put("otp", otp);
		System.out.println("SMS to " + user.get("mob") + ": " + otp);
	}

	/** Credits the sharer for a new member who gave the sharer's code. */
	static void creditReferral(Map<String, String> sharer, Map<String, String> member) {
		String amount = new java.math.BigDecimal(value(sharer, "user_share_amount").isEmpty() ? "0" : sharer.get("user_share_amount"))
				.add(new java.math.BigDecimal(REFERRAL_AMOUNT)).setScale(2).toPlainString();
		sharer.put("user_share_amount", amount);
		WebService.store.insert("transactions", "uid", sharer.get("uid"), "trans_id", WebService.store.nextId(),
				"trans_plan_id", value(sharer, "u_plan"), "trans_pw_id", "",
				"trans_datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
				"trans_type", "R", "trans_purpose", "share", "trans_transaction_id", "", "trans_payer_email", "",
				"trans_user_id", sharer.get("uid"), "trans_franchisee_id", value(sharer, "f_id"),
				"trans_amt", REFERRAL_AMOUNT, "trans_balance", value(sharer, "user_balance"),
				"trans_adjustment_amt", "0.00", "trans_used_balance", "0.00",
				"trans_remark", "Referral: " + member.get("u_name") + " registered with your share code",
				"trans_created_from", "referral", "trans_status", "1", "trans_method", "", "trans_mode", "");
	}

	/** The profile: every key that the callers of user-profile read, the photo as a URL. */
	static JSONObject profile(Map<String, String> user) throws Exception {
		Map<String, String> plan = plan(user);
		JSONObject o = WebService.row(user, "u_name", "f_name", "l_name", "email", "mob", "gender", "dob",
				"cntry", "state", "city", "address", "share_code", "user_balance",
				"bank_name", "holder_name", "branch_name", "ac_no", "ifsc_code", "u_pan_no", "cover_image",
				"gplus_link", "facebook_link", "twitter_link", "user_work_at", "user_study_at", "user_designation",
				"applink_enable_status", "user_expire_date");
		String image = value(user, "image");
		o.put("image", IMAGE_URL + (image.isEmpty() ? "no-image.jpg" : image));
		o.put("plan_name", plan.get("name"));
		o.put("plan_type", plan.get("plan_type"));
		o.put("user_activated_date", value(user, "user_date"));
		o.put("user_share_amount_till_date", value(user, "user_share_amount"));
		o.put("userIdExpiredStatus", expired(user));
		return o;
	}

	/** "1" once the expiry date has passed. */
	static String expired(Map<String, String> user) {
		String expire = value(user, "user_expire_date");
		return !expire.isEmpty() && expire.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0 ? "1" : "0";
	}

	/** The account's plan row, or an empty row. */
	static Map<String, String> plan(Map<String, String> user) {
		Map<String, String> plan = WebService.store.find("plans", "pid", user.get("u_plan"));
		return plan == null ? empty("pid", "name", "price", "plan_type", "validity", "unit_payout",
				"total_per_day_payout", "quantity") : plan;
	}

	static Map<String, String> franchise(Map<String, String> user) {
		Map<String, String> franchise = WebService.store.find("franchises", "fid", user.get("f_id"));
		return franchise == null ? empty("fid", "f_name", "l_name", "mob", "email") : franchise;
	}

	static Map<String, String> empty(String... keys) {
		Map<String, String> row = new java.util.HashMap<String, String>();
		for (String key : keys) {
			row.put(key, "");
		}
		return row;
	}

	static String value(Map<String, String> row, String key) {
		String v = row.get(key);
		return v == null ? "" : v;
	}

	/** The stored gender code: "1" male, "2" female; anything else keeps the old one. */
	static String gender(String text, String old) {
		if (text.equalsIgnoreCase("Male") || text.equals("1")) {
			return "1";
		}
		if (text.equalsIgnoreCase("Female") || text.equals("2")) {
			return "2";
		}
		return old;
	}

	static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
