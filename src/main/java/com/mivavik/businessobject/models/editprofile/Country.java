/*
 * Holds one country read from JSON, with its codes, name and currency details, compared by
 * countryID and rendered as its name.
 */
package com.mivavik.businessobject.models.editprofile;

import com.mivavik.businessobject.models.annotation.DataField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Country {

    @DataField
    @Expose
    @SerializedName("CountryAlias")
    private String countryAlias;
    @DataField
    @Expose
    @SerializedName("CountryCode")
    private String countryCode;
    @DataField
    @Expose
    @SerializedName("CountryID")
    private Long countryID;
    @DataField
    @Expose
    @SerializedName("CountryName")
    private String countryName;
    @DataField
    @Expose
    @SerializedName("CurrencyCode")
    private String currencyCode;
    @DataField
    @Expose
    @SerializedName("CurrencySymbol")
    private String currencySymbol;

    /**
     * Equality rests on countryID alone, so two countries with the same ID but different names are
     * equal; the receiver's countryID must be set before this call.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Country && countryID.equals(((Country) obj).getCountryID());
    }

    public String getCountryAlias() {
        return countryAlias;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Long getCountryID() {
        return countryID;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCountryAlias(String countryAlias) {
        this.countryAlias = countryAlias;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryID(Long countryID) {
        this.countryID = countryID;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    /**
     * Returns countryName alone, so string rendering shows just the name and gives null while it
     * is unset.
     */
    @Override
    public String toString() {
        return countryName;
    }
}
