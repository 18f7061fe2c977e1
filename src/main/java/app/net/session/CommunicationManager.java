/*
 * Turns request parameters into packets, buffers them and sends them on a background HandlerThread
 * once the socket pool reports the session ready. submitParam buffers the packet and then hands a
 * ChannelReadyCallback to the pool; its onSessionOk calls sendReqeustInBuffer, which removes the
 * best buffered packet and posts a PendingSendTask that runs sendRequest and sendBuffer on the
 * send thread. setChannel must be called before submitting, because submitParam, the buffering
 * checks and the send path all call channel directly. The pendingRequests vector is shared between
 * caller threads and guarded by locking on itself.
 */
package app.net.session;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.Vector;

import app.net.packet.Packet;
import app.util.AmLog;

/**
 * Coordinates request sending and buffering over the socket channel.
 * Handles queueing of market data and managing auth-related tasks.
 */
public class CommunicationManager {

  private SocketConnectionPool channel;
  /**
   * Holds packets for session type 0 only; enqueueRequest caps its size and
   * pollHighestPriorityRequest drains it one packet at a time.
   */
  private Vector<Packet> pendingRequests = new Vector<>();
  private HandlerThread sendThread = new HandlerThread("pre_send_thread",
      Process.THREAD_PRIORITY_BACKGROUND);
  private Handler sendHandler;

  /**
   * A HandlerThread has a looper only after start(), so the thread must be started before the
   * Handler is built on it.
   */
  public CommunicationManager() {
    sendThread.start();
    sendHandler = new Handler(sendThread.getLooper());
  }

  public void onDestroy() {
    // Quitting the looper and then clearing the Handler discards any send tasks that have not yet
    // run.
    sendThread.quit();
    sendHandler.removeCallbacksAndMessages(null);
  }

  private Packet paramToRequestInfo(RequestParam requestParam) {
    AmLog.i("AM_DATA_REQ", "CommunicationManager_paramToRequestInfo(): enter into _request.");
    Packet info = new Packet();
    info.setData(requestParam.getData());
    return info;
  }

  private boolean isSessionTimedOut() {
    // Only the type-0 session's receive time is checked; a session that has never received data
    // does not count as timed out.
    Session session = getSessionByType(0);
    return session != null && session.isTimedOut();
  }

  /**
   * A linear scan keeps the first packet with the highest priority, e.g. priorities [2, 5, 5]
   * select index 1; null entries are skipped.
   */
  private Packet pollHighestPriorityRequest() {
    synchronized (pendingRequests) {
      int size = pendingRequests.size();
      if (size == 0) {
        return null;
      }
      int bestIndex = 0;
      Packet bestInfo = null;
      for (int i = 0; i < size; i++) {
        Packet current = pendingRequests.elementAt(i);
        if (current == null) {
          continue;
        }
        if (bestInfo == null || current.getPriority() > bestInfo.getPriority()) {
          bestIndex = i;
          bestInfo = current;
        }
      }
      // When every element is null, bestInfo stays null yet the element at index 0 is still
      // removed.
      if (bestIndex >= 0 && bestIndex < size) {
        pendingRequests.removeElementAt(bestIndex);
      }
      return bestInfo;
    }
  }

  private Packet pollBufferedRequest(int sessionType) {
    // Only type 0 has a buffer; any other type returns null, so the caller only logs and sends
    // nothing.
    if (sessionType == 0) {
      return pollHighestPriorityRequest();
    }
    return null;
  }

  private Session getSessionByType(int sessionType) {
    if (sessionType == 0) {
      return channel.getSession();
    } else if (sessionType == 1) {
      return channel.getSecondarySession();
    }
    return null;
  }

  private boolean isChannelOk(int sessionType) {
    return channel.isSessionConnected(sessionType);
  }

  void sendReqeustInBuffer(int sessionType) {
    AmLog.i("AM_DATA_REQ",
        "CommunicationManager_sendReqeustInBuffer(sessionType=" + sessionType + "): start.");
    Packet requestInfo = pollBufferedRequest(sessionType);
    if (null != requestInfo) {
      sendHandler.post(new PendingSendTask(this, requestInfo, sessionType));
    } else {
      AmLog.e("AM_DATA_REQ", "CommunicationManager_sendReqeustInBuffer(sessionType=" + sessionType
          + "): onChannelOk() this requestInfo from queue is null");
    }
  }

  private void bufferIfNeeded(Packet info, int sessionType) {
    if (sessionType == 0) {
      enqueueRequest(info);
    }
  }

  private void enqueueRequest(Packet info) {
    synchronized (pendingRequests) {
      // When the channel is down or the session has timed out, the whole buffer is emptied and the
      // new packet is kept only if it is compressed.
      if (!isChannelOk(0) || isSessionTimedOut()) {
        pendingRequests.removeAllElements();
        if (!info.isCompressed()) {
          return;
        }
      }
      // A buffer already holding six packets is cleared before the add, so it never exceeds six,
      // e.g. sizes go 5 to 6, then 6 to 1.
      if (pendingRequests.size() > 5) {
        pendingRequests.removeAllElements();
      }
      pendingRequests.add(info);
    }
  }

  public void setChannel(SocketConnectionPool channel) {
    this.channel = channel;
  }

  public void submitParam(RequestParam param) {
    Packet info = paramToRequestInfo(param);
    // Buffering comes before the channel check so the packet is already queued when onSessionOk
    // drains the buffer.
    bufferIfNeeded(info, param.sessionType);
    ChannelReadyCallback callback = new ChannelReadyCallback(this, param);
    channel.checkSocketChannel(callback);
  }

  private void sendBuffer(byte[] dataToSend, int frameId, int packageId, int sessionType) {
    Session session = getSessionByType(sessionType);
    if (null != session) {
      try {
        // Locking on the session makes writes from different threads to one session happen one at
        // a time.
        synchronized (session) {
          session.send(dataToSend);
          AmLog.i("AM_DATA_REQ", "CommunicationManager_sendBuffer(sessionType=" + sessionType
              + "): buffer success!!! and packageid=" + packageId + ", frameid=" + frameId);
        }
      } catch (NullPointerException e) {
        AmLog.i("AM_DATA_REQ", "CommunicationManager_sendBuffer(sessionType=" + sessionType
            + "): sendBuffer Fail!!! reason: exception->" + e.getMessage());
      }
    } else {
      // A missing session is only logged, and only for types 0 and 1.
      if (sessionType == 0) {
        AmLog.i("AM_DATA_REQ", "CommunicationManager_sendBuffer(sessionType=" + sessionType
            + "): sendBuffer Fail!!! reason: Hangqing session is null, maybe network just off!");
      } else if (sessionType == 1) {
        AmLog.i("AM_DATA_REQ", "CommunicationManager_sendBuffer(sessionType=" + sessionType
            + "): sendBuffer Fail!!! reason: CBAS session is null, maybe network just off!");
      }
    }
  }

  public void sendAuth(byte[] data, int frameId, int sessionType) {
    AmLog.i("AM_DATA_REQ",
        "CommunicationManager_auth(sessionType=" + sessionType + "): frameid = " + frameId);
    // Auth frames have no package id, so 0 is passed and appears only in the log.
    sendBuffer(data, frameId, 0, sessionType);
  }

  void sendRequest(Packet reqeustInfo, int sessionType) {
    if (null == reqeustInfo) {
      AmLog.e("AM_DATA_REQ",
          "CommunicationManager_sendRequest(sessionType=" + sessionType + "): return cause "
              + "reqinfo is null.");
      return;
    }
    // These ids are read only for the log line; the bytes sent come from getData().
    final int frameid = reqeustInfo.getFrameId();
    int pageid = reqeustInfo.getPageId();
    int packageId = reqeustInfo.getPackageId();
    int instanceId = reqeustInfo.getInstanceId();

    AmLog.e("AM_DATA_REQ", "CommunicationManager_sendRequest(sessionType=" + sessionType + "): "
        + "buffer with frameid = " + frameid + ", pageid = " + pageid
        + ", packageId = " + packageId + ", instanceId = " + instanceId);
    sendBuffer(reqeustInfo.getData(), frameid, packageId, sessionType);
  }
}
