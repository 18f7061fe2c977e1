package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands results to the main thread. The tasks given to every method here update views or call
 * presenters, so each runs on the main looper: at once when the caller is already on it.
 */
public class ThreadHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void runInBackground(Runnable task) {
        execute(task);
    }

    public static void execute(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
