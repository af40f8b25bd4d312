/*
 * Holds one entry of a submittal's history, mapped from JSON by Gson using per-field keys, with
 * most scalar fields also tagged DataField. Each entry records who acted (id plus first, last,
 * full and company names), what happened (action text, actionType, status, trackType, comment) and
 * who the item was assigned or reassigned to. The nested merge record is typed as
 * SubmittalAttachmentMerges, while four other nested values are typed Object, so Gson fills those
 * with its generic maps, lists, strings or numbers. Project and user ids are transient here, so
 * they never come from JSON and are only set through their setters.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmittalHistorys {
    private static final Long serialVersionUID = -548327395904902563L;
    /**
     * Creation time comes in three string forms: CreateDateString, CreateTimeString and
     * CreateDate. None of them is parsed or derived from another here.
     */
    @DataField
    @Expose
    @SerializedName("CreateDateString")
    private String createDateString;
    @DataField
    @Expose
    @SerializedName("CreateTimeString")
    private String createTimeString;
    @DataField
    @Expose
    @SerializedName("CreateDate")
    private String createDate;
    /**
     * A full name is kept alongside the separate first and last names. The class never builds one
     * from the others.
     */
    @DataField
    @Expose
    @SerializedName("CreateByFullName")
    private String createByFullName;
    /**
     * Action is free text, while ActionType below is a Long code. The two are stored
     * independently.
     */
    @DataField
    @Expose
    @SerializedName("Action")
    private String action;

    @DataField
    @Expose
    @SerializedName("Comment")
    private String comment;
    @DataField
    @Expose
    @SerializedName("CreateBy")
    private Long createBy;
    @DataField
    @Expose
    @SerializedName("CreateByFirstName")
    private String createByFirstName;
    @DataField
    @Expose
    @SerializedName("CreateByLastName")
    private String createByLastName;
    @DataField
    @Expose
    @SerializedName("CreateByCompanyName")
    private String createByCompanyName;
    @DataField
    @Expose
    @SerializedName("ActionType")
    private Long actionType;
    @DataField
    @Expose
    @SerializedName("AssignToFirstName")
    private String assignToFirstName;
    @DataField
    @Expose
    @SerializedName("AssignToLastName")
    private String assignToLastName;
    @DataField
    @Expose
    @SerializedName("AssignToCompanyName")
    private String assignToCompanyName;
    /**
     * The JSON keys are spelled exactly as written: three use ReassingTo and the company field
     * uses ReassignTo. Gson matches them only with that exact spelling and case.
     */
    @DataField
    @Expose
    @SerializedName("ReassingToFirstName")
    private String reassingToFirstName;
    @DataField
    @Expose
    @SerializedName("ReassingToFullName")
    private String reassingToFullName;
    @DataField
    @Expose
    @SerializedName("ReassingToLastName")
    private String reassingToLastName;
    @DataField
    @Expose
    @SerializedName("ReassignToCompanyName")
    private String reassignToCompanyName;
    @DataField
    @Expose
    @SerializedName("SubmittalID")
    private Long submittalID;
    @DataField
    @Expose
    @SerializedName("SubmittalResponseID")
    private Long submittalResponseID;
    @DataField
    @Expose
    @SerializedName("SetNo")
    private Long setNo;
    /**
     * TrackType and Status are raw Longs. Nothing here converts Status to the enums in Status,
     * whose fromCode methods take an int.
     */
    @DataField
    @Expose
    @SerializedName("TrackType")
    private Long trackType;
    @DataField
    @Expose
    @SerializedName("Status")
    private Long status;
    /**
     * A single string, not a list. Nothing here splits it into individual names.
     */
    @DataField
    @Expose
    @SerializedName("UploadedFilenameList")
    private String uploadedFilenameList;

    /**
     * Typed as SubmittalAttachmentMerges, so Gson builds that class for this key. Its transient
     * fields, such as attachMergeID, stay null in the nested object.
     */
    @Expose
    @SerializedName("SubmittalAttachmentMerge")
    private SubmittalAttachmentMerges submittalAttachmentMerge;
    /**
     * Typed as Object, so Gson uses its generic mapping: a JSON object becomes a LinkedTreeMap, an
     * array becomes an ArrayList, and a number such as 3 becomes the Double 3.0. Callers must cast
     * to match.
     */
    @Expose
    @SerializedName("SubmittalAttachmentForHistory")
    private Object submittalAttachmentForHistory;
    @Expose
    @SerializedName("SubmittalAttachmentMergedDocument")
    private Object submittalAttachmentMergedDocument;
    /**
     * The same generic Object typing applies to CCList and CCListName, and neither field has a
     * DataField tag.
     */
    @Expose
    @SerializedName("CCList")
    private Object cCList;
    @Expose
    @SerializedName("CCListName")
    private Object cCListName;
    /**
     * Tagged with DataField and uses the same key, AttachmentMergeID, as the server id in
     * SubmittalAttachmentMerges. It is stored apart from the nested merge object and is not kept
     * in step with it.
     */
    @DataField
    @Expose
    @SerializedName("AttachmentMergeID")
    private Long attachmentMergeID;
    @DataField
    @Expose
    @SerializedName("RecipientFullName")
    private String recipientFullName;

    /**
     * Transient and without Expose, unlike the exposed PINProjectID and UserID fields of the
     * attachment classes. Gson never fills these, so they are null on parsed entries until the
     * setters run.
     */
    @DataField
    private transient Long pINProjectID;
    @DataField
    private transient Long pWUserID;
    /**
     *
     * @return
     * The action
     */
    public String getAction() {
        return action;
    }

    /**
     *
     * @return
     * The pINProjectID
     */
    public Long getPINProjectID() {
        // Returns null on any entry that comes straight from Gson, because the field is transient.
        return pINProjectID;
    }

    /**
     *
     * @return
     * The pWUserID
     */
    public Long getPWUserID() {
        return pWUserID;
    }

    /**
     *
     * @return
     * The comment
     */
    public String getComment() {
        return comment;
    }

    /**
     *
     * @return
     * The createBy
     */
    public Long getCreateBy() {
        return createBy;
    }

    /**
     *
     * @return
     * The createByFirstName
     */
    public String getCreateByFirstName() {
        return createByFirstName;
    }

    /**
     *
     * @return
     * The createByLastName
     */
    public String getCreateByLastName() {
        return createByLastName;
    }

    /**
     *
     * @return
     * The createByCompanyName
     */
    public String getCreateByCompanyName() {
        return createByCompanyName;
    }

    /**
     *
     * @return
     * The actionType
     */
    public Long getActionType() {
        // Returns the Long as parsed. This class has no mapping from the code to a named action.
        return actionType;
    }

    /**
     *
     * @return
     * The assignToFirstName
     */
    public String getAssignToFirstName() {
        return assignToFirstName;
    }

    /**
     *
     * @return
     * The assignToLastName
     */
    public String getAssignToLastName() {
        return assignToLastName;
    }

    /**
     *
     * @return
     * The assignToCompanyName
     */
    public String getAssignToCompanyName() {
        return assignToCompanyName;
    }

    /**
     *
     * @return
     * The reassingToFirstName
     */
    public String getReassingToFirstName() {
        return reassingToFirstName;
    }

    /**
     *
     * @return
     * The reassingToFullName
     */
    public String getReassingToFullName() {
        return reassingToFullName;
    }

    /**
     *
     * @return
     * The reassingToLastName
     */
    public String getReassingToLastName() {
        return reassingToLastName;
    }

    /**
     *
     * @return
     * The reassignToCompanyName
     */
    public String getReassignToCompanyName() {
        return reassignToCompanyName;
    }

    /**
     *
     * @return
     * The submittalID
     */
    public Long getSubmittalID() {
        return submittalID;
    }

    /**
     *
     * @return
     * The submittalResponseID
     */
    public Long getSubmittalResponseID() {
        return submittalResponseID;
    }

    /**
     *
     * @return
     * The setNo
     */
    public Long getSetNo() {
        return setNo;
    }

    /**
     *
     * @return
     * The trackType
     */
    public Long getTrackType() {
        return trackType;
    }

    /**
     *
     * @return
     * The status
     */
    public Long getStatus() {
        return status;
    }

    /**
     *
     * @return
     * The uploadedFilenameList
     */
    public String getUploadedFilenameList() {
        return uploadedFilenameList;
    }

    /**
     *
     * @return
     * The submittalAttachmentMerge
     */
    public SubmittalAttachmentMerges getSubmittalAttachmentMerge() {
        // Returns null when the JSON lacks the key or sends null for it.
        return submittalAttachmentMerge;
    }

    /**
     *
     * @return
     * The submittalAttachmentForHistory
     */
    public Object getSubmittalAttachmentForHistory() {
        // Callers receive the generic Gson value, such as a Map for a JSON object, or null.
        return submittalAttachmentForHistory;
    }

    /**
     *
     * @return
     * The submittalAttachmentMergedDocument
     */
    public Object getSubmittalAttachmentMergedDocument() {
        return submittalAttachmentMergedDocument;
    }

    /**
     *
     * @return
     * The cCList
     */
    public Object getCCList() {
        // Returns an Object whose concrete type depends on the JSON shape, such as an ArrayList
        // for an array.
        return cCList;
    }

    /**
     *
     * @return
     * The cCListName
     */
    public Object getCCListName() {
        return cCListName;
    }

    /**
     *
     * @return
     * The attachmentMergeID
     */
    public Long getAttachmentMergeID() {
        return attachmentMergeID;
    }
    /**
     *
     * @param action
     * The action
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     *
     * @param pINProjectID
     * The pINProjectID
     */
    public void setPINProjectID(Long pINProjectID) {
        // This setter is the only way the transient field gets a value.
        this.pINProjectID = pINProjectID;
    }

    /**
     *
     * @param pWUserID
     * The pWUserID
     */
    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    /**
     *
     * @param comment
     * The comment
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     *
     * @param createBy
     * The createBy
     */
    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    /**
     *
     * @param createByFirstName
     * The createByFirstName
     */
    public void setCreateByFirstName(String createByFirstName) {
        this.createByFirstName = createByFirstName;
    }

    /**
     *
     * @param createByLastName
     * The createByLastName
     */
    public void setCreateByLastName(String createByLastName) {
        this.createByLastName = createByLastName;
    }

    /**
     *
     * @param createByCompanyName
     * The createByCompanyName
     */
    public void setCreateByCompanyName(String createByCompanyName) {
        this.createByCompanyName = createByCompanyName;
    }

    /**
     *
     * @param actionType
     * The actionType
     */
    public void setActionType(Long actionType) {
        this.actionType = actionType;
    }

    /**
     *
     * @param assignToFirstName
     * The assignToFirstName
     */
    public void setAssignToFirstName(String assignToFirstName) {
        this.assignToFirstName = assignToFirstName;
    }

    /**
     *
     * @param assignToLastName
     * The assignToLastName
     */
    public void setAssignToLastName(String assignToLastName) {
        this.assignToLastName = assignToLastName;
    }

    /**
     *
     * @param assignToCompanyName
     * The assignToCompanyName
     */
    public void setAssignToCompanyName(String assignToCompanyName) {
        this.assignToCompanyName = assignToCompanyName;
    }

    /**
     *
     * @param reassingToFirstName
     * The reassingToFirstName
     */
    public void setReassingToFirstName(String reassingToFirstName) {
        this.reassingToFirstName = reassingToFirstName;
    }

    /**
     *
     * @param reassingToFullName
     * The reassingToFullName
     */
    public void setReassingToFullName(String reassingToFullName) {
        this.reassingToFullName = reassingToFullName;
    }

    /**
     *
     * @param reassingToLastName
     * The reassingToLastName
     */
    public void setReassingToLastName(String reassingToLastName) {
        this.reassingToLastName = reassingToLastName;
    }

    /**
     *
     * @param reassignToCompanyName
     * The reassignToCompanyName
     */
    public void setReassignToCompanyName(String reassignToCompanyName) {
        this.reassignToCompanyName = reassignToCompanyName;
    }

    /**
     *
     * @param submittalID
     * The submittalID
     */
    public void setSubmittalID(Long submittalID) {
        this.submittalID = submittalID;
    }

    /**
     *
     * @param submittalResponseID
     * The submittalResponseID
     */
    public void setSubmittalResponseID(Long submittalResponseID) {
        this.submittalResponseID = submittalResponseID;
    }

    /**
     *
     * @param setNo
     * The setNo
     */
    public void setSetNo(Long setNo) {
        this.setNo = setNo;
    }

    /**
     *
     * @param trackType
     * The trackType
     */
    public void setTrackType(Long trackType) {
        this.trackType = trackType;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(Long status) {
        this.status = status;
    }

    /**
     *
     * @param uploadedFilenameList
     * The uploadedFilenameList
     */
    public void setUploadedFilenameList(String uploadedFilenameList) {
        this.uploadedFilenameList = uploadedFilenameList;
    }

    /**
     *
     * @param submittalAttachmentMerge
     * The submittalAttachmentMerge
     */
    public void setSubmittalAttachmentMerge(SubmittalAttachmentMerges submittalAttachmentMerge) {
        // Replaces the nested record as a whole. The attachmentMergeID on this entry is not
        // updated to match.
        this.submittalAttachmentMerge = submittalAttachmentMerge;
    }

    /**
     *
     * @param submittalAttachmentForHistory
     * The submittalAttachmentForHistory
     */
    public void setSubmittalAttachmentForHistory(Object submittalAttachmentForHistory) {
        this.submittalAttachmentForHistory = submittalAttachmentForHistory;
    }

    /**
     *
     * @param submittalAttachmentMergedDocument
     * The submittalAttachmentMergedDocument
     */
    public void setSubmittalAttachmentMergedDocument(Object submittalAttachmentMergedDocument) {
        this.submittalAttachmentMergedDocument = submittalAttachmentMergedDocument;
    }

    /**
     *
     * @param cCList
     * The cCList
     */
    public void setCCList(Object cCList) {
        // Accepts any object, so keeping the type consistent with parsed values is up to the
        // caller.
        this.cCList = cCList;
    }

    /**
     *
     * @param cCListName
     * The cCListName
     */
    public void setCCListName(Object cCListName) {
        this.cCListName = cCListName;
    }

    /**
     *
     * @param attachmentMergeID
     * The attachmentMergeID
     */
    public void setAttachmentMergeID(Long attachmentMergeID) {
        this.attachmentMergeID = attachmentMergeID;
    }
    /**
     * Returns the raw string as sent. It must be parsed before any comparison or sorting.
     */
    public String getCreateDate() {
        return createDate;
    }
    /**
     * Returns the value sent as CreateByFullName, not a join of the first and last names.
     */
    public String getCreateByFullName() {
        return createByFullName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateByFullName(String createByFullName) {
        this.createByFullName = createByFullName;
    }

    public String getCreateDateString() {
        return createDateString;
    }

    /**
     * Independent of createDate and createTimeString. Setting one leaves the other two unchanged.
     */
    public void setCreateDateString(String createDateString) {
        this.createDateString = createDateString;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    /**
     * Returns the value of the RecipientFullName key, stored without checks.
     */
    public String getRecipientFullName() {
        return recipientFullName;
    }

    public void setRecipientFullName(String recipientFullName) {
        this.recipientFullName = recipientFullName;
    }
}
