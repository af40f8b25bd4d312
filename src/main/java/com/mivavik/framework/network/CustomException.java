/*
 * Checked exception that carries a message and, if given, the cause it wraps.
 */
package com.mivavik.framework.network;

public class CustomException extends Exception {	
	private static final long serialVersionUID = 1L;

	public CustomException(String detailMessage) {
		super(detailMessage);
	}
	
	public CustomException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
