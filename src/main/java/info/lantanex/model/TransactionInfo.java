/*
 * Carries one transaction row plus the user and plan columns repeated on it, as plain String
 * fields filled one at a time through setters after the no-argument constructor. Only some fields
 * can be read back: the transaction's datetime, type, purpose, amount, adjustment amount, remark
 * and status, the uid, and the Date form of the datetime. The String and Date forms of the
 * datetime are separate fields, so whoever fills the object must keep them in step.
 */
package info.lantanex.model;

import java.util.Date;

/**
 * One transaction row with the user's and the plan's fields the reply repeats on it.
 * dateTrans_datetime is trans_datetime parsed by the caller; it stays null when that text does not
 * parse.
 */
public class TransactionInfo {

	/**
	 * Every column is held as the text it arrived as, with no parsing, trimming or range check.
	 * Amounts and balances such as trans_amt or user_balance therefore stay strings that a caller
	 * must convert, and any field never set stays null.
	 */
	private String trans_id, trans_plan_id, trans_pw_id, trans_datetime, trans_type, trans_purpose,
			trans_transaction_id, trans_payer_email, trans_user_id, trans_franchisee_id, trans_amt,
			trans_balance, trans_adjustment_amt, trans_used_balance, trans_remark,
			trans_created_from, trans_status, trans_method, trans_mode, f_name, l_name, email, mob,
			password, cntry, state, city, u_name, f_id, u_publish, plan, address, bank_name,
			holder_name, branch_name, ac_no, ifsc_code, image, user_balance, last_login, user_date,
			user_trans_id, user_expire_date, pid, name, plan_type, title, price, unit_payout,
			total_per_day_payout, quantity, validity, des, p_publish, uid;
	/**
	 * Set only through its own setter, because setTrans_datetime never touches it. A row whose
	 * text is changed afterwards can therefore carry a Date that no longer matches.
	 */
	private Date dateTrans_datetime;

	/**
	 * Leaves every field null. Nothing is required before the setters are called, and any order of
	 * setter calls gives the same result.
	 */
	public TransactionInfo() {
	}

	public void setTrans_id(String trans_id) {
		this.trans_id = trans_id;
	}

	public void setTrans_plan_id(String trans_plan_id) {
		this.trans_plan_id = trans_plan_id;
	}

	public void setTrans_pw_id(String trans_pw_id) {
		this.trans_pw_id = trans_pw_id;
	}

	/**
	 * Stores the text exactly as given; turning it into dateTrans_datetime is left to the caller.
	 */
	public void setTrans_datetime(String trans_datetime) {
		this.trans_datetime = trans_datetime;
	}

	public String getTrans_datetime() {
		return trans_datetime;
	}

	public void setTrans_type(String trans_type) {
		this.trans_type = trans_type;
	}

	public String getTrans_type() {
		return trans_type;
	}

	public void setTrans_purpose(String trans_purpose) {
		this.trans_purpose = trans_purpose;
	}

	public String getTrans_purpose() {
		return trans_purpose;
	}

	public void setTrans_transaction_id(String trans_transaction_id) {
		this.trans_transaction_id = trans_transaction_id;
	}

	public void setTrans_payer_email(String trans_payer_email) {
		this.trans_payer_email = trans_payer_email;
	}

	public void setTrans_user_id(String trans_user_id) {
		this.trans_user_id = trans_user_id;
	}

	public void setTrans_franchisee_id(String trans_franchisee_id) {
		this.trans_franchisee_id = trans_franchisee_id;
	}

	/**
	 * Takes the amount as text, so a value such as 12.50 is kept character for character and no
	 * sign or scale check happens here.
	 */
	public void setTrans_amt(String trans_amt) {
		this.trans_amt = trans_amt;
	}

	public String getTrans_amt() {
		return trans_amt;
	}

	public void setTrans_balance(String trans_balance) {
		this.trans_balance = trans_balance;
	}

	public void setTrans_adjustment_amt(String trans_adjustment_amt) {
		this.trans_adjustment_amt = trans_adjustment_amt;
	}

	public String getTrans_adjustment_amt() {
		return trans_adjustment_amt;
	}

	public void setTrans_used_balance(String trans_used_balance) {
		this.trans_used_balance = trans_used_balance;
	}

	public void setTrans_remark(String trans_remark) {
		this.trans_remark = trans_remark;
	}

	public String getTrans_remark() {
		return trans_remark;
	}

	public void setTrans_created_from(String trans_created_from) {
		this.trans_created_from = trans_created_from;
	}

	public void setTrans_status(String trans_status) {
		this.trans_status = trans_status;
	}

	/**
	 * Returns whatever text was stored, with no mapping to a fixed set of statuses, or null if the
	 * setter was never called.
	 */
	public String getTrans_status() {
		return trans_status;
	}

	public void setTrans_method(String trans_method) {
		this.trans_method = trans_method;
	}

	public void setTrans_mode(String trans_mode) {
		this.trans_mode = trans_mode;
	}

	public void setF_name(String f_name) {
		this.f_name = f_name;
	}

	public void setL_name(String l_name) {
		this.l_name = l_name;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMob(String mob) {
		this.mob = mob;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCntry(String cntry) {
		this.cntry = cntry;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setU_name(String u_name) {
		this.u_name = u_name;
	}

	public void setF_id(String f_id) {
		this.f_id = f_id;
	}

	public void setU_publish(String u_publish) {
		this.u_publish = u_publish;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public void setHolder_name(String holder_name) {
		this.holder_name = holder_name;
	}

	public void setBranch_name(String branch_name) {
		this.branch_name = branch_name;
	}

	public void setAc_no(String ac_no) {
		this.ac_no = ac_no;
	}

	public void setIfsc_code(String ifsc_code) {
		this.ifsc_code = ifsc_code;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setUser_balance(String user_balance) {
		this.user_balance = user_balance;
	}

	public void setLast_login(String last_login) {
		this.last_login = last_login;
	}

	public void setUser_date(String user_date) {
		this.user_date = user_date;
	}

	public void setUser_trans_id(String user_trans_id) {
		this.user_trans_id = user_trans_id;
	}

	public void setUser_expire_date(String user_expire_date) {
		this.user_expire_date = user_expire_date;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlan_type(String plan_type) {
		this.plan_type = plan_type;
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

	public void setp_publish(String p_publish) {
		this.p_publish = p_publish;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Returns null when setUid was never called.
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * Keeps the passed Date object itself rather than a copy, so a caller that later changes that
	 * Date also changes what this row returns.
	 */
	public void setDateTrans_datetime(Date dateTrans_datetime) {
		this.dateTrans_datetime = dateTrans_datetime;
	}

	/**
	 * Returns the stored object itself, or null when the text did not parse or the setter was
	 * never called.
	 */
	public Date getDateTrans_datetime() {
		return dateTrans_datetime;
	}
}
