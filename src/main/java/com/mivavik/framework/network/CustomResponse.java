package com.mivavik.framework.network;

import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * This model class wraps the response elements like Body, Header, stream
 * reader and stream file path
 */
public class CustomResponse {

	// if response is going to JSON/String type store that value here
	private String mBodyInfo = "";

	// store header info, key as Header Name and value as Header Value
	private HashMap<String, String> mHeaderInfo;

	// if response is a stream, create streader from stream and store
	// that reader in this variable
	private InputStreamReader mInputStreamReader = null;
	
	//If reponse is large store it in a file & store path over here
	private String mNetworkStreamFilePath = "";

	/**
	 * Empty until a large response has been written to a file; AmazonS3 opens this path and
	 * deletes the file after reading it.
	 */
	public String getNetworkStreamFilePath() {
		return mNetworkStreamFilePath;
	}

	public String getmBodyInfo() {
		return mBodyInfo;
	}

	/**
	 * May be null, because no header map is set by default.
	 */
	public HashMap<String, String> getmHeaderInfo() {
		return mHeaderInfo;
	}

	/**
	 * The reader is stored as given and not closed here.
	 */
	public InputStreamReader getmInputStreamReader() {
		return mInputStreamReader;
	}

	public void setNetworkStreamFilePath(String networkStreamFilePath) {
		this.mNetworkStreamFilePath = networkStreamFilePath;
	}
	
	public void setmBodyInfo(String bodyInfo) {
		this.mBodyInfo = bodyInfo;
	}

	public void setmHeaderInfo(HashMap<String, String> headerInfo) {
		this.mHeaderInfo = headerInfo;
	}

	public void setmInputStreamReader(InputStreamReader inputStreamReader) {
		this.mInputStreamReader = inputStreamReader;
	}
}
