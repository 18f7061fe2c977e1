/*
 * Click handler for one row of a ToolPopupWindow. On click it sends that row's item and position
 * to the window's delegate, which it reads only at click time, and does nothing while no delegate
 * is set.
 */
package app.chart.ui;

import android.view.View;

public class ToolItemClickListener implements View.OnClickListener {

    private final ToolPopupWindow popupWindow;
    private final ToolPopupWindow.ToolItem item;
    private final int position;

    public ToolItemClickListener(ToolPopupWindow popupWindow, ToolPopupWindow.ToolItem item, int position) {
        this.popupWindow = popupWindow;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (ToolPopupWindow.getDelegate(popupWindow) != null) {
            ToolPopupWindow.getDelegate(popupWindow).onItemSelected(item, position);
        }
    }
}
