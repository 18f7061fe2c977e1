/*
 * Forwards the watched field's full text as a String to the sign-up fragment's onAccountChanged on
 * every change, deletions included; the before and after callbacks do nothing.
 */
package app.account;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {

    private final SignUpFragment signUpFragment;

    public SearchTextWatcher(SignUpFragment signUpFragment) {
        this.signUpFragment = signUpFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        signUpFragment.onAccountChanged(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
