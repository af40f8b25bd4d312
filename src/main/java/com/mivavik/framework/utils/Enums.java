/*
 * Groups the integer and string constants the rest of the program uses as status, type and mode
 * codes, each as an enum nested in one interface so callers write Enums.X.Y. Most enums store an
 * int passed through the constructor and return it from getCode. Several add a static fromCode
 * that scans values() in declaration order and returns the first match. When nothing matches,
 * fromCode returns either null or a chosen default constant. A few enums map strings instead:
 * delimiters, length units and display labels built from constant names.
 */
package com.mivavik.framework.utils;

/**
 * Enumerations for constants
 */
public interface Enums
{
    /**
     * Interface fields are implicitly public, static and final, so RFI_FORWARDED and DRAFT are
     * compile-time constants that both equal 1 and are inlined wherever they are read.
     */
    public int RFI_FORWARDED = 1;
    public int DRAFT = 1;
    /**
     * Codes 0 and 1 follow declaration order, so getCode happens to equal ordinal() here;
     * inserting a constant before NEXT_TIME would break that match but not the stored codes.
     */
    public enum DataFetchType {
        FIRST_TIME(0),
        NEXT_TIME(1);

        /**
         * The = 0 initialiser runs before the constructor body, which then overwrites it, so every
         * constant ends up with the code given in its declaration.
         */
        private int code = 0;

        DataFetchType(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }
    }
    /**
     * Codes run 0 to 3 in declaration order, and the enum offers no reverse lookup from an int
     * back to a mode.
     */
    public enum SecurityMode {
        ISNORMAL(0),
        ISSTRONG(1),
        ISTWOSTEP(2),
        ISTWOFACTOR(3);

        int code = 0;
        private SecurityMode(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Despite sharing its name with the fromCode lookups elsewhere in this interface, this enum is
     * a plain set of codes 0 to 3 with no lookup method.
     */
    public enum FromCode {
        ISFROMFOLDER(0),
        ISFROMOFFLINE(1),
        ISFROMSEARCH(2),
        ISFROMDASHBOARD(3);

        int code = 0;
        private FromCode(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }
    }

    public enum IntentFrom {
        ISSEARCH(999),
        ISOFFLINE(888);

        int code = 0;
        private IntentFrom(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Each code is a distinct power of two (1, 2, 4, 8, 16), and the constructor derives a
     * readable label from that code rather than from the constant's name.
     */
    public enum SearchFilterCondition {
        EqualTo(1),
        Containing(2),
        GreaterThan(4),
        LessThan(8),
        Between(16);

        int code = 0;
        /**
         * Initialised to the empty string before the constructor body runs, so the label is never
         * null.
         */
        String name = "";
        /**
         * The switch picks the label from the int just stored, e.g. GreaterThan passes 4 and gets
         * "Greater than"; there is no default branch, so a code outside the five cases would keep
         * the empty label, though every declared constant hits a case.
         */
        private SearchFilterCondition(int i) {
            this.code = i;
            switch (i) {
                case 1:
                    this.name = "Equal to";
                    break;
                case 2:
                    this.name = "Containing";
                    break;
                case 4:
                    this.name = "Greater than";
                    break;
                case 8:
                    this.name = "Less than";
                    break;
                case 16:
                    this.name = "Between";
                    break;

            }
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The only enum here whose code is a long; KEYBOARD_TRUE is 3 and KEYBOARD_FALSE is 2, so
     * codes fall as declaration order rises.
     */
    public enum SearchFilterPropertyType {
        KEYBOARD_TRUE(3),
        KEYBOARD_FALSE(2);

        long code = 0;

        private SearchFilterPropertyType(long i) {
            this.code = i;
        }

        public long getCode() {
            return code;
        }
    }

    /**
     * Code 4 is not assigned: values jump from DATE_TIME at 3 to BOOLEAN at 5, so these codes
     * cannot be derived from ordinal(), which gives 4 for BOOLEAN and 5 for CURRENCY.
     */
    public enum SearchFilterDataType {
        EMPTY(0),
        STRING(1),
        NUMERIC(2),
        DATE_TIME(3),
        BOOLEAN(5),
        CURRENCY(6);

        int code = 0;

        private SearchFilterDataType(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }

    }

    public enum SyncContextType {
        Markup(1);

        int code = 0;
        private SyncContextType(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }
    }

    public enum RecoveryStatus {
        NOT_IN_PROCESS(0),
        IN_PROCESS(1),
        SUCCESS(2);

        int code = 0;

        private RecoveryStatus(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }

    }

    public enum Permission {
        NO(0),
        YES(1);

        int code = 0;
        private Permission(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Codes are distinct powers of two (2, 16, 32, 128, 256), so no two share a bit and each would
     * stay testable if several were OR-ed together; nothing in this enum combines them.
     */
    public enum Source {
        HP_PRINTER(2),
        IPHONE(16),
        ANDROID(32),
        WIN_SYNC(128),
        MAC_SYNC(256);

        int code = 0;

        private Source(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }
    }

    public enum SystemType {
        DESKTOP(1),
        DEVICE(2);

        int code = 0;
        private SystemType(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }
    }

    public enum AppId {
        PWC(1);

        int code = 0;
        private AppId(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * These constants carry no code, so they are told apart only by name or ordinal(); adding or
     * reordering a constant shifts the ordinal of every one after it.
     */
    public enum TaskType {
        CREATE_ALBUM,
        FETCH_ALBUM,
        UPDATE_ALBUM,
        DELETE_ALBUM,
        SHARE_ALBUM,
        RENAME_ALBUM,
        SHARE_IMAGE,
        RENAME_IMAGE,
        DELETE_IMAGE,
        CREATE_FOLDER,
        FETCH_FOLDER,
        RENAME_FOLDER,
        UPDATE_FOLDER,
        DELETE_FOLDER,
        SHARE_FOLDER,
        REGISTER_DEVICE,
        FETCH_CHANGESET,
        FETCH_PERMISSION,
        DELETE_DOCUMENT,
        LOGOUT,
        EXIT_FROM_APP,
        FETCH_CUSTOM_PROPERTY,
        FETCH_CUSTOM_PROPERTY_ATTRIBUTE,
        DELETE_CONFIRMATION,
        FETCH_PUNCH_DATA,
        FETCH_RFI_DATA,
        FETCH_SUBMITTAL_DATA,
        FETCH_PUNCH_STAMP_LIST,
        FETCH_OUTLOOK_DATA
    }

    public enum Operation {
        SHARE_LINK(1);

        int code = 0;

        private Operation(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Each sort field comes as an ascending and descending pair, with the descending variant one
     * above its ascending code (0 and 1, 2 and 3), so an even code is ascending and the following
     * odd one descending.
     */
    public enum OrderBy {
        PROJECT_NAME(0),
        PROJECT_NAME_DESC(1),
        PROJECT_NUMBER(2),
        PROJECT_NUMBER_DESC(3);

        int code = 0;

        OrderBy(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }
    }
    /**
     * No codes are attached; like TaskType these are identified only by name or ordinal(), and a
     * name lookup through valueOf must match the spelling and case exactly.
     */
    public enum MetadataDownloadOptions {
        DOWNLOAD_ALL, DOWNLOAD_MARKUP_ONLY, DOWNLOAD_PERMISSIONS_ONLY, DOWNLOAD_CHANGESET_ONLY, DOWNLOAD_METADATA_ONLY,DOWNLOAD_PUNCH_RFI_SUBMITTAL,
        DOWNLOAD_PUNCH_RFI_PHOTO_ANNOT,DOWNLOAD_PROJRCT_SETTINGS_LIST,DOWNLOAD_GLOBAL_CHANGESET,DOWNLOAD_LATEST_DOCUMENT,DOWNLOAD_ON_PROJECT_TAP
    }

    public enum DomainNames {
        USA(1),
        UK(2);

        int code = 0;

        private DomainNames(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Codes neither follow declaration order nor stay unique: Update and Move both carry 3,
     * moveFile is 5 though declared late, and 20, 21, 25, 26 and 29 to 31 are unassigned. With no
     * fromCode here, getCode alone cannot separate Update from Move.
     */
    public enum ActivityType
    {
        Create(1), Rename(2), Update(3), Delete(4), Move(3),UpdateDiscipline(6),RenameDeleteLatestDrawings(7),MetaUpdate(8),ProjectPasswordChange(9),MetaOrdinalUpdate(10),
        UnpublishDocumentDelete(11),FavAdd(12),FavDelete(13), ShareCreate(14),ShareDelete(15),ShareExpired(16),PrivilegeChanged(17),OwnerUpdateExpiryDate(18),DontDisplayProjectUpdatedBy(19)
        ,ProfilePictureModified(22),RoleChange(23),ProductPermission(24),moveFile(5),moveCreate(32),moveUpdate(33),moveDelete(34),Rotation(27),ProjectDetail(28);
        private int code = 0;

        ActivityType(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }
    }

    public enum Region {
        RIGHT(0), LEFT(1), TOP(2), BOTTOM(3);
        int code = 0;

        Region(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }
    }
    public enum MarkupPopupType
    {
        MARKUP(0),PHOTO(1),PUNCH(2),RFI(3),HYPERLINK(4);

        private int code=0;
        MarkupPopupType(int i)
        {
            this.code=i;
        }
        public int getCode()
        {
            return code;
        }
    }
    public enum MarkUpType
    {
        Local(0),Server(1);

        private int code=0;
        MarkUpType(int i)
        {
            this.code=i;
        }
        public int getCode()
        {
            return code;
        }
    }
    /**
     * Each constant wraps a one-character string, and fromString maps such a string back to its
     * constant.
     */
    public enum Delimiters {
        SPACE(" "), QUESTION_MARK("?"), PATH_SEPARATOR("/");

        String delimiter;

        Delimiters(String delimiter) {
            this.delimiter = delimiter;
        }

        public String getDelimiter() {
            return this.delimiter;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose delimiter
         * matches; equalsIgnoreCase returns false for a null argument, so null and any unlisted
         * string such as "," both yield null rather than an exception.
         */
        public static Delimiters fromString(String condition) {

            for (Delimiters conditions : Delimiters.values()) {

                if (conditions.delimiter.equalsIgnoreCase(condition)) {
                    return conditions;
                }
            }
            return null;
        }
    }

    /**
     * displayUnit holds the short unit label shown to the user, and fromString is its reverse
     * mapping.
     */
    public enum CalibratorLengthUnits {
        METER("m"),CENTI_METER("cm"),INCH("in"),FEET("ft");
        String displayUnit;

        CalibratorLengthUnits(String displayUnit) {
            this.displayUnit = displayUnit;
        }

        public String getDisplayUnit() {
            return this.displayUnit;
        }

        /**
         * Matching ignores case, so "CM" and "cm" both return CENTI_METER; null or an unlisted
         * label such as "mm" returns null, so callers need to check the result before use.
         */
        public static CalibratorLengthUnits fromString(String fileType) {

            for (CalibratorLengthUnits type : CalibratorLengthUnits.values()) {

                if (type.displayUnit.equalsIgnoreCase(fileType)) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Codes 0 to 14 follow declaration order without gaps, and the enum has no reverse lookup.
     */
    public enum ClearAnnotAlertType
    {
        Exit(0),NextPage(1),PrevPage(2),Delete(3),LoadSavedMarkUp(4),ClearAll(5),PrivateMarkup(6),ViewLinkPage(7),DeleteMarkup(8),PrevDocument(9),NextDocument(10),
        DeletePhotoAnnot(11),NavigatePage(12),UnsavedPhotoAnnot(13),back(14);

        private int code = 0;
        ClearAnnotAlertType(int i)
        {
            code = i;
        }
        public int getCode()
        {
            return code;
        }
    }

    /**
     * This enum is for FileNavigation
     */
    public enum FilePageNavigation
    {
        /**
         * Page and document navigation share codes: PagePrev and PrevDocument are both 0, and
         * PageNext and NextDocument are both 1. So getCode gives only the direction and cannot
         * tell a page step from a document step.
         */
        PagePrev(0),PageNext(1),PrevDocument(0),NextDocument(1);

        private int code = 0;
        FilePageNavigation(int i)
        {
            code = i;
        }
        public int getCode()
        {
            return code;
        }
    }

    public enum UserPropertyName
    {
        OSVersion(0),VersionName(1),Email(2),UserName(3),LastLoginDate(4),LastLogoutDate(5);

        private int code = 0;
        UserPropertyName(int i)
        {
            code = i;
        }
        public int getCode()
        {
            return code;
        }

        /**
         * Linear scan over values(), which builds a fresh array on each call; codes 0 to 5 are
         * unique, so the first match is the only one, and any other int, for example 6, returns
         * null.
         */
        public static UserPropertyName fromCode(int code) {

            for (UserPropertyName userPropertyName : values()) {

                if (userPropertyName.getCode() == code) {
                    return userPropertyName;
                }
            }
            return null;
        }
    }

    public enum AlertDialogButtonValue
    {
        Yes(0),No(1),OK(2),Cancel(3);

        private int code = 0;
        AlertDialogButtonValue(int i)
        {
            code = i;
        }
        public int getCode()
        {
            return code;
        }
        /**
         * Same scan as UserPropertyName.fromCode: 0 to 3 map to Yes, No, OK and Cancel, and any
         * other value returns null.
         */
        public static AlertDialogButtonValue fromCode(int code) {

            for (AlertDialogButtonValue alertDialogButtonValue : values()) {

                if (alertDialogButtonValue.getCode() == code) {
                    return alertDialogButtonValue;
                }
            }
            return null;
        }
    }

    public enum ScreenName   {
        Login(0),Registration(1),Profile(2),ProjectListing(3),FolderFiles(4),Punch(5),RFI(6),Submittal(7),Outlook(8),Viewer(9),Gallery(10);

        private int code;
        ScreenName(int code)
        {
            this.code = code;
        }
        public int getCode()
        {
           return code;
        }

        /**
         * The loop variable shadows the enum's own type name, so inside the loop ScreenName refers
         * to the current constant and ScreenName.getCode() is an instance call; an unknown code
         * such as 11 returns null.
         */
        public static ScreenName fromCode(int code) {

            for (ScreenName ScreenName : values()) {

                if (ScreenName.getCode() == code) {
                    return ScreenName;
                }
            }
            return null;
        }
    }

    public enum CheckBox
    {
        UNCHECKED(0),CHECKED(1);

        private int code = 0;
        CheckBox(int i)
        {
            code = i;
        }
        public int getCode()
        {
            return code;
        }
    }

    /**
     * Here 0 is Updated and 1 NotUpdated, so treating the code as a true/false flag would invert
     * the names.
     */
    public enum FileVersionInfo {
        Updated(0), NotUpdated(1);
        private int code = 0;

        FileVersionInfo(int i) {
            this.code = i;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * This enum is used for RFI filter
     */
    public enum RFIListMode {
        My_RFI(0), Ass_RFI(1), All_RFI(2);

        private int code = 0;

        RFIListMode(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }

        /**
         * Unlike the null-returning lookups, an unknown code falls back to My_RFI, so fromCode(5)
         * and fromCode(-1) both give My_RFI and the result is never null.
         */
        public static RFIListMode fromCode(int code) {
            for (RFIListMode elementType : values()) {
                if (elementType.getCode() == code) {
                    return elementType;
                }
            }
            return My_RFI;
        }
    }

    /**
     * This enum is used for Submittal filter
     */
    public enum SubmittalListMode {
        My_Submittal(0), All_Submittal(1);

        private int code = 0;

        SubmittalListMode(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }

        /**
         * Unknown codes fall back to My_Submittal; for example fromCode(2) returns My_Submittal
         * because only 0 and 1 are declared.
         */
        public static SubmittalListMode fromCode(int code) {
            for (SubmittalListMode elementType : values()) {
                if (elementType.getCode() == code) {
                    return elementType;
                }
            }
            return My_Submittal;
        }
    }

    /**
     * This enum is used for Punch filter
     */
    public enum PunchListMode {
        My_Punch(0), Ass_Punch(1), All_Punch(2);

        private int code = 0;

        PunchListMode(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }

        /**
         * Codes 0 to 2 map to their constants, and any other value falls back to My_Punch, the
         * same result as code 0.
         */
        public static PunchListMode fromCode(int code) {
            for (PunchListMode elementType : values()) {
                if (elementType.getCode() == code) {
                    return elementType;
                }
            }
            return My_Punch;
        }
    }

    public enum RotationRequestStatus {
        FAILED(0),SUCCESS(1),ROTATION_NOT_REQUIRED(2),DOCUMENT_NOT_READY_FOR_ROTATION(3),PAGES_NOT_READY_FOR_ROTATION(4);
        private int code;
        RotationRequestStatus(int c)
        {
            this.code=c;
        }
        public int getCode()
        {
            return code;
        }

        /**
         * Any code outside 0 to 4 is reported as FAILED, so an unexpected value cannot be told
         * apart from a genuine FAILED (0).
         */
        public static RotationRequestStatus fromCode(int code) {

            for (RotationRequestStatus rotationRequestStatus : values()) {

                if (rotationRequestStatus.getCode() == code) {
                    return rotationRequestStatus;
                }
            }
            return FAILED;
        }
    }

    public enum FolderFileOperationType {
        DefaultType(0),DocumentSelectionOnly(1),FolderFileSelection(2),OpenAtParticularFolder(3);
        private int code;
        FolderFileOperationType(int c)
        {
            this.code=c;
        }
        public int getCode()
        {
            return code;
        }
    }

    public enum PhotoManagementPopUpListType
    {
        AddPhoto(0),DeletePhoto(1),AddPhotoFromAlbum(2),AddPhotoForPunch(3);

        private int code = 0;
        PhotoManagementPopUpListType(int i)
        {
            code = i;
        }
        public int getCode()
        {
            return code;
        }
    }

    /**
     * Enum to hold the file type
     */
    public enum BackupFileType
    {
        document(0), image(1);

        private int code = 0;

        BackupFileType(int i)
        {
            code = i;
        }

        public int getCode()
        {
            return code;
        }
    }

    public enum DeleteRequest {
        Default(0), Punch(11111), RFI(22222), Submittal(33333),IsSubmittalDeleted(44444);
        private int code;
        DeleteRequest(int code) {
            this.code = code;
        }
        public int getCode() {
            return code;
        }
        /**
         * Default is 0 and the other constants use five-digit codes; any int not listed, e.g.
         * 12345, maps back to Default instead of null.
         */
        public static DeleteRequest fromCode(int code) {

            for (DeleteRequest deleteRequest : values()) {

                if (deleteRequest.getCode() == code) {
                    return deleteRequest;
                }
            }
            return Default;
        }
    }

   // Delete error codes

    public enum RFIDeleteErrorCode {
        unableToDelete(112), alreadyDeleted(113);
        private int code;

        RFIDeleteErrorCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Here alreadyDeleted (114) is numerically below unableToDelete (115), the reverse of the RFI
     * codes 112 and 113. So the names cannot be mapped between these enums by ordinal or by
     * offset.
     */
    public enum PunchDeleteErrorCode {
        unableToDelete(115), alreadyDeleted(114);
        private int code;

        PunchDeleteErrorCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Codes 116 and 117 complete the range 112 to 117 shared with the RFI and Punch delete error
     * enums, and each value in that range is used once.
     */
    public enum SubmittalDeleteErrorCode {
        unableToDelete(117), alreadyDeleted(116);
        private int code;

        SubmittalDeleteErrorCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * This enum is used to  check the response status of webservices
     */
    public enum StatusCode
    {
        /**
         * These codes equal the standard HTTP status numbers for OK, Precondition Failed and Not
         * Acceptable, so they compare directly with a response's numeric status.
         */
        Success(200),
        PreconditionFailed(412),
        NotAcceptable(406);

        private int code = 0;
        StatusCode(int i)
        {
            code = i;
        }
        public int getCode()
        {
            return code;
        }
    }

    public enum FileSortBy
    {
        OrdinalNo(0),Alphabatic(1);
        private int code = 0;
        FileSortBy(int i)
        {
            code = i;
        }
        public int getCode()
        {
            return code;
        }

        /**
         * Returns null for any code other than 0 or 1.
         */
        public static FileSortBy fromCode(int code) {

            for (FileSortBy fileSortBy : values()) {

                if (fileSortBy.getCode() == code) {
                    return fileSortBy;
                }
            }
            return null;
        }
    }

    public enum SheetNoDiscipline {
        SHEET_NO(0), DISCIPLINE(1);
        private int code;
        SheetNoDiscipline(int code) {
            this.code = code;
        }
        public int getCode() {
            return code;
        }
    }
    public enum IsFromModule {
        NONE(0),PHOTO_ANNOT(1),PUNCH_ANNOT(2),RFI_ANNOT(3);
        private int code = 0;
        IsFromModule(int i) {
            code = i;
        }
        public int getCode() {
            return code;
        }
        /**
         * Codes 0 to 3 map to their constants, but anything else returns null rather than NONE, so
         * NONE (0) and an unknown code are reported differently.
         */
        public static IsFromModule fromCode(int code)
        {
            for (IsFromModule module: values())
            {
                if (module.getCode()==code)
                    return module;
            }
            return null;
        }
    }
    /**
     * Codes 3 and 4 are unassigned and SHEET_NO_DOC is 5, while its ordinal() is 3, so ordinal()
     * cannot stand in for getCode().
     */
    public enum AttachmentType {
        DEFAULT(0),EXTERNAL_DOC(1), INTERNAL_DOC(2),SHEET_NO_DOC(5);
        private int code;

        AttachmentType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum ObjectType {
        NONE(0),ATTACHMENT_PROJECT_DOCUMENT(1),ATTACHMENT_PHOTO(2),ATTACHMENT_PUNCH(3);
        private int code;
        ObjectType(int code) {
            this.code = code;
        }
        public int getCode() {
            return code;
        }
        /**
         * Unknown codes fall back to NONE, so fromCode(9) and fromCode(0) both give NONE.
         */
        public static ObjectType fromCode(int code)
        {
            for (ObjectType item: values())
            {
                if (item.getCode()==code)
                    return item;
            }
            return NONE;
        }
    }

    public enum ActiveFragmentType {
        PROJECT_LIST_FRAGMENT,FOLDER_FILE_FRAGMENT,GALLERY_FRAGMENT,SEARCH_FRAGMENT
    }

    public enum ProjectModuleType {
        Login(0),Profile(1),ProjectList(2),Punch(3),Rfi(4),Submittal(5),Logout(6),ForgetPin(7),ForgetPassword(8),TwoStepLogin(9),ProjectSync(10),RegisterDevice(11),
        UserPriviledge(12),FetchPunchUser(13),Changeset(14),SSOLOGIN(1);
        private int code=0;
        ProjectModuleType(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }

        /**
         * Scans in declaration order, so fromCode(1) returns Profile and never SSOLOGIN, which is
         * declared later with the same code; any unlisted code such as 15 falls back to
         * ProjectList rather than null.
         */
        public static ProjectModuleType fromCode(int code) {

            for (ProjectModuleType projectModuleType : values()) {

                if (projectModuleType.getCode() == code) {
                    return projectModuleType;
                }
            }
            return ProjectList;
        }
    }

    public enum AppRating
    {
        Later(1),NO_Thanks(2),Rate_Now(3);
        private int code=0;
        AppRating(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }
    }

    /**
     * This enum is used to differentiate SearchResult DataBehaviour of RFI,Punch and Submittal
     */
    public enum SearchObjectType {
        SkysiteProjectsSearch(0),
        FolderSkysiteSearch(1),
        DocumentSkysiteSearch(2),
        SkysitePhotoSearch(3),
        SkysiteAlbumsSearch(4),
        PunchMasterSearch(5),
        RFIMasterSearch(6),
        SubmittalMasterSearch(7),
        OutlookMasterSearch(8),
        None(9);
        int code = 0;

        SearchObjectType(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }

        /**
         * Unlisted codes map to None, which also holds code 9, so fromCode(9) and fromCode(42)
         * give the same constant.
         */
        public static SearchObjectType fromCode(int code) {

            for (SearchObjectType searchObjectType : values()) {

                if (searchObjectType.getCode() == code) {
                    return searchObjectType;
                }
            }
            return None;
        }
        /**
         * Looks up by constant name instead of code: valueOf is case-sensitive and throws for an
         * unknown name or null. Both exceptions are caught, so "RFIMasterSearch" returns that
         * constant, while "rfimastersearch" or null returns None.
         */
        public static SearchObjectType lookUp(String item) {
            SearchObjectType itemStatus = None;
            try {
                itemStatus = SearchObjectType.valueOf(item);
            } catch (Exception e) {

            }
            return itemStatus;
        }
    }

    public enum ShareAccessType
    {
        None(0), All(1), Folder(2);
        private int code=0;
        ShareAccessType(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }
    }

    public enum ItemClickedType
    {
        ListItem(0), Checkbox(1), Internal(2);
        private int code=0;
        ItemClickedType(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }
    }

    public enum RFIAttachmentType
    {
        CREATE(0), COMMENT(1), ANSWER(2), SHEET_NO(3);
        int code = 0;
        RFIAttachmentType(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }
    }

    /**
     * Codes start at 1, so each constant's code is one more than its ordinal(), e.g. RFICreated
     * has code 1 and ordinal 0.
     */
    public enum RFIActionType {
        RFICreated(1), RFIForwarded(2), RFIStatusChanged(3), RFICommented(4), RFIAnswered(5),RFIReassigned(6),RFIReassignedWithCC(7);
        int code = 0;
        RFIActionType(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }
    }

    public enum PhotoItemStatus
    {
        CREATE, SAVED, UNSAVED;
    }
    public enum VCStatus {
        NONE(0), INPROCESS(1), COMPLETED(2), FAILED(3), PASSWORDPROTECTEDPENDING(4), PASSWORDPROTECTEDSUCCESS(5), INVALIDPASSWORD(6),PASSWORDFILEFAILED(7);

        private int code = 0;

        VCStatus(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }

        /**
         * Codes 0 to 7 map to their constants, and anything else is reported as NONE, the same
         * result as code 0.
         */
        public static VCStatus fromCode(int code) {

            for (VCStatus status : values()) {

                if (status.getCode() == code) {
                    return status;
                }
            }
            return NONE;
        }
    }
    public enum SubmittalRecipientType {
        Creator(1), Submitter(2), Approver(3), Other(4);

        private int code = 0;

        SubmittalRecipientType(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }

    }
    /**
     * Codes are not contiguous: 6, 9 to 11 and 14 are unassigned, so a stored code cannot index
     * values(); for instance values()[13] is Submittal, not Punch.
     */
    public enum GlobalSearchModuleID {
        All(0),
        Projects(1),
        Files(2),
        Folders(3),
        Contacts(4),
        Orders(5),
        Inbox(7),
        Tracking(8),
        DocumentPage(12),
        Punch(13),
        Rfi(15),
        Photos(16),
        PhotosAndAlbums(17), Submittal(18),Outlook(19);
        private int code = 0;

        GlobalSearchModuleID(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }

    }
    public enum ModuleSubType {
        PUNCH_CREATE(0),
        PUNCH_DETAIL(1),
        PUNCH_MANAGE(2),
        RFI_CREATE(3),
        RFI_DETAIL(4),
        SUBMITTAL_CREATE(5),
        SUBMITTAL_DETAIL(6);
        private int code=0;
        ModuleSubType(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }
    }

    /**
     * This enum is used to differentiate DataBehaviour of RFI,Punch and Submittal
     */
    public enum ModuleType {
        /**
         * PHOTO, PUNCH and RFI carry 1, 2 and 3 as in MarkupPopupType, but MARKUP and HYPERLINK
         * differ (5 and 6 here, 0 and 4 there), so the two enums cannot be converted by code.
         */
        CUSTOM_SETTING(0),
        PHOTO(1),
        PUNCH(2),
        RFI(3),
        SUBMITTAL(4),
        MARKUP(5),
        HYPERLINK(6),
        MEASUREMENT(7);
        private int code=0;
        ModuleType(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }
        /**
         * Unknown codes fall back to CUSTOM_SETTING, which is also the constant for code 0, so
         * fromCode(8) and fromCode(0) give the same result.
         */
        public static ModuleType fromCode(int code)
        {
            for (ModuleType modulType : values()) {
                if (modulType.getCode()==code)
                    return modulType;
            }
            return CUSTOM_SETTING;
        }
    }

    public enum TileViewerDialogType {
        PhotoDialogUtil(0), RfiDialogUtil(1), PunchDialogUtil(2), RfiCreateDialog(3), RfiDetailDialog(4),
        PunchCreateDialog(5), PunchDetailDialog(6), HyperlinkDialogUtil(7),PhotoCreateDialog(8),PhotoDetailDialog(9),
        HyperlinkCreateDialog(10),HyperlinkDetailDialog(11),ProjectManagementPopup(12),ExportPrintPopup(13),ExportPopup(14),PrintPopup(15),
        HyperlinkMarkupPopup(16),MarkupPopUp(17);
        private int code = 0;

        TileViewerDialogType(int i) {
            code = i;
        }
        public int getCode() {
            return code;
        }
    }
    /**
     * The four names and codes 0 to 3 are the same as the first four constants of
     * SkysiteFolderType further down, which adds Photos and ProjectEmails.
     */
    public enum ProjectFolderType {
        NormalFolder(0),LatestDrawings(1),DropFiles(2),FilesToARC(3);
        private int code=0;
        ProjectFolderType(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }

    }
    /**
     * All is 1 here but 3 in ProjectFolderFileOperation, while ProjectFolder is 2 in both, so
     * codes from one of these enums cannot be read as the other.
     */
    public enum ProjectFolderFileFilterType {
        All(1),ProjectFolder(2),ProjectFile(3);
        private int code=0;
        ProjectFolderFileFilterType(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }
    }

    public enum SkySiteProjectPasswordProtected
    {
        Public(0),Private(1);
        private int code=0;

        SkySiteProjectPasswordProtected(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }
    }

    public enum ProjectFolderFileOperation {
        LatestDrawings(1),ProjectFolder(2),All(3);
        private int code=0;
        ProjectFolderFileOperation(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }
    }

    public enum ProjectFolderFileLevelType
    {
        RootLevel(1),FirstLevel(2),SecondLevelAndAbove(3);
        private int code=0;
        ProjectFolderFileLevelType(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }
    }
    /**
     * Same three groups and codes 0 to 2 as RFIListMode, but without a fromCode lookup.
     */
    public enum RFIType {
        MY_RFI(0), ASSIGNED_TO_ME_RFI(1), ALL_RFI(2);
        private int code = 0;

        RFIType(int i) {
            code = i;
        }
        public int getCode() {
            return code;
        }
    }
    /**
     * The order is the reverse of SubmittalListMode: here ALL_SUBMITTAL is 0 and MY_SUBMITTAL 1,
     * while SubmittalListMode has My_Submittal at 0.
     */
    public enum SubmittalType {
        ALL_SUBMITTAL(0), MY_SUBMITTAL(1);

        private int code = 0;

        SubmittalType(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Codes match PunchListMode one for one, but there is no reverse lookup.
     */
    public enum PunchType {
        MY_PUNCH(0), ASSIGNED_TO_ME_PUNCH(1), ALL_PUNCH(2);

        private int code = 0;

        PunchType(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Holds the same names as AddressType but no codes; each ordinal here is one less than the
     * matching AddressType code, e.g. To has ordinal 1 and AddressType.To has code 2.
     */
    public enum RecipientType
    {
        Sender,To, CC, BCC,FOLLOW
    }

    public enum AddressType {
        Sender(1), To(2), CC(3), BCC(4), FOLLOW(5);
        private int code = 0;

        AddressType(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }
    }

    public enum UserType {
        SenderF(0), TO(1), CC(2), BCC(3), Forward(4), Reassign(5);
        private int code=0;
        UserType(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }
        /**
         * Unknown codes fall back to SenderF, the constant for code 0.
         */
        public static UserType fromCode(int code)
        {
            for (UserType item: values())
            {
                if (item.getCode()==code)
                    return item;
            }
            return SenderF;
        }
    }
    public enum SubmittalWorkflowType {
        Default(0),Submittal(1),RFI(2),OpenWorkflow(3);
        private int code;
        SubmittalWorkflowType(int c)
        {
            this.code=c;
        }
        public int getCode()
        {
            return code;
        }
        /**
         * Unknown codes fall back to Default, so a stored 0 and an unlisted value such as 7 both
         * give Default.
         */
        public static SubmittalWorkflowType fromCode(int code)
        {
            for (SubmittalWorkflowType item: values())
            {
                if (item.getCode()==code)
                    return item;
            }
            return Default;
        }

    }
    public enum SubmittalStatus
    {
        None(0),Open(1),Submitted(2),Reviewed(3),Approved(4),Rejected(5),ReSubmitted(6),
        ApprovedAsNoted(7),NoExceptionsTaken(8),Closed(9),ReviseResubmit(10),CustomReject(11),ForwardForReview(12),ForwardForChangeAuthority(13);
        private int code;
        SubmittalStatus(int c)
        {
            this.code=c;
        }
        public int getCode()
        {
            return code;
        }
        /**
         * Codes 0 to 13 run without gaps in declaration order; anything outside that range returns
         * None.
         */
        public static SubmittalStatus fromCode(int code)
        {
            for (SubmittalStatus item: values())
            {
                if (item.getCode()==code)
                    return item;
            }
            return None;
        }
    }

    public enum SubmittalDownloadType
    {
        DownloadMergePdf(0),DownloadPdfWithoutCover(1),DownloadPdfWithCover(2);
        private int code=0;
        SubmittalDownloadType(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }
    }
    public enum RFIAssDesc {
        Ascending(0),Descending(1);
        private int code=0;
        RFIAssDesc(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }
    }

    public enum SubmittalFilter {
        allSubmittal(0),IsMySubmittal(1);
        private int code;

        SubmittalFilter(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Code 5 is unused and DRAFT is 100 though declared before RE_OPEN (6), so the codes neither
     * match ordinal() nor rise with declaration order.
     */
    public enum PunchItemStatus {
        COMMENT(0), OPEN(1), CLOSED(2), REJECTED(3), COMPLETED(4),DRAFT(100),RE_OPEN(6);
        int code = 0;

        PunchItemStatus(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }
        /**
         * result starts as OPEN and the loop breaks at the first match; when nothing matches, as
         * for 5, the result stays OPEN, the same as for input 1.
         */
        public static PunchItemStatus fromCode(int code)
        {
            PunchItemStatus result = OPEN;
            PunchItemStatus[] statuses = values();
            for (PunchItemStatus item: statuses)
            {
                if(item.getCode()==code){result = item;break;}
            }
            return result;
        }
    }

    public enum RfiItemStatus {
        OPEN(1), PENDING(2), APPROVED(3), REJECTED(4), CLOSED(5), RE_OPENED(6), VOID(7), RESPONDED(8),DRAFT(9),COMMENT(10);
        int code = 0;

        RfiItemStatus(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }

        /**
         * Same pattern as PunchItemStatus.fromCode, with unknown codes such as 0 or 11 giving
         * OPEN; the two status enums number differently, e.g. CLOSED is 2 for punch items and 5
         * here.
         */
        public static RfiItemStatus fromCode(int code) {
            RfiItemStatus result = RfiItemStatus.OPEN;
            RfiItemStatus[] statuses = RfiItemStatus.values();
            for (RfiItemStatus item: statuses)
            {
                if(item.getCode()==code){result = item;break;}
            }
            return result;
        }

    }
    public enum SearchType {
        ALL(0),
        PROJECTS(1),
        PROJECT_FILES(2),
        PROJECT_PHOTOS(3),
        PUNCH(5),
        RFI(6),
        SUBMITTAL(7),
        NONE(8);
        int code = 0;

        SearchType(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }
        /**
         * Returns null for unknown codes, including the skipped 4, instead of NONE, so callers
         * must handle a missing match separately from the NONE constant.
         */
        public static SearchType fromCode(int code)
        {
            for (SearchType item: values())
            {
                if(item.getCode()==code)
                    return item;
            }
            return null;
        }
    }

    /**
     * This enum help to get type of FileType
     */
    public enum DisplayFileType {
        /**
         * Constants carry no code and are upper case, so valueOf("PDF") returns PDF while
         * valueOf("pdf") throws IllegalArgumentException.
         */
        AUDIO, VIDEO, TEXT, DEFAULT, IMG, GP, AIFF, AI, AMR, BMP, CAF, CSV, DOC, DOCX, DWF, DWG, GIF, JPEG, JPG, M3U8, M4V, MPV, MOV, MP3, MP4, PDF, PNG, PPT, PPTX, PSD, PST, RTF, SXC, TIFF, TIF, TXT, WAV, XLS, XLSX, ZIP, CAL, NO_IMAGE, AAC;
    }

    public enum SkysiteFolderType {
        NormalFolder(0),LatestDrawings(1),DropFiles(2),FilesToARC(3),Photos(4),ProjectEmails(5);
        private int code;
        SkysiteFolderType(int i) {
            code = i;
        }
        public int getCode() {
            return code;
        }

        /**
         * Unknown codes fall back to NormalFolder, the same constant as code 0.
         */
        public static SkysiteFolderType fromCode(int code) {

            for (SkysiteFolderType skysiteFolderType : values()) {

                if (skysiteFolderType.getCode() == code) {
                    return skysiteFolderType;
                }
            }
            return NormalFolder;
        }

    }

    public enum OutlookModuleType {
        ProjectEmails(1), MyEmails(2);
        private int code;
        OutlookModuleType(int c) {
            this.code = c;
        }
        public int getCode() {
            return code;
        }
    }

    public enum SortedBy {
        ASC(0), DESC(1), DEFAULT(2);
        private int code;
        SortedBy(int i) {
            code = i;
        }
        public int getCode() {
            return code;
        }
    }

    public enum SubmittalFiltterType {
        ALL(0),SUBMITTED(1),REJECTED(2);
        private int code;

        SubmittalFiltterType(int c) {
            code=c;
        }
        public int getCode() {
            return code;
        }
    }

    public enum LevelType {
        PROJECT_LEVEL(0),VIEWER_LEVEL(1);
        private int code;

        LevelType(int c)
        {
            code=c;
        }
        public int getCode()
        {
            return code;
        }
    }

    public enum PunchStampOperationType
    {
        INSERT_OPERATION(1),UPDATE_OPERATION(2),DELETE_OPERATION(3);
        private int code=0;
        PunchStampOperationType(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }
    }

    public enum PrintDocument
    {
        DocWithoutAnnotaion(1),DocWithAnnotaion(2);
        int code = 0;
        private PrintDocument(int i)
        {
            code = i;
        }
        public int getCode()
        {
            return code;
        }
    }
    /**
     * Codes are sparse and include negatives, with Circle at 5 and Text at 5000; no value is used
     * twice, so fromCode always finds at most one constant.
     */
    public enum AnnotationType {
        Line(2), Arrow(3), Circle(5), Cloud(35), Rectangle(7), Rectangle_Highlight(8), Highlight(100), Freehand(15), Note(9), Text(5000), Callout(95), Hyperlink_Square(98), Hyperlink_Cloud(97), Hyperlink_Circle(96),Hyperlink(911), Calibrator(94), Circle_Area(91), Rectangle_Area(92), Length(93),Freehand_Length(90),Freehand_Area(89), Punch(-404), Rfi(-22),Photo(-11),Default(-11111);
        private int code = 0;

        AnnotationType(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }
        /**
         * Builds a label from the constant name by swapping underscores for spaces, e.g.
         * Rectangle_Highlight becomes "Rectangle Highlight"; names without underscores come back
         * unchanged.
         */
        public String getName(){
            return this.name().replace('_',' ');
        }
        /**
         * Unknown codes map to Default (-11111) rather than null, so callers always get a
         * constant.
         */
        public static AnnotationType fromCode(int code) {
            for (AnnotationType item: values()) {
                if (item.getCode()==code)
                    return item;
            }
            return Default;
        }
    }

    public enum Attachment {
        CREATE(0), COMMENT(1);
        private int code = 0;
        Attachment(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }
    }

    public enum AttachmentStatus {
        DEFAULT(0),DELETED(1);
        private int code=0;
        AttachmentStatus(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }
    }

    public enum FileType {
        NotSupported(0),DrawingImage(1),DirectFileView(2);
        private int code=0;
        FileType(int i)
        {
            code=i;
        }
        public int getCode()
        {
            return code;
        }
    }

    /**
     * Carries no codes; beyond name and ordinal(), only the label from getName distinguishes these
     * constants.
     */
    public enum SelectedAnnotationAction{
        Settings,Delete,Clear_all,View,Edit_text,Recalibrate,Set_active;
        /**
         * Only underscores are replaced, so Clear_all becomes "Clear all" and Edit_text "Edit
         * text" with the original case kept.
         */
        public String getName(){
            return this.name().replace('_',' ');
        }
    }
}
