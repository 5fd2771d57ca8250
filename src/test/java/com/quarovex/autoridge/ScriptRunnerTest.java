/*
 * Runs one compiled screen script through its own main on a plain JVM, with no Robolectric. It
 * starts the data service on a free port, points ti.http.base at it, and captures standard output.
 * It checks that the window tree printed last lists the makes the data gives for 2011.
 */
package com.quarovex.autoridge;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import com.quarovex.autoridge.js.vehicle_select_make;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import vehicleapi.VehicleApiServer;

/** A screen script run on its own, on a plain JVM, through its main. */
public class ScriptRunnerTest
{
	@Test
	public void aScreenScriptRunsOnItsOwnWithTheWindowPropertiesGiven() throws Exception
	{
		HttpServer dataService = VehicleApiServer.start(0, Path.of(VehicleApiServer.DATA_FILE));
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setProperty("ti.http.base", "http://127.0.0.1:" + dataService.getAddress().getPort());
			System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
			// The only argument is a JSON object of the window's properties; here vehicle has only
			// year 2011.
			vehicle_select_make.main(new String[] {"{\"vehicle\":{\"year\":\"2011\"}}"});
		} finally {
			System.setOut(out);
			// The output stream and the property are restored even if main throws, so later tests
			// in the same JVM see neither.
			System.clearProperty("ti.http.base");
			dataService.stop(0);
		}
		assertTrue(printed.toString(StandardCharsets.UTF_8).endsWith("Window\n  TableView\n    Row title=\"Honda\"\n    Row title=\"Toyota\"\n"));
	}
}
