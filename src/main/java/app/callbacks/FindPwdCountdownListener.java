package app.callbacks;

import app.core.CountDownManager;

import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.FindPwdActivity;

/**
 * FindPwdActivity 倒计时监听器
 */
public class FindPwdCountdownListener implements CountDownManager.TickListener {

    public final FindPwdActivity activity;

    public FindPwdCountdownListener(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        FindPwdActivity.setCanSendCode(activity, true);
        FindPwdActivity.getSendCodeView(activity).setText(R.string.get_code);
        if (FindPwdActivity.isAccountValid(activity)) {
            FindPwdActivity.getSendCodeView(activity).setClickable(true);
            FindPwdActivity.getSendCodeView(activity).setAlpha(1.0f);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        FindPwdActivity.setCanSendCode(activity, false);
        FindPwdActivity.getSendCodeView(activity).setClickable(false);
        FindPwdActivity.getSendCodeView(activity).setAlpha(0.3014f);
        String text = String.format("    %s " + activity.getResources().getString(R.string.second) + "    ", millisUntilFinished / 1000);
        FindPwdActivity.getSendCodeView(activity).setText(text);
    }
}
