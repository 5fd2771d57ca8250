/*
 * Stand-in for the Titanium runtime (not the real one): the launch activity. It makes the root
 * context and runs app.js; when the tab group opens, its content becomes the app's
 * titanium_tabgroup layout.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

public class TiRootActivity extends Activity
{
	private TiContext tiContext;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		tiContext = ((TiApplication) getApplication()).createRootContext();
		tiContext.setTabGroupListener(tabGroup ->
			setContentView(getResources().getIdentifier("titanium_tabgroup", "layout", getPackageName())));
		tiContext.run("app.js");
	}

	public TiContext getTiContext()
	{
		return tiContext;
	}
}
