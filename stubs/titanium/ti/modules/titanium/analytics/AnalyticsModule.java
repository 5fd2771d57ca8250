/*
 * Stand-in for the Titanium runtime (not the real one): the Analytics module, which no script here
 * calls; it has no members of its own.
 */
package ti.modules.titanium.analytics;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

/**
 * Ti.Analytics is an empty object to scripts, where Titanium's offers calls of its own.
 */
public class AnalyticsModule extends TiModule
{
	public AnalyticsModule(TiContext context)
	{
		super(context);
	}
}
