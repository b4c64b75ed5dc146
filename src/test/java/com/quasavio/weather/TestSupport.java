package com.quasavio.weather;

import com.quasavio.weather.sharedpreferences.AppPreferences;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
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

	public static final String CURRENT = "{\"name\":\"Hanoi\",\"dt\":1400000000,"
			+ "\"main\":{\"temp\":21.5,\"temp_min\":20,\"temp_max\":23,\"pressure\":1012},"
			+ "\"weather\":[{\"main\":\"Clouds\",\"description\":\"few clouds\"}],\"wind\":{\"speed\":3.5}}";
	public static final String FORECAST = "{\"city\":{\"name\":\"Hanoi\"},\"list\":["
			+ "{\"dt_txt\":\"2014-05-13 09:00:00\",\"main\":{\"temp\":25,\"temp_min\":24,\"temp_max\":26,"
			+ "\"pressure\":1010},\"weather\":[{\"main\":\"Clear\",\"description\":\"sky is clear\"}],"
			+ "\"wind\":{\"speed\":2}},"
			+ "{\"dt_txt\":\"2014-05-13 21:00:00\",\"main\":{\"temp\":19,\"temp_min\":18,\"temp_max\":20,"
			+ "\"pressure\":1011},\"weather\":[{\"main\":\"Rain\",\"description\":\"light rain\"}],"
			+ "\"wind\":{\"speed\":4}}]}";

	static {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/data/2.5/", TestSupport::answer);
			server.start();
			URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/data/2.5/";
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		System.setProperty("weather.url", URL);
	}

	private static void answer(HttpExchange exchange) throws java.io.IOException {
		REQUESTS.add(exchange.getRequestURI().toString());
		String path = exchange.getRequestURI().getPath().substring("/data/2.5/".length());
		String body = ANSWERS.get(path);
		if (body != null) {
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
		}
		exchange.close();
	}

	/** As on a new install: the preferences are read afresh from this test's application. */
	public static void freshPreferences() throws Exception {
		Field pref = AppPreferences.class.getDeclaredField("pref");
		pref.setAccessible(true);
		pref.set(AppPreferences.INSTANCE, null);
		AppPreferences.assignContext(RuntimeEnvironment.getApplication());
	}

}
