package app.net.session;

/**
 * Callbacks for session level events and buffered data receipt.
 */
public interface SessionEventListener {

  void onSessionEvent(int sessionType, int eventCode, Session session);

  /**
   * Same argument order as PackageDeliverer.dataReceived, with length counting the valid bytes.
   */
  void onDataReceived(byte[] data, int length, int sessionType, int frameId);
}
