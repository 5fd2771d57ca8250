/*
 * Runs a Titanium window script on the Rhino runtime: it fetches a vehicle's trimlines over HTTP
 * and shows them in a table under an optional photo. One class fills every role. The script body
 * and five nested JavaScript functions are each an instance told apart by functionId, and call
 * routes each instance to its static method. The body puts shared state (win, vehicle, photosOpen,
 * actInd, optionData, xhr, apiUrl) into the script scope, sets the error and load handlers on the
 * HTTP client, then sends the request. The load handler builds the rows, photo, header and table,
 * and adds click and orientation handlers that later open the photo or parts window; every handler
 * finds the shared state through its parent scope.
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

/**
 * Acts both as a Rhino Script, which runs the window body through exec, and as a NativeFunction,
 * which serves the nested handlers. Which one an instance is depends only on the id given to its
 * constructor.
 */
public class vehicle_select_trimlines extends NativeFunction implements Script
{
	/**
	 * Layout sizes for Titanium UI calls. The static initializer sets them once, and they go into
	 * object literals as boxed Integers.
	 */
	private static Integer ACTIVITY_HEIGHT;
	private static Integer ACTIVITY_WIDTH;
	private static Integer PHOTO_HEIGHT;
	private static Integer PHOTO_WIDTH;
	private static Integer TABLE_TOP;
	/**
	 * Points to the script-body instance. Handlers made in runScript set it to the body itself,
	 * and handlers made in onLoad copy the load handler's own outer, so it ends at the body either
	 * way.
	 */
	private vehicle_select_trimlines outer;
	/**
	 * 0 means the script body and 1 to 6 mean the nested functions. The same id chooses the method
	 * in call, the branch in the constructor, and the answers from the metadata getters.
	 */
	private int functionId;

    /**
     * Runs the script body, and only when functionId is 0 or unknown. Everything it binds with
     * setName lands in scope, the scope that the id 1, 2 and 3 instances keep as their parent.
     */
    private static Object runScript(vehicle_select_trimlines myFn, Context
            _cx, Scriptable scope, Scriptable _thisObj, Object[] args)
    {
        // Declares the body's top-level variables in scope before any of them is assigned.
        ScriptRuntime.initScript(myFn, _thisObj, _cx, scope, false);
        // Makes the openPhotoView function object, id 1. initFunction then defines it in scope
        // under the name getFunctionName gives for id 1. That binding is what lets onPhotoClick
        // and onOrientationChange reach it through callName0.
        vehicle_select_trimlines photoViewFn = new vehicle_select_trimlines(scope, _cx, 1);
        photoViewFn.outer = myFn;
        OptRuntime.initFunction(photoViewFn, 1, scope, _cx);
        ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, scope, "Ti"), "UI", _cx, scope), "currentWindow", _cx, scope), _cx, scope, "win");
        // config.js has to be included before CONFIG is read for the API key, the timeout and,
        // later, the image background colour.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, scope, "Ti"), "include", _cx, scope), ScriptRuntime.lastStoredScriptable(_cx), "../config.js", _cx, scope);
        // The vehicle object is read from the current window, so whoever opens this window must
        // set a vehicle property on it. onRowClick later writes the chosen ids back onto this same
        // object.
        ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "vehicle"), ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, scope, "win"), "vehicle", _cx, scope), _cx, scope, "vehicle");
        // openPhotoView sets this to true, and onOrientationChange reads it so that turning the
        // device does not open a second photo window.
        ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "photosOpen"), Boolean.FALSE, _cx, scope, "photosOpen");
        // The spinner is 50 high and 150 wide. It stays on screen until onError, the catch blocks
        // in onLoad, or the end of onLoad calls hide.
        ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "actInd"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, scope, "Titanium"), "UI", _cx, scope), "createActivityIndicator", _cx, scope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[]{"height", "width", "message"}, new Object[]{ACTIVITY_HEIGHT, ACTIVITY_WIDTH, "Loading..."}, new int[]{0, 0, 0}, _cx, scope), _cx, scope), _cx, scope, "actInd");
        OptRuntime.callProp0(ScriptRuntime.name(_cx, scope, "actInd"), "show", _cx, scope);
        // Starts as an empty array. onLoad pushes one row per trimline into it and then passes it
        // as the table's data.
        ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "optionData"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, _cx, scope), _cx, scope, "optionData");
        ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "xhr"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, scope, "Titanium"), "Network", _cx, scope), "createHTTPClient", _cx, scope), _cx, scope, "xhr");
        // Builds base + year + "/" + urlize(make) + "/" + urlize(model) + ".json?key=" + apiKey
        // from left to right with ScriptRuntime.add. Because the first operand is a string, each
        // add joins strings; for a year of 2004 the text after the base begins "2004/".
        ScriptRuntime.setName(ScriptRuntime.bind(_cx, scope, "apiUrl"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("https://api.service.example/v1/", ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, scope, "vehicle"), "year", _cx, scope)), "/"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, scope, "UTILS"), "urlize", _cx, scope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, scope, "vehicle"), "make", _cx, scope), _cx, scope), _cx), "/"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, scope, "UTILS"), "urlize", _cx, scope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, scope, "vehicle"), "model", _cx, scope), _cx, scope), _cx), ".json?key="), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, scope, "CONFIG"), "app", _cx, scope), "apiKey", _cx, scope), _cx), _cx, scope, "apiUrl");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, scope, "Ti"), "API", _cx, scope), "info", _cx, scope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.add((Object) ScriptRuntime.add("API Fetch: \n'", ScriptRuntime.name(_cx, scope, "apiUrl")), "'..."), _cx, scope);
        // Stops the client from encoding apiUrl again. Make and model pass only through
        // UTILS.urlize before they reach the URL.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(_cx, scope, "xhr"), "autoEncodeUrl", Boolean.FALSE, _cx);
        // open comes first so the request exists when setTimeout is applied. The timeout comes
        // from CONFIG.xhr.timeoutLimit.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, scope, "xhr"), "open", _cx, scope), ScriptRuntime.lastStoredScriptable(_cx), "GET", ScriptRuntime.name(_cx, scope, "apiUrl"), _cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, scope, "xhr"), "setTimeout", _cx, scope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, scope, "CONFIG"), "xhr", _cx, scope), "timeoutLimit", _cx, scope), _cx, scope);
        // Both handlers are set on xhr before send, so they are in place whenever the response or
        // failure arrives.
        Object xhrForError = ScriptRuntime.name(_cx, scope, "xhr");
        vehicle_select_trimlines errorHandler = new vehicle_select_trimlines(scope, _cx, 2);
        errorHandler.outer = myFn;
        ScriptRuntime.setObjectProp(xhrForError, "onerror", errorHandler, _cx);
        Object xhrForLoad = ScriptRuntime.name(_cx, scope, "xhr");
        vehicle_select_trimlines loadHandler = new vehicle_select_trimlines(scope, _cx, 3);
        loadHandler.outer = myFn;
        ScriptRuntime.setObjectProp(xhrForLoad, "onload", loadHandler, _cx);
        // The script's result is whatever send returns; the real work then goes on in onload or
        // onerror.
        return OptRuntime.callProp0(ScriptRuntime.name(_cx, scope, "xhr"), "send", _cx, scope);
    }

    /**
     * Opens the photos window, id 1. It reads vehicle and UTILS from its parent scope, the script
     * scope passed in runScript, and ignores its own scope and arguments.
     */
    private static Object openPhotoView(vehicle_select_trimlines myFn, Context
            _cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = myFn.getParentScope();
        // Builds a window from photos.js that allows only the two landscape orientations, titled
        // with UTILS.vehicleName(vehicle) plus " Photos". The same vehicle object is passed along.
        Object photosWin = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, parentScope, "UTILS"), "createWindow", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[]{"url", "title", "orientationModes", "vehicle"}, new Object[]{"photos.js", ScriptRuntime.add(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, parentScope, "UTILS"), "vehicleName", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(_cx, parentScope, "vehicle"), _cx, parentScope), " Photos"), OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "Titanium"), "UI", _cx, parentScope), "LANDSCAPE_LEFT", _cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "Titanium"), "UI", _cx, parentScope), "LANDSCAPE_RIGHT", _cx, parentScope)}, null, 0, _cx, parentScope), ScriptRuntime.name(_cx, parentScope, "vehicle")}, new int[]{0, 0, 0, 0}, _cx, parentScope), _cx, parentScope);
        // Marks the photos window as open before it opens, which blocks the orientation handler
        // from opening another one.
        ScriptRuntime.setName(ScriptRuntime.bind(_cx, parentScope, "photosOpen"), Boolean.TRUE, _cx, parentScope, "photosOpen");
        // Pushes the window onto the current tab with animation, so it stacks above this window.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "Titanium"), "UI", _cx, parentScope), "currentTab", _cx, parentScope), "open", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), photosWin, ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, new int[]{0}, _cx, parentScope), _cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Handles a failed request, id 2. It passes the shared xhr to UTILS.xhrError and hides the
     * spinner so the indicator does not stay visible after the failure.
     */
    private static Object onError(vehicle_select_trimlines myFn, Context
            _cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = myFn.getParentScope();
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, parentScope, "UTILS"), "xhrError", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(_cx, parentScope, "xhr"), _cx, parentScope);
        OptRuntime.callProp0(ScriptRuntime.name(_cx, parentScope, "actInd"), "hide", _cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Handles a finished request, id 3. Its locals (data, showImage, dlen, i, and the rest) live
     * in a new activation object whose parent is the script scope. Names it does not define, such
     * as win, vehicle, optionData and actInd, are therefore found further up that chain. thisObj
     * is read as the response, through its status and responseText.
     */
    private static Object onLoad(vehicle_select_trimlines myFn, Context _cx,
            Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(myFn, myFn.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(_cx, activation);

        try {
            // Logs the status and raw body before parsing, so the body shows up in the log even
            // when parsing fails.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, activation, "Ti"), "API", _cx, activation), "info", _cx, activation), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("Response [", ScriptRuntime.getObjectProp(thisObj, "status", _cx)), "]: "), ScriptRuntime.getObjectProp(thisObj, "responseText", _cx), _cx), ""), _cx, activation);

            // A parse failure, for example an empty or non-JSON responseText, ends up in one of
            // the three catch blocks. Each one reports with UTILS.xhrErrorNoData(thisObj,
            // vehicle), hides the spinner and returns before any UI is built.
            try {
                Scriptable dataRef = ScriptRuntime.bind(_cx, activation, "data");
                Object parsedData = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, activation, "JSON"), "parse", _cx, activation), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.getObjectProp(thisObj, "responseText", _cx), _cx, activation);
                ScriptRuntime.setName(dataRef, parsedData, _cx, activation, "data");
            } catch (JavaScriptException jsError) {
                // The catch scope binds the caught error as e on top of the activation. That keeps
                // outer names reachable from inside the catch block.
                Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(jsError, null, "e", _cx, activation), _cx, activation);
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, catchScope, "UTILS"), "xhrErrorNoData", _cx, catchScope), ScriptRuntime.lastStoredScriptable(_cx), thisObj, ScriptRuntime.name(_cx, catchScope, "vehicle"), _cx, catchScope);
                OptRuntime.callProp0(ScriptRuntime.name(_cx, catchScope, "actInd"), "hide", _cx, catchScope);
                return Undefined.instance;
            } catch (EvaluatorException evalError) {
                Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(evalError, null, "e", _cx, activation), _cx, activation);
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, catchScope, "UTILS"), "xhrErrorNoData", _cx, catchScope), ScriptRuntime.lastStoredScriptable(_cx), thisObj, ScriptRuntime.name(_cx, catchScope, "vehicle"), _cx, catchScope);
                OptRuntime.callProp0(ScriptRuntime.name(_cx, catchScope, "actInd"), "hide", _cx, catchScope);
                return Undefined.instance;
            } catch (EcmaError ecmaError) {
                Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(ecmaError, null, "e", _cx, activation), _cx, activation);
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, catchScope, "UTILS"), "xhrErrorNoData", _cx, catchScope), ScriptRuntime.lastStoredScriptable(_cx), thisObj, ScriptRuntime.name(_cx, catchScope, "vehicle"), _cx, catchScope);
                OptRuntime.callProp0(ScriptRuntime.name(_cx, catchScope, "actInd"), "hide", _cx, catchScope);
                return Undefined.instance;
            }

            // false means no photo was found. The block below replaces it with a URL only when
            // both photo properties are truthy.
            Scriptable showImageRef = ScriptRuntime.bind(_cx, activation, "showImage");
            Object showImageInit = Boolean.FALSE;
            ScriptRuntime.setName(showImageRef, showImageInit, _cx, activation, "showImage");
            Scriptable dlenRef = ScriptRuntime.bind(_cx, activation, "dlen");
            // dlen holds data.trimlines.length, read once before the loop. Everything from here on
            // sits outside the try, so a reply without trimlines throws out of the handler, and
            // the finally still runs.
            Object dlenValue = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, activation, "data"), "trimlines", _cx, activation), "length", _cx, activation);
            ScriptRuntime.setName(dlenRef, dlenValue, _cx, activation, "dlen");
            Scriptable indexRef = ScriptRuntime.bind(_cx, activation, "i");
            Object indexStart = OptRuntime.zeroObj;
            ScriptRuntime.setName(indexRef, indexStart, _cx, activation, "i");

            // Runs i from 0 to dlen - 1. With 3 trimlines it pushes 3 rows; with 0 it pushes none,
            // and the table appears empty.
            while (ScriptRuntime.cmp_LT(ScriptRuntime.name(_cx, activation, "i"), ScriptRuntime.name(_cx, activation, "dlen"))) {
                Scriptable trimlineRef = ScriptRuntime.bind(_cx, activation, "trimline");
                Object trimlineName = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, activation, "data"), "trimlines", _cx, activation), ScriptRuntime.name(_cx, activation, "i"), _cx, activation), "name", _cx, activation);
                ScriptRuntime.setName(trimlineRef, trimlineName, _cx, activation, "trimline");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, activation, "Ti"), "API", _cx, activation), "info", _cx, activation), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("Trimline [", ScriptRuntime.name(_cx, activation, "i")), "]: "), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, activation, "data"), "trimlines", _cx, activation), ScriptRuntime.name(_cx, activation, "i"), _cx, activation), "name", _cx, activation), _cx), ""), _cx, activation);
                // Both data.primary_photo and its image_url_m must be truthy. If primary_photo
                // were missing, reading image_url_m from it would throw, and the && stops that.
                if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, activation, "data"), "primary_photo", _cx, activation)) && ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, activation, "data"), "primary_photo", _cx, activation), "image_url_m", _cx, activation))) {
                    Scriptable imageRef = ScriptRuntime.bind(_cx, activation, "showImage");
                    Object imageUrl = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, activation, "data"), "primary_photo", _cx, activation), "image_url_m", _cx, activation);
                    ScriptRuntime.setName(imageRef, imageUrl, _cx, activation, "showImage");
                }

                // Each row carries trimline_id and engine_id next to its title. onRowClick reads
                // them back from e.rowData when the row is tapped, and hasChild marks the row as
                // leading further.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, activation, "optionData"), "push", _cx, activation), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[]{"title", "hasChild", "trimline_id", "engine_id"}, new Object[]{ScriptRuntime.name(_cx, activation, "trimline"), Boolean.TRUE, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, activation, "data"), "trimlines", _cx, activation), ScriptRuntime.name(_cx, activation, "i"), _cx, activation), "trimline_id", _cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, activation, "data"), "trimlines", _cx, activation), ScriptRuntime.name(_cx, activation, "i"), _cx, activation), "engine_id", _cx, activation)}, new int[]{0, 0, 0, 0}, _cx, activation), _cx, activation);
                // Increments the activation's i by one.
                ScriptRuntime.nameIncrDecr(activation, "i", _cx, 2);
            }

            Scriptable photoViewRef = ScriptRuntime.bind(_cx, activation, "photoView");
            // The photo area sits at top 0 and is PHOTO_HEIGHT high. The header below starts at
            // PHOTO_HEIGHT and the table at TABLE_TOP, for example 180 and 210, which leaves a
            // 30-unit band for the header.
            Object photoViewValue = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, activation, "Titanium"), "UI", _cx, activation), "createView", _cx, activation), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[]{"top", "width", "height", "backgroundColor"}, new Object[]{OptRuntime.zeroObj, "auto", PHOTO_HEIGHT, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, activation, "CONFIG"), "ui", _cx, activation), "imageBackgroundColor", _cx, activation)}, new int[]{0, 0, 0, 0}, _cx, activation), _cx, activation);
            ScriptRuntime.setName(photoViewRef, photoViewValue, _cx, activation, "photoView");
            Scriptable tblPosRef = ScriptRuntime.bind(_cx, activation, "tblPos");
            Object tblPosValue = OptRuntime.zeroObj;
            ScriptRuntime.setName(tblPosRef, tblPosValue, _cx, activation, "tblPos");
            // The image view is built only when showImage is not strictly false, which means the
            // loop stored a URL.
            if (!ScriptRuntime.shallowEq(Boolean.FALSE, ScriptRuntime.name(_cx, activation, "showImage"))) {
                Scriptable photoRef = ScriptRuntime.bind(_cx, activation, "photo");
                // Shows the URL at 180 by 240, using the bundled placeholder as the default image.
                // canScale is on and zoom controls are off.
                Object photoValue = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, activation, "Titanium"), "UI", _cx, activation), "createImageView", _cx, activation), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[]{"image", "defaultImage", "height", "width", "canScale", "enableZoomControls"}, new Object[]{ScriptRuntime.name(_cx, activation, "showImage"), "../images/picture.png", PHOTO_HEIGHT, PHOTO_WIDTH, Boolean.TRUE, Boolean.FALSE}, new int[]{0, 0, 0, 0, 0, 0}, _cx, activation), _cx, activation);
                ScriptRuntime.setName(photoRef, photoValue, _cx, activation, "photo");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, activation, "photoView"), "add", _cx, activation), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(_cx, activation, "photo"), _cx, activation);
                Callable photoAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, activation, "photo"), "addEventListener", _cx, activation);
                Scriptable photoThis = ScriptRuntime.lastStoredScriptable(_cx);
                // Handlers made here get the activation as parent scope. Their lookups therefore
                // pass through onLoad's locals before they reach the script scope.
                vehicle_select_trimlines photoClickHandler = new vehicle_select_trimlines(activation, _cx, 4);
                photoClickHandler.outer = myFn.outer;
                OptRuntime.call2(photoAddListener, photoThis, "click", photoClickHandler, _cx, activation);
                // The orientation listener is added only when UTILS.isiOS() is truthy, and only
                // when a photo exists. Ti.Gesture sends the event for the whole app, not just this
                // view.
                if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(_cx, activation, "UTILS"), "isiOS", _cx, activation))) {
                    Callable gestureAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, activation, "Ti"), "Gesture", _cx, activation), "addEventListener", _cx, activation);
                    Scriptable gestureThis = ScriptRuntime.lastStoredScriptable(_cx);
                    vehicle_select_trimlines gestureHandler = new vehicle_select_trimlines(activation, _cx, 5);
                    gestureHandler.outer = myFn.outer;
                    OptRuntime.call2(gestureAddListener, gestureThis, "orientationchange",
                            gestureHandler, _cx, activation);
                }
            }

            // photoView is added even when it holds no photo. That keeps the top band reserved, so
            // the header and table positions below stay correct.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, activation, "win"), "add", _cx, activation), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(_cx, activation, "photoView"), _cx, activation);
            Scriptable headTrimlinesRef = ScriptRuntime.bind(_cx, activation, "headTrimlines");
            // The header label sits directly under the photo band, at top PHOTO_HEIGHT.
            Object headLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, activation, "UTILS"), "createHeaderLabel", _cx, activation), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[]{"top", "left", "text"}, new Object[]{PHOTO_HEIGHT, OptRuntime.zeroObj, "Trimlines"}, new int[]{0, 0, 0}, _cx, activation), _cx, activation);
            ScriptRuntime.setName(headTrimlinesRef, headLabel, _cx, activation, "headTrimlines");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, activation, "win"), "add", _cx, activation), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(_cx, activation, "headTrimlines"), _cx, activation);
            Scriptable tableviewRef = ScriptRuntime.bind(_cx, activation, "tableview");
            // The table takes the optionData rows built in the loop and starts at TABLE_TOP.
            Object tableviewValue = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, activation, "Titanium"), "UI", _cx, activation), "createTableView", _cx, activation), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[]{"top", "data"}, new Object[]{TABLE_TOP, ScriptRuntime.name(_cx, activation, "optionData")}, new int[]{0, 0}, _cx, activation), _cx, activation);
            ScriptRuntime.setName(tableviewRef, tableviewValue, _cx, activation, "tableview");
            Callable tableAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, activation, "tableview"), "addEventListener", _cx, activation);
            Scriptable tableThis = ScriptRuntime.lastStoredScriptable(_cx);
            vehicle_select_trimlines rowClickHandler = new vehicle_select_trimlines(activation, _cx, 6);
            rowClickHandler.outer = myFn.outer;
            OptRuntime.call2(tableAddListener, tableThis, "click", rowClickHandler, _cx, activation);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, activation, "win"), "add", _cx, activation), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(_cx, activation, "tableview"), _cx, activation);
            // The spinner is hidden only after the photo view, header and table have all been
            // added.
            OptRuntime.callProp0(ScriptRuntime.name(_cx, activation, "actInd"), "hide", _cx, activation);
            return Undefined.instance;
        } finally {
            // Runs on every exit: the normal return, the three early returns in the catch blocks,
            // and any error thrown after parsing. This keeps the enter and exit of the activation
            // paired.
            ScriptRuntime.exitActivationFunction(_cx);
        }
    }

    /**
     * Handles a tap on the photo, id 4. It calls openPhotoView by name through the scope chain.
     * Unlike the orientation handler, it does not check photosOpen first.
     */
    private static Object onPhotoClick(vehicle_select_trimlines myFn, Context
            _cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = myFn.getParentScope();
        OptRuntime.callName0("openPhotoView", _cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Handles an orientation change, id 5. Its parent scope is onLoad's activation, and the
     * lookups for photosOpen and openPhotoView go on to the script scope.
     */
    private static Object onOrientationChange(vehicle_select_trimlines myFn,
            Context _cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = myFn.getParentScope();

        // Pads the arguments so that args[0] exists, as undefined, when the event comes with no
        // arguments.
        if(args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }

        Object e = args[0];
        // Open the photo view when the device turns to landscape and it is not already open.
        if ((ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "orientation", _cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "Titanium"), "UI", _cx, parentScope), "LANDSCAPE_LEFT", _cx, parentScope)) || ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "orientation", _cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "Titanium"), "UI", _cx, parentScope), "LANDSCAPE_RIGHT", _cx, parentScope))) && !ScriptRuntime.toBoolean(ScriptRuntime.name(_cx, parentScope, "photosOpen"))) {
            OptRuntime.callName0("openPhotoView", _cx, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * Handles a tap on a table row, id 6. It writes the row's ids onto the shared vehicle object
     * and opens the parts categories window for it.
     */
    private static Object onRowClick(vehicle_select_trimlines myFn, Context
            _cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = myFn.getParentScope();

        if(args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }

        Object e = args[0];
        Object vehicleForTrimline = ScriptRuntime.name(_cx, parentScope, "vehicle");
        // Copies trimline_id and engine_id from the tapped row, as set in onLoad's loop, onto
        // vehicle. The parts window gets that object, and any later use of vehicle sees the latest
        // choice.
        ScriptRuntime.setObjectProp(vehicleForTrimline, "trimline_id", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", _cx, parentScope), "trimline_id", _cx, parentScope), _cx);
        Object vehicleForEngine = ScriptRuntime.name(_cx, parentScope, "vehicle");
        ScriptRuntime.setObjectProp(vehicleForEngine, "engine_id", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", _cx, parentScope), "engine_id", _cx, parentScope), _cx);
        // The title is UTILS.vehicleName(vehicle) plus " Parts". It is worked out after the ids
        // are written, so the name reflects the updated vehicle.
        Object partsWin = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, parentScope, "UTILS"), "createWindow", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[]{"url", "title", "vehicle"}, new Object[]{"../parts/categories.js", ScriptRuntime.add(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, parentScope, "UTILS"), "vehicleName", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(_cx, parentScope, "vehicle"), _cx, parentScope), " Parts"), ScriptRuntime.name(_cx, parentScope, "vehicle")}, new int[]{0, 0, 0}, _cx, parentScope), _cx, parentScope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "Titanium"), "UI", _cx, parentScope), "currentTab", _cx, parentScope), "open", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), partsWin, ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, new int[]{0}, _cx, parentScope), _cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Makes the script-body instance, id 0, that main hands to the runner.
     */
    public vehicle_select_trimlines() {
		this.functionId = 0;
	}

	/**
	 * Ids 2 to 6 go to their own init method. Id 1 and any other id fall through to
	 * initScriptBody. Every branch ends in initScriptFunction, which attaches scope as the parent
	 * that getParentScope later returns.
	 */
	public vehicle_select_trimlines(Scriptable scope, Context cx, int id)
	{
		this.functionId = id;
		switch(id) {
		case 2:
			initXhrError(cx, scope);
			break;
		case 3:
			initXhrLoad(cx, scope);
			break;
		case 4:
			initPhotoClick(cx, scope);
			break;
		case 5:
			initOrientation(cx, scope);
			break;
		case 6:
			initRowClick(cx, scope);
			break;
		default:
			initScriptBody(cx, scope);
		}

	}

	/**
	 * This init method and the five after it do the same thing. They differ only in which id
	 * reaches them.
	 */
	private final void initScriptBody(Context cx, Scriptable scope)
	{
		
	initScriptFunction(cx, scope);

	}

	private final void initXhrError(Context cx, Scriptable scope)
	{
		
	initScriptFunction(cx, scope);

	}

	private final void initXhrLoad(Context cx, Scriptable scope)
	{
		
	initScriptFunction(cx, scope);

	}

	private final void initPhotoClick(Context cx, Scriptable scope)
	{
		
	initScriptFunction(cx, scope);

	}

	private final void initOrientation(Context cx, Scriptable scope)
	{
		
	initScriptFunction(cx, scope);

	}

	private final void initRowClick(Context cx, Scriptable scope)
	{
		
	initScriptFunction(cx, scope);

	}

	/**
	 * Starts the script through TiScriptRunner with an id 0 instance, so runScript runs as the
	 * body.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new vehicle_select_trimlines(), args);
	}

    // Each instance runs one compiled script function, selected by functionId.
    @Override
    public final Object call(Context _cx, Scriptable scope, Scriptable
            _thisObj, Object[] args)
    {
        Object res = null;
        // When no top-level call is active, doTopCall sets one up and calls this method again. The
        // second call finds it active and takes the switch.
        if(!ScriptRuntime.hasTopCall(_cx)) {
            res = ScriptRuntime.doTopCall(this, _cx, scope, _thisObj, args);
        } else {
             switch(this.functionId) {
                 case 1:
                     res = openPhotoView(this, _cx, scope, _thisObj, args);
                     break;
                 case 2:
                     res = onError(this, _cx, scope, _thisObj, args);
                     break;
                 case 3:
                     res = onLoad(this, _cx, scope, _thisObj, args);
                     break;
                 case 4:
                     res = onPhotoClick(this, _cx, scope, _thisObj, args);
                     break;
                 case 5:
                     res = onOrientationChange(this, _cx, scope, _thisObj, args);
                     break;
                 case 6:
                     res = onRowClick(this, _cx, scope, _thisObj, args);
                     break;
                 default:
                     res = runScript(this, _cx, scope, _thisObj, args);
             }
         }

        return res;
    }

	/**
	 * Runs the instance as a script, with scope as both scope and this. args is null, and
	 * runScript ignores it.
	 */
	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		return call(cx, scope, scope, null);
	}

	/**
	 * Only id 1 is named. That name is how initFunction binds openPhotoView in scope. The other
	 * functions are anonymous and return "".
	 */
	@Override
	public String getFunctionName()
	{
		String res = "";
		switch(this.functionId) {
		case 1:
			res = "openPhotoView";
			break;
		default:
			res = "";
		}

		return res;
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
	 * Gives the number of parameter and local slots for each function. The counts line up with the
	 * names from getParamOrVarName: 10 names for id 3, 8 for the body, and 2 for id 6.
	 */
	@Override
	public int getParamAndVarCount()
	{
		int res = 0;

		switch(this.functionId) {
		case 1:
			res = 1;
			break;
		case 2:
			res = 0;
			break;
		case 3:
			res = 10;
			break;
		case 4:
			res = 1;
			break;
		case 5:
			res = 1;
			break;
		case 6:
			res = 2;
			break;
		default:
			res = 8;
		}

		return res;
	}

	/**
	 * Only the three event handlers, ids 4 to 6, declare a parameter, named e.
	 */
	@Override
	public int getParamCount()
	{
		int res = 0;

		switch(this.functionId) {
		case 1:
			res = 0;
			break;
		case 2:
			res = 0;
			break;
		case 3:
			res = 0;
			break;
		case 4:
			res = 1;
			break;
		case 5:
			res = 1;
			break;
		case 6:
			res = 1;
			break;
		default:
			res = 0;
		}

		return res;
	}

	/**
	 * No parameter or local is declared const.
	 */
	@Override
	public boolean getParamOrVarConst(int index)
	{
		boolean res = false;

		return res;
	}

	/**
	 * Index 0 falls to the default branch of each inner switch: "data" for id 3, "e" for id 6 and
	 * "win" for the body. Id 2 has no names, so it returns null.
	 */
	@Override
	public String getParamOrVarName(int index)
	{
		String res = "";

		switch(this.functionId) {
		case 1:
			res = "eWin";
			break;
		case 2:
			res = null;
			break;
		case 3:
			switch(index) {
			case 1:
				res = "showImage";
				break;
			case 2:
				res = "dlen";
				break;
			case 3:
				res = "i";
				break;
			case 4:
				res = "trimline";
				break;
			case 5:
				res = "photoView";
				break;
			case 6:
				res = "tblPos";
				break;
			case 7:
				res = "photo";
				break;
			case 8:
				res = "headTrimlines";
				break;
			case 9:
				res = "tableview";
				break;
			default:
				res = "data";
			}
			break;
		case 4:
			res = "e";
			break;
		case 5:
			res = "e";
			break;
		case 6:
			switch(index) {
			case 1:
				res = "twin";
				break;
			default:
				res = "e";
			}
			break;
		default:
			switch(index) {
			case 1:
				res = "vehicle";
				break;
			case 2:
				res = "photosOpen";
				break;
			case 3:
				res = "openPhotoView";
				break;
			case 4:
				res = "actInd";
				break;
			case 5:
				res = "optionData";
				break;
			case 6:
				res = "xhr";
				break;
			case 7:
				res = "apiUrl";
				break;
			default:
				res = "win";
			}
		}

		return res;
	}

	static {
		// Sets the spinner size to 50 by 150 and the photo size to 180 by 240.
		ACTIVITY_HEIGHT = new Integer(50);
		ACTIVITY_WIDTH = new Integer(150);
		PHOTO_HEIGHT = new Integer(180);
		PHOTO_WIDTH = new Integer(240);
		TABLE_TOP = new Integer(210);
	}
}
