/*
 * Carries one user's data, from profile, bank and plan details to work-task and share-link
 * records, as mutable fields with accessors, plus Android Parcelable support so an instance can be
 * passed between components. Most values are strings held exactly as given, with no parsing or
 * validation. Only 27 fields take part in parceling: writeToParcel writes them in a fixed order
 * and the private Parcel constructor reads them back in that same order. Every other field,
 * including uid and uName, is null or zero on an instance rebuilt from a Parcel.
 */
package info.lantanex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Parcelable requires describeContents, writeToParcel and a public static CREATOR field, all
 * defined at the end of the class.
 */
public class UserInfo implements Parcelable{

	private String fName;
	private String lName;
	private String email;
	private String mob;
	private String image;
	private String city;
	private String state;
	private String dob;
	private String plan;
	private String cntry;
	/**
	 * password and confirmPassword are both written to the Parcel; the oldPassword and newPassword
	 * fields below are not.
	 */
	private String password;
	private String confirmPassword;
	private String f_Id;
	private String refid;
	private String gender;
	private String uPublish;
	private String ifscCode;
	private String ac_no;
	private String holderName;
	private String bankName;
	private String branchName;
	/**
	 * Balance, plan price, validity and payouts are strings, so arithmetic needs parsing by the
	 * caller, and a non-numeric value fails only at that point.
	 */
	private String userBalance;
	private String planPrice;
	private String planValidity;
	private String unitpayout;
	private String perdaypayout;
	private String quantity;
	private String frenchname;
	private String frenchid;
	private String frenchEmail;
	/**
	 * frenchMobile and address share one declaration, and neither of them is parceled.
	 */
	private String frenchMobile,address;
	private String uid;
	private String uName; // user name
	private String GCM_Reg_Id;
	private String lastLogin;
	private String userDate;
	private String userTransId;
	private String userExpireDate;
	private String exstatus;
	private String userActivatedDate;
	private String userVerificationCode;
	private String oldPassword;
	private String newPassword;
	private String rePassword;
	/**
	 * All six of these social and work fields are parceled and form the tail of the Parcel order,
	 * with desiganation last.
	 */
	private String googlepls,facebook,twitter,userwork,study,desiganation;
	private String user_work_status;
	private String user_upgrade_status;
	private String link_id;
	private String link_confirm;
	/**
	 * A plain int, so it reads 0 until setPosition is called and again after any Parcel round
	 * trip.
	 */
	private int position;
	// get plan work data info
	private String wsd_id;
	/**
	 * The work-task fields from wsd_id through uws_answer are set one by one by callers, and none
	 * of them is parceled.
	 */
	private String wsd_pw_id;
	private String wsd_rating;
	private String wsd_text;
	/**
	 * Holds the caller's array itself; getWsd_text_options returns that same array, so an edit
	 * through either side is seen by both.
	 */
	private String [] wsd_text_options;
    private String uws_status;
	private String uws_title;
    private String uws_uw_id;
	private String uws_wsd_id;
	private String uw_id;
	private String uw_user_id;
	private String uw_plan_id;
	private String uw_pw_id;
	private String uw_status;
	private String pw_id;
	private String pw_plan_id;
	private String pw_work;
	private String pw_datetime;
	private String trans_datetime;
	private String trans_status;
	/**
	 * Kept apart from the string pw_datetime; setting one does not update the other.
	 */
	private Date date_pw_datetime;
	private String uws_created_datetime;
	private String totaluser;
	/**
	 * Distinct from f_Id: getfId and setfId use f_Id, while getF_FID and setF_FID use f_fid, and
	 * only f_Id is parceled.
	 */
	private String f_fid,uws_answer;
	/**
	 * Read through getFrStatus and getFrAction; neither value is parceled.
	 */
	private String frstatus,fraction;


	/**
	 * Leaves every field null or zero; values come only from the setters.
	 */
	public UserInfo() {
		
	}
	public UserInfo(String uid, String uName, String email) {
		this.uid = uid;
		this.uName = uName;
		this.email = email;
	}
	/**
	 * Takes the registration id third and the email fourth, unlike the three-argument form where
	 * email is third; all four are strings, so swapped arguments still compile.
	 */
	public UserInfo(String uid, String uName,String GCM_Reg_Id, String email) {
		this.uid = uid;
		this.uName = uName;
		this.email = email;
		this.GCM_Reg_Id = GCM_Reg_Id;
	}
	public String getGooglePlus() {
		return googlepls;
	}
	public void setGooglePlus(String googlepls) {
		this.googlepls = googlepls;
	}
	public String getFacebookLink() {
		return facebook;
	}
	public void setFacebookLink(String facebook) {
		this.facebook = facebook;
	}
	public String getTwitterLink() {
		return twitter;
	}
	public void setTwitterLink(String twitter) {
		this.twitter = twitter;
	}
	public String getUserWork() {
		return userwork;
	}
	public void setUserWork(String userwork) {
		this.userwork = userwork;
	}
	public String getUserStudy() {
		return study;
	}
	public void setUserStudy(String study) {
		this.study = study;
	}
	/**
	 * The getter and setter say Designation while the field is spelled desiganation.
	 */
	public String getUserDesignation() {
		return desiganation;
	}
	public void setUserDesignation(String desiganation) {
		this.desiganation = desiganation;
	}
	public String getFirstName() {
		return fName;
	}
	public void setFirstName(String fName) {
		this.fName = fName;
	}
	public String getLastName() {
		return lName;
	}
	public void setLastName(String lName) {
		this.lName = lName;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getMob() {
		return mob;
	}
	public void setMob(String mob) {
		this.mob = mob;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * setDOB and getDob differ in case but share the dob field, which is parceled.
	 */
	public void setDOB(String dob) {
		this.dob = dob;
	}
	public String getDob() {
		return dob;
	}
	public String getCntry() {
		return cntry;
	}
	public void setCntry(String cntry) {
		this.cntry = cntry;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * uid is not written to the Parcel, so code that rebuilds a UserInfo from a Parcel must set it
	 * again before relying on it.
	 */
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	/**
	 * uName is set here or by the constructors, but it is lost when an instance crosses a Parcel.
	 */
	public String getuName() {
		return uName;
	}
	public void setuName(String uName) {
		this.uName = uName;
	}
	/**
	 * getfId returns f_Id, which is parceled between cntry and refid.
	 */
	public String getfId() {
		return f_Id;
	}
	public void setfId(String f_Id) {
		this.f_Id = f_Id;
	}
	public void setRefid(String refid) {
		this.refid = refid;
	}
	public String getRefid() {
		return refid;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getGender() {
		return gender;
	}
	public String getuPublish() {
		return uPublish;
	}
	public void setuPublish(String uPublish) {
		this.uPublish = uPublish;
	}
	/**
	 * plan is parceled, but planPrice, planValidity and the payout and quantity fields below are
	 * not.
	 */
	public String getPlan() {
		return plan;
	}
	public void setPlan(String plan) {
		this.plan = plan;
	}

	public String getPlanPrice() {
		return planPrice;
	}
	public void setPlanPrice(String planPrice) {
		this.planPrice = planPrice;
	}
	public String getPlanValidity() {
		return planValidity;
	}
	public void setPlanValidity(String planValidity) {
		this.planValidity = planValidity;
	}
	public String getUnitPayout() {
		return unitpayout;
	}
	public void setUnitPayout(String unitpayout) {
		this.unitpayout = unitpayout;
	}
	public String getPerDayPayout() {
		return perdaypayout;
	}
	public void setPerDayPayout(String perdaypayout) {
		this.perdaypayout = perdaypayout;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getFrenchName() {
		return frenchname;
	}
	public void setFrenchName(String frenchname) {
		this.frenchname = frenchname;
	}
	public String getFrenchId() {
		return frenchid;
	}
	public void setFrenchId(String frenchid) {
		this.frenchid = frenchid;
	}

	public void setFrenchEmail(String frenchEmail) {
		this.frenchEmail = frenchEmail;
	}

	public String getFrenchEmail() {
		return frenchEmail;
	}

	public void setFrenchMobile(String frenchMobile) {
		this.frenchMobile = frenchMobile;
	}

	public String getFrenchMobile() {
		return frenchMobile;
	}

	/**
	 * address is not parceled, unlike the bank fields that follow.
	 */
	public String getAddress() {
		return address;
	}

	public void setAddress(String address){
		this.address = address;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getAc_no() {
		return ac_no;
	}

	public void setAc_no(String ac_no) {
		this.ac_no = ac_no;
	}

	public String getIfscCode() {
		return ifscCode;
	}

	public void setIfscCode(String ifscCode) {
		this.ifscCode = ifscCode;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * The balance travels in the Parcel as text; no numeric check is made on either side.
	 */
	public String getUserBalance() {
		return userBalance;
	}

	public void setUserBalance(String userBalance) {
		this.userBalance = userBalance;
	}

	public String getLastLogin() {
		return lastLogin;
	}

	public void setLastLogin(String lastLogin) {
		this.lastLogin = lastLogin;
	}

	public String getUserDate() {
		return userDate;
	}

	public void setUserDate(String userDate) {
		this.userDate = userDate;
	}

	public String getUserTransId() {
		return userTransId;
	}

	public void setUserTransId(String userTransId) {
		this.userTransId = userTransId;
	}

	public String getUserExpireDate() {
		return userExpireDate;
	}

	public void setUserExpireDate(String userExpireDate) {
		this.userExpireDate = userExpireDate;
	}

	public String getUserActivatedDate() {
		return userActivatedDate;
	}

	public void setUserActivatedDate(String userActivatedDate) {
		this.userActivatedDate = userActivatedDate;
	}

	public String getUserVerificationCode() {
		return userVerificationCode;
	}

	public void setUserVerificationCode(String userVerificationCode) {
		this.userVerificationCode = userVerificationCode;
	}
	
	/**
	 * These are separate from password and confirmPassword, and only those two are parceled.
	 */
	public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }
	public String getOldPassword() {
        return oldPassword;
    }
	public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
	public String getNewPassword() {
        return newPassword;
    }
	public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
	public String getConfirmPassword() {
        return confirmPassword;
    }

    /**
     * Reads and writes trans_datetime, not pw_datetime; getPw_datetime is the accessor for
     * pw_datetime.
     */
    public String getPlanWorkDatetime(){

		return  trans_datetime;
	}
	public void setPlanWorkDatetime(String trans_datetime){
		this.trans_datetime = trans_datetime;
	}

	/**
	 * The work, expiry and upgrade statuses are free-form strings, and no set of allowed values is
	 * enforced here.
	 */
	public String getUserWorkStatus() {

		return user_work_status;
	}

	public void setUserWorkStatus(String user_work_status) {
	this.user_work_status =user_work_status;
	}
    /**
     * The setter is named setUserExpireStatus and the getter getExpireStatus; both use exstatus.
     */
    public void setUserExpireStatus(String exstatus) {
        this.exstatus =exstatus;
    }
    public String getExpireStatus() {

        return exstatus;
    }

	public void setUserUpgradeStatus(String user_upgrade_status) {

		this.user_upgrade_status = user_upgrade_status;
	}

	public String getUserUpgradeStatus() {
		return user_upgrade_status;
	}

    public String getUws_uw_id() {
        return uws_uw_id;
    }

    public void setUws_uw_id(String uws_uw_id) {
       this.uws_uw_id = uws_uw_id;
    }

	public String getUws_wsd_id() {
		return uws_wsd_id;
	}

	public void setUws_wsd_id(String uws_wsd_id) {
		this.uws_wsd_id = uws_wsd_id;
	}

	public String getUws_status() {
		return uws_status;
	}

	public void setUws_status(String uws_status) {
		this.uws_status = uws_status;
	}

	public String getUws_title() {
		return uws_title;
	}

	public void setUws_title(String uws_title) {
		this.uws_title = uws_title;
	}

	/**
	 * link_id and link_confirm are not parceled and read null after a round trip.
	 */
	public String getLink_id() {
		return link_id;
	}

	public void setLink_id(String link_id) {
		this.link_id = link_id;
	}

	public String getUws_created_datetime() {
		return uws_created_datetime;
	}

	public void setUws_created_datetime(String uws_created_datetime) {
		this.uws_created_datetime = uws_created_datetime;
	}

	public String getWsd_id() {
		return wsd_id;
	}

	public void setWsd_id(String wsd_id) {
		this.wsd_id = wsd_id;
	}

	public String getWsd_pw_id() {
		return wsd_pw_id;
	}

	public void setWsd_pw_id(String wsd_pw_id) {
		this.wsd_pw_id = wsd_pw_id;
	}

	public String getWsd_text() {
		return wsd_text;
	}

	public void setWsd_text(String wsd_text) {
		this.wsd_text = wsd_text;
	}

	public String getWsd_rating() {
		return wsd_rating;
	}

	public void setWsd_rating(String wsd_rating) {
		this.wsd_rating = wsd_rating;
	}

	public String [] getWsd_text_options() {
		return wsd_text_options;
	}

	public void setWsd_text_options(String [] wsd_text_options) {
		this.wsd_text_options = wsd_text_options;
	}
	// get text_options length
	public int getOptionsLength(){
		// Reads the array directly, so it throws NullPointerException until setWsd_text_options
		// has supplied a non-null array; an empty array gives 0.
		return wsd_text_options.length;
	}

	public String getUw_id() {
		return uw_id;
	}

	public void setUw_id(String uw_id) {
		this.uw_id = uw_id;
	}

	public String getLink_confirm() {
		return link_confirm;
	}

	public void setLink_confirm(String link_confirm) {
		this.link_confirm = link_confirm;
	}

	public String getUw_user_id() {
		return uw_user_id;
	}

	public void setUw_user_id(String uw_user_id) {
		this.uw_user_id = uw_user_id;
	}

	public String getUw_plan_id() {
		return uw_plan_id;
	}

	public void setUw_plan_id(String uw_plan_id) {
		this.uw_plan_id = uw_plan_id;
	}

	public String getUw_pw_id() {
		return uw_pw_id;
	}

	public void setUw_pw_id(String uw_pw_id) {
		this.uw_pw_id = uw_pw_id;
	}

	public String getUw_status() {
		return uw_status;
	}

	public void setUw_status(String uw_status) {
		this.uw_status = uw_status;
	}

	public String getPw_id() {
		return pw_id;
	}

	public void setPw_id(String pw_id) {
		this.pw_id = pw_id;
	}

	public String getPw_plan_id() {
		return pw_plan_id;
	}

	public void setPw_plan_id(String pw_plan_id) {
		this.pw_plan_id = pw_plan_id;
	}

	public String getPw_work() {
		return pw_work;
	}

	public void setPw_work(String pw_work) {
		this.pw_work = pw_work;
	}

	public String getPw_datetime() {
		return pw_datetime;
	}

	public void setPw_datetime(String pw_datetime) {
		this.pw_datetime = pw_datetime;
	}

	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this
	 * instance's value.
	 */
	public Date getDatePw_datetime() {
		return date_pw_datetime;
	}

	public void setDatePw_datetime(Date date_pw_datetime) {
		this.date_pw_datetime = date_pw_datetime;
	}

	public void setPosition(int position) {
		this.position =position;
	}

	public int getPosition() {
		return position;
	}

	public void setF_FID(String f_fid){
		this.f_fid = f_fid;
	}
	    public String getF_FID() {
		return f_fid;
	}

    public void setTotalUser(String totaluser){
		this.totaluser = totaluser;
	}
	public String getTotalUser() {
		return totaluser;
	}

	public void setFrStatus(String frstatus){
		this.frstatus = frstatus;
	}

	public String getFrStatus() {
		return frstatus;
	}

	public void setFrAction(String fraction){
		this.fraction = fraction;
	}

	public String getFrAction() {
		return fraction;
	}

	public String getUws_answer(){
		return uws_answer;
	}

	public void setUws_answer(String uws_answer){
		this.uws_answer = uws_answer;
	}

	public String getTrans_status(){
		return  trans_status;
	}

	public void setTrans_status(String trans_status){
		this.trans_status = trans_status;
	}
	/****************************  Paracelable  **************************/
	@Override
	public int describeContents() {
		// Zero reports no special contents such as file descriptors; only strings are written.
		return 0;
	}

	/**
	 * Writes 27 strings in a fixed sequence that the private Parcel constructor reads in the same
	 * order. Adding, removing or reordering a line here needs the same change there, or every
	 * later value lands in the wrong field. The flags argument is not consulted.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// A null field is written as null and comes back as null from readString, so unset values
		// survive the round trip as null.
		dest.writeString(fName);
		dest.writeString(lName);
		dest.writeString(email);
		dest.writeString(mob);
		dest.writeString(state);
		dest.writeString(city);
		dest.writeString(cntry);
		dest.writeString(f_Id);
		dest.writeString(refid);
		dest.writeString(dob);
		dest.writeString(plan);
		dest.writeString(password);
		dest.writeString(confirmPassword);
		dest.writeString(image);
		dest.writeString(gender);
		dest.writeString(holderName);
		dest.writeString(bankName);
		dest.writeString(branchName);
		dest.writeString(ifscCode);
		dest.writeString(ac_no);
		dest.writeString(userBalance);
		dest.writeString(googlepls);
		dest.writeString(facebook);
		dest.writeString(twitter);
		dest.writeString(userwork);
		dest.writeString(study);
		// desiganation is written last, so any new field appended here must also be read after
		// desiganation in the Parcel constructor.
		dest.writeString(desiganation);

	}

	/**
	 * Android finds this field by the name CREATOR when reading a UserInfo back from a Parcel, so
	 * it must stay public and static.
	 */
	public static final Creator CREATOR = new Creator() {
		@Override
		public UserInfo createFromParcel(Parcel source) {
			// Delegates to the private constructor, which reads exactly the 27 strings that
			// writeToParcel wrote.
			return new UserInfo(source);
		}

		@Override
		public UserInfo[] newArray(int size) {
			// Returns an array of nulls; the framework fills the slots.
			return new UserInfo[size];
		}
	};
	// reads the fields in the same order writeToParcel writes them
	private UserInfo(Parcel in) {
		// Fields not read here, such as uid, uName, address and every work-task field, stay null
		// or zero in the rebuilt instance.
		fName = in.readString();
		lName = in.readString();
		email = in.readString();
		mob = in.readString();
		state = in.readString();
		city =in.readString();
		cntry = in.readString();
		f_Id = in.readString();
		refid =in.readString();
		dob = in.readString();
		plan = in.readString();
		password =in.readString();
		confirmPassword =in.readString();
		image = in.readString();
		gender =in.readString();
		holderName =in.readString();
		bankName = in.readString();
		branchName = in.readString();
		ifscCode = in.readString();
		ac_no =in.readString();
		userBalance = in.readString();
		googlepls = in.readString();
		facebook = in.readString();
		twitter = in.readString();
		userwork = in.readString();
		study = in.readString();
		desiganation = in.readString();

	}
	
}
