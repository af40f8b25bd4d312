/*
 * Holds one product entry from JSON: its ID, account, activation and expiry date strings, and
 * total and available quantities, each both as a plain number and in bytes. The user ID and the
 * quantity unit are transient, so Gson skips them and they are set locally.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product {

    @SerializedName("ActivatedDate")
    @Expose
    private String activatedDate;

    /**
     * Quantities are boxed Doubles, so a key missing from the JSON leaves null, and unboxing that
     * value throws NullPointerException.
     */
    @SerializedName("AvailableQty")
    @Expose
    private Double availableQty;

    @SerializedName("AvailableQtyInBytes")
    @Expose
    private Double availableQtyInBytes;

    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;

    @SerializedName("PWAccountID")
    @Expose
    private Long pWAccountID;

    /**
     * Transient, unlike pWAccountID above, so the user ID never passes through JSON.
     */
    private transient Long pWUserID;

    /**
     * ProductID is an Integer, while the other IDs here are Long.
     */
    @SerializedName("ProductID")
    @Expose
    private Integer productID;

    @SerializedName("Qty")
    @Expose
    private Double qty;

    @SerializedName("QtyInBytes")
    @Expose
    private Double qtyInBytes;

    /**
     * No JSON key feeds this field, so it changes only through setUnitOfQty.
     */
    private transient String unitOfQty;

    public String getActivatedDate() {
        return activatedDate;
    }

    public Double getAvailableQty() {
        return availableQty;
    }

    public Double getAvailableQtyInBytes() {
        return availableQtyInBytes;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public Long getPWAccountID() {
        return pWAccountID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public Integer getProductID() {
        return productID;
    }

    public Double getQty() {
        return qty;
    }

    public Double getQtyInBytes() {
        return qtyInBytes;
    }

    public String getUnitOfQty() {
        return unitOfQty;
    }

    public void setActivatedDate(String activatedDate) {
        this.activatedDate = activatedDate;
    }

    public void setAvailableQty(Double availableQty) {
        this.availableQty = availableQty;
    }

    public void setAvailableQtyInBytes(Double availableQtyInBytes) {
        this.availableQtyInBytes = availableQtyInBytes;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * The parameter name differs from the field name, so the assignment works without this.
     */
    public void setPWAccountID(Long accountID) {
        pWAccountID = accountID;
    }

    public void setPWUserID(Long userID) {
        pWUserID = userID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public void setQtyInBytes(Double qtyInBytes) {
        this.qtyInBytes = qtyInBytes;
    }

    public void setUnitOfQty(String unitOfQty) {
        this.unitOfQty = unitOfQty;
    }
}
