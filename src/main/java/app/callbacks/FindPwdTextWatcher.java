/*
 * On each text change, records whether the watched text is empty and whether it equals the
 * passwordEdit text, then shows or hides the error label and refreshes the set-password button.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.usstock.activity.FindPwdActivity;

public class FindPwdTextWatcher implements TextWatcher {
    public final FindPwdActivity activity;

    public FindPwdTextWatcher(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.ensurePwdEmpty = TextUtils.isEmpty(s);
        // Empty text never counts as a match, so clearing both fields leaves passwordsMatch false.
        activity.passwordsMatch = (!TextUtils.isEmpty(s)) && (s.toString().equals(activity.passwordEdit.getText().toString()));
        activity.ensurePwdErrorText.setVisibility((activity.verifyCodeEmpty || activity.passwordsMatch) ? View.INVISIBLE : View.VISIBLE);
        activity.updateSetPwdButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
