/*
 * Reports whether the ConnectivityManager's active network exists and is connected; the last
 * method forwards to that check.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetInfo = getActiveNetworkInfo2(context);
        return null != activeNetInfo && activeNetInfo.isConnected();

    }

    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null context throws NullPointerException. No active network returns null, which
        // isNetworkConnected treats as offline.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }
}
