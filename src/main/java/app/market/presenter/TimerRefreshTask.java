/*
 * Deadline for one request ID. When it fires, it ends the round through completeRequest, which
 * reports the round as incomplete if any market is still pending.
 */
package app.market.presenter;

import java.util.TimerTask;

public class TimerRefreshTask extends TimerTask {
    public final AbstractTimerPresenter presenter;
    public final int optId;
    public final int reqType;

    public TimerRefreshTask(AbstractTimerPresenter presenter, int optId, int reqType) {
        this.presenter = presenter;
        this.optId = optId;
        this.reqType = reqType;
    }

    @Override
    public void run() {
        presenter.completeRequest(optId, reqType);
    }
}
