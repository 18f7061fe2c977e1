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
        FindPwdActivity.setPasswordEmpty(activity, TextUtils.isEmpty(s));
        FindPwdActivity.setPasswordValid(activity, !TextUtils.isEmpty(s) && s.length() >= 6 && s.length() <= 20);
        FindPwdActivity.setPasswordsMatch(activity, !TextUtils.isEmpty(s) 
                && s.toString().equals(FindPwdActivity.getEnsurePasswordEdit(activity).getText().toString()));
        FindPwdActivity.getPasswordErrorText(activity).setVisibility(
                !FindPwdActivity.isEnsurePwdEmpty(activity) && !FindPwdActivity.isPasswordValid(activity) 
                        ? View.VISIBLE : View.INVISIBLE
        );
        FindPwdActivity.getEnsurePwdErrorText(activity).setVisibility(
                !FindPwdActivity.isVerifyCodeEmpty(activity) && !FindPwdActivity.isPasswordsMatch(activity) 
                        ? View.VISIBLE : View.INVISIBLE
        );
        FindPwdActivity.updateSetPwdButtonOf(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
