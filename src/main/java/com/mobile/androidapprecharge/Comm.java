package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Commission screen. Its work lies outside this code; it opens as a plain screen.
 */
public class Comm extends AppCompatActivity {
}
