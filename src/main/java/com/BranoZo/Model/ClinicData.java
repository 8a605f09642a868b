package com.BranoZo.Model;

/**
 * One clinic of a city, as the clinics web service lists it in "clinics_data".
 */
public class ClinicData {

	String app_id, clinic_name;

	public ClinicData() {
	}

	/**
	 * The clinic of a build with its own app id, which shows no clinic picker.
	 */
	public ClinicData(String app_id) {
		this.app_id = app_id;
	}

	public String getAppId() {
		return app_id;
	}
	public String getClinicName() {
		return clinic_name;
	}
}
