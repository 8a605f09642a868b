/*
 * Shows the signed-in user's clinic. It first colours the header from the GeneralValues theme and
 * wires the back link. It then reads the JSON string saved under "JsonData" in the app's private
 * preferences and takes its "clinicDetail" object. From that object it fills the heading,
 * description, phone, address and email views, and it hands the logo url to ImageLoader. The theme
 * values must be colour strings that Color.parseColor accepts, or creation throws.
 */
package com.BranoZo.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BranoZo.R;
import com.BranoZo.Utilities.GeneralValues;
import com.BranoZo.Utilities.ImageLoader;
import com.BranoZo.Utilities.MyCustomTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's clinic, from the clinic detail that sign-in or sign-up saved under
 * "JsonData".
 */
public class ClinicDetail extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clinic_detail);
        RelativeLayout relativeHeader1 = (RelativeLayout) findViewById(R.id.relativeHeader1);
        relativeHeader1.setBackgroundColor(Color.parseColor(GeneralValues.header));
        MyCustomTextView tv_heading = (MyCustomTextView) findViewById(R.id.tv_heading);
        tv_heading.setTextColor(Color.parseColor(GeneralValues.header_text));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The "{}" default parses but has no "clinicDetail" key, so getJSONObject throws and the
        // catch leaves every view as the layout set it.
        String jsonData = getSharedPreferences(getString(R.string.shared_Prefrence_Key), MODE_PRIVATE)
                .getString("JsonData", "{}");
        try {
            JSONObject clinicDetail = new JSONObject(jsonData).getJSONObject("clinicDetail");
            // optString gives an empty string for a missing key, so a partial clinic detail still
            // fills the other fields.
            tv_heading.setText(clinicDetail.optString("Name"));
            ((TextView) findViewById(R.id.description)).setText(clinicDetail.optString("Description"));
            ((TextView) findViewById(R.id.phone)).setText(clinicDetail.optString("Phone_no"));
            ((TextView) findViewById(R.id.address)).setText(clinicDetail.optString("Addresses"));
            ((TextView) findViewById(R.id.email)).setText(clinicDetail.optString("Email"));
            // The null fallback makes a missing "Logo" key come back as null, which DisplayImage
            // treats as leave the view unchanged.
            new ImageLoader(this, null).DisplayImage(clinicDetail.optString("Logo", null),
                    (ImageView) findViewById(R.id.logo_image));
        } catch (JSONException e) {
            // no clinic saved yet
            e.printStackTrace();
        }
    }
}
