/*
 * Records whether the watched text is empty in the activity's verifyCodeEmpty flag on every edit,
 * then asks the activity to recompute the set-password button.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evtanix.usstock.activity.FindPwdActivity;

/**
 * FindPwdActivity 空输入监视器
 */
public class FindPwdEmptyWatcher implements TextWatcher {

    public final FindPwdActivity activity;

    public FindPwdEmptyWatcher(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty treats null and zero-length text alike, so both set the flag to true.
        boolean isEmpty = TextUtils.isEmpty(s);
        activity.verifyCodeEmpty = isEmpty;
        activity.updateSetPwdButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
