/*
 * Reads DisplayMetrics from a context's Resources. getScreenWidth uses that object directly and
 * returns 0 when metrics are missing or report no width.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        return getResourceMetrics(context, true);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics info = getDisplayMetrics2(context);
        if (info != null && info.widthPixels > 0) {
            return info.widthPixels;
        }
        return 0;
    }


    /**
     * 从Resources获取DisplayMetrics，keepConfig为false时返回其副本
     */
    public static DisplayMetrics getResourceMetrics(Context context, boolean keepConfig) {
        DisplayMetrics metrics = null;

        if (context != null && context.getResources() != null) {
            metrics = context.getResources().getDisplayMetrics();
        }

        // With keepConfig true, the object from Resources is returned as is. With false, the
        // caller gets a copy it can change without affecting the original.
        if (metrics == null || keepConfig) {
            return metrics;
        }
        DisplayMetrics copy = new DisplayMetrics();
        copy.setTo(metrics);
        return copy;
    }
}
