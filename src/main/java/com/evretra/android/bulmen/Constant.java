/*
 * Holds the endpoint addresses of the web service as string constants that callers join with
 * request parameters. Each constant's ending shows how it is used. One ending with a question mark
 * takes a full query string such as name=value pairs. One ending with a parameter name and equals
 * sign takes the bare value right after it. One with no query part is fetched as it is. Most
 * fields are package-private; the bank-lookup, base and payout-sheet fields are public.
 */
package com.evretra.android.bulmen;

public class Constant {

	/**
	 * The three registration steps use separate endpoints, called in order with each step's fields
	 * appended as a query string.
	 */
	static final String domain_urlregister1= "http://service.example/webservices-2016/register-user-step-1-webservice.php?";

	static final String domain_urlregister2= "http://service.example/webservices-2016/register-user-step-2-webservice.php?";
	
	static final String domain_urlregister3= "http://service.example/webservices-2016/register-user-step-3-webservice.php?";

	
	static final String domain_urlotpverify= "http://service.example/webservices-2016/otp-verify-webservice.php?";


	static final String domain_urllogin= "http://service.example/webservices-2016/login-webservice.php?";
	
	static final String domain_urlsupport= "http://service.example/webservices-2016/user-help-support-webservice.php?";
	
	static final String domain_urlprofile= "http://service.example/webservices-2016/user-profile-webservice.php?";
	
	static final String domain_urlfranchiseprofile= "http://service.example/webservices-2016/user-profile-franchise-webservice.php?";

	
	/**
	 * Ends with uid= so the caller appends the user id directly; the payout constants below use
	 * the same pattern.
	 */
	static final String domain_url_trial_work= "http://service.example/webservices-2016/user-today-work-trial-plan-webservice.php?uid=";
	
	static final String domain_urlworkcompletion= "http://service.example/webservices-2016/user-work-completion-action-webservice.php?";
	
	static final String domain_urluserexit= "http://service.example/webservices-2016/user-exit-with-payout-webservice.php?";
	
	static final String domain_urlpayout= "http://service.example/webservices-2016/user-payout-webservice-new.php?";
	
	static final String domain_urlpayoutprocess= "http://service.example/webservices-2016/payout/user-payout-process-webservices.php?uid=";
	
	
	static final String domain_urlpayoutcombine= "http://service.example/webservices-2016/payout/user-payout-combine-process-webservices.php?uid=";
	
	static final String domain_urlpayoutexect= "http://service.example/webservices-2016/payout/user-exect-update-payout-sheet-webservices.php?uid=";
	
	static final String domain_urlpayoutupdate= "http://service.example/webservices-2016/payout/user-update-payout-sheet-webservices.php?uid=";
	
	static final String domain_bank= "http://service.example/webservices-2016/user-update-bank-detail-webservice-new.php?";

	
	static final String domain_rateapp= "http://service.example/webservices-2016/user-today-work-cp-plan-rating-webservice.php?";

	
	/**
	 * No query part, so it is fetched as it is. Any parameters would need a question mark added
	 * first.
	 */
	static final String domain_holiday= "http://service.example/webservices-2016/company-holiday-webservice.php";
	
	static final String domain_call= "http://service.example/webservices-2016/user-call-back-request-webservice.php?";

	static final String domain_urllinkpay= "http://service.example/webservices-2016/apk/apk-download-process-webservice.php?";
	
	static final String domain_urllinkpayfinal= "http://service.example/webservices-2016/apk/apk-download-transaction-process-webservice.php?";
	
	static final String domain_urlplan= "http://service.example/webservices-2016/user-profile-plan-webservice.php?";

	/**
	 * Also fetched without parameters, like the franchise list and app-share endpoints below.
	 */
	static final String domain_urlplanlist= "http://service.example/webservices-2016/plan-list-webservice.php";

	static final String domain_urlotpresend= "http://service.example/webservices-2016/otp-generate-webservice.php?";

	static final String domain_urlpayumone= "http://service.example/webservices-2016/user-payumoney-button-webservice.php?";

	static final String domain_urlfranchiselist= "http://service.example/webservices-2016/franchise-list-webservice.php";

	static final String domain_urlplanverify= "http://service.example/webservices-2016/user-email-verify-link-webservice.php?";
 
	/**
	 * The referral value is appended directly after the trailing equals sign.
	 */
	static final String domain_urlshareprocess= "http://service.example/webservices-2016/apk/apk-share-process-webservice.php?user_app_refferall=";

	static final String domain_urlappshare= "http://service.example/webservices-2016/app-share-link-webservice.php";

	/**
	 * Same endpoint that ChangePassword builds inline with its own encoded parameters.
	 */
	static final String domain_password= "http://service.example/webservices-2016/user-change-password-webservice.php?";
	
	static final String domain_urlforgotpassword= "http://service.example/webservices-2016/forgot-password-otp-after-webservice.php?";
	
	static final String domain_url_dwn_link_varify= "http://service.example/webservices-2016/applink/download-app-link-confirmation-webservice.php?uid=";

	static final String domain_url_dwn_link= "http://service.example/webservices-2016/applink/download-app-link-before-work-webservice.php";
	
	
	
	/**
	 * Common base path shared by every endpoint here, exposed publicly for callers outside this
	 * package.
	 */
	public static final String YOUR_API_URL = "http://service.example/webservices-2016/";

	/**
	 * The bank lookups all use one endpoint and differ only in the mode parameter. Apart from the
	 * bank list, each ends with bank_name= for the caller to append the bank name and any further
	 * narrowing parameters.
	 */
	public static final String YOUR_API_banks = "http://service.example/webservices-2016/user-bank-list-data-webservice.php?mode=banklist";

	public static final String YOUR_API_state = "http://service.example/webservices-2016/user-bank-list-data-webservice.php?mode=statelist&bank_name=";

	public static final String YOUR_API_city = "http://service.example/webservices-2016/user-bank-list-data-webservice.php?mode=citylist&bank_name=";

	public static final String YOUR_API_dist = "http://service.example/webservices-2016/user-bank-list-data-webservice.php?mode=districtlist&bank_name=";
	
	public static final String YOUR_API_branch = "http://service.example/webservices-2016/user-bank-list-data-webservice.php?mode=branchlist&bank_name=";

	public static final String YOUR_API_ifsc = "http://service.example/webservices-2016/user-bank-list-data-webservice.php?mode=ifsccode&bank_name=";

	/**
	 * Both payout-sheet endpoints end with uid= and take the user id appended directly.
	 */
	public static final String YOUR_payout_sheet = "http://service.example/webservices-2016/payout/show-user-payout-sheet-webservices.php?uid=";
	public static final String YOUR_payout_combine = "http://service.example/webservices-2016/payout/user-payout-by-combine-process-webservice.php?uid=";

	
}
