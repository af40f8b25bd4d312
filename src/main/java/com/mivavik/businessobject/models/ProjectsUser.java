package com.mivavik.businessobject.models;

import java.io.Serializable;

import r6.SyncField;
import r6.WireName;

/**
 * Flat holder for one user record. It has no logic of its own: every getter returns the field as
 * stored and every setter overwrites it without checks. All members are boxed types, so any of
 * them can be null when the source left it out. Callers that unbox a Long or Boolean must test for
 * null first, or they get a NullPointerException.
 */
public class ProjectsUser implements Serializable {
    @SyncField
    @WireName("PWAccountID")
    private Long pWAccountID;
    @SyncField
    @WireName("PINProjectID")
    private Long pINProjectID;
    @SyncField
    @WireName("PWPSuperAdminType")
    private Long pWPSuperAdminType;
    @SyncField
    @WireName("ProfileImageUrl")
    private String profileImageUrl;
    @SyncField
    @WireName("LicenseUserType")
    private Long licenseUserType;
    @SyncField
    @WireName("IsProfileCompleted")
    private Boolean isProfileCompleted;
    @SyncField
    @WireName("IsWelcomed")
    private Boolean isWelcomed;
    @SyncField
    @WireName("IsEmailVerified")
    private Boolean isEmailVerified;
    @SyncField
    @WireName("IsLocked")
    private Boolean isLocked;
    @SyncField
    @WireName("PWPLicUserType")
    private Long pWPLicUserType;
    /**
     * This wire name starts with a lower-case letter, unlike its neighbours. It is kept exactly as
     * written, so don't change its case to match the others.
     */
    @SyncField
    @WireName("isGuestUser")
    private Boolean isGuestUser;
    @SyncField
    @WireName("MiddleName")
    private String middleName;
    /**
     * Dates and times in this class are held as plain Strings and are never parsed here. Their
     * format is whatever was stored, and comparing two of them compares text, not time.
     */
    @SyncField
    @WireName("PasswordExpiryDate")
    private String passwordExpiryDate;
    @SyncField
    @WireName("TimeZone")
    private String timeZone;
    @SyncField
    @WireName("SYSRoleID")
    private Long sYSRoleID;
    @SyncField
    @WireName("CompanyName")
    private String companyName;
    @SyncField
    @WireName("IsReseller")
    private Boolean isReseller;
    @SyncField
    @WireName("Email")
    private String email;
    @SyncField
    @WireName("PWContactIDExt")
    private Long pWContactIDExt;
    @SyncField
    @WireName("CompanyType")
    private String companyType;
    @SyncField
    @WireName("AccountCreateDate")
    private String accountCreateDate;
    @SyncField
    @WireName("PWContactID")
    private Long pWContactID;
    @SyncField
    @WireName("IsOtherSelected")
    private Boolean isOtherSelected;
    @SyncField
    @WireName("PINRetryCount")
    private Long pINRetryCount;
    @SyncField
    @WireName("PolicyEnabled")
    private Boolean policyEnabled;
    @SyncField
    @WireName("PhoneWork")
    private String phoneWork;
    @SyncField
    @WireName("City")
    private String city;
    @SyncField
    @WireName("AuthReason")
    private Long authReason;
    @SyncField
    @WireName("LastLoginDate")
    private String lastLoginDate;
    @SyncField
    @WireName("CompanyTypeID")
    private Long companyTypeID;
    @SyncField
    @WireName("FirstName")
    private String firstName;
    @SyncField
    @WireName("AccountPaymentMode")
    private Long accountPaymentMode;
    @SyncField
    @WireName("Address2")
    private String address2;
    @SyncField
    @WireName("Address1")
    private String address1;
    @SyncField
    @WireName("JobTitle")
    private String jobTitle;
    @SyncField
    @WireName("UserName")
    private String userName;
    @SyncField
    @WireName("CompanyTypeName")
    private String companyTypeName;
    @SyncField
    @WireName("SuperAdminType")
    private Long superAdminType;
    @SyncField
    @WireName("StateName")
    private String stateName;
    @SyncField
    @WireName("WorkingDays")
    private String workingDays;
    @SyncField
    @WireName("LastName")
    private String lastName;
    @SyncField
    @WireName("CompanyTypeOtherID")
    private Long companyTypeOtherID;
    @SyncField
    @WireName("PhoneExt")
    private String phoneExt;
    @SyncField
    @WireName("StateID")
    private Long stateID;
    @SyncField
    @WireName("CountryName")
    private String countryName;
    @SyncField
    @WireName("PCModuleID")
    private Long pCModuleID;
    @SyncField
    @WireName("BillingStartDate")
    private String billingStartDate;
    @SyncField
    @WireName("WorkingEndHours")
    private String workingEndHours;
    @SyncField
    @WireName("PWRoleID")
    private Long pWRoleID;
    @SyncField
    @WireName("PasswordPIN")
    private String passwordPIN;
    @SyncField
    @WireName("IsLatestDocumentHidingAllowed")
    private Boolean isLatestDocumentHidingAllowed;
    @SyncField
    @WireName("LoginCount")
    private Long loginCount;
    @SyncField
    @WireName("PrimaryUserID")
    private Long primaryUserID;
    @SyncField
    @WireName("PWPSubscriptionType")
    private Long pWPSubscriptionType;
    @SyncField
    @WireName("LoginID")
    private String loginID;
    @SyncField
    @WireName("Pager")
    private String pager;
    @SyncField
    @WireName("Admin")
    private Boolean admin;
    /**
     * StrLastLogoutDate and LastLogoutDate are separate wire fields with separate storage. Setting
     * one does not update the other.
     */
    @SyncField
    @WireName("StrLastLogoutDate")
    private String strLastLogoutDate;
    @SyncField
    @WireName("LastLogoutDate")
    private String lastLogoutDate;
    @SyncField
    @WireName("AccountExpiryDate")
    private String accountExpiryDate;
    @SyncField
    @WireName("Fax")
    private String fax;
    @SyncField
    @WireName("WebURL")
    private String webURL;
    @SyncField
    @WireName("Status")
    private Long status;
    @SyncField
    @WireName("CreateBy")
    private Long createBy;
    @SyncField
    @WireName("Phone")
    private String phone;
    @SyncField
    @WireName("UserLicenseType")
    private Long userLicenseType;
    @SyncField
    @WireName("PWUserID")
    private Long pWUserID;
    @SyncField
    @WireName("WorkingStartHours")
    private String workingStartHours;
    @SyncField
    @WireName("ShareProjectCount")
    private Long shareProjectCount;
    @SyncField
    @WireName("PWPRegistrationSource")
    private Long pWPRegistrationSource;
    @SyncField
    @WireName("PhoneMobile")
    private String phoneMobile;
    @SyncField
    @WireName("PrimaryPWContactID")
    private Long primaryPWContactID;
    @SyncField
    @WireName("CountryID")
    private Long countryID;
    @SyncField
    @WireName("PhoneAfterHrs")
    private String phoneAfterHrs;
    private transient Integer isInternalSDCard;
    /**
     * StrLastLoginDate and LastLoginDate are separate wire fields. Each is set and read on its
     * own.
     */
    @SyncField
    @WireName("StrLastLoginDate")
    private String strLastLoginDate;
    @SyncField
    @WireName("GuestProjectCount")
    private Long guestProjectCount;
    private transient Integer isWifi;
    @SyncField
    @WireName("Password")
    private String password;
    @SyncField
    @WireName("ZipCode")
    private String zipCode;

    private transient String lastProjectSyncContext;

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

    public Boolean getIsEmailVerified() {
        return isEmailVerified;
    }

    public Boolean getIsGuestUser() {
        return isGuestUser;
    }

    /**
     * Returns null if the value was never set, or if the object was deserialized, because the
     * field is transient.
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
     * Returns null if the value was never set, or if the object was deserialized, because the
     * field is transient.
     */
    public Integer getIsWifi() {
        return isWifi;
    }

    public String getJobTitle() {
        return jobTitle;
    }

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
     * Returns null on a fresh or deserialized instance until setLastProjectSyncContext is called.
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
     * Only this instance holds the value. It is not carried through serialization.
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
     * Only this instance holds the value. It is not carried through serialization.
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
     * Takes any String, null included, with no checks. The value does not survive serialization.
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

    public void setStatus(Long status) {
        this.status = status;
    }

    public void setStrLastLoginDate(String strLastLoginDate) {
        this.strLastLoginDate = strLastLoginDate;
    }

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

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

}
