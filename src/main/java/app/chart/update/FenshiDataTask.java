/*
 * Loads one day's curve response into the model's chart data and notifies the presenter when the
 * result is valid. If there is no presenter or the response is not a curve, the request flag is
 * left as it was. Otherwise the flag is cleared before loading.
 */
package app.chart.update;

import app.chart.curve.StuffCurveData;
import app.fenladex.ResponseData;

import com.evtanix.usstock.chart.model.ChartModel;
import com.evtanix.usstock.chart.model.FenshiChartModel;
import com.evtanix.usstock.middleware.session.data.StuffCurveStruct;

public class FenshiDataTask implements Runnable {
    private final FenshiChartModel.SingleDayClient client;
    private final ResponseData response;

    public FenshiDataTask(FenshiChartModel.SingleDayClient client, ResponseData response) {
        this.client = client;
        this.response = response;
    }

    @Override
    public void run() {
        ChartModel.Presenter presenter = client.model.getPresenter();
        if (presenter == null || !(response instanceof StuffCurveStruct)) {
            return;
        }

        synchronized (this) {
            client.model.isRequesting = false;
        }

        StuffCurveStruct curve = (StuffCurveStruct) response;
        // The cast requires the model's chartData to be a StuffCurveData.
        StuffCurveData chartData = (StuffCurveData)client.model.chartData;
        chartData.load(curve, FenshiChartModel.SingleDayClient.getIndex(client));
        // When load leaves the data invalid, the presenter is not called for this response.
        if (chartData.isValid()) {
            presenter.chartDataDidChange(chartData);
        }
    }
}
