/*
 * Tests of the contacts permission screen that the splash opens for its result. Granting, denying
 * and pressing back all finish it with RESULT_OK, but only granting stores "Agree" in
 * "MyPrefsUrl". The first test runs the whole chain: the splash starts the screen, the permission
 * is granted, and the OK result sent back lets the splash move on.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PermissionTest extends AppTest {
    /**
     * This is the only permission requested, and it is the array given to
     * onRequestPermissionsResult.
     */
    static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};

    PermissionActivity permissionScreen() {
        return Robolectric.buildActivity(PermissionActivity.class).setup().get();
    }

    String agree() {
        return context.getSharedPreferences("MyPrefsUrl", Context.MODE_PRIVATE).getString("Agree", null);
    }

    @Test
    public void grantingTheContactsPermissionReturnsOkAndTheSplashGoesOn() {
        StartingActivity splash = Robolectric.buildActivity(StartingActivity.class).setup().get();
        // 2400 ms passes the splash delay, which SplashTest places between 2300 and 2400 ms.
        idle(2400);
        Intent asked = next(splash);
        // The screen is built from the splash's own intent, as the splash would launch it.
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        permission.findViewById(R.id.nextBtn).performClick();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(permission).getLastRequestedPermission().requestedPermissions[0]);
        // The result is delivered directly with request code 200 and the permission granted.
        permission.onRequestPermissionsResult(200, CONTACTS, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(permission.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(permission).getResultCode());
        assertEquals("Agree", agree());
        // Feeding the OK result back to the splash, with no saved login, sends it to ScreenPlay2.
        shadowOf(splash).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(ScreenPlay2.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void deniedOrBackAlsoReturnOkWithoutAgreeing() {
        PermissionActivity denied = permissionScreen();
        // A denial still returns RESULT_OK but stores nothing, so "Agree" stays null.
        denied.onRequestPermissionsResult(200, CONTACTS, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(denied).getResultCode());
        assertNull(agree());
        PermissionActivity back = permissionScreen();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
    }

    @Test
    public void bothLinksOpenTheTermsAndPrivacyScreen() {
        PermissionActivity permission = permissionScreen();
        TextView tvtandc = permission.findViewById(R.id.tvtandc);
        Spanned text = (Spanned) tvtandc.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            String phrase = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            // Both phrases are lowercase, and the second one includes its trailing period.
            assertTrue(phrase, phrase.equals("terms of use") || phrase.equals("privacy policy."));
            link.onClick(tvtandc);
            assertEquals(ActivityTermAndPrivacy.class.getName(), next(permission).getComponent().getClassName());
        }
    }
}
