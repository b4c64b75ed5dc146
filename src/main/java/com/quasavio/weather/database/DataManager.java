/*
 * Maps Weather objects to and from rows of the weather table through DBAdapter's connection, which
 * must already be initialized. Saving a list replaces the whole table: every row is deleted, then
 * each item is inserted in list order. Reading returns all rows, rebuilding each Weather by column
 * position.
 */
package com.quasavio.weather.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.quasavio.weather.model.Weather;

import java.util.ArrayList;

public class DataManager {

	public final static String TABLE_WEATHER = "weather";
	public static final String KEY_TIME_STAMP = "timeStamp";
	public static final String KEY_CITY = "city";
	public static final String KEY_TEMP = "temp";
	public static final String KEY_TEMP_MIN = "tempMin";
	public static final String KEY_TEMP_MAX = "tempMax";
	public static final String KEY_PRESSURE = "pressure";
	public static final String KEY_DESCRIPTION = "description";
	public static final String KEY_SPEED = "speed";
	public static final String KEY_MAIN = "main";

	/*****
	 * add weather
	 * 
	 * 
	 * @param listWeather
	 */
	public static void addWeather(ArrayList<Weather> listWeather) {
		// Because the delete comes first, an empty list leaves the table empty.
		clearAllWeather();
		for (Weather weather : listWeather) {
			addWeather(weather);
		}
	}

	/*****
	 * insert data into tabe
	 * 
	 * @param weather
	 */
	public static void addWeather(Weather weather) {
		ContentValues values = new ContentValues();
		values.put(KEY_TIME_STAMP, weather.getTimeStamp());
		values.put(KEY_CITY, weather.getCity());
		values.put(KEY_TEMP, weather.getTemp());
		values.put(KEY_TEMP_MIN, weather.getTempMin());
		values.put(KEY_TEMP_MAX, weather.getTemp_max());
		values.put(KEY_PRESSURE, weather.getPressure());
		values.put(KEY_DESCRIPTION, weather.getDescription());
		values.put(KEY_SPEED, weather.getSpeed());
		values.put(KEY_MAIN, weather.getMain());
		// A null nullColumnHack is fine here because values always holds nine entries.
		DBAdapter.INSTANCE.getDB().insert(TABLE_WEATHER, null, values);
	}

	/****
	 * Get all weather in database
	 * 
	 * @return
	 */
	public static ArrayList<Weather> getAllWeather() {
		ArrayList<Weather> weatherList = new ArrayList<>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_WEATHER;
		Cursor cursor = DBAdapter.INSTANCE.getDB().rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Weather weather = new Weather();
				// These indexes follow the CREATE TABLE order in DBAdapter: 0 is _id, timeStamp is
				// 1 and main is 9. Reordering those columns breaks this mapping.
				weather.setTimeStamp(cursor.getString(1));
				weather.setCity(cursor.getString(2));
				// Numbers sit in TEXT columns, and getDouble converts the text back, so "21.5"
				// reads as 21.5.
				weather.setTemp(cursor.getDouble(3));
				weather.setTempMin(cursor.getDouble(4));
				weather.setTemp_max(cursor.getDouble(5));
				weather.setPressure(cursor.getDouble(6));
				weather.setDescription(cursor.getString(7));
				weather.setSpeed(cursor.getDouble(8));
				weather.setMain(cursor.getString(9));
				// Adding weather to list
				weatherList.add(weather);
			} while (cursor.moveToNext());
		}
		// An empty table skips the loop and returns an empty list.
		cursor.close();

		// return weather list
		return weatherList;
	}

	/*****
	 * Delete all record in table
	 */
	public static void clearAllWeather() {
		// A null where clause deletes all rows.
		DBAdapter.INSTANCE.getDB().delete(TABLE_WEATHER, null, null);
	}

}
