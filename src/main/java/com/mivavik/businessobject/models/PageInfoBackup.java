/*
 * Carries the same fields, JSON keys and @DataField markings as PageInfo, matching it field for
 * field. Unlike PageInfo it is not a Comparator, and its accessors for pINProjectID and pWUserID
 * are spelled getpINProjectID, setpINProjectID, getpWUserID and setpWUserID, so code copying
 * values between the two classes must call differently named methods for those two fields.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageInfoBackup {

    @Expose
    @SerializedName("OriginalHeight")
    @DataField
    private Integer originalHeight;
    @Expose
    @SerializedName("OriginalWidth")
    @DataField
    private Integer originalWidth;
    @Expose
    @SerializedName("PageAngle")
    @DataField
    private Integer pageAngle;
    @Expose
    @SerializedName("pageHeight")
    @DataField
    private Integer pageHeight;
    /**
     * One of three fields flagged isPrimaryKey, along with pWUserID and originalFileName;
     * pageNumber is the only one of them that JSON can set.
     */
    @Expose
    @SerializedName("pageNumber")
    @DataField(isPrimaryKey = true)
    private Integer pageNumber;
    @Expose
    @SerializedName("pageWidth")
    @DataField
    private Integer pageWidth;
    @Expose
    @SerializedName("PreExistMarkupAngle")
    @DataField
    private Integer preExistMarkupAngle;
    @Expose
    @SerializedName("TileAngle")
    @DataField
    private Integer tileAngle;
    @Expose
    @SerializedName("ViewerAngle")
    @DataField
    private Integer viewerAngle;
    /**
     * Transient, so by default Gson skips this field and every one after it; a record parsed from
     * JSON has them all null until the setters run.
     */
    @DataField
    private transient Integer inProcess;
    /**
     * A key field kept out of JSON; it has to be filled by setpWUserID.
     */
    @DataField(isPrimaryKey = true)
    private transient Long pWUserID;
    @DataField(isPrimaryKey = true)
    private transient String originalFileName;
    @DataField
    private transient String documentName;
    @DataField
    private transient Long pINProjectID;
    @DataField
    private transient Long documentRevisionID;
    @DataField
    private transient Long downloadInitTime;
    @DataField
    private transient Integer isSynced;

    public String getDocumentName() {
        return documentName;
    }

    public Long getDocumentRevisionID() {
        return documentRevisionID;
    }

    public Long getDownloadInitTime() {
        return downloadInitTime;
    }

    public Integer getInProcess() {
        return inProcess;
    }

    public Integer getIsSynced() {
        return isSynced;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public Integer getOriginalHeight() {
        return originalHeight;
    }

    public Integer getOriginalWidth() {
        return originalWidth;
    }

    public Integer getPageAngle() {
        return pageAngle;
    }

    public Integer getPageHeight() {
        return pageHeight;
    }

    /**
     * Boxed, so null when the JSON had no pageNumber key; a caller that unboxes it then gets a
     * NullPointerException.
     */
    public Integer getPageNumber() {
        return pageNumber;
    }

    public Integer getPageWidth() {
        return pageWidth;
    }

    public Integer getPreExistMarkupAngle() {
        return preExistMarkupAngle;
    }

    public Integer getTileAngle() {
        return tileAngle;
    }

    public Integer getViewerAngle() {
        return viewerAngle;
    }

    /**
     * Named getpINProjectID here but getPINProjectID in PageInfo, so the two classes' accessors
     * for the same field cannot be swapped by name.
     */
    public Long getpINProjectID() {
        return pINProjectID;
    }

    public Long getpWUserID() {
        return pWUserID;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentRevisionID(Long documentRevisionID) {
        this.documentRevisionID = documentRevisionID;
    }

    public void setDownloadInitTime(Long downloadInitTime) {
        this.downloadInitTime = downloadInitTime;
    }

    public void setInProcess(Integer inProcess) {
        this.inProcess = inProcess;
    }

    public void setIsSynced(Integer isSynced) {
        this.isSynced = isSynced;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public void setOriginalHeight(Integer originalHeight) {
        this.originalHeight = originalHeight;
    }

    public void setOriginalWidth(Integer originalWidth) {
        this.originalWidth = originalWidth;
    }

    public void setPageAngle(Integer pageAngle) {
        this.pageAngle = pageAngle;
    }

    public void setPageHeight(Integer pageHeight) {
        this.pageHeight = pageHeight;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageWidth(Integer pageWidth) {
        this.pageWidth = pageWidth;
    }

    public void setPreExistMarkupAngle(Integer preExistMarkupAngle) {
        this.preExistMarkupAngle = preExistMarkupAngle;
    }

    public void setTileAngle(Integer tileAngle) {
        this.tileAngle = tileAngle;
    }

    public void setViewerAngle(Integer viewerAngle) {
        this.viewerAngle = viewerAngle;
    }

    /**
     * Same spelling split as the getters: setpINProjectID here, setPINProjectID in PageInfo.
     */
    public void setpINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setpWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }
}
