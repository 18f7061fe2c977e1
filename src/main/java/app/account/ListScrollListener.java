/*
 * Scroll listener tied to a quotes fragment. Both callbacks only pass through to the
 * RecyclerView.OnScrollListener defaults, so attaching it changes no scroll behavior.
 */
package app.account;

import androidx.recyclerview.widget.RecyclerView;

public class ListScrollListener extends RecyclerView.OnScrollListener {
    public final QuotesFragment fragment;

    public ListScrollListener(QuotesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
