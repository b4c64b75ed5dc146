/*
 * Two fixed query paths to be appended to a host address.
 */
package com.quasavio.weather.services;

public class ServiceConfig {

	public final static String URL_HANOI = "forecast?q=HaNoi";
	public final static String URL_CURRENT = "weather?lat=35&lon=139";

}
