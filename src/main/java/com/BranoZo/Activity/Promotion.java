/*
 * Shows one coupon and lets the user redeem it with a password. onCreate reads the coupon model
 * and heading from the Intent extras and creates the image loader. declareMethod then fills the
 * detail views from the model, and onCreate applies the theme colours and reads the login token
 * from shared preferences. Tapping Redeem opens a full-screen dialog. A non-empty password starts
 * RedeemCoupon, which posts the token, coupon id and password to GeneralValues.WB_URL on a
 * background thread. On the UI thread it closes the dialog only when the server reports success.
 */
package com.BranoZo.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.BranoZo.Model.ModelCoupons;
import com.BranoZo.R;
import com.BranoZo.Utilities.ContainerClass;
import com.BranoZo.Utilities.GeneralValues;
import com.BranoZo.Utilities.ImageLoader;
import com.BranoZo.Utilities.MyCustomTextView;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Promotion extends Activity implements View.OnClickListener {
    RelativeLayout relativeHeader1;
    Intent intent;
    TextView tv_heading, tv_back;
    /**
     * redeemPass is set by the dialog's redeem click just before RedeemCoupon starts, and
     * userToken is set in onCreate; the background task reads both fields.
     */
    String heading, redeemPass, userToken;
    ImageLoader imageLoader;
    SharedPreferences spf;
    TextView show_discount, valid_date, deal_valid,
            deal_disclaimer, deal_description, deal_title,deal_detail;
    Button redeem_button;
    ModelCoupons model;
    ImageView coupon_image;
    EditText redeem_pass;
    Dialog dialog;
    MyCustomTextView menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion);
        intent = getIntent();
        // The model must be read before declareMethod runs, because declareMethod reads every
        // coupon field from it.
        model = (ModelCoupons) getIntent().getSerializableExtra("model");
        heading = intent.getExtras().getString("tv_heading");
        // The loader has to exist before declareMethod, which hands it the coupon image URL to
        // display.
        this.imageLoader = new ImageLoader(Promotion.this, null);
        declareMethod();
        relativeHeader1 = (RelativeLayout) findViewById(R.id.relativeHeader1);
        redeem_button = (Button) findViewById(R.id.redeem_button);
        tv_heading = (TextView) findViewById(R.id.tv_heading);
        tv_back = (TextView) findViewById(R.id.tv_back);

        // Apply theme colors from GeneralValues
        relativeHeader1.setBackgroundColor(Color.parseColor(GeneralValues.header));
        redeem_button.setBackgroundColor(Color.parseColor(GeneralValues.buttons));
        redeem_button.setTextColor(Color.parseColor(GeneralValues.buttons_text));
        // This local variable hides the field of the same name, but both point at the same view,
        // so the heading text set below lands on it.
        MyCustomTextView tv_heading = (MyCustomTextView) findViewById(R.id.tv_heading);
        tv_heading.setTextColor(Color.parseColor(GeneralValues.header_text));

        redeem_button.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        spf = getSharedPreferences(getString(R.string.shared_Prefrence_Key), Context.MODE_PRIVATE);
        // If no token was ever stored, an empty string is read and sent in the redeem request as
        // is.
        userToken = spf.getString("Token", "");
        tv_heading.setText(heading);

    }


    /**
     * Binds the coupon views and fills them from model, including the discount label built from
     * the coupon type.
     */
    private void declareMethod() {
        this.coupon_image = (ImageView) findViewById(R.id.coupon_image);
        this.show_discount = (TextView) findViewById(R.id.show_discount);
        this.deal_title = (TextView) findViewById(R.id.deal_title);
        this.deal_description = (TextView) findViewById(R.id.deal_description);
        this.valid_date = (TextView) findViewById(R.id.valid_date);
        this.deal_valid = (TextView) findViewById(R.id.deal_valid);
        this.deal_disclaimer = (TextView) findViewById(R.id.deal_disclaimer);
        this.imageLoader.DisplayImage(model.getImage(), this.coupon_image);
        this.valid_date.setText(model.getValid_from() + " - " + model.getValid_to());
        this.deal_title.setText(model.getDeal_title());
        this.deal_description.setText(model.getDeal_description());
        this.deal_disclaimer.setText(model.getDisclaimer());
        // Examples: buy_get with buy 2 and get 1 gives "Buy 2 Get 1 Free"; a discount with type
        // price and amount 5 gives "$5 OFF"; any other discount type with 20 gives "20% OFF". A
        // coupon type outside the three checked leaves the label as the layout set it.
        if (model.getCoupon_type().equalsIgnoreCase("buy_get")) {
            this.show_discount.setText("Buy " + model.getBuy() + " Get " + model.getGet() + " Free");
        } else if (model.getCoupon_type().equalsIgnoreCase("discount")) {
            if (model.getDiscount_type().equalsIgnoreCase("price")) {
                this.show_discount.setText("$" + model.getDiscount_price() + " OFF");
            } else {
                this.show_discount.setText(model.getDiscount_price() + "% OFF");
            }
        } else if (model.getCoupon_type().equalsIgnoreCase("custome_offer")) {
            this.show_discount.setText("Coupon");
        }

    }

    /**
     * Masking screenLayout keeps only the size bits, so a normal or small screen compares unequal
     * to both constants and gives false.
     */
    public boolean isTablet(Context context) {
        // Large and xlarge screens both count as tablets.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.redeem_button:
                dialogeRedeem();
                break;

        }
    }

    private void dialogeRedeem() {
        // A fresh dialog is built on each tap and stored in the field, so RedeemCoupon later
        // dismisses whichever dialog is current.
        this.dialog = new Dialog(Promotion.this);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With both cancel options off, the dialog closes only through the Cancel button or a
        // successful redemption.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);

        this.dialog.setContentView(R.layout.redeem_coupon);
        Window window = this.dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The system dimming is cleared, and the translucent colour drawable below shades the
        // screen behind the form instead.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(220, 11, 11, 11)));

        this.redeem_pass = (EditText) this.dialog.findViewById(R.id.redeem_pass);
        Button redeem = (Button) this.dialog.findViewById(R.id.ok_redeem);
        Button cancel = (Button) this.dialog.findViewById(R.id.cancel_redeem);
        redeem.setBackgroundColor(Color.parseColor(GeneralValues.buttons));
        cancel.setBackgroundColor(Color.parseColor(GeneralValues.buttons));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A blank or spaces-only password shows the mandatory-field error and sends no
                // request.
                if (redeem_pass.getText().toString().trim().isEmpty()) {
                    redeem_pass.requestFocus();
                    redeem_pass.setError(getResources().getString(R.string.fillMandatory));
                } else {
                    // The password is trimmed before it is stored, so leading and trailing spaces
                    // never reach the server.
                    redeemPass = redeem_pass.getText().toString().trim();
                    new RedeemCoupon().execute();
                }

            }
        });
        this.dialog.show();
    }

    /**
     * Sends the redeem request off the UI thread and reports the outcome with toasts.
     */
    class RedeemCoupon extends AsyncTask<Void, Void, JSONObject> {

        String mResult = null;
        InputStream mInputStreamis = null;
        /**
         * Set to 2 when no response stream comes back, and to 3 when the response is empty or
         * reading it throws.
         */
        int checkResponse = 0;
        ContainerClass sSetconnection = new ContainerClass();

        @Override
        protected void onPreExecute() {
            // The progress view stays up until onPostExecute hides it.
            ContainerClass.viewProgressVisible(Promotion.this, getString(R.string.Loader_Wait));

        }

        @Override
        protected JSONObject doInBackground(Void... params) {


            // The request body has the shape
            // {"data":{"token","coupon_id","password"},"action":"RequestRedeemCoupon","status":"Request"}.
            JSONObject json = new JSONObject();
            JSONObject mjson = new JSONObject();
            try {
                json.put("token", userToken);
                json.put("coupon_id", model.getId());
                json.put("password", redeemPass);
                mjson.put("data", json);
                mjson.put("action", "RequestRedeemCoupon");
                mjson.put("status", "Request");

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String mUrl = GeneralValues.WB_URL;
            JSONObject jObj = null;
            try {
                Log.i("Json--->", "" + mjson.optString("action"));
                // ContainerClass opens the connection and posts mjson; a null stream means no
                // response was obtained.
                mInputStreamis = sSetconnection.connectionEstablished(mUrl, mjson);
                if (mInputStreamis != null) {
                    mResult = sSetconnection.converResponseToString(mInputStreamis);
                    if (!mResult.equals("")) {
                        jObj = new JSONObject(mResult);

                    } else {
                        checkResponse = 3;
                    }
                } else {
                    checkResponse = 2;

                }
            } catch (Exception e) {
                checkResponse = 3;

            }
            // The result is null when there was no stream, the reply was empty, or any step threw,
            // including a reply that is not valid JSON.
            return jObj;
        }


        @Override
        protected void onPostExecute(JSONObject jObj) {
            // The progress view is hidden first, so it goes away in every branch below.
            ContainerClass.viewProgressGone();
            try {
                Log.i("Result", "" + jObj);
                // If jObj is null or "data", "status" or "message" is missing, this throws and is
                // caught. The dialog stays open for another try.
                JSONObject data = jObj.getJSONObject("data");
                // Only an exact "success" status closes the dialog; any other status shows the
                // server's message and leaves the form open.
                if (data.getString("status").equals("success")) {
                    dialog.dismiss();
                    Toast.makeText(Promotion.this.getApplication(), data.getString("message"),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(Promotion.this.getApplication(), data.getString("message"),
                            Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure shows this same connectivity message, even when the cause is a
                // malformed reply rather than the network.
                Toast.makeText(Promotion.this.getApplication(), "Check Your Internet Connection",
                        Toast.LENGTH_LONG).show();
            }

        }
    }


}
