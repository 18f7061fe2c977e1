package app.startup.net.codec;

import app.fenladex.FenlaDexFactory;
import app.fenladex.MiniDataHead;
import app.fenladex.ResponseData;
import app.util.AmLog;

/**
 * Splits a received frame body into its MiniDataHead and the data after it, and builds the
 * response object the head's format names.
 */
public class PackageDecoder {

  public ResponseData decode(byte[] data, int offset, int length, int sessionType, int frameId) {
    MiniDataHead head = MiniDataHead.read(data, offset, length);
    if (head == null || !head.isValid(length)) {
      AmLog.e("AM_DATA_REC", "PackageDecoder_decode(sessionType=" + sessionType + "): invalid head " + head);
      return null;
    }
    head.setOffset(offset);
    return FenlaDexFactory.createFromBytes(data, offset + head.getHeadLength(), (int) head.getDataLength(), head);
  }
}
