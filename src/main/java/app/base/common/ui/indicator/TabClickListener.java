/*
 * Binds one indicator tab to one pager page. The indicator gives each tab its own listener, with
 * the tab's index fixed in pos.
 */
package app.base.common.ui.indicator;

import android.view.View;

import com.evtanix.usstock.view.indicator.ChangeablePagerIndicator;

/**
 * A click on a tab shows that tab's page.
 */
public class TabClickListener implements View.OnClickListener {
    public final ChangeablePagerIndicator indicator;
    public final int pos;

    public TabClickListener(ChangeablePagerIndicator indicator, int pos) {
        this.indicator = indicator;
        this.pos = pos;
    }

    @Override
    public void onClick(View v) {
        // setCurrentItem(int) animates the pager to the page. That selection then reaches
        // PageChangeHandler, which highlights the tab.
        ChangeablePagerIndicator.getViewPager(indicator).setCurrentItem(pos);
    }
}
