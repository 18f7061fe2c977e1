/*
 * Candle group carrying drawing style (colors, on/off toggles, a 12 dp label size); its y-range
 * comes from DataGroup's aggregation of each set's low-to-high span.
 */
package chart.data;

import app.chart.transform.CoordinateMapper;

public class CandleData extends StyledDataGroup {

    public boolean drawValuesEnabled = true;

    public int textColor = 0xFF000000;

    public int highlightColor = 0xFFFF0000;

    public int upColor = 0xFF00FF00;

    public boolean drawHighlight = false;
    public boolean drawFilled = true;

    public float labelTextSize = CoordinateMapper.dpToPx(12f);
    public int neutralColor = 0xFF888888;
    public boolean drawShadow = false;
    public int shadowColor = 0xFF000000;
    public CandleData(CandleDataSet[] data) {
        super(data);
    }

}
