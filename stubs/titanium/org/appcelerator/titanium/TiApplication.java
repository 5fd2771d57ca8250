/*
 * Stand-in for the Titanium runtime (not the real one): the Android application base. The app's
 * subclass sets appInfo and stylesheet in onCreate and registers its modules in bootModules, which
 * the runtime calls once, with the first context it makes.
 */
package org.appcelerator.titanium;

import java.util.ArrayList;
import java.util.List;

import android.app.Application;
import android.util.Log;

public abstract class TiApplication extends Application
{
	private static final String LCAT = "TiApplication";

	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;
	protected final List<TiModule> modules = new ArrayList<>();
	private final TiProperties systemProperties = new TiProperties();

	public TiProperties getSystemProperties()
	{
		return systemProperties;
	}

	public ITiAppInfo getAppInfo()
	{
		return appInfo;
	}

	protected void postAppInfo()
	{
		Log.i(LCAT, appInfo.getName() + " " + appInfo.getVersion());
	}

	protected void postOnCreate()
	{
		Log.i(LCAT, "application created");
	}

	protected void bootModules(TiContext tiContext)
	{
	}

	/** A root context for a new activity; the first one made boots the modules. */
	TiContext createRootContext()
	{
		TiContext context = new TiContext(appInfo.getId(), modules);
		if (modules.isEmpty()) {
			bootModules(context);
		}
		return context;
	}
}
