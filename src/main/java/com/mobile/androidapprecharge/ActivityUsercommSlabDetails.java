package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Slab Commission screen. Its work lies outside this code; it opens as a plain screen.
 */
public class ActivityUsercommSlabDetails extends AppCompatActivity {
}
