package com.quasavio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quasavio.weather.database.DBAdapter;
import com.quasavio.weather.database.DataManager;
import com.quasavio.weather.model.Weather;
import com.quasavio.weatherproject.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

	private WeatherActivity activity;

	@Before
	public void setUp() {
		HomeActivity.checkInternet = false;
		DBAdapter.INSTANCE.initDatabase(RuntimeEnvironment.getApplication());
	}

	static Weather weather(String timeStamp, String main) {
		Weather w = new Weather();
		w.setTimeStamp(timeStamp);
		w.setCity("Hanoi");
		w.setTemp(21.5);
		w.setTempMin(20);
		w.setTemp_max(23);
		w.setPressure(1012);
		w.setDescription(main.toLowerCase());
		w.setSpeed(3.5);
		w.setMain(main);
		return w;
	}

	private void start() {
		DataManager.addWeather(new ArrayList<>(Arrays.asList(weather("1400000000", "Clouds"),
				weather("2014-05-13 09:00:00", "Clear"), weather("2014-05-13 21:00:00", "Rain"))));
		activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
	}

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void firstRecordFillsHeaderAndOthersTheList() {
		start();
		View root = activity.getWindow().getDecorView();
		assertEquals("Hanoi " + new Date(1400000000000L), text(root, R.id.txtCityInWeather));
		assertEquals("21.5°", text(root, R.id.txtTemp));
		assertEquals("20.0°C~23.0°C", text(root, R.id.txtTempMin));
		assertEquals("clouds", text(root, R.id.txtDescription));
		assertEquals("Pressure : 1012.0 hpa", text(root, R.id.txtPressure));
		assertEquals("Speed : 3.5 m/s", text(root, R.id.txtSpeed));
		assertEquals(2, ((ListView) root.findViewById(R.id.listViewWeather)).getCount());
	}

	@Test
	public void rowsShowTimeRangeAndDayOrNightIcon() {
		start();
		ListView list = (ListView) activity.findViewById(R.id.listViewWeather);
		View day = list.getAdapter().getView(0, null, list);
		View night = list.getAdapter().getView(1, null, list);
		assertEquals("2014-05-13 09:00:00", text(day, R.id.txtTimeList));
		assertEquals("20.0°C~ 23.0°C", text(day, R.id.txtTempList));
		assertEquals(R.drawable.icon_weather_day_00, shadowOf(
				day.findViewById(R.id.imageViewList).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.icon_weather_day_06, shadowOf(
				night.findViewById(R.id.imageViewList).getBackground()).getCreatedFromResId());
	}

	@Test
	public void rowTapShowsDetail() {
		start();
		ListView list = (ListView) activity.findViewById(R.id.listViewWeather);
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		View root = Robolectric.buildActivity(DetailActivity.class, intent).setup().get()
				.getWindow().getDecorView();
		assertEquals("Hanoi 2014-05-13 21:00:00", text(root, R.id.txtCityInWeather));
		assertEquals("21.5°", text(root, R.id.txtTemp));
		assertEquals("20.0°C~23.0°C", text(root, R.id.txtTempMin));
		assertEquals("rain", text(root, R.id.txtDescription));
		assertEquals("Pressure : 1012.0 hpa", text(root, R.id.txtPressure));
		assertEquals("Speed : 3.5 m/s", text(root, R.id.txtSpeed));
	}

	@Test
	public void shareSavesScreenshotAndOffersIt() {
		start();
		activity.findViewById(R.id.buttonShare).performClick();
		File file = new File(Environment.getExternalStorageDirectory(), "screenshot.jpg");
		assertTrue(file.length() > 0);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Weather with Map", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", share.getType());
		assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void emptyStoreToastsNoData() {
		Robolectric.buildActivity(WeatherActivity.class).setup();
		assertEquals("No data .. ! ", ShadowToast.getTextOfLatestToast());
	}

}
