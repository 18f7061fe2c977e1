/*
 * Applies a kline curve response to the model. The first response creates KlineChartData, later
 * ones update it, and the presenter is told after each. It then clears the request flag and marks
 * everything requested when the response carries fewer than 800 points.
 */
package app.chart.update;

import app.fenladex.ResponseData;

import com.evtanix.usstock.chart.data.KlineChartData;
import com.evtanix.usstock.chart.model.ChartModel;
import com.evtanix.usstock.chart.model.KlineChartModel;
import com.evtanix.usstock.middleware.session.data.StuffCurveStruct;

public class KlineDataTask implements Runnable {
    private final KlineChartModel.KlineClient client;
    private final ResponseData response;

    public KlineDataTask(KlineChartModel.KlineClient client, ResponseData response) {
        this.client = client;
        this.response = response;
    }

    @Override
    public void run() {
        ChartModel.Presenter presenter = client.model.getPresenter();
        if (presenter == null) {
            return;
        }

        if (response instanceof StuffCurveStruct) {
            StuffCurveStruct curve = (StuffCurveStruct)response;
            // A null chartData marks the first response, so it is built from the curve rather than
            // updated.
            if (client.model.chartData == null) {
                client.model.chartData = new KlineChartData(curve);
            } else {
                client.model.getChartData().update(curve);
            }
            presenter.chartDataDidChange(client.model.chartData);

            synchronized (this) {
                client.model.isRequesting = false;
                // For example, 799 points set allRequested, while 800 or more clear it.
                client.model.allRequested = (curve.getTotalPoint() < 800);
            }
        }
    }
}
