package app.callbacks;

import com.evtanix.usstock.activity.QuotesEditorActivity;

/**
 * A tab entry that supplies only its title. Both int members return 0.
 */
public class QuotesEditorTabInfo implements b.c.a.a.a_2 {
    public final QuotesEditorActivity activity;
    public final String tabTitle;

    public QuotesEditorTabInfo(QuotesEditorActivity activity, String tabTitle) {
        this.activity = activity;
        this.tabTitle = tabTitle;
    }

    @Override
    public String E() {
        return tabTitle;
    }

    @Override
    public int w() {
        return 0;
    }

    @Override
    public int Jb() {
        return 0;
    }
}
