/*
 * Tests of the More tab's grid, which is built from the stored "Usertype". For each user type the
 * tests check which screen each label opens, how many cells the menu has, the KYC gate on Credit &
 * Debit, and logout. moreTab writes the type first and then reselects the tab, so the grid is
 * rebuilt for that type. Several tests switch types inside one logged-in session.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MoreTest extends AppTest {
    SharedPreferences prefs() {
        return context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /**
     * The More tab as the stored user type shows it.
     */
    GridView moreTab(MainActivity main, String usertype) {
        // commit writes synchronously, so the fragment reads the new type when the tab is
        // reselected just after.
        prefs().edit().putString("Usertype", usertype).commit();
        ((ViewGroup) main.findViewById(R.id.bubbleTabBar)).getChildAt(2).performClick();
        // Bubble 2 is the More tab, and its fragment holds the grid.
        return shown(main).getView().findViewById(R.id.grid_view_image_text);
    }

    String opened(MainActivity main, GridView grid, String label) {
        // Taps the cell and returns the class name of the activity that tap started.
        tap(grid, label);
        return next(main).getComponent().getClassName();
    }

    @Test
    public void eachLabelOpensItsScreen() throws Exception {
        MainActivity main = main("retailer", "pass123");
        GridView grid = moreTab(main, "Retailer");
        String[] labels = {"Daily Report", "Slab Commission", "Bank Details", "Recharge History", "Complain List", "Search Transaction", "Account Report", "Payment Request"};
        Class<?>[] screens = {Acstmt.class, ActivityUsercommSlabDetails.class, Bankdetails.class, Rechargehistory.class, ComplainHistory.class, SearchTransaction.class, AccountReport.class, Paymentreq.class};
        for (int i = 0; i < labels.length; i++) {
            // The label is the assertion message, so a failure names the entry that opened the
            // wrong screen.
            assertEquals(labels[i], screens[i].getName(), opened(main, grid, labels[i]));
        }
        tap(grid, "Commission");
        Intent comm = next(main);
        assertEquals(Comm.class.getName(), comm.getComponent().getClassName());
        // "Commission" opens Comm with "DTH" as its recharge type.
        assertEquals("DTH", comm.getStringExtra("rechargetype"));

        grid = moreTab(main, "Administrator");
        labels = new String[]{"Change API", "Add Users", "Credit & Debit", "Distributor List", "Retailer List", "Downline Transactions", "User Payment Request"};
        screens = new Class<?>[]{ActivityChangeAPI.class, Adduser.class, CreditBalance.class, DistributorList.class, RetailerList.class, DownlineReport.class, UserPaymentRequest.class};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], screens[i].getName(), opened(main, grid, labels[i]));
        }
        // "Comm. Settings" opens a dialog, not a screen. For an Administrator, Set Commission goes
        // to ActivitySetCommAdmin, and choosing a row also closes the dialog.
        tap(grid, "Comm. Settings");
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        settings.findViewById(R.id.ll_Set_Commission).performClick();
        assertEquals(ActivitySetCommAdmin.class.getName(), next(main).getComponent().getClassName());
        assertFalse(settings.isShowing());
        tap(grid, "Comm. Settings");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ll_Create_Package).performClick();
        assertEquals(ActivityCreateCommPackage.class.getName(), next(main).getComponent().getClassName());
        tap(grid, "Comm. Settings");
        settings = ShadowAlertDialog.getLatestAlertDialog();
        // The close icon dismisses the dialog without opening anything.
        settings.findViewById(R.id.dialog_close).performClick();
        assertFalse(settings.isShowing());

        grid = moreTab(main, "Distributor");
        tap(grid, "Comm. Settings");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ll_Set_Commission).performClick();
        // For a Distributor, the same Set Commission row opens ActivitySetComm instead.
        assertEquals(ActivitySetComm.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void eachUserTypeGetsItsMenuWithAnIconPerLabel() throws Exception {
        MainActivity main = main("retailer", "pass123");
        String[] usertypes = {"Distributor", "Super Distributor", "Administrator", "Super Admin", "Retailer", "User", "API User", "User2"};
        // The sizes pair with the usertypes by index, and Logout is always the last cell. For
        // example, Retailer has 10 cells, so Logout sits at position 9.
        int[] sizes = {16, 17, 18, 17, 10, 10, 10, 8};
        for (int t = 0; t < usertypes.length; t++) {
            GridView grid = moreTab(main, usertypes[t]);
            assertEquals(usertypes[t], sizes[t], grid.getCount());
            assertEquals("Logout", grid.getItemAtPosition(sizes[t] - 1));
            assertEachCellShowsItsLabelAndIcon(grid);
        }
    }

    @Test
    public void creditAndDebitNeedsKyc() throws Exception {
        // Unlike the retailer, this account is not KYC-verified, so Credit & Debit shows a dialog
        // first.
        MainActivity main = main("distributor", "dist456");
        GridView grid = moreTab(main, "Distributor");
        tap(grid, "Credit & Debit");
        AlertDialog kyc = ShadowAlertDialog.getLatestAlertDialog();
        // No screen opens until the dialog's positive button is pressed, and that button opens
        // MyKYC.
        assertEquals(null, next(main));
        kyc.findViewById(R.id.button_positive).performClick();
        assertFalse(kyc.isShowing());
        assertEquals(MyKYC.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() throws Exception {
        MainActivity main = main("retailer", "pass123");
        GridView grid = moreTab(main, "Retailer");
        tap(grid, "Logout");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.bttnSubmit).performClick();
        assertFalse(dialog.isShowing());
        // Confirming logout empties all of MyPrefs.
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(ShadowToast.showedToast("Logout successfully"));
        assertEquals(ActivityLogin.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
