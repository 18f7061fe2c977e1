package app.permission.request.callback;

import com.qw.soul.permission.bean.Permission;

/**
 * Outcome of a permission request: all granted, or the refused ones.
 */
public interface PermissionCallback {
    void onAllPermissionOk(Permission[] allPermissions);

    void onPermissionDenied(Permission[] refusedPermissions);
}
