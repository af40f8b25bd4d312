/*
 * Carries one single sign-on configuration record received from or sent to a server as JSON. Gson
 * maps each field to the PascalCase key named in its SerializedName. Every field has a getter, a
 * plain setter and a with-method. The with-methods assign the same field and return this same
 * instance, so calls chain while building a model, for example new
 * SSOAuthModel().withDomainName(n).withSSOType(t). Because they change the object rather than copy
 * it, a chain applied to a shared instance changes it for every holder. No field is validated, and
 * any field stays null when the JSON lacks its key.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SSOAuthModel {

    @SerializedName("AccountsSSOID")
    @Expose
    private String accountsSSOID;
    /**
     * Kept as the Integer flag the JSON supplies; this class gives it no boolean meaning.
     */
    @SerializedName("IsDeleted")
    @Expose
    private Integer isDeleted;
    @SerializedName("PWAccountID")
    @Expose
    private Integer pWAccountID;
    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    /**
     * The sign-in, sign-out and SAML response addresses arrive as plain strings; nothing here
     * checks that they are well-formed URLs.
     */
    @SerializedName("SigninRequestURL")
    @Expose
    private String signinRequestURL;
    @SerializedName("SignoutRequestURL")
    @Expose
    private String signoutRequestURL;
    @SerializedName("DomainUrl")
    @Expose
    private String domainUrl;
    @SerializedName("DomainName")
    @Expose
    private String domainName;
    @SerializedName("CreateBy")
    @Expose
    private Integer createBy;
    /**
     * Stored as the raw JSON string; this class does no date parsing.
     */
    @SerializedName("CreateDate")
    @Expose
    private String createDate;
    /**
     * Held as an unparsed string; this class neither reads nor checks its content.
     */
    @SerializedName("CertificateValue")
    @Expose
    private String certificateValue;
    /**
     * An Integer code whose meanings this class does not define.
     */
    @SerializedName("SSOType")
    @Expose
    private Integer sSOType;
    @SerializedName("SamlResponseURL")
    @Expose
    private String samlResponseURL;
    @SerializedName("SSOApiUrl")
    @Expose
    private String sSOApiUrl;

    /**
     * The explicit no-argument constructor leaves every field null, and Gson can use it when
     * building instances from JSON.
     */
    public SSOAuthModel() {
    }

    public String getAccountsSSOID() {
        return accountsSSOID;
    }

    public void setAccountsSSOID(String accountsSSOID) {
        this.accountsSSOID = accountsSSOID;
    }

    /**
     * Fluent counterpart of setAccountsSSOID. It assigns the field and returns this instance, not
     * a copy, and every with-method below follows the same pattern.
     */
    public SSOAuthModel withAccountsSSOID(String accountsSSOID) {
        this.accountsSSOID = accountsSSOID;
        return this;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public SSOAuthModel withIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
        return this;
    }

    public Integer getPWAccountID() {
        return pWAccountID;
    }

    public void setPWAccountID(Integer pWAccountID) {
        this.pWAccountID = pWAccountID;
    }

    public SSOAuthModel withPWAccountID(Integer pWAccountID) {
        this.pWAccountID = pWAccountID;
        return this;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public SSOAuthModel withCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public String getSigninRequestURL() {
        return signinRequestURL;
    }

    public void setSigninRequestURL(String signinRequestURL) {
        this.signinRequestURL = signinRequestURL;
    }

    public SSOAuthModel withSigninRequestURL(String signinRequestURL) {
        this.signinRequestURL = signinRequestURL;
        return this;
    }

    public String getSignoutRequestURL() {
        return signoutRequestURL;
    }

    public void setSignoutRequestURL(String signoutRequestURL) {
        this.signoutRequestURL = signoutRequestURL;
    }

    public SSOAuthModel withSignoutRequestURL(String signoutRequestURL) {
        this.signoutRequestURL = signoutRequestURL;
        return this;
    }

    public String getDomainUrl() {
        return domainUrl;
    }

    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
    }

    public SSOAuthModel withDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
        return this;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public SSOAuthModel withDomainName(String domainName) {
        this.domainName = domainName;
        return this;
    }

    public Integer getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
    }

    public SSOAuthModel withCreateBy(Integer createBy) {
        this.createBy = createBy;
        return this;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public SSOAuthModel withCreateDate(String createDate) {
        this.createDate = createDate;
        return this;
    }

    public String getCertificateValue() {
        return certificateValue;
    }

    public void setCertificateValue(String certificateValue) {
        this.certificateValue = certificateValue;
    }

    public SSOAuthModel withCertificateValue(String certificateValue) {
        this.certificateValue = certificateValue;
        return this;
    }

    public Integer getSSOType() {
        return sSOType;
    }

    public void setSSOType(Integer sSOType) {
        this.sSOType = sSOType;
    }

    public SSOAuthModel withSSOType(Integer sSOType) {
        this.sSOType = sSOType;
        return this;
    }

    public String getSamlResponseURL() {
        return samlResponseURL;
    }

    public void setSamlResponseURL(String samlResponseURL) {
        this.samlResponseURL = samlResponseURL;
    }

    public SSOAuthModel withSamlResponseURL(String samlResponseURL) {
        this.samlResponseURL = samlResponseURL;
        return this;
    }

    public String getSSOApiUrl() {
        return sSOApiUrl;
    }

    public void setSSOApiUrl(String sSOApiUrl) {
        this.sSOApiUrl = sSOApiUrl;
    }

    public SSOAuthModel withSSOApiUrl(String sSOApiUrl) {
        this.sSOApiUrl = sSOApiUrl;
        return this;
    }
}
