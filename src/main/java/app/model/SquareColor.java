/*
 * Two square colours, Black and White, with no added behaviour.
 */
package app.model;

public enum SquareColor
{
    Black, White
}
