/*
 * Builds the permissions of one request from names, each marked PERMISSION_DENIED at first.
 * getPermissions returns the backing array itself, so writes to that array change this object.
 */
package com.qw.soul.permission.bean;

import android.content.pm.PackageManager;

/**
 * The permissions of one request, not yet granted.
 */
public class Permissions {

    private final Permission[] permissions;

    private Permissions(Permission[] permissions) {
        this.permissions = permissions;
    }

    public static Permissions build(String... names) {
        Permission[] permissions = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            permissions[i] = new Permission(names[i], PackageManager.PERMISSION_DENIED);
        }
        return new Permissions(permissions);
    }

    public Permission[] getPermissions() {
        return permissions;
    }
}
