/*
 * Reads the error object out of a server answer; Gson leaves either field null when its key is
 * missing, so getErrorMessage can return null.
 */
package com.mivavik.businessobject.models.error;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "ErrorInfo" object that the server puts in an answer that it could not carry out as asked,
 * e.g. {"ErrorCode":1,"ErrorMessage":"AlreadyExists"}.
 */
public class ErrorInfo {

    @Expose
    @SerializedName("ErrorCode")
    private Integer errorCode;

    @Expose
    @SerializedName("ErrorMessage")
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
