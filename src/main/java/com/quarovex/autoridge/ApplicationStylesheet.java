/*
 * Supplies the application stylesheet; it adds nothing to the Titanium base class.
 */
package com.quarovex.autoridge;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet {
}
