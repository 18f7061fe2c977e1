/*
 * Shows one stock's detail page: a title bar with the stock's name, code and collect star, a price
 * header, a pager of six charts under a tab layout, and a pager of four bottom pages with a tab
 * layout. loadIntentExtras reads the stock from a Parcelable extra and starts a quote feed that
 * has a listener from app.callbacks, and onDestroy stops that feed. initTitleBar needs the
 * fragments and tab titles that initEvents builds, so initEvents must run first, and initListeners
 * needs the views that initTitleBar finds. Indicator toggles are saved in shared preferences and
 * broadcast, and the StockActionView callbacks apply the results of collect add and delete
 * requests.
 */
package com.evtanix.usstock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.StockDetailBackClickListener;
import app.callbacks.StockDetailInitialHeightListener;
import app.callbacks.StockDetailTabHeightListener;
import app.callbacks.StockDetailAppBarListener;
import app.callbacks.StockDetailPageSelectedListener;
import app.callbacks.StockDetailPageChangeListener;
import app.callbacks.StockDetailTabSelectListener;
import app.callbacks.StockDetailTabListener;
import app.callbacks.StockDetailRefreshClickListener;
import app.callbacks.StockDetailPeriodItemClickListener;
import app.callbacks.StockDetailTypeItemClickListener;
import app.callbacks.StockDetailChartListener;
import app.callbacks.StockDetailIndicatorListener;
import app.callbacks.StockDetailTitleTabItem;
import app.callbacks.StockDetailSubtitleTabItem;
import app.callbacks.StockDetailCollectClickListener;
import app.stock.adapter.FragmentTabAdapter;
import app.chart.detail.BaseChartFragment;
import app.chart.detail.FenshiChartFragment;
import app.chart.quote.StockQuoteFeed;
import app.chart.ui.ToolPopupWindow;
import app.chart.util.ChartColorUtil;
import app.chart.util.TitledFragmentAdapter;
import app.chart.util.ChartMarker;
import app.state.ConnectionState;
import app.state.StockSelection;
import app.account.WebViewFragment;
import app.account.NewsFragment;
import app.base.MvpFragment;
import app.stock.name.LanguageManager;
import app.stock.name.RecentStockManager;
import app.stock.name.StockNameManager;
import app.views.StockActionView;
import app.market.presenter.StockDetailPresenter;
import app.analytics.BehaviorTracker;
import app.util.DisplayUtil;
import app.util.ToastUtils;
import app.util.FormatUtils;
import app.util.FontUtils;
import app.widget.popup.AreaCodePopup;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.base.BaseLightActivity;
import com.evtanix.usstock.chart.fragment.KlineChartFragment;
import com.evtanix.usstock.chart.model.FenshiChartModel;
import com.evtanix.usstock.chart.model.IHighlightModel;
import com.evtanix.usstock.chart.model.KlineChartModel;
import com.evtanix.usstock.chart.view.HighlightDetailsView;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.view.CustomTitleBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StockDetailActivity extends BaseLightActivity<StockDetailPresenter> implements ChartMarker, StockActionView, BaseChartFragment.HighlightListener {

    /**
     * Action of the broadcast that broadcastRealtime sends. The four EXTRA keys below name the
     * values it carries.
     */
    public static String ACTION_REALTIME = "com.seltarel.realtime";

    public static String EXTRA_LAST_DAY_CLOSE = "lastDayClose";
    public static String EXTRA_NEWEST_TIME = "newestTime";
    public static String EXTRA_NEWEST_PRICE = "newestPrice";
    public static String EXTRA_DELTA_VOLUME = "deltaVolume";

    /**
     * The broadcast action sent by toggleToolItem. It is also the name of the preferences file
     * that holds the five indicator flags.
     */
    public static String ACTION_CANDLE_STYLE_CHANGED = "com.seltarel.chart.candlestyledidchange";
    public static String KEY_SHOW_CANDLE_BAR = "showCandleBar";
    public static String KEY_SHOW_MA = "showMA";
    public static String KEY_SHOW_EMA = "showEMA";
    public static String KEY_SHOW_BOLL = "showBOLL";
    public static String KEY_SHOW_TD9 = "showTD9";

    /**
     * Index i names both the preference and the extra for toolItems.get(i), so this list and the
     * items built in showToolPopup must stay in the same order.
     */
    public static List<String> INDICATOR_KEYS =
            Arrays.asList(KEY_SHOW_CANDLE_BAR, KEY_SHOW_MA, KEY_SHOW_EMA, KEY_SHOW_BOLL, KEY_SHOW_TD9);

    /**
     * Null when the intent carried no stock. loadIntentExtras, initEvents and initTitleBar then
     * skip their stock-dependent steps.
     */
    public Stock stock;
    /**
     * Read from the start_for_result extra. When true, a back press closes the page through
     * finishWithResult.
     */
    public boolean startForResult;
    public String mStockCode;

    public StockQuoteFeed quoteUpdater;

    public CustomTitleBar titleBar;
    public AppBarLayout appBarLayout;
    public ViewGroup stockHeadView;
    public CommonTabLayout chartTabLayout;

    public HighlightDetailsView highlightView;
    public ViewPager chartPager;
    public TitledFragmentAdapter chartAdapter;
    public CommonTabLayout bottomTabLayout;
    public ViewPager bottomPager;
    public FragmentTabAdapter bottomAdapter;
    public String[] indicatorTitles;

    public TextView currentPriceView;
    public TextView priceChangeView;
    public TextView priceChangePercentView;

    /**
     * The last prices that updatePriceDisplay accepted. An empty quote leaves them unchanged, so
     * refreshHeadPrice still colours by the last real values.
     */
    public double lastClosePrice = 0;
    public double latestPrice = 0;
    /**
     * Set by the listener classes through setTitleUpdateEnabled. While it is true, each price
     * update also copies the header text into the title bar subtitle.
     */
    public boolean titleUpdateEnabled = false;

    /**
     * Collected state when the page opened, read from RecentStockManager. finishWithResult
     * compares the stock's current flag against it.
     */
    public boolean collected;

    public ImageView toolIconView;

    public KlineChartFragment minuteChartFragment;
    public KlineChartFragment monthChartFragment;
    public NewsFragment summaryFragment;
    public WebViewFragment newsFragment;
    public WebViewFragment profileFragment;
    public WebViewFragment financialsFragment;
    /**
     * Order must match bottomPageCodes and getBottomFragment: the news summary first, then the
     * news, profile and financials web pages.
     */
    public List<Fragment> bottomFragments = new ArrayList<>();

    public ToolPopupWindow toolPopup;
    public List<ToolPopupWindow.ToolItem> toolItems;

    public View selectInfoLayout;

    /**
     * Current bottom page, changed through setBottomPageIndex. onBackPressed uses it to find the
     * page that may consume a back press.
     */
    public int bottomPageIndex = 0;

    public String[] chartTabTitles;
    public int selectedIndex;
    public int chartIndex;

    public ArrayList<CustomTabEntity> chartTabItems = new ArrayList<>();
    public ArrayList<CustomTabEntity> bottomTabItems = new ArrayList<>();

    public AreaCodePopup minuteMenu;
    public AreaCodePopup monthMenu;

    public boolean indicatorsDirty = false;
    /**
     * Six chart pages indexed like the chart tabs: 0 is the minute K-line, 1 and 2 are
     * FenshiChartFragment with DAY1 and DAY5, 3 and 4 are day and week, and 5 is the month K-line.
     */
    public Fragment[] chartFragments;

    public List<String> minuteHourOptions;

    public List<String> monthYearOptions;

    /**
     * getChartPeriodCodeAt reads the codes for tabs 1 to 4 at index tab minus one, so tab 1 gives
     * 1d and tab 4 gives week.
     */
    public List<String> chartPeriodCodes = new ArrayList<String>() {
        {
            add("1d");
            add("5d");
            add("day");
            add("week");
            add("month");
        }
    };

    /**
     * Analytics codes for the bottom tabs, in the same order as bottomFragments and
     * getBottomFragment.
     */
    public List<String> bottomPageCodes = new ArrayList<String>() {
        {
            add("news");
            add("filings");
            add("profile");
            add("financials");
        }
    };

    /**
     * Parallel by index to minuteCodes. Index 2 pairs MINUTE_15 with 15m, which is the minute
     * fragment's starting period and the option that showMinuteMenu preselects.
     */
    public List<KlineChartModel.Period> minutePeriods = new ArrayList<KlineChartModel.Period>() {
        {
            add(KlineChartModel.Period.MINUTE_1);
            add(KlineChartModel.Period.MINUTE_5);
            add(KlineChartModel.Period.MINUTE_15);
            add(KlineChartModel.Period.MINUTE_30);
            add(KlineChartModel.Period.HOUR_1);
        }
    };

    /**
     * Parallel by index to longCodes. Index 0 pairs MONTH with month, which is the month
     * fragment's starting period and the option that showMonthMenu preselects.
     */
    public List<KlineChartModel.Period> longPeriods = new ArrayList<KlineChartModel.Period>() {
        {
            add(KlineChartModel.Period.MONTH);
            add(KlineChartModel.Period.QUARTER);
            add(KlineChartModel.Period.YEAR);
        }
    };

    public List<String> minuteCodes = new ArrayList<String>() {
        {
            add("1m");
            add("5m");
            add("15m");
            add("30m");
            add("1h");
        }
    };

    public List<String> longCodes = new ArrayList<String>() {
        {
            add("month");
            add("q");
            add("y");
        }
    };

    // Accessors used by the page's listener classes

    public static void callFinishWithResult(StockDetailActivity activity) {
        activity.finishWithResult();
    }

    public static ViewGroup getStockHeadView(StockDetailActivity activity) {
        return activity.stockHeadView;
    }

    public static int getSelectedIndex(StockDetailActivity activity) {
        return activity.selectedIndex;
    }

    public static String[] getChartTabTitles(StockDetailActivity activity) {
        return activity.chartTabTitles;
    }

    public static String[] getIndicatorTitles(StockDetailActivity activity) {
        return activity.indicatorTitles;
    }

    public static AppBarLayout getAppBarLayout(StockDetailActivity activity) {
        return activity.appBarLayout;
    }

    public static int getChartIndex(StockDetailActivity activity) {
        return activity.chartIndex;
    }

    public static void callRefreshHeadPrice(StockDetailActivity activity) {
        activity.refreshHeadPrice();
    }

    public static KlineChartFragment getMinuteChartFragment(StockDetailActivity activity) {
        return activity.minuteChartFragment;
    }

    public static KlineChartFragment getMonthChartFragment(StockDetailActivity activity) {
        return activity.monthChartFragment;
    }

    public static boolean isIndicatorsDirty(StockDetailActivity activity) {
        return activity.indicatorsDirty;
    }

    public static String getCurrentBottomCodeOf(StockDetailActivity activity) {
        return activity.getCurrentBottomCode();
    }

    public static CommonTabLayout getBottomTabLayout(StockDetailActivity activity) {
        return activity.bottomTabLayout;
    }

    public static TitledFragmentAdapter getChartAdapter(StockDetailActivity activity) {
        return activity.chartAdapter;
    }

    public static Stock getStock(StockDetailActivity activity) {
        return activity.stock;
    }

    public static void callSetChartTabIcons(StockDetailActivity activity) {
        activity.setChartTabIcons();
    }

    public static Fragment[] getChartFragments(StockDetailActivity activity) {
        return activity.chartFragments;
    }

    public static ViewPager getChartPager(StockDetailActivity activity) {
        return activity.chartPager;
    }

    public static ImageView getToolIconView(StockDetailActivity activity) {
        return activity.toolIconView;
    }

    public static CommonTabLayout getChartTabLayout(StockDetailActivity activity) {
        return activity.chartTabLayout;
    }

    public static ViewPager getBottomPager(StockDetailActivity activity) {
        return activity.bottomPager;
    }

    public static AreaCodePopup getMinuteMenu(StockDetailActivity activity) {
        return activity.minuteMenu;
    }

    public static List<KlineChartModel.Period> getMinutePeriods(StockDetailActivity activity) {
        return activity.minutePeriods;
    }

    public static List<String> getMinuteCodes(StockDetailActivity activity) {
        return activity.minuteCodes;
    }

    public static AreaCodePopup getMonthMenu(StockDetailActivity activity) {
        return activity.monthMenu;
    }

    public static List<KlineChartModel.Period> getLongPeriods(StockDetailActivity activity) {
        return activity.longPeriods;
    }

    public static List<String> getLongCodes(StockDetailActivity activity) {
        return activity.longCodes;
    }

    public static CustomTitleBar getTitleBar(StockDetailActivity activity) {
        return activity.titleBar;
    }

    public static boolean isStartForResult(StockDetailActivity activity) {
        return activity.startForResult;
    }

    /**
     * Each setter here returns the value it stored, so a caller can assign the value and use it in
     * one expression.
     */
    public static int setChartIndex(StockDetailActivity activity, int chartIndex) {
        activity.chartIndex = chartIndex;
        return chartIndex;
    }

    public static boolean setIndicatorsDirty(StockDetailActivity activity, boolean indicatorsDirty) {
        activity.indicatorsDirty = indicatorsDirty;
        return indicatorsDirty;
    }

    public static String getBottomPageCodeOf(StockDetailActivity activity, int i) {
        return activity.getBottomPageCodeAt(i);
    }

    public static String getChartPeriodCode(StockDetailActivity activity, int i) {
        return activity.getChartPeriodCodeAt(i);
    }

    public static int setSelectedIndex(StockDetailActivity activity, int selectedIndex) {
        activity.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static boolean setTitleUpdateEnabled(StockDetailActivity activity, boolean titleUpdateEnabled) {
        activity.titleUpdateEnabled = titleUpdateEnabled;
        return titleUpdateEnabled;
    }

    public static int setBottomPageIndex(StockDetailActivity activity, int bottomPageIndex) {
        activity.bottomPageIndex = bottomPageIndex;
        return bottomPageIndex;
    }

    public static int getCollectIconOf(StockDetailActivity activity, boolean collected) {
        return activity.getCollectIcon(collected);
    }

    public static void callUpdateCollection(StockDetailActivity activity, boolean collect) {
        activity.updateCollection(collect);
    }

    public static void callShowMinuteMenu(StockDetailActivity activity, View anchorView) {
        activity.showMinuteMenu(anchorView);
    }

    public static void callShowMonthMenu(StockDetailActivity activity, View anchorView) {
        activity.showMonthMenu(anchorView);
    }

    public static void callUpdatePriceDisplay(StockDetailActivity activity, double lastClose, double latestPrice) {
        activity.updatePriceDisplay(lastClose, latestPrice);
    }

    public static void callBroadcastRealtime(StockDetailActivity activity, long newestTime, double lastDayClose,
                                             double newestPrice, double deltaVolume) {
        activity.broadcastRealtime(newestTime, lastDayClose, newestPrice, deltaVolume);
    }

    public static void callToggleToolItem(StockDetailActivity activity, ToolPopupWindow.ToolItem toolItem, int position) {
        activity.toggleToolItem(toolItem, position);
    }


    @Override
    public void initEvents() {

        // Copies onto the parcelled stock the collected state read in loadIntentExtras. After
        // this, finishWithResult reports a change only if the user toggles the star on this page.
        if (stock != null) {
            stock.setCollected(collected);
        }

        // One tab item per title. The resource array sets the tab count, which has to match the
        // six entries in chartFragments because the chart pager and its tab layout share indexes.
        chartTabTitles = getResources().getStringArray(R.array.stock_detail_chart_tabs);
        for (int i = 0; i < chartTabTitles.length; i++) {
            chartTabItems.add(new StockDetailTitleTabItem(this, i));
        }

        indicatorTitles = getResources().getStringArray(R.array.stock_detail_indicator_title);
        for (int i = 0; i < indicatorTitles.length; i++) {
            bottomTabItems.add(new StockDetailSubtitleTabItem(this, i));
        }

        // One Params object is filled from the saved indicator flags and passed to every K-line
        // fragment. Its defaults (candles and EMA on, the rest off) must match those in
        // showToolPopup.
        KlineChartFragment.Params params = new KlineChartFragment.Params();
        params.stock = stock;
        params.showCandles = loadSharedBoolean(KEY_SHOW_CANDLE_BAR, true);
        params.showMaLines = loadSharedBoolean(KEY_SHOW_MA, false);
        params.showEmaLines = loadSharedBoolean(KEY_SHOW_EMA, true);
        params.showBollLines = loadSharedBoolean(KEY_SHOW_BOLL, false);
        params.showTd9 = loadSharedBoolean(KEY_SHOW_TD9, false);

        minuteChartFragment = new KlineChartFragment(params, KlineChartModel.Period.MINUTE_15, this);
        monthChartFragment = new KlineChartFragment(params, KlineChartModel.Period.MONTH, this);

        // The array order fixes each page's tab index. setChartTabIcons and getChartPeriodCodeAt
        // treat tabs 0 and 5 as the minute and month pages, which both take their period from a
        // dropdown menu.
        chartFragments = new Fragment[]{
                minuteChartFragment,
                new FenshiChartFragment(stock, FenshiChartModel.Period.DAY1, this),
                new FenshiChartFragment(stock, FenshiChartModel.Period.DAY5, this),
                new KlineChartFragment(params, KlineChartModel.Period.DAY, this),
                new KlineChartFragment(params, KlineChartModel.Period.WEEK, this),
                monthChartFragment
        };

        // Each URL is the base, then the stock code, then a page tail. With no stock, mStockCode
        // is null and the %s format writes the text null into the URL.
        String newsUrl = buildChartUrl(mStockCode, "/pub.html?appname=platformphone");
        String profileUrl = buildChartUrl(mStockCode, "/company.html");
        String financialsUrl = buildChartUrl(mStockCode, "/finance.html");

        summaryFragment = NewsFragment.newInstance(stock);
        newsFragment = WebViewFragment.createNested(newsUrl);
        profileFragment = WebViewFragment.createNested(profileUrl);
        financialsFragment = WebViewFragment.createNested(financialsUrl);

        bottomFragments.add(summaryFragment);
        bottomFragments.add(newsFragment);
        bottomFragments.add(profileFragment);
        bottomFragments.add(financialsFragment);

        // Option lists for the two dropdown menus. They are loaded here and passed to
        // AreaCodePopup when each menu is first shown.
        this.minuteHourOptions = Arrays.asList(getResources().getStringArray(R.array.minute_hour));
        this.monthYearOptions = Arrays.asList(getResources().getStringArray(R.array.month_year));
    }

    /**
     * Puts dropdown arrows on tabs 0 and 5, the tabs whose period comes from a menu. It is called
     * after setTabData, which creates the tab views these icons belong to. The margins are raw
     * pixels, and both icons share one LayoutParams object.
     */
    public final void setChartTabIcons() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = 15;
        params.leftMargin = 5;
        ImageView imageView = chartTabLayout.getIconView(0);
        imageView.setImageResource(R.drawable.ic_dropdown_right);
        imageView.setLayoutParams(params);

        imageView = chartTabLayout.getIconView(5);
        imageView.setImageResource(R.drawable.ic_dropdown_right);
        imageView.setLayoutParams(params);
    }

    @Override
    public void initListeners() {
        // Registered here and unregistered in onDestroy. onSessionConnectivityChange receives its
        // events on the main thread.
        EventBus.getDefault().register(this);

        titleBar.setOnSecondOptionClickListener(new StockDetailCollectClickListener(this));

        titleBar.setOnBackClickListener(new StockDetailBackClickListener(this));

        stockHeadView.getViewTreeObserver().addOnGlobalLayoutListener(new StockDetailInitialHeightListener(this));

        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new StockDetailTabHeightListener(this));
        appBarLayout.addOnOffsetChangedListener(new StockDetailAppBarListener(this));

        chartPager.addOnPageChangeListener(new StockDetailPageSelectedListener(this));

        bottomPager.addOnPageChangeListener(new StockDetailPageChangeListener(this));

        chartTabLayout.setOnTabSelectListener(new StockDetailTabSelectListener(this));

        bottomTabLayout.setOnTabSelectListener(new StockDetailTabListener(this));

        toolIconView.setOnClickListener(new StockDetailRefreshClickListener(this));
    }

    @Override
    public void initTitleBar() {
        titleBar = findViewById(R.id.custom_title_bar);
        titleBar.setBgColor(R.color.white);
        // With no stock, the title and subtitle stay unset, but the rest of the page is still
        // built.
        if (stock != null) {
            titleBar.setPageTitleText(StockNameManager.getInstance().getStockName(this, stock));
            titleBar.setPageTitleTextColor(R.color.new_black);
            titleBar.setPageSubTitleText(stock.getStockCode());
            titleBar.setPageSubTitleTextColor(R.color.tzzb_text_night);
        }

        titleBar.setSecondOptionImgRes(getCollectIcon(collected));

        appBarLayout = findViewById(R.id.appbar_layout_stock_detail);

        stockHeadView = findViewById(R.id.stock_detail_head);
        chartTabLayout = findViewById(R.id.tab_layout_charts);
        highlightView = findViewById(R.id.highlight_details);
        highlightView.setVisibility(View.INVISIBLE);

        chartPager = findViewById(R.id.view_pager_chart);
        selectInfoLayout = findViewById(R.id.select_info_layout);

        // chartFragments and chartTabTitles come from initEvents, which must already have run or
        // this adapter gets null data.
        chartAdapter = new TitledFragmentAdapter(getSupportFragmentManager(), chartFragments, chartTabTitles);
        chartPager.setAdapter(chartAdapter);
        // Setting the limit to the page count keeps all six chart fragments alive, so switching
        // tabs never rebuilds a chart.
        chartPager.setOffscreenPageLimit(chartFragments.length);

        // Only non-English titles get equal-width tabs with a padding of 1; English keeps the
        // layout's default spacing.
        if (!LanguageManager.getInstance().isEnglish()) {
            chartTabLayout.setTabSpaceEqual(true);
            chartTabLayout.setTabPadding(1);
        }
        chartTabLayout.setTabData(chartTabItems);
        chartTabLayout.setCurrentTab(0);
        chartTabLayout.setIconGravity(Gravity.RIGHT);
        chartTabLayout.setIconVisible(true);
        setChartTabIcons();

        bottomPager = findViewById(R.id.view_pager_bottom_content);
        bottomAdapter = new FragmentTabAdapter(getSupportFragmentManager(), bottomFragments, indicatorTitles);
        bottomPager.setAdapter(bottomAdapter);
        // The pager starts at bottomPageIndex while the tab layout below starts at 0. Both are 0
        // on a fresh page, so they agree.
        bottomPager.setCurrentItem(bottomPageIndex);
        // Keeps all four bottom pages alive, so a web page keeps its loaded content and back
        // history while other tabs are shown.
        bottomPager.setOffscreenPageLimit(bottomFragments.size());

        bottomTabLayout = findViewById(R.id.tab_layout_stock_detail);
        bottomTabLayout.setTabData(bottomTabItems);
        bottomTabLayout.setCurrentTab(0);

        currentPriceView = findViewById(R.id.head_current_price);
        priceChangeView = findViewById(R.id.head_price_change);
        priceChangePercentView = findViewById(R.id.head_price_change_percent);

        Typeface typeface = FontUtils.getTypeface(this);
        currentPriceView.setTypeface(typeface);
        priceChangeView.setTypeface(typeface);
        priceChangePercentView.setTypeface(typeface);

        toolIconView = findViewById(R.id.tool_icon);

    }

    // Returns the chart period code for given position
    public final String getChartPeriodCodeAt(int i) {
        // Accepts tabs 0 to 5, because the check lets i equal the list size. Tab 0 returns its own
        // title and tab 5 maps its title, since both periods are picked from a menu. Tabs 1 to 4
        // read chartPeriodCodes; for example, tab 3 reads index 2 and gives day.
        if (i < 0 || i > chartPeriodCodes.size()) {
            return "";
        }
        // i now counts from -1, so getTitleView(i + 1) still reads the tab the caller asked for.
        i--;
        String tab = this.chartTabLayout.getTitleView(i + 1).getText().toString();
        if (i == -1) {
            return tab;
        }
        // Tab 5: Monthly, Quarterly and 1Year become month, q and y. An empty title gives an empty
        // code, and any other title is returned unchanged.
        if (i == 4) {
            if (TextUtils.isEmpty(tab)) {
                return "";
            }
            if (tab.equals("Monthly")) {
                return "month";
            }
            if (tab.equals("Quarterly")) {
                return "q";
            }
            if (tab.equals("1Year")) {
                return "y";
            }
            return tab;
        }
        return chartPeriodCodes.get(i);
    }

    public final String getBottomPageCodeAt(int i) {
        // Any index outside 0 to 3, including -1 from an unset tab, gives an empty code instead of
        // throwing.
        if (i < 0 || i >= bottomPageCodes.size()) {
            return "";
        }
        return bottomPageCodes.get(i);
    }

    public final Fragment getBottomFragment(int i) {
        // Indexes 0 to 3 follow the bottomFragments order. Any other index returns a new Fragment
        // that is not in the pager, so onBackPressed treats it as an ordinary page.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        return new Fragment();
                    }
                    return financialsFragment;
                }
                return profileFragment;
            }
            return newsFragment;
        }
        return summaryFragment;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getBottomFragment(bottomPageIndex);
        // A WebViewFragment whose onBackPressed returns true has handled the press itself, and the
        // activity stays open. No other kind of page is given this chance.
        if (fragment instanceof WebViewFragment && ((WebViewFragment) fragment).onBackPressed()) {
            return;
        }

        // When the page was opened for a result, it closes through finishWithResult so the caller
        // learns whether the collect state changed.
        if (startForResult) {
            finishWithResult();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The feed exists only if loadIntentExtras found a stock.
        if (quoteUpdater != null) {
            quoteUpdater.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionConnectivityChange(ConnectionState event) {
        // Only a reconnect reloads the bottom pages; a lost connection is ignored.
        if (event.isConnected()) {
            refreshFragments();
        }
    }

    public final void finishWithResult() {
        // True when the stock's flag differs from its state at launch. The caller receives it
        // under collect_state_chg with result code 2001. stock must not be null here.
        boolean collectedChanged = stock.isCollected() != collected;
        Intent intent = new Intent();
        intent.putExtra("collect_state_chg", collectedChanged);
        setResult(2001, intent);

        finish();
    }

    @Override
    public void setPortrait() {
        super.setPortrait();
        // The page entry is reported with the stock code. The two behaviour codes 15m and news
        // match the minute fragment's starting period and bottom page 0.
        BehaviorTracker.reportPageEntry(this, "us_details", mStockCode);

        BehaviorTracker.reportPageBehavior(this, "15m");

        BehaviorTracker.reportPageBehavior(this, "news");
    }

    public final String getCurrentBottomCode() {
        return getBottomPageCodeAt(this.bottomTabLayout.getCurrentTab());
    }

    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            startForResult = intent.getBooleanExtra("start_for_result", false);

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Gives the bundle the app's class loader so it can rebuild the Stock parcelable.
                // Without it, unmarshalling may fail to find the class.
                bundle.setClassLoader(StockDetailActivity.class.getClassLoader());

                stock = bundle.getParcelable("target_detail_stock");
            }

            if (stock != null) {
                mStockCode = stock.getStockCode();
                // The collected state comes from RecentStockManager, not from the parcel.
                // initEvents later copies it onto the stock.
                collected = RecentStockManager.getInstance().isCollected(stock);

                // The feed starts as soon as a stock is known, and onDestroy stops it.
                startQuotePolling(stock);
            }
        }
    }

    public void showToolPopup() {
        // The popup is built on first show. Later shows reuse it and its items, whose selected
        // flags toggleToolItem keeps in step with the saved preferences.
        if (toolPopup == null) {
            // The items follow INDICATOR_KEYS order (candle, MA, EMA, BOLL, TD9), and their
            // defaults must match those in initEvents.
            toolItems = Arrays.asList(
                    new ToolPopupWindow.ToolItem(R.mipmap.tool_item_candle_bar, R.mipmap.tool_item_candle_bar_selected, loadSharedBoolean(KEY_SHOW_CANDLE_BAR, true)),
                    new ToolPopupWindow.ToolItem(R.mipmap.tool_item_ma, loadSharedBoolean(KEY_SHOW_MA, false)),
                    new ToolPopupWindow.ToolItem(R.mipmap.tool_item_ema, loadSharedBoolean(KEY_SHOW_EMA, true)),
                    new ToolPopupWindow.ToolItem(R.mipmap.tool_item_boll, loadSharedBoolean(KEY_SHOW_BOLL, false)),
                    new ToolPopupWindow.ToolItem(R.mipmap.tool_item_td9, loadSharedBoolean(KEY_SHOW_TD9, false))
            );

            toolPopup = new ToolPopupWindow(this);
            toolPopup.setAnchorView(chartPager);
            // The popup is shifted up by the pager's height less 10dp. That height is measured
            // only at first show, so a later resize of the pager does not move it.
            toolPopup.setVerticalOffset(-chartPager.getHeight() + DisplayUtil.dpToPx(this, 10));
            toolPopup.setDelegate(new StockDetailIndicatorListener(this));
        }
        toolPopup.setItems(toolItems);
        toolPopup.setWidth(DisplayUtil.dpToPx(this, 50));
        toolPopup.show();
    }

    public final void refreshFragments() {
        // Only MvpFragment pages reload; other fragments are skipped.
        for (Fragment fragment : this.bottomFragments) {
            if (fragment instanceof MvpFragment) {
                ((MvpFragment) fragment).loadData();
            }
        }
    }

    public final void refreshHeadPrice() {
        // Joins the header's three texts with two spaces between them, for example 102.5, +2.5 and
        // +2.5%.
        String headPrice = currentPriceView.getText() + "  " + priceChangeView.getText() + "  " + priceChangePercentView.getText();
        // The colour follows the sign of the stored prices. For example, 98 against a close of 100
        // gives -2 and red, and equal prices give gray.
        double change = latestPrice - lastClosePrice;
        int colorId = R.color.gray_555555; // For flat change
        if (change < 0) {
            colorId = R.color.red_EA595B;    // For negative change
        } else if (change > 0) {
            colorId = R.color.green_2DBF7F;  // For positive change
        }
        setSubtitle(headPrice, colorId);
    }

    public static void startStockDetail(Context context, Stock stock) {
        launchStockDetail(context, stock, false, 0);
    }

    public static void startStockDetailForResult(Context context, Stock stock, int requestCode) {
        launchStockDetail(context, stock, true, requestCode);
    }

    public static void startStockDetailByCode(Context context, String stockName, String stockMarket, String stockCode) {
        // The Stock constructor takes the code before the market, which is the reverse of this
        // method's parameter order.
        Stock stock = new Stock(stockName, stockCode, stockMarket);
        startStockDetail(context, stock);
    }

    public static void launchStockDetail(Context context, Stock stock, boolean startForResult, int requestCode) {
        Intent intent = new Intent(context, StockDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("target_detail_stock", stock);
        intent.putExtras(bundle);

        intent.putExtra("start_for_result", startForResult);

        // A result is requested only when the flag is set and the context is an Activity.
        // Otherwise the page is started normally, although start_for_result still travels in the
        // intent.
        if (startForResult && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }


    @Override
    public void onAdd(Stock stock) {
        // Shows the delete-success toast and records a successful delete (code 2).
        ToastUtils.showToast(this, R.string.delete_stock_success);
        updateCollectionStatus(stock, 2, true);
    }

    @Override
    public void onBuy(Stock stock) {
        // Shows the add-failed toast and rolls back a failed add (code 1).
        ToastUtils.showToast(this, R.string.add_stock_failed);
        updateCollectionStatus(stock, 1, false);
    }

    @Override
    public void onSell(Stock stock) {
        // Shows the add-success toast and records a successful add (code 1).
        ToastUtils.showToast(this, R.string.add_stock_success);
        updateCollectionStatus(stock, 1, true);
    }

    @Override
    public void onRemove(Stock stock) {
        // Shows the delete-failed toast and rolls back a failed delete (code 2).
        ToastUtils.showToast(this, R.string.delete_stock_failed);
        updateCollectionStatus(stock, 2, false);
    }

    public final void startQuotePolling(Stock stock) {
        quoteUpdater = new StockQuoteFeed(stock);
        // The listener from app.callbacks receives the feed's updates, and onDestroy stops the
        // feed.
        quoteUpdater.setListener(new StockDetailChartListener(this));
        quoteUpdater.start();
    }

    public final void broadcastRealtime(long newestTime, double lastDayClose, double newestPrice, double deltaVolume) {
        // A time of zero means there is no quote yet, so nothing is broadcast.
        if (newestTime == 0) {
            return;
        }
        Intent intent = new Intent(ACTION_REALTIME);
        intent.putExtra(EXTRA_NEWEST_TIME, newestTime);
        intent.putExtra(EXTRA_LAST_DAY_CLOSE, lastDayClose);
        intent.putExtra(EXTRA_NEWEST_PRICE, newestPrice);
        intent.putExtra(EXTRA_DELTA_VOLUME, deltaVolume);
        sendBroadcast(intent);
    }

    public final void toggleToolItem(ToolPopupWindow.ToolItem toolItem, int position) {
        // Flips the tapped item first. For positions 1 to 3, the other two are then cleared, so at
        // most one of MA, EMA and BOLL stays on, while candle (0) and TD9 (4) toggle freely. For
        // example, with MA on, tapping EMA turns EMA on and MA off, and tapping EMA again leaves
        // all three off.
        toolItem.selected = !toolItem.selected;

        // MA, EMA and BOLL are mutually exclusive
        if (position == 1) {
            toolItems.get(2).selected = false;
            toolItems.get(3).selected = false;
        } else if (position == 2) {
            toolItems.get(1).selected = false;
            toolItems.get(3).selected = false;
        } else if (position == 3) {
            toolItems.get(1).selected = false;
            toolItems.get(2).selected = false;
        }

        // The broadcast carries all five flags, not only the one that changed. Each flag is also
        // saved, so the next page and popup start from the same state.
        Intent intent = new Intent(ACTION_CANDLE_STYLE_CHANGED);
        for (int i = 0; i < INDICATOR_KEYS.size(); i++) {
            String key = INDICATOR_KEYS.get(i);
            boolean show = toolItems.get(i).selected;

            intent.putExtra(key, show);
            saveSharedBoolean(key, show);
        }

        sendBroadcast(intent);

        // Passes the updated items back so the popup shows their new states.
        toolPopup.setItems(toolItems);
    }

    public final void saveSharedBoolean(String key, boolean value) {
        // apply writes to disk asynchronously, but loadSharedBoolean reads the same file and sees
        // the new value at once.
        SharedPreferences.Editor editor = getSharedPreferences(ACTION_CANDLE_STYLE_CHANGED, MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * When status is false, failed adds or deletes leave the stored list and subscribers untouched
     * and only undo the collect click's flip of the stock and its star.
     */
    public final void updateCollectionStatus(Stock stock, int code, boolean status) {
        // code: 1 = add, 2 = delete
        if (status) {
            // On success, the stored collection is updated and a StockSelection event with this
            // code and true is posted to EventBus subscribers.
            RecentStockManager.getInstance().updateCollected(stock);

            StockSelection event = new StockSelection();
            event.setStock(stock);
            event.setIndex(code);
            event.setSelected(status);

            EventBus.getDefault().post(event);
        } else {
            // Flips the stock's flag back and redraws the star to match it.
            stock.setCollected(!stock.isCollected());
            titleBar.setSecondOptionImgRes(getCollectIcon(stock.isCollected()));
        }
    }

    public final void updateCollection(boolean collect) {
        if (collect) {
            // Only sends the request; this method does not change the stock's flag or the star.
            presenter.addStock(stock);
        } else {
            presenter.deleteStock(stock);
        }

        // Reported right after the request, whatever the request's outcome.
        String eventId = collect ? "add" : "delete";
        BehaviorTracker.reportPageBehavior(this, eventId);
    }

    public final void updatePriceDisplay(double lastClose, double latestPrice) {
        int colorId;
        String price, change, percentage;
        // Integer.MIN_VALUE and 0 mean there is no price. The header then shows -- in black, and
        // the stored prices keep their last values.
        if (latestPrice == Integer.MIN_VALUE || latestPrice == 0) {
            colorId = Color.BLACK;
            price = "--";
            change = "--";
            percentage = "--";
        } else {
            lastClosePrice = lastClose;
            this.latestPrice = latestPrice;

            // Subtracting through BigDecimal values built from each double's decimal text avoids
            // binary rounding: 0.3 minus 0.1 gives 0.2 here, not 0.19999999999999998.
            double changeValue = new BigDecimal(Double.toString(latestPrice)).subtract(new BigDecimal(Double.toString(lastClose))).doubleValue();
            colorId = ChartColorUtil.colorByValue(changeValue, getContext());
            price = FormatUtils.format(latestPrice);
            change = getChangeSign(changeValue) + FormatUtils.format(changeValue);
            // The ratio to the close is shown times 100. For example, a close of 100 and a price
            // of 102.5 give a change of 2.5, a ratio of 0.025, and +2.5%.
            double percentageValue = changeValue / lastClose;
            percentage = getChangeSign(percentageValue) + FormatUtils.format(percentageValue * 100) + "%";
        }

        currentPriceView.setTextColor(colorId);
        priceChangeView.setTextColor(colorId);
        priceChangePercentView.setTextColor(colorId);

        currentPriceView.setText(price);
        priceChangeView.setText(change);
        priceChangePercentView.setText(percentage);

        // Copies the header into the title bar only while titleUpdateEnabled is set.
        if (titleUpdateEnabled) {
            refreshHeadPrice();
        }
    }

    public final String getChangeSign(double value) {
        // Only positive values get the plus symbol. Zero and negative values get no prefix here.
        return (value > 0 ? getString(R.string.symbol_add) : "");
    }

    public final void showMinuteMenu(View anchorView) {
        // The menu is built on the first call with that call's anchor. Later calls reuse it and
        // ignore the anchor passed in.
        if (minuteMenu == null) {
            minuteMenu = new AreaCodePopup(this, anchorView, minuteHourOptions);
            minuteMenu.setHorizontalOffset(DisplayUtil.dpToPx(this, 50));
            minuteMenu.setVerticalOffset(DisplayUtil.dpToPx(this, -30));
            // Preselects option 2, matching MINUTE_15, the minute fragment's starting period at
            // minutePeriods index 2.
            minuteMenu.setSelection(2);

            minuteMenu.setOnItemClickListener(new StockDetailPeriodItemClickListener(this));
        }
        minuteMenu.show();
    }

    public final void showMonthMenu(View anchorView) {
        if (monthMenu == null) {
            monthMenu = new AreaCodePopup(this, anchorView, monthYearOptions);
            // Preselects option 0, matching MONTH, the month fragment's starting period at
            // longPeriods index 0.
            monthMenu.setSelection(0);

            monthMenu.setOnItemClickListener(new StockDetailTypeItemClickListener(this));
        }
        monthMenu.show();
    }

    @Override
    public void onClear() {
        // INVISIBLE rather than GONE keeps the space of both views, so the layout does not shift
        // when a highlight appears or clears.
        highlightView.setVisibility(View.INVISIBLE);
        chartTabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHighlight(IHighlightModel model) {
        highlightView.setVisibility(View.VISIBLE);
        chartTabLayout.setVisibility(View.INVISIBLE);
        highlightView.bindModel(model);
    }

    public final int getCollectIcon(boolean collected) {
        return collected ? R.drawable.ic_collected : R.drawable.ic_uncollect;
    }

    public final boolean loadSharedBoolean(String key, boolean defVal) {
        // Reads the same file that saveSharedBoolean writes. defVal applies until a value has been
        // saved for the key.
        SharedPreferences prefs = getSharedPreferences(ACTION_CANDLE_STYLE_CHANGED, MODE_PRIVATE);
        return prefs.getBoolean(key, defVal);
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_detail_page;
    }

    @Override
    public StockDetailPresenter createPresenter() {
        return new StockDetailPresenter();
    }

    public final void setSubtitle(String s, int colorId) {
        // colorId is a colour resource id, as passed by refreshHeadPrice and initTitleBar, not a
        // colour int like the header TextViews use.
        titleBar.setPageSubTitleText(s);
        titleBar.setPageSubTitleTextColor(colorId);
    }

    public final String buildChartUrl(String stockCode, String pageTail) {
        // No separator is added between the parts, so every tail must start with a slash.
        return String.format("%s%s%s", "http://stocks.example/basic/", stockCode, pageTail);
    }

}
