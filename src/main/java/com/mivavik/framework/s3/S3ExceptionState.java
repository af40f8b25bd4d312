/*
 * Short status codes for S3 transfers; uploadinS3ByCognito returns only 0 or 1.
 */
package com.mivavik.framework.s3;

public class S3ExceptionState {

	public static final short FILE_CORRUPTED=100;
	public static final short FILE_DOWNLOAD_NOT_SUCCESS=0;
	public static final short FILE_DOWNLOAD_SUCCESS=1;
    public static final short FILE_DOWNLOAD_SSL_EXCEPTION=999;
}
