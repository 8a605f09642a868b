/*
 * Launches SplashScreen as the launcher would, with a fixed device id, and checks four things: it
 * finishes, it opens Sign_In, it stores the device id and model in the app's shared preferences,
 * and the country field is prefilled.
 */
package com.BranoZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

import com.BranoZo.Activity.Sign_In;
import com.BranoZo.Activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSavesTheDeviceAndOpensSignInWithUnitedStates() throws Exception {
        Screens.server();
        // A fixed ANDROID_ID gives the stored Device_Id a known value to compare against.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-42");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, launch).setup();

        // True only if SplashScreen called finish() during setup.
        assertTrue(splash.get().isFinishing());
        Sign_In signIn = Screens.opened(splash.get(), Sign_In.class);
        // Mode 0 is MODE_PRIVATE; the file name must match the one the app writes to.
        SharedPreferences prefs = signIn.getSharedPreferences(signIn.getString(R.string.shared_Prefrence_Key), 0);
        assertEquals("device-42", prefs.getString("Device_Id", null));
        assertEquals(Build.MODEL, prefs.getString("Model_No", null));
        assertEquals("United States",
                ((TextView) signIn.findViewById(R.id.auto_search_country)).getText().toString());
    }
}
