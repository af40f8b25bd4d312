/*
 * Limits for the S3 client: connection count, retry count, and socket timeout in milliseconds.
 */
package com.mivavik.framework.s3;

public class ARCS3Constants {

	public static final int MAX_CON=5;
	public static final int MAX_ERROR_RETRY=3;
	public static final int SOCKET_TIMEOUT=60000;

}
