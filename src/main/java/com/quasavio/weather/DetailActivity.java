package com.quasavio.weather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.quasavio.weather.model.Weather;
import com.quasavio.weatherproject.R;

/**
 * Shows the forecast row tapped on the Weather screen, in the header's text forms.
 */
public class DetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		Weather weather = (Weather) getIntent().getSerializableExtra("WeatherActivity");

		setText(R.id.txtCityInWeather, weather.getCity() + " " + weather.getTimeStamp());
		setText(R.id.txtTemp, weather.getTemp() + "°");
		setText(R.id.txtTempMin, weather.getTempMin() + "°C~" + weather.getTemp_max() + "°C");
		setText(R.id.txtDescription, weather.getDescription());
		setText(R.id.txtPressure, "Pressure : " + weather.getPressure() + " hpa");
		setText(R.id.txtSpeed, "Speed : " + weather.getSpeed() + " m/s");
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

}
