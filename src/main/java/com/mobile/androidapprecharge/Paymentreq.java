package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Payment Request screen. Its work lies outside this code; it opens as a plain screen.
 */
public class Paymentreq extends AppCompatActivity {
}
