/*
 * Holds one shared progress dialog: showProgress builds and shows a new dialog for the given
 * screen, and hideProgress dismisses the last one shown if it is still up.
 */
package com.mobile.androidapprecharge;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomProgress {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final CustomProgress customProgress = new CustomProgress();
    private ProgressDialog progressDialog;

    public static CustomProgress getInstance() {
        return customProgress;
    }

    public void showProgress(Context context, String message, boolean cancelable) {
        // Each call replaces the stored dialog, so hideProgress reaches only the one from the
        // latest call.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    /**
     * Safe from any thread: the dialog dismisses itself on its own thread.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
