/*
 * Stand-in for the Titanium runtime (not the real one): the Gesture module, which no script here
 * calls; it has no members of its own.
 */
package ti.modules.titanium.gesture;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

/**
 * Ti.Gesture is an empty object to scripts, where Titanium's fires events such as shake.
 */
public class GestureModule extends TiModule
{
	public GestureModule(TiContext context)
	{
		super(context);
	}
}
