/*
 * Task that reports a wrong-typed resource response to the ResDataClient's DataCallback as a
 * failure; the callback must be non-null when it runs.
 */
package app.stock.data;

/**
 * Runnable, DataCallback onFailed
 */

public class ResDataErrorNotifier implements Runnable {
    public final ResDataClient outer;

    public ResDataErrorNotifier(ResDataClient outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ResDataClient.callbackOf(outer).onFailed(new Exception("received incompatible type data, require StuffResourceStruct.class"));
    }
}
