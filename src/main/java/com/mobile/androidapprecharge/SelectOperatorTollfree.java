package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Toll-free Numbers screen. Its work lies outside this code; it opens as a plain screen.
 */
public class SelectOperatorTollfree extends AppCompatActivity {
}
