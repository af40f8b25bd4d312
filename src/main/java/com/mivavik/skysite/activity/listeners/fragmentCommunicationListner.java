/*
 * Callback contract with one no-argument method for a retry request.
 */
package com.mivavik.skysite.activity.listeners;

public interface fragmentCommunicationListner {
    public void onRetryCall();
}
