package app.callbacks;

import app.state.TabState;

import com.evtanix.usstock.activity.FindPwdActivity;

public class FindPwdTabListener implements b.c.a.a.b_2 {
    public final FindPwdActivity activity;

    public FindPwdTabListener(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void A(int position) {
        // The index is stored first, so the TabState posted next carries the new position.
        FindPwdActivity.setCurrentTabIndex(activity, position);
        e.a.a.e_2.getDefault().ra(new TabState(FindPwdActivity.getCurrentTabIndex(activity)));
        FindPwdActivity.updateTabUiOf(activity);
    }

    @Override
    public void g(int position) {
    }
}
