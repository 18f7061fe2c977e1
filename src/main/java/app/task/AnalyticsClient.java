/*
 * Queues analytics event lines until start() marks the session initialized, then posts each event,
 * or the saved backlog, to the event endpoint on a pool thread. postEvent and start share
 * PostState's initialized flag and cached text under PostState.lock, so each event is either
 * appended to the cache or sent directly, never both.
 */
package app.task;

import android.app.Activity;
import android.content.Context;

import app.base.network.ServerConfig;
import app.net.threading.ThreadPool;
import ums.log.LogBuilder;
import ums.net.MessagePoster;
import ums.net.PostState;

import java.net.URLEncoder;

/**
 * Sends behaviour events to the analytics (UMS) server. Events posted before start() are cached in
 * PostState and sent together once the session starts.
 */
public class AnalyticsClient {

    public static String eventUrl() {
        return ServerConfig.httpBase() + "/ums/event";
    }

    public static void start(Activity activity, Object options) {
        String pending;
        // Setting the flag and draining the cache in one locked step means a concurrent event
        // either lands in the drained text or sees the flag and sends itself.
        synchronized (PostState.lock) {
            PostState.initialized = true;
            pending = PostState.cachedMessage;
            PostState.cachedMessage = "";
        }
        if (pending.length() > 0) {
            send(pending);
        }
    }

    public static void postEvent(Context context, String eventName, LogBuilder logBuilder) {
        // Each event is one line, e.g. "event:login,\n" with a null builder. Cached lines are
        // concatenated, so a backlog goes out as one multi-line message.
        String message = "event:" + eventName + "," + (logBuilder == null ? "" : logBuilder.toString()) + "\n";
        synchronized (PostState.lock) {
            if (!PostState.initialized) {
                PostState.cachedMessage += message;
                return;
            }
        }
        send(message);
    }

    public static void send(final String message) {
        ThreadPool.runTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // The whole message is URL-encoded as UTF-8 before posting.
                    MessagePoster.postMessage(eventUrl(), URLEncoder.encode(message, "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
