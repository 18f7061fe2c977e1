/*
 * Turns a permission check result into one of two listener calls. It calls onAllPermissionOk when
 * nothing was refused, and otherwise calls onPermissionDenied with only the refused entries.
 */
package app.permission.request;

import com.qw.soul.permission.bean.Permission;

import java.util.LinkedList;
import java.util.List;

import app.permission.request.callback.PermissionCallback;
import app.permission.request.callback.PermissionResultCallback;
import app.util.AmLog;

public class PermissionResultHandler implements PermissionResultCallback {

    public final PermissionManager manager;
    public final PermissionCallback listener;
    public final Permission[] requestedPermissions;

    public PermissionResultHandler(PermissionManager manager, PermissionCallback listener, Permission[] requestedPermissions) {
        this.manager = manager;
        this.listener = listener;
        this.requestedPermissions = requestedPermissions;
    }

    @Override
    public void onPermissionsChecked(Permission[] handledPermissions) {

        // Collects every entry whose isGranted is false, keeping their order. An empty handled
        // array counts as all granted.
        List<Permission> refusedPermissions = new LinkedList<>();
        for (Permission permission : handledPermissions) {
            if (!permission.isGranted()) {
                refusedPermissions.add(permission);
            }
        }

        if (refusedPermissions.size() == 0) {
            AmLog.d(PermissionManager.TAG, "all permission are request ok");
            // Passes the originally requested permissions rather than the handled array, so the
            // listener sees what was asked for.
            listener.onAllPermissionOk(requestedPermissions);
        } else {
            AmLog.d(PermissionManager.TAG, "some permission are refused size=" + refusedPermissions.size());
            listener.onPermissionDenied(PermissionUtils.toArray(refusedPermissions));
        }
    }
}
