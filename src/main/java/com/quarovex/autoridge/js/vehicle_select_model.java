/*
 * Runs a screen script under Rhino that fetches a list of vehicle models for the year and make
 * stored on the current window, then shows them in a searchable table. The top-level body shows a
 * loading indicator, builds the request URL from the vehicle and the included config, attaches the
 * error and load handlers to the HTTP client and sends the request. The load handler parses the
 * JSON reply, fills the script-level optionData array with one row per model, and adds a search
 * bar and table to the window. A row click stores the chosen model on the shared vehicle object
 * and opens the next window in the current tab.
 */
package com.quarovex.autoridge.js;

/**
 * One class serves as four callables, told apart only by _id: 0 is the top-level script, 1 the
 * request error handler, 2 the load handler and 3 the row click handler. Every per-function answer
 * below (counts, names) switches on the same _id values, so they must stay in step with the
 * bodies.
 */
public class vehicle_select_model extends org.mozilla.javascript.NativeFunction implements org.mozilla.javascript.Script {
    /**
     * Used both as the activity indicator's height and as the search bar's height.
     */
    private static Integer SEARCH_BAR_HEIGHT = new Integer(50);
    private static Integer INDICATOR_SIZE = new Integer(150);
    /**
     * Lowest row index whose click hides the tab bar of the opened window: index 3 or more hides
     * it, index 2 does not.
     */
    private static Integer MIN_INDEX_HIDE_TAB = new Integer(3);

    /**
     * Leaves _id at 0, so call runs the top-level body; main uses this form.
     */
    public vehicle_select_model()
    {
        _id = 0;
    }


	/**
	 * Top-level body: each assignment resolves its name with bind and writes it with setName, so
	 * the values land on the script scope where the handlers later find them. Returns whatever the
	 * client's send returns.
	 */
	private static Object runScript(vehicle_select_model function, org.mozilla.javascript.Context jsCx, org.mozilla.javascript.Scriptable _jsScope, org.mozilla.javascript.Scriptable _jsThis, Object[] _jsActivationArgs)
	{
		// Declares the script's own variables (win, actInd, vehicle, optionData, xhr, apiUrl, from
		// getParamOrVarName) on the scope before any bind looks them up.
		org.mozilla.javascript.ScriptRuntime.initScript(function, _jsThis, jsCx, _jsScope, false);
		org.mozilla.javascript.Scriptable tmp2 = org.mozilla.javascript.ScriptRuntime.bind(jsCx, _jsScope, "win");
		Object tmp3 = org.mozilla.javascript.ScriptRuntime.name(jsCx, _jsScope, "Ti");
		Object tmp4 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp3, "UI", jsCx, _jsScope);
		Object tmp5 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp4, "currentWindow", jsCx, _jsScope);
		org.mozilla.javascript.ScriptRuntime.setName(tmp2, tmp5, jsCx, _jsScope, "win");
		Object tmp6 = org.mozilla.javascript.ScriptRuntime.name(jsCx, _jsScope, "Ti");
		// config.js must be included before the first read of CONFIG or UTILS below, which the
		// code expects that include to provide.
		org.mozilla.javascript.Callable tmp7 = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(tmp6, "include", jsCx, _jsScope);
		// lastStoredScriptable returns the this value saved by the preceding
		// getPropFunctionAndThis, so it must be read right after that lookup and before any other
		// one overwrites it.
		org.mozilla.javascript.optimizer.OptRuntime.call1(tmp7, org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(jsCx), "../config.js", jsCx, _jsScope);
		org.mozilla.javascript.Scriptable tmp9 = org.mozilla.javascript.ScriptRuntime.bind(jsCx, _jsScope, "actInd");
		Object tmp10 = org.mozilla.javascript.ScriptRuntime.name(jsCx, _jsScope, "Titanium");
		Object tmp11 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp10, "UI", jsCx, _jsScope);
		org.mozilla.javascript.Callable tmp12 = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(tmp11, "createActivityIndicator", jsCx, _jsScope);
		org.mozilla.javascript.Scriptable tmp12This = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(jsCx);
		Object[] tmp13 = new Object[]{"height", "width", "message"};
		Object[] tmp14 = new Object[]{SEARCH_BAR_HEIGHT, INDICATOR_SIZE, "Loading..."};
		int[] tmp15 = new int[]{0, 0, 0};
		// Names and values are paired by position; a 0 in the int array marks each entry as a
		// plain data property rather than a getter or setter.
		Object tmp16 = org.mozilla.javascript.ScriptRuntime.newObjectLiteral(tmp13, tmp14, tmp15, jsCx, _jsScope);
		Object tmp17 = org.mozilla.javascript.optimizer.OptRuntime.call1(tmp12, tmp12This, tmp16, jsCx, _jsScope);
		org.mozilla.javascript.ScriptRuntime.setName(tmp9, tmp17, jsCx, _jsScope, "actInd");
		Object tmp18 = org.mozilla.javascript.ScriptRuntime.name(jsCx, _jsScope, "actInd");
		// Shown before the request starts; each of the three handler exits (error, parse failure,
		// table built) hides it again.
		org.mozilla.javascript.optimizer.OptRuntime.callProp0(tmp18, "show", jsCx, _jsScope);
		org.mozilla.javascript.Scriptable tmp19 = org.mozilla.javascript.ScriptRuntime.bind(jsCx, _jsScope, "vehicle");
		Object tmp20 = org.mozilla.javascript.ScriptRuntime.name(jsCx, _jsScope, "win");
		// The vehicle object comes from the window that opened this screen; its year and make feed
		// the URL, and onRowClick later writes its model.
		Object tmp21 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp20, "vehicle", jsCx, _jsScope);
		org.mozilla.javascript.ScriptRuntime.setName(tmp19, tmp21, jsCx, _jsScope, "vehicle");
		org.mozilla.javascript.Scriptable tmp22 = org.mozilla.javascript.ScriptRuntime.bind(jsCx, _jsScope, "optionData");
		Object[] tmp23 = org.mozilla.javascript.ScriptRuntime.emptyArgs;
		// Starts empty; onXhrLoad appends rows to it and hands it to the table.
		Object tmp24 = org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(tmp23, null, 0, jsCx, _jsScope);
		org.mozilla.javascript.ScriptRuntime.setName(tmp22, tmp24, jsCx, _jsScope, "optionData");
		org.mozilla.javascript.Scriptable tmp25 = org.mozilla.javascript.ScriptRuntime.bind(jsCx, _jsScope, "xhr");
		Object tmp26 = org.mozilla.javascript.ScriptRuntime.name(jsCx, _jsScope, "Titanium");
		Object tmp27 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp26, "Network", jsCx, _jsScope);
		Object tmp28 = org.mozilla.javascript.optimizer.OptRuntime.callProp0(tmp27, "createHTTPClient", jsCx, _jsScope);
		org.mozilla.javascript.ScriptRuntime.setName(tmp25, tmp28, jsCx, _jsScope, "xhr");
		org.mozilla.javascript.Scriptable tmp29 = org.mozilla.javascript.ScriptRuntime.bind(jsCx, _jsScope, "apiUrl");
		// The URL is base + year + "/" + UTILS.urlize(make) + ".json?key=" + CONFIG.app.apiKey,
		// joined with JavaScript + semantics: for year 2015 the string continues "2015/", then the
		// urlized make, then the key suffix.
		String tmp30 = "https://api.vehicle-data.example/v1/";
		Object tmp31 = org.mozilla.javascript.ScriptRuntime.name(jsCx, _jsScope, "vehicle");
		Object tmp32 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp31, "year", jsCx, _jsScope);
		CharSequence tmp33 = org.mozilla.javascript.ScriptRuntime.add(tmp30, tmp32);
		CharSequence tmp34 = org.mozilla.javascript.ScriptRuntime.add((Object) tmp33, "/");
		Object tmp36 = org.mozilla.javascript.ScriptRuntime.name(jsCx, _jsScope, "UTILS");
		org.mozilla.javascript.Callable tmp37 = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(tmp36, "urlize", jsCx, _jsScope);
		org.mozilla.javascript.Scriptable tmp37This = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(jsCx);
		Object tmp38 = org.mozilla.javascript.ScriptRuntime.name(jsCx, _jsScope, "vehicle");
		Object tmp39 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp38, "make", jsCx, _jsScope);
		Object tmp40 = org.mozilla.javascript.optimizer.OptRuntime.call1(tmp37, tmp37This, tmp39, jsCx, _jsScope);
		Object tmp41 = org.mozilla.javascript.ScriptRuntime.add(tmp34, tmp40, jsCx);
		CharSequence tmp42 = org.mozilla.javascript.ScriptRuntime.add(tmp41, ".json?key=");
		Object tmp43 = org.mozilla.javascript.ScriptRuntime.name(jsCx, _jsScope, "CONFIG");
		Object tmp44 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp43, "app", jsCx, _jsScope);
		Object tmp45 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp44, "apiKey", jsCx, _jsScope);
		Object tmp46 = org.mozilla.javascript.ScriptRuntime.add(tmp42, tmp45, jsCx);
		org.mozilla.javascript.ScriptRuntime.setName(tmp29, tmp46, jsCx, _jsScope, "apiUrl");
		Object tmp47 = org.mozilla.javascript.ScriptRuntime.name(jsCx, _jsScope, "Ti");
		Object tmp48 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp47, "API", jsCx, _jsScope);
		org.mozilla.javascript.Callable tmp49 = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(tmp48, "info", jsCx, _jsScope);
		org.mozilla.javascript.Scriptable tmp49This = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(jsCx);
		// the URL is logged without the API key
		CharSequence tmp50 = org.mozilla.javascript.ScriptRuntime.add("API Fetch: \n'", (Object) tmp42);
		CharSequence tmp51 = org.mozilla.javascript.ScriptRuntime.add((Object) tmp50, "'...");
		org.mozilla.javascript.optimizer.OptRuntime.call1(tmp49, tmp49This, tmp51, jsCx, _jsScope);
		Object tmp52 = org.mozilla.javascript.ScriptRuntime.name(jsCx, _jsScope, "xhr");
		// Turns off the client's own URL encoding, so apiUrl is sent as built, with only the make
		// passed through UTILS.urlize.
		org.mozilla.javascript.ScriptRuntime.setObjectProp(tmp52, "autoEncodeUrl", java.lang.Boolean.FALSE, jsCx);
		Object tmp53 = org.mozilla.javascript.ScriptRuntime.name(jsCx, _jsScope, "xhr");
		org.mozilla.javascript.Callable tmp54 = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(tmp53, "open", jsCx, _jsScope);
		org.mozilla.javascript.Scriptable tmp54This = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(jsCx);
		Object tmp55 = org.mozilla.javascript.ScriptRuntime.name(jsCx, _jsScope, "apiUrl");
		org.mozilla.javascript.optimizer.OptRuntime.call2(tmp54, tmp54This, "GET", tmp55, jsCx, _jsScope);
		Object tmp56 = org.mozilla.javascript.ScriptRuntime.name(jsCx, _jsScope, "xhr");
		org.mozilla.javascript.Callable tmp57 = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(tmp56, "setTimeout", jsCx, _jsScope);
		org.mozilla.javascript.Scriptable tmp57This = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(jsCx);
		Object tmp58 = org.mozilla.javascript.ScriptRuntime.name(jsCx, _jsScope, "CONFIG");
		Object tmp59 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp58, "xhr", jsCx, _jsScope);
		Object tmp60 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp59, "timeoutLimit", jsCx, _jsScope);
		// The timeout comes from CONFIG.xhr.timeoutLimit, in the milliseconds that Titanium's HTTP
		// client takes.
		org.mozilla.javascript.optimizer.OptRuntime.call1(tmp57, tmp57This, tmp60, jsCx, _jsScope);
		// Both handlers are attached before send. Each gets this script as its parentFunction and the
		// script scope as its parent, so each resolves xhr, actInd and vehicle from the names set above.
		Object tmp61 = org.mozilla.javascript.ScriptRuntime.name(jsCx, _jsScope, "xhr");
		// Id 1 makes this function dispatch to onXhrError when called.
		vehicle_select_model tmp62 = new vehicle_select_model(_jsScope, jsCx, 1);
		tmp62.parentFunction = function;
		org.mozilla.javascript.ScriptRuntime.setObjectProp(tmp61, "onerror", tmp62, jsCx);
		Object tmp63 = org.mozilla.javascript.ScriptRuntime.name(jsCx, _jsScope, "xhr");
		// Id 2 makes this function dispatch to onXhrLoad when called.
		vehicle_select_model tmp64 = new vehicle_select_model(_jsScope, jsCx, 2);
		tmp64.parentFunction = function;
		org.mozilla.javascript.ScriptRuntime.setObjectProp(tmp63, "onload", tmp64, jsCx);
		Object tmp65 = org.mozilla.javascript.ScriptRuntime.name(jsCx, _jsScope, "xhr");
		// The script's result is the return value of send.
		Object tmp66 = org.mozilla.javascript.optimizer.OptRuntime.callProp0(tmp65, "send", jsCx, _jsScope);
		return tmp66;
	}

	/**
	 * Error handler: declares no variables, so it needs no activation scope and looks up UTILS,
	 * xhr and actInd straight in the script scope. It reports through UTILS.xhrError with the
	 * script-level client, then hides the indicator.
	 */
	private static Object onXhrError(vehicle_select_model function, org.mozilla.javascript.Context jsCx, org.mozilla.javascript.Scriptable _jsScope, org.mozilla.javascript.Scriptable _jsThis, Object[] _jsActivationArgs)
	{
		org.mozilla.javascript.Scriptable curScope = function.getParentScope();
		Object tmp1 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "UTILS");
		org.mozilla.javascript.Callable tmp2 = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(tmp1, "xhrError", jsCx, curScope);
		org.mozilla.javascript.Scriptable tmp2This = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(jsCx);
		Object tmp3 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "xhr");
		org.mozilla.javascript.optimizer.OptRuntime.call1(tmp2, tmp2This, tmp3, jsCx, curScope);
		Object tmp4 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "actInd");
		org.mozilla.javascript.optimizer.OptRuntime.callProp0(tmp4, "hide", jsCx, curScope);
		return org.mozilla.javascript.Undefined.instance;
	}

	/**
	 * Load handler: logs the status and body, parses the body as JSON, turns data.results into
	 * table rows, then builds the search bar and table, attaches the click handler and adds the
	 * table to the window. The request object arrives as this.
	 */
	private static Object onXhrLoad(vehicle_select_model function, org.mozilla.javascript.Context jsCx, org.mozilla.javascript.Scriptable _jsScope, org.mozilla.javascript.Scriptable _jsThis, Object[] _jsActivationArgs)
	{
		// The activation object holds this function's own variables, from data to tableview, and
		// has the script scope as parent, so win, actInd, optionData and vehicle still resolve.
		org.mozilla.javascript.Scriptable curScope = org.mozilla.javascript.ScriptRuntime.createFunctionActivation(function, function.getParentScope(), _jsActivationArgs);
		// Paired with exitActivationFunction in the finally, so the activation is left on every
		// exit, including the early return in the catch.
		org.mozilla.javascript.ScriptRuntime.enterActivationFunction(jsCx, curScope);
		try
		{
			Object tmp2 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "Ti");
			Object tmp3 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp2, "API", jsCx, curScope);
			org.mozilla.javascript.Callable tmp4 = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(tmp3, "info", jsCx, curScope);
			org.mozilla.javascript.Scriptable tmp4This = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(jsCx);
			String tmp5 = "Response [";
			// status and responseText are read from the request object passed as this, not from
			// the script-level xhr name.
			Object tmp6 = org.mozilla.javascript.ScriptRuntime.getObjectProp(_jsThis, "status", jsCx);
			CharSequence tmp7 = org.mozilla.javascript.ScriptRuntime.add(tmp5, tmp6);
			CharSequence tmp8 = org.mozilla.javascript.ScriptRuntime.add((Object) tmp7, "]: ");
			Object tmp10 = org.mozilla.javascript.ScriptRuntime.getObjectProp(_jsThis, "responseText", jsCx);
			Object tmp11 = org.mozilla.javascript.ScriptRuntime.add(tmp8, tmp10, jsCx);
			// Adding an empty string forces the log message to a string.
			CharSequence tmp12 = org.mozilla.javascript.ScriptRuntime.add(tmp11, "");
			org.mozilla.javascript.optimizer.OptRuntime.call1(tmp4, tmp4This, tmp12, jsCx, curScope);
			try
			{
				// bind finds data on the activation, so the parsed value stays local to this call.
				org.mozilla.javascript.Scriptable tmp13 = org.mozilla.javascript.ScriptRuntime.bind(jsCx, curScope, "data");
				Object tmp14 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "JSON");
				org.mozilla.javascript.Callable tmp15 = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(tmp14, "parse", jsCx, curScope);
				org.mozilla.javascript.Scriptable tmp15This = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(jsCx);
				Object tmp16 = org.mozilla.javascript.ScriptRuntime.getObjectProp(_jsThis, "responseText", jsCx);
				Object tmp17 = org.mozilla.javascript.optimizer.OptRuntime.call1(tmp15, tmp15This, tmp16, jsCx, curScope);
				org.mozilla.javascript.ScriptRuntime.setName(tmp13, tmp17, jsCx, curScope, "data");
			}
			catch (org.mozilla.javascript.JavaScriptException | org.mozilla.javascript.EvaluatorException | org.mozilla.javascript.EcmaError e)
			{
				// On a parse failure the handler hands the request object (this) and the vehicle
				// to UTILS.xhrErrorNoData, hides the indicator and returns without building the table.
				org.mozilla.javascript.Scriptable tmp18 = org.mozilla.javascript.ScriptRuntime.newCatchScope(e, null, "e", jsCx, curScope);
				org.mozilla.javascript.Scriptable tmp19 = org.mozilla.javascript.ScriptRuntime.enterWith(tmp18, jsCx, curScope);
				Object tmp20 = org.mozilla.javascript.ScriptRuntime.name(jsCx, tmp19, "UTILS");
				org.mozilla.javascript.Callable tmp21 = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(tmp20, "xhrErrorNoData", jsCx, tmp19);
				org.mozilla.javascript.Scriptable tmp21This = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(jsCx);
				Object tmp23 = org.mozilla.javascript.ScriptRuntime.name(jsCx, tmp19, "vehicle");
				org.mozilla.javascript.optimizer.OptRuntime.call2(tmp21, tmp21This, _jsThis, tmp23, jsCx, tmp19);
				org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(jsCx, tmp19, "actInd"), "hide", jsCx, tmp19);
				return org.mozilla.javascript.Undefined.instance;
			}
			// If the parsed object has no results, this lookup throws a TypeError that lies
			// outside the try, so it leaves the handler (after the finally) without hiding the
			// indicator.
			org.mozilla.javascript.Scriptable tmp24 = org.mozilla.javascript.ScriptRuntime.bind(jsCx, curScope, "dlen");
			Object tmp25 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "data");
			Object tmp26 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp25, "results", jsCx, curScope);
			Object tmp27 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp26, "length", jsCx, curScope);
			org.mozilla.javascript.ScriptRuntime.setName(tmp24, tmp27, jsCx, curScope, "dlen");
			// zeroObj is the boxed 0 used as the start value of i.
			org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(jsCx, curScope, "i"), org.mozilla.javascript.optimizer.OptRuntime.zeroObj, jsCx, curScope, "i");
			for (;;)
			{
				Object tmp28 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "i");
				Object tmp29 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "dlen");
				// JavaScript < on the two values: with dlen 3 the body runs for i 0, 1 and 2 and
				// stops at 3; with empty results dlen is 0 and no rows are added.
				boolean tmp30 = org.mozilla.javascript.ScriptRuntime.cmp_LT(tmp28, tmp29);
				if (!tmp30)
				{
					break;
				}
				org.mozilla.javascript.Scriptable tmp31 = org.mozilla.javascript.ScriptRuntime.bind(jsCx, curScope, "model");
				Object tmp32 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "data");
				Object tmp33 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp32, "results", jsCx, curScope);
				Object tmp34 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "i");
				// Each element of results is used as the row title as it stands.
				Object tmp35 = org.mozilla.javascript.ScriptRuntime.getObjectElem(tmp33, tmp34, jsCx, curScope);
				org.mozilla.javascript.ScriptRuntime.setName(tmp31, tmp35, jsCx, curScope, "model");
				Object tmp36 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "optionData");
				org.mozilla.javascript.Callable tmp37 = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(tmp36, "push", jsCx, curScope);
				org.mozilla.javascript.Scriptable tmp37This = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(jsCx);
				Object[] tmp38 = new Object[]{"title", "hasChild"};
				// title is the field the table filters on below; hasChild true marks every row as
				// leading to a further screen.
				Object[] tmp39 = new Object[]{org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "model"), java.lang.Boolean.TRUE};
				int[] tmp40 = new int[]{0, 0};
				Object tmp41 = org.mozilla.javascript.ScriptRuntime.newObjectLiteral(tmp38, tmp39, tmp40, jsCx, curScope);
				// optionData lives on the script scope, so rows are appended after whatever it
				// already holds.
				org.mozilla.javascript.optimizer.OptRuntime.call1(tmp37, tmp37This, tmp41, jsCx, curScope);
				// Flag 2 selects the post-increment form, i++.
				org.mozilla.javascript.ScriptRuntime.nameIncrDecr(curScope, "i", jsCx, 2);
			}
			org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(jsCx, curScope, "tblPos"), org.mozilla.javascript.optimizer.OptRuntime.zeroObj, jsCx, curScope, "tblPos");
			org.mozilla.javascript.Scriptable tmp42 = org.mozilla.javascript.ScriptRuntime.bind(jsCx, curScope, "searchBar");
			Object tmp43 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "Titanium");
			Object tmp44 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp43, "UI", jsCx, curScope);
			org.mozilla.javascript.Callable tmp45 = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(tmp44, "createSearchBar", jsCx, curScope);
			org.mozilla.javascript.Scriptable tmp45This = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(jsCx);
			Object[] tmp46 = new Object[]{"height", "barColor", "hintText", "keyboardType", "autocorrect", "showCancel"};
			// The bar takes its color from CONFIG.ui.barColor, shows "Model" as hint text, uses
			// the ASCII keyboard, has autocorrect off and shows a cancel button.
			Object[] tmp47 = new Object[]{SEARCH_BAR_HEIGHT, org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "CONFIG"), "ui", jsCx, curScope), "barColor", jsCx, curScope), "Model", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "Titanium"), "UI", jsCx, curScope), "KEYBOARD_ASCII", jsCx, curScope), java.lang.Boolean.FALSE, java.lang.Boolean.TRUE};
			int[] tmp48 = new int[]{0, 0, 0, 0, 0, 0};
			Object tmp49 = org.mozilla.javascript.ScriptRuntime.newObjectLiteral(tmp46, tmp47, tmp48, jsCx, curScope);
			Object tmp50 = org.mozilla.javascript.optimizer.OptRuntime.call1(tmp45, tmp45This, tmp49, jsCx, curScope);
			org.mozilla.javascript.ScriptRuntime.setName(tmp42, tmp50, jsCx, curScope, "searchBar");
			org.mozilla.javascript.Scriptable tmp51 = org.mozilla.javascript.ScriptRuntime.bind(jsCx, curScope, "tableview");
			Object tmp52 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "Titanium");
			Object tmp53 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp52, "UI", jsCx, curScope);
			org.mozilla.javascript.Callable tmp54 = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(tmp53, "createTableView", jsCx, curScope);
			org.mozilla.javascript.Scriptable tmp54This = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(jsCx);
			Object[] tmp55 = new Object[]{"top", "data", "search", "filterAttribute", "filterCaseInsensitive"};
			// The search bar filters rows by their title property, the one set in the loop,
			// ignoring case.
			Object[] tmp56 = new Object[]{org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "tblPos"), org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "optionData"), org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "searchBar"), "title", java.lang.Boolean.TRUE};
			int[] tmp57 = new int[]{0, 0, 0, 0, 0};
			Object tmp58 = org.mozilla.javascript.ScriptRuntime.newObjectLiteral(tmp55, tmp56, tmp57, jsCx, curScope);
			Object tmp59 = org.mozilla.javascript.optimizer.OptRuntime.call1(tmp54, tmp54This, tmp58, jsCx, curScope);
			org.mozilla.javascript.ScriptRuntime.setName(tmp51, tmp59, jsCx, curScope, "tableview");
			Object tmp60 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "tableview");
			org.mozilla.javascript.Callable tmp61 = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(tmp60, "addEventListener", jsCx, curScope);
			org.mozilla.javascript.Scriptable tmp61This = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(jsCx);
			// Id 3 dispatches to onRowClick; its parent scope is this call's activation, so it can
			// reach names from here and from the script scope.
			vehicle_select_model tmp62 = new vehicle_select_model(curScope, jsCx, 3);
			// The click handler's parentFunction is the top-level script, the same as this
			// handler's.
			tmp62.parentFunction = function.parentFunction;
			org.mozilla.javascript.optimizer.OptRuntime.call2(tmp61, tmp61This, "click", tmp62, jsCx, curScope);
			Object tmp63 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "win");
			// Java evaluates arguments left to right, so getPropFunctionAndThis runs before
			// lastStoredScriptable reads the this value it stored.
			org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(tmp63, "add", jsCx, curScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(jsCx), org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "tableview"), jsCx, curScope);
			Object tmp64 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "actInd");
			// The indicator is hidden only after the table has been added to the window.
			org.mozilla.javascript.optimizer.OptRuntime.callProp0(tmp64, "hide", jsCx, curScope);
			return org.mozilla.javascript.Undefined.instance;
		}
		finally
		{
			org.mozilla.javascript.ScriptRuntime.exitActivationFunction(jsCx);
		}
	}

	/**
	 * Row click handler: copies the clicked row's title into vehicle.model, creates a window for
	 * trimlines.js titled with UTILS.vehicleName(vehicle) and carrying the vehicle, hides its tab
	 * bar for rows from index 3 on, and opens it animated in the current tab.
	 */
	private static Object onRowClick(vehicle_select_model function, org.mozilla.javascript.Context jsCx, org.mozilla.javascript.Scriptable _jsScope, org.mozilla.javascript.Scriptable _jsThis, Object[] _jsActivationArgs)
	{
		// The parent scope is the load handler's activation; vehicle and UTILS are found further
		// up the scope chain.
		org.mozilla.javascript.Scriptable curScope = function.getParentScope();
		// Pads a call without arguments so e is undefined instead of indexing past the array.
		Object e = (_jsActivationArgs.length < 1 ? org.mozilla.javascript.ScriptRuntime.padArguments(_jsActivationArgs, 1) : _jsActivationArgs)[0];
		Object tmp2 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "vehicle");
		Object tmp3 = org.mozilla.javascript.ScriptRuntime.getObjectProp(e, "rowData", jsCx, curScope);
		Object tmp4 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp3, "title", jsCx, curScope);
		// Writes to the one vehicle object shared with the top-level script, so its model changes
		// for every later reader.
		org.mozilla.javascript.ScriptRuntime.setObjectProp(tmp2, "model", tmp4, jsCx);
		Object tmp5 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "UTILS");
		org.mozilla.javascript.Callable tmp6 = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(tmp5, "createWindow", jsCx, curScope);
		org.mozilla.javascript.Scriptable tmp6This = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(jsCx);
		Object[] tmp7 = new Object[]{"url", "title", "vehicle"};
		Object tmp8 = "trimlines.js";
		Object tmp9 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "UTILS");
		org.mozilla.javascript.Callable tmp10 = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(tmp9, "vehicleName", jsCx, curScope);
		org.mozilla.javascript.Scriptable tmp10This = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(jsCx);
		Object tmp11 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "vehicle");
		// vehicleName is called after model is set, so it sees the chosen model.
		Object tmp12 = org.mozilla.javascript.optimizer.OptRuntime.call1(tmp10, tmp10This, tmp11, jsCx, curScope);
		Object tmp13 = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "vehicle");
		Object[] tmp14 = new Object[]{tmp8, tmp12, tmp13};
		int[] tmp15 = new int[]{0, 0, 0};
		Object tmp16 = org.mozilla.javascript.ScriptRuntime.newObjectLiteral(tmp7, tmp14, tmp15, jsCx, curScope);
		Object curWin = org.mozilla.javascript.optimizer.OptRuntime.call1(tmp6, tmp6This, tmp16, jsCx, curScope);
		Object tmp18 = org.mozilla.javascript.ScriptRuntime.getObjectProp(e, "index", jsCx, curScope);
		// Compares 3 <= e.index: an index of 4 gives true and hides the tab bar, an index of 1
		// gives false.
		boolean tmp19 = org.mozilla.javascript.ScriptRuntime.cmp_LE(MIN_INDEX_HIDE_TAB, tmp18);
		if (tmp19)
		{
			org.mozilla.javascript.optimizer.OptRuntime.callProp0(curWin, "hideTabBar", jsCx, curScope);
		}
		Object tmp20Titanium = org.mozilla.javascript.ScriptRuntime.name(jsCx, curScope, "Titanium");
		Object tmp20 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp20Titanium, "UI", jsCx, curScope);
		Object tmp21 = org.mozilla.javascript.ScriptRuntime.getObjectProp(tmp20, "currentTab", jsCx, curScope);
		org.mozilla.javascript.Callable tmp22 = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(tmp21, "open", jsCx, curScope);
		org.mozilla.javascript.Scriptable tmp22This = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(jsCx);
		Object[] tmp24 = new Object[]{"animated"};
		Object[] tmp25 = new Object[]{java.lang.Boolean.TRUE};
		int[] tmp26 = new int[]{0};
		Object tmp27 = org.mozilla.javascript.ScriptRuntime.newObjectLiteral(tmp24, tmp25, tmp26, jsCx, curScope);
		// The new window is opened in Titanium's current tab with animation.
		org.mozilla.javascript.optimizer.OptRuntime.call2(tmp22, tmp22This, curWin, tmp27, jsCx, curScope);
		return org.mozilla.javascript.Undefined.instance;
	}


	/**
	 * Builds one of the nested handler functions; the id picks the body that call dispatches to.
	 */
	public vehicle_select_model(org.mozilla.javascript.Scriptable _jsScope, org.mozilla.javascript.Context jsCx, int _id) {
	    this._id = _id;
		// Every branch, the default included, runs the same initScriptFunction setup, so only the
		// stored id differs between them.
		switch (_id)
		{
		case 1:
			_i1(jsCx, _jsScope);
			break;

		case 2:
			_i2(jsCx, _jsScope);
			break;

		case 3:
			_i3(jsCx, _jsScope);
			break;

		default:
			_i1(jsCx, _jsScope);
			break;
		}
	}

	/**
	 * Sets up this object as a script function in the given scope, giving it that scope as parent;
	 * _i2 and _i3 do the same.
	 */
	private final void _i1(org.mozilla.javascript.Context jsCx, org.mozilla.javascript.Scriptable _jsScope)
	{
		initScriptFunction(jsCx, _jsScope);
	}

	private final void _i2(org.mozilla.javascript.Context jsCx, org.mozilla.javascript.Scriptable _jsScope)
	{
		initScriptFunction(jsCx, _jsScope);
	}

	private final void _i3(org.mozilla.javascript.Context jsCx, org.mozilla.javascript.Scriptable _jsScope)
	{
		initScriptFunction(jsCx, _jsScope);
	}

	/**
	 * Entry point for every id: outside a top-level call it goes through doTopCall, which sets up
	 * the top call and calls back into this method, which then takes the dispatch branch.
	 */
	@Override
	public final java.lang.Object call(org.mozilla.javascript.Context jsCx, org.mozilla.javascript.Scriptable _jsScope, org.mozilla.javascript.Scriptable _jsThis, Object[] _jsActivationArgs)
	{
		Object tmp1 = null;
		if (!org.mozilla.javascript.ScriptRuntime.hasTopCall(jsCx))
		{
			tmp1 = org.mozilla.javascript.ScriptRuntime.doTopCall(this, jsCx, _jsScope, _jsThis, _jsActivationArgs);
		}
		else
		{
			// Ids 1 to 3 pick a handler; any other id, such as 0 from the no-arg constructor, runs
			// the top-level body.
			switch (_id)
			{
			case 1:
				tmp1 = onXhrError(this, jsCx, _jsScope, _jsThis, _jsActivationArgs);
				break;
			case 2:
				tmp1 = onXhrLoad(this, jsCx, _jsScope, _jsThis, _jsActivationArgs);
				break;
			case 3:
				tmp1 = onRowClick(this, jsCx, _jsScope, _jsThis, _jsActivationArgs);
				break;
			default:
				tmp1 = runScript(this, jsCx, _jsScope, _jsThis, _jsActivationArgs);
				break;
			}
		}
		return tmp1;
	}

	/**
	 * Passes an id-0 instance, the top-level script, to the Titanium script runner with the
	 * command-line arguments.
	 */
	public static void main(String[] args)
	{
		org.appcelerator.titanium.TiScriptRunner.main(new vehicle_select_model(), args);
	}

	/**
	 * Runs the script with the scope also as this and no arguments.
	 */
	@Override
	public final java.lang.Object exec(org.mozilla.javascript.Context jsCx, org.mozilla.javascript.Scriptable _jsScope)
	{
		return call(jsCx, _jsScope, _jsScope, null);
	}

    /**
     * Every id, the top-level body included, reports the empty name, so all four are unnamed
     * functions.
     */
    @Override
    public String getFunctionName() {
		switch (_id) {
		default:
			return "";
		}
	}

	/**
	 * 0 is Rhino's default language version.
	 */
	@Override
	public int getLanguageVersion()
	{
	    return 0;
	}

	/**
	 * Counts must match getParamOrVarName: 6 script variables for the top level, 7 locals for the
	 * load handler, e and one more for the click handler, none for the error handler.
	 */
	@Override
	public int getParamAndVarCount() {
		switch (_id) {
		case 1:
			return 0;
		case 2:
			return 7;
		case 3:
			return 2;
		default:
			return 6;
		}
	}

	/**
	 * Only the click handler takes a declared parameter, e.
	 */
	@Override
	public int getParamCount() {
		switch (_id) {
		case 1:
			return 0;
		case 2:
			return 0;
		case 3:
			return 1;
		default:
			return 0;
		}
	}

	    /**
	     * No parameter or variable of any id is declared constant.
	     */
	    @Override
	    public boolean getParamOrVarConst(int pos) {
		    switch (_id) {
		case 1:
			switch (pos) {
			default: break;
			}
			break;
		case 2:
			switch (pos) {
			default: break;
			}
			break;
		case 3:
			switch (pos) {
			default: break;
			}
			break;
		default:
			switch (pos) {
			default: break;
			}
			break;
		}
	    return false;
    }

    /**
     * Position 0 falls through the inner switch to the trailing return of each branch, so "data",
     * "e" and "win" are the names at position 0; the error handler has none.
     */
    @Override
    public String getParamOrVarName(int pos) {
		switch (_id) {
		case 1:
			switch (pos) {
			}
			return null;
		case 2:
			switch (pos) {
			case 1:
				return "dlen";
			case 2:
				return "i";
			case 3:
				return "model";
			case 4:
				return "tblPos";
			case 5:
				return "searchBar";
			case 6:
				return "tableview";
			}
			return "data";
		case 3:
			switch (pos) {
			case 1:
				return "win";
			}
			return "e";
		default:
			switch (pos) {
			case 1:
				return "actInd";
			case 2:
				return "vehicle";
			case 3:
				return "optionData";
			case 4:
				return "xhr";
			case 5:
				return "apiUrl";
			}
			return "win";
		}
	}

	/**
	 * Chooses the body that call runs and the answers the metadata methods give.
	 */
	private int _id;
    /**
     * Points each nested handler to the top-level script function.
     */
    private vehicle_select_model parentFunction;



}
