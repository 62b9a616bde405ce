/*
 * Callback interface that hands one string value to its implementer.
 */
package app.settings;

public interface StringCallback {
    void invoke(String data);
}
