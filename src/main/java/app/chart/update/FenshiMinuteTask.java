/*
 * Reads the list of day values in column 1 and, for each day, creates and requests a
 * SingleDayClient stored in the multi-day client's segment array. Filled slots are kept, except
 * the last one, which is rebuilt and requested again on every response. A list whose length
 * differs from MultiDayCurveData.DAY_COUNT is ignored.
 */
package app.chart.update;

import app.chart.curve.MultiDayCurveData;
import app.fenladex.ResponseData;

import com.evtanix.usstock.chart.model.FenshiChartModel;
import com.evtanix.usstock.middleware.session.data.StuffCurveStruct;

public class FenshiMinuteTask implements Runnable {
    private final FenshiChartModel.MultiDayClient client;
    private final ResponseData response;

    public FenshiMinuteTask(FenshiChartModel.MultiDayClient client, ResponseData response) {
        this.client = client;
        this.response = response;
    }

    @Override
    public void run() {
        if (client.model.getPresenter() == null) {
            return;
        }
        if (response instanceof StuffCurveStruct) {
            StuffCurveStruct curve = (StuffCurveStruct)response;
            double[] minuteList = curve.getData(1);
            if (minuteList == null || minuteList.length != MultiDayCurveData.DAY_COUNT) {
                return;
            }

            for (int i = 0; i < minuteList.length; ++i) {
                // On the first response every day gets a client; later responses refresh only the
                // final day.
                if ((FenshiChartModel.MultiDayClient.getSegments(client)[i] == null)
                        || (i == minuteList.length - 1)
                ) {
                    // The day value is truncated to int and passed along with the slot index.
                    FenshiChartModel.SingleDayClient segment = client.model.new SingleDayClient(
                            i, (int)minuteList[i]
                    );
                    FenshiChartModel.MultiDayClient.getSegments(client)[i] = segment;
                    segment.request();
                }
            }
        }
    }
}
