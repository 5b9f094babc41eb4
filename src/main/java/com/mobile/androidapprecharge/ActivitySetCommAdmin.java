package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Set Commission (Admin) screen. Its work lies outside this code; it opens as a plain screen.
 */
public class ActivitySetCommAdmin extends AppCompatActivity {
}
