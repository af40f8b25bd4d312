/*
 * Carries one license entry for Gson: the exposed fields map to the JSON keys named in their
 * annotations, including a nested Product object, while the two transient ID fields are skipped by
 * Gson and hold only what a caller sets after parsing.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LicenseInfo {

    @SerializedName("FreeQuantity")
    @Expose
    private Integer freeQuantity;
    /**
     * The expiry date stays a raw string; no date parsing or comparison happens here.
     */
    @SerializedName("LicenseExpiryDate")
    @Expose
    private String licenseExpiryDate;
    /**
     * Transient, so a freshly parsed license has null account and user IDs until setPWAccountID
     * and setPWUserID are called.
     */
    private transient Long pWAccountID;
    private transient Long pWUserID;
    @SerializedName("PackageID")
    @Expose
    private Integer packageID;
    @SerializedName("PackageType")
    @Expose
    private Integer packageType;
    /**
     * Gson builds this nested Product from the Product JSON object; it is null when that key is
     * absent.
     */
    @SerializedName("Product")
    @Expose
    private Product product;
    @SerializedName("UnitOfQty")
    @Expose
    private String unitOfQty;


    public Integer getFreeQuantity() {
        return freeQuantity;
    }

    public String getLicenseExpiryDate() {
        return licenseExpiryDate;
    }

    public Long getPWAccountID() {
        return pWAccountID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public Integer getPackageID() {
        return packageID;
    }

    public Integer getPackageType() {
        return packageType;
    }

    public Product getProduct() {
        return product;
    }

    public String getUnitOfQty() {
        return unitOfQty;
    }

    public void setFreeQuantity(Integer freeQuantity) {
        this.freeQuantity = freeQuantity;
    }

    public void setLicenseExpiryDate(String licenseExpiryDate) {
        this.licenseExpiryDate = licenseExpiryDate;
    }

    public void setPWAccountID(Long pWAccountID) {
        this.pWAccountID = pWAccountID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setPackageID(Integer packageID) {
        this.packageID = packageID;
    }

    public void setPackageType(Integer packageType) {
        this.packageType = packageType;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setUnitOfQty(String unitOfQty) {
        this.unitOfQty = unitOfQty;
    }
}
