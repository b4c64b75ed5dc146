package com.quasavio.weather;

import static com.quasavio.weather.TestSupport.fields;
import static com.quasavio.weather.TestSupport.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quasavio.weather.database.DBAdapter;
import com.quasavio.weather.database.DataManager;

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
		DataManager.addWeather(new ArrayList<>(Arrays.asList(TestSupport.weather("0", "Rain"))));
		DataManager.addWeather(records());
		// initDatabase again, as each new Weather screen does, keeps the table
		DBAdapter.INSTANCE.initDatabase(RuntimeEnvironment.getApplication());
		assertEquals(fields(records()), fields(DataManager.getAllWeather()));

		DataManager.clearAllWeather();
		assertTrue(DataManager.getAllWeather().isEmpty());
	}

}
