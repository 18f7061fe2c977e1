package app.permission.request.callback;

import com.qw.soul.permission.bean.Permission;

/**
 * Receives every requested permission with the result the user gave it.
 */
public interface PermissionResultCallback {
    void onPermissionsChecked(Permission[] permissions);
}
