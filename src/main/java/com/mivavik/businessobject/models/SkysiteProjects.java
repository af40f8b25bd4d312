/*
 * Carries one project record as a flat bean. Gson fills the @Expose/@SerializedName fields from
 * capitalised JSON keys, and a separate @DataField marker tags a partly overlapping set of fields.
 * Nested objects (ExtraInfo, ProjectExt, ProjectModifier, ProjectOwner, ProjectStorage and a
 * SystemFolder list) hang off the record. Each field has a plain getter and setter with no
 * validation or derived state. Most numbers and flags are boxed, so an absent key leaves null,
 * while recoveryStatus, syncDocumentCount and isSynced are primitive ints that default to 0.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SkysiteProjects implements Serializable {
    /**
     * When all three annotations are present, Gson matches the field by its SerializedName string
     * and the field also carries the DataField tag; the JSON key, not the Java name, decides the
     * match, so renaming the field leaves parsing intact while editing the SerializedName string
     * stops existing payloads from filling it.
     */
    @DataField
    @Expose
    @SerializedName("AcceptedShareProjectCount")
    private Long acceptedShareProjectCount;
    /**
     * Fields tagged only with DataField have no SerializedName, so under Gson's default identity
     * naming their JSON key is the Java name itself, for example "accessibilityType" rather than
     * "AccessibilityType"; a Gson built with excludeFieldsWithoutExposeAnnotation skips them
     * entirely, reading and writing nothing.
     */
    @DataField
    private Long accessibilityType;
    /**
     * Dates and times in this class are plain Strings, stored exactly as received with no parsing
     * or format check, so any comparison, sorting or arithmetic has to parse them first.
     */
    @DataField
    private String accountCreateDate;
    @DataField
    private String accountExpiryDate;

    @DataField
    @Expose
    @SerializedName("ActivityCount")
    private Long activityCount;
    /**
     * Boxed Integer, so an absent value is null; unboxing it directly, as in int a = getAdmin(),
     * throws NullPointerException for such a record.
     */
    @DataField
    private Integer admin;
    @DataField
    private Integer autoHyperlinkEnabled;
    @DataField
    @Expose
    @SerializedName("BillingOption")
    private Long billingOption;
    @DataField
    private String billingStartDate;

    /**
     * The lower-case first letter of this name does not matter for JSON, because SerializedName
     * pins the key to "CLPINProjectID"; the accessors spell it getCLPINProjectID and
     * setCLPINProjectID.
     */
    @DataField
    @Expose
    @SerializedName("CLPINProjectID")
    private Long cLPINProjectID;
    @DataField
    @Expose
    @SerializedName("City")
    private String city;
    @DataField
    private String companyName;

    @DataField
    @Expose
    @SerializedName("CountryName")
    private String countryName;
    @DataField
    private Long createBy;
    @DataField
    private Long defaultBillingOption;

    @DataField
    @Expose
    @SerializedName("DefaultEmail")
    private String defaultEmail;
    /**
     * Counters are Long objects: a missing key leaves null, which callers can tell apart from an
     * explicit 0, and any arithmetic on them must handle that null first.
     */
    @DataField
    @Expose
    @SerializedName("DocumentCnt")
    private Long documentCnt;

    @DataField
    private String downloadFileStorage;
    @DataField
    private String email;

    @DataField
    @Expose
    @SerializedName("EnableNotifyOnDownload")
    private Integer enableNotifyOnDownload;
    @DataField
    private String encryptedProjectPassword;

    /**
     * transient keeps expiryDate out of Java serialization and, with Gson's default exclusion of
     * transient fields, out of JSON as well, despite the DataField tag; after a Java
     * deserialization round trip it comes back null.
     */
    @DataField
    private transient String expiryDate;

    /**
     * ExtraInfo, ProjectExt, ProjectOwner and ProjectStorage are nested objects with SerializedName keys but
     * no DataField, so only the key mapping covers them.
     */
    @Expose
    @SerializedName("ExtraInfo")
    private ExtraInfo extraInfo;


    @DataField
    @Expose
    @SerializedName("FavouriteProjectCount")
    private Long favouriteProjectCount;
    @DataField
    private String firstName;

    @DataField
    @Expose
    @SerializedName("FolderCnt")
    private Long folderCnt;
    /**
     * GuestProjectCount has a SerializedName key but, unlike the other counters, no DataField marker.
     */
    @Expose
    @SerializedName("GuestProjectCount")
    private Long guestProjectCount;

    @DataField
    @Expose
    @SerializedName("GuestUserCount")
    private Long guestUserCount;
    @DataField
    private Long hyperlinkNavOption;

    /**
     * The Is... flags are numeric (Integer, and Long for isFavorite) rather than boolean, so the
     * JSON must carry numbers here; a JSON true or false makes Gson's number parsing fail for the
     * whole record.
     */
    @DataField
    @Expose
    @SerializedName("IsArchived")
    private Integer isArchived;
    @DataField
    @Expose
    @SerializedName("IsCabinet")
    private Integer isCabinet;

    /**
     * isFavorite is the only Is... field typed Long, so its accessors take and return Long, and
     * comparing it with the Integer flags needs an explicit conversion; for example
     * Long.valueOf(1) does not equal Integer.valueOf(1).
     */
    @DataField
    @Expose
    @SerializedName("IsFavorite")
    private Long isFavorite;
    @DataField
    @Expose
    @SerializedName("IsGuestProject")
    private Integer isGuestProject;

    @DataField
    @Expose
    @SerializedName("IsLatestDocumentHidden")
    private Integer isLatestDocumentHidden;
    @DataField
    @Expose
    @SerializedName("IsLatestFolderShared")
    private Integer isLatestFolderShared;

    @DataField
    private Integer isPasswordProtected;
    @DataField
    @Expose
    @SerializedName("IsPolicyAccepted")
    private Integer isPolicyAccepted;

    /**
     * Primitive, transient and unannotated: it starts at 0, is neither read from nor written to
     * JSON by default Gson, is not carried by Java serialization, and outside this class is
     * reached through getisSynced and setisSynced.
     */
    private transient int isSynced;
    @DataField
    private String lastLatestDrawingSyncContext;
    @DataField
    private String lastName;

    /**
     * lastSyncContext, lastLatestDrawingSyncContext and lastSynchdatetime have no JSON key and are
     * kept as opaque Strings; this class neither parses nor updates them on its own.
     */
    @DataField
    private String lastSyncContext;
    @DataField
    private String lastSynchdatetime;

    @DataField
    @Expose
    @SerializedName("LatestDocFolderID")
    private Long latestDocFolderID;
    @DataField
    private String latestDocumentStorage;
    @DataField
    private Long loginCount;

    @DataField
    private String middleName;
    /**
     * As with cLPINProjectID, the "PINProjectID" key comes from SerializedName, so the field's
     * unusual casing plays no part in JSON mapping.
     */
    @DataField
    @Expose
    @SerializedName("PINProjectID")
    private Long pINProjectID;

    /**
     * Of the four PW-prefixed ids only pWPProjectUserID has a SerializedName key; pWAccountID,
     * pWContactID and pWUserID fall back to their Java names as JSON keys, so a payload using
     * capitalised keys leaves those three null.
     */
    @DataField
    @Expose
    @SerializedName("PWPProjectUserID")
    private Long pWPProjectUserID;
    @DataField
    private Long pWAccountID;
    @DataField
    private Long pWContactID;

    @DataField
    private Long pWUserID;
    @DataField
    @Expose
    @SerializedName("PendingShareProjectCount")
    private Long pendingShareProjectCount;
    @DataField
    private String phoneWork;
    @DataField
    private Integer policyEnabled;

    /**
     * primaryPWContactID and pWContactID are independent Long fields; nothing here links or
     * compares them.
     */
    @DataField
    private Long primaryPWContactID;
    @DataField
    @Expose
    @SerializedName("PrivateProjectCount")
    private Long privateProjectCount;
    @DataField
    @Expose
    @SerializedName("ProjectDescription")
    private String projectDescription;
    @DataField
    @Expose
    @SerializedName("ProjectEndDate")
    private String projectEndDate;


    @Expose
    @SerializedName("ProjectExt")
    private ProjectExt projectExt;
    /**
     * Named exactly like its type; inside this class a bare ProjectModifier in an expression
     * therefore refers to this field, which setProjectModifier relies on. Like the nested objects
     * listed above, it has no DataField tag.
     */
    @Expose
    @SerializedName("ProjectModifier")
    private ProjectModifier ProjectModifier;
    /**
     * projectName and projectNumber are unchecked Strings; a missing key leaves null, so code that
     * displays or compares them must handle null.
     */
    @DataField
    @Expose
    @SerializedName("ProjectName")
    private String projectName;

    @DataField
    @Expose
    @SerializedName("ProjectNumber")
    private String projectNumber;
    @Expose
    @SerializedName("ProjectOwner")
    private ProjectOwner projectOwner;
    /**
     * projectOwnerId is a flat id kept apart from the nested projectOwner object; nothing in this
     * class keeps the two in step, so setting one leaves the other as it was.
     */
    @DataField
    private Long projectOwnerId;
    @DataField
    private String projectPassword;
    @DataField
    @Expose
    @SerializedName("ProjectStartDate")
    private String projectStartDate;
    @DataField
    @Expose
    @SerializedName("ProjectStatus")
    private Long projectStatus;
    @Expose
    @SerializedName("ProjectStorage")
    private ProjectStorage projectStorage;

    @DataField
    @Expose
    @SerializedName("PublicProjectCount")
    private Long publicProjectCount;

    @DataField
    @Expose
    @SerializedName("PunchCount")
    private Long punchCount;

    @DataField
    @Expose
    @SerializedName("RFICount")
    private Long rFICount;


    /**
     * Primitive int: a missing "RecoveryStatus" key leaves 0 and a JSON null leaves the field
     * unchanged, so an explicit 0 cannot be told apart from an absent value.
     */
    @DataField
    @Expose
    @SerializedName("RecoveryStatus")
    private int recoveryStatus;

    @DataField
    @Expose
    @SerializedName("RequestedUserRoleID")
    private Long requestedUserRoleID;

    @DataField
    @Expose
    @SerializedName("ResponseStatus")
    private Long responseStatus;

    @DataField
    @Expose
    @SerializedName("ShareAccessType")
    private Long shareAccessType;

    /**
     * Unlike the accepted, pending, public and private project counts, shareProjectCount has no
     * SerializedName key, so under default naming JSON fills it only under the name
     * "shareProjectCount".
     */
    @DataField
    private Long shareProjectCount;

    @DataField
    @Expose
    @SerializedName("ShareResponseStatus")
    private Long shareResponseStatus;

    @DataField
    private Integer selectiveSync;

    /**
     * Transient like expiryDate, so its DataField tag does not carry it through Java or default
     * Gson serialization; copies made either way come back with null here.
     */
    @DataField
    private transient String sharedByInfo;

    @DataField
    @Expose
    @SerializedName("StateName")
    private String stateName;
    /**
     * status is separate from projectStatus and has no JSON key of its own; this class never
     * reconciles the two values.
     */
    @DataField
    private Long status;

    @DataField
    @Expose
    @SerializedName("SubmittalCount")
    private Long submittalCount;

    /**
     * Primitive like recoveryStatus and defaulting to 0, whereas documentCnt and the other
     * counters are Long; a JSON number beyond Integer.MAX_VALUE (2147483647) cannot be parsed into
     * this field and makes the read fail.
     */
    @DataField
    @Expose
    @SerializedName("SyncDocumentCount")
    private int syncDocumentCount;

    /**
     * Starts null rather than as an empty list, so when the JSON lacks "SystemFolders"
     * getSystemFolders returns null and callers must check before iterating;
     * SkysiteProjectSelective, by contrast, starts its folder list empty.
     */
    @Expose
    @SerializedName("SystemFolders")
    private List<SystemFolder> systemFolders = null;

    /**
     * timeIn and timeOut are exposed Strings kept verbatim; no ordering between the two is
     * checked.
     */
    @DataField
    @Expose
    @SerializedName("TimeIn")
    private String timeIn;
    @DataField
    @Expose
    @SerializedName("TimeOut")
    private String timeOut;

    @DataField
    @Expose
    @SerializedName("TotalDocumentUnpublishCount")
    private Long totalDocumentUnpublishCount;

    @DataField
    @Expose
    @SerializedName("UserLicenseType")
    private Long userLicenseType;
    @DataField
    private String userName;

    @DataField
    @Expose
    @SerializedName("UserRoleID")
    private Long userRoleID;

    public Long getAcceptedShareProjectCount() {
        return acceptedShareProjectCount;
    }

    public Long getAccessibilityType() {
        return accessibilityType;
    }

    public String getAccountCreateDate() {
        return accountCreateDate;
    }

    public String getAccountExpiryDate() {
        return accountExpiryDate;
    }

    public Long getActivityCount() {
        return activityCount;
    }

    public Integer getAdmin() {
        return admin;
    }

    public Integer getAutoHyperlinkEnabled() {
        return autoHyperlinkEnabled;
    }

    public Long getBillingOption() {
        return billingOption;
    }

    public String getBillingStartDate() {
        return billingStartDate;
    }

    public Long getCLPINProjectID() {
        return cLPINProjectID;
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

    public Long getCreateBy() {
        return createBy;
    }

    public Long getDefaultBillingOption() {
        return defaultBillingOption;
    }

    public String getDefaultEmail() {
        return defaultEmail;
    }

    /**
     * Returns the boxed value as stored; a caller writing long n = getDocumentCnt() gets
     * NullPointerException when the JSON had no "DocumentCnt" key.
     */
    public Long getDocumentCnt() {
        return documentCnt;
    }

    public String getDownloadFileStorage() {
        return downloadFileStorage;
    }

    public String getEmail() {
        return email;
    }

    public Integer getEnableNotifyOnDownload() {
        return enableNotifyOnDownload;
    }

    public String getEncryptedProjectPassword() {
        return encryptedProjectPassword;
    }

    /**
     * Returns null unless setExpiryDate was called on this instance, since the transient field is
     * skipped by Java serialization and by default Gson.
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public Long getFavouriteProjectCount() {
        return favouriteProjectCount;
    }

    public String getFirstName() {
        return firstName;
    }

    public Long getFolderCnt() {
        return folderCnt;
    }

    public Long getGuestProjectCount() {
        return guestProjectCount;
    }

    public Long getGuestUserCount() {
        return guestUserCount;
    }

    public Long getHyperlinkNavOption() {
        return hyperlinkNavOption;
    }

    public Integer getIsArchived() {
        return isArchived;
    }

    public Integer getIsCabinet() {
        return isCabinet;
    }

    public Long getIsFavorite() {
        return isFavorite;
    }

    public Integer getIsGuestProject() {
        return isGuestProject;
    }

    public Integer getIsLatestDocumentHidden() {
        return isLatestDocumentHidden;
    }

    public Integer getIsLatestFolderShared() {
        return isLatestFolderShared;
    }

    public Integer getIsPasswordProtected() {
        return isPasswordProtected;
    }

    public Integer getIsPolicyAccepted() {
        return isPolicyAccepted;
    }

    public String getLastLatestDrawingSyncContext() {
        return lastLatestDrawingSyncContext;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLastSyncContext() {
        return lastSyncContext;
    }

    public String getLastSynchdatetime() {
        return lastSynchdatetime;
    }

    public Long getLatestDocFolderID() {
        return latestDocFolderID;
    }

    public String getLatestDocumentStorage() {
        return latestDocumentStorage;
    }

    public Long getLoginCount() {
        return loginCount;
    }

    public String getMiddleName() {
        return middleName;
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

    public Long getPWPProjectUserID() {
        return pWPProjectUserID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public Long getPendingShareProjectCount() {
        return pendingShareProjectCount;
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

    public Long getPrivateProjectCount() {
        return privateProjectCount;
    }

    public String getProjectDescription() {
        return projectDescription;
    }

    public String getProjectEndDate() {
        return projectEndDate;
    }

    public ProjectExt getProjectExt() {
        return projectExt;
    }

    /**
     * Reads the capitalised ProjectModifier field; returns null when the JSON had no
     * "ProjectModifier" object.
     */
    public ProjectModifier getProjectModifier() {
        return ProjectModifier;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectNumber() {
        return projectNumber;
    }

    public ProjectOwner getProjectOwner() {
        return projectOwner;
    }

    public Long getProjectOwnerId() {
        return projectOwnerId;
    }

    public String getProjectPassword() {
        return projectPassword;
    }

    public String getProjectStartDate() {
        return projectStartDate;
    }

    public Long getProjectStatus() {
        return projectStatus;
    }

    public ProjectStorage getProjectStorage() {
        return projectStorage;
    }

    public Long getPublicProjectCount() {
        return publicProjectCount;
    }

    public Long getPunchCount() {
        return punchCount;
    }

    public Long getRFICount() {
        return rFICount;
    }

    /**
     * Returns 0 both when the JSON held 0 and when it omitted the key, because the backing field
     * is a primitive int.
     */
    public int getRecoveryStatus() {
        return recoveryStatus;
    }

    public Long getRequestedUserRoleID() {
        return requestedUserRoleID;
    }

    public Long getResponseStatus() {
        return responseStatus;
    }

    public Integer getSelectiveSync() {
        return selectiveSync;
    }

    public Long getShareAccessType() {
        return shareAccessType;
    }

    public Long getShareProjectCount() {
        return shareProjectCount;
    }

    public Long getShareResponseStatus() {
        return shareResponseStatus;
    }

    public String getSharedByInfo() {
        return sharedByInfo;
    }

    public String getStateName() {
        return stateName;
    }

    public Long getStatus() {
        return status;
    }

    public Long getSubmittalCount() {
        return submittalCount;
    }

    public int getSyncDocumentCount() {
        return syncDocumentCount;
    }

    /**
     * Returns the stored list object itself, so adding or removing folders through the result
     * changes this record; returns null until the JSON or setSystemFolders supplies a list.
     */
    public List<SystemFolder> getSystemFolders() {
        return systemFolders;
    }

    public String getTimeIn() {
        return timeIn;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public Long getTotalDocumentUnpublishCount() {
        return totalDocumentUnpublishCount;
    }

    public Long getUserLicenseType() {
        return userLicenseType;
    }

    public String getUserName() {
        return userName;
    }

    public Long getUserRoleID() {
        return userRoleID;
    }

    /**
     * Returns 0 for a freshly built or deserialized record, since isSynced is transient and
     * primitive.
     */
    public int getisSynced() {
        return isSynced;
    }

    /**
     * Setters store their argument as given, null included, with no range or format check; for
     * example setAcceptedShareProjectCount(-1L) keeps -1.
     */
    public void setAcceptedShareProjectCount(Long acceptedShareProjectCount) {
        this.acceptedShareProjectCount = acceptedShareProjectCount;
    }

    public void setAccessibilityType(Long accessibilityType) {
        this.accessibilityType = accessibilityType;
    }

    public void setAccountCreateDate(String accountCreateDate) {
        this.accountCreateDate = accountCreateDate;
    }

    public void setAccountExpiryDate(String accountExpiryDate) {
        this.accountExpiryDate = accountExpiryDate;
    }

    public void setActivityCount(Long activityCount) {
        this.activityCount = activityCount;
    }

    public void setAdmin(Integer admin) {
        this.admin = admin;
    }

    public void setAutoHyperlinkEnabled(Integer autoHyperlinkEnabled) {
        this.autoHyperlinkEnabled = autoHyperlinkEnabled;
    }

    public void setBillingOption(Long billingOption) {
        this.billingOption = billingOption;
    }

    public void setBillingStartDate(String billingStartDate) {
        this.billingStartDate = billingStartDate;
    }

    public void setCLPINProjectID(Long cLPINProjectID) {
        this.cLPINProjectID = cLPINProjectID;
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

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    public void setDefaultBillingOption(Long defaultBillingOption) {
        this.defaultBillingOption = defaultBillingOption;
    }

    public void setDefaultEmail(String defaultEmail) {
        this.defaultEmail = defaultEmail;
    }

    public void setDocumentCnt(Long documentCnt) {
        this.documentCnt = documentCnt;
    }

    public void setDownloadFileStorage(String downloadFileStorage) {
        this.downloadFileStorage = downloadFileStorage;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnableNotifyOnDownload(Integer enableNotifyOnDownload) {
        this.enableNotifyOnDownload = enableNotifyOnDownload;
    }

    public void setEncryptedProjectPassword(String encryptedProjectPassword) {
        this.encryptedProjectPassword = encryptedProjectPassword;
    }

    /**
     * The value set here lives only in memory on this instance; it is dropped when the record is
     * serialized.
     */
    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFavouriteProjectCount(Long favouriteProjectCount) {
        this.favouriteProjectCount = favouriteProjectCount;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFolderCnt(Long folderCnt) {
        this.folderCnt = folderCnt;
    }

    public void setGuestProjectCount(Long guestProjectCount) {
        this.guestProjectCount = guestProjectCount;
    }

    public void setGuestUserCount(Long guestUserCount) {
        this.guestUserCount = guestUserCount;
    }

    public void setHyperlinkNavOption(Long hyperlinkNavOption) {
        this.hyperlinkNavOption = hyperlinkNavOption;
    }

    public void setIsArchived(Integer isArchived) {
        this.isArchived = isArchived;
    }

    public void setIsCabinet(Integer isCabinet) {
        this.isCabinet = isCabinet;
    }

    public void setIsFavorite(Long isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsGuestProject(Integer isGuestProject) {
        this.isGuestProject = isGuestProject;
    }

    public void setIsLatestDocumentHidden(Integer isLatestDocumentHidden) {
        this.isLatestDocumentHidden = isLatestDocumentHidden;
    }

    public void setIsLatestFolderShared(Integer isLatestFolderShared) {
        this.isLatestFolderShared = isLatestFolderShared;
    }

    public void setIsPasswordProtected(Integer isPasswordProtected) {
        this.isPasswordProtected = isPasswordProtected;
    }

    public void setIsPolicyAccepted(Integer isPolicyAccepted) {
        this.isPolicyAccepted = isPolicyAccepted;
    }

    public void setLastLatestDrawingSyncContext(String lastLatestDrawingSyncContext) {
        this.lastLatestDrawingSyncContext = lastLatestDrawingSyncContext;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLastSyncContext(String lastSyncContext) {
        this.lastSyncContext = lastSyncContext;
    }

    public void setLastSynchdatetime(String lastSynchdatetime) {
        this.lastSynchdatetime = lastSynchdatetime;
    }

    public void setLatestDocFolderID(Long latestDocFolderID) {
        this.latestDocFolderID = latestDocFolderID;
    }

    public void setLatestDocumentStorage(String latestDocumentStorage) {
        this.latestDocumentStorage = latestDocumentStorage;
    }

    public void setLoginCount(Long loginCount) {
        this.loginCount = loginCount;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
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

    public void setPWPProjectUserID(Long pWPProjectUserID) {
        this.pWPProjectUserID = pWPProjectUserID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setPendingShareProjectCount(Long pendingShareProjectCount) {
        this.pendingShareProjectCount = pendingShareProjectCount;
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

    public void setPrivateProjectCount(Long privateProjectCount) {
        this.privateProjectCount = privateProjectCount;
    }

    public void setProjectDescription(String projectDescription) {
        this.projectDescription = projectDescription;
    }

    public void setProjectEndDate(String projectEndDate) {
        this.projectEndDate = projectEndDate;
    }

    public void setProjectExt(ProjectExt projectExt) {
        this.projectExt = projectExt;
    }

    /**
     * No this. prefix is needed: the parameter projectModifier differs in case from the field
     * ProjectModifier, so the assignment targets the field, not the parameter.
     */
    public void setProjectModifier(ProjectModifier projectModifier) {
        ProjectModifier = projectModifier;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectNumber(String projectNumber) {
        this.projectNumber = projectNumber;
    }

    public void setProjectOwner(ProjectOwner projectOwner) {
        this.projectOwner = projectOwner;
    }

    /**
     * Changes only the flat owner id; the nested projectOwner object returned by getProjectOwner
     * is left untouched.
     */
    public void setProjectOwnerId(Long projectOwnerId) {
        this.projectOwnerId = projectOwnerId;
    }

    public void setProjectPassword(String projectPassword) {
        this.projectPassword = projectPassword;
    }

    public void setProjectStartDate(String projectStartDate) {
        this.projectStartDate = projectStartDate;
    }

    public void setProjectStatus(Long projectStatus) {
        this.projectStatus = projectStatus;
    }

    public void setProjectStorage(ProjectStorage projectStorage) {
        this.projectStorage = projectStorage;
    }

    public void setPublicProjectCount(Long publicProjectCount) {
        this.publicProjectCount = publicProjectCount;
    }

    public void setPunchCount(Long punchCount) {
        this.punchCount = punchCount;
    }

    public void setRFICount(Long rFICount) {
        this.rFICount = rFICount;
    }

    /**
     * Takes a primitive int, so passing a null Integer here throws NullPointerException on
     * unboxing before the method runs.
     */
    public void setRecoveryStatus(int recoveryStatus) {
        this.recoveryStatus = recoveryStatus;
    }

    public void setRequestedUserRoleID(Long requestedUserRoleID) {
        this.requestedUserRoleID = requestedUserRoleID;
    }

    public void setResponseStatus(Long responseStatus) {
        this.responseStatus = responseStatus;
    }

    /**
     * Accepts null as well as any Integer; no check limits its range.
     */
    public void setSelectiveSync(Integer selectiveSync) {
        this.selectiveSync = selectiveSync;
    }

    public void setShareAccessType(Long shareAccessType) {
        this.shareAccessType = shareAccessType;
    }

    public void setShareProjectCount(Long shareProjectCount) {
        this.shareProjectCount = shareProjectCount;
    }

    public void setShareResponseStatus(Long shareResponseStatus) {
        this.shareResponseStatus = shareResponseStatus;
    }

    public void setSharedByInfo(String sharedByInfo) {
        this.sharedByInfo = sharedByInfo;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    /**
     * Writes status only; projectStatus is set separately through setProjectStatus.
     */
    public void setStatus(Long status) {
        this.status = status;
    }

    public void setSubmittalCount(Long submittalCount) {
        this.submittalCount = submittalCount;
    }

    public void setSyncDocumentCount(int syncDocumentCount) {
        this.syncDocumentCount = syncDocumentCount;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * appear in this record; passing null makes getSystemFolders return null again, as it does
     * initially.
     */
    public void setSystemFolders(List<SystemFolder> systemFolders) {
        this.systemFolders = systemFolders;
    }

    public void setTimeIn(String timeIn) {
        this.timeIn = timeIn;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    public void setTotalDocumentUnpublishCount(Long totalDocumentUnpublishCount) {
        this.totalDocumentUnpublishCount = totalDocumentUnpublishCount;
    }

    public void setUserLicenseType(Long userLicenseType) {
        this.userLicenseType = userLicenseType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRoleID(Long userRoleID) {
        this.userRoleID = userRoleID;
    }

    /**
     * Sets the in-memory sync marker; because the field is transient the value is not kept across
     * Java or default Gson serialization.
     */
    public void setisSynced(int isSynced) {
        this.isSynced = isSynced;
    }
}
