/*
 * Builds the app's main screen: a tab group with a browsing tab and an About tab, which it then
 * opens. Entry works the same way as in the other script class: exec hands off to call, which goes
 * through doTopCall when no top call is active. The body includes config.js, sets the UI
 * background colour from CONFIG, creates two windows through UTILS, wraps each window in a tab,
 * adds both tabs, and selects the first one before opening the group. The name methods list the
 * five script variables in binding order.
 */
package com.quarovex.autoridge.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class app extends NativeFunction implements Script {
  
  /**
   * Uses the scope as this and passes no arguments.
   */
  public final Object exec(Context cx, Scriptable scope) {
    return call(cx, scope, scope, null);
  }
  
  /**
   * The first branch sets up the top call and comes back into this method, so the body itself runs
   * through the second branch.
   */
  public final Object call(Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args) {
  	return !ScriptRuntime.hasTopCall(__cx)
  		? ScriptRuntime.doTopCall(this, __cx, __scope,
  			__thisObj, __args)
  		: _c_script_0(this, __cx, __scope, __thisObj, __args);
  }
  /**
   * Both tabs get this shared top offset of 30.
   */
  private static Integer topOffset = new Integer(30);
  // Compiled script body: builds the tab group and opens it.
  private static Object _c_script_0(app _e, Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args) {
  	// Declares the script's top-level variables in the scope before the statements run.
  	ScriptRuntime.initScript(_e, __thisObj, __cx, __scope, false);
    (ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "Ti"), "include", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {("config.js")});
    (ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Titanium"), "UI", __cx, __scope), "setBackgroundColor", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "CONFIG"), "ui", __cx, __scope), "backgroundColor", __cx, __scope))});
    // CONFIG and UTILS are not defined in this script, so the config.js include has to stay ahead
    // of their first use; the tab group is created empty and gets its tabs further down.
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope,"tabGroup"), ((OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Titanium"), "UI", __cx, __scope), "createTabGroup", __cx, __scope))), __cx, __scope, "tabGroup");
    // The Browse window loads vehicle_select/year.js as its content, so browsing starts from that
    // script.
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope,"mainList"), (((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "UTILS"), "createWindow", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.newObjectLiteral(new Object[] {"title", "url"}, new Object[] {(("Browse Vehicles")), (("vehicle_select/year.js"))}, new int[] {0, 0}, __cx, __scope))}))), __cx, __scope, "mainList");
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope,"tabMainList"), (((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Titanium"), "UI", __cx, __scope), "createTab", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.newObjectLiteral(new Object[] {"top", "icon", "title", "window"}, new Object[] {app.topOffset, (("images/book.png")), (("Browse")), (ScriptRuntime.name(__cx, __scope, "mainList"))}, new int[] {0, 0, 0, 0}, __cx, __scope))}))), __cx, __scope, "tabMainList");
    // faves holds the window that loads about.js under the title About.
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope,"faves"), (((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "UTILS"), "createWindow", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.newObjectLiteral(new Object[] {"title", "url"}, new Object[] {(("About")), (("about.js"))}, new int[] {0, 0}, __cx, __scope))}))), __cx, __scope, "faves");
    // The About tab uses the star icon and wraps faves; like the browse tab, it gets top 30.
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope,"tabFaves"), (((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Titanium"), "UI", __cx, __scope), "createTab", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.newObjectLiteral(new Object[] {"top", "icon", "title", "window"}, new Object[] {app.topOffset, (("images/star.png")), (("About")), (ScriptRuntime.name(__cx, __scope, "faves"))}, new int[] {0, 0, 0, 0}, __cx, __scope))}))), __cx, __scope, "tabFaves");
    (ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "tabGroup"), "addTab", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.name(__cx, __scope, "tabMainList"))});
    (ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "tabGroup"), "addTab", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.name(__cx, __scope, "tabFaves"))});
    (ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "tabGroup"), "setActiveTab", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(OptRuntime.zeroObj)});
    // The tabs are added in order, so index 0 passed to setActiveTab selects Browse; open is then
    // called with tabMainList, and its result becomes the script's result.
    return (ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "tabGroup"), "open", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.name(__cx, __scope, "tabMainList"))});
  }
  
  
  public String getFunctionName() {
      return "";
  }
  
  public int getParamCount() {
      return 0;
  }
  
  /**
   * Five matches the variables bound in the body, in the order that getParamOrVarName returns
   * them.
   */
  public int getParamAndVarCount() {
      return 5;
  }
    
  public int getLanguageVersion() {
      return 0;
  }
    
  /**
   * None of the variables is const, so every index yields false.
   */
  public boolean getParamOrVarConst(int index) {
      switch (index) {
      }
      return false;
  }
  
  public String getParamOrVarName(int index) {
      switch (index) {
          case 0: return ("tabGroup");
          case 1: return ("mainList");
          case 2: return ("tabMainList");
          case 3: return ("faves");
          case 4: return ("tabFaves");
      }
      // An index outside 0 to 4 falls back to tabGroup.
      return ("tabGroup");
  }

  /**
   * Runs this script on its own through the Titanium script runner.
   */
  public static void main(String [] args) {
      TiScriptRunner.main(new app(), args);
  }
}
