/*
 * Shows a terms and conditions page in a WebView, under a themed header with a back link. The page
 * address is read from the default shared preferences under "Terms_conditions". That is a
 * different store from the shared_Prefrence_Key file that the other screens read.
 */
package com.BranoZo.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.BranoZo.R;
import com.BranoZo.Utilities.GeneralValues;
import com.BranoZo.Utilities.MyCustomTextView;

/**
 * Shows the clinic's terms and conditions page, whose link the clinic detail saved.
 */
public class TermsWebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_webview);
        RelativeLayout relativeHeader1 = (RelativeLayout) findViewById(R.id.relativeHeader1);
        relativeHeader1.setBackgroundColor(Color.parseColor(GeneralValues.header));
        MyCustomTextView tv_heading = (MyCustomTextView) findViewById(R.id.tv_heading);
        tv_heading.setTextColor(Color.parseColor(GeneralValues.header_text));
        tv_heading.setText("Terms and Conditions");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        WebView webView = (WebView) findViewById(R.id.web_view);
        // keeps the pages that the terms link to inside this screen
        webView.setWebViewClient(new WebViewClient());
        // The key is looked up in the default preferences file, so it has to have been written
        // there; with no entry, an empty address is passed to loadUrl.
        webView.loadUrl(PreferenceManager.getDefaultSharedPreferences(this).getString("Terms_conditions", ""));
    }
}
