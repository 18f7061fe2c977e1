package app.callbacks;

import com.evtanix.usstock.activity.FindPwdActivity;

/**
 * FindPwdActivity 标签项
 */
public class FindPwdTabItem implements b.c.a.a.a_2 {

    public final FindPwdActivity activity;
    public final String tabTitle;

    public FindPwdTabItem(FindPwdActivity activity, String tabTitle) {
        this.activity = activity;
        this.tabTitle = tabTitle;
    }

    @Override
    public String E() {
        return tabTitle;
    }

    @Override
    public int Jb() {
        return 0;
    }

    @Override
    public int w() {
        return 0;
    }
}
