/*
 * Response holding a byte array, exposed both as a field and through a getter.
 */
package app.fenladex;

public class BinaryData extends ResponseData {

	public byte[] buffer;

	public BinaryData(byte[] buffer) {
		this.buffer = buffer;
	}

	public byte[] getBuffer() {
		return this.buffer;
	}

}
