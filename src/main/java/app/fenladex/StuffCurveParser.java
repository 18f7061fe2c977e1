/*
 * Decodes a curve table from a byte block into a StuffCurveStruct. parseCurve opens a stream past
 * a 4-byte prefix, and TableHeader.decode reads a 6-byte version tag and the header, possibly
 * passing the rest through PayloadCodec and undoing a column-wise compressed row matrix.
 * readCurveData then reads the rows into per-field arrays, and readExtData reads trailing values
 * keyed by id. Each step may return a new stream that the caller keeps using, so the steps must
 * run in this order on the returned stream. Rows and extension values share one 8-byte field
 * descriptor of id, type, encoding and byte length.
 */
package app.fenladex;

import app.codec.Decompressor;
import app.codec.LittleEndianInputStream;
import app.codec.PackedDecimal;
import app.util.AmLog;

import com.evtanix.usstock.middleware.session.data.StuffCurveStruct;

import ext.codec.payload.PayloadCodec;

import java.nio.charset.StandardCharsets;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Hashtable;

public final class StuffCurveParser {

	/**
	 * 图表数据解析
	 * 
	 * @param bs
	 *            图表数据
	 * @param startPosition
	 *            解析起始位置
	 * @param mayArraySize
	 *            数据长度
	 * @param reportData
	 *            解析的目标结构.
	 * @param head
	 *            图表数据头.
	 * @param externData
	 *            扩展数据, 当前未使用.
	 */
	public static final void parseCurve(byte[] bs, int startPosition,
			int mayArraySize, ResponseData reportData, MiniDataHead head, byte[] externData) {
		if (reportData == null || bs == null) {
			return;
		}
		// Subtraction keeps the bounds check free of int overflow.
		if (startPosition < 0 || mayArraySize < 0 || mayArraySize > (bs.length - startPosition)) {
			return;
		}
		LittleEndianInputStream littleendianinputstream = null;
		try {
			// Reading starts 4 bytes past startPosition and runs mayArraySize bytes, which
			// ByteArrayInputStream clamps to the end of bs.
			littleendianinputstream = new LittleEndianInputStream(
					new ByteArrayInputStream(bs, startPosition + 4,
							mayArraySize));
			if (reportData instanceof StuffCurveStruct) {
				StuffCurveStruct stuffcurvestruct = (StuffCurveStruct) reportData;
				// A block with 24 bytes or fewer after the prefix leaves the struct empty without
				// an error.
				if (littleendianinputstream.available() > 24) {
					TableHeader tableHeader = new TableHeader(null);
					// decode may hand back a different stream, either unwrapped or with rebuilt
					// rows. Reassigning makes the later reads and the close in finally use that
					// stream.
					littleendianinputstream = TableHeader.decodeBody(
							tableHeader, littleendianinputstream);
					readCurveTable(tableHeader,
							littleendianinputstream, stuffcurvestruct);
					readExtData(littleendianinputstream, stuffcurvestruct);
				}
			}
		} catch (IOException e) {
			AmLog.logException(e);
			reportData.setExceptionWhenParse(true);
		} catch (Exception e) {
			AmLog.logException(e);
			reportData.setExceptionWhenParse(true);
		} catch (OutOfMemoryError e) {
			// OutOfMemoryError from a huge announced table is flagged on the struct rather than
			// propagated; it is not logged.
			reportData.setExceptionWhenParse(true);
		} finally {
			if (littleendianinputstream != null) {
				try {
					littleendianinputstream.close();
				} catch (IOException e) {
					AmLog.logException(e);
				}
			}
		}
	}

	public static final void readCurveTable(TableHeader header, LittleEndianInputStream littleEndianInputStream,
			StuffCurveStruct stuffcurvestruct) throws IOException {
		if (littleEndianInputStream == null) {
			return;
		}
        AmLog.e("stuffCurveData","stuffCurveData=============================================================================\ntable caption=");
        readCurveData(header, littleEndianInputStream, stuffcurvestruct);
	}

  /**
   * Passes the remaining bytes through {@link PayloadCodec} when it is enabled.
   */
  public static LittleEndianInputStream unwrapStream(final LittleEndianInputStream s) throws IOException {
    // available must cover every remaining byte, since exactly that many are read and transformed.
    // The returned stream replaces the input.
    if (PayloadCodec.enabled) {
      final byte[] bytes = new byte[s.available()];
      s.readFully(bytes);
      return new LittleEndianInputStream(new ByteArrayInputStream(PayloadCodec.transform(bytes)));
    }
    return s;
  }

	public static final void readCurveData(TableHeader tableheader, LittleEndianInputStream littleendianinputstream,
			StuffCurveStruct stuffcurvestruct) throws IOException {
		
		// Both counts stay 0 when decode returned early on a short stream, so nothing is read and
		// the struct's tables are left as they were.
		int pointCount = TableHeader.getPointCount(tableheader);
		int fieldCount = TableHeader.getFieldCount(tableheader);
		if (pointCount > 0 && fieldCount > 0) {
			int i, j;
			Hashtable<Integer, double[]> datatable = new Hashtable<Integer, double[]>(
					fieldCount);
			Hashtable<Integer, String[]> stringtable = new Hashtable<Integer, String[]>(
					fieldCount);
			PackedDecimal packeddecimal = new PackedDecimal();
			// Rows are stored point by point, each point holding every field in descriptor order.
			for (i = 0; i < pointCount; i++) {
				for (j = 0; j < fieldCount; j++) {
					FieldDescriptor fielddescriptor = TableHeader
							.getFields(tableheader)[j];
					int type = FieldDescriptor.getType(fielddescriptor);
					int id = FieldDescriptor.getId(fielddescriptor);
					switch (type) {
					// Unknown types read no bytes, so only types 1, 2 and 4 take room in a row.
					default:
						continue;

					case 1: // '\001'
						// A string field takes exactly byteLength bytes and trailing zeros are
						// trimmed. Bytes 41 42 00 00 give "AB", and an all-zero field gives an
						// empty string.
						byte bytes[] = new byte[FieldDescriptor
								.getByteLength(fielddescriptor)];
						littleendianinputstream.readFully(bytes);
						int k = bytes.length - 1;
						// 跳过末尾的空字节
						for (; k >= 0 && bytes[k] == 0; k--);
						// Encoding 0 selects GBK; any other value selects UTF-8.
						Charset charset = FieldDescriptor
								.getEncoding(fielddescriptor) == 0 ? Charset
								.forName("GBK") : StandardCharsets.UTF_8;
						String s = new String(bytes, 0, k + 1, charset);
						putStringValue(i, s, stringtable, id, pointCount);
						break;

					case 4: // '\004'
						// Type 4 is a signed 4-byte int stored as a whole-number double.
						double sx = littleendianinputstream.readInt();
						putDoubleValue(i, sx, datatable, id, pointCount);
						break;

					case 2: // '\002'
						// Type 2 is a 4-byte unsigned value that PackedDecimal turns into a
						// double. One PackedDecimal is reused for every value.
						long l = littleendianinputstream.readUnsignedInt();
						packeddecimal.setData(l);
						putDoubleValue(i, packeddecimal.getDouble(), datatable,
								id, pointCount);
						break;
					}

				}

			}

			// The tables are assigned only after every row is read, so an exception mid-table
			// leaves the struct's earlier tables in place.
			stuffcurvestruct.dataTable = datatable;
			stuffcurvestruct.stringTable = stringtable;
			stuffcurvestruct.totalPoint = pointCount;
		}
	}

	/**
	 * The array for an id is created when point 0 is stored and looked up for later points. Two
	 * fields sharing an id: the second replaces the first's array at point 0, and the later
	 * field's value wins at every point.
	 */
	public static void putDoubleValue(int i, double val,
			Hashtable<Integer, double[]> datatable, int id, int pointCount) {
		double[] ds;
		if (i == 0) {
			ds = new double[pointCount];
			datatable.put(id, ds);
		} else {
			ds = (double[]) datatable.get(id);
		}
		// The null check skips points for an id that had no array registered at point 0.
		if (ds != null) {
			ds[i] = val;
		}
	}

	/**
	 * Follows the same placement rule as putDoubleValue. Strings are kept in their own table, so a
	 * string field and a number field may share an id.
	 */
	public static void putStringValue(int i, String val,
			Hashtable<Integer, String[]> stringtable, int id, int pointCount) {
		String[] ds;
		if (i == 0) {
			ds = new String[pointCount];
			stringtable.put(id, ds);
		} else {
			ds = (String[]) stringtable.get(id);
		}
		if (ds != null) {
			ds[i] = val;
		}

	}

	/**
	 * 读取拓展指标数据
	 * 
	 * @param in
	 * @param stuffcurvestruct
	 */
	public static final void readExtData(LittleEndianInputStream in,
			StuffCurveStruct stuffcurvestruct) {

		// One descriptor is reused for every entry. extDataTable is replaced even when no entries
		// follow.
		FieldDescriptor fielddescriptor = new FieldDescriptor(null);
		stuffcurvestruct.extDataTable = new Hashtable<>();
		PackedDecimal packeddecimal = new PackedDecimal();
		try {
			// Each entry begins with an 8-byte descriptor; when fewer than 8 bytes are left the
			// loop ends and those bytes are dropped.
			while (in.available() >= 8) {
				FieldDescriptor.readFrom(fielddescriptor, in);
				int type = FieldDescriptor.getType(fielddescriptor);
				// Only types 1 and 2 read a value; any other type consumes just its descriptor.
				switch (type) {
				case 1:
					byte bytes[] = new byte[FieldDescriptor
							.getByteLength(fielddescriptor)];
					in.readFully(bytes);
					int k = bytes.length - 1;
					// 跳过末尾的空字节
					for (; k >= 0 && bytes[k] == 0; k--);
					Charset charset = FieldDescriptor
							.getEncoding(fielddescriptor) == 0 ? Charset
							.forName("GBK") : StandardCharsets.UTF_8;
					String s = new String(bytes, 0, k + 1, charset);
					// Entries are keyed by id, so a repeated id keeps the last value. Strings and
					// doubles share this one table.
					stuffcurvestruct.extDataTable.put(
							FieldDescriptor.getId(fielddescriptor),
							s);
					break;
				case 2:
					long l = in.readUnsignedInt();
					packeddecimal.setData(l);
					stuffcurvestruct.extDataTable.put(
							FieldDescriptor.getId(fielddescriptor),
							packeddecimal.getDouble());
					break;
				}
			}

		} catch (Exception e) {
			// A failure stops reading but keeps the entries stored so far.
			e.printStackTrace();
		}
	}

	/**
	 * Descriptor of one field: id, type, encoding and byte length.
	 */
	private static class FieldDescriptor {

		public int id;

		public int type;

		public int byteLength;

		public byte encoding;

		public FieldDescriptor() {
		}

		public FieldDescriptor(EmptyTag e) { this(); }

		static public void readFrom(FieldDescriptor fielddescriptor,
				LittleEndianInputStream littleendianinputstream) throws IOException {
			fielddescriptor.readFrom(littleendianinputstream);
		}

		public final void readFrom(LittleEndianInputStream littleendianinputstream) throws IOException {
			// With fewer than 8 bytes the descriptor keeps its earlier values, which are all zero
			// for a new one.
			if (littleendianinputstream == null
					|| littleendianinputstream.available() < 8) {
				return;
			}
			// Layout: 4-byte id, 1-byte signed type, 1-byte encoding and 2-byte unsigned byte
			// length, 8 bytes in all.
			id = littleendianinputstream.readInt();
			type = littleendianinputstream.readByte();
			encoding = (byte) littleendianinputstream.readByte();
			byteLength = littleendianinputstream.readUnsignedShort();
		}

		static public int getId(FieldDescriptor fielddescriptor) {
			return fielddescriptor.id;
		}

		static public int getType(FieldDescriptor fielddescriptor) {
			return fielddescriptor.type;
		}

		static public int getByteLength(FieldDescriptor fielddescriptor) {
			return fielddescriptor.byteLength;
		}

		static public byte getEncoding(FieldDescriptor fielddescriptor) {
			return fielddescriptor.encoding;
		}
	}

	/**
	 * Header of a curve table, including its field descriptors.
	 */
	@SuppressWarnings("unused")
	static private class TableHeader {

		public FieldDescriptor[] fields;

		public int pointCount;

		/**
		 * Bytes available when decode started; unpackRows uses it to count the bytes already
		 * consumed.
		 */
		public int remainingLength;

		/**
		 * Bytes per row in the row matrix that unpackRows rebuilds.
		 */
		public int stride;

		public int fieldCount;

		public long timeStamp;

		/**
		 * Count of bytes after the compressed rows, which unpackRows copies unchanged behind the
		 * rebuilt rows.
		 */
		public int trailerLength;

		public String version;

		public TableHeader() {
		}

		public TableHeader(EmptyTag e) { this(); }

    static public LittleEndianInputStream decodeBody(TableHeader tableheader, LittleEndianInputStream s) throws IOException {
      return tableheader.decode(s);
    }

		static public int getPointCount(TableHeader tableheader) {
			return tableheader.pointCount;
		}

		static public int getFieldCount(TableHeader tableheader) {
			return tableheader.fieldCount;
		}

		static public FieldDescriptor[] getFields(TableHeader tableheader) {
			return tableheader.fields;
		}

		/**
		 * Reads the version and the header, and returns the stream holding the rows.
		 * 
		 * @param littleendianinputstream
		 * @throws IOException
		 */
		public final LittleEndianInputStream decode(LittleEndianInputStream littleendianinputstream) throws IOException {
			if (littleendianinputstream != null) {
				remainingLength = littleendianinputstream.available();
			} else {
				remainingLength = 0;
			}
			// A stream under 32 bytes is returned untouched, leaving pointCount and fieldCount at
			// 0.
			if (remainingLength < 32) {
				return littleendianinputstream;
			}

			byte bytes[] = new byte[6];
			littleendianinputstream.readFully(bytes);
			version = new String(bytes, StandardCharsets.US_ASCII);
			// hx1.3 both unwraps and unpacks, hx1.2 only unwraps and hx1.1 only unpacks. Any other
			// tag reads the header straight from the stream.
			if (version.startsWith("hx1.3")) {
					LittleEndianInputStream is = StuffCurveParser.unwrapStream(littleendianinputstream);
					readHeader(is);
					littleendianinputstream = unpackRows(is);
			} else if (version.startsWith("hx1.2")) {
				LittleEndianInputStream is = StuffCurveParser.unwrapStream(littleendianinputstream);
				readHeader(is);
				littleendianinputstream = is;
			} else if (version.startsWith("hx1.1")) {
				readHeader(littleendianinputstream);
				littleendianinputstream = unpackRows(littleendianinputstream);
			} else {
				readHeader(littleendianinputstream);
			}
			return littleendianinputstream;
		}

		/**
		 * Decompresses the rows and rebuilds the row matrix.
		 * 
		 * @param littleendianinputstream
		 * @return
		 * @throws IOException
		 * @throws OutOfMemoryError
		 */
		public final LittleEndianInputStream unpackRows(LittleEndianInputStream littleendianinputstream)
				throws OutOfMemoryError, IOException {
			if (littleendianinputstream == null) {
				return littleendianinputstream;
			}
			int availableLength = littleendianinputstream.available();
			// consumedLength counts the bytes read since decode measured remainingLength. It is
			// only used to update remainingLength below.
			int consumedLength = remainingLength - availableLength;
			int rowMatrixSize = stride * pointCount;
			int compressedSize = littleendianinputstream.readInt();
			// compressedSize is read with readInt, while uncompressedSize is read big-endian by
			// readLength.
			int uncompressedSize = readLength(littleendianinputstream);
			if (uncompressedSize < 0) {
				throw new IOException("Invalid uncompressed size: " + uncompressedSize);
			}
			if (trailerLength < 0 || trailerLength > littleendianinputstream.available()) {
				throw new IOException("Invalid trailer length: " + trailerLength);
			}

			// Everything after the two sizes except the trailer is taken as compressed input.
			// compressedSize then limits how much of it is decompressed.
			byte compressedBytes[] = new byte[littleendianinputstream.available()
					- trailerLength];
			littleendianinputstream.readFully(compressedBytes);
			byte trailerBytes[] = new byte[trailerLength];
			littleendianinputstream.readFully(trailerBytes);

			if (compressedSize < 0 || compressedSize > compressedBytes.length) {
				throw new IOException("Invalid compressed size: " + compressedSize);
			}
			// Decompression runs only when the announced size equals stride times pointCount,
			// compared as long to avoid int overflow. Otherwise this stream is returned with all
			// its bytes already read.
			if (uncompressedSize == (long) stride * pointCount
					&& (long) uncompressedSize + trailerLength < Integer.MAX_VALUE) {
				byte unCompressedBytes[] = null;
				try {
					unCompressedBytes = new byte[uncompressedSize + 1];
				} catch (OutOfMemoryError memoryerror) {
					throw memoryerror;
				}
				Decompressor.decompress(compressedBytes, 0, compressedSize,
						unCompressedBytes, uncompressedSize);
				byte newData[] = new byte[rowMatrixSize + trailerLength];
				System.arraycopy(trailerBytes, 0, newData, rowMatrixSize,
						trailerLength);
				// the decompressed bytes are ordered by column; place each one back into its row
				for (int k = 0, l = k, srcIndex = 0; k < stride;) {
					for (int destIndex = l; destIndex < rowMatrixSize;) {
						newData[destIndex] = unCompressedBytes[srcIndex++];
						destIndex += stride;
					}

					k++;
					l++;
				}

				try {
					littleendianinputstream.close();
				} catch (IOException e) {
				}
				// remainingLength now counts the rebuilt matrix and trailer plus the bytes read
				// before them.
				remainingLength = newData.length + consumedLength;
				littleendianinputstream = new LittleEndianInputStream(new ByteArrayInputStream(newData));
			}
			return littleendianinputstream;
		}

		/**
		 * Reads a 4-byte big-endian length.
		 * 
		 * @param littleendianinputstream
		 * @return
		 * @throws IOException
		 */
		public static final int readLength(LittleEndianInputStream littleendianinputstream)
				throws IOException {
			int i = 0;
			byte bytes[] = new byte[4];
			littleendianinputstream.readFully(bytes);
			for (byte b : bytes) {
				byte n;
				n = b;
				i <<= 8;
				// Builds the value most significant byte first, and n + 256 maps a negative byte
				// into 0 to 255. Bytes 00 00 01 02 give 258.
				i += (n >= 0) ? n : n + 256;
			}
			return i;
		}

		/**
		 * Reads the table header and its field descriptors.
		 * 
		 * @param littleendianinputstream
		 * @throws IOException
		 */
		public final void readHeader(LittleEndianInputStream littleendianinputstream)
				throws IOException {
			// The header is 16 bytes: 4-byte point count, 4-byte unsigned timestamp, 2-byte
			// stride, 2-byte field count and 4-byte trailer length. 8 bytes per field descriptor
			// follow, so 3 fields take 40 bytes in all.
			pointCount = littleendianinputstream.readInt();
			timeStamp = littleendianinputstream.readUnsignedInt();
			stride = littleendianinputstream.readUnsignedShort();
			fieldCount = littleendianinputstream.readUnsignedShort();
			trailerLength = littleendianinputstream.readInt();
			// With fieldCount 0, fields stays null and readCurveData reads nothing.
			if (fieldCount > 0) {
				fields = new FieldDescriptor[fieldCount];
				for (int i = 0; i < fieldCount; i++) {
					fields[i] = new FieldDescriptor(null);
					FieldDescriptor.readFrom(fields[i], littleendianinputstream);
				}
			}
		}

	}
}
