package app.callbacks;

import com.evtanix.usstock.activity.QuotesEditorActivity;

public class QuotesEditorTabListener implements b.c.a.a.b_2 {
    public final QuotesEditorActivity activity;

    public QuotesEditorTabListener(QuotesEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void A(int position) {
        // Moves the view pager to the given tab position.
        QuotesEditorActivity.getViewPager(activity).setCurrentItem(position);
    }

    @Override
    public void g(int position) {
    }
}
