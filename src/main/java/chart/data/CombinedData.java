/*
 * Combines optional bar, candle and line groups so they share one y-range and one bar width and
 * spacing. getAllData lists the groups that are present in bar, candle, line order, and every
 * override works over that list instead of the inherited dataSets array. calcMinMaxInRange lets
 * each group compute its own range for the same x-window; calcAggregateMinMax then merges those
 * ranges and writes the result back into each group.
 */
package chart.data;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends StyledDataGroup {

    public BarData barData;

    public LineData lineData;

    public CandleData candleData;

    @NonNull
    public List<StyledDataGroup> getAllData() {
        List<StyledDataGroup> result = new ArrayList<>();
        if (barData != null) result.add(barData);
        if (candleData != null) result.add(candleData);
        if (lineData != null) result.add(lineData);
        return result;
    }

    @Override
    public void calcMinMaxInRange(int fromX, int toX) {
        for (DataGroup data : getAllData()) {
            data.calcMinMaxInRange(fromX, toX);
        }
        calcAggregateMinMax();
    }


    public BarData getBarData() {
        return barData;
    }

    public CandleData getCandleData() {
        return candleData;
    }

    public LineData getLineData() {
        return lineData;
    }

    public void setBarData(BarData barData) {
        this.barData = barData;
        // Copies the combined bar spacing and width into the new group so it matches the groups
        // already set; a null argument throws here.
        this.barData.barSpacing = this.barSpacing;
        this.barData.barWidth = this.barWidth;
    }

    @Override
    public boolean isEmpty(){
        for(StyledDataGroup data : getAllData()){
            // The result is empty when no group is set or when every group that is present is
            // empty.
            if(!data.isEmpty()) return false;
        }
        return true;
    }

    @Override
    public void setBarSpacing(float spacePercent) {
        super.setBarSpacing(spacePercent);
        // Groups that are set later receive the value in their setters.
        for (StyledDataGroup data : getAllData()) {
            data.setBarSpacing(spacePercent);
        }
    }

    @Override
    public void setBarWidth(float barWidth) {
        super.setBarWidth(barWidth);
        for (StyledDataGroup data : getAllData()) {
            data.setBarWidth(barWidth);
        }
    }

    @Override
    public void calcAggregateMinMax() {
        yMin = Double.POSITIVE_INFINITY;
        yMax = Double.NEGATIVE_INFINITY;
        // Find global min/max across all groups
        for (DataGroup data : getAllData()) {
            // A bar range of 0..8 and a line range of 2..12 give 0..12.
            yMin = Math.min(yMin, data.getYMin());
            yMax = Math.max(yMax, data.getYMax());
        }
        // Sync back to each group
        for (DataGroup data : getAllData()) {
            // After this, each group reports the same getYMin and getYMax.
            data.yMin = yMin;
            data.yMax = yMax;
        }
    }

    public void setLineData(LineData lineData) {
        this.lineData = lineData;
        this.lineData.barSpacing = this.barSpacing;
        this.lineData.barWidth = this.barWidth;
    }

    public void setCandleData(CandleData candleData) {
        this.candleData = candleData;
        this.candleData.barSpacing = this.barSpacing;
        this.candleData.barWidth = this.barWidth;
    }
}
