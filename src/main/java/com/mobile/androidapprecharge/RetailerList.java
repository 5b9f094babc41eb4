package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Retailer List screen. Its work lies outside this code; it opens as a plain screen.
 */
public class RetailerList extends AppCompatActivity {
}
