/*
 * Adapts one RequestParam to the pool's session check: the pool reads the request's session type
 * and reconnect flag, and once the session is ready the callback asks CommunicationManager to send
 * one buffered request.
 */
package app.net.session;

import app.util.AmLog;

/**
 * Callback triggered when the channel becomes ready.
 * Forwards to CommunicationManager to send any buffered requests.
 */
public class ChannelReadyCallback implements SocketConnectionPool.SessionCheck {

  private final CommunicationManager manager;
  private final RequestParam request;

  public ChannelReadyCallback(CommunicationManager manager, RequestParam param) {
    this.manager = manager;
    this.request = param;
  }

  @Override
  public void onSessionOk() {
    // This sends the highest-priority buffered packet, which need not be the packet built from
    // this request.
    manager.sendReqeustInBuffer(request.sessionType);
  }

  @Override
  public boolean needsReconnect() {
    return !request.noReconnect;
  }

  @Override
  public void onSessionState(int badType) {
    AmLog.e("AM_DATA_REQ",
        "CommunicationManager_request_onChannelBad(): req is not send!!! "
            + "badtype = " + badType + ", isReconnect=" + !request.noReconnect);
  }

  @Override
  public int getCheckType() {
    return request.sessionType;
  }
}
