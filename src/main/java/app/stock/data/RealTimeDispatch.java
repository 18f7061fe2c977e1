/*
 * Background task from RealTimeDataClient that hands the parsed list to the client's
 * SuccessCallback and then prints the response's data table; when the callback is null it does
 * neither.
 */
package app.stock.data;

import app.debug.DataPrinter;
import app.fenladex.ResponseData;

import com.evtanix.usstock.middleware.session.data.StuffCurveStruct;

import java.util.List;

/**
 * passes the parsed stock list to SuccessCallback.onSuccess and prints the data table
 */

public class RealTimeDispatch implements Runnable {
    public final RealTimeDataClient outer;
    public final List stocks;
    public final ResponseData struct;

    public RealTimeDispatch(RealTimeDataClient outer, List stocks, ResponseData struct) {
        this.outer = outer;
        this.stocks = stocks;
        this.struct = struct;
    }

    @Override
    public void run() {
        if (RealTimeDataClient.callbackOf(outer) != null) {
            RealTimeDataClient.callbackOf(outer).onSuccess(stocks);
            // The cast holds because RealTimeDataClient creates this task only after checking that
            // the struct is a StuffCurveStruct.
            StuffCurveStruct curveStruct = (StuffCurveStruct) struct;
            DataPrinter.printTable(curveStruct.dataTable);
        }
    }
}
