package app.account;

import android.net.Uri;

import b.i.a.a.a.a_2;

import com.qw.soul.permission.bean.Permission;

public class PermissionResultListener implements a_2 {

    public final WebViewFragment fragment;

    public PermissionResultListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(Permission[] permissionList) {
        WebViewFragment.onFilePickedFor(fragment, (Uri) null);
    }

    @Override
    public void c(Permission[] permissionList) {
        WebViewFragment.startImagePickerFor(fragment);
    }

}
