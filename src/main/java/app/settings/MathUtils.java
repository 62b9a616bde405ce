/*
 * Clamps a float to a range; clamp(5, 0, 3) returns 3, and min wins when min > max.
 */
package app.settings;

public class MathUtils {
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
