package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * OTP Verification screen. Its work lies outside this code; it opens as a plain screen.
 */
public class OtpClass extends AppCompatActivity {
}
