package com.mobile.androidapprecharge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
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
        backend.stop(0);
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
