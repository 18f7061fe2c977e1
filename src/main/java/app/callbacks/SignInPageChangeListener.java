/*
 * Records the selected sign-in page in the activity's currentTab field. After each selection,
 * ActivityUtil decides whether the activity should be dismissed.
 */
package app.callbacks;

import androidx.viewpager.widget.ViewPager;

import app.util.ActivityUtil;

import com.evtanix.usstock.activity.SignInActivity;

/**
 * SignInActivity ViewPager页面切换监听器
 */
public class SignInPageChangeListener implements ViewPager.OnPageChangeListener {

    public final SignInActivity activity;

    public SignInPageChangeListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The page index is stored first, so anything the dismiss check reads from the activity
        // already reflects the new page.
        activity.currentTab = position;
        if (ActivityUtil.shouldDismiss(activity)) {
            ActivityUtil.dismiss(activity);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
