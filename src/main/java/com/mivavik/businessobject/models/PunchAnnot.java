/*
 * Holds one punch marker placed on a document page in two forms at once: the exposed, serialized
 * fields carry the server JSON, while transient fields, which Gson skips, hold the client key, the
 * bounding box and the local status flags. A caller links the marker to its punch with
 * setPunchMaster, which copies the punch's client key, server PunchID and title text. It derives
 * the box from the annotation frame with setFrameFromAnnotationJson. The two calls can run in
 * either order, since they write separate fields.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Row and JSON model for one punch marker on a document page. Fields marked transient stay out of
 * the Gson JSON and exist only for local storage through DataField.
 */
public class PunchAnnot {
    /**
     * Half the side of the square box built around a marker's frame point. It is public, static
     * and not final, so a change made anywhere affects every later call of
     * setFrameFromAnnotationJson on every instance.
     */
    public static int PUNCH_DRAW_RADIUS = 180;
    /**
     * Client-side primary key, kept out of the JSON by transient; setPunchMaster overwrites it
     * with the punch's own client key.
     */
    @DataField(isPrimaryKey = true)
    private transient Long punchClientID;
    /**
     * The four bounds are transient and derived: setFrameFromAnnotationJson sets them together as
     * a square of side 2 * PUNCH_DRAW_RADIUS centred on the frame point.
     */
    @DataField
    private transient Integer left;
    @DataField
    private transient Integer top;
    @DataField
    private transient Integer right;
    @DataField
    private transient Integer bottom;
    @Expose
    @SerializedName("DocumentRevisionID")
    @DataField
    private Long documentRevisionID;

    @Expose
    @SerializedName("AnnotationName")
    @DataField
    private String annotationName;

    /**
     * The only exposed field here without DataField, so it travels in the JSON but is not marked
     * for storage; setFrameFromAnnotationJson reads a frame but does not store its argument here.
     */
    @Expose
    @SerializedName("AnnotationJson")
    private AnnotationJson annotationJson;

    @Expose
    @SerializedName("DocumentAnnotationID")
    @DataField
    private Long documentAnnotationID;

    /**
     * Filled by setPunchMaster with the punch's server PunchID.
     */
    @Expose
    @SerializedName("ObjectID")
    @DataField
    private Long objectID;

    @Expose
    @SerializedName("ObjectType")
    @DataField
    private Long objectType;

    @Expose
    @SerializedName("PageNo")
    @DataField
    private Long pageNo;

    @Expose
    @SerializedName("PINProjectID")
    @DataField
    private Long pINProjectID;

    @Expose
    @SerializedName("ProjectDocumentID")
    @DataField
    private Long projectDocumentID;

    @Expose
    @SerializedName("RefDocumentRevisionID")
    @DataField
    private Long refDocumentRevisionID;

    @Expose
    @SerializedName("RevisionNumber")
    @DataField
    private Long revisionNumber;

    @Expose
    @SerializedName("RotationAngle")
    @DataField
    private Long rotationAngle;

    /**
     * Local-only values: transient keeps them out of the JSON.
     */
    @DataField
    private transient Long pWUserID;
    /**
     * This and the two flags below ask DataField for a default value; being boxed Integer, they
     * can be null until set or loaded.
     */
    @DataField(isDefaultValueRequired = true)
    private transient Integer inProcess;

    @DataField(isDefaultValueRequired = true)
    private transient Integer isSynced;

    @DataField(isDefaultValueRequired = true)
    private transient Integer isChecked;
    /**
     * Neither serialized nor marked for storage; it only holds the punch last passed to
     * setPunchMaster.
     */
    private transient PunchMaster punchMaster;
    /**
     * Not transient, with neither Expose nor DataField, so Gson writes it only when the Gson
     * instance does not require Expose, and it is not marked for storage.
     */
    private Long metaOprID;

    public AnnotationJson getAnnotationJson() {
        return annotationJson;
    }

    public String getAnnotationName() {
        return annotationName;
    }

    public Integer getBottom() {
        return bottom;
    }

    public Long getDocumentAnnotationID() {
        return documentAnnotationID;
    }

    public Long getDocumentRevisionID() {
        return documentRevisionID;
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

    public Integer getLeft() {
        return left;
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

    public Long getPunchClientID() {
        return punchClientID;
    }

    public PunchMaster getPunchMaster() {
        return punchMaster;
    }

    public Long getRefDocumentRevisionID() {
        return refDocumentRevisionID;
    }

    public Long getRevisionNumber() {
        return revisionNumber;
    }

    public Integer getRight() {
        return right;
    }

    public Long getRotationAngle() {
        return rotationAngle;
    }

    public Integer getTop() {
        return top;
    }

    /**
     * Reads isChecked as a boolean that is true only for exactly 1, so any other number gives
     * false; a null isChecked throws NullPointerException when unboxed for the comparison.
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

    public void setBottom(Integer bottom) {
        this.bottom = bottom;
    }

    /**
     * Stores true as 1 and false as 0, the form isCheck reads back; a null argument throws
     * NullPointerException on unboxing.
     */
    public void setCheck(Boolean check) {
        this.isChecked = check ? 1 : 0;
    }

    public void setDocumentAnnotationID(Long documentAnnotationID) {
        this.documentAnnotationID = documentAnnotationID;
    }

    public void setDocumentRevisionID(Long documentRevisionID) {
        this.documentRevisionID = documentRevisionID;
    }

    /**
     * Uses only the first two frame values, as the centre point, and ignores the third and fourth.
     * For frame [1000, 500, w, h] and radius 180 it sets left 820, top 320, right 1180, bottom
     * 680. intValue truncates fractions toward zero, so 1000.7 counts as 1000. A frame of any size
     * other than 4 leaves the bounds unchanged, and a null argument or null frame throws.
     */
    public void setFrameFromAnnotationJson(AnnotationJson aJson) {
        if (aJson.getFrame().size() == 4) {
            this.setLeft(aJson.getFrame().get(0).intValue() - PUNCH_DRAW_RADIUS);
            this.setTop(aJson.getFrame().get(1).intValue() - PUNCH_DRAW_RADIUS);
            this.setRight(aJson.getFrame().get(0).intValue() + PUNCH_DRAW_RADIUS);
            this.setBottom(aJson.getFrame().get(1).intValue() + PUNCH_DRAW_RADIUS);
        }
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

    public void setLeft(Integer left) {
        this.left = left;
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

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setPageNo(Long pageNo) {
        this.pageNo = pageNo;
    }

    public void setProjectDocumentID(Long projectDocumentID) {
        this.projectDocumentID = projectDocumentID;
    }

    public void setPunchClientID(Long punchClientID) {
        this.punchClientID = punchClientID;
    }

    /**
     * Stores the punch first, then copies its client key into punchClientID and its server PunchID
     * into objectID, replacing earlier values. The name comes from the punch's title description
     * only when a title list is attached; otherwise annotationName keeps its current value. With a
     * null punch, the field is set to null before the first dereference throws
     * NullPointerException.
     */
    public void setPunchMaster(PunchMaster punchMaster) {
        this.punchMaster = punchMaster;
        this.setPunchClientID(punchMaster.getPunchClientID());
        this.setObjectID(punchMaster.getPunchID());
        if (punchMaster.getPunchTitleList() != null) {
            this.setAnnotationName(punchMaster.getPunchTitleList().getTitleDescription());
        }
    }

    public void setRefDocumentRevisionID(Long refDocumentRevisionID) {
        this.refDocumentRevisionID = refDocumentRevisionID;
    }

    public void setRevisionNumber(Long revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

    public void setRight(Integer right) {
        this.right = right;
    }

    public void setRotationAngle(Long rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setTop(Integer top) {
        this.top = top;
    }
}
