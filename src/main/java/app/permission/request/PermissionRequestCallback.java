/*
 * Once an activity is supplied through onActivityReady, forwards it to
 * PermissionManager.requestRuntimePermissions together with the stored permission set's array and
 * the listener. The request is therefore made only when an activity is handed in, for example by
 * ActivityCallbackTask.
 */
package app.permission.request;

import android.app.Activity;

import com.qw.soul.permission.bean.Permissions;

import app.permission.request.callback.ActivityCallback;
import app.permission.request.callback.PermissionCallback;

public class PermissionRequestCallback implements ActivityCallback {

    public final PermissionManager manager;
    public final Permissions permissions;
    public final PermissionCallback listener;

    public PermissionRequestCallback(PermissionManager manager, Permissions permissions, PermissionCallback listener) {
        this.manager = manager;
        this.permissions = permissions;
        this.listener = listener;
    }

    @Override
    public void onActivityReady(Activity activity) {
        PermissionManager.requestRuntimePermissions(manager, activity, permissions.getPermissions(), listener);
    }
}
