/*
 * Listener receiving transfer progress as a percentage for downloads and uploads.
 */
package com.mivavik.framework.s3;

public interface TransactionManagerEvent {

	public void onDownloadDataTraverse(Double percentage);

	public void onUploadDataTraverse(Double percentage);

}
