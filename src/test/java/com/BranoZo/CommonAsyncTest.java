/*
 * Robolectric tests of CommonAsync against the stub web service that Screens.server() runs. Each
 * test builds a task whose callback, keep, stores the returned JSON and the url it reports. call
 * runs the task and waits until a result is stored. The cases are a GET, a JSON POST with an app
 * token, a server that no longer answers, and a reply that isn't JSON.
 */
package com.BranoZo;

import static com.BranoZo.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.BranoZo.AsyncWebServices.CommonAsync;
import com.BranoZo.Utilities.GeneralValues;

import clinicstub.ClinicWebService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonAsyncTest {

    Activity host;
    JSONObject result;
    String calledFor;

    @Before
    public void openHost() throws Exception {
        // The stub server must be running before any task contacts it.
        Screens.server();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    void call(CommonAsync task) throws Exception {
        task.execute();
        // The task answers on another thread, so waiting for result keeps the assertions from
        // running before the callback. JUnit makes a new instance for each test, so result starts
        // null every time.
        waitFor(() -> result != null);
    }

    void keep(JSONObject jsonObject, String url) {
        result = jsonObject;
        calledFor = url;
    }

    @Test
    public void getFetchesTheClinicsOfACity() throws Exception {
        String url = GeneralValues.ALL_CLINICS_DATA + "?country_id=1&state_id=2&city_id=3";
        call(new CommonAsync(host, this::keep, url, "GET"));
        // The callback reports the url the task was built with, query string included.
        assertEquals(url, calledFor);
        assertEquals("Lone Star Animal Clinic", result.getJSONObject("Data").getJSONArray("clinics_data")
                .getJSONObject(0).getString("clinic_name"));
    }

    @Test
    public void postSendsTheJsonBody() throws Exception {
        JSONObject request = new JSONObject().put("data", new JSONObject().put("app_id", "river-vet-sf"))
                .put("action", "RequestClinicDetail").put("status", "Request");
        call(new CommonAsync(host, request, this::keep, GeneralValues.WB_URL, "app-token"));
        assertEquals("River Vet Hospital", result.getJSONObject("data").getJSONObject("clinicDetail").getString("Name"));
    }

    @Test
    public void noReplyReachesTheCallbackAsAnError() throws Exception {
        // Starting a stub and then stopping it gives a base url where nothing answers, so the
        // request cannot connect.
        ClinicWebService stopped = ClinicWebService.start(0);
        stopped.stop();
        call(new CommonAsync(host, new JSONObject(), this::keep, stopped.baseUrl() + "/webservice/"));
        assertEquals("error", result.getString("status"));
        assertEquals("Problem with Web services", result.getString("message"));
    }

    @Test
    public void aReplyThatIsNotJsonReachesTheCallbackAsAnError() throws Exception {
        // An HTML file from the same server is a reply that isn't JSON, and it must still reach
        // the callback with status "error".
        call(new CommonAsync(host, this::keep, Screens.server().baseUrl() + "/files/terms.html", "GET"));
        assertEquals("error", result.getString("status"));
    }
}
