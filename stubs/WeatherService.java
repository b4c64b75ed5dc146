/*
 * Stands in for the weather service at AppConfig.URL_HOST, which can't be reached here. It answers
 * the two requests that SyncData sends, weather?lat=..&lon=.. and forecast?lat=..&lon=.. under
 * /data/2.5/, on 127.0.0.1, from the readings in a CSV file, one a line:
 * place,lat,lon,time (yyyy-MM-dd HH:mm:ss, UTC),temp,temp_min,temp_max (°C),pressure,main,description,wind speed
 *
 * Run: java stubs/WeatherService.java PORT FILE.csv
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherService {

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final List<String[]> readings = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty())
				readings.add(line.trim().split("\\s*,\\s*"));
		}
		readings.sort(Comparator.comparing(r -> r[3]));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", WeatherService::handle);
		server.start();
		System.out.println("Weather service on http://127.0.0.1:" + args[0] + "/data/2.5/");
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		int status = 200;
		String body;
		try {
			if (!path.equals("/data/2.5/weather") && !path.equals("/data/2.5/forecast")) {
				status = 404;
				body = error("no such path: " + path);
			} else {
				List<String[]> place = nearestPlace(Double.parseDouble(query.get("lat")),
						Double.parseDouble(query.get("lon")));
				body = path.endsWith("weather") ? current(place) : forecast(place);
			}
		} catch (NullPointerException | NumberFormatException e) {
			status = 400;
			body = error("lat and lon are required");
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** All readings of the place nearest to lat/lon, in time order. */
	static List<String[]> nearestPlace(double lat, double lon) {
		String[] nearest = readings.stream().min(Comparator.comparingDouble(r -> Math.pow(
				Double.parseDouble(r[1]) - lat, 2) + Math.pow(Double.parseDouble(r[2]) - lon, 2))).get();
		List<String[]> place = new ArrayList<>();
		for (String[] r : readings) {
			if (r[0].equals(nearest[0]))
				place.add(r);
		}
		return place;
	}

	static long epoch(String[] r) {
		return LocalDateTime.parse(r[3], TIME).toEpochSecond(ZoneOffset.UTC);
	}

	static String current(List<String[]> place) {
		long now = System.currentTimeMillis() / 1000;
		String[] r = place.stream().min(Comparator.comparingLong(x -> Math.abs(epoch(x) - now))).get();
		return "{\"name\":" + quote(r[0]) + ",\"dt\":" + epoch(r) + "," + reading(r) + "}";
	}

	static String forecast(List<String[]> place) {
		StringBuilder list = new StringBuilder();
		for (String[] r : place) {
			list.append(list.length() == 0 ? "" : ",").append("{\"dt_txt\":").append(quote(r[3]))
					.append(',').append(reading(r)).append('}');
		}
		return "{\"city\":{\"name\":" + quote(place.get(0)[0]) + "},\"list\":[" + list + "]}";
	}

	static String reading(String[] r) {
		return "\"main\":{\"temp\":" + number(r[4]) + ",\"temp_min\":" + number(r[5]) + ",\"temp_max\":"
				+ number(r[6]) + ",\"pressure\":" + number(r[7]) + "},\"weather\":[{\"main\":" + quote(r[8])
				+ ",\"description\":" + quote(r[9]) + "}],\"wind\":{\"speed\":" + number(r[10]) + "}";
	}

	static String number(String s) {
		return Double.toString(Double.parseDouble(s));
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static String error(String message) {
		return "{\"message\":" + quote(message) + "}";
	}

}
