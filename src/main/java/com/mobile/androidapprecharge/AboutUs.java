package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * About Us screen. Its work lies outside this code; it opens as a plain screen.
 */
public class AboutUs extends AppCompatActivity {
}
