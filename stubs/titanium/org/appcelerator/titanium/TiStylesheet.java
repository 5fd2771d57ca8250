/*
 * Stand-in for the Titanium runtime (not the real one): the application stylesheet. The app's
 * stylesheet adds nothing and this stand-in draws nothing, so it holds no styles.
 */
package org.appcelerator.titanium;

public class TiStylesheet
{
}
