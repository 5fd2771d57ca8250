/*
 * Serves as the root launch activity; all of its behaviour comes from the Titanium root activity.
 */
package com.quarovex.autoridge;

import org.appcelerator.titanium.TiRootActivity;

public final class AutoridgeLiteActivity extends TiRootActivity
{
}
