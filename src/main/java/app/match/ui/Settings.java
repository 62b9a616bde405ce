/*
 * Mutable global switches: an enabled flag and a default limit of 4.
 */
package app.match.ui;

public class Settings
{
	public static boolean enabled = true;

	public static int defaultLimit = 4;
}
