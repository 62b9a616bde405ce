/*
 * Marker interface with no methods; MainThreadDispatcher implements it.
 */
package app.async;

public interface Dispatcher {
}
