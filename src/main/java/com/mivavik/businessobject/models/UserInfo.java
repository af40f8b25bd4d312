/*
 * Holds one user's profile, account, role and licence data as a flat set of fields. Each field is
 * bound to a capitalised JSON key through @SerializedName, so Gson can fill it from JSON or write
 * it out by reflection over the fields. Nested contact details arrive as a Contact object under
 * the "Contact" key and are built the same way. Getters and setters only read and assign fields,
 * with no checks or derived values. Every field is a wrapper or a String that stays null when its
 * key is absent from the input.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo {
	 
	@Expose
	@SerializedName("AbacusAccountStatus")
	private Integer abacusAccountStatus;

	@Expose
	@SerializedName("AbacusLicenseUserType")
	private Integer abacusLicenseUserType;
	@Expose
	@SerializedName("AccountPaymentMode")
	private Integer accountPaymentMode;
	@Expose
	@SerializedName("AccountStatus")
	private Integer accountStatus;
	/**
	 * Admin and IsAdmin are two separate JSON keys held in two separate fields, admin and isAdmin.
	 * Nothing here keeps them in agreement, so a reader has to know which key the source actually
	 * fills.
	 */
	@Expose
	@SerializedName("Admin")
	private Boolean admin	;
	@Expose
	@SerializedName("AuthReason")
	private Integer authReason	;
	/**
	 * CompanyType is a String although most type codes here are Integer. Gson reads a JSON number
	 * into a String field as its text, so a numeric value still binds.
	 */
	@Expose
	@SerializedName("CompanyType")
	private String companyType;
	@Expose
	@SerializedName("CompanyTypeName")
	private String companyTypeName	;
	/**
	 * Gson builds this nested object from the JSON object under Contact. A JSON null or a missing
	 * key leaves the field null, so calls through getContact() need a null check.
	 */
	@Expose
	@SerializedName("Contact")
	private Contact contact;
	/**
	 * Integer fields accept whole JSON numbers within the int range. A value outside that range,
	 * or one that is not whole such as 1.5, makes Gson fail the entire parse with an exception
	 * rather than truncate it.
	 */
	@Expose
	@SerializedName("CountryID")
	private Integer countryID;
	@Expose
	@SerializedName("Email")
	private String email;
	@Expose
	@SerializedName("Fax")
	private String fax;
	@Expose
	@SerializedName("FirstName")
	private String firstName;
	@Expose
	@SerializedName("GuestProjectCount")
	private Integer guestProjectCount;
	@Expose
	@SerializedName("IsAbacusAdmin")
	private Boolean isAbacusAdmin;
	@Expose
	@SerializedName("IsActivatedForBoth")
	private Boolean isActivatedForBoth;
	@Expose
	@SerializedName("IsActive")
	private Boolean isActive;
	@Expose
	@SerializedName("IsAdmin")
	private Boolean isAdmin;
	@Expose
	@SerializedName("IsEmailVerified")
	private Boolean isEmailVerified;
	@Expose
	@SerializedName("IsGuestAccess")
	private Boolean isGuestAccess;
	@Expose
	@SerializedName("IsGuestUser")
	private Boolean isGuestUser;
	@Expose
	@SerializedName("IsProfileCompleted")
	private Boolean isProfileCompleted;
	@Expose
	@SerializedName("IsSSOUser")
	private Boolean isSSOUser;
	@Expose
	@SerializedName("IsSponsored")
	private Boolean isSponsored;
	@Expose
	@SerializedName("IsTwoStepEnabled")
	private Boolean isTwoStepEnabled;
	@Expose
	@SerializedName("IsWelcomed")
	private Boolean isWelcomed;
	/**
	 * LastLogin and LastRequest are kept as the raw JSON text. No date parsing happens, so the
	 * format and time zone are whatever the source sent.
	 */
	@Expose
	@SerializedName("LastLogin")
	private String lastLogin;
	@Expose
	@SerializedName("LastName")
	private String lastName;
	@Expose
	@SerializedName("LastRequest")
	private String lastRequest;
	@Expose
	@SerializedName("LicenseUserType")
	private Integer licenseUserType;
	@Expose
	@SerializedName("LoginID")
	private String loginID;
	@Expose
	@SerializedName("MiddleName")
	private String middleName;
	@Expose
	@SerializedName("OAuthServiceProvider")
	private Integer oAuthServiceProvider;
	/**
	 * Account, contact, user and role identifiers here are Integer, unlike the Long identifiers in
	 * SystemFolder and Temp. Values above Integer.MAX_VALUE (2147483647) therefore cannot be read
	 * into them.
	 */
	@Expose
	@SerializedName("PWAccountID")
	private Integer pWAccountID;
	
	@Expose
	@SerializedName("PWContactID")
	private Integer pWContactID;
	@Expose
	@SerializedName("PWPLicUserType")
	private Integer pWPLicUserType;
	@Expose
	@SerializedName("PWPRegistrationSource")
	private Integer pWPRegistrationSource;
	@Expose
	@SerializedName("PWPSuperAdminType")
	private Integer pWPSuperAdminType;
	@Expose
	@SerializedName("PWRoleID")
	private Integer pWRoleID;
	@Expose
	@SerializedName("PWUserID")
	private Integer pWUserID;
	@Expose
	@SerializedName("PhoneExt")
	private String phoneExt;
	@Expose
	@SerializedName("PhoneMobile")
	private String phoneMobile;
	@Expose
	@SerializedName("PhoneWork")
	private String phoneWork;
	@Expose
	@SerializedName("PrimaryUserID")
	private Integer primaryUserID;
	@Expose
	@SerializedName("SYSRoleID")
	private Integer sYSRoleID;
	@Expose
	@SerializedName("StateID")
	private Integer stateID;
	@Expose
	@SerializedName("Status")
	private Integer status;
	@Expose
	@SerializedName("SuperAdminType")
	private Integer superAdminType;
	@Expose
	@SerializedName("TimeZoneID")
	private Integer timeZoneID;
	@Expose
	@SerializedName("Title")
	private String title;
	/**
	 * UserLicenseType, LicenseUserType, AbacusLicenseUserType and PWPLicUserType are four distinct
	 * keys held in four distinct fields, and none is derived from another.
	 */
	@Expose
	@SerializedName("UserLicenseType")
	private Integer userLicenseType;

	@Expose
	@SerializedName("UserName")
	private String userName;
	@Expose
	@SerializedName("UserType")
	private Integer userType;


	// Getter Methods 

	

	public Integer getAbacusAccountStatus() {
		return abacusAccountStatus;
	}

	public Integer getAbacusLicenseUserType() {
		return abacusLicenseUserType;
	}

	public Integer getAccountPaymentMode() {
		return accountPaymentMode;
	}

	public Integer getAccountStatus() {
		return accountStatus;
	}

	/**
	 * Returns the stored Boolean wrapper, so null is possible, and unboxing it in a condition
	 * throws NullPointerException when the Admin key was absent.
	 */
	public Boolean getAdmin() {
		return admin;
	}

	public Integer getAuthReason() {
		return authReason;
	}

	public String getCompanyType() {
		return companyType;
	}

	public String getCompanyTypeName() {
		return companyTypeName;
	}

	/**
	 * Returns the Contact instance this object holds rather than a copy, so changes made through
	 * it are visible through this UserInfo.
	 */
	public Contact getContact() {
		return contact;
	}

	public Integer getCountryID() {
		return countryID;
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

	public Integer getGuestProjectCount() {
		return guestProjectCount;
	}

	public Boolean getIsAbacusAdmin() {
		return isAbacusAdmin;
	}

	public Boolean getIsActivatedForBoth() {
		return isActivatedForBoth;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public Boolean getIsAdmin() {
		return isAdmin;
	}

	public Boolean getIsEmailVerified() {
		return isEmailVerified;
	}

	public Boolean getIsGuestAccess() {
		return isGuestAccess;
	}

	public Boolean getIsGuestUser() {
		return isGuestUser;
	}

	public Boolean getIsProfileCompleted() {
		return isProfileCompleted;
	}

	public Boolean getIsSSOUser() {
		return isSSOUser;
	}

	public Boolean getIsSponsored() {
		return isSponsored;
	}

	public Boolean getIsTwoStepEnabled() {
		return isTwoStepEnabled;
	}

	public Boolean getIsWelcomed() {
		return isWelcomed;
	}

	public String getLastLogin() {
		return lastLogin;
	}

	public String getLastName() {
		return lastName;
	}

	public String getLastRequest() {
		return lastRequest;
	}

	public Integer getLicenseUserType() {
		return licenseUserType;
	}

	public String getLoginID() {
		return loginID;
	}

	public String getMiddleName() {
		return middleName;
	}

	public Integer getOAuthServiceProvider() {
		return oAuthServiceProvider;
	}

	public Integer getPWAccountID() {
		return pWAccountID;
	}

	public Integer getPWContactID() {
		return pWContactID;
	}

	public Integer getPWPLicUserType() {
		return pWPLicUserType;
	}

	public Integer getPWPRegistrationSource() {
		return pWPRegistrationSource;
	}

	public Integer getPWPSuperAdminType() {
		return pWPSuperAdminType;
	}

	public Integer getPWRoleID() {
		return pWRoleID;
	}

	public Integer getPWUserID() {
		return pWUserID;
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

	public Integer getPrimaryUserID() {
		return primaryUserID;
	}

	public Integer getSYSRoleID() {
		return sYSRoleID;
	}

	public Integer getStateID() {
		return stateID;
	}

	public Integer getStatus() {
		return status;
	}

	public Integer getSuperAdminType() {
		return superAdminType;
	}

	public Integer getTimeZoneID() {
		return timeZoneID;
	}

	public String getTitle() {
		return title;
	}

	public Integer getUserLicenseType() {
		return userLicenseType;
	}

	public String getUserName() {
		return userName;
	}

	public Integer getUserType() {
		return userType;
	}

	// Setter Methods 

	
	public void setAbacusAccountStatus(Integer abacusAccountStatus) {
		this.abacusAccountStatus = abacusAccountStatus;
	}

	/**
	 * Setters assign without validation, so passing null clears the value. With default Gson
	 * settings a null field is left out of the JSON output.
	 */
	public void setAbacusLicenseUserType(Integer abacusLicenseUserType) {
		this.abacusLicenseUserType = abacusLicenseUserType;
	}

	public void setAccountPaymentMode(Integer accountPaymentMode) {
		this.accountPaymentMode = accountPaymentMode;
	}

	public void setAccountStatus(Integer accountStatus) {
		this.accountStatus = accountStatus;
	}

	public void setAdmin(Boolean admin) {
		this.admin = admin;
	}

	public void setAuthReason(Integer authReason) {
		this.authReason = authReason;
	}

	public void setCompanyType(String companyType) {
		this.companyType = companyType;
	}

	public void setCompanyTypeName(String companyTypeName) {
		this.companyTypeName = companyTypeName;
	}

	/**
	 * Stores the caller's Contact reference itself, so later changes the caller makes to that
	 * object also show up here.
	 */
	public void setContact(Contact contact) {
		this.contact = contact;
	}

	public void setCountryID(Integer countryID) {
		this.countryID = countryID;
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

	public void setGuestProjectCount(Integer guestProjectCount) {
		this.guestProjectCount = guestProjectCount;
	}

	public void setIsAbacusAdmin(Boolean isAbacusAdmin) {
		this.isAbacusAdmin = isAbacusAdmin;
	}

	public void setIsActivatedForBoth(Boolean isActivatedForBoth) {
		this.isActivatedForBoth = isActivatedForBoth;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public void setIsAdmin(Boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	public void setIsEmailVerified(Boolean isEmailVerified) {
		this.isEmailVerified = isEmailVerified;
	}

	public void setIsGuestAccess(Boolean isGuestAccess) {
		this.isGuestAccess = isGuestAccess;
	}

	public void setIsGuestUser(Boolean isGuestUser) {
		this.isGuestUser = isGuestUser;
	}

	public void setIsProfileCompleted(Boolean isProfileCompleted) {
		this.isProfileCompleted = isProfileCompleted;
	}

	public void setIsSSOUser(Boolean isSSOUser) {
		this.isSSOUser = isSSOUser;
	}

	public void setIsSponsored(Boolean isSponsored) {
		this.isSponsored = isSponsored;
	}

	public void setIsTwoStepEnabled(Boolean isTwoStepEnabled) {
		this.isTwoStepEnabled = isTwoStepEnabled;
	}

	public void setIsWelcomed(Boolean isWelcomed) {
		this.isWelcomed = isWelcomed;
	}

	public void setLastLogin(String lastLogin) {
		this.lastLogin = lastLogin;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setLastRequest(String lastRequest) {
		this.lastRequest = lastRequest;
	}

	public void setLicenseUserType(Integer licenseUserType) {
		this.licenseUserType = licenseUserType;
	}

	public void setLoginID(String loginID) {
		this.loginID = loginID;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public void setOAuthServiceProvider(Integer oAuthServiceProvider) {
		this.oAuthServiceProvider = oAuthServiceProvider;
	}

	public void setPWAccountID(Integer pWAccountID) {
		this.pWAccountID = pWAccountID;
	}

	public void setPWContactID(Integer pWContactID) {
		this.pWContactID = pWContactID;
	}

	public void setPWPLicUserType(Integer pWPLicUserType) {
		this.pWPLicUserType = pWPLicUserType;
	}

	public void setPWPRegistrationSource(Integer pWPRegistrationSource) {
		this.pWPRegistrationSource = pWPRegistrationSource;
	}

	public void setPWPSuperAdminType(Integer pWPSuperAdminType) {
		this.pWPSuperAdminType = pWPSuperAdminType;
	}

	public void setPWRoleID(Integer pWRoleID) {
		this.pWRoleID = pWRoleID;
	}

	/**
	 * No check ties PWUserID to PrimaryUserID or any other identifier; each setter updates only
	 * its own field.
	 */
	public void setPWUserID(Integer pWUserID) {
		this.pWUserID = pWUserID;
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

	public void setPrimaryUserID(Integer primaryUserID) {
		this.primaryUserID = primaryUserID;
	}

	public void setSYSRoleID(Integer sYSRoleID) {
		this.sYSRoleID = sYSRoleID;
	}

	public void setStateID(Integer stateID) {
		this.stateID = stateID;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setSuperAdminType(Integer superAdminType) {
		this.superAdminType = superAdminType;
	}

	public void setTimeZoneID(Integer timeZoneID) {
		this.timeZoneID = timeZoneID;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserLicenseType(Integer userLicenseType) {
		this.userLicenseType = userLicenseType;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Each setter writes one field and returns without recomputing anything. Related flags such as
	 * IsGuestUser and IsGuestAccess agree only if the caller sets both.
	 */
	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	
}
