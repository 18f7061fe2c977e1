/*
 * Unpacks a packed decimal word into mantissa, sign, exponent and reciprocal fields and converts
 * them to a double. setData must run before getDouble. Zero empties every field, and getDouble
 * checks for the special markers before it checks for emptiness.
 */
package app.codec;

/**
 * 紧凑十进制类
 *
 */
public class PackedDecimal {

	public PackedDecimal() {
		empty();
	}

	public void setData(long data) {
		if (data == 0) {
			this.empty();
			return;
		}

		this.data = data;
		// For example, 0x3000007B gives mantissa 123, a positive sign, exponent 3 and reciprocal
		// 0, so getDouble returns 123 * 10^3 = 123000; setting bit 31, as in 0xB000007B, makes it
		// 123 / 1000 = 0.123.
		this.mantissa = (int) (data & 0x7ffffff);
		this.negative = (int) ((data & 0x08000000L) >> 27);
		this.exponent = (int) ((data & 0x70000000L) >> 28);
		this.reciprocal = (int) ((data & ~0x7fffffffL) >> 31);
	}

	/**
	 * 检查是否是特殊值
	 */
	public boolean isSpecial() {
		if (data == Integer.MIN_VALUE || data == -1
				|| data == SIGN_BIT_MARK || data == ALL_ONES_MARK)
			return true;
		return false;
	}

	public double getDouble() {
		double retval = 0;

		if (isSpecial()) {
			// The special markers are returned as Integer.MIN_VALUE converted to a double.
			retval = (double) Integer.MIN_VALUE;
			return retval;
		}

		if (isEmpty())
			return retval;

		double scale = Math.pow(10, exponent);
		if (reciprocal == 1) {
			retval = (double) mantissa / scale;
		} else {
			retval = (double) mantissa * scale;
		}

		if (negative != 0)
			retval = -retval;

		return retval;
	}

	/**
	 * 清空值
	 */
	public final void empty() {
		data = 0;
		mantissa = 0;
		negative = 0;
		exponent = 0;
		reciprocal = 0;
	}

	/**
	 * 是否为空值
	 */
	public final boolean isEmpty() {
		if (negative == 0 && exponent == 0 && mantissa == 0
				&& reciprocal == 0)
			return true;
		return false;
	}

	/**
	 * 低27位:尾数(mantissa); 第28位:负(negative); 第29-31位:指数(exponent);
	 * 第32位起:倒数(reciprocal)
	 */
	public long data;
	public int mantissa;
	public int negative;
	public int exponent;
	public int reciprocal;
	public static final long SIGN_BIT_MARK = Long.parseLong("80000000", 16);
	public static final long ALL_ONES_MARK = Long.parseLong("FFFFFFFF", 16);
}
