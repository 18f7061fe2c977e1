/*
 * Maps every input to the integer 0, ignoring both the value and its index.
 */
package app.chart.curve;

import app.chart.quote.ListMapper;

import com.evtanix.usstock.chart.data.KlineChartData;

public class ZeroValueMapper implements ListMapper.Mapper<Double, Integer> {

    public final KlineChartData chartData;

    public ZeroValueMapper(KlineChartData chartData) {
        this.chartData = chartData;
    }

    @Override
    public Integer apply(Double value, int idx) {
        return 0;
    }
}
