/*
 * Tests of the splash's routing after its delay. On a new install it stores the backend URLs and
 * opens the permission screen for result with code 1234. Once "Agree" is stored, it routes by
 * saved login: the main screen, the PIN screen, ScreenPlay2 on the first launch, or login. Any
 * permission result other than OK closes the app.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class SplashTest extends AppTest {
    SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    StartingActivity splash() {
        return Robolectric.buildActivity(StartingActivity.class).setup().get();
    }

    /**
     * Agree is stored, so the splash routes without the permission screen.
     */
    Intent routeAfterAgree() {
        prefs("MyPrefsUrl").edit().putString("Agree", "Agree").commit();
        StartingActivity splash = splash();
        idle(2400);
        // The splash finishes as soon as it routes.
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    @Test
    public void newInstallStoresTheUrlsAndAsksForThePermissionAfterTheDelay() {
        StartingActivity splash = splash();
        // At 2300 ms nothing has started, and by 2400 ms the permission screen has, so the delay
        // lies between the two.
        idle(2300);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(100);
        ShadowActivity.IntentForResult started = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PermissionActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1234, started.requestCode);
        // Both URL keys receive the backend URL.
        assertEquals(backendUrl, prefs("MyPrefsUrl").getString("Url", null));
        assertEquals(backendUrl, prefs("MyPrefsUrl").getString("Url2", null));
        assertEquals("https://api.whatsapp.com/send?phone=", clsVariables.WpUrl(context));
    }

    @Test
    public void documentWithoutAFieldShowsAToastAndTheSplashStays() throws Exception {
        File doc = File.createTempFile("firestore", ".json");
        doc.deleteOnExit();
        // The JSON file lacks the field the splash needs, and the "firestore.data" property makes
        // the app read this file.
        Files.write(doc.toPath(), "{\"Users\":{\"Url\":{\"demo1livedemocoinUrl\":\"http://127.0.0.1:1/\"}}}".getBytes("UTF-8"));
        System.setProperty("firestore.data", doc.getPath());
        StartingActivity splash = splash();
        // Ten seconds is far past the 2.4 s delay, yet the splash still starts nothing and stays
        // open.
        idle(10000);
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void savedLoginOpensTheMainScreenOrThePinScreen() {
        // Remember must be exactly "On" for a saved login. With no "HomePin", this opens the main
        // screen.
        prefs("MyPrefs").edit().putString("Username", "retailer").putString("Remember", "On").commit();
        assertEquals(MainActivity.class.getName(), routeAfterAgree().getComponent().getClassName());
        // Once "HomePin" is stored, the same saved login goes to the PIN screen with "Type" set to
        // "Login".
        prefs("MyPrefs").edit().putString("HomePin", "1234").commit();
        Intent pin = routeAfterAgree();
        assertEquals(ActivitySecurityPin.class.getName(), pin.getComponent().getClassName());
        assertEquals("Login", pin.getStringExtra("Type"));
    }

    @Test
    public void withoutSavedLoginTheFirstLaunchShowsScreenPlay2OnceThenLogin() {
        // A lowercase "on" is not a saved login, so the first launch shows ScreenPlay2 and records
        // "Remember2".
        prefs("MyPrefs").edit().putString("Username", "retailer").putString("Remember", "on").commit();
        Intent first = routeAfterAgree();
        assertEquals(ScreenPlay2.class.getName(), first.getComponent().getClassName());
        assertEquals("on", prefs("MyPrefs2").getString("Remember2", null));
        ScreenPlay2 screenPlay = Robolectric.buildActivity(ScreenPlay2.class, first).setup().get();
        ((ViewGroup) screenPlay.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(ActivityLogin.class.getName(), next(screenPlay).getComponent().getClassName());
        assertTrue(screenPlay.isFinishing());
        // On the next launch "Remember2" is already set, so ScreenPlay2 is skipped and login
        // opens.
        assertEquals(ActivityLogin.class.getName(), routeAfterAgree().getComponent().getClassName());
    }

    @Test
    public void aPermissionScreenResultOtherThanOkClosesTheApp() {
        StartingActivity splash = splash();
        idle(2400);
        // A cancelled permission result finishes the splash without starting another screen.
        shadowOf(splash).receiveResult(next(splash), Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }
}
