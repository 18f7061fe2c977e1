package app.callbacks;

import com.evtanix.usstock.activity.SignUpActivity;

/**
 * SignUpActivity 标签项
 */
public class SignUpTabItem implements b.c.a.a.a_2 {

    public final SignUpActivity activity;
    public final String tabTitle;

    public SignUpTabItem(SignUpActivity activity, String tabTitle) {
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
