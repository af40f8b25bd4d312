/*
 * Four enums map permission constants to the names or numeric codes the permission data uses: plan
 * features by name only, share access types by code, and roles and privileges by both. Name
 * lookups go through valueOf and code lookups scan values(), and each returns null instead of
 * throwing when nothing matches, so callers such as PermissionManager must handle null. The enums
 * carry no access modifier, so only code in this package can use them.
 */
package com.mivavik.framework.permission;

public class PermissionEnums {

    /**
     * Project Price Permission. This enum is important for category of
     * ProjectSuite modules.
     */
    enum ProjectPricePermission {

        /**
         * Constants carry no code; lookUp matches these names exactly and case-sensitively, so
         * "EmailArchive" resolves while "emailArchive" gives null.
         */
        AdvanceMarkup,
        AutoHyperLink,
        ProjectShare,
        RFIManagement,
        PhotoManagement,
        PunchManagement,
        SubmittalManagement,
        PreQual,
        ITB,
        CustomUrlAndBranding,
        OutlookIntegration,
        PrintCenterServices,
        FullAPIAccess,
        CustomSoftwareIntegration,
        CustomWorkflows,
        Others,
        EmailArchive,
        AddMultipleFileTypes,
        CustomLoginPage,
        Publish,
        Viewer,
        ActivityTracking,
        ContentSearch,
        Unlimitedsheets,
        NoStoragelimits,
        SimpleFileSharing,
        ProjectShareWithPermission,;

        /**
         * valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
         * a null one; catching Exception turns both into a null result.
         */
        public static ProjectPricePermission lookUp(String name) {
            try {
                return valueOf(name);
            } catch (Exception exception) {
                return null;
            }
        }
    }

    /**
     * Project Share Privilege. This enum is important for category of Share
     * types.
     */
    enum ProjectShareAccessType {

        /**
         * Codes run 0 to 2 and must stay distinct, since fromCode returns the first constant in
         * declaration order whose code matches.
         */
        OWNER(0),
        GUEST_ALL(1),
        GUEST_PARTIAL(2),;

        int code;

        // ----------------------------------------------------------
        /**
         * Create a new ProjectShareAccessType object.
         *
         * @param code int
         */
        ProjectShareAccessType(int code) {
            this.code = code;
        }

        // ----------------------------------------------------------
        /**
         * Get the type with the given code.
         *
         * @param code the code to look up.
         * @return the matching type, or null if there is none
         */
        public static ProjectShareAccessType fromCode(int code) {
            // Linear scan over the three constants: fromCode(2) returns GUEST_PARTIAL, while
            // fromCode(3) or a negative code falls through to null.
            for (ProjectShareAccessType projectShareAccessType : values()) {
                if (projectShareAccessType.getCode() == code) {
                    return projectShareAccessType;
                }
            }
            return null;
        }

        /**
         * Returns the code.
         *
         * @return code
         */
        public int getCode() {
            return code;
        }
    }

    /**
     * Role. This enum is important for category of User project Role.
     */
    enum Role {

        /**
         * Ids run 1 to 5 with no 0, so fromCode(0) returns null; PermissionManager.getInstance
         * rebuilds while fewer than five roles are mapped, a count tied to these five constants.
         */
        Guest(1),
        Employee(2),
        GuestEdit(3),
        GuestEditPublishAll(4),
        GuestPublishAll(5),;

        private int id;

        Role(int id) {
            this.id = id;
        }

        /**
         * Compares the private id directly; a code outside 1 to 5 yields null.
         */
        public static Role fromCode(int id) {
            for (Role role : values()) {
                if (role.id == id) {
                    return role;
                }
            }
            return null;
        }

        /**
         * Same rule as the other lookUp: an unknown or null name yields null rather than an
         * exception.
         */
        public static Role lookUp(String name) {
            try {
                return valueOf(name);
            } catch (Exception exception) {
                return null;
            }
        }

        /**
         * PermissionManager.instantiate passes this id to fetch each role's privileges.
         */
        public int getId() {
            return id;
        }
    }

    /**
     * Privilege. This enum is important for category of Privileges.
     */
    enum Privilege {

        /**
         * Ids run consecutively from 1 to 63 in declaration order, so here each id equals the
         * ordinal plus one; fromCode(59) returns CreateMarkup.
         */
        ShareProjectRead(1),
        ShareProjectWrite(2),
        ShareProjectHistorySelf(3),
        ShareProjectHistoryAll(4),
        ReadDocument(5),
        ShareDocument(6),
        SendDocument(7),
        CreateDocumentShortcut(8),
        DownloadDocument(9),
        ExportDocument(10),
        OrderPrintDocument(11),
        CreateDocument(12),
        UpdateDocumentSelf(13),
        UpdateDocumentAll(14),
        DeleteDocumentSelf(15),
        DeleteDocumentAll(16),
        PublishSelf(17),
        PublishAll(18),
        DocumentRevisionHistroy(19),
        ShareDocumentHistorySelf(20),
        ShareDocumentHistoryAll(21),
        ViewProjectActivity(22),
        CreateAlbum(23),
        DownloadAlbum(24),
        SendLinkAlbum(25),
        UpdateAlbumSelf(26),
        UpdateAlbumAll(27),
        DeleteAlbumSelf(28),
        DeleteAlbumAll(29),
        ViewAlbum(30),
        CreatePhoto(31),
        DownloadPhoto(32),
        SendLinkPhoto(33),
        UpdatePhotoSelf(34),
        UpdatePhotoAll(35),
        DeletePhotoSelf(36),
        DeletePhotoAll(37),
        ViewPhoto(38),
        CreatePhotoAnnotation(39),
        UpdateDeletePhotoAnnotSelf(40),
        UpdateDeletePhotoAnnotAll(41),
        CreatePunchAnnotation(42),
        UpdatePunchAnnotSelf(43),
        UpdatePunchAnnotAll(44),
        DeletePunchAnnotSelf(45),
        DeletePunchAnnotAll(46),
        ViewPunchAnnotation(47),
        CreateRFIAnnotation(48),
        UpdateRFIAnnotSelf(49),
        UpdateRFIAnnotAll(50),
        DeleteRFIAnnotSelf(51),
        DeleteRFIAnnotAll(52),
        ViewRFIAnnotation(53),
        ManageRFI(54),
        ManagePunch(55),
        ManageSubmittal(56),
        CreateHyperlink(57),
        ViewHyperlink(58),
        CreateMarkup(59),
        ViewMarkup(60),
        MoveFolder(61),
        MoveDocument(62),
        DeleteMail(63),;

        private int id;

        Privilege(int id) {
            this.id = id;
        }

        /**
         * Names must match the constants as written; anything else, including null, returns null.
         */
        public static Privilege lookUp(String name) {
            try {
                return valueOf(name);
            } catch (Exception exception) {
                return null;
            }
        }

        /**
         * Linear scan over all 63 constants; an id outside 1 to 63 returns null.
         */
        public static Privilege fromCode(int id) {
            for (Privilege privilge : values()) {
                if (privilge.id == id) {
                    return privilge;
                }
            }
            return null;
        }

        public int getId() {
            return id;
        }
    }
}
