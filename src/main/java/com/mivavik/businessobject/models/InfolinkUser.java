/*
 * Holds one user's profile for JSON exchange through Gson: each exposed field is bound to a
 * capitalized JSON key, so parsing a payload fills the fields and serializing writes them back
 * under the same keys. The getters and setters only read and assign, with no checks or
 * conversions, so dates, time zone and working hours stay as the raw strings the payload carried.
 * The one field outside the JSON mapping, lastSyncContext, is transient, so Gson skips it and it
 * holds only what a caller stores.
 */
package com.mivavik.businessobject.models;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Declares no constructor, so Java supplies the no-argument one; every field starts null, and a
 * parsed user keeps null for each key the JSON lacks.
 */
public class InfolinkUser {
    /**
     * Gson matches these keys case-sensitively, so Address1 must appear with exactly this spelling
     * in the payload; the Java name can change freely as long as the annotation stays.
     */
    @SerializedName("Address1")
    @Expose
    private String address1;
    @SerializedName("Address2")
    @Expose
    private String address2;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    @SerializedName("CountryName")
    @Expose
    private String countryName;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    /**
     * Kept as text with no parsing here, so its format is whatever the server sends; any date
     * handling must happen in callers.
     */
    @SerializedName("LastLoginDate")
    @Expose
    private String lastLoginDate;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    /**
     * Transient, so Gson neither reads nor writes it: after parsing it is null until
     * setLastSyncContext runs, and serializing this user never emits it.
     */
    private transient String lastSyncContext;
    @SerializedName("MiddleName")
    @Expose
    private String middleName;
    /**
     * The IDs are boxed Long, so a missing or JSON-null key leaves null rather than 0; code that
     * unboxes them must check for null first.
     */
    @SerializedName("PWAccountID")
    @Expose
    private Long pWAccountID;
    @SerializedName("PWContactID")
    @Expose
    private Long pWContactID;
    @SerializedName("PWUserID")
    @Expose
    private Long pWUserID;
    @SerializedName("Pager")
    @Expose
    private String pager;
    @SerializedName("Phone")
    @Expose
    private String phone;
    @SerializedName("PhoneAfterHrs")
    @Expose
    private String phoneAfterHrs;
    @SerializedName("PhoneExt")
    @Expose
    private String phoneExt;
    @SerializedName("PhoneMobile")
    @Expose
    private String phoneMobile;
    @SerializedName("PhoneWork")
    @Expose
    private String phoneWork;
    @SerializedName("StateName")
    @Expose
    private String stateName;
    @SerializedName("TimeZone")
    @Expose
    private String timeZone;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("WebURL")
    @Expose
    private String webURL;
    /**
     * Working days and the start and end hours are free-form strings, stored without validation
     * and with no check that start comes before end.
     */
    @SerializedName("WorkingDays")
    @Expose
    private String workingDays;
    @SerializedName("WorkingEndHours")
    @Expose
    private String workingEndHours;
    @SerializedName("WorkingStartHours")
    @Expose
    private String workingStartHours;
    @SerializedName("ZipCode")
    @Expose
    private String zipCode;
    /**
     * Mapped from the AccountSettings array; the explicit null means an absent key leaves no list
     * at all, not an empty one, so callers must null-check before iterating.
     */
    @SerializedName("AccountSettings")
    @Expose
    private List<AccountSettings> accountSettingses = null;

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this user.
     */
    public List<AccountSettings> getAccountSettingses() {
        return accountSettingses;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLastSyncContext() {
        return lastSyncContext;
    }

    public String getMiddleName() {
        return middleName;
    }

    /**
     * May return null when the payload had no PWAccountID.
     */
    public Long getPWAccountID() {
        return pWAccountID;
    }

    public Long getPWContactID() {
        return pWContactID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public String getPager() {
        return pager;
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

    public String getStateName() {
        return stateName;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTitle() {
        return title;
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
     * Keeps the given list reference as is; later changes the caller makes to that list show
     * through this user.
     */
    public void setAccountSettingses(List<AccountSettings> accountSettingses) {
        this.accountSettingses = accountSettingses;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * The only way this transient value gets set, since JSON parsing never touches it.
     */
    public void setLastSyncContext(String lastSyncContext) {
        this.lastSyncContext = lastSyncContext;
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

    public void setPager(String pager) {
        this.pager = pager;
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

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTitle(String title) {
        this.title = title;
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
