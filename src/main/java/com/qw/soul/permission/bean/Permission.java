package com.qw.soul.permission.bean;

import android.content.pm.PackageManager;

/**
 * One permission by name, with its result code (PackageManager.PERMISSION_GRANTED or _DENIED).
 */
public class Permission {

    public final String permissionName;
    public final int resultCode;

    public Permission(String permissionName, int resultCode) {
        this.permissionName = permissionName;
        this.resultCode = resultCode;
    }

    public boolean isGranted() {
        return resultCode == PackageManager.PERMISSION_GRANTED;
    }
}
