/*
 * Tests of the main screen after a real login through the inherited main helper: title, balance,
 * WhatsApp and notification icons, drawer items, bottom and bubble tabs, back presses and logout.
 * The drawer animates, so slide must run after each open or close before its state is checked.
 * drawerItem taps a navigation item and returns whatever activity that tap started. The three
 * accounts differ: retailer has two wallets, distributor has one, and member has no recharge tab.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTest {
    /**
     * Runs the drawer's slide, which moves on as the drawer is drawn.
     */
    static void slide(DrawerLayout drawer) {
        // Fifty 16 ms frames advance the clock about 800 ms, and each computeScroll moves the
        // drawer's animation one step.
        for (int i = 0; i < 50; i++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    static Intent drawerItem(MainActivity main, int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction fires the item's selection listener just as a tap would. Flag 0
        // asks for no special behaviour.
        nav.getMenu().performIdentifierAction(id, 0);
        return next(main);
    }

    @Test
    public void barDrawerAndTabsOfTheMainScreen() throws Exception {
        MainActivity main = main("retailer", "pass123");
        assertEquals("Ravi Kumar", main.tv_home.getText().toString());
        // With two wallets the balance shows as two labelled lines, MAIN and DMR, each with the
        // rupee sign U+20B9.
        assertEquals("MAIN: \u20B9 1520.50\nDMR: \u20B9 310.00", main.tvBalance.getText().toString());
        main.imgWhatsapp.performClick();
        Intent whatsapp = next(main);
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        // The WhatsApp icon starts an ACTION_VIEW intent to the send URL, with the phone number
        // appended.
        assertEquals("https://api.whatsapp.com/send?phone=919876543210", whatsapp.getDataString());
        main.imgNotification.performClick();
        assertEquals(Notification.class.getName(), next(main).getComponent().getClassName());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Tapping the image inside main.v opens the drawer, which counts as open only after slide
        // runs.
        main.v.findViewById(R.id.img).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Ravi Kumar", text(header, R.id.tvName));
        assertEquals("ravi@example.com", text(header, R.id.tvSubtitle));
        header.findViewById(R.id.editprofilelink).performClick();
        assertEquals(EditProfile.class.getName(), next(main).getComponent().getClassName());
        // items and screens are parallel arrays, so entry i of one pairs with entry i of the
        // other.
        int[] items = {R.id.nav_profile, R.id.nav_kyc, R.id.nav_changepwd, R.id.nav_changepin, R.id.nav_contact, R.id.nav_about, R.id.nav_privacy_policy};
        Class<?>[] screens = {EditProfile.class, MyKYC.class, ChangePwd.class, ChangePin.class, ContactUs.class, AboutUs.class, ActivityTermAndPrivacy.class};
        for (int i = 0; i < items.length; i++) {
            assertEquals(screens[i].getName(), drawerItem(main, items[i]).getComponent().getClassName());
        }
        // Both toll-free entries open SelectOperatorTollfree and differ only by their
        // "rechargetype" extra.
        Intent prepaid = drawerItem(main, R.id.nav_mobile_toll_free);
        assertEquals(SelectOperatorTollfree.class.getName(), prepaid.getComponent().getClassName());
        assertEquals("Prepaid", prepaid.getStringExtra("rechargetype"));
        assertEquals("DTH", drawerItem(main, R.id.nav_dth_toll_free).getStringExtra("rechargetype"));

        // With the drawer open, back closes the drawer and leaves the activity running.
        main.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        assertTrue(shown(main) instanceof HomeFragment);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_dashboard);
        assertTrue(shown(main) instanceof RechargeFragment);
        ViewGroup bubbles = main.findViewById(R.id.bubbleTabBar);
        bubbles.getChildAt(2).performClick();
        assertTrue(shown(main) instanceof MoreFragment);
        bubbles.getChildAt(0).performClick();
        assertTrue(shown(main) instanceof HomeFragment);
        // "PhoneModel" appears in MyPrefs some time after the home tab shows, so the test waits
        // for it before the final back.
        waitFor(() -> context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).contains("PhoneModel"));

        // With the drawer closed, back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void singleWalletShowsOnlyTheMainBalance() throws Exception {
        MainActivity main = main("distributor", "dist456");
        // A single-wallet account shows one unlabelled balance.
        assertEquals("\u20B9 20500.00", main.tvBalance.getText().toString());
    }

    @Test
    public void aUser2AccountHasNoRechargeTab() throws Exception {
        MainActivity main = main("member", "user789");
        assertEquals(View.GONE, main.findViewById(R.id.bubbleTabBar).getVisibility());
        assertFalse(((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu().findItem(R.id.navigation_dashboard).isVisible());
    }

    @Test
    public void drawerLogoutClearsTheSessionAndTheNotifications() throws Exception {
        MainActivity main = main("retailer", "pass123");
        // Querying once makes the adapter create "myDatabase" and its Notification table before
        // the raw inserts below.
        new myDbAdapter(context).getData2().close();
        SQLiteDatabase db = context.openOrCreateDatabase("myDatabase", Context.MODE_PRIVATE, null);
        ContentValues row = new ContentValues();
        row.put("Title", "Offer");
        db.insert("Notification", null, row);
        // Two rows are inserted so that a count of 0 after logout shows the table was emptied.
        db.insert("Notification", null, row);

        drawerItem(main, R.id.nav_logout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is not cancelable, so it can only be closed by one of its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        // Cancel closes the dialog and keeps the session, so "Username" is still stored.
        dialog.findViewById(R.id.bttnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).contains("Username"));

        drawerItem(main, R.id.nav_logout);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bttnSubmit).performClick();
        // Confirming empties every MyPrefs entry and every notification row, then returns to
        // login.
        assertTrue(context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(0, new myDbAdapter(context).getData2().getCount());
        assertEquals(ActivityLogin.class.getName(), next(main).getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("Logout successfully"));
        assertTrue(main.isFinishing());
    }
}
