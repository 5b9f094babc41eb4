package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Terms and Privacy screen. Its work lies outside this code; it opens as a plain screen.
 */
public class ActivityTermAndPrivacy extends AppCompatActivity {
}
