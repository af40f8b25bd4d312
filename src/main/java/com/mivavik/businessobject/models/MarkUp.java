/*
 * Describes one markup on a document page in two roles: a Gson payload whose annotated fields map
 * to server JSON keys, often under different Java names, and a record tagged field by field with
 * @DataField, with markUpId marked as the primary key. Some fields, such as markUpId, isSynced,
 * inProcess, isCheck, markUpPath and clientMarkUpId, carry @DataField but no JSON key, while
 * others like markupJson and enqueueMergePDF are JSON-only. Objects come either from the
 * no-argument constructor, which Gson can use, or from the full constructor that fills twenty
 * fields through the setters. Apart from the isCheck conversions, accessors only read and assign.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has no transient fields, so whether the unannotated fields reach JSON depends on how the Gson
 * instance is built: with excludeFieldsWithoutExposeAnnotation they are skipped, otherwise they
 * are written under their Java names.
 */
public class MarkUp {

    @SerializedName("AdditionalData")
    @Expose
    private String additionalData;
    /**
     * The JSON key CreateBy differs from the field name; renaming the field leaves the wire format
     * unchanged, but editing the annotation breaks matching with payloads that use CreateBy.
     */
    @DataField
    @SerializedName("CreateBy")
    @Expose
    private Long createdByUserId;
    /**
     * Dates stay as server-supplied strings with no parsing, as does ModifyDate below.
     */
    @DataField
    @SerializedName("CreateDate")
    @Expose
    private String createDate;
    @DataField
    @SerializedName("EntityCount")
    @Expose
    private Long entityCount;
    @SerializedName("HierarchyLevel")
    @Expose
    private Long hierarchyLevel;
    @DataField
    @SerializedName("HyperlinkCount")
    @Expose
    private Long hyperlinkCount;
    @SerializedName("MarkupJson")
    @Expose
    private String markupJson;
    @DataField
    @SerializedName("MarkupPassword")
    @Expose
    private String markupPassword;
    @SerializedName("MarkupUIds")
    @Expose
    private String markupUIds;

    /**
     * Bound to the key ProjectDocumentID although the field is named projectFileID; the
     * constructor's projectFileID argument ends up here.
     */
    @DataField
    @SerializedName("ProjectDocumentID")
    @Expose
    private Long projectFileID;
    /**
     * Resolutions are whole numbers while the device document size below is in Float inches; all
     * four are null when their keys are absent.
     */
    @SerializedName("XResolution")
    @Expose
    private Long xResolution;
    @SerializedName("YResolution")
    @Expose
    private Long yResolution;
    @SerializedName("DeviceDocHeightInches")
    @Expose
    private Float deviceDocHeightInches;
    @SerializedName("DeviceDocWidthInches")
    @Expose
    private Float deviceDocWidthInches;
    @SerializedName("DocumentName")
    @Expose
    private String documentName;
    /**
     * The JSON key is MarkupTitle, so a payload title fills markupName and getMarkupName returns
     * it.
     */
    @DataField
    @SerializedName("MarkupTitle")
    @Expose
    private String markupName;
    @SerializedName("PrevDocumentRevisionID")
    @Expose
    private Long prevDocumentRevisionID;
    /**
     * DocumentMarkupID from the server lands in serverMarkUpId, which is separate from the local
     * markUpId and from clientMarkUpId; the three are set independently and nothing here keeps
     * them in step.
     */
    @DataField
    @SerializedName("DocumentMarkupID")
    @Expose
    private Long serverMarkUpId;
    @DataField
    @SerializedName("ClientRefID")
    @Expose
    private Long clientRefID;
    /**
     * The key is lowercase action, unlike the capitalized keys around it; Gson matches names
     * case-sensitively, so Action in a payload would leave this null.
     */
    @DataField
    @SerializedName("action")
    @Expose
    private Long action;

    @SerializedName("HyperlinkUIDs")
    @Expose
    private String hyperlinkUIDs;
    @DataField
    @SerializedName("ModifyDate")
    @Expose
    private String modifyDate;
    @DataField
    @SerializedName("CreatedByName")
    @Expose
    private String createdByName;
    @DataField
    @SerializedName("MarkupType")
    @Expose
    private Long markupType;
    /**
     * Read and written through getNewViewer and setNewViewer, whose names drop the is prefix of
     * the field.
     */
    @SerializedName("IsNewViewer")
    @Expose
    private Boolean isNewViewer;
    @DataField
    @SerializedName("HyperlinkExists")
    @Expose
    private Boolean hyperlinkExists;
    /**
     * RevisionNumber fills documentRevisionNo, a different value from documentRevisionId, which
     * has no JSON key.
     */
    @DataField
    @SerializedName("RevisionNumber")
    @Expose
    private Long documentRevisionNo;
    @SerializedName("MarkupData")
    @Expose
    private String markupData;
    @SerializedName("MarkupJsonData")
    @Expose
    private String markupJsonData;

    @DataField
    @SerializedName("PageNo")
    @Expose
    private Long pageNo;
    /**
     * The key OriginalFileName fills fileGUID, so the value kept under that name is whatever the
     * server sends as the original file name.
     */
    @DataField
    @SerializedName("OriginalFileName")
    @Expose
    private String fileGUID;
    @DataField
    @SerializedName("AppVersion")
    @Expose
    private String appVersion;
    /**
     * Stored as Long; the full constructor takes an int angle and widens it, so 90 becomes 90L.
     */
    @DataField
    @SerializedName("RotationAngle")
    @Expose
    private Long rotationAngle;
    @DataField
    @SerializedName("IsLocked")
    @Expose
    private Boolean isLocked;
    @DataField
    @SerializedName("PINProjectID")
    @Expose
    private Long pINProjectID;
    /**
     * An Integer flag rather than a Boolean like isLocked; the constructor boxes its int argument,
     * so it is never null after that constructor.
     */
    @DataField
    @SerializedName("IsPublic")
    @Expose
    private Integer isPublic;
    @DataField
    private Long pWUserID;
    @DataField
    private Long clientMarkUpId;
    @DataField(isPrimaryKey = true, isDefaultValueRequired = true)
    private Long markUpId;
    @DataField(isDefaultValueRequired = true)
    private Integer isSynced;
    @DataField
    private Long documentRevisionId;
    @DataField
    private String markUpPath;
    @DataField(isDefaultValueRequired = true)
    private Integer inProcess;
    /**
     * Carries no annotations at all and is touched only by its getter and setter.
     */
    private Long metaOprID;
    /**
     * Held as an Integer flag and exposed two ways: getIsCheck returns the raw value, isCheck()
     * converts it to a Boolean.
     */
    @DataField(isDefaultValueRequired = true)
    private Integer isCheck;
    @SerializedName("EnqueueMergePDF")
    @Expose
    private Boolean enqueueMergePDF;
    @DataField
    @SerializedName("IsDeleted")
    @Expose
    private Boolean isDeleted;



    /**
     * Needed because the full constructor is declared; without this one Java would provide no
     * no-argument constructor, and every field here starts null.
     */
    public MarkUp() {
    }

    /**
     * Assigns its twenty arguments through the setters and leaves every other field null,
     * including isCheck and inProcess, so isCheck() throws until setIsCheck runs. The int
     * arguments isSynced and isPublic are boxed, and rotationAngle is widened to Long.
     */
    public MarkUp(Long pINProjectID, String fileGUID, String markupName, String markUpPath, Long markupType, int isSynced, Long pWUserID, Long serverMarkUpId, Long clientMarkUpId, Long createdByUserId, int isPublic,
                  Long markUpId, Long documentRevisionId, Long projectFileID, Long documentRevisionNo, Long pageNo, Long entityCount, Long hyperlinkCount, String createdByName, int rotationAngle) {
        setPINProjectID(pINProjectID);
        setFileGUID(fileGUID);
        setMarkupName(markupName);
        setMarkUpPath(markUpPath);
        setMarkupType(markupType);
        setIsSynced(isSynced);
        setPWUserID(pWUserID);
        setServerMarkUpId(serverMarkUpId);
        setClientMarkUpId(clientMarkUpId);
        setCreatedByUserId(createdByUserId);
        setIsPublic(isPublic);
        setMarkUpId(markUpId);
        setDocumentRevisionId(documentRevisionId);
        setProjectFileID(projectFileID);
        setDocumentRevisionNo(documentRevisionNo);
        setPageNo(pageNo);
        setEntityCount(entityCount);
        setHyperlinkCount(hyperlinkCount);
        setCreatedByName(createdByName);
        setRotationAngle((long) rotationAngle);
    }

    public Long getAction() {
        return action;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public String getAppVersion() {
        return appVersion;
    }


    public Long getClientMarkUpId() {
        return clientMarkUpId;
    }

    public Long getClientRefID() {
        return clientRefID;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public Long getCreatedByUserId() {
        return createdByUserId;
    }

    public Float getDeviceDocHeightInches() {
        return deviceDocHeightInches;
    }

    public Float getDeviceDocWidthInches() {
        return deviceDocWidthInches;
    }

    public String getDocumentName() {
        return documentName;
    }

    public Long getDocumentRevisionId() {
        return documentRevisionId;
    }

    public Long getDocumentRevisionNo() {
        return documentRevisionNo;
    }

    public Boolean getEnqueueMergePDF() {
        return enqueueMergePDF;
    }

    public Long getEntityCount() {
        return entityCount;
    }

    public String getFileGUID() {
        return fileGUID;
    }

    public Long getHierarchyLevel() {
        return hierarchyLevel;
    }

    public Long getHyperlinkCount() {
        return hyperlinkCount;
    }

    public Boolean getHyperlinkExists() {
        return hyperlinkExists;
    }

    public String getHyperlinkUIDs() {
        return hyperlinkUIDs;
    }

    public Integer getInProcess() {
        return inProcess;
    }

    /**
     * Returns the raw stored value, which may be null or any integer, unlike isCheck().
     */
    public Integer getIsCheck() {
        return isCheck;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public Boolean getIsLocked() {
        return isLocked;
    }

    public Integer getIsPublic() {
        return isPublic;
    }

    public Integer getIsSynced() {
        return isSynced;
    }

    public Long getMarkUpId() {
        return markUpId;
    }

    public String getMarkUpPath() {
        return markUpPath;
    }

    public String getMarkupData() {
        return markupData;
    }

    public String getMarkupJson() {
        return markupJson;
    }

    public String getMarkupJsonData() {
        return markupJsonData;
    }

    public String getMarkupName() {
        return markupName;
    }

    public String getMarkupPassword() {
        return markupPassword;
    }

    public Long getMarkupType() {
        return markupType;
    }

    public String getMarkupUIds() {
        return markupUIds;
    }

    public Long getMetaOprID() {
        return metaOprID;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    /**
     * Returns the isNewViewer field; null when the IsNewViewer key was absent.
     */
    public Boolean getNewViewer() {
        return isNewViewer;
    }

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public Long getPageNo() {
        return pageNo;
    }

    public Long getPrevDocumentRevisionID() {
        return prevDocumentRevisionID;
    }

    public Long getProjectFileID() {
        return projectFileID;
    }

    public Long getRotationAngle() {
        return rotationAngle;
    }

    public Long getServerMarkUpId() {
        return serverMarkUpId;
    }

    public Long getXResolution() {
        return xResolution;
    }

    public Long getYResolution() {
        return yResolution;
    }

    /**
     * Unboxes isCheck before comparing, so it throws NullPointerException when the field is null;
     * only 1 counts as checked, so 0 or 2 both give false.
     */
    public Boolean isCheck() {
        return isCheck == 1;
    }

    public void setAction(Long action) {
        this.action = action;
    }

    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }


    public void setClientMarkUpId(Long clientMarkUpId) {
        this.clientMarkUpId = clientMarkUpId;
    }

    public void setClientRefID(Long clientRefID) {
        this.clientRefID = clientRefID;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public void setCreatedByUserId(Long createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public void setDeviceDocHeightInches(Float deviceDocHeightInches) {
        this.deviceDocHeightInches = deviceDocHeightInches;
    }

    public void setDeviceDocWidthInches(Float deviceDocWidthInches) {
        this.deviceDocWidthInches = deviceDocWidthInches;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentRevisionId(Long documentRevisionId) {
        this.documentRevisionId = documentRevisionId;
    }

    public void setDocumentRevisionNo(Long documentRevisionNo) {
        this.documentRevisionNo = documentRevisionNo;
    }

    public void setEnqueueMergePDF(Boolean enqueueMergePDF) {
        this.enqueueMergePDF = enqueueMergePDF;
    }

    public void setEntityCount(Long entityCount) {
        this.entityCount = entityCount;
    }

    public void setFileGUID(String fileGUID) {
        this.fileGUID = fileGUID;
    }

    public void setHierarchyLevel(Long hierarchyLevel) {
        this.hierarchyLevel = hierarchyLevel;
    }

    public void setHyperlinkCount(Long hyperlinkCount) {
        this.hyperlinkCount = hyperlinkCount;
    }

    public void setHyperlinkExists(Boolean hyperlinkExists) {
        this.hyperlinkExists = hyperlinkExists;
    }

    public void setHyperlinkUIDs(String hyperlinkUIDs) {
        this.hyperlinkUIDs = hyperlinkUIDs;
    }

    public void setInProcess(Integer inProcess) {
        this.inProcess = inProcess;
    }

    /**
     * Maps true to 1 and false to 0; a null Boolean throws on unboxing, and a bare null argument
     * does not compile since both setIsCheck overloads accept it.
     */
    public void setIsCheck(Boolean isChecked) {
        this.isCheck = isChecked ? 1 : 0;
    }

    /**
     * Stores the integer unchanged, null included; values other than 0 and 1 are kept, and
     * isCheck() reads them as false.
     */
    public void setIsCheck(Integer isChecked) {
        this.isCheck = isChecked;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsLocked(Boolean isLocked) {
        this.isLocked = isLocked;
    }

    public void setIsPublic(Integer isPublic) {
        this.isPublic = isPublic;
    }

    public void setIsSynced(Integer isSynced) {
        this.isSynced = isSynced;
    }

    public void setMarkUpId(Long markUpId) {
        this.markUpId = markUpId;
    }

    public void setMarkUpPath(String markUpPath) {
        this.markUpPath = markUpPath;
    }

    public void setMarkupData(String markupData) {
        this.markupData = markupData;
    }

    public void setMarkupJson(String markupJson) {
        this.markupJson = markupJson;
    }

    public void setMarkupJsonData(String markupJsonData) {
        this.markupJsonData = markupJsonData;
    }

    public void setMarkupName(String markupName) {
        this.markupName = markupName;
    }

    public void setMarkupPassword(String markupPassword) {
        this.markupPassword = markupPassword;
    }

    public void setMarkupType(Long markupType) {
        this.markupType = markupType;
    }

    public void setMarkupUIds(String markupUIds) {
        this.markupUIds = markupUIds;
    }

    public void setMetaOprID(Long metaOprID) {
        this.metaOprID = metaOprID;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    /**
     * Assigns the isNewViewer field directly; the parameter name lacks the is prefix.
     */
    public void setNewViewer(Boolean newViewer) {
        isNewViewer = newViewer;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setPageNo(Long pageNo) {
        this.pageNo = pageNo;
    }

    public void setPrevDocumentRevisionID(Long prevDocumentRevisionID) {
        this.prevDocumentRevisionID = prevDocumentRevisionID;
    }

    public void setProjectFileID(Long projectFileID) {
        this.projectFileID = projectFileID;
    }

    public void setRotationAngle(Long rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setServerMarkUpId(Long serverMarkUpId) {
        this.serverMarkUpId = serverMarkUpId;
    }

    public void setXResolution(Long xResolution) {
        this.xResolution = xResolution;
    }

    public void setYResolution(Long yResolution) {
        this.yResolution = yResolution;
    }

}
