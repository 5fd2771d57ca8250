/*
 * Stand-in for the vehicle data web service that the screens call (not the real service): one
 * HTTP server on this machine answering the app's six requests under /v1/ from a JSON data file.
 * Make and model come url-encoded in the path, as UTILS.urlize made them. Anything the file does
 * not hold answers 404. Start: VehicleApiServer [port] [data file].
 */
package vehicleapi;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.json.JsonParser;

public class VehicleApiServer
{
	public static final String DATA_FILE = "stubs/vehicle-api/vehicles.json";

	private final ScriptableObject scope;
	private final Object data;

	private VehicleApiServer(String json) throws IOException
	{
		Context cx = Context.enter();
		try {
			scope = cx.initStandardObjects();
			data = new JsonParser(cx, scope).parseValue(json);
		} catch (JsonParser.ParseException e) {
			throw new IOException("data file is not JSON", e);
		} finally {
			Context.exit();
		}
	}

	/** Serves dataFile on 127.0.0.1:port (0 takes a free port). */
	public static HttpServer start(int port, Path dataFile) throws IOException
	{
		VehicleApiServer api = new VehicleApiServer(Files.readString(dataFile));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", api::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, Path.of(args.length > 1 ? args[1] : DATA_FILE));
		System.out.println("Vehicle data stand-in on http://127.0.0.1:" + server.getAddress().getPort());
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getRawPath();
		String answer = null;
		if (path.startsWith("/v1/") && path.endsWith(".json")) {
			List<String> segments = new ArrayList<>();
			for (String segment : path.substring(4, path.length() - 5).split("/")) {
				segments.add(URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8));
			}
			answer = answer(segments, queryValue(exchange.getRequestURI().getRawQuery(), "engine_id"));
		}
		byte[] body = (answer == null ? "{\"error\":\"not found\"}" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String queryValue(String query, String name)
	{
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	/**
	 * The answer to year[/make[/model[/photos|/parts[/slug]]]] as JSON, or null where the data
	 * holds nothing for it.
	 */
	private String answer(List<String> path, String engineId)
	{
		Context cx = Context.enter();
		try {
			Object node = data;
			for (String key : path.subList(0, Math.min(path.size(), 3))) {
				node = member(node, key);
			}
			String tail = String.join("/", path.subList(Math.min(path.size(), 3), path.size()));
			Scriptable result = cx.newObject(scope);
			Object results;
			if (node == null) {
				return null;
			} else if (path.size() < 3) {
				results = cx.newArray(scope, ((Scriptable) node).getIds());
			} else if (tail.isEmpty()) {
				result.put("primary_photo", result, member(node, "primary_photo"));
				results = member(node, "trimlines");
			} else if (tail.equals("photos")) {
				results = member(node, "photos");
			} else if (tail.equals("parts")) {
				results = pick(cx, member(node, "parts"), null, "name", "slug");
			} else if (path.size() == 5 && path.get(3).equals("parts")) {
				results = null;
				for (Object category : list(member(node, "parts"))) {
					if (path.get(4).equals(member(category, "slug"))) {
						results = pick(cx, member(category, "parts"), engineId, "brand", "title", "mfr_part_num");
					}
				}
			} else {
				results = null;
			}
			if (results == null) {
				return null;
			}
			result.put(path.size() == 3 ? "trimlines" : "results", result, results);
			return (String) NativeJSON.stringify(cx, scope, result, null, null);
		} finally {
			Context.exit();
		}
	}

	/**
	 * The given keys of each item of items (those that fit engineId, when given), or null where
	 * items is no array.
	 */
	private Object pick(Context cx, Object items, String engineId, String... keys)
	{
		if (!(items instanceof NativeArray)) {
			return null;
		}
		List<Object> picked = new ArrayList<>();
		for (Object item : (NativeArray) items) {
			if (engineId == null || fitsEngine(item, engineId)) {
				Scriptable copy = cx.newObject(scope);
				for (String key : keys) {
					copy.put(key, copy, member(item, key));
				}
				picked.add(copy);
			}
		}
		return cx.newArray(scope, picked.toArray());
	}

	private static boolean fitsEngine(Object part, String engineId)
	{
		for (Object id : list(member(part, "engine_ids"))) {
			if (ScriptRuntime.toString(id).equals(engineId)) {
				return true;
			}
		}
		return false;
	}

	/** The member key of node, or null where node is no object or lacks it. */
	private static Object member(Object node, String key)
	{
		if (!(node instanceof Scriptable)) {
			return null;
		}
		long index = ScriptRuntime.indexFromString(key);
		Object value = index >= 0 ? ScriptableObject.getProperty((Scriptable) node, (int) index) : ScriptableObject.getProperty((Scriptable) node, key);
		return value == Scriptable.NOT_FOUND ? null : value;
	}

	private static List<?> list(Object node)
	{
		return node instanceof NativeArray ? (NativeArray) node : new ArrayList<>();
	}
}
