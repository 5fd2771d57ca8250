/*
 * Stand-in for the Titanium runtime (not the real one): a JavaScript function whose body is Java,
 * for the members the runtime offers to scripts.
 */
package org.appcelerator.titanium;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class TiFunction extends BaseFunction
{
	public interface Body
	{
		/** args is padded, so args[0] and args[1] can always be read. */
		Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args);
	}

	private final Body body;

	private TiFunction(Body body)
	{
		this.body = body;
	}

	/** Defines a function property named name on target, not enumerated. */
	public static void define(ScriptableObject target, String name, Body body)
	{
		TiFunction function = new TiFunction(body);
		ScriptRuntime.setFunctionProtoAndParent(function, target);
		target.defineProperty(name, function, ScriptableObject.DONTENUM);
	}

	@Override
	public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object result = body.call(cx, scope, thisObj, ScriptRuntime.padArguments(args, 2));
		return result == null ? Undefined.instance : result;
	}
}
