package app.callbacks;

import com.evtanix.usstock.activity.MainActivity;
import com.qw.soul.permission.bean.Permission;

/**
 * Ignores both the failed and the granted permission results.
 */
public class MainPermissionCallback implements b.i.a.a.a.a_2 {
    public final MainActivity activity;

    public MainPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(Permission[] fail) {
    }

    @Override
    public void b(Permission[] grant) {
    }
}
