/*
 * Handles the chart tab bar. Selecting a tab refreshes the tab icons, moves the chart pager when
 * the position has a fragment, reports that position's page code, and hides the tool icon on tabs
 * 1 and 2. Reselecting tab 0 or tab 5 opens the minute or month period menu, anchored at that
 * tab's title view.
 */
package app.callbacks;

import android.view.View;
import android.widget.TextView;

import app.analytics.BehaviorTracker;

import com.evtanix.usstock.activity.StockDetailActivity;

/**
 * StockDetailActivity 标签选择监听器
 */
public class StockDetailTabSelectListener implements com.flyco.tablayout.listener.OnTabSelectListener {

    public final StockDetailActivity activity;

    public StockDetailTabSelectListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int position) {
        StockDetailActivity.callSetChartTabIcons(activity);
        // Positions past the fragment array still report and update the tool icon; only the pager
        // move is skipped.
        if (position >= 0 && position < StockDetailActivity.getChartFragments(activity).length) {
            StockDetailActivity.getChartPager(activity).setCurrentItem(position);
        }
        String chartCode = StockDetailActivity.getChartPeriodCode(activity, position);
        BehaviorTracker.reportPageBehavior(activity, chartCode);
        if (position == 1 || position == 2) {
            StockDetailActivity.getToolIconView(activity).setVisibility(View.INVISIBLE);
        } else {
            StockDetailActivity.getToolIconView(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabReselect(int position) {
        // Tabs 0 and 5 host the period menus; StockDetailPeriodItemClickListener and
        // StockDetailTypeItemClickListener write the chosen labels back into these same title
        // views.
        TextView tab = StockDetailActivity.getChartTabLayout(activity).getTitleView(position);
        if (position == 0) {
            StockDetailActivity.callShowMinuteMenu(activity, tab);
        } else if (position == 5) {
            StockDetailActivity.callShowMonthMenu(activity, tab);
        }
    }
}
