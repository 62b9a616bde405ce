package c.a.b.a;

public class Concat {
    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder a(String s, String t) {
        return new StringBuilder(s).append(t);
    }

    public static String b(String s, String t) {
        return s + t;
    }

    public static String a(String s, String t, String u) {
        return s + t + u;
    }
}
