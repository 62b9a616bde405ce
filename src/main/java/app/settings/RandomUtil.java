/*
 * Keeps one static java.util.Random shared by every caller of this field.
 */
package app.settings;

import java.util.Random;

public class RandomUtil {
    public static Random random = new Random();
}
