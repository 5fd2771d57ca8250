/*
 * Stand-in for the Titanium runtime (not the real one): the XML module, which no script here
 * calls; it has no members of its own.
 */
package ti.modules.titanium.xml;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

/**
 * Ti.XML is an empty object to scripts, where Titanium's offers calls such as parseString.
 */
public class XMLModule extends TiModule
{
	public XMLModule(TiContext context)
	{
		super(context);
	}
}
