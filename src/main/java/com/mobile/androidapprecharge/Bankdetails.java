package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Bank Details screen. Its work lies outside this code; it opens as a plain screen.
 */
public class Bankdetails extends AppCompatActivity {
}
