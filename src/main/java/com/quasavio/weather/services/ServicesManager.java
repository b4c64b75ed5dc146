package com.quasavio.weather.services;

import android.util.Log;

import com.quasavio.weather.model.Weather;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServicesManager {

	/*****
	 * Get list weather, City is forcased
	 * 
	 * @param url
	 * @return
	 */
	public static ArrayList<Weather> getListWeather(String url) {
		// Expects a top-level "city" object and a "list" array. Any failure, including a null
		// response, ends parsing and gives null.
		JSONParser jParser = new JSONParser();
		Log.v("URL", url);
		JSONObject json = jParser.getJSONFromUrl(url);
		ArrayList<Weather> listWeather = new ArrayList<>();
		try {
			JSONObject city = json.getJSONObject("city");
			JSONArray list = json.getJSONArray("list");

			for (int i = 0; i < list.length(); i++) {
				Weather weather = new Weather();
				// Every entry gets the same city name from the top-level object.
				weather.setCity(city.getString("name"));
				JSONObject entry = list.getJSONObject(i);
				weather.setTimeStamp(entry.getString("dt_txt"));
				JSONObject mainData = entry.getJSONObject("main");
				weather.setTemp(mainData.getDouble("temp"));
				weather.setTempMin(mainData.getDouble("temp_min"));
				weather.setTemp_max(mainData.getDouble("temp_max"));
				weather.setPressure(mainData.getDouble("pressure"));

				// Only the first element of the "weather" array is used.
				JSONObject condition = entry.getJSONArray("weather").getJSONObject(0);
				weather.setDescription(condition.getString("description"));
				weather.setMain(condition.getString("main"));

				weather.setSpeed(entry.getJSONObject("wind").getDouble("speed"));
				listWeather.add(weather);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return listWeather;
	}

	/*****
	 * Get weather in days current, city is forcased
	 * 
	 * 
	 * @param url
	 * @return
	 */
	public static Weather getCurrentWeather(String url) {
		// Returns null after any failure, including a null response or a missing field.
		Weather weather = new Weather();
		JSONParser jParser = new JSONParser();

		JSONObject json = jParser.getJSONFromUrl(url);
		try {
			weather.setCity(json.getString("name"));
			// Here timeStamp comes from "dt", while getListWeather uses "dt_txt".
			weather.setTimeStamp(json.getString("dt"));
			JSONObject mainData = json.getJSONObject("main");
			weather.setTemp(mainData.getDouble("temp"));
			weather.setTempMin(mainData.getDouble("temp_min"));
			weather.setTemp_max(mainData.getDouble("temp_max"));
			weather.setPressure(mainData.getDouble("pressure"));

			JSONObject condition = json.getJSONArray("weather").getJSONObject(0);
			weather.setDescription(condition.getString("description"));
			weather.setMain(condition.getString("main"));
			weather.setSpeed(json.getJSONObject("wind").getDouble("speed"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return weather;
	}

}
