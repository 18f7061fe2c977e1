/*
 * When a sign-up tab is chosen, stores the index in the fragment and broadcasts it as a TabState
 * event. The sign-in screen subscribes to that event and follows the same tab. The area view is
 * then refreshed. Reselecting a tab does nothing.
 */
package app.account;

import com.flyco.tablayout.listener.OnTabSelectListener;

import org.greenrobot.eventbus.EventBus;

import app.state.TabState;

public class SignUpTabListener implements OnTabSelectListener {

    private final SignUpFragment fragment;

    SignUpTabListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelect(int position) {
        fragment.currentTab = position;
        EventBus.getDefault().post(new TabState(fragment.currentTab));

        fragment.updateAreaView();
    }

    @Override
    public void onTabReselect(int position) {

    }
}
