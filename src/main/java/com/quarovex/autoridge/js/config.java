/*
 * Implements a Rhino script and all its functions as one NativeFunction class. Running an instance
 * with functionId 0, through exec or call, builds the CONFIG and UTILS objects in the scope passed
 * in. Each UTILS member is another instance of this class, and its functionId makes call dispatch
 * to one static body. Every body looks up CONFIG, UTILS, Ti and alert through its parent scope,
 * which is fixed when runScript creates it, so the functions work from any caller as long as that
 * scope still holds those names. For each id, the param and var metadata methods must agree with
 * the switch in call.
 */
package com.quarovex.autoridge.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Rhino script included first by every screen: defines CONFIG (colours, API key, request timeout)
 * and UTILS (shared helpers). One class backs the script (functionId 0) and the eight UTILS
 * functions (1 createWindow, 2 createHeaderLabel, 3 xhrError, 4 xhrErrorNoData, 5 urlize,
 * 6 vehicleName, 7 isAndroid, 8 isiOS). Every switch below must list the same ids.
 */
public class config extends NativeFunction implements Script
{
	/**
	 * A name's position is its function id minus one, because runScript gives the instance with id
	 * n the name UTILS_NAMES[n - 1]. Reordering this array therefore changes which body each UTILS
	 * member runs.
	 */
	private static final String[] UTILS_NAMES = {"createWindow", "createHeaderLabel", "xhrError", "xhrErrorNoData", "urlize", "vehicleName", "isAndroid", "isiOS"};
	/**
	 * One boxed value is shared by every CONFIG.xhr that runScript builds. Rhino treats a
	 * java.lang.Number as a JS number, so scripts see 15000 as a plain number.
	 */
	private static Integer timeoutLimit = new Integer(15000);

	/**
	 * Set only on the UTILS function instances, to the script instance that created them; it stays
	 * null on the script itself.
	 */
	private config parentFunction;

	/**
	 * 0 selects the top-level script and 1 to 8 the UTILS functions. call and the three param and
	 * var methods all switch on this value. In call, any id outside 1 to 8 falls through to
	 * runScript.
	 */
	private int functionId;

	/**
	 * Binds CONFIG and UTILS in the scope it runs in, which is the including script's scope.
	 */
	private static Object runScript(config self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// initScript declares the vars that getParamOrVarName gives for id 0 (CONFIG and UTILS) in
		// the scope, unless they are already there. They hold undefined until the assignments
		// below.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		// var CONFIG = {ui: {backgroundColor: "#000000", barColor: "#1f3b57", imageBackgroundColor: "#000000", textColor: "#ffffff"},
		// app: {apiKey: "API_KEY"}, xhr: {timeoutLimit: 15000}};
		final Scriptable ui = ScriptRuntime.newObjectLiteral(new Object[] {"backgroundColor", "barColor", "imageBackgroundColor", "textColor"},
															 new Object[] {"#000000", "#1f3b57", "#000000", "#ffffff"},
															 new int[] {0, 0, 0, 0}, cx, scope);
		// The data service's key is not known here: a placeholder.
		final Scriptable app = ScriptRuntime.newObjectLiteral(new Object[] {"apiKey"}, new Object[] {"API_KEY"}, new int[] {0}, cx, scope);
		final Scriptable xhr = ScriptRuntime.newObjectLiteral(new Object[] {"timeoutLimit"}, new Object[] {timeoutLimit}, new int[] {0}, cx, scope);
		final Scriptable configObject = ScriptRuntime.newObjectLiteral(new Object[] {"ui", "app", "xhr"}, new Object[] {ui, app, xhr}, new int[] {0, 0, 0}, cx, scope);
		// bind finds the scope object that holds the CONFIG var just declared, and setName assigns
		// to it there, as the JS statement CONFIG = {...} would.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "CONFIG"), configObject, cx, scope, "CONFIG");
		// var UTILS = {createWindow: function (options) {...}, ..., isiOS: function () {...}};
		final Object[] functions = new Object[UTILS_NAMES.length];
		// Ids start at 1 because 0 is the script itself. For example, id 1 puts createWindow at
		// index 0 and id 8 puts isiOS at index 7.
		for (int id = 1; id <= UTILS_NAMES.length; id++)
		{
			// In the constructor, initScriptFunction makes this scope the function's parent scope.
			// Every body later looks up its global names there, not in the caller's scope.
			final config function = new config(scope, cx, id);
			function.parentFunction = self;
			functions[id - 1] = function;
		}
		// In Rhino's object literals a 0 entry marks a property as a plain value rather than a
		// getter or setter. The new int array is all zeros, so every member is a plain function
		// value.
		final Scriptable utils = ScriptRuntime.newObjectLiteral(UTILS_NAMES, functions, new int[UTILS_NAMES.length], cx, scope);
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "UTILS"), utils, cx, scope, "UTILS");
		return Undefined.instance;
	}

	/**
	 * function (options) { options.backgroundColor = CONFIG.ui.backgroundColor; options.barColor = CONFIG.ui.barColor;
	 * return Ti.UI.createWindow(options); }
	 * The window keeps every property of options (url, title, vehicle, partsCategory, orientationModes).
	 */
	private static Object createWindow(config self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The scope argument belongs to the caller and is replaced by the scope the function was
		// made in. A call made from another screen therefore still reads the CONFIG and Ti that
		// this script saw.
		scope = self.getParentScope();
		// padArguments fills missing arguments with undefined. Calling createWindow() with no
		// argument therefore reaches setObjectProp on undefined, which Rhino reports as a
		// TypeError.
		final Object options = ScriptRuntime.padArguments(args, 1)[0];
		final Object configUi = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CONFIG"), "ui", cx, scope);
		// options is changed in place. The caller's object keeps both colours after the call, and
		// any backgroundColor or barColor it already had is overwritten.
		ScriptRuntime.setObjectProp(options, "backgroundColor", ScriptRuntime.getObjectProp(configUi, "backgroundColor", cx, scope), cx);
		ScriptRuntime.setObjectProp(options, "barColor", ScriptRuntime.getObjectProp(configUi, "barColor", cx, scope), cx);
		// getPropFunctionAndThis stores Ti.UI as the pending this, and lastStoredScriptable on the
		// next line takes it back. No other lookup may run in between, or the call gets the wrong
		// this.
		final Callable create = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createWindow", cx, scope);
		return OptRuntime.call1(create, ScriptRuntime.lastStoredScriptable(cx), options, cx, scope);
	}

	/**
	 * function (options) { return Ti.UI.createLabel({top: options.top, left: options.left, text: options.text,
	 * font: {fontWeight: "bold"}}); }
	 */
	private static Object createHeaderLabel(config self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		final Object options = ScriptRuntime.padArguments(args, 1)[0];
		final Callable create = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope);
		// This is taken right after the lookup, before the newObjectLiteral calls, because
		// lastStoredScriptable reads and clears the value that getPropFunctionAndThis stored.
		final Scriptable createThis = ScriptRuntime.lastStoredScriptable(cx);
		final Scriptable font = ScriptRuntime.newObjectLiteral(new Object[] {"fontWeight"}, new Object[] {"bold"}, new int[] {0}, cx, scope);
		// top, left and text are copied as they are. A property missing from options becomes
		// undefined in the label options instead of being left out.
		final Scriptable labelOptions = ScriptRuntime.newObjectLiteral(new Object[] {"top", "left", "text", "font"},
																	   new Object[] {
																		   ScriptRuntime.getObjectProp(options, "top", cx, scope),
																		   ScriptRuntime.getObjectProp(options, "left", cx, scope),
																		   ScriptRuntime.getObjectProp(options, "text", cx, scope),
																		   font},
																	   new int[] {0, 0, 0, 0}, cx, scope);
		return OptRuntime.call1(create, createThis, labelOptions, cx, scope);
	}

	/**
	 * function (xhr) { alert("The request failed (status " + xhr.status + "). Please try again later."); }
	 */
	private static Object xhrError(config self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		final Object xhr = ScriptRuntime.padArguments(args, 1)[0];
		// add follows JS +. For example, a status of 404 gives "The request failed (status 404).
		// Please try again later."
		final Object message = ScriptRuntime.add((Object) ScriptRuntime.add("The request failed (status ", ScriptRuntime.getObjectProp(xhr, "status", cx, scope)), "). Please try again later.");
		OptRuntime.callName(new Object[] {message}, "alert", cx, scope);
		return Undefined.instance;
	}

	/**
	 * function (xhr, vehicle) { alert("No data could be read for " + UTILS.vehicleName(vehicle) + ". Please try again later."); }
	 */
	private static Object xhrErrorNoData(config self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		// Only the second argument is read. Padding to 2 makes it undefined when only xhr is
		// passed.
		final Object vehicle = ScriptRuntime.padArguments(args, 2)[1];
		// The call goes through the UTILS name, not the Java method, so a script that replaces
		// UTILS.vehicleName also changes this message.
		final Callable vehicleName = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "UTILS"), "vehicleName", cx, scope);
		final Object name = OptRuntime.call1(vehicleName, ScriptRuntime.lastStoredScriptable(cx), vehicle, cx, scope);
		// For example, vehicle {year: "2010", make: "Honda", model: "Civic"} gives "No data could
		// be read for 2010 Honda Civic. Please try again later."
		final Object message = ScriptRuntime.add((Object) ScriptRuntime.add("No data could be read for ", name), ". Please try again later.");
		OptRuntime.callName(new Object[] {message}, "alert", cx, scope);
		return Undefined.instance;
	}

	/**
	 * function (text) { return encodeURIComponent(text); }
	 * Makes a make or model one safe url path segment, e.g. "Land Rover" gives "Land%20Rover".
	 */
	private static Object urlize(config self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		// A missing argument becomes undefined, and encodeURIComponent(undefined) gives the text
		// "undefined".
		return OptRuntime.callName(new Object[] {ScriptRuntime.padArguments(args, 1)[0]}, "encodeURIComponent", cx, scope);
	}

	/**
	 * function (vehicle) { return [vehicle.year, vehicle.make, vehicle.model].join(" ").trim(); }
	 * Example: "2010 Honda Civic"; a vehicle with only a year gives "2010".
	 */
	private static Object vehicleName(config self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		final Object vehicle = ScriptRuntime.padArguments(args, 1)[0];
		// Missing properties are undefined, and join turns undefined into an empty string. So
		// {year: 2010} joins to "2010  " and trim leaves "2010". A missing make with a model
		// present leaves a double space inside the name.
		final Object parts = OptRuntime.newArrayLiteral(new Object[] {
			ScriptRuntime.getObjectProp(vehicle, "year", cx, scope),
			ScriptRuntime.getObjectProp(vehicle, "make", cx, scope),
			ScriptRuntime.getObjectProp(vehicle, "model", cx, scope)}, null, 0, cx, scope);
		final Callable join = ScriptRuntime.getPropFunctionAndThis(parts, "join", cx, scope);
		final Object joined = OptRuntime.call1(join, ScriptRuntime.lastStoredScriptable(cx), " ", cx, scope);
		// callProp0 calls trim with joined as this. join always returns a string, so trim is
		// always found.
		return OptRuntime.callProp0(joined, "trim", cx, scope);
	}

	/**
	 * function () { return Ti.Platform.osname == "android"; }
	 */
	private static Object isAndroid(config self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		return ScriptRuntime.wrapBoolean(ScriptRuntime.eq(osname(cx, scope), "android"));
	}

	/**
	 * function () { return Ti.Platform.osname == "iphone" || Ti.Platform.osname == "ipad"; }
	 */
	private static Object isiOS(config self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		// With Java's ||, osname is read a second time only when the first comparison is false.
		return ScriptRuntime.wrapBoolean(ScriptRuntime.eq(osname(cx, scope), "iphone") || ScriptRuntime.eq(osname(cx, scope), "ipad"));
	}

	/**
	 * Ti.Platform.osname
	 */
	private static Object osname(Context cx, Scriptable scope)
	{
		return ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "osname", cx, scope);
	}

	/**
	 * Top-level script instance. Unlike the other constructor, it does not call init.
	 */
	public config()
	{
		// The scope arrives later through exec or call, and runScript never calls getParentScope;
		// only the UTILS bodies do. So this instance can go without a parent scope.
		functionId = 0;
	}

	public config(Scriptable scope, Context context, int functionId)
	{
		this.functionId = functionId;
		// Sets scope as the parent scope, which every body depends on through getParentScope.
		initScriptFunction(context, scope);
	}

	public final Object call(Context ctx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// With no top call active, doTopCall sets one up and comes back into this method.
		if (!ScriptRuntime.hasTopCall(ctx))
		{
			return ScriptRuntime.doTopCall(this, ctx, scope, thisObj, args);
		}
		// There is no case 0, so the script id reaches runScript through default.
		switch (functionId)
		{
			case 1:
				return createWindow(this, ctx, scope, thisObj, args);
			case 2:
				return createHeaderLabel(this, ctx, scope, thisObj, args);
			case 3:
				return xhrError(this, ctx, scope, thisObj, args);
			case 4:
				return xhrErrorNoData(this, ctx, scope, thisObj, args);
			case 5:
				return urlize(this, ctx, scope, thisObj, args);
			case 6:
				return vehicleName(this, ctx, scope, thisObj, args);
			case 7:
				return isAndroid(this, ctx, scope, thisObj, args);
			case 8:
				return isiOS(this, ctx, scope, thisObj, args);
			default:
				return runScript(this, ctx, scope, thisObj, args);
		}
	}

	public int getLanguageVersion()
	{
		// 0 is Context.VERSION_DEFAULT.
		return 0;
	}

	public int getParamCount()
	{
		// This is what Rhino reports as the function's length: 0 for isAndroid, isiOS and the
		// script, 2 for xhrErrorNoData, and 1 for the others.
		switch (functionId)
		{
			case 0:
			case 7:
			case 8:
				return 0;
			case 4:
				return 2;
			default:
				return 1;
		}
	}

	/**
	 * The script has 2 names (CONFIG, UTILS); each function has only its parameters.
	 */
	public int getParamAndVarCount()
	{
		// For id 4 the two names are its parameters. For id 0 they are the vars CONFIG and UTILS
		// that initScript declares.
		switch (functionId)
		{
			case 0:
			case 4:
				return 2;
			default:
				return getParamCount();
		}
	}

	public String getParamOrVarName(int index)
	{
		switch (functionId)
		{
			case 0:
				// Any index other than 1 gives CONFIG.
				return index == 1 ? "UTILS" : "CONFIG";
			case 1:
			case 2:
				return "options";
			case 3:
				return "xhr";
			case 4:
				return index == 1 ? "vehicle" : "xhr";
			case 5:
				return "text";
			case 6:
				return "vehicle";
			default:
				return null;
		}
	}

	public boolean getParamOrVarConst(int index)
	{
		return false;
	}

	public String getFunctionName()
	{
		// The script and every UTILS function share this empty name, so all of them show as
		// anonymous.
		return "";
	}

	public static void main(String[] args)
	{
		TiScriptRunner.main(new config(), args);
	}

	public final Object exec(Context cx, Scriptable scope)
	{
		// The scope also serves as "this", and args is null, which runScript never reads.
		return call(cx, scope, scope, null);
	}
}
