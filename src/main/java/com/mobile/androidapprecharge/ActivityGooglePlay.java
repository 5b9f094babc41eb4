package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Google Play screen. Its work lies outside this code; it opens as a plain screen.
 */
public class ActivityGooglePlay extends AppCompatActivity {
}
