/*
 * Confirms that signup is done. The screen sets the theme header colours and shows a hint in grey
 * and black HTML text. Continue opens ClinicDetail and finishes this screen, so going back never
 * returns here. The back button is overridden to show a reminder instead.
 */
package com.BranoZo.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.BranoZo.R;
import com.BranoZo.Utilities.GeneralValues;
import com.BranoZo.Utilities.MyCustomTextView;

public class Signup_Complete extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_complete);
        RelativeLayout relativeHeader1 = (RelativeLayout) findViewById(R.id.relativeHeader1);
        // Apply theme colors from GeneralValues
        relativeHeader1.setBackgroundColor(Color.parseColor(GeneralValues.header));
        MyCustomTextView tv_heading = (MyCustomTextView) findViewById(R.id.tv_heading);
        tv_heading.setTextColor(Color.parseColor(GeneralValues.header_text));
        findViewById(R.id.continue1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Signup_Complete.this, ClinicDetail.class);
                startActivity(intent);
                // Finishing here removes this screen from the back stack once ClinicDetail is
                // open.
                finish();
            }
        });
        TextView tv = (TextView) findViewById(R.id.complete);
        String text = "<font color=#D3D3D3>To change your profile, pet profile or add a pet go to </font><font color=#000000 >my profile </font><font color=#D3D3D3> or </font> <font color=#000000 >my pet profile </font><font color=#D3D3D3>in the menu</font>";
        // Html.fromHtml turns the font tags into coloured spans, so the menu names show in black
        // within the grey sentence.
        tv.setText(Html.fromHtml(text));
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(Signup_Complete.this,"Please complete profile",Toast.LENGTH_LONG).show();
    }
}
