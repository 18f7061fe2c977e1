/*
 * Stores each newly selected sign-up page index in the activity's currentTab field, so the
 * activity can tell which page is showing. The scroll and scroll-state callbacks do nothing.
 */
package app.callbacks;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.usstock.activity.SignUpActivity;

/**
 * SignUpActivity ViewPager页面切换监听器
 */
public class SignUpPageChangeListener implements ViewPager.OnPageChangeListener {

    public final SignUpActivity activity;

    public SignUpPageChangeListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
