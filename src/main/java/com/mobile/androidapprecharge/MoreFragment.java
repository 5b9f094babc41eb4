/*
 * Builds a "More" menu grid whose labels and icons depend on the "Usertype" value saved in the
 * "MyPrefs" preferences, and shows the saved news text in the stored colour above it. onCreateView
 * picks two parallel arrays, a label array and an icon array, hands both to the grid adapter, and
 * installs one click listener that routes each tap by its label text. A tap opens another screen,
 * or one of three dialogs: commission settings, a KYC prompt, or logout. The logout dialog wipes
 * "MyPrefs", opens the login screen and closes the host activity.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class MoreFragment extends Fragment{

    /**
     * Adapter built in onCreateView from gridViewString and gridViewImageId, so both arrays must
     * be assigned before it is constructed.
     */
    CustomGridViewActivity adapterViewAndroid;

    /**
     * The "MyPrefs" store shared with the rest of the app; this fragment reads "color", "news",
     * "Usertype" and "KycStatus" from it, and logout clears it.
     */
    SharedPreferences SharedPrefs;
    CustomProgress customProgress;
    /**
     * Drawable ids parallel to gridViewString: index i of both arrays describes the same grid
     * cell, so the two arrays must keep equal length and order.
     */
    int[] gridViewImageId;

    /**
     * Cell labels, which double as the routing keys in the click listener; changing a label's text
     * means changing the matching equals() branch too, or the tap does nothing.
     */
    String[] gridViewString;
    /**
     * Kept as a field so the KYC dialog's button listeners can dismiss it; each call to
     * showCustomDialogKyc replaces it with a new dialog.
     */
    AlertDialog alertDialog3;
    TextView tvNews;

    /**
     * Runs once per view creation. It reads the preferences, chooses the menu for the user type,
     * then wires the grid; the arrays it assigns are read later by the click listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater
                .inflate(R.layout.more_fragment, container, false);

        // The same "MyPrefs" name is used by the logout handler below, so the keys read here are
        // the ones that logout erases.
        SharedPrefs = getActivity().getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        tvNews = rootView.findViewById(R.id.tvNews);
        // The stored colour must be a string Color.parseColor accepts, such as "#FF0000" or a
        // named colour like "red".
        tvNews.setTextColor(Color.parseColor(SharedPrefs.getString("color", null)));
        tvNews.setText(SharedPrefs.getString("news", null));
        // A TextView only runs marquee scrolling while it is selected, so this starts the news
        // ticker moving.
        tvNews.setSelected(true);

        // The menu entries depend on the logged-in user's type
        if (SharedPrefs.getString("Usertype", null).equals("Distributor")) {

            // Distributor menu has 16 labels and 16 icons, with Retailer List but no Distributor
            // List or Change API.
            gridViewString = new String[]{
                    "Daily Report", "Comm. Settings", "Add Users", "Credit & Debit", "Retailer List", "Commission",
                    "Slab Commission", "Bank Details", "Recharge History", "Complain List", "Search Transaction", "Downline Transactions", "Account Report",
                    "Payment Request","User Payment Request" , "Logout"
            };

            // Each icon sits at the same index as its label; for example, index 4 is ic_list_new
            // for "Retailer List".
            gridViewImageId = new int[]{
                    R.drawable.ic_daily_report_new, R.drawable.ic_comm_setting_new, R.drawable.ic_add_user_new, R.drawable.ic_credit_debit_new, R.drawable.ic_list_new,
                    R.drawable.ic_comm_new, R.drawable.ic_comm_new, R.drawable.ic_bank_new,R.drawable.ic_recharge_his_new, R.drawable.complain ,R.drawable.ic_search_transaction, R.drawable.ic_downline_new, R.drawable.ic_report_new,
                    R.drawable.ic_payment_req_new,R.drawable.ic_userpayment_new, R.drawable.ic_logout_new
            };

        } else if (SharedPrefs.getString("Usertype", null).equals("Super Distributor")) {
            // Super Distributor adds "Distributor List" at index 4, giving 17 labels. Every later
            // entry shifts one index right compared with the Distributor menu.
            gridViewString = new String[]{
                    "Daily Report", "Comm. Settings", "Add Users", "Credit & Debit", "Distributor List", "Retailer List", "Commission",
                    "Slab Commission", "Bank Details", "Recharge History", "Complain List" , "Search Transaction", "Downline Transactions", "Account Report",
                    "Payment Request","User Payment Request" , "Logout"
            };

            // 17 icons; ic_list_new appears twice, at indices 4 and 5, for the two list entries.
            gridViewImageId = new int[]{
                    R.drawable.ic_daily_report_new, R.drawable.ic_comm_setting_new, R.drawable.ic_add_user_new, R.drawable.ic_credit_debit_new, R.drawable.ic_list_new,
                    R.drawable.ic_list_new, R.drawable.ic_comm_new, R.drawable.ic_comm_new, R.drawable.ic_bank_new,R.drawable.ic_recharge_his_new, R.drawable.complain ,R.drawable.ic_search_transaction, R.drawable.ic_downline_new, R.drawable.ic_report_new,
                    R.drawable.ic_payment_req_new,R.drawable.ic_userpayment_new, R.drawable.ic_logout_new
            };
        } else if (SharedPrefs.getString("Usertype", null).equals("Administrator")) {
            // Administrator is the only type given "Change API", inserted at index 1, for 18
            // entries in total.
            gridViewString = new String[]{
                    "Daily Report", "Change API", "Comm. Settings", "Add Users", "Credit & Debit", "Distributor List", "Retailer List", "Commission",
                    "Slab Commission", "Bank Details", "Recharge History", "Complain List", "Search Transaction", "Downline Transactions", "Account Report",
                    "Payment Request","User Payment Request" , "Logout"
            };
            // 18 icons, with ic_change_api_new at index 1 to stay aligned with "Change API".
            gridViewImageId = new int[]{
                    R.drawable.ic_daily_report_new, R.drawable.ic_change_api_new, R.drawable.ic_comm_setting_new, R.drawable.ic_add_user_new, R.drawable.ic_credit_debit_new, R.drawable.ic_list_new,
                    R.drawable.ic_list_new,R.drawable.ic_comm_new, R.drawable.ic_comm_new, R.drawable.ic_bank_new,R.drawable.ic_recharge_his_new, R.drawable.complain ,R.drawable.ic_search_transaction, R.drawable.ic_downline_new, R.drawable.ic_report_new,
                    R.drawable.ic_payment_req_new,R.drawable.ic_userpayment_new,R.drawable.ic_logout_new
            };
        } else if (SharedPrefs.getString("Usertype", null).equals("Super Admin")) {
            // Super Admin gets the same 17 labels, in the same order, as Super Distributor.
            gridViewString = new String[]{
                    "Daily Report", "Comm. Settings", "Add Users", "Credit & Debit", "Distributor List", "Retailer List", "Commission",
                    "Slab Commission", "Bank Details", "Recharge History", "Complain List", "Search Transaction", "Downline Transactions", "Account Report",
                    "Payment Request", "User Payment Request" , "Logout"
            };
            // Same 17 icons as the Super Distributor branch, in the same order.
            gridViewImageId = new int[]{
                    R.drawable.ic_daily_report_new, R.drawable.ic_comm_setting_new, R.drawable.ic_add_user_new, R.drawable.ic_credit_debit_new, R.drawable.ic_list_new,
                    R.drawable.ic_list_new, R.drawable.ic_comm_new, R.drawable.ic_comm_new, R.drawable.ic_bank_new,R.drawable.ic_recharge_his_new, R.drawable.complain ,R.drawable.ic_search_transaction, R.drawable.ic_downline_new, R.drawable.ic_report_new,
                    R.drawable.ic_payment_req_new,R.drawable.ic_userpayment_new, R.drawable.ic_logout_new
            };

        } else if (SharedPrefs.getString("Usertype", null).equals("Retailer") || SharedPrefs.getString("Usertype", null).equals("User") || SharedPrefs.getString("Usertype", null).equals("API User")) {
            // Retailer, User and API User share a reduced 10-entry menu, with no user management,
            // credit or downline entries.
            gridViewString = new String[]{
                    "Daily Report", "Commission", "Slab Commission", "Bank Details", "Recharge History", "Complain List", "Search Transaction", "Account Report",
                    "Payment Request", "Logout"
            };
            // 10 icons; ic_comm_new is used twice, for "Commission" and "Slab Commission".
            gridViewImageId = new int[]{
                    R.drawable.ic_daily_report_new, R.drawable.ic_comm_new, R.drawable.ic_comm_new, R.drawable.ic_bank_new, R.drawable.ic_recharge_his_new,
                    R.drawable.complain, R.drawable.ic_search_transaction, R.drawable.ic_report_new, R.drawable.ic_payment_req_new, R.drawable.ic_logout_new
            };
        } else if (SharedPrefs.getString("Usertype", null).equals("User2")) {
            // User2 gets 8 entries and, unlike the other reduced menu, has neither "Slab
            // Commission" nor "Complain List".
            gridViewString = new String[]{
                    "Daily Report", "Commission", "Bank Details", "Recharge History", "Search Transaction", "Account Report",
                    "Payment Request", "Logout"
            };
            // 8 icons; here "Commission" at index 1 is paired with ic_comm_setting_new.
            gridViewImageId = new int[]{
                    R.drawable.ic_daily_report_new, R.drawable.ic_comm_setting_new, R.drawable.ic_bank_new, R.drawable.ic_recharge_his_new,
                    R.drawable.ic_search_transaction, R.drawable.ic_report_new, R.drawable.ic_payment_req_new, R.drawable.ic_logout_new
            };
        }

        // The adapter receives the arrays chosen above, so the grid shows exactly the entries for
        // this user type.
        adapterViewAndroid = new CustomGridViewActivity(getActivity(), gridViewString, gridViewImageId);
        GridView androidGridView = rootView.findViewById(R.id.grid_view_image_text);
        androidGridView.setAdapter(adapterViewAndroid);
        // Routing compares the tapped label, not its position, so one listener serves every user
        // type even though the order differs. For example, "Retailer List" is index 4 for a
        // Distributor but index 5 for a Super Distributor, and both taps reach RetailerList.
        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (gridViewString[position].equals("Recharge History")) {
                    Intent i = new Intent(getActivity(),
                            Rechargehistory.class);
                    startActivity(i);
                } else if (gridViewString[position].equals("Search Transaction")) {
                    Intent i = new Intent(getActivity(),
                            SearchTransaction.class);
                    startActivity(i);

                } else if (gridViewString[position].equals("Comm. Settings")) {
                    // Opens the commission settings dialog instead of a screen; that dialog then
                    // chooses the target activity.
                    showCustomDialogCommSetting();

                } else if (gridViewString[position].equals("Change API")) {
                    Intent i = new Intent(getActivity(),
                            ActivityChangeAPI.class);
                    startActivity(i);

                } else if (gridViewString[position].equals("DMR History")) {
                    Intent i = new Intent(getActivity(),
                            Dmrhistory.class);
                    startActivity(i);
                } else if (gridViewString[position].equals("Daily Report")) {
                    Intent i = new Intent(getActivity(),
                            Acstmt.class);
                    startActivity(i);
                } else if (gridViewString[position].equals("Add Users")) {

                    Intent i = new Intent(getActivity(),
                            Adduser.class);
                    startActivity(i);
                } else if (gridViewString[position].equals("Credit & Debit")) {
                    // The constant is placed on the left of equalsIgnoreCase, so a missing
                    // "KycStatus" (null) simply fails the check. Only "yes" in any letter case
                    // lets the user through; anything else shows the KYC prompt.
                    if ("yes".equalsIgnoreCase(SharedPrefs.getString("KycStatus", null))) {
                        Intent i = new Intent(getActivity(),
                                CreditBalance.class);
                        startActivity(i);
                    } else {
                        showCustomDialogKyc();
                    }
                } else if (gridViewString[position].equals("Add Money")) {
                    Intent i = new Intent(getActivity(),
                            Addmoney.class);
                    startActivity(i);
                } else if (gridViewString[position].equals("Slab Commission")) {
                    Intent i = new Intent(getActivity(),
                            ActivityUsercommSlabDetails.class);
                    startActivity(i);

                } else if (gridViewString[position].equals("Complain List")) {
                    Intent i = new Intent(getActivity(),
                            ComplainHistory.class);
                    startActivity(i);

                } else if (gridViewString[position].equals("Commission")) {
                    Intent i = new Intent(getActivity(),
                            Comm.class);
                    // Commission, Payment Request and Bank Details are all started for result with
                    // request code 2000, and all carry the extra "rechargetype" set to "DTH".
                    i.putExtra("rechargetype","DTH");
                    startActivityForResult(i, 2000);

                } else if (gridViewString[position].equals("Payment Request")) {
                    Intent i = new Intent(getActivity(),
                            Paymentreq.class);
                    i.putExtra("rechargetype","DTH");
                    startActivityForResult(i, 2000);

                } else if (gridViewString[position].equals("Bank Details")) {
                    Intent i = new Intent(getActivity(),
                            Bankdetails.class);
                    i.putExtra("rechargetype","DTH");
                    startActivityForResult(i, 2000);

                } else if (gridViewString[position].equals("Retailer List")) {
                    Intent i = new Intent(getActivity(),
                            RetailerList.class);
                    startActivityForResult(i, 2000);

                } else if (gridViewString[position].equals("Distributor List")) {
                    Intent i = new Intent(getActivity(),
                            DistributorList.class);
                    startActivityForResult(i, 2000);

                } else if (gridViewString[position].equals("Downline Transactions")) {
                    Intent i = new Intent(getActivity(),
                            DownlineReport.class);
                    startActivityForResult(i, 2000);

                } else if (gridViewString[position].equals("Account Report")) {
                    Intent i = new Intent(getActivity(),
                            AccountReport.class);
                    startActivityForResult(i, 2000);

                } else if (gridViewString[position].equals("User Payment Request")) {
                    Intent i = new Intent(getActivity(),
                            UserPaymentRequest.class);
                    startActivityForResult(i, 2000);

                }
                else if (gridViewString[position].equals("Logout")) {
                        // Logout confirmation; it is built on every tap, so no dialog state
                        // survives between taps.
                        AlertDialog.Builder dialogBuilder;
                        final AlertDialog alertDialog;
                        final TextView bttnCancel, bttnSubmit;

                        dialogBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        View dialogView = inflater.inflate(R.layout.logout, null);

                        // With cancelable off, back and outside touches are ignored, so only the
                        // two buttons can close the dialog.
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setView(dialogView);
                        bttnCancel = dialogView.findViewById(R.id.bttnCancel);
                        bttnSubmit = dialogView.findViewById(R.id.bttnSubmit);
                        alertDialog = dialogBuilder.create();
                        bttnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.cancel();

                                // clear() removes every key in "MyPrefs", including Usertype and
                                // KycStatus. commit() writes them to disk synchronously, before
                                // the login screen starts.
                                getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().clear().commit();
                                Toast.makeText(getActivity(), "Logout successfully",
                                        Toast.LENGTH_LONG).show();
                                Intent i = new Intent(getActivity(),
                                        ActivityLogin.class);
                                startActivityForResult(i, 2000);
                                // Finishing the host activity removes the menu from the back
                                // stack, so back from the login screen does not return to it.
                                getActivity().finish();
                            }
                        });
                        bttnCancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
            }

        });


        return rootView;
    }

    /**
     * Shows a dialog with two options, create a package or set commission; each option starts its
     * activity and then dismisses the dialog, and a close icon dismisses it without navigating.
     */
    private void showCustomDialogCommSetting() {
        ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        // Passing the content view as parent with attachToRoot false lets the layout's root
        // parameters resolve without adding the view to the activity.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.comm_setting_dialog, viewGroup, false);
        LinearLayout ll_Create_Package = dialogView.findViewById(R.id.ll_Create_Package);
        LinearLayout ll_Set_Commission = dialogView.findViewById(R.id.ll_Set_Commission);
        ImageView dialog_close = dialogView.findViewById(R.id.dialog_close);
        // Built with the R.style.NewDialog theme; the alertDialog local is captured by all three
        // listeners below.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NewDialog);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });

        ll_Create_Package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(),
                        ActivityCreateCommPackage.class);
                startActivity(i);

                alertDialog.dismiss();

            }
        });

        ll_Set_Commission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Administrators get ActivitySetCommAdmin; every other user type that reaches this
                // dialog gets ActivitySetComm.
                if (SharedPrefs.getString("Usertype", null).equals("Administrator")) {
                    Intent i = new Intent(getActivity(),
                            ActivitySetCommAdmin.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(getActivity(),
                            ActivitySetComm.class);
                    startActivity(i);
                }

                alertDialog.dismiss();

            }
        });


    }

    /**
     * Prompts for KYC when "Credit & Debit" is tapped without a "yes" KYC status; the positive
     * button opens MyKYC and "later" only closes the prompt.
     */
    private void showCustomDialogKyc() {
        ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
        Button button_positive;
        TextView  button_later;
        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_kyc_dialog, viewGroup, false);
        button_positive = dialogView.findViewById(R.id.button_positive);
        button_later = dialogView.findViewById(R.id.button_later);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NewDialog);
        // Unlike the logout dialog, back or an outside tap also dismisses this prompt.
        builder.setCancelable(true);
        builder.setView(dialogView);
        alertDialog3 = builder.create();
        alertDialog3.show();
        button_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog3.dismiss();

                Intent i = new Intent(getActivity(),
                        MyKYC.class);
                startActivity(i);

            }
        });

        button_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog3.dismiss();
            }
        });

    }

}
