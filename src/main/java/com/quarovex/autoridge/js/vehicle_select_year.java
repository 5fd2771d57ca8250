/*
 * Builds a year picker screen in a Titanium window, run as a Rhino function object. The script
 * body fills an array with year strings from the current year, or the next year once past the
 * month threshold, down to 1901. It then wraps each string as a table row with a search bar that
 * filters on the title, and adds the table to the current window. A second instance of the same
 * class, dispatched by functionId 1, handles row clicks by opening a "make.js" window that carries
 * the chosen year.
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
 * One class serves as both the top-level script and its click handler; functionId picks which body
 * call runs and which parameter and variable metadata the getters report.
 */
public class vehicle_select_year extends NativeFunction implements Script
{
	/**
	 * Boxed constants are passed straight to the runtime as JavaScript values: the oldest year
	 * listed, the search bar height, and the zero-based month index after which the list starts
	 * one year ahead.
	 */
	private static Integer minYear = new Integer(1901);
	private static Integer searchBarHeight = new Integer(50);
	private static Integer monthThreshold = new Integer(3);

	/**
	 * Set only on the click-handler instance, pointing at the script instance that created it.
	 */
	private vehicle_select_year parentFunction;

	private int functionId;

	/**
	 * Every JavaScript variable lives in the Rhino scope rather than in Java locals, so each step
	 * binds or looks up names through ScriptRuntime, and later steps read back what earlier ones
	 * stored.
	 */
	private static Object runScript(vehicle_select_year self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Sets up the script's top-level variable bindings before any name is bound or read.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		// var win = Ti.UI.currentWindow;
		final Object currentWindow = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope);
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), currentWindow, cx, scope, "win");
		// Ti.include('../config.js');
		final Object tiObject = ScriptRuntime.name(cx, scope, "Ti");
		// getPropFunctionAndThis stores the receiver that lastStoredScriptable returns next, so
		// the two calls must stay adjacent, with no other property call between them.
		final Callable includeFunction = ScriptRuntime.getPropFunctionAndThis(tiObject, "include", cx, scope);
		final Scriptable includeThis = ScriptRuntime.lastStoredScriptable(cx);
		// The include runs before the first read of CONFIG, which is looked up by name later and
		// is never bound here.
		OptRuntime.call1(includeFunction, includeThis, "../config.js", cx, scope);
		// var rowData = [];
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "rowData"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "rowData");
		// var dateCurrent = new Date();
		final Object newDate = ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "Date"), cx, scope, ScriptRuntime.emptyArgs);
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dateCurrent"), newDate, cx, scope, "dateCurrent");
		// var dateCurrentYear = dateCurrent.getFullYear();
		final Object dateForYear = ScriptRuntime.name(cx, scope, "dateCurrent");
		final Object fullYear = OptRuntime.callProp0(dateForYear, "getFullYear", cx, scope);
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dateCurrentYear"), fullYear, cx, scope, "dateCurrentYear");
		// if (3 < dateCurrent.getMonth()) dateCurrentYear = dateCurrentYear + 1;
		final Object dateForMonth = ScriptRuntime.name(cx, scope, "dateCurrent");
		// JavaScript getMonth is zero-based, so the test 3 < month holds from the fifth month on;
		// with month 4 the year is bumped by one.
		final Object month = OptRuntime.callProp0(dateForMonth, "getMonth", cx, scope);
		boolean pastThreshold = ScriptRuntime.cmp_LT(monthThreshold, month);
		if (pastThreshold)
		{
			final Object currentYear = ScriptRuntime.name(cx, scope, "dateCurrentYear");
			final Object nextYear = ScriptRuntime.add(currentYear, OptRuntime.oneObj, cx);
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dateCurrentYear"), nextYear, cx, scope, "dateCurrentYear");
		}
		// var uiPickerRows = [];
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "uiPickerRows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "uiPickerRows");
		// var dateMinYear = 1901;
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dateMinYear"), minYear, cx, scope, "dateMinYear");
		// var dateYearDiff = dateCurrentYear - dateMinYear;
		final Object currentYearValue = ScriptRuntime.name(cx, scope, "dateCurrentYear");
		final Object minYearValue = ScriptRuntime.name(cx, scope, "dateMinYear");
		// Subtraction goes through toNumber, so the difference is a double. A current year four
		// above the minimum gives 4 here.
		final Object yearDiff = OptRuntime.wrapDouble(ScriptRuntime.toNumber(currentYearValue) - ScriptRuntime.toNumber(minYearValue));
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dateYearDiff"), yearDiff, cx, scope, "dateYearDiff");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj, cx, scope, "i");
		while (true)
		{
			// The test is inclusive, so a difference of 4 fills indexes 0 to 4: five rows, from
			// the current year down to 1901.
			boolean moreYears = ScriptRuntime.cmp_LE(ScriptRuntime.name(cx, scope, "i"), ScriptRuntime.name(cx, scope, "dateYearDiff"));
			if (moreYears)
			{
				{
					final Object pickerRows = ScriptRuntime.name(cx, scope, "uiPickerRows");
					final Object rowIndex = ScriptRuntime.name(cx, scope, "i");
					// uiPickerRows[i] = "" + (dateCurrentYear - i) + "";
					final Object yearForRow = ScriptRuntime.name(cx, scope, "dateCurrentYear");
					final Object offset = ScriptRuntime.name(cx, scope, "i");
					// Adding the number to empty strings turns it into its JavaScript string form,
					// so the row text is "1905" rather than a number, which gives the title filter
					// strings to match.
					final Object yearText = ScriptRuntime.add((Object) ScriptRuntime.add("", OptRuntime.wrapDouble(ScriptRuntime.toNumber(yearForRow) - ScriptRuntime.toNumber(offset))), "");
					// Assigning by index grows the array one element per pass, starting from the
					// empty literal bound above.
					ScriptRuntime.setObjectElem(pickerRows, rowIndex, yearText, cx);
					// i++ (post-increment)
					ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
				}
			}
			else
			{
				break;
			}
		}
		// var optionData = [];
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "optionData"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "optionData");
		// var years = uiPickerRows;
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "years"), ScriptRuntime.name(cx, scope, "uiPickerRows"), cx, scope, "years");
		// for (var iy = years.length, i = 0; i < iy; i++)
		// iy = years.length
		final Object yearsArray = ScriptRuntime.name(cx, scope, "years");
		// The length is read once, before the loop, so iy fixes how many rows are built.
		final Object yearsLength = ScriptRuntime.getObjectProp(yearsArray, "length", cx, scope);
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "iy"), yearsLength, cx, scope, "iy");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj, cx, scope, "i");
		while (true)
		{
			boolean moreRows = ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"), ScriptRuntime.name(cx, scope, "iy"));
			if (moreRows)
			{
				{
					// optionData.push({title: (years[i]), hasChild: true});
					final Object optionData = ScriptRuntime.name(cx, scope, "optionData");
					final Callable pushFunction = ScriptRuntime.getPropFunctionAndThis(optionData, "push", cx, scope);
					final Scriptable pushThis = ScriptRuntime.lastStoredScriptable(cx);
					final Object years = ScriptRuntime.name(cx, scope, "years");
					final Object index = ScriptRuntime.name(cx, scope, "i");
					final Object year = ScriptRuntime.getObjectElem(years, index, cx, scope);
					// Each year becomes a row object whose title is the year string and whose
					// hasChild flag is true; the click handler reads that title back.
					final Scriptable option = ScriptRuntime.newObjectLiteral(new Object[] {"title", "hasChild" },
																					new Object[] {year, Boolean.TRUE },
																					new int[] {0, 0 },
																					cx,
																					scope);
					OptRuntime.call1(pushFunction, pushThis, option, cx, scope);
					// i++ (post-increment)
					ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
				}
			}
			else
			{
				break;
			}
		}
		// var searchBar = Titanium.UI.createSearchBar({height: 50, barColor: CONFIG.ui.barColor, hintText: "Year",
		// keyboardType: Titanium.UI.KEYBOARD_NUMBER_PAD, autocorrect: false, showCancel: true});
		final Object titanium = ScriptRuntime.name(cx, scope, "Titanium");
		final Object titaniumUi = ScriptRuntime.getObjectProp(titanium, "UI", cx, scope);
		final Callable createSearchBar = ScriptRuntime.getPropFunctionAndThis(titaniumUi, "createSearchBar", cx, scope);
		final Scriptable createSearchBarThis = ScriptRuntime.lastStoredScriptable(cx);
		// CONFIG must already be in scope when this runs; a name lookup for an unbound name throws
		// in Rhino.
		final Object config = ScriptRuntime.name(cx, scope, "CONFIG");
		final Object configUi = ScriptRuntime.getObjectProp(config, "ui", cx, scope);
		final Scriptable searchBarOptions = ScriptRuntime.newObjectLiteral(new Object[] {
														  "height",
														  "barColor",
														  "hintText",
														  "keyboardType",
														  "autocorrect",
														  "showCancel" },
																	  new Object[] {
														  searchBarHeight,
														  ScriptRuntime.getObjectProp(configUi, "barColor", cx, scope),
														  "Year",
														  ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "KEYBOARD_NUMBER_PAD", cx, scope),
														  Boolean.FALSE,
														  Boolean.TRUE },
																	  new int[] {
														  0,
														  0,
														  0,
														  0,
														  0,
														  0 },
																	  cx,
																	  scope);
		final Object searchBar = OptRuntime.call1(createSearchBar, createSearchBarThis, searchBarOptions, cx, scope);
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "searchBar"), searchBar, cx, scope, "searchBar");
		// var tableview = Titanium.UI.createTableView({data: optionData, search: searchBar, filterAttribute: "title",
		// filterCaseInsensitive: true});
		final Object titaniumForTable = ScriptRuntime.name(cx, scope, "Titanium");
		final Object titaniumUiForTable = ScriptRuntime.getObjectProp(titaniumForTable, "UI", cx, scope);
		final Callable createTableView = ScriptRuntime.getPropFunctionAndThis(titaniumUiForTable, "createTableView", cx, scope);
		final Scriptable createTableViewThis = ScriptRuntime.lastStoredScriptable(cx);
		// The table shows optionData and filters it through the search bar, matching typed text
		// against each row's title without regard to case.
		final Scriptable tableOptions = ScriptRuntime.newObjectLiteral(new Object[] {"data", "search", "filterAttribute", "filterCaseInsensitive" },
																		new Object[] {ScriptRuntime.name(cx, scope, "optionData"), ScriptRuntime.name(cx, scope, "searchBar"), "title", Boolean.TRUE },
																		new int[] {0, 0, 0, 0 },
																		cx,
																		scope);
		final Object tableView = OptRuntime.call1(createTableView, createTableViewThis, tableOptions, cx, scope);
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableview"), tableView, cx, scope, "tableview");
		// tableview.addEventListener("click", function (e) { ... });
		final Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableview"), "addEventListener", cx, scope);
		final Scriptable addEventListenerThis = ScriptRuntime.lastStoredScriptable(cx);
		// A new instance with functionId 1 is built in the script's scope, so its call runs
		// onRowClick and resolves names against this scope.
		final vehicle_select_year clickHandler = new vehicle_select_year(scope, cx, 1);
		clickHandler.parentFunction = self;
		OptRuntime.call2(addEventListener, addEventListenerThis, "click", clickHandler, cx, scope);
		// win.add(tableview);
		final Callable addFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope);
		final Scriptable addThis = ScriptRuntime.lastStoredScriptable(cx);
		final Object tableViewToAdd = ScriptRuntime.name(cx, scope, "tableview");
		// The script's result is whatever win.add returns.
		return OptRuntime.call1(addFunction, addThis, tableViewToAdd, cx, scope);
	}

	/**
	 * Runs for each table click event and opens the next selection window for the clicked year.
	 */
	private static Object onRowClick(vehicle_select_year self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The scope passed in is replaced by the scope the handler was created in, so UTILS and
		// Titanium resolve there no matter where the event is dispatched from.
		scope = self.getParentScope();
		// A call with no arguments is padded, so event becomes undefined instead of indexing past
		// the array.
		final Object event = (args.length < 1) ? ScriptRuntime.padArguments(args, 1)[0] : args[0];
		// var win = UTILS.createWindow({url: "make.js", title: e.rowData.title + " Makes", vehicle: {year: e.rowData.title}});
		final Object utils = ScriptRuntime.name(cx, scope, "UTILS");
		final Callable createWindow = ScriptRuntime.getPropFunctionAndThis(utils, "createWindow", cx, scope);
		final Scriptable createWindowThis = ScriptRuntime.lastStoredScriptable(cx);
		final Object rowData = ScriptRuntime.getObjectProp(event, "rowData", cx, scope);
		final Object rowTitle = ScriptRuntime.getObjectProp(rowData, "title", cx, scope);
		// A row titled "1905" yields the window title "1905 Makes".
		final Object windowTitle = ScriptRuntime.add(rowTitle, " Makes");
		final Scriptable vehicle = ScriptRuntime.newObjectLiteral(new Object[] {"year" },
																	  new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "rowData", cx, scope), "title", cx, scope) },
																	  new int[] {0 },
																	  cx,
																	  scope);
		// The next window gets make.js as its url and a vehicle object holding the year string.
		final Scriptable windowOptions = ScriptRuntime.newObjectLiteral(new Object[] {"url", "title", "vehicle" },
																	  new Object[] {"make.js", windowTitle, vehicle },
																	  new int[] {0, 0, 0 },
																	  cx,
																	  scope);
		final Object win = OptRuntime.call1(createWindow, createWindowThis, windowOptions, cx, scope);
		// win.hideTabBar();
		OptRuntime.callProp0(win, "hideTabBar", cx, scope);
		// Titanium.UI.currentTab.open(win, {animated: true});
		final Object titanium = ScriptRuntime.name(cx, scope, "Titanium");
		final Object titaniumUi = ScriptRuntime.getObjectProp(titanium, "UI", cx, scope);
		final Object currentTab = ScriptRuntime.getObjectProp(titaniumUi, "currentTab", cx, scope);
		final Callable openFunction = ScriptRuntime.getPropFunctionAndThis(currentTab, "open", cx, scope);
		final Scriptable openThis = ScriptRuntime.lastStoredScriptable(cx);
		final Scriptable openOptions = ScriptRuntime.newObjectLiteral(new Object[] {"animated" }, new Object[] {Boolean.TRUE }, new int[] {0 }, cx, scope);
		OptRuntime.call2(openFunction, openThis, win, openOptions, cx, scope);
		return Undefined.instance;
	}


	/**
	 * A no-argument instance has functionId 0, so its call runs the top-level script body.
	 */
	public vehicle_select_year()
	{
		functionId = 0;
	}

	/**
	 * Builds a function object for the body with the given functionId, bound to the given scope
	 * through initScriptFunction.
	 */
	public vehicle_select_year(Scriptable scope, Context context, int functionId)
	{
		this.functionId = functionId;
		init(context, scope);
	}

	private final void init(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Entry point for both bodies; without an active top-level call, doTopCall sets one up and
	 * calls back into this method, which then reaches the switch.
	 */
	public final Object call(Context ctx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		if (!ScriptRuntime.hasTopCall(ctx))
		{
			return ScriptRuntime.doTopCall(this, ctx, scope, thisObj, args);
		}
		// Any id other than 1 falls to the script body.
		switch (functionId)
		{
			case 1:
				return onRowClick(this, ctx, scope, thisObj, args);
			default:
				return runScript(this, ctx, scope, thisObj, args);
		}
	}

	/**
	 * Zero is Rhino's default language version.
	 */
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * The click handler declares one parameter, the event; the script takes none.
	 */
	public int getParamCount()
	{
		switch (functionId)
		{
			case 1:
				return 1;
			default:
				return 0;
		}
	}

	/**
	 * These counts match the names below: thirteen for the script (indexes 0 to 12) and two for
	 * the handler.
	 */
	public int getParamAndVarCount()
	{
		switch (functionId)
		{
			case 1:
				return 2;
			default:
				return 13;
		}
	}

	/**
	 * Index 0 falls to the default branch in both switches: "e" for the handler's parameter and
	 * "win" for the script's first variable.
	 */
	public String getParamOrVarName(int index)
	{
		switch (functionId)
		{
			case 1:
				switch (index)
				{
					case 1:
						return "win";
					default:
						return "e";
				}
			default:
				switch (index)
				{
					case 1:
						return "rowData";
					case 2:
						return "dateCurrent";
					case 3:
						return "dateCurrentYear";
					case 4:
						return "uiPickerRows";
					case 5:
						return "dateMinYear";
					case 6:
						return "dateYearDiff";
					case 7:
						return "i";
					case 8:
						return "optionData";
					case 9:
						return "years";
					case 10:
						return "iy";
					case 11:
						return "searchBar";
					case 12:
						return "tableview";
					default:
						return "win";
				}
		}
	}

	/**
	 * No parameter or variable of either body is declared constant.
	 */
	public boolean getParamOrVarConst(int index)
	{
		switch (functionId)
		{
			case 1:
				switch (index)
				{
					default:
						return false;
				}
			default:
				switch (index)
				{
					default:
						return false;
				}
		}
	}

	/**
	 * Both bodies report an empty name.
	 */
	public String getFunctionName()
	{
		switch (functionId)
		{
			default:
				return "";
		}
	}

	/**
	 * Hands a default, functionId 0 instance to the Titanium script runner along with the
	 * command-line arguments.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new vehicle_select_year(), args);
	}

	/**
	 * Runs the script body with the scope as its this object and a null argument array.
	 */
	public final Object exec(Context cx, Scriptable scope)
	{
		return call(cx, scope, scope, null);
	}

}
