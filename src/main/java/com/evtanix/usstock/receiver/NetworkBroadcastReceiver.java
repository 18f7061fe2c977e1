/*
 * Reacts to connectivity broadcasts by checking whether a network is available, then reconnecting
 * or disconnecting the shared CommunicationService. When the link drops, it also tells the user
 * with a toast. Every broadcast posts an AvailabilityState with the result to the default
 * EventBus, whether or not the service exists.
 */
package com.evtanix.usstock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.state.AvailabilityState;
import app.util.NetworkUtils;
import app.util.ToastUtils;

import com.evtanix.usstock.R;
import com.evtanix.usstock.middleware.session.CommunicationService;

import org.greenrobot.eventbus.EventBus;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = NetworkUtils.isNetworkAvailable(context);

        CommunicationService service = CommunicationService.getService();
        // When no service exists, there is no reconnect, disconnect or toast, but the state is
        // still posted.
        if (service != null) {
            if (connected) {
                service.reconnect();
            } else {
                service.disconnect();
                showDisconnectedToast(context);
            }
        }
        postConnectionState(connected);
    }

    public final void showDisconnectedToast(Context context) {
        ToastUtils.show(context, R.string.network_disconnected);
    }

    public final void postConnectionState(boolean connected) {
        AvailabilityState availabilityState = new AvailabilityState();
        availabilityState.setAvailable(connected);
        // Subscribers on the default bus receive a new AvailabilityState object for each
        // broadcast.
        EventBus.getDefault().post(availabilityState);
    }

}
