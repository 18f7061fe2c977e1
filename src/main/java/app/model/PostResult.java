/*
 * Carries a result flag and a message; setSuccess writes the same field as setEnabled, so
 * isEnabled reports whether the result succeeded.
 */
package app.model;

public class PostResult {
    public boolean enabled;
    public String msg;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSuccess(boolean success) {
        setEnabled(success);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
