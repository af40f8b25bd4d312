/*
 * Describes one user account as Gson parses it from JSON: ids, name parts, email, login and
 * billing data, and two flags, each kept in a private field behind a plain getter and setter. It
 * shares nearly all its JSON keys with ProjectOwner, but unlike ProjectOwner it has no CompanyName
 * or PhoneWork, does not implement Serializable, and reads Admin and PolicyEnabled as Boolean.
 * Every field is boxed, so keys absent from the payload read back as null.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProjectModifier {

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
     * Admin and PolicyEnabled are Boolean here, so Gson reads them as JSON booleans, while
     * ProjectOwner maps the same keys to numbers. Values cannot move between the two classes
     * without converting, and a null Boolean throws NullPointerException when unboxed in a
     * condition.
     */
    @SerializedName("Admin")
    @Expose
    private Boolean admin;

    @SerializedName("PWAccountID")
    @Expose
    private Long pWAccountID;

    /**
     * Status, LoginCount and ShareProjectCount are Longs copied as-is from the JSON. This class
     * gives them no range and no meaning.
     */
    @SerializedName("Status")
    @Expose
    private Long status;

    @SerializedName("LoginCount")
    @Expose
    private Long loginCount;

    /**
     * Account expiry, billing start and creation dates are kept as the raw JSON strings with no
     * parsing. Comparing them requires the caller to parse the server's format.
     */
    @SerializedName("AccountExpiryDate")
    @Expose
    private String accountExpiryDate;

    @SerializedName("UserName")
    @Expose
    private String userName;

    /**
     * PrimaryPWContactID is a key separate from PWContactID, and nothing here links the two or
     * checks that they agree.
     */
    @SerializedName("PrimaryPWContactID")
    @Expose
    private Long primaryPWContactID;

    @SerializedName("BillingStartDate")
    @Expose
    private String billingStartDate;

    @SerializedName("PolicyEnabled")
    @Expose
    private Boolean policyEnabled;

    @SerializedName("AccountCreateDate")
    @Expose
    private String accountCreateDate;

    @SerializedName("ShareProjectCount")
    @Expose
    private Long shareProjectCount;

    public String getAccountCreateDate() {
        return accountCreateDate;
    }

    public String getAccountExpiryDate() {
        return accountExpiryDate;
    }

    public Boolean getAdmin() {
        return admin;
    }

    public String getBillingStartDate() {
        return billingStartDate;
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

    public Boolean getPolicyEnabled() {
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

    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    public void setBillingStartDate(String billingStartDate) {
        this.billingStartDate = billingStartDate;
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

    public void setPolicyEnabled(Boolean policyEnabled) {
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
