/*
 * Holds a hyperlink's target for Gson. Fields marked @SerializedName/@Expose map to the named JSON
 * keys. The other fields (snapshot rectangle, folder type, flags and the linked folder or
 * document) are in-memory state that Gson leaves out when it is built with
 * excludeFieldsWithoutExposeAnnotation. All members are plain accessors except the two typed
 * getters for linkedObject.
 */
package com.mivavik.tileviewer.Viewer.annot.hyperlink;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HyperlinkDetails {
    @SerializedName("ViewerFlag")
    @Expose
    private Integer viewerFlag;
    @SerializedName("WebLink")
    @Expose
    private String webLink;
    /**
     * Stored under the JSON key entityUrl and reached through getUrl and setUrl.
     */
    @SerializedName("entityUrl")
    @Expose
    private String Url;
    /**
     * Boxed Integer, so it stays null when the key is missing from the JSON.
     */
    @SerializedName("entityLinkPageNo")
    @Expose
    private Integer pageNo;
    @SerializedName("entityLinkDocId")
    @Expose
    private String encryptedDocumentId;
    @SerializedName("entityLinkDocName")
    @Expose
    private String documentName;
    @SerializedName("entityLinkDocRevId")
    @Expose
    private String encryptedDocumentRevisionId;
    @SerializedName("entityLinkDocRefRevId")
    @Expose
    private String encryptedDocumentRefRevisionId;

    /**
     * The destination rectangle is a JSON list of floats, unlike snapshotRect, which is a float
     * array that is not annotated.
     */
    @SerializedName("destRect")
    @Expose
    private List<Float> destRect ;

    private float[] snapshotRect;

    private int destinationFolderType;

    private boolean isSnapShotHyperlink;

    /**
     * Holds either a FolderSkysite or a DocumentSkysite; the typed getters below pick it out by
     * type.
     */
    private Object linkedObject;

    private boolean isWebLink;

    public Integer getViewerFlag() {
        return viewerFlag;
    }

    public void setViewerFlag(Integer viewerFlag) {
        this.viewerFlag = viewerFlag;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public String getEncryptedDocumentId() {
        return encryptedDocumentId;
    }

    public void setEncryptedDocumentId(String encryptedDocumentId) {
        this.encryptedDocumentId = encryptedDocumentId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getEncryptedDocumentRevisionId() {
        return encryptedDocumentRevisionId;
    }

    public void setEncryptedDocumentRevisionId(String encryptedDocumentRevisionId) {
        this.encryptedDocumentRevisionId = encryptedDocumentRevisionId;
    }

    public String getEncryptedDocumentRefRevisionId() {
        return encryptedDocumentRefRevisionId;
    }

    public List<Float> getDestRect() {
        return destRect;
    }

    public void setDestRect(List<Float> destRect) {
        this.destRect = destRect;
    }

    public void setEncryptedDocumentRefRevisionId(String encryptedDocumentRefRevisionId) {
        this.encryptedDocumentRefRevisionId = encryptedDocumentRefRevisionId;
    }

    public int getDestinationFolderType() {
        return destinationFolderType;
    }

    public void setDestinationFolderType(int destinationFolderType) {
        this.destinationFolderType = destinationFolderType;
    }

    public float[] getSnapshotRect() {
        return snapshotRect;
    }

    public void setSnapshotRect(float[] snapshotRect) {
        this.snapshotRect = snapshotRect;
    }

    public boolean isSnapShotHyperlink() {
        return isSnapShotHyperlink;
    }

    public void setSnapShotHyperlink(boolean snapShotHyperlink) {
        isSnapShotHyperlink = snapShotHyperlink;
    }

    public Object getLinkedObject() {
        return linkedObject;
    }

    /**
     * Returns null when nothing is linked or the linked object is a document.
     */
    public FolderSkysite getLinkedFolder() {
        if (linkedObject != null) {
            if (linkedObject instanceof FolderSkysite) {
                return (FolderSkysite) linkedObject;
            }
        }
        return null;
    }

    /**
     * Returns null when nothing is linked or the linked object is a folder.
     */
    public DocumentSkysite getLinkedDocument() {
        if (linkedObject != null) {
            if (linkedObject instanceof DocumentSkysite) {
                return (DocumentSkysite) linkedObject;
            }
        }
        return null;
    }

    public void setLinkedObject(Object linkedObject) {
        this.linkedObject = linkedObject;
    }

    public boolean isWebLink() {
        return isWebLink;
    }

    /**
     * Sets the boolean flag only; the link text itself is set by setWebLink.
     */
    public void setIsWebLink(boolean isWebLink) {
        this.isWebLink = isWebLink;
    }
}
