package com.quasavio.weather;

import static com.quasavio.weather.TestSupport.fields;
import static com.quasavio.weather.TestSupport.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quasavio.weather.model.Weather;
import com.quasavio.weather.services.ServicesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ServicesManagerTest {

	@Test
	public void readsCurrentWeatherAndForecast() {
		TestSupport.ANSWERS.put("weather", TestSupport.CURRENT);
		TestSupport.ANSWERS.put("forecast", TestSupport.FORECAST);
		Weather now = ServicesManager.getCurrentWeather(TestSupport.URL + "weather?lat=1&lon=2");
		assertEquals(fields(records().subList(0, 1)), fields(Arrays.asList(now)));
		assertEquals(fields(records().subList(1, 3)),
				fields(ServicesManager.getListWeather(TestSupport.URL + "forecast?lat=1&lon=2")));
	}

	@Test
	public void missingFieldGivesNull() {
		TestSupport.ANSWERS.put("weather", TestSupport.CURRENT.replace(",'wind':{'speed':3.5}", ""));
		TestSupport.ANSWERS.put("forecast", TestSupport.FORECAST.replace("'dt_txt':'2014-05-13 21:00:00',", ""));
		assertNull(ServicesManager.getCurrentWeather(TestSupport.URL + "weather"));
		assertNull(ServicesManager.getListWeather(TestSupport.URL + "forecast"));
	}

}
