/*
 * init must run before any check, because checks use the stored application context. The lifecycle
 * callbacks keep topActivity pointing at the last created or resumed activity. A missing
 * permission leads to a task on the main looper that receives that activity.
 * requestRuntimePermissions attaches a PermissionFragment there and routes its answer to a
 * PermissionResultHandler holding the listener.
 */
package app.permission.request;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import app.permission.PermissionChecker;
import app.permission.request.callback.PermissionCallback;
import app.util.AmLog;

/**
 * Core of the permission requests: knows the application and its top activity (from init, which
 * InitProvider calls at start-up), checks permissions and asks for the missing ones in that
 * activity.
 */
public class PermissionManager implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = "SoulPermission";
    private static final PermissionManager INSTANCE = new PermissionManager();

    private Application application;
    /**
     * Weak, so this process-wide singleton does not keep a finished activity alive. get() returns
     * null before any activity exists or after collection.
     */
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Already granted: the listener hears so at once. Otherwise the request runs on the main
     * thread in the top activity.
     */
    public void checkAndRequestPermissions(Permissions permissions, PermissionCallback listener) {
        // When nothing is missing, the listener is answered synchronously on the caller's thread
        // and nothing is posted.
        List<Permission> refused = new LinkedList<>();
        for (Permission permission : permissions.getPermissions()) {
            if (!PermissionChecker.isPermissionGranted(application, permission.permissionName)) {
                refused.add(permission);
            }
        }
        if (refused.isEmpty()) {
            AmLog.d(TAG, "all permissions already granted");
            listener.onAllPermissionOk(permissions.getPermissions());
            return;
        }
        // The posted task receives the whole permission set, not just the refused ones. It also
        // gets the activity as read now, which may be null.
        new Handler(Looper.getMainLooper()).post(new ActivityCallbackTask(this,
                new PermissionRequestCallback(this, permissions, listener), topActivity.get()));
    }

    /**
     * The activity must be a FragmentActivity, or the cast throws.
     */
    public static void requestRuntimePermissions(PermissionManager manager, Activity activity, Permission[] permissions, PermissionCallback listener) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.names = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            fragment.names[i] = permissions[i].permissionName;
        }
        fragment.callback = new PermissionResultHandler(manager, listener, permissions);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.request();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Both creation and resume replace the reference. Pause, stop and destroy leave it as it
        // is, until another activity replaces it.
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
