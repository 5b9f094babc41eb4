package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Recharge History screen. Its work lies outside this code; it opens as a plain screen.
 */
public class Rechargehistory extends AppCompatActivity {
}
