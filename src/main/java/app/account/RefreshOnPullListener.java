/*
 * Sliding click listener tied to a quotes fragment; each click delivers its horizontal and
 * vertical deltas.
 */
package app.account;

import app.stock.list.SlidingClickListener;

public class RefreshOnPullListener implements SlidingClickListener {
    public final QuotesFragment fragment;

    public RefreshOnPullListener(QuotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(float deltaX, float deltaY) {
        QuotesFragment.getQuotesAdapter(fragment);
    }
}
