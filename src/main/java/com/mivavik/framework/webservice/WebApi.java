package com.mivavik.framework.webservice;

import android.net.Uri;

import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;

import java.io.File;

/**
 * Builds the endpoint URLs used by the application; most are the current domain name followed by a
 * fixed path and query string.
 */
public class WebApi {

    // The single instance of WebApi.
    private static WebApi sInstance;

    // Environment details. The system property "app.domain" (set only by the tests and the start
    // command) points the app at the web-service replacement on this machine.
    private String domainName = System.getProperty("app.domain", DOMAIN_NAME_USA);
    /**
     * Both domain constants hold the same value, so picking either region produces identical URLs.
     */
    private static final String DOMAIN_NAME_UK = "https://app.service-host.example/web/api";
    private static final String DOMAIN_NAME_USA = "https://app.service-host.example/web/api";

    /**
     * The image server url, a host of its own: the system property "app.image.server" (set only by
     * the tests and the start command) points it at the replacement on this machine.
     */
    private final static String IMAGE_SERVER = "https://images.service-host.example";

    /** The Constants for image quality. */
    private static final String THUMBNAIL_QUALITY = "/full/400,/0/default.png";
    private static final String IMAGE_QUALITY_1024 = "/full/1024,/0/default.png";

    /** Path of the zip files on AWS. */
    private static final String AWS_ZIP_PATH = "";

    /** Class Constructor for WebApi. */
    private WebApi() {
    }

    /**
     * Gets the single instance of WebApi which will be used throughout the application.
     *
     * @return single instance of WebApi
     */
    public static synchronized WebApi getInstance() {
        // Lazy creation inside a synchronized method, so concurrent first calls still get one
        // shared instance.
        if (sInstance == null) {
            sInstance = new WebApi();
        }

        return sInstance;
    }

    /** Gives export document url. */
    public String exportDocument() {
        return domainName + "/MergeAnnotation/SendLinkAnnotation";
    }

    /** Album Create Url. */
    public String getAlbumCreation() {
        return domainName + "/PhotoAlbum/Save";
    }

    /** Download URL for AlbumInfo. */
    public String getAlbumPhotoInfoDwonloadUrl() {
        return domainName + "/PhotoAlbum/GetPhotoItemsFromSubFolders";
    }

    /** Gives attachment pre signed url. */
    public String getAttachmentPreSignedURL() {
        return domainName + "/projectcommon/GetSignedUrl";
    }

    /** SSO authentication url. */
    public String getAuthenticationSSOUrl() {
        return domainName + "/ARCSSOAuthentication/GetSSOClientDetails";
    }

    /** Gives authentication url. */
    public String getAuthenticationUrl() {
        return domainName + "/ARCAuthentication";
    }

    /** Gives the location in the aws location where the zip files are stored. */
    public String getAwsZipPath() {
        return AWS_ZIP_PATH;
    }

    /** Gives Changeset url. */
    public String getChangesetUrl() {
        return domainName + "/ProjectSync";
    }

    /** Defines company type list Url. */
    public String getCompanyTypeList() {
        return domainName + "/USER/GetCompanyList?PropertyIdentifier=CT";
    }

    /** Defines COUNTRY Url. */
    public String getCountryList() {
        // Uses getDomainName rather than the field; both return the same value.
        return getDomainName() + "/Location?action=1&PWAccountId=0";
    }

    /** Gives current status of document. */
    public String getCurrentStausForPassword(final String pinProjectId) {
        return domainName + "/ProjectDocument/CheckForCurrentVCStatusDevice?pinProjectId=" + pinProjectId;
    }

    /** Gives custom list URL. */
    public String getCustomPropertyAttributeUrl() {
        return domainName + "/Lookup";
    }

    /** Gives custom attribute url. */
    public String getCustomPropertyUrl() {
        return domainName + "/CustomProperty";
    }

    /** Gives device registration url. */
    public String getDeviceRegistrationUrl() {
        return domainName + "/UserSystemMap";
    }

    /** Gives Document information. */
    public String getDocumentInfoUrl() {
        return domainName + "/ProjectDocumentRevision";
    }

    /** Gives pre signed url of PDF document. */
    public String getDocumentPresignedUrl() {
        // The trailing question mark expects the caller to append query parameters directly.
        return domainName + "/ProjectCommon/GetSignedUrl?";
    }

    /** Gives the domain url. */
    public String getDomainName() {
        return domainName;
    }

    /** Gives Email Trash api URL. */
    public String getEmailDelete(final Long pinProjectId) {
        return domainName + "/Outlook/DeleteOutlookMessage?pinProjectId=" + pinProjectId
                + "&ModuleID=1&IsDeleteAll=false";
    }

    /** Gives Email API URL for downloading all email contents. */
    public String getEmailDetails(final Long pinProjectId, final Long outlookMessageId) {
        return domainName + "/Outlook/GetOutlookMessageById?PinProjectID=" + pinProjectId + "&OutlookMessageID="
                + outlookMessageId;
    }

    /** Gives Email search url. */
    public String getEmailSearch() {
        return domainName + "/Search/Search";
    }

    /** Gives project Favorite and unfavorite url. */
    public String getFavouriteUnFavourite(int tickSign) {
        // The flag is appended as an integer, so the caller decides the encoding of favorite
        // versus unfavorite.
        return domainName + "/Project/AddRemoveFavoriteProjectForDevice?isFavorite=" + tickSign;
    }

    /** Gives the location of Folder Metadata. */
    public String getFolderFileInfoDownloadUrl() {
        return domainName + "/ProjectFolder/GetList";
    }

    /** Defines GetPWPRoleWisePrivileges url that fetches permission corresponding to role. */
    public String getGetPWPRoleWisePrivileges() {
        return domainName + "/PWPPermission/GetPWPRoleWisePrivileges";
    }

    /** Gives Image CRUD Url. */
    public String getImageCRUDUrl() {
        return domainName + "/ProjectAlbumImage";
    }

    /** Gives Image Download Presigned URL. */
    public String getImageDownloadPresignedUrl() {
        return domainName + "/ProjectAlbumImage/GetAlbumImageDownloadUrl";
    }

    /** Gives Image Server Url. */
    public String getImageServerUrl(Long pwProjectId, Long pinDocumentId, String fileName, boolean isPhoto,
                                    boolean isThumbnail) {

        // The quality suffix is appended after the file name, for example project 7, document 9,
        // photo "a.jpg" as a thumbnail gives
        // IMAGE_SERVER/7/9/Photos/a.jpg/full/400,/0/default.png.
        String quality = isThumbnail ? THUMBNAIL_QUALITY : IMAGE_QUALITY_1024;
        String folder = isPhoto ? "/Photos/" : "/";
        // Ids are concatenated as objects, so a null id appears as the text "null" in the path. The
        // file name is one path segment: "Ground floor.pdf" goes as "Ground%20floor.pdf".
        return System.getProperty("app.image.server", IMAGE_SERVER) + "/" + pwProjectId + "/" + pinDocumentId + folder + Uri.encode(fileName) + quality;
    }

    /** Gives logout authentication url. */
    public String getLogoutAuthenticationUrl() {
        return domainName + "/Authentication";
    }

    /** Defines Make Project Favorite Url. */
    public String getMakeProjectFavoritUrl(final String pinProjectId, final String status) {
        return domainName + "/Project/favorite?pinProjectId=" + pinProjectId + "&isFavorite=" + status;
    }

    /** Gives Markup location for pwp. */
    public String getMarkUpDownloadDomainNamePWP() {
        return domainName + "/DocumentMarkup/GetMarkupByProjectID?isLeafletViewer=false";
    }

    /** Gives Markup download url for new metadata api. */
    public String getMarkUpDownloadDomainNamePWPNewApi() {
        return domainName + "/DocumentMarkup/GetMarkupZip?";
    }

    /** The Delete Markup URL. */
    public String getMarkupDeletionUrl() {
        return domainName + "/DocumentMarkup/DeleteMarkupForDevice";
    }

    /** Gives markup api url. */
    public String getMarkupDownloadUrl() {
        return domainName + "/DocumentMarkup/GetMarkupByProjectID?isLeafletViewer=false";
    }

    /** The Create Markup URL. */
    public String getMarkupUploadUrl() {
        return domainName + "/DocumentMarkup/CreateMarkupEx?appId=3&d=0";
    }

    /** Gives Meta Zip file of location. */
    public String getMetaZipDownloadUrl(long pwAccountId, String basePath, String displayName,
                                        int latestDocRevision, long pinDocumentId) {
        // Joined with File.separator, so the result follows the platform path separator; basePath
        // must already end with a separator because none is added before the account id, for
        // example basePath "/x/", account 5, document 8, name "Plan", revision 3 gives
        // /x/5/8/TempZIP/Plan_3.zip.
        return basePath + pwAccountId + File.separator + pinDocumentId + File.separator
                + "TempZIP" + File.separator + displayName + "_" + latestDocRevision + ".zip";
    }

    /** Gives Meta Zip file info of location. */
    public String getMetaZipInfoUrl(long pinProjectId) {
        return domainName + "/ProjectItem/GetProjectMetaData?pinProjectId=" + pinProjectId;
    }

    /** Gives move status check api url. */
    public String getMoveCheckRequest(Long pwAccountId, Long project_id, int id) {
        return domainName + "/ProjectCommon/GetMoveStatus?pwAccountId=" + pwAccountId + "&pinProjectId=" + project_id
                + "&id=" + id;
    }

    /** Move file api. */

    public String getMoveForFile(Long pinProjectId, Long destinationFolderId) {
        return domainName + "/ProjectDocument/MoveDocuments?pinProjectId=" + pinProjectId + "&targetFolderId="
                + destinationFolderId;
    }

    /** Move folder api. */
    public String getMoveForFolder(Long pinProjectId, Long sourceFolderId, Long targetFolderId) {
        return domainName + "/ProjectFolder/MoveFolder?pinProjectId=" + pinProjectId + "&sourceFolderId="
                + sourceFolderId + "&targetFolderId=" + targetFolderId;
    }

    /** Multi Folder Sync for Shared Folders. */
    public String getMultiFolderSynconShare(Long pinProjectId, String parentId, String hierarchalStatus,
                                            String startDate, String type) {
        // Parameter values are inserted without URL encoding, so callers must pass values that are
        // already safe in a query string; the user id is read at call time.
        return domainName + "/ProjectItem/GetProjectItemsFromMultiFolder?pinProjectId=" + pinProjectId
                + "&parentFolderIds=" + parentId + "&PWUserID=" + FrameworkUtil.getUserId()
                + "&recursive=" + hierarchalStatus + "&orderBy=" + startDate
                + "&filter=" + type;
    }

    /** Gives non pdf document presigned url. */

    public String getNonPdfDocumentPresignedUrl() {
        return domainName + "/ProjectDocument";
    }

    /** Gives sync changeset API Url. */
    public String getOutlookChangeSet(Long pinProjectId, Enums.OutlookModuleType moduleId) {
        return domainName + "/Outlook/GetOutlookMessagesForSync?PinProjectID=" + pinProjectId + "&ModuleID="
                + moduleId.getCode();
    }

    /** Gives outlook attachment download url. */
    public String getOutlookDocumentDownloadSetUrl(String pinProjectId, String attachmentId, String displayName,
                                                   String projectName) {
        // The attachment id and project name are joined directly into the documentName value
        // without a separator.
        return domainName + "/Outlook/GetAttachmentDownloadURLForDevice?PinProjectID=" + pinProjectId
                + "&relativePath=OutlookAttachments&documentName=" + attachmentId + projectName + "&displayName="
                + displayName;
    }

    /** Defines permission URL. */
    public String getPermissionUrl() {
        return domainName + "/Permission";
    }

    /** Photo Annotation Create Url. */
    public String getPhotoAnnotCreation() {
        return domainName + "/DocumentAnnotation/SaveAnnotation";
    }

    /** Gives profile info. */
    public String getProfileInfo() {
        return domainName + "/PackageItem";
    }

    /** Gives Project Album Crud Url. */
    public String getProjectAlbumCRUDUrl() {
        return domainName + "/ProjectAlbum";
    }

    /** Gives Project CRUD api. */
    public String getProjectCRUDUrl() {
        return domainName + "/Project";
    }

    /** Gives project details. */
    public String getProjectDetailUrl(long pinProjectId) {
        return domainName + "/Project?isPWPMobile=true&pinProjectId=" + pinProjectId + "&moduleId=3";
    }

    /** Add Project doc CRUD url. */

    public String getProjectDocumentCRUDUrl() {
        return domainName + "/ProjectDocument";
    }

    /** Gives Project Emails Url. */
    public String getProjectEmails(Long pinProjectId, Enums.OutlookModuleType moduleId) {
        return domainName + "/Outlook/GetOutlookMessagesForDevice?PinProjectID=" + pinProjectId + "&ModuleID="
                + moduleId.getCode();
    }

    /** Gives project folder CRUD Url. */
    public String getProjectFolderCRUDUrl() {
        return domainName + "/ProjectFolder";
    }

    /** Gives project invitation. */
    public String getProjectInvitation() {
        return domainName + "/ProjectResponse";
    }

    /** Gives project item api. */
    public String getProjectItem() {
        return domainName + "/ProjectItem";
    }

    /** Gives project item list. */
    public String getProjectItemList() {
        return domainName + "/ProjectItem";
    }

    /** Gives the project item list zip. */
    public String getProjectItemListZIP() {
        return domainName + "/ProjectItem/GetHierarchicalProjectItemsZip";
    }

    /** Gives project latest document. */
    public String getProjectLatestDocument() {
        return domainName + "/ProjectDocumentUpload";
    }

    /** Gives project api. */
    public String getProjectList() {
        return domainName + "/Project";
    }

    /** Gives URL for project get call with filter. */
    public String getProjectListWithDetails(String tickSign) {
        String url;
        // Calling equals on the argument means a null tickSign throws a NullPointerException.
        if (tickSign.equals("favorite")) {
            url = "?isCabinet=0&isArchived=0&orderBy=0&IsFavorite=1&userLicenseType=-1&responseStatus=2";
        } else {
            url = "?isCabinet=0&isArchived=0&orderBy=0&IsFavorite=-1&userLicenseType=-1&responseStatus=2";
        }
        // Returns only a query string with no domain, so the caller must append it to a base URL
        // such as getProjectList.
        return url;
    }

    /** Gives Project Settings api. */
    public String getProjectSettingsDownloadListUrl() {
        return domainName + "/ProjectSettings/GetStampCustAttrByPId?";
    }

    /** project storage. */
    public String getProjectStorageInfoUrl() {
        return domainName + "/Project/GetProjectStorageInfo";
    }

    /** Gives project sync Url. */
    public String getProjectSyncUrl() {
        return domainName + "/ProjectSync?requestType=2";
    }

    /** Gives project user list API. */
    public String getProjectsUserListAPI() {
        return domainName + "/UserExt/GetProjectUsers?";
    }

    /** Punch Annotation Create Url. */
    public String getPunchAnnotCreation() {
        return domainName + "/DocumentAnnotation/SaveAnnotation";
    }

    /** Punch Comment Create Url. */
    public String getPunchCommentsCreation() {
        return domainName + "/Punch/UpdatePunchWithDetails";
    }

    /** Punch Create Url. */

    public String getPunchCreation() {
        return domainName + "/Punch/CreateUpdatePunchWithDetail";
    }

    /** The Delete Punch URL. */
    public String getPunchDeletionUrl() {
        return domainName + "/Punch/Delete";
    }

    /** Gives combined Punch/RFI/Submittal list url. */
    public String getPunchRfiSubmittalDownloadUrl() {
        return domainName + "/ProjectCommon/GetCombinedListByPId?";
    }

    /** Gives punch title url. */
    public String getPunchTitleCreation() {
        return domainName + "/Punch/CreateUpdatePunchTitleWithDetail";
    }

    /** Gives the punch title deletion url. */
    public String getPunchTitleDeletion() {
        return domainName + "/Punch/DeletePunchTitle";
    }

    /** Gives RFI comment url. */
    public String getRFICommentsCreation() {
        return domainName + "/RFI/UpdateRFIForDevice";
    }

    /** Gives RFI Create api. */
    public String getRFICreation() {
        return domainName + "/RFI/CreateRFIForDevice";
    }

    /** The Delete RFI URL. */
    public String getRFIDeletionUrl() {
        return domainName + "/RFI/Delete";
    }

    /** Gives registration api. */
    public String getRegister() {
        return domainName + "/REGISTRATION/SkysiteDeviceRegistration?Key=0&Key1=0";
    }

    /** Gives the rotation status change url. */
    public String getRotationEnqueue() {
        return domainName + "/ProjectDocumentRevision/DeviceQueueDocumentForRotate";
    }

    /** Gives the bucket information. */
    public String getS3BucketInformation(boolean isProjectAPI) {
        // The returned URL ends with the parameter name, so the caller appends the project or
        // account id directly.
        return isProjectAPI ? domainName + "/Account/GetAccountBucketInfo?pinProjectId="
                : domainName + "/Account/GetAccountBucketInfo?pwAccountId=";
    }

    /** Gives the aws S3 location url. */
    public String getS3Location() {
        // Ends with an open parameter; the account id is appended by the caller.
        return domainName + "/ProjectCommon/GetS3Location?pWAccountID=";
    }
    /** Gives the aws location of attachments. */
    public String getS3PunchAttachmentLocation() {
        return domainName + "/ProjectCommon/GetS3Location?pWAccountID=";
    }

    /** Gives global search url. */
    public String getSearchURL() {
        return domainName + "/Search/GlobalSearch";
    }

    /** SIgn-in SSO from device. */
    public String getSignInSSOUrl() {
        return domainName + "/ARCSSOAuthentication/SigninFromDeviceSaml";
    }

    /** Defines State Url. */
    public String getStateList(long country) {
        return getDomainName() + "/Location?action=2&PWAccountId=0&countryId=" + String.valueOf(country);
    }

    /** gives document status. */
    public String getStatusWithPassword(final String pinProjectId) {
        return domainName
                + "/ProjectDocument/ProcessPasswordProtectedDocumentDevice?pinProjectId=" + pinProjectId;
    }

    /** Gives submittal delete check API. */
    public String getSubmiittalDeletionCheckUrl() {
        return domainName + "/Submittal/IsSubmittalDeleted";
    }

    /** Gives the URL for Submittal attachments. */
    public String getSubmittalAttachmentURL() {
        return domainName + "/Submittal/SubmittalMergePdfForDevice";
    }

    /** Gives Submittal attachment export API. */
    public String getSubmittalAttatchmentExportURL() {
        return domainName + "/Submittal/ExportSubmittalDocByIdForDevice";
    }

    /** The Delete Submittal URL. */
    public String getSubmittalDeletionUrl() {
        return domainName + "/Submittal/Delete";
    }

    /** Gives two step authentication option to send otp. */
    public String getTwoStepAuthenticationForgetPin() {
        // Built on the logout authentication path, so it follows any change to the domain name.
        return getLogoutAuthenticationUrl() + "/ForgetPin?notifyTo=0&status=0&appId=3";
    }

    /** Gives two step authentication url. */
    public String getTwoStepAuthenticationUrl() {
        // Built on the authentication URL, so it changes together with it.
        return getAuthenticationUrl() + "/TwoStepSignIn?appID=3";
    }

    /** Gives user profile update api. */
    public String getUpdateProfile(int isFirstTime) {
        return domainName + "/CONTACT/SkysiteUserProfileUpdate?key=0&isFirstTime=" + isFirstTime;
    }

    /** Gives updated ordinals url. */
    public String getUpdatedOrdinal(Long projectId) {
        return domainName + "/DocumentOrdinal/GetOrdinalsByProjectId?PinProjectID=" + projectId;
    }

    /** Upload Metadata Api of album image. */
    public String getUploadMetaDataAlbumImage() {
        return domainName + "/Photo/Save";
    }

    /** Upload Metadata Api of project Document. */
    public String getUploadMetaDataProjectDocument() {
        return domainName + "/ProjectDocumentUpload/FolderSyncUpload";
    }

    /** Gives user profile picture upload api. */
    public String getUploadProfilePic() {
        return getDomainName() + "/Contact/SkysiteUserProfilePicUpdate";
    }

    /** Site User Information api. */
    public String getUserInfo() {
        return domainName + "/User";
    }

    /** Gives VC status API. */
    public String getVCStatus() {
        return domainName + "/Viewer/GetVCstatus?";
    }

    /** Sets the domain url. */
    public void setDomainName(int enterpriseId) {
        Enums.DomainNames.UK.getCode();
        // The enterprise id is not used; the domain is always set to the USA constant, and the
        // preceding enum call has no effect on the result.
        domainName = System.getProperty("app.domain", DOMAIN_NAME_USA);
    }
}
