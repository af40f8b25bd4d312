/*
 * Holds one annotation placed on a document revision and tied to an RFI record. Gson maps it to
 * and from JSON, and the DataField annotations mark the stored fields. Fields declared transient
 * hold local state only, such as the client-side key, the sync flags and the centre point, and
 * Gson leaves them out by default. setCenterFromJson fills the centre from the nested annotation
 * JSON. Linking an RFIMaster through setRfiMaster also copies that master's client ID into this
 * object's key.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RfiAnnot {
    /**
     * Marked as the primary key. It is transient, so it never reaches the JSON and is set locally,
     * normally through setRfiMaster.
     */
    @DataField(isPrimaryKey = true)
    private transient Long rFIClientID;

    @DataField
    @SerializedName("DocumentAnnotationID")
    @Expose
    private Long documentAnnotationID;

    @DataField
    @SerializedName("DocumentRevisionID")
    @Expose
    private Long documentRevisionID;

    @DataField
    @SerializedName("ProjectDocumentID")
    @Expose
    private Long projectDocumentID;

    @DataField
    @SerializedName("ObjectType")
    @Expose
    private Long objectType;

    @DataField
    @SerializedName("RevisionNumber")
    @Expose
    private Long revisionNumber;

    /**
     * These three Integer flags are marked isDefaultValueRequired and kept out of the JSON.
     * isChecked holds 1 for checked and 0 for unchecked, as written by setCheck.
     */
    @DataField(isDefaultValueRequired = true)
    private transient Integer inProcess;

    @DataField(isDefaultValueRequired = true)
    private transient Integer isSynced;

    @DataField(isDefaultValueRequired = true)
    private transient Integer isChecked;

    @DataField
    @SerializedName("PageNo")
    @Expose
    private Long pageNo;

    @DataField
    @SerializedName("RefDocumentRevisionID")
    @Expose
    private Long refDocumentRevisionID;

    @DataField
    @SerializedName("ObjectID")
    @Expose
    private Long objectID;

    /**
     * It is neither a DataField nor serialized, so it exists only as an in-memory link to the
     * master record.
     */
    private transient RFIMaster rfiMaster;

    /**
     * Derived from the start point of the annotation JSON rather than received as a field of its
     * own.
     */
    @DataField
    private transient Integer centerX;

    @DataField
    private transient Integer centerY;

    @DataField
    @SerializedName("PINProjectID")
    @Expose
    private Long pINProjectID;

    /**
     * Sent and received in JSON but has no DataField, so it is not among the stored fields.
     */
    @Expose
    @SerializedName("ImageCount")
    private Long imageCount;


    @DataField
    @SerializedName("AnnotationName")
    @Expose
    private String annotationName;

    @DataField
    private transient Long pWUserID;

    private Long metaOprID;

    @SerializedName("RotationAngle")
    @DataField
    @Expose
    private Long rotationAngle;

    /**
     * Nested annotation data read from JSON. It is not a DataField, so setCenterFromJson is how
     * its start point reaches the stored centre fields.
     */
    @SerializedName("AnnotationJson")
    @Expose
    private AnnotationJson annotationJson;

    public AnnotationJson getAnnotationJson() {
        return annotationJson;
    }

    public String getAnnotationName() {
        return annotationName;
    }

    public Integer getCenterX() {
        return centerX;
    }

    public Integer getCenterY() {
        return centerY;
    }

    public Long getDocumentAnnotationID() {
        return documentAnnotationID;
    }

    public Long getDocumentRevisionID() {
        return documentRevisionID;
    }

    public Long getImageCount() {
        return imageCount;
    }

    public Integer getInProcess() {
        return inProcess;
    }

    public Integer getIsChecked() {
        return isChecked;
    }

    public Integer getIsSynced() {
        return isSynced;
    }

    public Long getMetaOprID() {
        return metaOprID;
    }

    public Long getObjectID() {
        return objectID;
    }

    public Long getObjectType() {
        return objectType;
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

    public Long getProjectDocumentID() {
        return projectDocumentID;
    }

    public Long getRFIClientID() {
        return rFIClientID;
    }

    public Long getRefDocumentRevisionID() {
        return refDocumentRevisionID;
    }

    public Long getRevisionNumber() {
        return revisionNumber;
    }


    public RFIMaster getRfiMaster() {
        return rfiMaster;
    }

    public Long getRotationAngle() {
        return rotationAngle;
    }

    /**
     * Unboxes isChecked for the comparison, so isChecked must be set before this call, because a
     * null value throws NullPointerException. Any value other than 1, for example 2, reads as
     * false.
     */
    public Boolean isCheck() {
        return isChecked == 1;
    }

    public void setAnnotationJson(AnnotationJson annotationJson) {
        this.annotationJson = annotationJson;
    }

    public void setAnnotationName(String annotationName) {
        this.annotationName = annotationName;
    }

    /**
     * Only a start list of exactly two elements updates the centre, with index 0 as X and index 1
     * as Y; any other size leaves both values unchanged. intValue() drops a fractional part, so a
     * coordinate of 40.9 becomes 40. A null argument or a null start list throws.
     */
    public void setCenterFromJson(AnnotationJson annotationJson) {
        if (annotationJson.getStart().size() == 2) {
            setCenterX(annotationJson.getStart().get(0).intValue());
            setCenterY(annotationJson.getStart().get(1).intValue());
        }
    }

    public void setCenterX(Integer centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(Integer centerY) {
        this.centerY = centerY;
    }

    /**
     * Unboxes the argument, so null throws. true stores 1 and false stores 0.
     */
    public void setCheck(Boolean value) {
        isChecked = value ? 1 : 0;
    }

    public void setDocumentAnnotationID(Long documentAnnotationID) {
        this.documentAnnotationID = documentAnnotationID;
    }

    public void setDocumentRevisionID(Long documentRevisionID) {
        this.documentRevisionID = documentRevisionID;
    }

    public void setImageCount(Long imageCount) {
        this.imageCount = imageCount;
    }

    public void setInProcess(Integer inProcess) {
        this.inProcess = inProcess;
    }

    public void setIsChecked(Integer isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsSynced(Integer isSynced) {
        this.isSynced = isSynced;
    }

    public void setMetaOprID(Long metaOprID) {
        this.metaOprID = metaOprID;
    }

    public void setObjectID(Long objectID) {
        this.objectID = objectID;
    }

    public void setObjectType(Long objectType) {
        this.objectType = objectType;
    }

    public void setPINProjectID(Long PINProjectID) {
        this.pINProjectID = PINProjectID;
    }

    public void setPWUserID(Long PWUserID) {
        this.pWUserID = PWUserID;
    }

    public void setPageNo(Long pageNo) {
        this.pageNo = pageNo;
    }

    public void setProjectDocumentID(Long projectDocumentID) {
        this.projectDocumentID = projectDocumentID;
    }

    public void setRFIClientID(Long RFIClientID) {
        this.rFIClientID = RFIClientID;
    }

    public void setRefDocumentRevisionID(Long refDocumentRevisionID) {
        this.refDocumentRevisionID = refDocumentRevisionID;
    }

    public void setRevisionNumber(Long revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

    /**
     * Keeps the primary key in step with the linked master by copying its client ID. A null master
     * throws NullPointerException after the field has already been assigned.
     */
    public void setRfiMaster(RFIMaster rfiMaster) {
        this.rfiMaster = rfiMaster;
        setRFIClientID(rfiMaster.getRFIClientID());
    }

    public void setRotationAngle(Long rotationAngle) {
        this.rotationAngle = rotationAngle;
    }
}
