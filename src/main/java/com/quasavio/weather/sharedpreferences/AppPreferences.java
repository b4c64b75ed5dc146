/*
 * Wraps the app's default SharedPreferences in a singleton that holds the update interval, the
 * coordinates and a location-update switch. assignContext must run before any getter or setter,
 * since each one uses pref. Every save commits synchronously.
 */
package com.quasavio.weather.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public enum AppPreferences {
	INSTANCE;
	private SharedPreferences pref;

	public static final String ON = "on";
	public static final String OFF = "off";

	public static final String TIME_UPDATE = "time";
	public static final String LAT = "lat";
	public static final String LON = "lon";
	public static final String UPDATE_LOCATION = "update_location";

	public static void assignContext(Context context) {
		// Only the first non-null context is used; later calls keep the preferences already
		// assigned.
		if (INSTANCE.pref == null && context != null) {
			INSTANCE.pref = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}

	public void saveTimeUpdate(int value) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(TIME_UPDATE, value);
		editor.commit();
	}

	public int getTimeUpdate() {
		// Returns 5 until a value has been saved.
		return pref.getInt(TIME_UPDATE, 5);
	}

	public void saveLat(String value) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(LAT, value);
		editor.commit();
	}

	public String getLat() {
		// Coordinates are stored as strings so they can go straight into request URLs; the default
		// is "0".
		return pref.getString(LAT, "0");
	}

	public void saveLon(String value) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(LON, value);
		editor.commit();
	}

	public String getLon() {
		return pref.getString(LON, "0");
	}

	public void saveUpdateLocation(String value) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(UPDATE_LOCATION, value);
		editor.commit();
	}

	public String getUpdateLocation() {
		// Returns ON until something else is saved.
		return pref.getString(UPDATE_LOCATION, ON);
	}

}
