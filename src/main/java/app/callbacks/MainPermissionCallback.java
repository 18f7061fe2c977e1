/*
 * Receives the outcome of a permission request for MainActivity; both the denied and the
 * all-granted callbacks have empty bodies, so neither outcome triggers any action here.
 */
package app.callbacks;

import com.evtanix.usstock.activity.MainActivity;
import com.qw.soul.permission.bean.Permission;

public class MainPermissionCallback implements com.qw.soul.permission.callbcak.CheckRequestPermissionsListener {
    public final MainActivity activity;

    public MainPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionDenied(Permission[] fail) {
    }

    @Override
    public void onAllPermissionOk(Permission[] grant) {
    }
}
