/*
 * Stand-in for the Titanium runtime (not the real one): runs one compiled screen script on its own,
 * on a plain JVM, in a window inside a tab, and prints the window at the end, or the tab group when
 * the script opened one (as app.js does). args[0], when given,
 * is a JSON object of the window's properties, e.g. {"vehicle":{"year":"2010","make":"Honda"}}.
 */
package org.appcelerator.titanium;

import java.util.ArrayList;
import java.util.List;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.json.JsonParser;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;

import ti.modules.titanium.api.APIModule;
import ti.modules.titanium.network.NetworkModule;
import ti.modules.titanium.platform.PlatformModule;
import ti.modules.titanium.ui.UIModule;

public class TiScriptRunner
{
	public static void main(Script script, String[] args)
	{
		String scriptPackage = script.getClass().getPackage().getName();
		List<TiModule> modules = new ArrayList<>();
		TiContext root = new TiContext(scriptPackage.substring(0, scriptPackage.lastIndexOf('.')), modules);
		modules.addAll(List.of(new APIModule(root), new UIModule(root), new NetworkModule(root), new PlatformModule(root)));
		Scriptable scope = root.getScope();
		TiProxy window;
		Context cx = Context.enter();
		try {
			Object properties = args.length > 0 ? new JsonParser(cx, scope).parseValue(args[0]) : null;
			window = new TiProxy("Window", root, scope, properties);
			TiProxy tab = new TiProxy("Tab", root, scope, null);
			tab.getChildren().add(window);
			root.child("", window, tab).exec(script);
		} catch (JsonParser.ParseException e) {
			throw new IllegalArgumentException("the window's properties are no JSON object: " + args[0], e);
		} finally {
			Context.exit();
		}
		System.out.print((root.getTabGroup() != null ? root.getTabGroup() : window).toTree());
	}
}
