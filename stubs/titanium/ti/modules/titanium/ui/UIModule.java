/*
 * Stand-in for the Titanium runtime (not the real one): Ti.UI. Each create function makes a plain
 * proxy (org.appcelerator.titanium.TiProxy); currentWindow and currentTab are those of the
 * context whose scripts see this object.
 */
package ti.modules.titanium.ui;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiFunction;
import org.appcelerator.titanium.TiModule;
import org.appcelerator.titanium.TiProxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class UIModule extends TiModule
{
	private static final String[] TYPES = {"TabGroup", "Tab", "Window", "View", "Label", "Button", "ImageView",
		"ActivityIndicator", "SearchBar", "TableView", "TableViewRow", "ScrollableView"};

	public UIModule(TiContext context)
	{
		super(context);
	}

	@Override
	protected Scriptable bind(TiContext windowContext, Scriptable scope)
	{
		ScriptableObject ui = (ScriptableObject) Context.getCurrentContext().newObject(scope);
		for (String type : TYPES) {
			// Each gives a TiProxy that draws nothing, where Titanium makes a native view; types
			// not listed, such as TextField, have no create function.
			TiFunction.define(ui, "create" + type, (cx, s, self, args) -> new TiProxy(type, windowContext, s, args[0]));
		}
		TiFunction.define(ui, "setBackgroundColor", (cx, s, self, args) -> {
			windowContext.getRoot().setBackgroundColor(args[0]);
			return null;
		});
		ui.put("currentWindow", ui, windowContext.getWindow());
		ui.put("currentTab", ui, windowContext.getTab());
		ui.put("KEYBOARD_ASCII", ui, 1);
		ui.put("KEYBOARD_NUMBER_PAD", ui, 3);
		ui.put("LANDSCAPE_LEFT", ui, 4);
		ui.put("LANDSCAPE_RIGHT", ui, 5);
		return ui;
	}
}
