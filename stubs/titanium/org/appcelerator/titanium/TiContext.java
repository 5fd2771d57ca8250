/*
 * Stand-in for the Titanium runtime (not the real one): the context of one opened window. It has
 * its own top-level scope (standard objects, Ti, Titanium and alert), its folder for resolving
 * script urls, and its current window and tab. The first context, the root, keeps what all share.
 */
package org.appcelerator.titanium;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class TiContext
{
	private final TiContext root;
	private final String appId;
	private final List<? extends TiModule> modules;
	private final String folder;
	private final TiProxy window;
	private final TiProxy tab;
	private Scriptable scope;
	// Kept on the root only.
	private final List<String> alerts = new ArrayList<>();
	private Consumer<TiProxy> tabGroupListener;
	private TiProxy tabGroup;
	private Object backgroundColor;

	/** The root context of an app whose scripts are the classes <appId>.js.*. */
	public TiContext(String appId, List<? extends TiModule> modules)
	{
		this(null, appId, modules, "", null, null);
	}

	private TiContext(TiContext root, String appId, List<? extends TiModule> modules, String folder, TiProxy window, TiProxy tab)
	{
		this.root = root == null ? this : root;
		this.appId = appId;
		this.modules = modules;
		this.folder = folder;
		this.window = window;
		this.tab = tab;
	}

	/** A context for window, opened in tab, whose script lies in folder. */
	TiContext child(String childFolder, TiProxy childWindow, TiProxy childTab)
	{
		return new TiContext(root, appId, modules, childFolder, childWindow, childTab);
	}

	/** This context's scope, made with its first use, once every module is registered. */
	public Scriptable getScope()
	{
		if (scope == null) {
			Context cx = Context.enter();
			try {
				scope = cx.initStandardObjects();
				ScriptableObject ti = (ScriptableObject) cx.newObject(scope);
				for (TiModule module : modules) {
					ti.put(module.getName(), ti, module.bind(this, scope));
				}
				TiFunction.define(ti, "include", (c, s, self, args) -> run(ScriptRuntime.toString(args[0]), s));
				ScriptableObject.putProperty(scope, "Ti", ti);
				ScriptableObject.putProperty(scope, "Titanium", ti);
				// This stub's alert only records the message on the root context and prints it.
				// Titanium instead shows the user a dialog.
				TiFunction.define((ScriptableObject) scope, "alert", (c, s, self, args) -> {
					root.alerts.add(ScriptRuntime.toString(args[0]));
					System.out.println("[ALERT] " + ScriptRuntime.toString(args[0]));
					return null;
				});
			} finally {
				Context.exit();
			}
		}
		return scope;
	}

	/** Runs the script at url, resolved against this context's folder, in this context's scope. */
	public Object run(String url)
	{
		return run(url, getScope());
	}

	private Object run(String url, Scriptable inScope)
	{
		String path = resolve(folder, url);
		String className = appId + ".js." + path.substring(0, path.length() - ".js".length()).replace('/', '_');
		try {
			return exec((Script) Class.forName(className).getDeclaredConstructor().newInstance(), inScope);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("no script " + className + " for " + url, e);
		}
	}

	/** Runs a compiled script in this context's scope. */
	public Object exec(Script script)
	{
		return exec(script, getScope());
	}

	private static Object exec(Script script, Scriptable inScope)
	{
		Context cx = Context.enter();
		try {
			return script.exec(cx, inScope);
		} finally {
			Context.exit();
		}
	}

	/** Runs the script of window (its url, from this context's folder) in a new context. */
	void openWindow(TiProxy openedWindow, TiProxy inTab)
	{
		String path = resolve(folder, ScriptRuntime.toString(openedWindow.get("url")));
		openedWindow.scriptContext = child(path.substring(0, path.lastIndexOf('/') + 1), openedWindow, inTab);
		openedWindow.scriptContext.run(path.substring(path.lastIndexOf('/') + 1));
	}

	/** url read from folder: ".." climbs back towards the root, never past it. */
	static String resolve(String folder, String url)
	{
		List<String> parts = new ArrayList<>();
		for (String part : (folder + url).split("/")) {
			if (part.equals("..")) {
				if (!parts.isEmpty()) {
					parts.remove(parts.size() - 1);
				}
			} else if (!part.isEmpty() && !part.equals(".")) {
				parts.add(part);
			}
		}
		return String.join("/", parts);
	}

	public TiContext getRoot()
	{
		return root;
	}

	public TiProxy getWindow()
	{
		return window;
	}

	public TiProxy getTab()
	{
		return tab;
	}

	/** What scripts told the user through alert, oldest first. */
	public List<String> getAlerts()
	{
		return root.alerts;
	}

	public TiProxy getTabGroup()
	{
		return root.tabGroup;
	}

	public Object getBackgroundColor()
	{
		return root.backgroundColor;
	}

	public void setBackgroundColor(Object color)
	{
		root.backgroundColor = color;
	}

	/** Called with the tab group once it is open. */
	public void setTabGroupListener(Consumer<TiProxy> listener)
	{
		root.tabGroupListener = listener;
	}

	void tabGroupOpened(TiProxy opened)
	{
		root.tabGroup = opened;
		if (root.tabGroupListener != null) {
			root.tabGroupListener.accept(opened);
		}
	}
}
