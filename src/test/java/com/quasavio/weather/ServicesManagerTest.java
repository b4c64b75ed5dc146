package com.quasavio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quasavio.weather.model.Weather;
import com.quasavio.weather.services.ServicesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesManagerTest {

	@Test
	public void readsCurrentWeatherAndForecast() {
		TestSupport.ANSWERS.put("weather", TestSupport.CURRENT);
		TestSupport.ANSWERS.put("forecast", TestSupport.FORECAST);
		Weather now = ServicesManager.getCurrentWeather(TestSupport.URL + "weather?lat=1&lon=2");
		assertEquals("Hanoi", now.getCity());
		assertEquals("1400000000", now.getTimeStamp());
		assertEquals(21.5, now.getTemp(), 0);
		assertEquals(23, now.getTemp_max(), 0);
		assertEquals("Clouds", now.getMain());
		assertEquals("few clouds", now.getDescription());
		assertEquals(3.5, now.getSpeed(), 0);

		List<Weather> list = ServicesManager.getListWeather(TestSupport.URL + "forecast?lat=1&lon=2");
		assertEquals(2, list.size());
		assertEquals("Hanoi", list.get(1).getCity());
		assertEquals("2014-05-13 21:00:00", list.get(1).getTimeStamp());
		assertEquals(18, list.get(1).getTempMin(), 0);
		assertEquals(1011, list.get(1).getPressure(), 0);
		assertEquals("Rain", list.get(1).getMain());
		assertEquals("light rain", list.get(1).getDescription());
	}

	@Test
	public void failureEndsParsingAndKeepsWhatWasRead() {
		TestSupport.ANSWERS.remove("weather");
		TestSupport.ANSWERS.put("forecast", TestSupport.FORECAST.replace("\"temp\":19,", ""));
		assertNull(ServicesManager.getCurrentWeather(TestSupport.URL + "weather").getCity());
		List<Weather> list = ServicesManager.getListWeather(TestSupport.URL + "forecast");
		assertEquals(1, list.size());
		assertEquals("2014-05-13 09:00:00", list.get(0).getTimeStamp());
		TestSupport.ANSWERS.remove("forecast");
		assertTrue(ServicesManager.getListWeather(TestSupport.URL + "forecast").isEmpty());
	}

}
