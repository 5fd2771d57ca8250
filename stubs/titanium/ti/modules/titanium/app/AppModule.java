/*
 * Stand-in for the Titanium runtime (not the real one): the App module, which no script here
 * calls; it has no members of its own.
 */
package ti.modules.titanium.app;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

/**
 * Ti.App is an empty object to scripts, where Titanium's holds members such as Properties.
 */
public class AppModule extends TiModule
{
	public AppModule(TiContext context)
	{
		super(context);
	}
}
