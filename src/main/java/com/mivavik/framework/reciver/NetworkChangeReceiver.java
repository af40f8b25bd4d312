/*
 * Turns each connectivity broadcast into one boolean for the listener given at construction; the
 * receiver keeps no state of its own.
 */
package com.mivavik.framework.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.mivavik.framework.callback.onNetworkStateChange;

/**
 * Receives the system's connectivity broadcast and tells its listener whether the device is
 * connected now.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private final onNetworkStateChange listener;

    public NetworkChangeReceiver(onNetworkStateChange listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra counts as false, so a broadcast without it is reported as connected.
        boolean isConnected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        listener.onStateChange(isConnected);
    }
}
