/*
 * Generic callback delivering either a result value or the exception from a failure.
 */
package app.mvp.callback;

/**
 * block 回调
 */
public interface DataCallback<T> {
    void onSuccess(T data);
    void onFailed(Exception ex);
}
