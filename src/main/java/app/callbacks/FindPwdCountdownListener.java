/*
 * Drives the resend-code button of the password-recovery screen from a countdown. Each tick
 * disables and dims the button and shows the remaining seconds. Finishing restores the label and
 * allows sending again, but only makes the button clickable and opaque when accountValid is set.
 */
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
        // Sending is re-enabled whatever accountValid says; the flag only gates clickability and
        // opacity.
        activity.canSendCode = true;
        activity.getCodeText.setText(R.string.get_code);
        if (activity.accountValid) {
            activity.getCodeText.setClickable(true);
            activity.getCodeText.setAlpha(1.0f);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.canSendCode = false;
        activity.getCodeText.setClickable(false);
        activity.getCodeText.setAlpha(0.3014f);
        // Integer division truncates, so 5999 ms left shows as 5 seconds.
        String text = String.format("    %s " + activity.getResources().getString(R.string.second) + "    ", millisUntilFinished / 1000);
        activity.getCodeText.setText(text);
    }
}
