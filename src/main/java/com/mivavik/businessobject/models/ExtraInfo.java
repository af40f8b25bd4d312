package com.mivavik.businessobject.models;

import r6.ApiField;
import r6.ApiName;

public class ExtraInfo {

    @ApiField
    @ApiName(value = "SharedByInfo")
    private String sharedByInfo;

    /**
     * The date is kept as a raw string. No parsing or format check happens here.
     */
    @ApiField
    @ApiName(value = "ExpiryDate")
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
