/*
 * Process-wide static state: an initialization flag, a lock object and a cached message string.
 */
package ums.net;

public class PostState {
    public static boolean initialized;
    public static final Object lock = new Object();
    public static String cachedMessage = "";
}
