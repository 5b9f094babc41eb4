package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Create Package screen. Its work lies outside this code; it opens as a plain screen.
 */
public class ActivityCreateCommPackage extends AppCompatActivity {
}
