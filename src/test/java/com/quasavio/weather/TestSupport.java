package com.quasavio.weather;

import com.quasavio.weather.model.Weather;
import com.quasavio.weather.sharedpreferences.AppPreferences;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share. Robolectric keeps one sandbox for them all, so the app's singletons and
 * statics carry over from test to test, and AppConfig.URL_HOST is read once: it points at the
 * local server below, started when this class loads.
 */
public class TestSupport {

	/** Path under /data/2.5/ to the JSON it answers; a path with none gets its connection closed. */
	public static final Map<String, String> ANSWERS = new HashMap<>();
	public static final List<String> REQUESTS = new ArrayList<>();
	public static final String URL;

	/** The service's answers that give records(). */
	public static final String CURRENT = "{'name':'Hanoi','dt':1400000000," + reading("Clouds") + "}";
	public static final String FORECAST = "{'city':{'name':'Hanoi'},'list':[{'dt_txt':'2014-05-13 09:00:00',"
			+ reading("Clear") + "},{'dt_txt':'2014-05-13 21:00:00'," + reading("Rain") + "}]}";

	static {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/data/2.5/", TestSupport::answer);
			server.start();
			URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/data/2.5/";
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		System.setProperty("weather.url", URL);
	}

	private static void answer(HttpExchange exchange) throws IOException {
		REQUESTS.add(exchange.getRequestURI().toString());
		String body = ANSWERS.get(exchange.getRequestURI().getPath().substring("/data/2.5/".length()));
		if (body != null) {
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
		}
		exchange.close();
	}

	private static String reading(String main) {
		return "'main':{'temp':21.5,'temp_min':20,'temp_max':23,'pressure':1012},'weather':[{'main':'"
				+ main + "','description':'" + main.toLowerCase() + "'}],'wind':{'speed':3.5}";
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

	/** The current weather, then the forecast for a day and a night hour. */
	static ArrayList<Weather> records() {
		return new ArrayList<>(Arrays.asList(weather("1400000000", "Clouds"),
				weather("2014-05-13 09:00:00", "Clear"), weather("2014-05-13 21:00:00", "Rain")));
	}

	static String fields(List<Weather> list) {
		StringBuilder sb = new StringBuilder();
		for (Weather w : list) {
			sb.append(Arrays.asList(w.getTimeStamp(), w.getCity(), w.getTemp(), w.getTempMin(),
					w.getTemp_max(), w.getPressure(), w.getDescription(), w.getSpeed(), w.getMain()));
		}
		return sb.toString();
	}

	/** As on a new install: the preferences are read afresh from this test's application. */
	public static void freshPreferences() throws Exception {
		Field pref = AppPreferences.class.getDeclaredField("pref");
		pref.setAccessible(true);
		pref.set(AppPreferences.INSTANCE, null);
		AppPreferences.assignContext(RuntimeEnvironment.getApplication());
	}

}
