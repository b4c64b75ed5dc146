package com.quasavio.weather.config;

/*****
 * This file is configuration about app
 * 
 * 
 */

public class AppConfig {
	/**
	 * Service paths such as "weather?lat=" are appended directly, so the trailing slash is needed.
	 * The system property weather.url, when set, points it elsewhere.
	 */
	public final static String URL_HOST = System.getProperty("weather.url",
			"http://api.openweathermap.org/data/2.5/");

}
