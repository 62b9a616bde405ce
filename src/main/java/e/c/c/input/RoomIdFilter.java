/*
 * Limits a text field to digits and hyphens. If any inserted character is anything else, the whole
 * insertion is dropped, so pasting "12-a" adds nothing. Returning null keeps the edit as typed,
 * and Character.isDigit also accepts non-ASCII digits.
 */
package e.c.c.input;

import android.text.InputFilter;
import android.text.Spanned;

public final class RoomIdFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++)
            if (!Character.isDigit(source.charAt(i)) && source.charAt(i) != '-') {
                return "";
            }
        return null;
    }
}
