/*
 * Stand-in for the Titanium runtime (not the real one): a UI or network object as scripts see it.
 * It keeps its creation properties as JavaScript properties, its children in order and its event
 * listeners; it draws nothing. toTree() prints it as indented text.
 */
package org.appcelerator.titanium;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class TiProxy extends NativeObject
{
	private final String type;
	private final TiContext context;
	// Views of a window, windows opened in a tab (a stack), tabs of a tab group, rows of a table.
	private final List<Object> children = new ArrayList<>();
	private final Map<String, List<Callable>> listeners = new HashMap<>();
	// For a window: the context that runs its script.
	TiContext scriptContext;

	/** A proxy of the given type made by a script of context, with the options' properties. */
	public TiProxy(String type, TiContext context, Scriptable scope, Object options)
	{
		this.type = type;
		this.context = context;
		setParentScope(ScriptableObject.getTopLevelScope(scope));
		setPrototype(ScriptableObject.getObjectPrototype(scope));
		if (options instanceof Scriptable) {
			Scriptable props = (Scriptable) options;
			for (Object id : props.getIds()) {
				put(id.toString(), this, ScriptableObject.getProperty(props, id.toString()));
			}
		}
		// Every type gets only these three, where Titanium proxies also offer removeEventListener,
		// so a listener added here stays registered.
		TiFunction.define(this, "add", (cx, s, self, args) -> children.add(args[0]));
		TiFunction.define(this, "addEventListener", (cx, s, self, args) ->
			listeners.computeIfAbsent(ScriptRuntime.toString(args[0]), k -> new ArrayList<>()).add((Callable) args[1]));
		TiFunction.define(this, "fireEvent", (cx, s, self, args) -> {
			fire(ScriptRuntime.toString(args[0]), args[1]);
			return null;
		});
		switch (type) {
			case "TabGroup":
				TiFunction.define(this, "addTab", (cx, s, self, args) -> children.add(args[0]));
				TiFunction.define(this, "setActiveTab", (cx, s, self, args) -> {
					// Takes an index only: a Tab object converts to NaN, and (int) NaN is 0, so
					// the first tab becomes active, where Titanium also accepts the tab itself.
					put("activeTab", this, children.get((int) ScriptRuntime.toNumber(args[0])));
					return null;
				});
				TiFunction.define(this, "open", (cx, s, self, args) -> {
					for (Object tab : children) {
						((TiProxy) tab).open((TiProxy) ((TiProxy) tab).get("window"));
					}
					context.tabGroupOpened(this);
					return null;
				});
				break;
			case "Tab":
				TiFunction.define(this, "open", (cx, s, self, args) -> {
					open((TiProxy) args[0]);
					return null;
				});
				break;
			case "Window":
				TiFunction.define(this, "hideTabBar", (cx, s, self, args) -> set("tabBarHidden", Boolean.TRUE));
				break;
			case "TableView":
				if (get("data") instanceof NativeArray) {
					children.addAll((NativeArray) get("data"));
				}
				TiFunction.define(this, "appendRow", (cx, s, self, args) -> children.add(args[0]));
				break;
			case "ActivityIndicator":
				// show and hide only flip visible, where Titanium shows or hides a spinning
				// indicator on screen.
				TiFunction.define(this, "show", (cx, s, self, args) -> set("visible", Boolean.TRUE));
				TiFunction.define(this, "hide", (cx, s, self, args) -> set("visible", Boolean.FALSE));
				break;
			case "ScrollableView":
				if (!has("currentPage", this)) {
					put("currentPage", this, 0);
				}
				TiFunction.define(this, "scrollToView", (cx, s, self, args) -> {
					scrollToView((int) ScriptRuntime.toNumber(args[0]));
					return null;
				});
				break;
			default:
				break;
		}
	}

	/** A property as scripts see it, a string as a String; null where there is none. */
	public Object get(String name)
	{
		Object value = ScriptableObject.getProperty(this, name);
		if (value instanceof CharSequence) {
			return value.toString();
		}
		return value == Scriptable.NOT_FOUND || value == Undefined.instance ? null : value;
	}

	private Object set(String name, Object value)
	{
		put(name, this, value);
		return null;
	}

	/** For an opened window, the context running its script; its scope holds the script's variables. */
	public TiContext getScriptContext()
	{
		return scriptContext;
	}

	public List<Object> getChildren()
	{
		return children;
	}

	/** Every proxy of the given type below this one, depth first, in order. */
	public List<TiProxy> find(String childType)
	{
		List<TiProxy> found = new ArrayList<>();
		for (Object child : children) {
			if (child instanceof TiProxy) {
				if (((TiProxy) child).type.equals(childType)) {
					found.add((TiProxy) child);
				}
				found.addAll(((TiProxy) child).find(childType));
			}
		}
		return found;
	}

	/**
	 * The rows a table shows: all of them, or with a search bar holding text, those whose filter
	 * attribute contains that text.
	 */
	public List<Object> getRows()
	{
		Object search = get("search");
		Object attribute = get("filterAttribute");
		Object text = search instanceof TiProxy ? ((TiProxy) search).get("value") : null;
		if (attribute == null || text == null || ScriptRuntime.toString(text).isEmpty()) {
			return children;
		}
		boolean ignoreCase = ScriptRuntime.toBoolean(get("filterCaseInsensitive"));
		String wanted = fold(ScriptRuntime.toString(text), ignoreCase);
		List<Object> shown = new ArrayList<>();
		for (Object row : children) {
			Object value = ScriptableObject.getProperty((Scriptable) row, attribute.toString());
			if (value != Scriptable.NOT_FOUND && fold(ScriptRuntime.toString(value), ignoreCase).contains(wanted)) {
				shown.add(row);
			}
		}
		return shown;
	}

	private static String fold(String text, boolean ignoreCase)
	{
		return ignoreCase ? text.toLowerCase(Locale.ROOT) : text;
	}

	/** A tap on shown row index of a table. */
	public void tapRow(int index)
	{
		Object row = getRows().get(index);
		fire("click", "index", index, "rowData", row, "row", row);
	}

	/** Fires an event whose properties are given as name, value pairs. */
	public void fire(String name, Object... properties)
	{
		Context cx = Context.enter();
		try {
			Scriptable event = cx.newObject(getParentScope());
			for (int i = 0; i < properties.length; i += 2) {
				event.put((String) properties[i], event, properties[i + 1]);
			}
			fire(name, event);
		} finally {
			Context.exit();
		}
	}

	private void fire(String name, Object event)
	{
		Context cx = Context.enter();
		try {
			for (Callable listener : new ArrayList<>(listeners.getOrDefault(name, new ArrayList<>()))) {
				listener.call(cx, getParentScope(), this, new Object[] {event});
			}
		} finally {
			Context.exit();
		}
	}

	/** Opens window in this tab, on top of the windows it holds, and runs the window's script. */
	private void open(TiProxy window)
	{
		children.add(window);
		window.context.openWindow(window, this);
	}

	private void scrollToView(int page)
	{
		NativeArray views = (NativeArray) get("views");
		if (page >= 0 && page < views.size()) {
			put("currentPage", this, page);
			fire("scroll", "currentPage", page, "view", views.get(page));
		}
	}

	/** The proxy and all below it as indented text, one line each. */
	public String toTree()
	{
		StringBuilder out = new StringBuilder();
		appendTree(out, "");
		return out.toString();
	}

	private void appendTree(StringBuilder out, String indent)
	{
		out.append(indent).append(type);
		for (String key : new String[] {"title", "text", "url", "image"}) {
			if (get(key) != null) {
				out.append(' ').append(key).append("=\"").append(ScriptRuntime.toString(get(key)).replace("\n", "\\n")).append('"');
			}
		}
		out.append('\n');
		List<Object> below = new ArrayList<>(type.equals("TableView") ? getRows() : children);
		if (get("views") instanceof NativeArray) {
			below.addAll((NativeArray) get("views"));
		}
		for (Object child : below) {
			if (child instanceof TiProxy) {
				((TiProxy) child).appendTree(out, indent + "  ");
			} else {
				out.append(indent).append("  Row title=\"")
					.append(ScriptRuntime.toString(ScriptableObject.getProperty((Scriptable) child, "title"))).append("\"\n");
			}
		}
	}
}
