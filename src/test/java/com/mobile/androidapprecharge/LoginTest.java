/*
 * Robolectric tests drive the login screen through its own widgets and check where each attempt
 * leads. A successful login opens the main screen with extras and a stored session, an OTP reply
 * opens the OTP screen, a refusal shows the server's message in a dialog, and a dead backend shows
 * a network toast. The username and password pair picks the backend's reply: "retailer"/"pass123"
 * succeeds, "wrong" is refused, and "newdevice" and "unverified" each lead to OTP. Each test ends
 * by reading the next activity the screen started, or by checking that none was started.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    @Test
    public void successStoresTheSessionSubscribesAndOpensTheMainScreen() throws Exception {
        ActivityLogin login = loginScreen();
        login.etUsername.setText("retailer");
        login.etPassword.setText("pass123");
        // Ticking the box makes the stored Remember value "On". The OTP tests leave it unticked
        // and get "Off".
        login.chkRemember.setChecked(true);
        login.bttnLogin.performClick();
        // The login reply arrives off the main thread, so the test holds until a started activity
        // is recorded before it reads one.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = next(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // These extras carry the transaction counts, colour and news line from the login reply to
        // the main screen.
        assertEquals("1", main.getStringExtra("fail"));
        assertEquals("2", main.getStringExtra("success"));
        assertEquals("1", main.getStringExtra("pending"));
        assertEquals("1", main.getStringExtra("refund"));
        assertEquals("#C62828", main.getStringExtra("color"));
        assertEquals("Cashback on every DTH recharge this week", main.getStringExtra("news"));
        // The session lands in the private "MyPrefs" file, which the main screen and the logout
        // tests read later.
        SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        assertEquals("1520.50", prefs.getString("Balance", null));
        assertEquals("310.00", prefs.getString("Balance2", null));
        assertEquals("Ravi Kumar", prefs.getString("Name", null));
        assertEquals("9876543210", prefs.getString("Mobile", null));
        assertEquals("Retailer", prefs.getString("Usertype", null));
        assertEquals("10000", prefs.getString("MaxRet", null));
        assertEquals("yes", prefs.getString("KycStatus", null));
        assertEquals("On", prefs.getString("Remember", null));
        // This account holds a second balance ("Balance2"), so it is not single-wallet. MainTest
        // shows this as a two-line balance.
        assertFalse(clsVariables.SingleWallet(context));
        assertTrue(login.isFinishing());
        // Advancing the clock by 100 ms lets the topic subscription finish before its toast is
        // checked.
        idle(100);
        assertTrue(ShadowToast.showedToast("Announcement subscribed successfully"));
        // The subscription is recorded as the package name in the "topics" set of the
        // "FirebaseMessaging" prefs.
        assertTrue(context.getSharedPreferences("FirebaseMessaging", Context.MODE_PRIVATE).getStringSet("topics", null).contains(context.getPackageName()));
    }

    @Test
    public void emptyFieldsShowTheirErrors() {
        // With both fields empty, only the username error shows, because the username is checked
        // first.
        ActivityLogin login = submit("", "");
        assertEquals("Please enter username", login.CustomTextInputLayout.getError());
        login.etUsername.setText("retailer");
        // Typing into the username clears its error without another click.
        assertNull(login.CustomTextInputLayout.getError());
        login.bttnLogin.performClick();
        assertEquals("Please enter password", login.CustomTextInputLayout2.getError());
        // No screen starts while either field is empty.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void theEyeIconShowsAndHidesThePassword() {
        ActivityLogin login = loginScreen();
        // The password starts masked. Each tap on the eye flips masking and swaps the icon.
        assertTrue(login.etPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.imgPassword.performClick();
        assertFalse(login.etPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_show_password, shadowOf(login.imgPassword.getDrawable()).getCreatedFromResId());
        login.imgPassword.performClick();
        assertTrue(login.etPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_hide_password, shadowOf(login.imgPassword.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void linksOpenTheirScreens() {
        ActivityLogin login = loginScreen();
        login.tvForgot.performClick();
        assertEquals(Forgot.class.getName(), next(login).getComponent().getClassName());
        login.tvForhotPin.performClick();
        assertEquals(ForgotPin.class.getName(), next(login).getComponent().getClassName());
        login.tvRegister.performClick();
        assertEquals(ActivityRegister.class.getName(), next(login).getComponent().getClassName());
        // The terms text holds two clickable spans, "Terms of Use" first and "Privacy Policy"
        // second, and both open the same screen.
        TextView tvtandc = login.findViewById(R.id.tvtandc);
        Spanned text = (Spanned) tvtandc.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("Terms of Use", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        for (ClickableSpan link : links) {
            link.onClick(tvtandc);
            assertEquals(ActivityTermAndPrivacy.class.getName(), next(login).getComponent().getClassName());
        }
    }

    @Test
    public void askedOtpOpensTheOtpScreenWithTheLogin() throws Exception {
        ActivityLogin login = submit("newdevice", "otp111");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent otp = next(login);
        assertEquals(OtpClass.class.getName(), otp.getComponent().getClassName());
        // The OTP extra is exactly six digits, and the raw reply is passed along with it.
        assertTrue(otp.getStringExtra("otp").matches("\\d{6}"));
        assertTrue(otp.getStringExtra("responseMobile").contains("<askotp>yes</askotp>"));
        assertEquals("Off", otp.getStringExtra("Remember"));
        assertEquals("newdevice", otp.getStringExtra("Username"));
        assertEquals("otp111", otp.getStringExtra("Password"));
        assertTrue(login.isFinishing());
        // Nothing is stored under "Username" until the OTP step completes.
        assertFalse(context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).contains("Username"));
    }

    @Test
    public void otpVerificationRequiredOpensTheOtpScreen() throws Exception {
        ActivityLogin login = submit("unverified", "otp222");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent otp = next(login);
        assertEquals(OtpClass.class.getName(), otp.getComponent().getClassName());
        assertEquals("unverified", otp.getStringExtra("Username"));
        assertEquals("otp222", otp.getStringExtra("Password"));
        assertEquals("Off", otp.getStringExtra("Remember"));
    }

    @Test
    public void refusedLoginShowsTheServersMessage() throws Exception {
        ActivityLogin login = submit("retailer", "wrong");
        // The progress dialog is itself an AlertDialog, so the test waits until the latest dialog
        // is the server's message dialog instead.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Invalid username or password", ((TextView) dialog.findViewById(R.id.tvDialogText)).getText().toString());
        // OK only closes the dialog and starts no screen.
        dialog.findViewById(R.id.buttonOk).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void networkFailureShowsNetworkError() throws Exception {
        // Stopping the backend with no grace period makes the login request fail.
        backend.stop(0);
        submit("retailer", "pass123");
        waitFor(() -> ShadowToast.showedToast("Network Error!"));
    }
}
