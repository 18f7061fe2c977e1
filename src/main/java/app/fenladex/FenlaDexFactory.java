/*
 * Turns one data block, described by a MiniDataHead, into a ResponseData subclass chosen by the
 * head's format. Format 1 builds a StuffCurveStruct through StuffCurveParser, format 2 decodes
 * GB18030 text into TextData, and format 3 builds BinaryData, inflating it when the compress type
 * is 2. createFromBytes checks the bounds, then passes the same array as both data and text source
 * to createFenlaDex. A builder that returns null, including after a decoding failure, is replaced
 * by an EmptyFenlaDex, so createFenlaDex never returns null and every result it returns is passed
 * the head through stuffBase.
 */
package app.fenladex;

import app.codec.LittleEndianInputStream;
import app.util.AmLog;

import com.evtanix.usstock.middleware.session.data.StuffCurveStruct;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class FenlaDexFactory {

	/**
	 * @param offset
	 *            data offset.
	 * @param length
	 *            data length.
	 * @param head
	 *            data head.
	 * @param bs
	 *            data source array.
	 * @param externData
	 *            text source array.
	 */
	public static ResponseData createFenlaDex(int offset, int length,
			MiniDataHead head, byte[] bs, byte[] externData) {
		ResponseData reportData = null;
		// Unknown formats match no case and end up as the empty result. This includes negative
		// ones, since the format byte is signed.
		switch (head.getFormat()) {
		case 1:
			reportData = createCurveData(bs, offset, length, head, externData);
			break;
		case 2: {
			// Text is read from externData, not bs. The first 4 bytes are skipped before
			// decompression and again when building the String, so with compress type 1 the second
			// skip applies to the unwrapped output.
			byte[] textbytes = externData;
			int textofs = offset;
			int textlen = length;
			if (head.getCompressType() == 1) {
				final ByteArrayInputStream bais = new ByteArrayInputStream(externData,
						offset + 4, length - 4);
				final LittleEndianInputStream decompressor = new LittleEndianInputStream(
						bais);
				try {
					// unwrapStream reads all remaining bytes through PayloadCodec when it is
					// enabled; otherwise the bytes after the 4-byte prefix are taken as they are.
					final LittleEndianInputStream iStream = StuffCurveParser.unwrapStream(decompressor);
					textbytes = new byte[iStream.available()];
					iStream.readFully(textbytes);
					textofs = 0;
					textlen = textbytes.length;
				} catch (IOException e) {
					AmLog.logException(e);
					// Breaking out leaves reportData null, so a failed unwrap yields an
					// EmptyFenlaDex.
					break;
				}
			}
			final TextData t = new TextData(0);
			// Example: textlen 10 decodes the six bytes from textofs+4 to textofs+9 as GB18030.
			t.content = new String(textbytes, textofs + 4,
					textlen - 4, Charset.forName("GB18030"));
			reportData = t;
		}
			break;
		case 3:
			reportData = createBinaryData(bs, offset, length, head);
			break;
		}
		if (reportData == null) {
			reportData = new EmptyFenlaDex();
		}
		reportData.stuffBase(head);
		return reportData;
	}

	/**
	 * @param offset
	 *            available offset
	 * @param length
	 *            available count
	 */
	public static ResponseData createFromBytes(byte[] bytes, int offset,
			int length, MiniDataHead head) {
		// The bounds check uses subtraction so that offset+length cannot overflow int. Bad bounds
		// return null here rather than an empty holder.
		if (offset < 0 || length < 0 || length > bytes.length - offset) {
			return null;
		}
		return createFenlaDex(offset, length, head, bytes, bytes);
	}

	/**
	 * @param sourceBytes
	 * @param offset
	 *            data source offset
	 * @param length
	 *            data source length
	 * @param miniDataHead
	 * @param externData
	 * @return
	 */
	public static ResponseData createCurveData(byte[] sourceBytes, int offset,
			int length, MiniDataHead miniDataHead, byte[] externData) {
		if (length < 6) {
			// 最少6个字节
			return null;
		}
		// parseCurve fills the struct in place and flags parse errors on it, so a malformed block
		// still returns a non-null struct.
		StuffCurveStruct report = new StuffCurveStruct(true);
		StuffCurveParser.parseCurve(sourceBytes, offset, length, report, miniDataHead, externData);
		return report;

	}

	/**
	 * @param byteArray
	 *            the data source for creating BinaryData object
	 * @param offset
	 *            data source offset
	 * @param length
	 *            data source length
	 * @param miniDataHead
	 * @return
	 */
	public static ResponseData createBinaryData(byte[] byteArray, int offset,
			int length, MiniDataHead miniDataHead) {
		// dataLength is a long read as unsigned, so length is widened for the comparison. A block
		// shorter than its head announces returns null.
		if (length < miniDataHead.getDataLength()) {
			return null;
		}
		ResponseData binaryData = null;
		if (miniDataHead.getCompressType() == 2) {
			final ByteArrayInputStream bais = new ByteArrayInputStream(byteArray, offset, length);
			final LittleEndianInputStream decompressor = new LittleEndianInputStream(bais);
			try {
				// The first 4 bytes hold the expected inflated size, and the zlib data follows at
				// offset+4.
				final int inflatedSize = decompressor.readInt();
				if (inflatedSize < 0) {
					throw new IOException("Invalid inflated size: " + inflatedSize);
				}
				final Inflater inflater = new Inflater();
				try {
				inflater.setInput(byteArray, offset + 4, length - 4);
				final ByteArrayOutputStream out = new ByteArrayOutputStream(
						Math.min(inflatedSize, Math.max(length, 32)));
				final byte[] chunk = new byte[8192];
				// Output stops at the announced size even if the stream holds more, and stops
				// early when the inflater finishes.
				while (out.size() < inflatedSize && !inflater.finished()) {
					final int n = inflater.inflate(chunk, 0,
							Math.min(chunk.length, inflatedSize - out.size()));
					// No output while input or a dictionary is still needed means the data ran
					// out. The partial output up to that point becomes the BinaryData.
					if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
						break;
					}
					out.write(chunk, 0, n);
				}
				binaryData = new BinaryData(out.toByteArray());
				} finally {
					// end releases the inflater's native memory on every path, including errors.
					inflater.end();
				}
			} catch (IOException ioe) {
				// Errors are only printed. binaryData stays null and the caller substitutes an
				// empty holder.
				final IOException e = ioe;
				e.printStackTrace();
			} catch (DataFormatException dfe) {
				final DataFormatException e = dfe;
				e.printStackTrace();
			}
		} else {
			// Uncompressed data is copied, so the BinaryData does not share the source array.
			final byte[] bs = new byte[length];
			System.arraycopy(byteArray, offset, bs, 0, length);
			binaryData = new BinaryData(bs);
		}
		return binaryData;
	}
}
