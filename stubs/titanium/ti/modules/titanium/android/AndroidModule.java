/*
 * Stand-in for the Titanium runtime (not the real one): the Android module, which no script here
 * calls; it has no members of its own.
 */
package ti.modules.titanium.android;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

/**
 * Ti.Android is an empty object to scripts, where Titanium's offers members such as createIntent.
 */
public class AndroidModule extends TiModule
{
	public AndroidModule(TiContext context)
	{
		super(context);
	}
}
