/*
 * Shared executor plus helpers for running work off the main thread. runTask runs a task inline
 * when already on a background thread. runOnPool uses the pool, or a fresh standalone thread when
 * every core worker is busy.
 */
package app.net.threading;

import android.os.Looper;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * 线程池
 */
public class ThreadPool{

    public static ScheduledThreadPoolExecutor executor;

    /**
     * 同步，获取线程池
     */
    public static synchronized ScheduledThreadPoolExecutor getExecutor(){
        // The pool is recreated after shutdown, the policies drop delayed and periodic tasks still
        // queued when it shuts down, and purge clears cancelled tasks on every call.
        if (executor == null || executor.isShutdown()){
            executor = new ScheduledThreadPoolExecutor(10, new ForegroundThreadFactory());
            executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
            executor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
        }
        executor.purge();
        return executor;
    }

    public static void runTask(Runnable runnable){

        if (runnable == null)
            return;
        if (Thread.currentThread() != Looper.getMainLooper().getThread()){
            runnable.run();
        }else {
            runOnPool(runnable);
        }
    }

    public static void runOnPool(Runnable runnable){
        if (runnable == null) {
            return;
        }
        if (getExecutor().getActiveCount() >= getExecutor().getCorePoolSize()) {
            new Thread(runnable).start();
        } else {
            getExecutor().execute(runnable);
        }
    }
}
