/*
 * Handles the outcome of a permission request for WebViewFragment: once all requested permissions
 * are granted it opens the image picker, and on denial it delivers a null Uri as the file result
 * instead.
 */
package app.account;

import android.net.Uri;

import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import com.qw.soul.permission.bean.Permission;

public class PermissionResultListener implements CheckRequestPermissionsListener {

    public final WebViewFragment fragment;

    public PermissionResultListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAllPermissionOk(Permission[] permissionList) {
        WebViewFragment.openImagePicker(fragment);
    }

    @Override
    public void onPermissionDenied(Permission[] permissionList) {
        WebViewFragment.deliverFile(fragment, (Uri) null);
    }

}
