/*
 * Keeps a process-wide flag saying whether the network may be used, combining the current mobile
 * and Wi-Fi state with the user's Wi-Fi preference, and passes each change to registered
 * listeners. init stores the context, creates the executor and listener map, and hands this
 * instance, as the state-change callback, to a receiver registered for connectivity broadcasts.
 * onStateChange recomputes the static flag and notifies every listener, while isNetworkUsable
 * reads the same flag and recomputes it only when it is false. init must run before listeners are
 * added or the flag is checked.
 */
package network;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.mivavik.framework.callback.onNetworkStateChange;
import com.mivavik.framework.reciver.NetworkChangeReceiver;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.storagechange.ProfileSettingsUtil;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class is used to monitor the network states - network is available or not.
 * That is accessed through {@link NetworkMonitor#networkAvailable} boolean variable.
 * To call it just use  {@link NetworkMonitor#isNetworkUsable()} method. so for eg -
 *
 *              boolean isNetAvailable = NetworkMonitor.isNetworkUsable();
 *
 * To start the monitoring just call {@link #init(Context)} method with a Context parameter.
 */

public final class NetworkMonitor implements onNetworkStateChange {
    /**
     * Set only by init; getContext and both connectivity checks fail with a NullPointerException
     * until then.
     */
    private static Context appContext;

    /**
     * Static so isNetworkUsable can read it without an instance; both isNetworkUsable and
     * onStateChange write it.
     */
    private static boolean networkAvailable = false;
    NetworkChangeReceiver networkReceiver;
    private static NetworkMonitor instance;

    private ExecutorService executor;
    /**
     * setRequestCount swaps the whole object, so code holding the old reference no longer shares
     * its count.
     */
    private AtomicInteger requestCount = new AtomicInteger(0);
    private boolean tablet = false;
    /**
     * Keyed by id, so adding under an existing id replaces that listener; null until init runs.
     */
    private HashMap<String, NetworkStateListener> listeners;

    private NetworkMonitor()
    {

    }


    public static Context getContext()
    {
        return appContext;
    }

    /**
     * Creates the single instance on first call and returns the same one afterwards.
     */
    public static NetworkMonitor getInstance()
    {
        if (instance == null)
        {
            instance = new NetworkMonitor();
        }

        return instance;
    }

    public void addListener(String id, NetworkStateListener listener)
    {
        listeners.put(id, listener);
    }

    public AtomicInteger getRequestCount()
    {
        return requestCount;
    }

    public ExecutorService getExecutor()
    {
        return executor;
    }

    /**
     * Calling this again replaces the listener map, dropping registered listeners, and registers a
     * further receiver.
     */
    public void init(Context context)
    {

        appContext = context;
        executor = Executors.newCachedThreadPool();

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver(this);
        listeners = new HashMap<>();
        appContext.registerReceiver(networkReceiver, intentFilter);

    }

    public boolean isTablet()
    {
        return tablet;
    }


    /**
     * Only the id decides what is removed; the listener argument is not consulted.
     */
    public void removeListener(String id, NetworkStateListener listener)
    {
        listeners.remove(id);
    }

    public void setRequestCount(AtomicInteger count)
    {
        requestCount = count;
    }


    /**
     * Detects whether the device is a tablet.
     *
     * @param activity - activity to test
     */
    public void detectTablet(Activity activity)
    {
        tablet = FrameworkUtil.isTablet(activity);
    }


    public static boolean isNetworkUsable()
    {
        // A true flag is returned without asking the system, so it stays true until onStateChange
        // clears it.
        if (networkAvailable) return true;

        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean mobile = false;
        boolean wifi = false;

        // getNetworkInfo returns null for a network type the device lacks; the caught
        // NullPointerException then leaves that transport false.
        try
        {
            mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
        }
        catch (NullPointerException e)
        {
        }
        try
        {
            wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        }
        catch (NullPointerException e)
        {

        }

        // Preference 0 accepts mobile or Wi-Fi, 1 accepts only Wi-Fi; any other value leaves the
        // flag false, as it is here. Example: preference 1 with mobile connected and Wi-Fi off
        // returns false.
        int wifi_preference = ProfileSettingsUtil.getWifiPreferenceOfUser();

        if (wifi_preference == 0)
        {
            if (mobile || wifi)
            {
                networkAvailable = true;
            }
            else
            {
                networkAvailable = false;
            }

        }
        else if (wifi_preference == 1)
        {
            networkAvailable = wifi;
        }

        return networkAvailable;
    }

    /**
     * Recomputes the flag from the reported connection and the current transports, then tells
     * every listener the result.
     */
    @Override
    public void onStateChange(boolean isConnected)
    {
        boolean mobile = false;
        boolean wifi = false;

        if (isConnected)
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            try
            {
                mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
            }
            catch (NullPointerException e)
            {
            }
            try
            {
                wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            }
            catch (NullPointerException e)
            {

            }

            // With preference 0 or 1 the flag is rebuilt as in isNetworkUsable; any other value
            // keeps the previous flag, so a true flag stays true.
            int wifi_preference = ProfileSettingsUtil.getWifiPreferenceOfUser();

            if (wifi_preference == 0)
            {
                if (isConnected && (mobile || wifi))
                {
                    networkAvailable = true;
                }
                else
                {
                    networkAvailable = false;
                }

            }
            else if (wifi_preference == 1)
            {
                networkAvailable = isConnected && wifi;
            }
        }
        else
        {
            // A disconnected broadcast clears the flag whatever the preference is.
            networkAvailable = isConnected;
        }


        // Listeners are notified on every broadcast, even when the flag did not change. A copy of
        // the map is gone through, for a listener may remove itself (OperateJob does).
        for (NetworkStateListener listener : new HashMap<>(listeners).values())
        {
            listener.onNetworkStateChange(networkAvailable);
        }

    }

    /**
     * Callback receiving the recomputed flag after each connectivity broadcast.
     */
    public interface NetworkStateListener
    {
        void onNetworkStateChange(boolean isConnected);
    }
}
