/*
 * Checks, on the login screen and then on the main screen, how an update flow result with request
 * code 530 is handled. RESULT_OK shows no toast and keeps the same install state listener.
 * RESULT_CANCELED shows "Update flow failed!" and puts a different listener in the field, which is
 * read by reflection as the sign that the update check ran again. The shared check takes each
 * screen's onActivityResult as a method reference, so it runs unchanged on both.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class UpdateTest extends AppTest {
    /**
     * Each update check sets a new install state listener.
     */
    static Object updateCheck(Activity activity) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, so each screen must declare the
        // field rather than inherit it.
        Field field = activity.getClass().getDeclaredField("installStateUpdatedListener");
        field.setAccessible(true);
        return field.get(activity);
    }

    /**
     * A finished update flow is left alone; a failed one is reported and checked again.
     */
    interface Results {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    static void failedFlowIsReportedAndCheckedAgain(Activity activity, Results results) throws ReflectiveOperationException {
        Object asked = updateCheck(activity);
        assertNotNull(asked);
        // Reset here, so that the count below sees only toasts raised by the next call.
        ShadowToast.reset();
        results.onActivityResult(530, Activity.RESULT_OK, null);
        assertEquals(0, ShadowToast.shownToastCount());
        assertSame(asked, updateCheck(activity));
        results.onActivityResult(530, Activity.RESULT_CANCELED, null);
        assertEquals("Update flow failed!", ShadowToast.getTextOfLatestToast());
        assertNotSame(asked, updateCheck(activity));
    }

    @Test
    public void loginAndMainScreenAskForUpdatesAndRecheckAfterAFailedFlow() throws Exception {
        ActivityLogin login = loginScreen();
        failedFlowIsReportedAndCheckedAgain(login, login::onActivityResult);
        MainActivity main = main("retailer", "pass123");
        failedFlowIsReportedAndCheckedAgain(main, main::onActivityResult);
    }
}
