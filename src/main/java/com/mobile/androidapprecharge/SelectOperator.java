package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Select Operator screen. Its work lies outside this code; it opens as a plain screen.
 */
public class SelectOperator extends AppCompatActivity {
}
