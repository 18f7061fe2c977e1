package app.callbacks;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.usstock.activity.MainActivity;

public class MainPageChangeListener implements ViewPager.e_2 {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Selects the main tab at the given position. The other two callbacks are left empty.
     */
    @Override
    public void s(int position) {
        MainActivity.selectTab(activity, position);
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void q(int state) {
    }
}
