package app.callbacks;

import app.stock.client.thread.ThreadUtils;

import com.evtanix.usstock.activity.MoreHotStockActivity;

import java.util.TimerTask;

public class MoreHotStockTimerTask extends TimerTask {
    public final MoreHotStockActivity activity;

    public MoreHotStockTimerTask(MoreHotStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The timer thread only hands the work off. Hiding the loading indicator goes through
        // ThreadUtils.runInBackground.
        ThreadUtils.runInBackground(new MoreHotStockTimerRunnable(this));
    }
}
