/*
 * Describes a project's owner as Gson parses it from the nested ProjectOwner object inside
 * Project's JSON. It holds ids, name parts, email, company, work phone, account dates and counters
 * as boxed fields behind plain accessors. It implements Serializable, and since each field is a
 * String, Long or Integer, an owner can also be written with Java object streams. Project's own
 * name, email and id fields are transient, so after parsing, the owner's name, email and ids are
 * reachable only through this object.
 */
package com.mivavik.businessobject.models;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProjectOwner implements Serializable {

    @SerializedName("PWUserID")
    @Expose
    private Long pWUserID;

    @SerializedName("PWContactID")
    @Expose
    private Long pWContactID;

    @SerializedName("FirstName")
    @Expose
    private String firstName;

    @SerializedName("MiddleName")
    @Expose
    private String middleName;

    @SerializedName("LastName")
    @Expose
    private String lastName;

    @SerializedName("Email")
    @Expose
    private String email;

    /**
     * Admin and PolicyEnabled are Integers here, so Gson reads them from JSON numbers, while
     * ProjectModifier maps the same keys to Boolean. Test them with equals or after a null check,
     * because a missing key leaves null and unboxing it throws NullPointerException.
     */
    @SerializedName("Admin")
    @Expose
    private Integer admin;

    @SerializedName("PWAccountID")
    @Expose
    private Long pWAccountID;

    @SerializedName("Status")
    @Expose
    private Long status;

    @SerializedName("LoginCount")
    @Expose
    private Long loginCount;

    /**
     * Account expiry, billing start and creation dates stay as the raw JSON strings. Nothing here
     * parses them or checks their order.
     */
    @SerializedName("AccountExpiryDate")
    @Expose
    private String accountExpiryDate;

    @SerializedName("UserName")
    @Expose
    private String userName;

    /**
     * PrimaryPWContactID is read from its own key, and nothing here ties it to PWContactID or
     * checks that they match.
     */
    @SerializedName("PrimaryPWContactID")
    @Expose
    private Long primaryPWContactID;

    /**
     * CompanyName and PhoneWork appear in this class but not in ProjectModifier. Project has its
     * own exposed CompanyName and OwnerPhone keys, which Gson fills independently of these.
     */
    @SerializedName("CompanyName")
    @Expose
    private String companyName;

    @SerializedName("BillingStartDate")
    @Expose
    private String billingStartDate;

    @SerializedName("PolicyEnabled")
    @Expose
    private Integer policyEnabled;

    @SerializedName("AccountCreateDate")
    @Expose
    private String accountCreateDate;

    @SerializedName("ShareProjectCount")
    @Expose
    private Long shareProjectCount;

    @SerializedName("PhoneWork")
    @Expose
    private String phoneWork;

    public String getAccountCreateDate() {
        return accountCreateDate;
    }

    public String getAccountExpiryDate() {
        return accountExpiryDate;
    }

    public Integer getAdmin() {
        return admin;
    }

    public String getBillingStartDate() {
        return billingStartDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Long getLoginCount() {
        return loginCount;
    }

    public String getMiddleName() {
        return middleName;
    }

    public Long getPWAccountID() {
        return pWAccountID;
    }

    public Long getPWContactID() {
        return pWContactID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public String getPhoneWork() {
        return phoneWork;
    }

    public Integer getPolicyEnabled() {
        return policyEnabled;
    }

    public Long getPrimaryPWContactID() {
        return primaryPWContactID;
    }

    public Long getShareProjectCount() {
        return shareProjectCount;
    }

    public Long getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccountCreateDate(String accountCreateDate) {
        this.accountCreateDate = accountCreateDate;
    }

    public void setAccountExpiryDate(String accountExpiryDate) {
        this.accountExpiryDate = accountExpiryDate;
    }

    public void setAdmin(Integer admin) {
        this.admin = admin;
    }

    public void setBillingStartDate(String billingStartDate) {
        this.billingStartDate = billingStartDate;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLoginCount(Long loginCount) {
        this.loginCount = loginCount;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setPWAccountID(Long pWAccountID) {
        this.pWAccountID = pWAccountID;
    }

    public void setPWContactID(Long pWContactID) {
        this.pWContactID = pWContactID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setPhoneWork(String phoneWork) {
        this.phoneWork = phoneWork;
    }

    public void setPolicyEnabled(Integer policyEnabled) {
        this.policyEnabled = policyEnabled;
    }

    public void setPrimaryPWContactID(Long primaryPWContactID) {
        this.primaryPWContactID = primaryPWContactID;
    }

    public void setShareProjectCount(Long shareProjectCount) {
        this.shareProjectCount = shareProjectCount;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
