/*
 * Builds a grid of payment services, chooses which tiles to show from values stored in the MyPrefs
 * preferences, and routes a tapped tile to the screen for that service. onCreateView fills two
 * parallel arrays, one of labels and one of icons, and hands them to CustomGridViewActivity2. It
 * then installs a click listener that looks the label up again by position. Every tap is gated on
 * the stored KYC status. Without it, the tap opens the dialog from showCustomDialogKyc, which can
 * lead to MyKYC instead of any service screen.
 */
package com.mobile.androidapprecharge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class RechargeFragment extends Fragment {
    TextView tvTitle,tvNews;
    /**
     * Holds the KYC dialog so that the button listeners created inside showCustomDialogKyc can
     * dismiss this same instance.
     */
    AlertDialog alertDialog3;
    /**
     * Tile labels in display order. The click listener switches on these strings, so the exact
     * spelling of a label decides which screen it opens.
     */
    String[] gridViewString;
    /**
     * Entry i is the icon for label i, so this array is rebuilt together with gridViewString in
     * every branch below.
     */
    int[] gridViewImageId;
    /**
     * The MyPrefs store, read here for the news text, its color, the tile set and the KYC gate.
     */
    SharedPreferences SharedPrefs;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.recharge_fragment, container, false);

        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setText("Welcome to " + getString(R.string.app_name));

        SharedPrefs = getActivity().getSharedPreferences(
                "MyPrefs", Context.MODE_PRIVATE);


        tvNews = rootView.findViewById(R.id.tvNews);
        // parseColor needs a color string such as "#FF0000" stored under "color". The key must be
        // written to MyPrefs before this fragment is created, because the null default is passed
        // straight to parseColor.
        tvNews.setTextColor(Color.parseColor(SharedPrefs.getString("color", null)));
        tvNews.setText(SharedPrefs.getString("news", null));
        // A TextView's marquee runs only while the view is selected or focused, so selecting it
        // starts the scrolling without taking focus.
        tvNews.setSelected(true);

        // The 22-tile set without "Add Money" is used only when neither EnableGateway nor
        // EnableGateway2 equals "yes", ignoring case. If either is "yes", the else branch uses 23
        // tiles. Both keys must be stored, because equalsIgnoreCase is called on the stored value
        // itself.
        if(!SharedPrefs.getString("EnableGateway", null).equalsIgnoreCase("yes") &&
                !SharedPrefs.getString("EnableGateway2", null).equalsIgnoreCase("yes")) {
            gridViewString = new String[]{
                    "Prepaid",
                    "DTH",
                    "Postpaid",
                    "Data Card",
                    "DTH Connection",
                    "Electricity",
                    "FASTag",
                    "Landline",
                    "Broadband",
                    "Piped Gas",
                    "Book A Cylinder",
                    "LIC/Insurance",
                    "Water",
                    "Loan Repayment",
                    "Credit Card",
                    "Google Play",
                    "Cable TV",
                    "Education Fees",
                    "Municipal Tax",
                    "Pan Card",
                    "Bus",
                    "Send Money",
            };

            gridViewImageId = new int[]{
                    R.drawable.ic_prepaid_new,
                    R.drawable.ic_dth_new,
                    R.drawable.ic_postpaid_new,
                    R.drawable.ic_datacard_new,
                    R.drawable.ic_dthconn_new,
                    R.drawable.ic_electricity_new,
                    R.drawable.ic_fastag_new,
                    R.drawable.ic_landline_new,
                    R.drawable.ic_broadband_new,
                    R.drawable.ic_piped_gas_new,
                    R.drawable.ic_gas_new,
                    R.drawable.ic_insurace_new,
                    R.drawable.ic_water_new,
                    R.drawable.ic_loan_repayment_new,
                    R.drawable.ic_credit_card_new,
                    R.drawable.ic_google_play_new,
                    R.drawable.ic_cable_tv_new,
                    R.drawable.ic_education_fees_new,
                    R.drawable.ic_municipal_tax_new,
                    R.drawable.ic_pancard_new,
                    R.drawable.ic_bus_new,
                    R.drawable.ic_send_money,
            };




        }else{

            // Same list as the one above with "Add Money" first, so every later tile moves down
            // one position. The icon array below is shifted the same way to keep the pairs
            // aligned.
            gridViewString = new String[]{
                    "Add Money",
                    "Prepaid",
                    "DTH",
                    "Postpaid",
                    "Data Card",
                    "DTH Connection",
                    "Electricity",
                    "FASTag",
                    "Landline",
                    "Broadband",
                    "Piped Gas",
                    "Book A Cylinder",
                    "LIC/Insurance",
                    "Water",
                    "Loan Repayment",
                    "Credit Card",
                    "Google Play",
                    "Cable TV",
                    "Education Fees",
                    "Municipal Tax",
                    "Pan Card",
                    "Bus",
                    "Send Money",
            };

            gridViewImageId = new int[]{
                    R.drawable.ic_add_money_new,
                    R.drawable.ic_prepaid_new,
                    R.drawable.ic_dth_new,
                    R.drawable.ic_postpaid_new,
                    R.drawable.ic_datacard_new,
                    R.drawable.ic_dthconn_new,
                    R.drawable.ic_electricity_new,
                    R.drawable.ic_fastag_new,
                    R.drawable.ic_landline_new,
                    R.drawable.ic_broadband_new,
                    R.drawable.ic_piped_gas_new,
                    R.drawable.ic_gas_new,
                    R.drawable.ic_insurace_new,
                    R.drawable.ic_water_new,
                    R.drawable.ic_loan_repayment_new,
                    R.drawable.ic_credit_card_new,
                    R.drawable.ic_google_play_new,
                    R.drawable.ic_cable_tv_new,
                    R.drawable.ic_education_fees_new,
                    R.drawable.ic_municipal_tax_new,
                    R.drawable.ic_pancard_new,
                    R.drawable.ic_bus_new,
                    R.drawable.ic_send_money,
            };

        }



        // Runs after the gateway choice and overrides it. For Usertype "User2", in any case, the
        // 22-tile list without "Add Money" is used even when a gateway is enabled. Usertype must
        // be stored, since the call is made on the stored string.
        if(SharedPrefs.getString("Usertype", null).equalsIgnoreCase("User2")) {
            gridViewString = new String[]{
                    "Prepaid",
                    "DTH",
                    "Postpaid",
                    "Data Card",
                    "DTH Connection",
                    "Electricity",
                    "FASTag",
                    "Landline",
                    "Broadband",
                    "Piped Gas",
                    "Book A Cylinder",
                    "LIC/Insurance",
                    "Water",
                    "Loan Repayment",
                    "Credit Card",
                    "Google Play",
                    "Cable TV",
                    "Education Fees",
                    "Municipal Tax",
                    "Pan Card",
                    "Bus",
                    "Send Money",
            };

            gridViewImageId = new int[]{
                    R.drawable.ic_prepaid_new,
                    R.drawable.ic_dth_new,
                    R.drawable.ic_postpaid_new,
                    R.drawable.ic_datacard_new,
                    R.drawable.ic_dthconn_new,
                    R.drawable.ic_electricity_new,
                    R.drawable.ic_fastag_new,
                    R.drawable.ic_landline_new,
                    R.drawable.ic_broadband_new,
                    R.drawable.ic_piped_gas_new,
                    R.drawable.ic_gas_new,
                    R.drawable.ic_insurace_new,
                    R.drawable.ic_water_new,
                    R.drawable.ic_loan_repayment_new,
                    R.drawable.ic_credit_card_new,
                    R.drawable.ic_google_play_new,
                    R.drawable.ic_cable_tv_new,
                    R.drawable.ic_education_fees_new,
                    R.drawable.ic_municipal_tax_new,
                    R.drawable.ic_pancard_new,
                    R.drawable.ic_bus_new,
                    R.drawable.ic_send_money,
            };

        }



        // The adapter receives whichever arrays were assigned last by the two checks above. A grid
        // position is therefore an index into gridViewString.
        CustomGridViewActivity2 adapterViewAndroid = new CustomGridViewActivity2(getActivity(), gridViewString, gridViewImageId);
        GridView androidGridView=rootView.findViewById(R.id.grid_view_image_text);
        androidGridView.setAdapter(adapterViewAndroid);
        // The lambda reads the gridViewString field at click time, so it indexes the same array
        // the adapter was built from.
        androidGridView.setOnItemClickListener((parent, v, position, id) -> {
            // Putting the constant first makes a missing KycStatus count as not verified. Null,
            // "no" or any value other than "yes" opens the KYC dialog rather than a service.
            if("yes".equalsIgnoreCase(SharedPrefs.getString("KycStatus", null))) {
                // Routing uses the label, not the position, so it works for both the 22-tile and
                // 23-tile sets. For example, "Prepaid" is position 0 in one set and 1 in the
                // other, yet both open SelectOperator with rechargetype "Prepaid".
                switch (gridViewString[position]){
                    // Most cases open SelectOperator and name the service in the rechargetype
                    // extra. Every launch here uses request code 2000.
                    case "Prepaid":
                        Intent intent1 = new Intent(getActivity(), SelectOperator.class);
                        intent1.putExtra("rechargetype", "Prepaid");
                        startActivityForResult(intent1, 2000);
                        break;
                    case "DTH":
                        Intent intent2 = new Intent(getActivity(), SelectOperator.class);
                        intent2.putExtra("rechargetype", "DTH");
                        startActivityForResult(intent2, 2000);
                        break;
                    case "Add Money":
                        Intent intent3 = new Intent(getActivity(), Addmoney.class);
                        startActivityForResult(intent3, 2000);
                        break;
                    case "Postpaid":
                        Intent intent4 = new Intent(getActivity(), SelectOperator.class);
                        intent4.putExtra("rechargetype", "Postpaid");
                        startActivityForResult(intent4, 2000);
                        break;
                    case "Data Card":
                        Intent intent5 = new Intent(getActivity(), SelectOperator.class);
                        intent5.putExtra("rechargetype", "Data Card");
                        startActivityForResult(intent5, 2000);
                        break;
                    case "Electricity":
                        Intent intent6 = new Intent(getActivity(), SelectOperator.class);
                        intent6.putExtra("rechargetype", "Electricity");
                        startActivityForResult(intent6, 2000);
                        break;
                    case "FASTag":
                        Intent intent7 = new Intent(getActivity(), SelectOperator.class);
                        intent7.putExtra("rechargetype", "FASTag");
                        startActivityForResult(intent7, 2000);
                        break;
                    case "Book A Cylinder":
                        Intent intent8 = new Intent(getActivity(), SelectOperator.class);
                        intent8.putExtra("rechargetype", "Book A Cylinder");
                        startActivityForResult(intent8, 2000);
                        break;
                    // The extra differs from the label here: the tile reads "LIC/Insurance", but
                    // SelectOperator receives "Insurance".
                    case "LIC/Insurance":
                        Intent intent9 = new Intent(getActivity(), SelectOperator.class);
                        intent9.putExtra("rechargetype", "Insurance");
                        startActivityForResult(intent9, 2000);
                        break;
                    case "DTH Connection":
                        Intent intent10 = new Intent(getActivity(), SelectOperator.class);
                        intent10.putExtra("rechargetype", "DTH Connection");
                        startActivityForResult(intent10, 2000);
                        break;
                    case "Landline":
                        Intent intent11 = new Intent(getActivity(), SelectOperator.class);
                        intent11.putExtra("rechargetype", "Landline");
                        startActivityForResult(intent11, 2000);
                        break;
                    case "Broadband":
                        Intent intent12 = new Intent(getActivity(), SelectOperator.class);
                        intent12.putExtra("rechargetype", "Broadband");
                        startActivityForResult(intent12, 2000);
                        break;
                    case "Piped Gas":
                        Intent intent13 = new Intent(getActivity(), SelectOperator.class);
                        intent13.putExtra("rechargetype", "Piped Gas");
                        startActivityForResult(intent13, 2000);
                        break;
                    case "Water":
                        Intent intent14 = new Intent(getActivity(), SelectOperator.class);
                        intent14.putExtra("rechargetype", "Water");
                        startActivityForResult(intent14, 2000);
                        break;
                    // Likewise, the "Loan Repayment" tile is sent as rechargetype "Loan".
                    case "Loan Repayment":
                        Intent intent16 = new Intent(getActivity(), SelectOperator.class);
                        intent16.putExtra("rechargetype", "Loan");
                        startActivityForResult(intent16, 2000);
                        break;
                    // Credit Card, Google Play, Add Money and Send Money each open their own
                    // activity and pass no rechargetype extra.
                    case "Credit Card":
                        Intent intent17 = new Intent(getActivity(), ActivityCreditCard.class);
                        startActivityForResult(intent17, 2000);
                        break;
                    case "Google Play":
                        Intent intent18 = new Intent(getActivity(), ActivityGooglePlay.class);
                        startActivityForResult(intent18, 2000);
                        break;
                    case "Cable TV":
                        Intent intent19 = new Intent(getActivity(), SelectOperator.class);
                        intent19.putExtra("rechargetype", "Cable TV");
                        startActivityForResult(intent19, 2000);
                        break;
                    case "Municipal Tax":
                        Intent intent20 = new Intent(getActivity(), SelectOperator.class);
                        intent20.putExtra("rechargetype", "Municipal Tax");
                        startActivityForResult(intent20, 2000);
                        break;
                    case "Send Money":
                        Intent intent21 = new Intent(getActivity(), SendMoney.class);
                        startActivityForResult(intent21, 2000);
                        break;
                    // Labels with no case, such as "Education Fees", "Pan Card" and "Bus", only
                    // show a long "Coming soon" toast.
                    default:
                        Toast.makeText(getActivity(), "Coming soon", Toast.LENGTH_LONG).show();
                        break;
                }
            }else{
                showCustomDialogKyc();
            }
        });
        return rootView;
    }

    /**
     * Shows the KYC prompt by inflating custom_kyc_dialog into an AlertDialog with the NewDialog
     * style. The positive button closes it and opens MyKYC, while the later button only closes it.
     * Because the builder is cancelable, the back key also dismisses it.
     */
    private void showCustomDialogKyc() {
        // The activity's content view is passed as the parent with attach set to false. This
        // resolves the root layout parameters of the dialog layout without adding the view to the
        // activity.
        ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);

        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_kyc_dialog, viewGroup, false);
        Button button_positive = dialogView.findViewById(R.id.button_positive);
        TextView button_later = dialogView.findViewById(R.id.button_later);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NewDialog);
        builder.setCancelable(true);

        builder.setView(dialogView);
        // Stored in the field so both anonymous click listeners can dismiss the dialog created
        // here.
        alertDialog3 = builder.create();

        alertDialog3.show();
        button_positive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                alertDialog3.dismiss();
                // The dialog is dismissed before MyKYC starts, so it is no longer showing when the
                // user returns to this fragment.
                Intent intent4 = new Intent(getActivity(), MyKYC.class);
                startActivity(intent4);
            }
        });
        button_later.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                alertDialog3.dismiss();
            }
        });
    }

}
