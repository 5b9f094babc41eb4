package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Add User screen. Its work lies outside this code; it opens as a plain screen.
 */
public class Adduser extends AppCompatActivity {
}
