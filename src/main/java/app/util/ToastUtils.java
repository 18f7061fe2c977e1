/*
 * Shows short toasts from string resources. showCenteredToast places the toast at the centre with
 * no offset, and the other methods use the default position.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static void showCenteredToast(Context context, int resId) {
        Toast toast = Toast.makeText(context,resId,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }
}
