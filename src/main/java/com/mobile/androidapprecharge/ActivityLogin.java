/*
 * Runs the login screen: it checks that both credential fields are filled, fetches a Firebase
 * instance token, then calls the server's login.aspx on a background thread and parses the XML
 * reply on the main-thread handler. A "Success" status with askotp "yes" hands the credentials to
 * OtpClass. Any other success saves the profile, limits and counters to the "MyPrefs" preferences
 * and opens MainActivity; a failure shows the server message in a dialog. Alongside this, the Play
 * in-app update API is started from onCreate, resumed in onResume, retried in onActivityResult and
 * its listener removed in onDestroy. The shared fields responseMobile and token carry data from
 * the network callback to the handler.
 */
package com.mobile.androidapprecharge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import timber.log.Timber;

public class ActivityLogin extends AppCompatActivity {
    /**
     * Private "MyPrefs" store that the handler fills on a successful login, including the typed
     * username and password and the Remember flag.
     */
    SharedPreferences SharedPrefs;
    EditText etUsername, etPassword;
    ImageView imgPassword;
    CheckBox chkRemember;
    TextView tvForgot, textView, tvRegister,tvForhotPin;
    Button bttnLogin;
    ImageView tv_wheel_title_congrat_main;

    /**
     * Wrap etUsername and etPassword; errors set on them by the login button are cleared by the
     * text watchers as soon as the user types.
     */
    CustomTextInputLayout CustomTextInputLayout, CustomTextInputLayout2;
    CustomProgress customProgress;
    /**
     * Replaced each time checkForAppUpdate runs, so onResume and onDestroy always work on the
     * manager and listener from the latest check.
     */
    private AppUpdateManager appUpdateManager;
    LinearLayout llOne;

    /**
     * Span for the "Terms of Use" phrase in the consent text; a tap opens ActivityTermAndPrivacy.
     */
    ClickableSpan terms = new ClickableSpan() {
        public void onClick(View view) {
            Intent intent = new Intent(ActivityLogin.this , ActivityTermAndPrivacy.class);
            startActivity(intent);
        }
    };

    /**
     * Opens the same ActivityTermAndPrivacy screen as the terms span, so both phrases lead to one
     * page.
     */
    ClickableSpan privacy = new ClickableSpan() {
        public void onClick(View view) {
            Intent intent = new Intent(ActivityLogin.this , ActivityTermAndPrivacy.class);
            startActivity(intent);
        }
    };


    /**
     * Makes each phrase in clickableValue a link inside wholeValue and puts the result on
     * textView; the two arrays are paired by index, so they must be the same length.
     */
    public void setClickableString(String wholeValue, TextView textView, String[] clickableValue, ClickableSpan[] clickableSpan) {
        final SpannableString spannableString = new SpannableString(wholeValue);

        for (int i = 0; i < clickableValue.length; i++) {

            ClickableSpan clickSpan = clickableSpan[i];
            String clickString = clickableValue[i];
            // Only the first occurrence is linked; for example, "Terms of Use" in "Read Terms of
            // Use" gives start 5 and end 5 + 12 = 17. If the phrase is absent, indexOf returns -1
            // and setSpan throws, so each phrase must appear in the string resource.
            int startPosition = wholeValue.indexOf(clickString);
            int endPosition = clickString.length() + startPosition;
            spannableString.setSpan(clickSpan, startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod is what passes taps to the ClickableSpans; without it the spans draw
        // but never fire. The transparent highlight hides the tap-selection background.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Plays the slide-in animation pair as this screen opens.
        overridePendingTransition(R.anim.right_move, R.anim.move_left);
        setTitle("Login" + " - " + getString(R.string.app_name));

        SharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        customProgress = CustomProgress.getInstance();
        etUsername = findViewById(R.id.etUsername);
        etPassword = findViewById(R.id.etPassword);
        imgPassword = findViewById(R.id.imgPassword);
        // The tag records the current icon's drawable id, so the toggle handler can read the
        // password field's state from the icon.
        imgPassword.setTag(R.drawable.ic_hide_password);
        CustomTextInputLayout = findViewById(R.id.CustomTextInputLayout);
        CustomTextInputLayout2 = findViewById(R.id.CustomTextInputLayout2);

        tv_wheel_title_congrat_main = findViewById(R.id.tv_wheel_title_congrat_main);
        tvForhotPin = findViewById(R.id.tvForhotPin);
        textView = findViewById(R.id.textView);

        TextView tvtandc = findViewById(R.id.tvtandc);

        // The phrases must match the text of R.string.terms_and_policy_login exactly, including
        // case, or indexOf misses them.
        setClickableString(getString(R.string.terms_and_policy_login), tvtandc, new String[]{"Terms of Use", "Privacy Policy"}, new ClickableSpan[]{terms, privacy});
        textView.setText("Welcome to " + getString(R.string.app_name));
        Animation slid_up = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
        textView.startAnimation(slid_up);
        Animation left_to_write = AnimationUtils.loadAnimation(this, R.anim.move);
        tv_wheel_title_congrat_main.startAnimation(left_to_write);

        // Must run in onCreate because it assigns appUpdateManager, which onResume and onDestroy
        // use without a null check.
        checkForAppUpdate();

        chkRemember = findViewById(R.id.chkRemember);
        tvForgot = findViewById(R.id.tvForgot);
        tvForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Forgot.class));
            }
        });

        tvForhotPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ForgotPin.class));
            }
        });

        tvRegister = findViewById(R.id.tvRegister);
        bttnLogin = findViewById(R.id.bttnLogin);
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ActivityRegister.class));

            }
        });

        // Toggles between the two password input types and swaps the icon and tag together, so the
        // tag keeps matching the state that is shown.
        imgPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (String.valueOf(imgPassword.getTag()).equals(String.valueOf(R.drawable.ic_hide_password))) {
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgPassword.setImageResource(R.drawable.ic_show_password);
                    imgPassword.setTag(R.drawable.ic_show_password);
                    // Changing the input type can move the cursor, so it is put back at the end of
                    // the typed text.
                    etPassword.setSelection(etPassword.length());
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgPassword.setTag(R.drawable.ic_hide_password);
                    imgPassword.setImageResource(R.drawable.ic_hide_password);
                    etPassword.setSelection(etPassword.length());
                }

            }
        });
        // Typing in a field clears and collapses only that field's own error, so a fixed field
        // stops showing the message before the next tap.
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CustomTextInputLayout.setError(null);
                CustomTextInputLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CustomTextInputLayout2.setError(null);
                CustomTextInputLayout2.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Checks the username first and then the password, so only the first empty field gets an
        // error per tap. Only when both are filled does it show progress and start the
        // token-then-network sequence.
        bttnLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                CustomTextInputLayout.setEnabled(true);
                CustomTextInputLayout2.setEnabled(true);
                // Only an empty string fails; spaces-only input passes and is sent to the server.
                if (etUsername.getText().toString().equals("")) {
                    CustomTextInputLayout.setError("Please enter username");
                } else if (etPassword.getText().toString().equals("")) {
                    CustomTextInputLayout2.setError("Please enter password");
                } else {
                    customProgress.showProgress(ActivityLogin.this, getString(R.string.app_name), false);
                    // The request is built inside this completion callback, so it is sent whether
                    // or not the token lookup succeeded. On failure, token keeps its previous
                    // static value, which starts as "".
                    FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            Timber.tag("Login").w(task.getException(), "getInstanceId failed");
                        } else
                            token = task.getResult().getToken();

                        // The URL is built and login is called off the main thread; results return
                        // through handler.
                        new Thread(() -> {
                            try {
                                // Username and password are URL-encoded as UTF-8; SerialNoUpdate
                                // is concatenated from the boolean false, so the query carries
                                // "SerialNoUpdate=false".
                                String urlget = clsVariables.DomailUrl(getApplicationContext()) + "login.aspx" + "?UserName=" + URLEncoder.encode(etUsername.getText().toString(), "UTF-8") + "&Password=" + URLEncoder.encode(etPassword.getText().toString(), "UTF-8") + "&update=true&token=" + token + "&SerialNoUpdate=" + false;
                                login(urlget);
                            } catch (Exception e) {
                                e.printStackTrace();
                                customProgress.hideProgress();
                            }
                        }).start();
                    });
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up an immediate update that was started earlier and interrupted, for example when
        // the user left the app during the update flow.
        checkNewAppVersionState();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered by the most recent checkForAppUpdate, so install events
        // stop reaching this finished activity.
        appUpdateManager.unregisterListener(installStateUpdatedListener);
        super.onDestroy();
    }

    /**
     * Request code that ties the Play update flow's result back to onActivityResult.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;

    /**
     * Set by checkForAppUpdate and removed in onActivityResult and onDestroy; each check replaces
     * it with a new instance.
     */
    private InstallStateUpdatedListener installStateUpdatedListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK for the update request, such as the user cancelling,
        // unregisters the old listener and runs the check again. While an immediate update stays
        // available, the prompt therefore keeps coming back.
        if (requestCode == REQ_CODE_VERSION_UPDATE) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "Update flow failed!", Toast.LENGTH_SHORT).show();
                appUpdateManager.unregisterListener(installStateUpdatedListener);
                checkForAppUpdate();
            }
        }
    }

    /**
     * Creates a fresh update manager, registers an install listener, then asks Play for update
     * info. An update flow starts only when one is available and the IMMEDIATE type is allowed;
     * otherwise nothing is shown.
     */
    private void checkForAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this);

        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // DOWNLOADED only logs to stdout. INSTALLED restarts the app at StartingActivity with
        // CLEAR_TOP and NEW_TASK, which clears this login screen from the task.
        installStateUpdatedListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState installState) {
                if (installState.installStatus() == InstallStatus.DOWNLOADED)
                    System.out.println("Downloading update...");


                if (installState.installStatus() == InstallStatus.INSTALLED) {
                    Intent i = new Intent(ActivityLogin.this, StartingActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);

                }
            }
        };
        // Registered before the info request is sent, so no state event from a flow started by
        // this check is missed.
        appUpdateManager.registerListener(installStateUpdatedListener);

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                startAppUpdateImmediate(appUpdateInfo);
            }
        });
    }

    /**
     * Launches the full-screen IMMEDIATE flow; its result comes back to onActivityResult with
     * REQ_CODE_VERSION_UPDATE. A SendIntentException is only printed, and no flow is shown.
     */
    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    REQ_CODE_VERSION_UPDATE
            );
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }


    /**
     * Relies on appUpdateManager having been set by checkForAppUpdate in onCreate, which runs
     * before the first onResume.
     */
    private void checkNewAppVersionState() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // Resume an immediate update that is already in progress.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startAppUpdateImmediate(appUpdateInfo);
            }
        });
    }


    /**
     * Reads this package's versionName and passes it with this activity to a new Versionchecker
     * task, which it then starts.
     */
    public void forceUpdate() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String currentVersion = packageInfo.versionName;
        new Versionchecker(currentVersion, ActivityLogin.this).execute();
    }

    /**
     * Holds the dialog from the latest showCustomDialog call so that dialog's OK button can
     * dismiss it; each call replaces the reference.
     */
    AlertDialog alertDialog;

    /**
     * Static, so a token fetched once stays in place for later logins in the same process, even
     * when a later fetch fails.
     */
    static String token = "";
    /**
     * Raw server reply, written by the login callback or the catch, then read by handler case 0
     * for parsing and by case 2 for display.
     */
    String responseMobile = "";

    /**
     * Wraps the URL in a WebServiceLogin task. On success the reply is stored in responseMobile
     * and message 0 is sent, so parsing and UI work happen in handler. A network error only shows
     * a toast and hides progress.
     */
    private void login(String myurl) {
        try {
            WebServiceLogin rv = new WebServiceLogin(ActivityLogin.this, myurl, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    responseMobile = responseData;
                    // Routing through the handler puts the XML parsing and screen changes on the
                    // main thread.
                    handler.sendEmptyMessage(0);
                }

                @Override
                public void onError() {
                    Toast.makeText(ActivityLogin.this, "Network Error!", Toast.LENGTH_SHORT).show();
                    customProgress.hideProgress();
                }
            });
            rv.execute();
        } catch (Exception ex) {
            // The exception text goes through the same parsing path as a real reply; unless it is
            // XML the parse throws, and case 0's catch shows that error.
            responseMobile = ex.getMessage();
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Created with no Looper argument while the activity is built on the main thread, so messages
     * run on the main thread. Case 0 parses a login reply, cases 1 and 3 dismiss progressDialog,
     * and case 2 shows responseMobile as HTML.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Progress is hidden before parsing, so every outcome below, including a parse
                    // error, leaves the screen usable.
                    customProgress.hideProgress();
                    try {

                        DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        // The reply is turned into bytes with the platform default charset and
                        // parsed as an XML document.
                        Document doc = db.parse(new InputSource(new ByteArrayInputStream(responseMobile.getBytes())));
                        doc.getDocumentElement().normalize();
                        // Only the first <data> element is read; a reply with none leaves the
                        // screen as it is, with no message.
                        NodeList listOfPersons = doc.getElementsByTagName("data");
                        Element firstPersonElement;
                        String strusertype, strname, strbalance, strbalance2, strstatus, strmessage, fail, success, pending, refund, color, news, PINStatus, KycStatus, images, shopping, EnableGateway2;
                        String MinRet, MaxRet, MinDist, MaxDist, MinSd, MaxSd, MinAPIUser, MaxAPIUser, MinUser, MaxUser, wallettype;
                        String mobile, whatsapp, email, enablegateway;
                        if (listOfPersons.getLength() > 0) {
                            Node firstPersonNode = listOfPersons.item(0);
                            firstPersonElement = (Element) firstPersonNode;
                            // getValue throws when a tag is missing, so a reply without <status>,
                            // or a success reply without one of the fields read below, goes to the
                            // catch and shows the exception message.
                            strstatus = getValue("status", firstPersonElement);
                            // The match is exact and case-sensitive; any other status, such as
                            // "success", takes the failure branch below.
                            if (strstatus.equals("Success")) {
                                String askotp = getValue("askotp", firstPersonElement);
                                // OTP path: the OTP, the full raw reply, the Remember choice and
                                // the credentials go to OtpClass as extras, and nothing is saved
                                // to preferences here.
                                if (askotp.equals("yes")) {
                                    String otp = getValue("otp", firstPersonElement);
                                    String message = getValue("message", firstPersonElement);
                                    Intent i = new Intent(ActivityLogin.this, OtpClass.class);
                                    i.putExtra("otp", otp);
                                    i.putExtra("responseMobile", responseMobile);
                                    if (chkRemember.isChecked() == true) {
                                        i.putExtra("Remember", "On");
                                    } else {
                                        i.putExtra("Remember", "Off");
                                    }
                                    i.putExtra("Username", etUsername.getText().toString());
                                    i.putExtra("Password", etPassword.getText().toString());
                                    Toast.makeText(ActivityLogin.this, message, Toast.LENGTH_SHORT).show();
                                    startActivity(i);
                                    finish();

                                } else {
                                    // Direct login: every field is read first, so a missing tag
                                    // aborts before anything is written to preferences.
                                    strbalance = getValue("balance", firstPersonElement);
                                    strbalance2 = getValue("balance2", firstPersonElement);
                                    strusertype = getValue("usertype", firstPersonElement);

                                    email = getValue("email", firstPersonElement);
                                    whatsapp = getValue("whatsapp", firstPersonElement);
                                    strname = getValue("name", firstPersonElement);
                                    mobile = getValue("mobile", firstPersonElement);
                                    strmessage = getValue("message", firstPersonElement);

                                    fail = getValue("f", firstPersonElement);
                                    success = getValue("s", firstPersonElement);
                                    pending = getValue("p", firstPersonElement);
                                    refund = getValue("r", firstPersonElement);

                                    MinRet = getValue("MinRet", firstPersonElement);
                                    MaxRet = getValue("MaxRet", firstPersonElement);
                                    MinDist = getValue("MinDist", firstPersonElement);
                                    MaxDist = getValue("MaxDist", firstPersonElement);
                                    MinSd = getValue("MinSd", firstPersonElement);
                                    MaxSd = getValue("MaxSd", firstPersonElement);
                                    MinAPIUser = getValue("MinAPIUser", firstPersonElement);
                                    MaxAPIUser = getValue("MaxAPIUser", firstPersonElement);
                                    MinUser = getValue("MinUser", firstPersonElement);
                                    MaxUser = getValue("MaxUser", firstPersonElement);
                                    enablegateway = getValue("EnableGateway", firstPersonElement);
                                    PINStatus = getValue("PINStatus", firstPersonElement);
                                    KycStatus = getValue("KycStatus", firstPersonElement);

                                    wallettype = getValue("wallettype", firstPersonElement);
                                    shopping = getValue("shopping", firstPersonElement);

                                    EnableGateway2 = getValue("EnableGateway2", firstPersonElement);
                                    color = getValue("color", firstPersonElement);
                                    news = getValue("news", firstPersonElement);
                                    // The whole raw XML reply is saved under "images", not a
                                    // single element's value.
                                    images = responseMobile;

                                    // Keys here are case-sensitive and mix styles (for example
                                    // "Balance" and "Username" beside "fail" and "pinsecurity");
                                    // readers must use these exact spellings. PINStatus is stored
                                    // under "pinsecurity".
                                    SharedPreferences.Editor editor = SharedPrefs.edit();

                                    editor.putString("fail", fail);
                                    editor.putString("success", success);
                                    editor.putString("pending", pending);
                                    editor.putString("MinRet", MinRet);
                                    editor.putString("MaxRet", MaxRet);
                                    editor.putString("MinDist", MinDist);
                                    editor.putString("MaxDist", MaxDist);
                                    editor.putString("MinSd", MinSd);
                                    editor.putString("MaxSd", MaxSd);
                                    editor.putString("MinAPIUser", MinAPIUser);
                                    editor.putString("MaxAPIUser", MaxAPIUser);
                                    editor.putString("MinUser", MinUser);
                                    editor.putString("MaxUser", MaxUser);
                                    editor.putString("refund", refund);

                                    editor.putString("color", color);
                                    editor.putString("news", news);
                                    editor.putString("EnableGateway", enablegateway);
                                    editor.putString("images", images);
                                    editor.putString("news", news);
                                    editor.putString("pinsecurity", PINStatus);
                                    editor.putString("KycStatus", KycStatus);

                                    editor.putString("Username", etUsername.getText().toString());
                                    editor.putString("Password", etPassword.getText().toString());
                                    if (chkRemember.isChecked() == true) {
                                        editor.putString("Remember", "On");
                                    } else {
                                        editor.putString("Remember", "Off");
                                    }
                                    editor.putString("Balance", strbalance);
                                    editor.putString("Balance2", strbalance2);
                                    editor.putString("Name", strname);
                                    editor.putString("Mobile", mobile);
                                    editor.putString("whatsapp", whatsapp);
                                    editor.putString("Email", email);
                                    editor.putString("Usertype", strusertype);
                                    editor.putString("EnableGateway2", EnableGateway2);

                                    // Only the text "1" gives true; "yes", "true", or an empty
                                    // value give false.
                                    if (wallettype.equalsIgnoreCase("1")) {
                                        editor.putBoolean("wallettype", true);
                                    } else {
                                        editor.putBoolean("wallettype", false);
                                    }

                                    // Only "yes", in any case, gives true; anything else,
                                    // including an empty element, gives false.
                                    if (shopping.equalsIgnoreCase("yes")) {
                                        editor.putBoolean("shopping", true);
                                    } else {
                                        editor.putBoolean("shopping", false);
                                    }

                                    // commit writes at once and returns only after the write, so
                                    // the values are saved before MainActivity is started below.
                                    editor.commit();

                                    // Subscribes this install to an FCM topic named after the
                                    // app's package name; the toast reports the result
                                    // asynchronously, after this screen may already have finished.
                                    FirebaseMessaging.getInstance().subscribeToTopic(ActivityLogin.this.getApplication().getPackageName())
                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(Task<Void> task) {
                                                    String msg = "Announcement subscribed successfully";
                                                    if (!task.isSuccessful()) {
                                                        msg = "Announcement subscription failed";
                                                    }
                                                    Toast.makeText(ActivityLogin.this, msg, Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                    Toast.makeText(ActivityLogin.this, strmessage, Toast.LENGTH_LONG).show();
                                    // finish only marks this activity to close, so startActivity
                                    // on the next lines still runs from it; MainActivity also gets
                                    // the four counters, color and news as extras.
                                    finish();
                                    Intent intent = new Intent(ActivityLogin.this, MainActivity.class);
                                    intent.putExtra("fail", fail);
                                    intent.putExtra("success", success);
                                    intent.putExtra("pending", pending);
                                    intent.putExtra("refund", refund);
                                    intent.putExtra("color", color);
                                    intent.putExtra("news", news);
                                    startActivity(intent);
                                }

                            } else {
                                // On a non-success status, <message> must be present or getValue
                                // throws and the catch shows the exception text.
                                strmessage = getValue("message", firstPersonElement);
                                // An exact text match on the server's message sends the user to
                                // OtpClass with the credentials, and this screen stays open,
                                // unlike the success OTP path.
                                if (strmessage.equals("OTP verification required")) {
                                    Intent i = new Intent(ActivityLogin.this, OtpClass.class);
                                    i.putExtra("Username", etUsername.getText().toString());
                                    i.putExtra("Password", etPassword.getText().toString());
                                    if (chkRemember.isChecked() == true) {
                                        i.putExtra("Remember", "On");
                                    } else {
                                        i.putExtra("Remember", "Off");
                                    }
                                    startActivity(i);
                                } else {
                                    // Any other failure text, such as wrong credentials, is shown
                                    // unchanged in the custom dialog.
                                    showCustomDialog(strmessage);
                                }
                            }
                        }

                    } catch (Exception ex) {
                        // Parse errors and missing tags end up here; the dialog shows the
                        // exception's message, which can be the parser's wording, not a server
                        // message.
                        showCustomDialog(ex.getMessage());
                    }
                    break;


                case 1:
                    // Cases 1 to 3 dismiss progressDialog, so progressDialog must already be
                    // assigned when these messages arrive.
                    progressDialog.dismiss();
                    break;
                case 2:
                    progressDialog.dismiss();
                    // Renders responseMobile as UTF-8 HTML in a WebView placed inside an alert
                    // dialog whose OK button cancels it.
                    WebView l = new WebView(ActivityLogin.this);
                    String mime = "text/html";
                    String encoding = "utf-8";
                    l.loadData(responseMobile, mime, encoding);
                    AlertDialog alertDialog1;
                    alertDialog1 = new AlertDialog.Builder(ActivityLogin.this).create();
                    alertDialog1.setTitle(R.string.app_name);
                    alertDialog1.setView(l);
                    alertDialog1.setIcon(R.drawable.ic_menu_gallery);
                    alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });
                    alertDialog1.show();
                    break;
                case 3:
                    progressDialog.dismiss();
                    break;
                default:
                    break;
            }


        }

    };
    ProgressDialog progressDialog;

    /**
     * Reads the whole stream as UTF-8 in 4096-char chunks and returns it as one string. The stream
     * is not closed here, so the caller keeps ownership of it.
     */
    public static String getStringFromInputStream(InputStream stream) throws IOException {
        int n = 0;
        char[] buffer = new char[1024 * 4];
        InputStreamReader reader = new InputStreamReader(stream, "UTF8");
        StringWriter writer = new StringWriter();
        while (-1 != (n = reader.read(buffer))) writer.write(buffer, 0, n);
        return writer.toString();
    }

    /**
     * Returns the text of the first child of the first descendant named tag; an element with no
     * children gives "". If the tag is absent, item(0) is null and the call throws.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        String result = "";
        if (node != null) {
            // For a text node the node value is its text; if the first child is another element,
            // getNodeValue returns null, not "".
            result = nodes.item(0).getNodeValue();
        }
        return result;
    }


    /**
     * Shows messagetxt in the my_dialog layout. The dialog is stored in alertDialog before the OK
     * listener is set, so the button dismisses this dialog.
     */
    private void showCustomDialog(String messagetxt) {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // The content view is passed only so the layout's root parameters resolve; with
        // attachToRoot false the view is not added to the activity and is given to the dialog
        // instead.
        View dialogView = LayoutInflater.from(ActivityLogin.this).inflate(R.layout.my_dialog, viewGroup, false);
        TextView tvDialogText = dialogView.findViewById(R.id.tvDialogText);
        tvDialogText.setText(messagetxt);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLogin.this);
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.show();
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
