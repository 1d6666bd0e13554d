/*
 * Hosts the home screen behind a side drawer: it checks the app version with a web service, then
 * loads the user's profile, and sends the tiles, the overflow menu and the drawer rows to other
 * screens. On create it moves its content inside a DrawerLayout, wires the drawer list and toggle,
 * shows any stored notification and starts GCM registration in the background. The Work path
 * depends on linkstatusapp from the profile response: "0" requests today's work directly, and
 * anything else first shows a download popup whose install check and confirmation must pass before
 * work is loaded. State is shared through fields: pwindo holds whichever popup was built last, the
 * flagstateofgoogle fields make onPause reopen a store page, and setTodayWork receives the work
 * list and picks the work screen by plan type.
 */
package com.evretra.android.bulmen;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanex.interfaces.FetchTodayWork;
import com.lantanex.session.SessionManager;
import com.lantanex.web.GCMInitialRegistration;
import com.google.android.gcm.GCMRegistrar;
import com.squareup.picasso.Picasso;

import info.lantanex.model.TodayWorkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drawer-based home activity. It implements FetchTodayWork so LoadTodayWorkInfo can be given this
 * instance, and View.OnClickListener so the drawer icon can use the activity itself as its
 * listener.
 */
@SuppressLint("NewApi")
public class DrawerActivity extends BULUI implements OnClickListener,FetchTodayWork {
    /**
     * Labels on the home tiles and header, all set in the bold asset font; tv, tv1 and locat later
     * receive the profile name, user name and city.
     */
    TextView tv,locat,hel,pro,tran,plan,pay,work1,tv1,bank,histry,desh,french;
    CustomTextView headername;
    CustomTextView header;
    CustomTextView weltitle1;
    private LinearLayout profile,help,work,workhistry,transaction,payout,myplan,myfrenchisee,bankdetail;
    private ViewPager viewPager;
    private ImageView background10,ivcdrawer,ivcart,ivsearch,headericon,ivoverflow;
    /**
     * Filled from ConnectionDetector during onCreate and read again when the version check
     * finishes and when the update popup's Close is pressed; nothing after onCreate refreshes it.
     */
    Boolean isInternetPresent = false;
    /**
     * Set to true when the logout dialog is opened from the overflow menu.
     */
    private boolean KEY_LOGOUT =false;
    String emai = "";
    String userid = "";
    private ArrayList<NavDrawerItem> navDrawerItems;
    private ActionBar ab;
    /**
     * Activity context captured at construction; setTodayWork builds its dialogs with it, while
     * onCreate shadows the same name with the application context locally.
     */
    final Context context = this;
    TextView dynamic_name,dynamicmsg,version_name;
    private final String TAG = getClass().getName();
    /**
     * Index of the next slide for setAddSlider; it wraps to 0 when it reaches size.
     */
    private int currentPage = 0;
    ConnectionDetector cd;
    /**
     * This app's own package, used to open its store page when an update is required.
     */
    private static final String APP_PNAME3 = "com.evretra.android.bulmen";
    TextView feature_title2;
    /**
     * Holds whichever popup was built last, by initiatePopupWindow or initiatePopupWindow_update;
     * their dismiss handlers act on whatever this field points to at that moment.
     */
    private PopupWindow pwindo;
    private View refreshll;
    /**
     * Created on the main thread at construction, so runnables posted to it from setLoader's
     * worker thread run on the UI thread.
     */
    private Handler progressHandler = new Handler();
    private ProgressBar progressBar;
    /**
     * Progress value shared between setLoader's worker thread and the UI runnables it posts.
     */
    private int progressStatus = 0;
    private int proid = 0;

    private ArrayList<Section> sectionllist;
    TextView feature_title1;
    private LinearLayout prll;
    /**
     * Activity-wide progress dialog used by the logout flow and dismissed by hideDialog; each
     * AsyncTask below shows its own separate dialog instead.
     */
    private ProgressDialog pDialog;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    String deviceid;
    private String regId;
    TextView update,feature_title;
    /**
     * Timer driving the slide auto-advance; created in setAddSlider.
     */
    private Timer swipeTimer;
    ImageView dwnicon;
    String pkg;
    PackageInfo devicepakage;
    String devicepakage1,devicepakage11;
    private boolean flagstate3 = false;
    /**
     * Set when the update popup's button opens the store; onPause then opens the same store page
     * once more and clears it.
     */
    private boolean flagstateofgoogle3 = false;
    /**
     * Created in onCreate; the logout dialog calls unregisterReceiver on this instance, so it has
     * to exist before logout can be confirmed.
     */
    private GCMInitialRegistration gcminitialregistration;

    private SessionManager session;
    /**
     * Order matters here: setContentView runs before moveDrawerToTop, which lifts the inflated
     * content into the drawer layout, and that runs before init and setHeader, because
     * findViewById only finds the drawer list once the drawer layout is attached to the decor
     * view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_drawer);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        Context context = getApplicationContext();
        // application context

        PackageManager packageManager = context.getPackageManager();
        // If the package lookup fails, myVersionName keeps "not available", so unless the server
        // sends that same text the version check below shows the update popup.
        String packageName = context.getPackageName();
        try {
            myVersionName = packageManager.getPackageInfo(packageName, 0).versionName;
            Log.d("myVersionName==",""+myVersionName);
        } catch (NameNotFoundException e1) {
            e1.printStackTrace();
        }
        deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("result device id 122==", ""+deviceid);
        session = new SessionManager(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        // Connectivity is checked once; with a connection the version check starts, and its result
        // is what starts the profile load, so the profile, its images and linkstatusapp arrive
        // only after both requests finish. Without one, only the alert shows and no profile is
        // requested.
        isInternetPresent = cd.isConnectingToInternet();
        // Check if Internet present
        if (isInternetPresent) {
            // Internet Connection is Present
            // make HTTP requests
            new App_version().execute();
        } else {
            // Internet connection is not present
            // Ask user to connect to Internet
            showAlertDialog(this, "No Internet Connection", "You don't have internet connection.", false);
        }
        // App_version was already started above, but JSONuserprofile is started only from its
        // onPostExecute, which runs on the main thread after onCreate returns, so userid is set
        // before any request appends it.
        userid=session.getUID();
        // The shared dialog is not cancelable, so the logout progress cannot be dismissed with
        // Back.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        gcminitialregistration=new GCMInitialRegistration(this);

        ivoverflow = (ImageView) findViewById(R.id.ivoverflow);
        // The overflow popup reuses the drawer menu resource: the first two items open their
        // screens and finish this activity, the third opens the logout confirmation.
        ivoverflow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(DrawerActivity.this, ivoverflow);
                // Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.drawer, popup.getMenu());

                // registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    // Returns true for the three handled ids so the popup consumes the click; any
                    // other id returns false.
                    public boolean onMenuItemClick(final MenuItem item) {
                        int id = item.getItemId();
                        Logout log;
                        switch (id) {
                            case R.id.one:
                                startActivity(new Intent(DrawerActivity.this,
                                        UpdateProfile.class));
                                finish();
                                return true;
                            case R.id.two:
                                 Intent intent = new Intent(DrawerActivity.this,ChangePassword.class);
                                 startActivity(intent);
                                 finish();
                                return true;
                            // Logout is shown through the fragment manager, and its onCreateDialog
                            // casts getActivity() back to DrawerActivity.
                            case R.id.three:
                                log = new Logout(getApplicationContext());
                                log.show(getFragmentManager(), "Logout");
                                KEY_LOGOUT = true;
                                return true;
                        }
                        return false;
                    }
                });

                popup.show();// showing popup menu
            }
        });
        background10=(ImageView) findViewById(R.id.btaboutus);
        tv=(TextView) findViewById(R.id.imgsidetext);
        // The same bold font is loaded into font, font1 and font5; each createFromAsset call
        // builds a new Typeface from the asset.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
        tv.setTypeface(font);

        tv1=(TextView) findViewById(R.id.imgsidetext1);
        Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
        tv1.setTypeface(font1);

        work1=(TextView) findViewById(R.id.fundtransfr);
        work1.setTypeface(font);
        histry=(TextView) findViewById(R.id.recharge);
        histry.setTypeface(font1);
        french=(TextView) findViewById(R.id.offer);
        french.setTypeface(font);
        tran=(TextView) findViewById(R.id.billPaymnt);
        Typeface font5 = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
        tran.setTypeface(font5);
        plan=(TextView) findViewById(R.id.cardforex);
        plan.setTypeface(font);
        pay=(TextView) findViewById(R.id.movticket);
        pay.setTypeface(font1);
        locat=(TextView) findViewById(R.id.imgsidetext2);
        locat.setTypeface(font);
        bank=(TextView) findViewById(R.id.invstinsuce);
        bank.setTypeface(font1);
        desh=(TextView) findViewById(R.id.ivCartActionValue);
        desh.setTypeface(font);
        hel=(TextView) findViewById(R.id.services);
        hel.setTypeface(font1);
        pro=(TextView) findViewById(R.id.accotdepsit);
        pro.setTypeface(font);

        moveDrawerToTop();
        // init finds mDrawerList and the drawer icon; setDrawerWithCatagory needs mDrawerList
        // non-null for setHeader, so init must come first.
        init();

        setDrawerWithCatagory();
        profile = (LinearLayout) findViewById(R.id.btn1dashboard);
        work = (LinearLayout) findViewById(R.id.btn2work);
        workhistry = (LinearLayout) findViewById(R.id.btn3recharge);
        transaction = (LinearLayout) findViewById(R.id.btn4transac);
        payout = (LinearLayout) findViewById(R.id.btn5movticket);
        myplan = (LinearLayout) findViewById(R.id.btn6plan);
        myfrenchisee = (LinearLayout) findViewById(R.id.btn7franschise);
        bankdetail = (LinearLayout) findViewById(R.id.btn8bankdetail);
        help = (LinearLayout) findViewById(R.id.btn9helpsuport);
        // Each tile starts its screen and finishes this activity, so Back from that screen does
        // not return here.
        profile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(DrawerActivity.this,Profile.class);
                startActivity(mIntent);
                finish();


            }

        });


        work.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // linkstatusapp is "" until the profile response arrives, so a click before then
                // takes the download-popup branch; only "0" goes straight to loading today's work.
                if (linkstatusapp.equals("0")){
                    LoadTodayWorkInfo loadtodaywork = new LoadTodayWorkInfo(DrawerActivity.this,DrawerActivity.this);
                    loadtodaywork.execute();

                }else{

                    // These run in order on the main thread: the link request starts in the
                    // background, setDownloadButton checks APP_PNAME1 as it stands now, and
                    // initiatePopupWindow assigns dynamic_name, dynamicmsg and dwnicon. The
                    // request's onPostExecute runs only after this handler returns, so those views
                    // exist when it fills them.
                    new JSONDWN_LINK_BEFORE_WORK().execute();
                    setDownloadButton();
                    initiatePopupWindow();
                    Log.d("app status==", "Unstalled");

                }

            }
        });
        workhistry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DrawerActivity.this, WorkHistory.class);
                startActivity(i);
                finish();
            }
        });

        transaction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DrawerActivity.this, Transaction.class);
                startActivity(i);
                finish();
            }
        });

        payout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DrawerActivity.this, Payout.class);
                startActivity(i);
                finish();
            }
        });

        myplan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DrawerActivity.this, Plan_Detail.class);
                startActivity(i);
                finish();
            }
        });

        myfrenchisee.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DrawerActivity.this, FranchiseDetail.class);
                startActivity(i);
                finish();
            }
        });

        bankdetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DrawerActivity.this, BankDetail.class);
                startActivity(i);
                finish();
            }
        });
        help.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(DrawerActivity.this,HelporSupport.class);
                startActivity(mIntent);
                finish();

            }

        });


        // Shows the stored notification message, if there is one, before the registration task
        // starts.
        showNotification();
        // isRegid is read here only for the log line in callGCMReg.
        isRegid = session.getRegId();
        callGCMReg();
    }

    /**
     * Starts SendGCMRegIDTask so generateRegId runs on a background thread instead of during
     * onCreate; the log line runs right away, before the task finishes.
     */
    public void callGCMReg() {
        new SendGCMRegIDTask(this).execute();
        Log.e("isRegid",isRegid+"");
    }
    private String isRegid;

    /**
     * Runs GCM registration on the AsyncTask background thread, using its own
     * GCMInitialRegistration rather than the field created in onCreate.
     */
    class SendGCMRegIDTask extends AsyncTask<String, Integer, String> {
        private final String TAG = SendGCMRegIDTask.class.getSimpleName();
        private GCMInitialRegistration gcmInitialRegistration;
        private Activity activity;
        public SendGCMRegIDTask(Activity activity) {
            Log.e(TAG, "REg Response ==");
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            StrictMode.ThreadPolicy policythread = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policythread);
            gcmInitialRegistration = new GCMInitialRegistration(DrawerActivity.this);
            gcmInitialRegistration.generateRegId();
            try {
                Log.e(TAG, "REg Response ==Regi");
            } catch(Exception ex) {
                System.out.println("ERROR" + ex.getMessage());
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                System.out.println("@having res" + result);
            } else {
                System.out.println("cancel");
            }
        }
    }
    /**
     * Wraps the activity content in the drawer layout: the decor view's first child holds what
     * setContentView produced, so it is taken out of the decor, inserted at index 0 of
     * main_content, and the drawer layout takes its place in the decor.
     */
    private void moveDrawerToTop() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDrawerLayout = (DrawerLayout) inflater.inflate(R.layout.ashiyana_main, null);
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        View child = decor.getChildAt(0);
        // The child must be removed before it is added to the container, because Android refuses
        // to add a view that already has a parent.
        decor.removeView(child);
        LinearLayout container = (LinearLayout) mDrawerLayout.findViewById(R.id.main_content);
        container.addView(child, 0);
        // Top padding equal to the status bar height keeps the drawer list's first row from
        // sitting under the status bar now that the drawer is attached directly to the decor view.
        mDrawerLayout.findViewById(R.id.list_drawer).setPadding(0, getStatusBarHeight(), 0, 0);
        decor.addView(mDrawerLayout);
    }

    /**
     * setHeader runs first so the header is already on mDrawerList when Loading receives the list;
     * the toggle is attached last.
     */
    public void setDrawerWithCatagory() {
        setHeader();
        new Loading(this, mDrawerList);
        setDrawerToggle();
    }
    /**
     * Keeps isopen in step with the drawer's real state, including opens and closes by swipe, so
     * the icon's toggle in onClick picks the right action.
     */
    private void setDrawerToggle() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.drawable.ic_drawer, R.string.app_name, R.string.app_name) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                isopen = false;
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                isopen = true;
            }
        };

        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Maps a drawer row position to a screen, always closing the drawer first. Position 3 repeats
     * the Work tile's logic and stays on this activity; every other case from 0 to 13 starts its
     * screen and finishes this one, and any other position only closes the drawer.
     */
    public void displayView(int position) {
        mDrawerLayout.closeDrawer(mDrawerList);
        Log.e("CATID", " is Position :" + position);

        switch (position) {

            // Position 0 returns to the login screen; position 1 starts a fresh DrawerActivity and
            // finishes this instance.
            case 0:
                Intent intent1 = new Intent(this, Login.class);
                intent1.setAction(Intent.ACTION_VIEW);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                finish();


                break;
            case 1:
                Intent intent2 = new Intent(this, DrawerActivity.class);
                intent2.setAction(Intent.ACTION_VIEW);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);

                finish();
                break;
            case 2:
                Intent intent3 = new Intent(this, Profile.class);
                intent3.setAction(Intent.ACTION_VIEW);
                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent3);
                finish();
                break;
            case 3:
                if (linkstatusapp.equals("0")){
                    LoadTodayWorkInfo loadtodaywork = new LoadTodayWorkInfo(DrawerActivity.this,DrawerActivity.this);
                    loadtodaywork.execute();
                }else{
                    new JSONDWN_LINK_BEFORE_WORK().execute();
                    setDownloadButton();
                    initiatePopupWindow();
                    Log.d("app status==", "Unstalled");
                }

                break;
            case 4:
                Intent historyIntent = new Intent(this,WorkHistory.class);
                historyIntent.setAction(Intent.ACTION_VIEW);
                historyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                historyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(historyIntent);
                finish();
                break;

            case 5:
                Intent transactionIntent = new Intent(this,Transaction.class);
                transactionIntent.setAction(Intent.ACTION_VIEW);
                transactionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                transactionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(transactionIntent);
                finish();
                break;
            case 6:
                Intent payoutIntent = new Intent(this,Payout.class);
                payoutIntent.setAction(Intent.ACTION_VIEW);
                payoutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                payoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(payoutIntent);
                finish();

                break;
            case 7:
                Intent planIntent = new Intent(this,Plan_Detail.class);
                planIntent.setAction(Intent.ACTION_VIEW);
                planIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                planIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(planIntent);
                finish();

                break;
            case 8:
                Intent franchiseIntent = new Intent(this,FranchiseDetail.class);
                franchiseIntent.setAction(Intent.ACTION_VIEW);
                franchiseIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                franchiseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(franchiseIntent);
                finish();

                break;
            case 9:
                Intent bankIntent = new Intent(this,BankDetail.class);
                bankIntent.setAction(Intent.ACTION_VIEW);
                bankIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(bankIntent);
                finish();

                break;
            case 10:
                Intent shareIntent = new Intent(this,ShareApp.class);
                shareIntent.setAction(Intent.ACTION_VIEW);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(shareIntent);
                finish();

                break;

            case 11:
                Intent helpIntent = new Intent(this,HelporSupport.class);
                helpIntent.setAction(Intent.ACTION_VIEW);
                helpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                helpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(helpIntent);
                finish();
                break;

            case 12:
                Intent rateIntent = new Intent(this,Rate.class);
                rateIntent.setAction(Intent.ACTION_VIEW);
                rateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(rateIntent);
                finish();
                break;



            case 13:
                Intent mainIntent = new Intent(this,MainActivity.class);
                mainIntent.setAction(Intent.ACTION_VIEW);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
                finish();
                break;

            default:
                break;
        }
    }

    private Object getFragment() {
        return null;
    }
    /**
     * Animates progressBar from progressStatus up to 100 on a worker thread, one step per 30 ms,
     * so from 0 it takes about 100 × 30 ms = 3 s; each step is posted to progressHandler because
     * views may only be changed on the UI thread. progressStatus is not reset, so a second call
     * starting at 100 skips the loop.
     */
    public void setLoader() {
        progressBar.setProgress(progressStatus);
        new Thread(new Runnable() {
            public void run() {
                while (progressStatus < 100) {
                    progressStatus += 1;
                    try {
                        Thread.sleep(30);
                    } catch (Exception e) {
                    }
                    progressHandler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressStatus);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Fetches the profile for userid and fills the header labels, both images and linkstatusapp;
     * started only when the version check matches or when the update popup's Close is pressed.
     */
    private class JSONuserprofile extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DrawerActivity.this);

            pDialog.setMessage("wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting the user profile from url
         */
        @Override
        protected JSONObject doInBackground(String... args) {
            // getting JSON string from URL
            jparse jParser = new jparse();
            // Runs on the background thread; the JSONObject, which onPostExecute checks for null,
            // is handed to onPostExecute on the main thread.
            JSONObject json = jParser.makeHttpRequest("http://service.example/webservices-2016/user-profile-webservice.php?uid="+userid);
            return json;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(JSONObject json) {
            // dismiss the dialog
            pDialog.dismiss();
            // A null response dismisses the dialog and leaves every label and linkstatusapp
            // unchanged.
            if (json == null) {
                return;
            }
            try {
                Log.d("result==", ""+json);
                // Only the first object in results is read; an empty array makes getJSONObject(0)
                // throw JSONException, which the catch below absorbs.
                JSONArray user = json.getJSONArray("results");
                Log.d("result==", ""+user);
                JSONObject jsondata=user.getJSONObject(0);

                Log.d("result1111==", ""+jsondata);

                // Each getString throws JSONException on a missing key and the catch skips
                // everything after it: if "gender" were missing, linkstatusapp and the labels
                // would keep their old values, so the Work tile would still take the
                // download-popup branch.
                String name=jsondata.getString("f_name");
                String id=jsondata.getString("u_name");
                String locatio=jsondata.getString("city");
                emai=jsondata.getString("email");
                String mobile=jsondata.getString("mob");
                String country=jsondata.getString("cntry");
                String stat=jsondata.getString("state");
                String cit=jsondata.getString("city");
                String bankname=jsondata.getString("bank_name");
                String hname=jsondata.getString("holder_name");
                String bran=jsondata.getString("branch_name");
                String acno=jsondata.getString("ac_no");
                String ifsc=jsondata.getString("ifsc_code");
                String image=jsondata.getString("image");
                Log.d("result IMAGE@@@@@@==", ""+image);
                String gender=jsondata.getString("gender");
                String cover_image=jsondata.getString("cover_image");
                String user_work_at=jsondata.getString("user_work_at");
                String user_study_at=jsondata.getString("user_study_at");
                String user_designation=jsondata.getString("user_designation");
                String user_balance=jsondata.getString("user_balance");
                // This value gates the Work tile and drawer position 3, where "0" loads work
                // directly.
                linkstatusapp=jsondata.getString("applink_enable_status");
                tv.setText(name);
                tv1.setText(id);
                locat.setText(locatio);
                // headericon was found in setHeader and background10 in onCreate; both show the
                // same profile image, scaled to each view's bounds by fit().
                Picasso.with(getApplicationContext()).load(jsondata.getString("image")).fit().into(headericon);
                Picasso.with(getApplicationContext()).load(jsondata.getString("image")).fit().into(background10);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Auto-advances viewPager: after 1 s and then every 3 s the timer thread posts Update to a
     * handler on the calling thread, which shows currentPage and then increments it. With size 3
     * the pages go 0, 1, 2, then currentPage reaches 3, resets to 0 and the cycle repeats.
     */
    private void setAddSlider(){
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == size) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(Update);
            }
        }, 1000, 3000);
    }
    /**
     * Same as setDrawerToggle: replaces mDrawerToggle and keeps isopen in step with the drawer.
     */
    private void setDrawerTogleg() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.drawable.ic_drawer, R.string.app_name, R.string.app_name) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                isopen = false;

            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                isopen = true;
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when no
     * such resource exists, and the method then returns 0 so no padding is added.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Adds the welcome header row to the drawer list and finds header and headericon among the
     * activity views; session.getBULID() is shown only when the session is logged in, otherwise
     * the header keeps its layout text.
     */
    private void setHeader() {
        LayoutInflater inflater = getLayoutInflater();
        View header = inflater.inflate(R.layout.listheader, null);
        CustomTextView welcome =  (CustomTextView) header.findViewById(R.id.weltitle);
        TypeFaceHelper.setCustomTypeFace(this, welcome);
        mDrawerList.addHeaderView(header);
        this.header = (CustomTextView) findViewById(R.id.lrtitle2);

        headericon = (ImageView)findViewById(R.id.icon);
        if (session.isLoggedIn()) {
            this.header.setText(session.getBULID());

        }
    }
    /**
     * Inflates the same drawer menu resource that the overflow popup uses.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.drawer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // action_settings is consumed with no action; other items go to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the custom drawer icon registered in init; isopen decides whether to close or open
     * the start drawer and is set here as well as in the toggle callbacks. Any exception from the
     * drawer calls is logged and swallowed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iVcustomdrawer:
                try {
                    if (isopen) {
                        mDrawerLayout.closeDrawer(Gravity.START);

                        isopen = false;
                        Toast.makeText(this, "Drawer is close.",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        mDrawerLayout.openDrawer(Gravity.START);

                        isopen = true;
                        Toast.makeText(this, "Drawer is open.",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("Error:", ":is " + e.getMessage());
                }
                break;

            default:
                break;
        }
    }
    /**
     * Creates the empty section list and finds the search frame, prll, the drawer list and the
     * drawer icon; the drawer views are reachable through findViewById only because
     * moveDrawerToTop has already run.
     */
    @Override
    public void init() {
        // *** Drawer code start **//
        sectionllist = new ArrayList<Section>();
        search_layout = (FrameLayout) findViewById(R.id.homesearchll);
        prll = (LinearLayout) findViewById(R.id.pr);
        mDrawerList = (ListView) findViewById(R.id.list_drawer);

        ivcdrawer = (ImageView) findViewById(R.id.iVcustomdrawer);

        ivcdrawer.setOnClickListener(this);
    }

    @Override
    public void draw() {

    }

    /**
     * Dismisses the shared pDialog only when it is showing; the logout thread calls it once its
     * count reaches 100.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    /**
     * Shows a simple alert with an OK button; the OK handler is empty, and the button still closes
     * the dialog because AlertDialog buttons dismiss it by default.
     */
    @SuppressWarnings("deprecation")
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
    /**
     * Turns the store link in APP_PNAME1 into a package name and records in statusapp whether that
     * package is installed. For example, a link ending in ?id=com.sample.app becomes
     * com.sample.app once the details-URL prefix is removed; a value without that prefix is
     * checked as it stands.
     */
    public void setDownloadButton(){
        int loc=0;

        pkg=APP_PNAME1;
        pkg=pkg.replace("https://play.google.com/store/apps/details?id=","");
        Log.d("TAG111111111111", pkg.toString());
        Log.e("pkg", pkg+"\n"+"loc:-"+loc);
        appInstalledOrNot(pkg);

    }
    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, which sets
     * statusapp to "0"; success sets it to "1" and stores the PackageInfo's string form and its
     * UTF-8 URL-encoded form. Callers here read statusapp rather than the returned boolean.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed = false;
        try {
            devicepakage= packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            devicepakage1=""+devicepakage;
            try {
                devicepakage11=URLEncoder.encode(devicepakage1.toString(),"utf-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.d("App Installed",""+devicepakage1);
            statusapp="1";
            Log.d("App Installed",""+statusapp);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
            Log.d("App UnInstalled=","how are u"+e);
            statusapp="0";
            Log.d("App UnInstalled",""+statusapp);
        }
        return app_installed;
    }
    /**
     * "1" when the package from APP_PNAME1 is installed, "0" when it is not, "" before any check;
     * the download popup's close button requires "1".
     */
    String statusapp="";
    /**
     * Taken from applink_enable_status in the profile response; "" until that response arrives.
     */
    String linkstatusapp="";

    /**
     * Tells the server for userid that the link step is done, then loads today's work. The
     * response's message is read but not used, so it matters only when the key is missing:
     * getString then throws and today's work is not requested.
     */
    private class JSONDWN_LINK extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DrawerActivity.this);

            pDialog.setMessage("wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * confirming the app link download at the url
         */
        @Override
        protected JSONObject doInBackground(String... args) {
            // getting JSON string from URL
            jparse jParser = new jparse();
            // Check your log cat for JSON reponse

            Log.d("Link_status_Url==","http://service.example/webservices-2016/applink/download-app-link-confirmation-webservice.php?uid="+userid.toString());
            JSONObject json = jParser.makeHttpRequest("http://service.example/webservices-2016/applink/download-app-link-confirmation-webservice.php?uid="+userid.toString());


            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            // With no response, today's work is not requested; the popup was already dismissed by
            // the close handler.
            if (json == null) {
                return;
            }
            try {
                Log.d("result==", ""+json);

                String message=json.getString("message");

                LoadTodayWorkInfo loadtodaywork = new LoadTodayWorkInfo(DrawerActivity.this,DrawerActivity.this);
                loadtodaywork.execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the app to install before work and fills the download popup: the first results entry
     * supplies the store link in APP_PNAME1, the title, the message and the image.
     */
    private class JSONDWN_LINK_BEFORE_WORK extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DrawerActivity.this);

            pDialog.setMessage("wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting the app link to download before work from url
         */
        @Override
        protected JSONObject doInBackground(String... args) {
            // getting JSON string from URL
            jparse jParser = new jparse();

            // This request carries no user id, unlike the profile and confirmation requests.
            JSONObject json = jParser.makeHttpRequest("http://service.example/webservices-2016/applink/download-app-link-before-work-webservice.php");

            return json;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(JSONObject json) {
            // dismiss the dialog
            pDialog.dismiss();
            if (json == null) {
                return;
            }
            try {
                Log.d("result==", ""+json);
                // Getting Array of Users
                JSONArray user = json.getJSONArray("results");
                Log.d("result==", ""+user);
                JSONObject jsondata=user.getJSONObject(0);
                Log.d("result1111==", ""+jsondata);
                // APP_PNAME1 is set only here, after setDownloadButton already ran for this click,
                // so that check used the earlier value; the popup's close button calls
                // setDownloadButton again to check the new link.
                APP_PNAME1 = (jsondata.getString("baf_link"));
                // "##" in the message marks line breaks: "Install##then return" shows on two
                // lines.
                String APP_message=jsondata.getString("baf_message").replace("##","\n");
                dynamic_name.setText(jsondata.getString("baf_name"));
                dynamicmsg.setText(APP_message);

                jsondata.getString("baf_image");
                Picasso.with(getApplicationContext()).load(jsondata.getString("baf_image")).fit().into(dwnicon);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /* app update check */
    private class App_version extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DrawerActivity.this);

            pDialog.setMessage("wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting the latest app version from url
         */
        @Override
        protected JSONObject doInBackground(String... args) {
            // getting JSON string from URL
            jparse jParser = new jparse();

            JSONObject json = jParser.makeHttpRequest("http://service.example/webservices-2016/update-app-version-webservice.php");
            return json;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(JSONObject json) {
            // dismiss the dialog
            pDialog.dismiss();
            if (json == null) {
                return;
            }
            try {
                Log.d("result==", "" + json);
                // version, close_status and last_version_description are read before any branch,
                // so a missing key throws first and neither the profile nor the popup appears.
                String serverVersionName = json.getString("version");
                String closeStatus = json.getString("close_status");
                String last_version_description=json.getString("last_version_description").replace("##","\n");
                Log.d("APP_version_nameo==",""+serverVersionName);
                // An exact string match counts as up to date and loads the profile. Example:
                // installed 1.2 and server 1.3 with close_status "0" shows the popup whose button
                // opens this app's store page; with close_status "1" the button reads Close and
                // continues to the profile.
                if (serverVersionName.equals(myVersionName.toString())) {

                    if (isInternetPresent) {
                        // Internet Connection is Present
                        // make HTTP requests
                        new JSONuserprofile().execute();
                    } else {
                        // Internet connection is not present
                        // Ask user to connect to Internet
                        showAlertDialog(DrawerActivity.this, "No Internet Connection",
                                "You don't have internet connection.", false);
                    }

                } else {
                    if (closeStatus.equals("1")) {

                        // The popup is built first because it assigns version_name, feature_title,
                        // feature_title1, feature_title2 and update, which the following lines
                        // fill.
                        initiatePopupWindow_update();
                        version_name.setText("Version:- "+json.getString("version"));
                        feature_title.setText("App Name:- "+json.getString("app_name"));
                        feature_title1.setText(last_version_description.toString());
                        feature_title2.setText("Author:- "+json.getString("author"));
                        update.setText("Close");
                        update.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isInternetPresent) {
                                    new JSONuserprofile().execute();
                                    // Close loads the profile and dismisses the popup only with a
                                    // connection; otherwise an alert shows and the popup stays.
                                    pwindo.dismiss();
                                }else{
                                    showAlertDialog(DrawerActivity.this, "No Internet Connection",
                                            "You don't have internet connection.", false);
                                }
                            }
                        });

                    } else {
                        initiatePopupWindow_update();
                        version_name.setText("Version:- "+json.getString("version"));
                        feature_title.setText("App Name:- "+json.getString("app_name"));
                        feature_title1.setText(last_version_description.toString());
                        feature_title2.setText("Author:- "+json.getString("author"));
                        update.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The flag makes onPause open this store page a second time as the
                                // activity goes to the background.
                                flagstateofgoogle3 = true;
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=" + APP_PNAME3)));
                            }

                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * If a store page was just requested from a popup, the matching flag is cleared and the same
     * market page is started again; clearing the flag first keeps it to one extra start per click.
     * The first flag is checked before the second, so only one page is reopened.
     */
    @Override
    protected void onPause() {
        if (flagstateofgoogle1) {
            flagstateofgoogle1 = false;

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + APP_PNAME1)));
        } else if (flagstateofgoogle3) {
            flagstateofgoogle3 = false;

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + APP_PNAME3)));
        }
        super.onPause();
    }
    /**
     * Builds and shows the full-screen download popup and assigns dwnicon, dynamic_name and
     * dynamicmsg, which JSONDWN_LINK_BEFORE_WORK fills afterwards; an exception while building is
     * printed and the rest of the setup is skipped.
     */
    private void initiatePopupWindow(){
        try {
            // We need to get the instance of the LayoutInflater
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            View layout = inflater.inflate(R.layout.add_pnr,
                    (ViewGroup) findViewById(R.id.layout_root));
            pwindo = new PopupWindow(layout);
            pwindo.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pwindo.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            pwindo.setContentView(layout);
            pwindo.setTouchable(true);
            pwindo.setFocusable(true);
            pwindo.setOutsideTouchable(true);
            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
            ImageView btnClosePopup = (ImageView) layout
                    .findViewById(R.id.cancle);
            // btnClosePopup and cancle11 are both the cancle view, so the listener set on cancle11
            // below replaces this plain dismiss.
            btnClosePopup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    pwindo.dismiss();
                }
            });
            dwnicon = (ImageView) layout.findViewById(R.id.dwnimg);
            ImageView cancle11 = (ImageView) layout.findViewById(R.id.cancle);
            TextView proceed = (TextView) layout.findViewById(R.id.proceed);
            dynamic_name = (TextView) layout.findViewById(R.id.textViewmessage);
            dynamicmsg = (TextView) layout.findViewById(R.id.textView1);

            proceed.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {

                    // Opens the store page for APP_PNAME1 as it is at click time; if the link
                    // request has not finished yet, that is still the earlier value.
                    flagstateofgoogle1 = true;
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + APP_PNAME1)));
                }

            });
            cancle11.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close re-checks the install first: when installed, the server is told and
                    // work is loaded; otherwise the popup stays open with a toast.
                    setDownloadButton();
                    if (statusapp.equals("1")){
                        new JSONDWN_LINK().execute();
                        pwindo.dismiss();

                    } else {
                        Toast.makeText(getApplicationContext(), "Please Installed this link and press close button work continue", Toast.LENGTH_LONG).show();
                    }

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the full-screen update popup and stores its text views in fields for App_version to
     * fill. The content view is made focusable in touch mode so it receives key events, and Back
     * dismisses the popup and is consumed while other keys pass on.
     */
    private void initiatePopupWindow_update() {
        // We need to get the instance of the LayoutInflater
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.new_app_update,
                    (ViewGroup) findViewById(R.id.new_update));
            pwindo = new PopupWindow(layout);
            pwindo.setTouchable(true);
            pwindo.setFocusable(true);
            pwindo.setOutsideTouchable(true);
            pwindo.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pwindo.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            pwindo.setContentView(layout);
            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
            pwindo.getContentView().setFocusableInTouchMode(true);
            pwindo.getContentView().setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        pwindo.dismiss();
                        return true;
                    }

                    return false;
                }
            });
            version_name= (TextView) layout.findViewById(R.id.version_name);
            TextView message= (TextView) layout.findViewById(R.id.message);
            TextView feature_ = (TextView) layout.findViewById(R.id.feature_);
            feature_title = (TextView) layout.findViewById(R.id.feature_title);
            feature_title1 = (TextView) layout.findViewById(R.id.feature_title1);
            feature_title2 = (TextView) layout.findViewById(R.id.feature_title2);
            update = (TextView) layout.findViewById(R.id.update);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Installed version name read in onCreate; compared as text with the server's version.
     */
    String myVersionName = "not available"; // initialize String
    private boolean flagstate1 = false;
    /**
     * Set by the download popup's proceed button; read and cleared in onPause.
     */
    private boolean flagstateofgoogle1 = false;
    /**
     * Store link from the before-work response; setDownloadButton strips it to a package name.
     */
    String APP_PNAME1 = "";
    /**
     * Reads only the first entry of the copied list: uw_custom_status "ok" with uw_status "0"
     * opens the screen for its plan type and finishes this activity, "ok" with another status
     * reports the day's work as completed, and anything else reports no work. An empty list makes
     * get(0) throw.
     */
    @Override
    public void setTodayWork(ArrayList<TodayWorkInfo> work_lis) {

        ArrayList<TodayWorkInfo> listoftodaywork = new ArrayList<TodayWorkInfo>(work_lis);
        if(listoftodaywork.get(0).getUw_custom_status().equals("ok")){
            if (listoftodaywork.get(0).getUw_status().equals("0")){

                String plantype=listoftodaywork.get(0).getPlan_type();

                // plan_type must be numeric or parseInt throws NumberFormatException. Types 3 and
                // 4 both open FBWork; a type outside 1 to 5 opens nothing and leaves this activity
                // showing.
                int type = Integer.parseInt(plantype);
                Log.d("result PLANTYPEhh==", ""+type);
                switch (type) {
                    case 1:
                        Intent i = new Intent(DrawerActivity.this, CPWork.class);
                        startActivity(i);
                        finish();
                        break;

                    case 2:
                        Intent i1 = new Intent(DrawerActivity.this, SPWork.class);
                        startActivity(i1);
                        finish();
                        break;

                    case 3:
                        Intent i3 = new Intent(DrawerActivity.this, FBWork.class);
                        startActivity(i3);
                        finish();
                        break;
                    case 4:
                        Intent i4 = new Intent(DrawerActivity.this, FBWork.class);
                        startActivity(i4);
                        finish();
                        break;
                    case 5:
                        Intent i5 = new Intent(DrawerActivity.this, Trail_work.class);
                        startActivity(i5);
                        finish();
                        break;
                }
            }else {
                // Built with the activity context field, since a dialog needs an activity window;
                // it cannot be cancelled by Back, only closed with its button.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        context);

                // set title
                alertDialogBuilder.setTitle("Work");

                // set dialog message
                alertDialogBuilder
                        .setMessage("Today Work is Completed")
                        .setCancelable(false)
                        .setNegativeButton("Close",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }
        }else{
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

            // set title
            alertDialogBuilder.setTitle("Work");

            // set dialog message
            alertDialogBuilder.setMessage("No work available.")
                    .setCancelable(false)

                    .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
        }

    }

    /**
     * Shows the notification stored in the session in a non-cancelable dialog, only when the
     * message is non-empty; OK clears the stored message so it does not appear again on the next
     * create. If reading the message throws, for example a null message failing isEmpty, the
     * exception is swallowed and no dialog appears.
     */
    private void showNotification(){
        LayoutInflater li = getLayoutInflater();
        View view = li.inflate(R.layout.notificationdialog, (ViewGroup) findViewById(R.id.notification), false);
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Notification");
        dialog.setCancelable(false);
        dialog.setContentView(view);
        CustomTextView tv = (CustomTextView) dialog.findViewById(R.id.notificationtv);
        CustomButtonView b1 = (CustomButtonView) dialog.findViewById(R.id.notificationokbtn);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.setNotificationMessage("");
                dialog.dismiss();
            }
        });
        TypeFaceHelper.setCustomTypeFace(this, b1);
        try {
            String msg = session.getNotificationMessage();
            if (!msg.isEmpty()) {
                tv.setText(msg);
                dialog.show();
            }else{
                tv.setText("No notification message!");
            }
        }catch (Exception e){

        }
    }
    /**
     * Logout confirmation. The public no-argument constructor lets the framework recreate the
     * fragment, and onCreateDialog relies on the host being a DrawerActivity, since it reaches its
     * gcminitialregistration, pDialog, session and hideDialog.
     */
    @SuppressLint("NewApi")
    public static class Logout extends DialogFragment{
        private Context context;
        private Handler progressHandler = new Handler();
        public Logout(){}
        public Logout(Context context){
            this.context = context;
        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final DrawerActivity activity = (DrawerActivity) getActivity();
            return new AlertDialog.Builder(activity)
                    .setIcon(R.drawable.f)
                    .setTitle("Logout")
                    .setMessage("Are You Sure ?")
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int which) {
                                    // On OK the receiver is unregistered and the shared progress
                                    // dialog shown, then a worker thread counts progressValue from
                                    // 0 to 100 with 30 ms pauses, about 3 s, and at the hundredth
                                    // step finishes the activity, calls GCMRegistrar.onDestroy,
                                    // logs the session out and hides the dialog.
                                    activity.gcminitialregistration.unregisterReceiver();
                                    activity.pDialog.setMessage("Logout ......");
                                    activity.pDialog.show(); // show progressBar
                                    new Thread(new Runnable() {
                                        public void run() {
                                            while (progressValue < 100) {
                                                progressValue += 1;
                                                if (progressValue == 100) {
                                                    activity.finish();
                                                    GCMRegistrar.onDestroy(activity.getApplicationContext());
                                                    activity.session.logoutUser();
                                                    activity.hideDialog();
                                                }
                                                try {
                                                    Thread.sleep(30);
                                                } catch (Exception e) {
                                                }
                                                // Sleep  30 miliseconds.
                                                progressHandler.postDelayed(
                                                        new Runnable() {
                                                            @Override
                                                            public void run() {
                                                            }
                                                        }, 100);
                                            }
                                        }
                                    }).start();
                                }

                            })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create();
        }
        private boolean destroygcm=false;
        public boolean isDestroyGCM() {
            return destroygcm;
        }
        /**
         * Counter for the logout delay; it lives on the fragment instance, so a second OK on the
         * same instance continues from where the first stopped.
         */
        private int progressValue = 0;
    }


    /**
     * Page listener for viewPager: each scroll callback moves one page ahead, wrapping from the
     * last page (size − 1) back to 0, and onPageSelected makes the selected page current.
     */
    private class PageChangeListener implements
            ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if (viewPager.getCurrentItem() == size - 1) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager
                        .setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        }

        @Override
        public void onPageSelected(int position) {
            viewPager.setCurrentItem(position);
        }
    }
    /**
     * Number of slides; setAddSlider and PageChangeListener wrap their page index at this value.
     */
    private int size;
}
