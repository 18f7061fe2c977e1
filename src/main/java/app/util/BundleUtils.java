/*
 * Reads typed values from a Bundle. Any exception, including one from a null bundle, is logged
 * through AmLog and replaced by the given default, or by null for a Parcelable.
 */
package app.util;

import android.os.Bundle;
import android.os.Parcelable;

public class BundleUtils {
    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue){
        boolean result = defaultValue;

        try{
            result = bundle.getBoolean(key, defaultValue);
        }catch(Exception ex)
        {
            AmLog.printException(ex);
        }

        return result;
    }

    /**
     * T is inferred from the caller. Erasure leaves the type check to the caller's assignment, so
     * a stored value of another Parcelable type fails there rather than here.
     */
    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key){
        T result = null;

        try{
            result = bundle.getParcelable(key);
        }catch(Exception ex)
        {
            AmLog.printException(ex);
        }

        return result;
    }

    public static int getInt(Bundle bundle, String key, int defaultValue){
        int result = defaultValue;

        try{
            result = bundle.getInt(key, defaultValue);
        }catch(Exception ex)
        {
            AmLog.printException(ex);
        }

        return result;
    }
}
