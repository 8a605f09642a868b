/*
 * A launch screen with no layout. It stores the device's ANDROID_ID and model name in the app's
 * private preferences under "Device_Id" and "Model_No", then opens Sign_In and finishes, so Back
 * never lands on it.
 */
package com.BranoZo.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.BranoZo.R;

/**
 * The launcher. Saves the device id and model that sign-in and sign-up send, then opens Sign_In.
 */
public class SplashScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.shared_Prefrence_Key), MODE_PRIVATE).edit();
        editor.putString("Device_Id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        editor.putString("Model_No", Build.MODEL);
        // commit writes synchronously, so both values are stored before the next screen is
        // started.
        editor.commit();
        startActivity(new Intent(SplashScreen.this, Sign_In.class));
        finish();
    }
}
