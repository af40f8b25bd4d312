/*
 * Holds an HTTP status, a custom code, a message and a project name, and can travel in a Parcel.
 * Only the message is written and read, so after a round trip the codes fall back to -1 and the
 * project name to "".
 */
package com.mivavik.framework.network;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomError implements Parcelable{
	private int mHttpStatusCode = -1;
	private int mCustomErrorCode = -1;
	private String mCustomErrorMsg = "";	
	private String projectName="";

	public static final Parcelable.Creator<CustomError> CREATOR = new Parcelable.Creator<CustomError>() {
		@Override
		public CustomError createFromParcel(Parcel in) {
			// Example: an error with status 404 and message "x" comes back with status -1 and
			// message "x".
			CustomError error = new CustomError();
			error.setmCustomErrorMsg(in.readString());
			return error;
		}

		@Override
		public CustomError[] newArray(int size) {
			return new CustomError[size];
		}
	};

	
	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds no file descriptors.
		return 0;
	}

	public String getProjectName() {
		return projectName;
	}


	public int getmCustomErrorCode() {
		return mCustomErrorCode;
	}


	public String getmCustomErrorMsg() {
		return mCustomErrorMsg;
	}

	public int getmHttpStatusCode() {
		return mHttpStatusCode;
	}


	public void setHttpStatusCode(int httpStatusCode) {
		this.mHttpStatusCode = httpStatusCode;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setmCustomErrorCode(int customErrorCode) {
		this.mCustomErrorCode = customErrorCode;
	}

	public void setmCustomErrorMsg(String customErrorMsg) {
		this.mCustomErrorMsg = customErrorMsg;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mCustomErrorMsg);		
	}
	
}
