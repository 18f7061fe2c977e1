/*
 * Logs the news list's height once, after its first layout; the listener removes itself on that
 * first callback, so later layouts never reach it.
 */
package app.account;

import android.view.ViewTreeObserver;

import app.util.AmLog;

public class NewsGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NewsFragment fragment;

    public NewsGlobalLayoutListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        NewsFragment.getNewsRecyclerView(fragment).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        AmLog.d("BaseFragment", "height = " + NewsFragment.getNewsRecyclerView(fragment).getHeight());
    }
}
