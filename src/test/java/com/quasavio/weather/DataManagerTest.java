package com.quasavio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quasavio.weather.database.DBAdapter;
import com.quasavio.weather.database.DataManager;
import com.quasavio.weather.model.Weather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

	@Test
	public void replacesReadsBackInOrderAndClears() {
		DBAdapter.INSTANCE.initDatabase(RuntimeEnvironment.getApplication());
		DataManager.addWeather(new ArrayList<>(Arrays.asList(WeatherActivityTest.weather("1", "Rain"))));
		DataManager.addWeather(new ArrayList<>(Arrays.asList(WeatherActivityTest.weather("2", "Clear"),
				WeatherActivityTest.weather("3", "Clouds"))));
		// initDatabase again, as each new Weather screen does, keeps the table
		DBAdapter.INSTANCE.initDatabase(RuntimeEnvironment.getApplication());

		ArrayList<Weather> stored = DataManager.getAllWeather();
		assertEquals(2, stored.size());
		Weather first = stored.get(0);
		assertEquals("2", first.getTimeStamp());
		assertEquals("Hanoi", first.getCity());
		assertEquals(21.5, first.getTemp(), 0);
		assertEquals(20, first.getTempMin(), 0);
		assertEquals(23, first.getTemp_max(), 0);
		assertEquals(1012, first.getPressure(), 0);
		assertEquals("clear", first.getDescription());
		assertEquals(3.5, first.getSpeed(), 0);
		assertEquals("Clear", first.getMain());
		assertEquals("Clouds", stored.get(1).getMain());

		DataManager.clearAllWeather();
		assertTrue(DataManager.getAllWeather().isEmpty());
	}

}
