/*
 * Builds the content of the About window by making each script statement a direct call into the
 * JavaScript runtime. exec and call are the entry points, and call sends a call with no active
 * top-level call through doTopCall. The body looks up the current window, includes config.js, and
 * stacks a header and two text views inside that window. The static fields hold the layout
 * numbers, and the name methods list the seven script variables in binding order.
 */
package com.quarovex.autoridge.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class about extends NativeFunction implements Script {
  
  /**
   * Runs the script with the scope serving as both scope and this, and with no arguments.
   */
  public final Object exec(Context cx, Scriptable scope) {
    return call(cx, scope, scope, null);
  }
  
  /**
   * Without an active top call, doTopCall sets one up and invokes this function again, so the body
   * then runs through the second branch.
   */
  public final Object call(Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args) {
  	return !ScriptRuntime.hasTopCall(__cx)
  		? ScriptRuntime.doTopCall(this, __cx, __scope,
  			__thisObj, __args)
  		: _c_script_0(this, __cx, __scope, __thisObj, __args);
  }
  /**
   * These are shared boxed layout numbers: the base view sits 30 from the top and 10 in from each
   * of the other three edges.
   */
  private static Integer topOffset = new Integer(30);
  private static Integer gap = new Integer(10);
  /**
   * The top view starts 10 down and is 70 tall, so it ends at 80 inside the base view, which is
   * exactly where midViewTop places the middle view.
   */
  private static Integer topViewHeight = new Integer(70);
  private static Integer fontSize = new Integer(16);
  private static Integer midViewTop = new Integer(80);
  // Compiled script body: builds the About window content.
  private static Object _c_script_0(about _e, Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args) {
  	// Declares the script's top-level variables in the scope before any of the statements below
  	// run.
  	ScriptRuntime.initScript(_e, __thisObj, __cx, __scope, false);
    // Binds win to the current window; every view built below is eventually attached to it.
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope,"win"), (ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "currentWindow", __cx, __scope)), __cx, __scope, "win");
    (ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "Ti"), "include", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {("config.js")});
    // UTILS is not defined in this script, so the config.js include must stay ahead of this call;
    // the header label sits at top 0 and shows the app title.
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope,"tHead"), (((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "UTILS"), "createHeaderLabel", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.newObjectLiteral(new Object[] {"top", "text"}, new Object[] {(OptRuntime.zeroObj), (("Autoridge Lite Mobile App"))}, new int[] {0, 0}, __cx, __scope))}))), __cx, __scope, "tHead");
    (ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "win"), "add", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.name(__cx, __scope, "tHead"))});
    // The base view fills the window below the header, with the same margin on the remaining
    // sides; topView and midView are placed relative to it.
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope,"baseView"), ((((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "createView", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.newObjectLiteral(new Object[] {"top", "right", "bottom", "left"}, new Object[] {about.topOffset, about.gap, about.gap, about.gap}, new int[] {0, 0, 0, 0}, __cx, __scope))})))), __cx, __scope, "baseView");
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope,"topView"), (((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "createView", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.newObjectLiteral(new Object[] {"top", "height"}, new Object[] {about.gap, about.topViewHeight}, new int[] {0, 0}, __cx, __scope))}))), __cx, __scope, "topView");
    // The credits label uses bold text at fontSize, left-aligned from the view's top-left corner.
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope,"tText1"), (((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "createLabel", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.newObjectLiteral(new Object[] {"top", "left", "font", "textAlign", "text"}, new Object[] {(OptRuntime.zeroObj), (OptRuntime.zeroObj), (ScriptRuntime.newObjectLiteral(new Object[] {"fontSize", "fontWeight"}, new Object[] {about.fontSize, (("bold"))}, new int[] {0, 0}, __cx, __scope)), (("left")), (("Powered by vehicles.example\n(c) 2010 Example Vehicles, LLC\nCreated by Example Studio"))}, new int[] {0, 0, 0, 0, 0}, __cx, __scope))}))), __cx, __scope, "tText1");
    (ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "topView"), "add", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.name(__cx, __scope, "tText1"))});
    (ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "baseView"), "add", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.name(__cx, __scope, "topView"))});
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope,"midView"), (((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "createView", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.newObjectLiteral(new Object[] {"top"}, new Object[] {about.midViewTop}, new int[] {0}, __cx, __scope))}))), __cx, __scope, "midView");
    // The description label uses the same size without bold; it goes into midView, which is added
    // to baseView after topView.
    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope,"tText2"), (((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "createLabel", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.newObjectLiteral(new Object[] {"top", "left", "font", "textAlign", "text"}, new Object[] {(OptRuntime.zeroObj), (OptRuntime.zeroObj), (ScriptRuntime.newObjectLiteral(new Object[] {"fontSize"}, new Object[] {about.fontSize}, new int[] {0}, __cx, __scope)), (("left")), (("Complete US vehicle catalog with vehicle data going back to 1901. Contains vehicle information, photos, and replacement part numbers for most models.\n\nPlease note that not all vehicles will have data or photos, especially older or rare models.\n\nPhoto and part data is aggregated from third party sources, and it not guaranteed to be fully accurate."))}, new int[] {0, 0, 0, 0, 0}, __cx, __scope))}))), __cx, __scope, "tText2");
    (ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "midView"), "add", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.name(__cx, __scope, "tText2"))});
    (ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "baseView"), "add", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.name(__cx, __scope, "midView"))});
    // Attaching baseView to the window last puts the whole content on screen, and the script
    // returns whatever win.add returns.
    return (ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "win"), "add", __cx, __scope)).call(__cx, __scope, ScriptRuntime.lastStoredScriptable(__cx), new Object[] {(ScriptRuntime.name(__cx, __scope, "baseView"))});
  }
  
  
  public String getFunctionName() {
      return "";
  }
  
  public int getParamCount() {
      return 0;
  }
  
  /**
   * Seven matches the variables bound in the body, indexed in the order that getParamOrVarName
   * lists them.
   */
  public int getParamAndVarCount() {
      return 7;
  }
    
  public int getLanguageVersion() {
      return 0;
  }
    
  /**
   * No variable is const here, so every index gives false.
   */
  public boolean getParamOrVarConst(int index) {
      switch (index) {
      }
      return false;
  }
  
  public String getParamOrVarName(int index) {
      switch (index) {
          case 0: return ("win");
          case 1: return ("tHead");
          case 2: return ("baseView");
          case 3: return ("topView");
          case 4: return ("tText1");
          case 5: return ("midView");
          case 6: return ("tText2");
      }
      // Any index outside 0 to 6 falls back to the first name.
      return ("win");
  }

  /**
   * Lets the script be launched on its own through the Titanium script runner.
   */
  public static void main(String [] args) {
      TiScriptRunner.main(new about(), args);
  }
}
