package com.BranoZo.Model;

/**
 * One state of the location data file; country_id names the country it belongs to.
 */
public class StateData {

	String state_id, country_id, state_fullname;

	public String getStateId() {
		return state_id;
	}
	public String getCountryId() {
		return country_id;
	}
	public String getStateFullname() {
		return state_fullname;
	}
}
