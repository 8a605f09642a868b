package com.BranoZo.Model;

/**
 * One clinic of a city, as the clinics web service lists it in "clinics_data".
 */
public class ClinicData {

	String app_id, clinic_name;

	public String getAppId() {
		return app_id;
	}
	public String getClinicName() {
		return clinic_name;
	}
}
