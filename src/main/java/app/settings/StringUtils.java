/*
 * Static string helpers for shortening, suffix removal and emptiness checks.
 */
package app.settings;

public class StringUtils
{
    public static String truncate(String str, int length)
    {
        if (str != null && str.length() > length)
        {
            // Keeps length minus 2 characters plus two dots, so "abcdefg" with 5 gives "abc..".
            return str.substring(0, length - 2) + "..";
        }
        return str;
    }

    public static String removeSuffix(String str, String suffix)
    {
        // Text without the suffix comes back unchanged.
        if (str.endsWith(suffix))
            return str.substring(0, str.length() - suffix.length());
        else
            return str;
    }

    public static boolean isEmpty(String text)
    {
        return text == null || text.equals("");
    }

    public static boolean isBlank(String text)
    {
        // Unlike isEmpty, whitespace-only text such as "  " also counts as blank.
        return text == null || text.equals("") ||  text.trim().equals("");
    }
}
