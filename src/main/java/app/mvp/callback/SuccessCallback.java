/*
 * Single-method callback that receives a result and has no failure path.
 */
package app.mvp.callback;

public interface SuccessCallback<T> {
    void onSuccess(T data);
}
