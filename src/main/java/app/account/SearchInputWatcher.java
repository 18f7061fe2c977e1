/*
 * Checks the password field on every edit, updating the sign-up fragment's empty and valid flags,
 * its error text and its button state.
 */
package app.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class SearchInputWatcher implements TextWatcher {

    private final SignUpFragment signUpFragment;

    public SearchInputWatcher(SignUpFragment signUpFragment) {
        this.signUpFragment = signUpFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        signUpFragment.passwordEmpty = TextUtils.isEmpty(s);
        // Valid means 6 to 20 characters inclusive. Five characters is invalid and shows the
        // error, 6 or 20 is valid, and 21 is invalid; an empty field hides the error without
        // counting as valid.
        signUpFragment.passwordValid = (!TextUtils.isEmpty(s) && (s.length() >= 6 && s.length() <= 20));
        signUpFragment.passwordErrorText.setVisibility(signUpFragment.passwordEmpty || signUpFragment.passwordValid ? View.INVISIBLE : View.VISIBLE);
        signUpFragment.refreshSignUpButtonState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
