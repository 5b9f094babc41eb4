package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * User Payment Request screen. Its work lies outside this code; it opens as a plain screen.
 */
public class UserPaymentRequest extends AppCompatActivity {
}
