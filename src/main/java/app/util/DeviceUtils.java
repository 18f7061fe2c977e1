/*
 * Finds a device MAC address, generates random hex strings, and shrinks a Paint's text size to fit
 * a width. getMacAddress tries WifiManager first. When isValidMac rejects that result, it falls
 * back to getLocalMacAddress, which reads the wlan0 interface through getMacFromInterface. The
 * last two methods forward to isValidMac and randomString.
 */
package app.util;

import android.content.Context;
import android.graphics.Paint;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 设备工具类
 */
public final class DeviceUtils {

	public static String getMacAddress(Context context) {
		String macAddress = "";

		if (context != null) {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null) {
				WifiInfo wifiInfo = null;
				try {
					// Any exception from the Wi-Fi service is treated as no connection info, which
					// leaves the empty string for the fallback.
					wifiInfo = wifiManager.getConnectionInfo();
				} catch (Exception e) {
					wifiInfo = null;
				}
				if (wifiInfo != null) {
					String mac = wifiInfo.getMacAddress();
					if (mac != null) {
						macAddress = mac;
					}
				}
			}
		}

		if (!isValidMac(macAddress)) {
			// The fallback returns null when wlan0 exists but its address fails validation, so
			// this method can return null.
			macAddress = getLocalMacAddress();
		}

		return macAddress;
	}

	// 随机生成由数字和a-f小写字母组成的字符串
	public static String randomString(int length) {
		if (length <= 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		char c = '\0';
		for (int i = 0; i < length; i++) {
			double r = Math.random();
			// r * 2 truncates to 0 or 1, which picks either a digit ('0' is 48) or a letter from a
			// to f ('a' is 97) with even odds.
			switch ((int) (r * 2)) {
				case 0:
					c = (char) (((int) (Math.random() * 10)) + 48); // 0-9数字
					break;

				case 1:
					c = (char) (((int) (Math.random() * 6)) + 97); // a-f小写
					break;
			}
			sb.append(c);
		}
		return sb.toString();
	}


	// try to extract a hardware MAC address from a given interface
	// returns null if it doesn't exist or is not valid
	public static String getMacFromInterface(NetworkInterface ne)
			throws SocketException {
		if (ne == null) {
			return null;
		}

		byte[] macBytes;
		String macString = "";

		macBytes = ne.getHardwareAddress();

		if (macBytes == null || macBytes.length == 0) {
			return null;
		}
		final StringBuilder res1 = new StringBuilder();
		for (byte b : macBytes) {
			// %02X prints a negative byte as its unsigned value, so bytes 0x0A and -1 give
			// "0A:FF:" before the trailing colon is removed.
			res1.append(String.format("%02X:", b));
		}

		if (res1.length() > 0) {
			res1.deleteCharAt(res1.length() - 1);
		}
		macString = res1.toString();
		if (!isValidMac(macString)) {
			return null;
		}

		return macString;
	}

	public static String getLocalMacAddress() {
		try {
			for (Enumeration<?> enet = NetworkInterface.getNetworkInterfaces(); enet
					.hasMoreElements();) {
				NetworkInterface nis = (NetworkInterface) enet.nextElement();
				if (nis != null) {
					// Only an interface named wlan0, in any letter case, is read, and the first
					// one found decides the result.
					if (nis.getName().equalsIgnoreCase("wlan0")) {
						return getMacFromInterface(nis);
					}
				}
			}

		} catch (SocketException e) {
		}
		// A missing wlan0 interface or a SocketException leads to this fixed value, which
		// isValidMac itself rejects.
		return "02:00:00:00:00:00";
	}

	public static boolean isValidMac(String macAddress) {
		if (TextUtils.isEmpty(macAddress)) {
			return false;
		}

		// Each comparison is exact and case-sensitive, and every listed placeholder is rejected.
		if (TextUtils.equals("02:00:00:00:00:00", macAddress)) {
			return false;
		}

		if (TextUtils.equals("null", macAddress)) {
			return false;
		}

		if (TextUtils.equals("ff:ff:ff:ff:ff:ff", macAddress)) {
			return false;
		}
		if (TextUtils.equals("00:00:00:00:00:00", macAddress)) {
			return false;
		}
		if (TextUtils.equals("00000000000", macAddress)) {
			return false;
		}
		if (TextUtils.equals("123456789012345", macAddress)) {
			return false;
		}
		if (TextUtils.equals("012345678901234", macAddress)) {
			return false;
		}
		if (TextUtils.equals("0123456789012345", macAddress)) {
			return false;
		}
		if (TextUtils.equals("123456789abcdef", macAddress)) {
			return false;
		}

		return true;
	}

	/**
	 * 调整字号，使文本宽度不超过maxWidth
	 */
	public static float fitTextSize(int maxWidth, String text,
									float textSize, Paint paint) {
		if (text == null || textSize == 0 || paint == null)
			return 0;
		// The fractional part is dropped first, so a size of 14.7 tries 14, then 13.5, then 13 and
		// so on. The paint keeps the last size tried; if nothing fits, the loop ends at 0 and
		// returns 0.
		int textSizeInt = (int) textSize;
		float newTextSize = textSizeInt;
		float subtraction = 0.5F;
		while (newTextSize > 0) {
			paint.setTextSize(newTextSize);
			int textWidth = (int) paint.measureText(text);
			if (textWidth <= maxWidth)
				break;
			newTextSize -= subtraction;
		}
		return newTextSize;
	}

	public static boolean isValidMacAddress(String macAddress) {
		return isValidMac(macAddress);
	}

	public static String randomHexString(int length) {
		return randomString(length);
	}
}
