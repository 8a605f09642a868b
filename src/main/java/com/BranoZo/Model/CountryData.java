package com.BranoZo.Model;

/**
 * One country of the location data file.
 */
public class CountryData {

	String country_id, country_fullname;

	public String getCountryId() {
		return country_id;
	}
	public String getCountryFullname() {
		return country_fullname;
	}
}
