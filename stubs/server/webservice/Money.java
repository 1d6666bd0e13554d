/*
 * Stand-in for the web service's money and support scripts: transactions, the payout sheet (a period per
 * submitted day), single and combined payouts, exit with payout, plan upgrade, e-mail verification link,
 * my plan, my franchisee, the bank directory and bank details, help tickets.
 */
package webservice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Money {

	/** The smallest amount paid out at once (pth_payout_limit): a day of the larger plans; smaller days are combined. */
	static final int PAYOUT_LIMIT = 50;

	static final String[] TRANS_KEYS = { "trans_id", "trans_plan_id", "trans_pw_id", "trans_datetime", "trans_type",
			"trans_purpose", "trans_transaction_id", "trans_payer_email", "trans_user_id", "trans_franchisee_id",
			"trans_amt", "trans_balance", "trans_adjustment_amt", "trans_used_balance", "trans_remark",
			"trans_created_from", "trans_status", "trans_method", "trans_mode" };
	static final String[] USER_KEYS = { "f_name", "l_name", "email", "mob", "password", "cntry", "state", "city",
			"u_name", "f_id", "u_publish", "address", "bank_name", "holder_name", "branch_name", "ac_no", "ifsc_code",
			"image", "user_balance", "last_login", "user_date", "user_trans_id", "user_expire_date" };
	static final String[] PLAN_KEYS = { "pid", "name", "plan_type", "title", "price", "unit_payout",
			"total_per_day_payout", "quantity", "validity", "des", "p_publish" };

	static final Store store = WebService.store;

	static void register() {
		WebService.script("user-transactions-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			JSONArray rows = new JSONArray();
			if (user == null) {
				return WebService.reply("message", "No account found", "transactions", rows);
			}
			List<Map<String, String>> list = new ArrayList<Map<String, String>>(store.findAll("transactions", "uid", user.get("uid")));
			Collections.sort(list, (a, b) -> {
				int c = b.get("trans_datetime").compareTo(a.get("trans_datetime"));
				return c != 0 ? c : Long.compare(Long.parseLong(b.get("trans_id")), Long.parseLong(a.get("trans_id")));
			});
			for (Map<String, String> t : list) {
				JSONObject o = WebService.row(t, TRANS_KEYS);
				JSONObject u = WebService.row(user, USER_KEYS);
				for (String key : USER_KEYS) {
					o.put(key, u.getString(key));
				}
				o.put("plan", user.get("u_plan") == null ? "" : user.get("u_plan"));
				String pid = t.get("trans_plan_id") == null || t.get("trans_plan_id").isEmpty() ? user.get("u_plan") : t.get("trans_plan_id");
				JSONObject p = WebService.row(store.find("plans", "pid", pid), PLAN_KEYS);
				for (String key : PLAN_KEYS) {
					o.put(key, p.getString(key));
				}
				o.put("uid", user.get("uid"));
				rows.put(o);
			}
			return WebService.reply("message", list.isEmpty() ? "No transactions found" : "ok", "transactions", rows);
		});

		WebService.script("payout/show-user-payout-sheet-webservices.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			JSONArray rows = new JSONArray();
			if (user == null) {
				return WebService.reply("message", "No account found", "payout_updatebtn_enable_status", "0", "results", rows);
			}
			String uid = user.get("uid");
			boolean closed = store.find("exits", "uid", uid) != null;
			BigDecimal combinable = BigDecimal.ZERO;
			for (Map<String, String> p : sheet(uid)) {
				if (p.get("pth_status").equals("0") && amount(p.get("pth_amount")).intValue() < PAYOUT_LIMIT) {
					combinable = combinable.add(amount(p.get("pth_amount")));
				}
			}
			for (Map<String, String> p : sheet(uid)) {
				BigDecimal amt = amount(p.get("pth_amount"));
				String enable = "0";
				String note = "";
				if (p.get("pth_status").equals("0") && !closed) {
					if (amt.intValue() >= PAYOUT_LIMIT) {
						enable = "1";
					} else if (combinable.intValue() >= PAYOUT_LIMIT) {
						enable = "3";
					} else {
						enable = "2";
						note = "Below limit " + PAYOUT_LIMIT;
					}
				}
				JSONObject o = new JSONObject();
				o.put("pth_id", p.get("pth_id"));
				o.put("pth_notification_message", note);
				o.put("pth_amount", number(amt));
				o.put("pth_display_date", display(p.get("pth_date")));
				o.put("payout_display_id", "PO" + p.get("pth_id"));
				o.put("pth_payout_limit", PAYOUT_LIMIT);
				o.put("pth_enable_status", enable);
				o.put("pth_status", p.get("pth_status"));
				rows.put(o);
			}
			String button = "0";
			String today = today();
			for (String day : unsheetedDays(uid)) {
				if (closed) {
					break;
				} else if (day.compareTo(today) < 0) {
					button = "1";
				} else if (button.equals("0")) {
					button = "2";
				}
			}
			return WebService.reply("message", rows.length() == 0 ? "No payout found" : "ok",
					"payout_updatebtn_enable_status", button, "results", rows);
		});

		WebService.script("payout/user-update-payout-sheet-webservices.php", r -> updateSheet(r.get("uid"), false));
		WebService.script("payout/user-exect-update-payout-sheet-webservices.php", r -> updateSheet(r.get("uid"), true));

		WebService.script("payout/user-payout-process-webservices.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			Map<String, String> p = store.find("payout_sheet", "pth_id", r.get("pthids"));
			if (user == null || p == null || !p.get("uid").equals(user.get("uid"))) {
				return WebService.reply("message", "failed", "notification", "No such payout.");
			}
			List<Map<String, String>> one = new ArrayList<Map<String, String>>();
			one.add(p);
			return pay(user, one, "Payout for " + display(p.get("pth_date")));
		});

		WebService.script("payout/user-payout-by-combine-process-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			JSONArray rows = new JSONArray();
			BigDecimal total = BigDecimal.ZERO;
			StringBuilder ids = new StringBuilder();
			if (user != null && store.find("exits", "uid", user.get("uid")) == null) {
				for (Map<String, String> p : sheet(user.get("uid"))) {
					if (p.get("pth_status").equals("0") && amount(p.get("pth_amount")).intValue() < PAYOUT_LIMIT) {
						rows.put(WebService.reply("pth_date", display(p.get("pth_date")), "pth_amount", p.get("pth_amount")));
						total = total.add(amount(p.get("pth_amount")));
						ids.append(ids.length() == 0 ? "" : ",").append(p.get("pth_id"));
					}
				}
			}
			if (total.intValue() < PAYOUT_LIMIT) {
				return WebService.reply("message", "No payout to combine", "results", new JSONArray(), "total_amount", "0",
						"total_pth_id", "");
			}
			return WebService.reply("message", "ok", "results", rows, "total_amount", text(total), "total_pth_id", ids);
		});

		WebService.script("payout/user-payout-combine-process-webservices.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			List<Map<String, String>> periods = new ArrayList<Map<String, String>>();
			for (String id : r.get("pthids").split(",")) {
				Map<String, String> p = store.find("payout_sheet", "pth_id", id.trim());
				if (user == null || p == null || !p.get("uid").equals(user.get("uid"))) {
					return WebService.reply("message", "failed", "notification", "No such payout.");
				}
				periods.add(p);
			}
			return pay(user, periods, "Combined payout for " + periods.size() + " days");
		});

		WebService.script("user-exit-with-payout-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			boolean exitOnly = r.get("exitonly").equals("1");
			if (user == null) {
				return WebService.reply("message", "failed", "notification", "No account found.", "action", "failed");
			}
			Map<String, String> exit = store.find("exits", "uid", user.get("uid"));
			if (exit != null) {
				return WebService.reply("message", "failed", "notification",
						"Your ID was closed on " + display(exit.get("exit_date")) + ".", "action", "failed");
			}
			BigDecimal balance = amount(user.get("user_balance"));
			if (exitOnly) {
				store.insert("exits", "uid", user.get("uid"), "exit_date", today(), "exit_type", "exitonly",
						"exit_amount", "0.00", "trans_id", "");
				return WebService.reply("action", "default", "message", "Your ID is closed",
						"notification", "Your ID is closed without payout.");
			}
			if (balance.intValue() < PAYOUT_LIMIT) {
				return WebService.reply("message", "ok", "action", "exitonly", "notification", "Your balance Rs. "
						+ text(balance) + " is below the payout limit of Rs. " + PAYOUT_LIMIT + ". You can exit without payout.");
			}
			Map<String, String> t = transaction(user, "L", balance, "Exit with payout");
			for (Map<String, String> p : store.findAll("payout_sheet", "uid", user.get("uid"))) {
				if (p.get("pth_status").equals("0")) {
					p.put("pth_status", "1");
					p.put("trans_id", t.get("trans_id"));
				}
			}
			store.insert("exits", "uid", user.get("uid"), "exit_date", today(), "exit_type", "payout",
					"exit_amount", text(balance), "trans_id", t.get("trans_id"));
			return WebService.reply("message", "ok", "action", "payout", "notification",
					"Rs. " + text(balance) + " will be paid to your bank account and your ID is closed.");
		});

		WebService.script("user-upgrade-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			Map<String, String> plan = store.find("plans", "pid", r.get("plan"));
			if (user == null) {
				return WebService.reply("message", "failed", "notification", "No account found.", "user_upgrade_status", "0");
			}
			String status = user.get("user_upgrade_status") == null ? "0" : user.get("user_upgrade_status");
			if (plan == null) {
				return WebService.reply("message", "failed", "notification", "Please select a plan.", "user_upgrade_status", status);
			}
			if (!"1".equals(user.get("email_verify_status"))) {
				return WebService.reply("message", "failed", "notification", "Please verify your email address first.",
						"user_upgrade_status", status);
			}
			Map<String, String> upgrade = null;
			for (Map<String, String> u : store.findAll("upgrades", "uid", user.get("uid"))) {
				if (u.get("status").equals("0")) {
					upgrade = u;
				}
			}
			if (upgrade == null) {
				upgrade = store.insert("upgrades", "uid", user.get("uid"), "status", "0");
			}
			upgrade.put("plan", plan.get("pid"));
			upgrade.put("price", plan.get("price"));
			upgrade.put("date", today());
			user.put("user_upgrade_status", "1");
			return WebService.reply("message", "ok", "notification", "Your upgrade to " + plan.get("name")
					+ " is waiting for the payment of Rs. " + plan.get("price") + ".", "user_upgrade_status", "1");
		});

		WebService.script("user-email-verify-link-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			if (r.get("hash").length() > 0) {
				if (user == null || !r.get("hash").equals(user.get("user_verify_hash"))) {
					return "<html><body><p>This link is not valid.</p></body></html>";
				}
				user.put("email_verify_status", "1");
				user.put("user_verify_hash", "");
				return "<html><body><p>Your email address " + user.get("email") + " is verified.</p></body></html>";
			}
			if (user == null) {
				return WebService.reply("notification", "No account found.");
			}
			if ("1".equals(user.get("email_verify_status"))) {
				return WebService.reply("notification", "Your email address is already verified.");
			}
			String hash = UUID.randomUUID().toString().replace("-", "");
			user.put("user_verify_hash", hash);
			System.out.println("Mail to " + user.get("email") + ": Verify your email address: http://api.example/webservices-2016/"
					+ "user-email-verify-link-webservice.php?uid=" + user.get("uid") + "&hash=" + hash);
			return WebService.reply("notification", "A verification link has been sent to " + user.get("email"));
		});

		WebService.script("user-profile-plan-webservice.php", r -> {
			Map<String, String> plan = store.find("plans", "pid", r.get("plan"));
			if (plan == null) {
				plan = store.find("plans", "name", r.get("plan"));
			}
			JSONArray rows = new JSONArray();
			if (plan != null) {
				rows.put(WebService.row(plan, "pid", "name", "price", "plan_type", "total_per_day_payout", "validity", "quantity"));
			}
			return WebService.reply("results", rows, "message", plan == null ? "No plan found" : "ok");
		});

		WebService.script("user-profile-franchise-webservice.php", r -> {
			Map<String, String> franchise = store.find("franchises", "fid", r.get("f_id"));
			JSONArray rows = new JSONArray();
			if (franchise != null) {
				rows.put(WebService.row(franchise, "f_name", "l_name", "mob", "cntry", "state", "email", "address"));
			}
			return WebService.reply("results", rows, "message", franchise == null ? "No franchise found" : "ok");
		});

		WebService.script("user-bank-list-data-webservice.php", r -> {
			String mode = r.get("mode");
			String key;
			String[] filters;
			if (mode.equals("banklist")) {
				key = "bank_name";
				filters = new String[] {};
			} else if (mode.equals("statelist")) {
				key = "bank_state";
				filters = new String[] { "bank_name" };
			} else if (mode.equals("districtlist")) {
				key = "bank_district";
				filters = new String[] { "bank_name", "bank_state" };
			} else if (mode.equals("citylist")) {
				key = "bank_city";
				filters = new String[] { "bank_name", "bank_district" };
			} else if (mode.equals("branchlist")) {
				key = "bank_branch";
				filters = new String[] { "bank_name", "bank_city" };
			} else if (mode.equals("ifsccode")) {
				key = "bank_ifsc";
				filters = new String[] { "bank_name", "bank_branch" };
			} else {
				return WebService.reply("results", new JSONArray());
			}
			Set<String> values = new LinkedHashSet<String>();
			for (Map<String, String> bank : store.table("banks")) {
				boolean match = true;
				for (String f : filters) {
					match = match && r.get(f).equals(bank.get(f));
				}
				if (match) {
					values.add(bank.get(key));
				}
			}
			JSONArray rows = new JSONArray();
			for (String v : values) {
				rows.put(WebService.reply(key, v));
			}
			return WebService.reply("results", rows);
		});

		WebService.script("user-update-bank-detail-webservice-new.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			if (user == null) {
				return WebService.reply("message", "No account found");
			}
			boolean known = false;
			for (Map<String, String> bank : store.findAll("banks", "bank_ifsc", r.get("ifsc_code"))) {
				known = known || (bank.get("bank_name").equals(r.get("bank_name")) && bank.get("bank_branch").equals(r.get("branch_name")));
			}
			if (r.get("holder_name").isEmpty() || r.get("ac_no").isEmpty() || !known) {
				return WebService.reply("message", "Please fill in valid bank details");
			}
			for (String key : new String[] { "bank_name", "holder_name", "branch_name", "ac_no", "ifsc_code", "bank_state",
					"bank_district", "bank_city", "account_type", "u_pan_no" }) {
				user.put(key, r.get(key));
			}
			return WebService.reply("message", "Bank details updated successfully");
		});

		WebService.script("user-help-support-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			if (user == null) {
				return WebService.reply("message", "No account found");
			}
			if (r.get("hs_subject").isEmpty() || r.get("hs_description").isEmpty() || r.get("hs_callback_number").isEmpty()) {
				return WebService.reply("message", "Please fill in all fields");
			}
			Map<String, String> ticket = store.insert("tickets", "hs_id", store.nextId(), "uid", user.get("uid"),
					"hs_email", r.get("hs_email"), "hs_issue_type", r.get("hs_issue_type"), "hs_subject", r.get("hs_subject"),
					"hs_description", r.get("hs_description"), "hs_callback_number", r.get("hs_callback_number"),
					"hs_user_type", r.get("hs_user_type"), "hs_datetime", now(), "hs_status", "0");
			return WebService.reply("message", "Your ticket no. " + ticket.get("hs_id") + " is submitted. We will call you on "
					+ ticket.get("hs_callback_number") + ".");
		});
	}

	/** The account's payout periods (one a submitted day) in date order. */
	static List<Map<String, String>> sheet(String uid) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>(store.findAll("payout_sheet", "uid", uid));
		Collections.sort(list, (a, b) -> a.get("pth_date").compareTo(b.get("pth_date")));
		return list;
	}

	/** Submitted days of the account that are not on its payout sheet yet. */
	static Set<String> unsheetedDays(String uid) {
		Set<String> days = new LinkedHashSet<String>();
		for (Map<String, String> day : store.findAll("work_days", "uid", uid)) {
			boolean sheeted = false;
			for (Map<String, String> p : store.findAll("payout_sheet", "uid", uid)) {
				sheeted = sheeted || p.get("pth_date").equals(day.get("date"));
			}
			if (!sheeted) {
				days.add(day.get("date"));
			}
		}
		return days;
	}

	/** Puts the submitted days before today (and today's too when exact) on the payout sheet. */
	static JSONObject updateSheet(String uid, boolean exact) throws Exception {
		Map<String, String> user = store.find("users", "uid", uid);
		if (user == null || store.find("exits", "uid", uid) != null) {
			return WebService.reply("message", "failed", "notification", "Your payout sheet can not be updated.");
		}
		int added = 0;
		String today = today();
		for (String day : unsheetedDays(uid)) {
			if (exact || day.compareTo(today) < 0) {
				BigDecimal sum = BigDecimal.ZERO;
				for (Map<String, String> w : store.findAll("work_days", "uid", uid)) {
					if (w.get("date").equals(day)) {
						sum = sum.add(amount(w.get("amount")));
					}
				}
				store.insert("payout_sheet", "pth_id", store.nextId(), "uid", uid, "pth_date", day,
						"pth_amount", text(sum), "pth_status", "0", "trans_id", "");
				added++;
			}
		}
		if (added == 0) {
			return WebService.reply("message", "failed", "notification", "Your payout sheet is up to date.");
		}
		return WebService.reply("message", "ok", "notification", "Payout sheet updated: " + added + " day(s) added.");
	}

	/** Pays the unpaid periods out as one payout transaction. */
	static JSONObject pay(Map<String, String> user, List<Map<String, String>> periods, String remark) throws Exception {
		if (store.find("exits", "uid", user.get("uid")) != null) {
			return WebService.reply("message", "failed", "notification", "Your ID is closed.");
		}
		BigDecimal total = BigDecimal.ZERO;
		for (Map<String, String> p : periods) {
			if (!p.get("pth_status").equals("0")) {
				return WebService.reply("message", "failed", "notification", "This payout is already done.");
			}
			total = total.add(amount(p.get("pth_amount")));
		}
		if (total.intValue() < PAYOUT_LIMIT) {
			return WebService.reply("message", "failed", "notification", "The payout limit is Rs. " + PAYOUT_LIMIT + ".");
		}
		if (amount(user.get("user_balance")).compareTo(total) < 0) {
			return WebService.reply("message", "failed", "notification", "Your balance is too low for this payout.");
		}
		Map<String, String> t = transaction(user, "W", total, remark);
		for (Map<String, String> p : periods) {
			p.put("pth_status", "1");
			p.put("trans_id", t.get("trans_id"));
		}
		return WebService.reply("message", "ok", "notification", "Your payout of Rs. " + text(total) + " is requested.");
	}

	/** Records a payout transaction and lowers the account's balance. */
	static Map<String, String> transaction(Map<String, String> user, String purpose, BigDecimal amount, String remark) {
		BigDecimal balance = amount(user.get("user_balance")).subtract(amount);
		user.put("user_balance", text(balance));
		return store.insert("transactions", "uid", user.get("uid"), "trans_id", store.nextId(),
				"trans_plan_id", user.get("u_plan"), "trans_pw_id", "", "trans_datetime", now(), "trans_type", "P",
				"trans_purpose", purpose, "trans_transaction_id", "", "trans_payer_email", "", "trans_user_id", user.get("uid"),
				"trans_franchisee_id", user.get("f_id"), "trans_amt", text(amount), "trans_balance", text(balance),
				"trans_adjustment_amt", "0.00", "trans_used_balance", text(amount), "trans_remark", remark,
				"trans_created_from", "app", "trans_status", "0", "trans_method", "bank", "trans_mode", "NEFT");
	}

	static BigDecimal amount(String text) {
		return text == null || text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
	}

	static String text(BigDecimal amount) {
		return amount.setScale(2).toPlainString();
	}

	static Number number(BigDecimal amount) {
		return amount.stripTrailingZeros().scale() <= 0 ? (Number) amount.longValue() : (Number) amount.doubleValue();
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** yyyy-MM-dd as dd/MM/yyyy. */
	static String display(String date) throws Exception {
		return new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
	}
}
