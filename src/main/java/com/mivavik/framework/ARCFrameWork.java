/*
 * Process-wide singleton that holds the application context, a shared thread pool and thread
 * counter, a tablet flag, and a cached network-availability flag kept in step with connectivity
 * broadcasts. init stores the context, creates a cached thread pool and the listener map, and
 * registers a NetworkChangeReceiver that is given this instance as its callback. init must run
 * before listeners are added or availability is queried, since both use state it creates.
 * onStateChange works out availability again from the mobile and Wi‑Fi state and the user's
 * network preference, then pushes the result to every registered listener.
 */
package com.mivavik.framework;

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

public final class ARCFrameWork implements onNetworkStateChange {
	private static Context sContext;
	private static ARCFrameWork sInstance = null;
	/**
	 * Shared by the static query and onStateChange; once it is true, isNetworkAvailable returns it
	 * without asking the system again until onStateChange stores a new value.
	 */
	private static boolean isNetworkAvailable = false;


	// isTablet
	private boolean isTab = false;

	// NetworkStateChangeListener
	private HashMap<String, OnNetworkStateChangeListener> networkStateChangeListeners;

	// ApplicationThreadCount
	private AtomicInteger threadCount = new AtomicInteger(0);

	// Executor
	private ExecutorService executor;
	NetworkChangeReceiver networkChangeReceiver;

	/**
	 * Listeners are stored under a caller-chosen key and receive the newly computed availability
	 * each time onStateChange runs.
	 */
	public interface OnNetworkStateChangeListener {
		public void onNetworkStateChange(boolean isNetworkAvailable);
	}

	// Constructor
	private ARCFrameWork() {

	}

	// getContext
	public static Context getContext() {
		return sContext;
	}

	// getInstance
	public static ARCFrameWork getInstance() {
		// Created lazily on first call; init must still be called on the returned instance before
		// it is used.
		if (sInstance == null) {
			sInstance = new ARCFrameWork();
		}
		return sInstance;
	}

	// isNetworkAvailable
	public static boolean isNetworkAvailable() {
		if (isNetworkAvailable) {
			return true;
		}

		// Needs init to have stored the context; before that getContext returns null.
		ConnectivityManager connectivity = (ConnectivityManager) getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean mobile = false;
		try {
			// getNetworkInfo returns null for a network type the device lacks, so the null
			// dereference is caught and counted as not connected.
			mobile = connectivity.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
		} catch (NullPointerException e) {
			mobile = false;
		}
		boolean wifi = false;
		try {
			wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
					.isConnectedOrConnecting();
		} catch (NullPointerException e) {
			wifi = false;
		}

		// If the preference matches neither constant, the flag keeps its previous value.
		int wifiPreferenceOfUser = ProfileSettingsUtil
				.getWifiPreferenceOfUser();

		// 0: mobile or wifi allowed, 1: wifi only
		if (wifiPreferenceOfUser == ProfileSettingsUtil.NETWORK_WIFI_DATA) {

			isNetworkAvailable = mobile || wifi;
		} else if (wifiPreferenceOfUser == ProfileSettingsUtil.NETWORK_WIFI_ONLY) {
			isNetworkAvailable = wifi;

		}

		return isNetworkAvailable;
	}

	// addNetworkStateChangeListener
	public void addNetworkStateChangeListener(String key,
			OnNetworkStateChangeListener onNetworkStateChange) {
		// Requires init to have created the map; putting an existing key replaces its listener, so
		// each key holds one listener.
		networkStateChangeListeners.put(key, onNetworkStateChange);
	}

	// getApplicationThreadCount
	public AtomicInteger getApplicationThreadCount() {
		return threadCount;
	}

	// getExecutor
	public ExecutorService getExecutor() {
		return executor;
	}

	// init
	public void init(Context context) {
		sContext = context;
		// Cached pool: it creates threads on demand and reuses idle ones, and it is exposed to
		// callers through getExecutor.
		executor = Executors.newCachedThreadPool();

		IntentFilter networkIntent = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);

		networkChangeReceiver = new NetworkChangeReceiver(this);

		networkStateChangeListeners = new HashMap<String, OnNetworkStateChangeListener>();


		// From here connectivity-change broadcasts reach the receiver, which was constructed with
		// this instance.
		sContext.registerReceiver(networkChangeReceiver, networkIntent);
	}

	// isTab
	public boolean isTab() {
		return isTab;
	}

	// onStateChange
	@Override
	public void onStateChange(boolean avail) {

		// On a reported connection the flag is derived from the current links and preference; for
		// example, with the Wi‑Fi-only preference and only mobile connected, avail true still
		// yields false.
		if (avail) {
			ConnectivityManager connectivity = (ConnectivityManager) getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			boolean mobile = false;
			try {
				mobile = connectivity.getNetworkInfo(
						ConnectivityManager.TYPE_MOBILE)
						.isConnectedOrConnecting();
			} catch (NullPointerException e) {
				mobile = false;
			}
			boolean wifi = false;
			try {
				wifi = connectivity.getNetworkInfo(
						ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
			} catch (NullPointerException e) {
				wifi = false;
			}

			int wifiPreferenceOfUser = ProfileSettingsUtil
					.getWifiPreferenceOfUser();

			if (wifiPreferenceOfUser == ProfileSettingsUtil.NETWORK_WIFI_DATA) {

				isNetworkAvailable = avail && (mobile || wifi);
			} else if (wifiPreferenceOfUser == ProfileSettingsUtil.NETWORK_WIFI_ONLY) {
				isNetworkAvailable = avail&&wifi;

			}
		} else {
			// A reported loss sets false directly, without querying the links.
			isNetworkAvailable = avail;
		}

		// Every listener is notified on every call, even when the value has not changed.
		for (OnNetworkStateChangeListener onNetworkStateChange : networkStateChangeListeners
				.values()) {
			onNetworkStateChange.onNetworkStateChange(isNetworkAvailable);
		}

	}

	// removeNetworkStateChangeListener
	public void removeNetworkStateChangeListener(String key,
			OnNetworkStateChangeListener onNetworkStateChange) {
		// Removal is by key alone.
		networkStateChangeListeners.remove(key);
	}

	// setApplicationThreadCount
	public void setApplicationThreadCount(AtomicInteger applicationThreadCount) {
		this.threadCount = applicationThreadCount;
	}

	// setExecutor
	public void setExecutor(ExecutorService executor) {
		this.executor = executor;
	}

	// setTab
	public void setTab(Activity activity) {
		// Needs an Activity, so the flag stays false until some Activity calls this.
		isTab = FrameworkUtil.isTablet(activity);
	}

	
}
