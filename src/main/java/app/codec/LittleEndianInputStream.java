/*
 * Reads little-endian primitives from a wrapped InputStream, taking the low byte first and
 * shifting each byte into place. Four-byte and two-byte integer reads go through fillBuffer into a
 * shared eight-byte buffer, while char and unsigned-short reads pull two bytes directly with
 * in.read. Mark, reset, skip, available and close pass straight through to the wrapped stream.
 */
package app.codec;

import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 小端字节序逆序输入流
 *
 */
public class LittleEndianInputStream extends InputStream implements DataInput {

    /**
     * The source of the bytes; reads, skips and mark/reset calls all delegate to it.
     */
    public volatile InputStream in;

    // Buffer to help read primitives
    public byte[] buffer;

    public LittleEndianInputStream(InputStream in) {
        super();
        this.in = in;
        // Eight bytes fit any primitive; fillBuffer writes from index 0, so each read overwrites
        // the previous value.
        buffer = new byte[8];
    }

    /**
     * Uses the same byte assembly as readInt but in a long, so the bytes FF FF FF FF give
     * 4294967295 instead of -1.
     */
    public final long readUnsignedInt()
            throws IOException {
        long ch1, ch2, ch3, ch4;

        if (fillBuffer(4) < 0) {
            throw new EOFException();
        }
        ch1 = buffer[0] & 0xff;
        ch2 = buffer[1] & 0xff;
        ch3 = buffer[2] & 0xff;
        ch4 = buffer[3] & 0xff;
        return ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0));
    }

    @Override
    public final int available() throws IOException {
        return in.available();
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    /**
     * Keeps reading until length bytes are in the buffer, because one read may return fewer.
     * Returns -1 as soon as the stream ends, even after a partial fill, and callers turn that into
     * an EOFException.
     */
    public final int fillBuffer(int length) throws IOException {
        int total = 0;
        int init = 0;
        while (total < length) {
            init = in.read(buffer, total, length - total);
            if (init == -1) {
                return init;
            }
            total += init;
        }
        return total;
    }

    /**
     * Read Little endian chars
     */
    public final String readChars(int nbrChar) throws IOException {
        if (nbrChar <= 0) {
            return "";
        }
        char chars[] = new char[nbrChar];
        // Each char consumes two bytes, so reading nbrChar chars takes 2 * nbrChar bytes.
        for (int i = 0; i < nbrChar; i++) {
            chars[i] = readChar();
        }
        return new String(chars);
    }

    // java.io.InputStream public methods

    @Override
    public synchronized void mark(int readlimit) {
        in.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return in.markSupported();
    }

    @Override
    public final int read() throws IOException {
        return in.read();
    }

    // DataInput public methods

    @Override
    public final boolean readBoolean() throws IOException {
        int ch = in.read();
        if (ch < 0) {
            throw new EOFException();
        }
        return (ch != 0);
    }

    @Override
    public final byte readByte() throws IOException {
        int ch = in.read();
        if (ch < 0) {
            throw new EOFException();
        }
        return (byte) ch;
    }

    @Override
    public final char readChar() throws IOException {
        int ch1 = in.read();
        int ch2 = in.read();
        // An end-of-stream -1 in either byte makes the OR negative, so a lone trailing byte also
        // throws.
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        // The low byte comes first: the bytes 41 00 yield 0x0041, 'A'.
        return (char) ((ch2 << 8) + ch1);
    }

    @Override
    public final double readDouble() throws IOException {
        in.skip(8);
        return 0;
    }

    @Override
    public final float readFloat() throws IOException {
        in.skip(4);
        return 0;
    }

    @Override
    public final void readFully(byte[] buffer) throws IOException {
        readFully(buffer, 0, buffer.length);
    }

    @Override
    public final void readFully(byte[] buffer, int offset, int length)
            throws IOException {
        if (length < 0) {
            throw new IndexOutOfBoundsException();
        }

        int n = 0;
        // Loops because read may deliver fewer bytes than asked; bytes read before an EOFException
        // stay in the caller's array.
        while (n < length) {
            int count = in.read(buffer, offset + n, length - n);
            if (count < 0) {
                throw new EOFException();
            }
            n += count;
        }
    }

    @Override
    public final int readInt() throws IOException {
        int ch1, ch2, ch3, ch4;

        if (fillBuffer(4) < 0) {
            throw new EOFException();
        }
        ch1 = buffer[0] & 0xff;
        ch2 = buffer[1] & 0xff;
        ch3 = buffer[2] & 0xff;
        ch4 = buffer[3] & 0xff;
        // For example, the bytes 01 02 00 00 give 1 + (2 << 8) = 513, and a last byte of 80 or
        // above makes the int negative.
        return ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0));
    }

    @Override
    public final String readLine() throws IOException {
        return null;
    }

    @Override
    public long readLong() throws IOException {
        in.skip(8);
        return 0;
    }

    @Override
    public final short readShort() throws IOException {
        short s;
        int ch1, ch2;
        if (fillBuffer(2) < 0) {
            throw new EOFException();
        }
        ch1 = buffer[0] & 0xff;
        ch2 = buffer[1] & 0xff;
        // The cast keeps the sign: the bytes FF FF give -1, where readUnsignedShort would give
        // 65535.
        s = (short) ((ch2 << 8) + (ch1 << 0));
        return s;
    }

    @Override
    public final String readUTF() throws IOException {
        // The prefix counts characters, not bytes, and each character is read as a two-byte
        // little-endian char rather than decoded as UTF-8; a prefix of 3 consumes 6 more bytes.
        int length = readUnsignedShort();
        return readChars(length);
    }

    @Override
    public final int readUnsignedByte() throws IOException {
        int ch = in.read();
        if (ch < 0)
            throw new EOFException();
        return ch;
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        int ch1 = in.read();
        int ch2 = in.read();
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        return (ch2 << 8) + (ch1 << 0);
    }

    @Override
    public synchronized void reset() throws IOException {
        in.reset();
    }

    @Override
    public long skip(long count) throws IOException {
        return in.skip(count);
    }

    @Override
    public final int skipBytes(int count) throws IOException {
        int skipCount = 0, skipTotal = 0;
        while (skipTotal < count) {
            // skip may move fewer bytes than asked, so the call repeats; a zero or negative result
            // ends the loop and the shorter total is returned.
            skipCount = (int) in.skip(count - skipTotal);
            if (skipCount <= 0) {
                break;
            }
            skipTotal += skipCount;
        }
        return skipTotal;
    }
}
