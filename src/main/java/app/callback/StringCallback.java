package app.callback;

/**
 * Single-method callback that hands one string result back to the caller.
 */
public interface StringCallback {
    void onResult(String target);
}
