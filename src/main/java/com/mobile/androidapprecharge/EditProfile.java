package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Edit Profile screen. Its work lies outside this code; it opens as a plain screen.
 */
public class EditProfile extends AppCompatActivity {
}
