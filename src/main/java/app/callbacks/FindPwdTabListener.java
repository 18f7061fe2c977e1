/*
 * Reacts to a tab change on the password screen: it stores the new index in the activity,
 * broadcasts that index as a TabState on the default EventBus, and then updates the tab UI.
 * Reselecting a tab does nothing.
 */
package app.callbacks;

import app.state.TabState;

import com.evtanix.usstock.activity.FindPwdActivity;

public class FindPwdTabListener implements com.flyco.tablayout.listener.OnTabSelectListener {
    public final FindPwdActivity activity;

    public FindPwdTabListener(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int position) {
        activity.currentTabIndex = position;
        org.greenrobot.eventbus.EventBus.getDefault().post(new TabState(activity.currentTabIndex));
        activity.updateTabUi();
    }

    @Override
    public void onTabReselect(int position) {
    }
}
