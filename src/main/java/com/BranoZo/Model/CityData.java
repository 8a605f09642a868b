package com.BranoZo.Model;

/**
 * One city of the location data file; state_id names the state it belongs to.
 */
public class CityData {

	String city_id, state_id, city_fullname;

	public String getCityId() {
		return city_id;
	}
	public String getStateId() {
		return state_id;
	}
	public String getCityFullname() {
		return city_fullname;
	}
}
