/*
 * Groups one listener interface reporting success, or failure with an exception.
 */
package app.views;

public interface ActionListeners {
    interface ActionListener {
        void onSuccess();

        void onFailed(Exception ex);
    }
}
