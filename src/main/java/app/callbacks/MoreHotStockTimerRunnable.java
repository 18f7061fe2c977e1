/*
 * Handed off by MoreHotStockTimerTask; running it calls hideLoading on that task's activity.
 */
package app.callbacks;

public class MoreHotStockTimerRunnable implements Runnable {
    public final MoreHotStockTimerTask timerTask;

    public MoreHotStockTimerRunnable(MoreHotStockTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.activity.hideLoading();
    }
}
