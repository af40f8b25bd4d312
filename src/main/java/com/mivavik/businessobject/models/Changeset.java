/*
 * Gson maps one entry from JSON, including nested document, folder, album, image, project and user
 * objects, each filled through its own class. Identifiers come in mixed types: most are Long,
 * changeSetID is Integer, pathFolderID is a String, and UserRoleID is a primitive int. Two
 * unannotated flags, isToBeDeleted and isDeleted, sit beside the mapped fields and change only
 * through their setters. Getters return nested objects as held, so changes made to those objects
 * show in this instance.
 */
package com.mivavik.businessobject.models;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Changeset {

    @Expose
    @SerializedName("ActionDescription")
    private String actionDescription;
    /**
     * Boxed Integer, so an absent key leaves null. Comparing it against an int with == unboxes it
     * and throws NullPointerException in that case.
     */
    @Expose
    @SerializedName("ActivityType")
    private Integer activityType;
    /**
     * The SerializedName value "PWPAlbum" differs from the field name album. Renaming the field leaves that
     * string unchanged.
     */
    @Expose
    @SerializedName("PWPAlbum")
    private SkysiteAlbums album;
    @Expose
    @SerializedName("ChangeSetID")
    private Integer changeSetID;
    @Expose
    @SerializedName("ChangeSetName")
    private String changeSetName;
    @Expose
    @SerializedName("Comments")
    private String comments;
    /**
     * A nested object filled by Gson through the DocumentSkysite mapping. When its key is absent
     * or null it stays null, so document, folder, album, image and project may each be null
     * independently.
     */
    @Expose
    @SerializedName("Document")
    private DocumentSkysite document;
    @Expose
    @SerializedName("Folder")
    private FolderSkysite folder;
    @Expose
    @SerializedName("FolderType")
    private Integer folderType;
    /**
     * Boxed Boolean with three states: true, false, or null when the key is missing. A condition
     * such as if (getHasPermission()) throws NullPointerException in the null case, so use
     * Boolean.TRUE.equals(...) where absence must count as false.
     */
    @Expose
    @SerializedName("HasPermission")
    private Boolean hasPermission;
    /**
     * Same case as album: the field is image, but the SerializedName value is "PWPImage".
     */
    @Expose
    @SerializedName("PWPImage")
    private SkysitePhoto image;
    @Expose
    @SerializedName("ItemID")
    private Long itemID;
    @Expose
    @SerializedName("ItemType")
    private Integer itemType;
    /**
     * Kept as the raw string from JSON. Nothing here parses it into a date, so its format is
     * whatever the response used.
     */
    @Expose
    @SerializedName("ModifyDateUTCString")
    private String modifyDateUTCString;
    /**
     * The count fields are Strings, not numbers. Gson stores a JSON number here as its text, such
     * as 3 as "3", and callers must parse it themselves.
     */
    @Expose
    @SerializedName("ParentChildDocCount")
    private String ParentChildDocCount;
    @Expose
    @SerializedName("ParentChildFolderCount")
    private String ParentChildFolderCount;
    @Expose
    @SerializedName("ParentFolderID")
    private Long parentFolderID;
    @Expose
    @SerializedName("ParentID")
    private Long parentID;
    @Expose
    @SerializedName("ParentType")
    private Integer parentType;
    /**
     * A String, while parentFolderID and rootFolderID are Long. It is stored as text and never
     * converted here.
     */
    @Expose
    @SerializedName("PathFolderID")
    private String pathFolderID;
    /**
     * Starts as null. Gson replaces it only when the key is present, so an absent key leaves null
     * rather than an empty list.
     */
    @Expose
    @SerializedName("Permission")
    private List<Permission> permission = null;
    @Expose
    @SerializedName("ProductPermission")
    private ProductPermission productPermission;
    @Expose
    @SerializedName("ProfileImageUrl")
    private String profileImageUrl;
    @Expose
    @SerializedName("Project")
    private SkysiteProjects project;
    @Expose
    @SerializedName("ProjectID")
    private Long projectID;
    @Expose
    @SerializedName("TotalChildFolderCount")
    private String TotalChildFolderCount;
    /**
     * The lowercase c in "TotalchildDocCount" is carried into the field name and both accessors.
     * Changing it means changing the SerializedName value and the getter and setter together.
     */
    @Expose
    @SerializedName("TotalchildDocCount")
    private String TotalchildDocCount;
    /**
     * The field is named User, the same as its SerializedName value. Inside this class, an unqualified User
     * refers to this field.
     */
    @Expose
    @SerializedName("User")
    private UserInfo User;
    /**
     * A primitive int despite the capitalized name: an absent key means 0, and a JSON null also
     * leaves 0.
     */
    @Expose
    @SerializedName("UserRoleID")
    private int UserRoleID;
    @Expose
    @SerializedName("RootFolderID")
    private Long rootFolderID;
    /**
     * No Expose or SerializedName. If the Gson instance excludes fields without Expose, these two
     * flags are never read from or written to JSON. Otherwise Gson handles them under their own
     * field names, since they are not transient.
     */
    private boolean isToBeDeleted;
    /**
     * The explicit false equals the default. Gson builds this class through its no-argument
     * constructor, so either way a freshly parsed instance starts with false.
     */
    private boolean isDeleted = false;

    public String getActionDescription() {
        return actionDescription;
    }

    public Integer getActivityType() {
        return activityType;
    }

    public SkysiteAlbums getAlbum() {
        return album;
    }

    public Integer getChangeSetID() {
        return changeSetID;
    }

    public String getChangeSetName() {
        return changeSetName;
    }

    public String getComments() {
        return comments;
    }

    public DocumentSkysite getDocument() {
        return document;
    }

    public FolderSkysite getFolder() {
        return folder;
    }

    public Integer getFolderType() {
        return folderType;
    }

    public Boolean getHasPermission() {
        return hasPermission;
    }

    public SkysitePhoto getImage() {
        return image;
    }

    public Long getItemID() {
        return itemID;
    }

    public Integer getItemType() {
        return itemType;
    }

    public String getModifyDateUTCString() {
        return modifyDateUTCString;
    }

    public String getParentChildDocCount() {
        return ParentChildDocCount;
    }

    public String getParentChildFolderCount() {
        return ParentChildFolderCount;
    }

    public Long getParentFolderID() {
        return parentFolderID;
    }

    public Long getParentID() {
        return parentID;
    }

    public Integer getParentType() {
        return parentType;
    }

    public String getPathFolderID() {
        return pathFolderID;
    }

    public ProductPermission getProductPermission() {
        return productPermission;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public SkysiteProjects getProject() {
        return project;
    }

    public Long getProjectID() {
        return projectID;
    }

    public Long getRootFolderID() {
        return rootFolderID;
    }

    public String getTotalChildFolderCount() {
        return TotalChildFolderCount;
    }

    public String getTotalchildDocCount() {
        return TotalchildDocCount;
    }

    /**
     * Returns the nested UserInfo as held, or null when the key was absent.
     */
    public UserInfo getUser() {
        return User;
    }

    /**
     * Returns 0 both for an explicit 0 and for a missing key.
     */
    public int getUserRoleID() {
        return UserRoleID;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isToBeDeleted() {
        return isToBeDeleted;
    }

    public void setActionDescription(String actionDescription) {
        this.actionDescription = actionDescription;
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }

    public void setAlbum(SkysiteAlbums album) {
        this.album = album;
    }

    public void setChangeSetID(Integer changeSetID) {
        this.changeSetID = changeSetID;
    }

    public void setChangeSetName(String changeSetName) {
        this.changeSetName = changeSetName;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Assigns without this because the parameter name differs from the field. Nothing ties this
     * flag to isToBeDeleted, so both can be true at once.
     */
    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setDocument(DocumentSkysite document) {
        this.document = document;
    }

    public void setFolder(FolderSkysite folder) {
        this.folder = folder;
    }

    public void setFolderType(Integer folderType) {
        this.folderType = folderType;
    }

    public void setHasPermission(Boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public void setImage(SkysitePhoto image) {
        this.image = image;
    }

    public void setItemID(Long itemID) {
        this.itemID = itemID;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public void setModifyDateUTCString(String modifyDateUTCString) {
        this.modifyDateUTCString = modifyDateUTCString;
    }

    public void setParentChildDocCount(String parentChildDocCount) {
        ParentChildDocCount = parentChildDocCount;
    }

    public void setParentChildFolderCount(String parentChildFolderCount) {
        ParentChildFolderCount = parentChildFolderCount;
    }

    public void setParentFolderID(Long parentFolderID) {
        this.parentFolderID = parentFolderID;
    }

    public void setParentID(Long parentID) {
        this.parentID = parentID;
    }

    public void setParentType(Integer parentType) {
        this.parentType = parentType;
    }

    public void setPathFolderID(String pathFolderID) {
        this.pathFolderID = pathFolderID;
    }

    public void setProductPermission(ProductPermission productPermission) {
        this.productPermission = productPermission;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public void setProject(SkysiteProjects project) {
        this.project = project;
    }

    public void setProjectID(Long projectID) {
        this.projectID = projectID;
    }

    public void setRootFolderID(Long rootFolderID) {
        this.rootFolderID = rootFolderID;
    }

    public void setToBeDeleted(boolean toBeDeleted) {
        isToBeDeleted = toBeDeleted;
    }

    public void setTotalChildFolderCount(String totalChildFolderCount) {
        TotalChildFolderCount = totalChildFolderCount;
    }

    public void setTotalchildDocCount(String totalchildDocCount) {
        TotalchildDocCount = totalchildDocCount;
    }

    /**
     * The parameter is lowercase user, so the plain assignment targets the field User. Naming the
     * parameter User would shadow the field and turn this line into a self-assignment.
     */
    public void setUser(UserInfo user) {
        User = user;
    }

    /**
     * Same pattern as setUser: the lowercase parameter keeps the capitalized field reachable
     * without this.
     */
    public void setUserRoleID(int userRoleID) {
        UserRoleID = userRoleID;
    }
}
