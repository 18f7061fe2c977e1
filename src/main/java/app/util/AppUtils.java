/*
 * Reads package metadata through the PackageManager and finds the running Application by
 * reflection. Version lookups fall back to the text "unknow" on any error, and the first-install
 * check compares install and update times. The other methods forward to these.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;

public class AppUtils {

    public static String getFormattedVersion(Context context) {
        // A version name of 1.2.3 gives "V1.2.3", and a failed lookup gives "Vunknow".
        return String.format("V%s", getVersionName(context));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        String versionName;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception lands here, not only a missing package.
            versionName = "unknow";
        }
        return versionName;
    }

    /**
     * 判断应用是否为首次安装（安装后未更新过）
     *
     * @return 首次安装时间与最后更新时间相同返回true，否则返回false
     */
    public static boolean isFirstInstall(Context context) {
        if (context == null) {
            return false;
        }

        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(getPackageName(context), 0);
            // The two times are equal until the first update, so any update turns this false; a
            // missing package also gives false.
            return pinfo.firstInstallTime == pinfo.lastUpdateTime;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Application getApplication() {
        try {
            // Asks ActivityThread.currentActivityThread() for its Application. Reflection errors
            // are printed; both they and a null result end in NullPointerException, so this method
            // never returns null.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object at = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Object app = activityThreadClass.getMethod("getApplication").invoke(at);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * Returns the Application object itself rather than a separate context.
     */
    public static Context getAppContext() {
        return getApplication();
    }

    // The sign-up page is offered to a user who has not updated the app since installing it.
    public static boolean shouldOfferSignUp(Context context) {
        return isFirstInstall(context);
    }
}
