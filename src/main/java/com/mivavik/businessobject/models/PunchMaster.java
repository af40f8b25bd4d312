/*
 * Holds one punch item as the server sends it and as it is kept locally. Exposed scalar fields map
 * to the server JSON and are marked for storage. The nested lists and the comments value travel
 * only in the JSON. Transient fields, which Gson skips, hold the client key, the attached title,
 * the sync flags and a refresh flag. PunchAnnot.setPunchMaster reads this object's client key,
 * server PunchID and attached title, so those should be set before a punch is linked to an
 * annotation.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PunchMaster {

    /**
     * Primitive long, so it reads 0 until set; transient and without DataField, it is neither
     * serialized nor marked for storage.
     */
    private transient long addressType;

    @Expose
    @SerializedName("AssigneeFullName")
    @DataField
    private String assigneeFullName;

    @Expose
    @SerializedName("AssigneePWContactID")
    @DataField
    private Long assigneePWContactID;

    @Expose
    @SerializedName("AssigneePWUserID")
    @DataField
    private Long assigneePWUserID;

    @Expose
    @SerializedName("AssigneeRemarks")
    @DataField
    private String assigneeRemarks;

    /**
     * Dates are kept as the strings the server sends; nothing here parses them or checks their
     * format.
     */
    @Expose
    @SerializedName("CompletionDate")
    @DataField
    private String completionDate;

    @Expose
    @SerializedName("CreateBy")
    @DataField
    private Long createBy;

    @Expose
    @SerializedName("CreateByFullName")
    @DataField
    private String createByFullName;

    @Expose
    @SerializedName("CreateDate")
    @DataField
    private String createDate;

    /**
     * Shares its serialized name with PunchAnnot's documentAnnotationID, but setPunchMaster does
     * not copy one into the other.
     */
    @Expose
    @SerializedName("DocumentAnnotationID")
    @DataField
    private Long documentAnnotationID;

    @Expose
    @SerializedName("DocumentRevisionID")
    @DataField
    private Long documentRevisionID;

    @Expose
    @SerializedName("DueDate")
    @DataField
    private String dueDate;

    @Expose
    @SerializedName("Email")
    @DataField
    private String email;

    /**
     * Asks DataField for a default value, while isDraft below does not; in PunchAttachment the
     * same IsDeleted field is flagged skipUpdate instead.
     */
    @Expose
    @SerializedName("IsDeleted")
    @DataField(isDefaultValueRequired = true)
    private Integer isDeleted;

    @Expose
    @SerializedName("IsDraft")
    @DataField
    private Integer isDraft;

    @Expose
    @SerializedName("ModifyBy")
    @DataField
    private Long modifyBy;

    @Expose
    @SerializedName("ModifyDate")
    @DataField
    private String modifyDate;

    @Expose
    @SerializedName("PINProjectID")
    @DataField
    private Long pINProjectID;

    /**
     * Typed Object, so Gson fills it with its generic form of whatever JSON arrives (map, list,
     * string, number or boolean) and callers must check the runtime type; it is not marked for
     * storage.
     */
    @Expose
    @SerializedName("PunchComments")
    private Object punchComments;

    @Expose
    @SerializedName("PunchDescription")
    @DataField
    private String punchDescription;

    /**
     * Server-side ID, which PunchAnnot.setPunchMaster copies into the annotation's objectID.
     */
    @Expose
    @SerializedName("PunchID")
    @DataField(uniqueIdType = DataField.ID_TYPE_SERVER)
    private Long punchID;

    @Expose
    @SerializedName("PunchTitleID")
    @DataField
    private Long punchTitleID;

    @Expose
    @SerializedName("Status")
    @DataField
    private Long status;

    @Expose
    @SerializedName("StatusChangedDate")
    @DataField
    private String statusChangedDate;

    /**
     * The nested lists start null, not empty, and stay null when the JSON omits them, so callers
     * must check before iterating; none is marked for storage.
     */
    @Expose
    @SerializedName("PunchProperties")
    private List<PunchProperties> punchProperties = null;

    @Expose
    @SerializedName("PunchTrackList")
    private List<PunchTrackList> punchTrackList = null;

    @Expose
    @SerializedName("PunchRecipientList")
    private List<PunchRecipientList> punchRecipientList = null;

    @Expose
    @SerializedName("PunchAttachments")
    private List<PunchAttachment> punchAttachments = null;

    /**
     * Text form of status, stored but never serialized; nothing here keeps it in step with status.
     */
    @DataField
    private transient String statusString;
    /**
     * Attached title, neither serialized nor marked for storage. When it is set,
     * PunchAnnot.setPunchMaster takes the annotation name from its title description; when it is
     * null, the annotation keeps its old name.
     */
    private transient PunchTitleList punchTitleList;

    @DataField
    private transient Long pWUserID;

    /**
     * Client-side primary key, which PunchAnnot.setPunchMaster copies into the annotation's
     * punchClientID.
     */
    @DataField(isPrimaryKey = true, uniqueIdType = DataField.ID_TYPE_CLIENT)
    private transient Long punchClientID;

    /**
     * Both flags ask DataField for a default value and are Long, as in PunchAttachment.
     */
    @DataField(isDefaultValueRequired = true)
    private transient Long inProcess;

    @DataField(isDefaultValueRequired = true)
    private transient Long isSynced;

    /**
     * Not transient, with neither Expose nor DataField, so Gson writes it only when the Gson
     * instance does not require Expose, and it is not marked for storage.
     */
    private Long metaOprID;

    /**
     * Client key of the punch's title, stored but never serialized, and held apart from the
     * server's punchTitleID.
     */
    @DataField
    private transient Long punchClientTitleID;
    /**
     * Plain transient flag that stays false until setNeedRefresh is called; it is neither
     * serialized nor marked for storage.
     */
    private transient boolean needRefresh;

    public long getAddressType() {
        return addressType;
    }

    public String getAssigneeFullName() {
        return assigneeFullName;
    }

    public Long getAssigneePWContactID() {
        return assigneePWContactID;
    }

    public Long getAssigneePWUserID() {
        return assigneePWUserID;
    }

    public String getAssigneeRemarks() {
        return assigneeRemarks;
    }

    public String getCompletionDate() {
        return completionDate;
    }

    public Long getCreateBy() {
        return createBy;
    }

    public String getCreateByFullName() {
        return createByFullName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Long getDocumentAnnotationID() {
        return documentAnnotationID;
    }

    public Long getDocumentRevisionID() {
        return documentRevisionID;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getEmail() {
        return email;
    }

    public Long getInProcess() {
        return inProcess;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public Integer getIsDraft() {
        return isDraft;
    }

    public Long getIsSynced() {
        return isSynced;
    }

    public Long getMetaOprID() {
        return metaOprID;
    }

    public Long getModifyBy() {
        return modifyBy;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    /**
     * Returns the list itself, or null if none was received or set.
     */
    public List<PunchAttachment> getPunchAttachments() {
        return punchAttachments;
    }

    public Long getPunchClientID() {
        return punchClientID;
    }

    public Long getPunchClientTitleID() {
        return punchClientTitleID;
    }

    public Object getPunchComments() {
        return punchComments;
    }

    public String getPunchDescription() {
        return punchDescription;
    }

    public Long getPunchID() {
        return punchID;
    }

    public List<PunchProperties> getPunchProperties() {
        return punchProperties;
    }

    public List<PunchRecipientList> getPunchRecipientList() {
        return punchRecipientList;
    }

    public Long getPunchTitleID() {
        return punchTitleID;
    }

    public PunchTitleList getPunchTitleList() {
        return punchTitleList;
    }

    public List<PunchTrackList> getPunchTrackList() {
        return punchTrackList;
    }

    public Long getStatus() {
        return status;
    }

    public String getStatusChangedDate() {
        return statusChangedDate;
    }

    public String getStatusString() {
        return statusString;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setAddressType(long addressType) {
        this.addressType = addressType;
    }

    public void setAssigneeFullName(String assigneeFullName) {
        this.assigneeFullName = assigneeFullName;
    }

    public void setAssigneePWContactID(Long assigneePWContactID) {
        this.assigneePWContactID = assigneePWContactID;
    }

    public void setAssigneePWUserID(Long assigneePWUserID) {
        this.assigneePWUserID = assigneePWUserID;
    }

    public void setAssigneeRemarks(String assigneeRemarks) {
        this.assigneeRemarks = assigneeRemarks;
    }

    public void setCompletionDate(String completionDate) {
        this.completionDate = completionDate;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    public void setCreateByFullName(String createByFullName) {
        this.createByFullName = createByFullName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDocumentAnnotationID(Long documentAnnotationID) {
        this.documentAnnotationID = documentAnnotationID;
    }

    public void setDocumentRevisionID(Long documentRevisionID) {
        this.documentRevisionID = documentRevisionID;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInProcess(Long inProcess) {
        this.inProcess = inProcess;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsDraft(Integer isDraft) {
        this.isDraft = isDraft;
    }

    public void setIsSynced(Long isSynced) {
        this.isSynced = isSynced;
    }

    public void setMetaOprID(Long metaOprID) {
        this.metaOprID = metaOprID;
    }

    public void setModifyBy(Long modifyBy) {
        this.modifyBy = modifyBy;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setPunchAttachments(List<PunchAttachment> punchAttachments) {
        this.punchAttachments = punchAttachments;
    }

    public void setPunchClientID(Long punchClientID) {
        this.punchClientID = punchClientID;
    }

    public void setPunchClientTitleID(Long punchClientTitleID) {
        this.punchClientTitleID = punchClientTitleID;
    }

    public void setPunchComments(Object punchComments) {
        this.punchComments = punchComments;
    }

    public void setPunchDescription(String punchDescription) {
        this.punchDescription = punchDescription;
    }

    public void setPunchID(Long punchID) {
        this.punchID = punchID;
    }

    public void setPunchProperties(List<PunchProperties> punchProperties) {
        this.punchProperties = punchProperties;
    }

    public void setPunchRecipientList(List<PunchRecipientList> punchRecipientList) {
        this.punchRecipientList = punchRecipientList;
    }

    public void setPunchTitleID(Long punchTitleID) {
        this.punchTitleID = punchTitleID;
    }

    /**
     * Only sets the field; punchTitleID and punchClientTitleID are left as they were.
     */
    public void setPunchTitleList(PunchTitleList punchTitleList) {
        this.punchTitleList = punchTitleList;
    }

    public void setPunchTrackList(List<PunchTrackList> punchTrackList) {
        this.punchTrackList = punchTrackList;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public void setStatusChangedDate(String statusChangedDate) {
        this.statusChangedDate = statusChangedDate;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }
}
