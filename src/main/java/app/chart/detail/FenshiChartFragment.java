/*
 * Draws a minute-by-minute price chart for one or five days, with a price chart on top and a
 * volume bar chart below inside one touch container. The model was given this fragment as its
 * Presenter and is asked for data on every resume, while real-time broadcasts append ticks. Each
 * change goes through chartDataDidChange, which rebuilds the data sets, recomputes both viewports
 * from the first price label's width, and fits the bar width to a fixed slot count. Package
 * helpers reach private state through static accessors, and touch handling keeps both charts'
 * highlights in step and clears them after a delay.
 */
package app.chart.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import app.chart.curve.ChartDataBase;
import app.chart.curve.StuffCurveData;
import chart.component.AxisComponent;
import chart.data.BarData;
import chart.data.BarDataSet;
import chart.data.CombinedData;
import chart.data.DataGroup;
import chart.data.DataSet;
import chart.data.LineData;
import chart.data.LineDataSet;
import chart.data.Point;
import app.chart.highlight.HighlightValue;
import app.chart.transform.ChartRegion;
import app.chart.transform.CoordinateMapper;
import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.StockDetailActivity;
import com.evtanix.usstock.chart.model.ChartModel;
import com.evtanix.usstock.chart.model.FenshiChartModel;
import com.evtanix.usstock.chart.model.FenshiHighlightModel;
import com.evtanix.usstock.chart.view.ChartContainer;
import com.evtanix.usstock.entity.Stock;
import com.seltarel.chartkit.charts.ComposedChartView;
import com.seltarel.chartkit.components.XAxis;
import com.seltarel.chartkit.utils.Fill;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 分时图（包括5日）
 */
public class FenshiChartFragment extends BaseChartFragment implements ChartModel.Presenter {
    /**
     * Inflated root; both charts are found inside it and the touch listeners are attached to it.
     */
    private ChartContainer container;
    private ComposedChartView topChart;
    private ComposedChartView bottomChart;

    private FenshiChartModel chartModel;
    /**
     * Registered in onCreateView, replaced there when the view is recreated, and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver dataReceiver;
    /**
     * Reused for every highlight update: its fields are overwritten and the same object is handed
     * to the listener each time.
     */
    private FenshiHighlightModel highlightModel = new FenshiHighlightModel();

    /**
     * Set when a touch is released and set back to null by resetHighlight, which lets the gesture
     * listener tell whether a hide is still pending.
     */
    private Handler hideHandler;
    private static int hideMessageId = -832967961;
    private static float bottomViewHeight = CoordinateMapper.dpToPx(44f);

    public FenshiChartFragment(Stock s, FenshiChartModel.Period period, HighlightListener listener) {
        super(listener);
        chartModel = new FenshiChartModel(this, s, period);
    }

    /**
     * Static accessors let the listener, formatter and callback classes in this package reach the
     * fragment's private state.
     */
    public static int getHideMessageId() {
        return hideMessageId;
    }

    public static Handler getHideHandler(FenshiChartFragment fragment) {
        return fragment.hideHandler;
    }

    public static void resetHighlightFromHandler(FenshiChartFragment fragment) {
        fragment.resetHighlight();
    }

    public static ChartContainer getContainer(FenshiChartFragment fragment) {
        return fragment.container;
    }

    public static void updateHighlightFromTouch(FenshiChartFragment fragment) {
        fragment.updateHighlightInfo();
    }

    public static ComposedChartView getTopChart(FenshiChartFragment fragment) {
        return fragment.topChart;
    }

    public static ComposedChartView getBottomChart(FenshiChartFragment fragment) {
        return fragment.bottomChart;
    }

    public static FenshiChartModel getChartModel(FenshiChartFragment fragment) {
        return fragment.chartModel;
    }

    public static Handler setHideHandler(FenshiChartFragment fragment, Handler handler) {
        fragment.hideHandler = handler;
        return handler;
    }

    private void setupGestureDetector() {
        container.addGestureHelper(new GestureDetectorCompat(container.getContext(), new TouchGestureListener(this)));
    }

    private void setupListeners() {
        setupGestureDetector();
        setupTouchListener();
    }

    private void setupTouchListener() {
        container.addTouchListener(new HighlightTouchListener(this));
    }

    /**
     * Clears both charts' highlights together, drops the handler reference to mark that no hide is
     * pending, and tells the listener to clear its display.
     */
    private void resetHighlight() {
        topChart.setHighlight((HighlightValue) null);
        bottomChart.setHighlight((HighlightValue) null);
        hideHandler = null;
        if (highlightListener != null) {
            highlightListener.onClear();
        }
    }

    /**
     * Extra slots added to the fixed 390 in fitViewPort: 1 for a one-day chart, 5 for five days, 0
     * for any other period.
     */
    private int getPeriodDays() {
        switch (chartModel.getPeriod()) {
            case DAY1: return 1;
            case DAY5: return 5;
            default: return 0;
        }
    }

    /**
     * Both viewports get the same left and right insets so the two charts' x positions line up.
     * The right inset starts at 16dp and widens to fit the first price entry's two-decimal text.
     * For example, a measured width of 30 becomes dpToPx(45) when that exceeds the 16dp minimum.
     */
    private void updateViewPorts() {
        float leftWidth = CoordinateMapper.dpToPx(16f);
        float rightWidth = leftWidth;
        DataGroup data = topChart.getLineData();
        DataSet line = null;
        if (data != null) {
            LineDataSet[] dataSets = (LineDataSet[]) data.getDataSets();
            if (dataSets != null && dataSets.length > 0) line = dataSets[0];
            if (line != null) {
                Point entry = line.getEntryAt(0);
                if (entry != null) {
                    String text = String.format(Locale.getDefault(), "%.2f", entry.y);
                    Rect bounds = new Rect();
                    Paint paint = new Paint();
                    paint.getTextBounds(text, 0, text.length(), bounds);
                    rightWidth = Math.max(rightWidth, CoordinateMapper.dpToPx(bounds.width() + 15));
                }
            }
        }

        ChartRegion topViewPort = topChart.getViewPort();
        topViewPort.setSize(topChart.getWidth(), topChart.getHeight());
        float topMargin = CoordinateMapper.dpToPx(10f);
        topViewPort.layoutContent(leftWidth, topMargin, rightWidth, topMargin);

        // The bottom chart reuses the 10dp top inset but takes the fixed bottomViewHeight as its
        // bottom inset.
        ChartRegion bottomViewPort = bottomChart.getViewPort();
        bottomViewPort.setSize(bottomChart.getWidth(), bottomChart.getHeight());
        bottomViewPort.layoutContent(leftWidth, CoordinateMapper.dpToPx(10f), rightWidth, bottomViewHeight);
    }

    /**
     * Builds the listener's highlight panel from the top chart's highlight index. With no
     * highlight, no value line or no entry at that index, every field becomes "--" in black.
     * Otherwise price, change and average share the rise or fall color against the base value, and
     * volume stays black.
     */
    private void updateHighlightInfo() {
        if (highlightListener == null) return;
        boolean dataValid = false;
        Point p = null;
        HighlightValue h1 = topChart.getHighlight();
        if (h1 != null) {
            StuffCurveData curveData = chartModel.getChartData();
            DataSet vLine = curveData.getValueLine();
            if (vLine != null) {
                p = vLine.getEntryAt(h1.xIndex);
                dataValid = p != null;
            }
        }

        if (!dataValid) {
            highlightModel.dateText = "--";
            highlightModel.priceText = "--";
            highlightModel.priceColor = Color.BLACK;
            highlightModel.changeText = "--";
            highlightModel.changeColor = Color.BLACK;
            highlightModel.averageText = "--";
            highlightModel.averageColor = Color.BLACK;
            highlightModel.volumeText = "--";
            highlightModel.volumeColor = Color.BLACK;
        } else {
            StuffCurveData curveData = chartModel.getChartData();
            double baseValue = curveData.getBaseValue();

            // The times list is read with the same x index as the value line, giving the packed
            // time for the date label.
            int t = curveData.getTimes().get(h1.xIndex).intValue();
            double price = p.y;

            highlightModel.dateText = formatTime(t, true);

            int color = compareColor(price, baseValue);
            highlightModel.priceText = String.format(Locale.getDefault(), "%.2f", price);
            highlightModel.priceColor = color;

            // Percent change from the base value: a price of 10.50 against a base of 10.00 gives
            // "5.00%".
            double change = (price - baseValue) / baseValue * 100;
            highlightModel.changeText = String.format(Locale.getDefault(), "%.2f%%", change);
            highlightModel.changeColor = color;

            double average = curveData.getAverageAt(h1.xIndex);
            highlightModel.averageText = String.format(Locale.getDefault(), "%.2f", average);
            highlightModel.averageColor = color;

            DataSet delta = curveData.getDeltaCurve();
            // A missing volume curve or entry reads as zero volume.
            Point volPoint = delta == null ? null : delta.getEntryAt(h1.xIndex);
            double volume = volPoint == null ? 0 : volPoint.y;

            highlightModel.volumeText = formatVolume(volume);
            highlightModel.volumeColor = Color.BLACK;
        }
        highlightListener.onHighlight(highlightModel);
    }

    /**
     * Order matters here. The data must be applied before the viewports are laid out, because the
     * right inset is measured from the new top line, and fitViewPort then reads the resulting
     * content width to size the bars.
     */
    @Override
    public void chartDataDidChange(ChartDataBase data) {
        applyChartData((StuffCurveData) data);
        updateViewPorts();
        fitViewPort(topChart);
        fitViewPort(bottomChart);
    }

    /**
     * Unpacks a time stored as bit fields: minutes in bits 0-5 and hours in bits 6-10, plus day in
     * bits 11-15 and month in bits 16-19 for five days. For example, t = 9<<6 | 30 = 606 gives
     * "09:30" on a one-day chart. Any other period returns the raw integer as text; alt puts a
     * line break instead of a space between date and time.
     */
    protected String formatTime(int t, boolean alt) {
        String timeString = String.valueOf(t);
        FenshiChartModel.Period period = chartModel.getPeriod();
        int hour, minute;
        switch (period) {
            case DAY1:
                hour = (t & 0b0000011111000000) >> 6;
                minute = t & 0b0000000000111111;
                timeString = String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
                break;
            case DAY5:
                minute = t & 0b0000000000111111;
                hour = (t & 0b0000011111000000) >> 6;
                int day = (t & 0b1111100000000000) >> 11;
                int month = (t & 0b11110000000000000000) >> 16;
                String space = alt ? "\n" : " ";
                timeString = String.format(Locale.getDefault(), "%02d/%02d%s%02d:%02d", month, day, space, hour, minute);
                break;
            default:
                break;
        }
        return timeString;
    }

    /**
     * Static bridge that lets the package formatter classes call the protected formatTime.
     */
    protected static String formatTimeLabel(FenshiChartFragment fenshiChartFragment, int t, boolean alt) {
        return fenshiChartFragment.formatTime(t, alt);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = (ChartContainer) inflater.inflate(R.layout.stock_detail_chartgroup, container, false);
        topChart = this.container.findViewById(R.id.top_view);
        bottomChart = this.container.findViewById(R.id.bottom_view);
        this.container.findViewById(R.id.ll_tech).setVisibility(View.GONE);

        XAxis xAxis = topChart.getXAxis();
        // The top chart draws no x axis, so time labels appear only under the bottom chart.
        xAxis.enabled = false;

        xAxis = bottomChart.getXAxis();
        // The bottom axis line is switched off; the start and end labels use this formatter until
        // applyChartData replaces it whenever times exist.
        xAxis.yOffset = 0;
        xAxis.axisLineEnabled = false;
        xAxis.setValueFormatter(new FenshiAxisFormatter(this));

        bottomChart.getRightAxis().enabled = false;

        // Must run after container is assigned, since both setup methods attach to it.
        setupListeners();

        Context context = getContext();
        if (context != null) {
            // Unregistering an earlier receiver first keeps a recreated view from leaving two
            // receivers appending each tick.
            if (dataReceiver != null) context.unregisterReceiver(dataReceiver);
            dataReceiver = new ChartDataReceiver(this);
            IntentFilter filter = new IntentFilter(StockDetailActivity.ACTION_REALTIME);
            context.registerReceiver(dataReceiver, filter);
        }
        return this.container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Context context = getContext();
        if (context != null) context.unregisterReceiver(dataReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests data on every resume, not only the first, so returning to the screen refreshes
        // the chart.
        chartModel.startRequest();
    }

    /**
     * Recolors the model's data sets in place and installs them: base, averages and value line go
     * to the top chart, and the volume bars go to the bottom chart. If none of the line sets exist
     * the top chart receives null data, and a missing volume curve likewise gives the bottom chart
     * null.
     */
    private void applyChartData(StuffCurveData chartData) {
        List<LineDataSet> lineDataSets = new ArrayList<>();
        CombinedData lineData = null;
        LineDataSet base = chartData.getBaseLine();
        Point last = null;
        Point baseLast = null;
        if (base != null) {
            baseLast = base.lastEntry();
            base.lineColor = Color.GRAY;
            base.dashValues = new float[]{8, 8};
            lineDataSets.add(base);
        }

        LineDataSet[] averages = chartData.getAverageLines();
        if (averages != null) {
            for (LineDataSet average : averages) {
                average.lineColor = getColor(R.color.curve_blue);
                lineDataSets.add(average);
            }
        }

        LineDataSet value = chartData.getValueLine();
        if (value != null) {
            value.lineColor = Color.BLACK;
            last = value.lastEntry();
            // The value line is green when its last price is above the base line's last point and
            // red when below. It stays black when the difference is within Double.MIN_NORMAL or
            // either point is missing.
            if (last != null && baseLast != null) {
                double sub = last.y - baseLast.y;
                if (sub > Double.MIN_NORMAL) value.lineColor = getColor(R.color.green_2DBF7F);
                else if (sub < -Double.MIN_NORMAL) value.lineColor = getColor(R.color.red_EA595B);
            }
            // 填充线
            LinearGradient shader = new LinearGradient(0, -topChart.getHeight(), 0, topChart.getHeight(),
                    value.lineColor, Color.TRANSPARENT, Shader.TileMode.CLAMP);
            // The fill is a vertical gradient from the line color to transparent, spanning twice
            // the chart's height as measured at this moment.
            value.fill = new Fill(shader);
            value.drawFilledArea = true;

            lineDataSets.add(value);
        }

        if (lineDataSets.size() > 0) {
            LineDataSet[] a = new LineDataSet[lineDataSets.size()];
            lineDataSets.toArray(a);
            LineData lineData1 = new LineData(a);
            lineData = new CombinedData();
            lineData.setLineData(lineData1);
        }
        topChart.setData(lineData);

        CombinedData barData = null;
        BarDataSet delta = chartData.getDeltaCurve();

        if (delta != null) {
            BarData data = new BarData(new BarDataSet[]{delta});
            barData = new CombinedData();
            barData.setBarData(data);
            value = chartData.getValueLine();
            // One color per price entry: the first bar is black, and each later bar is green, red
            // or black as the price rose, fell or stayed equal since the previous entry. For
            // example, 10.00 then 10.02 gives green.
            int[] colors = new int[value.getEntryCount()];
            for (int i = 0; i < value.getEntryCount(); i++) {
                if (i == 0) colors[i] = Color.BLACK;
                else {
                    double d = value.getEntryAt(i).y - value.getEntryAt(i - 1).y;
                    if (d > 0) colors[i] = getColor(R.color.green_2DBF7F);
                    else if (d < 0) colors[i] = getColor(R.color.red_EA595B);
                    else colors[i] = Color.BLACK;
                }
            }
            delta.setColors(colors);
        }

        List<Double> times = chartData.getTimes();
        AxisComponent xAxis = bottomChart.getXAxis();
        // Axis entries are reset on each call; when times exist, only the first and last are kept,
        // so labels appear at the two ends.
        xAxis.entries = new ArrayList<>();
        if (times != null && times.size() > 0) {
            ((List) xAxis.entries).add(times.get(0));
            ((List) xAxis.entries).add(times.get(times.size() - 1));
            xAxis.setValueFormatter(new TimeAxisFormatterAlt(this));
        }

        bottomChart.setData(barData);
    }

    /**
     * Sizes each bar so a fixed number of slots, 390 plus the period's day count, fills the
     * content width. On a five-day chart, 395 slots over 790 px give 2 px bars with no spacing.
     * Charts with no data are left untouched.
     */
    private void fitViewPort(ComposedChartView mChartView) {
        CombinedData data = mChartView.getCombinedData();
        if (data == null) return;
        float totalCount = 390f + getPeriodDays();

        float topBarWidth = mChartView.getViewPort().getContentWidth() / totalCount;

        data.setBarWidth(topBarWidth);
        data.setBarSpacing(0f);
        mChartView.viewRangeX = 0f;
        mChartView.viewRangeY = totalCount;

        mChartView.refreshChart();
    }
}
