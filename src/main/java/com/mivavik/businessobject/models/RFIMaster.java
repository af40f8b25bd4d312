/*
 * Holds one request-for-information record that serves both as a Gson payload and as a record
 * tagged for DataField handling. Fields marked with Expose and SerializedName map to the
 * PascalCase JSON keys. Transient fields are skipped under Gson's default settings, but most of
 * them still carry DataField, so they are only ever set in code. The record has two separate
 * identifiers: rFIClientID, tagged as primary key with the client id type, and rFIID, tagged with
 * the server id type. Child lists of details, histories, properties and disciplines travel only
 * through JSON, and the accessors hold no logic, validation or copying.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no explicit constructor, so the implicit no-argument one is used and every field starts
 * at null, 0 or false until a setter or Gson fills it.
 */
public class RFIMaster {

    /**
     * The Java field name starts with a capital letter, like the JSON key, so
     * setDocumentAnnotationID assigns it directly without this.
     */
    @Expose
    @SerializedName(value = "DocumentAnnotationID")
    @DataField
    private Long DocumentAnnotationID;
    /**
     * Carries the server id type but not the primary key flag, which sits on rFIClientID instead.
     * Nothing in this class keeps the two ids in step, so either one may be null while the other
     * is set.
     */
    @DataField(uniqueIdType = DataField.ID_TYPE_SERVER)
    @SerializedName(value = "RFIID")
    @Expose
    private Long rFIID;
    @Expose
    @SerializedName(value = "CSITradeID")
    @DataField
    private Long cSITradeID;
    @Expose
    @SerializedName(value = "AppID")
    @DataField
    private Long appID;
    /**
     * The draft, deleted and active flags, and the two impact flags further down, are boxed
     * Integer values. When a JSON key is absent they stay null, and unboxing them to int without a
     * null check throws NullPointerException.
     */
    @Expose
    @SerializedName(value = "IsDraft")
    @DataField
    private Integer isDraft;
    /**
     * The numeric status from JSON. The transient statusString below is a separate field and is
     * not derived from this value anywhere in this class.
     */
    @Expose
    @SerializedName(value = "Status")
    @DataField
    private Long status;
    @Expose
    @SerializedName(value = "IsDeleted")
    @DataField
    private Integer isDeleted;
    @Expose
    @SerializedName(value = "IsActive")
    @DataField
    private Integer isActive;
    /**
     * Dates are kept as raw strings exactly as received or set. No parsing or format check happens
     * here, so any comparison or ordering is up to the caller.
     */
    @Expose
    @SerializedName(value = "CreateDate")
    @DataField
    private String createDate;
    @Expose
    @SerializedName(value = "ModifyDate")
    @DataField
    private String modifyDate;
    @Expose
    @SerializedName(value = "StatusComment")
    @DataField
    private String statusComment;
    @Expose
    @SerializedName(value = "CommunicationType")
    @DataField
    private Long communicationType;
    @Expose
    @SerializedName(value = "DocumentRevisionID")
    @DataField
    private Long documentRevisionID;
    /**
     * The child lists carry Expose but no DataField, so they exist only in the JSON payload. Gson
     * builds them as ArrayList instances when the key is present and leaves them null when it is
     * absent.
     */
    @Expose
    @SerializedName(value = "RFIDetails")
    private List<RFIDetail> rFIDetails;
    @Expose
    @SerializedName(value = "RFIHistorys")
    private List<RFIHistory> rFIHistorys;
    /**
     * The SerializedName value, not the field name, decides the JSON key, so it must match
     * "RFIPropertiess" exactly as sent for this list to be filled.
     */
    @Expose
    @SerializedName(value = "RFIPropertiess")
    private List<RFIProperty> rFIPropertiess;
    @Expose
    @SerializedName(value = "RFIDisciplines")
    private List<RFIDiscipline> rFIDisciplines;
    /**
     * Typed as Object, so Gson fills it with whatever the JSON holds: a map for an object, a list
     * for an array, a Double for a number, or a String or Boolean. Callers must check the runtime
     * type before casting.
     */
    @Expose
    @SerializedName(value = "Reference")
    @DataField
    private Object reference;
    @Expose
    @SerializedName(value = "HasPotentialCostImpact")
    @DataField
    private Integer hasPotentialCostImpact;
    @Expose
    @SerializedName(value = "HasPotentialScheduleImpact")
    @DataField
    private Integer hasPotentialScheduleImpact;
    /**
     * The DataField primary key, tagged with the client id type. It is transient, so Gson's
     * default settings neither write nor read it, and a freshly deserialized record has it null
     * until code sets it.
     */
    @DataField(isPrimaryKey = true, uniqueIdType = DataField.ID_TYPE_CLIENT)
    private transient Long rFIClientID;
    @DataField
    private transient String rFINumber;
    /**
     * isSynced and inProcess are the only fields here flagged isDefaultValueRequired. Both are
     * transient Longs, so they start null and never come from JSON.
     */
    @DataField(isDefaultValueRequired = true)
    private transient Long isSynced;
    /**
     * Has no annotation and is not transient. Gson therefore skips it only when the builder
     * requires Expose, and it is not tagged for DataField handling.
     */
    private Long metaOprID;
    @DataField(isDefaultValueRequired = true)
    private transient Long inProcess;
    /**
     * These detail ids are held as transient DataField values on the master itself. They are not
     * linked to the rFIDetails list, and nothing here keeps them consistent with it.
     */
    @DataField
    private transient Long rFIDetailID;
    @DataField
    private transient Long parentRFIDetailID;
    @Expose
    @SerializedName(value = "Question")
    @DataField
    private String question;
    @Expose
    @SerializedName(value = "Suggestion")
    @DataField
    private String suggestion;
    @Expose
    @SerializedName(value = "RequestedDueDate")
    @DataField
    private String requestedDueDate;
    @Expose
    @SerializedName(value = "ContractDueDate")
    @DataField
    private String contractDueDate;
    @Expose
    @SerializedName(value = "Specification")
    @DataField
    private String specification;
    @Expose
    @SerializedName(value = "Discipline")
    @DataField
    private Long discipline;
    @Expose
    @SerializedName(value = "Subject")
    @DataField
    private String subject;
    @DataField
    private transient Long createBy;
    /**
     * The field name starts with a capital letter, so getIsForwarded and setIsForwarded read and
     * assign it without this.
     */
    @DataField
    private transient Integer IsForwarded;
    @Expose
    @SerializedName(value = "PINProjectID")
    @DataField
    private Long pINProjectID;
    @Expose
    @SerializedName(value = "PWAccountID")
    @DataField
    private Long pWAccountID;
    @DataField
    private transient Long pWUserID;
    /**
     * addressType and needRefresh are transient primitives with no DataField tag. Gson skips them,
     * they start at 0 and false, and they can never be null, unlike the boxed fields.
     */
    private transient long addressType;
    @DataField
    private transient Long sentByRFIRecipientID;
    @DataField
    private transient String comment;
    /**
     * A text status kept apart from the numeric status, set only by code, since Gson's defaults
     * skip transient fields.
     */
    @DataField
    private transient String statusString;
    private transient boolean needRefresh;

    /**
     * Returns a primitive long, so an unset value reads as 0 rather than null.
     */
    public long getAddressType() {
        return addressType;
    }

    public Long getAppID() {
        return appID;
    }

    public Long getCSITradeID() {
        return cSITradeID;
    }

    public String getComment() {
        return comment;
    }

    public Long getCommunicationType() {
        return communicationType;
    }

    public String getContractDueDate() {
        return contractDueDate;
    }

    public Long getCreateBy() {
        return createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Long getDiscipline() {
        return discipline;
    }

    public Long getDocumentAnnotationID() {
        return DocumentAnnotationID;
    }

    public Long getDocumentRevisionID() {
        return documentRevisionID;
    }

    public Integer getHasPotentialCostImpact() {
        return hasPotentialCostImpact;
    }

    public Integer getHasPotentialScheduleImpact() {
        return hasPotentialScheduleImpact;
    }

    public Long getInProcess() {
        return inProcess;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public Integer getIsDraft() {
        return isDraft;
    }

    public Integer getIsForwarded() {
        return IsForwarded;
    }

    public Long getIsSynced() {
        return isSynced;
    }

    public Long getMetaOprID() {
        return metaOprID;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Long getPWAccountID() {
        return pWAccountID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public Long getParentRFIDetailID() {
        return parentRFIDetailID;
    }

    public String getQuestion() {
        return question;
    }

    public Long getRFIClientID() {
        return rFIClientID;
    }

    public Long getRFIDetailID() {
        return rFIDetailID;
    }

    /**
     * Returns the stored list itself, not a copy. Changes a caller makes to it show in this record
     * and in any later serialization, and the result is null if no list was ever received or set.
     */
    public List<RFIDetail> getRFIDetails() {
        return rFIDetails;
    }

    public List<RFIDiscipline> getRFIDisciplines() {
        return rFIDisciplines;
    }

    public List<RFIHistory> getRFIHistorys() {
        return rFIHistorys;
    }

    public Long getRFIID() {
        return rFIID;
    }

    public String getRFINumber() {
        return rFINumber;
    }

    public List<RFIProperty> getRFIPropertiess() {
        return rFIPropertiess;
    }

    /**
     * Returns whatever runtime type was stored or deserialized, as described on the field.
     */
    public Object getReference() {
        return reference;
    }

    public String getRequestedDueDate() {
        return requestedDueDate;
    }

    public Long getSentByRFIRecipientID() {
        return sentByRFIRecipientID;
    }

    public String getSpecification() {
        return specification;
    }

    public Long getStatus() {
        return status;
    }

    public String getStatusComment() {
        return statusComment;
    }

    public String getStatusString() {
        return statusString;
    }

    public String getSubject() {
        return subject;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setAddressType(long addressType) {
        this.addressType = addressType;
    }

    public void setAppID(Long appID) {
        this.appID = appID;
    }

    public void setCSITradeID(Long cSITradeID) {
        this.cSITradeID = cSITradeID;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommunicationType(Long communicationType) {
        this.communicationType = communicationType;
    }

    public void setContractDueDate(String contractDueDate) {
        this.contractDueDate = contractDueDate;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDiscipline(Long discipline) {
        this.discipline = discipline;
    }

    /**
     * The parameter differs from the field name only in case, which is why the assignment needs no
     * this.
     */
    public void setDocumentAnnotationID(Long documentAnnotationID) {
        DocumentAnnotationID = documentAnnotationID;
    }

    public void setDocumentRevisionID(Long documentRevisionID) {
        this.documentRevisionID = documentRevisionID;
    }

    public void setHasPotentialCostImpact(Integer hasPotentialCostImpact) {
        this.hasPotentialCostImpact = hasPotentialCostImpact;
    }

    public void setHasPotentialScheduleImpact(Integer hasPotentialScheduleImpact) {
        this.hasPotentialScheduleImpact = hasPotentialScheduleImpact;
    }

    public void setInProcess(Long inProcess) {
        this.inProcess = inProcess;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsDraft(Integer isDraft) {
        this.isDraft = isDraft;
    }

    /**
     * Assigns the capitalised field directly. Passing null clears it, since the value is boxed.
     */
    public void setIsForwarded(Integer isForwarded) {
        IsForwarded = isForwarded;
    }

    public void setIsSynced(Long isSynced) {
        this.isSynced = isSynced;
    }

    public void setMetaOprID(Long metaOprID) {
        this.metaOprID = metaOprID;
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

    public void setPWAccountID(Long pWAccountID) {
        this.pWAccountID = pWAccountID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setParentRFIDetailID(Long parentRFIDetailID) {
        this.parentRFIDetailID = parentRFIDetailID;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setRFIClientID(Long rFIClientID) {
        this.rFIClientID = rFIClientID;
    }

    public void setRFIDetailID(Long rFIDetailID) {
        this.rFIDetailID = rFIDetailID;
    }

    /**
     * Stores the caller's list reference, null included. Later changes to that list show through
     * getRFIDetails and in the next serialization.
     */
    public void setRFIDetails(List<RFIDetail> rFIDetails) {
        this.rFIDetails = rFIDetails;
    }

    public void setRFIDisciplines(List<RFIDiscipline> rFIDisciplines) {
        this.rFIDisciplines = rFIDisciplines;
    }

    public void setRFIHistorys(List<RFIHistory> rFIHistorys) {
        this.rFIHistorys = rFIHistorys;
    }

    public void setRFIID(Long rFIID) {
        this.rFIID = rFIID;
    }

    public void setRFINumber(String rFINumber) {
        this.rFINumber = rFINumber;
    }

    public void setRFIPropertiess(List<RFIProperty> rFIPropertiess) {
        this.rFIPropertiess = rFIPropertiess;
    }

    /**
     * Accepts any object. Gson serializes it by its runtime type, so a value set here need not
     * match the shapes Gson produces on reading.
     */
    public void setReference(Object reference) {
        this.reference = reference;
    }

    public void setRequestedDueDate(String requestedDueDate) {
        this.requestedDueDate = requestedDueDate;
    }

    public void setSentByRFIRecipientID(Long sentByRFIRecipientID) {
        this.sentByRFIRecipientID = sentByRFIRecipientID;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    /**
     * Stored as given; statusString is not updated alongside it.
     */
    public void setStatus(Long status) {
        this.status = status;
    }

    public void setStatusComment(String statusComment) {
        this.statusComment = statusComment;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }
}
