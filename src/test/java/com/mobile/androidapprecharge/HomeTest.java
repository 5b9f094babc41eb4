/*
 * Checks MainActivity's home tab against the data the server returns for two accounts.
 * retailer/pass123 gets counts, news, slider pages and recent recharges, and distributor/dist456
 * gets no records. Two refreshes started from the fab button are also checked: one refused and one
 * with the server down. prefs reads MyPrefs, where the logged-in session is stored.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {
    SharedPreferences prefs() {
        return context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    @Test
    public void refreshShowsTheSessionSliderAndLastRecharges() throws Exception {
        MainActivity main = main("retailer", "pass123");
        // Advances the looper clock two seconds so that delayed posts after the refresh run before
        // the checks.
        idle(2000);
        View home = shown(main).getView();
        assertEquals("2", text(home, R.id.bttnSuccess));
        assertEquals("1", text(home, R.id.bttnFailure));
        assertEquals("1", text(home, R.id.bttnPending));
        assertEquals("1", text(home, R.id.bttnRefund));
        TextView news = home.findViewById(R.id.tvNews);
        assertEquals("Cashback on every DTH recharge this week", news.getText().toString());
        // parseColor turns "#C62828" into the ARGB int that the TextView reports.
        assertEquals(Color.parseColor("#C62828"), news.getCurrentTextColor());
        assertEquals(View.VISIBLE, main.imgWhatsapp.getVisibility());
        // The refresh stores the raw response under APIData, and a substring is enough to tie it
        // to the retailer account.
        assertTrue(prefs().getString("APIData", "").contains("<usertype>Retailer</usertype>"));

        ViewGroup slider = home.findViewById(R.id.imageSlider);
        // Expects two slider pages under the slider's second child view.
        assertEquals(2, ((ViewGroup) slider.getChildAt(1)).getChildCount());
        ImageView page = slider.findViewById(R.id.iv_auto_image_slider);
        // Images come from background threads, so each image check waits instead of asserting
        // once.
        waitFor(() -> page.getDrawable() != null);

        RecyclerView recharges = home.findViewById(R.id.card_recycler_view);
        waitFor(() -> recharges.getAdapter() != null && recharges.getChildCount() > 0);
        // All five records are counted by the adapter, while only laid-out cards are children;
        // child 0 is the pending Airtel recharge.
        assertEquals(5, recharges.getAdapter().getItemCount());
        View newest = recharges.getChildAt(0);
        assertEquals("Airtel", text(newest, R.id.tvOperator));
        assertEquals("9876500003", text(newest, R.id.tvNumber));
        assertEquals("Pending", text(newest, R.id.tvStatus));
        ImageView logo = newest.findViewById(R.id.imgLogo);
        waitFor(() -> logo.getDrawable() != null);
    }

    @Test
    public void noRecordsAndNoWhatsappNumber() throws Exception {
        MainActivity main = main("distributor", "dist456");
        waitFor(() -> ShadowToast.showedToast("No record(s) found"));
        assertEquals(View.GONE, main.imgWhatsapp.getVisibility());
    }

    @Test
    public void refusedRefreshLogsOut() throws Exception {
        MainActivity main = main("retailer", "pass123");
        // A stored password the server does not accept turns the next refresh into a refusal. The
        // test expects a Logout toast, an empty MyPrefs and the login screen started.
        prefs().edit().putString("Password", "changed").commit();
        shown(main).getView().findViewById(R.id.fab).performClick();
        waitFor(main::isFinishing);
        assertTrue(ShadowToast.showedToast("Logout"));
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(ActivityLogin.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void failedRefreshSaysSo() throws Exception {
        MainActivity main = main("retailer", "pass123");
        // With the server stopped, the request fails outright. Unlike after a refusal, the stored
        // Username survives.
        backend.stop(0);
        shown(main).getView().findViewById(R.id.fab).performClick();
        waitFor(() -> ShadowToast.showedToast("Fail to Fetch Data"));
        assertNotNull(prefs().getString("Username", null));
    }
}
