/*
 * Task that reports a wrong-typed text response to the TextDataClient's DataCallback as a failure;
 * the callback must be non-null when it runs.
 */
package app.stock.data;

/**
 * Runnable, DataCallback onFailed
 */

public class TextDataErrorNotifier implements Runnable {
    public final TextDataClient outer;

    public TextDataErrorNotifier(TextDataClient outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        TextDataClient.callbackOf(outer).onFailed(new Exception("received incompatible type data, require StuffTextStruct.class"));
    }
}
