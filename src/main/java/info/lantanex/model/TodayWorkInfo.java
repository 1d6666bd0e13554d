/*
 * Mutable holder filled field by field with setters. Every field is a String and any field never
 * set stays null. All 22 fields have setters but only 7 have getters: the custom status, uw_id,
 * uw_status, name, plan_type, pw_work and pw_datetime.
 */
package info.lantanex.model;

/**
 * One of today's work rows of the user. uw_custom_status is set by the app, not the server: "ok"
 * for a row read from the reply, "failed" for the one placeholder row of an empty reply.
 */
public class TodayWorkInfo {

	/**
	 * Numeric values such as price and payout are kept as the strings given, so callers must parse
	 * them before doing arithmetic.
	 */
	private String uw_custom_status, uw_id, uw_user_id, uw_plan_id, uw_pw_id, uw_status, pid, name,
			plan_type, title, price, unit_payout, total_per_day_payout, quantity, validity, des,
			image, p_publish, pw_id, pw_plan_id, pw_work, pw_datetime;

	/**
	 * Takes no arguments, so a row can be created empty and then filled by its setters.
	 */
	public TodayWorkInfo() {
	}

	public void setUw_custom_status(String uw_custom_status) {
		this.uw_custom_status = uw_custom_status;
	}

	public String getUw_custom_status() {
		return uw_custom_status;
	}

	public void setUw_id(String uw_id) {
		this.uw_id = uw_id;
	}

	public String getUw_id() {
		return uw_id;
	}

	public void setUw_user_id(String uw_user_id) {
		this.uw_user_id = uw_user_id;
	}

	public void setUw_plan_id(String uw_plan_id) {
		this.uw_plan_id = uw_plan_id;
	}

	public void setUw_pw_id(String uw_pw_id) {
		this.uw_pw_id = uw_pw_id;
	}

	public void setUw_status(String uw_status) {
		this.uw_status = uw_status;
	}

	public String getUw_status() {
		return uw_status;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlan_type(String plan_type) {
		this.plan_type = plan_type;
	}

	public String getPlan_type() {
		return plan_type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setUnit_payout(String unit_payout) {
		this.unit_payout = unit_payout;
	}

	public void setTotal_per_day_payout(String total_per_day_payout) {
		this.total_per_day_payout = total_per_day_payout;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setP_publish(String p_publish) {
		this.p_publish = p_publish;
	}

	public void setPw_id(String pw_id) {
		this.pw_id = pw_id;
	}

	public void setPw_plan_id(String pw_plan_id) {
		this.pw_plan_id = pw_plan_id;
	}

	public void setPw_work(String pw_work) {
		this.pw_work = pw_work;
	}

	public String getPw_work() {
		return pw_work;
	}

	public void setPw_datetime(String pw_datetime) {
		this.pw_datetime = pw_datetime;
	}

	public String getPw_datetime() {
		return pw_datetime;
	}
}
