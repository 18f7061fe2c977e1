/*
 * Converts permission lists into arrays for the callbacks.
 */
package app.permission.request;

import com.qw.soul.permission.bean.Permission;

import java.util.List;

public class PermissionUtils {

    public static Permission[] toArray(List<Permission> permissions) {
        // Keeps list order, and an empty list gives an empty array.
        return permissions.toArray(new Permission[0]);
    }
}
