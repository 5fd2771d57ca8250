/*
 * Drives the app's screens end to end under Robolectric. One data service per class starts on a
 * free port, and before each test launch points ti.http.base at it and builds a fresh activity.
 * Each test walks the Browse tab by row titles through AppLauncher's helpers. It checks the window
 * on top, the script variables of that window's context, and the alerts collected on the root
 * context. Tests that call launch again start over with a new tab group and alert list.
 */
package com.quarovex.autoridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import android.view.ViewGroup;
import android.widget.TabHost;

import com.sun.net.httpserver.HttpServer;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProxy;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vehicleapi.VehicleApiServer;

/**
 * Launches the app under Robolectric and taps through its screens, with the vehicle data stand-in
 * serving on a free port that ti.http.base points at.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoridgeLiteTest
{
	/**
	 * Started once for all tests. Port 0 lets the system pick a free port, and the chosen port is
	 * read back into dataServiceBase.
	 */
	private static HttpServer dataService;
	private static String dataServiceBase;
	private AutoridgeLiteActivity activity;

	@BeforeClass
	public static void startDataService() throws IOException
	{
		dataService = VehicleApiServer.start(0, Path.of(VehicleApiServer.DATA_FILE));
		dataServiceBase = "http://127.0.0.1:" + dataService.getAddress().getPort();
	}

	@AfterClass
	public static void stopDataService()
	{
		dataService.stop(0);
	}

	@Before
	public void launch()
	{
		// Every launch resets the base to the shared service, undoing a test that switched it to
		// another server.
		System.setProperty("ti.http.base", dataServiceBase);
		// A new activity each time, so root() and its alerts belong to that activity from here on.
		activity = Robolectric.buildActivity(AutoridgeLiteActivity.class).setup().get();
	}

	private TiContext root()
	{
		return activity.getTiContext();
	}

	private TiProxy tab(int index)
	{
		return (TiProxy) root().getTabGroup().getChildren().get(index);
	}

	/** The window on top of the Browse tab. */
	private TiProxy top()
	{
		return AppLauncher.top(tab(0));
	}

	private static TiProxy first(TiProxy parent, String type)
	{
		return parent.find(type).get(0);
	}

	private static List<String> titles(TiProxy table)
	{
		return AppLauncher.titles(table);
	}

	private TiProxy tap(String... rowTitles)
	{
		return AppLauncher.tap(tab(0), rowTitles);
	}

	private static Object property(Object object, String path)
	{
		for (String name : path.split("\\.")) {
			object = ScriptableObject.getProperty((Scriptable) object, name);
		}
		// Rhino may hold strings as other CharSequence types, such as joined strings. These are
		// turned into String so assertEquals can compare them with literals.
		return object instanceof CharSequence ? object.toString() : object;
	}

	/** A variable of the script that runs window, or a member of one, e.g. "CONFIG.ui.barColor". */
	private static Object variable(TiProxy window, String path)
	{
		// The window's own context scope is where its script's top-level vars, and the included
		// CONFIG, live.
		return property(window.getScriptContext().getScope(), path);
	}

	@Test
	public void appStartsWithBrowseAndAboutTabsInTheTabGroupLayout()
	{
		assertTrue(RuntimeEnvironment.getApplication() instanceof AutoridgeLiteApplication);
		assertTrue(((AutoridgeLiteApplication) RuntimeEnvironment.getApplication()).getAppInfo() instanceof AutoridgeLiteAppInfo);
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof TabHost);
		assertEquals("Browse", tab(0).get("title"));
		assertEquals("About", tab(1).get("title"));
		assertEquals(tab(0), root().getTabGroup().get("activeTab"));
		assertEquals(property(root().getScope(), "CONFIG.ui.backgroundColor"), root().getBackgroundColor());
	}

	@Test
	public void aboutShowsItsHeaderAndBothTexts()
	{
		List<TiProxy> labels = ((TiProxy) tab(1).getChildren().get(0)).find("Label");
		assertEquals(3, labels.size());
		assertEquals("Autoridge Lite Mobile App", labels.get(0).get("text"));
		assertTrue(labels.get(1).get("text").toString().startsWith("Powered by"));
		assertTrue(labels.get(2).get("text").toString().startsWith("Complete US vehicle catalog"));
	}

	@Test
	public void yearsRunFromTheCurrentModelYearTo1901AndFilterAndOpenMakes()
	{
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH is zero-based and MAY is 4. From May of year Y the newest model year is Y
		// + 1; before May it is Y.
		int newest = now.get(Calendar.YEAR) + (now.get(Calendar.MONTH) >= Calendar.MAY ? 1 : 0);
		TiProxy years = top();
		List<String> rows = titles(first(years, "TableView"));
		// Both ends are counted. For example, a newest year of 2000 gives 2000 - 1901 + 1 = 100
		// rows.
		assertEquals(newest - 1901 + 1, rows.size());
		assertEquals(String.valueOf(newest), rows.get(0));
		assertEquals("1901", rows.get(rows.size() - 1));
		TiProxy searchBar = (TiProxy) first(years, "TableView").get("search");
		assertEquals(variable(years, "CONFIG.ui.barColor"), searchBar.get("barColor"));
		// Typing "199" must leave exactly the ten years containing it, newest first.
		searchBar.put("value", searchBar, "199");
		assertEquals(List.of("1999", "1998", "1997", "1996", "1995", "1994", "1993", "1992", "1991", "1990"), titles(first(years, "TableView")));

		// In the filtered list, row 8 is 1991 (row 0 is 1999).
		first(years, "TableView").tapRow(8);
		TiProxy makes = top();
		assertEquals("1991 Makes", makes.get("title"));
		assertEquals("make.js", makes.get("url"));
		assertEquals("1991", property(makes, "vehicle.year"));
	}

	@Test
	public void makesOfAYearComeFromTheDataAndHideTheTabBarFromTheFourthRow()
	{
		TiProxy makes = tap("2010");
		assertEquals(List.of("Ford", "Honda", "Land Rover", "Toyota", "Volkswagen"), titles(first(makes, "TableView")));
		assertEquals(variable(makes, "CONFIG.ui.barColor"), ((TiProxy) first(makes, "TableView").get("search")).get("barColor"));
		// The make screen's xhr var is the request object; its timeout must equal
		// CONFIG.xhr.timeoutLimit.
		assertEquals(variable(makes, "CONFIG.xhr.timeoutLimit"), ((TiProxy) variable(makes, "xhr")).get("timeout"));
		assertFalse((Boolean) ((TiProxy) variable(makes, "actInd")).get("visible"));

		// Row 2, Land Rover, is the third row and leaves tabBarHidden unset. Row 3, Toyota, is the
		// first row that sets it.
		first(makes, "TableView").tapRow(2);
		assertEquals("2010 Land Rover", top().get("title"));
		assertNull(top().get("tabBarHidden"));
		first(makes, "TableView").tapRow(3);
		assertEquals("2010 Toyota", top().get("title"));
		assertEquals(Boolean.TRUE, top().get("tabBarHidden"));
	}

	@Test
	public void modelsOpenTrimlinesTitledWithTheVehicleName()
	{
		TiProxy models = tap("2010", "Honda");
		assertEquals(List.of("Accord", "Civic"), titles(first(models, "TableView")));
		TiProxy trimlines = tap("Civic");
		assertEquals("2010 Honda Civic", trimlines.get("title"));
		assertEquals("Civic", property(trimlines, "vehicle.model"));
	}

	@Test
	public void aMakeWithASpaceInItsNameLoadsItsModelsAndTrimlines()
	{
		assertEquals(List.of("Range Rover"), titles(first(tap("2010", "Land Rover"), "TableView")));
		assertEquals(List.of("HSE"), titles(first(tap("Range Rover"), "TableView")));
	}

	@Test
	public void trimlinesShowThePhotoAndOpenPartsAndPhotos()
	{
		TiProxy trimlines = tap("2010", "Honda", "Civic");
		TiProxy photo = first(trimlines, "ImageView");
		assertEquals("http://photos.vehicles.example/2010/honda-civic-m.jpg", photo.get("image"));
		assertEquals("Trimlines", first(trimlines, "Label").get("text"));
		assertEquals(List.of("DX Sedan", "EX Coupe", "Si Coupe"), titles(first(trimlines, "TableView")));
		assertTrue(variable(trimlines, "apiUrl").toString().startsWith("https://"));

		TiProxy parts = tap("EX Coupe");
		assertEquals("2010 Honda Civic Parts", parts.get("title"));
		// toInt32 accepts the ids whatever JS number type holds them.
		assertEquals(1102, ScriptRuntime.toInt32(property(parts, "vehicle.trimline_id")));
		assertEquals(12, ScriptRuntime.toInt32(property(parts, "vehicle.engine_id")));

		// photo was found on the trimlines window before the tap on EX Coupe. The click therefore
		// goes to that window's image even though the parts screen is now on top.
		photo.fire("click");
		assertEquals("2010 Honda Civic Photos", top().get("title"));
		assertEquals("photos.js", top().get("url"));
		assertTrue(variable(top(), "apiUrl").toString().startsWith("https://"));
	}

	@Test
	public void photosPageWithTheArrowsAndStopAtEitherEnd()
	{
		first(tap("2010", "Honda", "Civic"), "ImageView").fire("click");
		TiProxy scrollView = first(top(), "ScrollableView");
		List<?> views = (List<?>) scrollView.get("views");
		assertEquals(3, views.size());
		assertEquals("http://photos.vehicles.example/2010/honda-civic-side.jpg", ((TiProxy) views.get(1)).get("image"));
		List<TiProxy> buttons = top().find("Button");
		// Three taps on the second button, then three on the first. Next moves to pages 1 and 2,
		// then stays on the last page (2). Previous moves to 1 and 0, then stays on 0.
		int[] pagesAfterEachTap = {1, 2, 2, 1, 0, 0};
		for (int i = 0; i < pagesAfterEachTap.length; i++) {
			buttons.get(i < 3 ? 1 : 0).fire("click");
			assertEquals(pagesAfterEachTap[i], ScriptRuntime.toInt32(scrollView.get("currentPage")));
		}
	}

	@Test
	public void partsCategoriesOpenTheTappedCategory()
	{
		TiProxy categories = tap("2010", "Honda", "Civic", "Si Coupe");
		assertEquals(List.of("Brakes", "Filters"), titles(first(categories, "TableView")));
		TiProxy category = tap("Filters");
		assertEquals("2010 Honda Civic Filters", category.get("title"));
		assertEquals("filters", property(category, "partsCategory.slug"));
		assertEquals("Filters", property(category, "partsCategory.name"));
	}

	@Test
	public void aModelWithoutPartsCategoriesSaysSo()
	{
		tap("2010", "Honda", "Accord", "LX Sedan");
		assertTrue(root().getAlerts().get(0).startsWith("No part results found for current vehicle."));
	}

	@Test
	public void partsOfACategoryAreThoseThatFitTheEngine()
	{
		TiProxy parts = tap("2010", "Honda", "Civic", "EX Coupe", "Filters");
		List<TiProxy> labels = parts.find("Label");
		assertEquals(List.of("Fram", "Oil filter", "PH7317"), List.of(labels.get(0).get("text"), labels.get(1).get("text"), labels.get(2).get("text")));
		assertEquals(3, labels.size());

		// Relaunch so the second path starts again from the years screen with an empty alert list.
		launch();
		tap("2010", "Honda", "Civic", "Si Coupe", "Filters");
		assertTrue(top().find("TableViewRow").isEmpty());
		assertTrue(root().getAlerts().get(0).startsWith("No part results found for current vehicle and category."));
	}

	@Test
	public void anHttpErrorStatusIsReportedAndHidesTheIndicator()
	{
		// The test expects the data service to answer 404 for 1999, so the makes screen opens with
		// no table.
		TiProxy makes = tap("1999");
		assertEquals(List.of("The request failed (status 404). Please try again later."), root().getAlerts());
		assertFalse((Boolean) ((TiProxy) variable(makes, "actInd")).get("visible"));
		assertTrue(makes.find("TableView").isEmpty());
	}

	@Test
	public void anAnswerThatIsNoJsonIsReportedWithTheVehicleHidesTheIndicatorAndTheRequestCarriesTheKey() throws IOException
	{
		List<String> asked = new ArrayList<>();
		// Every request is logged in asked and answered with status 200 and an HTML body. The
		// status is fine, but the body is not JSON.
		HttpServer notJson = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		notJson.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().toString());
			byte[] body = "<html>Service unavailable</html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		notJson.start();
		String notJsonBase = "http://127.0.0.1:" + notJson.getAddress().getPort();
		try {
			// models, trimlines and parts categories: the last tap gets the answer that is no JSON
			String[][] paths = {{"2010", "Land Rover"}, {"2010", "Honda", "Civic"}, {"2010", "Honda", "Civic", "EX Coupe"}};
			for (String[] path : paths) {
				launch();
				// Every tap but the last goes to the data service. The property is switched just
				// before the last tap, so only that request reaches notJson.
				tap(Arrays.copyOf(path, path.length - 1));
				System.setProperty("ti.http.base", notJsonBase);
				TiProxy window = tap(path[path.length - 1]);
				// The vehicle is at most the first three titles. For example, {2010, Honda, Civic,
				// EX Coupe} expects "2010 Honda Civic", without the trimline, and {2010, Land
				// Rover} expects "2010 Land Rover".
				String vehicle = String.join(" ", Arrays.copyOf(path, Math.min(3, path.length)));
				assertEquals(List.of("No data could be read for " + vehicle + ". Please try again later."), root().getAlerts());
				assertFalse((Boolean) ((TiProxy) variable(window, "actInd")).get("visible"));
			}
			// asked.get(0) is the models request of the first path. It shows the space sent as %20
			// and the API key sent as the key query parameter.
			assertEquals("/v1/2010/Land%20Rover.json?key=" + variable(top(), "CONFIG.app.apiKey"), asked.get(0));

			launch();
			TiProxy photo = first(tap("2010", "Honda", "Civic"), "ImageView");
			System.setProperty("ti.http.base", notJsonBase);
			// The photos screen makes its own request. The same non-JSON answer must name the
			// vehicle and hide that window's indicator.
			photo.fire("click");
			assertEquals(List.of("No data could be read for 2010 Honda Civic. Please try again later."), root().getAlerts());
			assertFalse((Boolean) ((TiProxy) variable(top(), "actInd")).get("visible"));
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			notJson.stop(0);
		}
	}
}
