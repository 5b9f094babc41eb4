package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Send Money screen. Its work lies outside this code; it opens as a plain screen.
 */
public class SendMoney extends AppCompatActivity {
}
