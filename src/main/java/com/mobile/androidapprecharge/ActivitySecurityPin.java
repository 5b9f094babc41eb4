package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Security PIN screen. Its work lies outside this code; it opens as a plain screen.
 */
public class ActivitySecurityPin extends AppCompatActivity {
}
