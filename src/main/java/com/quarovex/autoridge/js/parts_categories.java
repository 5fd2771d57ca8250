/*
 * Builds a window that lists part categories for the vehicle attached to the current window. The
 * top-level body shows an activity indicator, builds a GET request from the vehicle's year, make
 * and model, attaches two more instances of this class as the request's error and load handlers,
 * and sends the request. The load handler parses the response into rows in optionData, adds a
 * table view to the window and registers a third instance as the row click handler, which opens a
 * category window in the current tab. The handlers share nothing but names in the script scope
 * (win, actInd, vehicle, optionData, xhr), so the top-level body must run before any handler
 * fires.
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
 * Compiled form of the parts categories window script. One class holds the top-level script
 * and its nested functions; {@code functionId} selects which body an instance runs
 * (0 = script, 1 = xhr.onerror, 2 = xhr.onload, 3 = table row click).
 */
public class parts_categories extends NativeFunction implements Script
{

  /**
   * Body for functionId 0. initScript declares the six top-level names from getParamOrVarName in
   * scope, so the bind calls below resolve to them.
   */
  private static Object runScript(final parts_categories owner, final Context ctx, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
    ScriptRuntime.initScript(owner, thisObj, ctx, scope, false);
    Object result = Undefined.instance;
    // The window handed in by the opener supplies vehicle at the next steps; without a vehicle
    // property, reading vehicle.year for the URL throws a TypeError.
    ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope, "Ti"), "UI", ctx, scope), "currentWindow", ctx, scope), ctx, scope, "win");
    // config.js must be included before CONFIG is read for the API key and the timeout further
    // down.
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "../config.js", ctx, scope);
    // The indicator's 50 by 150 size comes from the static HEIGHT and WIDTH. It stays visible
    // until a handler hides it on error, on parse failure or after the table is added.
    ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope, "actInd"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope, "Titanium"), "UI", ctx, scope), "createActivityIndicator", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {
        "height", 
        "width", 
        "message"
      }, new Object[] {
        HEIGHT, 
        WIDTH, 
        "Loading..."
      }, new int[] {
        0, 
        0, 
        0
      }, ctx, scope), ctx, scope), ctx, scope, "actInd");
    OptRuntime.callProp0(ScriptRuntime.name(ctx, scope, "actInd"), "show", ctx, scope);
    ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope, "vehicle"), ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope, "win"), "vehicle", ctx, scope), ctx, scope, "vehicle");
    // Starts empty. Only onLoad fills it, and it lives in the script scope so the table view can
    // take it as its data.
    ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope, "optionData"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, ctx, scope), ctx, scope, "optionData");
    ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope, "xhr"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope, "Titanium"), "Network", ctx, scope), "createHTTPClient", ctx, scope), ctx, scope, "xhr");
    // apiUrl = base + year + "/" + make + "/" + model + "/parts.json?key=" + CONFIG.app.apiKey
    ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope, "apiUrl"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("https://api.vehicle-parts.example/v1/", ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope, "vehicle"), "year", ctx, scope)), "/"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "UTILS"), "urlize", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope, "vehicle"), "make", ctx, scope), ctx, scope), ctx), "/"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "UTILS"), "urlize", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope, "vehicle"), "model", ctx, scope), ctx, scope), ctx), "/parts.json?key="), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope, "CONFIG"), "app", ctx, scope), "apiKey", ctx, scope), ctx), ctx, scope, "apiUrl");
    // Logs the full request URL, for example "API Fetch: \n'<url>'...".
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope, "Ti"), "API", ctx, scope), "info", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.add((Object) ScriptRuntime.add("API Fetch: \n\'", ScriptRuntime.name(ctx, scope, "apiUrl")), "\'..."), ctx, scope);
    // Turns off the client's own URL encoding, so the path built with UTILS.urlize goes out
    // exactly as built.
    ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, scope, "xhr"), "autoEncodeUrl", Boolean.FALSE, ctx);
    OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "xhr"), "open", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "GET", ScriptRuntime.name(ctx, scope, "apiUrl"), ctx, scope);
    // The timeout is read from CONFIG.xhr.timeoutLimit, one more reason config.js has to be
    // included first.
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "xhr"), "setTimeout", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope, "CONFIG"), "xhr", ctx, scope), "timeoutLimit", ctx, scope), ctx, scope);
    Object xhrForError = ScriptRuntime.name(ctx, scope, "xhr");
    // Handler with functionId 1. Its parent scope is the script scope, which onError reads names
    // from. owner links it back to the script instance.
    final parts_categories errorHandler = new parts_categories(scope, ctx, 1);
    errorHandler.owner = owner;
    ScriptRuntime.setObjectProp(xhrForError, "onerror", errorHandler, ctx);
    Object xhrForLoad = ScriptRuntime.name(ctx, scope, "xhr");
    // Handler with functionId 2, set up like the error handler. Both handlers must be attached
    // before send so that neither response path is missed.
    final parts_categories loadHandler = new parts_categories(scope, ctx, 2);
    loadHandler.owner = owner;
    ScriptRuntime.setObjectProp(xhrForLoad, "onload", loadHandler, ctx);
    // The value of send becomes the script's result. Parsing, the table and the click handler all
    // happen later, in onLoad.
    result = OptRuntime.callProp0(ScriptRuntime.name(ctx, scope, "xhr"), "send", ctx, scope);
    return result;
  }

  /**
   * Resolves UTILS, xhr and actInd through the handler's parent scope rather than the scope
   * argument. No activation is created because this body declares no variables. It passes the
   * client to UTILS.xhrError and hides the indicator.
   */
  private static Object onError(final parts_categories owner, final Context ctx, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
    Object result = Undefined.instance;
    final Scriptable eScope = owner.getParentScope();
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, eScope, "UTILS"), "xhrError", ctx, eScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.name(ctx, eScope, "xhr"), ctx, eScope);
    OptRuntime.callProp0(ScriptRuntime.name(ctx, eScope, "actInd"), "hide", ctx, eScope);
    return result;
  }

  /**
   * thisObj is the HTTP client that fired onload, and status and responseText are read from it.
   * The activation's parent is the script scope, so data, dlen, i, cat, tblPos and tableview bind
   * locally while win, optionData, actInd and vehicle resolve to the script's values.
   */
  private static Object onLoad(final parts_categories owner, final Context ctx, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
    Object result = Undefined.instance;
    final Scriptable lScope = ScriptRuntime.createFunctionActivation(owner, owner.getParentScope(), args);
    // Paired with exitActivationFunction in the finally block. Every return path, including those
    // in the catch blocks, passes through it.
    ScriptRuntime.enterActivationFunction(ctx, lScope);
    try {
      // Logs status and body, for example status 200 with body {"results":[]} logs "Response
      // [200]: {"results":[]}".
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, lScope, "Ti"), "API", ctx, lScope), "info", ctx, lScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("Response [", ScriptRuntime.getObjectProp(thisObj, "status", ctx)), "]: "), ScriptRuntime.getObjectProp(thisObj, "responseText", ctx), ctx), ""), ctx, lScope);
      // A parse failure of any kind goes to UTILS.xhrErrorNoData with the client and the vehicle,
      // the indicator is hidden and the handler returns. The finally block still leaves the activation.
      try {
        ScriptRuntime.setName(ScriptRuntime.bind(ctx, lScope, "data"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, lScope, "JSON"), "parse", ctx, lScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(thisObj, "responseText", ctx), ctx, lScope), ctx, lScope, "data");
      }
      catch (JavaScriptException e) {
        final Scriptable catchScope = ScriptRuntime.newCatchScope(e, null, "e", ctx, lScope);
        final Scriptable withScope = ScriptRuntime.enterWith(catchScope,ctx,lScope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, withScope, "UTILS"), "xhrErrorNoData", ctx, withScope), ScriptRuntime.lastStoredScriptable(ctx), thisObj, ScriptRuntime.name(ctx, withScope, "vehicle"), ctx, withScope);
        OptRuntime.callProp0(ScriptRuntime.name(ctx, withScope, "actInd"), "hide", ctx, withScope);
        return result;
      }
      catch (EcmaError ex) {
        // A malformed body makes JSON.parse throw a SyntaxError, which arrives here as an
        // EcmaError. It is bound as e in a catch scope just like a thrown script value.
        final Scriptable catchScope = ScriptRuntime.newCatchScope(ex, null, "e", ctx, lScope);
        final Scriptable withScope = ScriptRuntime.enterWith(catchScope,ctx,lScope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, withScope, "UTILS"), "xhrErrorNoData", ctx, withScope), ScriptRuntime.lastStoredScriptable(ctx), thisObj, ScriptRuntime.name(ctx, withScope, "vehicle"), ctx, withScope);
        OptRuntime.callProp0(ScriptRuntime.name(ctx, withScope, "actInd"), "hide", ctx, withScope);
        return result;
      }
      catch (EvaluatorException ex2) {
        final Scriptable catchScope = ScriptRuntime.newCatchScope(ex2, null, "e", ctx, lScope);
        final Scriptable withScope = ScriptRuntime.enterWith(catchScope,ctx,lScope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, withScope, "UTILS"), "xhrErrorNoData", ctx, withScope), ScriptRuntime.lastStoredScriptable(ctx), thisObj, ScriptRuntime.name(ctx, withScope, "vehicle"), ctx, withScope);
        OptRuntime.callProp0(ScriptRuntime.name(ctx, withScope, "actInd"), "hide", ctx, withScope);
        return result;
      }
      // The bound is read once, before the loop, from data.results.length.
      ScriptRuntime.setName(ScriptRuntime.bind(ctx, lScope, "dlen"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, lScope, "data"), "results", ctx, lScope), "length", ctx, lScope), ctx, lScope, "dlen");
      ScriptRuntime.setName(ScriptRuntime.bind(ctx, lScope, "i"), OptRuntime.zeroObj, ctx, lScope, "i");
      // Visits indexes 0 to dlen minus 1. For results [{name:"Brakes",slug:"brakes"}] one row is
      // pushed: {title:"Brakes", slug:"brakes", hasChild:true}.
      while (ScriptRuntime.cmp_LT(ScriptRuntime.name(ctx, lScope, "i"), ScriptRuntime.name(ctx, lScope, "dlen"))) {
        ScriptRuntime.setName(ScriptRuntime.bind(ctx, lScope, "cat"), ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, lScope, "data"), "results", ctx, lScope), ScriptRuntime.name(ctx, lScope, "i"), ctx, lScope), ctx, lScope, "cat");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, lScope, "optionData"), "push", ctx, lScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {
            "title", 
            "slug", 
            "hasChild"
          }, new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, lScope, "cat"), "name", ctx, lScope), 
            ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, lScope, "cat"), "slug", ctx, lScope), 
            Boolean.TRUE
          }, new int[] {
            0, 
            0, 
            0
          }, ctx, lScope), ctx, lScope);
        // Flag 2 makes this a postfix increment of i, which is i++.
        ScriptRuntime.nameIncrDecr(lScope, "i", ctx, 2);
      }
      // Uses loose equality against 0. An empty result list still shows the alert, then goes on to
      // build and add an empty table.
      if (ScriptRuntime.eq(OptRuntime.zeroObj, ScriptRuntime.name(ctx, lScope, "dlen"))) {
        OptRuntime.callName(new Object[] {"No part results found for current vehicle. Vehicle and part data is added weekly, so please check again soon."}, "alert", ctx, lScope);
      }
      ScriptRuntime.setName(ScriptRuntime.bind(ctx, lScope, "tblPos"), OptRuntime.zeroObj, ctx, lScope, "tblPos");
      // The table gets the same optionData array that the loop filled, placed at top offset
      // tblPos, which is 0.
      ScriptRuntime.setName(ScriptRuntime.bind(ctx, lScope, "tableview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, lScope, "Titanium"), "UI", ctx, lScope), "createTableView", ctx, lScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {
          "top", 
          "data"
        }, new Object[] {
          ScriptRuntime.name(ctx, lScope, "tblPos"), 
          ScriptRuntime.name(ctx, lScope, "optionData")
        }, new int[] {
          0, 
          0
        }, ctx, lScope), ctx, lScope), ctx, lScope, "tableview");
      final Object tableview = ScriptRuntime.name(ctx, lScope, "tableview");
      final Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(tableview, "addEventListener", ctx, lScope);
      final Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(ctx);
      // The click handler's parent scope is this call's activation, so onRowClick resolves names
      // through it and then through the script scope. owner.owner is the script instance, because
      // this handler's own owner is the load handler.
      final parts_categories clickHandler = new parts_categories(lScope, ctx, 3);
      clickHandler.owner = owner.owner;
      // The function and its receiver were taken before the handler was built, so building it
      // cannot overwrite the stored receiver.
      OptRuntime.call2(addEventListener, listenerThis, "click", clickHandler, ctx, lScope);
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, lScope, "win"), "add", ctx, lScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.name(ctx, lScope, "tableview"), ctx, lScope);
      // Hidden only after the table is in the window, so the indicator covers the whole load.
      OptRuntime.callProp0(ScriptRuntime.name(ctx, lScope, "actInd"), "hide", ctx, lScope);
      return result;
    }
    finally {
      ScriptRuntime.exitActivationFunction(ctx);
    }
  }

  /**
   * Body for functionId 3. event.rowData is one of the row objects pushed in onLoad, so its title
   * and slug come from a category's name and slug.
   */
  private static Object onRowClick(final parts_categories owner, final Context ctx, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
    Scriptable eventScope = owner.getParentScope();
    Object[] eventArgs = args;
    if (eventArgs.length < 1) {
      // Padding makes a call with no arguments see event as undefined, which keeps the index below
      // in range.
      eventArgs = ScriptRuntime.padArguments(eventArgs, 1);
    }
    Object event = eventArgs[0];
    Object win;
    // function and receiver are fetched before the arguments, which overwrite the stored receiver
    final Object utils = ScriptRuntime.name(ctx, eventScope, "UTILS");
    final Callable createWindow = ScriptRuntime.getPropFunctionAndThis(utils, "createWindow", ctx, eventScope);
    final Scriptable utilsThis = ScriptRuntime.lastStoredScriptable(ctx);
    final Object url = "category.js";
    // For a row titled "Brakes" the window title is UTILS.vehicleName(vehicle) + " " + "Brakes".
    // partsCategory carries the row's slug and its title under the key name.
    final Scriptable windowOptions = ScriptRuntime.newObjectLiteral(new Object[] {
        "url", 
        "title", 
        "vehicle", 
        "partsCategory"
      }, new Object[] {
        url, 
        ScriptRuntime.add(ScriptRuntime.add(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, eventScope, "UTILS"), "vehicleName", ctx, eventScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.name(ctx, eventScope, "vehicle"), ctx, eventScope), " "), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "rowData", ctx, eventScope), "title", ctx, eventScope), ctx), 
        ScriptRuntime.name(ctx, eventScope, "vehicle"), 
        ScriptRuntime.newObjectLiteral(new Object[] {
            "slug", 
            "name"
          }, new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "rowData", ctx, eventScope), "slug", ctx, eventScope), 
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "rowData", ctx, eventScope), "title", ctx, eventScope)
          }, new int[] {
            0, 
            0
          }, ctx, eventScope)
      }, new int[] {
        0, 
        0, 
        0, 
        0
      }, ctx, eventScope);
    // win here is this handler's own local variable, index 1 in getParamOrVarName, so the window
    // it creates does not replace the script's win.
    win = OptRuntime.call1(createWindow, utilsThis, windowOptions, ctx, eventScope);
    final Object currentTab = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, eventScope, "Titanium"), "UI", ctx, eventScope), "currentTab", ctx, eventScope);
    final Callable open = ScriptRuntime.getPropFunctionAndThis(currentTab, "open", ctx, eventScope);
    final Scriptable tabThis = ScriptRuntime.lastStoredScriptable(ctx);
    final Scriptable openOptions = ScriptRuntime.newObjectLiteral(new Object[] {
        "animated"
      }, new Object[] {
        Boolean.TRUE
      }, new int[] {
        0
      }, ctx, eventScope);
    // Opens the new window in Titanium.UI.currentTab with animation on, using the function and
    // receiver fetched before the options object was built.
    OptRuntime.call2(open, tabThis, win, openOptions, ctx, eventScope);
    return Undefined.instance;
  }

  /**
   * The three init methods are identical. Each calls initScriptFunction, which sets the parent
   * scope that the handlers later read back with getParentScope.
   */
  private final void initError(final Context ctx, final Scriptable scope) {
    this.initScriptFunction(ctx, scope);
  }

  private final void initLoad(final Context ctx, final Scriptable scope) {
    this.initScriptFunction(ctx, scope);
  }

  private final void initClick(final Context ctx, final Scriptable scope) {
    this.initScriptFunction(ctx, scope);
  }

  /**
   * Used for the top-level script (functionId 0), for example by main. No parent scope is set here
   * and owner stays null.
   */
  public parts_categories() {
    super();
    this.functionId = 0;
  }

  /**
   * id 2 calls initLoad, id 3 calls initClick, and every other id, 1 included, calls initError.
   * All three do the same work.
   */
  public parts_categories(final Scriptable scope, final Context ctx, final int id) {
    super();
    this.functionId = id;
    switch (this.functionId) {
      case 2: {
        this.initLoad(ctx, scope);
        break;
      }
      case 3: {
        this.initClick(ctx, scope);
        break;
      }
      default: {
        this.initError(ctx, scope);
        break;
      }
    }
  }

  /**
   * Hands a fresh top-level instance, together with the command-line arguments, to
   * TiScriptRunner.main.
   */
  public static void main(final String[] args) {
    TiScriptRunner.main(new parts_categories(), args);
  }

  @Override
  public String getFunctionName() {
    String value;
    switch (this.functionId) {
      default: {
        value = "";
        break;
      }
    }
    return value;
  }

  @Override
  public int getParamCount() {
    switch (this.functionId) {
      case 1: {
        return 0;
      }
      case 2: {
        return 0;
      }
      case 3: {
        return 1;
      }
      default: {
        return 0;
      }
    }
  }

  @Override
  public int getParamAndVarCount() {
    switch (this.functionId) {
      case 1: {
        return 0;
      }
      case 2: {
        return 6;
      }
      case 3: {
        return 2;
      }
      default: {
        return 6;
      }
    }
  }

  @Override
  public String getParamOrVarName(final int index) {
    String value;
    switch (this.functionId) {
      case 1: {
        value = null;
        break;
      }
      case 2: {
        switch (index) {
          case 1: {
            value = "dlen";
            break;
          }
          case 2: {
            value = "i";
            break;
          }
          case 3: {
            value = "cat";
            break;
          }
          case 4: {
            value = "tblPos";
            break;
          }
          case 5: {
            value = "tableview";
            break;
          }
          default: {
            value = "data";
            break;
          }
        }
        break;
      }
      case 3: {
        switch (index) {
          case 1: {
            value = "win";
            break;
          }
          default: {
            value = "e";
            break;
          }
        }
        break;
      }
      default: {
        switch (index) {
          case 1: {
            value = "actInd";
            break;
          }
          case 2: {
            value = "vehicle";
            break;
          }
          case 3: {
            value = "optionData";
            break;
          }
          case 4: {
            value = "xhr";
            break;
          }
          case 5: {
            value = "apiUrl";
            break;
          }
          default: {
            value = "win";
            break;
          }
        }
        break;
      }
    }
    return value;
  }

  @Override
  public boolean getParamOrVarConst(final int index) {
    boolean value = false;
    switch (this.functionId) {
      case 1: {
        return value;
      }
      case 2: {
        switch (index) {
          default: {
            return false;
          }
        }
      }
      case 3: {
        switch (index) {
          default: {
            return false;
          }
        }
      }
      default: {
        switch (index) {
          default: {
            return false;
          }
        }
      }
    }
  }

  @Override
  public int getLanguageVersion() {
    return 0;
  }

  @Override
  public final Object call(final Context ctx, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
    Object result;
    if (!ScriptRuntime.hasTopCall(ctx)) {
      result = ScriptRuntime.doTopCall(this, ctx, scope, thisObj, args);
    }
    else {
      switch (this.functionId) {
        case 1: {
          result = onError(this, ctx, scope, thisObj, args);
          break;
        }
        case 2: {
          result = onLoad(this, ctx, scope, thisObj, args);
          break;
        }
        case 3: {
          result = onRowClick(this, ctx, scope, thisObj, args);
          break;
        }
        default: {
          result = runScript(this, ctx, scope, thisObj, args);
          break;
        }
      }
    }
    return result;
  }

  @Override
  public final Object exec(final Context ctx, final Scriptable scope) {
    return this.call(ctx, scope, scope, null);
  }

  /**
   * Size of the activity indicator, assigned in the static block below.
   */
  private static Integer HEIGHT;
  private static Integer WIDTH;
  /**
   * The script instance for each handler. onLoad copies it on to the click handler.
   */
  private parts_categories owner;
  /**
   * Chooses which body call runs and which names the metadata methods report, as the class comment
   * describes.
   */
  private int functionId;

  static {
    // Boxed once and shared by every instance through the indicator's object literal.
    parts_categories.HEIGHT = new Integer(50);
    parts_categories.WIDTH = new Integer(150);
  }

}
