/*
 * Holds one user record as it is exchanged in JSON through Gson. Each field marked with @Expose
 * and @SerializedName is bound to one fixed JSON key, and its getter and setter only read or
 * overwrite that field, with no parsing, checks or derived values anywhere. Numbers are held as
 * Long, flags as Boolean, and dates, phone numbers and postal codes as plain Strings in whatever
 * form the JSON carried them. Three transient fields never reach JSON or Java serialization, so
 * they keep state only for the life of one in-memory instance. Every field is a reference type
 * that can be null, and no field is kept in step with any other.
 */
package com.mivavik.businessobject.models;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The class declares no constructor, so the implicit no-arg one is used and every field starts as
 * null until Gson or a setter fills it. Nothing is synchronized, so an instance changed from
 * several threads needs coordination outside this class.
 */
public class ProjectsUser implements Serializable {
    @Expose
    @SerializedName("PWAccountID")
    private Long pWAccountID;
    @Expose
    @SerializedName("PINProjectID")
    private Long pINProjectID;
    @Expose
    @SerializedName("PWPSuperAdminType")
    private Long pWPSuperAdminType;
    @Expose
    @SerializedName("ProfileImageUrl")
    private String profileImageUrl;
    @Expose
    @SerializedName("LicenseUserType")
    private Long licenseUserType;
    @Expose
    @SerializedName("IsProfileCompleted")
    private Boolean isProfileCompleted;
    @Expose
    @SerializedName("IsWelcomed")
    private Boolean isWelcomed;
    @Expose
    @SerializedName("IsEmailVerified")
    private Boolean isEmailVerified;
    @Expose
    @SerializedName("IsLocked")
    private Boolean isLocked;
    @Expose
    @SerializedName("PWPLicUserType")
    private Long pWPLicUserType;
    /**
     * The key here starts with a lowercase letter, unlike its neighbours. Gson matches keys by
     * exact case, so JSON carrying "IsGuestUser" would leave this field null.
     */
    @Expose
    @SerializedName("isGuestUser")
    private Boolean isGuestUser;
    @Expose
    @SerializedName("MiddleName")
    private String middleName;
    /**
     * Date-like values stay as the raw text from the JSON. Comparing or ordering them needs
     * parsing by the caller in the format the sender uses, which this class neither knows nor
     * checks.
     */
    @Expose
    @SerializedName("PasswordExpiryDate")
    private String passwordExpiryDate;
    @Expose
    @SerializedName("TimeZone")
    private String timeZone;
    /**
     * A Long field is null when the key is missing or the JSON value is null. Gson rejects a
     * non-integral number such as 1.5 for a Long with a JsonSyntaxException, which fails the whole
     * object rather than this one field.
     */
    @Expose
    @SerializedName("SYSRoleID")
    private Long sYSRoleID;
    @Expose
    @SerializedName("CompanyName")
    private String companyName;
    @Expose
    @SerializedName("IsReseller")
    private Boolean isReseller;
    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("PWContactIDExt")
    private Long pWContactIDExt;
    @Expose
    @SerializedName("CompanyType")
    private String companyType;
    @Expose
    @SerializedName("AccountCreateDate")
    private String accountCreateDate;
    @Expose
    @SerializedName("PWContactID")
    private Long pWContactID;
    @Expose
    @SerializedName("IsOtherSelected")
    private Boolean isOtherSelected;
    /**
     * Only a stored count; nothing here increments it, resets it or bounds it, so negative values
     * or null are kept as given.
     */
    @Expose
    @SerializedName("PINRetryCount")
    private Long pINRetryCount;
    @Expose
    @SerializedName("PolicyEnabled")
    private Boolean policyEnabled;
    /**
     * Phone-like values are Strings, so characters such as '+', spaces, dashes and leading zeros
     * survive a round trip unchanged.
     */
    @Expose
    @SerializedName("PhoneWork")
    private String phoneWork;
    @Expose
    @SerializedName("City")
    private String city;
    @Expose
    @SerializedName("AuthReason")
    private Long authReason;
    @Expose
    @SerializedName("LastLoginDate")
    private String lastLoginDate;
    @Expose
    @SerializedName("CompanyTypeID")
    private Long companyTypeID;
    @Expose
    @SerializedName("FirstName")
    private String firstName;
    @Expose
    @SerializedName("AccountPaymentMode")
    private Long accountPaymentMode;
    @Expose
    @SerializedName("Address2")
    private String address2;
    @Expose
    @SerializedName("Address1")
    private String address1;
    @Expose
    @SerializedName("JobTitle")
    private String jobTitle;
    @Expose
    @SerializedName("UserName")
    private String userName;
    @Expose
    @SerializedName("CompanyTypeName")
    private String companyTypeName;
    @Expose
    @SerializedName("SuperAdminType")
    private Long superAdminType;
    @Expose
    @SerializedName("StateName")
    private String stateName;
    @Expose
    @SerializedName("WorkingDays")
    private String workingDays;
    @Expose
    @SerializedName("LastName")
    private String lastName;
    @Expose
    @SerializedName("CompanyTypeOtherID")
    private Long companyTypeOtherID;
    @Expose
    @SerializedName("PhoneExt")
    private String phoneExt;
    @Expose
    @SerializedName("StateID")
    private Long stateID;
    @Expose
    @SerializedName("CountryName")
    private String countryName;
    @Expose
    @SerializedName("PCModuleID")
    private Long pCModuleID;
    @Expose
    @SerializedName("BillingStartDate")
    private String billingStartDate;
    @Expose
    @SerializedName("WorkingEndHours")
    private String workingEndHours;
    @Expose
    @SerializedName("PWRoleID")
    private Long pWRoleID;
    /**
     * Exposed like every other annotated field, so its value is written out whenever the object is
     * serialized with Gson, and read in whenever the JSON carries the key.
     */
    @Expose
    @SerializedName("PasswordPIN")
    private String passwordPIN;
    @Expose
    @SerializedName("IsLatestDocumentHidingAllowed")
    private Boolean isLatestDocumentHidingAllowed;
    /**
     * LoginCount, like the project counts below, is a plain Long with no link to other fields;
     * updating it does not change LastLoginDate or anything else.
     */
    @Expose
    @SerializedName("LoginCount")
    private Long loginCount;
    @Expose
    @SerializedName("PrimaryUserID")
    private Long primaryUserID;
    @Expose
    @SerializedName("PWPSubscriptionType")
    private Long pWPSubscriptionType;
    @Expose
    @SerializedName("LoginID")
    private String loginID;
    @Expose
    @SerializedName("Pager")
    private String pager;
    @Expose
    @SerializedName("Admin")
    private Boolean admin;
    /**
     * StrLastLogoutDate and LastLogoutDate are separate keys with separate fields. Setting one
     * leaves the other as it was, so they can disagree.
     */
    @Expose
    @SerializedName("StrLastLogoutDate")
    private String strLastLogoutDate;
    @Expose
    @SerializedName("LastLogoutDate")
    private String lastLogoutDate;
    @Expose
    @SerializedName("AccountExpiryDate")
    private String accountExpiryDate;
    @Expose
    @SerializedName("Fax")
    private String fax;
    @Expose
    @SerializedName("WebURL")
    private String webURL;
    @Expose
    @SerializedName("Status")
    private Long status;
    @Expose
    @SerializedName("CreateBy")
    private Long createBy;
    @Expose
    @SerializedName("Phone")
    private String phone;
    @Expose
    @SerializedName("UserLicenseType")
    private Long userLicenseType;
    @Expose
    @SerializedName("PWUserID")
    private Long pWUserID;
    @Expose
    @SerializedName("WorkingStartHours")
    private String workingStartHours;
    @Expose
    @SerializedName("ShareProjectCount")
    private Long shareProjectCount;
    @Expose
    @SerializedName("PWPRegistrationSource")
    private Long pWPRegistrationSource;
    @Expose
    @SerializedName("PhoneMobile")
    private String phoneMobile;
    @Expose
    @SerializedName("PrimaryPWContactID")
    private Long primaryPWContactID;
    @Expose
    @SerializedName("CountryID")
    private Long countryID;
    @Expose
    @SerializedName("PhoneAfterHrs")
    private String phoneAfterHrs;
    /**
     * transient keeps this field out of Java serialization and, by Gson's default exclusion of
     * transient fields, out of JSON as well. After either kind of deserialization it is null until
     * setIsInternalSDCard is called. It is an Integer rather than a Boolean, so callers compare
     * numbers and must check for null before unboxing.
     */
    private transient Integer isInternalSDCard;
    @Expose
    @SerializedName("StrLastLoginDate")
    private String strLastLoginDate;
    @Expose
    @SerializedName("GuestProjectCount")
    private Long guestProjectCount;
    /**
     * Like isInternalSDCard, this transient Integer never comes from or goes to JSON, and it is
     * null on any instance built by Gson or read back from a serialized stream.
     */
    private transient Integer isWifi;
    @Expose
    @SerializedName("Password")
    private String password;
    @Expose
    @SerializedName("ZipCode")
    private String zipCode;

    /**
     * The third transient field. It is a String that lives only in memory, so a copy that has been
     * serialized and read back loses it.
     */
    private transient String lastProjectSyncContext;

    /**
     * Getters hand back the stored reference directly. String, Long and Boolean are immutable, so
     * a caller cannot change this object through the returned value.
     */
    public String getAccountCreateDate() {
        return accountCreateDate;
    }

    public String getAccountExpiryDate() {
        return accountExpiryDate;
    }

    public Long getAccountPaymentMode() {
        return accountPaymentMode;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    /**
     * Returns a Boolean that is null when the key was absent. Writing if (user.getAdmin()) then
     * throws a NullPointerException on unboxing, so callers should use Boolean.TRUE.equals(...) or
     * test for null first.
     */
    public Boolean getAdmin() {
        return admin;
    }

    public Long getAuthReason() {
        return authReason;
    }

    public String getBillingStartDate() {
        return billingStartDate;
    }

    public String getCity() {
        return city;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyType() {
        return companyType;
    }

    public Long getCompanyTypeID() {
        return companyTypeID;
    }

    public String getCompanyTypeName() {
        return companyTypeName;
    }

    public Long getCompanyTypeOtherID() {
        return companyTypeOtherID;
    }

    public Long getCountryID() {
        return countryID;
    }

    public String getCountryName() {
        return countryName;
    }

    public Long getCreateBy() {
        return createBy;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getFirstName() {
        return firstName;
    }

    public Long getGuestProjectCount() {
        return guestProjectCount;
    }

    /**
     * Getters for Boolean fields use the getIs prefix and return the wrapper, so the same null
     * rule as getAdmin applies to each of them.
     */
    public Boolean getIsEmailVerified() {
        return isEmailVerified;
    }

    public Boolean getIsGuestUser() {
        return isGuestUser;
    }

    /**
     * Returns null unless setIsInternalSDCard has been called on this very instance, because the
     * field is never filled from JSON.
     */
    public Integer getIsInternalSDCard() {
        return isInternalSDCard;
    }

    public Boolean getIsLatestDocumentHidingAllowed() {
        return isLatestDocumentHidingAllowed;
    }

    public Boolean getIsLocked() {
        return isLocked;
    }

    public Boolean getIsOtherSelected() {
        return isOtherSelected;
    }

    public Boolean getIsProfileCompleted() {
        return isProfileCompleted;
    }

    public Boolean getIsReseller() {
        return isReseller;
    }

    public Boolean getIsWelcomed() {
        return isWelcomed;
    }

    /**
     * Same source as getIsInternalSDCard: only a value set earlier on this instance, otherwise
     * null.
     */
    public Integer getIsWifi() {
        return isWifi;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    /**
     * Returns the raw LastLoginDate text. It is independent of getStrLastLoginDate, which reads a
     * different key.
     */
    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public String getLastLogoutDate() {
        return lastLogoutDate;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Returns only what setLastProjectSyncContext stored on this instance; an object freshly built
     * from JSON gives null.
     */
    public String getLastProjectSyncContext() {
        return lastProjectSyncContext;
    }

    public Long getLicenseUserType() {
        return licenseUserType;
    }

    public Long getLoginCount() {
        return loginCount;
    }

    public String getLoginID() {
        return loginID;
    }

    public String getMiddleName() {
        return middleName;
    }

    public Long getPCModuleID() {
        return pCModuleID;
    }

    public Long getPINProjectID() {
        return pINProjectID;
    }

    /**
     * Hands back the stored count as is. Any retry limit has to be applied by the caller.
     */
    public Long getPINRetryCount() {
        return pINRetryCount;
    }

    public Long getPWAccountID() {
        return pWAccountID;
    }

    public Long getPWContactID() {
        return pWContactID;
    }

    public Long getPWContactIDExt() {
        return pWContactIDExt;
    }

    public Long getPWPLicUserType() {
        return pWPLicUserType;
    }

    public Long getPWPRegistrationSource() {
        return pWPRegistrationSource;
    }

    public Long getPWPSubscriptionType() {
        return pWPSubscriptionType;
    }

    public Long getPWPSuperAdminType() {
        return pWPSuperAdminType;
    }

    public Long getPWRoleID() {
        return pWRoleID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public String getPager() {
        return pager;
    }

    /**
     * Returns the stored string exactly as received or set; nothing here transforms or clears it.
     */
    public String getPassword() {
        return password;
    }

    public String getPasswordExpiryDate() {
        return passwordExpiryDate;
    }

    public String getPasswordPIN() {
        return passwordPIN;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneAfterHrs() {
        return phoneAfterHrs;
    }

    public String getPhoneExt() {
        return phoneExt;
    }

    public String getPhoneMobile() {
        return phoneMobile;
    }

    public String getPhoneWork() {
        return phoneWork;
    }

    public Boolean getPolicyEnabled() {
        return policyEnabled;
    }

    public Long getPrimaryPWContactID() {
        return primaryPWContactID;
    }

    public Long getPrimaryUserID() {
        return primaryUserID;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public Long getSYSRoleID() {
        return sYSRoleID;
    }

    public Long getShareProjectCount() {
        return shareProjectCount;
    }

    public Long getStateID() {
        return stateID;
    }

    public String getStateName() {
        return stateName;
    }

    public Long getStatus() {
        return status;
    }

    /**
     * Reads the StrLastLoginDate key, which is filled separately from LastLoginDate, so the two
     * may differ or one may be null while the other is set.
     */
    public String getStrLastLoginDate() {
        return strLastLoginDate;
    }

    public String getStrLastLogoutDate() {
        return strLastLogoutDate;
    }

    public Long getSuperAdminType() {
        return superAdminType;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public Long getUserLicenseType() {
        return userLicenseType;
    }

    public String getUserName() {
        return userName;
    }

    public String getWebURL() {
        return webURL;
    }

    public String getWorkingDays() {
        return workingDays;
    }

    public String getWorkingEndHours() {
        return workingEndHours;
    }

    public String getWorkingStartHours() {
        return workingStartHours;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * Setters store the argument as given, null included. Gson leaves null fields out of its
     * output unless the Gson instance was built with serializeNulls(), so a null set here usually
     * drops the key from the written JSON.
     */
    public void setAccountCreateDate(String accountCreateDate) {
        this.accountCreateDate = accountCreateDate;
    }

    public void setAccountExpiryDate(String accountExpiryDate) {
        this.accountExpiryDate = accountExpiryDate;
    }

    public void setAccountPaymentMode(Long accountPaymentMode) {
        this.accountPaymentMode = accountPaymentMode;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    public void setAuthReason(Long authReason) {
        this.authReason = authReason;
    }

    public void setBillingStartDate(String billingStartDate) {
        this.billingStartDate = billingStartDate;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public void setCompanyTypeID(Long companyTypeID) {
        this.companyTypeID = companyTypeID;
    }

    public void setCompanyTypeName(String companyTypeName) {
        this.companyTypeName = companyTypeName;
    }

    public void setCompanyTypeOtherID(Long companyTypeOtherID) {
        this.companyTypeOtherID = companyTypeOtherID;
    }

    public void setCountryID(Long countryID) {
        this.countryID = countryID;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGuestProjectCount(Long guestProjectCount) {
        this.guestProjectCount = guestProjectCount;
    }

    public void setIsEmailVerified(Boolean isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
    }

    public void setIsGuestUser(Boolean isGuestUser) {
        this.isGuestUser = isGuestUser;
    }

    /**
     * The stored value stays only in memory and is not sent in JSON, so it must be set again after
     * the object is rebuilt from JSON or a serialized stream.
     */
    public void setIsInternalSDCard(Integer isInternalSDCard) {
        this.isInternalSDCard = isInternalSDCard;
    }

    public void setIsLatestDocumentHidingAllowed(Boolean isLatestDocumentHidingAllowed) {
        this.isLatestDocumentHidingAllowed = isLatestDocumentHidingAllowed;
    }

    public void setIsLocked(Boolean isLocked) {
        this.isLocked = isLocked;
    }

    public void setIsOtherSelected(Boolean isOtherSelected) {
        this.isOtherSelected = isOtherSelected;
    }

    public void setIsProfileCompleted(Boolean isProfileCompleted) {
        this.isProfileCompleted = isProfileCompleted;
    }

    public void setIsReseller(Boolean isReseller) {
        this.isReseller = isReseller;
    }

    public void setIsWelcomed(Boolean isWelcomed) {
        this.isWelcomed = isWelcomed;
    }

    /**
     * Same lifetime as setIsInternalSDCard: kept in memory only and dropped by both Gson and Java
     * serialization.
     */
    public void setIsWifi(Integer isWifi) {
        this.isWifi = isWifi;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public void setLastLogoutDate(String lastLogoutDate) {
        this.lastLogoutDate = lastLogoutDate;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Kept only on this instance; serializing and reading back resets it to null, so callers that
     * need it across that boundary must store it elsewhere.
     */
    public void setLastProjectSyncContext(String lastProjectSyncContext) {
        this.lastProjectSyncContext = lastProjectSyncContext;
    }

    public void setLicenseUserType(Long licenseUserType) {
        this.licenseUserType = licenseUserType;
    }

    public void setLoginCount(Long loginCount) {
        this.loginCount = loginCount;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setPCModuleID(Long pCModuleID) {
        this.pCModuleID = pCModuleID;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    /**
     * Overwrites the count with the given value. Raising it after a failed attempt means reading
     * getPINRetryCount, adding one and passing the result, while treating a null count as needed.
     */
    public void setPINRetryCount(Long pINRetryCount) {
        this.pINRetryCount = pINRetryCount;
    }

    public void setPWAccountID(Long pWAccountID) {
        this.pWAccountID = pWAccountID;
    }

    public void setPWContactID(Long pWContactID) {
        this.pWContactID = pWContactID;
    }

    public void setPWContactIDExt(Long pWContactIDExt) {
        this.pWContactIDExt = pWContactIDExt;
    }

    public void setPWPLicUserType(Long pWPLicUserType) {
        this.pWPLicUserType = pWPLicUserType;
    }

    public void setPWPRegistrationSource(Long pWPRegistrationSource) {
        this.pWPRegistrationSource = pWPRegistrationSource;
    }

    public void setPWPSubscriptionType(Long pWPSubscriptionType) {
        this.pWPSubscriptionType = pWPSubscriptionType;
    }

    public void setPWPSuperAdminType(Long pWPSuperAdminType) {
        this.pWPSuperAdminType = pWPSuperAdminType;
    }

    public void setPWRoleID(Long pWRoleID) {
        this.pWRoleID = pWRoleID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setPager(String pager) {
        this.pager = pager;
    }

    /**
     * Stores the string as given, with no trimming, encoding or length check, and it goes out with
     * the next Gson serialization.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordExpiryDate(String passwordExpiryDate) {
        this.passwordExpiryDate = passwordExpiryDate;
    }

    public void setPasswordPIN(String passwordPIN) {
        this.passwordPIN = passwordPIN;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneAfterHrs(String phoneAfterHrs) {
        this.phoneAfterHrs = phoneAfterHrs;
    }

    public void setPhoneExt(String phoneExt) {
        this.phoneExt = phoneExt;
    }

    public void setPhoneMobile(String phoneMobile) {
        this.phoneMobile = phoneMobile;
    }

    public void setPhoneWork(String phoneWork) {
        this.phoneWork = phoneWork;
    }

    public void setPolicyEnabled(Boolean policyEnabled) {
        this.policyEnabled = policyEnabled;
    }

    public void setPrimaryPWContactID(Long primaryPWContactID) {
        this.primaryPWContactID = primaryPWContactID;
    }

    public void setPrimaryUserID(Long primaryUserID) {
        this.primaryUserID = primaryUserID;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public void setSYSRoleID(Long sYSRoleID) {
        this.sYSRoleID = sYSRoleID;
    }

    public void setShareProjectCount(Long shareProjectCount) {
        this.shareProjectCount = shareProjectCount;
    }

    public void setStateID(Long stateID) {
        this.stateID = stateID;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    /**
     * Status is a bare Long; no range is kept, and any value, including null, is stored.
     */
    public void setStatus(Long status) {
        this.status = status;
    }

    /**
     * Updates only StrLastLoginDate. LastLoginDate keeps its old value unless setLastLoginDate is
     * also called.
     */
    public void setStrLastLoginDate(String strLastLoginDate) {
        this.strLastLoginDate = strLastLoginDate;
    }

    /**
     * Updates only StrLastLogoutDate; LastLogoutDate is untouched.
     */
    public void setStrLastLogoutDate(String strLastLogoutDate) {
        this.strLastLogoutDate = strLastLogoutDate;
    }

    public void setSuperAdminType(Long superAdminType) {
        this.superAdminType = superAdminType;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUserLicenseType(Long userLicenseType) {
        this.userLicenseType = userLicenseType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }

    public void setWorkingDays(String workingDays) {
        this.workingDays = workingDays;
    }

    public void setWorkingEndHours(String workingEndHours) {
        this.workingEndHours = workingEndHours;
    }

    public void setWorkingStartHours(String workingStartHours) {
        this.workingStartHours = workingStartHours;
    }

    /**
     * The postal code stays a String, so a value such as "02134" keeps its leading zero, which a
     * numeric type would drop to 2134.
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

}
