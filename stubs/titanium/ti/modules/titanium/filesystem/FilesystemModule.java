/*
 * Stand-in for the Titanium runtime (not the real one): the Filesystem module, which no script here
 * calls; it has no members of its own.
 */
package ti.modules.titanium.filesystem;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

/**
 * Ti.Filesystem is an empty object to scripts, where Titanium's offers calls such as getFile.
 */
public class FilesystemModule extends TiModule
{
	public FilesystemModule(TiContext context)
	{
		super(context);
	}
}
