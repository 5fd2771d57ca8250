/*
 * Stand-in for the Titanium runtime (not the real one): a native module that an application
 * registers. Scripts reach it as Ti.<name>, the class name without "Module"; a module with no
 * members of its own is an empty object there.
 */
package org.appcelerator.titanium;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public abstract class TiModule
{
	protected final TiContext context;

	protected TiModule(TiContext context)
	{
		this.context = context;
	}

	public String getName()
	{
		return getClass().getSimpleName().replaceFirst("Module$", "");
	}

	/** The module as the scripts of windowContext see it. */
	protected Scriptable bind(TiContext windowContext, Scriptable scope)
	{
		return Context.getCurrentContext().newObject(scope);
	}
}
