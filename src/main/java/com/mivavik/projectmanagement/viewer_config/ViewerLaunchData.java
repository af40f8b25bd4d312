/*
 * Carries what a document viewer needs at launch: the document to open, the list of documents to
 * move between, and the starting page index. It also holds integer codes for where the launch came
 * from, the folder type and the sort order. The constructor fixes the first three values and then
 * fills the rest with defaults, which callers may override through setters. Being Serializable, an
 * instance can be put into an Intent or Bundle extra.
 */
package com.mivavik.projectmanagement.viewer_config;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.framework.utils.Enums;

import java.io.Serializable;
import java.util.List;

public class ViewerLaunchData implements Serializable {

    private DocumentSkysite documentSkysite;
    private List<DocumentSkysite> documentsToNavigate;
    /**
     * Hold integer codes taken from Enums (FromCode, SkysiteFolderType, FileSortBy). pageIndex has
     * no setter, so it stays as given to the constructor.
     */
    private int folderType,isFrom, pageIndex, sort_by;
    /**
     * Boxed so that null can mean no project management item. It stays null unless
     * setProjectManagementID is called.
     */
    private Long projectManagementID;
    private int projectManagementType;
    private boolean fromLinkedFolder;

    public ViewerLaunchData(DocumentSkysite documentSkysite, List<DocumentSkysite> documentsToNavigate, int pageIndex) {
        this.documentSkysite = documentSkysite;
        this.documentsToNavigate = documentsToNavigate;
        this.pageIndex = pageIndex;

        // Called last, so every instance starts from the same codes whatever the caller passed.
        setDefaults();
    }

    /**
     * Defaults are: opened from a folder, a normal folder, alphabetical sort, no project
     * management ID, type 0, and not from a linked folder.
     */
    private void setDefaults(){
        isFrom = Enums.FromCode.ISFROMFOLDER.getCode();
        folderType = Enums.SkysiteFolderType.NormalFolder.getCode();
        sort_by = Enums.FileSortBy.Alphabatic.getCode();
        projectManagementID = null;
        projectManagementType = 0;
        fromLinkedFolder = false;
    }

    public DocumentSkysite getDocumentSkysite() {
        return documentSkysite;
    }

    public List<DocumentSkysite> getDocumentsToNavigate() {
        return documentsToNavigate;
    }

    public int getFolderType() {
        return folderType;
    }

    public int getIsFrom() {
        return isFrom;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public Long getProjectManagementID() {
        return projectManagementID;
    }

    public int getProjectManagementType() {
        return projectManagementType;
    }

    public int getSort_by() {
        return sort_by;
    }

    public boolean isFromLinkedFolder() {
        return fromLinkedFolder;
    }

    public void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    public void setFromLinkedFolder(boolean fromLinkedFolder) {
        this.fromLinkedFolder = fromLinkedFolder;
    }

    public void setIsFrom(int isFrom) {
        this.isFrom = isFrom;
    }

    public void setProjectManagementID(Long projectManagementID) {
        this.projectManagementID = projectManagementID;
    }

    public void setProjectManagementType(int projectManagementType) {
        this.projectManagementType = projectManagementType;
    }

    public void setSort_by(int sort_by) {
        this.sort_by = sort_by;
    }
}
