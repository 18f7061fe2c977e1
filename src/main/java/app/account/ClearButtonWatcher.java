/*
 * On every edit of the watched field, records in the sign-up fragment's verifyCodeEmpty flag
 * whether the field is now empty, then asks that fragment to recompute its sign-up button state.
 */
package app.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public class ClearButtonWatcher implements TextWatcher {

    private final SignUpFragment signUpFragment;

    public ClearButtonWatcher(SignUpFragment signUpFragment) {
        this.signUpFragment = signUpFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        signUpFragment.verifyCodeEmpty = TextUtils.isEmpty(s);
        signUpFragment.refreshSignUpButtonState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
