package com.mobile.androidapprecharge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SmokeTest extends AppTest {
    @Test
    public void splash() throws Exception {
        StartingActivity a = Robolectric.buildActivity(StartingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        System.out.println("NEXT " + next);
        System.out.println("URL " + clsVariables.DomailUrl(context));
    }
}
