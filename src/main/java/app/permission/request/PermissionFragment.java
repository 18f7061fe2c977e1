/*
 * Lives only for one request. It is added without a view, asks the system, and is gone once the
 * answer arrives.
 */
package app.permission.request;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.qw.soul.permission.bean.Permission;

import app.permission.request.callback.PermissionResultCallback;

/**
 * Invisible fragment that asks for the permissions and hands each one's result to the callback,
 * then removes itself.
 */
public class PermissionFragment extends Fragment {

    public String[] names;
    public PermissionResultCallback callback;

    /**
     * The request code 1 is not checked in the result, since this fragment sends just one request.
     */
    public void request() {
        requestPermissions(names, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission names are paired by index with their grant codes. An interrupted request
        // gives empty arrays, so the callback then gets an empty result.
        Permission[] results = new Permission[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = new Permission(permissions[i], grantResults[i]);
        }
        // Removal comes before the callback and allows state loss, so it also runs when the
        // activity has already saved its state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        callback.onPermissionsChecked(results);
    }
}
