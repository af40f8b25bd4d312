/*
 * Callback that receives true or false for whether the network is connected.
 */
package com.mivavik.framework.callback;

public interface onNetworkStateChange  {
public void onStateChange(boolean isConnected);
}
