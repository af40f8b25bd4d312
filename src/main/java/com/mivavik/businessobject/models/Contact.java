package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain holder with no logic. Every field is boxed, so a Boolean flag can be true, false or null.
 * Callers that test it directly in a condition unbox it and fail on null.
 */
public class Contact {

    @Expose
    @SerializedName("Address1")
    private String address1;
    @Expose
    @SerializedName("Address2")
    private String address2;
    @Expose
    @SerializedName("AutoUpdate")
    private Boolean autoUpdate;
    /**
     * This date is kept as a String. Nothing in this class parses or validates it, so its format
     * is whatever the setter was given.
     */
    @Expose
    @SerializedName("AutoUpdateDate")
    private String autoUpdateDate;
    @Expose
    @SerializedName("City")
    private String city;
    @Expose
    @SerializedName("CompanyDescription")
    private String companyDescription;
    @Expose
    @SerializedName("CompanyName")
    private String companyName;
    @Expose
    @SerializedName("ContactName")
    private String contactName;
    /**
     * These Integer codes are stored as given. No range or allowed-value check happens here, and
     * null means unset.
     */
    @Expose
    @SerializedName("ContactStatus")
    private Integer contactStatus;
    @Expose
    @SerializedName("CountryID")
    private Integer countryID;
    @Expose
    @SerializedName("CountryName")
    private String countryName;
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
    @SerializedName("IsActive")
    private Boolean isActive;
    /**
     * This flag is separate from isActive, and nothing here keeps the two consistent. Both may be
     * true, both false, or either null.
     */
    @Expose
    @SerializedName("IsDeleted")
    private Boolean isDeleted;
    @Expose
    @SerializedName("IsPublicContact")
    private Boolean isPublicContact;
    @Expose
    @SerializedName("LastName")
    private String lastName;
    @Expose
    @SerializedName("LicenseUserType")
    private Integer licenseUserType;
    @Expose
    @SerializedName("MiddleName")
    private String middleName;
    @Expose
    @SerializedName("Notes")
    private String notes;
    @Expose
    @SerializedName("OldUserLicenseType")
    private Integer oldUserLicenseType;
    /**
     * pWAccountID and pWContactID are Long, but publicPWAccountID and publicPWUserID are Integer.
     * Comparing or copying between them needs an explicit conversion, and Long-to-int narrowing
     * can lose high bits.
     */
    @Expose
    @SerializedName("PWAccountID")
    private Long pWAccountID;
    @Expose
    @SerializedName("PWContactID")
    private Long pWContactID;
    @Expose
    @SerializedName("Pager")
    private String pager;
    @Expose
    @SerializedName("Phone")
    private String phone;
    @Expose
    @SerializedName("PhoneAfterHrs")
    private String phoneAfterHrs;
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
    @SerializedName("PreferredNTFNMedia")
    private Integer preferredNTFNMedia;
    @Expose
    @SerializedName("ProjectRoleID")
    private Integer projectRoleID;
    /**
     * This is an Integer, unlike the Long pWAccountID above. Keep the type difference in mind when
     * matching the two.
     */
    @Expose
    @SerializedName("PublicPWAccountID")
    private Integer publicPWAccountID;
    @Expose
    @SerializedName("PublicPWUserID")
    private Integer publicPWUserID;
    @Expose
    @SerializedName("StateID")
    private Integer stateID;
    @Expose
    @SerializedName("StateName")
    private String stateName;
    @Expose
    @SerializedName("TimeZoneID")
    private Integer timeZoneID;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("UserType")
    private Integer userType;
    @Expose
    @SerializedName("WebURL")
    private String webURL;
    @Expose
    @SerializedName("WizardSetting")
    private Integer wizardSetting;
    @Expose
    @SerializedName("YearsInBusiness")
    private Integer yearsInBusiness;
    @Expose
    @SerializedName("ZipCode")
    private String zipCode;

    /**
     * @return The address1
     */
    public String getAddress1() {
        return address1;
    }

    /**
     * @param address1 The Address1
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    /**
     * @return The address2
     */
    public String getAddress2() {
        return address2;
    }

    /**
     * @param address2 The Address2
     */
    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    /**
     * @return The autoUpdate
     */
    public Boolean getAutoUpdate() {
        // Returns the boxed value. Writing if (getAutoUpdate()) throws NullPointerException when
        // the value is unset, so Boolean.TRUE.equals(...) is the null-tolerant test.
        return autoUpdate;
    }

    /**
     * @param autoUpdate The AutoUpdate
     */
    public void setAutoUpdate(Boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    /**
     * @return The autoUpdateDate
     */
    public String getAutoUpdateDate() {
        return autoUpdateDate;
    }

    /**
     * @param autoUpdateDate The AutoUpdateDate
     */
    public void setAutoUpdateDate(String autoUpdateDate) {
        this.autoUpdateDate = autoUpdateDate;
    }

    /**
     * @return The city
     */
    public String getCity() {
        return city;
    }

    /**
     * @param city The City
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @return The companyDescription
     */
    public String getCompanyDescription() {
        return companyDescription;
    }

    /**
     * @param companyDescription The CompanyDescription
     */
    public void setCompanyDescription(String companyDescription) {
        this.companyDescription = companyDescription;
    }

    /**
     * @return The companyName
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * @param companyName The CompanyName
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * @return The contactName
     */
    public String getContactName() {
        return contactName;
    }

    /**
     * @param contactName The ContactName
     */
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * @return The contactStatus
     */
    public Integer getContactStatus() { return contactStatus; }

    /**
     * @param contactStatus The ContactStatus
     */
    public void setContactStatus(Integer contactStatus) { this.contactStatus = contactStatus; }

    /**
     * @return The countryID
     */
    public Integer getCountryID() {
        return countryID;
    }

    /**
     * @param countryID The CountryID
     */
    public void setCountryID(Integer countryID) {
        this.countryID = countryID;
    }

    /**
     * @return The countryName
     */
    public String getCountryName() {
        return countryName;
    }

    /**
     * @param countryName The CountryName
     */
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * @return The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email The Email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return The fax
     */
    public String getFax() {
        return fax;
    }

    /**
     * @param fax The Fax
     */
    public void setFax(String fax) {
        this.fax = fax;
    }

    /**
     * @return The firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param firstName The FirstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @return The isActive
     */
    public Boolean getIsActive() {
        // The value is null when unset. Treat null separately from false if the difference matters
        // to the caller.
        return isActive;
    }

    /**
     * @param isActive The IsActive
     */
    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * @return The isDeleted
     */
    public Boolean getIsDeleted() {
        // The same null caution as for getIsActive applies here.
        return isDeleted;
    }

    /**
     * @param isDeleted The IsDeleted
     */
    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * @return The isPublicContact
     */
    public Boolean getIsPublicContact() {
        // The same null caution as for the other Boolean flags applies here.
        return isPublicContact;
    }

    /**
     * @param isPublicContact The IsPublicContact
     */
    public void setIsPublicContact(Boolean isPublicContact) { this.isPublicContact = isPublicContact; }

    /**
     * @return The lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName The LastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @return The licenseUserType
     */
    public Integer getLicenseUserType() { return licenseUserType; }

    /**
     * @param licenseUserType The LicenseUserType
     */
    public void setLicenseUserType(Integer licenseUserType) { this.licenseUserType = licenseUserType; }

    /**
     * @return The middleName
     */
    public String getMiddleName() {
        return middleName;
    }

    /**
     * @param middleName The MiddleName
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    /**
     * @return The notes
     */
    public String getNotes() {
        return notes;
    }

    /**
     * @param notes The Notes
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * @return The oldUserLicenseType
     */
    public Integer getOldUserLicenseType() { return oldUserLicenseType; }

    /**
     * @param oldUserLicenseType The OldUserLicenseType
     */
    public void setOldUserLicenseType(Integer oldUserLicenseType) { this.oldUserLicenseType = oldUserLicenseType; }

    /**
     * @return The pWAccountID
     */
    public Long getPWAccountID() {
        // Returns a Long. Comparing two of these with == tests object identity, not value, so use
        // equals.
        return pWAccountID;
    }

    /**
     * @param pWAccountID The PWAccountID
     */
    public void setPWAccountID(Long pWAccountID) {
        this.pWAccountID = pWAccountID;
    }

    /**
     * @return The pWContactID
     */
    public Long getPWContactID() {
        return pWContactID;
    }

    /**
     * @param pWContactID The PWContactID
     */
    public void setPWContactID(Long pWContactID) {
        this.pWContactID = pWContactID;
    }

    /**
     * @return The pager
     */
    public String getPager() {
        return pager;
    }

    /**
     * @param pager The Pager
     */
    public void setPager(String pager) {
        this.pager = pager;
    }

    /**
     * @return The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * @param phone The Phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * @return The phoneAfterHrs
     */
    public String getPhoneAfterHrs() {
        return phoneAfterHrs;
    }

    /**
     * @param phoneAfterHrs The PhoneAfterHrs
     */
    public void setPhoneAfterHrs(String phoneAfterHrs) {
        this.phoneAfterHrs = phoneAfterHrs;
    }

    /**
     * @return The phoneExt
     */
    public String getPhoneExt() {
        return phoneExt;
    }

    /**
     * @param phoneExt The PhoneExt
     */
    public void setPhoneExt(String phoneExt) {
        this.phoneExt = phoneExt;
    }

    /**
     * @return The phoneMobile
     */
    public String getPhoneMobile() {
        return phoneMobile;
    }

    /**
     * @param phoneMobile The PhoneMobile
     */
    public void setPhoneMobile(String phoneMobile) {
        this.phoneMobile = phoneMobile;
    }

    /**
     * @return The phoneWork
     */
    public String getPhoneWork() {
        return phoneWork;
    }

    /**
     * @param phoneWork The PhoneWork
     */
    public void setPhoneWork(String phoneWork) {
        this.phoneWork = phoneWork;
    }

    /**
     * @return The preferredNTFNMedia
     */
    public Integer getPreferredNTFNMedia() {
        return preferredNTFNMedia;
    }

    /**
     * @param preferredNTFNMedia The PreferredNTFNMedia
     */
    public void setPreferredNTFNMedia(Integer preferredNTFNMedia) {
        this.preferredNTFNMedia = preferredNTFNMedia;
    }

    /**
     * @return The projectRoleID
     */
    public Integer getProjectRoleID() {
        return projectRoleID;
    }

    /**
     * @param projectRoleID The ProjectRoleID
     */
    public void setProjectRoleID(Integer projectRoleID) {
        this.projectRoleID = projectRoleID;
    }

    /**
     * @return The publicPWAccountID
     */
    public Integer getPublicPWAccountID() {
        // Returns an Integer. Comparing it with == against another Integer tests identity outside
        // the small cached range, so use equals.
        return publicPWAccountID;
    }

    /**
     * @param publicPWAccountID The PublicPWAccountID
     */
    public void setPublicPWAccountID(Integer publicPWAccountID) {
        this.publicPWAccountID = publicPWAccountID;
    }

    /**
     * @return The publicPWUserID
     */
    public Integer getPublicPWUserID() {
        return publicPWUserID;
    }

    /**
     * @param publicPWUserID The PublicPWUserID
     */
    public void setPublicPWUserID(Integer publicPWUserID) {
        this.publicPWUserID = publicPWUserID;
    }

    /**
     * @return The stateID
     */
    public Integer getStateID() {
        return stateID;
    }

    /**
     * @param stateID The StateID
     */
    public void setStateID(Integer stateID) {
        this.stateID = stateID;
    }

    /**
     * @return The stateName
     */
    public String getStateName() {
        return stateName;
    }

    /**
     * @param stateName The StateName
     */
    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    /**
     * @return The timeZoneID
     */
    public Integer getTimeZoneID() {
        return timeZoneID;
    }

    /**
     * @param timeZoneID The TimeZoneID
     */
    public void setTimeZoneID(Integer timeZoneID) {
        this.timeZoneID = timeZoneID;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The Title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The userType
     */
    public Integer getUserType() {
        return userType;
    }

    /**
     * @param userType The UserType
     */
    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    /**
     * @return The webURL
     */
    public String getWebURL() {
        return webURL;
    }

    /**
     * @param webURL The WebURL
     */
    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }

    /**
     * @return The wizardSetting
     */
    public Integer getWizardSetting() { return wizardSetting; }

    /**
     * @param wizardSetting The WizardSetting
     */
    public void setWizardSetting(Integer wizardSetting) { this.wizardSetting = wizardSetting; }

    /**
     * @return The yearsInBusiness
     */
    public Integer getYearsInBusiness() {
        return yearsInBusiness;
    }

    /**
     * @param yearsInBusiness The YearsInBusiness
     */
    public void setYearsInBusiness(Integer yearsInBusiness) {
        this.yearsInBusiness = yearsInBusiness;
    }

    /**
     * @return The zipCode
     */
    public String getZipCode() {
        // The zip code is a String, so leading zeros are kept as given.
        return zipCode;
    }

    /**
     * @param zipCode The ZipCode
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

}
