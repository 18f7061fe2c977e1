/*
 * Handles the quote response for the fenshi chart. It sets the first value of column 6 as the
 * chart data's base value, then requests the day client, so the base value is in place before day
 * data arrives. Nothing runs when the model has no presenter.
 */
package app.chart.update;

import app.chart.curve.StuffCurveData;
import app.fenladex.ResponseData;

import com.evtanix.usstock.chart.model.FenshiChartModel;
import com.evtanix.usstock.middleware.session.data.StuffCurveStruct;

public class FenshiRefreshTask implements Runnable {
    private final FenshiChartModel.QuoteClient client;
    private final ResponseData response;

    public FenshiRefreshTask(FenshiChartModel.QuoteClient client, ResponseData response) {
        this.client = client;
        this.response = response;
    }

    @Override
    public void run() {
        if (client.model.getPresenter() == null) {
            return;
        }
        if (response instanceof StuffCurveStruct) {
            double price = ((StuffCurveStruct)response).getData(6)[0];
            ((StuffCurveData) client.model.chartData).setBaseValue(price);
            FenshiChartModel.QuoteClient.getDayClient(client).request();
        }
    }
}
