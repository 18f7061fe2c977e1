/*
 * Runs one TCP session over a Socket using a framed protocol. Each frame is a 13-byte header (four
 * 0xFD marker bytes, eight ASCII hex digits of payload length, a terminator byte) followed by the
 * payload. openSession starts a SocketConnectThread, and the static accessors expose the socket,
 * streams, buffer, queue and thread starters. A SendThread drains sendQueue, which send fills. A
 * ReceiveThread finds the marker, reads each payload and hands it to eventListener.onDataReceived.
 * sessionLock guards the socket, stream and thread references, and shutdownSession sets forceClose
 * first so that the read failures it causes are not reported as events.
 */
package app.net.session;

import app.net.packet.ServerAddress;
import app.util.AmLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.LinkedList;
import java.util.Queue;

public class SocketSession extends Session {

    public final Object sessionLock = new Object();
    public InputStream inputStream;
    public Socket socket;
    public OutputStream outputStream;
    public ReceiveThread receiveThread;
    public SendThread sendThread;
    /**
     * Filled by send and drained by SendThread; every access locks on the queue itself.
     */
    public final Queue<Packet> sendQueue = new LinkedList<>();
    /**
     * Reused for every payload up to 16384 bytes; larger payloads get their own array.
     */
    public byte[] buffer = new byte[16384];
    public ServerAddress serverInfo;

    public SocketSession(int sessionType, ServerAddress serverInfo) {
        super(sessionType);
        this.serverInfo = serverInfo;
    }

    /**
     * Example: dataLength 300 gives hex "12c", so bytes 4..11 read "0000012c", bytes 0..3 are 0xFD
     * and byte 12 is 9.
     */
    public static byte[] buildHeader(int dataLength) throws Exception {
        byte[] header = new byte[13];
        int k = 0;
        while (k < 4) {
            // -3 as a signed byte is 0xFD, which ReceiveThread compares against 253.
            header[k] = -3;
            k++;
        }
        int j = 0;
        while (j < 8) {
            // 48 is ASCII '0', which left-pads the length field to eight digits.
            header[k + j] = 48;
            j++;
        }
        String dataLengthStr = Integer.toHexString(dataLength);
        int hexLength = dataLengthStr.length();
        // Integer.toHexString yields at most eight characters, so the start index 12 - hexLength
        // stays between 4 and 11.
        System.arraycopy(dataLengthStr.getBytes(), 0, header, 12 - hexLength, hexLength);
        // Terminator byte; the receiver accepts 9 or 10 here.
        header[header.length - 1] = 9;
        return header;
    }

    /**
     * Each field is nulled in finally, so later calls skip resources already closed; IOExceptions
     * from the streams are ignored.
     */
    public final void close() {
        AmLog.w("AM_NET", "Socket_close(sessiontype = " + getSessionType() + "): thread name is " + Thread.currentThread().getName());

        synchronized (sessionLock) {
            if (outputStream != null) {
                try {
                    socket.shutdownOutput();
                    outputStream.close();
                } catch (IOException e) {
                } finally {
                    outputStream = null;
                }
            }

            if (inputStream != null) {
                try {
                    socket.shutdownInput();
                    inputStream.close();
                } catch (IOException e) {
                } finally {
                    inputStream = null;
                }
            }

            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    AmLog.logException(e);
                } finally {
                    socket = null;
                }
            }

        }
    }

    @Override
    public void shutdownSession() {
        AmLog.w("AM_NET", "Socket_closeSession(sessiontype = " + getSessionType() + "): thread name is " + Thread.currentThread().getName());

        synchronized (sessionLock) {
            // Set before closing so that the receive thread's failing read does not send event 10.
            forceClose = true;
            close();
            // Runs after close, so a receive thread blocked in read is woken by the closed socket.
            stopThreads();
            // Status 7 is set only once, however often shutdown is called.
            if (sessionStatus != 7) {
                setSessionStatus(7);
            }

            // With no listener, the receive thread logs incoming frames instead of delivering
            // them.
            this.eventListener = null;
        }
    }

    /**
     * Returns as soon as the connect thread is started; results arrive through status and event
     * callbacks.
     */
    public void openSession() {
        AmLog.i("AM_NET", "Socket_openSession(sessionType=" + getSessionType() + "): start connect thread.");
        SocketConnectThread connThread = new SocketConnectThread(this, "connectionThread");
        connThread.start();
    }

    public final void startReceiveThread() {
        receiveThread = new ReceiveThread("ReceiveThread");
        receiveThread.start();
    }

    public final void startSendThread() {
        sendThread = new SendThread("SendThread");
        sendThread.start();
    }

    public final void stopThreads() {
        AmLog.w("AM_NET", "Socket_stopThread(sessiontype = " + getSessionType() + "): thread name is " + Thread.currentThread().getName());

        synchronized (sessionLock) {
            if (sendThread != null) {
                sendThread.requestStop(true);
                if (sendThread.isAlive()) {
                    // The interrupt wakes a SendThread waiting on the empty queue; the done flag
                    // then ends its loop.
                    sendThread.interrupt();
                }
                sendThread = null;


            }

            if (receiveThread != null) {
                // The receive thread is only flagged; it exits after its current read returns or
                // fails.
                receiveThread.requestStop(true);
                receiveThread = null;
            }
        }
    }

    @Override
    public void send(byte[] data) {
        // Null data is ignored, so nothing is queued.
        if (data == null) {
            return;
        }
        synchronized (sendQueue) {
            sendQueue.offer(new Packet(data));
            // Wakes the SendThread waiting on the queue.
            sendQueue.notify();
        }
    }

    /**
     * Header and payload are copied into one array so that each frame goes out in a single write.
     */
    public final void writePacket(Packet packet) throws Exception {
        byte[] buf = packet.buffer;
        byte[] header = buildHeader(buf.length);

        byte[] senddata = new byte[header.length + buf.length];
        System.arraycopy(header, 0, senddata, 0, header.length);
        System.arraycopy(buf, 0, senddata, header.length, buf.length);

        outputStream.write(senddata, 0, senddata.length);
        outputStream.flush();
    }

    public static void sendPacket(SocketSession session, Packet packet) throws Exception {
        session.writePacket(packet);
    }

    public static ServerAddress getServerInfo(SocketSession session) {
        return session.serverInfo;
    }

    public static Socket setSocket(SocketSession session, Socket socket) {
        session.socket = socket;
        return socket;
    }

    public static InputStream setInputStream(SocketSession session, InputStream inputStream) {
        session.inputStream = inputStream;
        return inputStream;
    }

    public static OutputStream setOutputStream(SocketSession session, OutputStream outputStream) {
        session.outputStream = outputStream;
        return outputStream;
    }

    public static void closeSession(SocketSession session) {
        session.close();
    }

    public static Socket getSocket(SocketSession session) {
        return session.socket;
    }

    public static InputStream getInputStream(SocketSession session) {
        return session.inputStream;
    }

    public static void startReceiver(SocketSession session) {
        session.startReceiveThread();
    }

    public static void startSender(SocketSession session) {
        session.startSendThread();
    }

    public static byte[] getReceiveBuffer(SocketSession session) {
        return session.buffer;
    }

    public static Queue getSendQueue(SocketSession session) {
        return session.sendQueue;
    }

    public static class Packet {
        public byte[] buffer;

        public Packet(byte[] buffer) {
            this.buffer = buffer;
        }
    }

    /**
     * Reads frames until stopped, end of stream or an exception; headerBytes is reused for each
     * header.
     */
    private class ReceiveThread extends StoppableThread {

        private final byte[] headerBytes = new byte[13];

        public ReceiveThread(String name) {
            super(name);
        }



        @Override
        public void run() {
            int ch = -1;
            setRunning(true);
            try {

                while (!isDone()) {

                    // Marker search: any byte other than 253 sets i to -1, and the loop's i++
                    // restarts at 0, so four consecutive 0xFD bytes are needed. Example: FD FD 41
                    // FD restarts after 41.
                    for (int i = 0; i < 4; i++) {
                        ch = getInputStream(SocketSession.this).read();
                        if (ch == -1) {
                            if (!forceClose) {
                                notifyEvent(10, SocketSession.this);
                            }
                            AmLog.w("AM_NET", "Socket$ReceiveThread_run(sessionType=" + getSessionType() + "): stop receiver thread cause read -1 char.");
                            return;
                        } else if (ch == 253) {
                            headerBytes[i] = (byte) ch;
                        } else {
                            i = -1;
                        }
                    }

                    for (int j = 4; j < 13; j++) {
                        ch = getInputStream(SocketSession.this).read();
                        headerBytes[j] = (byte) ch;
                    }
                    // A terminator other than 10 or 9 drops the header, and the marker search
                    // starts again.
                    if (ch == 10 || ch == 9) {
                    } else {
                        continue;
                    }
                    // Bytes 4..11 are parsed as hex; an unparsable length skips the frame.
                    String dataLegthStr = new String(headerBytes, 4, 8);
                    int dataLegth;
                    try {
                        dataLegth = Integer.parseInt(dataLegthStr, 16);
                    } catch (NumberFormatException e) {
                        AmLog.logException(e);
                        continue;
                    }

                    // Recorded for every valid header, including zero-length frames, which deliver
                    // nothing.
                    recordReceiveTime();
                    if (dataLegth > 0) {
                        byte[] tmpBuffer = getReceiveBuffer(SocketSession.this);
                        // Payloads over 16384 bytes need a new array, but only if the heap can
                        // hold it.
                        if (dataLegth > getReceiveBuffer(SocketSession.this).length) {
                            long totalMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
                            long maxMemory = Runtime.getRuntime().maxMemory();
                            // Free heap is maxMemory minus (totalMemory - freeMemory). Example:
                            // max 256 MB with 200 MB used leaves 56 MB, so a payload of 56 MB or
                            // more is drained and dropped.
                            boolean buffIsFull = ((long) dataLegth) >= maxMemory - totalMemory;

                            if (buffIsFull) {
                                notifyEvent(13, SocketSession.this);
                                AmLog.w("AM_NET", "Socket$ReceiveThread.run(sessionType=" + getSessionType() + "): memory insufficient.");
                                int skipped = 0;
                                // The payload is read and discarded in buffer-sized chunks to keep
                                // the stream on a frame boundary.
                                while (skipped < dataLegth) {
                                    int n = getInputStream(SocketSession.this).read(tmpBuffer, 0, Math.min(tmpBuffer.length, dataLegth - skipped));
                                    if (n == -1) {
                                        break;
                                    }
                                    skipped += n;
                                }
                                continue;
                            }
                            tmpBuffer = new byte[dataLegth];
                        }

                        int count = 0;
                        int len = 0;
                        // Reads until dataLegth bytes are in; end of stream here ends the thread.
                        while (len != dataLegth && count != -1) {
                            count = getInputStream(SocketSession.this).read(tmpBuffer, len, dataLegth - len);
                            if (count == -1) {
                                if (!forceClose) {
                                    notifyEvent(10, SocketSession.this);
                                }
                                AmLog.w("AM_NET", "Socket$ReceiveThread_run(sessionType=" + getSessionType() + "): stop receiver thread cause read -1 char.");
                                return;
                            }
                            len += count;
                        }

                        // The listener is called on this thread; a payload in the shared buffer is
                        // valid only until the next frame is read.
                        if (eventListener != null) {
                            try {
                                eventListener.onDataReceived(tmpBuffer, len, getSessionType(), Session.sessionCount);
                            } catch (Exception e) {
                                AmLog.logException(e);
                                AmLog.e("AM_NET", "Socket$ReceiveThread.run(sessionType=" + getSessionType() + "): exception -> " + e.getMessage());
                            }
                        } else {
                            AmLog.e("AM_NET", "Socket$ReceiveThread.run(sessionType=" + getSessionType() + "): session data listener is null");
                        }
                    }
                }
            } catch (Exception e) {
                AmLog.logException(e);
                AmLog.e("AM_NET", "Socket$ReceiveThread.run(sessionType=" + getSessionType() + "): exception -> " + e.getMessage() + ", forceClose = " + forceClose);
                // Any other exception ends the thread and sends event 10 unless the session was
                // force-closed.
                if (!forceClose) {
                    notifyEvent(10, SocketSession.this);
                }
            } finally {
                setRunning(false);
            }
        }
    }

    private class SendThread extends StoppableThread {

        public SendThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            setRunning(true);
            // Status 4 is set as soon as the send thread runs; the pool reacts by requesting
            // authentication.
            setSessionStatus(4);
            try {
                while (!isDone()) {
                    synchronized (getSendQueue(SocketSession.this)) {
                        // An interrupt leaves the wait only when the thread is done; otherwise it
                        // keeps waiting.
                        while (!isDone() && getSendQueue(SocketSession.this).isEmpty()) {
                            try {
                                getSendQueue(SocketSession.this).wait();
                            } catch (InterruptedException e) {
                                if (isDone()) {
                                    break;
                                }
                            }
                        }
                    }

                    // Nothing queued to send: go back to waiting.
                    if (getSendQueue(SocketSession.this).isEmpty()) {
                        continue;
                    }

                    Packet packet;
                    synchronized (getSendQueue(SocketSession.this)) {
                        // Polled under the lock because send offers to the same LinkedList from
                        // other threads.
                        packet = (Packet) getSendQueue(SocketSession.this).poll();
                    }
                    if (packet != null) {
                        sendPacket(SocketSession.this, packet);
                        // Event 11 is sent after each packet is written.
                        notifyEvent(11, SocketSession.this);
                    }
                }
            } catch (Exception e) {
                AmLog.e("AM_NET", "Socket$SendThread_run(sesiontType=" + getSessionType() + "): Send thread Exception happend " + e.getMessage());
                AmLog.logException(e);
                // A failed write ends the thread with event 9.
                notifyEvent(9, SocketSession.this);
            } finally {
                synchronized (getSendQueue(SocketSession.this)) {
                    // Packets still queued are discarded when the thread ends.
                    getSendQueue(SocketSession.this).clear();
                }
                setRunning(false);
            }
        }
    }
}
