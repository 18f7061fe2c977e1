/*
 * Recomputes the password flags on the activity on every edit, toggles the two error labels from
 * those flags, then refreshes the set-password button. A password is valid at 6 to 20 characters
 * inclusive. It matches when it is non-empty and equal to ensurePasswordEdit's current text.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.usstock.activity.FindPwdActivity;

/**
 * FindPwdActivity 密码监视器
 */
public class FindPwdPasswordWatcher implements TextWatcher {

    public final FindPwdActivity activity;

    public FindPwdPasswordWatcher(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.passwordEmpty = TextUtils.isEmpty(s);
        // Example: 5 characters is invalid, 6 and 20 are valid, 21 is invalid.
        activity.passwordValid = !TextUtils.isEmpty(s) && s.length() >= 6 && s.length() <= 20;
        activity.passwordsMatch = !TextUtils.isEmpty(s)
                && s.toString().equals(activity.ensurePasswordEdit.getText().toString());
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift when
        // the error appears.
        activity.passwordErrorText.setVisibility(
                !activity.passwordEmpty && !activity.passwordValid 
                        ? View.VISIBLE : View.INVISIBLE
        );
        activity.ensurePwdErrorText.setVisibility(
                !activity.verifyCodeEmpty && !activity.passwordsMatch 
                        ? View.VISIBLE : View.INVISIBLE
        );
        activity.updateSetPwdButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
