/*
 * Stand-in for the web service's share-and-earn scripts: the partner-app list with icons it draws itself,
 * the report of a partner-app download, and the referral link page.
 */
package webservice;

import org.json.JSONArray;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class Sharing {

	static final Store store = WebService.store;

	static void register() {
		WebService.script("app-share-link-webservice.php", r -> {
			JSONArray rows = new JSONArray();
			for (Map<String, String> app : store.table("partner_apps")) {
				if (app.get("link_status").equals("1")) {
					rows.put(WebService.reply("link_id", app.get("link_id"), "link_desc", app.get("link_desc"),
							"link_status", app.get("link_status"), "link_image",
							"http://" + r.host + "/webservices-2016/app-icon/" + app.get("link_id") + ".png"));
				}
			}
			return WebService.reply("message", rows.length() == 0 ? "No apps found" : "ok", "result", rows);
		});

		// The icon of a partner app: a small square of the app's colour, as PNG.
		WebService.script("app-icon/", r -> {
			String file = r.get("_path").substring("app-icon/".length());
			Map<String, String> app = store.find("partner_apps", "link_id", file.replace(".png", ""));
			return WebService.square(48, Color.decode(app.get("icon_color")).getRGB(), "png");
		});

		WebService.script("apk/apk-download-process-webservice.php", r -> {
			Map<String, String> user = store.find("users", "uid", r.get("user_app_download_user_id"));
			Map<String, String> app = store.find("partner_apps", "link_id", r.get("user_app_download_link_id"));
			if (user == null || app == null) {
				return WebService.reply("message", "failed");
			}
			store.insert("app_downloads", "uid", user.get("uid"), "link_id", app.get("link_id"),
					"device_id", r.get("da_user_device_id"), "package_name", r.get("da_user_pakage_name"),
					"datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			return WebService.reply("message", "ok");
		});

		WebService.script("apk/apk-share-process-webservice.php", r -> {
			Map<String, String> sharer = store.find("users", "share_code", r.get("user_app_refferall"));
			if (sharer == null || r.get("user_app_refferall").isEmpty()) {
				return "<html><body><p>This referral link is not valid.</p></body></html>";
			}
			return "<html><body><h3>" + sharer.get("f_name") + " " + sharer.get("l_name") + " invites you</h3>"
					+ "<p>Install the app and enter the referral code " + sharer.get("share_code")
					+ " as referral id while signing up.</p></body></html>";
		});
	}
}
