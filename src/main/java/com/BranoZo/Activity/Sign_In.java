/*
 * Runs the sign-in screen. When the app id string resource equals the "no app id" resource, the
 * user first picks country, state and city from autocomplete fields. Picking a city loads that
 * city's clinics from the server. A Sign In tap checks the picks and the credentials, asks for
 * runtime permissions on Android M and later, and then runs Sign_In_Asyc. After a successful
 * sign-in, picker mode saves the chosen clinic's app id and loads its details through
 * ClinicDetailAsyc before opening ClinicDetail; otherwise ClinicDetail opens at once. The
 * selected* fields and the static GeneralValues lists carry the picks between these steps.
 */
package com.BranoZo.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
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

/**
 * One onClick handles the Sign In, Sign Up and forgot-password views; every other listener in this
 * class is an anonymous class.
 */
@SuppressLint("InflateParams")
public class Sign_In extends Activity implements View.OnClickListener {
	Button sign_in, sign_up;
	TextView forgot_password;
	EditText email, password;
	/**
	 * spf and prefs are opened on the same preference file name, so writes through either land in
	 * one file: email and token go through spf, app_Id and JsonData through prefs.
	 */
	SharedPreferences spf, prefs;
	/**
	 * st_email and st_password are set only after a Sign In tap passes validation. device_id and
	 * model_no come from preferences and are empty strings when the keys are absent.
	 */
	String st_email, st_password, device_id, model_no, app_id;
	public static final String TAG = "SignIn";
	LinearLayout master;
	boolean callMethod = false;
	private ImageLoader imgLoader;
	ImageView logo_image;

	/**
	 * These raw lists back the dropdown adapters. Each pick replaces a list with a fresh one from
	 * GeneralValues; only mAllClinics is also cleared in place.
	 */
	List mAllClinics = new ArrayList();
	List mAllCountry = new ArrayList();
	List mAllState = new ArrayList();
	List mAllCity = new ArrayList();

	private ArrayAdapter<String> adapterClinic, adapterState, adapterCity,adapterSearch;

	/**
	 * A null selection means nothing is picked at that level. Each pick nulls every level below
	 * it, so a city or clinic from an earlier country cannot survive a country change.
	 */
	private CountryData selectedCountryID = null;
	private StateData selectedStateID = null;
	private CityData selectedCityID = null;
	private ClinicData selectedClinciID = null;

	private InstantAutoCompleteTextView auto_search_country, auto_search_state, auto_search_city, auto_search_clinic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens, even though the email field takes
		// focus further down.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.sign_in);

		prefs = getSharedPreferences(getString(R.string.shared_Prefrence_Key), MODE_PRIVATE);
		imgLoader = new ImageLoader(this, null);
		logo_image = (ImageView) findViewById(R.id.logo_image);

		auto_search_country = (InstantAutoCompleteTextView) findViewById(R.id.auto_search_country);
		auto_search_state = (InstantAutoCompleteTextView) findViewById(R.id.auto_search_state);
		auto_search_city = (InstantAutoCompleteTextView) findViewById(R.id.auto_search_city);
		auto_search_clinic = (InstantAutoCompleteTextView) findViewById(R.id.auto_search_clinic);

		// Without a built-in app id the user picks the clinic by country, state and city
		if (getString(R.string.app_Id).equals(getString(R.string.no_app_Id))) {
			auto_search_country.setVisibility(View.VISIBLE);
			auto_search_clinic.setVisibility(View.VISIBLE);
			auto_search_state.setVisibility(View.VISIBLE);
			auto_search_city.setVisibility(View.VISIBLE);

			// Each name list is read only after its matching load call (country, state and city
			// alike), so the two calls must stay in this order.
			GeneralValues.getCountryData();
			mAllCountry = GeneralValues.getAllCountryName();
			// Runs before the country adapter is attached, and only needs the state field already
			// found above.
			setDefaultData();

			adapterSearch = new ArrayAdapter<String>(Sign_In.this, android.R.layout.simple_list_item_1, mAllCountry);
			auto_search_country.setAdapter(adapterSearch);
			auto_search_country.setShowAlways(true);
			// The explicit click listeners further down open the dropdown on a tap, so the list
			// shows before anything is typed. The 300 passed to setDropDownHeight is in pixels.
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
					// The country is looked up by the row's text, which works whether or not the
					// list is filtered. A position would index into the filtered list, not the
					// full one.
					selectedCountryID = GeneralValues.getSelectedCountry(((TextView) view).getText().toString());
					GeneralValues.getStateData(selectedCountryID.getCountryFullname());
					mAllState = GeneralValues.getAllStateName();

					adapterState = new ArrayAdapter<String>(Sign_In.this, android.R.layout.simple_list_item_1, mAllState);
					auto_search_state.setAdapter(adapterState);
					// the previous country's cities are no longer offered
					auto_search_city.setAdapter(new ArrayAdapter<String>(Sign_In.this, android.R.layout.simple_list_item_1, new ArrayList<String>()));

					// Without these resets, a Sign In tap after a country change would pass with
					// the old state and city. With them, validation stops at the state field.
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
					// Mirrors the country handler one level down: the state's name loads its
					// cities, and the city and clinic picks are cleared.
					selectedStateID = GeneralValues.getSelectedState(((TextView) view).getText().toString());
					GeneralValues.getCityData(selectedStateID.getStateFullname());
					mAllCity = GeneralValues.getAllCityName();

					adapterCity = new ArrayAdapter<String>(Sign_In.this, android.R.layout.simple_list_item_1, mAllCity);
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
					// getAppIdFromServer reads the country, state and city selections, so it must
					// run after selectedCityID is set.
					getAppIdFromServer();

					auto_search_clinic.setText("");
					selectedClinciID = null;
				}
			});

			auto_search_clinic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					auto_search_clinic.setError(null);
					// The name is resolved against the clinic list that getAppIdFromServer stored
					// in GeneralValues.
					selectedClinciID = GeneralValues.getSelectedClinics(((TextView) view).getText().toString());
				}
			});

			// A tap opens the full dropdown even when the field is empty or already filled.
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
			// A ClinicData built from the resource app id lets the clinic check in onClick pass
			// and becomes the app_id sent with the sign-in request.
			selectedClinciID = new ClinicData(getString(R.string.app_Id));
		}

		email = (EditText) findViewById(R.id.et_email);
		email.requestFocus();
		password = (EditText) findViewById(R.id.et_password);
		sign_in = (Button) findViewById(R.id.sign_In);
		sign_up = (Button) findViewById(R.id.sign_Up);
		forgot_password = (TextView) findViewById(R.id.forgot_pass);
		master = (LinearLayout) findViewById(R.id.master);
		// Missing keys fall back to empty strings, which are then sent as-is in the sign-in
		// request.
		try {
			spf = getSharedPreferences(getString(R.string.shared_Prefrence_Key), MODE_PRIVATE);
			app_id = spf.getString("app_Id", "");
			device_id = spf.getString("Device_Id", "");
			model_no = spf.getString("Model_No", "");
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		sign_in.setOnClickListener(this);
		sign_up.setOnClickListener(this);
		forgot_password.setOnClickListener(this);

		// An unparseable color string in GeneralValues makes Color.parseColor throw. The exception
		// is caught, so the buttons keep their layout colors.
		try {
			sign_in.setBackgroundColor(Color.parseColor(GeneralValues.buttons));
			sign_in.setTextColor(Color.parseColor(GeneralValues.buttons_text));
			sign_up.setBackgroundColor(Color.parseColor(GeneralValues.buttons));
			sign_up.setTextColor(Color.parseColor(GeneralValues.buttons_text));
		} catch (Exception e) {
			e.printStackTrace();
		}
		imgLoader.DisplayImage(GeneralValues.logo_Url, logo_image);

		TextView tv_terms = (TextView) findViewById(R.id.tv_termsCondition);
		tv_terms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Sign_In.this, TermsWebView.class);
				startActivity(intent);
			}
		});
		// A launch-time request can be granted before any Sign In tap. The result handler checks
		// st_email, so no sign-in starts from this request.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			checkAndRequestPermissions();
		}
	}

	/**
	 * Preselects "United States" and loads its states, so the state dropdown is filled before any
	 * country is picked. selectedCountryID is set here, which getAppIdFromServer later relies on.
	 */
	private void setDefaultData() {

				auto_search_country.setText("United States");
				selectedCountryID = GeneralValues.getSelectedCountry("United States");
				GeneralValues.getStateData(selectedCountryID.getCountryFullname());
				mAllState = GeneralValues.getAllStateName();
				// If the country has no states, no adapter is attached and the state field offers
				// nothing.
				if (mAllState.size() > 0) {
					adapterState = new ArrayAdapter<String>(Sign_In.this, android.R.layout.simple_list_item_1, mAllState);
					auto_search_state.setAdapter(adapterState);
				}

	}

	/**
	 * Saves the picked clinic's app id to preferences under app_Id and to GeneralValues.App_ID. It
	 * is called only after a successful sign-in in picker mode, just before ClinicDetailAsyc reads
	 * the same selection.
	 */
	private void putAppIdInPrefs() {
		try {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("app_Id", selectedClinciID.getAppId());
			editor.commit();

			GeneralValues.App_ID = selectedClinciID.getAppId();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in a fixed order: state, then city, then clinic, then email, then password.
		// Only the first failing field gets the error and the focus. State and city are checked
		// only where the pickers show.
		case R.id.sign_In:
			// Uses the same resource comparison as onCreate, so state and city are checked exactly
			// when their pickers are visible.
			boolean pickClinic = getString(R.string.app_Id).equals(getString(R.string.no_app_Id));
			if(pickClinic && selectedStateID==null){
				auto_search_state.setError("Please enter state name");
				auto_search_state.requestFocus();
			}else if(pickClinic && selectedCityID==null){
				auto_search_city.setError("Please enter city name");
				auto_search_city.requestFocus();
			}else if(selectedClinciID==null){
				auto_search_clinic.setError("Please enter clinic name");
				auto_search_clinic.requestFocus();
			}else if (!email.getText().toString().trim().isEmpty() && android.util.Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {

				if (password.getText().toString().trim().isEmpty()) {
					password.requestFocus();
					password.setError(getResources().getString(R.string.fillMandatory));
				} else {
					st_email = email.getText().toString();
					st_password = password.getText().toString();
					// On M and later, the task starts here only when every permission is already
					// granted. Otherwise the system dialog appears, and onRequestPermissionsResult
					// starts the task after a grant, using the st_email and st_password stored
					// just above.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (checkAndRequestPermissions()) {
							Sign_In_Asyc sign_asyc = new Sign_In_Asyc();
							sign_asyc.execute();
						}
					} else {
						Sign_In_Asyc sign_asyc = new Sign_In_Asyc();
						sign_asyc.execute();
					}

				}

			} else {

				if (email.getText().toString().trim().isEmpty()) {
					email.requestFocus();
					email.setError(getResources().getString(R.string.fillMandatory));
				} else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
					email.requestFocus();
					email.setError(getResources().getString(R.string.invalidEmail));
				}

			}
			break;

		case R.id.sign_Up:
			Intent signup = new Intent(Sign_In.this, Sign_Up.class);
			startActivity(signup);
			// Finishing this activity means Back from Sign_Up does not return to this screen. The
			// forgot-password case does the same.
			finish();

			break;

		case R.id.forgot_pass:

			Intent forgotpass = new Intent(Sign_In.this, Forgot_Password.class);
			startActivity(forgotpass);
			finish();

			break;
		}
	}

	/**
	 * Links the request made in checkAndRequestPermissions to the matching case in
	 * onRequestPermissionsResult.
	 */
	private static final int MY_PERMISSIONS_REQUEST = 1242;

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
		case MY_PERMISSIONS_REQUEST:
			// Only the first requested result is read. For example, if storage was already
			// granted, the request array is [CAMERA, ACCESS_FINE_LOCATION], and index 0 is the
			// camera result.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// st_email is set only by a Sign In tap, so a grant at launch signs nobody in
				if (st_email != null) {
					Sign_In_Asyc sign_asyc = new Sign_In_Asyc();
					sign_asyc.execute();
				}
			} else if (permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
				// asks again unless the user chose not to be asked again
				checkAndRequestPermissions();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Collects missing permissions in the order storage, camera, location. It returns true only
	 * when none is missing. Otherwise it starts the asynchronous request and returns false, and
	 * the answer arrives in onRequestPermissionsResult.
	 */
	private boolean checkAndRequestPermissions() {
		boolean flag;
		int permissionCAMERA = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
		int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int locationPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
		List<String> listPermissionsNeeded = new ArrayList<>();
		if (storagePermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.CAMERA);
		}
		if (locationPermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
		}
		if (!listPermissionsNeeded.isEmpty()) {
			ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MY_PERMISSIONS_REQUEST);
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

	private static final int REQUEST_CAMERA = 15478;
	private static final int REQUEST_LOCATION = 13343;
	private static final int REQUEST_CALL_PHONE = 1312;
	private static final int REQUEST_STORAGE = 131342;

	/**
	 * As an inner class it reads st_email, st_password, device_id, model_no and selectedClinciID
	 * from the activity when doInBackground runs. A progress view is shown before the request and
	 * hidden when the result arrives.
	 */
	class Sign_In_Asyc extends AsyncTask<Void, Void, JSONObject> {
		String mResult = null;
		InputStream mInputStreamis = null;
		/**
		 * Set to 2 when no stream comes back and to 3 on an empty body or an exception. In each of
		 * these cases the returned JSONObject is null.
		 */
		int checkResponse = 0;
		ContainerClass sSetconnection = new ContainerClass();

		@Override
		protected void onPreExecute() {
			ContainerClass.viewProgressVisible(Sign_In.this, getString(R.string.Loader_Wait));
		}

		@Override
		protected JSONObject doInBackground(Void... arg0) {
			// Builds the envelope {"data":{email, password, device fields, app_id},
			// "action":"RequestAuthenticateUser", "status":"Request"} that is posted to
			// GeneralValues.WB_URL.
			JSONObject json = new JSONObject();
			JSONObject mjson = new JSONObject();
			try {

				json.put("email", st_email);
				json.put("password", st_password);
				json.put("device_id", device_id);
				json.put("device_type", "Android");
				json.put("device_version", model_no);
				json.put("os_version", "Android");
				json.put("device_token",GeneralValues.Push_Token);
				// selectedClinciID is non-null here, because onClick starts this task only after
				// the clinic check passes.
				json.put("app_id", selectedClinciID.getAppId());
				mjson.put("data", json);
				mjson.put("action", "RequestAuthenticateUser");
				mjson.put("status", "Request");

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			String mUrl = GeneralValues.WB_URL;
			JSONObject jObj = null;
			try {
				mInputStreamis = sSetconnection.connectionEstablished(mUrl, mjson);
				if (mInputStreamis != null) {
					mResult = sSetconnection.converResponseToString(mInputStreamis);
					if (!mResult.equals("")) {
						jObj = new JSONObject(mResult);
					} else
						checkResponse = 3;
				} else
					checkResponse = 2;
			}
			catch (Exception e) {
				checkResponse = 3;
			}
			// A null result makes the first call in onPostExecute throw, and that path ends in the
			// connection toast.
			return jObj;
		}

		@Override
		protected void onPostExecute(JSONObject jObj) {
			ContainerClass.viewProgressGone();
			try {
				// Expects {"data":{"status", "message", "token",
				// "user":{"First_name","Last_name"}}}. A missing key throws and also ends in the
				// connection toast.
				JSONObject data = jObj.getJSONObject("data");
				String status = data.getString("status");

				// Three outcomes: "success" continues the sign-in, "0" shows a blocking dialog
				// that closes the screen, and any other status only shows the server message.
				if (status.equals("success")) {
					Toast.makeText(getApplication(), data.getString("message"), Toast.LENGTH_LONG).show();

					SharedPreferences.Editor editor = spf.edit();
					editor.putString("Email", st_email);
					editor.putString("Token", data.getString("token"));
					editor.commit();

					JSONObject user = data.getJSONObject("user");

					// The display name goes to the default preferences, a different file from the
					// one that holds the email and token.
					SharedPreferences shPref = PreferenceManager.getDefaultSharedPreferences(Sign_In.this);

					SharedPreferences.Editor edit = shPref.edit();
					edit.putString("userName", user.getString("First_name")+" "+user.getString("Last_name"));
					edit.apply();

					// Picker mode must save the app id and fetch that clinic's details before
					// leaving. Fixed mode opens ClinicDetail directly.
					if (getString(R.string.app_Id).equals(getString(R.string.no_app_Id))) {

						putAppIdInPrefs();
						new ClinicDetailAsyc().execute();
					} else {
						Intent intent = new Intent(Sign_In.this, ClinicDetail.class);
						startActivity(intent);
						finish();
						return;
					}

				} else if (status.equals("0")) {

					// The dialog cannot be cancelled, so OK is the only way out. It finishes the
					// activity and sends the task to the background.
					AlertDialog alertDialog = new AlertDialog.Builder(Sign_In.this).create();
					alertDialog.setTitle("Warning");
					alertDialog.setCancelable(false);
					alertDialog.setMessage(data.getString("message"));
					alertDialog.setIcon(R.mipmap.app_icon);
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
							moveTaskToBack(true);
						}
					});
					alertDialog.show();
				} else {
					Toast.makeText(getApplication(), data.getString("message"), Toast.LENGTH_LONG).show();
				}
			} catch (Exception ee) {
				Toast.makeText(getApplication(), "Check Your Internet Connection", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Posts the same envelope shape with action "RequestClinicDetail", the saved app id and the
	 * API version. It shows no progress view of its own.
	 */
	class ClinicDetailAsyc extends AsyncTask<Void, Void, JSONObject> {
		String mResult = null;
		InputStream mInputStreamis = null;
		int checkResponse = 0;
		ContainerClass sSetconnection = new ContainerClass();

		@Override
		protected JSONObject doInBackground(Void... arg0) {
			JSONObject json = new JSONObject();
			JSONObject mjson = new JSONObject();
			try {

				json.put("app_id", selectedClinciID.getAppId());
				json.put("Version", getString(R.string.api_version));

				mjson.put("data", json);
				mjson.put("action", "RequestClinicDetail");
				mjson.put("status", "Request");

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			String mUrl = GeneralValues.WB_URL;
			JSONObject jObj = null;
			try {
				Log.e("json", "" + mjson);
				mInputStreamis = sSetconnection.connectionEstablished(mUrl, mjson);
				if (mInputStreamis != null) {
					mResult = sSetconnection.converResponseToString(mInputStreamis);
					if (!mResult.equals("")) {
						Log.e("Loggggg", mResult);
						jObj = new JSONObject(mResult);
					} else
						checkResponse = 3;
				} else
					checkResponse = 2;
			} catch (Exception e) {
				checkResponse = 3;
				e.printStackTrace();
			}
			return jObj;
		}

		@Override
		protected void onPostExecute(JSONObject jObj) {
			try {
				JSONObject data = jObj.getJSONObject("data");
				Log.e("data::::::::::::::::", data + "");
				String status = data.getString("status");
				if (status.equals("success")) {
					JSONObject clinicDetail = data.getJSONObject("clinicDetail");
					JSONObject colorScheme = clinicDetail.getJSONObject("Color_scheme");

					GeneralValues.logo_Url = clinicDetail.getString("Logo");
					SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(Sign_In.this);
					// Reloads the push token from the default preferences key "token" into
					// GeneralValues.
					GeneralValues.Push_Token = sharedPref.getString("token","");

					SharedPreferences.Editor edit = sharedPref.edit();
					edit.putString("Email_journals", clinicDetail.getString("Email_journals"));
					edit.putString("Terms_conditions", clinicDetail.getString("Terms_conditions"));
					edit.putString("pets_portal", clinicDetail.getString("pets_portal"));
					edit.apply();
					System.out.println(">>>>> "+clinicDetail.getString("Email_journals"));

					String head = colorScheme.getString("header");
					String butt = colorScheme.getString("buttons");
					String head_text = colorScheme.getString("header_text_color");
					String butt_text = colorScheme.getString("buttons_text_color");

					// The colors are replaced only when all four are non-empty. Each gets a "#"
					// prefix; for example, "1A2B3C" becomes "#1A2B3C", which is the form
					// Color.parseColor in onCreate accepts.
					if (!butt.equals("") && !head.equals("") && !head_text.equals("") && !butt_text.equals("")) {

						GeneralValues.header = "#" + head;
						GeneralValues.buttons = "#" + butt;
						GeneralValues.header_text = "#" + head_text;
						GeneralValues.buttons_text = "#" + butt_text;
					}

					SharedPreferences.Editor editor = prefs.edit();
					// The whole data object is stored as text under JsonData in the shared
					// preference file.
					editor.putString("JsonData", data.toString());
					editor.commit();

					Intent intent = new Intent(Sign_In.this, ClinicDetail.class);
					startActivity(intent);
					finish();
					return;

				} else if (status.equals("0")) {

					AlertDialog alertDialog = new AlertDialog.Builder(Sign_In.this).create();
					alertDialog.setTitle("Warning");
					alertDialog.setCancelable(false);
					alertDialog.setMessage(data.getString("message"));
					alertDialog.setIcon(R.mipmap.app_icon);
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
							moveTaskToBack(true);
						}
					});
					alertDialog.show();
				} else {
					Toast.makeText(getApplication(), data.getString("message"), Toast.LENGTH_LONG).show();
				}

			} catch (Exception ee) {
				ee.printStackTrace();
				Toast.makeText(getApplication(), "Check Your Internet Connection", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

	/**
	 * Builds the query from the three picked ids; for example, ids 1, 5 and 9 give
	 * "?country_id=1&state_id=5&city_id=9". This is appended to GeneralValues.ALL_CLINICS_DATA and
	 * sent as a GET.
	 */
	private void getAppIdFromServer() {
		String request = "?country_id=" + selectedCountryID.getCountryId() + "&state_id=" + selectedStateID.getStateId() + "&city_id=" + selectedCityID.getCityId();

		new CommonAsync(this, new AsyncCallback() {

			@Override
			public void getAsyncResult(JSONObject jsonObject, String txt) {
				try {
					// Both lists are cleared before the status check, so an "Error" reply leaves
					// the clinic dropdown empty rather than showing the previous city's clinics.
					mAllClinics.clear();
					GeneralValues.allClinicData.clear();

					if (jsonObject.getString("Status").equalsIgnoreCase("Error")) {

						adapterClinic = new ArrayAdapter<String>(Sign_In.this, android.R.layout.simple_list_item_1, mAllClinics);
						auto_search_clinic.setAdapter(adapterClinic);
					} else {
						// getString returns the JSON text of clinics_data whether the server sends
						// a string or an array, and Gson then parses that text.
						String allClinicsData = jsonObject.getJSONObject("Data").getString("clinics_data");
						// The anonymous TypeToken subclass keeps the List<ClinicData> element
						// type, which Gson needs to build ClinicData objects instead of generic
						// maps.
						Type collectionType = new TypeToken<List<ClinicData>>() {
						}.getType();
						GeneralValues.allClinicData = new Gson().fromJson(allClinicsData, collectionType);
						mAllClinics = GeneralValues.getAllClinics();

						adapterClinic = new ArrayAdapter<String>(Sign_In.this, android.R.layout.simple_list_item_1, mAllClinics);
						auto_search_clinic.setAdapter(adapterClinic);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, GeneralValues.ALL_CLINICS_DATA + request, "GET").execute();
	}

	/**
	 * Fills a popup menu with the list's entries, anchored to option_Menu, which must be a
	 * TextView because of the cast below. A chosen title is written into that view and passed to
	 * the listener; an empty list only shows a toast.
	 */
	private void openCountryDilaog(View option_Menu, List mAllCountry, final CommonClick listener) {

		if (mAllCountry.size() > 0) {

			PopupMenu popup = new PopupMenu(this, option_Menu);
			final TextView edit = (TextView) option_Menu;
			for (int i = 0; i < mAllCountry.size(); i++) {
				popup.getMenu().add((CharSequence) mAllCountry.get(i));
			}

			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					String selectedText = (String) item.getTitle();
					edit.setText(selectedText);
					listener.selectedValue(selectedText);

					return false;
				}
			});
			popup.show();
		} else {
			Toast.makeText(this, "No data available", Toast.LENGTH_SHORT).show();
		}
	}

}
