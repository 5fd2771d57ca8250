/*
 * Loads photos of one vehicle from a web API and shows them as a swipe-free photo pager with left
 * and right buttons, running as a Rhino function inside a Titanium window. The top-level body,
 * selected by functionId 0, reads the vehicle from the current window and includes the config
 * script. It then shows a loading indicator and issues a GET request whose onerror and onload
 * properties are instances of this same class with ids 1 and 2. The load handler parses the JSON,
 * builds image views, a scrollable view and a toolbar, and registers three more instances (ids 3
 * to 5) as scroll and click listeners. Those listeners share activeViewIndex, activeView and
 * scrollView through the load handler's activation scope, which is their parent scope.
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

public class vehicle_select_photos extends NativeFunction implements Script {

    /**
     * Used both as the loading indicator's height and as the toolbar's height.
     */
    private static Integer TOOLBAR_HEIGHT = new Integer(50);

    /**
     * Width of the loading indicator.
     */
    private static Integer INDICATOR_SIZE = new Integer(150);

    /**
     * Margin reused for the toolbar's bottom, left, right and corner radius, and for each button's
     * offset from its side.
     */
    private static Integer INSET = new Integer(10);

    /**
     * Width and height of each square arrow button.
     */
    private static Integer BUTTON_SIZE = new Integer(30);

    /**
     * Boxed once through OptRuntime.wrapDouble so the toolbar literal gets a ready JS number for
     * its opacity.
     */
    private static Double TOOLBAR_OPACITY = OptRuntime.wrapDouble(0.3);

    /**
     * Selects which body call dispatches to (0 top level, 1 onerror, 2 onload, 3 scroll, 4 left
     * click, 5 right click) and which variable metadata the getters report; it is set only in the
     * constructors.
     */
    private int functionId;

    // the top-level script function the nested functions belong to
    private vehicle_select_photos outer;

    /**
     * Runs the top-level body: after initScript, each ScriptRuntime.bind finds the declared
     * variable in scope and setName assigns it.
     */
    private static Object runScript(vehicle_select_photos function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope),
                cx, scope, "win");
        // Must run before the CONFIG reads below, since apiKey and the timeout limit are looked up
        // by name from the global scope.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), "../config.js", cx, scope);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "actInd"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createActivityIndicator", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(new Object[]{"height", "width", "message"},
                                new Object[]{TOOLBAR_HEIGHT, INDICATOR_SIZE, "Loading..."}, new int[]{0, 0, 0}, cx, scope),
                        cx, scope),
                cx, scope, "actInd");
        // The indicator stays visible until one of the two handlers hides it, whether the request
        // fails, the body will not parse, or the view is built.
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "actInd"), "show", cx, scope);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "vehicle"),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "vehicle", cx, scope),
                cx, scope, "vehicle");
        // optionData is declared and left as an empty array; nothing below reads it.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "optionData"),
                OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope),
                cx, scope, "optionData");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "xhr"),
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Network", cx, scope), "createHTTPClient", cx, scope),
                cx, scope, "xhr");
        // The bind target is taken before the URL expression is evaluated, so the later setName
        // writes the finished string into this same holder.
        Scriptable apiUrlTarget = ScriptRuntime.bind(cx, scope, "apiUrl");
        // request URL up to the key parameter; logged instead of the full URL so the API key stays out of the log
        Object urlWithoutKey = ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("https://api.vehicles.example/v1/",
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "vehicle"), "year", cx, scope)), "/"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "UTILS"), "urlize", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "vehicle"), "make", cx, scope), cx, scope), cx), "/"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "UTILS"), "urlize", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "vehicle"), "model", cx, scope), cx, scope), cx), "/photos.json?key=");
        // apiUrl is the logged prefix plus CONFIG.app.apiKey, so the request goes out with the key
        // while the log shows only the prefix.
        ScriptRuntime.setName(apiUrlTarget,
                ScriptRuntime.add(urlWithoutKey,
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CONFIG"), "app", cx, scope), "apiKey", cx, scope), cx),
                cx, scope, "apiUrl");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.add((Object) ScriptRuntime.add("API Fetch: \n'", urlWithoutKey), "'..."), cx, scope);
        // Turned off before open, so the client sends apiUrl exactly as built here without
        // encoding it a second time.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "xhr"), "autoEncodeUrl", Boolean.FALSE, cx);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "xhr"), "open", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), "GET", ScriptRuntime.name(cx, scope, "apiUrl"), cx, scope);
        // The timeout comes from CONFIG.xhr.timeoutLimit rather than a constant in this class.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "xhr"), "setTimeout", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CONFIG"), "xhr", cx, scope), "timeoutLimit", cx, scope),
                cx, scope);
        Object xhrForError = ScriptRuntime.name(cx, scope, "xhr");
        // Nested function id 1 gets the top-level scope as its parent, so its name lookups for
        // UTILS, xhr and actInd resolve to the variables bound above.
        vehicle_select_photos onErrorFn = new vehicle_select_photos(scope, cx, 1);
        onErrorFn.outer = function;
        ScriptRuntime.setObjectProp(xhrForError, "onerror", onErrorFn, cx);
        Object xhrForLoad = ScriptRuntime.name(cx, scope, "xhr");
        // Nested function id 2 also gets the top-level scope as parent; its own variables live in
        // a fresh activation created on each call.
        vehicle_select_photos onLoadFn = new vehicle_select_photos(scope, cx, 2);
        onLoadFn.outer = function;
        ScriptRuntime.setObjectProp(xhrForLoad, "onload", onLoadFn, cx);
        // Both handlers are attached before send, so they are in place by the time the request is
        // issued; the value send returns is what the script returns.
        return OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "xhr"), "send", cx, scope);
    }

    /**
     * Reports the failed request by passing the shared xhr to UTILS.xhrError, then hides the
     * indicator; it uses no arguments and creates no activation.
     */
    private static Object onError(vehicle_select_photos function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parent = function.getParentScope();
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parent, "UTILS"), "xhrError", cx, parent),
                ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parent, "xhr"), cx, parent);
        OptRuntime.callProp0(ScriptRuntime.name(cx, parent, "actInd"), "hide", cx, parent);
        return Undefined.instance;
    }

    /**
     * Handles a completed response: it creates an activation holding the twelve variables named by
     * getParamOrVarName, parses the body and builds the UI inside it.
     */
    private static Object onLoad(vehicle_select_photos function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The activation's parent is the top-level scope, so win, actInd, vehicle and the globals
        // stay reachable while data, photos and the rest stay local to this call.
        Scriptable closure = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        // Every exit, including the early return from the parse failure, passes through the
        // finally block, which balances this enter with exitActivationFunction.
        ScriptRuntime.enterActivationFunction(cx, closure);
        try {
            // thisObj is the HTTP client that fired the event
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "API", cx, closure), "info", cx, closure),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("Response [",
                            ScriptRuntime.getObjectProp(thisObj, "status", cx)), "]: "),
                            ScriptRuntime.getObjectProp(thisObj, "responseText", cx), cx), ""),
                    cx, closure);
            // JSON.parse throws on a body that is not valid JSON; that case is reported through
            // UTILS.xhrErrorNoData with the client and the vehicle, and the indicator is hidden.
            try {
                // On success data holds the parsed object, and everything below reads data.results
                // from it.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "data"),
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, closure, "JSON"), "parse", cx, closure),
                                ScriptRuntime.lastStoredScriptable(cx),
                                ScriptRuntime.getObjectProp(thisObj, "responseText", cx), cx, closure),
                        cx, closure, "data");
            } catch (JavaScriptException | EvaluatorException | EcmaError e) {
                // The catch scope binds the exception as e and is entered as a with-scope, so the
                // lookups below still reach UTILS, vehicle and actInd through the activation.
                Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e, null, "e", cx, closure), cx, closure);
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, catchScope, "UTILS"), "xhrErrorNoData", cx, catchScope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        thisObj, ScriptRuntime.name(cx, catchScope, "vehicle"), cx, catchScope);
                OptRuntime.callProp0(ScriptRuntime.name(cx, catchScope, "actInd"), "hide", cx, catchScope);
                // Returning here skips building any view, so the window keeps only what it held
                // before the request.
                return Undefined.instance;
            }
            // photos collects one image view per result, in result order, and becomes the scroll
            // view's page list.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "photos"),
                    OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, closure),
                    cx, closure, "photos");
            // showImage is set to false and not read again in this handler.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "showImage"), Boolean.FALSE, cx, closure, "showImage");
            // dlen is read once before the loop, so the loop runs exactly results.length times.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "dlen"),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "data"), "results", cx, closure), "length", cx, closure),
                    cx, closure, "dlen");
            // Loop counter over results; for three results it runs with i as 0, 1 and 2 and fills
            // photos[0] to photos[2].
            ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "i"), OptRuntime.zeroObj, cx, closure, "i");
            while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, closure, "i"), ScriptRuntime.name(cx, closure, "dlen"))) {
                // Each image view shows the bundled placeholder as defaultImage while its
                // image_url_l loads, on the configured background color.
                ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, closure, "photos"),
                        ScriptRuntime.name(cx, closure, "i"),
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Titanium"), "UI", cx, closure), "createImageView", cx, closure),
                                ScriptRuntime.lastStoredScriptable(cx),
                                ScriptRuntime.newObjectLiteral(new Object[]{"backgroundColor", "defaultImage", "image"},
                                        new Object[]{
                                                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "CONFIG"), "ui", cx, closure), "imageBackgroundColor", cx, closure),
                                                "../images/picture.png",
                                                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "data"), "results", cx, closure),
                                                        ScriptRuntime.name(cx, closure, "i"), cx, closure), "image_url_l", cx, closure)},
                                        new int[]{0, 0, 0}, cx, closure),
                                cx, closure),
                        cx);
                // Logs the index and the large-image URL of each result as it is added.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "API", cx, closure), "info", cx, closure),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("Photo[",
                                ScriptRuntime.name(cx, closure, "i")), "]: "),
                                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "data"), "results", cx, closure),
                                        ScriptRuntime.name(cx, closure, "i"), cx, closure), "image_url_l", cx, closure), cx), ""),
                        cx, closure);
                // i++ (flag 2 = post-increment)
                ScriptRuntime.nameIncrDecr(closure, "i", cx, 2);
            }
            // With touch disabled the user cannot swipe between pages, so paging happens through
            // scrollToView from the two arrow buttons.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "scrollView"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Titanium"), "UI", cx, closure), "createScrollableView", cx, closure),
                            ScriptRuntime.lastStoredScriptable(cx),
                            ScriptRuntime.newObjectLiteral(new Object[]{"views", "showPagingControl", "touchEnabled"},
                                    new Object[]{ScriptRuntime.name(cx, closure, "photos"), Boolean.FALSE, Boolean.FALSE},
                                    new int[]{0, 0, 0}, cx, closure),
                            cx, closure),
                    cx, closure, "scrollView");
            // The scroll view is added to the window before the toolbar, so the toolbar is added
            // later and sits at the bottom over the photos.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, closure, "win"), "add", cx, closure),
                    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, closure, "scrollView"), cx, closure);
            // Starting at index 0 with photos[0] matches the first page the scroll view shows.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "activeViewIndex"), OptRuntime.zeroObj, cx, closure, "activeViewIndex");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "activeView"),
                    ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, closure, "photos"), OptRuntime.zeroObj, cx, closure),
                    cx, closure, "activeView");
            // The property lookup leaves the scroll view as the stored this-object, which is read
            // right after and used as this for addEventListener.
            Callable addScrollListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, closure, "scrollView"), "addEventListener", cx, closure);
            Scriptable scrollViewThis = ScriptRuntime.lastStoredScriptable(cx);
            // Listener id 3 is given the activation as its parent scope, so its writes to
            // activeView and activeViewIndex land in this call's variables.
            vehicle_select_photos onScrollFn = new vehicle_select_photos(closure, cx, 3);
            // Passed on from this handler's own outer, which the top-level body set when it
            // created this handler.
            onScrollFn.outer = function.outer;
            OptRuntime.call2(addScrollListener, scrollViewThis, "scroll", onScrollFn, cx, closure);
            // Left arrow button, INSET from the left edge and BUTTON_SIZE square.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "btnLeft"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Titanium"), "UI", cx, closure), "createButton", cx, closure),
                            ScriptRuntime.lastStoredScriptable(cx),
                            ScriptRuntime.newObjectLiteral(new Object[]{"left", "width", "height", "backgroundColor", "image"},
                                    new Object[]{INSET, BUTTON_SIZE, BUTTON_SIZE, "#333", "../images/icon_arrow_left.png"},
                                    new int[]{0, 0, 0, 0, 0}, cx, closure),
                            cx, closure),
                    cx, closure, "btnLeft");
            Callable addLeftListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, closure, "btnLeft"), "addEventListener", cx, closure);
            Scriptable btnLeftThis = ScriptRuntime.lastStoredScriptable(cx);
            // Listener id 4 also shares the activation, so it reads and changes the same
            // activeViewIndex that the scroll listener updates.
            vehicle_select_photos onLeftClickFn = new vehicle_select_photos(closure, cx, 4);
            onLeftClickFn.outer = function.outer;
            OptRuntime.call2(addLeftListener, btnLeftThis, "click", onLeftClickFn, cx, closure);
            // Right arrow button, mirrored INSET from the right edge.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "btnRight"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Titanium"), "UI", cx, closure), "createButton", cx, closure),
                            ScriptRuntime.lastStoredScriptable(cx),
                            ScriptRuntime.newObjectLiteral(new Object[]{"right", "width", "height", "backgroundColor", "image"},
                                    new Object[]{INSET, BUTTON_SIZE, BUTTON_SIZE, "#333", "../images/icon_arrow_right.png"},
                                    new int[]{0, 0, 0, 0, 0}, cx, closure),
                            cx, closure),
                    cx, closure, "btnRight");
            Callable addRightListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, closure, "btnRight"), "addEventListener", cx, closure);
            Scriptable btnRightThis = ScriptRuntime.lastStoredScriptable(cx);
            // Listener id 5 likewise shares the activation and reads scrollView from it to find
            // the page count.
            vehicle_select_photos onRightClickFn = new vehicle_select_photos(closure, cx, 5);
            onRightClickFn.outer = function.outer;
            OptRuntime.call2(addRightListener, btnRightThis, "click", onRightClickFn, cx, closure);
            // Semi-transparent bar INSET from the bottom and both sides, TOOLBAR_HEIGHT tall with
            // rounded corners, holding the two arrow buttons.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "toolbar"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Titanium"), "UI", cx, closure), "createView", cx, closure),
                            ScriptRuntime.lastStoredScriptable(cx),
                            ScriptRuntime.newObjectLiteral(new Object[]{"bottom", "height", "backgroundColor", "borderRadius", "opacity", "left", "right"},
                                    new Object[]{INSET, TOOLBAR_HEIGHT, "#333333", INSET, TOOLBAR_OPACITY, INSET, INSET},
                                    new int[]{0, 0, 0, 0, 0, 0, 0}, cx, closure),
                            cx, closure),
                    cx, closure, "toolbar");
            // Created from an empty property literal and not added to the toolbar or the window
            // here.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, closure, "photoCount"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closure, "Ti"), "UI", cx, closure), "createLabel", cx, closure),
                            ScriptRuntime.lastStoredScriptable(cx),
                            ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, closure),
                            cx, closure),
                    cx, closure, "photoCount");
            // Buttons go into the toolbar first and the toolbar into the window after, so both
            // arrows appear together with it.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, closure, "toolbar"), "add", cx, closure),
                    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, closure, "btnLeft"), cx, closure);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, closure, "toolbar"), "add", cx, closure),
                    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, closure, "btnRight"), cx, closure);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, closure, "win"), "add", cx, closure),
                    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, closure, "toolbar"), cx, closure);
            // Hidden only after the whole view is in place, so the indicator covers the time spent
            // building it.
            OptRuntime.callProp0(ScriptRuntime.name(cx, closure, "actInd"), "hide", cx, closure);
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Keeps the shared page state in step with the scroll view by copying the event's view and
     * currentPage into the activation's variables, then logging them.
     */
    private static Object onScroll(vehicle_select_photos function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parent = function.getParentScope();
        // Arguments are padded to one entry, so index 0 exists even when the listener is called
        // with none; a missing event then reads as undefined.
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // bind searches from the parent scope, which is the load handler's activation, so this
        // updates the variable the click listeners read rather than creating a new one.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, parent, "activeView"),
                ScriptRuntime.getObjectProp(event, "view", cx, parent), cx, parent, "activeView");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, parent, "activeViewIndex"),
                ScriptRuntime.getObjectProp(event, "currentPage", cx, parent), cx, parent, "activeViewIndex");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Titanium"), "API", cx, parent), "info", cx, parent),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("scroll called - current index [",
                        ScriptRuntime.name(cx, parent, "activeViewIndex")), "] active view ["),
                        ScriptRuntime.name(cx, parent, "activeView"), cx), "]"),
                cx, parent);
        return Undefined.instance;
    }

    /**
     * Moves one page back unless already on the first page; for example, index 2 becomes 1 and
     * scrollToView(1) is called, while at index 0 nothing happens.
     */
    private static Object onLeftClick(vehicle_select_photos function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parent = function.getParentScope();
        // ScriptRuntime.eq is JavaScript loose equality, so an index stored as a number from
        // currentPage still compares equal to zero.
        if (!ScriptRuntime.eq(ScriptRuntime.name(cx, parent, "activeViewIndex"), OptRuntime.zeroObj)) {
            // activeViewIndex-- (flag 3 = post-decrement)
            ScriptRuntime.nameIncrDecr(parent, "activeViewIndex", cx, 3);
            // Called with the index after it is decremented, so the view scrolls to the new page.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parent, "scrollView"), "scrollToView", cx, parent),
                    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parent, "activeViewIndex"), cx, parent);
        }
        return Undefined.instance;
    }

    /**
     * Moves one page forward unless already on the last one; the limit is recomputed from
     * scrollView.views on every click.
     */
    private static Object onRightClick(vehicle_select_photos function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parent = function.getParentScope();
        // only move on while not at the last view (scrollView.views.length - 1)
        if (!ScriptRuntime.eq(ScriptRuntime.name(cx, parent, "activeViewIndex"),
                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "scrollView"), "views", cx, parent), "length", cx, parent))
                        - ScriptRuntime.toNumber(OptRuntime.oneObj)))) {
            // activeViewIndex++ (flag 2 = post-increment)
            ScriptRuntime.nameIncrDecr(parent, "activeViewIndex", cx, 2);
            // Uses the incremented index, the same way the left button does.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parent, "scrollView"), "scrollToView", cx, parent),
                    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parent, "activeViewIndex"), cx, parent);
        }
        return Undefined.instance;
    }

    /**
     * Used by main; it leaves functionId at 0 and skips initScriptFunction, so this instance acts
     * as the top-level script.
     */
    public vehicle_select_photos() {
        this.functionId = 0;
    }

    /**
     * Creates a nested function: scope becomes its parent scope through initScriptFunction, and
     * functionId fixes which handler call runs.
     */
    public vehicle_select_photos(Scriptable scope, Context cx, int functionId) {
        this.functionId = functionId;
        // Every case ends in initScriptFunction with the same arguments; id 1 and any id not
        // listed fall to the default.
        switch (functionId) {
            case 2:
                initSlot2(cx, scope);
                break;

            case 3:
                initSlot3(cx, scope);
                break;

            case 4:
                initSlot4(cx, scope);
                break;

            case 5:
                initSlot5(cx, scope);
                break;

            default:
                initSlot1(cx, scope);
                break;
        }
    }

    private final void initSlot1(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initSlot2(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initSlot3(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initSlot4(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initSlot5(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    /**
     * Hands a top-level instance to TiScriptRunner to run with the given arguments.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new vehicle_select_photos(), args);
    }

    // id 0 is the top-level script, 1-5 are its nested functions
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Without an active top call, doTopCall first sets up the context's top-level state and
        // then calls back into this method, which takes the switch the second time.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        switch (functionId) {
            case 1:
                return onError(this, cx, scope, thisObj, args);
            case 2:
                return onLoad(this, cx, scope, thisObj, args);
            case 3:
                return onScroll(this, cx, scope, thisObj, args);
            case 4:
                return onLeftClick(this, cx, scope, thisObj, args);
            case 5:
                return onRightClick(this, cx, scope, thisObj, args);
            default:
                return runScript(this, cx, scope, thisObj, args);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // Runs the top-level body with the scope also as this and no arguments; runScript does not
        // read the arguments.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        // Every instance reports an empty name, so each handler and the script itself count as
        // anonymous.
        return "";
    }

    @Override
    public int getLanguageVersion() {
        // Zero is Rhino's default language version.
        return 0;
    }

    /**
     * Counts match getParamOrVarName: six script variables, twelve for the load handler (data plus
     * eleven more), one event parameter for each listener, and none for the error handler.
     */
    @Override
    public int getParamAndVarCount() {
        switch (functionId) {
            case 1:
                return 0;
            case 2:
                return 12;
            case 3:
                return 1;
            case 4:
                return 1;
            case 5:
                return 1;
            default:
                return 6;
        }
    }

    @Override
    public int getParamCount() {
        // Only the listeners (ids 3 to 5) declare a parameter; the script, error and load
        // functions take none.
        switch (functionId) {
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                return 1;
            case 4:
                return 1;
            case 5:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        // No parameter or variable of any function here is declared constant.
        return false;
    }

    @Override
    public String getParamOrVarName(int index) {
        // The name at index 0 comes from each default branch (data for the load handler, win for
        // the script), and an index past the end also falls to that default.
        switch (functionId) {
            case 1:
                return null;
            case 2:
                switch (index) {
                    case 1:
                     return "photos";
                    case 2:
                     return "showImage";
                    case 3:
                     return "dlen";
                    case 4:
                     return "i";
                    case 5:
                     return "scrollView";
                    case 6:
                     return "activeViewIndex";
                    case 7:
                     return "activeView";
                    case 8:
                     return "btnLeft";
                    case 9:
                     return "btnRight";
                    case 10:
                     return "toolbar";
                    case 11:
                     return "photoCount";
                    default:
                     return "data";
                }
            // The scroll and click listeners all call their single parameter e; only the scroll
            // listener reads the event passed in it.
            case 3:
                return "e";
            case 4:
                return "e";
            case 5:
                return "e";
            default:
                switch (index) {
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
                    default:
                     return "win";
                }
        }
    }

}
