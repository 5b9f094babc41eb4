package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Daily Report screen. Its work lies outside this code; it opens as a plain screen.
 */
public class Acstmt extends AppCompatActivity {
}
