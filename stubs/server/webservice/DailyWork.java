/*
 * Stands in for the web service's daily-work scripts: the sponsor app to install before work, today's work
 * of the account's plan (click links with ratings, survey questions, social-media links with their confirm
 * URL, the trial mix), the clicks, answers and ratings, submitting the day (the day's earning) and the work
 * history.
 */
package webservice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class DailyWork {

	/** The notification the work screens compare, with its two spaces. */
	static final String SAVED = "Work  detail saved Successfully.";

	static final String[] ITEM_KEYS = { "uws_uw_id", "uws_wsd_id", "uws_status", "uws_created_datetime",
			"uws_rating", "uws_answer", "uws_work_type", "wsd_id", "wsd_pw_id", "wsd_text", "wsd_meta_title",
			"wsd_text_options", "link_id", "link_confirm", "uw_id", "uw_user_id", "uw_plan_id", "uw_status", "pw_id",
			"pw_plan_id", "pw_datetime" };

	static final Store store = WebService.store;

	static void register() {
		// the sponsor app to install before today's work
		WebService.script("applink/download-app-link-before-work-webservice.php", r -> {
			JSONArray results = new JSONArray();
			Map<String, String> app = store.find("sponsor_apps", "baf_status", "1");
			if (app != null) {
				results.put(WebService.row(app, "baf_name", "baf_link", "baf_message", "baf_image"));
			}
			return WebService.reply("message", app == null ? "No app found" : "ok", "results", results);
		});

		// the member installed the sponsor app: work opens without the pop-up from now on
		WebService.script("applink/download-app-link-confirmation-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			if (user == null) {
				return WebService.reply("message", "User not found");
			}
			user.put("applink_enable_status", "0");
			return WebService.reply("message", "Thank you for downloading the app");
		});

		// the sponsor app's icon
		WebService.script("applink/images/", r -> {
			return WebService.square(96, 0xC20D18, "jpg");
		});

		WebService.script("user-today-work-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			List<Map<String, String>> items = day(user);
			JSONArray rows = new JSONArray();
			if (items.isEmpty()) {
				return WebService.reply("message", "No work available", "usertodaywork", rows);
			}
			Map<String, String> first = items.get(0);
			Map<String, String> plan = store.find("plans", "pid", first.get("pid"));
			JSONObject o = WebService.row(plan, "pid", "name", "plan_type", "title", "price", "unit_payout",
					"total_per_day_payout", "quantity", "validity", "des", "image", "p_publish");
			o.put("plan_type", first.get("plan_type"));
			o.put("uw_id", first.get("uw_id"));
			o.put("uw_user_id", first.get("uid"));
			o.put("uw_plan_id", first.get("pid"));
			o.put("uw_pw_id", first.get("pw_id"));
			o.put("uw_status", submitted(first) ? "1" : "0");
			o.put("pw_id", first.get("pw_id"));
			o.put("pw_plan_id", first.get("pid"));
			o.put("pw_work", first.get("pw_work"));
			o.put("pw_datetime", first.get("pw_datetime"));
			rows.put(o);
			return WebService.reply("message", "ok", "usertodaywork", rows);
		});

		WebService.script("user-today-work-cp-plan-webservice.php", r -> list(r));
		WebService.script("user-today-work-sp-plan-webservice.php", r -> list(r));
		WebService.script("user-today-work-smp-plan-webservice.php", r -> list(r));
		WebService.script("user-today-work-trial-plan-webservice.php", r -> list(r));

		// a click on a link (twice: on the tap and on Close) or a survey answer
		WebService.script("user-work-completed-webservice.php", r -> {
			if (!r.get("mode").equals("updateUserWork")) {
				return WebService.reply("message", "Unknown mode");
			}
			Map<String, String> item = item(r.get("uwid"), r.get("wsdid"));
			if (item == null) {
				return WebService.reply("message", "Work not found");
			}
			if (!r.get("uws_answer").isEmpty()) {
				item.put("answer", r.get("uws_answer"));
			}
			item.put("status", "1");
			return WebService.reply("message", "Work updated successfully");
		});

		// the rating of a clicked link, "4.0" kept as "4"
		WebService.script("user-today-work-cp-plan-rating-webservice.php", r -> {
			Map<String, String> item = item(r.get("uws_uw_id"), r.get("uws_wsd_id"));
			if (item == null) {
				return WebService.reply("message", "Work not found");
			}
			int rating;
			try {
				rating = Math.round(Float.parseFloat(r.get("uws_rating")));
			} catch (NumberFormatException e) {
				return WebService.reply("message", "Please give a rating");
			}
			if (rating < 1 || rating > 5) {
				return WebService.reply("message", "Please give a rating");
			}
			item.put("rating", String.valueOf(rating));
			return WebService.reply("message", "Rating saved successfully");
		});

		// the link_confirm URL of a social-media or trial link
		WebService.script("user-work-link-confirm-webservice.php", r -> {
			Map<String, String> item = item(r.get("uwid"), r.get("wsdid"));
			if (item == null) {
				return WebService.reply("message", "Work not found");
			}
			item.put("status", "1");
			return WebService.reply("message", "Link confirmed successfully");
		});

		// submits the day: every item done, then the day's earning goes to the balance
		WebService.script("user-work-completion-action-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			List<Map<String, String>> items = new ArrayList<Map<String, String>>();
			if (user != null) {
				for (Map<String, String> item : store.findAll("work_items", "uid", user.get("uid"))) {
					if (item.get("date").equals(today())) {
						items.add(item);
					}
				}
			}
			if (items.isEmpty() || !items.get(0).get("pw_id").equals(r.get("pw_id"))) {
				return WebService.reply("message", "failed", "notification", "No work found for today");
			}
			Map<String, String> first = items.get(0);
			if (submitted(first)) {
				return WebService.reply("message", "failed", "notification", "Today work is already submitted");
			}
			int open = 0;
			for (Map<String, String> item : items) {
				if (!item.get("status").equals("1")) {
					open++;
				}
			}
			if (open > 0) {
				return WebService.reply("message", "failed", "notification", open + " work(s) still pending");
			}
			Map<String, String> plan = store.find("plans", "pid", first.get("pid"));
			BigDecimal amount = amount(plan == null ? "" : plan.get("total_per_day_payout"));
			BigDecimal balance = amount(user.get("user_balance")).add(amount);
			user.put("user_balance", balance.toPlainString());
			store.insert("work_days", "uid", user.get("uid"), "date", first.get("date"), "pid", first.get("pid"),
					"plan_type", first.get("plan_type"), "amount", amount.toPlainString(), "status", "1",
					"uw_id", first.get("uw_id"), "pw_id", first.get("pw_id"), "datetime", now());
			store.insert("transactions", "uid", user.get("uid"), "trans_id", store.nextId(),
					"trans_plan_id", first.get("pid"), "trans_pw_id", first.get("pw_id"), "trans_datetime", now(),
					"trans_type", "E", "trans_purpose", "E", "trans_transaction_id", "", "trans_payer_email", "",
					"trans_user_id", user.get("uid"), "trans_franchisee_id", value(user, "f_id"),
					"trans_amt", amount.toPlainString(), "trans_balance", balance.toPlainString(),
					"trans_adjustment_amt", "0.00", "trans_used_balance", "0.00",
					"trans_remark", "Earning for the work of " + first.get("date"), "trans_created_from", "work",
					"trans_status", "1", "trans_method", "", "trans_mode", "");
			return WebService.reply("message", "success", "notification", SAVED);
		});

		// the account's days, newest first: started days are pending until submitted
		WebService.script("user-work-history-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("uid"));
			JSONArray rows = new JSONArray();
			if (user == null) {
				return WebService.reply("message", "User not found", "userworkhistory", rows);
			}
			Map<String, String[]> days = new TreeMap<String, String[]>(Collections.reverseOrder());
			for (Map<String, String> item : store.findAll("work_items", "uid", user.get("uid"))) {
				if (!days.containsKey(item.get("date"))) {
					days.put(item.get("date"), new String[] { item.get("pid"), item.get("pw_datetime"),
							submitted(item) ? "1" : "0" });
				}
			}
			for (Map<String, String> day : store.findAll("work_days", "uid", user.get("uid"))) {
				if (!days.containsKey(day.get("date"))) {
					days.put(day.get("date"), new String[] { day.get("pid"),
							value(day, "datetime").isEmpty() ? day.get("date") + " 00:00:00" : day.get("datetime"), "1" });
				}
			}
			for (String[] day : days.values()) {
				Map<String, String> plan = store.find("plans", "pid", day[0]);
				rows.put(WebService.reply("name", plan == null ? "" : plan.get("name"), "pw_datetime", day[1],
						"uw_status", day[2]));
			}
			return WebService.reply("message", rows.length() == 0 ? "No work history" : "ok", "userworkhistory", rows);
		});
	}

	/** A list script: the items of the account's day, each with every key any work screen reads. */
	static JSONObject list(WebService.Request r) throws Exception {
		Map<String, String> user = store.find("users", "uid", r.get("uid"));
		JSONArray rows = new JSONArray();
		for (Map<String, String> item : day(user)) {
			JSONObject o = WebService.row(null, ITEM_KEYS);
			o.put("uws_uw_id", item.get("uw_id"));
			o.put("uws_wsd_id", item.get("wsd_id"));
			o.put("uws_status", item.get("status"));
			o.put("uws_created_datetime", item.get("created"));
			o.put("uws_rating", item.get("rating"));
			o.put("uws_answer", item.get("answer"));
			o.put("uws_work_type", item.get("work_type"));
			o.put("wsd_id", item.get("wsd_id"));
			o.put("wsd_pw_id", item.get("pw_id"));
			o.put("wsd_text", item.get("wsd_text"));
			o.put("wsd_meta_title", item.get("wsd_meta_title"));
			o.put("wsd_text_options", item.get("wsd_text_options"));
			o.put("link_id", item.get("link_id"));
			if (item.get("work_type").equals("2")) {
				o.put("link_confirm", "http://" + (r.host == null ? "api.example" : r.host)
						+ "/webservices-2016/user-work-link-confirm-webservice.php?uwid=" + item.get("uw_id") + "&wsdid="
						+ item.get("wsd_id"));
			}
			o.put("uw_id", item.get("uw_id"));
			o.put("uw_user_id", item.get("uid"));
			o.put("uw_plan_id", item.get("pid"));
			o.put("uw_status", submitted(item) ? "1" : "0");
			o.put("pw_id", item.get("pw_id"));
			o.put("pw_plan_id", item.get("pid"));
			o.put("pw_datetime", item.get("pw_datetime"));
			rows.put(o);
		}
		return WebService.reply("message", rows.length() == 0 ? "No work available" : "ok", "usertodayworkdetail", rows);
	}

	/**
	 * Today's items of the account, built on the first call of the day from its plan (a paid account whose
	 * plan has not expired): quantity items of the plan's type from the seed links and questions.
	 */
	static synchronized List<Map<String, String>> day(Map<String, String> user) {
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		if (user == null) {
			return items;
		}
		String today = today();
		for (Map<String, String> item : store.findAll("work_items", "uid", user.get("uid"))) {
			if (item.get("date").equals(today)) {
				items.add(item);
			}
		}
		Map<String, String> plan = store.find("plans", "pid", user.get("u_plan"));
		String expire = value(user, "user_expire_date");
		if (!items.isEmpty() || plan == null || !value(user, "u_publish").equals("1")
				|| (!expire.isEmpty() && expire.compareTo(today) < 0)) {
			return items;
		}
		String type = plan.get("plan_type");
		String uw = store.nextId();
		String pw = store.nextId();
		String now = now();
		List<Map<String, String>> clicks = store.findAll("work_links", "kind", "click");
		List<Map<String, String>> socials = store.findAll("work_links", "kind", "social");
		List<Map<String, String>> questions = store.table("work_questions");
		int quantity = Integer.parseInt(plan.get("quantity"));
		for (int i = 0; i < quantity; i++) {
			// the trial plan takes a question, a link and a click in turn
			String kind = type.equals("1") ? "3" : type.equals("2") ? "1" : type.equals("5") ? String.valueOf(i % 3 + 1) : "2";
			String text, title = "", options = "", link = "";
			if (kind.equals("1")) {
				Map<String, String> q = questions.get(i % questions.size());
				text = q.get("question");
				options = q.get("options");
			} else if (kind.equals("2")) {
				Map<String, String> l = socials.get(i % socials.size());
				text = l.get("url");
				title = l.get("title");
				link = l.get("url");
			} else {
				Map<String, String> l = clicks.get(i % clicks.size());
				text = l.get("url");
				title = l.get("title");
			}
			items.add(store.insert("work_items", "uid", user.get("uid"), "date", today, "uw_id", uw, "pw_id", pw,
					"pid", plan.get("pid"), "plan_type", type, "pw_work", plan.get("des"), "pw_datetime", now,
					"wsd_id", store.nextId(), "work_type", kind, "wsd_text", text, "wsd_meta_title", title,
					"wsd_text_options", options, "link_id", link, "status", "0", "answer", "0",
					"rating", "0", "created", now));
		}
		return items;
	}

	/** The item of a day by the day's id and its own id, or null. */
	static Map<String, String> item(String uwId, String wsdId) {
		for (Map<String, String> item : store.findAll("work_items", "wsd_id", wsdId)) {
			if (item.get("uw_id").equals(uwId)) {
				return item;
			}
		}
		return null;
	}

	/** Whether the item's day has been submitted. */
	static boolean submitted(Map<String, String> item) {
		for (Map<String, String> day : store.findAll("work_days", "uid", item.get("uid"))) {
			if (day.get("date").equals(item.get("date")) && "1".equals(day.get("status"))) {
				return true;
			}
		}
		return false;
	}

	static BigDecimal amount(String text) {
		return text == null || text.isEmpty() ? BigDecimal.ZERO.setScale(2) : new BigDecimal(text).setScale(2);
	}

	static String value(Map<String, String> row, String key) {
		String v = row.get(key);
		return v == null ? "" : v;
	}

	static String today() {
		return LocalDate.now().toString();
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}
}
