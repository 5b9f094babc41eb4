package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Add Money screen. Its work lies outside this code; it opens as a plain screen.
 */
public class Addmoney extends AppCompatActivity {
}
