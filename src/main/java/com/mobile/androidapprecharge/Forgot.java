package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Forgot Password screen. Its work lies outside this code; it opens as a plain screen.
 */
public class Forgot extends AppCompatActivity {
}
