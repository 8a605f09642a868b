/*
 * Robolectric tests for the Promotion coupon screen. Before each test, a sign-in request goes to
 * the web service, and the returned token is stored in the app's shared preferences under "Token".
 * Each test opens Promotion with one coupon from the coupons file and checks the shown texts. The
 * redeem tests drive the password dialog through a blank entry, a right one that closes it and a
 * wrong one that leaves it open.
 */
package com.BranoZo;

import static com.BranoZo.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.BranoZo.Activity.Promotion;
import com.BranoZo.Model.ModelCoupons;
import com.BranoZo.Utilities.ContainerClass;
import com.BranoZo.Utilities.GeneralValues;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    @Before
    public void signIn() throws Exception {
        // Started first so clinic.server is set before GeneralValues loads; its web service
        // addresses are read from that property once, when the class initialises, and would
        // otherwise keep the default address.
        Screens.server();
        JSONObject data = new JSONObject().put("email", "anna@example.com").put("password", "whiskers1")
                .put("app_id", "happy-paws-sf");
        // The service takes an envelope: the payload under "data", the call name under "action"
        // and "status" set to "Request".
        JSONObject request = new JSONObject().put("data", data).put("action", "RequestAuthenticateUser")
                .put("status", "Request");
        ContainerClass connection = new ContainerClass();
        // connectionEstablished POSTs the JSON with an application/json content type;
        // converResponseToString reads the whole reply as UTF-8 and closes the stream.
        String reply = connection.converResponseToString(connection.connectionEstablished(GeneralValues.WB_URL, request));
        String token = new JSONObject(reply).getJSONObject("data").getString("token");
        // commit() writes at once, so the token is in place before any screen is built; mode 0
        // keeps the preference file private.
        RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getString(R.string.shared_Prefrence_Key), 0)
                .edit().putString("Token", token).commit();
    }

    static Promotion open(String couponId) throws Exception {
        // Read relative to the working directory; each "{server}" mark is swapped for the running
        // server's address so coupon images load from it.
        String coupons = new String(Files.readAllBytes(Paths.get("stubs/webservice/data/coupons.json")), "UTF-8")
                .replace("{server}", Screens.server().baseUrl());
        for (JsonElement coupon : JsonParser.parseString(coupons).getAsJsonArray()) {
            if (coupon.getAsJsonObject().get("id").getAsString().equals(couponId)) {
                // Gson turns the matching JSON object into ModelCoupons, which goes into the
                // Intent as a Serializable extra.
                Intent intent = new Intent().putExtra("model", new Gson().fromJson(coupon, ModelCoupons.class))
                        .putExtra("tv_heading", "Coupons");
                return Robolectric.buildActivity(Promotion.class, intent).setup().get();
            }
        }
        throw new AssertionError(couponId);
    }

    static String text(Promotion promotion, int id) {
        return ((TextView) promotion.findViewById(id)).getText().toString();
    }

    static Dialog redeem(Promotion promotion, String password) {
        promotion.findViewById(R.id.redeem_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.redeem_pass)).setText(password);
        dialog.findViewById(R.id.ok_redeem).performClick();
        return dialog;
    }

    @Test
    public void aCouponIsShownAndRedeemed() throws Exception {
        Promotion promotion = open("c1");
        assertEquals("Coupons", text(promotion, R.id.tv_heading));
        assertEquals("Bath week", text(promotion, R.id.deal_title));
        assertEquals("2026-12-01 - 2027-01-31", text(promotion, R.id.valid_date));
        assertEquals("$5 OFF", text(promotion, R.id.show_discount));
        ImageView image = (ImageView) promotion.findViewById(R.id.coupon_image);
        waitFor(() -> image.getDrawable() != null);

        // A single space counts as no password and sets the fillMandatory error on the field.
        Dialog dialog = redeem(promotion, " ");
        EditText password = (EditText) dialog.findViewById(R.id.redeem_pass);
        assertEquals(promotion.getString(R.string.fillMandatory), password.getError());
        // The dialog stays open after the error, so the right password is typed into the same
        // dialog and sent again.
        password.setText("BATH5");
        dialog.findViewById(R.id.ok_redeem).performClick();
        // The redeem reply arrives on another thread, so waitFor idles the looper until a toast
        // exists.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Coupon Bath week redeemed", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachCouponTypeHasItsOfferText() throws Exception {
        assertEquals("10% OFF", text(open("c2"), R.id.show_discount));
        assertEquals("Buy 2 Get 1 Free", text(open("c3"), R.id.show_discount));
        assertEquals("Coupon", text(open("c4"), R.id.show_discount));
    }

    @Test
    public void aWrongPasswordKeepsTheDialogOpen() throws Exception {
        Dialog dialog = redeem(open("c2"), "NOPE");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong coupon password", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
