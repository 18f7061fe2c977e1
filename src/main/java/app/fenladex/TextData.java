/*
 * Text response holding a decoded string and an int type; its data type is reported as text.
 */
package app.fenladex;

public class TextData extends ResponseData {
	public int type;

	public String content;

	public TextData(int type) {
		this.type = type;
	}

	public String getContent() {
		return this.content;
	}

	@Override
	public String getDataType() {
		return "text";
	}
}
