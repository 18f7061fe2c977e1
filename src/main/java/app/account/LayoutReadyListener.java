/*
 * Each time the view tree finishes a global layout pass, the quotes fragment is told to refresh
 * through notifyUpdate.
 */
package app.account;

import android.view.ViewTreeObserver;

public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final QuotesFragment fragment;

    public LayoutReadyListener(QuotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.notifyUpdate();
    }
}
