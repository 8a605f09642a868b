/*
 * Robolectric tests of the sign-up flow. Before each test the test server is started, permissions
 * are granted and Sign_Up is built. Helpers fill the clinic pickers and the form fields. Taps on
 * sign-up, on the photo dialog and answers to the permission prompt are checked through field
 * errors, toasts, dialogs, started activities and the user record the server holds. The last test
 * covers the add-pet and completion screens that follow sign-up. Every helper reads the single
 * signUp field, so tests that rebuild the activity with other permission answers reassign it
 * first.
 */
package com.BranoZo;

import static com.BranoZo.Screens.pick;
import static com.BranoZo.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.BranoZo.Activity.ClinicDetail;
import com.BranoZo.Activity.Sign_Up;
import com.BranoZo.Activity.Signup_Complete;
import com.BranoZo.Activity.Signup_addpet;
import com.BranoZo.CustomViews.InstantAutoCompleteTextView;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * The activity every helper reads; tests that rebuild the activity store the new instance
     * here.
     */
    Sign_Up signUp;

    @Before
    public void openSignUp() throws Exception {
        Screens.server();
        Screens.grantPermissions();
        signUp = Robolectric.buildActivity(Sign_Up.class).setup().get();
    }

    /**
     * The cast is unchecked: the id must be one of the layout's InstantAutoCompleteTextView
     * pickers, or this throws ClassCastException.
     */
    InstantAutoCompleteTextView field(int id) {
        return (InstantAutoCompleteTextView) signUp.findViewById(id);
    }

    /**
     * The clinic field's adapter is set later than the city pick returns. Waiting for it keeps the
     * clinic pick from running on an empty field. The clinic is always Happy Paws Clinic.
     */
    void pickClinic() throws Exception {
        pick(field(R.id.auto_search_state), "California");
        pick(field(R.id.auto_search_city), "San Francisco");
        waitFor(() -> field(R.id.auto_search_clinic).getAdapter() != null);
        pick(field(R.id.auto_search_clinic), "Happy Paws Clinic");
    }

    /**
     * setText runs the field's TextWatchers as typing would, which the confirm-password test
     * relies on.
     */
    void type(int id, String text) {
        ((EditText) signUp.findViewById(id)).setText(text);
    }

    /**
     * Fills every text field but the pickers. Email and both passwords come from the caller so
     * that tests can vary them; names and phone are fixed.
     */
    void fillForm(String email, String password, String confirm) {
        type(R.id.first_name, "Carla");
        type(R.id.last_name, "Diaz");
        type(R.id.email, email);
        type(R.id.password, password);
        type(R.id.confirm_Password, confirm);
        type(R.id.phone, "415-555-0123");
    }

    /**
     * Each call both runs the screen's checks, by tapping, and reads the error they left on one
     * field. This lets the order test step through the form one field at a time.
     */
    CharSequence signUpError(int id) {
        signUp.findViewById(R.id.sign_Up).performClick();
        return ((TextView) signUp.findViewById(id)).getError();
    }

    @Test
    public void signUpWithAPhotoRegistersTheUserAndGoesToAddPet() throws Exception {
        pickClinic();
        fillForm("carla@example.com", "purr123", "purr123");

        // Tapping the logo opens a dialog that offers both taking and choosing a photo.
        signUp.findViewById(R.id.logo_image).performClick();
        Dialog photoDialog = ShadowDialog.getLatestDialog();
        photoDialog.findViewById(R.id.choose_Photo).performClick();
        // The result request is kept so the test can reply to it later. The gallery intent is also
        // read from the queue of started intents, where its action must be ACTION_PICK.
        ShadowActivity.IntentForResult gallery = shadowOf(signUp).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, shadowOf(signUp).getNextStartedActivity().getAction());
        // a gallery photo that MediaStore says is turned a quarter
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.ImageColumns.ORIENTATION, 90);
        Uri photo = signUp.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // The photo decodes as 30 wide by 20 high. After the 90-degree turn given by the
        // orientation column, the shown bitmap must be 20 wide by 30 high, as the asserts below
        // check.
        ShadowBitmapFactory.provideWidthAndHeightHints(photo, 30, 20);
        // The reply carries the inserted row's Uri, as if the user had chosen that photo.
        shadowOf(signUp).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Bitmap shown = ((BitmapDrawable) ((ImageView) signUp.findViewById(R.id.logo_image)).getDrawable()).getBitmap();
        assertEquals(20, shown.getWidth());
        assertEquals(30, shown.getHeight());

        // Sign-up is tapped only after the photo is set, so the registration includes it. The
        // record checked below holds it under "photo".
        signUp.findViewById(R.id.sign_Up).performClick();
        waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);

        Screens.opened(signUp, Signup_addpet.class);
        // The record is looked up by the chosen clinic's app id and the email typed in fillForm.
        JsonObject user = Screens.server().user("happy-paws-sf", "carla@example.com");
        assertEquals("Carla", user.get("First_name").getAsString());
        assertTrue(user.has("photo"));
        assertNotNull(signUp.getSharedPreferences(signUp.getString(R.string.shared_Prefrence_Key), 0)
                .getString("Token", null));
    }

    @Test
    public void aPictureFolderThatCannotBeMadeStopsTheCamera() throws Exception {
        // storage where the photo folder can't be made: its name is taken by a broken link
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The link points at a relative name that is never created, so the path is taken but is
        // not a folder.
        Files.createSymbolicLink(new File(pictures, "In_Touch").toPath(), Paths.get("missing"));
        signUp.findViewById(R.id.logo_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_Photo).performClick();
        assertEquals("Sorry! Failed to capture image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signUp).peekNextStartedActivity());
    }

    @Test
    public void aDeniedPromptForWritingIsRepeatedOnlyWhileItMayBe() {
        Screens.denyPermissions();
        signUp = Robolectric.buildActivity(Sign_Up.class).setup().get();
        PermissionsRequest prompt = shadowOf(signUp).getLastRequestedPermission();
        // The first permission in the launch request must be writing to external storage. The
        // rationale flag is set for that permission alone.
        String storage = prompt.requestedPermissions[0];
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, storage);
        shadowOf(signUp.getPackageManager()).setShouldShowRequestPermissionRationale(storage, true);
        Screens.answerPrompt(signUp, PackageManager.PERMISSION_DENIED);
        PermissionsRequest again = shadowOf(signUp).getLastRequestedPermission();
        // A different request object means the prompt was shown again.
        assertNotSame(prompt, again);

        shadowOf(signUp.getPackageManager()).setShouldShowRequestPermissionRationale(storage, false);
        Screens.answerPrompt(signUp, PackageManager.PERMISSION_DENIED);
        // The same object as before means this denial caused no new prompt.
        assertSame(again, shadowOf(signUp).getLastRequestedPermission());
    }

    @Test
    public void differentPasswordsAreNotSentWhenThePromptIsGranted() throws Exception {
        Screens.denyPermissions();
        signUp = Robolectric.buildActivity(Sign_Up.class).setup().get();
        pickClinic();
        fillForm("erin@example.com", "purr123", "purr124");
        signUp.findViewById(R.id.sign_Up).performClick();
        // The latest dialog is kept so that identity can prove the grant opened no other.
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.answerPrompt(signUp, PackageManager.PERMISSION_GRANTED);
        assertEquals("Password not Matched", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void checksRunInTheCodesOrder() throws Exception {
        String fill = signUp.getString(R.string.fillMandatory);
        assertEquals("Please enter state name", signUpError(R.id.auto_search_state));
        pick(field(R.id.auto_search_state), "California");
        assertEquals("Please enter city name", signUpError(R.id.auto_search_city));
        pick(field(R.id.auto_search_city), "San Francisco");
        // The clinic list is filled after the city pick returns, so the clinic check only makes
        // sense once the adapter exists.
        waitFor(() -> field(R.id.auto_search_clinic).getAdapter() != null);
        assertEquals("Please enter clinic name", signUpError(R.id.auto_search_clinic));
        pick(field(R.id.auto_search_clinic), "Happy Paws Clinic");
        assertEquals(fill, signUpError(R.id.first_name));
        type(R.id.first_name, "Carla");
        assertEquals(fill, signUpError(R.id.last_name));
        type(R.id.last_name, "Diaz");
        assertEquals(fill, signUpError(R.id.email));
        // A non-empty address without an @ moves the email error from fillMandatory to
        // invalidEmail.
        type(R.id.email, "carla.example.com");
        assertEquals(signUp.getString(R.string.invalidEmail), signUpError(R.id.email));
        type(R.id.email, "carla2@example.com");
        assertEquals(fill, signUpError(R.id.password));
        type(R.id.password, "purr123");
        assertEquals(fill, signUpError(R.id.confirm_Password));
        type(R.id.confirm_Password, "purr123");
        assertEquals(fill, signUpError(R.id.phone));
        assertNull(shadowOf(signUp).peekNextStartedActivity());
    }

    @Test
    public void differentPasswordsAreRefusedAndTheConfirmFieldIsWatched() throws Exception {
        pickClinic();
        fillForm("dora@example.com", "purr123", "purr124");
        signUp.findViewById(R.id.sign_Up).performClick();
        assertEquals("Password not Matched", ShadowToast.getTextOfLatestToast());

        EditText confirm = (EditText) signUp.findViewById(R.id.confirm_Password);
        View tick = signUp.findViewById(R.id.confirm_pass_Image);
        // setText runs the field's watcher, so no tap is needed for the tick to change.
        confirm.setText("purr123");
        assertEquals(View.VISIBLE, tick.getVisibility());
        confirm.setText("purr12");
        assertEquals(View.GONE, tick.getVisibility());
        assertEquals(signUp.getString(R.string.matchpassword), confirm.getError());
    }

    @Test
    public void anEmailAlreadySignedUpIsRefused() throws Exception {
        pickClinic();
        fillForm("anna@example.com", "purr123", "purr123");
        signUp.findViewById(R.id.sign_Up).performClick();
        // The refusal arrives after the tap returns, so the toast is polled for first.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("This email is already registered with the clinic", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signUp).peekNextStartedActivity());
    }

    @Test
    public void addPetLeadsToCompleteWhichLeadsToTheClinic() {
        // Signup_addpet is built on its own, without going through sign-up first.
        Signup_addpet addPet = Robolectric.buildActivity(Signup_addpet.class).setup().get();
        addPet.findViewById(R.id.continue_addpet).performClick();
        Signup_Complete complete = Screens.opened(addPet, Signup_Complete.class);

        // Back on the completion screen is refused with a toast and leaves the activity open. Only
        // the continue button moves on to ClinicDetail.
        complete.onBackPressed();
        assertEquals("Please complete profile", ShadowToast.getTextOfLatestToast());
        assertFalse(complete.isFinishing());
        complete.findViewById(R.id.continue1).performClick();
        Screens.opened(complete, ClinicDetail.class);
    }
}
