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
import com.quasavio.weatherproject.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

	private WeatherActivity activity;

	@Before
	public void setUp() {
		HomeActivity.checkInternet = false;
		DBAdapter.INSTANCE.initDatabase(RuntimeEnvironment.getApplication());
	}

	private void start() {
		DataManager.addWeather(TestSupport.records());
		activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The header's texts, as the Weather screen and DetailActivity show them. */
	static String header(View root) {
		return text(root, R.id.txtCityInWeather) + "|" + text(root, R.id.txtTemp) + "|"
				+ text(root, R.id.txtTempMin) + "|" + text(root, R.id.txtDescription) + "|"
				+ text(root, R.id.txtPressure) + "|" + text(root, R.id.txtSpeed);
	}

	@Test
	public void firstRecordFillsHeaderAndOthersTheList() {
		start();
		assertEquals("Hanoi " + new Date(1400000000000L)
				+ "|21.5°|20.0°C~23.0°C|clouds|Pressure : 1012.0 hpa|Speed : 3.5 m/s",
				header(activity.getWindow().getDecorView()));
		assertEquals(2, ((ListView) activity.findViewById(R.id.listViewWeather)).getCount());
	}

	@Test
	public void eveningHeaderIsNight() {
		TimeZone zone = TimeZone.getDefault();
		int offset = (20 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 36) % 24 - 12;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
		try {
			start();
		} finally {
			TimeZone.setDefault(zone);
		}
		assertEquals(R.drawable.bg_rain_night, shadowOf(
				activity.findViewById(R.id.layoutBackground).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.ic_8, shadowOf(
				activity.findViewById(R.id.imageWeather).getBackground()).getCreatedFromResId());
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
		((ListView) activity.findViewById(R.id.listViewWeather)).performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("Hanoi 2014-05-13 21:00:00|21.5°|20.0°C~23.0°C|rain|Pressure : 1012.0 hpa|Speed : 3.5 m/s",
				header(Robolectric.buildActivity(DetailActivity.class, intent).setup().get()
						.getWindow().getDecorView()));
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
