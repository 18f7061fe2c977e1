/*
 * Handles a click on the sign-up link: it reports a sign-up behavior event, then opens the sign-up
 * screen for a result and passes the sign-in tab currently selected.
 */
package app.account;

import android.content.Intent;

import app.core.LinkSpan;
import app.analytics.BehaviorTracker;

import com.evtanix.usstock.activity.SignUpActivity;

public class SignUpClickListener implements LinkSpan.ClickListener {

    public final SignInFragment signInFragment;

    public SignUpClickListener(SignInFragment signInFragment) {
        this.signInFragment = signInFragment;
    }

    @Override
    public void onLinkClick() {
        BehaviorTracker.reportBehaviorWithExtra(signInFragment.getContext(), "signup", "us_signup");
        Intent signUpIntent = new Intent(signInFragment.getContext(), SignUpActivity.class);
        // Clear-top and single-top reuse a sign-up activity already in the task instead of
        // stacking another.
        signUpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        signUpIntent.putExtra("current_tab", SignInFragment.getTabLayout(signInFragment).getCurrentTab());
        signInFragment.startActivityForResult(signUpIntent, 6);
    }
}
