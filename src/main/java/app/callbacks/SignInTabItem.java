package app.callbacks;

import com.evtanix.usstock.activity.SignInActivity;

/**
 * SignInActivity 标签项
 */
public class SignInTabItem implements b.c.a.a.a_2 {

    public final SignInActivity activity;
    public final String tabTitle;

    public SignInTabItem(SignInActivity activity, String tabTitle) {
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
