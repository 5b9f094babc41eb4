package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Complain List screen. Its work lies outside this code; it opens as a plain screen.
 */
public class ComplainHistory extends AppCompatActivity {
}
