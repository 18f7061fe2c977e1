/*
 * Holds shared lookup tables and mutable static caches, an index search over int arrays, and a
 * reflective write to AdapterView's mDataChanged field, which onDetached forwards to.
 */
package app.util;

import android.os.Build;
import android.widget.AdapterView;

import java.lang.reflect.Field;
import java.util.List;

public final class AdapterUtils {

    //处于华为和荣耀类的品牌
    public final static String[] SPECIAL_BRANDS = {"huawei", "honor"};
    /**
     * This field is public, static and mutable, so every caller sees and can replace the same
     * value.
     */
    public static List<String> cachedItems = null;
    public final static int[] ITEM_CODES_A = {2216, 2225, 2344, 2342, 2361, 2324, 2352, 2328, 4004, 2386};
    public final static int[] ITEM_CODES_B = {2205, 2210, 2233, 2340, 2338, 2360, 2351, 2323, 2327, 2376, 4003, 2384};

    public static String cachedString = "";

    /**
     * 通过反射设置AdapterView的mDataChanged属性，仅在API 18-20生效
     */
    public static void setDataChanged(AdapterView view, boolean isChange) {
        // Outside API 18 to 20 the call does nothing. Reflection failures, such as a missing
        // field, are logged through Logger and swallowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                Field mDataChangedField = AdapterView.class.getDeclaredField("mDataChanged");
                mDataChangedField.setAccessible(true);
                mDataChangedField.set(view, isChange);
            } catch (Exception e) {
                Logger.printThrowable(e);
            }
        }
    }

    /**
     * 返回colCodes在数组中的下标，不存在返回-1
     */
    public static int indexOf(int[] cols, int colCodes) {
        int position = -1;
        if (null == cols || cols.length == 0) {
            return position;
        }
        // Returns the first match: indexOf(ITEM_CODES_A, 2225) gives 1, and a null, empty or
        // non-matching array gives -1.
        for (int i = 0; i < cols.length; i++) {
            if (cols[i] == colCodes) {
                position = i;
                break;
            }
        }
        return position;
    }

    public static void onDetached(AdapterView view, boolean isChange) {
        setDataChanged(view, isChange);
    }
}
