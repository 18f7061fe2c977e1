/*
 * When the sign-up screen's link span is tapped, logs a debug line and opens the privacy policy
 * page in the web view activity, using the fragment's context.
 */
package app.account;

import app.core.LinkSpan;
import app.util.AmLog;

import com.evtanix.usstock.activity.WebViewActivity;

public class SignUpSpanClickListener implements LinkSpan.ClickListener {

    private final SignUpFragment signUpFragment;

    public SignUpSpanClickListener(SignUpFragment signUpFragment) {
        this.signUpFragment = signUpFragment;
    }

    @Override
    public void onLinkClick() {
        AmLog.d("SignUpFragment", "onSpanClick");
        WebViewActivity.launchPrivacyPolicy(signUpFragment.getContext());
    }
}
