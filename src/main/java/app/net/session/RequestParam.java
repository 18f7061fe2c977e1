/*
 * Carries the encoded bytes and their target session to the handler.
 */
package app.net.session;

/**
 * One encoded request, ready for CommunicationManager.submitParam.
 */
public class RequestParam {

  public int sessionType;
  /**
   * Defaults to false when not set.
   */
  public boolean noReconnect;
  private final byte[] data;

  public RequestParam(byte[] data, int sessionType) {
    this.data = data;
    this.sessionType = sessionType;
  }

  /**
   * Returns the stored array itself, with no copy made.
   */
  public byte[] getData() {
    return data;
  }
}
