/*
 * Marker interface with no members; implementing types only carry the tag.
 */
package app.settings;

public interface Tagged {
}
