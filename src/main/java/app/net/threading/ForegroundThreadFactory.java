/*
 * Names each new thread pool_foreground-child-N, with N taken atomically from a counter that
 * starts at 1, so concurrent calls never share a number.
 */
package app.net.threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ForegroundThreadFactory implements ThreadFactory{
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "pool_foreground-child-" + threadCounter.getAndIncrement());
    }
}
