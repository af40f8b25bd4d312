/*
 * Checked exception carrying a detail message and, through its second constructor, an underlying
 * cause.
 */
package com.mivavik.framework.network;

public class NetworkException extends Exception {

    public NetworkException(String detailMessage) {
        super(detailMessage);
    }

    public NetworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}
