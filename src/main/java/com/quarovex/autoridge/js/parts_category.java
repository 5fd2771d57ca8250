/*
 * Runs a Titanium window script on the Rhino runtime that fetches the parts list for the window's
 * vehicle and part category and shows it as a table. One class serves as three script functions,
 * chosen by index: 0 is the top-level script, 1 the HTTP error handler and 2 the HTTP load
 * handler. The script (index 0) shows a loading indicator, builds the request URL, attaches
 * handler instances 1 and 2 to the HTTP client and sends. The handlers later resolve win, xhr and
 * actInd by name in the script's scope, and each of them hides the indicator.
 */
package com.quarovex.autoridge.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class parts_category extends NativeFunction implements Script
{
    /**
     * Layout numbers shared by every row and by the indicator. They are static and not final, so a
     * change affects all uses. For example, rowHeight is both the indicator height and the Android
     * row view height, and wideWidth is both the indicator width and the brand label width.
     */
    private static Integer rowHeight = 50;
    private static Integer wideWidth = 150;
    private static Integer labelTop = -15;
    /**
     * Used as the left offset of the brand and title labels and as the right offset of the part
     * number label.
     */
    private static Integer leftInset = 10;
    private static Integer titleWidth = 180;
    private static Integer titleHeight = 16;
    private static Integer subtitleTop = 20;
    private static Integer smallFontSize = 12;
    private static Integer brandTop = 5;
    private static Integer titleTop = 25;
    private static Integer boldFontSize = 18;


    /**
     * Set on each handler instance to the top-level function that created it.
     */
    private parts_category owner;
    /**
     * Selects which body call runs and which variable metadata the getters report: 0 script, 1
     * error handler, 2 load handler.
     */
    private int index;

    private static Object runScript (parts_category function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Declares the script's top-level variables in scope before any of them is assigned below;
        // false marks this as a plain script run rather than an eval.
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"),
                              ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow",cx, scope),
                              cx, scope, "win");
        // Runs config.js before any read of CONFIG or UTILS below. lastStoredScriptable supplies
        // the this object found together with the function by getPropFunctionAndThis, a pattern
        // repeated for every method call in this class.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "../config.js", cx, scope);
        // Indicator is 50 by 150 with a loading message. It is shown at once and stays up until
        // one of the two handlers hides it.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "actInd"),
                              OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createActivityIndicator", cx, scope),
                                           ScriptRuntime.lastStoredScriptable(cx),
                                           ScriptRuntime.newObjectLiteral(new Object[]{"height", "width", "message"},
                                                                          new Object[]{rowHeight, wideWidth, "Loading..."},
                                                                          new int[]{0, 0, 0},cx, scope),cx, scope),cx, scope, "actInd");
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "actInd"), "show",cx, scope);
        // vehicle and cat are read from properties set on the current window; their fields year,
        // make, model, engine_id and slug form the URL below.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "vehicle"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "vehicle",cx, scope),cx, scope, "vehicle");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "cat"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "partsCategory",cx, scope),cx, scope, "cat");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "xhr"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Network",cx, scope), "createHTTPClient",cx, scope),cx, scope, "xhr");
        // The request URL without the API key, so the key stays out of the log
        Object urlWithoutKey = ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("https://api.vehicle-parts.example/v1/", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "vehicle"), "year",cx, scope)), "/"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "UTILS"), "urlize",cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "vehicle"), "make",cx, scope),cx, scope),cx), "/"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "UTILS"), "urlize",cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "vehicle"), "model",cx, scope),cx, scope),cx), "/parts/"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "cat"), "slug",cx, scope),cx), ".json?engine_id="), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "vehicle"), "engine_id",cx, scope),cx);
        // apiUrl appends &key= and CONFIG.app.apiKey. Only apiUrl is opened, while urlWithoutKey
        // is the one logged.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "apiUrl"), ScriptRuntime.add(ScriptRuntime.add(urlWithoutKey, "&key="), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CONFIG"), "app",cx, scope), "apiKey",cx, scope),cx),cx, scope, "apiUrl");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API",cx, scope), "info",cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add((Object) ScriptRuntime.add("API Fetch: \n'", urlWithoutKey), "'..."),cx, scope);
        // With auto-encoding off, the URL is requested as built, so any escaping must already come
        // from urlize.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "xhr"), "autoEncodeUrl", Boolean.FALSE,cx);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "xhr"), "open",cx, scope), ScriptRuntime.lastStoredScriptable(cx), "GET", ScriptRuntime.name(cx, scope, "apiUrl"),cx, scope);
        // The timeout comes from CONFIG.xhr.timeoutLimit and is set after open and before send.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "xhr"), "setTimeout",cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CONFIG"), "xhr",cx, scope), "timeoutLimit",cx, scope),cx, scope);
        Object xhrForError = ScriptRuntime.name(cx, scope, "xhr");
        // Each handler is a new instance whose parent scope is this script's scope. That scope is
        // how it later finds xhr, actInd and win after this function has returned.
        parts_category onError = new parts_category(scope, cx, 1);
        onError.owner = function;
        ScriptRuntime.setObjectProp(xhrForError, "onerror", onError, cx);
        Object xhrForLoad = ScriptRuntime.name(cx, scope, "xhr");
        parts_category onLoad = new parts_category(scope, cx, 2);
        onLoad.owner = function;
        ScriptRuntime.setObjectProp(xhrForLoad, "onload", onLoad, cx);
        // Handlers are attached before send so they are in place for the response; the script
        // returns whatever send returns.
        return OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "xhr"), "send",cx, scope);
    }

    private static Object onXhrError (parts_category function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Names are resolved in the parent scope, the script's scope, not in the scope passed to
        // the call.
        Scriptable parentScope = function.getParentScope();
        // Hands the failed client to UTILS.xhrError, then hides the indicator. No table is added
        // to the window on this path.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "UTILS"), "xhrError",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "xhr"),cx, parentScope);
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "actInd"), "hide",cx, parentScope);
        return Undefined.instance;
    }

    private static Object onXhrLoad (parts_category function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        // Table is created up front and added to the window at the end, even when there are no
        // results.
        Object tblView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI",cx, parentScope), "createTableView",cx, parentScope),
                                          ScriptRuntime.lastStoredScriptable(cx),
                                          ScriptRuntime.newObjectLiteral(new Object[]{"top"},
                                                                         new Object[]{OptRuntime.zeroObj},
                                                                         new int[]{0},cx, parentScope),cx, parentScope);
        // Logs the status and the full response text; thisObj, the object the handler is invoked
        // on, supplies status and responseText.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API",cx, parentScope), "info",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("Response [", ScriptRuntime.getObjectProp(thisObj, "status",cx)), "]: "), ScriptRuntime.getObjectProp(thisObj, "responseText",cx),cx), ""),cx, parentScope);
        Object data = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "JSON"), "parse",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(thisObj, "responseText",cx),cx, parentScope);
        // The result count is read once before the loop, so the loop runs over the results array
        // as it was parsed.
        Object dlen = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(data, "results",cx, parentScope), "length",cx, parentScope);
        // i is a boxed double stepped by 1.0 and compared with JavaScript less-than semantics.
        // With 3 results it takes the values 0, 1 and 2.
        for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, dlen); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0))
        {
            Object cat = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(data, "results",cx, parentScope), i,cx, parentScope);
            // Each row spans the display width, sizes its height automatically and is neither
            // touch-enabled nor marked as having a child.
            Object tblRow = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI",cx, parentScope), "createTableViewRow",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "hasChild", "touchEnabled", "className"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform",cx, parentScope), "displayCaps",cx, parentScope), "width",cx, parentScope), "auto", Boolean.FALSE, Boolean.FALSE, "part_view"}, new int[]{0, 0, 0, 0, 0},cx, parentScope),cx, parentScope);
            Object rowView = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI",cx, parentScope), "createView",cx, parentScope);
            // Brand label sits 15 above the row view top with bold text; the Android branch below
            // moves it to 5.
            Object partBrand = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI",cx, parentScope), "createLabel",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"width", "top", "left", "font", "textAlign", "text"}, new Object[]{wideWidth, labelTop, leftInset, ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight"}, new Object[]{"bold"}, new int[]{0},cx, parentScope), "left", ScriptRuntime.getObjectProp(cat, "brand",cx, parentScope)}, new int[]{0, 0, 0, 0, 0, 0},cx, parentScope),cx, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowView, "add",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), partBrand,cx, parentScope);
            // Title label defaults to 20 from the top in grey. On Android it moves to 25 and takes
            // CONFIG.ui.textColor instead.
            Object partName = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI",cx, parentScope), "createLabel",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "top", "left", "font", "color", "textAlign", "text"}, new Object[]{titleWidth, titleHeight, subtitleTop, leftInset, ScriptRuntime.newObjectLiteral(new Object[]{"fontSize"}, new Object[]{smallFontSize}, new int[]{0},cx, parentScope), "#444", "left", ScriptRuntime.getObjectProp(cat, "title",cx, parentScope)}, new int[]{0, 0, 0, 0, 0, 0, 0, 0},cx, parentScope),cx, parentScope);
            // Only on Android does the row view get a fixed height of 50; elsewhere it keeps the
            // default from createView.
            if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "UTILS"), "isAndroid",cx, parentScope)))
            {
                ScriptRuntime.setObjectProp(rowView, "height", rowHeight,cx);
                ScriptRuntime.setObjectProp(partBrand, "top", brandTop,cx);
                ScriptRuntime.setObjectProp(partName, "top", titleTop,cx);
                ScriptRuntime.setObjectProp(partName, "color", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CONFIG"), "ui",cx, parentScope), "textColor",cx, parentScope),cx);
            }
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowView, "add",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), partName,cx, parentScope);
            // Part number is right-aligned, 10 from the right edge, in bold size 18, and its width
            // is automatic.
            Object partNum = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI",cx, parentScope), "createLabel",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"width", "right", "font", "text", "textAlign"}, new Object[]{"auto", leftInset, ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{boldFontSize, "bold"}, new int[]{0, 0},cx, parentScope), ScriptRuntime.getObjectProp(cat, "mfr_part_num",cx, parentScope), "right"}, new int[]{0, 0, 0, 0, 0},cx, parentScope),cx, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rowView, "add",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), partNum,cx, parentScope);
            // Labels go into the row view, the row view into the row, and the row is appended to
            // the table, in that order for each result.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tblRow, "add",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), rowView,cx, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tblView, "appendRow",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), tblRow,cx, parentScope);
        }
        // Loose equality, so a count of 0 raises the alert; the empty table is still added to the
        // window below.
        if (ScriptRuntime.eq(OptRuntime.zeroObj, dlen))
        {
            OptRuntime.callName(new Object[]{"No part results found for current vehicle and category. Vehicle and part data is added weekly, so please check again soon."}, "alert",cx, parentScope);
        }
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "win"), "add",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), tblView,cx, parentScope);
        // Indicator is hidden only after the table is in the window.
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "actInd"), "hide",cx, parentScope);
        return Undefined.instance;
    }


    /**
     * Script entry instance with index 0. Its setup comes from initScript in runScript rather than
     * from initScriptFunction.
     */
    public parts_category()
    {
        index = 0;
    }


    /**
     * Builds a handler instance for index i and sets its parent scope and prototype from scope
     * through initScriptFunction.
     */
    public parts_category(Scriptable scope, Context cx, int i)
    {
        index = i;
        switch (i) {
        case 2:
            initScriptFunction(cx, scope);
            break;
        default:
            initScriptFunction(cx, scope);
            break;
        }
    }

    public static void main(String[] args)
    {
        // Hands a fresh index-0 instance and the command-line arguments to the Titanium runner.
        TiScriptRunner.main(new parts_category(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Without a top call in progress, doTopCall sets one up and calls back into this method.
        // The index dispatch below then runs inside it.
        if (!ScriptRuntime.hasTopCall(cx))
        {
            return ScriptRuntime.doTopCall(this,cx, scope, thisObj, args);
        }

        switch (index) {
        case 1:
            return onXhrError(this, cx, scope, thisObj, args);
        case 2:
            return onXhrLoad(this, cx, scope, thisObj, args);
        default:
            return runScript(this, cx, scope, thisObj, args);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // Running as a script uses scope both as the scope and as the this object, with no
        // arguments.
        return call(cx,scope,scope,null);
    }

    @Override
    public String getFunctionName()
    {
        // Every index reports an empty name, so all three functions are anonymous.
        switch (index) {
        default:
            return "";
        }
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // Counts match the names below: none for the error handler, 11 for the load handler and 6
        // for the script.
        switch (index) {
        case 1:
            return 0;
        case 2:
            return 11;
        default:
            return 6;
        }
    }

    @Override
    public String getParamOrVarName(int slot)
    {
        // Slot names mirror the local variables of each body; for both named bodies, slot 0 falls
        // to the default branch.
        switch (index) {
        case 1:
            return null;
        case 2:
            switch (slot) {
            case 1:
                return "tblView";
            case 2:
                return "data";
            case 3:
                return "dlen";
            case 4:
                return "i";
            case 5:
                return "cat";
            case 6:
                return "tblRow";
            case 7:
                return "rowView";
            case 8:
                return "partBrand";
            case 9:
                return "partName";
            case 10:
                return "partNum";
            default:
                return "tblPos";
            }
        default:
            switch (slot) {
            case 1:
                return "actInd";
            case 2:
                return "vehicle";
            case 3:
                return "cat";
            case 4:
                return "xhr";
            case 5:
                return "apiUrl";
            default:
                return "win";
            }
        }
    }

    @Override
    public int getParamCount()
    {
        // None of the three functions declares parameters; all their slots are variables.
        switch (index) {
        default:
            return 0;
        }
    }

    @Override
    public boolean getParamOrVarConst(int slot)
    {
        // No slot is reported as const for any index.
        switch (index) {
        case 1:
            break;
        case 2:
            switch (slot) {
            default:
                return false;
            }
        default:
            switch (slot) {
            default:
                return false;
            }
        }
        return false;
    }
}
