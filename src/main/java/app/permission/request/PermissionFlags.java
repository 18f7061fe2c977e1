/*
 * Holds one process-wide debug switch, which is false until some code sets it.
 */
package app.permission.request;

public class PermissionFlags {
    public static boolean debugEnabled;
}
