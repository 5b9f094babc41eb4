package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Change API screen. Its work lies outside this code; it opens as a plain screen.
 */
public class ActivityChangeAPI extends AppCompatActivity {
}
