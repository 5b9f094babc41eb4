/*
 * Runs the splash screen. It fetches service URLs from a Firestore document into the MyPrefsUrl
 * preferences while a 2.4-second timer runs, and moves on only after both have finished. Each one
 * sets its own flag and then calls ReadPhoneStatePermission, so whichever finishes second triggers
 * navigation. That navigation goes either through PermissionActivity first or straight to
 * goToNextScreen, which picks the main, PIN, intro or login screen from MyPrefs and MyPrefs2.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

public class StartingActivity extends AppCompatActivity {
    /**
     * Minimum splash time in milliseconds; 2400 ms is 2.4 seconds.
     */
    private static int splashTimeOut = 2400;
    SharedPreferences SharedPrefs, SharedPrefs2, SharedPrefsUrl;

    /**
     * Both flags must be true before the splash leaves. The timer and the Firestore listeners both
     * run on the main thread, so the flags need no locking.
     */
    boolean isHandlerTime = false, isFirebaseTime = false;
    /**
     * Request code for PermissionActivity, matched again in onActivityResult.
     */
    private int INTENT_PERMISSION = 1234;
    /**
     * Kept as a field so that onDestroy can remove the pending timer callback.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        SharedPrefs = getSharedPreferences(
                "MyPrefs", Context.MODE_PRIVATE);

        SharedPrefs2 = getSharedPreferences(
                "MyPrefs2", Context.MODE_PRIVATE);

        SharedPrefsUrl = getSharedPreferences(
                "MyPrefsUrl", Context.MODE_PRIVATE);

        DocumentReference docRef = FirebaseFirestore.getInstance().collection("Users").document("Url");

        // If the task is unsuccessful, or a field is absent so that toString throws,
        // isFirebaseTime stays false. In that case the splash does not move on, and the error
        // message is shown as a toast.
        docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    try {
                        DocumentSnapshot document = task.getResult();

                        String Url = document.get("demo1livedemocoinUrl").toString();
                        String Url2 = document.get("BillpaymentsUrl").toString();
                        String WpUrl = document.get("WpUrl").toString();

                        SharedPreferences.Editor editor = SharedPrefsUrl.edit();
                        //Set your values that you want to update in the xml file
                        editor.putString("Url", Url);
                        // The URLs are stored under the keys Url, Url2 and Url3 rather than under
                        // the Firestore field names.
                        editor.putString("Url2", Url2);
                        editor.putString("Url3", WpUrl);
                        //Don't forget to commit your edits!!!
                        editor.commit();

                        // The flag is set only after commit(), which writes synchronously, so the
                        // URLs are already saved by the time navigation can begin.
                        isFirebaseTime = true;
                        ReadPhoneStatePermission();
                    } catch (Exception ex) {
                        Toast.makeText(StartingActivity.this, "" + ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                System.out.println("" + e.getMessage());
                Toast.makeText(StartingActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();

            }
        });

        // The timer runs in parallel with the fetch. If Firestore answers at 1 s, this call at 2.4
        // s is the one that navigates; if it answers at 3 s, the listener's call does.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isHandlerTime = true;
                ReadPhoneStatePermission();
            }
        }, splashTimeOut);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early cancels the delayed step, so it opens no screen later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void ReadPhoneStatePermission() {

        if (isHandlerTime && isFirebaseTime) {
            // "Agree" in MyPrefsUrl reads as empty until it is set. Until then, PermissionActivity
            // opens and its result is handled in onActivityResult.
            if ("".equalsIgnoreCase(SharedPrefsUrl.getString("Agree", ""))) {
                Intent intent2 = new Intent(this, PermissionActivity.class);
                startActivityForResult(intent2, INTENT_PERMISSION);
            } else {
                goToNextScreen();
            }
        }
    }

    public void goToNextScreen() {
        // A stored Username together with Remember set to exactly "On" counts as a remembered
        // login.
        if (SharedPrefs.contains("Username") && SharedPrefs.getString("Remember", "").equals("On")) {
            finish();
            // With a stored HomePin, the user passes through ActivitySecurityPin with Type
            // "Login"; without one, MainActivity opens directly.
            if (SharedPrefs.getString("HomePin", null) == null) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));

            } else {
                Intent intent = new Intent(this, ActivitySecurityPin.class);
                intent.putExtra("Type", "Login");
                startActivity(intent);
            }
        } else {

            // Remember2 in MyPrefs2 records that the intro has been shown. The first visit stores
            // "on" and opens ScreenPlay2, and later visits go to ActivityLogin.
            if ("".equalsIgnoreCase(SharedPrefs2.getString("Remember2", ""))) {
                System.out.println("off");
                SharedPreferences.Editor editor = SharedPrefs2.edit();
                //Set your values that you want to update in the xml file
                editor.putString("Remember2", "on");

                //Don't forget to commit your edits!!!
                editor.commit();
                Intent intent6 = new Intent(getApplicationContext(), ScreenPlay2.class);
                startActivity(intent6);
            } else {
                System.out.println("on");

                Intent intent6 = new Intent(getApplicationContext(), ActivityLogin.class);
                startActivity(intent6);
            }
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the permission request continues. Any other request code or
        // result closes the splash without opening another screen.
        if (requestCode == INTENT_PERMISSION && resultCode == RESULT_OK) {
            goToNextScreen();
        } else {
            finish();
        }
    }
}
