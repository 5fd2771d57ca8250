/*
 * Stand-in for the Titanium runtime (not the real one): Ti.API, whose info(message) prints one
 * line on standard output.
 */
package ti.modules.titanium.api;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiFunction;
import org.appcelerator.titanium.TiModule;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class APIModule extends TiModule
{
	public APIModule(TiContext context)
	{
		super(context);
	}

	@Override
	protected Scriptable bind(TiContext windowContext, Scriptable scope)
	{
		ScriptableObject api = (ScriptableObject) Context.getCurrentContext().newObject(scope);
		TiFunction.define(api, "info", (cx, s, self, args) -> {
			// Prints to standard output, where Titanium writes the message to the Android log.
			System.out.println("[INFO] " + ScriptRuntime.toString(args[0]));
			return null;
		});
		return api;
	}
}
