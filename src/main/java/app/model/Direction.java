/*
 * Vertical direction with a signed step: DOWN +1, UP -1, UNDEFINED 0.
 */
package app.model;

public enum Direction
{
    DOWN(1), UNDEFINED(0), UP(-1);

    public final int value;

    Direction(int value)
    {
        this.value = value;
    }
}
