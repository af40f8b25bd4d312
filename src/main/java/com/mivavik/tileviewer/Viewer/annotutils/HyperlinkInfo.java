/*
 * Holds the details of one hyperlink as a mutable bean that callers fill through setters and read
 * back through getters; no method checks or converts a value. Defaults are set on the fields
 * themselves: the project folder id and page number start as the string "0", the int fields start
 * at 0, the web link starts as an empty string, the destination array starts as four zeros, and
 * the other strings start as null.
 */
package com.mivavik.tileviewer.Viewer.annotutils;

public class HyperlinkInfo {

    /**
     * The fields up to and including mEntityTypeCode have no access modifier, so any class in this
     * package can read or write them directly without going through the setters.
     */
    String mEntityLinkDocId;
    String mEntityLinkDocName;
    /**
     * Never explicitly initialised, so this reads 0 until setmEntityLinkDocRevisionNo is called.
     */
    int mEntityLinkDocRevisionNo;
    String mEntityLinkDocRefRevId;
    String mEntityLinkDocDiscipline;
    String mEntityLinkDocOriginalExtension;
    String mEntityLinkDocRevId;
    int mEntityLinkDocViewerFlagStatus;
    /**
     * Kept as a String, not a number, and defaults to "0" rather than null, so callers that read
     * it before any setter runs get "0".
     */
    String mEntityLinkProjectFolderId="0";
    /**
     * Same as the folder id: a String that defaults to "0", and no setter checks that it holds
     * digits.
     */
    String mEntityLinkPageNo="0";
    String mEntityLinkedDocURI;
    /**
     * These four int fields all start at 0 and accept any int; nothing here limits them to 0 or 1.
     */
    int mLinkDocSelectedFromLatestFolder =0;
    int mIsSameDocument = 0;
    int mIsParentFolderId = 0;
    int mEntityTypeCode = 0;
    /**
     * Unlike the folder id and page number, these two strings stay null until their setters are
     * called.
     */
    private String relativePathOfTheHyperlinkDocument = null;
    private String popUpSubjectStrBuilder = null;
    private boolean isSnapShotHyp = false;
    /**
     * Starts as four zeros; any length can be stored later, since setDestArray does not check the
     * array.
     */
    private float[] destArray = {0,0,0,0};
    private boolean isLinkedHyperlink = false;
    /**
     * Defaults to the empty string rather than null, so reading it before setWebLink gives "".
     */
    private String webLink="";


    /**
     * Returns the stored array itself, not a copy, so a caller writing into the result changes
     * this object's destination.
     */
    public float[] getDestArray() {
        return destArray;
    }

    public String getPopUpSubjectStrBuilder() {
        return popUpSubjectStrBuilder;
    }

    public String getRelativePathOfTheHyperlinkDocument() {
        return relativePathOfTheHyperlinkDocument;
    }

    public String getWebLink() {
        return webLink;
    }


    public boolean getisLinkedHyperlink() {
        return isLinkedHyperlink;
    }

    public String getmEntityLinkDocDiscipline() {
        return mEntityLinkDocDiscipline;
    }

    public String getmEntityLinkDocId() {
        return mEntityLinkDocId;
    }

    public String getmEntityLinkDocName() {
        return mEntityLinkDocName;
    }

    public String getmEntityLinkDocOriginalExtension() {
        return mEntityLinkDocOriginalExtension;
    }

    public String getmEntityLinkDocRefRevId() {
        return mEntityLinkDocRefRevId;
    }

    public String getmEntityLinkDocRevId() {
        return mEntityLinkDocRevId;
    }

    public int getmEntityLinkDocRevisionNo() {
        return mEntityLinkDocRevisionNo;
    }

    public int getmEntityLinkDocViewerFlagStatus() {
        return mEntityLinkDocViewerFlagStatus;
    }

    public String getmEntityLinkPageNo() {
        return mEntityLinkPageNo;
    }

    public String getmEntityLinkProjectFolderId() {
        return mEntityLinkProjectFolderId;
    }

    public String getmEntityLinkedDocURI() {
        return mEntityLinkedDocURI;
    }

    public int getmEntityTypeCode() {
        return mEntityTypeCode;
    }

    public int getmIsParentFolderId() {
        return mIsParentFolderId;
    }

    public int getmIsSameDocument() {
        return mIsSameDocument;
    }

    public int getmLinkDocSelectedFromLatestFolder() {
        return mLinkDocSelectedFromLatestFolder;
    }

    public boolean isSnapShotHyp() {
        return isSnapShotHyp;
    }

    /**
     * Keeps the caller's array reference, so later writes to that array by the caller show up
     * through getDestArray; passing null replaces the four-zero default with null.
     */
    public void setDestArray(float[] destArray) {
        this.destArray = destArray;
    }

    public void setPopUpSubjectStrBuilder(String popUpSubjectStrBuilder) {
        this.popUpSubjectStrBuilder = popUpSubjectStrBuilder;
    }

    public void setRelativePathOfTheHyperlinkDocument(String relativePathOfTheHyperlinkDocument) {
        this.relativePathOfTheHyperlinkDocument = relativePathOfTheHyperlinkDocument;
    }

    /**
     * Takes a boolean parameter whose name lacks the "is" prefix, but it sets the same
     * isSnapShotHyp field that isSnapShotHyp() reads.
     */
    public void setSnapShotHyp(boolean snapShotHyp) {
        isSnapShotHyp = snapShotHyp;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }


    public void setisLinkedHyperlink(boolean isLinkedHyperlink) {
        this.isLinkedHyperlink = isLinkedHyperlink;
    }

    public void setmEntityLinkDocDiscipline(String mEntityLinkDocDiscipline) {
        this.mEntityLinkDocDiscipline = mEntityLinkDocDiscipline;
    }

    public void setmEntityLinkDocId(String mEntityLinkDocId) {
        this.mEntityLinkDocId = mEntityLinkDocId;
    }

    public void setmEntityLinkDocName(String mEntityLinkDocName) {
        this.mEntityLinkDocName = mEntityLinkDocName;
    }

    public void setmEntityLinkDocOriginalExtension(String mEntityLinkDocOriginalExtension) {
        this.mEntityLinkDocOriginalExtension = mEntityLinkDocOriginalExtension;
    }

    public void setmEntityLinkDocRefRevId(String mEntityLinkDocRefRevId) {
        this.mEntityLinkDocRefRevId = mEntityLinkDocRefRevId;
    }

    public void setmEntityLinkDocRevId(String mEntityLinkDocRevId) {
        this.mEntityLinkDocRevId = mEntityLinkDocRevId;
    }

    public void setmEntityLinkDocRevisionNo(int mEntityLinkDocRevisionNo) {
        this.mEntityLinkDocRevisionNo = mEntityLinkDocRevisionNo;
    }

    public void setmEntityLinkDocViewerFlagStatus(int mEntityLinkDocViewerFlagStatus) {
        this.mEntityLinkDocViewerFlagStatus = mEntityLinkDocViewerFlagStatus;
    }

    /**
     * Stores the value as given, so passing null replaces the "0" default with null.
     */
    public void setmEntityLinkPageNo(String mEntityLinkPageNo) {
        this.mEntityLinkPageNo = mEntityLinkPageNo;
    }

    public void setmEntityLinkProjectFolderId(String mEntityLinkProjectFolderId) {
        this.mEntityLinkProjectFolderId = mEntityLinkProjectFolderId;
    }

    public void setmEntityLinkedDocURI(String mEntityLinkedDocURI) {
        this.mEntityLinkedDocURI = mEntityLinkedDocURI;
    }

    public void setmEntityTypeCode(int mEntityTypeCode) {
        this.mEntityTypeCode = mEntityTypeCode;
    }

    public void setmIsParentFolderId(int mIsParentFolderId) {
        this.mIsParentFolderId = mIsParentFolderId;
    }

    public void setmIsSameDocument(int mIsSameDocument) {
        this.mIsSameDocument = mIsSameDocument;
    }

    public void setmLinkDocSelectedFromLatestFolder(int mLinkDocSelectedFromLatestFolder) {
        this.mLinkDocSelectedFromLatestFolder = mLinkDocSelectedFromLatestFolder;
    }
}
