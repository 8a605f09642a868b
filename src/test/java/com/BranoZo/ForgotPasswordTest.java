/*
 * Robolectric tests of the forgot-password flow against the stub web service. Setup opens
 * Forgot_Password and picks California, then San Francisco, then Happy Paws Clinic once the clinic
 * list has arrived. retrieve types an email and presses the retrieve button. The tests follow a
 * known email through the sent-code dialog into Verification_Code and on to Sign_In. They also
 * check the server's message for an unknown email, the connection message when nothing answers,
 * that a new country empties the city list, and that an empty or wrong code is refused.
 */
package com.BranoZo;

import static com.BranoZo.Screens.pick;
import static com.BranoZo.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.BranoZo.Activity.Forgot_Password;
import com.BranoZo.Activity.Sign_In;
import com.BranoZo.Activity.Verification_Code;
import com.BranoZo.Utilities.GeneralValues;

import clinicstub.ClinicWebService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    Forgot_Password forgot;

    @Before
    public void openForgotPassword() throws Exception {
        Screens.server();
        forgot = Robolectric.buildActivity(Forgot_Password.class).setup().get();
        // Picks go in the order state, city, clinic, because each list is built from the choice
        // before it.
        pick((AutoCompleteTextView) forgot.findViewById(R.id.auto_search_state), "California");
        pick((AutoCompleteTextView) forgot.findViewById(R.id.auto_search_city), "San Francisco");
        AutoCompleteTextView clinic = (AutoCompleteTextView) forgot.findViewById(R.id.auto_search_clinic);
        // The clinic list comes from the web service on another thread, so the test waits for the
        // adapter before picking.
        waitFor(() -> clinic.getAdapter() != null);
        pick(clinic, "Happy Paws Clinic");
    }

    void retrieve(String email) {
        ((EditText) forgot.findViewById(R.id.et_forgot_email)).setText(email);
        forgot.findViewById(R.id.retrive_pass).performClick();
    }

    @Test
    public void aKnownEmailGetsACodeThatTheVerificationScreenTakes() throws Exception {
        retrieve("anna@example.com");
        // ProgressDialog extends AlertDialog, so the wait goes on until the latest dialog is
        // something other than the spinner.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A verification code has been sent to anna@example.com", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Verification_Code verify = Screens.opened(forgot, Verification_Code.class);
        // The test reads back the token extra that Verification_Code checks against, so it types
        // exactly the expected code.
        int code = verify.getIntent().getIntExtra("token", -1);
        ((EditText) verify.findViewById(R.id.et_code)).setText(String.valueOf(code));
        verify.findViewById(R.id.verify).performClick();
        Screens.opened(verify, Sign_In.class);
    }

    @Test
    public void anUnknownEmailShowsTheServersMessage() throws Exception {
        retrieve("nobody@example.com");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("This email is not registered with the clinic", ShadowToast.getTextOfLatestToast());
        // The spinner is still the latest dialog, which shows that no sent-code dialog followed
        // the error.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void noReplyShowsAMessage() throws Exception {
        ClinicWebService stopped = ClinicWebService.start(0);
        stopped.stop();
        String webService = GeneralValues.WB_URL;
        // The test points WB_URL at the stopped stub so this one request fails, and finally
        // restores it so later tests reach the running server.
        GeneralValues.WB_URL = stopped.baseUrl() + "/webservice/";
        try {
            retrieve("anna@example.com");
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            GeneralValues.WB_URL = webService;
        }
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingTheCountryEmptiesTheCityList() {
        pick((AutoCompleteTextView) forgot.findViewById(R.id.auto_search_country), "Canada");
        // Changing the country clears the cities left from the San Francisco pick in setup, so the
        // city adapter has no entries.
        assertEquals(0, ((AutoCompleteTextView) forgot.findViewById(R.id.auto_search_city)).getAdapter().getCount());
    }

    @Test
    public void aWrongOrEmptyCodeStaysOnVerification() {
        // The screen is started directly with a known token, skipping the email step.
        Verification_Code verify = Robolectric.buildActivity(Verification_Code.class,
                new android.content.Intent().putExtra("token", 123456)).setup().get();
        EditText code = (EditText) verify.findViewById(R.id.et_code);
        verify.findViewById(R.id.verify).performClick();
        assertEquals(verify.getString(R.string.fillMandatory), code.getError());
        code.setText("654321");
        verify.findViewById(R.id.verify).performClick();
        assertEquals("Wrong verification code", code.getError());
        // Neither failed attempt started another screen.
        assertNull(shadowOf(verify).peekNextStartedActivity());
    }
}
