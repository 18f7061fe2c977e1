/*
 * Turns a touch position into a highlight on a combined chart. getHighlight maps the touch x to a
 * data index through the right-axis mapper. buildHighlight clamps that index to the x range and to
 * the first data set's size, maps it back to a pixel shifted by half a bar width, and converts
 * that pixel and the touch y back to data values. pointBuffer and the highlight object are reused
 * on every call, so each call overwrites the previous result.
 */
package app.chart.highlight;

import androidx.annotation.Nullable;

import chart.data.DataSet;
import chart.data.StyledDataGroup;
import app.chart.data2.CombinedDataProvider;
import app.chart.transform.CoordinateMapper;

import com.seltarel.chartkit.components.YAxis;

import java.util.List;

/**
 * Finds the highlighted x index and values for a touch position on a {@link CombinedDataProvider}.
 */
public class Highlighter extends ChartDataHolder {

  @Nullable
  public HighlightValue highlight = new HighlightValue();
  public float[] pointBuffer = new float[2];

  public Highlighter(CombinedDataProvider combinedChart) {
    super(combinedChart);
  }

  /**
   * Only x is used; the cast truncates toward zero, so a mapped 12.7 becomes 12 and -0.3 becomes
   * 0.
   */
  public int getXIndex(float x, float y) {
    pointBuffer[0] = x;
    getProvider().getTransformer(YAxis.Dependency.RIGHT).pixelToData(pointBuffer);
    return (int) pointBuffer[0];
  }

  @Nullable
  public final CombinedDataProvider getProvider() {
    return chartData instanceof CombinedDataProvider ? (CombinedDataProvider) chartData : null;
  }

  @Nullable
  @Override
  public HighlightValue getHighlight(float x, float y) {
    int index = getXIndex(x, y);
    return buildHighlight(index, x, y);
  }

  public HighlightValue buildHighlight(int xIndex, float x, float y) {
    // The first data set of the first data group bounds the index.
    CombinedDataProvider provider = getProvider();
    List<StyledDataGroup> groups = provider.getCombinedData().getAllData();
    StyledDataGroup group = groups != null ? groups.get(0) : null;
    DataSet[] sets = group != null ? group.getDataSets() : null;
    DataSet firstSet = sets != null && sets.length > 0 ? sets[0] : null;
    // Without a first data set there is nothing to bound the index, so no highlight is produced.
    if (firstSet == null) {
      return null;
    }

    // avoid IndexOutOfBound danger if user clicks outside the chart
    xIndex = Math.max(Math.max(0, (int) provider.getXChartMin()),
            Math.min(xIndex, Math.min((int) provider.getXChartMax(), firstSet.getEntryCount() - 1)));
    // After the clamp, a range of 0 to 100 with 50 entries turns index 70 into 49 and -5 into 0.
    // These checks then compare against the unrounded x bounds.
    if(xIndex < provider.getXChartMin())
      xIndex = (int)provider.getXChartMin();
    else if(xIndex > provider.getXChartMax())
      xIndex = (int)(provider.getXChartMax() -1);

    pointBuffer[0] = xIndex;
    final CoordinateMapper transformer
            = provider.getTransformer(YAxis.Dependency.RIGHT);
    transformer.dataToPixel(pointBuffer);
    // Half the group's bar width is added to the mapped pixel.
    float xPixel = pointBuffer[0] + group.getBarWidth() / 2f;

    highlight.xIndex = xIndex;
    highlight.xPixel = xPixel;
    highlight.yPixel = y;
    // The touch y is kept as given; mapping the shifted pixel back gives the reported data-space x
    // and y.
    pointBuffer[0] = xPixel;
    pointBuffer[1] = y;
    transformer.pixelToData(pointBuffer);
    highlight.xValue = pointBuffer[0];
    highlight.yValue = pointBuffer[1];

    return highlight;
  }
}
