/*
 * Starts the app's activity under Robolectric, taps the Browse tab's rows named by the tap system
 * property in order, then prints the tree of the window left on top and every alert raised on the
 * way. top, titles and tap are static so that AutoridgeLiteTest drives the app with the same
 * steps.
 */
package com.quarovex.autoridge;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and prints what its screen holds:
 * mvn test -Dtest=AppLauncher -Dti.http.base=http://127.0.0.1:8089 [-Dtap=2010,Honda,Civic]
 * tap names the rows to tap in turn in the Browse tab's top window.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher
{
	@Test
	public void launch()
	{
		TiContext root = Robolectric.buildActivity(AutoridgeLiteActivity.class).setup().get().getTiContext();
		TiProxy browse = (TiProxy) root.getTabGroup().getChildren().get(0);
		String taps = System.getProperty("tap", "");
		// An empty property must give no titles. "".split(",") would give one empty title and try
		// to tap a row called "".
		TiProxy screen = tap(browse, taps.isEmpty() ? new String[0] : taps.split(","));
		System.out.print(screen.toTree());
		for (String alert : root.getAlerts()) {
			System.out.println("alert: " + alert);
		}
	}

	/** The window on top of tab. */
	static TiProxy top(TiProxy tab)
	{
		List<Object> windows = tab.getChildren();
		// Windows are stacked on the tab in opening order, so the last child is the top one. A tab
		// with no window throws here.
		return (TiProxy) windows.get(windows.size() - 1);
	}

	static List<String> titles(TiProxy table)
	{
		List<String> titles = new ArrayList<>();
		for (Object row : table.getRows()) {
			titles.add(ScriptRuntime.toString(ScriptableObject.getProperty((Scriptable) row, "title")));
		}
		return titles;
	}

	/** Taps, in the table of tab's top window, each row titled so in turn; gives the top window then. */
	static TiProxy tap(TiProxy tab, String... rowTitles)
	{
		for (String title : rowTitles) {
			// The table is looked up again on each pass because every tap opens a new window on
			// top. A title not in the table passes -1 to tapRow.
			TiProxy table = top(tab).find("TableView").get(0);
			table.tapRow(titles(table).indexOf(title));
		}
		return top(tab);
	}
}
