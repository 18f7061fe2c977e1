/*
 * Modal drop-down under an anchor view, showing the given texts one per row; getItem maps a picked
 * position back to its text.
 */
package app.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.List;

/**
 * A drop-down list of texts (area codes, chart periods) anchored under a view.
 */
public class AreaCodePopup extends ListPopupWindow {
    private final List<String> items;

    public AreaCodePopup(Context context, View anchor, List<String> items) {
        super(context);
        this.items = items;
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        setAnchorView(anchor);
        setModal(true);
    }

    /**
     * The adapter shows this same list, so a row position indexes it directly; a position out of
     * range throws.
     */
    public String getItem(int position) {
        return items.get(position);
    }
}
