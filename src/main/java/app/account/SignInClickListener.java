/*
 * When the sign-in link is tapped, records a sign-in behavior event and opens SignInActivity,
 * passing the sign-up screen's current tab index under the extra "current_tab".
 */
package app.account;

import android.content.Intent;

import app.analytics.BehaviorTracker;
import app.core.LinkSpan;

import com.evtanix.usstock.activity.SignInActivity;

public class SignInClickListener implements LinkSpan.ClickListener {

    private final SignUpFragment signUpFragment;

    public SignInClickListener(SignUpFragment signUpFragment) {
        this.signUpFragment = signUpFragment;
    }

    @Override
    public void onLinkClick() {
        BehaviorTracker.reportBehaviorWithExtra(signUpFragment.getContext(), "signin", "us_signin");
        Intent signInIntent = new Intent(signUpFragment.getContext(), SignInActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a sign-in activity already in the task and finishes any
        // activities above it, instead of stacking a new copy.
        signInIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        signInIntent.putExtra("current_tab", signUpFragment.tabLayout.getCurrentTab());
        signUpFragment.startActivity(signInIntent);
    }
}
