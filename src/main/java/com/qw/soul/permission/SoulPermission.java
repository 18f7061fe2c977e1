/*
 * One process-wide instance that hands each permission request and its listener unchanged to
 * PermissionManager's single instance; it holds no state of its own.
 */
package com.qw.soul.permission;

import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import app.permission.request.PermissionManager;

/**
 * Entry point of the permission requests; the work is PermissionManager's.
 */
public class SoulPermission {

    private static final SoulPermission INSTANCE = new SoulPermission();

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        PermissionManager.getInstance().checkAndRequestPermissions(permissions, listener);
    }
}
