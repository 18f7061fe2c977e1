package app.system;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status-bar colour and icon mode of an activity's window.
 */
public class StatusBarUtils {

    /**
     * isRes tells that color is a colour resource id rather than a colour value.
     */
    public static void setColor(Activity activity, boolean isRes, int color) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(isRes ? ContextCompat.getColor(activity, color) : color);
    }

    public static void setStatusBarColor(Activity activity, boolean isRes, int color) {
        setColor(activity, isRes, color);
    }

    /**
     * light = dark icons for a light bar; false = light icons for a dark bar.
     */
    public static void setLightMode(boolean light, Activity activity) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightStatusBar(boolean light, Activity activity) {
        setLightMode(light, activity);
    }
}
