package com.qw.soul.permission.callbcak;

import app.permission.request.callback.PermissionCallback;

/**
 * What a caller of SoulPermission.checkAndRequestPermissions hears: all granted, or the refused ones.
 */
public interface CheckRequestPermissionsListener extends PermissionCallback {
}
