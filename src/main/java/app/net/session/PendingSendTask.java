/*
 * Carries one packet and its session type onto CommunicationManager's send thread, where run calls
 * sendRequest; sendReqeustInBuffer posts it to that thread's Handler.
 */
package app.net.session;

import app.net.packet.Packet;

/**
 * Simple Runnable to trigger manager.sendRequest on a background thread.
 */
public class PendingSendTask implements Runnable {

  private final CommunicationManager manager;
  private final Packet requestInfo;
  private final int sessionType;

  PendingSendTask(CommunicationManager manager, Packet requestInfo, int sessionType) {
    this.manager = manager;
    this.requestInfo = requestInfo;
    this.sessionType = sessionType;
  }

  @Override
  public void run() {
    manager.sendRequest(requestInfo, sessionType);
  }
}
