/*
 * Loads a bold font from the app's assets and creates a new Typeface on each call; a null context
 * gives null.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {

    //Bold
    public static Typeface loadBoldTypeface(Context context) {
        if (null == context)
            return null;
        return Typeface.createFromAsset(context.getAssets(), "fonts/SF-Pro-Display-Bold.otf");
    }

    public static Typeface getTypeface(Context context) {
        return loadBoldTypeface(context);
    }
}
