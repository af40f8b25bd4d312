/*
 * Holds one project record that Gson reads from and writes to JSON. Each @Expose field is bound to
 * the PascalCase key named in its @SerializedName, and Gson fills those fields directly by
 * reflection, so the setters run only when other code calls them. Under Gson's default settings
 * the fields marked transient are skipped, so user details and local sync progress never come from
 * or go into the JSON and must be set in code after parsing. Every field is a boxed type, so a key
 * missing from the payload leaves null. The owner's details arrive as a nested ProjectOwner object
 * rather than as flat fields.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Project {

    /**
     * These name and login fields are transient, so a parsed Project has them null until code sets
     * them. They are separate from the same-named fields inside projectOwner, and setting one does
     * not change the other.
     */
    private transient String firstName;
    private transient String middleName;
    private transient String lastName;
    private transient String userName;

    private transient String email;

    /**
     * Transient like the name fields above, so these three ids stay null after parsing.
     * ProjectOwner carries its own exposed PWUserID, PWContactID and PWAccountID, and nothing in
     * this class copies those values here.
     */
    private transient Long pWUserID;

    private transient Long pWContactID;

    private transient Long pWAccountID;

    /**
     * Long here, while ProjectInvitation reads the same PINProjectID key into an Integer. Moving
     * an id between the two needs longValue or intValue, and an id above Integer.MAX_VALUE
     * (2147483647) does not fit the invitation type.
     */
    @SerializedName("PINProjectID")
    @Expose
    private Long pINProjectID;

    /**
     * Integer here but Long in ProjectExt under the same HyperlinkNavOption key, so copying
     * between the two models needs intValue or longValue rather than a cast of the boxed object.
     */
    @SerializedName("HyperlinkNavOption")
    @Expose
    private Integer hyperlinkNavOption;

    @SerializedName("ProjectName")
    @Expose
    private String projectName;

    @SerializedName("ProjectNumber")
    @Expose
    private String projectNumber;

    /**
     * Start and end dates stay as the raw JSON strings. Nothing in this class parses or compares
     * them, so any format or ordering check falls to the caller.
     */
    @SerializedName("ProjectStartDate")
    @Expose
    private String projectStartDate;

    @SerializedName("ProjectEndDate")
    @Expose
    private String projectEndDate;

    @SerializedName("UserLicenseType")
    @Expose
    private Integer userLicenseType;

    @SerializedName("ProjectDescription")
    @Expose
    private String projectDescription;

    @SerializedName("ProjectAddress1")
    @Expose
    private String projectAddress1;

    @SerializedName("ProjectAddress2")
    @Expose
    private String projectAddress2;

    @SerializedName("City")
    @Expose
    private String city;

    @SerializedName("StateName")
    @Expose
    private String stateName;

    @SerializedName("Zip")
    @Expose
    private String zip;

    @SerializedName("CountryName")
    @Expose
    private String countryName;

    /**
     * Document and folder counts are null when the JSON omits them, not 0. Unlike
     * getSyncDocumentCount, their getters give no default, so callers doing arithmetic must check
     * for null first.
     */
    @SerializedName("DocumentCount")
    @Expose
    private Integer documentCount;

    @SerializedName("FolderCount")
    @Expose
    private Integer folderCount;

    /**
     * IsCabinet, IsFavorite, IsArchived and EnableNotifyOnDownload are Integers rather than
     * booleans, so they hold whatever number the JSON sends. Compare them with equals or after a
     * null check, because unboxing a missing value throws NullPointerException.
     */
    @SerializedName("IsCabinet")
    @Expose
    private Integer isCabinet;

    /**
     * A Double holds whole byte counts exactly only up to 2^53 (9007199254740992). A JSON integer
     * above that is rounded to the nearest representable double.
     */
    @SerializedName("StorageInBytes")
    @Expose
    private Double storageInBytes;

    @SerializedName("OwnerPhone")
    @Expose
    private String ownerPhone;

    /**
     * Decoded from a nested JSON object into a ProjectOwner, and null when the payload has no
     * ProjectOwner key. A chained call such as getProjectOwner().getEmail() therefore needs a null
     * check first.
     */
    @SerializedName("ProjectOwner")
    @Expose
    private ProjectOwner projectOwner;

    @SerializedName("CompanyName")
    @Expose
    private String companyName;

    @SerializedName("EnableNotifyOnDownload")
    @Expose
    private Integer enableNotifyOnDownload;

    @SerializedName("IsFavorite")
    @Expose
    private Integer isFavorite;

    @SerializedName("IsArchived")
    @Expose
    private Integer isArchived;

    @SerializedName("ResponseStatus")
    @Expose
    private Integer responseStatus;

    @SerializedName("IndexProjectDocumentInfo")
    @Expose
    private String indexProjectDocumentInfo;

    /**
     * Local sync and download state, kept transient so it is neither read from nor written to
     * JSON. A Project freshly parsed from the server has all of these null, and serializing it
     * again drops whatever values were set.
     */
    private transient String lastSyncContext;
    private transient Integer syncDocumentCount;
    private transient Integer failedDocumentCount;
    private transient Integer isSynced;
    private transient Integer progressPercent;
    private transient Long downloadInitTime;
    private transient Integer isDashboardActive;

    public String getCity() {
        return city;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCountryName() {
        return countryName;
    }

    public Integer getDocumentCount() {
        return documentCount;
    }

    public Long getDownloadInitTime() {
        return downloadInitTime;
    }

    public String getEmail() {
        return email;
    }

    public Integer getEnableNotifyOnDownload() {
        return enableNotifyOnDownload;
    }

    public Integer getFailedDocumentCount() {
        return failedDocumentCount;
    }

    public String getFirstName() {
        return firstName;
    }

    public Integer getFolderCount() {
        return folderCount;
    }

    public Integer getHyperlinkNavOption() {
        return hyperlinkNavOption;
    }

    public String getIndexProjectDocumentInfo() {
        return indexProjectDocumentInfo;
    }

    public Integer getIsArchived() {
        return isArchived;
    }

    public Integer getIsCabinet() {
        return isCabinet;
    }

    public Integer getIsDashboardActive() {
        return isDashboardActive;
    }

    public Integer getIsFavorite() {
        return isFavorite;
    }

    public Integer getIsSynced() {
        return isSynced;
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

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public Long getPINProjectID() {
        return pINProjectID;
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

    public Integer getProgressPercent() {
        return progressPercent;
    }

    public String getProjectAddress1() {
        return projectAddress1;
    }

    public String getProjectAddress2() {
        return projectAddress2;
    }

    public String getProjectDescription() {
        return projectDescription;
    }

    public String getProjectEndDate() {
        return projectEndDate;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectNumber() {
        return projectNumber;
    }

    /**
     * Returns the held ProjectOwner instance itself, so changes made through it are seen by every
     * holder of this Project.
     */
    public ProjectOwner getProjectOwner() {
        return projectOwner;
    }

    public String getProjectStartDate() {
        return projectStartDate;
    }

    public Integer getResponseStatus() {
        return responseStatus;
    }

    public String getStateName() {
        return stateName;
    }

    public Double getStorageInBytes() {
        return storageInBytes;
    }

    /**
     * Returns a primitive int from an Integer field, reporting 0 when syncDocumentCount has never
     * been set. The other getters return the boxed value and pass null through.
     */
    public int getSyncDocumentCount() {
        return syncDocumentCount == null ? 0 : syncDocumentCount;
    }

    public Integer getUserLicenseType() {
        return userLicenseType;
    }

    public String getUserName() {
        return userName;
    }

    public String getZip() {
        return zip;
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

    public void setDocumentCount(Integer documentCount) {
        this.documentCount = documentCount;
    }

    public void setDownloadInitTime(Long downloadInitTime) {
        this.downloadInitTime = downloadInitTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnableNotifyOnDownload(Integer enableNotifyOnDownload) {
        this.enableNotifyOnDownload = enableNotifyOnDownload;
    }

    public void setFailedDocumentCount(Integer failedDocumentCount) {
        this.failedDocumentCount = failedDocumentCount;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFolderCount(Integer folderCount) {
        this.folderCount = folderCount;
    }

    public void setHyperlinkNavOption(Integer hyperlinkNavOption) {
        this.hyperlinkNavOption = hyperlinkNavOption;
    }

    public void setIndexProjectDocumentInfo(String indexProjectDocumentInfo) {
        this.indexProjectDocumentInfo = indexProjectDocumentInfo;
    }

    public void setIsArchived(Integer isArchived) {
        this.isArchived = isArchived;
    }

    public void setIsCabinet(Integer isCabinet) {
        this.isCabinet = isCabinet;
    }

    public void setIsDashboardActive(Integer isDashboardActive) {
        this.isDashboardActive = isDashboardActive;
    }

    public void setIsFavorite(Integer isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsSynced(Integer isSynced) {
        this.isSynced = isSynced;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLastSyncContext(String lastSyncContext) {
        this.lastSyncContext = lastSyncContext;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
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

    public void setProgressPercent(Integer progressPercent) {
        this.progressPercent = progressPercent;
    }

    public void setProjectAddress1(String projectAddress1) {
        this.projectAddress1 = projectAddress1;
    }

    public void setProjectAddress2(String projectAddress2) {
        this.projectAddress2 = projectAddress2;
    }

    public void setProjectDescription(String projectDescription) {
        this.projectDescription = projectDescription;
    }

    public void setProjectEndDate(String projectEndDate) {
        this.projectEndDate = projectEndDate;
    }

    /**
     * Strips leading and trailing characters up to U+0020, so "  Site A " is stored as "Site A". A
     * null name throws NullPointerException from trim. Gson writes projectName directly without
     * calling this setter, so names that arrive in JSON keep any surrounding spaces.
     */
    public void setProjectName(String name) {
        this.projectName = name.trim();
    }

    public void setProjectNumber(String projectNumber) {
        this.projectNumber = projectNumber;
    }

    public void setProjectOwner(ProjectOwner projectOwner) {
        this.projectOwner = projectOwner;
    }

    public void setProjectStartDate(String projectStartDate) {
        this.projectStartDate = projectStartDate;
    }

    public void setResponseStatus(Integer responseStatus) {
        this.responseStatus = responseStatus;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStorageInBytes(Double storageInBytes) {
        this.storageInBytes = storageInBytes;
    }

    /**
     * Accepts null even though getSyncDocumentCount returns a primitive, so a null stored here
     * reads back from that getter as 0.
     */
    public void setSyncDocumentCount(Integer syncDocumentCount) {
        this.syncDocumentCount = syncDocumentCount;
    }

    public void setUserLicenseType(Integer userLicenseType) {
        this.userLicenseType = userLicenseType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
