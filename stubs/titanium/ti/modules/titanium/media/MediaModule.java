/*
 * Stand-in for the Titanium runtime (not the real one): the Media module, which no script here
 * calls; it has no members of its own.
 */
package ti.modules.titanium.media;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

/**
 * Ti.Media is an empty object to scripts, where Titanium's offers calls such as showCamera.
 */
public class MediaModule extends TiModule
{
	public MediaModule(TiContext context)
	{
		super(context);
	}
}
