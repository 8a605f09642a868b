/*
 * Checks a typed code against the integer "token" extra of the starting intent. The click handler
 * trims the input and marks an empty field with the mandatory-field message. It marks a mismatch
 * with "Wrong verification code". Only an exact match opens Sign_In and closes this screen. On
 * either error the focus stays on the code field.
 */
package com.BranoZo.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.BranoZo.R;
import com.BranoZo.Utilities.GeneralValues;
import com.BranoZo.Utilities.MyCustomTextView;

/**
 * Checks the code that forgot-password mailed against the "token" extra; the right one leads to
 * Sign_In.
 */
public class Verification_Code extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification_code);
        RelativeLayout relativeHeader1 = (RelativeLayout) findViewById(R.id.relativeHeader1);
        relativeHeader1.setBackgroundColor(Color.parseColor(GeneralValues.header));
        MyCustomTextView tv_heading = (MyCustomTextView) findViewById(R.id.tv_heading);
        tv_heading.setTextColor(Color.parseColor(GeneralValues.header_text));
        tv_heading.setText("Verification Code");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The int is compared as text. Token 123456 becomes "123456", which matches a typed
        // "123456" but not "0123456". A missing extra becomes "-1".
        final String token = String.valueOf(getIntent().getIntExtra("token", -1));
        final EditText et_code = (EditText) findViewById(R.id.et_code);
        Button verify = (Button) findViewById(R.id.verify);
        verify.setBackgroundColor(Color.parseColor(GeneralValues.buttons));
        verify.setTextColor(Color.parseColor(GeneralValues.buttons_text));
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim drops blanks around the input, so a pasted code with a trailing space still
                // matches.
                String code = et_code.getText().toString().trim();
                if (code.isEmpty()) {
                    et_code.requestFocus();
                    et_code.setError(getResources().getString(R.string.fillMandatory));
                } else if (!code.equals(token)) {
                    et_code.requestFocus();
                    et_code.setError("Wrong verification code");
                } else {
                    startActivity(new Intent(Verification_Code.this, Sign_In.class));
                    // finish removes this screen, so Back from Sign_In does not return to code
                    // entry.
                    finish();
                }
            }
        });
    }
}
