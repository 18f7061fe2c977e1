package app.permission.request.callback;

import android.app.Activity;

/**
 * Receives the activity a permission request runs in.
 */
public interface ActivityCallback {
    void onActivityReady(Activity activity);
}
