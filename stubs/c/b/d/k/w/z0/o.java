// Stand-in for Firebase Realtime Database's Validation (obfuscated c.b.d.k.w.z0.o).
package c.b.d.k.w.z0;

import java.util.regex.Pattern;

/**
 * Unlike Firebase, a leading "/.info" is checked here, not skipped.
 */
public class o {
    private static final Pattern INVALID_PATH = Pattern.compile("[\\[\\]\\.#$]");

    /** validateRootPathString */
    public static void b(String pathString) {
        String path = pathString.startsWith(".info") ? pathString.substring(5) : pathString;
        if (INVALID_PATH.matcher(path).find())
            throw new IllegalArgumentException("Invalid Firebase Database path: " + pathString
                    + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
    }
}
