/*
 * Runnable that completes an EquityCallback request. A parsed USResponse gives its data to
 * onSuccess, and a null one becomes a failure with the message "usResponse = null".
 */
package app.market.net.callback;

import com.evtanix.usstock.entity.base.USResponse;

public class EquityResponseTask implements Runnable {

    public final EquityCallback equityCallback;
    public final USResponse response;

    public EquityResponseTask(EquityCallback equityCallback, final USResponse response) {
        this.equityCallback = equityCallback;
        this.response = response;
    }

    @Override
    public void run() {
        if (response != null) {
            equityCallback.callback.onSuccess(response.getData());
        } else {
            equityCallback.callback.onFailed(new Exception("usResponse = null"));
        }
    }

}
