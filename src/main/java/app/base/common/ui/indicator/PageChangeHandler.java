/*
 * Keeps a ChangeablePagerIndicator in step with a ViewPager, and is registered as the pager's
 * page-change listener. Scroll progress moves the indicator line, and a settled selection
 * re-highlights the tab text.
 */
package app.base.common.ui.indicator;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.usstock.view.indicator.ChangeablePagerIndicator;

/**
 * Moves the indicator line with the pager and highlights the selected tab.
 */
public class PageChangeHandler implements ViewPager.OnPageChangeListener {
    public final ChangeablePagerIndicator indicator;

    public PageChangeHandler(ChangeablePagerIndicator indicator) {
        this.indicator = indicator;
    }

    /**
     * Gets the left page's index and a fraction from 0 to 1 toward the next page. At position 2
     * and offset 0.5, the line sits halfway between tabs 2 and 3.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.onPageScrolled(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        ChangeablePagerIndicator.highlightText(indicator, position);
    }

    /**
     * Drag and settle states are ignored, because onPageScrolled and onPageSelected already cover
     * movement and selection.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
