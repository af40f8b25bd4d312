/*
 * Holds one document revision as a mutable bean. Gson binds each @Expose field under the JSON key
 * named in its @SerializedName, while @DataField, sometimes with isDefaultValueRequired set, marks
 * a wider set that also includes local fields with no JSON key. Identity rests on
 * documentRevisionID and pWUserID alone, which equals and hashCode share, so instances can sit in
 * hash-based collections keyed by revision and user. The Integer isPasswordProtectedFile and the
 * boolean isProtected are one piece of shared state that the two matching setters update together.
 * Transient fields drop out of both Java serialization and Gson's default output.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Serializable lets instances pass through Java object streams; the transient fields below come
 * back null after such a round trip, while every other field, including isSelected and
 * isProtected, is written out.
 */
public class DocumentSkysite implements Serializable {

    @DataField
    @Expose
    @SerializedName(value = "Discipline")
    private String discipline;

    @DataField
    @Expose
    @SerializedName(value = "DocumentName")
    private String documentName;

    /**
     * First half of the identity used by equals and hashCode. It must be non-null on any instance
     * whose equals is called, and it should not change while the instance is held in a HashSet or
     * as a HashMap key.
     */
    @DataField
    @Expose
    @SerializedName(value = "DocumentRevisionID")
    private Long documentRevisionID;

    /**
     * Boolean, whereas isLatestSet below is an Integer; Gson expects true or false for this key
     * and a number for that one, and rejects the other kind.
     */
    @DataField
    @Expose
    @SerializedName(value = "IncludeInLatestSet")
    private Boolean includeInLatestSet;

    /**
     * Integer rather than Boolean, so any value is stored as given; nothing here restricts it to 0
     * or 1.
     */
    @DataField
    @Expose
    @SerializedName(value = "IsDeleted")
    private Integer isDeleted;

    @DataField
    @Expose
    @SerializedName(value = "IsLatestSet")
    private Integer isLatestSet;

    @DataField
    @Expose
    @SerializedName(value = "IsPublished")
    private Boolean isPublished;

    @DataField
    @Expose
    @SerializedName(value = "IsMarkupExists")
    private Boolean isMarkupExists;

    @Expose
    @SerializedName(value = "MarkupCount")
    private Integer markupCount;

    @DataField
    @Expose
    @SerializedName(value = "AutohyperlinkCount")
    private Integer autohyperlinkCount;

    @DataField
    @Expose
    @SerializedName(value = "OriginalFileName")
    private String originalFileName;

    @DataField
    @Expose
    @SerializedName(value = "PathName")
    private String pathName;

    /**
     * This key starts lowercase, unlike the others; Gson matches names case-sensitively, so JSON
     * sending PendingSession would leave this field null.
     */
    @DataField
    @Expose
    @SerializedName(value = "pendingSession")
    private Boolean pendingSession;

    @DataField
    @Expose
    @SerializedName(value = "PWAccountID")
    private Integer pWAccountID;

    @DataField(isDefaultValueRequired = true)
    private Long viewedFromFolderType;

    /**
     * Height, width and Filesize are held as String, so any arithmetic on them needs the caller to
     * parse the text first; Gson will also accept a JSON number here and keep its text.
     */
    @DataField
    @Expose
    @SerializedName(value = "OriginalFileHeight")
    private String originalFileHeight;

    @DataField
    @Expose
    @SerializedName(value = "OriginalFileWidth")
    private String originalFileWidth;

    /**
     * A separate revision reference; it plays no part in equals or hashCode, so two instances
     * differing only here compare equal.
     */
    @DataField
    @Expose
    @SerializedName(value = "RefDocumentRevisionID")
    private Long RefDocumentRevisionID;

    @DataField
    @Expose
    @SerializedName(value = "Filesize")
    private String filesize;

    /**
     * createBy and modifyBy are Integer IDs while userID and pWUserID are Long, so copying between
     * them needs an explicit conversion.
     */
    @DataField
    @Expose
    @SerializedName(value = "CreateBy")
    private Integer createBy;

    @DataField
    @Expose
    @SerializedName(value = "RowNum")
    private Integer rowNum;

    /**
     * Create, modify and revision dates are raw strings; nothing here parses them, so sorting or
     * comparing them is textual and depends on the format the JSON delivers.
     */
    @DataField
    @Expose
    @SerializedName(value = "CreateDate")
    private String createDate;

    @DataField
    @Expose
    @SerializedName(value = "SheetDescription")
    private String sheetDescription;

    @DataField
    @Expose
    @SerializedName(value = "ModifyBy")
    private Integer modifyBy;

    @DataField
    @Expose
    @SerializedName(value = "ModifyDate")
    private String modifyDate;

    @DataField
    @Expose
    @SerializedName(value = "RevisionDate")
    private String revisionDate;

    @DataField
    @Expose
    @SerializedName(value = "RevisionName")
    private String revisionName;

    /**
     * Stored as plain text; nothing here checks or encodes it.
     */
    @DataField
    @Expose
    @SerializedName(value = "DownLoadUrl")
    private String downLoadUrl;
    @Expose
    @SerializedName(value = "CreatedBy")
    private CreatedBy_ createdBy;
    @Expose
    @SerializedName(value = "RevisedBy")
    private RevisedBy revisedBy;

    /**
     * Not used by equals or hashCode; identity relies on pWUserID instead, so records with the
     * same revision and pWUserID but different userID are equal.
     */
    @DataField
    @Expose
    @SerializedName(value = "UserID")
    private Long userID;

    @DataField
    @Expose
    @SerializedName(value = "IsLastFile")
    private Boolean isLastFile;

    /**
     * Gson writes this field directly when reading JSON, so the setter is skipped and isProtected
     * keeps its previous value; call setIsPasswordProtectedFile afterwards to bring the two back
     * in step.
     */
    @DataField
    @Expose
    @SerializedName(value = "IsPasswordProtectedFile")
    private Integer isPasswordProtectedFile;

    @DataField
    @Expose
    @SerializedName(value = "LastDocumentRevisionID")
    private Long lastDocumentRevisionID;

    private String oldRevisionName;

    @DataField
    @Expose
    @SerializedName(value = "LastDocumentActivityID")
    private Integer lastDocumentActivityID;

    /**
     * These Is...Changed flags are independent Boolean values; no setter in this class raises them
     * when the matching field changes, so code that edits discipline, name, description or
     * revision data sets them itself.
     */
    @DataField
    @Expose
    @SerializedName(value = "IsDisciplineChanged")
    private Boolean isDisciplineChanged;

    @DataField
    @Expose
    @SerializedName(value = "IsDocNameChanged")
    private Boolean isDocNameChanged;

    @DataField
    @Expose
    @SerializedName(value = "IsDescriptionChanged")
    private Boolean isDescriptionChanged;

    @DataField
    @Expose
    @SerializedName(value = "IsRevDateChanged")
    private Boolean isRevDateChanged;

    @DataField
    @Expose
    @SerializedName(value = "IsRevNameChanged")
    private Boolean isRevNameChanged;

    /**
     * Transient, so Java serialization and Gson's default settings skip it; after deserialization
     * it is null until setIsSynced is called, as are downloadInitTime and inProcess.
     */
    @DataField(isDefaultValueRequired = true)
    private transient Integer isSynced;

    /**
     * Plain boolean with no annotations, false for a new instance; unlike the transient fields it
     * survives Java serialization, and it does not affect equality.
     */
    private boolean isSelected;

    @DataField
    @Expose
    @SerializedName(value = "FilePublishingOption")
    private Integer filePublishingOption;

    @DataField(isDefaultValueRequired = true)
    private Integer isChecked;

    /**
     * Primitive int, so it is 0 when never set and can never be null, unlike the Integer fields
     * that default to null.
     */
    @DataField
    private int olderVersion;

    @DataField
    @Expose
    @SerializedName(value = "OriginalFileNameTile")
    private String originalFileNameTile;

    @DataField
    @Expose
    @SerializedName(value = "StorageID")
    private Integer storageID;

    @DataField(isDefaultValueRequired = true)
    private transient Integer downloadInitTime;

    @DataField(isDefaultValueRequired = true)
    private Long ViewTimeStamp;

    @DataField
    @Expose
    @SerializedName(value = "PrevIncludeInLatestDrawings")
    private Boolean prevIncludeInLatestDrawings;

    /**
     * Stored as received with no normalisation, so a value such as 450 stays 450 rather than
     * becoming 90; callers wrap angles themselves if they need a 0 to 359 range.
     */
    @DataField
    @Expose
    @SerializedName(value = "RotationAngle")
    private Integer rotationAngle;

    @DataField
    @Expose
    @SerializedName(value = "PINProjectID")
    private Long pINProjectID;

    @DataField
    @Expose
    @SerializedName(value = "ProjectFolderID")
    private Long projectFolderID;

    /**
     * Not part of identity; two instances sharing this ID but with different revision IDs are
     * unequal.
     */
    @DataField
    @Expose
    @SerializedName(value = "ProjectDocumentID")
    private Long projectDocumentID;

    @DataField
    @Expose
    @SerializedName(value = "ViewerFlag")
    private Integer viewerFlag;

    @DataField
    @Expose
    @SerializedName(value = "TMPDocumentUploadID")
    private Integer tMPDocumentUploadID;

    @DataField
    @Expose
    @SerializedName(value = "TMPDocumentID")
    private Integer tMPDocumentID;

    /**
     * OrdinalNum and OrdinalNumTmp are two independent Integers; nothing here copies one into the
     * other, so each is set on its own.
     */
    @DataField
    @Expose
    @SerializedName(value = "OrdinalNum")
    private Integer ordinalNum;

    @DataField
    @Expose
    @SerializedName(value = "OrdinalNumTmp")
    private Integer ordinalNumTmp;

    @DataField
    @Expose
    @SerializedName(value = "IsIncludeInLatestDrawingsChanged")
    private Boolean isIncludeInLatestDrawingsChanged;

    @DataField
    @Expose
    @SerializedName(value = "SessionID")
    private Integer sessionID;

    /**
     * Kept apart from originalFileName; nothing here derives one from the other, so both must be
     * set.
     */
    @DataField
    @Expose
    @SerializedName(value = "OriginalExtension")
    private String originalExtension;

    @DataField
    @Expose
    @SerializedName(value = "UploadStatus")
    private Integer uploadStatus;

    /**
     * No Gson annotations; holds only what setOldDocName stores, separate from documentName, which
     * this class never copies into it.
     */
    @DataField(isDefaultValueRequired = true)
    private String oldDocName;

    @DataField(isDefaultValueRequired = true)
    private transient Integer inProcess;

    @DataField
    @Expose
    @SerializedName(value = "VCStatus")
    private Integer vCStatus;

    // kept in sync with isPasswordProtectedFile
    private boolean isProtected;

    @DataField
    @Expose
    @SerializedName(value = "OCRStatus")
    private Integer oCRStatus;

    /**
     * Stored as given; nothing here checks it against zero or against any page index.
     */
    @DataField
    @Expose
    @SerializedName(value = "TotalPages")
    private Integer totalPages;

    @DataField
    @Expose
    @SerializedName(value = "RevisionNumber")
    private Integer revisionNumber;

    @DataField
    @Expose
    @SerializedName(value = "CurrentCheckOutStatus")
    private Integer currentCheckOutStatus;

    @DataField
    @Expose
    @SerializedName(value = "PublishingSource")
    private Integer publishingSource;

    /**
     * This flag and isThumbnailProcess have no Gson keys, so they hold local state only and
     * default to null rather than 0.
     */
    @DataField(isDefaultValueRequired = true)
    private Integer isThumbnailSynced;

    @DataField(isDefaultValueRequired = true)
    private Integer isThumbnailProcess;

    @DataField
    private Long pWUserID;

    /**
     * Two objects are equal when both documentRevisionID and pWUserID match. All other fields are
     * ignored. This object's documentRevisionID must be non-null, or the equals call on it throws
     * a NullPointerException. The other object's documentRevisionID may be null, which makes the
     * result false. A null pWUserID matches only another null pWUserID. Any argument that is not a
     * DocumentSkysite, including null, gives false.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof also accepts subclasses, so a subclass instance with the same two IDs
        // compares equal to a plain DocumentSkysite.
        if (o instanceof DocumentSkysite) {
            DocumentSkysite pc = (DocumentSkysite)o;
            return this.getDocumentRevisionID().equals(pc.getDocumentRevisionID())
                    && (this.getPWUserID() == null ? pc.getPWUserID() == null
                            : this.getPWUserID().equals(pc.getPWUserID()));
        } else {
            return false;
        }
    }

    /**
     * Mixes the same two fields that equals compares, so equal objects give equal hashes; each
     * null part counts as 0, so it never throws even when documentRevisionID is null.
     */
    @Override
    public int hashCode() {
        Long revId = getDocumentRevisionID();
        Long pwUserId = getPWUserID();
        // Worked example: revision 5 and user 7 give 31 * 5 + 7 = 162, since Long.hashCode of a
        // small non-negative value is the value itself; both null gives 0.
        return 31 * (revId == null ? 0 : revId.hashCode()) + (pwUserId == null ? 0 : pwUserId.hashCode());
    }

    public Integer getAutohyperlinkCount() {
        return autohyperlinkCount;
    }

    public Integer getCreateBy() {
        return createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public CreatedBy_ getCreatedBy() {
        return createdBy;
    }

    public Integer getCurrentCheckOutStatus() {
        return currentCheckOutStatus;
    }

    public String getDiscipline() {
        return discipline;
    }

    public String getDocumentName() {
        return documentName;
    }

    public Long getDocumentRevisionID() {
        return documentRevisionID;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public Integer getDownloadInitTime() {
        return downloadInitTime;
    }

    public Integer getFilePublishingOption() {
        return filePublishingOption;
    }

    public String getFilesize() {
        return filesize;
    }

    public Integer getInProcess() {
        return inProcess;
    }

    public Boolean getIncludeInLatestSet() {
        return includeInLatestSet;
    }

    public Integer getIsChecked() {
        return isChecked;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public Boolean getIsDescriptionChanged() {
        return isDescriptionChanged;
    }

    public Boolean getIsDisciplineChanged() {
        return isDisciplineChanged;
    }

    public Boolean getIsDocNameChanged() {
        return isDocNameChanged;
    }

    public Boolean getIsIncludeInLatestDrawingsChanged() {
        return isIncludeInLatestDrawingsChanged;
    }

    public Boolean getIsLastFile() {
        return isLastFile;
    }

    public Integer getIsLatestSet() {
        return isLatestSet;
    }

    public Boolean getIsMarkupExists() {
        return isMarkupExists;
    }

    public Integer getIsPasswordProtectedFile() {
        return isPasswordProtectedFile;
    }

    public Boolean getIsPublished() {
        return isPublished;
    }

    public Boolean getIsRevDateChanged() {
        return isRevDateChanged;
    }

    public Boolean getIsRevNameChanged() {
        return isRevNameChanged;
    }

    public Integer getIsSynced() {
        return isSynced;
    }

    public Integer getIsThumbnailProcess() {
        return isThumbnailProcess;
    }

    public Integer getIsThumbnailSynced() {
        return isThumbnailSynced;
    }

    public Integer getLastDocumentActivityID() {
        return lastDocumentActivityID;
    }

    public Long getLastDocumentRevisionID() {
        return lastDocumentRevisionID;
    }

    public Integer getMarkupCount() {
        return markupCount;
    }

    public Integer getModifyBy() {
        return modifyBy;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public Integer getOCRStatus() {
        return oCRStatus;
    }

    public String getOldDocName() {
        return oldDocName;
    }

    public String getOldRevisionName() {
        return oldRevisionName;
    }

    public int getOlderVersion() {
        return olderVersion;
    }

    public Integer getOrdinalNum() {
        return ordinalNum;
    }

    public Integer getOrdinalNumTmp() {
        return ordinalNumTmp;
    }

    public String getOriginalExtension() {
        return originalExtension;
    }

    public String getOriginalFileHeight() {
        return originalFileHeight;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public String getOriginalFileNameTile() {
        return originalFileNameTile;
    }

    public String getOriginalFileWidth() {
        return originalFileWidth;
    }

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Integer getPWAccountID() {
        return pWAccountID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public String getPathFolderID() {
        return pathFolderID;
    }

    public String getPathName() {
        return pathName;
    }

    public Boolean getPendingSession() {
        return pendingSession;
    }

    public Boolean getPrevIncludeInLatestDrawings() {
        return prevIncludeInLatestDrawings;
    }

    public Long getProjectDocumentID() {
        return projectDocumentID;
    }

    public Long getProjectFolderID() {
        return projectFolderID;
    }

    public Integer getPublishingSource() {
        return publishingSource;
    }

    public Long getRefDocumentRevisionID() {
        return RefDocumentRevisionID;
    }

    public RevisedBy getRevisedBy() {
        return revisedBy;
    }

    public String getRevisionDate() {
        return revisionDate;
    }

    public String getRevisionName() {
        return revisionName;
    }

    public Integer getRevisionNumber() {
        return revisionNumber;
    }

    public Integer getRotationAngle() {
        return rotationAngle;
    }

    public Integer getRowNum() {
        return rowNum;
    }

    public Integer getSessionID() {
        return sessionID;
    }

    public String getSheetDescription() {
        return sheetDescription;
    }

    public Integer getStorageID() {
        return storageID;
    }

    public Integer getTMPDocumentID() {
        return tMPDocumentID;
    }

    public Integer getTMPDocumentUploadID() {
        return tMPDocumentUploadID;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public Integer getUploadStatus() {
        return uploadStatus;
    }

    public Long getUserID() {
        return userID;
    }

    public Integer getVCStatus() {
        return vCStatus;
    }

    public Long getViewTimeStamp() {
        return ViewTimeStamp;
    }

    public Long getViewedFromFolderType() {
        return viewedFromFolderType;
    }

    public Integer getViewerFlag() {
        return viewerFlag;
    }

    /**
     * Reflects only the last call to setProtected or setIsPasswordProtectedFile.
     */
    public boolean isProtected() {
        return isProtected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAutohyperlinkCount(Integer autohyperlinkCount) {
        this.autohyperlinkCount = autohyperlinkCount;
    }

    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreatedBy(CreatedBy_ createdBy) {
        this.createdBy = createdBy;
    }

    public void setCurrentCheckOutStatus(Integer currentCheckOutStatus) {
        this.currentCheckOutStatus = currentCheckOutStatus;
    }

    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    /**
     * Changing this alters hashCode, so remove the object from any hash-based collection before
     * calling this and add it back afterwards.
     */
    public void setDocumentRevisionID(Long documentRevisionID) {
        this.documentRevisionID = documentRevisionID;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setDownloadInitTime(Integer downloadInitTime) {
        this.downloadInitTime = downloadInitTime;
    }

    public void setFilePublishingOption(Integer filePublishingOption) {
        this.filePublishingOption = filePublishingOption;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setInProcess(Integer inProcess) {
        this.inProcess = inProcess;
    }

    public void setIncludeInLatestSet(Boolean includeInLatestSet) {
        this.includeInLatestSet = includeInLatestSet;
    }

    public void setIsChecked(Integer isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsDescriptionChanged(Boolean descriptionChanged) {
        isDescriptionChanged = descriptionChanged;
    }

    public void setIsDisciplineChanged(Boolean disciplineChanged) {
        isDisciplineChanged = disciplineChanged;
    }

    public void setIsDocNameChanged(Boolean docNameChanged) {
        isDocNameChanged = docNameChanged;
    }

    public void setIsIncludeInLatestDrawingsChanged(Boolean includeInLatestDrawingsChanged) {
        isIncludeInLatestDrawingsChanged = includeInLatestDrawingsChanged;
    }

    public void setIsLastFile(Boolean lastFile) {
        isLastFile = lastFile;
    }

    public void setIsLatestSet(Integer latestSet) {
        isLatestSet = latestSet;
    }

    public void setIsMarkupExists(Boolean markupExists) {
        isMarkupExists = markupExists;
    }

    /**
     * This setter keeps isProtected in step with the Integer flag. Only the value 1 counts as
     * protected. For example, 0 and 2 both give false. Passing null stores null and gives false.
     */
    public void setIsPasswordProtectedFile(Integer passwordProtectedFile) {
        isPasswordProtectedFile = passwordProtectedFile;
        this.isProtected = passwordProtectedFile != null && passwordProtectedFile == 1;
    }

    public void setIsPublished(Boolean published) {
        isPublished = published;
    }

    public void setIsRevDateChanged(Boolean revDateChanged) {
        isRevDateChanged = revDateChanged;
    }

    public void setIsRevNameChanged(Boolean revNameChanged) {
        isRevNameChanged = revNameChanged;
    }

    public void setIsSynced(Integer synced) {
        isSynced = synced;
    }

    public void setIsThumbnailProcess(Integer thumbnailProcess) {
        isThumbnailProcess = thumbnailProcess;
    }

    public void setIsThumbnailSynced(Integer thumbnailSynced) {
        isThumbnailSynced = thumbnailSynced;
    }

    public void setLastDocumentActivityID(Integer lastDocumentActivityID) {
        this.lastDocumentActivityID = lastDocumentActivityID;
    }

    public void setLastDocumentRevisionID(Long lastDocumentRevisionID) {
        this.lastDocumentRevisionID = lastDocumentRevisionID;
    }

    public void setMarkupCount(Integer markupCount) {
        this.markupCount = markupCount;
    }

    public void setModifyBy(Integer modifyBy) {
        this.modifyBy = modifyBy;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setOCRStatus(Integer OCRStatus) {
        oCRStatus = OCRStatus;
    }

    public void setOldDocName(String oldDocName) {
        this.oldDocName = oldDocName;
    }

    public void setOldRevisionName(String oldRevisionName) {
        this.oldRevisionName = oldRevisionName;
    }

    public void setOlderVersion(int olderVersion) {
        this.olderVersion = olderVersion;
    }

    public void setOrdinalNum(Integer ordinalNum) {
        this.ordinalNum = ordinalNum;
    }

    public void setOrdinalNumTmp(Integer ordinalNumTmp) {
        this.ordinalNumTmp = ordinalNumTmp;
    }

    public void setOriginalExtension(String originalExtension) {
        this.originalExtension = originalExtension;
    }

    public void setOriginalFileHeight(String originalFileHeight) {
        this.originalFileHeight = originalFileHeight;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public void setOriginalFileNameTile(String originalFileNameTile) {
        this.originalFileNameTile = originalFileNameTile;
    }

    public void setOriginalFileWidth(String originalFileWidth) {
        this.originalFileWidth = originalFileWidth;
    }

    public void setPINProjectID(Long PINProjectID) {
        pINProjectID = PINProjectID;
    }

    public void setPWAccountID(Integer PWAccountID) {
        pWAccountID = PWAccountID;
    }

    /**
     * Part of the equality key, so the same care as setDocumentRevisionID applies; passing null
     * makes the object equal only to others whose pWUserID is also null.
     */
    public void setPWUserID(Long PWUserID) {
        pWUserID = PWUserID;
    }

    public void setPathFolderID(String pathFolderID) {
        this.pathFolderID = pathFolderID;
    }

    public void setPathName(String serverPathName) {
        pathName = serverPathName;
    }

    public void setPendingSession(Boolean pendingSession) {
        this.pendingSession = pendingSession;
    }

    public void setPrevIncludeInLatestDrawings(Boolean prevIncludeInLatestDrawings) {
        this.prevIncludeInLatestDrawings = prevIncludeInLatestDrawings;
    }

    public void setProjectDocumentID(Long projectDocumentID) {
        this.projectDocumentID = projectDocumentID;
    }

    public void setProjectFolderID(Long projectFolderID) {
        this.projectFolderID = projectFolderID;
    }

    /**
     * Writes 1 for true and 0 for false, so the Integer is never null after this call. Example:
     * after setIsPasswordProtectedFile(2), isProtected is false, and a later setProtected(false)
     * rewrites the stored 2 as 0.
     */
    public void setProtected(boolean aProtected) {
        this.isProtected = aProtected;
        this.isPasswordProtectedFile = this.isProtected ? 1 : 0;
    }

    public void setPublishingSource(Integer publishingSource) {
        this.publishingSource = publishingSource;
    }

    public void setRefDocumentRevisionID(Long refDocumentRevisionID) {
        RefDocumentRevisionID = refDocumentRevisionID;
    }

    public void setRevisedBy(RevisedBy revisedBy) {
        this.revisedBy = revisedBy;
    }

    public void setRevisionDate(String revisionDate) {
        this.revisionDate = revisionDate;
    }

    public void setRevisionName(String revisionName) {
        this.revisionName = revisionName;
    }

    public void setRevisionNumber(Integer revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

    public void setRotationAngle(Integer rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setRowNum(Integer rowNum) {
        this.rowNum = rowNum;
    }

    /**
     * Changes only the local selection flag; it leaves equality and hashCode untouched, so a
     * selected instance stays in its set.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSessionID(Integer sessionID) {
        this.sessionID = sessionID;
    }

    public void setSheetDescription(String sheetDescription) {
        this.sheetDescription = sheetDescription;
    }

    public void setStorageID(Integer storageID) {
        this.storageID = storageID;
    }

    public void setTMPDocumentID(Integer tMPDocumentID) {
        this.tMPDocumentID = tMPDocumentID;
    }

    public void setTMPDocumentUploadID(Integer tMPDocumentUploadID) {
        this.tMPDocumentUploadID = tMPDocumentUploadID;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public void setUploadStatus(Integer uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public void setVCStatus(Integer VCStatus) {
        vCStatus = VCStatus;
    }

    public void setViewTimeStamp(Long viewTimeStamp) {
        ViewTimeStamp = viewTimeStamp;
    }

    public void setViewedFromFolderType(Long viewedFromFolderType) {
        this.viewedFromFolderType = viewedFromFolderType;
    }

    public void setViewerFlag(Integer viewerFlag) {
        this.viewerFlag = viewerFlag;
    }

    /**
     * Declared here, after the accessors that use it; Java allows that. It is a String, while
     * projectFolderID is a Long.
     */
    @DataField
    @Expose
    @SerializedName(value = "PathFolderID")
    private String pathFolderID;

    public Integer getPrivateMarkupCount() {
        return privateMarkupCount;
    }

    public void setPrivateMarkupCount(Integer privateMarkupCount) {
        this.privateMarkupCount = privateMarkupCount;
    }

    @DataField
    @Expose
    @SerializedName(value = "PrivateMarkupCount")
    private Integer privateMarkupCount;

    private Long metaOprID;
    public Long getMetaOprID() {
        return metaOprID;
    }

    public void setMetaOprID(Long metaOprID) {
        this.metaOprID = metaOprID;
    }

}
