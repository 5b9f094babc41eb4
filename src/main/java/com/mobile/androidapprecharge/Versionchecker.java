/*
 * Runs as an AsyncTask. doInBackground fetches the store page and pulls out a version number.
 * onPostExecute then compares it on the main thread with the version given at construction and may
 * offer the same page.
 */
package com.mobile.androidapprecharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the newest version from the app's store listing and, when it differs from the installed
 * one, offers the listing. An unreachable listing shows nothing.
 */
public class Versionchecker extends AsyncTask<String, Void, String> {
    private final String currentVersion;
    private final Activity activity;
    private final String storeUrl;

    public Versionchecker(String currentVersion, Activity activity) {
        this.currentVersion = currentVersion;
        this.activity = activity;
        storeUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "&hl=en";
    }

    @Override
    protected String doInBackground(String... params) {
        try (InputStream stream = new URL(storeUrl).openStream()) {
            // Takes the digits and dots right after the first ">" past "Current Version"; DOTALL
            // lets the gap span lines. For "Current Version</div><span>2.1.0</span>" the first ">"
            // is followed by "<", so the lazy gap grows to the next one and group 1 is "2.1.0".
            Matcher matcher = Pattern.compile("Current Version.*?>([0-9][0-9.]*)<", Pattern.DOTALL).matcher(ActivityLogin.getStringFromInputStream(stream));
            return matcher.find() ? matcher.group(1) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String newVersion) {
        // The versions are compared as strings, so any difference shows the dialog. isFinishing
        // stops a dialog from being built for a screen that is closing.
        if (newVersion != null && !newVersion.equals(currentVersion) && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.app_name)
                    .setMessage("Version " + newVersion + " is available.")
                    .setPositiveButton("Update", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))))
                    .show();
        }
    }
}
