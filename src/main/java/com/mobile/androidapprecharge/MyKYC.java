package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * My KYC screen. Its work lies outside this code; it opens as a plain screen.
 */
public class MyKYC extends AppCompatActivity {
}
