/*
 * Gson maps one JSON contact record onto these fields by the key in each SerializedName and writes
 * them back the same way, while the getters and setters give the rest of the program plain access
 * with no checks. Field types decide how a missing or odd value lands: int and boolean fields fall
 * back to 0 and false, String fields hold text or null, and the many Object fields keep whatever
 * JSON shape arrived. All state is per instance, and no call order is needed.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain holder with one private field, getter and setter per value and no logic of its own. Every
 * field carries the same pair of annotations, and the string in SerializedName repeats the field name with a
 * leading capital, such as "CLPWContactID" for cLPWContactID. A new field should follow the same
 * pattern so it lines up with the rest.
 */
public class AssigneeContactDetails {


    /**
     * Primitive int: when the key is missing or its value is JSON null, Gson leaves the default 0,
     * so a stored 0 cannot be told apart from an absent value. Gson reads ints with nextInt, so a
     * value such as 2.5, or one beyond the int range, makes the whole parse fail with
     * JsonSyntaxException rather than being rounded or clipped.
     */
    @Expose
    @SerializedName("AbacusLicenseUserType")
    private int abacusLicenseUserType;
    /**
     * Typed as Object, so with default Gson settings the stored value follows the JSON token: a
     * string stays a String, a number such as 12 becomes the Double 12.0, an object becomes a map,
     * an array becomes a list, and null stays null. Code reading this or any other Object field
     * must check the runtime type before casting.
     */
    @Expose
    @SerializedName("Address1")
    private Object address1;
    @Expose
    @SerializedName("Address2")
    private Object address2;
    /**
     * Primitive boolean: an absent or null key leaves false, the same as an explicit false in the
     * JSON.
     */
    @Expose
    @SerializedName("Admin")
    private boolean admin;
    @Expose
    @SerializedName("Business")
    private Object business;
    /**
     * The JSON key comes from SerializedName, not from the field name, so the field can be renamed
     * freely as long as the annotation string stays. The reverse also holds: changing only the
     * string changes which key is read and written.
     */
    @Expose
    @SerializedName("CLPWContactID")
    private int cLPWContactID;
    @Expose
    @SerializedName("City")
    private Object city;
    @Expose
    @SerializedName("CompanyDescription")
    private Object companyDescription;
    /**
     * String rather than Object: Gson turns a JSON number or boolean here into its text, such as
     * 42 into "42", but a JSON object or array fails the parse instead of being stored.
     */
    @Expose
    @SerializedName("CompanyName")
    private String companyName;
    @Expose
    @SerializedName("CompanyOtherType")
    private Object companyOtherType;
    @Expose
    @SerializedName("CompanyType")
    private Object companyType;
    /**
     * Held as an int alongside the Object field companyType. The two come from separate keys, and
     * nothing in this class checks that they agree.
     */
    @Expose
    @SerializedName("CompanyTypeID")
    private int companyTypeID;
    @Expose
    @SerializedName("CompanyTypeOtherID")
    private int companyTypeOtherID;
    @Expose
    @SerializedName("ContactIdentifier")
    private String contactIdentifier;
    /**
     * A separate key from firstName, middleName and lastName. The class stores it as sent and
     * never builds it from those parts, so it can differ from them.
     */
    @Expose
    @SerializedName("ContactName")
    private String contactName;
    @Expose
    @SerializedName("Country")
    private Object country;
    @Expose
    @SerializedName("CountryName")
    private Object countryName;
    @Expose
    @SerializedName("CreateBy")
    private int createBy;
    @Expose
    @SerializedName("Email")
    private Object email;
    /**
     * This and the other Encrypted fields are stored exactly as the JSON supplied them, and
     * nothing here encrypts, decrypts or checks them. As Object fields, they may arrive as a
     * String, a number or null, depending on the response.
     */
    @Expose
    @SerializedName("EncryptedGuestPWUserID")
    private Object encryptedGuestPWUserID;
    @Expose
    @SerializedName("EncryptedPWAccountID")
    private Object encryptedPWAccountID;
    @Expose
    @SerializedName("EncryptedPWContactID")
    private Object encryptedPWContactID;
    @Expose
    @SerializedName("EncryptedPWUserID")
    private Object encryptedPWUserID;
    @Expose
    @SerializedName("EncryptedPublicPWAccountID")
    private Object encryptedPublicPWAccountID;
    /**
     * Object-typed like the address fields, so any error structure in the response is kept as the
     * map, list or scalar Gson built from it, and this class does not interpret it.
     */
    @Expose
    @SerializedName("ErrorInfo")
    private Object errorInfo;
    @Expose
    @SerializedName("Fax")
    private Object fax;
    @Expose
    @SerializedName("FirstName")
    private String firstName;
    /**
     * An int, while the matching encryptedGuestPWUserID is an Object. The two come from separate
     * keys, and nothing keeps them in step.
     */
    @Expose
    @SerializedName("GuestPWUserID")
    private int guestPWUserID;
    /**
     * Because the field name already starts with is, its accessors become isIsOtherSelected and
     * setIsOtherSelected. Gson reads and writes the field directly, so those accessor names have
     * no effect on the JSON key.
     */
    @Expose
    @SerializedName("IsOtherSelected")
    private boolean isOtherSelected;
    @Expose
    @SerializedName("IsPublicContact")
    private boolean isPublicContact;
    @Expose
    @SerializedName("JobTitle")
    private Object jobTitle;
    @Expose
    @SerializedName("LastName")
    private String lastName;
    @Expose
    @SerializedName("LicenseUserType")
    private int licenseUserType;
    @Expose
    @SerializedName("MiddleName")
    private Object middleName;
    @Expose
    @SerializedName("Notes")
    private Object notes;
    @Expose
    @SerializedName("Occupation")
    private Object occupation;
    /**
     * pWAccountID, pWContactID and pWContactIDExt are ints, so missing values read as 0.
     * publicPWAccountID and publicPWUserID further down are Object, so they read as null when
     * missing.
     */
    @Expose
    @SerializedName("PWAccountID")
    private int pWAccountID;
    @Expose
    @SerializedName("PWContactID")
    private int pWContactID;
    @Expose
    @SerializedName("PWContactIDExt")
    private int pWContactIDExt;
    @Expose
    @SerializedName("PWPLicUserType")
    private int pWPLicUserType;
    @Expose
    @SerializedName("Pager")
    private Object pager;
    @Expose
    @SerializedName("Phone")
    private Object phone;
    @Expose
    @SerializedName("PhoneAfterHrs")
    private Object phoneAfterHrs;
    @Expose
    @SerializedName("PhoneExt")
    private Object phoneExt;
    @Expose
    @SerializedName("PhoneMobile")
    private Object phoneMobile;
    @Expose
    @SerializedName("PhoneWork")
    private Object phoneWork;
    @Expose
    @SerializedName("ProjectRoleID")
    private int projectRoleID;
    @Expose
    @SerializedName("PublicPWAccountID")
    private Object publicPWAccountID;
    @Expose
    @SerializedName("PublicPWUserID")
    private Object publicPWUserID;
        @Expose
        @SerializedName("ReferralCode")
        private Object referralCode;
    /**
     * A count held as an int: an absent key means 0, and negative values are accepted because
     * nothing here checks the range.
     */
    @Expose
    @SerializedName("ShareProjectCount")
    private int shareProjectCount;
    @Expose
    @SerializedName("State")
    private Object state;
    @Expose
    @SerializedName("StateName")
    private Object stateName;
    @Expose
    @SerializedName("TimeZone")
    private Object timeZone;
    @Expose
    @SerializedName("Title")
    private Object title;
    @Expose
    @SerializedName("WebURL")
    private Object webURL;
    @Expose
    @SerializedName("YearsInBusiness")
    private int yearsInBusiness;
    /**
     * Object rather than String, so a code sent as a JSON number such as 2000 is stored as the
     * Double 2000.0 and prints as "2000.0".
     */
    @Expose
    @SerializedName("ZipCode")
    private Object zipCode;

    /**
     * Returns 0 both when the JSON set 0 and when the key was missing.
     */
    public int getAbacusLicenseUserType() {
        return abacusLicenseUserType;
    }

    /**
     * Getters return the stored value itself with no copy. A map or list held in an Object field
     * can therefore be changed through the returned reference, and the change shows in this
     * instance.
     */
    public Object getAddress1() {
        return address1;
    }

    public Object getAddress2() {
        return address2;
    }

    public Object getBusiness() {
        return business;
    }

    public int getCLPWContactID() {
        return cLPWContactID;
    }

    public Object getCity() {
        return city;
    }

    public Object getCompanyDescription() {
        return companyDescription;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Object getCompanyOtherType() {
        return companyOtherType;
    }

    public Object getCompanyType() {
        return companyType;
    }

    public int getCompanyTypeID() {
        return companyTypeID;
    }

    public int getCompanyTypeOtherID() {
        return companyTypeOtherID;
    }

    public String getContactIdentifier() {
        return contactIdentifier;
    }

    public String getContactName() {
        return contactName;
    }

    public Object getCountry() {
        return country;
    }

    public Object getCountryName() {
        return countryName;
    }

    public int getCreateBy() {
        return createBy;
    }

    public Object getEmail() {
        return email;
    }

    public Object getEncryptedGuestPWUserID() {
        return encryptedGuestPWUserID;
    }

    public Object getEncryptedPWAccountID() {
        return encryptedPWAccountID;
    }

    public Object getEncryptedPWContactID() {
        return encryptedPWContactID;
    }

    public Object getEncryptedPWUserID() {
        return encryptedPWUserID;
    }

    public Object getEncryptedPublicPWAccountID() {
        return encryptedPublicPWAccountID;
    }

    public Object getErrorInfo() {
        return errorInfo;
    }

    public Object getFax() {
        return fax;
    }

    /**
     * Returns null when the key was absent, so callers joining names must handle that case.
     */
    public String getFirstName() {
        return firstName;
    }

    public int getGuestPWUserID() {
        return guestPWUserID;
    }

    public Object getJobTitle() {
        return jobTitle;
    }

    public String getLastName() {
        return lastName;
    }

    public int getLicenseUserType() {
        return licenseUserType;
    }

    public Object getMiddleName() {
        return middleName;
    }

    public Object getNotes() {
        return notes;
    }

    public Object getOccupation() {
        return occupation;
    }

    public int getPWAccountID() {
        return pWAccountID;
    }

    public int getPWContactID() {
        return pWContactID;
    }

    public int getPWContactIDExt() {
        return pWContactIDExt;
    }

    public int getPWPLicUserType() {
        return pWPLicUserType;
    }

    public Object getPager() {
        return pager;
    }

    public Object getPhone() {
        return phone;
    }

    public Object getPhoneAfterHrs() {
        return phoneAfterHrs;
    }

    public Object getPhoneExt() {
        return phoneExt;
    }

    public Object getPhoneMobile() {
        return phoneMobile;
    }

    public Object getPhoneWork() {
        return phoneWork;
    }

    public int getProjectRoleID() {
        return projectRoleID;
    }

    public Object getPublicPWAccountID() {
        return publicPWAccountID;
    }

    public Object getPublicPWUserID() {
        return publicPWUserID;
    }

    public Object getReferralCode() {
        return referralCode;
    }

    public int getShareProjectCount() {
        return shareProjectCount;
    }

    public Object getState() {
        return state;
    }

    public Object getStateName() {
        return stateName;
    }

    public Object getTimeZone() {
        return timeZone;
    }

    public Object getTitle() {
        return title;
    }

    public Object getWebURL() {
        return webURL;
    }

    public int getYearsInBusiness() {
        return yearsInBusiness;
    }

    public Object getZipCode() {
        return zipCode;
    }

    public boolean isAdmin() {
        return admin;
    }

    public boolean isIsOtherSelected() {
        return isOtherSelected;
    }

    public boolean isIsPublicContact() {
        return isPublicContact;
    }

    /**
     * Setters assign the argument with no validation, so any int, including a negative value or 0,
     * is stored and later written to JSON as is.
     */
    public void setAbacusLicenseUserType(int abacusLicenseUserType) {
        this.abacusLicenseUserType = abacusLicenseUserType;
    }

    /**
     * Accepts any Object. When serializing, Gson writes it by its runtime type, so storing a
     * number here produces a JSON number even if the response carried a string.
     */
    public void setAddress1(Object address1) {
        this.address1 = address1;
    }

    public void setAddress2(Object address2) {
        this.address2 = address2;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setBusiness(Object business) {
        this.business = business;
    }

    public void setCLPWContactID(int cLPWContactID) {
        this.cLPWContactID = cLPWContactID;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public void setCompanyDescription(Object companyDescription) {
        this.companyDescription = companyDescription;
    }

    /**
     * Passing null stores null, and Gson then leaves the key out of the output unless the Gson
     * instance was built with serializeNulls.
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyOtherType(Object companyOtherType) {
        this.companyOtherType = companyOtherType;
    }

    public void setCompanyType(Object companyType) {
        this.companyType = companyType;
    }

    public void setCompanyTypeID(int companyTypeID) {
        this.companyTypeID = companyTypeID;
    }

    public void setCompanyTypeOtherID(int companyTypeOtherID) {
        this.companyTypeOtherID = companyTypeOtherID;
    }

    public void setContactIdentifier(String contactIdentifier) {
        this.contactIdentifier = contactIdentifier;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setCountry(Object country) {
        this.country = country;
    }

    public void setCountryName(Object countryName) {
        this.countryName = countryName;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public void setEncryptedGuestPWUserID(Object encryptedGuestPWUserID) {
        this.encryptedGuestPWUserID = encryptedGuestPWUserID;
    }

    public void setEncryptedPWAccountID(Object encryptedPWAccountID) {
        this.encryptedPWAccountID = encryptedPWAccountID;
    }

    public void setEncryptedPWContactID(Object encryptedPWContactID) {
        this.encryptedPWContactID = encryptedPWContactID;
    }

    public void setEncryptedPWUserID(Object encryptedPWUserID) {
        this.encryptedPWUserID = encryptedPWUserID;
    }

    public void setEncryptedPublicPWAccountID(Object encryptedPublicPWAccountID) {
        this.encryptedPublicPWAccountID = encryptedPublicPWAccountID;
    }

    public void setErrorInfo(Object errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setFax(Object fax) {
        this.fax = fax;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGuestPWUserID(int guestPWUserID) {
        this.guestPWUserID = guestPWUserID;
    }

    public void setIsOtherSelected(boolean isOtherSelected) {
        this.isOtherSelected = isOtherSelected;
    }

    public void setIsPublicContact(boolean isPublicContact) {
        this.isPublicContact = isPublicContact;
    }

    public void setJobTitle(Object jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLicenseUserType(int licenseUserType) {
        this.licenseUserType = licenseUserType;
    }

    public void setMiddleName(Object middleName) {
        this.middleName = middleName;
    }

    public void setNotes(Object notes) {
        this.notes = notes;
    }

    public void setOccupation(Object occupation) {
        this.occupation = occupation;
    }

    /**
     * Stores an int ID with no check. A 0 here looks the same in the output as a record whose JSON
     * lacked the key.
     */
    public void setPWAccountID(int pWAccountID) {
        this.pWAccountID = pWAccountID;
    }

    public void setPWContactID(int pWContactID) {
        this.pWContactID = pWContactID;
    }

    public void setPWContactIDExt(int pWContactIDExt) {
        this.pWContactIDExt = pWContactIDExt;
    }

    public void setPWPLicUserType(int pWPLicUserType) {
        this.pWPLicUserType = pWPLicUserType;
    }

    public void setPager(Object pager) {
        this.pager = pager;
    }

    public void setPhone(Object phone) {
        this.phone = phone;
    }

    public void setPhoneAfterHrs(Object phoneAfterHrs) {
        this.phoneAfterHrs = phoneAfterHrs;
    }

    public void setPhoneExt(Object phoneExt) {
        this.phoneExt = phoneExt;
    }

    public void setPhoneMobile(Object phoneMobile) {
        this.phoneMobile = phoneMobile;
    }

    public void setPhoneWork(Object phoneWork) {
        this.phoneWork = phoneWork;
    }

    public void setProjectRoleID(int projectRoleID) {
        this.projectRoleID = projectRoleID;
    }

    /**
     * Takes Object where setPWAccountID takes int, so a caller can store a String or a number
     * here, and Gson will write whichever it is.
     */
    public void setPublicPWAccountID(Object publicPWAccountID) {
        this.publicPWAccountID = publicPWAccountID;
    }

    public void setPublicPWUserID(Object publicPWUserID) {
        this.publicPWUserID = publicPWUserID;
    }

    public void setReferralCode(Object referralCode) {
        this.referralCode = referralCode;
    }

    public void setShareProjectCount(int shareProjectCount) {
        this.shareProjectCount = shareProjectCount;
    }

    public void setState(Object state) {
        this.state = state;
    }

    public void setStateName(Object stateName) {
        this.stateName = stateName;
    }

    public void setTimeZone(Object timeZone) {
        this.timeZone = timeZone;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public void setWebURL(Object webURL) {
        this.webURL = webURL;
    }

    public void setYearsInBusiness(int yearsInBusiness) {
        this.yearsInBusiness = yearsInBusiness;
    }

    /**
     * Like the other setters, it replaces the reference outright, so the previous value is dropped
     * rather than merged.
     */
    public void setZipCode(Object zipCode) {
        this.zipCode = zipCode;
    }
}
