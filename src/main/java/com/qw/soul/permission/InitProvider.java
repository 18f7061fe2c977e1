/*
 * Uses a content provider only as a startup hook: Android creates declared providers when the app
 * process starts, so onCreate initialises the permission manager without any call from app code.
 * None of the data methods serve data; they return null or 0.
 */
package com.qw.soul.permission;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.permission.request.PermissionManager;
import app.util.AmLog;

public class InitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        AmLog.info(InitProvider.class.getSimpleName(), "auto init");
        // The cast requires the provider's context to be the Application instance. Returning true
        // tells the platform the provider loaded.
        PermissionManager.getInstance().init((Application) getContext());
        return true;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
