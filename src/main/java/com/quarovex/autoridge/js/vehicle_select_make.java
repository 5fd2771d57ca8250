/*
 * Rhino runs this one NativeFunction class as a Titanium screen script whose functionId picks
 * which body a call runs: 0 is the top-level script, 1 is the request's error handler, 2 its load
 * handler and 3 a table-row click handler. The top-level body reads the vehicle passed on the
 * current window, shows a loading indicator and sends a GET for that vehicle's year. It attaches
 * new instances with ids 1 and 2 as the request's callbacks. On load, each result becomes a
 * searchable table row. A row click records the chosen make on the same vehicle object and opens
 * model.js in the current tab. The handlers share the script's variables, such as win, actInd,
 * vehicle, optionData and xhr, through scope lookups by name rather than Java fields.
 */
package com.quarovex.autoridge.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class vehicle_select_make
    extends NativeFunction
    implements Script
{

    /**
     * Creates the top-level script object with id 0; it calls no init helper, so it gets its scope
     * when exec or call supplies one.
     */
    public vehicle_select_make()
    {
        functionId = 0;
    }

    /**
     * Creates a nested-function object for the given id and binds it to scope through
     * initScriptFunction. Ids other than 1 to 3 take the variant 1 path, but the stored functionId
     * still decides which body call runs.
     */
    public vehicle_select_make(Scriptable scope, Context cx, int id)
    {
        super();
        functionId = id;
        switch(id) {
        case 1: // '\001'
            initVariant1(cx, scope);
            break;

        case 2: // '\002'
            initVariant2(cx, scope);
            break;

        case 3: // '\003'
            initVariant3(cx, scope);
            break;

        default:
            initVariant1(cx, scope);
            break;
        }
    }

    /**
     * Runs the script itself: initScript sets up the script's declared names in scope, then each
     * statement binds a script variable with bind and setName. The result is whatever xhr.send
     * returns.
     */
    private static Object scriptBody(vehicle_select_make closure, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(closure, thisObj, cx, scope, false);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win");
        // config.js is included before any CONFIG read below, since the URL, timeout and later the
        // search bar colour all come from CONFIG.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "../config.js", cx, scope);
        // The indicator's height reuses SEARCH_BAR_HEIGHT (50) and its width is INDICATOR_SIZE
        // (150); it stays shown until one of the request handlers hides it.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "actInd"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createActivityIndicator", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "height", "width", "message"
        }, new Object[] {
            SEARCH_BAR_HEIGHT, INDICATOR_SIZE, "Loading..."
        }, new int[] {
            0, 0, 0
        }, cx, scope), cx, scope), cx, scope, "actInd");
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "actInd"), "show", cx, scope);
        // vehicle is the object the opening screen put on this window; the row click handler later
        // writes its make property, so the next screen gets the same object with year and make.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "vehicle"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "vehicle", cx, scope), cx, scope, "vehicle");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "optionData"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "optionData");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "xhr"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Network", cx, scope), "createHTTPClient", cx, scope), cx, scope, "xhr");
        // The URL is the base path plus vehicle.year plus ".json?key=" plus CONFIG.app.apiKey,
        // joined with JavaScript + semantics; for year 2010 the path part ends in "2010.json".
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "apiUrl"), ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("https://api.vehicles.example/v1/", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "vehicle"), "year", cx, scope)), ".json?key="), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CONFIG"), "app", cx, scope), "apiKey", cx, scope), cx), cx, scope, "apiUrl");
        // the API key is left out of the logged URL
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add((Object) ScriptRuntime.add("API Fetch: \n'", (Object) ScriptRuntime.add("https://api.vehicles.example/v1/", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "vehicle"), "year", cx, scope))), ".json'..."), cx, scope);
        // With autoEncodeUrl false, the client sends apiUrl as built, with no further encoding.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "xhr"), "autoEncodeUrl", Boolean.FALSE, cx);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "xhr"), "open", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "GET", ScriptRuntime.name(cx, scope, "apiUrl"), cx, scope);
        // The timeout comes from CONFIG.xhr.timeoutLimit, as read when this line runs.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "xhr"), "setTimeout", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CONFIG"), "xhr", cx, scope), "timeoutLimit", cx, scope), cx, scope);
        Object scriptable = ScriptRuntime.name(cx, scope, "xhr");
        // Each callback is a new instance of this class whose id picks its body; the instances get
        // the script scope, so the handlers resolve names such as xhr and actInd there.
        vehicle_select_make closure_1 = new vehicle_select_make(scope, cx, 1);
        closure_1.parentFn = closure;
        ScriptRuntime.setObjectProp(scriptable, "onerror", closure_1, cx);
        scriptable = ScriptRuntime.name(cx, scope, "xhr");
        vehicle_select_make closure_2 = new vehicle_select_make(scope, cx, 2);
        closure_2.parentFn = closure;
        // Both handlers are assigned before send is called, so they are in place whenever the
        // request finishes.
        ScriptRuntime.setObjectProp(scriptable, "onload", closure_2, cx);
        return OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "xhr"), "send", cx, scope);
    }

    /**
     * Handles a failed request: it passes the shared xhr to UTILS.xhrError and hides the
     * indicator. It makes no activation because it declares no local variables, so names are
     * resolved in the closure's parent scope.
     */
    private static Object anonymousXhrError(vehicle_select_make closure, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = closure.getParentScope();
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "UTILS"), "xhrError", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "xhr"), cx, parentScope);
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "actInd"), "hide", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Handles a finished request by parsing responseText as JSON and turning each entry of
     * data.results into a table row, then adding a searchable table to the window. A new
     * activation scope holds this function's own variables (data, dlen, i, make, tblPos,
     * searchBar, tableview) so they stay apart from the script's variables. thisObj is the HTTP
     * client the callback runs on, which supplies status and responseText.
     */
    private static Object anonymousXhrLoad(vehicle_select_make closure, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(closure, closure.getParentScope(), args);
        // Entering the activation must be paired with exitActivationFunction; the finally block
        // does that on every return and exception path.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            // The indicator is hidden first, so it is gone on both the parse-failure return and
            // the success path.
            OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "actInd"), "hide", cx, activation);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("Response [", ScriptRuntime.getObjectProp(thisObj, "status", cx)), "]: "), ScriptRuntime.getObjectProp(thisObj, "responseText", cx), cx), ""), cx, activation);
            try
            {
                // Only the parse is guarded: JavaScriptException, EcmaError and EvaluatorException
                // each bind the error as e in a catch scope. Each then calls UTILS.xhrErrorNoData
                // with the client and the vehicle, and returns undefined without building the
                // table.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "data"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "JSON"), "parse", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "responseText", cx), cx, activation), cx, activation, "data");
            }
            catch(JavaScriptException e2)
            {
                Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e2, null, "e", cx, activation), cx, activation);
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, catchScope, "UTILS"), "xhrErrorNoData", cx, catchScope), ScriptRuntime.lastStoredScriptable(cx), thisObj, ScriptRuntime.name(cx, catchScope, "vehicle"), cx, catchScope);
                return Undefined.instance;
            }
            catch(EcmaError e2)
            {
                Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e2, null, "e", cx, activation), cx, activation);
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, catchScope, "UTILS"), "xhrErrorNoData", cx, catchScope), ScriptRuntime.lastStoredScriptable(cx), thisObj, ScriptRuntime.name(cx, catchScope, "vehicle"), cx, catchScope);
                return Undefined.instance;
            }
            catch(EvaluatorException e2)
            {
                Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e2, null, "e", cx, activation), cx, activation);
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, catchScope, "UTILS"), "xhrErrorNoData", cx, catchScope), ScriptRuntime.lastStoredScriptable(cx), thisObj, ScriptRuntime.name(cx, catchScope, "vehicle"), cx, catchScope);
                return Undefined.instance;
            }
            // dlen is read once before the loop. A parsed body whose results property is missing
            // would make this read throw outside the guarded parse, so such a body does not reach
            // xhrErrorNoData.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "dlen"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "results", cx, activation), "length", cx, activation), cx, activation, "dlen");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx, activation, "i");
            // The loop runs i from 0 while i is below dlen using JavaScript comparison. For
            // results ["Alpha","Beta"], dlen is 2 and optionData gets
            // {title:"Alpha",hasChild:true} then {title:"Beta",hasChild:true}.
            while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime.name(cx, activation, "dlen")))
            {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "make"), ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "data"), "results", cx, activation), ScriptRuntime.name(cx, activation, "i"), cx, activation), cx, activation, "make");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "optionData"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "title", "hasChild"
                }, new Object[] {
                    ScriptRuntime.name(cx, activation, "make"), Boolean.TRUE
                }, new int[] {
                    0, 0
                }, cx, activation), cx, activation);
                // Mask 2 makes this a postfix i++ on the activation's i.
                ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
            }
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tblPos"), OptRuntime.zeroObj, cx, activation, "tblPos");
            // The search bar's hint is "Make", with autocorrect off and a cancel button; its
            // colour comes from CONFIG.ui.barColor.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "searchBar"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createSearchBar", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "height", "barColor", "hintText", "keyboardType", "autocorrect", "showCancel"
            }, new Object[] {
                SEARCH_BAR_HEIGHT, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CONFIG"), "ui", cx, activation), "barColor", cx, activation), "Make", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "KEYBOARD_ASCII", cx, activation), Boolean.FALSE, Boolean.TRUE
            }, new int[] {
                0, 0, 0, 0, 0, 0
            }, cx, activation), cx, activation), cx, activation, "searchBar");
            // The table filters rows by their title property, ignoring case, using the text typed
            // in searchBar; tblPos puts its top at 0.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tableview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTableView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "top", "data", "search", "filterAttribute", "filterCaseInsensitive"
            }, new Object[] {
                ScriptRuntime.name(cx, activation, "tblPos"), ScriptRuntime.name(cx, activation, "optionData"), ScriptRuntime.name(cx, activation, "searchBar"), "title", Boolean.TRUE
            }, new int[] {
                0, 0, 0, 0, 0
            }, cx, activation), cx, activation), cx, activation, "tableview");
            Callable fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "tableview"), "addEventListener", cx, activation);
            Scriptable thisObj_1 = ScriptRuntime.lastStoredScriptable(cx);
            // The click handler gets the activation as its scope, so it can see the load handler's
            // variables and, through them, the script's. Its parentFn is copied from this
            // closure's parentFn, which is the top-level script object.
            vehicle_select_make closure_3 = new vehicle_select_make(activation, cx, 3);
            closure_3.parentFn = closure.parentFn;
            OptRuntime.call2(fn, thisObj_1, "click", closure_3, cx, activation);
            // The indicator is hidden again after the table is added to the window.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "tableview"), cx, activation);
            OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "actInd"), "hide", cx, activation);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Handles a row click: it stores the clicked row's title as vehicle.make and builds the next
     * window through UTILS.createWindow. It then opens that window in the current tab with
     * animation.
     */
    private static Object anonymousRowClick(vehicle_select_make closure, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = closure.getParentScope();
        // A call with no arguments is padded so args[0] exists, holding undefined.
        if(args.length < 1)
            args = ScriptRuntime.padArguments(args, 1);
        Object e = args[0];
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "vehicle"), "make", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", cx, parentScope), "title", cx, parentScope), cx);
        // The new window gets url model.js, the shared vehicle, and a title of year, a space, then
        // row title; year 2010 and title "Alpha" give "2010 Alpha".
        Object win = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "UTILS"), "createWindow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "url", "title", "vehicle"
        }, new Object[] {
            "model.js", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "vehicle"), "year", cx, parentScope), " "), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", cx, parentScope), "title", cx, parentScope), cx), ScriptRuntime.name(cx, parentScope, "vehicle")
        }, new int[] {
            0, 0, 0
        }, cx, parentScope), cx, parentScope);
        Object tabIndex = ScriptRuntime.getObjectProp(e, "index", cx, parentScope);
        // cmp_LE(3, index) is true when the clicked row index is 3 or more: index 3 hides the new
        // window's tab bar, while index 2 leaves it shown.
        if(ScriptRuntime.cmp_LE(TAB_INDEX_LIMIT, tabIndex))
            OptRuntime.callProp0(win, "hideTabBar", cx, parentScope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "currentTab", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), win, ScriptRuntime.newObjectLiteral(new Object[] {
            "animated"
        }, new Object[] {
            Boolean.TRUE
        }, new int[] {
            0
        }, cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    // ---------------------------------
    // Variant 1
    // ---------------------------------
    private final void initVariant1(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Shared numeric arguments: 50 is both the indicator's and the search bar's height, 150 the
     * indicator's width, and 3 the lowest row index whose click calls hideTabBar.
     */
    private static final Integer SEARCH_BAR_HEIGHT = new Integer(50);
    private static final Integer INDICATOR_SIZE = new Integer(150);
    private static final Integer TAB_INDEX_LIMIT = new Integer(3);

    // ---------------------------------
    // Variant 2
    // ---------------------------------
    private final void initVariant2(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    // ---------------------------------
    // Variant 3
    // ---------------------------------
    private final void initVariant3(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Starts the top-level script (id 0) through TiScriptRunner with the given command-line
     * arguments.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new vehicle_select_make(), args);
    }

    /**
     * Dispatches on functionId to one of the four bodies, with 0 and any unknown id running the
     * script body.
     */
    @Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Without an active top-level call, doTopCall sets one up and calls this method again, so
        // the bodies always run inside one.
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch(functionId) {
        default:
            return scriptBody(this, cx, scope, thisObj, args);

        case 1: // '\001'
            return anonymousXhrError(this, cx, scope, thisObj, args);

        case 2: // '\002'
            return anonymousXhrLoad(this, cx, scope, thisObj, args);

        case 3: // '\003'
            return anonymousRowClick(this, cx, scope, thisObj, args);
        }
    }

    /**
     * Runs the top-level script using scope as both the scope and this, with null arguments.
     */
    @Override
	public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    /**
     * Every id reports an empty name.
     */
    @Override
	public String getFunctionName()
    {
        switch(functionId) {
        default:
            return "";
        }
    }

    @Override
	public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Counts declared parameters plus local variables for each id: 6 for the script, 0 for the
     * error handler, 7 for the load handler and 2 for the click handler. These match the names
     * getParamOrVarName returns.
     */
    @Override
	public int getParamAndVarCount()
    {
        switch(functionId) {
        default:
            return 6;

        case 1: // '\001'
            return 0;

        case 2: // '\002'
            return 7;

        case 3: // '\003'
            return 2;
        }
    }

    /**
     * Only the click handler (id 3) declares a parameter, the event e.
     */
    @Override
	public int getParamCount()
    {
        switch(functionId) {
        default:
            return 0;

        case 1: // '\001'
            return 0;

        case 2: // '\002'
            return 0;

        case 3: // '\003'
            return 1;
        }
    }

    /**
     * No parameter or variable of any id is declared const.
     */
    @Override
	public boolean getParamOrVarConst(int index)
    {
        switch(functionId) {
        default:
            switch(index) {
            default:
                return false;
            }

        case 1: // '\001'
            switch(index) {
            default:
                return false;
            }

        case 2: // '\002'
            switch(index) {
            default:
                return false;
            }

        case 3: // '\003'
            switch(index) {
            default:
                return false;
            }
        }
    }

    /**
     * Maps a slot index to its name. Index 0 falls through each inner switch to the final return:
     * win for the script, data for the load handler and e for the click handler. The error handler
     * has no names and returns null.
     */
    @Override
	public String getParamOrVarName(int index)
    {
        switch(functionId) {
        default:
            switch(index) {
            case 1: // '\001'
                return "actInd";

            case 2: // '\002'
                return "vehicle";

            case 3: // '\003'
                return "optionData";

            case 4: // '\004'
                return "xhr";

            case 5: // '\005'
                return "apiUrl";
            }
            return "win";

        case 1: // '\001'
            switch(index) {
            }
            return null;

        case 2: // '\002'
            switch(index) {
            default:
                break;

            case 1: // '\001'
                return "dlen";

            case 2: // '\002'
                return "i";

            case 3: // '\003'
                return "make";

            case 4: // '\004'
                return "tblPos";

            case 5: // '\005'
                return "searchBar";

            case 6: // '\006'
                return "tableview";
            }
            return "data";

        case 3: // '\003'
            switch(index) {
            case 1: // '\001'
                return "win";
            }
            return "e";
        }
    }

    /**
     * Chooses the body call runs and the names, counts and flags the overrides report; it is set
     * once in a constructor.
     */
    private int functionId;
    /**
     * Links a nested handler to the function object it belongs to; it is assigned after
     * construction, and the click handler takes the load handler's link, not the load handler
     * itself.
     */
    private vehicle_select_make parentFn;
}
