package com.BranoZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import clinicstub.ClinicWebService;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the web service stand-in, waiting for the app's background work, and a
 * user's picks and moves between screens.
 */
public class Screens {

    private static ClinicWebService server;

    /**
     * Starts the stand-in once and points the app's server-address setting at it; call before the
     * app's classes load.
     */
    public static ClinicWebService server() throws Exception {
        if (server == null) {
            server = ClinicWebService.start(0);
            System.setProperty("clinic.server", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds, as the app's replies arrive. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Picks the named entry from the field's list, as a tap on its drop-down row does. */
    public static void pick(AutoCompleteTextView field, String name) {
        ListAdapter adapter = field.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i).toString().equals(name)) {
                View row = adapter.getView(i, null, new ListView(field.getContext()));
                field.setText(name, false);
                field.getOnItemClickListener().onItemClick(null, row, i, i);
                return;
            }
        }
        fail(name + " is not in the list");
    }

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};

    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    public static void denyPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
    }

    /** Answers the screen's last permission prompt, with one answer for all that it asked. */
    public static void answerPrompt(Activity activity, int answer) {
        if (answer == PackageManager.PERMISSION_GRANTED) {
            grantPermissions();
        }
        Intent prompt = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            prompt = next;
        }
        String[] asked = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] answers = new int[asked.length];
        Arrays.fill(answers, answer);
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, answers));
    }

    /** Opens the screen that the activity started last, which must be of that type. */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
