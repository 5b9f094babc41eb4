/*
 * Drives the app on Robolectric without a user by keeping its own stack of live activities. Each
 * pass runs the main looper, builds every activity that a live one asked to start, and hands a
 * result back to the caller of each activity that finished. Two maps tie each started activity to
 * the request that launched it and to the activity that asked for it, and a returned result needs
 * both. The loop stops after 30 passes in a row with no change. The top of the stack is then read
 * for its visible texts and drawn to a PNG.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.androidapprecharge.StartingActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.RechargeBackend;

/**
 * Starts the app as a phone would, with Robolectric as its host: the backend stand-in runs on
 * 127.0.0.1 (port: -Dbackend.port, 8080 unless set), the Firestore stand-in's Url document points at
 * it, and the launcher activity starts. The host runs the main looper, starts each activity that the
 * app starts and hands back results, until a screen waits for the user; then it prints that screen
 * and its texts and writes target/screen.png. An example, not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The URL below is built from the bound address, not the requested number, so it stays
        // right when port 0 lets the server pick a free port.
        HttpServer backend = RechargeBackend.start(Integer.getInteger("backend.port", 8080), "stubs/backend.json");
        String url = "http://127.0.0.1:" + backend.getAddress().getPort() + "/";
        Files.write(Paths.get("target/firestore.json"), ("{\"Users\": {\"Url\": {\"demo1livedemocoinUrl\": \"" + url + "\", \"BillpaymentsUrl\": \"" + url
                + "\", \"WpUrl\": \"https://api.whatsapp.com/send?phone=\"}}}").getBytes("UTF-8"));
        System.setProperty("firestore.data", "target/firestore.json");

        Deque<Activity> screens = new ArrayDeque<>();
        Map<Activity, ShadowActivity.IntentForResult> startedBy = new HashMap<>();
        Map<Activity, Activity> callers = new HashMap<>();
        // setup() takes the activity through create, start and resume and makes it visible, as a
        // launch would.
        screens.push(Robolectric.buildActivity(StartingActivity.class).setup().get());
        for (int quiet = 0; quiet < 30; ) {
            // The real sleep gives other threads wall-clock time to run, because idleFor only
            // advances the looper's simulated clock and runs the tasks that fall due.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = false;
            // The loop walks a copy because push changes the deque, and the deque's iterator fails
            // on a change made during the walk.
            for (Activity activity : new ArrayList<>(screens)) {
                // Each call takes one recorded start, so a caller that started two activities in
                // one pass gets the second on a later pass.
                ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
                // An intent with no component, such as an implicit view intent, is skipped,
                // because no class can be loaded for it.
                if (started != null && started.intent.getComponent() != null) {
                    // asSubclass throws ClassCastException if the named component is not an
                    // Activity.
                    Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
                    Activity next = Robolectric.buildActivity(type, started.intent).setup().get();
                    startedBy.put(next, started);
                    callers.put(next, activity);
                    screens.push(next);
                    changed = true;
                }
            }
            for (Activity activity : new ArrayList<>(screens)) {
                if (activity.isFinishing()) {
                    screens.remove(activity);
                    Activity caller = callers.get(activity);
                    // A result goes back only if the caller is still alive and the start carried a
                    // request code. A plain startActivity is recorded with -1, so it gets none.
                    if (caller != null && !caller.isFinishing() && startedBy.get(activity).requestCode >= 0) {
                        // receiveResult matches the launching intent to its request code and then
                        // calls the caller's onActivityResult with the finished activity's result.
                        shadowOf(caller).receiveResult(startedBy.get(activity).intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    changed = true;
                }
            }
            // Any start or finish resets the count. For example, 29 quiet passes followed by one
            // new activity go back to 0, so the loop only ends after 30 unchanged passes in a row.
            quiet = changed ? 0 : quiet + 1;
        }

        Activity screen = screens.peek();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " - " + screen.getTitle());
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what lets this draw produce real pixels for the PNG.
        root.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
        backend.stop(0);
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view and its whole subtree are skipped, and INVISIBLE and GONE are treated
        // alike.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The walk is depth-first in child order, so texts come out in view-tree order. Buttons
        // count as TextViews, and empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
