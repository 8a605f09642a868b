package com.BranoZo.Utilities;

import com.BranoZo.Model.CityData;
import com.BranoZo.Model.ClinicData;
import com.BranoZo.Model.CountryData;
import com.BranoZo.Model.StateData;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * App-wide values: the web service addresses, the signed-in clinic's theme and the
 * country/state/city/clinic lists behind the pickers.
 */
public class GeneralValues {

	/**
	 * The one server-address setting, the system property "clinic.server" (e.g.
	 * "http://127.0.0.1:8080"); every web service address below is built from it.
	 */
	public static String SERVER = System.getProperty("clinic.server", "http://127.0.0.1:8080");
	public static String WB_URL = SERVER + "/webservice/";
	public static String WB_URL_multipart_Signup = SERVER + "/webservice/signup";
	public static String ALL_CLINICS_DATA = SERVER + "/webservice/clinics";

	public static String App_ID = "";
	public static String Push_Token = "";
	public static String logo_Url;

	// Theme colours as Color.parseColor takes them; the clinic detail replaces them.
	public static String header = "#1E88E5";
	public static String buttons = "#1E88E5";
	public static String header_text = "#FFFFFF";
	public static String buttons_text = "#FFFFFF";

	public static List<ClinicData> allClinicData = new ArrayList<>();

	/**
	 * The shape of locations.json, which ships beside this class.
	 */
	static class Locations {
		List<CountryData> countries;
		List<StateData> states;
		List<CityData> cities;
	}

	private static Locations locations;
	private static List<StateData> stateData = new ArrayList<>();
	private static List<CityData> cityData = new ArrayList<>();

	public static void getCountryData() {
		if (locations == null) {
			try (Reader reader = new InputStreamReader(
					GeneralValues.class.getResourceAsStream("locations.json"), StandardCharsets.UTF_8)) {
				locations = new Gson().fromJson(reader, Locations.class);
			} catch (Exception e) {
				throw new IllegalStateException("locations.json can't be read", e);
			}
		}
	}

	public static List<String> getAllCountryName() {
		return names(locations.countries, COUNTRY);
	}

	public static CountryData getSelectedCountry(String name) {
		return named(locations.countries, COUNTRY, name);
	}

	/**
	 * Keeps the states of the named country for getAllStateName and getSelectedState.
	 */
	public static void getStateData(String countryName) {
		String countryId = getSelectedCountry(countryName).getCountryId();
		stateData = new ArrayList<>();
		for (StateData state : locations.states) {
			if (state.getCountryId().equals(countryId)) {
				stateData.add(state);
			}
		}
	}

	public static List<String> getAllStateName() {
		return names(stateData, STATE);
	}

	public static StateData getSelectedState(String name) {
		return named(stateData, STATE, name);
	}

	/**
	 * Keeps the cities of the named state (among the kept states) for getAllCityName and
	 * getSelectedCity.
	 */
	public static void getCityData(String stateName) {
		String stateId = getSelectedState(stateName).getStateId();
		cityData = new ArrayList<>();
		for (CityData city : locations.cities) {
			if (city.getStateId().equals(stateId)) {
				cityData.add(city);
			}
		}
	}

	public static List<String> getAllCityName() {
		return names(cityData, CITY);
	}

	public static CityData getSelectedCity(String name) {
		return named(cityData, CITY, name);
	}

	public static List<String> getAllClinics() {
		return names(allClinicData, CLINIC);
	}

	public static ClinicData getSelectedClinics(String name) {
		return named(allClinicData, CLINIC, name);
	}

	/**
	 * The name that a picker shows for an entry.
	 */
	interface Name<T> {
		String of(T item);
	}

	private static final Name<CountryData> COUNTRY = new Name<CountryData>() {
		public String of(CountryData item) {
			return item.getCountryFullname();
		}
	};
	private static final Name<StateData> STATE = new Name<StateData>() {
		public String of(StateData item) {
			return item.getStateFullname();
		}
	};
	private static final Name<CityData> CITY = new Name<CityData>() {
		public String of(CityData item) {
			return item.getCityFullname();
		}
	};
	private static final Name<ClinicData> CLINIC = new Name<ClinicData>() {
		public String of(ClinicData item) {
			return item.getClinicName();
		}
	};

	private static <T> List<String> names(List<T> items, Name<T> name) {
		List<String> names = new ArrayList<>();
		for (T item : items) {
			names.add(name.of(item));
		}
		return names;
	}

	// null when no entry has that name
	private static <T> T named(List<T> items, Name<T> name, String wanted) {
		for (T item : items) {
			if (name.of(item).equals(wanted)) {
				return item;
			}
		}
		return null;
	}
}
