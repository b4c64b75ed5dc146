package com.quasavio.weather.config;

/*****
 * This file is configuration about app
 * 
 * 
 */

public class AppConfig {
	/**
	 * Service paths such as "weather?lat=" are appended directly, so the trailing slash is needed.
	 */
	public final static String URL_HOST = "http://api.openweathermap.org/data/2.5/";

}
