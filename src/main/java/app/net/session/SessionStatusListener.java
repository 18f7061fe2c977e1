package app.net.session;

/**
 * Listener for session status changes.
 */
public interface SessionStatusListener {

  /**
   * Called after the session's status field already holds status.
   */
  void onSessionStatusChanged(Session session, int status);
}
