/*
 * Runs the app's main screen: a toolbar with a custom header view, a side drawer, and two bottom
 * tab bars that both swap one container between the home, recharge and more fragments. onCreate
 * fills the header and drawer from the "MyPrefs" shared preferences, hides the recharge tab for
 * one user type, and starts a Play in-app update check. The update manager created by
 * checkForAppUpdate is then used by onResume, onActivityResult and onDestroy, so that check must
 * run first. Drawer items open other screens, or run a logout that clears preferences and the
 * stored notification rows.
 */
package com.mobile.androidapprecharge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.jaredrummler.android.device.DeviceName;

import io.ak1.BubbleTabBar;

import java.util.List;

/**
 * Handles the side drawer's menu directly through onNavigationItemSelected; the bottom bars use
 * separate listeners.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Tab bar that mirrors the bottom navigation view; hidden entirely for the "User2" user type.
     */
    BubbleTabBar bubbleTabBar;

    /**
     * Custom action bar view inflated in onCreate; it holds the title, balance, WhatsApp,
     * notification and drawer-opening views.
     */
    View v;
    /**
     * Loaded at the start of onCreate; every listener and callback below reads or edits it, so it
     * must be set before any of them run.
     */
    SharedPreferences SharedPrefs;

    TextView tvName, tvHomeTitle, tvSubtitle, tvEditprofile, tv_home, tvBalance;

    ImageView imgWhatsapp, imgNotification;



    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Tags the in-app update flow so onActivityResult can pick out its result.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;

    /**
     * Holds the last reply or error message from mobile_recharge2; it is filled asynchronously.
     */
    String responseMobile = "";
    /**
     * Filled by the DeviceName callback in getDeviceName2, then joined into the stored
     * "PhoneModel" value.
     */
    String manufacturer="", name="", model="", codename="", deviceName="";

    /**
     * Created anew on each checkForAppUpdate call.
     */
    private AppUpdateManager appUpdateManager;

    /**
     * Replaced on each checkForAppUpdate call, so the previous listener has to be unregistered
     * before the field is overwritten.
     */
    private InstallStateUpdatedListener installStateUpdatedListener;


    /**
     * Returning true marks the tapped item as selected; other ids return false, so the selection
     * stays as it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {


            switch (item.getItemId()) {

                case R.id.navigation_home:
                    pushFragment(new HomeFragment());
                    return true;

                case R.id.navigation_dashboard:
                    pushFragment(new RechargeFragment());
                    return true;

                case R.id.navigation_notifications:
                    pushFragment(new MoreFragment());
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Plays the given enter and exit animations for the transition into this screen.
        overridePendingTransition(R.anim.right_move, R.anim.move_left);
        SharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Creates appUpdateManager, which onResume uses next in the lifecycle, so this call must
        // stay in onCreate.
        checkForAppUpdate();
       // Finishes asynchronously; the phone model is saved into preferences when the lookup
       // returns.
       getDeviceName2();
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; it is attached to the action bar later through setCustomView.
        v = mInflater.inflate(R.layout.custom_imageview, null);
        tv_home = v.findViewById(R.id.tv_home);

        imgWhatsapp = v.findViewById(R.id.imgWhatsapp);
        imgNotification= v.findViewById(R.id.imgNotification);

        // Same view as tv_home; the app name set here is overwritten further down with the stored
        // Name.
        tvHomeTitle = v.findViewById(R.id.tv_home);
        tvHomeTitle.setText(getString(R.string.app_name));

        bubbleTabBar = findViewById(R.id.bubbleTabBar);
        BottomNavigationView navigationview1 = findViewById(R.id.navigation);
        // Requires a stored "Usertype" value, since equals is called on the returned string.
        if(SharedPrefs.getString("Usertype", null).equals("User2")){
            bubbleTabBar.setVisibility(View.GONE);
            // For "User2", the recharge entry is removed from both bars: the bubble bar is hidden
            // and the dashboard item is made invisible.
            navigationview1.getMenu().findItem(R.id.navigation_dashboard).setVisible(false);
        }


        navigationview1.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Shows the home tab first; later tab taps replace it through the same container.
        this.pushFragment(new HomeFragment());

        actionBar.setCustomView(v);



        tvBalance = v.findViewById(R.id.tvBalance);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The drawer has one header layout, taken from index 0.
        View headerView = navigationView.getHeaderView(0);

        tvName =  headerView.findViewById(R.id.tvName);
        tvEditprofile =  headerView.findViewById(R.id.editprofilelink);
        tvName.setText(SharedPrefs.getString("Name", null));

        tvSubtitle = headerView.findViewById(R.id.tvSubtitle);
        tvSubtitle.setText(SharedPrefs.getString("Email", null));


        // With a single wallet, only "Balance" is shown, e.g. "250" renders as a white "₹ 250";
        // otherwise both the MAIN ("Balance") and DMR ("Balance2") amounts are shown on two lines.
        if(clsVariables.SingleWallet(getApplicationContext()))
            tvBalance.setText(Html.fromHtml("<font color='#ffffff'>\u20B9 " + SharedPrefs.getString("Balance", null) + "</font>"));
        else
            tvBalance.setText(Html.fromHtml("<b>MAIN</b>: " + "<font color='#ffffff'>\u20B9 " + SharedPrefs.getString("Balance", null) + "</font><br/>" + "<b>DMR</b>: " + "<font color='#ffffff'>\u20B9 " + SharedPrefs.getString("Balance2", null) + "</font>"));

        // The stored name goes through the HTML parser, so any markup in it is rendered rather
        // than shown literally.
        tv_home.setText(Html.fromHtml("" + SharedPrefs.getString("Name", null)));

        tvEditprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, EditProfile.class);
                startActivity(intent);
            }
        });

        imgWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{

                    String whatsAppRoot = clsVariables.WpUrl(getApplicationContext());
                    String number1 = SharedPrefs.getString("whatsapp", null);
                    // The link is the configured WhatsApp root followed by the stored "whatsapp"
                    // number, opened with a VIEW intent.
                    String number = whatsAppRoot + number1;
                    Intent wpIntent = new Intent(Intent.ACTION_VIEW);
                    wpIntent.setData(Uri.parse(number));
                    startActivity(wpIntent);

                }

                catch(Exception ex){
                    // Reached when no app can handle the link or when building the link fails.
                    Toast.makeText(getApplicationContext(), "WhatsApp cannot be opened", Toast.LENGTH_SHORT).show();
                }

            }
        });


        imgNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any failure to open the notification screen is swallowed without feedback.
                try{
                    Intent i = new Intent(MainActivity.this, Notification.class);
                    startActivity(i);
                }

                catch(Exception ex){
                }
            }
        });


       // Uses the same item ids as the bottom navigation view; unknown ids do nothing.
       bubbleTabBar.addBubbleListener(itemId -> {
            switch (itemId) {
                case R.id.navigation_home:
                    pushFragment(new HomeFragment());
                    break;
                case R.id.navigation_dashboard:
                    pushFragment(new RechargeFragment());
                    break;
                case R.id.navigation_notifications:
                    pushFragment(new MoreFragment());
                    break;
            }
        });

       ImageView imageView=v.findViewById(R.id.img);
       imageView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The drawer reference is the one captured at the start of onCreate.
               drawer.openDrawer(GravityCompat.START);
           }
       });

    }

    /**
     * Asks the DeviceName library for the market name, model and codename, then stores them as one
     * string.
     */
    public void getDeviceName2(){
        DeviceName.init(this);
        try {
            DeviceName.with(getApplicationContext()).request(new DeviceName.Callback() {
                @Override public void onFinished(DeviceName.DeviceInfo info, Exception error) {
                    manufacturer = info.manufacturer;
                    name = info.marketName;
                    model = info.model;
                    codename = info.codename;
                    deviceName = info.getName();

                    SharedPreferences.Editor editor = SharedPrefs.edit();
                    // Joined with hyphens in the order market name, model, codename, name, e.g.
                    // "A-B-C-D".
                    editor.putString("PhoneModel", name + "-" + model + "-" + codename + "-" + deviceName);
                    // commit writes synchronously, so the value is on disk before the callback
                    // returns.
                    editor.commit();
                }
            });
        }

        catch(Exception ex){
            System.out.println(ex);
        }
    }
    /**
     * Copies each installed application's package name into an array sized to the list, in list
     * order.
     */
    public void installedApps()
    {
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        String[] s= new String[apps.size()];
        int i=0;
        for(ApplicationInfo app : apps) {
            s[i]=app.packageName;
            i++;
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that isn't present; that is
     * mapped to false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same check as isAppInstalled but through getPackageInfo with a caller-supplied
     * PackageManager.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes an immediate update that was in progress when the app left the foreground.
        checkNewAppVersionState();
    }

    @Override
    protected void onDestroy() {
        // Stops install-state callbacks from reaching this activity once it is destroyed.
        appUpdateManager.unregisterListener(installStateUpdatedListener);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // checks whether the update flow failed
        if (requestCode == REQ_CODE_VERSION_UPDATE) {
            // Any result other than OK, such as the user backing out, unregisters the current
            // listener before checkForAppUpdate replaces it, then re-runs the check so the
            // immediate update is requested again while one is still available.
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "Update flow failed!", Toast.LENGTH_SHORT).show();

                appUpdateManager.unregisterListener(installStateUpdatedListener);
                checkForAppUpdate();
            }
        }
    }

    /*
     * Check for app update inside onCreate()
     * if no need to update then app can be opened
     */
    private void checkForAppUpdate() {
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Returns a task that checks for an update.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // DOWNLOADED only logs; INSTALLED restarts at StartingActivity with CLEAR_TOP and
        // NEW_TASK, so the app begins again from its entry screen.
        installStateUpdatedListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState installState) {
                if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                    System.out.println("Downloading update...");
                }
                if (installState.installStatus() == InstallStatus.INSTALLED) {

                    // Restart the app once the update is installed.
                    Intent intent_result = new Intent(MainActivity.this, StartingActivity.class);
                    intent_result.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent_result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent_result);

                }
            }
        };
        // Registered before the info task resolves, so state changes from a flow started below are
        // not missed.
        appUpdateManager.registerListener(installStateUpdatedListener);

        // The flow starts only when an update is available and the immediate type is allowed;
        // otherwise nothing happens and the app stays usable.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Request the update.

                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startAppUpdateImmediate(appUpdateInfo);
                }

            }
        });
    }


    /*
     * Start immediate app update
     */
    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            // Launches Play's full-screen update flow; its outcome comes back to onActivityResult
            // with REQ_CODE_VERSION_UPDATE.
            appUpdateManager.startUpdateFlowForResult(
                    // pass the latest version app available
                    appUpdateInfo,

                    // if you want to request an immediate update
                    AppUpdateType.IMMEDIATE,

                    this,
                    REQ_CODE_VERSION_UPDATE
            );
        } catch (IntentSender.SendIntentException e) {
            // A failed launch is only logged; no retry is made here.
            e.printStackTrace();
        }
    }

    /*
     * Call inside onResume()
     * check if it's resumed is an interrupted update
     * if yes, calls the immediate update again
     */
    private void checkNewAppVersionState() {
        // Depends on appUpdateManager already created in onCreate.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // The developer-triggered state means an immediate update this app started is still
            // running, so the flow is shown again.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                //If an in-app update is already running, resume the update.
                startAppUpdateImmediate(appUpdateInfo);
            }
        });

    }


    /**
     * Reads this app's own versionName and hands it to Versionchecker, which runs as an
     * asynchronous task.
     */
    public void forceUpdate() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String currentVersion = packageInfo.versionName;

        new Versionchecker(currentVersion, MainActivity.this).execute();


    }


    /**
     * Replaces the container's content without adding to the back stack, so Back leaves the
     * activity instead of returning to the previous tab.
     */
    protected void pushFragment(Fragment fragment) {
        if (fragment == null)
            return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Null fragments are ignored; the manager and transaction checks guard the commit.
        if (fragmentManager != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (ft != null) {
                ft.replace(R.id.rootLayout, fragment);
                ft.commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it go to the default
        // handling.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Runs a WebService request for the given URL; a reply replaces responseMobile, onError leaves
     * it unchanged, and an exception while starting stores its message.
     */
    private void mobile_recharge2(String myurl) {

        try {
            WebService myWebServiceTask = new WebService(MainActivity.this, myurl, new OnTaskDoneListener() {

                @Override
                public void onTaskDone(String responseData) {

                    responseMobile = responseData;
                }

                @Override
                public void onError() {

                }
            });
            // execute returns at once, so responseMobile still holds its old value right after
            // this method returns.
            myWebServiceTask.execute();
        } catch (Exception ex) {

            responseMobile = ex.getMessage();

        }
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Most branches return right after starting their screen, so the drawer stays open; only
        // logout and unhandled ids reach closeDrawer at the end.
        int id = item.getItemId();

        if (id == R.id.nav_profile) {

            startActivity(new Intent(this, EditProfile.class));
            return true;
        } else if (id == R.id.nav_kyc) {
            startActivity(new Intent(this, MyKYC.class));
            return true;
        } else if (id == R.id.nav_changepwd) {

            startActivity(new Intent(this, ChangePwd.class));
            return true;
        } else if (id == R.id.nav_changepin) {

            startActivity(new Intent(this, ChangePin.class));
            return true;
        }

        else if (id == R.id.nav_mobile_toll_free) {


            Intent intent = new Intent(this, SelectOperatorTollfree.class);
            // The "rechargetype" extra tells SelectOperatorTollfree which toll-free list to show:
            // "Prepaid" here, "DTH" in the next branch.
            intent.putExtra("rechargetype", "Prepaid");
            startActivity(intent);
            return true;
        } else if (id == R.id.nav_dth_toll_free) {

            Intent intent = new Intent(this, SelectOperatorTollfree.class);
            intent.putExtra("rechargetype", "DTH");
            startActivity(intent);
            return true;

        } else if (id == R.id.nav_contact) {

            startActivity(new Intent(this, ContactUs.class));
            return true;
        } else if (id == R.id.nav_about) {

            startActivity(new Intent(this, AboutUs.class));
            return true;

        } else if (id == R.id.nav_privacy_policy) {

            startActivity(new Intent(this, ActivityTermAndPrivacy.class));
            return true;

        } else if (id == R.id.nav_logout) {
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            View view1 = getLayoutInflater().inflate(R.layout.logout, null);
            ImageView imageView1= view1.findViewById(R.id.imgLogo);
            TextView txtOperator= view1.findViewById(R.id.tvOperator);
            TextView txtAmount= view1.findViewById(R.id.tvAmount);
            TextView txtMob= view1.findViewById(R.id.tvMobile);




            // Non-cancelable, so only the cancel or submit buttons close the dialog.
            builder.setCancelable(false);
            builder.setView(view1);
           TextView cancel=view1.findViewById(R.id.bttnCancel);
           TextView submit=view1.findViewById(R.id.bttnSubmit);

            // Created before the listeners are attached so both click handlers can refer to the
            // same dialog.
            AlertDialog dialog=builder.create();

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every stored value, including the user type and balances; commit
                    // finishes before the login screen opens.
                    getSharedPreferences("MyPrefs", MODE_PRIVATE).edit().clear().commit();
                    // clear stored notifications after logout
                    myDbAdapter helper =new myDbAdapter(MainActivity.this);
                    Cursor cursorD = helper.getData2();
                    String adddate = "";
                    if (cursorD.moveToFirst()) {
                        do {

                            // Deletes each row returned by getData2, one at a time by its "Id"
                            // column.
                            adddate  = cursorD.getString(cursorD.getColumnIndex("Id"));
                            System.out.println("adddate......:"+adddate);
                            helper.delete(adddate);



                        } while (cursorD.moveToNext());
                    }
                    cursorD.close();
                    // Closes both the cursor and the database helper after the loop.
                    helper.myhelper.close();

                    dialog.cancel();
                    Toast.makeText(MainActivity.this, "Logout successfully",Toast.LENGTH_LONG).show();

                    Intent intent = new Intent(MainActivity.this, ActivityLogin.class);
                    startActivityForResult(intent,2000);
                    // Finishing removes the main screen, so Back from login does not return to it.
                    finish();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }

        // Runs for logout and for any id not matched above.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
