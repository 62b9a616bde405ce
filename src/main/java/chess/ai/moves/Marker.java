/*
 * Declares an interface with no members, so implementing it adds only a type.
 */
package chess.ai.moves;

public interface Marker {
}
