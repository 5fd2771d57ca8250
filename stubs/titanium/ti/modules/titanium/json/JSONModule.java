/*
 * Stand-in for the Titanium runtime (not the real one): the JSON module, which no script here
 * calls; it has no members of its own.
 */
package ti.modules.titanium.json;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

/**
 * Ti.JSON is an empty object to scripts, where Titanium's offers calls of its own.
 */
public class JSONModule extends TiModule
{
	public JSONModule(TiContext context)
	{
		super(context);
	}
}
