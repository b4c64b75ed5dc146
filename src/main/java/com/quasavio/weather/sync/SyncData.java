/*
 * Runs a background loop that fetches the current weather and a forecast for the saved
 * coordinates, replaces the stored weather rows with them and reports through SyncListener. The
 * loop repeats every HomeActivity.timeUpdate minutes until setStop is called, and runs only once
 * when that value is 0. Listener callbacks run on this worker thread.
 */
package com.quasavio.weather.sync;

import com.quasavio.weather.HomeActivity;
import com.quasavio.weather.config.AppConfig;
import com.quasavio.weather.database.DataManager;
import com.quasavio.weather.model.Weather;
import com.quasavio.weather.services.ServicesManager;
import com.quasavio.weather.sharedpreferences.AppPreferences;

import java.util.ArrayList;

public class SyncData extends Thread {
	/*****
	 * Listener
	 * 
	 * 
	 */
	public interface SyncListener {
		void onSuccess();

		void onError();
	}

	private SyncListener listener;
	/**
	 * volatile so that a setStop call from another thread is seen by the loop.
	 */
	private volatile boolean isStop = false;
	/**
	 * Holds the list from the latest cycle, or null if that cycle failed.
	 */
	public ArrayList<Weather> listData;

	public SyncData(SyncListener sync) {
		listener = sync;
		isStop = false;

	}

	@Override
	public void run() {
		super.run();

		while (!isStop) {
			getDataFromServices();
			try {
				if (HomeActivity.timeUpdate != 0) {
					// Converts minutes to milliseconds, so 5 gives 300000. setStop takes effect
					// only after this sleep ends or is interrupted.
					Thread.sleep(HomeActivity.timeUpdate * 60 * 1000);
				} else {
					break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void setStop() {
		isStop = true;
	}

	/*****
	 * Get City -> get list weather
	 */
	private void getDataFromServices() {

		listData = new ArrayList<>();

		// The current reading goes first in listData, and the forecast entries follow it.
		listData.add(ServicesManager.getCurrentWeather(AppConfig.URL_HOST + "weather?lat=" + AppPreferences.INSTANCE.getLat()
				+ "&lon=" + AppPreferences.INSTANCE.getLon() + "&units=metric"));
		ArrayList<Weather> forecast = ServicesManager.getListWeather(AppConfig.URL_HOST + "forecast?lat="
				+ AppPreferences.INSTANCE.getLat() + "&lon=" + AppPreferences.INSTANCE.getLon() + "&units=metric");
		// Either fetch failing fails the cycle, and the stored records stay.
		if (listData.contains(null) || forecast == null)
			listData = null;
		else
			listData.addAll(forecast);

		if (listData == null) {
			listener.onError();
		} else {

			// Replaces every stored row with this cycle's combined list.
			DataManager.addWeather(listData);

			listener.onSuccess();
		}

	}

}
