package com.mivavik.businessobject.models;

/**
 * A flat local view of a markup that uses primitive fields. Unset values read as 0 or null rather
 * than a missing marker. The IDs are ints here, while MarkUp holds them as Long.
 */
public class MarkUpInfo {

    /**
     * An int, so passing in a long server ID needs a narrowing cast. Values outside the int range
     * wrap around, for example 2147483648L becomes -2147483648.
     */
    private int serverMarkUpId;

    private int documentRevisionId;

    /**
     * The project and user IDs are long, unlike the other IDs in this class, so they need no
     * narrowing.
     */
    private long pINProjectID;

    private String fileGUID;

    private String markUpName;

    /**
     * A primitive that defaults to 0 until it is set; this class cannot tell "not set" apart from
     * 0.
     */
    private int isSynced;

    private long pWUserID;

    private String markUpPath;

    private int markUpId;

    private int projectFileID;

    /**
     * Also a primitive defaulting to 0, so a new instance reads as not in process.
     */
    private int inProcess;

    /**
     * @return the documentRevisionId
     */
    public int getDocumentRevisionId() {
        return documentRevisionId;
    }

    /**
     * @return the fileGUID
     */
    public String getFileGUID() {
        return fileGUID;
    }

    /**
     * @return the inProcess
     */
    public int getInProcess() {
        return inProcess;
    }

    /**
     * @return the isSynced
     */
    public int getIsSynced() {
        return isSynced;
    }

    /**
     * @return the markUpId
     */
    public int getMarkUpId() {
        return markUpId;
    }

    /**
     * @return the markUpName
     */
    public String getMarkUpName() {
        return markUpName;
    }

    /**
     * @return the markUpPath
     */
    public String getMarkUpPath() {
        return markUpPath;
    }

    /**
     * @return the pINProjectID
     */
    public long getPINProjectID() {
        return pINProjectID;
    }

    /**
     * @return the pWUserID
     */
    public long getPWUserID() {
        return pWUserID;
    }

    /**
     * @return the projectFileID
     */
    public int getProjectFileID() {
        return projectFileID;
    }

    /**
     * @return the serverMarkUpId
     */
    public int getServerMarkUpId() {
        return serverMarkUpId;
    }

    /**
     * @param documentRevisionId the documentRevisionId to set
     */
    public void setDocumentRevisionId(int documentRevisionId) {
        this.documentRevisionId = documentRevisionId;
    }

    /**
     * @param fileGUID the fileGUID to set
     */
    public void setFileGUID(String fileGUID) {
        this.fileGUID = fileGUID;
    }

    /**
     * @param inProcess the inProcess to set
     */
    public void setInProcess(int inProcess) {
        this.inProcess = inProcess;
    }

    /**
     * @param isSynced the isSynced to set
     */
    public void setIsSynced(int isSynced) {
        this.isSynced = isSynced;
    }

    /**
     * @param markUpId the markUpId to set
     */
    public void setMarkUpId(int markUpId) {
        this.markUpId = markUpId;
    }

    /**
     * @param markUpName the markUpName to set
     */
    public void setMarkUpName(String markUpName) {
        this.markUpName = markUpName;
    }

    /**
     * @param markUpPath the markUpPath to set
     */
    public void setMarkUpPath(String markUpPath) {
        this.markUpPath = markUpPath;
    }

    /**
     * @param pINProjectID the pINProjectID to set
     */
    public void setPINProjectID(long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    /**
     * @param pWUserID the pWUserID to set
     */
    public void setPWUserID(long pWUserID) {
        this.pWUserID = pWUserID;
    }

    /**
     * @param projectFileID the projectFileID to set
     */
    public void setProjectFileID(int projectFileID) {
        this.projectFileID = projectFileID;
    }

    /**
     * @param serverMarkUpId the serverMarkUpId to set
     */
    public void setServerMarkUpId(int serverMarkUpId) {
        this.serverMarkUpId = serverMarkUpId;
    }

}
