/*
 * On each tab selection, records the index on the sign-in fragment, posts a TabState built from
 * the fragment's current tab, then updates the account type; reselecting does nothing.
 */
package app.account;

import com.flyco.tablayout.listener.OnTabSelectListener;

import org.greenrobot.eventbus.EventBus;

import app.state.TabState;

public class TabPageListener implements OnTabSelectListener {

    public final SignInFragment signInFragment;

    public TabPageListener(SignInFragment signInFragment) {
        this.signInFragment = signInFragment;
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onTabSelect(int position) {
        // The index is stored first, so the posted TabState carries the new tab.
        SignInFragment.setCurrentTabIndex(signInFragment, position);
        EventBus.getDefault().post(new TabState(SignInFragment.getCurrentTab(signInFragment)));
        SignInFragment.triggerUpdateAccountType(signInFragment);
    }
}
