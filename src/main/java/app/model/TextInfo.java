package app.model;

/**
 * Plain label and value pair; both fields stay null until assigned.
 */
public class TextInfo {
    public String label;  //标签
    public String value;  //值
}
