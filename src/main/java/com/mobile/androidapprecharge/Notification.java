package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Notifications screen. Its work lies outside this code; it opens as a plain screen.
 */
public class Notification extends AppCompatActivity {
}
