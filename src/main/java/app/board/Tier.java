/*
 * Six tier constants, with None declared first and so taking ordinal zero.
 */
package app.board;

public enum Tier {
    None,
    L3,
    L5,
    L15,
    L16,
    L25
}
