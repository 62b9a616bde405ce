/*
 * Marker interface; it declares no methods.
 */
package app.board;

public interface ReplayListener {
}
