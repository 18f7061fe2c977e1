/*
 * Groups a generic result callback with success and failure methods.
 */
package app.mvp.base;

public interface Callbacks {

    interface ResultCallback<T> {
        void onSuccess(T data);

        void onFailed(Exception ex);
    }
}
