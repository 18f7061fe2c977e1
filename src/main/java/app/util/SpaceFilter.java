/*
 * Drops an insertion only when it is exactly one space or one newline. Returning null keeps all
 * other input, so pasting "a b" is left unchanged.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;

public final class SpaceFilter implements InputFilter {
    @Override
    public CharSequence filter(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend) {
        if (source.toString().equals(" ")
                || source.toString().contentEquals("\n")) return "";
        return null;
    }

}
