package app.callbacks;

import app.core.ThreadHelper;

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
        // ThreadHelper.runInBackground.
        ThreadHelper.runInBackground(new MoreHotStockTimerRunnable(this));
    }
}
