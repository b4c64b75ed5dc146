package com.quasavio.weather;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quasavio.weather.city.CityActivity;
import com.quasavio.weather.sharedpreferences.AppPreferences;
import com.quasavio.weatherproject.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@Before
	public void setUp() throws Exception {
		HomeActivity.checkInternet = false;
		TestSupport.freshPreferences();
	}

	private String cityText() {
		CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
		return ((TextView) city.findViewById(R.id.txtCityCurrent)).getText().toString();
	}

	@Test
	public void cityShowsSavedCoordinatesOrZeros() {
		assertEquals("City Current : 0:0", cityText());
		AppPreferences.INSTANCE.saveLat("21.03");
		AppPreferences.INSTANCE.saveLon("105.85");
		assertEquals("City Current : 21.03:105.85", cityText());
	}

	@Test
	public void defaultsAndSavedValues() {
		assertEquals(5, AppPreferences.INSTANCE.getTimeUpdate());
		assertEquals(AppPreferences.ON, AppPreferences.INSTANCE.getUpdateLocation());
		AppPreferences.INSTANCE.saveTimeUpdate(0);
		assertEquals(0, AppPreferences.INSTANCE.getTimeUpdate());

		WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		assertEquals("", weather.restoringPreferences());
		weather.savingPreferences("10:30");
		assertEquals("10:30", weather.restoringPreferences());
	}

}
