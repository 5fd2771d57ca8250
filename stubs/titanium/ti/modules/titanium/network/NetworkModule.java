/*
 * Stand-in for the Titanium runtime (not the real one): Ti.Network.createHTTPClient. send() makes
 * the real request, then calls onload (status below 400) or onerror (400 or more, refused, timed
 * out) with the client as this. The system property ti.http.base, when set, takes the place of the
 * scheme, host and port of every url.
 */
package ti.modules.titanium.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiFunction;
import org.appcelerator.titanium.TiModule;
import org.appcelerator.titanium.TiProxy;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class NetworkModule extends TiModule
{
	public NetworkModule(TiContext context)
	{
		super(context);
	}

	@Override
	protected Scriptable bind(TiContext windowContext, Scriptable scope)
	{
		ScriptableObject network = (ScriptableObject) Context.getCurrentContext().newObject(scope);
		TiFunction.define(network, "createHTTPClient", (cx, s, self, args) -> {
			TiProxy client = new TiProxy("HTTPClient", windowContext, s, args[0]);
			TiFunction.define(client, "open", (c, s2, self2, a) -> {
				client.put("method", client, a[0]);
				client.put("location", client, a[1]);
				return null;
			});
			TiFunction.define(client, "setTimeout", (c, s2, self2, a) -> {
				client.put("timeout", client, a[0]);
				return null;
			});
			// Blocks until the response is in and runs onload or onerror before returning, where
			// Titanium's client sends asynchronously by default.
			TiFunction.define(client, "send", (c, s2, self2, a) -> send(c, client));
			return client;
		});
		return network;
	}

	private static Object send(Context cx, TiProxy client)
	{
		String url = ScriptRuntime.toString(client.get("location"));
		String base = System.getProperty("ti.http.base");
		// Titanium reads no ti.http.base property; here its value replaces the url's scheme, host
		// and port, keeping path and query.
		if (base != null && !base.isEmpty()) {
			url = base + url.replaceFirst("^[A-Za-z]+://[^/?]*", "");
		}
		int status;
		String text;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(ScriptRuntime.toString(client.get("method")));
			if (client.get("timeout") != null) {
				int timeout = (int) ScriptRuntime.toNumber(client.get("timeout"));
				connection.setConnectTimeout(timeout);
				connection.setReadTimeout(timeout);
			}
			status = connection.getResponseCode();
			try (InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
				text = body == null ? "" : new String(body.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			status = 0;
			text = e.toString();
		}
		client.put("status", client, status);
		client.put("responseText", client, text);
		Object handler = client.get(status > 0 && status < 400 ? "onload" : "onerror");
		if (handler instanceof Callable) {
			((Callable) handler).call(cx, client.getParentScope(), client, ScriptRuntime.emptyArgs);
		}
		return null;
	}
}
