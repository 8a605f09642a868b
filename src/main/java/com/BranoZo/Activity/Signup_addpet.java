/*
 * A sign-up step with no input handling of its own. It colours the header and the Continue button
 * from the GeneralValues theme and titles the screen "Add Pet". On Continue it opens
 * Signup_Complete and closes itself.
 */
package com.BranoZo.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.BranoZo.R;
import com.BranoZo.Utilities.GeneralValues;
import com.BranoZo.Utilities.MyCustomTextView;

/**
 * The sign-up step after the account is made; Continue leads to Signup_Complete.
 */
public class Signup_addpet extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_addpet);
        RelativeLayout relativeHeader1 = (RelativeLayout) findViewById(R.id.relativeHeader1);
        relativeHeader1.setBackgroundColor(Color.parseColor(GeneralValues.header));
        MyCustomTextView tv_heading = (MyCustomTextView) findViewById(R.id.tv_heading);
        tv_heading.setTextColor(Color.parseColor(GeneralValues.header_text));
        tv_heading.setText("Add Pet");

        Button continue_addpet = (Button) findViewById(R.id.continue_addpet);
        // The colours are read when the screen is created, so a later change to the GeneralValues
        // theme shows only the next time this screen opens.
        continue_addpet.setBackgroundColor(Color.parseColor(GeneralValues.buttons));
        continue_addpet.setTextColor(Color.parseColor(GeneralValues.buttons_text));
        continue_addpet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Signup_addpet.this, Signup_Complete.class));
                // finish drops this step from the back stack, so Back from Signup_Complete does
                // not come back here.
                finish();
            }
        });
    }
}
