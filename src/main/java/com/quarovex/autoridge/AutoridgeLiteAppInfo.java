/*
 * Reports fixed application metadata to the Titanium runtime, and on construction writes the
 * production deploy type into the app's system properties. Every getter returns a constant, so
 * changing what the runtime sees means editing the literals here.
 */
package com.quarovex.autoridge;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class AutoridgeLiteAppInfo implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";

	/**
	 * Runs once, when the application creates its app info, so the deploy type is set before
	 * postAppInfo is called.
	 */
	public AutoridgeLiteAppInfo(TiApplication app) {
		app.getSystemProperties().setString("ti.deploytype","production");
	}
	
	@Override
	public String getId() {
		return "com.quarovex.autoridge";
	}

	@Override
	public String getName() {
		return "Autoridge Lite";
	}

	@Override
	public String getVersion() {
		return "1.0.3";
	}

	@Override
	public String getPublisher() {
		return "Example Studio, LLC";
	}

	@Override
	public String getUrl() {
		return "http://vehicles.example";
	}

	@Override
	public String getCopyright() {
		return "2010-2011 by Example Studio, LLC";
	}

	@Override
	public String getDescription() {
		return "Vehicle database with photos, stats, and parts";
	}

	@Override
	public String getIcon() {
		return "appicon.png";
	}

	@Override
	public boolean isAnalyticsEnabled() {
		// Returning true turns analytics on for this app.
		return true;
	}

	@Override
	public String getGUID() {
		return "00000000-0000-0000-0000-000000000000";
	}
	
	@Override
	public boolean isFullscreen() {
		return false;
	}

	@Override
	public boolean isNavBarHidden() {
		return false;
	}

}
