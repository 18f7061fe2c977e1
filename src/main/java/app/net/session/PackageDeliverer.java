/*
 * Moves received socket data onto a dedicated worker thread: dataReceived copies each packet into
 * a bounded queue and notifies, and the PackageReceiveWorker started by startWorkThread takes
 * packets off in order and runs the subclass's decode and dispatch. The queue and the running flag
 * are shared with that worker, which waits on the queue's monitor.
 */
package app.net.session;

import java.util.LinkedList;

import app.fenladex.ResponseData;
import app.util.AmLog;

public abstract class PackageDeliverer {

  class ReceivedPacket {

    public byte[] buffer;
    public int sessionType;
    public int frameId;
  }

  protected volatile boolean running = true;
  final LinkedList<ReceivedPacket> queue = new LinkedList<>();

  public PackageDeliverer() {
  }

  public void startWorkThread() {
    new Thread(new PackageReceiveWorker(this), "thread_PackageDeliverer").start();
  }

  public void dataReceived(byte[] buffer, int len, int sessionType, int frameId) {
    final byte[] receData = buffer;
    // Rejects null or empty buffers and lengths past the buffer's end, e.g. a 10-byte buffer with
    // len 12.
    if (receData == null || receData.length == 0 || receData.length < len) {
      AmLog.e("AM_DATA_REC",
          "PackageDeliverer_dataReceived(): return cause data error.");
      return;
    }

    try {
      // Copying only the first len bytes lets the caller reuse its buffer after this returns.
      byte[] bytes = new byte[len];
      System.arraycopy(receData, 0, bytes, 0, len);
      ReceivedPacket packet = new ReceivedPacket();
      packet.buffer = bytes;
      packet.sessionType = sessionType;
      packet.frameId = frameId;
      synchronized (queue) {
        // At 100 queued packets the new one is dropped: the exception is caught below and only
        // logged.
        if (queue.size() >= 100) {
          throw new RuntimeException("PackageDeliverer QueueFullException");
        }
        queue.add(packet);
        queue.notify();
      }
    } catch (RuntimeException e) {
      AmLog.printStackTrace(e);
      AmLog.e("AM_DATA_REC",
          "PackageDeliverer_dataReceived(): stop dispatch cause exception-> " + e.getMessage());
    }
  }

  public void stop() {
    // With the queue cleared, this notify wakes the worker, which leaves its wait and exits on
    // finding the queue empty.
    running = true;
    synchronized (queue) {
      queue.clear();
      queue.notify();
    }
  }

  protected abstract ResponseData decode(byte[] bytes, int sessionType, int frameId);

  protected abstract void dispatch(ResponseData struct);
}
