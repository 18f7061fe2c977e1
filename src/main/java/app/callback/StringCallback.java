/*
 * String callback whose item-click and callback defaults both forward to onResult.
 */
package app.callback;

public interface StringCallback {
    void onResult(String target);

    default void onItemClick(String target) { onResult(target); }

    default void onCallback(String target) { onResult(target); }
}
