package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Set Commission screen. Its work lies outside this code; it opens as a plain screen.
 */
public class ActivitySetComm extends AppCompatActivity {
}
