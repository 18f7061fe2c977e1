/*
 * Builds a flat log record as one growing string of name:value pairs, each followed by a comma.
 * The constructor seeds a logtype entry. Each setter appends one pair through append and returns
 * the same builder, so calls can be chained. toString returns the text gathered so far.
 */
package ums.log;

import androidx.annotation.NonNull;

public class LogBuilder {
    public StringBuilder buffer;

    public LogBuilder() {
        buffer = new StringBuilder();
        // Every record starts with logtype:new before any setter runs, so that pair always comes
        // first.
        append("logtype", "new");
    }

    public LogBuilder setActionName(String value) {
        append("action_name", value);
        return this;
    }

    public LogBuilder setActionRank(String value) {
        append("action_rank", value);
        return this;
    }

    public LogBuilder setActionType(String value) {
        append("action_type", value);
        return this;
    }

    public LogBuilder setFromAction(String value) {
        append("from_action", value);
        return this;
    }

    public LogBuilder setLang(String value) {
        append("lang", value);
        return this;
    }

    public LogBuilder setModule(String value) {
        append("module", value);
        return this;
    }

    public LogBuilder setOpenTime(String value) {
        append("opentime", value);
        return this;
    }

    public LogBuilder setOperator(String value) {
        append("operator", value);
        return this;
    }

    public LogBuilder setPlatform(String value) {
        append("platform", value);
        return this;
    }

    public LogBuilder setSampleAb(String value) {
        append("sample_ab", value);
        return this;
    }

    /**
     * Values are written as given, with no escaping. A null value becomes the text null, as
     * StringBuilder does. Calling a setter twice appends a second pair rather than replacing the
     * first. For example, new LogBuilder().setLang("en") holds logtype:new,lang:en, with a
     * trailing comma.
     */
    public final void append(String name, String value) {
        buffer.append(name).append(":").append(value).append(",");
    }

    public LogBuilder setTargetId(String value) {
        append("targid", value);
        return this;
    }

    public LogBuilder setToPage(String value) {
        append("to_page", value);
        return this;
    }

    public LogBuilder setUssCode(String value) {
        append("usscode", value);
        return this;
    }

    public LogBuilder setUsername(String value) {
        append("username", value);
        return this;
    }


    /**
     * Returns the buffer as it stands, trailing comma included; the builder can keep appending
     * afterwards.
     */
    @NonNull
    @Override
    public String toString() {
        return buffer.toString();
    }

}
