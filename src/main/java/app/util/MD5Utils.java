/*
 * Produces lowercase hex MD5 digests of strings and bytes, and can hash repeatedly.
 * getMessageDigest supplies a fresh MessageDigest for each digest call; on API 19 it registers and
 * uses the imported provider instead of the platform default. toHexString turns the 16 digest
 * bytes into 32 characters.
 */
package app.util;

import android.os.Build;

import com.evtanix.usstock.data.HexinMD5Provider;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

public class MD5Utils {
    public static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static void appendHexByte(byte aByte, StringBuffer buffer) {
        // The mask removes sign extension, so byte -1 (0xFF) gives 'f' and 'f', and 0x0A gives '0'
        // and 'a'.
        char high = HEX_DIGITS[(aByte & 0xf0) >> 4];
        char low = HEX_DIGITS[aByte & 0xf];
        buffer.append(high);
        buffer.append(low);
    }

    public static String toHexString(byte[] b, int offset, int len) {
        // There is no bounds check, so an offset plus len beyond the array throws
        // ArrayIndexOutOfBoundsException.
        StringBuffer sb = new StringBuffer(len * 2);
        int endIndex = offset + len;
        for (int i = offset; i < endIndex; i++) {
            appendHexByte(b[i], sb);
        }
        return sb.toString();
    }

    public static MessageDigest getMessageDigest() {
        MessageDigest md = null;
        try {
            if (Build.VERSION.SDK_INT != 19) {//4.4
                md = MessageDigest.getInstance("MD5");
            } else {
                // The provider is registered only when absent, so at most once per process.
                if (null == Security.getProvider(HexinMD5Provider.NAME)) {
                    Security.addProvider(new HexinMD5Provider());
                }
                md = MessageDigest.getInstance("MD5", HexinMD5Provider.NAME);
            }
        } catch (NoSuchAlgorithmException e) {
            AmLog.error("hxcommonlibrary", "MD5UtilInitial failed MessageDigest do not support MD5");
            md = null;
        } catch (NoSuchProviderException e) {
            AmLog.error("hxcommonlibrary", "MD5UtilInitial failed MessageDigest do not find HexinMD5");
            md = null;
        }
        // Both lookup failures are logged and then end in NullPointerException, so callers get
        // either a digest or an exception.
        if (null == md) {
            throw new NullPointerException("Initial failed MessageDigest");
        }
        return md;

    }

    public static String hashRepeatedly(String seedString, int repeatTime) {
        String result = null;
        if (seedString == null)
            return result;

        // Zero or negative counts still hash once, and a null seed returns null. Each round hashes
        // the hex text of the previous round.
        if (repeatTime <= 0) {
            repeatTime = 1;
        }

        result = seedString;

        for (int i = 0; i < repeatTime; i++) {
            result = hashString(result);
        }

        return result;
    }


    /**
     * Digests a string and returns the result.
     *
     * @param message String to digest
     * @return Digest as a string of hex characters
     */
    public static String hashString(String message) {
        // getBytes() uses the platform default charset.
        return digest(message.getBytes());
    }

    public static String toHex(byte[] bytes) {
        return toHexString(bytes, 0, bytes.length);
    }

    public static String digest(byte[] bytes) {
        MessageDigest digester = getMessageDigest();

        digester.update(bytes);

        return toHex(digester.digest());
    }

    public static String hash(String seedString, int repeatTime) {
        return hashRepeatedly(seedString, repeatTime);
    }
}
