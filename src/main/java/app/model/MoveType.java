/*
 * Kinds of chess move, with Unknown for unclassified moves.
 */
package app.model;

public enum MoveType
{
    SimpleMove,
    BeatMove,
    Castling,
    Enpassant,
    Unknown
}
