package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Change PIN screen. Its work lies outside this code; it opens as a plain screen.
 */
public class ChangePin extends AppCompatActivity {
}
