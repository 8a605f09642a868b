/*
 * Runs the forgot-password screen: it collects a clinic and an email address, sends a
 * password-reset request, and on success opens Verification_Code with the token the server
 * returns. When the build's app id equals the no-app-id resource, the user picks the clinic
 * through four cascading pickers. Picking a country loads states, picking a state loads cities,
 * and picking a city fetches clinics from the server through getAppIdFromServer. Otherwise the
 * clinic is fixed in onCreate from the build's app id. The selected* fields are the state shared
 * between the picker listeners, the validation in onClick and the background task, which reads
 * st_email and selectedClinciID after validation has set them.
 */
package com.BranoZo.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.BranoZo.AsyncWebServices.AsyncCallback;
import com.BranoZo.AsyncWebServices.CommonAsync;
import com.BranoZo.CustomViews.InstantAutoCompleteTextView;
import com.BranoZo.Model.CityData;
import com.BranoZo.Model.ClinicData;
import com.BranoZo.Model.CountryData;
import com.BranoZo.Model.StateData;
import com.BranoZo.R;
import com.BranoZo.Utilities.ContainerClass;
import com.BranoZo.Utilities.GeneralValues;
import com.BranoZo.Utilities.ImageLoader;
import com.BranoZo.interfacepkg.CommonClick;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Forgot_Password extends Activity implements View.OnClickListener {
    Button retrive_pass, signIn;
    EditText email;
    ImageView logo_image;
    /**
     * Filled only after validation passes in onClick, just before the task starts, so the
     * background thread reads a value that no longer changes with the EditText.
     */
    String st_email;

    private ArrayAdapter<String> adapterSearch, adapterClinic;
    private List mAllClinics = new ArrayList();
    /**
     * Stays null until a clinic is picked in picker mode; in fixed mode onCreate sets it once. Its
     * getAppId supplies the request's app_id.
     */
    private ClinicData selectedClinciID;

    private List mAllCountry = new ArrayList();
    private CountryData selectedCountryID;

    private ArrayAdapter<String> adapterState;
    private List mAllState = new ArrayList();
    private StateData selectedStateID;

    private ArrayAdapter<String> adapterCity;
    private List mAllCity = new ArrayList();
    private CityData selectedCityID;

    /**
     * The four pickers form a chain; each pick clears the text and the selected object of every
     * picker below it.
     */
    private InstantAutoCompleteTextView auto_search_country, auto_search_state, auto_search_city, auto_search_clinic;

    private ImageLoader imgLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.forgot_password);

        auto_search_country = (InstantAutoCompleteTextView) findViewById(R.id.auto_search_country);
        auto_search_state = (InstantAutoCompleteTextView) findViewById(R.id.auto_search_state);
        auto_search_city = (InstantAutoCompleteTextView) findViewById(R.id.auto_search_city);
        auto_search_clinic = (InstantAutoCompleteTextView) findViewById(R.id.auto_search_clinic);


        // The location pickers are used only when this build's app id equals the "no app id"
        // value. Otherwise all four are hidden, no picker listeners are attached and the clinic
        // is the build's own.
        if (getString(R.string.app_Id).equals(getString(R.string.no_app_Id))) {
            auto_search_country.setVisibility(View.VISIBLE);
            auto_search_clinic.setVisibility(View.VISIBLE);
            auto_search_state.setVisibility(View.VISIBLE);
            auto_search_city.setVisibility(View.VISIBLE);

            // This load call comes before getAllCountryName, the same load-then-read pairing used
            // for states and cities below.
            GeneralValues.getCountryData();
            mAllCountry = GeneralValues.getAllCountryName();

            // Preselects a country and fills the state list, so the user can start at the state
            // picker without touching the country one.
            setDefaultData();
            adapterSearch = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mAllCountry);
            auto_search_country.setAdapter(adapterSearch);

            auto_search_country.setShowAlways(true);
            // Used together with setShowAlways and the click listeners below, which call
            // showDropDown, so the full list opens on a tap without typing.
            auto_search_country.setThreshold(0);
            auto_search_country.setDropDownHeight(300);

            auto_search_state.setShowAlways(true);
            auto_search_state.setThreshold(0);
            auto_search_state.setDropDownHeight(300);

            auto_search_city.setShowAlways(true);
            auto_search_city.setThreshold(0);
            auto_search_city.setDropDownHeight(300);

            auto_search_clinic.setShowAlways(true);
            auto_search_clinic.setThreshold(0);
            auto_search_clinic.setDropDownHeight(300);

            auto_search_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    auto_search_country.setError(null);
                    // Rows come from simple_list_item_1, so the clicked view is a TextView. The
                    // country object is then looked up by its displayed name.
                    selectedCountryID = GeneralValues.getSelectedCountry(((TextView) view).getText().toString());

                    GeneralValues.getStateData(selectedCountryID.getCountryFullname());
                    mAllState = GeneralValues.getAllStateName();
                    adapterState = new ArrayAdapter<String>(Forgot_Password.this, android.R.layout.simple_list_item_1, mAllState);
                    auto_search_state.setAdapter(adapterState);
                    // The city picker gets an empty adapter, so cities of the previous country can
                    // no longer be picked until a state is chosen.
                    auto_search_city.setAdapter(new ArrayAdapter<String>(Forgot_Password.this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
                    // Changing country invalidates every level below it. The text, the selected
                    // objects and the city list are reset, so a state, city or clinic from the
                    // previous country cannot be submitted.
                    auto_search_state.setText("");
                    auto_search_city.setText("");
                    auto_search_clinic.setText("");

                    selectedStateID = null;
                    selectedCityID = null;
                    selectedClinciID = null;
                }
            });

            auto_search_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    auto_search_state.setError(null);
                    // The state is looked up by its displayed name, and its full name is used to
                    // load that state's cities.
                    selectedStateID = GeneralValues.getSelectedState(((TextView) view).getText().toString());

                    GeneralValues.getCityData(selectedStateID.getStateFullname());
                    mAllCity = GeneralValues.getAllCityName();
                    adapterCity = new ArrayAdapter<String>(Forgot_Password.this, android.R.layout.simple_list_item_1, mAllCity);
                    auto_search_city.setAdapter(adapterCity);
                    auto_search_city.setText("");
                    auto_search_clinic.setText("");

                    selectedCityID = null;
                    selectedClinciID = null;
                }
            });

            auto_search_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    auto_search_city.setError(null);
                    selectedCityID = GeneralValues.getSelectedCity(((TextView) view).getText().toString());

                    // The city list is filled only after a state pick, and a country pick empties
                    // it. So selectedCountryID and selectedStateID are set here, and the query can
                    // be built from all three ids. The clinic list is replaced when the
                    // asynchronous response arrives.
                    getAppIdFromServer();

                    auto_search_clinic.setText("");
                    // Cleared right away, so a clinic from the previous city cannot be submitted
                    // while the new list is loading.
                    selectedClinciID = null;
                }
            });

            auto_search_clinic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    auto_search_clinic.setError(null);
                    // This is the only place selectedClinciID is set in picker mode, which makes a
                    // picked list entry the only way past the clinic check in onClick.
                    selectedClinciID = GeneralValues.getSelectedClinics(((TextView) view).getText().toString());
                }
            });

            auto_search_country.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    auto_search_country.showDropDown();
                }
            });

            auto_search_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    auto_search_state.showDropDown();
                }
            });

            auto_search_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    auto_search_city.showDropDown();
                }
            });

            auto_search_clinic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    auto_search_clinic.showDropDown();
                }
            });

        } else {
            auto_search_clinic.setVisibility(View.GONE);
            auto_search_state.setVisibility(View.GONE);
            auto_search_city.setVisibility(View.GONE);
            auto_search_country.setVisibility(View.GONE);
            // In fixed mode the clinic is built from the build's own app id. The clinic check in
            // onClick then always passes, and the request carries this id.
            selectedClinciID = new ClinicData(getString(R.string.app_Id));
        }

        // If the constructor throws, imgLoader stays null. The DisplayImage call below then throws
        // as well and is caught by its own try, so the logo is simply not shown.
        try {
            imgLoader = new ImageLoader(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        logo_image = (ImageView) findViewById(R.id.logo_image);
        email = (EditText) findViewById(R.id.et_forgot_email);

        email.requestFocus();

        retrive_pass = (Button) findViewById(R.id.retrive_pass);
        signIn = (Button) findViewById(R.id.remember_pass);

        retrive_pass.setOnClickListener(this);
        signIn.setOnClickListener(this);

        try {
            imgLoader.DisplayImage(GeneralValues.logo_Url, logo_image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Colors are strings from GeneralValues parsed with Color.parseColor, which accepts forms
        // such as "#RRGGBB".
        signIn.setBackgroundColor(Color.parseColor(GeneralValues.header));
        retrive_pass.setBackgroundColor(Color.parseColor(GeneralValues.header));
        signIn.setTextColor(Color.parseColor(GeneralValues.buttons_text));
        retrive_pass.setTextColor(Color.parseColor(GeneralValues.buttons_text));

    }

    // Click listener handling
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.remember_pass:

                // finish removes this screen, so pressing Back on the sign-in screen does not
                // return here.
                Intent remember_pass = new Intent(Forgot_Password.this, Sign_In.class);
                startActivity(remember_pass);
                finish();
                break;

            case R.id.retrive_pass:

                // Checks run in order: state, city, clinic, then email. Only the first failing
                // field gets an error and focus. Country is not checked because setDefaultData
                // preselects one. State and city are checked only where the pickers show.
                boolean pickClinic = getString(R.string.app_Id).equals(getString(R.string.no_app_Id));
                if (pickClinic && selectedStateID == null) {
                    auto_search_state.setError("Please enter state name");
                    auto_search_state.requestFocus();
                } else if (pickClinic && selectedCityID == null) {
                    auto_search_city.setError("Please enter city name");
                    auto_search_city.requestFocus();
                } else if (selectedClinciID == null) {
                    auto_search_clinic.setError("Please enter clinic name");
                    auto_search_clinic.requestFocus();
                } else if (email.getText().toString().trim().isEmpty()
                        || !Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
                    if (email.getText().toString().trim().isEmpty()) {
                        email.requestFocus();
                        email.setError(getResources().getString(R.string.fillMandatory));
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
                        email.requestFocus();
                        email.setError(getResources().getString(R.string.invalidEmail));
                    }
                } else {
                    // Validation has already ruled out surrounding spaces, so storing the
                    // untrimmed text sends exactly what was checked.
                    st_email = email.getText().toString();
                    // A fresh task is created on each submit because an AsyncTask instance can be
                    // executed only once.
                    new Forgot_password_Asyc().execute();
                }

                break;
        }
    }

    // Asyc Class start
    class Forgot_password_Asyc extends AsyncTask<Void, Void, JSONObject> {

        String mResult = null;
        InputStream mInputStreamis = null;
        /**
         * 2 means no response stream was returned. 3 means the response was empty or an exception
         * occurred during the exchange. In both cases the task returns null.
         */
        int checkResponse = 0;
        private String text = "";
        ContainerClass sSetconnection = new ContainerClass();

        @Override
        protected void onPreExecute() {
            // The progress view is hidden as the first step of onPostExecute, so it goes away on
            // success and on every failure path.
            ContainerClass.viewProgressVisible(Forgot_Password.this, getString(R.string.Loader_Wait));
        }

        @Override
        protected JSONObject doInBackground(Void... params) {

            // The request nests the email and the clinic's app id under "data", next to "action"
            // and "status", for example
            // {"data":{"email":..,"app_id":..},"action":"RequestForgotPassword","status":"Request"}.
            JSONObject json = new JSONObject();
            JSONObject mjson = new JSONObject();
            try {
                json.put("email", st_email);
                json.put("app_id", selectedClinciID.getAppId());

                mjson.put("data", json);
                mjson.put("action", "RequestForgotPassword");
                mjson.put("status", "Request");

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            String mUrl = GeneralValues.WB_URL;

            JSONObject jObj = null;

            try {

                Log.i("Json--->", mUrl + mjson);
                mInputStreamis = sSetconnection.connectionEstablished(mUrl, mjson);
                if (mInputStreamis != null) {
                    mResult = sSetconnection.converResponseToString(mInputStreamis);
                    // An empty body is treated as a failure without being parsed, and jObj stays
                    // null.
                    if (!mResult.equals("")) {
                        jObj = new JSONObject(mResult);
                    } else {
                        checkResponse = 3;// empty response
                    }
                } else {

                    checkResponse = 2;// no response stream
                }
            } catch (Exception e) {
                // Any exception, including a body that is not valid JSON, leaves jObj null.
                // onPostExecute then reports it as a connection problem.
                checkResponse = 3;
            }
            return jObj;
        }

        @Override
        protected void onPostExecute(JSONObject jObj) {
            // execute with results
            ContainerClass.viewProgressGone();
            JSONObject data;

            try {
                Log.i("Result", "" + jObj);

                // A null result or a missing key throws here and falls into the catch below.
                data = jObj.getJSONObject("data");

                // Only the exact lowercase string "success" counts. Any other status shows the
                // server's message as a toast.
                if (data.getString("status").equals("success")) {

                    // Read before the dialog is built. If "token" is missing or not an int, getInt
                    // throws, no dialog appears, and the catch below shows its toast.
                    final int token = data.getInt("token");
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            Forgot_Password.this).create();

                    alertDialog.setTitle("Message Dialog");
                    alertDialog.setMessage(data.getString("message"));
                    alertDialog.setIcon(R.mipmap.app_icon);

                    // Only the OK button moves on. It passes the token as an int extra named
                    // "token" and finishes this screen.
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Forgot_Password.this, Verification_Code.class);
                            intent.putExtra("token", token);
                            startActivity(intent);
                            finish();
                        }
                    });
                    alertDialog.show();
                } else {

                    Toast.makeText(getApplication(), data.getString("message"), Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                // Every failure ends here, whatever its cause: a null result, a missing "data",
                // "status", "message" or "token". In each case the user sees the same connection
                // toast.
                Toast.makeText(getApplication(), "Check Your Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds a query such as ?country_id=1&state_id=5&city_id=9 from the three selected ids. It
     * appends the query to GeneralValues.ALL_CLINICS_DATA and issues a GET through CommonAsync,
     * whose callback replaces the clinic picker's list.
     */
    private void getAppIdFromServer() {
        String request = "?country_id=" + selectedCountryID.getCountryId()
                + "&state_id=" + selectedStateID.getStateId()
                + "&city_id=" + selectedCityID.getCityId();


        new CommonAsync(this, new AsyncCallback() {
            @Override
            public void getAsyncResult(JSONObject jsObject, String errorMsg) {
                try {
                    // Both lists are emptied before the response is inspected, so an "Error"
                    // status leaves the clinic picker with an empty adapter and no stale clinics.
                    mAllClinics.clear();
                    GeneralValues.allClinicData.clear();

                    // The key is "Status" with a capital S, and its value is compared without
                    // regard to case, so "error" and "ERROR" both count as an error.
                    if (jsObject.getString("Status").equalsIgnoreCase("Error")) {
                        adapterClinic = new ArrayAdapter<String>(Forgot_Password.this, android.R.layout.simple_list_item_1, mAllClinics);
                        auto_search_clinic.setAdapter(adapterClinic);
                    } else {
                        String allClinicsData = jsObject.getJSONObject("Data").getString("clinics_data");

                        Type collectionType = new TypeToken<List<ClinicData>>() {
                        }.getType();

                        // The clinics_data string is parsed by Gson into a list of ClinicData and
                        // replaces GeneralValues.allClinicData. The displayed names are then read
                        // back through GeneralValues.getAllClinics.
                        GeneralValues.allClinicData = new Gson().fromJson(allClinicsData, collectionType);

                        mAllClinics = GeneralValues.getAllClinics();
                        adapterClinic = new ArrayAdapter<String>(Forgot_Password.this, android.R.layout.simple_list_item_1, mAllClinics);
                        auto_search_clinic.setAdapter(adapterClinic);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, GeneralValues.ALL_CLINICS_DATA + request, "GET").execute();
    }

    /**
     * Shows a popup menu under option_Menu with one item per list entry; each entry is cast to
     * CharSequence. The anchor must be a TextView, because the chosen title is written into it and
     * also passed to listener.selectedValue. An empty list shows a "No data available" toast
     * instead of a popup.
     */
    private void openCountryDilaog(View option_Menu, final List mAllCountry, final CommonClick listener) {
        if (mAllCountry.size() > 0) {

            PopupMenu popup = new PopupMenu(this, option_Menu);
            final TextView edit = (TextView) option_Menu;
            for (int i = 0; i < mAllCountry.size(); i++) {
                popup.getMenu().add((CharSequence) mAllCountry.get(i));
            }
            // registring popup with OnMenuItemClickListener
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    String selectedText = (String) item.getTitle();
                    edit.setText(selectedText);
                    listener.selectedValue(selectedText);
                    // Returning false reports the click as not consumed by this listener.
                    return false;
                }
            });
            popup.show();

        } else {
            Toast.makeText(Forgot_Password.this, "No data available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the country text to "United States" and looks up its CountryData by that name. It then
     * loads its states. The state adapter is attached only when at least one state name comes
     * back; otherwise the state picker has no adapter.
     */
    private void setDefaultData() {
        auto_search_country.setText("United States");

        selectedCountryID = GeneralValues.getSelectedCountry("United States");

        GeneralValues.getStateData(selectedCountryID.getCountryFullname());
        mAllState = GeneralValues.getAllStateName();
        if (mAllState.size() > 0) {
            adapterState = new ArrayAdapter<String>(Forgot_Password.this, android.R.layout.simple_list_item_1, mAllState);
            auto_search_state.setAdapter(adapterState);
        }
    }
}
