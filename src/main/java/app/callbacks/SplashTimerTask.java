/*
 * Runs when the splash delay elapses. It reports the launch, starts the analytics client, opens
 * the main screen, and finishes the splash activity.
 */
package app.callbacks;

import android.content.Intent;

import app.task.AnalyticsClient;
import app.analytics.BehaviorTracker;

import com.evtanix.usstock.activity.MainActivity;
import com.evtanix.usstock.activity.SplashActivity;

import java.util.TimerTask;

/**
 * SplashActivity 延迟跳转任务
 */
public class SplashTimerTask extends TimerTask {

    public final SplashActivity activity;

    public SplashTimerTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BehaviorTracker.reportLaunchStart(activity);
        AnalyticsClient.start(activity, null);
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // Finishing after startActivity removes the splash screen from the back stack, so pressing
        // back from the main screen does not return to it.
        activity.finish();
    }
}
