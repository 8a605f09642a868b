/*
 * Robolectric tests of the Sign_In screen. Before each test the shared test server is started and
 * permissions are granted, then the activity is built. Small helpers drive the state, city and
 * clinic pickers and the email and password fields, and tap sign-in. The tests then check field
 * errors, toasts, saved preferences and the next started activity. Results that depend on a reply
 * from the server arrive after the tap returns, so those checks first poll with Screens.waitFor.
 */
package com.BranoZo;

import static com.BranoZo.Screens.pick;
import static com.BranoZo.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.BranoZo.Activity.ClinicDetail;
import com.BranoZo.Activity.Sign_In;
import com.BranoZo.Activity.TermsWebView;
import com.BranoZo.CustomViews.InstantAutoCompleteTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The activity under test. Every helper below looks up views in whichever instance is stored
     * here, so a test that rebuilds the activity must reassign this field before using them.
     */
    Sign_In signIn;

    @Before
    public void openSignIn() throws Exception {
        Screens.server();
        Screens.grantPermissions();
        signIn = Robolectric.buildActivity(Sign_In.class).setup().get();
    }

    /**
     * The cast is unchecked: the id must name an InstantAutoCompleteTextView in the sign-in
     * layout, or this throws ClassCastException.
     */
    InstantAutoCompleteTextView field(int id) {
        return (InstantAutoCompleteTextView) signIn.findViewById(id);
    }

    /**
     * Gives the visible text as a String; an emptied field gives "", which is how a cleared picker
     * is checked.
     */
    String text(int id) {
        return ((TextView) signIn.findViewById(id)).getText().toString();
    }

    /**
     * Gives the message set on the view with setError, or null while no error is shown.
     */
    CharSequence error(int id) {
        return ((TextView) signIn.findViewById(id)).getError();
    }

    /**
     * Picks state, then city, in the screen's own order. The clinic field's adapter is set later
     * than the city pick returns, so the wait keeps pick from running on a field with nothing to
     * choose from. A null clinic stops once the list is loaded and leaves the clinic field empty,
     * for tests of the clinic check or of the list itself.
     */
    void pickClinic(String state, String city, String clinic) throws Exception {
        pick(field(R.id.auto_search_state), state);
        pick(field(R.id.auto_search_city), city);
        waitFor(() -> field(R.id.auto_search_clinic).getAdapter() != null);
        if (clinic != null) {
            pick(field(R.id.auto_search_clinic), clinic);
        }
    }

    /**
     * setText runs any TextWatcher on the field, just as typing would, but it fires no click or
     * focus change.
     */
    void type(int id, String text) {
        ((EditText) signIn.findViewById(id)).setText(text);
    }

    /**
     * Every field is filled before the tap, so the screen's checks all pass and the form goes to
     * the server. Callers then wait for the activity or toast they expect.
     */
    void signInAt(String clinic, String email, String password) throws Exception {
        pickClinic("California", "San Francisco", clinic);
        type(R.id.et_email, email);
        type(R.id.et_password, password);
        signIn.findViewById(R.id.sign_In).performClick();
    }

    @Test
    public void signInSavesTheUserAndShowsTheClinic() throws Exception {
        signInAt("Happy Paws Clinic", "anna@example.com", "whiskers1");
        // peekNextStartedActivity does not take the intent off the queue, so it is still there for
        // Screens.opened below.
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);

        ClinicDetail detail = Screens.opened(signIn, ClinicDetail.class);
        SharedPreferences prefs = signIn.getSharedPreferences(signIn.getString(R.string.shared_Prefrence_Key), 0);
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(signIn);
        assertEquals("anna@example.com", prefs.getString("Email", null));
        // Only the token's presence is asserted, not its value.
        assertNotNull(prefs.getString("Token", null));
        assertEquals("happy-paws-sf", prefs.getString("app_Id", null));
        assertEquals("Anna Lee", defaults.getString("userName", null));
        // The terms URL begins with the server's own address, so the expected value is built from
        // baseUrl() rather than written out.
        assertEquals(Screens.server().baseUrl() + "/files/terms.html", defaults.getString("Terms_conditions", null));
        assertEquals("Happy Paws Clinic", ((TextView) detail.findViewById(R.id.tv_heading)).getText().toString());
        assertEquals("415-555-0100", ((TextView) detail.findViewById(R.id.phone)).getText().toString());
        assertEquals("12 Market Street, San Francisco, CA", ((TextView) detail.findViewById(R.id.address)).getText().toString());
        ImageView logo = (ImageView) detail.findViewById(R.id.logo_image);
        // The logo is set after the detail screen opens, so the test polls until the ImageView has
        // a drawable.
        waitFor(() -> logo.getDrawable() != null);
    }

    @Test
    public void aGrantAtLaunchWaitsForTheSignInTap() throws Exception {
        // This replaces the grant made in @Before, so the activity is built again to start without
        // the permissions.
        Screens.denyPermissions();
        signIn = Robolectric.buildActivity(Sign_In.class).setup().get();
        Screens.answerPrompt(signIn, PackageManager.PERMISSION_GRANTED);
        assertNull(ShadowDialog.getLatestDialog());

        signInAt("Happy Paws Clinic", "anna@example.com", "whiskers1");
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        Screens.opened(signIn, ClinicDetail.class);
    }

    @Test
    public void aPromptDeniedForGoodIsNotRepeated() {
        Screens.denyPermissions();
        signIn = Robolectric.buildActivity(Sign_In.class).setup().get();
        PermissionsRequest prompt = shadowOf(signIn).getLastRequestedPermission();
        Screens.answerPrompt(signIn, PackageManager.PERMISSION_DENIED);
        assertSame(prompt, shadowOf(signIn).getLastRequestedPermission());
    }

    @Test
    public void termsLinkOpensTheSavedTermsPage() {
        String terms = "http://127.0.0.1:1/files/terms.html";
        PreferenceManager.getDefaultSharedPreferences(signIn).edit().putString("Terms_conditions", terms).commit();
        signIn.findViewById(R.id.tv_termsCondition).performClick();

        TermsWebView page = Screens.opened(signIn, TermsWebView.class);
        assertEquals(terms, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void checksRunInTheCodesOrder() throws Exception {
        signIn.findViewById(R.id.sign_In).performClick();
        assertEquals("Please enter state name", error(R.id.auto_search_state));
        pick(field(R.id.auto_search_state), "California");
        signIn.findViewById(R.id.sign_In).performClick();
        assertEquals("Please enter city name", error(R.id.auto_search_city));
        // The state is picked again before the city. The null clinic leaves the clinic field empty
        // for the next check.
        pickClinic("California", "San Francisco", null);
        signIn.findViewById(R.id.sign_In).performClick();
        assertEquals("Please enter clinic name", error(R.id.auto_search_clinic));
        pick(field(R.id.auto_search_clinic), "River Vet Hospital");
        signIn.findViewById(R.id.sign_In).performClick();
        assertEquals(signIn.getString(R.string.fillMandatory), error(R.id.et_email));
        // A non-empty address that the screen rejects gives invalidEmail instead of fillMandatory,
        // which shows the emptiness check comes first.
        type(R.id.et_email, "ben@example");
        signIn.findViewById(R.id.sign_In).performClick();
        assertEquals(signIn.getString(R.string.invalidEmail), error(R.id.et_email));
        type(R.id.et_email, "ben@example.com");
        signIn.findViewById(R.id.sign_In).performClick();
        assertEquals(signIn.getString(R.string.fillMandatory), error(R.id.et_password));
        assertNull(shadowOf(signIn).peekNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        signInAt("River Vet Hospital", "ben@example.com", "wrong");
        // The toast appears only after the server replies, so it is polled for before its text is
        // compared.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signIn).peekNextStartedActivity());
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void aCityWithNoClinicEmptiesTheClinicList() throws Exception {
        pickClinic("California", "San Francisco", null);
        assertEquals(2, field(R.id.auto_search_clinic).getAdapter().getCount());
        pick(field(R.id.auto_search_city), "Los Angeles");
        // The list empties only after the reply, so the count is polled rather than checked at
        // once.
        waitFor(() -> field(R.id.auto_search_clinic).getAdapter().getCount() == 0);
        assertEquals("", text(R.id.auto_search_clinic));
    }
}
