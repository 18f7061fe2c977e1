/*
 * Static helpers that use the API 16 View methods when the device supports them and older
 * equivalents otherwise; the API 16 calls live in a nested class that is reached only after the
 * SDK_INT check.
 */
package ui.pulltorefresh;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

@SuppressWarnings("deprecation")
public class ViewCompat2 {
    public static void postOnAnimation(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewCompatApi16.postOnAnimation(view, runnable);
        } else {
            // Before API 16 the runnable is delayed by 16 ms, roughly one frame at 60 frames per
            // second, instead of waiting for the next animation frame.
            view.postDelayed(runnable, 16);
        }
    }

    /**
     * Sets the background to the given Drawable, utilizing the new
     * setBackground method if it is available and falling back to the
     * older variant if not.
     */
    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View view, Drawable backgroundDrawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewCompatApi16.setBackgroundApi(view, backgroundDrawable);
        } else {
            view.setBackgroundDrawable(backgroundDrawable);
        }
    }

    @TargetApi(16)
    static class ViewCompatApi16 {
        public static void postOnAnimation(View view, Runnable runnable) {
            view.postOnAnimation(runnable);
        }

        @SuppressWarnings("deprecation")
        public static void setBackgroundApi(View view, Drawable background) {
            view.setBackground(background);
        }
    }
}
