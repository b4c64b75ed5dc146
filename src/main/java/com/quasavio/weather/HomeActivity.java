package com.quasavio.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.quasavio.weather.city.CityActivity;
import com.quasavio.weather.sharedpreferences.AppPreferences;
import com.quasavio.weatherproject.R;

/**
 * The launcher: readies the preferences, notes the network state and the sync interval, saves the
 * device's location and opens the Weather and City screens.
 */
public class HomeActivity extends Activity implements View.OnClickListener {

	// Read by WeatherActivity and SyncData
	public static boolean checkInternet;
	public static int timeUpdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		AppPreferences.assignContext(getApplicationContext());
		timeUpdate = AppPreferences.INSTANCE.getTimeUpdate();

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		checkInternet = info != null && info.isConnected();

		if (AppPreferences.ON.equals(AppPreferences.INSTANCE.getUpdateLocation())) {
			saveLocation();
		}
		findViewById(R.id.buttonWeather).setOnClickListener(this);
		findViewById(R.id.buttonCity).setOnClickListener(this);
	}

	/*****
	 * save the last known location, from GPS else the network
	 */
	private void saveLocation() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null)
			location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null) {
			AppPreferences.INSTANCE.saveLat(String.valueOf(location.getLatitude()));
			AppPreferences.INSTANCE.saveLon(String.valueOf(location.getLongitude()));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonWeather)
			startActivity(new Intent(this, WeatherActivity.class));
		else
			startActivity(new Intent(this, CityActivity.class));
	}

}
