/*
 * Carries two text values that Gson binds under the SharedByInfo and ExpiryDate keys; the expiry
 * date stays a raw string, so callers must parse it themselves.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtraInfo {

    @Expose
    @SerializedName(value = "SharedByInfo")
    private String sharedByInfo;

    @Expose
    @SerializedName(value = "ExpiryDate")
    private String expiryDate;

    public String getSharedByInfo() {
        return sharedByInfo;
    }

    public void setSharedByInfo(String sharedByInfo) {
        this.sharedByInfo = sharedByInfo;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

}
