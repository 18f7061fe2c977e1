/*
 * Maps a number's sign to a color: red when negative, green when positive, gray for zero or NaN.
 */
package app.chart.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.evtanix.usstock.R;

public class ChartColorUtil {
    public static int colorByValue(double value, Context context) {
        return value < 0.0d ? ContextCompat.getColor(context, R.color.red_EA595B) : value > 0.0d ? ContextCompat.getColor(context, R.color.green_2DBF7F) : ContextCompat.getColor(context, R.color.gray_555555);
    }
}
