package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Account Report screen. Its work lies outside this code; it opens as a plain screen.
 */
public class AccountReport extends AppCompatActivity {
}
