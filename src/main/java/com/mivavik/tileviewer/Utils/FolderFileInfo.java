/*
 * Holds the metadata for one folder or file entry as mutable fields with plain getters and
 * setters, along with view state such as selection, current page and progress-bar visibility. An
 * instance starts empty and is filled by setters, or is duplicated with the copy constructor or
 * with clone; both give shallow copies. Every private String field starts as an empty string, and
 * several numeric fields start at -1 instead of 0. No setter validates or converts its input.
 */
package com.mivavik.tileviewer.Utils;

import com.mivavik.businessobject.models.CreatedBy;

public class FolderFileInfo implements Cloneable {

    /**
     * Each private String field starts as an empty string, so its getter returns "" rather than
     * null on a fresh object. The setters accept null, and once null is stored the getter returns
     * null.
     */
    private String documentName = "";
    private String revisionDate = "";
    private String revisionName = "";
    private String projectName = "";
    private String createDate = "";
    private String pathName = "";
    private String pathFolderId = "";
    private String downloadUrl = "";
    private String markUpUrl = "";
    private String uploadUrl = "";
    private String originalFileName = "";
    private String originalExtension = "";
    private String discipline = "";
    private String description = "";
    private String folderName = "";
    private String thumbNailPath = "";
    private String originalFileWidth = "";
    private String originalFileHeight = "";
    private String oldDocumentName = "";
    private String oldRevisionName = "";
    private String oldFolderName = "";

    /**
     * fileSize starts at -1, as do uploadStatus, currentCheckoutStatus, storageId, ocrStatus,
     * ordinalNumber, publishingSource, documentRevisionId and sessionId below. A check for 0
     * therefore does not match a fresh object until a setter runs.
     */
    private long fileSize = -1;
    /**
     * parentFolderId and the other ints with no initialiser start at 0 by Java default, so an
     * unset value reads the same as a value explicitly set to 0.
     */
    private int parentFolderId;
    private int childFolderCount;
    private int documentCount;
    private int levelId;
    private int folderType;
    /**
     * isVirtualFolder is an int rather than a boolean, like isMarkupExists, isFile,
     * isLatestDrawing and the other is-prefixed ints. Their setters store any int with no range
     * check, so readers get whatever value was passed, including values other than 0 and 1.
     */
    private int isVirtualFolder;
    private int projectDocumentId;
    private int revisionNumber;
    private int markUpCount;
    private int projectFolderId;
    private int pinProjectId;
    private int isMarkupExists;
    private int includeInLatestSet;
    private int uploadStatus = -1;
    private int currentCheckoutStatus = -1;
    private int storageId = -1;
    private int ocrStatus = -1;
    private int ordinalNumber = -1;
    private int publishingSource = -1;
    private int documentRevisionId = -1;
    private int refDocumentRevisionID;
    private int sessionId = -1;
    private int isFile;
    private int isLatestDrawing;
    private int fileDownloadStatus;
    private int markupDownloadStatus;
    private int totalPageCount;
    private int matchFound;
    /**
     * oldRevisionNumber, like oldDocumentName, oldRevisionName and oldFolderName, is held apart
     * from the current value. No method here copies current values into these fields, so callers
     * set both sides themselves.
     */
    private int oldRevisionNumber;

    /**
     * The two CreatedBy references stay null until set, unlike the String fields.
     */
    private CreatedBy createdOrRevisedBy;
    private CreatedBy modifiedBy;
    private int olderVersion;
    private int isDeletedFromServer;
    private boolean isShortcutFile = false;
    private boolean displayProgressBar = false;
    /**
     * viewerFlag also starts at -1. isSelectiveSync and isClick are set to 0 explicitly, which is
     * the same as their default.
     */
    private int viewerFlag = -1;
    private int isSelectiveSync = 0;
    private int isClick = 0;

    private boolean isMultipageDocumentClicked = false;
    private boolean isSelect = false;

    private int currentPage = 0;
    private boolean isDownloadCloudVisible = false;

    /**
     * These five fields are package-private rather than private. The copy constructor copies them
     * along with the other fields.
     */
    boolean IsPasswordProtected;
    boolean AutoHyperlinkEnabled;
    boolean ReviewAutoHyperlinkEnabled;
    /**
     * ProjectExtensionCreateBy and AccessibilityType have no initialiser, so they start as null,
     * unlike the private String fields.
     */
    String ProjectExtensionCreateBy;
    String AccessibilityType;

    /**
     * These three ints are given 0 explicitly, which equals the Java default.
     */
    private int isFolderShare = 0;
    private int isRootFolderShare = 0;
    private int userRoleID = 0;


    /**
     * Leaves every field at its initialiser or default value; the object is then filled through
     * the setters.
     */
    public FolderFileInfo() {

    }


    // Copy Constructor
    public FolderFileInfo(FolderFileInfo folderFileInfo) {
        this.documentName = folderFileInfo.getDocumentName();
        this.revisionDate = folderFileInfo.getRevisionDate();
        this.revisionName = folderFileInfo.getRevisionName();
        this.createDate = folderFileInfo.getCreateDate();
        this.pathName = folderFileInfo.getPathName();
        this.pathFolderId = folderFileInfo.getPathFolderId();
        this.downloadUrl = folderFileInfo.getDownloadUrl();
        this.markUpUrl = folderFileInfo.getMarkUpUrl();
        this.uploadUrl = folderFileInfo.getUploadUrl();
        this.originalFileName = folderFileInfo.getOriginalFileName();
        this.originalExtension = folderFileInfo.getOriginalExtension();
        this.discipline = folderFileInfo.getDiscipline();
        this.description = folderFileInfo.getDescription();
        this.folderName = folderFileInfo.getFolderName();
        this.thumbNailPath = folderFileInfo.getThumbNailPath();
        this.originalFileWidth = folderFileInfo.getOriginalFileWidth();
        this.originalFileHeight = folderFileInfo.getOriginalFileHeight();

        this.fileSize = folderFileInfo.getFileSize();
        this.parentFolderId = folderFileInfo.getParentFolderId();
        this.childFolderCount = folderFileInfo.getChildFolderCount();
        this.documentCount = folderFileInfo.getDocumentCount();
        this.levelId = folderFileInfo.getLevelId();
        this.folderType = folderFileInfo.getFolderType();
        this.isVirtualFolder = folderFileInfo.getIsVirtualFolder();
        this.projectDocumentId = folderFileInfo.getProjectDocumentId();
        this.revisionNumber = folderFileInfo.getRevisionNumber();
        this.markUpCount = folderFileInfo.getMarkUpCount();
        this.projectFolderId = folderFileInfo.getProjectFolderId();
        this.pinProjectId = folderFileInfo.getPinProjectId();
        this.uploadStatus = folderFileInfo.getUploadStatus();
        this.currentCheckoutStatus = folderFileInfo.getCurrentCheckoutStatus();
        this.isMarkupExists = folderFileInfo.getIsMarkupExists();
        this.includeInLatestSet = folderFileInfo.getIncludeInLatestSet();
        this.storageId = folderFileInfo.getStorageId();
        this.ocrStatus = folderFileInfo.getOcrStatus();
        this.ordinalNumber = folderFileInfo.getOrdinalNumber();
        this.publishingSource = folderFileInfo.getPublishingSource();
        this.documentRevisionId = folderFileInfo.getDocumentRevisionId();
        this.refDocumentRevisionID = folderFileInfo.getRefDocumentRevisionID();
        this.sessionId = folderFileInfo.getSessionId();
        this.isFile = folderFileInfo.getIsFile();
        this.isLatestDrawing = folderFileInfo.getIsLatestDrawing();
        this.fileDownloadStatus = folderFileInfo.getFileDownloadStatus();
        this.markupDownloadStatus = folderFileInfo.getMarkupDownloadStatus();
        this.totalPageCount = folderFileInfo.getTotalPageCount();

        // This is a reference copy: the new object and the source share these CreatedBy instances.
        this.createdOrRevisedBy = folderFileInfo.getCreatedOrRevisedBy();
        this.modifiedBy = folderFileInfo.getModifiedBy();

        this.isShortcutFile = folderFileInfo.isShortcutFile();
        this.displayProgressBar = folderFileInfo.isDisplayProgressBar();
        this.viewerFlag = folderFileInfo.getViewerFlag();
        this.olderVersion = folderFileInfo.getOlderVersion();
        this.isDeletedFromServer = folderFileInfo.getIsDeletedFromServer();
        this.isSelectiveSync = folderFileInfo.getIsSelectiveSync();
        this.isClick = folderFileInfo.getIsClick();
        this.matchFound = folderFileInfo.getMatchFound();
        this.projectName = folderFileInfo.getProjectName();

        this.isMultipageDocumentClicked = folderFileInfo.isMultipageDocumentClicked();
        this.isSelect = folderFileInfo.isSelect();
        this.isDownloadCloudVisible = folderFileInfo.isDownloadCloudVisible();
        this.oldDocumentName = folderFileInfo.getOldDocumentName();
        this.oldRevisionNumber = folderFileInfo.getOldRevisionNumber();
        this.oldFolderName = folderFileInfo.getOldFolderName();
        this.oldRevisionName = folderFileInfo.getOldRevisionName();

        this.isFolderShare = folderFileInfo.getIsFolderShare();
        this.isRootFolderShare = folderFileInfo.getIsRootFolderShare();
        this.userRoleID = folderFileInfo.getUserRoleID();
        // These five fields are read directly rather than through their getters. The result is the
        // same, because each of those getters returns its field unchanged.
        this.IsPasswordProtected = folderFileInfo.IsPasswordProtected;
        this.AutoHyperlinkEnabled = folderFileInfo.AutoHyperlinkEnabled;
        this.ReviewAutoHyperlinkEnabled = folderFileInfo.ReviewAutoHyperlinkEnabled;
        this.ProjectExtensionCreateBy = folderFileInfo.ProjectExtensionCreateBy;
        this.AccessibilityType = folderFileInfo.AccessibilityType;
        this.currentPage = folderFileInfo.getCurrentPage();
    }

    /**
     * Object.clone gives a shallow copy of every field. Both CreatedBy references are shared with
     * the original.
     * Implementing Cloneable is what keeps this from throwing CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns null until a value is set, unlike the getters for the private String fields.
     */
    public  String getAccessibilityType() {
        return AccessibilityType;
    }

    public  int getChildFolderCount() {
        return childFolderCount;
    }

    public  String getCreateDate() {
        return createDate;
    }

    /**
     * Returns the stored reference itself. A change made through it is visible in this object and
     * in any copy made from it by the copy constructor or clone.
     */
    public  CreatedBy getCreatedOrRevisedBy() {
        return createdOrRevisedBy;
    }

    /**
     * Returns -1 until a status has been set.
     */
    public  int getCurrentCheckoutStatus() {
        return currentCheckoutStatus;
    }

    public  int getCurrentPage() {
        return currentPage;
    }

    public  String getDescription() {
        return description;
    }

    public  String getDiscipline() {
        return discipline;
    }

    public  int getDocumentCount() {
        return documentCount;
    }

    public  String getDocumentName() {
        return documentName;
    }

    /**
     * Returns -1 until set, while refDocumentRevisionID starts at 0.
     */
    public  int getDocumentRevisionId() {
        return documentRevisionId;
    }

    public  String getDownloadUrl() {
        return downloadUrl;
    }

    public  int getFileDownloadStatus() {
        return fileDownloadStatus;
    }

    /**
     * Returns -1 when no size has been stored, so a result of 0 means a size of 0 was set
     * explicitly.
     */
    public  long getFileSize() {
        return fileSize;
    }

    public  String getFolderName() {
        return folderName;
    }

    public  int getFolderType() {
        return folderType;
    }

    public  int getIncludeInLatestSet() {
        return includeInLatestSet;
    }

    public  int getIsClick() {
        return isClick;
    }

    public  int getIsDeletedFromServer() {
        return isDeletedFromServer;
    }

    public  int getIsFile() {
        return isFile;
    }

    public  int getIsFolderShare() {
        return isFolderShare;
    }

    public  int getIsLatestDrawing() {
        return isLatestDrawing;
    }

    public  int getIsMarkupExists() {
        return isMarkupExists;
    }

    public  int getIsRootFolderShare() {
        return isRootFolderShare;
    }

    public  int getIsSelectiveSync() {
        return isSelectiveSync;
    }

    public  int getIsVirtualFolder() {
        return isVirtualFolder;
    }

    public  int getLevelId() {
        return levelId;
    }

    public  int getMarkUpCount() {
        return markUpCount;
    }

    public  String getMarkUpUrl() {
        return markUpUrl;
    }

    public  int getMarkupDownloadStatus() {
        return markupDownloadStatus;
    }

    public  int getMatchFound() {
        return matchFound;
    }

    public  CreatedBy getModifiedBy() {
        return modifiedBy;
    }

    public  int getOcrStatus() {
        return ocrStatus;
    }

    public  String getOldDocumentName() {
        return oldDocumentName;
    }

    public  String getOldFolderName() {
        return oldFolderName;
    }

    public  String getOldRevisionName() {
        return oldRevisionName;
    }

    public  int getOldRevisionNumber() {
        return oldRevisionNumber;
    }

    public  int getOlderVersion() {
        return olderVersion;
    }

    public  int getOrdinalNumber() {
        return ordinalNumber;
    }

    public  String getOriginalExtension() {
        return originalExtension;
    }

    public  String getOriginalFileHeight() {
        return originalFileHeight;
    }

    public  String getOriginalFileName() {
        return originalFileName;
    }

    public  String getOriginalFileWidth() {
        return originalFileWidth;
    }

    public  int getParentFolderId() {
        return parentFolderId;
    }

    public  String getPathFolderId() {
        return pathFolderId;
    }

    public  String getPathName() {
        return pathName;
    }

    public  int getPinProjectId() {
        return pinProjectId;
    }

    public  int getProjectDocumentId() {
        return projectDocumentId;
    }

    /**
     * Returns null unless code in the same package assigned the field directly, or the copy
     * constructor copied it from another instance.
     */
    public  String getProjectExtensionCreateBy() {
        return ProjectExtensionCreateBy;
    }

    public  int getProjectFolderId() {
        return projectFolderId;
    }

    public  String getProjectName() {
        return projectName;
    }

    public  int getPublishingSource() {
        return publishingSource;
    }

    public  int getRefDocumentRevisionID() {
        return refDocumentRevisionID;
    }

    public  String getRevisionDate() {
        return revisionDate;
    }

    public  String getRevisionName() {
        return revisionName;
    }

    public  int getRevisionNumber() {
        return revisionNumber;
    }

    /**
     * Returns -1 until a session id is set.
     */
    public  int getSessionId() {
        return sessionId;
    }

    public  int getStorageId() {
        return storageId;
    }

    public  String getThumbNailPath() {
        return thumbNailPath;
    }

    public  int getTotalPageCount() {
        return totalPageCount;
    }

    public  int getUploadStatus() {
        return uploadStatus;
    }

    public  String getUploadUrl() {
        return uploadUrl;
    }

    public  int getUserRoleID() {
        return userRoleID;
    }

    /**
     * Returns -1 until a flag is set.
     */
    public  int getViewerFlag() {
        return viewerFlag;
    }

    public  boolean isAutoHyperlinkEnabled() {
        return AutoHyperlinkEnabled;
    }

    public  boolean isDisplayProgressBar() {
        return displayProgressBar;
    }

    public  boolean isDownloadCloudVisible() {
        return isDownloadCloudVisible;
    }

    public  boolean isMultipageDocumentClicked() {
        return isMultipageDocumentClicked;
    }

    /**
     * Reads the package-private IsPasswordProtected field. Same-package code that writes the field
     * directly changes this result without going through setPasswordProtected.
     */
    public  boolean isPasswordProtected() {
        return IsPasswordProtected;
    }

    public  boolean isReviewAutoHyperlinkEnabled() {
        return ReviewAutoHyperlinkEnabled;
    }

    public  boolean isSelect() {
        return isSelect;
    }

    public  boolean isShortcutFile() {
        return isShortcutFile;
    }

    public  void setAccessibilityType(String accessibilityType) {
        AccessibilityType = accessibilityType;
    }

    public  void setAutoHyperlinkEnabled(boolean autoHyperlinkEnabled) {
        AutoHyperlinkEnabled = autoHyperlinkEnabled;
    }

    public  void setChildFolderCount(int childFolderCount) {
        this.childFolderCount = childFolderCount;
    }

    /**
     * Stores the string exactly as given; no date parsing or format check happens here. The same
     * holds for setRevisionDate.
     */
    public  void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Stores the reference without copying it. Passing null brings back the unset state the field
     * starts in.
     */
    public  void setCreatedOrRevisedBy(CreatedBy createdOrRevisedBy) {
        this.createdOrRevisedBy = createdOrRevisedBy;
    }

    public  void setCurrentCheckoutStatus(int currentCheckoutStatus) {
        this.currentCheckoutStatus = currentCheckoutStatus;
    }

    /**
     * Accepts any int, with no check against totalPageCount and no check for a negative value.
     */
    public  void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public  void setDescription(String description) {
        this.description = description;
    }

    public  void setDiscipline(String discipline) {
        this.discipline = discipline;
    }

    public  void setDisplayProgressBar(boolean displayProgressBar) {
        this.displayProgressBar = displayProgressBar;
    }

    public  void setDocumentCount(int documentCount) {
        this.documentCount = documentCount;
    }

    /**
     * Changing the name leaves oldDocumentName untouched. Passing null makes getDocumentName
     * return null instead of the empty-string default.
     */
    public  void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public  void setDocumentRevisionId(int documentRevisionId) {
        this.documentRevisionId = documentRevisionId;
    }

    public  void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public  void setFileDownloadStatus(int fileDownloadStatus) {
        this.fileDownloadStatus = fileDownloadStatus;
    }

    /**
     * Accepts any long. Storing -1 makes the object look as if no size had ever been set.
     */
    public  void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public  void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public  void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    public  void setIncludeInLatestSet(int includeInLatestSet) {
        this.includeInLatestSet = includeInLatestSet;
    }

    public  void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public  void setIsDeletedFromServer(int isDeletedFromServer) {
        this.isDeletedFromServer = isDeletedFromServer;
    }

    public  void setIsDownloadCloudVisible(boolean isDownloadCloudVisible) {
        this.isDownloadCloudVisible = isDownloadCloudVisible;
    }

    /**
     * Stores any int. Readers that test for a particular value such as 1 get no normalisation from
     * this class.
     */
    public  void setIsFile(int isFile) {
        this.isFile = isFile;
    }

    public  void setIsFolderShare(int isFolderShare) {
        this.isFolderShare = isFolderShare;
    }

    public  void setIsLatestDrawing(int isLatestDrawing) {
        this.isLatestDrawing = isLatestDrawing;
    }

    public  void setIsMarkupExists(int isMarkupExists) {
        this.isMarkupExists = isMarkupExists;
    }

    public  void setIsRootFolderShare(int isRootFolderShare) {
        this.isRootFolderShare = isRootFolderShare;
    }

    public  void setIsSelectiveSync(int isSelectiveSync) {
        this.isSelectiveSync = isSelectiveSync;
    }

    public  void setIsVirtualFolder(int isVirtualFolder) {
        this.isVirtualFolder = isVirtualFolder;
    }

    public  void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public  void setMarkUpCount(int markUpCount) {
        this.markUpCount = markUpCount;
    }

    public  void setMarkUpUrl(String markUpUrl) {
        this.markUpUrl = markUpUrl;
    }

    public  void setMarkupDownloadStatus(int markupDownloadStatus) {
        this.markupDownloadStatus = markupDownloadStatus;
    }

    public  void setMatchFound(int matchFound) {
        this.matchFound = matchFound;
    }

    public  void setModifiedBy(CreatedBy modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    /**
     * Writes the isMultipageDocumentClicked field, which isMultipageDocumentClicked() returns and
     * the copy constructor copies.
     */
    public  void setMultipageDocumentClicked(boolean multipageDocumentClicked) {
        isMultipageDocumentClicked = multipageDocumentClicked;
    }

    public  void setOcrStatus(int ocrStatus) {
        this.ocrStatus = ocrStatus;
    }

    /**
     * Sets only the old name; documentName is unchanged, so both are set independently.
     */
    public  void setOldDocumentName(String oldDocumentName) {
        this.oldDocumentName = oldDocumentName;
    }

    public  void setOldFolderName(String oldFolderName) {
        this.oldFolderName = oldFolderName;
    }

    public  void setOldRevisionName(String oldRevisionName) {
        this.oldRevisionName = oldRevisionName;
    }

    public  void setOldRevisionNumber(int oldRevisionNumber) {
        this.oldRevisionNumber = oldRevisionNumber;
    }

    public  void setOlderVersion(int olderVersion) {
        this.olderVersion = olderVersion;
    }

    public  void setOrdinalNumber(int ordinalNumber) {
        this.ordinalNumber = ordinalNumber;
    }

    public  void setOriginalExtension(String originalExtension) {
        this.originalExtension = originalExtension;
    }

    public  void setOriginalFileHeight(String originalFileHeight) {
        this.originalFileHeight = originalFileHeight;
    }

    public  void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public  void setOriginalFileWidth(String originalFileWidth) {
        this.originalFileWidth = originalFileWidth;
    }

    public  void setParentFolderId(int parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    /**
     * Writes the package-private field behind isPasswordProtected(); the parameter name differs
     * from the field name only.
     */
    public  void setPasswordProtected(boolean isProtected) {
        IsPasswordProtected = isProtected;
    }

    public  void setPathFolderId(String pathFolderId) {
        this.pathFolderId = pathFolderId;
    }

    public  void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public  void setPinProjectId(int pinProjectId) {
        this.pinProjectId = pinProjectId;
    }

    public  void setProjectDocumentId(int projectDocumentId) {
        this.projectDocumentId = projectDocumentId;
    }

    public  void setProjectExtensionCreateBy(String projectExtensionCreateBy) {

    }

    public  void setProjectFolderId(int projectFolderId) {
        this.projectFolderId = projectFolderId;
    }

    public  void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public  void setPublishingSource(int publishingSource) {
        this.publishingSource = publishingSource;
    }

    public  void setRefDocumentRevisionID(int refDocumentRevisionID) {
        this.refDocumentRevisionID = refDocumentRevisionID;
    }

    public  void setReviewAutoHyperlinkEnabled(boolean reviewAutoHyperlinkEnabled) {
        ReviewAutoHyperlinkEnabled = reviewAutoHyperlinkEnabled;
    }

    public  void setRevisionDate(String revisionDate) {
        this.revisionDate = revisionDate;
    }

    public  void setRevisionName(String revisionName) {
        this.revisionName = revisionName;
    }

    public  void setRevisionNumber(int revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

    public  void setSelect(boolean select) {
        isSelect = select;
    }

    public  void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public  void setShortcutFile(boolean shortcutFile) {
        isShortcutFile = shortcutFile;
    }

    public  void setStorageId(int storageId) {
        this.storageId = storageId;
    }

    public  void setThumbNailPath(String thumbNailPath) {
        this.thumbNailPath = thumbNailPath;
    }

    /**
     * Leaves currentPage as it is, even if it now exceeds the new total.
     */
    public  void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

    public  void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public  void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public  void setUserRoleID(int userRoleID) {
        this.userRoleID = userRoleID;
    }

    /**
     * Passing -1 returns the field to its starting value.
     */
    public  void setViewerFlag(int viewerFlag) {
        this.viewerFlag = viewerFlag;
    }
}
