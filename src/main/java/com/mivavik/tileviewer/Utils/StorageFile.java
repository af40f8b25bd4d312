package com.mivavik.tileviewer.Utils;

import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.businessobject.models.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Value object describing one stored file and its viewer state. It is Serializable, so every
 * field, including the markup and page lists, travels with it when it is serialized.
 */
public class StorageFile implements Serializable {

    /**
     * Fixed at 1. Instances serialized under one set of fields may no longer deserialize the same
     * way if fields are added, removed or retyped while this value stays unchanged.
     */
    private static final long serialVersionUID = 1L;
    private String projectId;
    private String folderId;
    private String fileId;
    private String GUID;
    private String fileName;
    private String fileExtension;
    private String pathName;
    private String pathFolderId;
    private String thumbNailPath;
    private int fileStatus;
    private long fileSize;
    private String documentRevisionId;
    private String OriginalFileName;
    /**
     * These three ints are zero unless set through the constructors or setters.
     */
    private int serverMarkupStatus,viewerFlag,revisionNo;
    private boolean isDeletedFromServer;
    private ArrayList<MarkUp> markUps;
    private int totalPages;
    private ArrayList<PageInfo> pageInfoArray;

    /**
     * It is the default constructor which initializes the file with empty values.
     * */

    public StorageFile() {
        // fileId and documentRevisionId start as "0", not as empty strings like the other text
        // fields. Code that tests for an unset id must compare against "0".
        this.projectId = "";
        this.folderId = "";
        this.fileId = "0";
        this.GUID = "";
        this.fileName = "";
        this.fileExtension = "";
        this.pathName = "";
        this.pathFolderId = "";
        this.fileStatus = 0;
        this.fileSize = 0;
        this.serverMarkupStatus = 0;
        this.documentRevisionId = "0";
        this.viewerFlag=0;
        this.thumbNailPath="";
        this.isDeletedFromServer=false;
        this.revisionNo = 0;
        // The lists start as null, not empty, so callers must check for null before iterating.
        // totalPages stays 0 and OriginalFileName stays null, because this constructor does not
        // assign them.
        this.markUps = null;
        this.pageInfoArray = null;
    }

    /**
     * fileSize comes before pathName here, which differs from the field order. Many String
     * parameters sit next to each other, so swapping two of them still compiles and silently
     * stores values in the wrong fields.
     */
    public StorageFile(String projectId,
                       String folderId,
                       String fileId,
                       String GUID,
                       String fileName,
                       String fileExtension,
                       long fileSize,
                       String pathName,
                       String pathFolderId,
                       int fileStatus,
                       int serverMarkupStatus,
                       String documentRevisionId,
                       int viewerFlag,
                       String thumbNailPath,
                       boolean isDeletedFromServer,
                       ArrayList<MarkUp> markUps,
                       int totalPages,
                       String OriginalFileName,
                       int revisionNo) {
        this.projectId = projectId;
        this.folderId = folderId;
        this.fileId = fileId;
        this.GUID = GUID;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.fileSize = fileSize;
        this.pathName = pathName;
        this.pathFolderId = pathFolderId;
        this.fileStatus = fileStatus;
        this.serverMarkupStatus = serverMarkupStatus;
        this.documentRevisionId = documentRevisionId;
        // The caller's list is stored as given. Later changes made through either reference are
        // visible through both.
        this.markUps = markUps;
        this.viewerFlag=viewerFlag;
        this.thumbNailPath=thumbNailPath;
        this.isDeletedFromServer=isDeletedFromServer;
        this.totalPages = totalPages;
        this.OriginalFileName = OriginalFileName;
        // pageInfoArray is not a parameter and stays null until setPageInfoArray is called.
        this.revisionNo = revisionNo;
    }

    /**
     * It is the getter method to return the value of property documentRevisionId of the file.
     *
     * @return documentRevisionId
     * It is a property of the file value which is the document revision id from server.
     * */
    public String getDocumentRevisionId() {
        return documentRevisionId;
    }

    /**
     * It is the getter method to return the value of property fileExtension of the file.
     *
     * @return fileExtension
     * It is extension name of file
     * which is used to identify the type of the file like
     * .txt,.pdf,.doc,.ppt,.jpg,.png etc.
     * */
    public String getFileExtension() {
        return fileExtension;
    }

    /**
     * It is the getter method to return the value of property fileId of the file.
     * @return fileId
     *  It is a property of the file value which is file id.
     * */
    public String getFileId() {
        return fileId;
    }

    /**
     * It is the getter method to return the value of property fileName of the file.
     * @return fileName
     *  It is a property of the file value which is only the name of the file.
     *
     * */
    public String getFileName() {
        return fileName;
    }

    /**
     * It is the getter method to return the value of property fileSize of the file.
     *
     * @return fileSize
     *  It is a property of the file value which is size of the file.
     *
     * */
    public long getFileSize() {
        return fileSize;
    }

    /**
     * It is the getter method to return the value of property fileStatus of the file.
     *
     * @return fileStatus
     *  It is a property of the file value which is to indicate what is the status
     *  of the file,like downloaded, downloading or not downloaded yet.
     *
     * */
    public int getFileStatus() {
        return fileStatus;
    }

    /**
     * It is the getter method to return the value of property folderId of the file.
     *
     * @return folderId
     *  It is a property of the file value which is the folder id of the file.
     *
     * */
    public String getFolderId() {
        return folderId;
    }

    /**
     * It is the getter method to return the value of property GUID of the file.
     *
     * @return GUID
     *  It is a property of the file value which is the GUID of file which is used to
     *  identify the file on server.
     *
     * */
    public String getGUID() {
        return GUID;
    }

    /**
     * It is the getter method to return the value of property isDeletedFromServer of the file.
     *
     * @return isDeletedFromServer
     *  It is a property of the file value which tell whether the file is deleted or not.
     *
     * */
    public boolean getIsDeletedFromServer() {
        return isDeletedFromServer;
    }

    /**
     * It is the getter method to return the array of markups.
     *
     * @return markUps
     *  It is a property of the file value which store the object of list of all the mark-up
     *  associated with the file.
     *
     * */
    public ArrayList<MarkUp> getMarkUpArray() {
        // Returns the stored list itself, which is null when none was set. Changes to it alter
        // this object's markups.
        return markUps;
    }

    /**
     * It is the getter method to return the value of property OriginalFileName of the file.
     *
     * @return OriginalFileName
     *  It is a property of the file value which is the file name provided by user.
     *
     * */
    public String getOriginalFileName() {
        return OriginalFileName;
    }

    /**
     * Returns the stored page list, or null when none was set. Neither constructor assigns it.
     */
    public ArrayList<PageInfo> getPageInfoArray() {
        return pageInfoArray;
    }

    /**
     * It is the getter method to return the value of property pathFolderId of the file.
     *
     * @return pathFolderId
     *  It is a property of file value which is id for the folder structure of file.
     *
     * */
    public String getPathFolderId() {
        return pathFolderId;
    }

    /**
     * It is the getter method to return the value of property pathName of the file.
     *
     * @return pathName
     *  It is a property of the file value which is used to store the
     *  physical path of the file in the file system.
     *
     * */
    public String getPathName() {
        return pathName;
    }

    /**
     * It is the getter method to return the value of property projectId of the file.
     *
     * @return projectId
     *  It is a property of the file value which is id for project in which file is
     *  associated.
     *
     * */
    public String getProjectId() {
        return projectId;
    }

    /**
     * It is the getter method to return the value of property revisionNo of the file.
     *
     * @return revisionNo
     *  It is a property of the file value which is the revision No of the file on
     *  server.
     *
     * */
    public int getRevisionNo() {
        return revisionNo;
    }

    /**
     * It is the getter method to return the value of property serverMarkupStatus of the file.
     *
     * @return serverMarkupStatus
     *  It is a property of file value which gives the status of
     *  server mark-up like markup not created on server, not updated on server,
     *  updated on server etc.
     *
     * */
    public int getServerMarkupStatus() {
        return serverMarkupStatus;
    }

    /**
     * It is the getter method to return the value of property thumbNailPath of the file.
     *
     * @return thumbNailPath
     *  It is a property of the file value which is the path where the thumbnail of the file is
     *  stored.
     *
     * */
    public String getThumbNailPath() {
        return thumbNailPath;
    }

    /**
     * It is the getter method to return the value of property totalPages of the file.
     *
     * @return totalPages
     *  It is a property of the file value which is total number of pages in the file.
     *
     * */
    public int getTotalPages() {
        return totalPages;
    }

    /**
     * Returns the viewer flag exactly as stored. This class puts no range on it.
     */
    public int getViewerFlag() {
        return viewerFlag;
    }

    /**
     * It is the setter method to set the value of property documentRevisionId of the file.
     *
     * @param documentRevisionId
     * It is a property of the file value which is the document revision id from server.
     * */
    public void setDocumentRevisionId(String documentRevisionId) {
        this.documentRevisionId = documentRevisionId;
    }

    /**
     * It is the setter method to set the value of property fileExtension of the file.
     *
     * @param fileExtension
     * It is extension name of file
     * which is used to identify the type of the file like
     * .txt,.pdf,.doc,.ppt,.jpg,.png etc.
     * */
    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    /**
     * It is the setter method to set the value of property fileId of the file.
     * @param fileId
     *  It is a property of the file value which is file id.
     * */
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * It is the setter method to set the value of property fileName of the file.
     * @param fileName
     *  It is a property of the file value which is only the name of the file.
     *
     * */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * It is the setter method to set the value of property fileSize of the file.
     *
     * @param fileSize
     *  It is a property of the file value which is size of the file.
     *
     * */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * It is the setter method to set the value of property fileStatus of the file.
     *
     * @param fileStatus
     *  It is a property of the file value which is to indicate what is the status
     *  of the file,like downloaded, downloading or not downloaded yet.
     *
     * */
    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    /**
     * It is the setter method to set the value of property folderId of the file.
     *
     * @param folderId
     *  It is a property of the file value which is the folder id of the file.
     *
     * */
    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    /**
     * It is the setter method to set the value of property GUID of the file.
     *
     * @param GUID
     *  It is a property of the file value which is the GUID of file which is used to
     *  identify the file on server.
     *
     * */
    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    /**
     * It is the setter method to set the value of property isDeletedFromServer of the file.
     *
     * @param isDeletedFromServer
     *  It is a property of the file value which tell whether the file is deleted or not.
     *
     * */
    public void setIsDeletedFromServer(boolean isDeletedFromServer) {
        this.isDeletedFromServer = isDeletedFromServer;
    }

    /**
     * It is the setter method to set the array of markups.
     *
     * @param markUps
     *  It is a property of the file value which store the object of list of all the mark-up
     *  associated with the file.
     *
     * */
    public void setMarkUpArray(ArrayList<MarkUp> markUps) {
        // Stores the given reference, so null is accepted and the caller keeps shared access to
        // the list.
        this.markUps = markUps;
    }

    /**
     * It is the setter method to set the value of property OriginalFileName of the file.
     *
     * @param OriginalFileName
     *  It is a property of the file value which is the file name provided by user.
     *
     * */
    public void setOriginalFileName(String OriginalFileName) {
        this.OriginalFileName = OriginalFileName;
    }
    /**
     * Stores the given reference, so null is accepted and the list stays shared with the caller.
     */
    public void setPageInfoArray(ArrayList<PageInfo> pageInfoArray) {
        this.pageInfoArray = pageInfoArray;
    }
    /**
     * It is the setter method to set the value of property pathFolderId of the file.
     *
     * @param pathFolderId
     *  It is a property of file value which is id for the folder structure of file.
     *
     * */
    public void setPathFolderId(String pathFolderId) {
        this.pathFolderId = pathFolderId;
    }

    /**
     * It is the setter method to set the value of property pathName of the file.
     *
     * @param pathName
     *  It is a property of the file value which is used to store the
     *  physical path of the file in the file system.
     *
     * */
    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    /**
     * It is the setter method to set the value of property projectId of the file.
     *
     * @param projectId
     *  It is a property of the file value which is id for project in which file is
     *  associated.
     *
     * */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * It is the setter method to set the value of property revisionNo of the file.
     *
     * @param revisionNo
     *  It is a property of the file value which is the revision No of the file on
     *  server.
     *
     * */
    public void setRevisionNo(int revisionNo) {
        this.revisionNo = revisionNo;
    }

    /**
     * It is the setter method to set the value of property serverMarkupStatus of the file.
     *
     * @param serverMarkupStatus
     *  It is a property of file value which gives the status of
     *  server mark-up like markup not created on server, not updated on server,
     *  updated on server etc.
     *
     * */
    public void setServerMarkupStatus(int serverMarkupStatus) {
        this.serverMarkupStatus = serverMarkupStatus;
    }

    /**
     * It is the setter method to set the value of property thumbNailPath of the file.
     *
     * @param thumbNailPath
     *  It is a property of the file value which is the path where the thumbnail of the file is
     *  stored.
     *
     * */
    public void setThumbNailPath(String thumbNailPath) {
        this.thumbNailPath = thumbNailPath;
    }

    /**
     * It is the setter method to set the value of property totalPages of the file.
     *
     * @param totalPages
     *  It is a property of the file value which is total number of pages in the file.
     *
     * */
    public void setTotalPages(int totalPages) {
        // No check ties this value to the size of pageInfoArray. The two can disagree.
        this.totalPages = totalPages;
    }

    public void setViewerFlag(int viewerFlag) {
        this.viewerFlag = viewerFlag;
    }
}
