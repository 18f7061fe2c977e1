/*
 * Runs one shared 60-second countdown for every screen that shows a code timer. Listeners register
 * and unregister at any time, and start() restarts the count for all of them together.
 */
package app.core;

import android.os.CountDownTimer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 验证码倒计时（单例）：start() 开始60秒倒计时，每秒通知各监听者。
 */
public class CountDownManager {

    /**
     * Both callbacks run on the looper of the thread that last called start(). This is the thread
     * where the CountDownTimer was created.
     */
    public interface TickListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private static final CountDownManager INSTANCE = new CountDownManager();
    /**
     * Copy-on-write lets a listener remove itself inside onTick or onFinish without breaking the
     * loop. Each loop walks a snapshot.
     */
    private final List<TickListener> listeners = new CopyOnWriteArrayList<>();
    private CountDownTimer timer;

    public static CountDownManager getInstance() {
        return INSTANCE;
    }

    public void addListener(TickListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TickListener listener) {
        listeners.remove(listener);
    }

    public void addTickListener(TickListener listener) {
        addListener(listener);
    }

    public void removeTickListener(TickListener listener) {
        removeListener(listener);
    }

    /**
     * The old timer is cancelled first, otherwise two timers would tick the same listeners. At
     * 60000 ms total and 1000 ms interval, ticks arrive about once a second, counting down from
     * near 60000 ms, and then onFinish fires.
     */
    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                for (TickListener listener : listeners) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                for (TickListener listener : listeners) {
                    listener.onFinish();
                }
            }
        }.start();
    }
}
