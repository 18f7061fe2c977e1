package ext.codec.payload;

import org.iq80.snappy.Snappy;

/**
 * Unwraps Snappy-compressed payloads (the "hx1.2"/"hx1.3" tables and compressed text).
 */
public class PayloadCodec {

  public static boolean enabled = true;

  public static byte[] transform(byte[] data) {
    return Snappy.uncompress(data, 0, data.length);
  }
}
