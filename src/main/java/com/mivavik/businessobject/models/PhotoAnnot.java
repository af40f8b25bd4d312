/*
 * Models one annotation record that is exchanged with a server as JSON through Gson and also
 * carries state that is kept only locally. Fields with @Expose and @SerializedName map to
 * capitalized JSON keys. Transient fields, such as the center point, photo count, client ID and
 * sync flags, are skipped by Gson and set locally. The nested AnnotationJson payload holds
 * geometry and a photo list, and setDataFromJson copies its start point and photo count into the
 * flat centerX, centerY and photoCount fields. The check flag is stored as an Integer but is read
 * and written as a Boolean through isCheck and setCheck.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhotoAnnot {

    /**
     * setCheck stores only 0 or 1 here, and the initial 0 makes isCheck return false on a new
     * object; setIsChecked can store any Integer, null included.
     */
    private transient Integer isChecked = 0;
    /**
     * The transient collections start empty rather than null, so callers can add to them at once;
     * Gson never fills them from JSON.
     */
    private transient ArrayList<SkysitePhoto> skysitePhotoList = new ArrayList<>();
    private transient List<PhotoAnnotLink> photoAnnotLinks = new ArrayList<>();

    @Expose
    @SerializedName("AnnotationJson")
    private AnnotationJson annotationJson;

    @DataField
    @Expose
    @SerializedName("AnnotationName")
    private String annotationName;

    /**
     * centerX and centerY are transient, so they never come from JSON; setDataFromJson derives
     * them from the first two entries of annotationJson.start.
     */
    @DataField
    private transient Integer centerX;

    @DataField
    private transient Integer centerY;

    @DataField
    @Expose
    @SerializedName("CreateBy")
    private Long createBy;

    @DataField
    @Expose
    @SerializedName("CreateDate")
    private String createDate;

    @DataField
    @Expose
    @SerializedName("CreatedByName")
    private String createdByName;

    /**
     * The server ID is tagged ID_TYPE_SERVER, while photoAnnotClientID below is the primary key
     * tagged ID_TYPE_CLIENT, so one object can hold both identifiers.
     */
    @DataField(uniqueIdType = DataField.ID_TYPE_SERVER)
    @Expose
    @SerializedName("DocumentAnnotationID")
    private Long documentAnnotationID;

    @DataField
    @Expose
    @SerializedName("DocumentRevisionID")
    private Long documentRevisionID;

    /**
     * inProcess and isSynced set isDefaultValueRequired = true and are transient, so Gson neither
     * reads nor writes them.
     */
    @DataField(isDefaultValueRequired = true)
    private transient Integer inProcess;

    @DataField
    @Expose
    @SerializedName("IsDeleted")
    private Integer isDeleted;

    @DataField(isDefaultValueRequired = true)
    private transient Integer isSynced;

    private Long metaOprID;

    @DataField
    @Expose
    @SerializedName("ModifyBy")
    private Long modifyBy;

    @DataField
    @Expose
    @SerializedName("ModifyDate")
    private String modifyDate;

    @DataField
    @Expose
    @SerializedName("ObjectID")
    private Long objectID;

    @DataField
    @Expose
    @SerializedName("ObjectType")
    private Long objectType;

    @DataField
    @Expose
    @SerializedName("PINProjectID")
    private Long pINProjectID;

    @DataField
    private transient Long pWUserID;

    @DataField
    @Expose
    @SerializedName("PageNo")
    private Long pageNo;

    @DataField(isPrimaryKey = true, uniqueIdType = DataField.ID_TYPE_CLIENT)
    private transient Long photoAnnotClientID;

    @DataField
    private transient Long photoCount;

    @DataField
    @Expose
    @SerializedName("ProjectDocumentID")
    private Long projectDocumentID;

    @DataField
    @Expose
    @SerializedName("ProjectFolderID")
    private Long projectFolderID;

    @DataField
    @Expose
    @SerializedName("RefDocumentRevisionID")
    private Long refDocumentRevisionID;

    @DataField
    @Expose
    @SerializedName("RevisionNumber")
    private Long revisionNumber;

    @DataField
    @Expose
    @SerializedName("RotationAngle")
    private Long rotationAngle;

    /**
     * A plain transient boolean, so it defaults to false and is read through isSaved.
     */
    private transient boolean saved;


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

    public Long getCreateBy() {
        return createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreatedByName() {
        return createdByName;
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

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public Integer getIsSynced() {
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

    public Long getPhotoAnnotClientID() {
        return photoAnnotClientID;
    }

    /**
     * Returns the list itself rather than a copy, so changes made through the result alter this
     * object.
     */
    public List<PhotoAnnotLink> getPhotoAnnotLinks() {
        return photoAnnotLinks;
    }

    public Long getPhotoCount() {
        return photoCount;
    }

    public Long getProjectDocumentID() {
        return projectDocumentID;
    }

    public Long getProjectFolderID() {
        return projectFolderID;
    }

    public Long getRefDocumentRevisionID() {
        return refDocumentRevisionID;
    }

    public Long getRevisionNumber() {
        return revisionNumber;
    }

    public Long getRotationAngle() {
        return rotationAngle;
    }

    public ArrayList<SkysitePhoto> getSkysitePhotoList() {
        return skysitePhotoList;
    }

    /**
     * Unboxes the flag and compares it with 1. A value of 1 gives true, and 0 or any other value
     * such as 2 gives false. A null stored through setIsChecked(null) throws NullPointerException.
     */
    public Boolean isCheck() {
        return isChecked == 1;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setAnnotationJson(AnnotationJson annotationJson) {
        this.annotationJson = annotationJson;
    }

    public void setAnnotationName(String annotationName) {
        this.annotationName = annotationName;
    }

    public void setCenterX(Integer centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(Integer centerY) {
        this.centerY = centerY;
    }

    /**
     * Unboxes the argument, so null throws NullPointerException; true stores 1 and false stores 0.
     */
    public void setCheck(Boolean check) {
        isChecked = check ? 1 : 0;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    /**
     * Must run after annotationJson is set, either by Gson or by setAnnotationJson. It needs a
     * non-null payload whose start list has at least two non-null numbers, or it throws. intValue
     * truncates toward zero, so start [120.7, 45.2] gives centerX 120 and centerY 45, and -3.9
     * would give -3. The photo count is copied as it is, so a missing entityPhotoCount leaves
     * photoCount null.
     */
    public void setDataFromJson() {

        setCenterX(annotationJson.getStart().get(0).intValue());
        setCenterY(annotationJson.getStart().get(1).intValue());

        setPhotoCount(annotationJson.getEntityPhotoCount());
    }

    public void setDocumentAnnotationID(Long documentAnnotationID) {
        this.documentAnnotationID = documentAnnotationID;
    }

    public void setDocumentRevisionID(Long documentRevisionID) {
        this.documentRevisionID = documentRevisionID;
    }

    public void setInProcess(Integer inProcess) {
        this.inProcess = inProcess;
    }

    public void setIsChecked(Integer isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsSynced(Integer isSynced) {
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

    public void setPhotoAnnotClientID(Long photoAnnotID) {
        this.photoAnnotClientID = photoAnnotID;
    }

    /**
     * Stores the caller's reference, so passing null replaces the initial empty list with null.
     */
    public void setPhotoAnnotLinks(List<PhotoAnnotLink> photoAnnotLinks) {
        this.photoAnnotLinks = photoAnnotLinks;
    }

    public void setPhotoCount(Long photoCount) {
        this.photoCount = photoCount;
    }

    public void setProjectDocumentID(Long projectDocumentID) {
        this.projectDocumentID = projectDocumentID;
    }

    public void setProjectFolderID(Long projectFolderID) {
        this.projectFolderID = projectFolderID;
    }

    public void setRefDocumentRevisionID(Long refDocumentRevisionID) {
        this.refDocumentRevisionID = refDocumentRevisionID;
    }

    public void setRevisionNumber(Long revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

    public void setRotationAngle(Long rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setSkysitePhotoList(ArrayList<SkysitePhoto> skysitePhotoList) {
        this.skysitePhotoList = skysitePhotoList;
    }

    /**
     * Non-static inner class, so creating one with new outside PhotoAnnot needs an enclosing
     * PhotoAnnot instance. Its JSON keys are camelCase, unlike the capitalized keys of the outer
     * class.
     */
    public class AnnotationJson {
        @Expose
        @SerializedName("entityPhotoCount")
        private Long entityPhotoCount;

        @Expose
        @SerializedName("fileName")
        private String fileName;

        @Expose
        @SerializedName("height")
        private Double height;

        /**
         * photos and start start as null, so a payload without these keys leaves them null rather
         * than empty.
         */
        @Expose
        @SerializedName("photos")
        private List<Photo> photos = null;

        @Expose
        @SerializedName("source")
        private String source;

        /**
         * setDataFromJson reads this list as a point: index 0 becomes centerX, index 1 becomes
         * centerY, and any further entries are ignored.
         */
        @Expose
        @SerializedName("start")
        private List<Double> start = null;

        @Expose
        @SerializedName("width")
        private Double width;

        public Long getEntityPhotoCount() {
            return entityPhotoCount;
        }

        public String getFileName() {
            return fileName;
        }

        public Double getHeight() {
            return height;
        }

        public List<Photo> getPhotos() {
            return photos;
        }

        public String getSource() {
            return source;
        }

        public List<Double> getStart() {
            return start;
        }

        public Double getWidth() {
            return width;
        }

        public void setEntityPhotoCount(Long entityPhotoCount) {
            this.entityPhotoCount = entityPhotoCount;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setHeight(Double height) {
            this.height = height;
        }

        public void setPhotos(List<Photo> photos) {
            this.photos = photos;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setStart(List<Double> start) {
            this.start = start;
        }

        public void setWidth(Double width) {
            this.width = width;
        }
    }

    /**
     * One element of AnnotationJson.photos. It is also non-static, and its flags are Long values
     * read from camelCase keys.
     */
    public class Photo {
        @Expose
        @SerializedName("isDeleted")
        private Long isDeleted;

        @Expose
        @SerializedName("isPhoto")
        private Long isPhoto;

        @Expose
        @SerializedName("photoID")
        private Long photoID;

        public Long getIsDeleted() {
            return isDeleted;
        }

        public Long getIsPhoto() {
            return isPhoto;
        }

        public Long getPhotoID() {
            return photoID;
        }

        public void setIsDeleted(Long isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setIsPhoto(Long isPhoto) {
            this.isPhoto = isPhoto;
        }

        public void setPhotoID(Long photoID) {
            this.photoID = photoID;
        }
    }
}
