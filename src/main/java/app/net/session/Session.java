/*
 * Base class that tracks a connection's numeric status, authentication flag, last receive time and
 * connect timeout, and passes status changes and events to listeners swapped under a shared lock.
 * Subclasses supply send and shutdownSession; setSessionStatus reports each change to the status
 * listener, and a 5-second connect timer moves the status to 10 unless stopConnectTimer runs
 * first. The status starts at 7, which SocketConnectThread requires before it connects.
 */
package app.net.session;

import java.util.Timer;
import java.util.TimerTask;

import app.util.AmLog;

/**
 * Abstract base for market and auxiliary sessions, handling connection state,
 * authentication, and event dispatching.
 */
public abstract class Session {

  private final Object listenerLock = new Object();
  public int sessionStatus;
  SessionEventListener eventListener;
  private SessionStatusListener statusListener;
  public volatile boolean forceClose = false;
  private volatile boolean authenticated = false;
  private long lastReceiveTime = 0;
  private int sessionType = 0;
  private String host;
  private int port;
  private Timer connectTimer;
  TimerTask connectTimeoutTask;
  private final Object timerLock = new Object();
  /**
   * Static, so it counts sessions across all instances; the constructor adds one per session.
   */
  static int sessionCount = 0;
  private String tag = "";
  public volatile int pendingState = 0;

  public Session(int sessionType) {
    sessionCount++;
    this.sessionType = sessionType;
    this.sessionStatus = 7;
  }

  void setPort(int port) {
    this.port = port;
  }

  void setSessionStatus(int status) {
    this.sessionStatus = status;
    // The callback runs while listenerLock is held, so setters on other threads wait until it
    // returns.
    if (statusListener != null) {
      SessionStatusListener copy;
      synchronized (listenerLock) {
        copy = statusListener;
        if (copy != null) {
          statusListener.onSessionStatusChanged(this, status);
        }
      }
    }
  }

  void setHost(String host) {
    this.host = host;
  }

  public void setAuthenticated(boolean isAuth) {
    this.authenticated = isAuth;
    AmLog.i("AM_NET", "Session_setAuthState(sessionType= " + sessionType + "): " + isAuth);
  }

  public void notifyEvent(int eventId, Session session) {
    if (eventListener != null) {
      SessionEventListener listener;
      synchronized (listenerLock) {
        listener = eventListener;
        if (listener != null) {
          listener.onSessionEvent(getSessionType(), eventId, session);
        }
      }
    }
  }

  public abstract void shutdownSession();

  abstract void send(byte[] bytes);

  private class ConnectTimeoutTask extends TimerTask {

    @Override
    public void run() {
      // Runs on the timer thread: cancels and clears the timer and task, then reports status 10;
      // SocketConnectThread reads the cleared task as a sign that the timeout already fired.
      stopConnectTimer();
      setSessionStatus(10);
    }
  }

  public int getSessionType() {
    return sessionType;
  }

  boolean isAuthenticated() {
    return authenticated;
  }

  boolean isTimedOut() {
    // E.g. a last receive at 10,000 ms with the clock at 71,000 ms gives 61,000 > 60,000, so true;
    // zero, meaning nothing received yet, is never timed out.
    return lastReceiveTime > 0 && (System.currentTimeMillis() - lastReceiveTime) > 60000;
  }

  public void recordReceiveTime() {
    long pre = lastReceiveTime;
    lastReceiveTime = System.currentTimeMillis();
    AmLog.i("AM_NET", "Session_recordSocketReceiveDataTime(sessionType="
        + sessionType + "): receive data and last time interval -> "
        + (lastReceiveTime - pre));
  }

  protected void startConnectTimer() {
    AmLog.i("AM_NET", "Session_startConnTimer(sessionType=" + sessionType + ").");
    synchronized (timerLock) {
      connectTimeoutTask = new ConnectTimeoutTask();
      // A cancelled Timer cannot schedule again, which is why stopConnectTimer nulls it and a new
      // one is made here.
      if (connectTimer == null) {
        connectTimer = new Timer("timer_Session_connecting");
      }
      connectTimer.schedule(connectTimeoutTask, 5 * 1000L);
    }
  }

  public void stopConnectTimer() {
    AmLog.i("AM_NET", "Session_stopConnTimer(sessionType=" + sessionType + ").");
    synchronized (timerLock) {
      if (connectTimeoutTask != null) {
        connectTimeoutTask.cancel();
        connectTimeoutTask = null;
      }
      if (connectTimer != null) {
        connectTimer.cancel();
        connectTimer = null;
      }
    }
  }

  public void setEventListener(SessionEventListener listener) {
    synchronized (listenerLock) {
      eventListener = listener;
    }
  }

  protected void setStatusListener(SessionStatusListener listener) {
    synchronized (listenerLock) {
      statusListener = listener;
    }
  }
}
