package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Register screen. Its work lies outside this code; it opens as a plain screen.
 */
public class ActivityRegister extends AppCompatActivity {
}
