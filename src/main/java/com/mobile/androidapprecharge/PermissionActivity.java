/*
 * Consent screen that shows the terms text with two tappable phrases and, when the next button is
 * pressed, asks for the READ_CONTACTS permission. If the permission is granted, it stores "Agree"
 * under "Agree" in the "MyPrefsUrl" preferences. It returns RESULT_OK whether the permission was
 * granted or refused, and also on back, so a caller can tell the outcome only from that stored
 * flag.
 */
package com.mobile.androidapprecharge;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

public class PermissionActivity extends AppCompatActivity {


    private static final int REQUEST_PERMISSIONS = 123;
    ConstraintLayout nextBtn;
    private Dialog alertDialogWarning;

    /**
     * Both spans open the same ActivityTermAndPrivacy screen.
     */
    ClickableSpan terms = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            startActivity(new Intent(PermissionActivity.this, ActivityTermAndPrivacy.class));
        }
    };
    ClickableSpan privacy = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            startActivity(new Intent(PermissionActivity.this, ActivityTermAndPrivacy.class));
        }
    };
    private static final int PERMISSION_REQUEST_CODE = 200;

    /**
     * Each clickableValue[i] is paired with clickableSpans[i] and spans only the first occurrence
     * found by indexOf. Each phrase must appear in wholeValue, because indexOf returns -1
     * otherwise and setSpan rejects a negative start. Example: in "Read our terms of use", "terms
     * of use" starts at 9 and ends at 21.
     */
    public void setClickableString(String wholeValue, TextView mTextView, String[] clickableValue, ClickableSpan[] clickableSpans) {
        SpannableString spannableString = new SpannableString(wholeValue);
        for (int i = 0; i < clickableValue.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String clickable = clickableValue[i];
            int start = wholeValue.indexOf(clickable);
            int end = start + clickable.length();
            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The transparent highlight hides the tap flash, and LinkMovementMethod is what lets the
        // spans receive clicks.
        mTextView.setHighlightColor(Color.TRANSPARENT);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViews();
        TextView tvtandc = findViewById(R.id.tvtandc);
        // These phrases must match R.string.terms_and_policy exactly, including the trailing
        // period in "privacy policy.".
        setClickableString(getString(R.string.terms_and_policy), tvtandc, new String[]{"terms of use", "privacy policy."}, new ClickableSpan[]{terms, privacy});
    }

    private void findViews() {
        nextBtn = findViewById(R.id.nextBtn);

        nextBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                requestPermission();
            }
        });

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Android can deliver an empty grantResults array when the request is interrupted; in that
        // case the screen stays open so the user can press the button again.
        if (requestCode == PERMISSION_REQUEST_CODE && (grantResults.length > 0)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // commit() writes synchronously, so the flag is saved before finish() runs.
                getSharedPreferences("MyPrefsUrl", MODE_PRIVATE).edit().putString("Agree", "Agree").commit();
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
