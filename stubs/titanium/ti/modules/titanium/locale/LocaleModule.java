/*
 * Stand-in for the Titanium runtime (not the real one): the Locale module, which no script here
 * calls; it has no members of its own.
 */
package ti.modules.titanium.locale;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

/**
 * Ti.Locale is an empty object to scripts, where Titanium's offers calls such as getString.
 */
public class LocaleModule extends TiModule
{
	public LocaleModule(TiContext context)
	{
		super(context);
	}
}
