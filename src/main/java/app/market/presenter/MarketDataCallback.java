/*
 * Handles one market's answer for one request ID of an AbstractTimerPresenter, reading and writing
 * the presenter's dataByOptId and marketsByOptId maps.
 */
package app.market.presenter;

import app.mvp.callback.DataCallback;
import app.util.AmLog;

import java.util.HashSet;
import java.util.LinkedHashMap;

public class MarketDataCallback implements DataCallback {
    public final AbstractTimerPresenter presenter;
    public final int optId;
    public final String market;
    public final int reqType;

    public MarketDataCallback(AbstractTimerPresenter presenter, int optId, String market, int reqType) {
        this.presenter = presenter;
        this.optId = optId;
        this.market = market;
        this.reqType = reqType;
    }

    @Override
    public void onSuccess(Object response) {
        // A null response is ignored. The market stays pending, so the deadline task later reports
        // the ID as incomplete.
        if (response == null) {
            return;
        }
        LinkedHashMap<String, Object> dataMap = (LinkedHashMap<String, Object>) presenter.dataByOptId.get(optId);
        if (dataMap == null) {
            dataMap = new LinkedHashMap<>();
        }
        // Responses are stored by market in the order they arrive, and onDataReady receives them
        // in that order.
        dataMap.put(market, response);
        presenter.dataByOptId.put(optId, dataMap);

        HashSet<String> marketSet = (HashSet<String>) presenter.marketsByOptId.get(optId);
        if (marketSet != null) {
            marketSet.remove(market);

            AmLog.d("AbsTimerPresenter", "remove market : " + market + ", marketSet.size = " + marketSet.size());

            // The last missing market ends the round. The deadline is cancelled first, because
            // completeRequest removes the task from timerTasks and a later cancel would find
            // nothing.
            if (marketSet.size() == 0) {
                presenter.cancelTimerTask(optId);
                presenter.completeRequest(optId, reqType);
            }
        }
    }

    @Override
    public void onFailed(Exception error) {
        error.printStackTrace();

        AmLog.e("AbsTimerPresenter", "failed to request data, the timer was canceled");

        // A failure cancels the deadline and drops the ID's pending set and received data. Later
        // answers for this ID then find no pending set, so neither onDataReady nor
        // onRequestIncomplete follows for this round.
        presenter.cancelTimerTask(optId);
        presenter.marketsByOptId.remove(optId);
        presenter.dataByOptId.remove(optId);
    }
}
