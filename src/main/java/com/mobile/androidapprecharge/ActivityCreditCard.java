package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Credit Card screen. Its work lies outside this code; it opens as a plain screen.
 */
public class ActivityCreditCard extends AppCompatActivity {
}
