/*
 * Revalidates the password on each text change, stores the empty and correct flags on the sign-in
 * fragment, then sets the error view and refreshes the sign-in button from those flags.
 */
package app.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class PasswordTextWatcher implements TextWatcher {

    public final SignInFragment signInFragment;

    public PasswordTextWatcher(SignInFragment signInFragment) {
        this.signInFragment = signInFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        SignInFragment.setPasswordEmpty(signInFragment, TextUtils.isEmpty(s));
        // Correct means non-empty and 6 to 20 characters inclusive: 5 characters is incorrect, 20
        // is correct, 21 is not.
        SignInFragment.setPasswordCorrect(signInFragment, !SignInFragment.isPasswordEmpty(signInFragment) && (s.length() >= 6 && s.length() <= 20));
        // The error view is hidden when the field is empty or the length is in range; for example,
        // 3 characters makes it visible.
        SignInFragment.getPasswordErrorView(signInFragment).setVisibility(SignInFragment.isPasswordEmpty(signInFragment) || SignInFragment.isPasswordCorrect(signInFragment) ? View.INVISIBLE : View.VISIBLE);
        SignInFragment.triggerUpdateSignInButton(signInFragment);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
