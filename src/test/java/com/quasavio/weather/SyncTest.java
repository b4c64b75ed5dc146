package com.quasavio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.quasavio.weather.database.DBAdapter;
import com.quasavio.weather.database.DataManager;
import com.quasavio.weather.model.Weather;
import com.quasavio.weather.sharedpreferences.AppPreferences;
import com.quasavio.weatherproject.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshPreferences();
		AppPreferences.INSTANCE.saveLat("21.03");
		AppPreferences.INSTANCE.saveLon("105.85");
		HomeActivity.checkInternet = true;
		HomeActivity.timeUpdate = 0;
		TestSupport.ANSWERS.clear();
		TestSupport.REQUESTS.clear();
	}

	/** Starts the Weather screen, waits for its sync to end, then runs what the sync posted. */
	static WeatherActivity startAndSync() throws Exception {
		WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		Field sync = WeatherActivity.class.getDeclaredField("syncData");
		sync.setAccessible(true);
		((Thread) sync.get(activity)).join(10000);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void syncStoresAndShowsCurrentWeatherThenForecast() throws Exception {
		TestSupport.ANSWERS.put("weather", TestSupport.CURRENT);
		TestSupport.ANSWERS.put("forecast", TestSupport.FORECAST);
		WeatherActivity activity = startAndSync();
		assertEquals("Refresh...!", ShadowToast.getTextOfLatestToast());

		assertEquals("21.5°", ((TextView) activity.findViewById(R.id.txtTemp)).getText().toString());
		assertEquals(2, ((ListView) activity.findViewById(R.id.listViewWeather)).getCount());
		assertEquals(TestSupport.fields(TestSupport.records()), TestSupport.fields(DataManager.getAllWeather()));
		assertTrue(TestSupport.REQUESTS.contains("/data/2.5/weather?lat=21.03&lon=105.85&units=metric"));
		assertTrue(TestSupport.REQUESTS.contains("/data/2.5/forecast?lat=21.03&lon=105.85&units=metric"));
	}

	@Test
	public void failedSyncKeepsStoredRecords() throws Exception {
		DBAdapter.INSTANCE.initDatabase(RuntimeEnvironment.getApplication());
		DataManager.addWeather(TestSupport.records());
		// the current weather can't be had; the forecast answers
		TestSupport.ANSWERS.put("forecast", TestSupport.FORECAST);
		WeatherActivity activity = startAndSync();

		assertEquals(TestSupport.fields(TestSupport.records()), TestSupport.fields(DataManager.getAllWeather()));
		assertEquals("21.5°", ((TextView) activity.findViewById(R.id.txtTemp)).getText().toString());
		assertEquals(2, ((ListView) activity.findViewById(R.id.listViewWeather)).getCount());
	}

	@Test
	public void firstStartRowTapAndShareWorkAfterSync() throws Exception {
		TestSupport.ANSWERS.put("weather", TestSupport.CURRENT);
		TestSupport.ANSWERS.put("forecast", TestSupport.FORECAST);
		WeatherActivity activity = startAndSync();
		assertEquals("Refresh...!", ShadowToast.getTextOfLatestToast());

		((ListView) activity.findViewById(R.id.listViewWeather)).performItemClick(null, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2014-05-13 21:00:00",
				((Weather) detail.getSerializableExtra("WeatherActivity")).getTimeStamp());
		activity.findViewById(R.id.buttonShare).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
	}

}
