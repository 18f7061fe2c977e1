/*
 * Parses and holds the fixed 17-byte header in front of each data block, and checks that the
 * header, data and text lengths fit in the bytes received. read takes the fields in a fixed order
 * and returns null when fewer than 17 bytes are in bounds or a read fails. FenlaDexFactory uses
 * the accessors to pick the format and compression.
 */
package app.fenladex;

import app.codec.LittleEndianInputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class MiniDataHead {
  public static MiniDataHead read(byte[] bytes, int start, int howMuch) {
    // Bounds are checked by subtraction to avoid int overflow. 17 is the byte count of the fields
    // read below.
    if (start < 0 || howMuch < 0 || howMuch > bytes.length - start) {
      return null;
    } else if (howMuch < 17) {
      return null;
    }
    MiniDataHead miniDataHead = null;
    // Layout: 2-byte head length, 4-byte instance id, 4-byte protocol id, 1-byte format, 1-byte
    // compress type, 4-byte unsigned data length and 1-byte field count; 2+4+4+1+1+4+1 = 17.
    final LittleEndianInputStream l = new LittleEndianInputStream(new ByteArrayInputStream(bytes,
        start, 17));
    try {
      miniDataHead = new MiniDataHead();
      miniDataHead.headLength = l.readUnsignedShort();
      miniDataHead.instanceId = l.readInt();
      miniDataHead.protocolId = l.readInt();
      if (miniDataHead.instanceId == 0) { // fall back to the protocol id
        miniDataHead.instanceId = miniDataHead.protocolId;
      }
      miniDataHead.format = l.readByte();
      miniDataHead.compressType = l.readByte();
      miniDataHead.dataLength = l.readUnsignedInt();
      miniDataHead.fieldCount = l.readUnsignedByte();
    } catch (IOException e) {
      miniDataHead = null;
    } finally {
      try {
        l.close();
      } catch (IOException ignored) {
      }
    }
    return miniDataHead;
  }

  public byte compressType;

  public long dataLength;

  public int fieldCount;

  public byte format;

  /**
   * Defaults to 21 for heads built without read; read overwrites it from the block.
   */
  public int headLength = 21;

  public int instanceId;

  public int offset;

  public int protocolId;

  /**
   * read never sets this, so it stays 0 unless assigned directly and then adds nothing in isValid.
   */
  public int textLength;

  public byte getCompressType() {
    return this.compressType;
  }

  public long getDataLength() {
    return this.dataLength;
  }

  public int getHeadLength() {
    return this.headLength;
  }

  public int getTextLength() {
    return this.textLength;
  }

  /**
   * Valid only when the head length is at least 17 and head, data and text together fit. Head 21,
   * data 100 and text 0 against 120 gives 121, which fails. The sum is a long because dataLength
   * is a long.
   */
  public boolean isValid(int initialDataLength) {
    boolean r = false;
    if (getHeadLength() >= 17) {
      if (getHeadLength() + getDataLength() + getTextLength() > initialDataLength) {
        r = false;
      } else {
        r = true;
      }
    }
    return r;
  }

  public void setOffset(int jposition) {
    this.offset = jposition;
  }

  public int getFieldCount() {
    return this.fieldCount;
  }

  /**
   * The signed format byte widens to int, so stored values above 127 come back negative.
   */
  public int getFormat() {
    return this.format;
  }

  public int getInstanceId() {
    return this.instanceId;
  }

  @Override
  public String toString() {
    return "MiniDataHead [headLength=" + this.headLength + ", instanceId="
        + this.instanceId + ", format=" + this.format + ", fieldCount="
        + this.fieldCount + ", protocolId=" + this.protocolId + ", dataLength="
        + this.dataLength + ", textLength=" + this.textLength + "]";
  }

  public int getProtocolId() {
    return protocolId;
  }
}
