/*
 * Drives a two-pane candlestick chart: the top pane shows price candles with optional overlay
 * lines, and the bottom pane shows one selectable indicator or volume. KlineChartModel loads data
 * and calls chartDataDidChange, which fills both panes, sizes the viewports, picks a scroll offset
 * and calls syncChartView. syncChartView turns that one shared pixel offset into a visible index
 * range for each chart. Gesture, scale, timer and broadcast helpers reach the fragment's state
 * through its static accessors, and clampScroll asks the model for more data when a scroll hits
 * the left edge. updateHighlight turns the top chart's highlighted index into a text and colour
 * model for the highlight listener.
 */
package com.evtanix.usstock.chart.fragment;

import androidx.core.view.GestureDetectorCompat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chart.data.BarData;
import chart.data.BarDataSet;
import chart.data.CandleData;
import chart.data.CandleDataSet;
import chart.data.CandleEntry;
import chart.data.CombinedData;
import chart.data.DataGroup;
import chart.data.DataSet;
import chart.data.LineData;
import chart.data.LineDataSet;
import chart.data.Point;
import chart.data.StyledDataGroup;
import app.chart.highlight.HighlightValue;
import app.chart.transform.ChartRegion;
import app.chart.transform.CoordinateMapper;
import app.chart.curve.ChartDataBase;
import app.chart.detail.AxisLabelFormatter;
import app.chart.detail.BaseChartFragment;
import app.chart.detail.ChartDataReceiver2;
import app.chart.detail.ChartGestureListener;
import app.chart.detail.ChartScaleListener;
import app.chart.detail.ChartScrollLayoutListener;
import app.chart.detail.ChartSettingsReceiver;
import app.chart.detail.EdgeScrollHandler;
import app.chart.detail.KlineTouchListener;
import app.chart.detail.ScrollTimerTask;
import app.chart.detail.TechItemClickListener;
import app.chart.detail.ToggleClickListener;
import app.chart.quote.DateCodec;
import app.util.DisplayUtil;
import app.stock.name.LanguageManager;
import app.widget.popup.AreaCodePopup;

import com.evtanix.usstock.HexinApplication;
import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.StockDetailActivity;
import com.evtanix.usstock.chart.data.KlineChartData;
import com.evtanix.usstock.chart.model.ChartModel;
import com.evtanix.usstock.chart.model.KlineChartModel;
import com.evtanix.usstock.chart.model.KlineHighlightModel;
import com.evtanix.usstock.chart.view.ChartContainer;
import com.evtanix.usstock.entity.Stock;
import com.seltarel.chartkit.charts.ComposedChartView;
import com.seltarel.chartkit.components.XAxis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class KlineChartFragment extends BaseChartFragment implements ChartModel.Presenter {
    /**
     * Default candle width in pixels; dpToPx makes it depend on screen density.
     */
    public static float defaultBarWidth = CoordinateMapper.dpToPx(4);
    public static float lineWidth = CoordinateMapper.dpToPx(1);
    public static float viewportMargin = CoordinateMapper.dpToPx(40);
    public static float defaultBarSpacing = CoordinateMapper.dpToPx(2);
    public static float strokeWidth = CoordinateMapper.dpToPx(1);
    public static float gridSpacing = CoordinateMapper.dpToPx(4);
    public static float bottomMargin = CoordinateMapper.dpToPx(44);
    public static int gridColor = 0xCE59EAE7;

    public BroadcastReceiver refreshReceiver;
    public BroadcastReceiver themeReceiver;
    public ChartContainer chartContainer;
    public ComposedChartView topChart;
    public ComposedChartView bottomChart;
    //技术指标数据
    public List<Tech> techs = new ArrayList<Tech>() {
        {
            add(Tech.VOLUME);
            add(Tech.MACD);
            add(Tech.RSI);
            add(Tech.CCI);
            add(Tech.DMA);
            add(Tech.WR);
        }
    };
    //指标切换列表
    public AreaCodePopup techPopup;
    /**
     * Width of one candle in pixels, changed through setCandleWidth; barWidth + barSpacing is the
     * horizontal step per entry that computeMaxOffset, chartDataDidChange and syncChartView all
     * use.
     */
    public float barWidth = defaultBarWidth;
    public float barSpacing = defaultBarSpacing;
    /**
     * Horizontal scroll position in pixels, measured from entry 0; with a step of 6 px, an offset
     * of 60 puts index 10 at the content's left edge.
     */
    public float offset = CoordinateMapper.dpToPx(0);
    public KlineChartModel chartModel;
    /**
     * Entry count of the last loaded data, set in onDataReady; it sizes the scroll range and the
     * volume colour array.
     */
    public int entryCount = 0;
    //当前技术指标名称
    public TextView techNameView;
    public KlineChartFragment.Params params;
    //当前技术指标布局
    public LinearLayout techSwitchLayout;
    public boolean compactMode = false;
    /**
     * Set when clampScroll hits the left edge, so requestMore is called once per load;
     * chartDataDidChange clears it and uses it to keep the on-screen candles in place.
     */
    public boolean loadingMore = false;
    /**
     * Parses the 8-digit day stamps of day, week, month, quarter and year candles in
     * formatTimeLabel.
     */
    public SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", LanguageManager.getInstance().getLocale());
    public SimpleDateFormat dayFormat;
    public SimpleDateFormat dayHighlightFormat;
    public SimpleDateFormat dateTimeFormat;
    public SimpleDateFormat dateTimeHighlightFormat;
    /**
     * Only read and written through isScaling and setScaling.
     */
    public boolean scrolling = false;
    public int crosshairColor = 0xA4C6EAE7;
    public Scroller scroller;
    public KlineHighlightModel highlightModel;
    public Timer scrollTimer;
    public TimerTask scrollTimerTask;
    public KlineChartModel.Period period;
    public Handler handler;

    /**
     * Its Handler runs on the thread that creates the fragment, and it passes messages to
     * EdgeScrollHandler; getAutoScrollHandler exposes it to the helpers.
     */
    public Handler callbackHandler = new Handler(new EdgeScrollHandler(this));

    /**
     * The model is built here with the stock and period, so it exists before any view does. The
     * one highlightModel is filled again and reused on every updateHighlight call.
     */
    public KlineChartFragment(KlineChartFragment.Params params, KlineChartModel.Period period, HighlightListener mListener) {
        super(mListener);

        highlightModel = new KlineHighlightModel();

        this.params = params;
        this.period = period;
        this.chartModel = new KlineChartModel(this, this.params.stock, period);
    }

    /**
     * Needs chartContainer, so it runs only from onCreateView after the layout is inflated; each
     * detector is handed to the container, which feeds it touch events.
     */
    public final void setupInteractions() {
        setupGestureDetector();
        setupScaleDetector();
        setupContainerListener();
    }

    public final void setupGestureDetector() {
        ChartContainer chartContainer = this.chartContainer;
        GestureDetectorCompat gestureHelper = new GestureDetectorCompat(chartContainer.getContext(), new ChartGestureListener(this));
        chartContainer.addGestureHelper(gestureHelper);
    }

    public final void setupScaleDetector() {
        ChartContainer chartContainer = this.chartContainer;
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(chartContainer.getContext(), new ChartScaleListener(this));
        chartContainer.addScaleDetector(scaleGestureDetector);
    }

    public final void setupContainerListener() {
        ChartContainer chartContainer = this.chartContainer;
        chartContainer.addTouchListener(new KlineTouchListener(this));
    }

    /**
     * Drops the highlights of both charts and the handler, then notifies the highlight listener.
     */
    public final void releaseCharts() {
        topChart.setHighlight((HighlightValue) null);
        bottomChart.setHighlight((HighlightValue) null);
        this.handler = null;
        if (null != highlightListener) {
            highlightListener.onClear();
        }
    }

    /**
     * Takes the charts' current pixel sizes, so it only gives useful results after layout.
     * syncChartView reads contentLeft and contentRight from these viewports, so it must run before
     * syncChartView.
     */
    public final void updateViewPorts() {
        ChartRegion viewPort = this.topChart.getViewPort();
        viewPort.setSize(topChart.getWidth(), topChart.getHeight());
        float padding = CoordinateMapper.dpToPx(16);
        viewPort.layoutContent(0, padding, 0, padding);

        viewPort = this.bottomChart.getViewPort();
        viewPort.setSize(bottomChart.getWidth(), bottomChart.getHeight());
        viewPort.layoutContent(0, CoordinateMapper.dpToPx(10), 0, bottomMargin);
    }

    /**
     * Reads the top chart's highlighted index and fills highlightModel: "--" when there is no
     * listener-visible entry, otherwise the OHLC values and volume of that entry. Prices are
     * coloured by compareColor against the previous candle's close.
     */
    public final void updateHighlight() {
        KlineChartData klineChartData = this.chartModel.getChartData();
        KlineChartFragment.HighlightListener mListener = this.highlightListener;
        if (null == mListener || null == klineChartData) {
            return;
        }

        // hasHighlight is true only when a highlight exists and the candle series has an entry at
        // its index.
        boolean hasHighlight = false;
        HighlightValue highlight = topChart.getHighlight();
        CandleDataSet candleSeries = null;
        CandleEntry selectedEntry = null;
        CandleEntry preEntry = null;

        if (null != highlight) {
            candleSeries = klineChartData.getCandleData();
            selectedEntry = (candleSeries == null) ? null : candleSeries.getEntryAt(highlight.xIndex);
            preEntry = (candleSeries == null) ? null : candleSeries.getEntryAt(highlight.xIndex - 1);
            hasHighlight = selectedEntry != null;
        }

        if (!hasHighlight) {
            highlightModel.dateText = "--";
            highlightModel.openText = "--";
            highlightModel.openColor = 0xFF000000;
            highlightModel.highText = "--";
            highlightModel.highColor = 0xFF000000;
            highlightModel.changeText = "--";
            highlightModel.changeColor = 0xFF000000;
            highlightModel.closeText = "--";
            highlightModel.closeColor = 0xFF000000;
            highlightModel.lowText = "--";
            highlightModel.lowColor = 0xFF000000;
            highlightModel.volumeText = "--";
            highlightModel.volumeColor = 0xFF000000;
        } else {
            // 前一根蜡烛线的收盘价
            final double preClose = preEntry == null ? 0 : preEntry.close;

            highlightModel.dateText = formatTimeLabel((int) selectedEntry.x, true);
            double open = selectedEntry.open;
            highlightModel.openText = String.format(Locale.getDefault(), "%.2f", open);
            highlightModel.openColor = compareColor(open, preClose);
            double high = selectedEntry.high;
            highlightModel.highText = String.format(Locale.getDefault(), "%.2f", high);
            highlightModel.highColor = compareColor(high, preClose);
            double close = selectedEntry.close;
            highlightModel.closeText = String.format(Locale.getDefault(), "%.2f", close);
            highlightModel.closeColor = compareColor(close, preClose);
            double low = selectedEntry.low;
            //涨跌幅
            double change = preClose == 0 ? 0 : (close - preClose) / preClose * 100;
            highlightModel.lowText = String.format(Locale.getDefault(), "%.2f", low);
            highlightModel.lowColor = compareColor(low, preClose);
            highlightModel.changeText = preClose == 0 ? "--" : String.format(Locale.getDefault(), "%.2f%%", change);
            highlightModel.changeColor = preClose == 0 ? 0xFF000000 : compareColor(change, 0);
            // The volume is read at the same index as the candle; a missing point is shown as a
            // volume of 0.
            Point volumeEntry = chartModel.getChartData().getVolumeSeries().getEntryAt(highlight.xIndex);
            double volume = volumeEntry == null ? 0 : volumeEntry.y;
            highlightModel.volumeText = formatVolume(volume);
            highlightModel.volumeColor = 0xff000000;
        }
        mListener.onHighlight(highlightModel);
    }

    /**
     * The popup is built once, from the tech_name string array. The vertical offset is set again
     * on every call because compactMode can change between calls.
     */
    public final void showTechMenu(View view) {
        if (techPopup == null) {
            List<String> techsStrList = Arrays.asList(getResources().getStringArray(R.array.tech_name));
            techPopup = new AreaCodePopup(getContext(), view, techsStrList);
            ((ListPopupWindow) techPopup).setHorizontalOffset(DisplayUtil.dip2px(getContext(), 61));
            ((ListPopupWindow) techPopup).setOnItemClickListener(new TechItemClickListener(this));
        }
        int pupOffset = compactMode ? -35 : -100;
        ((ListPopupWindow) techPopup).setVerticalOffset(DisplayUtil.dip2px(HexinApplication.getAppContext(), pupOffset));
        techPopup.show();
    }

    /**
     * Limits a scroll step so that scroller's current x plus the distance stays within
     * [computeMinOffset, computeMaxOffset]. For example, with a minimum of -60 px, curX 10 and
     * distance -100, the step is cut to -70. Reaching the left bound also requests older data,
     * unless a load is already pending.
     */
    public final float clampScroll(float distance) {
        int curX = scroller.getCurrX();
        float MIN_OFFSET = computeMinOffset();
        float MAX_OFFSET = computeMaxOffset();
        if (curX + distance < MIN_OFFSET) {
            distance = MIN_OFFSET - curX;
            if (!loadingMore) {
                loadingMore = true;
                chartModel.requestMore();
            }
        } else if (curX + distance > MAX_OFFSET) {
            distance = MAX_OFFSET - curX;
        }
        return distance;
    }

    /**
     * The right bound is the full content width (entryCount × step) minus the chart width; 100
     * entries at 6 px on a 400 px chart give 200. Extra room is added for the first candle's close
     * price text, measured with a default Paint. The result is never below the minimum, so short
     * data starts at the left bound.
     */
    public final float computeMaxOffset() {
        float MAX_OFFSET = entryCount * (barWidth + barSpacing) - topChart.getWidth();
        DataGroup barData = this.topChart.getCandleData();
        CandleDataSet[] dataSets = barData == null ? null : (CandleDataSet[]) barData.getDataSets();
        CandleDataSet candleSeries = dataSets != null && dataSets.length > 0 ? dataSets[0] : null;
        CandleEntry entry = null;
        if (null != candleSeries) {
            entry = candleSeries.getEntryAt(0);
        }
        if (entry != null) {
            String close = String.format(Locale.getDefault(), "%.2f", entry.close);
            Rect bounds = new Rect();
            Paint p = new Paint();
            p.getTextBounds(close, 0, close.length(), bounds);
            MAX_OFFSET += CoordinateMapper.dpToPx(15 + bounds.width());
        }
        return Math.max(computeMinOffset(), MAX_OFFSET);
    }

    public final float computeMinOffset() {
        // Lets the content scroll 30 dp past entry 0, leaving a gap at the left that triggers
        // loading more data.
        float MIN_OFFSET = -CoordinateMapper.dpToPx(30);
        return MIN_OFFSET;
    }

    /**
     * Runs ScrollTimerTask on the Timer's own thread every 50 ms, after a first 50 ms delay.
     * stopScrollTimer expects a timer started here.
     */
    public final void startScrollTimer() {
        this.scrollTimer = new Timer();
        this.scrollTimerTask = new ScrollTimerTask(this);
        this.scrollTimer.schedule(this.scrollTimerTask, 50, 50);
    }

    @Override
    public void onDestroyView() {
        // Removes the two receivers that onCreateView registered with a context.
        super.onDestroyView();
        Context context = getContext();
        if (context != null) {
            context.unregisterReceiver(refreshReceiver);
            context.unregisterReceiver(themeReceiver);
        }
    }

    /**
     * compactMode only changes the tech popup's vertical offset in showTechMenu (-35 dp instead of
     * -100 dp).
     */
    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    public void setHeaderCollapsed(boolean collapsed) { setCompactMode(collapsed); }

    public void setPeriod(KlineChartModel.Period period) { switchPeriod(period); }

    public final void stopScrollTimer() {
        this.scrollTimer.cancel();
        this.scrollTimer = null;
        this.scrollTimerTask = null;
    }

    /**
     * Visibility is set before the 300 ms alpha animation. When hiding, the layout becomes
     * INVISIBLE at once and the fade runs over the already hidden view.
     */
    public final void fadeTechSwitch(boolean show) {
        float fromAlpha = show ? 0.0f : 1.0f;
        float toAlpha = show ? 1.0f : 0.0f;
        // 显示动画
        this.techSwitchLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(300);
        this.techSwitchLayout.startAnimation(animation);
    }

    @Override
    public void chartDataDidChange(ChartDataBase chartData) {
        int oldEntryCount = this.entryCount;
        onDataReady(((KlineChartData) chartData));

        // 数据变化以后刷新滚动位置
        updateViewPorts();
        if (loadingMore) {
            loadingMore = false;
            this.offset = computeMinOffset()
                    + (this.entryCount - oldEntryCount) * (this.barWidth + this.barSpacing);
        } else {
            this.offset = computeMaxOffset();
        }

        // abortAnimation moves the Scroller to its final x, so getCurrX, which clampScroll reads,
        // matches the new offset.
        this.scroller.setFinalX((int) this.offset);
        this.scroller.abortAnimation();

        syncChartView(this.topChart);
        syncChartView(this.bottomChart);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the chart group and wires it up: views, axes, gestures, scroller, date formats
        // and the two broadcast receivers, in that order.
        this.chartContainer = (ChartContainer) inflater.inflate(R.layout.stock_detail_chartgroup, container, false);
        this.topChart = chartContainer.findViewById(R.id.top_view);
        this.bottomChart = chartContainer.findViewById(R.id.bottom_view);
        this.techSwitchLayout = chartContainer.findViewById(R.id.ll_tech);
        this.techSwitchLayout.setOnClickListener(new ToggleClickListener(this));
        this.techNameView = chartContainer.findViewById(R.id.tv_tech);

        XAxis xAxis = this.topChart.getXAxis();
        // The top chart shows no x-axis; date labels appear only on the bottom chart, whose
        // entries syncChartView fills.
        xAxis.enabled = false;

        XAxis xAxis2 = this.bottomChart.getXAxis();
        //底线距离轴线距离,这里设置为0
        xAxis2.yOffset = 0.0f;
        //坐标轴的线
        xAxis2.axisLineEnabled = false;
        xAxis2.setValueFormatter(new AxisLabelFormatter(this));
        this.bottomChart.getRightAxis().enabled = false;
        setupInteractions();

        // clampScroll reads its current x as the scroll position, and chartDataDidChange sets it.
        this.scroller = new Scroller(chartContainer.getContext());
        this.chartContainer.setDelegate(new ChartScrollLayoutListener(this));

        Locale locale = LanguageManager.getInstance().getLocale();
        // The four formats come from string resources with the app's language locale: plain
        // versions for axis labels and highlight versions for the highlight text.
        this.dayFormat = new SimpleDateFormat(getString(R.string.dateFormat), locale);
        this.dayHighlightFormat = new SimpleDateFormat(getString(R.string.dateFormatForHighlight), locale);
        this.dateTimeFormat = new SimpleDateFormat(getString(R.string.datetimeFormat), locale);
        this.dateTimeHighlightFormat = new SimpleDateFormat(getString(R.string.datetimeFormatForHighlight), locale);
        // Each receiver is registered only with a non-null context; onDestroyView unregisters both.
        Context context = getContext();
        if (context != null) {
            this.refreshReceiver = new ChartDataReceiver2(this);
            IntentFilter filter = new IntentFilter(StockDetailActivity.ACTION_REALTIME);
            context.registerReceiver(this.refreshReceiver, filter);
        }

        Context context2 = getContext();
        if (context2 != null) {
            this.themeReceiver = new ChartSettingsReceiver(this);
            IntentFilter intentFilter = new IntentFilter(StockDetailActivity.ACTION_CANDLE_STYLE_CHANGED);
            context2.registerReceiver(this.themeReceiver, intentFilter);
        }

        return this.chartContainer;
    }

    @Override
    public void onResume() {
        super.onResume();

        // When data is already loaded, for example on return to this fragment, the indicator name
        // and bottom pane are restored. The name is looked up by the position of params.tech in
        // techs within tech_name, so both must list the indicators in the same order.
        KlineChartData chartData = this.chartModel.getChartData();
        int index = this.techs.indexOf(this.params.tech);
        if (null != chartData && index != -1) {
            String[] techs = this.getResources().getStringArray(R.array.tech_name);
            this.techNameView.setText(techs[index]);
            applyTechData(chartData);
            syncChartView(this.bottomChart);
        }

        // A request is started on every resume, whether or not data is already present.
        this.chartModel.startRequest();
    }

    /**
     * Maps the pixel offset to a range of entry indices: with offset 60, content from 0 to 300 px
     * and a step of 6 px, the range is 10 to 60. On the bottom chart it also fills the x-axis
     * labels.
     */
    public final void syncChartView(ComposedChartView chartView) {
        chartView.dragOffset = offset;
        final float barWidth = this.barWidth + this.barSpacing;
        ChartRegion viewport = chartView.getViewPort();
        float xMin = (offset + viewport.getContentLeft()) / barWidth;
        float xMax = (offset + viewport.getContentRight()) / barWidth;

        chartView.viewRangeX = xMin;
        chartView.viewRangeY = xMax;

        CombinedData combinedData = chartView.getCombinedData();
        if (null != combinedData) {
            combinedData.setBarWidth(this.barWidth);
            combinedData.setBarSpacing(this.barSpacing);
            StyledDataGroup bars = combinedData.getBarData();
            // MACD bars are 1 dp wide, and the spacing is set so each bar still takes one candle
            // step. The baseline centres the bar in the candle's width: a candle of 8 px with a
            // bar of 2 px gives 3.
            if (chartView == this.bottomChart && this.params.tech == Tech.MACD && bars != null) {
                bars.setBarWidth(CoordinateMapper.dpToPx(1));
                bars.setBarSpacing(this.barWidth + this.barSpacing - bars.getBarWidth());
                bars.setBaseline((this.barWidth - bars.getBarWidth()) / 2);
            }
        }

        if (chartView == this.bottomChart) {
            DataGroup barData = this.topChart.getCandleData();
            CandleDataSet[] dataSets = barData == null ? null : (CandleDataSet[]) barData.getDataSets();
            CandleDataSet candleData = dataSets != null && dataSets.length > 0 ? dataSets[0] : null;

            // x values of the first and last visible entries as axis labels
            if (null != candleData) {
                // The indices are clamped to the data; if the range lies past the last entry,
                // first > last and no labels are added.
                int first = Math.max(0, (int) xMin);
                int last = Math.min((int) xMax, candleData.getEntryCount() - 1);
                List<Double> entries = chartView.getXAxis().entries;
                entries.clear();
                Point leftFirst = candleData.getEntryAt(first);
                Point leftLast = candleData.getEntryAt(last);
                if (null != leftFirst && null != leftLast && first <= last) {
                    entries.add(Double.valueOf(leftFirst.x));
                    entries.add(Double.valueOf(leftLast.x));
                }
            }
        }

        chartView.refreshChart();
    }

    /**
     * Clears both charts and replaces the model with one for the new period. The old model is
     * dropped, and the new data arrives through chartDataDidChange.
     */
    public void switchPeriod(KlineChartModel.Period period) {
        this.topChart.clearData();
        this.bottomChart.clearData();
        this.period = period;
        this.chartModel = new KlineChartModel(this, this.params.stock, period);
        this.chartModel.startRequest();
    }

    /**
     * Stores the choice in params, so onResume and applyTechData keep using it, and then rebuilds
     * and syncs only the bottom chart.
     */
    public void switchTech(Tech tech) {
        this.params.tech = tech;
        if (null != this.chartModel) {
            applyTechData(this.chartModel.getChartData());
        }
        syncChartView(this.bottomChart);
    }

    /**
     * Builds a new CombinedData for the indicator in params.tech. When the model's series is
     * missing or does not have the expected number of lines, the bottom chart is given empty data.
     */
    public final void applyTechData(KlineChartData chartData) {
        if (null == chartData) {
            return;
        }
        final CombinedData combinedData = new CombinedData();
        int entryCount = this.entryCount;
        switch (this.params.tech) {
            case VOLUME: {
                CandleDataSet priceData = chartData.getCandleData();
                // One colour per entry: green when close > open, red otherwise, including an
                // unchanged close; missing entries get black.
                int[] vbSeriesColors = new int[entryCount];

                for (int i = 0; i < this.entryCount; i++) {
                    CandleEntry entry = priceData.getEntryAt(i);
                    if (entry == null) {
                        vbSeriesColors[i] = 0xFF000000;
                    } else {
                        vbSeriesColors[i] = entry.close > entry.open ? getColor(R.color.green_2DBF7F) : getColor(R.color.red_EA595B);
                    }
                }

                BarDataSet volumeSeries = chartData.getVolumeSeries();
                volumeSeries.setColors(vbSeriesColors);

                combinedData.setBarData(new BarData(new BarDataSet[]{volumeSeries}));
                break;
            }

            case MACD: {
                DataSet[] macdDataSetArray = chartData.getMacdLines();

                // MACD data is expected as [histogram bars, DIF line, DEA line]; bars below zero
                // are red and bars at zero or above are green.
                if (null != macdDataSetArray && macdDataSetArray.length == 3) {
                    BarDataSet macdBars = (BarDataSet) macdDataSetArray[0];
                    if (macdBars != null && macdBars.getEntryCount() > 0) {
                        int[] macdBarCols = new int[macdBars.getEntryCount()];
                        for (int i = 0; i < macdBars.getEntryCount(); i++) {
                            Point entry = macdBars.getEntryAt(i);
                            if (entry != null) {
                                macdBarCols[i] = entry.y < 0 ? getColor(R.color.red_EA595B) : getColor(R.color.green_2DBF7F);
                            }
                        }
                        macdBars.setColors(macdBarCols);
                        combinedData.setBarData(new BarData(new BarDataSet[]{macdBars}));
                    }

                    LineDataSet dif = (LineDataSet) macdDataSetArray[1];
                    if (null != dif) {
                        dif.lineColor = getColor(R.color.green_2DBF7F);
                    }
                    LineDataSet dea = (LineDataSet) macdDataSetArray[2];
                    if (null != dea) {
                        dea.lineColor = getColor(R.color.curve_orange);
                    }

                    combinedData.setLineData(new LineData(new LineDataSet[]{dif, dea}));
                }
                break;
            }

            case RSI: {
                LineDataSet[] rsiLines = chartData.getRsiLines();
                if (null != rsiLines && rsiLines.length == 3) {
                    rsiLines[0].lineColor = getColor(R.color.curve_orange);
                    rsiLines[1].lineColor = getColor(R.color.curve_blue);
                    rsiLines[2].lineColor = getColor(R.color.curve_purple);
                    combinedData.setLineData(new LineData(rsiLines));
                }
                break;
            }

            case CCI: {
                LineDataSet[] cciLines = chartData.getCciLines();
                if (null != cciLines && cciLines.length == 1) {
                    cciLines[0].lineColor = getColor(R.color.curve_blue);
                    combinedData.setLineData(new LineData(cciLines));
                }
                break;
            }

            case DMA: {
                LineDataSet[] dmaLines = chartData.getBiasLines();
                if (null != dmaLines && dmaLines.length == 2) {
                    dmaLines[0].lineColor = getColor(R.color.curve_orange);
                    dmaLines[1].lineColor = getColor(R.color.curve_blue);
                    combinedData.setLineData(new LineData(dmaLines));
                }
                break;
            }

            case WR: {
                LineDataSet[] wrLines = chartData.getWrLines();
                if (null != wrLines && wrLines.length == 2) {
                    wrLines[0].lineColor = getColor(R.color.curve_orange);
                    wrLines[1].lineColor = getColor(R.color.curve_blue);
                    combinedData.setLineData(new LineData(wrLines));
                }
                break;
            }

            default:
                break;
        }

        this.bottomChart.setData(combinedData);
    }

    /**
     * Builds the top pane: candles always, then MA, EMA or BOLL lines as params choose, each set
     * coloured orange, blue and purple in order. showCandles controls drawValuesEnabled and
     * showTd9 controls drawShadow.
     */
    public final void applyTopChartData(KlineChartData chartData) {
        KlineChartFragment.Params params = this.params;
        CombinedData combinedData = new CombinedData();

        CandleDataSet priceData = chartData.getCandleData();
        CandleData candleData = new CandleData(new CandleDataSet[]{priceData});

        candleData.highlightColor = getColor(R.color.green_2DBF7F);
        candleData.upColor = getColor(R.color.red_EA595B);
        candleData.drawValuesEnabled = params.showCandles;
        candleData.drawShadow = params.showTd9;

        combinedData.setCandleData(candleData);

        if (this.params.showMaLines) {
            LineDataSet[] allMaLines = chartData.getMaLines();
            int[] colors = new int[]{
                    getColor(R.color.curve_orange),
                    getColor(R.color.curve_blue),
                    getColor(R.color.curve_purple),
            };

            for (int ind = 0; ind < allMaLines.length; ind++) {
                allMaLines[ind].lineColor = colors[ind];
            }

            combinedData.setLineData(new LineData(allMaLines));
        }

        if (this.params.showEmaLines) {
            LineDataSet[] allEmaLines = chartData.getEmaLines();
            int[] colors = new int[]{
                    getColor(R.color.curve_orange),
                    getColor(R.color.curve_blue),
                    getColor(R.color.curve_purple),
            };

            for (int ind = 0; ind < allEmaLines.length; ind++) {
                allEmaLines[ind].lineColor = colors[ind];
            }

            combinedData.setLineData(new LineData(allEmaLines));
        }

        if (this.params.showBollLines) {
            LineDataSet[] allBollLines = chartData.getBollLines();
            int[] colors = new int[]{
                    getColor(R.color.curve_orange),
                    getColor(R.color.curve_blue),
                    getColor(R.color.curve_purple),
            };
            for (int ind = 0; ind < allBollLines.length; ind++) {
                allBollLines[ind].lineColor = colors[ind];
            }

            combinedData.setLineData(new LineData(allBollLines));
        }
        this.topChart.setData(combinedData);
    }

    /**
     * entryCount is updated first because applyTechData sizes its volume colour array from it.
     */
    public final void onDataReady(KlineChartData chartData) {
        this.entryCount = chartData.getEntryCount();
        this.applyTopChartData(chartData);
        this.applyTechData(chartData);
    }

    /**
     * For day-level periods, an 8-digit yyyyMMdd number is reformatted; any other length, or a
     * parse failure, returns the number as text. For intraday periods, the value is decoded by
     * DateCodec.packedToMillis and formatted as date and time. The highlighted flag picks the
     * highlight format.
     */
    public final String formatTimeLabel(int time, boolean highlighted) {
        String timeLabel = String.valueOf(time);
        KlineChartModel.Period period = this.chartModel.getPeriod();

        switch (period) {
            case YEAR:
            case QUARTER:
            case MONTH:
            case WEEK:
            case DAY: {
                if (timeLabel.length() == 8) {
                    Date date = null;
                    try {
                        date = compactDateFormat.parse(timeLabel);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (null != date) {
                        SimpleDateFormat dateFormat = highlighted ? dayHighlightFormat : dayFormat;
                        timeLabel = dateFormat.format(date);
                    }
                }
                break;
            }

            case HOUR_1:
            case MINUTE_30:
            case MINUTE_15:
            case MINUTE_5:
            case MINUTE_1: {
                SimpleDateFormat dateTimeFormat = highlighted ? this.dateTimeHighlightFormat : this.dateTimeFormat;
                long timestamp = DateCodec.packedToMillis(time);

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timestamp);

                timeLabel = dateTimeFormat.format(calendar.getTime());
                break;
            }
        }
        return timeLabel;
    }

    // Accessors used by the chart's listener classes in app.chart.detail. gridColor and
    // crosshairColor serve as the hide and auto-scroll message ids.
    public static ChartContainer getChartContainer(KlineChartFragment f) { return f.chartContainer; }
    public static ComposedChartView getTopChart(KlineChartFragment f) { return f.topChart; }
    public static ComposedChartView getMainChart(KlineChartFragment f) { return f.topChart; }
    public static ComposedChartView getBottomChart(KlineChartFragment f) { return f.bottomChart; }
    public static ComposedChartView getSubChart(KlineChartFragment f) { return f.bottomChart; }
    public static Scroller getScroller(KlineChartFragment f) { return f.scroller; }
    public static KlineChartModel getChartModel(KlineChartFragment f) { return f.chartModel; }
    public static Params getParams(KlineChartFragment f) { return f.params; }
    public static Params getChartSettings(KlineChartFragment f) { return f.params; }
    public static float getCandleWidth(KlineChartFragment f) { return f.barWidth; }
    public static void setCandleWidth(KlineChartFragment f, float width) { f.barWidth = width; }
    public static float getCandleSpacing(KlineChartFragment f) { return f.barSpacing; }
    public static void setCandleSpacing(KlineChartFragment f, float spacing) { f.barSpacing = spacing; }
    public static float getMinCandleWidth() { return lineWidth; }
    public static float getMaxCandleWidth() { return viewportMargin; }
    public static float getMinCandleSpacing() { return strokeWidth; }
    public static float getMaxCandleSpacing() { return gridSpacing; }
    public static float getScrollOffset(KlineChartFragment f) { return f.offset; }
    public static void setScrollOffset(KlineChartFragment f, float offset) { f.offset = offset; }
    public static float getMinScrollOffset(KlineChartFragment f) { return f.computeMinOffset(); }
    public static float getMaxScrollOffset(KlineChartFragment f) { return f.computeMaxOffset(); }
    public static float clampScrollDistance(KlineChartFragment f, float distance) { return f.clampScroll(distance); }
    public static boolean isScaling(KlineChartFragment f) { return f.scrolling; }
    public static void setScaling(KlineChartFragment f, boolean scaling) { f.scrolling = scaling; }
    public static void refreshChart(KlineChartFragment f, ComposedChartView chartView) { f.syncChartView(chartView); }
    public static void applyChartData(KlineChartFragment f, KlineChartData chartData) { f.applyTopChartData(chartData); }
    public static String formatAxisLabel(KlineChartFragment f, int time, boolean highlighted) { return f.formatTimeLabel(time, highlighted); }
    public static String formatTimeLabel(KlineChartFragment f, int time, boolean highlighted) { return f.formatTimeLabel(time, highlighted); }
    public static Handler getHandler(KlineChartFragment f) { return f.handler; }
    public static Handler getPendingHandler(KlineChartFragment f) { return f.handler; }
    public static void setHandler(KlineChartFragment f, Handler handler) { f.handler = handler; }
    public static int getHideMessageId() { return gridColor; }
    public static int getPendingMessage() { return gridColor; }
    public static Handler getAutoScrollHandler(KlineChartFragment f) { return f.callbackHandler; }
    public static int getAutoScrollMessage(KlineChartFragment f) { return f.crosshairColor; }
    /**
     * A touch down clears both highlights through releaseCharts.
     */
    public static void handleTouchDown(KlineChartFragment f) { f.releaseCharts(); }
    public static void setTouchDown(KlineChartFragment f, boolean show) { f.fadeTechSwitch(show); }
    public static void releaseCharts(KlineChartFragment f) { f.releaseCharts(); }
    public static void fadeTechSwitch(KlineChartFragment f, boolean show) { f.fadeTechSwitch(show); }
    public static void updateHighlight(KlineChartFragment f) { f.updateHighlight(); }
    public static void startScrollTimer(KlineChartFragment f) { f.startScrollTimer(); }
    public static void stopScrollTimer(KlineChartFragment f) { f.stopScrollTimer(); }
    public static AreaCodePopup getTechAdapter(KlineChartFragment f) { return f.techPopup; }
    public static TextView getTechLabel(KlineChartFragment f) { return f.techNameView; }
    public static List<Tech> getTechList(KlineChartFragment f) { return f.techs; }
    public static void showTechPopup(KlineChartFragment f, View view) { f.showTechMenu(view); }

    /**
     * Its constants are listed in the same order as the techs list, and that order is used for the
     * popup and the name lookup.
     */
    public enum Tech {
        VOLUME,
        MACD,
        RSI,
        CCI,
        DMA,
        WR,
    }

    /**
     * Display settings shared with the helper classes through getParams and getChartSettings; tech
     * is changed by switchTech, and the flags are read each time the top pane is rebuilt.
     */
    public static class Params {
        public Stock stock;
        public boolean showCandles = true;
        public boolean showMaLines = false;
        public boolean showEmaLines = false;
        public boolean showBollLines = false;
        public boolean showTd9 = false;
        public Tech tech = Tech.VOLUME;
    }

}
