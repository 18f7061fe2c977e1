/*
 * Base fragment for the stock-detail charts that holds the highlight listener subclasses notify,
 * plus shared helpers. Those helpers resolve resource colors against the fragment's view, pick a
 * rise or fall color against a base value, and write volume text by language. The nested listener
 * interface receives a highlight model while a chart is touched, and a clear call when the
 * highlight is removed.
 */
package app.chart.detail;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.stock.name.LanguageManager;
import com.evtanix.usstock.R;
import com.evtanix.usstock.chart.model.IHighlightModel;

import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class BaseChartFragment extends Fragment {
    public HighlightListener highlightListener;

    public BaseChartFragment(HighlightListener highlightListener) {
        this.highlightListener = highlightListener;
    }

    /**
     * Resolves the color through the view's context, so before a view exists or after it is gone
     * every call yields transparent.
     */
    public int getColor(@ColorRes int id) {
        View v = getView();
        if (v != null) return ContextCompat.getColor(v.getContext(), id);
        return Color.TRANSPARENT;
    }

    public int compareColor(double current, double base) {
        if (current > base) return getColor(R.color.green_2DBF7F);
        if (current < base) return getColor(R.color.red_EA595B);
        return Color.BLACK;
    }

    /**
     * Thresholds are strict: in English 2,500,000,000 gives "2.50b", but exactly 1,000,000,000
     * falls to the millions branch as "1000.00m". Otherwise the units divide by 100,000,000 and
     * 10,000, and smaller values print with two decimals and no unit.
     */
    public String formatVolume(double vol) {
        boolean isEnglish = LanguageManager.getInstance().isEnglish();
        if (isEnglish) {
            if (vol > 1000000000) {
                return String.format(Locale.getDefault(), "%.2fb", vol/1000000000);
            } else if (vol > 1000000) {
                return String.format(Locale.getDefault(), "%.2fm", vol/1000000);
            }
        } else {
            if (vol > 100000000) {
                return String.format(Locale.getDefault(), "%.2f亿", vol/100000000); //亿
            } else if (vol > 10000) {
                return String.format(Locale.getDefault(), "%.2f万", vol/10000); //万
            }
        }


        return String.format(Locale.getDefault(), "%.2f", vol);
    }


    public interface HighlightListener {
        void onHighlight(IHighlightModel priceModel);
        void onClear();
    }
}
