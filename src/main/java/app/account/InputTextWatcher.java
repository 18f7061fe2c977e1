/*
 * Forwards every change to the account text field, as the full current text, to the sign-in
 * fragment's account check; the before and after callbacks do nothing.
 */
package app.account;

import android.text.Editable;
import android.text.TextWatcher;

public class InputTextWatcher implements TextWatcher {

    public final SignInFragment signInFragment;

    public InputTextWatcher(SignInFragment signInFragment) {
        this.signInFragment = signInFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        SignInFragment.checkAccountInput(signInFragment, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
