package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Credit and Debit screen. Its work lies outside this code; it opens as a plain screen.
 */
public class CreditBalance extends AppCompatActivity {
}
