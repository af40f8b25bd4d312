package com.mivavik.framework.s3;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManagerConfiguration;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;

import java.io.File;

/**
 * Describes one upload: the local file, the target bucket, and the guid that uploadinS3ByCognito
 * uses as the object key.
 */
public class ArcS3Config {
	String guid;
	File file;
	String bucketName;
	/**
	 * This field is set only through setClientConfig. getTransferManager builds its own
	 * configuration and never reads it.
	 */
	ClientConfiguration clientConfig;

	public ArcS3Config() {
		super();
	}

	public ArcS3Config(File file, String bucketName, String guid) {
		super();
		this.file = file;
		this.bucketName = bucketName;
		this.guid = guid;
	}

	public String getBucketName() {
		return bucketName;
	}

	public ClientConfiguration getClientConfig() {
		return clientConfig;
	}

	public File getFile() {
		return file;
	}

	public String getGuid() {
		return guid;
	}

	/**
	 * Get the Transfer manager from AWS S3 and set the appropriate properties ..
	 * 
	 * @param s3ArcCredentials
	 * @return the configured transfer manager
	 */
	public TransferManager getTransferManager(
			ArcS3Credentials s3ArcCredentials) {

		ClientConfiguration cc = new ClientConfiguration();
		cc.setMaxConnections(ARCS3Constants.MAX_CON);
		cc.setMaxErrorRetry(ARCS3Constants.MAX_ERROR_RETRY);
		cc.setSocketTimeout(ARCS3Constants.SOCKET_TIMEOUT);
		// The credentials provider passed in authenticates every request made by this client.
		AmazonS3Client s3Client = new AmazonS3Client(s3ArcCredentials, cc);
		// The system property "app.s3.endpoint" (set only by the tests and the start command)
		// points the client at the S3 replacement on this machine, with path-style bucket URLs.
		String endpoint = System.getProperty("app.s3.endpoint");
		if (endpoint != null) {
			s3Client.setEndpoint(endpoint);
			s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
		}

		TransferManager transferManager = new TransferManager(s3Client);

		// 5 MB upload part settings
		TransferManagerConfiguration tc = new TransferManagerConfiguration();
		tc.setMinimumUploadPartSize(5 * 1024 * 1024);
		tc.setMultipartUploadThreshold(5 * 1024 * 1024);
		// Every call creates a new client and a new transfer manager.
		transferManager.setConfiguration(tc);
		return transferManager;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public void setClientConfig(ClientConfiguration clientConfig) {
		this.clientConfig = clientConfig;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}
}
