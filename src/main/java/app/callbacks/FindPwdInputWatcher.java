/*
 * Forwards the watched field's full text to the activity's checkAccount on every change, so the
 * account check runs on each keystroke; the before and after hooks do nothing.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.usstock.activity.FindPwdActivity;

/**
 * FindPwdActivity 输入框监视器
 */
public class FindPwdInputWatcher implements TextWatcher {

    public final FindPwdActivity activity;

    public FindPwdInputWatcher(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text is passed, not just the changed range given by start and count.
        activity.checkAccount(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
