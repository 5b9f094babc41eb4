package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Search Transaction screen. Its work lies outside this code; it opens as a plain screen.
 */
public class SearchTransaction extends AppCompatActivity {
}
