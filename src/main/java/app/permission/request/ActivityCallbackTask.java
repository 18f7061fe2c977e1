/*
 * Wraps a callback and an activity as a Runnable, so the callback's onActivityReady can be run
 * later with that activity. The manager reference is only stored.
 */
package app.permission.request;

import android.app.Activity;

import app.permission.request.callback.ActivityCallback;

public class ActivityCallbackTask implements Runnable {

    public final PermissionManager manager;
    public final ActivityCallback callback;
    public final Activity activity;

    public ActivityCallbackTask(PermissionManager manager, ActivityCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        callback.onActivityReady(activity);
    }
}
