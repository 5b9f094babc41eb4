package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Forgot PIN screen. Its work lies outside this code; it opens as a plain screen.
 */
public class ForgotPin extends AppCompatActivity {
}
