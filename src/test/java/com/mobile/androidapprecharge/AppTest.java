/*
 * Base for the app's Robolectric tests. Before each test it starts RechargeBackend with
 * stubs/backend.json on a free local port. It also writes a temporary JSON file, named by the
 * firestore.data property, whose URL entries point at that server, and it stops the server after
 * each test. The helpers build on each other: storeUrls, loginScreen, submit, login, then main.
 * waitFor drives the main looper while the app's background threads finish.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.RechargeBackend;

/**
 * Runs the backend stand-in on a free port of 127.0.0.1 and points the Firestore stand-in's Url
 * document at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    HttpServer backend;
    String backendUrl;
    Context context;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        backend = RechargeBackend.start(0, "stubs/backend.json");
        backendUrl = "http://127.0.0.1:" + backend.getAddress().getPort() + "/";
        File doc = File.createTempFile("firestore", ".json");
        doc.deleteOnExit();
        Files.write(doc.toPath(), ("{\"Users\":{\"Url\":{\"demo1livedemocoinUrl\":\"" + backendUrl + "\",\"BillpaymentsUrl\":\"" + backendUrl
                + "\",\"WpUrl\":\"https://api.whatsapp.com/send?phone=\"}}}").getBytes("UTF-8"));
        System.setProperty("firestore.data", doc.getPath());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        // A delay of 0 closes the server without waiting for exchanges still in progress.
        backend.stop(0);
    }

    void storeUrls() {
        // commit writes synchronously, so both values are stored before a screen is built. Url3
        // gets the WhatsApp send-link prefix.
        context.getSharedPreferences("MyPrefsUrl", Context.MODE_PRIVATE).edit().putString("Url", backendUrl)
                .putString("Url3", "https://api.whatsapp.com/send?phone=").commit();
    }

    ActivityLogin loginScreen() {
        storeUrls();
        // setup drives the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(ActivityLogin.class).setup().get();
    }

    ActivityLogin submit(String username, String password) {
        ActivityLogin login = loginScreen();
        login.etUsername.setText(username);
        login.etPassword.setText(password);
        // This only starts the login; callers wait for its result.
        login.bttnLogin.performClick();
        return login;
    }

    /**
     * Logs in on the login screen and returns the intent that it starts.
     */
    Intent login(String username, String password) throws InterruptedException {
        ActivityLogin login = submit(username, password);
        // peek leaves the intent queued; getNextStartedActivity then removes it, so a later call
        // to next returns the one after it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * The main screen after a login, once its home tab has refreshed.
     */
    MainActivity main(String username, String password) throws InterruptedException {
        // The intent the login started becomes MainActivity's launch intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login(username, password)).setup().get();
        // progressBar2 turning GONE marks the end of the first home refresh.
        waitFor(() -> main.findViewById(R.id.progressBar2).getVisibility() == View.GONE);
        return main;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Fragment shown(MainActivity main) {
        // idle(0) runs tasks already due, such as pending fragment transactions, before the
        // fragment in rootLayout is looked up.
        idle(0);
        return main.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
    }

    /**
     * Taps the grid cell with that label.
     */
    static void tap(GridView grid, String label) {
        for (int i = 0; i < grid.getCount(); i++) {
            // getItemAtPosition returns the adapter's item, which for CustomGridViewActivity is
            // the label string.
            if (label.equals(grid.getItemAtPosition(i))) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no cell " + label);
    }

    static void assertEachCellShowsItsLabelAndIcon(GridView grid) {
        for (int i = 0; i < grid.getCount(); i++) {
            // A null convertView forces a fresh inflate for every cell.
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(grid.getItemAtPosition(i), text(cell, R.id.android_gridview_text));
            assertNotNull(((ImageView) cell.findViewById(R.id.android_gridview_image)).getDrawable());
        }
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock by that many milliseconds and runs every task
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of 10 ms make the ten seconds. The sleep lets downloads and AsyncTasks
        // progress, and idle then runs the callbacks they posted. A condition that already holds
        // returns at once.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
