/*
 * Static readers of values other screens saved in two SharedPreferences files; each returns null
 * or false when the key was never written.
 */
package com.mobile.androidapprecharge;

import android.content.Context;

public class clsVariables {
    /**
     * The backend's base URL that StartingActivity stored.
     */
    public static String DomailUrl(Context context) {
        return context.getSharedPreferences("MyPrefsUrl", Context.MODE_PRIVATE).getString("Url", null);
    }

    public static String WpUrl(Context context) {
        return context.getSharedPreferences("MyPrefsUrl", Context.MODE_PRIVATE).getString("Url3", null);
    }

    /**
     * True when login stored wallettype "1".
     */
    public static boolean SingleWallet(Context context) {
        // The key must hold a boolean; a value of another type there makes getBoolean throw
        // ClassCastException.
        return context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("wallettype", false);
    }
}
