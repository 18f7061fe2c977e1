package com.evtanix.usstock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.state.KeepAliveState;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered by MainActivity for screen on, screen off and user present.
 */
public class KeepAliveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new KeepAliveState());
    }
}
