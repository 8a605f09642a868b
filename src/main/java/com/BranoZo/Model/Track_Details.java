/*
 * Serializable record of one saved track: display strings for pet, track name, speed, distance and
 * time, plus separate latitude and longitude lists for the path. The tracking unit getter supplies
 * a default when none is stored.
 */
package com.BranoZo.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class Track_Details implements Serializable {

	String track_name,pet_name,avgspeed,distance,time,tracking_unit;
	/**
	 * Latitudes pair with track_long by index; nothing here keeps the two lists the same length.
	 */
	ArrayList<Double> track_lat;
	ArrayList<Double> track_long;
	public ArrayList<Double> getTrack_long() {
		return track_long;
	}
	public void setTrack_long(ArrayList<Double> track_long) {
		this.track_long = track_long;
	}
	public ArrayList<Double> getTrack_lat() {
		return track_lat;
	}
	public void setTrack_lat(ArrayList<Double> track_lat) {
		this.track_lat = track_lat;
	}
	public String getTrack_name() {
		return track_name;
	}
	public void setTrack_name(String track_name) {
		this.track_name = track_name;
	}
	public String getPet_name() {
		return pet_name;
	}
	public void setPet_name(String pet_name) {
		this.pet_name = pet_name;
	}
	public String getAvgspeed() {
		return avgspeed;
	}
	public void setAvgspeed(String avgspeed) {
		this.avgspeed = avgspeed;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	// falls back to miles when no unit is set
	public String getTracking_unit() {
		// A null or empty value returns "mile", while a set value such as "km" is returned
		// unchanged.
		return (tracking_unit!=null && !tracking_unit.equals(""))?tracking_unit:"mile";
	}
	public void setTracking_unit(String Tracking_Unit) {
		this.tracking_unit = Tracking_Unit;
	}
	
}
