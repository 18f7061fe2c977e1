package app.util;

import android.content.Context;

/**
 * dp to pixel conversion with the display density, rounded to the nearest pixel.
 */
public class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    // Height of the title strip above a chart curve.
    public static int getTitleHeight(Context context) {
        return dpToPx(context, 20f);
    }
}
