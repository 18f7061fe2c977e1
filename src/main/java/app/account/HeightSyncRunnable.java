/*
 * Copies measured view heights within the quotes fragment through its static accessors, so the
 * nested scroll view and the list component size themselves from other views' heights.
 */
package app.account;

/**
 * A runnable that syncs the heights of some views of the quotes fragment.
 */
public class HeightSyncRunnable implements Runnable {

    public final QuotesFragment quotesFragment;

    public HeightSyncRunnable(QuotesFragment quotesFragment) {
        this.quotesFragment = quotesFragment;
    }

    @Override
    public void run() {
        QuotesFragment.getNestedScrollView(this.quotesFragment).setTopViewHeight(QuotesFragment.getTopContent(this.quotesFragment).getHeight());
        // The scroll view's height is stored through setSortIndex and read back by getSortIndex on
        // the next line.
        QuotesFragment.setSortIndex(this.quotesFragment, QuotesFragment.getNestedScrollView(this.quotesFragment).getHeight());
        QuotesFragment.getListComponent(this.quotesFragment).setExpectedHeight(QuotesFragment.getSortIndex(this.quotesFragment));
    }
}
