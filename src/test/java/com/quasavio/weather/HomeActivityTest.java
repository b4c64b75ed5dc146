package com.quasavio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.quasavio.weather.city.CityActivity;
import com.quasavio.weather.sharedpreferences.AppPreferences;
import com.quasavio.weatherproject.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshPreferences();
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(21.03);
		location.setLongitude(105.85);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
	}

	@Test
	public void startSetsStaticsAndSavesLocationWhileOn() {
		AppPreferences.INSTANCE.saveTimeUpdate(7);
		HomeActivity.checkInternet = false;
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertTrue(HomeActivity.checkInternet);
		assertEquals(7, HomeActivity.timeUpdate);
		assertEquals("21.03", AppPreferences.INSTANCE.getLat());
		assertEquals("105.85", AppPreferences.INSTANCE.getLon());
	}

	@Test
	public void offlineAndLocationOffSavesNothing() {
		AppPreferences.INSTANCE.saveUpdateLocation(AppPreferences.OFF);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertFalse(HomeActivity.checkInternet);
		assertEquals("0", AppPreferences.INSTANCE.getLat());
	}

	@Test
	public void buttonsOpenWeatherAndCity() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(home);
		home.findViewById(R.id.buttonWeather).performClick();
		assertEquals(WeatherActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.buttonCity).performClick();
		assertEquals(CityActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
	}

}
