package com.quasavio.weather;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasavio.weather.adapter.ListViewAdapter;
import com.quasavio.weather.database.DBAdapter;
import com.quasavio.weather.database.DataManager;
import com.quasavio.weather.model.Weather;
import com.quasavio.weather.services.ServicesManager;
import com.quasavio.weather.sync.SyncData;
import com.quasavio.weatherproject.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows stored weather: the first record fills the header views, the rest go to the list. It also
 * receives SyncData results and reloads them.
 */
public class WeatherActivity extends Activity implements SyncData.SyncListener,
		AdapterView.OnItemClickListener {

	private LinearLayout backGround;
	// Find view
	private TextView tvCityInWeather, tvDescription, tvTemp, tvPressure,
			tvTempMin, tvSpeed;
	private ImageView imageView;
	private Button buttonShare;

	// List View Weather
	private ArrayList<Weather> listData, listDataMore;
	private ListView listView;
	private ListViewAdapter adapter;
	private File imagePath;
	private Weather weatherToday;
	private SyncData syncData;

	// Khởi tạo Preferences
	private String prefname = "my_data";
	private int PRIVATE_MODE = MODE_PRIVATE;

	// Location
	protected LocationManager locationManager;
	protected LocationListener locationListener;
	protected Context context;
	protected String latitude, longitude;
	protected boolean gps_enabled, network_enabled;
	String provider;
	String lat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_weather);
		// Must run before any DataManager call below, and before SyncData starts writing.
		DBAdapter.INSTANCE.initDatabase(WeatherActivity.this);

		// kiem tra internet sync data
		if (HomeActivity.checkInternet) {
			syncData = new SyncData(WeatherActivity.this);
			// A sync is started only here. onPause and onDestroy stop it, and nothing restarts it
			// on resume.
			syncData.start();
		}
		// lay data tu DB
		listData = DataManager.getAllWeather();
		// When the list is empty, initView first runs when a sync reloads the data; it attaches
		// the listeners each time it finds the views.
		if (!listData.isEmpty()) {
			initView();
		} else {
			Toast.makeText(getApplication(), "No data .. ! ", Toast.LENGTH_LONG)
					.show();
		}

	}

	// take screents shot
	public Bitmap takeScreenshot() {
		View rootView = findViewById(android.R.id.content).getRootView();
		rootView.setDrawingCacheEnabled(true);
		// The returned bitmap is the view's drawing cache, not a copy.
		return rootView.getDrawingCache();
	}

	// save bitmap to a file
	public void saveBitmap(Bitmap bitmap) {
		// Always the same path, so each share overwrites the previous screenshot.
		imagePath = new File(Environment.getExternalStorageDirectory()
				+ "/screenshot.jpg");
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(imagePath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			// Failures are logged and clear imagePath, so nothing is shared.
			Log.e("GREC", e.getMessage(), e);
			imagePath = null;
		} catch (IOException e) {
			Log.e("GREC", e.getMessage(), e);
			imagePath = null;
		}
	}

	public void initView() {
		tvCityInWeather = (TextView) findViewById(R.id.txtCityInWeather);
		buttonShare = (Button) findViewById(R.id.buttonShare);
		tvTemp = (TextView) findViewById(R.id.txtTemp);
		tvTempMin = (TextView) findViewById(R.id.txtTempMin);
		tvPressure = (TextView) findViewById(R.id.txtPressure);
		tvDescription = (TextView) findViewById(R.id.txtDescription);
		tvSpeed = (TextView) findViewById(R.id.txtSpeed);
		listView = (ListView) findViewById(R.id.listViewWeather);
		imageView = (ImageView) findViewById(R.id.imageWeather);
		backGround = (LinearLayout) findViewById(R.id.layoutBackground);
		listView.setOnItemClickListener(this);
		buttonShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap bitmap = takeScreenshot();
				saveBitmap(bitmap);
				if (imagePath == null)
					return;
				// create intent to share image
				Uri uriToImage = Uri.fromFile(imagePath);
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
				shareIntent.setType("image/jpeg");
				startActivity(Intent.createChooser(shareIntent,
						"Weather with Map"));

			}
		});

		// Lấy ra đối tượng weather đầu tiên trong list hiển thị
		weatherToday = listData.get(0);
		// kiểm tra data có null không?
		if (weatherToday != null) {
			if (weatherToday.getTimeStamp() != null) {
				// The timestamp is parsed as seconds since the epoch and scaled to milliseconds.
				// For example, "1400000000" becomes 1400000000000 ms.
				Date date = new Date(
						Long.parseLong(weatherToday.getTimeStamp()) * 1000);
				tvCityInWeather.setText(weatherToday.getCity() + " " + date);
			}

			tvTemp.setText(weatherToday.getTemp() + "°");
			tvTempMin.setText(weatherToday.getTempMin() + "°C~"
					+ weatherToday.getTemp_max() + "°C");
			tvDescription.setText(weatherToday.getDescription());
			tvPressure.setText("Pressure : " + weatherToday.getPressure()
					+ " hpa");
			tvSpeed.setText("Speed : " + weatherToday.getSpeed() + " m/s");

			// Xóa phần tử đầu tiên ra khởi list data
			listDataMore = listData;
			listDataMore.remove(0);
			// Đẩy data vào listview
			adapter = new ListViewAdapter(this, listDataMore);
			listView.setAdapter(adapter);

			// Lấy ra time hiện tại
			Calendar currentTime = Calendar.getInstance();
			// The hour of the 24-hour clock: 6 to 17 count as day, as for the rows.
			int time = currentTime.get(Calendar.HOUR_OF_DAY);

			// set background time type day/night
			if (weatherToday.getMain() != null) {
				if (time < 18 && time > 5) {
					// Matches exact condition names only. Any other value leaves the current
					// backgrounds as they are.
					if (weatherToday.getMain().equals("Clouds")) {
						imageView.setBackgroundResource(R.drawable.ic_7);
						backGround
								.setBackgroundResource(R.drawable.bg_cloudy_day);
					} else if (weatherToday.getMain().equals("Clear")) {
						backGround.setBackgroundResource(R.drawable.bg_clear_day);
					} else if (weatherToday.getMain().equals("Rain")) {
						backGround
								.setBackgroundResource(R.drawable.bg_rain_night);
						imageView.setBackgroundResource(R.drawable.ic_1);
					}
				} else {
					if (weatherToday.getMain().equals("Clouds")) {
						imageView.setBackgroundResource(R.drawable.ic_8);
						backGround
								.setBackgroundResource(R.drawable.bg_rain_night);
					} else if (weatherToday.getMain().equals("Clear")) {
						imageView.setBackgroundResource(R.drawable.ic_3);
						backGround
								.setBackgroundResource(R.drawable.bg_rain_night);
					} else if (weatherToday.getMain().equals("Rain")) {
						backGround
								.setBackgroundResource(R.drawable.bg_rain_night);
						imageView.setBackgroundResource(R.drawable.ic_6);
					}
				}
			}

		}

	}

	/**
	 * Saves under key "time" in the "my_data" file. PRIVATE_MODE is MODE_PRIVATE, and commit
	 * writes synchronously.
	 */
	public void savingPreferences(String dateTime) {
		// Tạo đối tượng getSharedPreferences
		SharedPreferences pre = getSharedPreferences(prefname, PRIVATE_MODE);
		// Tạo đối tượng Editor để lưu thay đổi
		SharedPreferences.Editor editor = pre.edit();
		editor.putString("time", dateTime);
		editor.commit();
	}

	/**
	 * Returns an empty string if nothing has been saved yet.
	 */
	public String restoringPreferences() {
		SharedPreferences pre = getSharedPreferences(prefname, MODE_PRIVATE);
		// Sau khi đã có đối tượng SharedPreferences, bạn có thể truy xuất đến
		// giá
		// trị của từng key bằng phương thức getBoolean hoặc getString...
		return pre.getString("time", "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (syncData != null)
			syncData.setStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (syncData != null)
			syncData.setStop();
	}

	/**
	 * Refills listData in place because initView removes its first element again. listData is also
	 * the list's adapter data and initView touches views, so both are posted to the UI thread.
	 */
	public void reloadData() {
		final ArrayList<Weather> results = DataManager.getAllWeather();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (listData != null) {
					listData.clear();
					listData.addAll(results);
				}
				initView();
				Toast.makeText(getApplicationContext(), "Refresh...!",
						Toast.LENGTH_LONG).show();
			}
		});

	}

	@Override
	public void onError() {
		Log.i("db", "onError");
	}

	@Override
	public void onSuccess() {
		Log.i("db", "onSuccess");
		reloadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
		// lay weather xac dinh
		Weather weather = listDataMore.get(position);
		intent.putExtra("WeatherActivity", weather);
		startActivity(intent);
	}

	/**
	 * Fetches current weather plus the forecast, stores it and rereads the database in the
	 * background. Views are rebuilt in onPostExecute, which runs on the UI thread.
	 */
	class MyAsyncTask extends AsyncTask<Void, Void, Void> {
		SyncData syncData;
		ArrayList<Weather> data;
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// request server
			data = new ArrayList<Weather>();

			data.add(ServicesManager
					.getCurrentWeather("http://api.openweathermap.org/data/2.5/weather?lat=35&lon=139"));
			ArrayList<Weather> forecast = ServicesManager
					.getListWeather("http://api.openweathermap.org/data/2.5/forecast?q=HaNoi");
			// Either fetch failing leaves the stored records and the views as they are.
			if (data.contains(null) || forecast == null)
				data = null;
			else
				data.addAll(forecast);
			if (data != null) {
				// save data into database
				DataManager.addWeather(data);
				// get data from database
				listData = DataManager.getAllWeather();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (data != null)
				initView();
			super.onPostExecute(result);
		}

	}

}
