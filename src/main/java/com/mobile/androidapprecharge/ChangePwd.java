package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Change Password screen. Its work lies outside this code; it opens as a plain screen.
 */
public class ChangePwd extends AppCompatActivity {
}
