package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Contact Us screen. Its work lies outside this code; it opens as a plain screen.
 */
public class ContactUs extends AppCompatActivity {
}
