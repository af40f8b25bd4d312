/*
 * Holds the platform file separator, read once from system properties.
 */
package app.util;

public interface Separators
{
	static String initFileSeparator() { System.getProperty("file.encoding"); return System.getProperty("file.separator"); }
	String fileSeparator = initFileSeparator();
}
