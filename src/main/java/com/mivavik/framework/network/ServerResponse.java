package com.mivavik.framework.network;

import java.util.ArrayList;

/**
 * Holds the outcome of a server call: either error data or a response, with isError telling them
 * apart.
 */
public class ServerResponse {

    private CustomError mCustError = null;
    private boolean isError = false;

    /**
     * Starts as an empty list, but the setter can replace it with null.
     */
    private ArrayList<CustomError> customErrorList = new ArrayList<CustomError>();
    private CustomResponse serverResponseStr = null;

    /**
     * Gets the cust error.
     *
     * @return the cust error
     */
    public CustomError getCustError() {
        return mCustError;
    }

    /**
     * Gets the custom error list.
     *
     * @return the custom error list
     */
    public ArrayList<CustomError> getCustomErrorList() {
        return customErrorList;
    }

    /**
     * Gets the server response str.
     *
     * @return the server response str
     */
    public CustomResponse getServerResponseStr() {
        return serverResponseStr;
    }

    /**
     * Checks if is error.
     *
     * @return true, if is error
     */
    public boolean isError() {
        return isError;
    }

    /**
     * Sets the cust error.
     *
     * @param mCustError the new cust error
     */
    public void setCustError(CustomError mCustError) {
        this.mCustError = mCustError;
    }

    /**
     * Sets the custom error list.
     *
     * @param customErrorList the new custom error list
     */
    public void setCustomErrorList(ArrayList<CustomError> customErrorList) {
        // Stores the caller's list itself, so later changes made through either reference are
        // shared.
        this.customErrorList = customErrorList;
    }

    /**
     * Sets the error.
     *
     * @param isError the new error
     */
    public void setError(boolean isError) {
        this.isError = isError;
    }

    /**
     * Sets the server response str.
     *
     * @param serverResponseStr the new server response str
     */
    public void setServerResponseStr(CustomResponse serverResponseStr) {
        this.serverResponseStr = serverResponseStr;
    }

}
