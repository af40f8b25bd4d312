package com.mivavik.businessobject.models;

import r6.a_2;
import r6.c_2;

/**
 * Every field is a wrapper or object type that starts as null, so any value the source left out
 * stays null and must be checked before unboxing.
 */
public class UserInfo {
	 
	@a_2
	@c_2("AbacusAccountStatus")
	private Integer abacusAccountStatus;

	@a_2
	@c_2("AbacusLicenseUserType")
	private Integer abacusLicenseUserType;
	@a_2
	@c_2("AccountPaymentMode")
	private Integer accountPaymentMode;
	@a_2
	@c_2("AccountStatus")
	private Integer accountStatus;
	/**
	 * Admin and IsAdmin are separate fields that are set independently, so nothing keeps the two
	 * in agreement.
	 */
	@a_2
	@c_2("Admin")
	private Boolean admin	;
	@a_2
	@c_2("AuthReason")
	private Integer authReason	;
	/**
	 * CompanyType is a String, unlike the numeric type codes around it, so compare it as text.
	 */
	@a_2
	@c_2("CompanyType")
	private String companyType;
	@a_2
	@c_2("CompanyTypeName")
	private String companyTypeName	;
	/**
	 * The nested Contact is null until it is set; check it before reading its members.
	 */
	@a_2
	@c_2("Contact")
	private Contact contact;
	@a_2
	@c_2("CountryID")
	private Integer countryID;
	@a_2
	@c_2("Email")
	private String email;
	@a_2
	@c_2("Fax")
	private String fax;
	@a_2
	@c_2("FirstName")
	private String firstName;
	@a_2
	@c_2("GuestProjectCount")
	private Integer guestProjectCount;
	/**
	 * IsAbacusAdmin is a third admin-style flag, also independent of Admin and IsAdmin.
	 */
	@a_2
	@c_2("IsAbacusAdmin")
	private Boolean isAbacusAdmin;
	@a_2
	@c_2("IsActivatedForBoth")
	private Boolean isActivatedForBoth;
	@a_2
	@c_2("IsActive")
	private Boolean isActive;
	@a_2
	@c_2("IsAdmin")
	private Boolean isAdmin;
	@a_2
	@c_2("IsEmailVerified")
	private Boolean isEmailVerified;
	@a_2
	@c_2("IsGuestAccess")
	private Boolean isGuestAccess;
	@a_2
	@c_2("IsGuestUser")
	private Boolean isGuestUser;
	@a_2
	@c_2("IsProfileCompleted")
	private Boolean isProfileCompleted;
	@a_2
	@c_2("IsSSOUser")
	private Boolean isSSOUser;
	@a_2
	@c_2("IsSponsored")
	private Boolean isSponsored;
	@a_2
	@c_2("IsTwoStepEnabled")
	private Boolean isTwoStepEnabled;
	@a_2
	@c_2("IsWelcomed")
	private Boolean isWelcomed;
	/**
	 * LastLogin and LastRequest are kept as raw Strings, with no date parsing done here.
	 */
	@a_2
	@c_2("LastLogin")
	private String lastLogin;
	@a_2
	@c_2("LastName")
	private String lastName;
	@a_2
	@c_2("LastRequest")
	private String lastRequest;
	@a_2
	@c_2("LicenseUserType")
	private Integer licenseUserType;
	@a_2
	@c_2("LoginID")
	private String loginID;
	@a_2
	@c_2("MiddleName")
	private String middleName;
	/**
	 * The field starts with a lowercase o but the accessors use OAuthServiceProvider, and the same
	 * happens with pW and sYS below; keep each field and its getter and setter in step when
	 * renaming.
	 */
	@a_2
	@c_2("OAuthServiceProvider")
	private Integer oAuthServiceProvider;
	/**
	 * These ids are Integer here, whereas the matching ids on Temp are Long, so copying between
	 * the two classes needs a conversion.
	 */
	@a_2
	@c_2("PWAccountID")
	private Integer pWAccountID;
	
	@a_2
	@c_2("PWContactID")
	private Integer pWContactID;
	@a_2
	@c_2("PWPLicUserType")
	private Integer pWPLicUserType;
	@a_2
	@c_2("PWPRegistrationSource")
	private Integer pWPRegistrationSource;
	@a_2
	@c_2("PWPSuperAdminType")
	private Integer pWPSuperAdminType;
	@a_2
	@c_2("PWRoleID")
	private Integer pWRoleID;
	@a_2
	@c_2("PWUserID")
	private Integer pWUserID;
	@a_2
	@c_2("PhoneExt")
	private String phoneExt;
	@a_2
	@c_2("PhoneMobile")
	private String phoneMobile;
	@a_2
	@c_2("PhoneWork")
	private String phoneWork;
	@a_2
	@c_2("PrimaryUserID")
	private Integer primaryUserID;
	@a_2
	@c_2("SYSRoleID")
	private Integer sYSRoleID;
	@a_2
	@c_2("StateID")
	private Integer stateID;
	@a_2
	@c_2("Status")
	private Integer status;
	@a_2
	@c_2("SuperAdminType")
	private Integer superAdminType;
	@a_2
	@c_2("TimeZoneID")
	private Integer timeZoneID;
	@a_2
	@c_2("Title")
	private String title;
	@a_2
	@c_2("UserLicenseType")
	private Integer userLicenseType;

	@a_2
	@c_2("UserName")
	private String userName;
	@a_2
	@c_2("UserType")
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

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	
}
