/*
 * Stand-in for the Titanium runtime (not the real one): the application's system properties,
 * kept in memory.
 */
package org.appcelerator.titanium;

import java.util.HashMap;
import java.util.Map;

public class TiProperties
{
	/**
	 * Held only in memory, where Titanium keeps its properties in Android SharedPreferences that
	 * outlast the process.
	 */
	private final Map<String, String> values = new HashMap<>();

	public void setString(String key, String value)
	{
		values.put(key, value);
	}
}
