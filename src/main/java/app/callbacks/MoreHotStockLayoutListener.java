/*
 * Calls postRefresh on the activity on each global layout pass of the observed tree, which can
 * happen many times while the listener stays registered.
 */
package app.callbacks;

import android.view.ViewTreeObserver;

import com.evtanix.usstock.activity.MoreHotStockActivity;

public class MoreHotStockLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MoreHotStockActivity activity;

    public MoreHotStockLayoutListener(MoreHotStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        MoreHotStockActivity.postRefresh(activity);
    }
}
