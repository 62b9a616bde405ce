/*
 * Single-method callback with no arguments or result, so a lambda can implement it.
 */
package app.match.ui;

public interface ActionCallback {
	void onAction();
}
