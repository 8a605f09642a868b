/*
 * Runs the sign-up screen: it collects name, email, password, phone and an optional profile photo,
 * checks them in a fixed order and posts them as a multipart request through New_Signup_Async.
 * When the build's app_Id string equals the no_app_Id string, the user first picks country, state,
 * city and clinic from chained drop-downs; each pick loads the next list from GeneralValues or,
 * for clinics, from a server call, and clears every pick below it. In other builds the clinic
 * comes from the build's own app id. A camera or gallery image is shrunk or read, rotated upright,
 * saved as a JPEG in photoFile and attached to the request. On Android 6 and above, missing
 * permissions hold back the submit, which resumes in onRequestPermissionsResult; after a
 * successful sign-up in the clinic-picking build, ClinicDetailAsyc loads the clinic's details and
 * colours before the pet screen opens.
 */
package com.BranoZo.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Itself handles clicks on the sign-in and sign-up buttons and the logo image; the other views get
 * anonymous listeners set up in onCreate.
 */
public class Sign_Up extends Activity implements View.OnClickListener {
    // LogCat tag
    public static final String TAG = "SignUp";
    // store all clinic value
    private List mAllClinics = new ArrayList<>();
    /**
     * Display names for each drop-down, replaced by GeneralValues lists whenever the level above
     * changes; the adapters are built over these lists.
     */
    private List mAllCountry = new ArrayList<>();
    private List mAllState = new ArrayList<>();
    private List mAllCity = new ArrayList<>();
    private SharedPreferences prefs;
    /**
     * Only in the clinic-picking build are these shown and wired; otherwise they are hidden and
     * never filled.
     */
    private InstantAutoCompleteTextView auto_search_country, auto_search_state, auto_search_city,
            auto_search_clinic;
    /**
     * These hold the picked model objects, not bare ids; null means "not chosen yet", and the
     * sign-up check relies on that for state, city and clinic.
     */
    private CountryData selectedCountryID;
    private StateData selectedStateID;
    private CityData selectedCityID;
    private ClinicData selectedClinciID;
    /**
     * The adapters are rebuilt whenever new data arrives instead of being updated in place.
     */
    private ArrayAdapter<String> adapterSearch, adapterState, adapterCity,
            adapterClinic;
    Button signIn, signUp;
    EditText et_Firstname, et_LastName, et_Email, et_Password, et_Confirm_Passwprd, et_PhoneNumber;
    ImageView logo_image, confirm_pass_Image;
    /**
     * Camera output target or picked gallery URI; together with photoFile it decides whether an
     * image part is sent.
     */
    private Uri fileUri; // file url to store image
    // camera activity request code
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 111;
    /**
     * Read from shared preferences in onCreate with empty-string defaults; device_id and model_no
     * go into the sign-up request.
     */
    String app_id, device_id, model_no;
    // permission request codes
    private static final int REQUEST_LOCATION = 13343, REQUEST_CALL_PHONE = 1312, REQUEST_STORAGE = 131342, REQUEST_CAMERA = 15478, MY_PERMISSIONS_REQUEST = 1242;

    /**
     * Filled only after every form check passes, so a non-null Firstname tells
     * onRequestPermissionsResult that a submit was waiting on permissions.
     */
    String Firstname, LastName, Email, Password, PhoneNumber;
    /**
     * JPEG written by savebitmap from the rotated image; this is the file attached as the "image"
     * part.
     */
    File photoFile;
    /**
     * Last decoded and rotated image, kept so the logo view and the saved file show the same
     * picture.
     */
    Bitmap rotatedBitmap;
    ScrollView master;

    private Matcher matcher;
    private ImageLoader imgLoader;
    /**
     * Same preference file as prefs; this one is used for the login values and the token after
     * sign-up.
     */
    SharedPreferences spf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though the first-name field
        // takes focus further down.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.sign_up);


        // prefs and spf both open the file named by shared_Prefrence_Key in private mode, so
        // writes through either are seen by the other.
        prefs = this.getSharedPreferences(getString(R.string.shared_Prefrence_Key),
                Context.MODE_PRIVATE);

        master = (ScrollView) findViewById(R.id.master);

        imgLoader = new ImageLoader(this, null);

        auto_search_country = (InstantAutoCompleteTextView) findViewById(R.id.auto_search_country);
        auto_search_state = (InstantAutoCompleteTextView) findViewById(R.id.auto_search_state);
        auto_search_city = (InstantAutoCompleteTextView) findViewById(R.id.auto_search_city);
        auto_search_clinic = (InstantAutoCompleteTextView) findViewById(R.id.auto_search_clinic);

        // The location pickers are set up only in this build; in the other branch they stay hidden
        // and the clinic is the build's own.
        if (getString(R.string.app_Id).equals(getString(R.string.no_app_Id))) {
            auto_search_country.setVisibility(View.VISIBLE);
            auto_search_clinic.setVisibility(View.VISIBLE);
            auto_search_state.setVisibility(View.VISIBLE);
            auto_search_city.setVisibility(View.VISIBLE);

            // get all country data
            GeneralValues.getCountryData();

            // getCountryData just above must run first so this list has names to return.
            mAllCountry = GeneralValues.getAllCountryName();
            // Preselects a country and loads its states before the adapters are attached, so the
            // state list can be opened at once.
            setDefaultData();
            adapterSearch = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                    mAllCountry);
            auto_search_country.setAdapter(adapterSearch);
            auto_search_country.setShowAlways(true);
            // With threshold 0 and show-always set, the full list appears without typing; 300 is
            // the drop-down height in pixels.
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


            // Country pick: looks up the country by its shown name, loads its states and resets
            // everything below it.
            auto_search_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    auto_search_country.setError(null);
                    // The tapped row's text is the key used to find the model object, so list
                    // names must match GeneralValues entries exactly.
                    selectedCountryID = GeneralValues.getSelectedCountry(((TextView) view).getText().toString());
                    // States are looked up by the country's full name, then read back as plain
                    // names for the adapter.
                    GeneralValues.getStateData(selectedCountryID.getCountryFullname());
                    mAllState = GeneralValues.getAllStateName();
                    adapterState = new ArrayAdapter<String>(
                            Sign_Up.this,
                            android.R.layout.simple_list_item_1, mAllState);
                    auto_search_state.setAdapter(adapterState);
                    // An empty city adapter stops a city from being picked until a state under the
                    // new country is chosen.
                    auto_search_city.setAdapter(new ArrayAdapter<String>(Sign_Up.this,
                            android.R.layout.simple_list_item_1, new ArrayList<String>()));
                    // Clearing the lower fields, their picks and the city list keeps a state, city
                    // or clinic chosen under an earlier country from being submitted with the new
                    // one.
                    auto_search_state.setText("");
                    auto_search_city.setText("");
                    auto_search_clinic.setText("");
                    selectedStateID = null;
                    selectedCityID = null;
                    selectedClinciID = null;
                }
            });

            // State pick: loads the cities for the state and clears city and clinic, leaving the
            // country as it is.
            auto_search_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    auto_search_state.setError(null);
                    // As with countries, the row text is mapped back to a StateData by name.
                    selectedStateID = GeneralValues.getSelectedState(((TextView) view).getText().toString());
                    GeneralValues.getCityData(selectedStateID.getStateFullname());
                    mAllCity = GeneralValues.getAllCityName();
                    adapterCity = new ArrayAdapter<String>(
                            Sign_Up.this,
                            android.R.layout.simple_list_item_1, mAllCity);
                    // Cities are replaced wholesale; the clinic list is not reset here but is
                    // reloaded once a city is picked.
                    auto_search_city.setAdapter(adapterCity);
                    auto_search_city.setText("");
                    auto_search_clinic.setText("");
                    selectedCityID = null;
                    selectedClinciID = null;
                }
            });

            // City pick: this is the only place that asks the server for clinics, because the
            // clinic request needs all three ids.
            auto_search_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    auto_search_city.setError(null);
                    selectedCityID = GeneralValues.getSelectedCity(((TextView) view).getText().toString());
                    // By now country and state are set: cities are listed only after a state pick,
                    // and a country pick empties the city list.
                    getAppIdFromServer();
                    auto_search_clinic.setText("");
                    selectedClinciID = null;
                }
            });

            // Clinic pick: the chosen clinic supplies the app id sent with sign-up and later
            // stored by putAppIdInPrefs.
            auto_search_clinic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    auto_search_clinic.setError(null);
                    // Looks up the clinic by name in GeneralValues.allClinicData, which
                    // getAppIdFromServer filled.
                    selectedClinciID = GeneralValues.getSelectedClinics((((TextView) view).getText()
                            .toString()));
                }
            });

            // Tapping a field opens its full list without typing; the same is done for the other
            // three fields below.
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
            // In this build the location fields are hidden and never wired, so their picks stay
            // null.
            auto_search_clinic.setVisibility(View.GONE);
            auto_search_state.setVisibility(View.GONE);
            auto_search_city.setVisibility(View.GONE);
            auto_search_country.setVisibility(View.GONE);
            // A ClinicData built from the build's own app id stands in for the clinic pick, so the
            // clinic check in onClick passes.
            selectedClinciID = new ClinicData(getString(R.string.app_Id));
        }


        et_Firstname = (EditText) findViewById(R.id.first_name);
        et_LastName = (EditText) findViewById(R.id.last_name);
        et_Email = (EditText) findViewById(R.id.email);

        // First name gets focus so it is the first field the user fills.
        et_Firstname.requestFocus();
        et_Password = (EditText) findViewById(R.id.password);
        et_Confirm_Passwprd = (EditText) findViewById(R.id.confirm_Password);
        et_PhoneNumber = (EditText) findViewById(R.id.phone);


        signIn = (Button) findViewById(R.id.sign_In);
        signUp = (Button) findViewById(R.id.sign_Up);

        confirm_pass_Image = (ImageView) findViewById(R.id.confirm_pass_Image);

        logo_image = (ImageView) findViewById(R.id.logo_image);

        signIn.setOnClickListener(this);
        signUp.setOnClickListener(this);
        logo_image.setOnClickListener(this);
        // apply the theme colours to the buttons
        signIn.setBackgroundColor(Color.parseColor(GeneralValues.buttons));
        signUp.setBackgroundColor(Color.parseColor(GeneralValues.buttons));
        signIn.setTextColor(Color.parseColor(GeneralValues.buttons_text));
        signUp.setTextColor(Color.parseColor(GeneralValues.buttons_text));

        spf = this.getSharedPreferences(getString(R.string.shared_Prefrence_Key), Context.MODE_PRIVATE);


        // These keys are written before this screen opens; missing keys give empty strings, which
        // are sent as-is.
        app_id = spf.getString("app_Id", "");
        device_id = spf.getString("Device_Id", "");
        model_no = spf.getString("Model_No", "");

        /**
         * Shows terms and conditions to user when tapping the terms text
         */
        TextView tv_terms = (TextView) findViewById(R.id.tv_termsCondition);

        // Opens the terms screen on top; this screen stays on the back stack.
        tv_terms.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Sign_Up.this, TermsWebView.class);
                startActivity(intent);
            }
        });

        // Asks for permissions up front so the later submit usually finds them granted; the result
        // is ignored here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermissions();
        }
    }

    /**
     * Saves the chosen clinic's app id both in the preference file and in GeneralValues.App_ID, so
     * later screens and requests use that clinic.
     */
    private void putAppIdInPrefs() {
        // getting app_id from the selected clinic
        try {
            final SharedPreferences.Editor editor = prefs.edit();
            // A null clinic throws inside the try and is only printed, leaving both stores
            // unchanged.
            editor.putString("app_Id", selectedClinciID.getAppId());
            editor.commit();
            // The static copy is set after the preference write so code reading either one gets
            // the same id.
            GeneralValues.App_ID = selectedClinciID.getAppId();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Routes clicks on the logo, the sign-in button and the sign-up button; sign-up runs the whole
     * form check and, when it passes, the submit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The logo doubles as the photo picker.
            case R.id.logo_image:
                takeImageMethod();
                break;
            // Goes to the sign-in screen and closes this one, so Back does not return here.
            case R.id.sign_In:

                Intent intent = new Intent(Sign_Up.this, Sign_In.class);
                startActivity(intent);
                finish();
                break;

            case R.id.sign_Up:
                // validation for drop down menu, where it shows
                boolean pickClinic = getString(R.string.app_Id).equals(getString(R.string.no_app_Id));
                // There is no country check: setDefaultData fills the country at start, and a new
                // country pick clears the state, so this state check covers it.
                if (pickClinic && selectedStateID == null) {
                    auto_search_state.setError("Please enter state name");
                    auto_search_state.requestFocus();
                } else if (pickClinic && selectedCityID == null) {
                    auto_search_city.setError("Please enter city name");
                    auto_search_city.requestFocus();
                } else if (selectedClinciID == null) {
                    auto_search_clinic.setError("Please enter clinic name");
                    auto_search_clinic.requestFocus();
                } else if (et_Firstname.getText().toString().trim().isEmpty()) {
                    et_Firstname.requestFocus();
                    et_Firstname.setError(getResources().getString(R.string.fillMandatory));
                } else if (et_LastName.getText().toString().trim().isEmpty()) {
                    et_LastName.requestFocus();
                    et_LastName.setError(getResources().getString(R.string.fillMandatory));
                } else if (et_Email.getText().toString().trim().isEmpty()) {
                    et_Email.requestFocus();
                    et_Email.setError(getResources().getString(R.string.fillMandatory));
                } else if (!et_Email.getText().toString().trim().isEmpty()) // If Email Edittext is not empty
                {
                    if (Patterns.EMAIL_ADDRESS.matcher(et_Email.getText().toString()).matches()) {

                        if (et_Password.getText().toString().trim().isEmpty()) {
                            et_Password.requestFocus();
                            et_Password.setError(getResources().getString(R.string.fillMandatory));
                        } else if (et_Confirm_Passwprd.getText().toString().trim().isEmpty()) {
                            et_Confirm_Passwprd.requestFocus();
                            et_Confirm_Passwprd.setError(getResources().getString(R.string.fillMandatory));
                        } else if (et_PhoneNumber.getText().toString().trim().isEmpty()) {
                            et_PhoneNumber.requestFocus();
                            et_PhoneNumber.setError(getResources().getString(R.string.fillMandatory));
                        } else {
                            // Values are copied into fields because multipartMethod and
                            // onRequestPermissionsResult read them later, not the views.
                            Firstname = et_Firstname.getText().toString();
                            LastName = et_LastName.getText().toString();
                            Email = et_Email.getText().toString();
                            Password = et_Password.getText().toString();
                            PhoneNumber = et_PhoneNumber.getText().toString();
                            // checking runtime permission for Marshmallow and above
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // A false result means a permission request was sent; the submit
                                // then resumes in onRequestPermissionsResult if it is granted.
                                if (checkAndRequestPermissions()) {
                                    // Passwords must match exactly, spaces included; the check
                                    // runs only once every permission is held.
                                    if (et_Password.getText().toString().equals(et_Confirm_Passwprd.getText().toString())) {
                                        // sending data to server
                                        multipartMethod();
                                    } else {
                                        Toast.makeText(this, "Password not Matched", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else if (et_Password.getText().toString().equals(et_Confirm_Passwprd.getText().toString())) {
                                multipartMethod();
                            } else {
                                Toast.makeText(this, "Password not Matched", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // An invalid email stops the flow before any password or phone check.
                        et_Email.requestFocus();
                        et_Email.setError(getResources().getString(R.string.invalidEmail));
                    }
                }
                // Runs after every sign-up tap, whether or not the check passed; the watcher marks
                // a match with the tick image and shows an error otherwise.
                et_Confirm_Passwprd.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Both fields are read when the confirm text changes, so the result
                        // reflects the current password too.
                        String strPass1 = et_Password.getText().toString();
                        String strPass2 = et_Confirm_Passwprd.getText().toString();
                        // Equal strings show the tick; any difference hides it and sets the
                        // mismatch error on the confirm field.
                        if (strPass1.equals(strPass2)) {
                            confirm_pass_Image.setVisibility(View.VISIBLE);
                        } else {
                            confirm_pass_Image.setVisibility(View.GONE);
                            et_Confirm_Passwprd.setError(getResources().getString(R.string.matchpassword));
                        }
                    }
                });
                break;
        }
    }


    // sends the sign-up fields, with the profile image if one was taken, as a multipart request
    private void multipartMethod() {

        // Browser-compatible mode builds a form-data body; every field below becomes one text
        // part.
        MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);


        try {
            // Each StringBody may throw UnsupportedEncodingException, which the catch below prints
            // and then skips sending.
            multipartEntity.addPart("firstName", new StringBody(Firstname));
            multipartEntity.addPart("lastName", new StringBody(LastName));
            multipartEntity.addPart("email", new StringBody(Email));
            multipartEntity.addPart("password", new StringBody(Password));
            multipartEntity.addPart("contactNo", new StringBody(PhoneNumber));
            // device_id and model_no come from preferences and may be empty strings.
            multipartEntity.addPart("device_id", new StringBody(device_id));
            multipartEntity.addPart("device_type", new StringBody("Android"));
            multipartEntity.addPart("device_version", new StringBody(model_no));
            multipartEntity.addPart("os_version", new StringBody("Android"));
            // The push token is whatever GeneralValues holds at this moment; it is read again from
            // preferences only after clinic details load.
            multipartEntity.addPart("device_token", new StringBody(GeneralValues.Push_Token));
            // In the clinic-picking build this is the picked clinic's id; otherwise it is the
            // build's own app id from onCreate.
            multipartEntity.addPart("app_id", new StringBody(selectedClinciID.getAppId()));

            // The image part is added only after a photo was taken or picked and saved to photoFile.
            if (fileUri != null && photoFile != null)
                multipartEntity.addPart("image", new FileBody(photoFile));


            // The request runs in the background; its result is handled in
            // New_Signup_Async.onPostExecute.
            new New_Signup_Async(multipartEntity).execute();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a small dialog offering camera, gallery or cancel; each button closes the dialog after
     * acting.
     */
    private void takeImageMethod() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not close the dialog, so it is left only through one of its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.customdialog);

        Button take_Photo = (Button) dialog.findViewById(R.id.take_Photo);
        Button choose_Photo = (Button) dialog.findViewById(R.id.choose_Photo);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);

        take_Photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage();
                dialog.dismiss();
            }
        });

        choose_Photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The camera and gallery results arrive later in onActivityResult, under request codes 111
        // and 100.
        dialog.show();

    }

    // this method will provide real path of image
    private String getRealPathFromURI(Uri contentURI) {
        // Takes the DATA column of the first row as the file path; with no cursor, it falls back
        // to the URI's own path part.
        String path;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        // A null cursor means the resolver could not answer for this URI, as can happen with plain
        // file URIs.
        if (cursor == null) {
            path = contentURI.getPath();
        } else {
            // Assumes at least one row and a DATA column; otherwise getString fails.
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            path = cursor.getString(idx);
        }
        return path;
    }

    /**
     * Launches the camera app to capture an image into fileUri
     */
    private void captureImage() {
        // Starts the camera app with a target file so the full image is written there instead of
        // coming back as a thumbnail.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // fileUri is set before launch because the result intent does not carry the image
        // location; onSaveInstanceState keeps it across a recreation.
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        if (fileUri == null) {
            Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            return;
        }

        // EXTRA_OUTPUT tells the camera app where to write the JPEG.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        // Handled in the CAMERA_CAPTURE_IMAGE_REQUEST_CODE branch of onActivityResult.
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * pick image from gallery
     */
    private void pickImage() {
        // Opens any app that can pick an image; the chosen URI comes back in the result intent.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        // 100 is the code the gallery branch of onActivityResult checks for.
        startActivityForResult(photoPickerIntent, 100);
    }

    /**
     * The only type getOutputMediaFile gives a file for; any other value gives null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;


    /**
     * Creating file uri to store image
     */
    public Uri getOutputMediaFileUri(int type) {
        File file = getOutputMediaFile(type);
        return file == null ? null : Uri.fromFile(file);
    }

    /*
     * returning image file
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "In_Touch");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // A directory that cannot be made yields null, so no capture starts.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("In_Touch", "Oops! Failed create "
                        + "." + "In_Touch" + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        // Names follow IMG_yyyyMMdd_HHmmss.jpg in the device's locale, for example
        // IMG_20240105_093012.jpg for a capture at 09:30:12.
        File mediaFile;
        // Only MEDIA_TYPE_IMAGE gives a file; any other type gives null.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Returns the clockwise degrees needed to show the image upright: 0, 90, 180 or 270.
     */
    public int getImageOrientation(String imagePath, Uri path, Boolean fromCamera) {
        // Stays 0 for a normal orientation, an unknown code, -1 from getOrientation or an
        // IOException.
        int rotate = 0;
        try {

            File imageFile = new File(imagePath);
            int orientation;
            // Camera shots are read from the file's EXIF tag; gallery images use the MediaStore
            // orientation column, which stores degrees.
            if (fromCamera) {
                ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
                orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
            } else {
                // Here imagePath is not used; only the content URI matters.
                orientation = getOrientation(this, path);
            }

            Log.e("rotation angle", "=" + orientation);
            // EXIF codes (3, 6, 8) and MediaStore degrees (90, 180, 270)
            switch (orientation) {
                // EXIF codes and plain degrees do not collide, so one switch serves both sources;
                // for example EXIF code 6 and MediaStore value 90 both give 90.
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case 90:
                    rotate = 90;
                    break;
                case 180:
                    rotate = 180;
                    break;
                case 270:
                    rotate = 270;
                    break;

            }

        } catch (IOException e) {
            // A failed EXIF read is logged and treated as no rotation.
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Reads the ORIENTATION column for one media item through the content resolver.
     */
    public static int getOrientation(Context context, Uri photoUri) {
        Cursor cursor = context.getContentResolver().query(photoUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);

        // No cursor or any row count other than exactly one returns -1, which getImageOrientation
        // treats as no rotation.
        if (cursor == null) {
            return -1;
        }
        try {
            // The cursor is closed in the finally block on every path that got one, including
            // these early returns.
            if (cursor.getCount() != 1) {
                return -1;
            }

            cursor.moveToFirst();
            // Column 0 is the only column asked for, ORIENTATION, stored in degrees such as 90.
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 40 to the root of external storage under fileName
     * plus ".jpg", and returns that file.
     */
    private File savebitmap(Bitmap bmp, String fileName) {
        File f = null;
        try {
            // The whole JPEG is built in memory first, then written to disk in one go.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
            // With the fixed name "Test1" used by both callers, each new image replaces the
            // previous Test1.jpg.
            f = new File(Environment.getExternalStorageDirectory()
                    + File.separator + fileName + ".jpg");
            // createNewFile does nothing if the file exists; the stream below still overwrites its
            // contents.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If creating the file threw, f is still set and the path is returned, though the file may
        // be empty or missing.
        return f.getAbsoluteFile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view's reference to the last bitmap when the screen is destroyed.
        logo_image.setImageDrawable(null);
    }

    /**
     * Decodes the image at uri reduced so its longer side is near 200 pixels, using two decode
     * passes over two streams.
     */
    public Bitmap getThumbnail(Uri uri) throws FileNotFoundException, IOException {
        InputStream input = this.getContentResolver().openInputStream(uri);

        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        // The first pass reads only width and height, without keeping any pixel data.
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();

        // A size of -1 means the stream could not be decoded as an image, so null is returned.
        if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1))
            return null;

        // Uses the longer side, so portrait and landscape images are scaled alike.
        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;

        // originalSize / 200 is integer division before becoming a double; for 1000 px it gives
        // 5.0, and for 350 px it gives 1.0.
        double ratio = (originalSize > 200) ? (originalSize / 200) : 1.0;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // The sample size keeps every k-th pixel on each axis; 1000 px with a ratio of 5 gives 4,
        // so the result is 250 px.
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        bitmapOptions.inDither = true; //optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // A fresh stream is needed because the first pass used up and closed the previous one.
        input = this.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bitmap;
    }

    /**
     * Rounds the ratio down to a power of two, because the decoder works in power-of-two steps;
     * the result is always at least 1.
     */
    private static int getPowerOfTwoForSampleRatio(double ratio) {
        // Floors the ratio and keeps its highest set bit: 5.0 becomes 4, 8.9 becomes 8, and 0.5
        // becomes 0.
        int k = Integer.highestOneBit((int) Math.floor(ratio));
        // A ratio below 1 gives 0, which is turned into 1, meaning no reduction.
        if (k == 0) return 1;
        else return k;
    }


    /**
     * Here we store the file url as it will be null after returning from camera
     * app
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save file url in bundle as it will be null on screen orientation
        // changes
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    /**
     * Receiving activity result method will be called after closing the camera
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: the image was written to fileUri, so that is decoded, not the intent
        // data.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {

            if (resultCode == RESULT_OK) {
                try

                {
                    // Uses the shrunk thumbnail, so camera photos are sent at about 200 pixels on
                    // the longer side.
                    Bitmap bitmap = getThumbnail(fileUri);
                    Matrix matrix = new Matrix();
                    // Camera files get their EXIF rotation; postRotate turns the image that many
                    // degrees clockwise.
                    matrix.postRotate(getImageOrientation(fileUri.getPath(), fileUri, true));

                    // Builds a new bitmap with the rotation applied, filtered; a rotation of 0
                    // leaves the pixels as they are.
                    rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // photoFile is set only when this succeeds, which together with fileUri
                    // decides whether multipartMethod adds the image.
                    photoFile = savebitmap(rotatedBitmap, "Test1");

                    logo_image.setImageBitmap(rotatedBitmap);


                } catch (Exception e) {
                    // Any failure here, including a null bitmap from getThumbnail, ends in this
                    // toast and leaves photoFile as it was.
                    Toast.makeText(this, "Failed to Get Image Due to Memory Issue", Toast.LENGTH_SHORT).show();
                }

            } else if (resultCode == RESULT_CANCELED) {

                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();

            } else {

                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == 100) {

            // Gallery result: only a successful pick is handled; a cancel leaves everything
            // unchanged.
            if (resultCode == RESULT_OK) {
                // The picked content URI replaces any earlier camera URI, so the image check in
                // multipartMethod passes once photoFile is saved.
                fileUri = data.getData();


                Log.e("fileUri ", "--->" + fileUri);
                try {

                    // Gallery images are loaded at full size, unlike camera shots, which go
                    // through getThumbnail.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), fileUri);
                    Log.e("bitmap ", "--->" + bitmap);
                    Matrix matrix = new Matrix();

                    // fromCamera is false, so the rotation comes from the MediaStore column for
                    // this URI.
                    matrix.postRotate(getImageOrientation(fileUri.getPath(), fileUri, false));


                    rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    photoFile = savebitmap(rotatedBitmap, "Test1");

                    logo_image.setImageBitmap(rotatedBitmap);
                } catch (Exception e) {
                    Toast.makeText(this, "Failed to Get Image Due to Memory Issue", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // loads the clinics for the selected country, state and city
    private void getAppIdFromServer() {
        // Builds a query string from the three picked ids, for example
        // "?country_id=1&state_id=5&city_id=9".
        String request = "?country_id=" + selectedCountryID.getCountryId()
                + "&state_id=" + selectedStateID.getStateId() + "&city_id="
                + selectedCityID.getCityId();
        // CommonAsync sends a GET and hands the parsed JSON to the callback on completion.
        new CommonAsync(this, new AsyncCallback() {
            @Override
            public void getAsyncResult(JSONObject jsonObject, String txt) {
                try {
                    // Both the screen's list and the shared clinic data are cleared first, so an
                    // error reply leaves no clinics from an earlier city.
                    mAllClinics.clear();
                    GeneralValues.allClinicData.clear();
                    // An "Error" status, in any letter case, gives an empty clinic list.
                    if (jsonObject.getString("Status").equalsIgnoreCase("Error")) {
                        adapterClinic = new ArrayAdapter<>(
                                Sign_Up.this,
                                android.R.layout.simple_list_item_1, mAllClinics);
                        auto_search_clinic.setAdapter(adapterClinic);
                    } else {
                        // The clinics arrive as a JSON array string under Data.clinics_data.
                        String allClinicsData = jsonObject.getJSONObject("Data").getString("clinics_data");
                        // The TypeToken keeps the generic type so Gson can build a List of
                        // ClinicData.
                        Type collectionType = new TypeToken<List<ClinicData>>() {
                        }.getType();
                        // getSelectedClinics later searches this shared list when a clinic name is
                        // tapped.
                        GeneralValues.allClinicData = new Gson().fromJson(allClinicsData, collectionType);
                        mAllClinics = GeneralValues.getAllClinics();
                        adapterClinic = new ArrayAdapter<>(Sign_Up.this,
                                android.R.layout.simple_list_item_1, mAllClinics);

                        auto_search_clinic.setAdapter(adapterClinic);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, GeneralValues.ALL_CLINICS_DATA + request, "GET"
        ).execute();
    }

    /**
     * Shows the given names in a popup menu anchored to a text view; a choice fills that view and
     * is passed to listener.
     */
    private void openCountryDilaog(final View option_Menu, final List mAllCountry, final CommonClick listener) {
        // An empty list shows a toast instead of an empty menu.
        if (mAllCountry.size() > 0) {
            PopupMenu popup = new PopupMenu(Sign_Up.this, option_Menu);
            final TextView edit = (TextView) option_Menu;
            // Menu items take their titles from the list's elements, which must be strings or
            // other CharSequences.
            for (int i = 0; i < mAllCountry.size(); i++) {
                popup.getMenu().add((CharSequence) mAllCountry.get(i));
            }
            // The chosen item's title is written into the anchor view and passed on as the
            // selected value.
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    String selectedText = (String) item.getTitle();
                    edit.setText(selectedText);
                    listener.selectedValue(selectedText);
                    // Returning false reports the click as not consumed.
                    return false;
                }
            });
            popup.show();
        } else {
            Toast.makeText(this, "No data available", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Presets "United States" as the country and fills the state list for it, so a state can be
     * chosen without first picking a country.
     */
    private void setDefaultData() {
        // Setting the text does not fire the item-click listener, so the country's selection is
        // made by hand on the next line.
        auto_search_country.setText("United States");
        selectedCountryID = GeneralValues.getSelectedCountry("United States");
        GeneralValues.getStateData(selectedCountryID.getCountryFullname());
        mAllState = GeneralValues.getAllStateName();

        // The state adapter is set only when at least one state was found; otherwise the state
        // field keeps no list.
        if (mAllState.size() > 0) {
            adapterState = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mAllState);
            auto_search_state.setAdapter(adapterState);
        }
    }

    /**
     * Handles the answer to the request made in checkAndRequestPermissions; only
     * MY_PERMISSIONS_REQUEST is acted on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST:
                /* if cancelled, result arrays are empty */
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    /* permission was granted; submit only when the form has been filled in */
                    if (selectedClinciID != null && Firstname != null) {
                        // Only the first permission's result is tested before resubmitting; the
                        // password check is repeated because the fields may have changed while the
                        // dialog was up.
                        if (et_Password.getText().toString().equals(et_Confirm_Passwprd.getText().toString())) {
                            multipartMethod();
                        } else {
                            Toast.makeText(this, "Password not Matched", Toast.LENGTH_LONG).show();
                        }
                    }
                } else if (permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    /* permission denied; asks again unless the user chose not to be asked again */
                    checkAndRequestPermissions();
                }
                break;
        }
    }


    /**
     * Checks storage, camera and fine location, and asks for any not yet granted in a single
     * request.
     */
    private boolean checkAndRequestPermissions() {
        int permissionCAMERA = ContextCompat.checkSelfPermission(Sign_Up.this,
                Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int locationPermission = ContextCompat
                .checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        // Permissions are added in the order storage, camera, location, so permissions[0] in the
        // answer is the first missing one in that order.
        List<String> listPermissionsNeeded = new ArrayList<String>();
        boolean isCheck = false;
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded
                    .add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }


        // When anything is missing the request goes out and false is returned, so the caller waits
        // for onRequestPermissionsResult.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    listPermissionsNeeded
                            .toArray(new String[listPermissionsNeeded.size()]),
                    MY_PERMISSIONS_REQUEST);
        } else {
            // True only when all three are already granted.
            isCheck = true;
        }

        return isCheck;
    }

    // sign-up request sent as JSON
    class Sign_Up_Asyc extends AsyncTask<Void, Void, JSONObject> {
        /**
         * mResult holds the raw response text and mInputStreamis the connection's response stream.
         */
        String mResult = null;
        InputStream mInputStreamis = null;
        /**
         * 0 means no problem seen, 2 means no response stream, 3 means an empty reply or an
         * exception.
         */
        int checkResponse = 0;
        /**
         * ContainerClass both opens the connection and turns the response stream into a string.
         */
        ContainerClass sSetconnection = new ContainerClass();

        /**
         * The progress indicator shown here is hidden again at the start of onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            // show progress
            ContainerClass.viewProgressVisible(Sign_Up.this,
                    getString(R.string.Loader_Wait));
        }

        @Override
        protected JSONObject doInBackground(Void... arg0) {
            // The fields go inside a "data" object, wrapped with action RequestSignUp and status
            // Request.
            JSONObject json = new JSONObject();
            JSONObject mjson = new JSONObject();
            try {
                json.put("firstName", Firstname);
                json.put("lastName", LastName);
                json.put("email", Email);
                json.put("password", Password);
                json.put("contactNo", PhoneNumber);
                json.put("device_id", device_id);
                json.put("device_type", "Android");
                json.put("device_version", model_no);
                json.put("os_version", "Android");
                json.put("device_token", GeneralValues.Push_Token);
                json.put("app_id", selectedClinciID.getAppId());
                // The envelope is finished only after all fields are in "data".
                mjson.put("data", json);
                mjson.put("action", "RequestSignUp");
                mjson.put("status", "Request");


            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // This JSON request goes to WB_URL, not the multipart sign-up URL.
            String mUrl = GeneralValues.WB_URL;
            JSONObject jObj = null;
            try {

                // A null stream means no response, recorded as code 2.
                mInputStreamis = sSetconnection.connectionEstablished(mUrl,
                        mjson);
                // Only a non-empty response is parsed; an empty one leaves jObj null.
                if (mInputStreamis != null) {
                    mResult = sSetconnection
                            .converResponseToString(mInputStreamis);
                    // An empty string is treated the same as a failed request.
                    if (!mResult.equals(""))
                        jObj = new JSONObject(mResult);
                    else
                        checkResponse = 3;
                } else {
                    // No stream leaves jObj null, which onPostExecute reaches as a null argument.
                    checkResponse = 2;
                }

            } catch (Exception e) {
                // Network and JSON parse errors both end here with jObj still null.
                checkResponse = 3;

            }
            // May be null; onPostExecute handles that through its catch.
            return jObj;
        }

        /**
         * Hides the progress, then acts on data.status: "success" logs in, "0" blocks with a
         * dialog, and anything else shows the server message.
         */
        @Override
        protected void onPostExecute(final JSONObject jObj) {

            ContainerClass.viewProgressGone();
            try {
                // A null or malformed reply throws here and goes straight to the empty catch, so
                // only the progress is hidden.
                JSONObject data = jObj.getJSONObject("data");
                String status = data.getString("status");
                // Status is compared as an exact, case-sensitive string.
                if (status.equals("success")) {

                    Toast.makeText(getApplication(), data.getString("message"), Toast.LENGTH_LONG).show();
                    // Email and token are stored where the signed-in screens read them.
                    SharedPreferences.Editor editor = spf.edit();
                    editor.putString("Email", Email);
                    editor.putString("Token",
                            data.getString("token"));
                    editor.commit();
                    // Success goes to the clinic detail screen and closes this one.
                    Intent intent = new Intent(Sign_Up.this,
                            ClinicDetail.class);
                    startActivity(intent);
                    finish();

                } else {

                    // Status "0" shows a dialog that cannot be dismissed without pressing OK.
                    if (status.equals("0")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                Sign_Up.this).create();
                        // Setting Dialog Title
                        alertDialog.setTitle("Warning");
                        // The dialog cannot be cancelled by Back or an outside touch, so the OK
                        // path always runs.
                        alertDialog.setCancelable(false);
                        // Setting Dialog Message
                        alertDialog.setMessage(data.getString("message"));
                        // Setting Icon to Dialog
                        alertDialog.setIcon(R.mipmap.app_icon);

                        alertDialog.setButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        // OK closes this screen and sends the whole task to the
                                        // background.
                                        finish();
                                        moveTaskToBack(true);
                                    }
                                });

                        alertDialog.show();
                    } else {
                        // Any other status shows the server's message and leaves the form open for
                        // another try.
                        Toast.makeText(getApplication(), data.getString("message"), Toast.LENGTH_LONG).show();
                    }
                }

            } catch (Exception e) {

            }

        }

    }

    // multipart sign-up request
    class New_Signup_Async extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Same fields as the JSON request task, plus the body to send.
         */
        String mResult = null;
        InputStream mInputStreamis = null;
        int checkResponse = 0;
        ContainerClass sSetconnection = new ContainerClass();
        /**
         * The body is built and filled by multipartMethod before this task starts.
         */
        MultipartEntity multipartEntity;

        /**
         * The entity is kept so doInBackground can send it off the main thread.
         */
        New_Signup_Async(MultipartEntity multipartEntity) {
            this.multipartEntity = multipartEntity;
        }

        /**
         * Shows the wait indicator with the Loader_Wait text until onPostExecute hides it.
         */
        @Override
        protected void onPreExecute() {
            // show progress
            ContainerClass.viewProgressVisible(Sign_Up.this,
                    getString(R.string.Loader_Wait));
        }

        @Override
        protected JSONObject doInBackground(Void... arg0) {

            // Multipart sign-up has its own endpoint, WB_URL_multipart_Signup.
            String mUrl = GeneralValues.WB_URL_multipart_Signup;
            JSONObject jObj = null;
            try {

                // The same ContainerClass helper sends the multipart body instead of a JSON
                // object.
                mInputStreamis = sSetconnection.connectionEstablished(mUrl,
                        multipartEntity);
                if (mInputStreamis != null) {
                    mResult = sSetconnection
                            .converResponseToString(mInputStreamis);
                    if (!mResult.equals(""))
                        jObj = new JSONObject(mResult);
                    else
                        checkResponse = 3;
                } else {
                    // A null jObj from this path is handled by the catch in onPostExecute.
                    checkResponse = 2;
                }

            } catch (Exception e) {
                checkResponse = 3;
                e.printStackTrace();
            }
            return jObj;
        }

        @Override
        protected void onPostExecute(final JSONObject jObj) {

            ContainerClass.viewProgressGone();
            try {
                // A null reply throws here and ends in the connection toast below.
                JSONObject data = jObj.getJSONObject("data");
                String status = data.getString("status");
                // "success" stores the login and moves on; what comes next depends on the build.
                if (status.equals("success")) {

                    Toast.makeText(getApplication(), data.getString("message"), Toast.LENGTH_LONG).show();
                    // Email and token are saved before any next screen opens.
                    SharedPreferences.Editor editor = spf.edit();
                    editor.putString("Email", Email);
                    editor.putString("Token",
                            data.getString("token"));
                    editor.commit();
                    // In the clinic-picking build the chosen clinic becomes the app's clinic, and
                    // its details load before the pet screen.
                    if (getString(R.string.app_Id).equals(getString(R.string.no_app_Id))) {
                        // Must run before ClinicDetailAsyc so the stored and static app id match
                        // the clinic being loaded.
                        putAppIdInPrefs();
                        // ClinicDetailAsyc opens the pet screen itself when it succeeds.
                        new ClinicDetailAsyc().execute();
                    } else {
                        // In a fixed-clinic build the clinic's details are not loaded here; the
                        // pet screen opens at once.
                        Intent intent = new Intent(Sign_Up.this,
                                Signup_addpet.class);
                        startActivity(intent);
                    }
                    // This screen closes in both cases, so Back from the next screen does not
                    // return to sign-up.
                    finish();
                } else {

                    // Status "0" gets the same blocking dialog as the JSON task.
                    if (status.equals("0")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                Sign_Up.this).create();
                        // Setting Dialog Title
                        alertDialog.setTitle("Warning");
                        alertDialog.setCancelable(false);
                        // Setting Dialog Message
                        alertDialog.setMessage(data.getString("message"));
                        // Setting Icon to Dialog
                        alertDialog.setIcon(R.mipmap.app_icon);

                        alertDialog.setButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        finish();
                                        moveTaskToBack(true);
                                    }
                                });

                        alertDialog.show();
                    } else {
                        // Any other status shows the server's message and keeps the form.
                        Toast.makeText(getApplication(), data.getString("message"), Toast.LENGTH_LONG).show();
                    }
                }

            } catch (Exception e) {
                // Any exception here, including a null or badly shaped reply, is reported as a
                // connection problem.
                Toast.makeText(getApplication(), "Check Your Internet Connection", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Loads the chosen clinic's details, saves its links, logo and colours, and then opens the pet
     * screen; it has no progress indicator.
     */
    class ClinicDetailAsyc extends AsyncTask<Void, Void, JSONObject> {
        String mResult = null;
        InputStream mInputStreamis = null;
        int checkResponse = 0;
        ContainerClass sSetconnection = new ContainerClass();

        /**
         * Builds a RequestClinicDetail envelope with the clinic's app id and the API version, and
         * sends it to WB_URL.
         */
        @Override
        protected JSONObject doInBackground(Void... arg0) {
            JSONObject json = new JSONObject();
            JSONObject mjson = new JSONObject();
            try {
                // Uses selectedClinciID directly; putAppIdInPrefs has already stored the same id.
                json.put("app_id", selectedClinciID.getAppId());
                // The api_version string tells the server which response format to send.
                json.put("Version", getString(R.string.api_version));
                mjson.put("data", json);
                mjson.put("action", "RequestClinicDetail");
                mjson.put("status", "Request");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // The same endpoint as the JSON sign-up; the action field selects the operation.
            String mUrl = GeneralValues.WB_URL;
            JSONObject jObj = null;
            try {
                Log.e("json", "" + mjson);

                mInputStreamis = sSetconnection.connectionEstablished(mUrl,
                        mjson);
                if (mInputStreamis != null) {
                    mResult = sSetconnection
                            .converResponseToString(mInputStreamis);
                    if (!mResult.equals("")) {
                        Log.e("Loggggg", mResult);

                        jObj = new JSONObject(mResult);

                    } else

                        checkResponse = 3;
                } else {
                    checkResponse = 2;
                }

            } catch (Exception e) {
                checkResponse = 3;
                e.printStackTrace();
            }
            return jObj;
        }

        /**
         * Unpacks data.clinicDetail into shared state and preferences, then opens the pet screen;
         * "0" and other statuses are handled as in the sign-up tasks.
         */
        @Override
        protected void onPostExecute(final JSONObject jObj) {
            try {
                // A null reply throws here, so the catch shows the connection toast and closes
                // this screen.
                JSONObject data = jObj.getJSONObject("data");
                Log.e("data::::::::::::::::", data + "");
                String status = data.getString("status");

                if (status.equals("success")) {

                    // Color_scheme is required inside clinicDetail; if it is missing the catch
                    // path runs.
                    JSONObject clinicDetail = data.getJSONObject("clinicDetail");
                    JSONObject colorScheme = clinicDetail.getJSONObject("Color_scheme");

                    // The logo URL is kept in GeneralValues for later screens.
                    GeneralValues.logo_Url = clinicDetail.getString("Logo");
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(Sign_Up.this);
                    // The push token is reloaded from the default preferences under "token", a
                    // different store and key from the "Token" saved after sign-up.
                    GeneralValues.Push_Token = sharedPref.getString("token", "");

                    // These three links go into the default preferences, not the screen's own
                    // preference file.
                    SharedPreferences.Editor edit = sharedPref.edit();
                    edit.putString("Email_journals", clinicDetail.getString("Email_journals"));
                    edit.putString("Terms_conditions", clinicDetail.getString("Terms_conditions"));
                    edit.putString("pets_portal", clinicDetail.getString("pets_portal"));
                    // apply writes in the background, unlike the commit calls used for the other
                    // preference file.
                    edit.apply();
                    System.out.println(">>>>> " + clinicDetail.getString("Email_journals"));


                    // applying the clinic colour scheme
                    String head = colorScheme.getString("header");
                    // The four colour values are read as hex digits without the leading "#".
                    String butt = colorScheme.getString("buttons");
                    String head_text = colorScheme.getString("header_text_color");
                    String butt_text = colorScheme.getString("buttons_text_color");


                    // The colours change only if all four are non-empty, so a partial scheme never
                    // mixes with the current one.
                    if (!butt.equals("") && !head.equals("") && !head_text.equals("") && !butt_text.equals("")) {
                        // Adding "#" makes values like "1a2b3c" into "#1a2b3c", the form
                        // Color.parseColor expects in onCreate.
                        GeneralValues.header = "#" + head;
                        GeneralValues.buttons = "#" + butt;
                        GeneralValues.header_text = "#" + head_text;
                        GeneralValues.buttons_text = "#" + butt_text;
                    }
                    // The whole data object is cached as text under JsonData in the screen's
                    // preference file.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("JsonData", data.toString());
                    editor.commit();

                    // The pet screen opens only after every value above is saved.
                    Intent intent = new Intent(Sign_Up.this, Signup_addpet.class);
                    startActivity(intent);
                    finish();


                } else {

                    // Status "0" shows the same blocking dialog that closes the screen and sends
                    // the task to the background.
                    if (status.equals("0")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                Sign_Up.this).create();
                        // Setting Dialog Title
                        alertDialog.setTitle("Warning");
                        alertDialog.setCancelable(false);
                        // Setting Dialog Message
                        alertDialog.setMessage(data.getString("message"));
                        // Setting Icon to Dialog
                        alertDialog.setIcon(R.mipmap.app_icon);

                        alertDialog.setButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        finish();
                                        moveTaskToBack(true);
                                    }
                                });

                        alertDialog.show();
                    } else {
                        Toast.makeText(getApplication(), data.getString("message"), Toast.LENGTH_LONG).show();
                    }

                }
            } catch (Exception e) {
                // Any parse or network failure lands here.
                e.printStackTrace();
                Toast.makeText(getApplication(), "Check Your Internet Connection", Toast.LENGTH_LONG).show();

                // The screen closes even on failure, since sign-up has already succeeded by this
                // point.
                finish();
            }
        }

    }
}
