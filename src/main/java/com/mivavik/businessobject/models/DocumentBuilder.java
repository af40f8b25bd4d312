/*
 * Makes a copy of a Document so selected view fields can be changed without touching the source.
 * The constructor copies the source field by field through its getters and setters. The change
 * methods then edit only the copy and return the builder for chaining, and buildDocument hands the
 * copy back.
 */
package com.mivavik.businessobject.models;

public class DocumentBuilder {
    /**
     * Always a fresh Document owned by this builder; every change method writes to it and
     * buildDocument returns it.
     */
    private Document document = new Document();

    /**
     * The copy is shallow, so RevisedBy and CheckedBy are shared with the source. The name and
     * title pass through trimming setters, which throw NullPointerException when the source has
     * either one null. viewTimeStamp and isChecked are not among the copied fields, so the copy
     * holds 0 and null for them.
     */
    public DocumentBuilder(Document document) {
        this.document.setProjectFolderID(document.getProjectFolderID());
        this.document.setPINProjectID(document.getPINProjectID());
        this.document.setCurrentCheckOutStatus(document.getCurrentCheckOutStatus());
        this.document.setDocumentTitle(document.getDocumentTitle());
        this.document.setDocumentDesc(document.getDocumentDesc());
        this.document.setDocumentName(document.getDocumentName());
        this.document.setSearchTag(document.getSearchTag());
        this.document.setOriginalFileName(document.getOriginalFileName());
        this.document.setOriginalExtension(document.getOriginalExtension());
        this.document.setFilesize(document.getFilesize());
        this.document.setUploadStatus(document.getUploadStatus());
        this.document.setRevisionDate(document.getRevisionDate());
        this.document.setRevisionNumber(document.getRevisionNumber());
        this.document.setRevisedBy(document.getRevisedBy());
        this.document.setCheckedBy(document.getCheckedBy());
        this.document.setIsMarkupExists(document.getIsMarkupExists());
        this.document.setMarkupCount(document.getMarkupCount());
        this.document.setPathName(document.getPathName());
        this.document.setPathFolderID(document.getPathFolderID());
        this.document.setDownload(document.getDownload());
        this.document.setView(document.getView());
        this.document.setStorageID(document.getStorageID());
        this.document.setTotalPages(document.getTotalPages());
        this.document.setVCStatus(document.getVCStatus());
        this.document.setSheetDescription(document.getSheetDescription());
        this.document.setDocumentRevisionID(document.getDocumentRevisionID());
        this.document.setRowNumber(document.getRowNumber());
        this.document.setEncryptDocumentRevisionID(document.getEncryptDocumentRevisionID());
        this.document.setEncryptedPINProjectID(document.getEncryptedPINProjectID());
        this.document.setEncryptedProjectDocumentID(document.getEncryptedProjectDocumentID());
        this.document.setEncryptProjectFolderID(document.getEncryptProjectFolderID());
        this.document.setViewerFlag(document.getViewerFlag());
        this.document.setPWUserID(document.getPWUserID());
        this.document.setIsSynced(document.getIsSynced());
        this.document.setInProcess(document.getInProcess());
        this.document.setDownloadInitTime(document.getDownloadInitTime());
        this.document.setMarked(document.isMarked());
        this.document.setUploadOrDownload(document.getUploadOrDownload());
        this.document.setCurrentPage(document.getCurrentPage());
        this.document.setProjectDocumentID(document.getProjectDocumentID());
        this.document.setViewName(document.getViewName());
    }

    /**
     * Returns the same instance on every call, so a change method called after building still
     * alters the document already returned.
     */
    public Document buildDocument() {
        return document;
    }

    /**
     * The int is boxed into the copy's Integer field. For example, new
     * DocumentBuilder(doc).changeCurrentPage(3).changeTotalPages(10).buildDocument() gives a copy
     * on page 3 of 10, while doc keeps its own values.
     */
    public DocumentBuilder changeCurrentPage(int currentPage) {
        document.setCurrentPage(currentPage);
        return this;
    }

    public DocumentBuilder changeTotalPages(int totalPages) {
        document.setTotalPages(totalPages);
        return this;
    }

    /**
     * The view name is stored as given, so null is accepted and clears the copied name.
     */
    public DocumentBuilder changeViewName(String viewname) {
        document.setViewName(viewname);
        return this;
    }
}
