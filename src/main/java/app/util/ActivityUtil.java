/*
 * Static helpers for an Activity's soft keyboard and for EditText input filters. disableSpaces
 * appends a SpaceFilter through addFilter and keeps any filters already set. The keyboard check
 * compares the window's visible frame with the decor view height. The short-named methods forward
 * to these.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ActivityUtil {
    public static void disableSpaces(EditText editText) {
        if (editText == null) {
            return;
        }
        addFilter(editText, new SpaceFilter());
    }

    public static void hideKeyboard(Activity activity) {

        // Only the focused view's window token can close the keyboard, so with no focus there is
        // nothing to hide.
        View view = activity.getCurrentFocus();
        if (view == null) {
            //view为空直接return
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isKeyboardShown(Activity activity) {
        int heightDiff = activity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        int drawHeight = rect.bottom;

        // This uses integer math. With a decor height of 1800 the threshold is 1200, so a visible
        // bottom of 1100 counts as shown and 1300 does not.
        if ((heightDiff * 2 / 3) > drawHeight) {
            return true;
        }


        return false;
    }

    public static void addFilter(
            final EditText editText,
            InputFilter filter) {
        if (editText == null) {
            return;
        }

        // A new array one slot longer holds the old filters in order and the new one last, so
        // calling this twice adds the filter twice.
        InputFilter[] oldFilters = editText.getFilters();
        InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
        System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);
        newFilters[oldFilters.length] = filter;
        editText.setFilters(newFilters);
    }

    public static void setupEditText(EditText editText) {
        disableSpaces(editText);
    }

    public static void setup(EditText editText) {
        disableSpaces(editText);
    }

    public static boolean shouldDismiss(Activity activity) {
        return isKeyboardShown(activity);
    }

    public static void dismiss(Activity activity) {
        hideKeyboard(activity);
    }
}
