/*
 * Opens the TCP connection for a SocketSession on its own thread and steps the session's status
 * through the connect sequence: 1, then 3 once the 5-second timer is running, then 8 on failure or
 * 10 from the timer. On success it sizes the socket buffers, stores the streams, host and port,
 * and only then starts the receiver and the sender.
 */
package app.net.session;

import java.net.Socket;

import app.util.AmLog;

/**
 * Worker thread that establishes a TCP socket to the server on behalf of SocketSession.
 */
public class SocketConnectThread extends Thread {

  private final SocketSession socketSession;

  SocketConnectThread(SocketSession socketSession, String name) {
    super(name);
    this.socketSession = socketSession;
  }

  @Override
  public void run() {
    // Only a session still in its initial status 7 connects; any other status just logs and ends
    // the thread.
    if (socketSession.sessionStatus == 7) {
      try {
        socketSession.setSessionStatus(1);
        socketSession.startConnectTimer();
        socketSession.setSessionStatus(3);

        String host = SocketSession.getServerInfo(socketSession).getIp();
        int port = SocketSession.getServerInfo(socketSession).getTcpPort();

        SocketSession.setSocket(socketSession, new Socket(host, port));
        // forceClose may be set while new Socket blocks; the session is then closed through
        // closeSession instead of being set up.
        if (socketSession.forceClose) {
          SocketSession.closeSession(socketSession);
        } else {
          SocketSession.getSocket(socketSession).setSendBufferSize(4096);
          if (socketSession.getSessionType() == 0) {// 行情数据包
            SocketSession.getSocket(socketSession).setReceiveBufferSize(16 * 1024);
          } else {
            SocketSession.getSocket(socketSession).setReceiveBufferSize(4096);
          }
          SocketSession.setInputStream(socketSession, SocketSession.getSocket(socketSession).getInputStream());
          SocketSession.setOutputStream(socketSession, SocketSession.getSocket(socketSession).getOutputStream());
          socketSession.stopConnectTimer();
          socketSession.setHost(host);
          socketSession.setPort(port);
          SocketSession.startReceiver(socketSession);
          SocketSession.startSender(socketSession);
        }
      } catch (Exception e) {
        AmLog.i("AM_NET", "Socket_openSession$run(sessionType="
            + socketSession.getSessionType() + "): exception -> " + e.getMessage()
            + ", forceClose = " + socketSession.forceClose);
        // A null task means the timeout already fired and reported 10, so 8 is set only while the
        // timer is still pending and the close was not forced.
        if (socketSession.connectTimeoutTask != null) {
          if (!socketSession.forceClose) {
            socketSession.setSessionStatus(8);
          }
        }
      } finally {
        // Also runs after a forced close or a failure, so no timeout task outlives the attempt.
        socketSession.stopConnectTimer();
      }

    } else {
      AmLog.e("AM_NET", "Socket_openSession$run(sessionType="
          + socketSession.getSessionType() + "): connect thread end cause session status is : "
          + socketSession.sessionStatus);
    }
  }
}
