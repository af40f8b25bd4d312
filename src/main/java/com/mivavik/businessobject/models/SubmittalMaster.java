/*
 * Holds one submittal as a flat record with nested child records, mapped two ways: Gson reads and
 * writes the Expose fields under their SerializedName keys, while DataField marks the fields that
 * form its local columns. The client key and a few other values are transient, so Gson skips them
 * under its default rules and only DataField covers them; the server ID and most values belong to
 * both. Recipients, properties, histories and attachments arrive as lists of child objects, and
 * the recipient and property classes each repeat the SubmittalID key. Every method only reads or
 * writes one field, with no checks, so null passes through untouched.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit public no-argument one is used, by Gson as well.
 * Every field starts as null, including the four child lists and the single merge object, until a
 * setter or deserialization fills it.
 */
public class SubmittalMaster {

    //<editor-fold desc="Submittal">
    @DataField(isPrimaryKey = true, uniqueIdType = DataField.ID_TYPE_CLIENT)
    private transient Long submittalLocalID;
    /**
     * This is the only field whose annotations are ordered SerializedName, DataField, Expose. Order has no
     * effect on Java annotations, so it can be left as is.
     */
    @SerializedName("SubmittalID")
    @DataField(uniqueIdType = DataField.ID_TYPE_SERVER)
    @Expose
    private Long submittalID;

    /**
     * The child collections carry SerializedName and Expose but no DataField, so they are not among the
     * DataField columns of this record.
     */
    @Expose
    @SerializedName("SubmittalAttachments")
    private ArrayList<SubmittalAttachments> submittalAttachments;

    /**
     * Typical column: DataField lists it locally, while Expose and SerializedName put it in JSON.
     * The JSON key is the annotation value, so renaming the Java field alone leaves the wire
     * format unchanged.
     */
    @DataField
    @Expose
    @SerializedName("AppID")
    private Long appID;

    @DataField
    @Expose
    @SerializedName("AssigneePWUserID")
    private Long assigneePWUserID;

    @DataField
    @Expose
    @SerializedName("CreateBy")
    private Long createBy;

    /**
     * Dates here and below are raw strings. Gson copies the JSON text without parsing, so format
     * and time zone are whatever the sender used, and sorting or comparing them compares text, not
     * moments.
     */
    @DataField
    @Expose
    @SerializedName("CreateDate")
    private String createDate;

    @DataField
    @Expose
    @SerializedName("CustomStatusDesc")
    private String customStatusDesc;

    @DataField
    @Expose
    @SerializedName("CustomStatusID")
    private Long customStatusID;

    @DataField
    @Expose
    @SerializedName("DisplayStatus")
    private Long displayStatus;

    @DataField
    @Expose
    @SerializedName("DueDate")
    private String dueDate;

    /**
     * The three flags are Integer while most IDs are Long. Gson accepts 1 or 1.0 here, but a JSON
     * boolean, a value like 1.5, or one above Integer.MAX_VALUE makes it throw
     * JsonSyntaxException, and the whole record fails to load.
     */
    @DataField
    @Expose
    @SerializedName("IsActive")
    private Integer isActive;

    @DataField
    @Expose
    @SerializedName("IsDeleted")
    private Integer isDeleted;

    @DataField
    @Expose
    @SerializedName("IsMySubmittal")
    private Integer isMySubmittal;

    @DataField
    @Expose
    @SerializedName("LastSubmittalActivity")
    private Long lastSubmittalActivity;

    @DataField
    @Expose
    @SerializedName("LastSubmittalActivityDate")
    private String lastSubmittalActivityDate;

    /**
     * Neither this level nor maxLevel is checked against the other or against each recipient's
     * level; any order between them comes from the data alone.
     */
    @DataField
    @Expose
    @SerializedName("LatestRecipientLevel")
    private Long latestRecipientLevel;

    @DataField
    @Expose
    @SerializedName("MaxLevel")
    private Long maxLevel;

    /**
     * Has no annotations at all. It is not a DataField column and not tied to any SerializedName name. It is
     * also not transient, so Java serialization still includes it.
     */
    private Long metaOprID;

    @DataField
    @Expose
    @SerializedName("ModifyDate")
    private String modifyDate;

    /**
     * Gson matches keys case-sensitively. The property and recipient classes use this same
     * "PINProjectID" key, but SyncContext uses "PinProjectID", so JSON in one shape does not fill
     * this field in the other.
     */
    @DataField
    @Expose
    @SerializedName("PINProjectID")
    private Long pINProjectID;

    @DataField
    @Expose
    @SerializedName("PWAccountID")
    private Long pWAccountID;

    /**
     * The Java name is pWUserID, but the SerializedName value is "UserID". Match on the annotation value, not
     * the field name, when mapping this field.
     */
    @DataField
    @Expose
    @SerializedName("UserID")
    private Long pWUserID;

    @DataField
    @Expose
    @SerializedName("Status")
    private Long status;

    /**
     * Unlike submittalLocalID, which is transient and kept out of JSON, this value travels in JSON
     * both ways; nothing in the class copies one into the other.
     */
    @DataField
    @Expose
    @SerializedName("SubmittalClientID")
    private Long submittalClientID;

    @DataField
    @Expose
    @SerializedName("SubmittalCount")
    private Long submittalCount;

    @DataField
    @Expose
    @SerializedName("SubmittalName")
    private String submittalName;

    @DataField
    @Expose
    @SerializedName("SubmittalNumber")
    private String submittalNumber;

    /**
     * submittalTypeDesc and submittalTypeOtherText are separate fields. Changing submittalType
     * through its setter leaves both as they were, so they can still describe an older type.
     */
    @DataField
    @Expose
    @SerializedName("SubmittalType")
    private Long submittalType;

    @DataField
    @Expose
    @SerializedName("SubmittalTypeDesc")
    private String submittalTypeDesc;

    @DataField
    @Expose
    @SerializedName("SubmittalTypeOtherText")
    private String submittalTypeOtherText;

    @DataField
    @Expose
    @SerializedName("SubmittedByCompanyName")
    private String submittedByCompanyName;

    /**
     * submittedByFullName is its own field rather than being built from the first and last names,
     * so updating either part leaves it unchanged.
     */
    @DataField
    @Expose
    @SerializedName("SubmittedByFirstName")
    private String submittedByFirstName;

    @DataField
    @Expose
    @SerializedName("SubmittedByFullName")
    private String submittedByFullName;

    @DataField
    @Expose
    @SerializedName("SubmittedByLastName")
    private String submittedByLastName;

    /**
     * The date-only and time-only strings that follow are stored apart from submittedDate; none of
     * the three is derived from the others here.
     */
    @DataField
    @Expose
    @SerializedName("SubmittedDate")
    private String submittedDate;

    @DataField
    @Expose
    @SerializedName("SubmittedDateString")
    private String submittedDateString;

    @DataField
    @Expose
    @SerializedName("SubmittedTimeString")
    private String submittedTimeString;

    @DataField
    @Expose
    @SerializedName("TrackStatus")
    private Long trackStatus;

    /**
     * Key casing is mixed and must stay exact: "WorkFlowID" and "WorkFlowName" use a capital F,
     * while "WorkflowData" and "WorkflowType" do not.
     */
    @DataField
    @Expose
    @SerializedName("WorkFlowID")
    private Long workFlowID;

    @DataField
    @Expose
    @SerializedName("WorkFlowName")
    private String workFlowName;

    /**
     * A String in Java. A JSON string is kept as is and a number or boolean is kept as its text
     * (42 becomes "42"), but a JSON object or array under this key makes Gson throw
     * JsonSyntaxException.
     */
    @DataField
    @Expose
    @SerializedName("WorkflowData")
    private String workflowData;

    @DataField
    @Expose
    @SerializedName("WorkflowType")
    private Long workflowType;

    /**
     * Transient, so with Gson's default exclusion of transient fields it is neither read from nor
     * written to JSON, and it is null on any record built from JSON. It exists only as a DataField
     * column. The class itself gives it no initial value, so isDefaultValueRequired is the only
     * place a default is asked for.
     */
    @DataField(isDefaultValueRequired = true)
    private transient Long inProcess;

    /**
     * Handled like inProcess: absent from JSON and null until its setter runs.
     */
    @DataField(isDefaultValueRequired = true)
    private transient Long isSynced;

    /**
     * A capitalized, transient DataField column with no JSON key; WorkflowIcon, Subject and
     * StatusString below follow the same pattern.
     */
    @DataField
    private transient String LastActivityByFullname;

    /**
     * If the key is missing or null, Gson leaves this null rather than an empty list, so loops
     * over it need a null check first.
     */
    @SerializedName("SubmittalRecipients")
    @Expose
    private ArrayList<SubmittalRecipients> submittalRecipients;

    /**
     * A single object, not a list: a JSON array under this key makes Gson throw
     * JsonSyntaxException.
     */
    @Expose
    @SerializedName("SubmittalAttachmentMerges")
    private SubmittalAttachmentMerges submittalAttachmentMerges;

    @DataField
    private transient String WorkflowIcon;

    @DataField
    private transient String Subject;

    /**
     * The doubled "ss" in the type, field and SerializedName value must stay identical. Renaming only one of
     * them breaks the name match.
     */
    @SerializedName("SubmittalPropertiess")
    @Expose
    private ArrayList<SubmittalPropertiess> submittalPropertiess;

    /**
     * The "SubmittalHistorys" key must match the JSON exactly. A differently spelled key fills
     * nothing, and Gson reports no error for unknown keys.
     */
    @SerializedName("SubmittalHistorys")
    @Expose
    private ArrayList<SubmittalHistorys> submittalHistorys;

    /**
     * Kept apart from the numeric status and displayStatus. setStatus does not refresh it, so it
     * can describe an earlier status.
     */
    @DataField
    private transient String StatusString;
    //</editor-fold>

    public Long getAppID() {
        return appID;
    }

    public Long getAssigneePWUserID() {
        return assigneePWUserID;
    }

    public Long getCreateBy() {
        return createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCustomStatusDesc() {
        return customStatusDesc;
    }

    public Long getCustomStatusID() {
        return customStatusID;
    }

    public Long getDisplayStatus() {
        return displayStatus;
    }

    public String getDueDate() {
        return dueDate;
    }

    public Long getInProcess() {
        return inProcess;
    }

    /**
     * Returns the boxed value, which is null when the JSON lacked the key. Unboxing it, as in
     * getIsActive() == 1, throws NullPointerException, so compare with equals or check for null
     * first.
     */
    public Integer getIsActive() {
        return isActive;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public Integer getIsMySubmittal() {
        return isMySubmittal;
    }

    public Long getIsSynced() {
        return isSynced;
    }

    public String getLastActivityByFullname() {
        return LastActivityByFullname;
    }

    public Long getLastSubmittalActivity() {
        return lastSubmittalActivity;
    }

    public String getLastSubmittalActivityDate() {
        return lastSubmittalActivityDate;
    }

    public Long getLatestRecipientLevel() {
        return latestRecipientLevel;
    }

    public Long getMaxLevel() {
        return maxLevel;
    }

    /**
     * metaOprID has no Expose, so a Gson instance built to exclude fields without Expose never
     * fills or writes it; in that case only setMetaOprID sets it.
     */
    public Long getMetaOprID() {
        return metaOprID;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    /**
     * JavaBeans introspection names this property "PINProjectID", because a name whose first two
     * letters are capitals keeps its case, so it does not match the field name pINProjectID. Gson
     * reads fields directly and is unaffected.
     */
    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Long getPWAccountID() {
        return pWAccountID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public Long getStatus() {
        return status;
    }

    public String getStatusString() {
        return StatusString;
    }

    public String getSubject() {
        return Subject;
    }

    public SubmittalAttachmentMerges getSubmittalAttachmentMerges() {
        return submittalAttachmentMerges;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this record;
     * it is null when none was set.
     */
    public ArrayList<SubmittalAttachments> getSubmittalAttachments() {
        return submittalAttachments;
    }

    public Long getSubmittalClientID() {
        return submittalClientID;
    }

    public Long getSubmittalCount() {
        return submittalCount;
    }

    public ArrayList<SubmittalHistorys> getSubmittalHistorys() {
        return submittalHistorys;
    }

    /**
     * On a record built from JSON the server ID may be set while getSubmittalLocalID returns null,
     * since Gson skips the transient local key; a record created locally can show the reverse.
     */
    public Long getSubmittalID() {
        return submittalID;
    }

    public Long getSubmittalLocalID() {
        return submittalLocalID;
    }

    public String getSubmittalName() {
        return submittalName;
    }

    public String getSubmittalNumber() {
        return submittalNumber;
    }

    public ArrayList<SubmittalPropertiess> getSubmittalPropertiess() {
        return submittalPropertiess;
    }

    /**
     * Nothing here ties each recipient's own submittalID to this record's submittalID; the list is
     * returned as stored.
     */
    public ArrayList<SubmittalRecipients> getSubmittalRecipients() {
        return submittalRecipients;
    }

    public Long getSubmittalType() {
        return submittalType;
    }

    public String getSubmittalTypeDesc() {
        return submittalTypeDesc;
    }

    public String getSubmittalTypeOtherText() {
        return submittalTypeOtherText;
    }

    public String getSubmittedByCompanyName() {
        return submittedByCompanyName;
    }

    public String getSubmittedByFirstName() {
        return submittedByFirstName;
    }

    public String getSubmittedByFullName() {
        return submittedByFullName;
    }

    public String getSubmittedByLastName() {
        return submittedByLastName;
    }

    public String getSubmittedDate() {
        return submittedDate;
    }

    public String getSubmittedDateString() {
        return submittedDateString;
    }

    public String getSubmittedTimeString() {
        return submittedTimeString;
    }

    public Long getTrackStatus() {
        return trackStatus;
    }

    public Long getWorkFlowID() {
        return workFlowID;
    }

    public String getWorkFlowName() {
        return workFlowName;
    }

    public String getWorkflowData() {
        return workflowData;
    }

    public String getWorkflowIcon() {
        return WorkflowIcon;
    }

    public Long getWorkflowType() {
        return workflowType;
    }

    public void setAppID(Long appID) {
        this.appID = appID;
    }

    public void setAssigneePWUserID(Long assigneePWUserID) {
        this.assigneePWUserID = assigneePWUserID;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCustomStatusDesc(String customStatusDesc) {
        this.customStatusDesc = customStatusDesc;
    }

    public void setCustomStatusID(Long customStatusID) {
        this.customStatusID = customStatusID;
    }

    public void setDisplayStatus(Long displayStatus) {
        this.displayStatus = displayStatus;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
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

    public void setIsMySubmittal(Integer isMySubmittal) {
        this.isMySubmittal = isMySubmittal;
    }

    public void setIsSynced(Long isSynced) {
        this.isSynced = isSynced;
    }

    /**
     * The field name is capitalized and the parameter is not, so the bare assignment reaches the
     * field. Renaming the field to lowercase would need this. to avoid assigning the parameter to
     * itself.
     */
    public void setLastActivityByFullname(String lastActivityByFullname) {
        LastActivityByFullname = lastActivityByFullname;
    }

    public void setLastSubmittalActivity(Long lastSubmittalActivity) {
        this.lastSubmittalActivity = lastSubmittalActivity;
    }

    public void setLastSubmittalActivityDate(String lastSubmittalActivityDate) {
        this.lastSubmittalActivityDate = lastSubmittalActivityDate;
    }

    public void setLatestRecipientLevel(Long latestRecipientLevel) {
        this.latestRecipientLevel = latestRecipientLevel;
    }

    public void setMaxLevel(Long maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setMetaOprID(Long metaOprID) {
        this.metaOprID = metaOprID;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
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

    public void setStatus(Long status) {
        this.status = status;
    }

    public void setStatusString(String statusString) {
        StatusString = statusString;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public void setSubmittalAttachmentMerges(SubmittalAttachmentMerges submittalAttachmentMerges) {
        this.submittalAttachmentMerges = submittalAttachmentMerges;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later edits to that list show in this
     * record; passing null clears it.
     */
    public void setSubmittalAttachments(ArrayList<SubmittalAttachments> submittalAttachments) {
        this.submittalAttachments = submittalAttachments;
    }

    public void setSubmittalClientID(Long submittalClientID) {
        this.submittalClientID = submittalClientID;
    }

    public void setSubmittalCount(Long submittalCount) {
        this.submittalCount = submittalCount;
    }

    public void setSubmittalHistorys(ArrayList<SubmittalHistorys> submittalHistorys) {
        this.submittalHistorys = submittalHistorys;
    }

    /**
     * Sets only the server ID; submittalLocalID and submittalClientID are separate and are not
     * touched.
     */
    public void setSubmittalID(Long submittalID) {
        this.submittalID = submittalID;
    }

    public void setSubmittalLocalID(Long submittalLocalID) {
        this.submittalLocalID = submittalLocalID;
    }

    public void setSubmittalName(String submittalName) {
        this.submittalName = submittalName;
    }

    public void setSubmittalNumber(String submittalNumber) {
        this.submittalNumber = submittalNumber;
    }

    public void setSubmittalPropertiess(ArrayList<SubmittalPropertiess> submittalPropertiess) {
        this.submittalPropertiess = submittalPropertiess;
    }

    public void setSubmittalRecipients(ArrayList<SubmittalRecipients> submittalRecipients) {
        this.submittalRecipients = submittalRecipients;
    }

    public void setSubmittalType(Long submittalType) {
        this.submittalType = submittalType;
    }

    public void setSubmittalTypeDesc(String submittalTypeDesc) {
        this.submittalTypeDesc = submittalTypeDesc;
    }

    public void setSubmittalTypeOtherText(String submittalTypeOtherText) {
        this.submittalTypeOtherText = submittalTypeOtherText;
    }

    public void setSubmittedByCompanyName(String submittedByCompanyName) {
        this.submittedByCompanyName = submittedByCompanyName;
    }

    public void setSubmittedByFirstName(String submittedByFirstName) {
        this.submittedByFirstName = submittedByFirstName;
    }

    public void setSubmittedByFullName(String submittedByFullName) {
        this.submittedByFullName = submittedByFullName;
    }

    public void setSubmittedByLastName(String submittedByLastName) {
        this.submittedByLastName = submittedByLastName;
    }

    public void setSubmittedDate(String submittedDate) {
        this.submittedDate = submittedDate;
    }

    public void setSubmittedDateString(String submittedDateString) {
        this.submittedDateString = submittedDateString;
    }

    public void setSubmittedTimeString(String submittedTimeString) {
        this.submittedTimeString = submittedTimeString;
    }

    public void setTrackStatus(Long trackStatus) {
        this.trackStatus = trackStatus;
    }

    public void setWorkFlowID(Long workFlowID) {
        this.workFlowID = workFlowID;
    }

    public void setWorkFlowName(String workFlowName) {
        this.workFlowName = workFlowName;
    }

    /**
     * Stores the text unchanged; any JSON or other structure inside the string is not parsed or
     * checked.
     */
    public void setWorkflowData(String workflowData) {
        this.workflowData = workflowData;
    }

    public void setWorkflowIcon(String workflowIcon) {
        WorkflowIcon = workflowIcon;
    }

    public void setWorkflowType(Long workflowType) {
        this.workflowType = workflowType;
    }
}
