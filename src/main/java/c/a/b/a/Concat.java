/*
 * String helpers: `of` joins two or three strings with +, turning a null into "null"; `builder`
 * starts a StringBuilder and throws on a null first string.
 */
package c.a.b.a;

public class Concat {
    public static StringBuilder builder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder builder(String s, String t) {
        return new StringBuilder(s).append(t);
    }

    public static String of(String s, String t) {
        return s + t;
    }

    public static String of(String s, String t, String u) {
        return s + t + u;
    }
}
