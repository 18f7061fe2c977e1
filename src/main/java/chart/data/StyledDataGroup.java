/*
 * Data group with bar layout values: width 5, spacing 2 and a baseline of 0 by default. The
 * setters only store their value, and CombinedData overrides two of them to pass the value on to
 * its groups.
 */
package chart.data;

public class StyledDataGroup extends DataGroup {

    // hold the bar width
    public float barWidth = 5f;

    // hold the bar spacing
    public float barSpacing = 2f;

    // the baseline
    public float baseline = 0f;

    public StyledDataGroup() {
    }

    public StyledDataGroup(DataSet[] data) {
        super(data);
    }

    public float getBaseline() {
        return baseline;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBaseline(float baseline) {
        this.baseline = baseline;
    }

    public void setBarSpacing(float spacePercent) {
        this.barSpacing = spacePercent;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

}
