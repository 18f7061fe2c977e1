package app.codec;

import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UTFDataFormatException;

/*
 * 小端字节序逆序输出流
 */
public class LittleEndianOutputStream extends OutputStream implements DataOutput {

	// The number of bytes written to the receiver.
	public int written;

	public OutputStream out;

	public LittleEndianOutputStream(OutputStream out) {
		super();
		this.out = out;
	}

	/**
	 * Answers the length of a String encoded in Utf8.
	 * 
	 * @param str
	 * @return the encoded length of <code>str</code>
	 */
	public long utf8Length(String str) {
		// Char 0 counts as two bytes, matching the encoders, which send 0 through the two-byte
		// branch.
		final int strLength = str.length();
		int utf8Length = 0;
		for (int i = 0; i < strLength; i++) {
			char c = str.charAt(i);
			if (c > 0 && c <= 127) {
				utf8Length++;
			} else if (c <= 2047) {
				utf8Length += 2;
			} else {
				utf8Length += 3;
			}
		}
		return utf8Length;
	}

	/**
	 * Writes the specified encoded string characters to this stream. The String
	 * is UTF8 encoded before being written to the Stream. When utf8Length is
	 * less than 8K, only one write is done to the stream. When utf8Length is
	 * more than 8k, the chunks of the string will be encoded in buffers, then
	 * written to the stream.
	 * 
	 * @param str
	 * @param utf8Length
	 *            the precalculated UTF8 length
	 * @exception IOException
	 *                if an I/O error occurs
	 * @see DataInput
	 */
	public void writeUtf8Chunked(String str, long utf8Length) throws IOException {
		// utf8Length is expected to come from utf8Length(). It sizes the buffer and chooses
		// between one write and chunks of up to 8192 bytes.
		int i, c, bufferLength;
		bufferLength = (int) utf8Length;
		boolean breakup;
		if (utf8Length > 8192) {
			breakup = true;
			bufferLength = 8192;
		} else {
			breakup = false;
		}
		byte[] buffer = new byte[bufferLength];
		int stringLength = str.length();

		int bufferOffset = 0;
		int stringOffset = 0;
		int chunkEnd = stringLength;
		// loop while there are still bytes to be written
		while (stringOffset < stringLength) {
			// A char takes at most 3 bytes, so free space divided by 3 chars always fits. An empty
			// 8192-byte buffer takes 2730 chars.
			if (breakup) {
				// encode only as many chars as still fit into the buffer
				chunkEnd = ((buffer.length - bufferOffset) / 3)
						+ stringOffset;
				if (chunkEnd > stringLength) {
					chunkEnd = stringLength;
				}
			}
			for (i = stringOffset; i < chunkEnd; i++) {
				c = str.charAt(i);
				// Multi-byte chars are written low-order group first with the lead byte last, the
				// reverse of the usual UTF-8 byte order.
				if (c > 0 && c <= 127) {
					buffer[bufferOffset++] = (byte) c;
				} else if (c <= 2047) {
					buffer[bufferOffset++] = (byte) (0x80 | 0x3f & c);
					buffer[bufferOffset++] = (byte) (0xc0 | 0x1f & (c >> 6));
				} else {
					buffer[bufferOffset++] = (byte) (0x80 | 0x3f & c);
					buffer[bufferOffset++] = (byte) (0x80 | 0x3f & (c >> 6));
					buffer[bufferOffset++] = (byte) (0xe0 | 0x0f & (c >> 12));
				}
			}
			// write everything at once, or flush a nearly full buffer
			if (!breakup || bufferOffset > buffer.length - 300) {
				// In chunked mode the buffer is flushed once fewer than 300 bytes remain free, and
				// encoding continues into the emptied buffer.
				write(buffer, 0, bufferOffset);
				if (!breakup) {
					return;
				}
				bufferOffset = 0;
			}
			stringOffset = chunkEnd;
		}
		// Writes the tail left when the string ends before the buffer passes the flush mark.
		if (bufferOffset > 0) {
			// there are still bytes that have not been written
			write(buffer, 0, bufferOffset);
		}
	}

	@Override
	public void close() throws IOException {
		// A failing flush is ignored so that the underlying stream is still closed.
		try {
			flush();
		} catch (IOException e) {
		}
		out.close();
	}

	@Override
	public void flush() throws IOException {
		out.flush();
	}

	@Override
	public void write(byte[] buffer) throws IOException {
		if (buffer == null)
			throw new NullPointerException();
		write(buffer, 0, buffer.length);
	}

	@Override
	public void write(byte[] buffer, int offset, int count) throws IOException {
		if (buffer == null)
			throw new NullPointerException();
		// written grows by count only after the underlying write returns. A throwing write leaves
		// it unchanged.
		out.write(buffer, offset, count);
		written += count;
	}

	@Override
	public void write(int oneByte) throws IOException {
		out.write(oneByte);
		written++;
	}

	@Override
	public final void writeBoolean(boolean val) throws IOException {
		out.write(val ? 1 : 0);
		written++;
	}

	@Override
	public final void writeByte(int val) throws IOException {
		out.write(val);
		written++;
	}

	@Override
	public final void writeBytes(String str) throws IOException {
		if (str.length() == 0)
			return;
		// Keeps only the low 8 bits of each char.
		byte[] bytes = new byte[str.length()];
		for (int index = 0; index < str.length(); index++)
			bytes[index] = (byte) str.charAt(index);
		out.write(bytes);
		written += bytes.length;
	}

	@Override
	public final void writeChar(int val) throws IOException {
		// Writes the low byte first. The underlying write keeps only the low 8 bits of each value.
		out.write(val);
		out.write(val >> 8);
		written += 2;
	}

	@Override
	public final void writeChars(String str) throws IOException {
		byte[] newBytes = new byte[str.length() * 2];
		for (int index = 0; index < str.length(); index++) {
			// Every char fills bytes 2i and 2i+1, low byte first.
			int newIndex = index == 0 ? index : index * 2;
			newBytes[newIndex] = (byte) (str.charAt(index));
			newBytes[newIndex + 1] = (byte) (str.charAt(index) >> 8);
		}
		out.write(newBytes);
		written += newBytes.length;
	}

	@Override
	public final void writeDouble(double val) throws IOException {
		writeLong(Double.doubleToLongBits(val));
	}

	@Override
	public final void writeFloat(float val) throws IOException {
		writeInt(Float.floatToIntBits(val));
	}

	/**
	 * 0x12345678 is written as 78 56 34 12.
	 */
	@Override
	public final void writeInt(int val) throws IOException {
		out.write(val);
		out.write(val >> 8);
		out.write(val >> 16);
		out.write(val >> 24);
		written += 4;
	}

	@Override
	public final void writeLong(long val) throws IOException {
		// Writes the low 32 bits first, so a long is 8 bytes, least significant first. writeDouble
		// goes through here too.
		writeInt((int) val);
		writeInt((int) (val >> 32));
	}

	@Override
	public final void writeShort(int val) throws IOException {
		writeChar(val); // writeChar is same as writeShort
	}

	@Override
	public final void writeUTF(String str) throws IOException {
		int stringLength = str.length();
		// Up to 2730 chars the encoding fits in 3 * 2730 = 8190 bytes and is built in one buffer.
		// Longer strings use the chunked encoder.
		if (stringLength > 2730) {
			// Both the char count and the encoded length must fit the unsigned 16-bit prefix, or
			// UTFDataFormatException is thrown.
			if (stringLength > 65535
					|| (utf8Length(str)) > 65535) {
				throw new UTFDataFormatException();
			}
			// use utf8Length for the chunked UTF encoding
			writeShort((int) utf8Length(str));
			writeUtf8Chunked(str, utf8Length(str));
		} else {
			byte[] buffer = new byte[stringLength * 3]; // buffer guaranteed
			// big enough
			int count = 0;
			int c;
			for (int i = 0; i < stringLength; i++) {
				c = str.charAt(i);
				if (c > 0 && c <= 127) {
					buffer[count++] = (byte) c;
				} else if (c <= 2047) {
					buffer[count++] = (byte) (0x80 | 0x3f & c);
					buffer[count++] = (byte) (0xc0 | 0x1f & (c >> 6));
				} else {
					buffer[count++] = (byte) (0x80 | 0x3f & c);
					buffer[count++] = (byte) (0x80 | 0x3f & (c >> 6));
					buffer[count++] = (byte) (0xe0 | 0x0f & (c >> 12));
				}
			}
			// The prefix holds the encoded byte count, not the char count.
			writeShort(count);
			write(buffer, 0, count);
		}
	}

}
