package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Downline Transactions screen. Its work lies outside this code; it opens as a plain screen.
 */
public class DownlineReport extends AppCompatActivity {
}
