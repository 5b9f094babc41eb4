/*
 * Tests of the recharge grid reached through the bottom navigation's dashboard item. The retailer
 * account has 23 tiles with Add Money first. The distributor and member accounts have 22 tiles
 * with no Add Money. Tiles open their screens with a "rechargetype" extra, unless KYC is missing,
 * in which case a dialog shows first.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RechargeTest extends AppTest {
    static GridView rechargeTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_dashboard);
        return shown(main).getView().findViewById(R.id.grid_view_image_text);
    }

    static Intent tapped(MainActivity main, GridView grid, String label) {
        tap(grid, label);
        return next(main);
    }

    @Test
    public void withKycTilesOpenTheirScreensWithTheirRechargeType() throws Exception {
        MainActivity main = main("retailer", "pass123");
        GridView grid = rechargeTab(main);
        assertEquals("Welcome to Recharge", text(shown(main).getView(), R.id.tvTitle));
        // Add Money is the first cell of 23 here. Without it, as for the distributor, there are 22
        // cells and Prepaid comes first.
        assertEquals(23, grid.getCount());
        assertEquals("Add Money", grid.getItemAtPosition(0));
        assertEachCellShowsItsLabelAndIcon(grid);
        assertEquals(Addmoney.class.getName(), tapped(main, grid, "Add Money").getComponent().getClassName());
        Intent prepaid = tapped(main, grid, "Prepaid");
        assertEquals(SelectOperator.class.getName(), prepaid.getComponent().getClassName());
        assertEquals("Prepaid", prepaid.getStringExtra("rechargetype"));
        // Some extras differ from their labels: "LIC/Insurance" sends "Insurance" and "Loan
        // Repayment" sends "Loan".
        assertEquals("Insurance", tapped(main, grid, "LIC/Insurance").getStringExtra("rechargetype"));
        assertEquals("Loan", tapped(main, grid, "Loan Repayment").getStringExtra("rechargetype"));
        assertEquals(SendMoney.class.getName(), tapped(main, grid, "Send Money").getComponent().getClassName());
        tap(grid, "Education Fees");
        // Education Fees opens nothing and only shows a toast.
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutKycATileAsksForKycAndNoGatewayMeansNoAddMoney() throws Exception {
        MainActivity main = main("distributor", "dist456");
        GridView grid = rechargeTab(main);
        assertEquals(22, grid.getCount());
        assertEquals("Prepaid", grid.getItemAtPosition(0));
        tap(grid, "Prepaid");
        AlertDialog kyc = ShadowAlertDialog.getLatestAlertDialog();
        // "Later" closes the KYC dialog and starts no screen, while the positive button opens
        // MyKYC.
        kyc.findViewById(R.id.button_later).performClick();
        assertFalse(kyc.isShowing());
        assertEquals(null, next(main));
        tap(grid, "DTH");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_positive).performClick();
        assertEquals(MyKYC.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void aUser2AccountNeverGetsAddMoney() throws Exception {
        MainActivity main = main("member", "user789");
        // This account has no recharge tab, so the test pushes the fragment directly.
        main.pushFragment(new RechargeFragment());
        GridView grid = shown(main).getView().findViewById(R.id.grid_view_image_text);
        assertEquals(22, grid.getCount());
        assertTrue(!"Add Money".equals(grid.getItemAtPosition(0)));
    }
}
