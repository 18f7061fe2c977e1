/*
 * Close button handler for the hot stock screen: a click calls finish on MoreHotStockActivity,
 * which ends that screen.
 */
package app.callbacks;

import android.view.View;

import com.evtanix.usstock.activity.MoreHotStockActivity;

public class MoreHotStockCloseListener implements View.OnClickListener {
    public final MoreHotStockActivity activity;

    public MoreHotStockCloseListener(MoreHotStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
