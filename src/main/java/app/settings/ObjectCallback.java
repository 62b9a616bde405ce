/*
 * Callback interface that hands one untyped object to its implementer.
 */
package app.settings;

public interface ObjectCallback {
    void invoke(Object obj);
}
