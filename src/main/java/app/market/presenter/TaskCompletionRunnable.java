/*
 * Runs on a background thread after completeRequest and decides how a request round ended, using
 * the pending-market set that was removed from the presenter.
 */
package app.market.presenter;

import app.util.AmLog;

import java.util.HashSet;
import java.util.LinkedHashMap;

public class TaskCompletionRunnable implements Runnable {

    public final HashSet pendingMarkets;
    public final AbstractTimerPresenter presenter;
    public final int reqType;
    public final int optId;

    public TaskCompletionRunnable(AbstractTimerPresenter presenter,
                           HashSet marketSet,
                           int reqType,
                           int optId) {
        this.presenter = presenter;
        this.pendingMarkets = marketSet;
        this.reqType = reqType;
        this.optId = optId;
    }

    @Override
    public void run() {
        // An empty set means every market answered. Only onSuccess empties a set, and it stores
        // data first, so the map passed on holds at least one market. A null set (the ID was
        // already completed or no market was sent) or a non-empty set (the deadline came first)
        // counts as incomplete.
        if ((pendingMarkets != null) && pendingMarkets.isEmpty()) {
            AmLog.d("AbsTimerPresenter", "task is successful for optId: " + optId);

            presenter.onDataReady(reqType, (LinkedHashMap) presenter.dataByOptId.get(optId));
        } else {
            AmLog.e("AbsTimerPresenter", "failed, missing a part of market while request data.");

            presenter.onRequestIncomplete(reqType);
        }
    }
}
