/*
 * Stand-in for the Titanium runtime (not the real one): Ti.Platform with osname "android" and the
 * display width of a plain phone screen, since nothing is drawn.
 */
package ti.modules.titanium.platform;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class PlatformModule extends TiModule
{
	/**
	 * Fixed at 320, where Titanium's displayCaps.width reports the device's actual display width.
	 */
	private static final int DISPLAY_WIDTH = 320;

	public PlatformModule(TiContext context)
	{
		super(context);
	}

	@Override
	protected Scriptable bind(TiContext windowContext, Scriptable scope)
	{
		Context cx = Context.getCurrentContext();
		Scriptable platform = cx.newObject(scope);
		Scriptable displayCaps = cx.newObject(scope);
		displayCaps.put("width", displayCaps, DISPLAY_WIDTH);
		platform.put("osname", platform, "android");
		platform.put("displayCaps", platform, displayCaps);
		return platform;
	}
}
