package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends and receives the app's own broadcasts inside the process, through the local broadcast
 * manager; sendIntent alone sends a system-wide broadcast, for the system's receivers such as the
 * media scanner.
 */
public final class BroadcastRegistry {

    private final Context context;
    private final LocalBroadcastManager manager;

    /** A fragment's pages may ask before they are attached (no activity yet): the app's context serves. */
    private BroadcastRegistry(Context context) {
        this.context = (context != null ? context : network.NetworkMonitor.getContext()).getApplicationContext();
        this.manager = LocalBroadcastManager.getInstance(this.context);
    }

    public static BroadcastRegistry getInstance(Context context) {
        return new BroadcastRegistry(context);
    }

    public static BroadcastRegistry get(Context context) {
        return getInstance(context);
    }

    public static BroadcastRegistry getManager(Context context) {
        return getInstance(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public void unregister(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    public boolean send(Intent intent) {
        return sendBroadcast(intent);
    }

    public void sendIntent(Intent intent) {
        context.sendBroadcast(intent);
    }
}
