/*
 * Carries the context of following a folder link from a document as a Serializable object. It
 * holds the source document, the target folder, the documents to navigate and several integer
 * settings. Every field is fixed in the constructor except the active flag, which starts true and
 * can be changed through setActive.
 */
package com.mivavik.projectmanagement.new_folder_file;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;

import java.io.Serializable;
import java.util.ArrayList;

public class FolderLinkDetails implements Serializable {
    private DocumentSkysite fromDocument;
    private FolderSkysite linkedFolder;
    private int documentFolderType;
    private int pageNumber;
    private int sortOrder;
    private int isFrom;
    private ArrayList<DocumentSkysite> documentsToNavigate;
    private boolean isActive;

    /**
     * The documents list is stored by reference, not copied, so later changes by the caller show
     * through getDocumentsToNavigate.
     */
    public FolderLinkDetails(DocumentSkysite fromDocument, FolderSkysite linkedFolder, ArrayList<DocumentSkysite> documentsList, int documentFolderType, int pageNumber, int sortOrder, int isFrom) {
        this.fromDocument = fromDocument;
        this.linkedFolder = linkedFolder;
        this.documentFolderType = documentFolderType;
        this.pageNumber = pageNumber;
        this.sortOrder = sortOrder;
        this.isFrom = isFrom;
        this.documentsToNavigate = documentsList;
        // Each new link starts out active.
        this.isActive = true;
    }

    public int getDocumentFolderType() {
        return documentFolderType;
    }

    public ArrayList<DocumentSkysite> getDocumentsToNavigate() {
        return documentsToNavigate;
    }

    public DocumentSkysite getFromDocument() {
        return fromDocument;
    }

    public int getIsFrom() {
        return isFrom;
    }

    public FolderSkysite getLinkedFolder() {
        return linkedFolder;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }
}
