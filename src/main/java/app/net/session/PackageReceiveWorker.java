/*
 * Consumer loop for PackageDeliverer: it waits on the queue's monitor while the running flag is
 * false and the queue is empty, takes one packet at a time, and calls decode and then dispatch on
 * this thread. The loop ends when the flag turns true or a wake-up finds the queue empty, as after
 * stop().
 */
package app.net.session;

import app.fenladex.ResponseData;
import app.util.AmLog;

/**
 * Runnable that pulls packets from the queue and hands them to PackageDeliverer.
 */
public class PackageReceiveWorker implements Runnable {

  private final PackageDeliverer deliverer;

  public PackageReceiveWorker(PackageDeliverer deliverer) {
    this.deliverer = deliverer;
  }

  @Override
  public void run() {
    deliverer.running = false;
    while (!deliverer.running) {
      synchronized (deliverer.queue) {
        while (!deliverer.running && deliverer.queue.isEmpty()) {
          try {
            deliverer.queue.wait();
          } catch (InterruptedException e) {
            AmLog.printStackTrace(e);
          }
        }
      }

      if (deliverer.queue.isEmpty()) {
        AmLog.e("AM_DATA_REC",
            "PackageDeliverer_startWorkThread_run(): stop receiver cause queue is empty.");
        return;
      }

      PackageDeliverer.ReceivedPacket packet;
      synchronized (deliverer.queue) {
        packet = deliverer.queue.poll();
      }

      if (packet != null) {
        // Decoding and dispatch run outside the lock, so dataReceived can keep enqueuing
        // meanwhile.
        ResponseData struct = deliverer.decode(packet.buffer, packet.sessionType, packet.frameId);
        deliverer.dispatch(struct);
      } else {
        AmLog.e("AM_DATA_REC", "PackageDeliverer_startWorkThread_run(): struct is null.");
      }
    }
  }
}
