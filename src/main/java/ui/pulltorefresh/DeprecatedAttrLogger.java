/*
 * Logs a warning under the tag PullToRefresh that names a deprecated attribute and its
 * replacement.
 */
package ui.pulltorefresh;

import android.util.Log;

public class DeprecatedAttrLogger {

    public static void warnDeprecatedAttr(String deprecatedAttr, String newAttr) {
        Log.w("PullToRefresh", "You're using the deprecated " + deprecatedAttr
                + " attr, please switch over to " + newAttr);
    }
}
