package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * DMR History screen. Its work lies outside this code; it opens as a plain screen.
 */
public class Dmrhistory extends AppCompatActivity {
}
