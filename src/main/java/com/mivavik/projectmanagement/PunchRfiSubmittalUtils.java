/*
 * Keeps the local SQLite copies of punch items, RFIs and submittals in step with JSON files and
 * with user actions, including their recipients, history, properties, attachments and document
 * annotations. The parsing methods read a per-project JSON file from a directory prefix joined to
 * the current project ID. They pass the parsed models to insertOrReplace methods, which clear or
 * upsert child rows and assign client IDs, and most of them then delete the file. Sync timestamps
 * pass through the static syncContextHashMap: parsingSyncContextData fills it and the three list
 * parsers read it, so that parser has to run first. The remaining methods are read queries,
 * status-code conversions, permission checks, thumbnail loading and confirmation dialogs.
 */
package com.mivavik.projectmanagement;

import android.app.Activity;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;
import android.util.JsonReader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavik.businessobject.models.DeletedPunchID;
import com.mivavik.businessobject.models.DeletedRFIID;
import com.mivavik.businessobject.models.DeletedSubmittalID;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PhotoAnnotLink;
import com.mivavik.businessobject.models.ProjectSettingsList;
import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.PunchAttachment;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.PunchProperties;
import com.mivavik.businessobject.models.PunchRecipientList;
import com.mivavik.businessobject.models.PunchTitleList;
import com.mivavik.businessobject.models.PunchTrackList;
import com.mivavik.businessobject.models.PunchUser;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIDetail;
import com.mivavik.businessobject.models.RFIDiscipline;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RFIProperty;
import com.mivavik.businessobject.models.RFIRecipient;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.businessobject.models.SubmittalAttachmentMerges;
import com.mivavik.businessobject.models.SubmittalAttachments;
import com.mivavik.businessobject.models.SubmittalHistorys;
import com.mivavik.businessobject.models.SubmittalMaster;
import com.mivavik.businessobject.models.SubmittalPropertiess;
import com.mivavik.businessobject.models.SubmittalRecipients;
import com.mivavik.businessobject.models.SyncContext;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.IgnoreFields;
import com.mivavik.projectmanagement.document_downloader.DocumentThumbnailDownloadHelper;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.google.gson.reflect.TypeToken;

import infolink.arc.com.arcuiutils.popup.PopupDialogCancelSuccessListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import infolink.arc.com.arcuiutils.ARCAlertDialog;
import android.util.Log;

/**
 * Silences, for the whole class, the unchecked casts of SQLOperation.select results to typed
 * ArrayLists.
 */
@SuppressWarnings("unchecked")
public class PunchRfiSubmittalUtils {

    /**
     * Holds the last-sync context of each module. Each parsingSyncContextData call rebuilds it,
     * and the punch, RFI and submittal list parsers read it when they store the timestamp. Because
     * the field is static, every caller in the process shares it, and it holds only the contexts
     * from the most recent file.
     */
    private static HashMap<Enums.ModuleType, SyncContext> syncContextHashMap = new HashMap<>();
    private static final String TAG = "PunchRfiSubmittalUtils";

    // Doubles single quotes so a value can be placed inside a quoted SQL literal.
    private static String escapeQuotes(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Takes view from parent activity and display image of document.
     */
    public static void addDocumentLevelPunchFeatures(final Activity mActivity, View[] view, PunchMaster markup, ThumbnailClickListener thumbnailClickListener) {
        // Any failure below lands in the catch, which shows a placeholder icon in view[0]; that
        // includes the deliberate exception thrown when no revision is found. view must therefore
        // hold an ImageView at index 0.
        try {

            // Resolves the revision to show. The result is 0 when the punch has no positive
            // DocumentRevisionID or no matching document row; otherwise it is the
            // DocumentRevisionID of the highest revision of the annotated document.
            Long highestDocumentRevisionId = getHighestRevisionIDPunch(markup, markup.getPWUserID());
            if (highestDocumentRevisionId > 0) {
                // Selects the document row for that revision, scoped to the punch's own PWUserID
                // rather than the current user.
                String selectQuery = "SELECT * FROM " + DBTables.DOCUMENT_SKY + " WHERE " + "PWUserID = " + String.valueOf(markup.getPWUserID()) +
                        " AND DocumentRevisionID = " + String.valueOf(highestDocumentRevisionId);

                ArrayList<DocumentSkysite> linkedDocumentSkysite = (ArrayList<DocumentSkysite>) SQLOperation.select(DocumentSkysite.class, selectQuery);
                // If the query returns no row, get(0) throws and the catch shows the placeholder
                // instead of a thumbnail.
                DocumentSkysite documentSkysite = linkedDocumentSkysite.get(0);
                // The helper receives the views, the click listener and the punch itself; this
                // overload passes no download status listener.
                new DocumentThumbnailDownloadHelper(mActivity, documentSkysite, view, 100, thumbnailClickListener, markup, null);
                // When a fourth view is supplied and it is a TextView, it receives the document
                // name as a caption; arrays of any other length skip this step.
                if (view.length == 4) {
                    if (view[3] != null && view[3] instanceof TextView) {
                        ((TextView) view[3]).setText(documentSkysite.getDocumentName());
                    }
                }
            } else {
                // Thrown only to reach the catch's placeholder path, so a punch with no resolvable
                // revision looks the same as one whose lookup failed.
                throw new IllegalStateException("Highest document revision not greater than current revision");
            }

        } catch (Exception e) {
            ImageView imageView = (ImageView) view[0];
            imageView.setImageResource(R.drawable.ic_project);
        }
    }

    /**
     * List variant that looks the document up by the caller's revisionID instead of computing the
     * highest revision. It memoises rows in documentSkysiteHashMap, so several rows for one
     * revision query the database once. The caller owns that map. A revision whose lookup throws
     * is never put into it, so it is queried again on the next call.
     */
    public static void addDocumentLevelPunchFeatures(final Activity mActivity, View[] view, PunchMaster markup, ThumbnailClickListener thumbnailClickListener, DocumentThumbnailDownloadHelper.DownloadStatusListener downloadStatusListener, HashMap<Long, DocumentSkysite> documentSkysiteHashMap, Long revisionID) {
        try {
            DocumentSkysite documentSkysite;
            if (documentSkysiteHashMap.containsKey(revisionID)) {
                documentSkysite = documentSkysiteHashMap.get(revisionID);
            } else {
                String selectQuery = "SELECT * FROM " + DBTables.DOCUMENT_SKY + " WHERE " + "PWUserID = " + String.valueOf(markup.getPWUserID()) +
                        " AND DocumentRevisionID = " + String.valueOf(revisionID);
                ArrayList<DocumentSkysite> linkedDocumentSkysite = (ArrayList<DocumentSkysite>) SQLOperation.select(DocumentSkysite.class, selectQuery);
                documentSkysite = linkedDocumentSkysite.get(0);
                documentSkysiteHashMap.put(revisionID, documentSkysite);
            }
            // Unlike the four-argument overload, this one forwards a download status listener to
            // the helper.
            new DocumentThumbnailDownloadHelper(mActivity, documentSkysite, view, 100, thumbnailClickListener, markup, downloadStatusListener);
            if (view.length == 4) {
                if (view[3] != null && view[3] instanceof TextView) {
                    ((TextView) view[3]).setText(documentSkysite.getDocumentName());
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            // A failure falls back to the same placeholder icon that the other overloads use.
            ImageView imageView = (ImageView) view[0];
            imageView.setImageResource(R.drawable.ic_project);
        }
    }

    /**
     * Takes view from parent activity and display image of document.
     */
    public static void addDocumentLevelRfiFeatures(final Activity mActivity, View[] view, RFIMaster markup, ThumbnailClickListener thumbnailClickListener) {
        // Same flow as the punch overload, except that the highest revision is resolved through
        // the RFI annotation table. A zero revision or any failure shows the placeholder in
        // view[0].
        try {

            Long highestDocumentRevisionId = getHighestRevisionIDRFI(markup, markup.getPWUserID());
            if (highestDocumentRevisionId > 0) {
                String selectQuery = "SELECT * FROM " + DBTables.DOCUMENT_SKY + " WHERE " + "DocumentRevisionID = " + String.valueOf(highestDocumentRevisionId) + " AND PWUserID = " + String.valueOf(markup.getPWUserID());

                ArrayList<DocumentSkysite> linkedDocumentSkysite = (ArrayList<DocumentSkysite>) SQLOperation.select(DocumentSkysite.class, selectQuery);
                DocumentSkysite documentSkysite = linkedDocumentSkysite.get(0);
                new DocumentThumbnailDownloadHelper(mActivity, documentSkysite, view, 100, thumbnailClickListener, markup, null);
                if (view.length == 4) {
                    if (view[3] != null && view[3] instanceof TextView) {
                        ((TextView) view[3]).setText(documentSkysite.getDocumentName());
                    }
                }
            } else {
                // Sends the no-revision case into the catch's placeholder path.
                throw new IllegalStateException("Highest document revision not greater than current revision");
            }
        } catch (Exception e) {
            ImageView imageView = (ImageView) view[0];
            imageView.setImageResource(R.drawable.ic_project);
        }
    }

    /**
     * RFI counterpart of the cached punch overload. The caller's map caches document rows by
     * revisionID and gains an entry only after a successful lookup.
     */
    public static void addDocumentLevelRfiFeatures(final Activity mActivity, View[] view, RFIMaster markup, ThumbnailClickListener thumbnailClickListener, DocumentThumbnailDownloadHelper.DownloadStatusListener downloadStatusListener, HashMap<Long, DocumentSkysite> documentSkysiteHashMap, Long revisionID) {
        try {
            DocumentSkysite documentSkysite;
            if (documentSkysiteHashMap.containsKey(revisionID)) {
                documentSkysite = documentSkysiteHashMap.get(revisionID);
            } else {
                // Uses the same filter as the punch query, with the two clauses in the opposite
                // order.
                String selectQuery = "SELECT * FROM " + DBTables.DOCUMENT_SKY + " WHERE " + "DocumentRevisionID = " + String.valueOf(revisionID) + " AND PWUserID = " + String.valueOf(markup.getPWUserID());

                ArrayList<DocumentSkysite> linkedDocumentSkysite = (ArrayList<DocumentSkysite>) SQLOperation.select(DocumentSkysite.class, selectQuery);
                documentSkysite = linkedDocumentSkysite.get(0);
                documentSkysiteHashMap.put(revisionID, documentSkysite);
            }
            new DocumentThumbnailDownloadHelper(mActivity, documentSkysite, view, 100, thumbnailClickListener, markup, downloadStatusListener);
            if (view.length == 4) {
                if (view[3] != null && view[3] instanceof TextView) {
                    ((TextView) view[3]).setText(documentSkysite.getDocumentName());
                }
            }
        } catch (Exception e) {
            // Unlike the cached punch overload, this one does not log the error before showing the
            // placeholder.
            ImageView imageView = (ImageView) view[0];
            imageView.setImageResource(R.drawable.ic_project);
        }
    }

    /**
     * Sets each markup's path to path/PINProjectID/FileGUID/MarkupName.json using the platform
     * separator, with path taken as given. For example, "/m" with project 7, GUID "g1" and name
     * "A" gives "/m/7/g1/A.json". The list is changed in place, and insertOrReplaceMarkUpMaster
     * later reads this path to delete the file of a removed markup.
     */
    public static void addMarkUpPath(ArrayList<MarkUp> markUpArrayList, String path) {
        for (MarkUp markUp : markUpArrayList) {
            markUp.setMarkUpPath(path + File.separator + markUp.getPINProjectID() + File.separator + markUp.getFileGUID() + File.separator + markUp.getMarkupName() + ".json");
        }
    }

    /**
     * Builds an unsaved RFI attachment that points at a project document by revision. It belongs
     * to no RFI yet (RFIID 0) and has an empty file path and download URL. Both its ObjectID and
     * its DocumentRevisionID are the document's revision ID.
     */
    public static RFIAttachment createRFIAttachmentForSheetNo(DocumentSkysite documentSkysite) {
        RFIAttachment rfiAttachment = new RFIAttachment();
        rfiAttachment.setDocumentName(documentSkysite.getDocumentName());
        rfiAttachment.setFileSize(Long.valueOf(documentSkysite.getFilesize()));
        rfiAttachment.setFilePath("");
        rfiAttachment.setFileType(Enums.AttachmentType.INTERNAL_DOC.getCode());
        rfiAttachment.setOriginalFileName(documentSkysite.getOriginalFileName());
        rfiAttachment.setOriginalExtension(documentSkysite.getOriginalExtension());
        rfiAttachment.setUploadOrDownload(1);
        rfiAttachment.setPINProjectID(documentSkysite.getPINProjectID());
        rfiAttachment.setObjectType((long) Enums.ObjectType.ATTACHMENT_PROJECT_DOCUMENT.getCode());
        rfiAttachment.setDocumentRevisionID(documentSkysite.getDocumentRevisionID());
        // getRFISheetNoAttachmentByRFIClientID filters on the SHEET_NO_DOC type and
        // getRFIAttachmentByRFIClientID excludes it, which keeps sheet references apart from
        // regular attachments.
        rfiAttachment.setAttachmentType((long) Enums.AttachmentType.SHEET_NO_DOC.getCode());
        rfiAttachment.setObjectID(documentSkysite.getDocumentRevisionID());
        rfiAttachment.setDownloadUrl("");
        rfiAttachment.setRFIID(0L);
        // InProcess and IsSynced start at 2. insertOrReplaceRfiAttachment(RFIMaster) also sets 2
        // on sheet-number attachments that have no RFIAttachmentID.
        rfiAttachment.setInProcess(2L);
        rfiAttachment.setIsSynced(2L);
        rfiAttachment.setPWUserID(documentSkysite.getPWUserID());
        rfiAttachment.setIsCommentAttachment(Enums.RFIAttachmentType.SHEET_NO.getCode());
        return rfiAttachment;

    }

    /**
     * Removes every recipient row of one RFI, matched on user, project and RFIClientID. Failures
     * are printed and ignored, so the caller cannot tell whether any rows were removed.
     */
    public static void deleteAllRFIRecipientByRFIClientID(RFIMaster rfiMaster) {
        try {
            HashMap<Object, Object> whereArgsMap = new HashMap<>();
            whereArgsMap.put("PWUserID", rfiMaster.getPWUserID());
            whereArgsMap.put("PINProjectID", rfiMaster.getPINProjectID());
            whereArgsMap.put("RFIClientID", rfiMaster.getRFIClientID());
            SQLOperation.delete(whereArgsMap, DBTables.RFI_RECEPIENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes a punch together with its annotation, attachment, track, recipient and properties
     * rows, all matched on the same user, project and PunchClientID. Nothing is caught here, so a
     * failing delete skips the deletes after it and the exception reaches the caller. In
     * parsingDeletedPunch, that exception then ends processing of the rest of the deleted-ID list.
     */
    public static void deletePunch(PunchMaster punchMaster) {
        HashMap<Object, Object> whereArgsMap = new HashMap<>();
        whereArgsMap.put("PWUserID", punchMaster.getPWUserID());
        whereArgsMap.put("PINProjectID", punchMaster.getPINProjectID());
        whereArgsMap.put("PunchClientID", punchMaster.getPunchClientID());
        SQLOperation.delete(whereArgsMap, DBTables.PUNCH_ANNOT);
        SQLOperation.delete(whereArgsMap, DBTables.PUNCH_ATTACHMENT);
        SQLOperation.delete(whereArgsMap, DBTables.PUNCH_TRACK_LIST);
        SQLOperation.delete(whereArgsMap, DBTables.PUNCH_MASTER);
        SQLOperation.delete(whereArgsMap, DBTables.PUNCH_RECEPIENT);
        SQLOperation.delete(whereArgsMap, DBTables.PUNCH_PROPERTIES);

    }

    /**
     * Single-table delete that insertOrReplacePunchMaster uses while replacing a punch's child
     * rows. Unlike the public overload it swallows its own errors, so one failing table does not
     * stop the others from being cleared.
     */
    private static void deletePunch(String punchTable, PunchMaster punchMaster) {
        try {
            HashMap<Object, Object> whereArgsMap = new HashMap<>();
            whereArgsMap.put("PWUserID", punchMaster.getPWUserID());
            whereArgsMap.put("PINProjectID", punchMaster.getPINProjectID());
            whereArgsMap.put("PunchClientID", punchMaster.getPunchClientID());
            SQLOperation.delete(whereArgsMap, punchTable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks a stamp as deleted without removing the row. It sets InProcess and IsSynced to 0 and
     * OperationType to DELETE_OPERATION, and that operation type is what keeps the stamp out of
     * fetchPunchStampList.
     */
    public static void deletePunchTitle(PunchTitleList punchTitleList) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("InProcess",0);
            contentValues.put("IsSynced", 0);
            contentValues.put("OperationType", Enums.PunchStampOperationType.DELETE_OPERATION.getCode());
            Long titleID;
            // A stamp created locally may carry only its client ID; in that case PunchTitleID is
            // read from the stored row. If that lookup finds nothing, get(0) throws and the update
            // is skipped.
            if (punchTitleList.getPunchTitleID() != null) {
                titleID = punchTitleList.getPunchTitleID();
            } else {
                titleID = SQLOperation.select(PunchTitleList.class,
                        "select PunchTitleID from " + "PunchTitleList" +
                                " where PunchClientTitleID=" + punchTitleList.getPunchClientTitleID()).get(0).getPunchTitleID();
            }
            String whereValue = titleID + "";
            // The update is limited to the current user and current project, so a title in another
            // project is untouched even when its IDs match.
            DbUtils.getInstance().getDBInstance().update(PunchTitleList.class.getSimpleName(), contentValues, " PWUserID=? AND PINProjectID=? AND PunchTitleID=? AND PunchClientTitleID=?", new String[]{String.valueOf(FrameworkUtil.getUserId()), String.valueOf(FrameworkUtil.getPINProjectId()), whereValue, String.valueOf(punchTitleList.getPunchClientTitleID())});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes an RFI together with its annotation, attachment, discipline, history, property and
     * recipient rows, matched on user, project and RFIClientID. Errors are not caught here and
     * abort the remaining deletes.
     */
    public static void deleteRFI(RFIMaster rfiMaster) {
        HashMap<Object, Object> whereArgsMap = new HashMap<>();
        whereArgsMap.put("PWUserID", rfiMaster.getPWUserID());
        whereArgsMap.put("PINProjectID", rfiMaster.getPINProjectID());
        whereArgsMap.put("RFIClientID", rfiMaster.getRFIClientID());
        SQLOperation.delete(whereArgsMap, DBTables.RFI_ANNOT);
        SQLOperation.delete(whereArgsMap, DBTables.RFI_ATTACHMENT);
        SQLOperation.delete(whereArgsMap, DBTables.RFI_DISCIPLINE);
        SQLOperation.delete(whereArgsMap, DBTables.RFI_HISTORY);
        SQLOperation.delete(whereArgsMap, DBTables.RFI_MASTER);
        SQLOperation.delete(whereArgsMap, DBTables.RFI_PROPERTY);
        SQLOperation.delete(whereArgsMap, DBTables.RFI_RECEPIENT);

    }

    /**
     * Deletes one recipient of an RFI, matched by Email together with user, project and
     * RFIClientID. The email goes into the delete helper's where map rather than into SQL text
     * built here.
     */
    public static void deleteRFIRecipientIfExists(RFIRecipient rfiRecipient) {
        try {
            HashMap<Object, Object> whereArgsMap = new HashMap<>();
            whereArgsMap.put("PWUserID", rfiRecipient.getPWUserID());
            whereArgsMap.put("PINProjectID", rfiRecipient.getPINProjectID());
            whereArgsMap.put("RFIClientID", rfiRecipient.getRFIClientID());
            whereArgsMap.put("Email", rfiRecipient.getEmail());
            SQLOperation.delete(whereArgsMap, DBTables.RFI_RECEPIENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per-table RFI delete used while replacing an RFI. Each table's error is printed, and the
     * other tables are still cleared.
     */
    private static void deleteRfi(String rfiTable, RFIMaster rfiMaster) {
        try {
            HashMap<Object, Object> whereArgsMap = new HashMap<>();
            whereArgsMap.put("PWUserID", rfiMaster.getPWUserID());
            whereArgsMap.put("PINProjectID", rfiMaster.getPINProjectID());
            whereArgsMap.put("RFIClientID", rfiMaster.getRFIClientID());
            SQLOperation.delete(whereArgsMap, rfiTable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes a submittal together with its properties, history, attachment, attachment-merge and
     * recipient rows. Unlike punches and RFIs, the rows are matched on SubmittalID rather than a
     * client ID. Exceptions propagate to the caller.
     */
    public static void deleteSubmittal(SubmittalMaster submittalMaster) {
        HashMap<Object, Object> whereArgsMap = new HashMap<>();
        whereArgsMap.put("PWUserID", submittalMaster.getPWUserID());
        whereArgsMap.put("PINProjectID", submittalMaster.getPINProjectID());
        whereArgsMap.put("SubmittalID", submittalMaster.getSubmittalID());
        SQLOperation.delete(whereArgsMap, DBTables.SUBMITTAL_MASTER);
        SQLOperation.delete(whereArgsMap, DBTables.SUBMITTAL_PROPERTIES);
        SQLOperation.delete(whereArgsMap, DBTables.SUBMITTAL_HISTORY);
        SQLOperation.delete(whereArgsMap, DBTables.SUBMITTAL_ATTACHMENTS);
        SQLOperation.delete(whereArgsMap, DBTables.SUBMITTAL_ATTACHMENT_MERGES);
        SQLOperation.delete(whereArgsMap, DBTables.SUBMITTAL_RECEPIENTS);
    }

    /**
     * Returns the distinct non-empty Discipline values of the current project's documents. GROUP
     * BY collapses the duplicates, and an empty list is returned when the query fails.
     */
    public static ArrayList<String> fetchDisciplineFromDB() {
        ArrayList<DocumentSkysite> disciplineList = new ArrayList<>();
        ArrayList<String> document_disciplineList = new ArrayList<>();
        try {
            String sql = "SELECT Discipline FROM " + DBTables.DOCUMENT_SKY + " WHERE " + " PWUserID = " + FrameworkUtil.getUserId() + " AND PINProjectID = " + FrameworkUtil.getPINProjectId() + " AND Discipline is not null AND Discipline != '' GROUP BY Discipline ";
            disciplineList = (ArrayList<DocumentSkysite>) SQLOperation.select(DocumentSkysite.class, sql);
            for (DocumentSkysite discipline : disciplineList) {
                document_disciplineList.add(discipline.getDiscipline());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return document_disciplineList;
    }

    /**
     * Loads the project's custom property definitions for one module type, ordered by
     * PWPProjectCustomPropertyID. On failure the empty list created above is returned.
     */
    public static ArrayList<ProjectSettingsList> fetchPropertiesByModuleType(int moduleType) {
        StringBuilder selectSqlBuilder = new StringBuilder();
        ArrayList<ProjectSettingsList> projectSettingslist = new ArrayList<>();
        selectSqlBuilder.append("SELECT * FROM ").append("ProjectSettingsList").append(" WHERE ").append(" PWUserID = ").append(FrameworkUtil.getUserId()).append(" AND PINProjectID = ").append(FrameworkUtil.getPINProjectId()).append(" AND PWPProjectModuleType = ").append(moduleType).append(" ORDER BY PWPProjectCustomPropertyID ASC ");
        try {
            projectSettingslist = (ArrayList<ProjectSettingsList>) SQLOperation.select(ProjectSettingsList.class, selectSqlBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return projectSettingslist;
    }

    /**
     * Lists stamps that have IsDeleted 0 and an OperationType of 0, insert or update, newest
     * first. Stamps soft-deleted by deletePunchTitle carry the delete code, so they drop out.
     */
    public static List<PunchTitleList> fetchPunchStampList() {
        List<PunchTitleList> list = new ArrayList<>();
        try {
            String titleListSql = "SELECT * FROM " + "PunchTitleList" + " WHERE " + " PWUserID = " + FrameworkUtil.getUserId() + " AND PINProjectID = " + FrameworkUtil.getPINProjectId() + " AND IsDeleted = 0 AND (OperationType = 0 OR OperationType = " + Enums.PunchStampOperationType.INSERT_OPERATION.getCode() + " OR OperationType = " + Enums.PunchStampOperationType.UPDATE_OPERATION.getCode() + " ) " + " ORDER BY CreateDate DESC";
            list = SQLOperation.select(PunchTitleList.class, titleListSql);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return list;
    }

    /**
     * Returns one sheet-number attachment per distinct DocumentName in the project. With GROUP BY
     * and SELECT *, SQLite fills the other columns from a single row of each group, so the query
     * does not fix which revision represents a given name.
     */
    public static ArrayList<RFIAttachment> fetchSheetNoFromDB() {
        ArrayList<DocumentSkysite> documentSkysiteArray = new ArrayList<>();
        ArrayList<RFIAttachment> rfiAttachmentSheetNoList = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + DBTables.DOCUMENT_SKY + " WHERE " + " PWUserID = " + FrameworkUtil.getUserId() + " AND PINProjectID = " + FrameworkUtil.getPINProjectId() + " GROUP BY DocumentName ";
            documentSkysiteArray = (ArrayList<DocumentSkysite>) SQLOperation.select(DocumentSkysite.class, sql);
            for (DocumentSkysite documentSkysite : documentSkysiteArray) {
                rfiAttachmentSheetNoList.add(PunchRfiSubmittalUtils.createRFIAttachmentForSheetNo(documentSkysite));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rfiAttachmentSheetNoList;
    }

    /**
     * Returns one submittal's CC recipients of type Other, matched on the submittal's own user and
     * project.
     */
    public static ArrayList<SubmittalRecipients> fetchSubmittalCCRecipientListBySubmittalID(SubmittalMaster submittalMaster) {
        StringBuilder selectSqlBuilder = new StringBuilder();
        ArrayList<SubmittalRecipients> ccSubmittalRecipientList = new ArrayList<>();
        selectSqlBuilder.append("SELECT * FROM ").append("SubmittalRecipients").append(" WHERE ").append(" PWUserId = ").append(submittalMaster.getPWUserID()).append(" AND PINProjectID = ").append(submittalMaster.getPINProjectID()).append(" AND SubmittalID = ").append(submittalMaster.getSubmittalID()).append(" AND RecipientType = ").append(Enums.SubmittalRecipientType.Other.getCode()).append(" AND AddressType = ").append(Enums.AddressType.CC.getCode());
        try {
            ccSubmittalRecipientList = (ArrayList<SubmittalRecipients>) SQLOperation.select(SubmittalRecipients.class, selectSqlBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ccSubmittalRecipientList;
    }

    /**
     * Returns the distinct (StatusString, DisplayStatus) pairs of the project's submittals, sorted
     * by StatusString. Only those two columns are filled in each returned object.
     */
    public static List<SubmittalMaster> fetchSubmittalFilterList() {
        List<SubmittalMaster> submittalFilterList = new ArrayList<>();
        try {
            String sql = "select  distinct StatusString,DisplayStatus  from " + "SubmittalMaster" + " where  PWUserID = " + FrameworkUtil.getUserId() + " AND PINProjectID = " + FrameworkUtil.getPINProjectId() + " ORDER BY StatusString ASC";
            submittalFilterList = SQLOperation.select(SubmittalMaster.class, sql);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return submittalFilterList;
    }

    /**
     * Returns every custom property row stored for one submittal.
     */
    public static ArrayList<SubmittalPropertiess> fetchSubmittalPropertiesListBySubmittalID(SubmittalMaster submittalMaster) {
        StringBuilder selectSqlBuilder = new StringBuilder();
        ArrayList<SubmittalPropertiess> submittalPropertiesList = new ArrayList<>();
        selectSqlBuilder.append("SELECT * FROM ").append("SubmittalPropertiess").append(" WHERE ").append(" PWUserId = ").append(submittalMaster.getPWUserID()).append(" AND PINProjectID = ").append(submittalMaster.getPINProjectID()).append(" AND SubmittalID = ").append(submittalMaster.getSubmittalID());
        try {
            submittalPropertiesList = (ArrayList<SubmittalPropertiess>) SQLOperation.select(SubmittalPropertiess.class, selectSqlBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return submittalPropertiesList;
    }

    /**
     * Returns at most one row: the submitter recipient with the highest SubmittalRecipientID for
     * this submittal.
     */
    public static ArrayList<SubmittalRecipients> fetchSubmittalRecipientBySubmittalID(SubmittalMaster submittalMaster) {
        StringBuilder selectSqlBuilder = new StringBuilder();
        ArrayList<SubmittalRecipients> submittalRecipientList = new ArrayList<>();
        selectSqlBuilder.append("SELECT * FROM ").append("SubmittalRecipients").append(" WHERE ").append(" PWUserId = ").append(submittalMaster.getPWUserID()).append(" AND PINProjectID = ").append(submittalMaster.getPINProjectID()).append(" AND SubmittalID = ").append(submittalMaster.getSubmittalID()).append(" AND RecipientType = ").append(Enums.SubmittalRecipientType.Submitter.getCode()).append(" ORDER BY SubmittalRecipientID DESC Limit 1");
        try {
            submittalRecipientList = (ArrayList<SubmittalRecipients>) SQLOperation.select(SubmittalRecipients.class, selectSqlBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return submittalRecipientList;
    }

    /**
     * Returns the AddressType of the current user on a punch's recipient list, matched by PunchID.
     * The result is -1 when the user is not a recipient or the query fails; if several rows match,
     * the first one returned wins.
     */
    public static Long getAddressType(PunchMaster punchMaster) {
        List<PunchRecipientList> punchRecipientLists = new ArrayList<>();
        Long addressType = -1L;
        try {
            String sql = "SELECT * FROM " + "PunchRecipientList" + " WHERE " + " RecipientUserID = " + FrameworkUtil.getUserId() + " AND PINProjectID = " + FrameworkUtil.getPINProjectId() + "  AND PunchID = " + punchMaster.getPunchID();
            punchRecipientLists = SQLOperation.select(PunchRecipientList.class, sql);
            if (punchRecipientLists.size() > 0) {
                addressType = punchRecipientLists.get(0).getAddressType();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return addressType;
    }

    /**
     * Finds the current user's AddressType on an RFI. The first row seeds the value and every
     * non-primary row then overwrites it, so the last non-primary row wins; for example, rows
     * (primary, TO) and (non-primary, CC) give CC. With no rows, get(0) throws and -1 is returned.
     */
    public static Long getAddressType(RFIMaster rfiMaster) {
        List<RFIRecipient> rfiRecipients = new ArrayList<>();
        Long addressType = -1L;
        try {
            String sql = "SELECT * FROM " + "RFIRecipient" + " WHERE " + " RFIRecipientUserID = " + FrameworkUtil.getUserId() + " AND PINProjectID = " + rfiMaster.getPINProjectID() + "  AND RFIClientID = " + rfiMaster.getRFIClientID();
            rfiRecipients = SQLOperation.select(RFIRecipient.class, sql);
            addressType = rfiRecipients.get(0).getAddressType();
            for (RFIRecipient rfiRecipient : rfiRecipients) {
                if (rfiRecipient.getIsPrimaryRecipient() != 1) {
                    addressType = rfiRecipient.getAddressType();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return addressType;
    }

    /**
     * Returns the attachments of one answer entry: comment attachments linked to the history row
     * by RFIHistoryClientID. Unlike getRFIHistoryAttachmentByRFIClientIDAndRFIHistoryClientID,
     * this method also runs for answered entries.
     */
    public static List<RFIAttachment> getAnswerAttachment(RFIHistory rfiHistory) {
        List<RFIAttachment> rfiAttachments = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + "RFIAttachment" + " WHERE " + " PWUserID = " + rfiHistory.getPWUserID() + " AND PINProjectID = " + rfiHistory.getPINProjectID() + "  AND RFIClientID = " + rfiHistory.getRFIClientID() + "  AND RFIHistoryClientID = " + rfiHistory.getRFIHistoryClientID() + " AND IsCommentAttachment = " + Enums.RFIAttachmentType.COMMENT.getCode();
            rfiAttachments = SQLOperation.select(RFIAttachment.class, sql);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return rfiAttachments;
    }

    /**
     * Lists an RFI's answered history entries, newest first. They are matched on RFIID rather than
     * RFIClientID, in the current project.
     */
    public static ArrayList<RFIHistory> getAnswerList(RFIMaster rfiMaster)
    {
        ArrayList<RFIHistory> answerList = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + "RFIHistory" + " WHERE " +
                    "  PINProjectID = " + FrameworkUtil.getPINProjectId() +
                    "  AND ActionType = " + Enums.RFIActionType.RFIAnswered.getCode() +
                    "  AND RFIID = " + rfiMaster.getRFIID()
                    +"  AND PWUserID = "+rfiMaster.getPWUserID()
                    +" ORDER by CreateDate desc";
            answerList = (ArrayList<RFIHistory>)SQLOperation.select(RFIHistory.class,sql);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return answerList;
    }

    /**
     * Counts the current user's open punches assigned to that user. It loads the matching client
     * IDs and returns the list size, or 0 on failure.
     */
    public static int getAssignedPunchCount() {
        StringBuilder selectSqlBuilder = new StringBuilder();
        int resultCount = 0;
        try {
            selectSqlBuilder.append("SELECT PunchClientID ").append(" FROM ").append("PunchMaster").append(" WHERE ").append("PWUserID =").append(FrameworkUtil.getUserId()).append(" AND PINProjectID =").append(FrameworkUtil.getPINProjectId()).append(" AND AssigneePWUserID = ").append(FrameworkUtil.getUserId()).append(" AND Status = ").append(Enums.PunchItemStatus.OPEN.getCode());
            List<PunchMaster> punchMasterList = SQLOperation.select(PunchMaster.class, selectSqlBuilder.toString());
            resultCount = punchMasterList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultCount;
    }

    /**
     * Counts open or re-opened RFIs in the current project in which the current user is a TO
     * recipient, by joining RFIMaster to RFIRecipient on RFIClientID. The count runs over the
     * joined rows, so each matching recipient row adds one.
     */
    public static int getAssignedRFICount() {
        StringBuilder selectSqlBuilder = new StringBuilder();
        int resultCount = 0;
        try {
            selectSqlBuilder
                    .append(" SELECT Count(RFIMaster.RFIClientID)")
                    .append(" FROM ")
                    .append("RFIMaster")
                    .append(" , ")
                    .append("RFIRecipient")
                    .append(" WHERE ")
                    .append(" RFIMaster.PWUserID=")
                    .append(FrameworkUtil.getUserId())
                    .append(" AND RFIMaster.PINProjectID=")
                    .append(FrameworkUtil.getPINProjectId())
                    .append(" AND RFIMaster.RFIClientID=RFIRecipient.RFIClientID")
                    .append(" AND AddressType=")
                    .append(Enums.UserType.TO.getCode())
                    .append(" AND RFIRecipient.RFIRecipientUserID=")
                    .append(FrameworkUtil.getUserId())
                    .append(" AND ( Status= ").append(Enums.RfiItemStatus.OPEN.getCode())
                    .append(" OR  Status= ").append(Enums.RfiItemStatus.RE_OPENED.getCode())
                    .append(")");
            // rowCount receives the COUNT statement built above; the annotation and markup inserts
            // in this class also use it on count(...) queries.
            resultCount = SQLOperation.rowCount(selectSqlBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultCount;
    }

    /**
     * Looks up a PunchUser by the punch's email, with quotes doubled inside the literal. Returns
     * the first match, or null when there is none or the query fails.
     */
    public static PunchUser getAssignedToUser(PunchMaster punchMaster) {
        List<PunchUser> assignToUsers = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + "PunchUser" + " WHERE " + " Email = '" + escapeQuotes(punchMaster.getEmail()) + "'";
            assignToUsers = SQLOperation.select(PunchUser.class, sql);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return assignToUsers.size() > 0 ? assignToUsers.get(0) : null;
    }

    /**
     * Returns the DocumentRevisionID of the latest revision of the document the punch is annotated
     * on, or 0. The inner selects find the punch's annotation by PunchClientID, or by ObjectID
     * equal to PunchID. The outer query groups that document's rows and keeps the one with the
     * highest RevisionNumber, but only if it is at least the annotation's own revision. For
     * example, an annotation on revision 2 of a document with revisions 1–3 yields revision 3's
     * ID.
     */
    public static Long getHighestRevisionIDPunch(PunchMaster punchMaster, Long personalWorkspaceUserID) {
        Long highestDocumentRevisionId = 0L;
        if (punchMaster.getDocumentRevisionID() > 0L) {
            String query = "SELECT DocumentRevisionID FROM " + DBTables.DOCUMENT_SKY + " WHERE PWUserID = " + personalWorkspaceUserID + " AND ProjectDocumentID = " + "(SELECT ProjectDocumentID FROM " + DBTables.PUNCH_ANNOT + " WHERE PWUserID = " + personalWorkspaceUserID + " AND ( PunchClientID = " + punchMaster.getPunchClientID() + " OR ObjectID = " + punchMaster.getPunchID() + "))GROUP BY ProjectDocumentID HAVING RevisionNumber = max(RevisionNumber)  " + "AND RevisionNumber >= (SELECT RevisionNumber FROM " + DBTables.PUNCH_ANNOT + " WHERE PWUserID = " + personalWorkspaceUserID + " AND ( PunchClientID = " + punchMaster.getPunchClientID() + " OR ObjectID = " + punchMaster.getPunchID() + "))";
            // Only the first row is read. When nothing matches, the default 0 is kept, which the
            // thumbnail methods treat as "no document".
            Cursor cursor = DbUtils.getInstance().getDBInstance().rawQuery(query, new String[]{});
            if (cursor.moveToFirst()) {
                highestDocumentRevisionId = cursor.getLong(0);
            }
        }
        return highestDocumentRevisionId;
    }

    /**
     * RFI version of getHighestRevisionIDPunch, reading the RFI annotation table. A null or
     * non-positive DocumentRevisionID skips the query and yields 0.
     */
    public static Long getHighestRevisionIDRFI(RFIMaster rfiMaster, Long personalWorkspaceUserID) {
        Long highestDocumentRevisionId = 0L;
        if (rfiMaster.getDocumentRevisionID() != null && rfiMaster.getDocumentRevisionID() > 0L) {
            String query = "SELECT DocumentRevisionID FROM " + DBTables.DOCUMENT_SKY + " WHERE PWUserID = " + personalWorkspaceUserID + " AND ProjectDocumentID = " + "(SELECT ProjectDocumentID FROM " + DBTables.RFI_ANNOT + " WHERE PWUserID = " + personalWorkspaceUserID + " AND ( RFIClientID = " + rfiMaster.getRFIClientID() + " OR ObjectID = " + rfiMaster.getRFIID() + "))GROUP BY ProjectDocumentID HAVING RevisionNumber = max(RevisionNumber) " + "AND RevisionNumber >= (SELECT RevisionNumber FROM " + DBTables.RFI_ANNOT + " WHERE PWUserID = " + personalWorkspaceUserID + " AND ( RFIClientID = " + rfiMaster.getRFIClientID() + " OR ObjectID = " + rfiMaster.getRFIID() + "))";
            Cursor cursor = DbUtils.getInstance().getDBInstance().rawQuery(query, new String[]{});
            if (cursor.moveToFirst()) {
                highestDocumentRevisionId = cursor.getLong(0);
            }
        }
        return highestDocumentRevisionId;
    }

    /**
     * Returns the document row the RFI points to through DocumentRevisionID within its project and
     * user. Returns null when no row exists or the query fails.
     */
    public static DocumentSkysite getLinkedDocument(RFIMaster rfiMaster) {
        List<DocumentSkysite> documentSkysiteList;
        DocumentSkysite documentSkysite = null;
        try {
            String sql = "SELECT * FROM " + DBTables.SKYSITE_PROJECT_DOCUMENT + " WHERE DocumentRevisionID=" + rfiMaster.getDocumentRevisionID() + " AND PINProjectID=" + rfiMaster.getPINProjectID() + " AND PWUserID=" + rfiMaster.getPWUserID();
            documentSkysiteList = (ArrayList<DocumentSkysite>) SQLOperation.select(DocumentSkysite.class, sql);
            documentSkysite = documentSkysiteList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return documentSkysite;
    }

    /**
     * Returns the current user's ProjectsUser row. When none is found it returns a ProjectsUser
     * built with the default constructor instead of null.
     */
    public static ProjectsUser getLogedInUserDetails() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT * from ").append("ProjectsUser").append(" where ").append(" PWUserID = ").append(FrameworkUtil.getUserId());
        List<ProjectsUser> list = new ArrayList<>();
        ProjectsUser projectsUser = new ProjectsUser();
        try {
            list = SQLOperation.select(ProjectsUser.class, stringBuilder.toString());
            projectsUser = list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return projectsUser;
    }

    /**
     * Returns only the UserName for a PWUserID. Only that column is selected, so the loaded
     * object's other fields stay unset. With no row, the user name of a default-constructed object
     * is returned.
     */
    public static String getLogedInUserDetails(Long pwUserID) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT UserName from ").append("ProjectsUser").append(" where ").append(" PWUserID = ").append(pwUserID);
        List<ProjectsUser> list = new ArrayList<>();
        ProjectsUser projectsUser = new ProjectsUser();
        try {
            list = SQLOperation.select(ProjectsUser.class, stringBuilder.toString());
            projectsUser = list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return projectsUser.getUserName();
    }

    /**
     * Reads MAX(column) over the whole table, with no user or project filter, as the base for new
     * client IDs; callers add 1 and then count up. For example, a maximum of 41 gives 42, 43 and
     * so on for the next inserts. Returns 0 when the query fails or yields no row.
     */
    public static Long getMaxClientID(String tableName, String columnName) {
        try {
            String sql = "SELECT MAX(" + columnName + ") FROM " + tableName;

            Cursor cursor = DbUtils.getInstance().getDBInstance().rawQuery(sql, null);
            if (cursor != null) {
                // The cursor is closed in the finally block, even when the method returns from
                // inside the try.
                try {
                    if (cursor.moveToFirst())
                        if (cursor.getCount() > 0) {
                            return cursor.getLong(0);

                        }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return 0L;
    }

    /**
     * Reads the project owner's ID from the current user's copy of the project row. When no row
     * exists, the value from a default-constructed object is returned.
     */
    public static long getProjectOwnerId(Long pinProjectID) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT ProjectOwnerId from ").append("SkysiteProjects").append(" where ").append(" PWUserID = ").append(FrameworkUtil.getUserId()).append(" AND PINProjectID=").append(pinProjectID);
        List<SkysiteProjects> list = new ArrayList<>();
        SkysiteProjects projectsUser = new SkysiteProjects();
        try {
            list = SQLOperation.select(SkysiteProjects.class, stringBuilder.toString());
            projectsUser = list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return projectsUser.getProjectOwnerId();
    }

    /**
     * Finds a stored attachment by original file name within one punch (PunchID), user and
     * project. Returns null when there is none.
     */
    public static PunchAttachment getPunchAttachment(PunchAttachment punchAttachment) {
        List<PunchAttachment> punchAttachmentList = new ArrayList<>();
        PunchAttachment punchAttachment1 = null;
        try {
            String sql = "SELECT * FROM " + "PunchAttachment" + " WHERE " + " PWUserID = " + punchAttachment.getPWUserID() + " AND OriginalFileName= '" + escapeQuotes(punchAttachment.getOriginalFileName()) + "' AND PunchID= " + punchAttachment.getPunchID() + " AND PINProjectID = " + punchAttachment.getPINProjectID();
            punchAttachmentList = SQLOperation.select(PunchAttachment.class, sql);
            punchAttachment1 = punchAttachmentList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return punchAttachment1;
    }

    /**
     * Returns the punch's attachments whose IsCommentAttachment equals Attachment.CREATE; rows
     * with any other IsCommentAttachment value are left out.
     */
    public static List<PunchAttachment> getPunchAttachmentByPunchClientID(PunchMaster punchMaster) {
        List<PunchAttachment> list = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + "PunchAttachment" + " WHERE " + " PWUserID = " + punchMaster.getPWUserID() + " AND PINProjectID = " + punchMaster.getPINProjectID() + "  AND PunchClientID = " + punchMaster.getPunchClientID() + "  AND IsCommentAttachment = " + Enums.Attachment.CREATE.getCode();
            list = SQLOperation.select(PunchAttachment.class, sql);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return list;
    }

    /**
     * Returns the attachments saved against one track-list row, matched by PunchClientTrackID.
     */
    public static List<PunchAttachment> getPunchAttachmentByPunchClientTrackID(PunchTrackList punchTrackList) {
        List<PunchAttachment> list = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + "PunchAttachment" + " WHERE " + " PWUserID = " + punchTrackList.getPWUserID() + " AND PINProjectID = " + punchTrackList.getPINProjectID() + "  AND PunchClientTrackID = " + punchTrackList.getPunchClientTrackID();
            list = SQLOperation.select(PunchAttachment.class, sql);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return list;
    }

    /**
     * Returns attachments by PunchID for the current user and project. The punchClientTrackID
     * argument is compared against the PunchCommentID column.
     */
    public static List<PunchAttachment> getPunchAttachmentByPunchIDAndPunchTrackID(Long punchID, Long punchClientTrackID) {
        List<PunchAttachment> list = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + "PunchAttachment" + " WHERE " + " PWUserID = " + FrameworkUtil.getUserId() + " AND PINProjectID = " + FrameworkUtil.getPINProjectId() + "  AND PunchID = " + punchID + "  AND PunchCommentID = " + punchClientTrackID;
            list = SQLOperation.select(PunchAttachment.class, sql);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return list;
    }

    /**
     * Returns a punch's track rows, newest first by CreateDate. Passing limit=true appends LIMIT
     * 1, so only the latest entry comes back.
     */
    public static List<PunchTrackList> getPunchHistoryByPunchClientID(PunchMaster punchMaster, boolean limit) {
        List<PunchTrackList> list = new ArrayList<>();
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SELECT * FROM " + "PunchTrackList" + " WHERE  ").append(" PWUserID =").append(punchMaster.getPWUserID()).append(" AND PINProjectID = ").append(punchMaster.getPINProjectID()).append(" AND PunchClientID =").append(punchMaster.getPunchClientID()).append(" ORDER by CreateDate DESC");
            if (limit) {
                stringBuilder.append(" LIMIT 1");
            }
            list = SQLOperation.select(PunchTrackList.class, stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();

        }
        return list;
    }

    /**
     * Returns every property row of one punch.
     */
    public static List<PunchProperties> getPunchPropertyListValuesByPunchClientID(PunchMaster punchMaster) {
        List<PunchProperties> list = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + "PunchProperties" + " WHERE " + "  PWUserID =" + punchMaster.getPWUserID() + " AND PINProjectID = " + punchMaster.getPINProjectID() + " AND PunchClientID =" + punchMaster.getPunchClientID();
            list = SQLOperation.select(PunchProperties.class, sql);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return list;
    }

    /**
     * Returns every recipient row of one punch. insertOrReplacePunchRecipient stores these rows
     * under the current user's PWUserID.
     */
    public static List<PunchRecipientList> getPunchRecipientListByPunchClientID(PunchMaster punchMaster) {
        List<PunchRecipientList> list = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + "PunchRecipientList" + " WHERE " + "  PINProjectID = " + punchMaster.getPINProjectID() + " AND PWUserID = " + punchMaster.getPWUserID() + " AND PunchClientID =" + punchMaster.getPunchClientID();
            list = SQLOperation.select(PunchRecipientList.class, sql);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return list;
    }

    /**
     * Builds the text shown for a track row from its status. Open, closed and completed get fixed
     * messages; rejected and re-open get the comment with a prefix; comment rows and any other
     * status get the raw comment. For example, status REJECTED with comment "Rejected" gives
     * "Change punch status to Rejected".
     */
    public static String getPunchStatus(PunchTrackList punchTrackList) {
        String message = punchTrackList.getComment();
        if (punchTrackList.getStatus() == (Enums.PunchItemStatus.COMMENT.getCode())) {
            message = punchTrackList.getComment();
        } else if (punchTrackList.getStatus() == (Enums.PunchItemStatus.OPEN.getCode())) {
            message = "Punchitem created";
        } else if (punchTrackList.getStatus() == (Enums.PunchItemStatus.CLOSED.getCode())) {
            message = "Punchitem closed";
        } else if (punchTrackList.getStatus() == (Enums.PunchItemStatus.REJECTED.getCode())) {
            message = "Change punch status to " + punchTrackList.getComment();
        } else if (punchTrackList.getStatus() == (Enums.PunchItemStatus.COMPLETED.getCode())) {
            message = "changed punch status to completed";
        } else if (punchTrackList.getStatus() == (Enums.PunchItemStatus.RE_OPEN.getCode())) {
            message = "changed punch status to " + punchTrackList.getComment();
        }
        return message;
    }

    /**
     * Maps a status name to its numeric code. The match is exact and case-sensitive, and any
     * unknown text, lower-case names included, maps to OPEN: "CLOSED" gives the CLOSED code, while
     * "Closed" gives OPEN.
     */
    public static long getPunchStatusByStatusString(String statusString) {
        long code = 0;
        switch (statusString) {
            case "OPEN": {
                code = Enums.PunchItemStatus.OPEN.getCode();
                break;
            }
            case "DRAFT": {
                code = Enums.PunchItemStatus.DRAFT.getCode();
                break;
            }
            case "CLOSED": {
                code = Enums.PunchItemStatus.CLOSED.getCode();
                break;
            }
            case "COMPLETED": {
                code = Enums.PunchItemStatus.COMPLETED.getCode();
                break;
            }
            case "REJECTED": {
                code = Enums.SubmittalFiltterType.REJECTED.getCode();
                break;
            }
            default: {
                code = Enums.PunchItemStatus.OPEN.getCode();
                break;
            }

        }
        return code;
    }

    /**
     * Maps a numeric punch status to the upper-case name stored in StatusString. Statuses with no
     * case here, such as the comment and re-open codes, keep the default "OPEN".
     */
    public static String getPunchStatusStringByStatus(Long status) {
        Enums.PunchItemStatus punchItemStatus = Enums.PunchItemStatus.fromCode(status.intValue());
        String statusString = "OPEN";
        switch (punchItemStatus) {

            case OPEN: {
                statusString = "OPEN";
                break;
            }
            case DRAFT: {
                statusString = "DRAFT";
                break;
            }
            case CLOSED: {
                statusString = "CLOSED";
                break;
            }
            case COMPLETED: {
                statusString = "COMPLETED";
                break;
            }
            case REJECTED: {
                statusString = "REJECTED";
                break;
            }
        }
        return statusString;
    }

    /**
     * Loads the stamp a punch uses, by its PunchClientTitleID and for the current user. With no
     * match it returns an empty PunchTitleList rather than null.
     */
    public static PunchTitleList getPunchTitleByPunchClientTitleID(PunchMaster punchMaster) {
        List<PunchTitleList> list = new ArrayList<>();
        PunchTitleList punchTitleList = new PunchTitleList();
        try {
            String sql = "SELECT * FROM " + "PunchTitleList" + " WHERE " + "  PWUserID =" + FrameworkUtil.getUserId() + " AND PINProjectID = " + punchMaster.getPINProjectID() + " AND PunchClientTitleID =" + punchMaster.getPunchClientTitleID();
            list = SQLOperation.select(PunchTitleList.class, sql);
            punchTitleList = list.get(0);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return punchTitleList;
    }

    /**
     * Returns every PunchUser row, without any user or project filter.
     */
    public static List<PunchUser> getPunchUserList() {
        List<PunchUser> list = new ArrayList<>();
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SELECT * FROM " + "PunchUser" + "");
            list = SQLOperation.select(PunchUser.class, stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the RFI's attachments of the given IsCommentAttachment kind but never its
     * sheet-number references, which getRFISheetNoAttachmentByRFIClientID returns separately.
     */
    public static List<RFIAttachment> getRFIAttachmentByRFIClientID(RFIMaster rfiMaster, Enums.RFIAttachmentType rfiAttachmentType) {
        List<RFIAttachment> list = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + "RFIAttachment" + " WHERE " + " PWUserID = " + rfiMaster.getPWUserID() + " AND PINProjectID = " + rfiMaster.getPINProjectID() + "  AND RFIClientID = " + rfiMaster.getRFIClientID() + " AND IsCommentAttachment = " + rfiAttachmentType.getCode() + " AND AttachmentType != " + Enums.AttachmentType.SHEET_NO_DOC.getCode();
            list = SQLOperation.select(RFIAttachment.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Finds an RFI attachment by original file name within one RFI (RFIID), user and project.
     * Returns null when nothing matches.
     */
    public static RFIAttachment getRFIAttachmentFromDB(RFIAttachment rfiAttachment) {
        List<RFIAttachment> rfiAttachments = new ArrayList<>();
        RFIAttachment rfi_att = null;
        try {
            String sql = "SELECT * FROM " + "RFIAttachment" + " WHERE " + " PWUserID = " + rfiAttachment.getPWUserID() + " AND OriginalFileName= '" + escapeQuotes(rfiAttachment.getOriginalFileName()) + "' AND RFIID= " + rfiAttachment.getRFIID() + " AND PINProjectID = " + rfiAttachment.getPINProjectID();
            rfiAttachments = SQLOperation.select(RFIAttachment.class, sql);
            rfi_att = rfiAttachments.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rfi_att;
    }

    /**
     * Returns every discipline row of one RFI.
     */
    public static List<RFIDiscipline> getRFIDisciplineByRFIClientID(RFIMaster rfiMaster) {
        List<RFIDiscipline> list = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + "RFIDiscipline" + " WHERE " + " PWUserID = " + rfiMaster.getPWUserID() + " AND PINProjectID = " + rfiMaster.getPINProjectID() + "  AND RFIClientID = " + rfiMaster.getRFIClientID();
            list = SQLOperation.select(RFIDiscipline.class, sql);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return list;
    }

    /**
     * Returns the comment attachments of one history entry. Answered entries always get an empty
     * list here; getAnswerAttachment serves those instead.
     */
    public static List<RFIAttachment> getRFIHistoryAttachmentByRFIClientIDAndRFIHistoryClientID(RFIHistory rfiHistory) {
        List<RFIAttachment> list = new ArrayList<>();
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SELECT * FROM " + "RFIAttachment" + " WHERE ").append(" PWUserID = ").append(rfiHistory.getPWUserID()).append(" AND PINProjectID = ").append(rfiHistory.getPINProjectID()).append("  AND RFIClientID = ").append(rfiHistory.getRFIClientID()).append("  AND RFIHistoryClientID = ").append(rfiHistory.getRFIHistoryClientID()).append(" AND IsCommentAttachment = ").append(Enums.RFIAttachmentType.COMMENT.getCode());
            if (rfiHistory.getActionType() != Enums.RFIActionType.RFIAnswered.getCode()) {
                list = SQLOperation.select(RFIAttachment.class, stringBuilder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns an RFI's history, newest first. With limitToOne only the latest entry is returned,
     * which is how processRfiAnnot calls it.
     */
    public static List<RFIHistory> getRFIHistoryByRFIClientID(RFIMaster rfiMaster, boolean limitToOne) {
        List<RFIHistory> list = new ArrayList<>();
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SELECT * FROM " + "RFIHistory" + " WHERE  ").append(" PWUserID =").append(rfiMaster.getPWUserID()).append(" AND PINProjectID = ").append(rfiMaster.getPINProjectID()).append(" AND RFIClientID =").append(rfiMaster.getRFIClientID()).append(" ORDER by CreateDate DESC");
            if (limitToOne) {
                stringBuilder.append(" LIMIT 1");
            }
            list = SQLOperation.select(RFIHistory.class, stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reloads the RFI's stored row by RFIClientID for the current user, keeping the histories,
     * details and address type of the passed object. If the row is missing, get(0) throws before
     * those copies happen and an empty RFIMaster is returned.
     */
    public static RFIMaster getRFIMaster(RFIMaster rfiMaster) {
        RFIMaster rfiMaster1 = new RFIMaster();
        try {
            String sql = "SELECT * FROM " + "RFIMaster" + " WHERE " + "  PINProjectID = " + rfiMaster.getPINProjectID() + "  AND PWUserID = " + FrameworkUtil.getUserId() + "  AND RFIClientID = " + rfiMaster.getRFIClientID();
            rfiMaster1 = ((ArrayList<RFIMaster>) SQLOperation.select(RFIMaster.class, sql)).get(0);
            rfiMaster1.setRFIHistorys(rfiMaster.getRFIHistorys());
            rfiMaster1.setRFIDetails(rfiMaster.getRFIDetails());
            rfiMaster1.setAddressType(rfiMaster.getAddressType());
        } catch (Exception e) {
            e.printStackTrace();

        }
        return rfiMaster1;
    }

    /**
     * Returns every property row of one RFI.
     */
    public static List<RFIProperty> getRFIPropertyListByRFIClientID(RFIMaster rfiMaster) {
        List<RFIProperty> list = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + "RFIProperty" + " WHERE " + "  PWUserID =" + rfiMaster.getPWUserID() + " AND PINProjectID = " + rfiMaster.getPINProjectID() + " AND RFIClientID =" + rfiMaster.getRFIClientID();
            list = SQLOperation.select(RFIProperty.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns every recipient of an RFI by project and RFIClientID. Unlike the other RFI queries,
     * it does not filter on PWUserID.
     */
    public static List<RFIRecipient> getRFIRecipientListByRFIClientID(RFIMaster rfiMaster) {
        List<RFIRecipient> list = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + "RFIRecipient" + " WHERE " + "   PINProjectID = " + rfiMaster.getPINProjectID() + " AND RFIClientID =" + rfiMaster.getRFIClientID();
            list = SQLOperation.select(RFIRecipient.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns only the RFI's sheet-number references, the kind of row
     * createRFIAttachmentForSheetNo builds.
     */
    public static List<RFIAttachment> getRFISheetNoAttachmentByRFIClientID(RFIMaster rfiMaster) {
        List<RFIAttachment> list = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + "RFIAttachment" + " WHERE " + " PWUserID = " + rfiMaster.getPWUserID() + " AND PINProjectID = " + rfiMaster.getPINProjectID() + "  AND RFIClientID = " + rfiMaster.getRFIClientID() + " AND AttachmentType = " + Enums.AttachmentType.SHEET_NO_DOC.getCode();
            list = SQLOperation.select(RFIAttachment.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps a numeric RFI status to its display name. RE_OPENED becomes "RE-OPENED" with a hyphen,
     * and codes with no case here keep "OPEN".
     */
    public static String getRFIStatusStringByStatus(Long status) {
        Enums.RfiItemStatus rfiItemStatus = Enums.RfiItemStatus.fromCode(status.intValue());
        String statusString = "OPEN";
        switch (rfiItemStatus) {

            case OPEN: {
                statusString = "OPEN";
                break;
            }
            case CLOSED: {
                statusString = "CLOSED";
                break;
            }
            case PENDING: {
                statusString = "PENDING";
                break;
            }
            case RESPONDED: {
                statusString = "RESPONDED";
                break;
            }
            case REJECTED: {
                statusString = "REJECTED";
                break;
            }
            case APPROVED: {
                statusString = "APPROVED";
                break;
            }
            case RE_OPENED: {
                statusString = "RE-OPENED";
                break;
            }
            case VOID: {
                statusString = "VOID";
                break;
            }
            case DRAFT: {
                statusString = "DRAFT";
                break;
            }
        }
        return statusString;
    }

    /**
     * Wraps the RFI's stored recipients in a single new RFIDetail, which gives the one-detail list
     * shape read by getRFIDetails().get(0) in insertOrReplaceRfiAttachment(RFIMaster).
     */
    public static List<RFIDetail> getRfiDetails(RFIMaster rfiMaster) {
        List<RFIDetail> rfiDetailList = new ArrayList<>();
        RFIDetail rfiDetail = new RFIDetail();
        rfiDetail.setRFIRecipients(getRFIRecipientListByRFIClientID(rfiMaster));
        rfiDetailList.add(rfiDetail);
        return rfiDetailList;
    }

    /**
     * Reads a stream line by line and joins the lines with no separator, so "a\nb" becomes "ab".
     * The reader, and with it the stream, is closed in finally. A read error is printed and
     * whatever was read up to that point is returned.
     */
    private static String getStringFromInputStream(InputStream is) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();

    }

    /**
     * Returns at most one merge row: the one with the highest SetNo for the submittal.
     */
    public static List<SubmittalAttachmentMerges> getSubmittalAttachmentMergeBySubmittalAttachmentMegerID(SubmittalMaster submittalMaster) {
        List<SubmittalAttachmentMerges> list = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + "SubmittalAttachmentMerges" + " " + "WHERE " + " PWUserID = " + submittalMaster.getPWUserID() + " AND PINProjectID = " + submittalMaster.getPINProjectID() + " AND SubmittalID = " + submittalMaster.getSubmittalID() + " Order by SetNo Desc Limit 1";
            list = SQLOperation.select(SubmittalAttachmentMerges.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the SubmittalCount column from a single submittal row of the current project. Returns
     * 0 when the project has no submittals or the query fails.
     */
    public static long getSubmittalCount(){
        StringBuilder selectSqlBbuilder = new StringBuilder();
        long count=0;
        try {
            selectSqlBbuilder.append(" SELECT * FROM ")
                    .append("SubmittalMaster").append(" WHERE ")
                    .append(" PWUserID=").append(FrameworkUtil.getUserId())
                    .append(" AND PINProjectID=").append(FrameworkUtil.getPINProjectId()).append(" LIMIT 1");
            ArrayList<SubmittalMaster> submittalMasterList=(ArrayList<SubmittalMaster>)SQLOperation.select(SubmittalMaster.class,selectSqlBbuilder.toString());
            if(submittalMasterList != null && submittalMasterList.size()>0) {

                count=submittalMasterList.get(0).getSubmittalCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Loads the merged attachment rows of one history entry. A non-positive merge ID skips the
     * query and returns an empty list.
     */
    public static List<SubmittalAttachmentMerges> getSubmittalHistoryAttachmentBySubmittalIDAndSubmittalAttachmentMergeID(Long submittalID, Long submittalAttachmentMergeID) {
        List<SubmittalAttachmentMerges> list = new ArrayList<>();
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SELECT * FROM " + "SubmittalAttachmentMerges" + " WHERE ").append(" PWUserID = ").append(FrameworkUtil.getUserId()).append(" AND PINProjectID = ").append(FrameworkUtil.getPINProjectId()).append(" AND SubmittalID = ").append(submittalID).append(" AND AttachmentMergeID = ").append(submittalAttachmentMergeID);
            if (submittalAttachmentMergeID > 0) {
                list = SQLOperation.select(SubmittalAttachmentMerges.class, stringBuilder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns a submittal's history, newest first, and only the latest entry when limit is true.
     * Rows are matched on the current user rather than on the submittal's own PWUserID.
     */
    public static List<SubmittalHistorys> getSubmittalHistoryBySubmittalID(SubmittalMaster submittalMaster, boolean limit) {
        List<SubmittalHistorys> list = new ArrayList<>();
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SELECT * FROM ").append("SubmittalHistorys").append(" WHERE ").append(" PWUserID = ")
                    .append(FrameworkUtil.getUserId()).append(" AND PINProjectID = ").append(submittalMaster.getPINProjectID())
                    .append(" AND SubmittalID = ").append(submittalMaster.getSubmittalID()).append(" ORDER by CreateDate DESC");
            if (limit) {
                stringBuilder.append(" LIMIT 1");
            }
            list = SQLOperation.select(SubmittalHistorys.class, stringBuilder.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns every attachment row of one history entry, of any kind, so that
     * insertLocalRfiHistory can write back all of its files.
     */
    private static List<RFIAttachment> getUnsyncedRFIHistoryAttachment(RFIHistory rfiHistory) {
        List<RFIAttachment> list = new ArrayList<>();
        StringBuilder selectSqlBuilder = new StringBuilder();
        try {
            selectSqlBuilder.append("SELECT * FROM " + "RFIAttachment" + " WHERE  ").append(" PWUserID =").append(rfiHistory.getPWUserID()).append(" AND PINProjectID = ").append(rfiHistory.getPINProjectID()).append(" AND RFIClientID =").append(rfiHistory.getRFIClientID()).append(" AND RFIHistoryClientID =").append(rfiHistory.getRFIHistoryClientID());
            list = SQLOperation.select(RFIAttachment.class, selectSqlBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();

        }
        return list;
    }

    /**
     * Collects the RFI's history rows whose IsSynced is not 2, each with its attachments. This
     * happens before insertOrReplaceRfiMaster clears the history and attachment tables, and
     * insertLocalRfiHistory writes them back afterwards.
     */
    private static List<RFIHistory> getUnsyncedRFIHistoryList(RFIMaster rfiMaster) {
        List<RFIHistory> list = new ArrayList<>();
        StringBuilder selectSqlBuilder = new StringBuilder();
        try {
            selectSqlBuilder.append("SELECT * FROM " + "RFIHistory" + " WHERE  ").append(" PWUserID =").append(rfiMaster.getPWUserID()).append(" AND PINProjectID = ").append(rfiMaster.getPINProjectID()).append(" AND RFIClientID =").append(rfiMaster.getRFIClientID()).append(" AND IsSynced !=").append(2).append(" ORDER by CreateDate DESC");
            list = SQLOperation.select(RFIHistory.class, selectSqlBuilder.toString());
            for (RFIHistory rfiHistory : list) {
                rfiHistory.setRFIAttachments(getUnsyncedRFIHistoryAttachment(rfiHistory));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return list;
    }

    /**
     * Re-inserts the history rows captured by getUnsyncedRFIHistoryList after the RFI's history
     * from the file has been written. Each row gets a fresh RFIHistoryClientID counted up from the
     * table maximum and is reset to InProcess and IsSynced 0. Its attachments are then re-inserted
     * under the new ID.
     */
    private static void insertLocalRfiHistory(List<RFIHistory> rfiHistorylist, Field[] fields) {
        HashMap<Object, Object> whereArgsMap = new HashMap<>();
        HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
        List<String> ignoreFieldList = new ArrayList<>();
        ignoreFieldList.add("rFIAttachments");
        // Computed after insertOrReplaceRfiHistory(RFIMaster) has inserted its rows, so these IDs
        // continue past the ones it used. For example, if the file rows took 11 and 12, the local
        // rows start at 13.
        Long maxClientHistoryID = getMaxClientID(RFIHistory.class.getSimpleName(), "RFIHistoryClientID") + 1;
        if (rfiHistorylist != null && rfiHistorylist.size() > 0) {
            for (RFIHistory rfiHistory : rfiHistorylist) {
                try {
                    // The where map is reused across rows, and each iteration overwrites all three
                    // of its keys.
                    whereArgsMap.put("PWUserID", rfiHistory.getPWUserID());
                    whereArgsMap.put("PINProjectID", rfiHistory.getPINProjectID());
                    whereArgsMap.put("RFIHistoryClientID", maxClientHistoryID);
                    rfiHistory.setInProcess(0L);
                    rfiHistory.setIsSynced(0L);
                    rfiHistory.setPINProjectID(rfiHistory.getPINProjectID());
                    rfiHistory.setRFIClientID(rfiHistory.getRFIClientID());
                    rfiHistory.setRFIHistoryClientID(maxClientHistoryID);
                    rfiHistory.setPWUserID(rfiHistory.getPWUserID());
                    // A "Responded" status-change entry is skipped before the insert and before
                    // the counter moves, so the next row takes the same ID.
                    if (rfiHistory.getAction().equalsIgnoreCase("Responded") && rfiHistory.getActionType() == Enums.RFIActionType.RFIStatusChanged.getCode())
                        continue;
                    SQLOperation.insertWithSpecialValues(rfiHistory, dontNeedInserFileMap, ignoreFieldList, RFIHistory.class.getSimpleName(), whereArgsMap);
                    // The attachment rows are linked through the history's new client ID, so this
                    // call has to come after setRFIHistoryClientID.
                    insertOrReplaceRfiAttachment(rfiHistory, fields);
                    maxClientHistoryID++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Inserts each markup not flagged deleted through a prepared statement, stamped with the
     * current user and metaOperationID and with IsSynced and InProcess passed as 2. Unlike
     * insertOrReplaceMarkUpMaster it does not check for an existing row. Deleted entries are
     * skipped without touching the table.
     */
    public static void insertMarkUpMaster(List<MarkUp> markUps, Long metaOperationID) {
        Log.d("Markup list size", String.valueOf(markUps.size()));
        for (MarkUp markUp : markUps) {
            Log.d("Markup list name", String.valueOf(markUp.getMarkupName()));
            markUp.setPWUserID(FrameworkUtil.getUserId());
            markUp.setMetaOprID(metaOperationID);
            HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
            try {
                if (!markUp.getIsDeleted()) {
                    List<String> ignoreFieldList = new ArrayList<>();
                    ArrayList<Method> methodList = FrameworkUtil.getMethodList(markUp);
                    dontNeedInserFileMap.put("IsSynced", 2);
                    dontNeedInserFileMap.put("InProcess", 2);
                    SQLiteStatement insertSQLStatement = FrameworkUtil.getInsertSQLStatement(MarkUp.class.getSimpleName(), methodList, dontNeedInserFileMap);
                    SQLOperation.insertWithSQLStatement(markUp, methodList, MarkUp.class.getSimpleName(), dontNeedInserFileMap, insertSQLStatement);
                    // Here this runs only for inserted markups, whereas the insert-or-replace
                    // variant runs it for every entry.
                    FrameworkUtil.updateMarkupExists(markUp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies parsed markups to the table by ServerMarkUpId and user. A new, non-deleted markup is
     * inserted with IsSynced and InProcess 2. An existing markup flagged deleted is removed
     * together with its JSON file at MarkUpPath; any other existing markup is updated in place.
     * MarkUpPath must already be set, as parsingMarkUpMasterData does through addMarkUpPath.
     */
    public static void insertOrReplaceMarkUpMaster(List<MarkUp> markUps, Long metaOperationID) {
        for (MarkUp markUp : markUps) {
            markUp.setPWUserID(FrameworkUtil.getUserId());
            markUp.setMetaOprID(metaOperationID);
            HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
            List<String> ignoreFieldList = new ArrayList<>();
            try {
                // The count by server markup ID decides between insert and update; 0 means this
                // user has no copy yet.
                String sql = "SELECT count(MarkUpId) FROM " + DBTables.MARKUP + " WHERE ServerMarkUpId = " + markUp.getServerMarkUpId() + " AND PWUserID = " + markUp.getPWUserID();
                int rowExists = SQLOperation.rowCount(sql);
                if (rowExists == 0) {
                    if (!markUp.getIsDeleted()) {
                        ArrayList<Method> methodList = FrameworkUtil.getMethodList(markUp);
                        dontNeedInserFileMap.put("IsSynced", 2);
                        dontNeedInserFileMap.put("InProcess", 2);
                        SQLiteStatement insertSQLStatement = FrameworkUtil.getInsertSQLStatement(MarkUp.class.getSimpleName(), methodList, dontNeedInserFileMap);
                        SQLOperation.insertWithSQLStatement(markUp, methodList, MarkUp.class.getSimpleName(), dontNeedInserFileMap, insertSQLStatement);
                    }
                } else {
                    HashMap<Object, Object> where = new HashMap<>();
                    where.put("ServerMarkUpId", markUp.getServerMarkUpId());
                    where.put("PWUserID", markUp.getPWUserID());
                    if (markUp.getIsDeleted()) {
                        SQLOperation.delete(where, DBTables.MARKUP);
                        // The file is removed only if it exists, so a missing file is not treated
                        // as an error.
                        File file = new File(markUp.getMarkUpPath());
                        if (file.exists()) {
                            file.delete();
                        }
                    } else
                        SQLOperationDataField.update(markUp, where);
                }
                // Runs for every markup, including deleted ones and new deleted ones that were
                // never inserted.
                FrameworkUtil.updateMarkupExists(markUp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Upserts parsed photo annotations and then rebuilds their image links. Annotations that carry
     * annotation JSON are stored with IsSynced and InProcess 2; the others keep their own values.
     * All of them are marked saved.
     */
    public static void insertOrReplacePhotoAnnot(ArrayList<PhotoAnnot> photoAnnotList, Long metaOperationID) {
        for (PhotoAnnot photoAnnot : photoAnnotList) {
            HashMap<Object, Object> whereArgsMap = new HashMap<>();
            photoAnnot.setPWUserID(FrameworkUtil.getUserId());
            photoAnnot.setMetaOprID(metaOperationID);
            HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
            if (photoAnnot.getAnnotationJson() != null) {
                photoAnnot.setIsSynced(2);
                photoAnnot.setInProcess(2);
                dontNeedInserFileMap.put("InProcess", 2);
                dontNeedInserFileMap.put("IsSynced", 2);
            }
            photoAnnot.setSaved(true);
            whereArgsMap.put("PWUserID", FrameworkUtil.getUserId());
            try {
                // The upsert returns the local client ID. It must be set on the annotation before
                // setPhotoAnnotLinkTable runs, because every link row is keyed on it.
                Long insertedClientID = (Long) SQLOperationDataField.updateUsingServerClientId(photoAnnot, dontNeedInserFileMap);
                photoAnnot.setPhotoAnnotClientID(insertedClientID);


                setPhotoAnnotLinkTable(photoAnnot);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Upserts punch annotations keyed on PunchClientID and user: missing ones are inserted through
     * a prepared statement and existing ones are updated. Each annotation is stamped with the
     * current user and metaOperationID first, so the existence check runs against the current
     * user.
     */
    public static void insertOrReplacePunchAnnot(ArrayList<PunchAnnot> punchAnnotList, Long metaOperationID) {
        for (PunchAnnot punchAnnot : punchAnnotList) {
            punchAnnot.setPWUserID(FrameworkUtil.getUserId());
            punchAnnot.setMetaOprID(metaOperationID);
            HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
            dontNeedInserFileMap.put("InProcess", 2);
            dontNeedInserFileMap.put("IsSynced", 2);
            List<String> ignoreFieldList = new ArrayList<>();
            try {
                String punchAnnotSql = "SELECT count(PunchClientID) FROM " + DBTables.PUNCH_ANNOT + " WHERE PunchClientID = " + punchAnnot.getPunchClientID() + " AND PWUserID = " + punchAnnot.getPWUserID();
                int rowExists = SQLOperation.rowCount(punchAnnotSql);
                if (rowExists == 0) {

                    ArrayList<Method> methodList = FrameworkUtil.getMethodList(punchAnnot);
                    SQLiteStatement insertSQLStatement = FrameworkUtil.getInsertSQLStatement(PunchAnnot.class.getSimpleName(), methodList, dontNeedInserFileMap);
                    SQLOperation.insertWithSQLStatement(punchAnnot, methodList, PunchAnnot.class.getSimpleName(), dontNeedInserFileMap, insertSQLStatement);
                } else {
                    HashMap<Object, Object> where = new HashMap<>();
                    where.put("PunchClientID", punchAnnot.getPunchClientID());
                    where.put("PWUserID", punchAnnot.getPWUserID());
                    SQLOperationDataField.update(punchAnnot, where);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts the punch's own attachments under consecutive PunchAttachmentClientID values
     * starting just after the table maximum. Each row takes the punch's user, project, client ID
     * and draft flag. Attachments with a positive PunchAttachmentID are marked IsSynced and
     * InProcess 2; the others keep their values.
     */
    public static void insertOrReplacePunchAttachment(PunchMaster punchMaster) {
        List<PunchAttachment> punchAttachments = punchMaster.getPunchAttachments();
        HashMap<Object, Object> whereArgsMap = new HashMap<>();
        HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
        Long maxClientAttachmentID = getMaxClientID(PunchAttachment.class.getSimpleName(), "PunchAttachmentClientID") + 1;
        Long currentProjectID = FrameworkUtil.getPINProjectId();
        if (punchAttachments != null && punchAttachments.size() > 0) {
            for (PunchAttachment punchAttachment : punchAttachments) {
                try {
                    whereArgsMap.put("PWUserID", FrameworkUtil.getUserId());
                    whereArgsMap.put("PINProjectID", currentProjectID);
                    // IsDraft becomes 1 only when the punch's IsDraft is exactly 1, and 0
                    // otherwise.
                    punchAttachment.setIsDraft(punchMaster.getIsDraft() == 1 ? 1L : 0);
                    if (punchAttachment.getPunchAttachmentID() != null && punchAttachment.getPunchAttachmentID() > 0) {
                        punchAttachment.setInProcess(2L);
                        punchAttachment.setIsSynced(2L);
                    }
                    whereArgsMap.put("PunchAttachmentClientID", maxClientAttachmentID);
                    punchAttachment.setPunchClientTrackID(punchAttachment.getPunchClientTrackID());
                    punchAttachment.setPWUserID(punchMaster.getPWUserID());
                    punchAttachment.setPINProjectID(punchMaster.getPINProjectID());
                    punchAttachment.setPunchClientID(punchMaster.getPunchClientID());
                    // Removes the original extension from the stored name wherever it occurs; for
                    // example, "site.jpg" with extension ".jpg" becomes "site".
                    if (punchAttachment.getDocumentName() != null) {
                        punchAttachment.setDocumentName(punchAttachment.getDocumentName().replace(punchAttachment.getOriginalExtension(), ""));
                    }
                    // The where map carries user, project and the new client ID. Unlike the track
                    // overload, it has no PunchClientID entry.
                    SQLOperation.insertWithSpecialValues(punchAttachment, dontNeedInserFileMap, IgnoreFields.getIgnoreFieldsInstance().getPunchAttachmentIgnoreFieldList(), PunchAttachment.class.getSimpleName(), whereArgsMap);
                    maxClientAttachmentID++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Inserts a track row's attachments, linking each to that row by PunchClientTrackID and to the
     * punch by PunchClientID, with client IDs counted up from the table maximum.
     * insertOrReplacePunchTrackList sets the track's client ID before calling this, so the
     * attachments link to the new ID.
     */
    public static void insertOrReplacePunchAttachment(PunchTrackList punchTrackList) {
        List<PunchAttachment> punchAttachments = punchTrackList.getPunchAttachments();
        HashMap<Object, Object> whereArgsMap = new HashMap<>();
        HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
        Long currentProjectID = FrameworkUtil.getPINProjectId();
        Long maxClientAttachmentID = getMaxClientID(PunchAttachment.class.getSimpleName(), "PunchAttachmentClientID") + 1;
        if (punchAttachments != null && punchAttachments.size() > 0) {
            for (PunchAttachment punchAttachment : punchAttachments) {

                try {
                    whereArgsMap.put("PWUserID", FrameworkUtil.getUserId());
                    whereArgsMap.put("PINProjectID", currentProjectID);
                    whereArgsMap.put("PunchClientID", punchTrackList.getPunchClientID());
                    whereArgsMap.put("PunchClientTrackID", punchTrackList.getPunchClientTrackID());
                    whereArgsMap.put("PunchAttachmentClientID", maxClientAttachmentID);
                    punchAttachment.setPunchClientTrackID(punchTrackList.getPunchClientTrackID());
                    punchAttachment.setPWUserID(punchTrackList.getPWUserID());
                    punchAttachment.setPINProjectID(punchTrackList.getPINProjectID());
                    punchAttachment.setPunchClientID(punchTrackList.getPunchClientID());
                    if (punchAttachment.getPunchAttachmentID() != null && punchAttachment.getPunchAttachmentID() > 0) {
                        punchAttachment.setInProcess(2L);
                        punchAttachment.setIsSynced(2L);
                    }
                    if (punchAttachment.getDocumentName() != null) {
                        punchAttachment.setDocumentName(punchAttachment.getDocumentName().replace(punchAttachment.getOriginalExtension(), ""));
                    }
                    SQLOperation.insertWithSpecialValues(punchAttachment, dontNeedInserFileMap, IgnoreFields.getIgnoreFieldsInstance().getPunchAttachmentIgnoreFieldList(), PunchAttachment.class.getSimpleName(), whereArgsMap);

                    maxClientAttachmentID++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Replaces each parsed punch and its children. A punch with PunchID > 0 gets its stamp's
     * client ID and IsSynced/InProcess 2. A stored draft with the same client ID is deleted along
     * with its children, the master is upserted and its client ID is read back, and a replaced
     * draft's annotations are moved to that ID. Recipient, attachment, track and property rows are
     * then cleared and re-inserted from the parsed object. Any exception skips only the rest of
     * that punch.
     */
    public static void insertOrReplacePunchMaster(List<PunchMaster> punchMasterList) {

        String pinProjectId = String.valueOf(FrameworkUtil.getPINProjectId());
        // The reflected insert fields are computed once and reused for every punch.
        Field[] fieldsForInsert = SQLOperationDataField.getFieldsForInsert(new PunchMaster());
        boolean isDraftDeleted = false;
        long olderClientID = 0L;
        for (PunchMaster punchMaster : punchMasterList) {
            try {
                if (punchMaster.getPunchID() > 0) {
                    // If no stamp with this PunchTitleID is stored, get(0) throws and the catch
                    // skips the whole punch.
                    String titleSql = "SELECT * FROM " + "PunchTitleList" + " WHERE " + "PWUserID = " + FrameworkUtil.getUserId() + " AND PINProjectID = " + pinProjectId + " AND PunchTitleID = " + punchMaster.getPunchTitleID();
                    List<PunchTitleList> punchTitleList = SQLOperation.select(PunchTitleList.class, titleSql);
                    punchMaster.setPunchClientTitleID(punchTitleList.get(0).getPunchClientTitleID());
                    punchMaster.setInProcess(2L);
                    punchMaster.setIsSynced(2L);
                }
                // A missing DocumentAnnotationID is stored as 0 instead of null.
                if (punchMaster.getDocumentAnnotationID() == null) {
                    punchMaster.setDocumentAnnotationID(0L);
                }
                punchMaster.setPWUserID(FrameworkUtil.getUserId());
                punchMaster.setStatusString(getPunchStatusStringByStatus(punchMaster.getStatus()));
                // Checks for a stored draft with this PunchClientID. The check does not filter on
                // user or project, but the deletes below do.
                String selectQuery = "SELECT PunchClientID FROM PunchMaster where PunchClientID=" + punchMaster.getPunchClientID() + " AND IsDraft = 1";
                // Reset for each punch so that a draft found for an earlier punch does not trigger
                // the annotation move for this one; olderClientID is read only when this flag is
                // set.
                isDraftDeleted = false;
                if (SQLOperation.isRecordExist(selectQuery)) {
                    deletePunch(DBTables.PUNCH_MASTER, punchMaster);
                    deletePunch(DBTables.PUNCH_RECEPIENT, punchMaster);
                    deletePunch(DBTables.PUNCH_ATTACHMENT, punchMaster);
                    deletePunch(DBTables.PUNCH_TRACK_LIST, punchMaster);
                    deletePunch(DBTables.PUNCH_PROPERTIES, punchMaster);
                    isDraftDeleted = true;
                    olderClientID = punchMaster.getPunchClientID();
                }
                HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
                dontNeedInserFileMap.put("IsSynced", punchMaster.getIsSynced());
                dontNeedInserFileMap.put("InProcess", punchMaster.getInProcess());
                // The upsert helper returns the client ID the row was stored under, and every
                // child insert below uses that value.
                Long newPunchClientID = (Long) SQLOperationDataField.updateUsingServerClientId(punchMaster, dontNeedInserFileMap, fieldsForInsert);
                punchMaster.setPunchClientID(newPunchClientID);
                // After a draft is replaced, its annotations still hold the draft's client ID.
                // They are moved to the new ID, but only for punches placed on a document.
                if (isDraftDeleted && punchMaster.getDocumentRevisionID() > 0) {
                    updatePunchAnnotClientID(punchMaster, olderClientID);
                }

                // Every child table is cleared for the new client ID before any insert, because
                // insertOrReplacePunchTrackList also writes attachment rows that a later
                // attachment delete would otherwise remove.
                if (SQLOperation.isRecordExist("SELECT PunchClientID FROM PunchRecipientList where PunchClientID=" + punchMaster.getPunchClientID())) {

                    deletePunch(DBTables.PUNCH_RECEPIENT, punchMaster);
                }
                if (SQLOperation.isRecordExist("SELECT PunchClientID FROM PunchAttachment where PunchClientID=" + punchMaster.getPunchClientID())) {

                    deletePunch(DBTables.PUNCH_ATTACHMENT, punchMaster);

                }
                if (SQLOperation.isRecordExist("SELECT PunchClientID FROM PunchTrackList where PunchClientID=" + punchMaster.getPunchClientID())) {

                    deletePunch(DBTables.PUNCH_TRACK_LIST, punchMaster);
                }
                if (SQLOperation.isRecordExist("SELECT PunchClientID FROM PunchProperties where PunchClientID=" + punchMaster.getPunchClientID())) {

                    deletePunch(DBTables.PUNCH_PROPERTIES, punchMaster);
                }
                // Track rows are written before the punch's own attachments. Each attachment batch
                // reads the table maximum when it starts, so the client IDs of the two paths do
                // not collide.
                insertOrReplacePunchRecipient(punchMaster);
                insertOrReplacePunchTrackList(punchMaster);

                insertOrReplacePunchProperties(punchMaster);
                insertOrReplacePunchAttachment(punchMaster);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Inserts the punch's property rows with consecutive PunchPropertiesClientID values from the
     * table maximum, each tied to the punch's user, project and client ID.
     */
    private static void insertOrReplacePunchProperties(PunchMaster punchMaster) {
        List<PunchProperties> punchPropertiesList = punchMaster.getPunchProperties();
        HashMap<Object, Object> whereArgsMap = new HashMap<>();
        HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
        Long maxClientPunchPropertyID = getMaxClientID(PunchProperties.class.getSimpleName(), "PunchPropertiesClientID") + 1;
        if (punchPropertiesList != null && punchPropertiesList.size() > 0) {
            for (PunchProperties punchProperty : punchPropertiesList) {
                try {
                    whereArgsMap.put("PWUserID", punchMaster.getPWUserID());
                    whereArgsMap.put("PINProjectID", punchMaster.getPINProjectID());
                    whereArgsMap.put("PunchPropertiesClientID", maxClientPunchPropertyID);
                    punchProperty.setPINProjectID(punchMaster.getPINProjectID());
                    punchProperty.setPunchClientID(punchMaster.getPunchClientID());
                    punchProperty.setPWUserID(punchMaster.getPWUserID());
                    SQLOperation.insertWithSpecialValues(punchProperty, dontNeedInserFileMap, IgnoreFields.getIgnoreFieldsInstance().getPunchPropertiesIgnoreFieldList(), PunchProperties.class.getSimpleName(), whereArgsMap);
                    maxClientPunchPropertyID++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Inserts recipients and reads the table maximum again for each one, so every insert sees the
     * previous row and the IDs rise by 1 each time.
     */
    private static void insertOrReplacePunchRecipient(PunchMaster punchMaster) {
        List<PunchRecipientList> punchRecipientLists = punchMaster.getPunchRecipientList();
        HashMap<Object, Object> whereArgsMap = new HashMap<>();
        HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
        if (punchRecipientLists != null && punchRecipientLists.size() > 0) {
            for (PunchRecipientList punchRecipientList : punchRecipientLists) {
                try {
                    Long maxClientRecipientID = getMaxClientID(PunchRecipientList.class.getSimpleName(), "RecipientID");
                    maxClientRecipientID += 1;
                    whereArgsMap.put("RecipientID", maxClientRecipientID);
                    punchRecipientList.setPINProjectID(punchMaster.getPINProjectID());
                    // For a punch with PunchID > 0, the recipient's user comes from its parsed
                    // PWUserID. This has to run before the next line replaces PWUserID with the
                    // current user.
                    punchRecipientList.setRecipientUserID(punchMaster.getPunchID() > 0 ? punchRecipientList.getPWUserID() : punchRecipientList.getRecipientUserID());
                    punchRecipientList.setPWUserID(FrameworkUtil.getUserId());
                    punchRecipientList.setPunchClientID(punchMaster.getPunchClientID());

                    SQLOperation.insertWithSpecialValues(punchRecipientList, dontNeedInserFileMap, IgnoreFields.getIgnoreFieldsInstance().getPunchRecipientListIgnoreFieldList(), PunchRecipientList.class.getSimpleName(), whereArgsMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Saves a new or edited stamp unless a live stamp in the project already uses its title or
     * short description. Returns true when a row is written. A duplicate shows a toast and returns
     * false, except during an edit where the old and new texts differ. The short description is
     * stored upper-cased. Only SQLException is caught; other exceptions reach the caller.
     */
    public static boolean insertOrReplacePunchTitleList(Activity activity, PunchTitleList serverOldTitleList, PunchTitleList serverNewTitleList, boolean isUpdate) {
        HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
        HashMap<Object, Object> whereArgsMap = new HashMap<>();
        try {
            // The duplicate check is built before the short description is upper-cased, so it
            // compares the text as passed in. It excludes soft-deleted stamps.
            String selectQuery = "SELECT PunchClientTitleID from " + "PunchTitleList" + " " +
                    "where PWUserID=" + FrameworkUtil.getUserId() +
                    " AND PINProjectID=" + FrameworkUtil.getPINProjectId() +
                    " AND OperationType !=" + Enums.PunchStampOperationType.DELETE_OPERATION.getCode() + " AND IsDeleted !=1" +
                    " AND (TitleDescription = '" + escapeQuotes(serverNewTitleList.getTitleDescription()) + "' OR ShortDescription = '" + escapeQuotes(serverNewTitleList.getShortDescription()) + "' )";
            whereArgsMap.put("PWUserID", FrameworkUtil.getUserId());
            whereArgsMap.put("PINProjectID", serverNewTitleList.getPINProjectID());
            serverNewTitleList.setShortDescription(serverNewTitleList.getShortDescription().toUpperCase());
            // An edited stamp is reset to IsSynced and InProcess 0. Both branches key the write on
            // PunchClientTitleID.
            if (isUpdate) {
                whereArgsMap.put("PunchClientTitleID", serverNewTitleList.getPunchClientTitleID());
                serverNewTitleList.setIsSynced(0L);
                serverNewTitleList.setInProcess(0L);
            } else {
                whereArgsMap.put("PunchClientTitleID", serverNewTitleList.getPunchClientTitleID());
            }
            if (!SQLOperation.isRecordExist(selectQuery)) {
                SQLOperation.insertWithSpecialValues(serverNewTitleList,
                        dontNeedInserFileMap, IgnoreFields.getIgnoreFieldsInstance().getPunchTitleListIgnoreFieldList(),
                        PunchTitleList.class.getSimpleName(), whereArgsMap);
                return true;
            } else {
                if (isUpdate) {
                    // During an edit, a match is rejected only when neither text changed, ignoring
                    // case. For example, renaming the title while keeping short description "ABC"
                    // matches the stamp's own row by short description but is still saved.
                    if (serverOldTitleList.getShortDescription().equalsIgnoreCase(serverNewTitleList.getShortDescription()) &&
                            serverOldTitleList.getTitleDescription().equalsIgnoreCase(serverNewTitleList.getTitleDescription())) {
                        Toast.makeText(activity, "Stamp already exists!", Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        SQLOperation.insertWithSpecialValues(serverNewTitleList,
                                dontNeedInserFileMap, IgnoreFields.getIgnoreFieldsInstance().getPunchTitleListIgnoreFieldList(),
                                PunchTitleList.class.getSimpleName(), whereArgsMap);
                        return true;
                    }
                } else {
                    Toast.makeText(activity, "Stamp already exists!", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Inserts the punch's track rows with consecutive PunchClientTrackID values from the table
     * maximum. Each row is marked IsSynced and InProcess 2, its comment is replaced by the
     * getPunchStatus text, and its attachments are inserted straight after it.
     */
    public static void insertOrReplacePunchTrackList(PunchMaster punchMaster) {
        List<PunchTrackList> punchTrackLists = punchMaster.getPunchTrackList();
        HashMap<Object, Object> whereArgsMap = new HashMap<>();
        HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
        Long currentProjectID = FrameworkUtil.getPINProjectId();
        Long maxClientPunchTrackID = getMaxClientID(PunchTrackList.class.getSimpleName(), "PunchClientTrackID") + 1;
        if (punchTrackLists != null && punchTrackLists.size() > 0) {
            for (PunchTrackList punchTrackList : punchTrackLists) {
                try {
                    whereArgsMap.put("PWUserID", punchMaster.getPWUserID());
                    whereArgsMap.put("PINProjectID", punchMaster.getPINProjectID());
                    whereArgsMap.put("PunchClientTrackID", maxClientPunchTrackID);
                    punchTrackList.setInProcess(2L);
                    punchTrackList.setIsSynced(2L);
                    punchTrackList.setPINProjectID(punchMaster.getPINProjectID());
                    punchTrackList.setPunchClientID(punchMaster.getPunchClientID());
                    punchTrackList.setPunchClientTrackID(maxClientPunchTrackID);
                    punchTrackList.setPWUserID(punchMaster.getPWUserID());
                    // Rewrites Comment from the status once per insert; for REJECTED and RE_OPEN
                    // the existing comment gets a prefix.
                    punchTrackList.setComment(getPunchStatus(punchTrackList));
                    SQLOperation.insertWithSpecialValues(punchTrackList, dontNeedInserFileMap, IgnoreFields.getIgnoreFieldsInstance().getPunchTrackListIgnoreFieldList(), PunchTrackList.class.getSimpleName(), whereArgsMap);
                    // Relies on the client track ID set above so that the attachments link to this
                    // row.
                    insertOrReplacePunchAttachment(punchTrackList);
                    maxClientPunchTrackID++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Inserts one track row for the current user and project, keyed with PunchID and a new client
     * track ID from the table maximum, with its display comment rebuilt from the status. IsSynced
     * and InProcess are left as the caller set them. Attachments are inserted only if there are
     * any.
     */
    public static void insertOrReplacePunchTrackList(PunchTrackList punchTrackList) {
        HashMap<Object, Object> whereArgsMap = new HashMap<>();
        HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
        Long currentUserID = FrameworkUtil.getUserId();
        Long currentProjectID = FrameworkUtil.getPINProjectId();
        Long maxClientPunchTrackID = getMaxClientID(PunchTrackList.class.getSimpleName(), "PunchClientTrackID") + 1;
        try {
            whereArgsMap.put("PWUserID", FrameworkUtil.getUserId());
            whereArgsMap.put("PINProjectID", currentProjectID);
            whereArgsMap.put("PunchID", punchTrackList.getPunchID());
            whereArgsMap.put("PunchClientTrackID", maxClientPunchTrackID);
            punchTrackList.setPWUserID(currentUserID);
            punchTrackList.setPINProjectID(FrameworkUtil.getPINProjectId());
            punchTrackList.setPunchClientTrackID(maxClientPunchTrackID);
            punchTrackList.setComment(getPunchStatus(punchTrackList));
            SQLOperation.insertWithSpecialValues(punchTrackList, dontNeedInserFileMap, IgnoreFields.getIgnoreFieldsInstance().getPunchTrackListIgnoreFieldList(), PunchTrackList.class.getSimpleName(), whereArgsMap);
            if (punchTrackList.getPunchAttachments() != null && punchTrackList.getPunchAttachments().size() > 0) {
                insertOrReplacePunchAttachment(punchTrackList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Upserts the punch's track rows through the client-ID helper instead of computing IDs from
     * the table maximum. The rows are marked IsSynced and InProcess 2 and linked by both PunchID
     * and PunchClientID. Nothing is caught, so a failure stops the loop and reaches the caller.
     */
    public static void insertOrReplacePunchTrackListDataField(PunchMaster punchMaster) {
        List<PunchTrackList> punchTrackLists = punchMaster.getPunchTrackList();
        if (punchTrackLists != null && punchTrackLists.size() > 0) {
            for (PunchTrackList punchTrackList : punchTrackLists) {
                punchTrackList.setPINProjectID(punchMaster.getPINProjectID());
                punchTrackList.setPWUserID(punchMaster.getPWUserID());
                punchTrackList.setInProcess(2L);
                punchTrackList.setIsSynced(2L);
                punchTrackList.setPunchID(punchMaster.getPunchID());
                punchTrackList.setPunchClientID(punchMaster.getPunchClientID());
                Long insertedClientID = (Long) SQLOperationDataField.updateUsingServerClientId(punchTrackList, null);
                punchTrackList.setPunchClientTrackID(insertedClientID);

            }

        }

    }

    /**
     * Stores each PunchUser keyed by PWUserID, using the project-user ignore list. A failing row
     * is printed and the others continue.
     */
    public static void insertOrReplacePunchUser(List<PunchUser> punchUsers) {
        HashMap<Object, Object> whereArgsMap = new HashMap<>();
        HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
        Long currentProjectID = FrameworkUtil.getPINProjectId();

        for (PunchUser punchUser : punchUsers) {
            try {

                whereArgsMap.put("PWUserID", punchUser.getPWUserID());
                SQLOperation.insertWithSpecialValues(punchUser, dontNeedInserFileMap, IgnoreFields.getIgnoreFieldsInstance().getProjectUserIgnoreFieldList(), PunchUser.class.getSimpleName(), whereArgsMap);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Upserts RFI annotations on RFIClientID and user: missing ones are inserted with IsSynced and
     * InProcess 2 and existing ones are updated. parsingRfiAnnotData calls this with only the
     * annotations whose master was found.
     */
    public static void insertOrReplaceRfiAnnot(ArrayList<RfiAnnot> rfiAnnotList, Long metaOperationID) {
        for (RfiAnnot rfiAnnot : rfiAnnotList) {
            rfiAnnot.setPWUserID(FrameworkUtil.getUserId());
            rfiAnnot.setMetaOprID(metaOperationID);
            HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
            dontNeedInserFileMap.put("InProcess", 2);
            dontNeedInserFileMap.put("IsSynced", 2);
            List<String> ignoreFieldList = new ArrayList<>();
            try {
                String rfiAnnotSql = "SELECT count(RFIClientID) FROM " + DBTables.RFI_ANNOT + " WHERE RFIClientID = " + rfiAnnot.getRFIClientID() + " AND PWUserID = " + rfiAnnot.getPWUserID();
                int rowExists = SQLOperation.rowCount(rfiAnnotSql);
                if (rowExists == 0) {
                    List<String> ignoreFields = new ArrayList<>();

                    ArrayList<Method> methodList = FrameworkUtil.getMethodList(rfiAnnot);
                    SQLiteStatement insertSQLStatement = FrameworkUtil.getInsertSQLStatement(RfiAnnot.class.getSimpleName(), methodList, dontNeedInserFileMap);
                    SQLOperation.insertWithSQLStatement(rfiAnnot, methodList, RfiAnnot.class.getSimpleName(), dontNeedInserFileMap, insertSQLStatement);
                } else {
                    HashMap<Object, Object> where = new HashMap<>();
                    where.put("RFIClientID", rfiAnnot.getRFIClientID());
                    where.put("PWUserID", rfiAnnot.getPWUserID());
                    SQLOperationDataField.update(rfiAnnot, where);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Convenience overload that reflects RFIAttachment's insert fields on every call, whereas the
     * list import paths pass a precomputed array.
     */
    private static void insertOrReplaceRfiAttachment(RFIHistory rfiHistory) {
        insertOrReplaceRfiAttachment(rfiHistory, SQLOperationDataField.getFieldsForInsert(new RFIAttachment()));
    }

    /**
     * Upserts a history entry's attachments, tying each one to the history's user, project,
     * RFIHistoryClientID and RFIClientID and setting IsCommentAttachment to 1. Attachments with a
     * positive RFIAttachmentID get IsSynced and InProcess 2. The returned client ID is written
     * back onto each attachment.
     */
    private static void insertOrReplaceRfiAttachment(RFIHistory rfiHistory, Field[] fields) {
        List<RFIAttachment> rfiAttachments = rfiHistory.getRFIAttachments();
        if (rfiAttachments != null && rfiAttachments.size() > 0) {
            for (RFIAttachment rfiAttachment : rfiAttachments) {
                try {
                    if (rfiAttachment.getRFIAttachmentID() > 0) {
                        rfiAttachment.setIsSynced(2L);
                        rfiAttachment.setInProcess(2L);
                    }
                    rfiAttachment.setPWUserID(rfiHistory.getPWUserID());
                    rfiAttachment.setPINProjectID(rfiHistory.getPINProjectID());
                    rfiAttachment.setRFIHistoryClientID(rfiHistory.getRFIHistoryClientID());
                    rfiAttachment.setRFIClientID(rfiHistory.getRFIClientID());
                    rfiAttachment.setIsCommentAttachment(1);
                    if (rfiAttachment.getDocumentName() != null) {
                        rfiAttachment.setDocumentName(rfiAttachment.getDocumentName().replace(rfiAttachment.getOriginalExtension(), ""));
                    }
                    HashMap<String, Object> whereArgsMap = new HashMap<>();
                    whereArgsMap.put("IsSynced", rfiAttachment.getIsSynced());
                    whereArgsMap.put("InProcess", rfiAttachment.getInProcess());
                    Long newRfiAttachmentClientID = (Long) SQLOperationDataField.updateUsingServerClientId(rfiAttachment, whereArgsMap, fields);
                    rfiAttachment.setRFIAttachmentClientID(newRfiAttachmentClientID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Upserts the attachments of the RFI's first detail, tying each one to the RFI's user,
     * project, RFIID and RFIClientID and copying the RFI's draft flag. Attachments with a positive
     * RFIAttachmentID get IsSynced and InProcess 2, and so do sheet-number references that have no
     * RFIAttachmentID.
     */
    private static void insertOrReplaceRfiAttachment(RFIMaster rfiMaster, Field[] fields) {
        // Only getRFIDetails().get(0) is read. An empty detail list throws here, outside the
        // per-attachment try.
        List<RFIAttachment> rfiAttachments = rfiMaster.getRFIDetails().get(0).getRFIAttachments();
        if (rfiAttachments != null && rfiAttachments.size() > 0) {
            for (RFIAttachment rfiAttachment : rfiAttachments) {
                try {
                    // && binds tighter than ||, so the first test is a positive ID and the second
                    // is a null ID on a SHEET_NO_DOC attachment.
                    if (rfiAttachment.getRFIAttachmentID() != null && rfiAttachment.getRFIAttachmentID() > 0 || (rfiAttachment.getRFIAttachmentID() == null && rfiAttachment.getAttachmentType() == Enums.AttachmentType.SHEET_NO_DOC.getCode())) {
                        rfiAttachment.setInProcess(2L);
                        rfiAttachment.setIsSynced(2L);
                    }
                    rfiAttachment.setIsDraft(rfiMaster.getIsDraft() == 1 ? 1L : 0);
                    rfiAttachment.setPWUserID(rfiMaster.getPWUserID());
                    rfiAttachment.setPINProjectID(rfiMaster.getPINProjectID());
                    rfiAttachment.setRFIHistoryClientID(rfiAttachment.getRFIHistoryClientID());
                    rfiAttachment.setRFIID(rfiMaster.getRFIID());
                    rfiAttachment.setRFIClientID(rfiMaster.getRFIClientID());
                    if (rfiAttachment.getDocumentName() != null) {
                        rfiAttachment.setDocumentName(rfiAttachment.getDocumentName().replace(rfiAttachment.getOriginalExtension(), ""));
                    }
                    HashMap<String, Object> whereArgsMap = new HashMap<>();
                    whereArgsMap.put("IsSynced", rfiAttachment.getIsSynced());
                    whereArgsMap.put("InProcess", rfiAttachment.getInProcess());
                    whereArgsMap.put("IsDraft", rfiAttachment.getIsDraft());
                    Long newRfiAttachmentClientID = (Long) SQLOperationDataField.updateUsingServerClientId(rfiAttachment, whereArgsMap, fields);
                    rfiAttachment.setRFIAttachmentClientID(newRfiAttachmentClientID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Upserts each of the RFI's disciplines with its RFIID, RFIClientID, user and project, and
     * stores back the returned client ID.
     */
    private static void insertOrReplaceRfiDiscipline(RFIMaster rfiMaster, Field[] fields) {
        List<RFIDiscipline> rfiDisciplines = rfiMaster.getRFIDisciplines();
        if (rfiDisciplines != null && rfiDisciplines.size() > 0) {
            for (RFIDiscipline rfiDiscipline : rfiDisciplines) {
                try {
                    rfiDiscipline.setRFIID(rfiMaster.getRFIID());
                    rfiDiscipline.setRFIClientID(rfiMaster.getRFIClientID());
                    rfiDiscipline.setPWUserID(rfiMaster.getPWUserID());
                    rfiDiscipline.setPINProjectID(rfiMaster.getPINProjectID());
                    Long newRfiDisciplineClientID = (Long) SQLOperationDataField.updateUsingServerClientId(rfiDiscipline, null, fields);
                    rfiDiscipline.setRFIDisciplineClientID(newRfiDisciplineClientID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Inserts one history entry under a new RFIHistoryClientID one above the table maximum, then
     * inserts its attachments. The IsSynced and InProcess values on the object are stored as
     * given.
     */
    public static void insertOrReplaceRfiHistory(RFIHistory rfiHistory) {
        HashMap<Object, Object> whereArgsMap = new HashMap<>();
        HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
        List<String> ignoreFieldList = new ArrayList<>();
        ignoreFieldList.add("rFIAttachments");
        Long maxClientHistoryID = getMaxClientID(RFIHistory.class.getSimpleName(), "RFIHistoryClientID") + 1;

        try {
            whereArgsMap.put("PWUserID", rfiHistory.getPWUserID());
            whereArgsMap.put("PINProjectID", rfiHistory.getPINProjectID());
            whereArgsMap.put("RFIHistoryClientID", maxClientHistoryID);
            rfiHistory.setPINProjectID(rfiHistory.getPINProjectID());
            rfiHistory.setRFIClientID(rfiHistory.getRFIClientID());
            rfiHistory.setRFIHistoryClientID(maxClientHistoryID);
            rfiHistory.setPWUserID(rfiHistory.getPWUserID());
            SQLOperation.insertWithSpecialValues(rfiHistory, dontNeedInserFileMap, ignoreFieldList, RFIHistory.class.getSimpleName(), whereArgsMap);
            insertOrReplaceRfiAttachment(rfiHistory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the RFI's parsed history with IsSynced and InProcess 2 and consecutive client IDs
     * from the table maximum, then each entry's attachments through the shared field array.
     */
    private static void insertOrReplaceRfiHistory(RFIMaster rfiMaster, Field[] fields) {
        HashMap<Object, Object> whereArgsMap = new HashMap<>();
        HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
        List<String> ignoreFieldList = new ArrayList<>();
        ignoreFieldList.add("rFIAttachments");
        Long maxClientHistoryID = getMaxClientID(RFIHistory.class.getSimpleName(), "RFIHistoryClientID") + 1;
        List<RFIHistory> rfiHistorylist = rfiMaster.getRFIHistorys();
        if (rfiHistorylist != null && rfiHistorylist.size() > 0) {
            for (RFIHistory rfiHistory : rfiHistorylist) {
                try {
                    whereArgsMap.put("PWUserID", rfiMaster.getPWUserID());
                    whereArgsMap.put("PINProjectID", rfiMaster.getPINProjectID());
                    whereArgsMap.put("RFIHistoryClientID", maxClientHistoryID);
                    rfiHistory.setInProcess(2L);
                    rfiHistory.setIsSynced(2L);
                    rfiHistory.setPINProjectID(rfiMaster.getPINProjectID());
                    rfiHistory.setRFIClientID(rfiMaster.getRFIClientID());
                    rfiHistory.setRFIHistoryClientID(maxClientHistoryID);
                    rfiHistory.setPWUserID(rfiMaster.getPWUserID());
                    if (rfiHistory.getAction().equalsIgnoreCase("Responded") && rfiHistory.getActionType() == Enums.RFIActionType.RFIStatusChanged.getCode())
                        continue;

                    SQLOperation.insertWithSpecialValues(rfiHistory, dontNeedInserFileMap, ignoreFieldList, RFIHistory.class.getSimpleName(), whereArgsMap);
                    insertOrReplaceRfiAttachment(rfiHistory, fields);
                    maxClientHistoryID++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces each parsed RFI and its children in the same way as insertOrReplacePunchMaster. It
     * first derives the RFI number, comment, forwarding and sender fields from the details, and it
     * keeps local history entries across the replacement. An exception skips only the rest of that
     * RFI.
     */
    public static void insertOrReplaceRfiMaster(List<RFIMaster> rfiMasterList) {
        Long pinProjectId = FrameworkUtil.getPINProjectId();

        Field[] rfiMasterFields = SQLOperationDataField.getFieldsForInsert(new RFIMaster());
        Field[] rfiRecipientFields = SQLOperationDataField.getFieldsForInsert(new RFIRecipient());
        Field[] rfiDisciplineFields = SQLOperationDataField.getFieldsForInsert(new RFIDiscipline());
        Field[] rfiPropertyFields = SQLOperationDataField.getFieldsForInsert(new RFIProperty());
        Field[] rfiAttachmentFields = SQLOperationDataField.getFieldsForInsert(new RFIAttachment());
        boolean isDraftDeleted = false;
        long olderClientID = 0L;

        for (RFIMaster rfiMaster : rfiMasterList) {
            try {
                // IsSynced and InProcess are set to 2 only for RFIs with RFIID > 0; the others
                // keep their parsed values.
                if (rfiMaster.getRFIID() > 0) {

                    rfiMaster.setInProcess(2L);
                    rfiMaster.setIsSynced(2L);
                }
                rfiMaster.setPWUserID(FrameworkUtil.getUserId());
                rfiMaster.setStatusString(getRFIStatusStringByStatus(rfiMaster.getStatus()));

                // The last detail in the list supplies RFINumber, sender, forwarding, parent and
                // comment. An empty detail list throws here and the RFI is skipped.
                RFIDetail recentRfiDetail = rfiMaster.getRFIDetails().get(rfiMaster.getRFIDetails().size() - 1);
                for (RFIDetail rfiDetail : rfiMaster.getRFIDetails()) {

                    for (RFIRecipient rfiRecipient : rfiDetail.getRFIRecipients()) {
                        // Compares against the current user ID set just above, so this check must
                        // follow it. Across all details, the last detail whose recipients include
                        // that user sets RFIDetailID (0 when the detail has none), and the last
                        // SenderF recipient found sets CreateBy.
                        if (rfiRecipient.getPWUserID().longValue() == rfiMaster.getPWUserID().longValue()) {
                            rfiMaster.setRFIDetailID(rfiDetail.getRFIDetailID() == null ? 0L : rfiDetail.getRFIDetailID());
                        }
                        if (rfiRecipient.getAddressType() == Enums.UserType.SenderF.getCode()) {
                            rfiMaster.setCreateBy(rfiRecipient.getPWUserID());
                        }
                    }
                }

                rfiMaster.setRFINumber(recentRfiDetail.getRFINumber());
                rfiMaster.setSentByRFIRecipientID(recentRfiDetail.getSentByRFIRecipientID());
                rfiMaster.setIsForwarded(recentRfiDetail.getIsForwarded());
                rfiMaster.setParentRFIDetailID(recentRfiDetail.getParentRFIDetailID());
                rfiMaster.setComment(recentRfiDetail.getComment());
                // Draft detection matches on RFIClientID alone; the deletes that follow also
                // filter by user and project.
                String selectQuery = "SELECT RFIClientID FROM RFIMaster where RFIClientID=" + rfiMaster.getRFIClientID() + " AND IsDraft = 1";
                // Reset for each RFI so that olderClientID is used only when this RFI replaced a
                // draft.
                isDraftDeleted = false;
                if (SQLOperation.isRecordExist(selectQuery)) {
                    deleteRfi(DBTables.RFI_MASTER, rfiMaster);
                    deleteRfi(DBTables.RFI_RECEPIENT, rfiMaster);
                    deleteRfi(DBTables.RFI_ATTACHMENT, rfiMaster);
                    deleteRfi(DBTables.RFI_HISTORY, rfiMaster);
                    deleteRfi(DBTables.RFI_PROPERTY, rfiMaster);
                    deleteRfi(DBTables.RFI_DISCIPLINE, rfiMaster);
                    isDraftDeleted = true;
                    olderClientID = rfiMaster.getRFIClientID();
                }
                HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
                dontNeedInserFileMap.put("IsSynced", rfiMaster.getIsSynced());
                dontNeedInserFileMap.put("InProcess", rfiMaster.getInProcess());
                // Returns the client ID the row was stored under, and every child insert below
                // uses it.
                Long newRfiClientID = (Long) SQLOperationDataField.updateUsingServerClientId(rfiMaster, dontNeedInserFileMap, rfiMasterFields);
                rfiMaster.setRFIClientID(newRfiClientID);
                if (isDraftDeleted && rfiMaster.getDocumentRevisionID() > 0) {
                    updateRfiAnnotClientID(rfiMaster, olderClientID);
                }

                if (SQLOperation.isRecordExist("SELECT RFIClientID FROM RFIRecipient where RFIClientID=" + rfiMaster.getRFIClientID())) {

                    deleteRfi(DBTables.RFI_RECEPIENT, rfiMaster);
                }
                // Unsynced local history and its attachments are read before the history and
                // attachment tables are cleared; read afterwards, they would be gone.
                List<RFIHistory> localRfiHistorylist = getUnsyncedRFIHistoryList(rfiMaster);
                if (SQLOperation.isRecordExist("SELECT RFIClientID FROM RFIHistory where RFIClientID=" + rfiMaster.getRFIClientID())) {

                    deleteRfi(DBTables.RFI_HISTORY, rfiMaster);
                }
                if (SQLOperation.isRecordExist("SELECT RFIClientID FROM RFIAttachment where RFIClientID=" + rfiMaster.getRFIClientID())) {

                    deleteRfi(DBTables.RFI_ATTACHMENT, rfiMaster);

                }
                if (SQLOperation.isRecordExist("SELECT RFIClientID FROM RFIProperty where RFIClientID=" + rfiMaster.getRFIClientID())) {

                    deleteRfi(DBTables.RFI_PROPERTY, rfiMaster);
                }
                if (SQLOperation.isRecordExist("SELECT RFIClientID FROM RFIDiscipline where RFIClientID=" + rfiMaster.getRFIClientID())) {

                    deleteRfi(DBTables.RFI_DISCIPLINE, rfiMaster);
                }


                // History order matters: file history goes first and local entries second, so the
                // local client IDs continue past the file's. The RFI's own attachment rows come
                // last.
                insertOrReplaceRfiRecipient(rfiMaster, rfiRecipientFields);
                insertOrReplaceRfiDiscipline(rfiMaster, rfiDisciplineFields);
                insertOrReplaceRfiHistory(rfiMaster, rfiAttachmentFields);
                insertLocalRfiHistory(localRfiHistorylist, rfiAttachmentFields);
                insertOrReplaceRfiProperty(rfiMaster, rfiPropertyFields);
                insertOrReplaceRfiAttachment(rfiMaster, rfiAttachmentFields);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Upserts each RFI property with the RFI's user, project and client ID and stores back the
     * property's new client ID.
     */
    private static void insertOrReplaceRfiProperty(RFIMaster rfiMaster, Field[] fields) {
        List<RFIProperty> rfiPropertyList = rfiMaster.getRFIPropertiess();
        if (rfiPropertyList != null && rfiPropertyList.size() > 0) {
            for (RFIProperty rfiProperty : rfiPropertyList) {
                try {
                    rfiProperty.setPWUserID(rfiMaster.getPWUserID());
                    rfiProperty.setPINProjectID(rfiMaster.getPINProjectID());
                    rfiProperty.setRFIClientID(rfiMaster.getRFIClientID());
                    Long newRfiProperyClientID = (Long) SQLOperationDataField.updateUsingServerClientId(rfiProperty, null, fields);
                    rfiProperty.setRFIPropertyClientID(newRfiProperyClientID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Upserts the recipients of every detail. For an RFI with RFIID > 0, the recipient's user ID
     * is taken from its parsed PWUserID before PWUserID is replaced with the current user.
     */
    public static void insertOrReplaceRfiRecipient(RFIMaster rfiMaster, Field[] fields) {
        for (RFIDetail rfiDetail : rfiMaster.getRFIDetails()) {
            List<RFIRecipient> rfiRecipientList = rfiDetail.getRFIRecipients();
            if (rfiRecipientList != null && rfiRecipientList.size() > 0) {
                for (RFIRecipient rfiRecipient : rfiRecipientList) {
                    try {
                        rfiRecipient.setRFIRecipientUserID(rfiMaster.getRFIID() > 0 ? rfiRecipient.getPWUserID() : rfiRecipient.getRFIRecipientUserID());
                        rfiRecipient.setPWUserID(FrameworkUtil.getUserId());
                        rfiRecipient.setPINProjectID(rfiMaster.getPINProjectID());
                        rfiRecipient.setPWAccountID(rfiRecipient.getPWAccountID());
                        rfiRecipient.setRFIClientID(rfiMaster.getRFIClientID());
                        Long newRfiRecipientClientID = (Long) SQLOperationDataField.updateUsingServerClientId(rfiRecipient, null, fields);
                        rfiRecipient.setRFIRecipientClientID(newRfiRecipientClientID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Upserts the given recipients under the current user, reflecting the insert fields on every
     * call; the other setters write each value back unchanged.
     */
    public static void insertOrReplaceRfiRecipient(List<RFIRecipient> rfiRecipientList) {
        if (rfiRecipientList != null && rfiRecipientList.size() > 0) {
            for (RFIRecipient rfiRecipient : rfiRecipientList) {
                try {
                    rfiRecipient.setRFIRecipientUserID(rfiRecipient.getRFIRecipientUserID());
                    rfiRecipient.setPWUserID(FrameworkUtil.getUserId());
                    rfiRecipient.setPINProjectID(rfiRecipient.getPINProjectID());
                    rfiRecipient.setPWAccountID(rfiRecipient.getPWAccountID());
                    rfiRecipient.setRFIClientID(rfiRecipient.getRFIClientID());
                    Long newRfiRecipientClientID = (Long) SQLOperationDataField.updateUsingServerClientId(rfiRecipient, null);
                    rfiRecipient.setRFIRecipientClientID(newRfiRecipientClientID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Upserts submittal attachments under the current user and project, all with IsSynced and
     * InProcess 2, and stores each returned ID in AttachmentID. Only SQLException is caught per
     * row. Any other exception reaches insertOrReplaceSubmittalMaster and skips the rest of that
     * submittal's children.
     */
    private static void insertOrReplaceSubmittalAttachment(ArrayList<SubmittalAttachments> submittalAttachments, Field[] fields) {
        Long currentProjectID = FrameworkUtil.getPINProjectId();
        if (submittalAttachments != null && submittalAttachments.size() > 0) {
            for (SubmittalAttachments submittalAttachment : submittalAttachments) {
                try {
                    submittalAttachment.setPWUserID(FrameworkUtil.getUserId());
                    submittalAttachment.setPINProjectID(currentProjectID);
                    submittalAttachment.setInProcess(2L);
                    submittalAttachment.setIsSynced(2L);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("IsSynced", submittalAttachment.getIsSynced());
                    map.put("InProcess", submittalAttachment.getInProcess());
                    Long newResponsibleContractorListLocalID = (Long) SQLOperationDataField.updateUsingServerClientId(submittalAttachment, map, fields);
                    submittalAttachment.setAttachmentID(newResponsibleContractorListLocalID);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Upserts one attachment-merge row under the current user and project with IsSynced and
     * InProcess 2 and stores back the returned ID. A null argument is ignored.
     */
    private static void insertOrReplaceSubmittalAttachmentMerges(SubmittalAttachmentMerges submittalAttachmentMerges, Field[] fields) {
        Long currentProjectID = FrameworkUtil.getPINProjectId();
        if (submittalAttachmentMerges != null) {
            try {
                submittalAttachmentMerges.setPINProjectID(currentProjectID);
                submittalAttachmentMerges.setPWUserID(FrameworkUtil.getUserId());
                submittalAttachmentMerges.setInProcess(2L);
                submittalAttachmentMerges.setIsSynced(2L);
                HashMap<String, Object> map = new HashMap<>();
                map.put("IsSynced", submittalAttachmentMerges.getIsSynced());
                map.put("InProcess", submittalAttachmentMerges.getInProcess());
                Long newSubmittalAttachmentMergeID = (Long) SQLOperationDataField.updateUsingServerClientId(submittalAttachmentMerges, map, fields);
                submittalAttachmentMerges.setAttachMergeID(newSubmittalAttachmentMergeID);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Inserts each history entry of a submittal keyed by user, project, SubmittalID and
     * CreateDate, followed by its attachment merge. The caller passes the merge field array as the
     * third argument.
     */
    private static void insertOrReplaceSubmittalHistory(ArrayList<SubmittalHistorys> submittalHistoryList, Long pwSubmittalID, Field[] submittalAttachmentFields) {
        HashMap<Object, Object> whereArgsMap = new HashMap<>();
        HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
        Long currentProjectID = FrameworkUtil.getPINProjectId();
        if (submittalHistoryList != null && submittalHistoryList.size() > 0) {
            for (SubmittalHistorys submittalHistory : submittalHistoryList) {
                try {
                    whereArgsMap.put("PWUserID", FrameworkUtil.getUserId());
                    whereArgsMap.put("PINProjectID", currentProjectID);
                    whereArgsMap.put("SubmittalID", pwSubmittalID);
                    // CreateDate is part of the key, so two entries of one submittal with the same
                    // timestamp share a key.
                    whereArgsMap.put("CreateDate", submittalHistory.getCreateDate());
                    submittalHistory.setPWUserID(FrameworkUtil.getUserId());
                    submittalHistory.setPINProjectID(currentProjectID);
                    submittalHistory.setSubmittalID(pwSubmittalID);
                    SQLOperation.insertWithSpecialValues(submittalHistory, dontNeedInserFileMap, IgnoreFields.getIgnoreFieldsInstance().getSubmittalHistoryIgnoreFieldList(), SubmittalHistorys.class.getSimpleName(), whereArgsMap);
                    insertOrReplaceSubmittalAttachmentMerges(submittalHistory.getSubmittalAttachmentMerge(), submittalAttachmentFields);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Upserts each parsed submittal under the current user with IsSynced and InProcess 2 and a
     * status text built from its display status, workflow type and custom description. Its
     * properties, recipients, history, attachments and merges follow. Unlike punches and RFIs, no
     * child rows are cleared first; each child goes through its own upsert.
     */
    public static void insertOrReplaceSubmittalMaster(List<SubmittalMaster> submittalMasterList, String projectName) {
        Field[] submittalMasterFields = SQLOperationDataField.getFieldsForInsert(new SubmittalMaster());
        Field[] submittalPropertyFields = SQLOperationDataField.getFieldsForInsert(new SubmittalPropertiess());
        Field[] submittalRecepientFields = SQLOperationDataField.getFieldsForInsert(new SubmittalRecipients());
        Field[] submittalAttachmentFields = SQLOperationDataField.getFieldsForInsert(new SubmittalAttachments());
        Field[] submittalAttachmentMergeFields = SQLOperationDataField.getFieldsForInsert(new SubmittalAttachmentMerges());
        for (SubmittalMaster submittalMaster : submittalMasterList) {

            try {
                submittalMaster.setPWUserID(FrameworkUtil.getUserId());
                // DisplayStatus and WorkflowType are unboxed here, so a null in either throws and
                // skips this submittal.
                String statusString = Utils.setStatusTextSubmittal(submittalMaster.getDisplayStatus().intValue(), submittalMaster.getWorkflowType().intValue(), submittalMaster.getCustomStatusDesc());
                submittalMaster.setStatusString(statusString);
                submittalMaster.setInProcess(2L);
                submittalMaster.setIsSynced(2L);
                HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
                dontNeedInserFileMap.put("IsSynced", submittalMaster.getIsSynced());
                dontNeedInserFileMap.put("InProcess", submittalMaster.getInProcess());

                Long newSubmittalMasterLocalID = (Long) SQLOperationDataField.updateUsingServerClientId(submittalMaster, dontNeedInserFileMap, submittalMasterFields);
                submittalMaster.setSubmittalLocalID(newSubmittalMasterLocalID);

                insertOrReplaceSubmittalPropertiess(submittalMaster.getSubmittalPropertiess(), submittalPropertyFields);
                insertOrReplaceSubmittalRecipients(submittalMaster.getSubmittalRecipients(), submittalRecepientFields);
                insertOrReplaceSubmittalHistory(submittalMaster.getSubmittalHistorys(), submittalMaster.getSubmittalID(), submittalAttachmentMergeFields);
                insertOrReplaceSubmittalAttachment(submittalMaster.getSubmittalAttachments(), submittalAttachmentFields);
                insertOrReplaceSubmittalAttachmentMerges(submittalMaster.getSubmittalAttachmentMerges(), submittalAttachmentMergeFields);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Upserts each submittal property under the current user and project and stores back its local
     * ID.
     */
    private static void insertOrReplaceSubmittalPropertiess(ArrayList<SubmittalPropertiess> submittalPropertiesList, Field[] fields) {
        Long currentProjectID = FrameworkUtil.getPINProjectId();
        if (submittalPropertiesList != null && submittalPropertiesList.size() > 0) {
            for (SubmittalPropertiess submittalProperty : submittalPropertiesList) {
                try {
                    submittalProperty.setPWUserID(FrameworkUtil.getUserId());
                    submittalProperty.setPINProjectID(currentProjectID);
                    Long newResponsibleContractorListLocalID = (Long) SQLOperationDataField.updateUsingServerClientId(submittalProperty, null, fields);
                    submittalProperty.setSubmittalPropertyLocalID(newResponsibleContractorListLocalID);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Upserts the recipients with the current project set; their PWUserID stays as parsed.
     */
    private static void insertOrReplaceSubmittalRecipients(List<SubmittalRecipients> submittalRecipientsArrayList, Field[] fields) {
        Long currentProjectID = FrameworkUtil.getPINProjectId();
        if (submittalRecipientsArrayList != null && submittalRecipientsArrayList.size() > 0) {
            for (SubmittalRecipients submittalRecipient : submittalRecipientsArrayList) {
                try {
                    submittalRecipient.setPINProjectID(currentProjectID);
                    Long newSubmittalRecipientsLocalID = (Long) SQLOperationDataField.updateUsingServerClientId(submittalRecipient, null, fields);
                    submittalRecipient.setSubmittalRecipientLocalID(newSubmittalRecipientsLocalID);

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores a module's sync context keyed by user, project and module type. A null context, as
     * when parsingSyncContextData did not see that module, throws on getPWPProjectModuleType and
     * the error is printed.
     */
    public static void insertOrUpdateSyncContextData(SyncContext syncContext) {
        HashMap<Object, Object> whereArgsMap = new HashMap<>();
        HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
        dontNeedInserFileMap.put("PWUserID", FrameworkUtil.getUserId());
        try {
            whereArgsMap.put("PWUserID", FrameworkUtil.getUserId());
            whereArgsMap.put("PINProjectID", FrameworkUtil.getPINProjectId());
            whereArgsMap.put("PWPProjectModuleType", syncContext.getPWPProjectModuleType());
            SQLOperation.insertWithSpecialValues(syncContext, dontNeedInserFileMap, IgnoreFields.getIgnoreFieldsInstance().getSyncContextIgnoreFieldList(), SyncContext.class.getSimpleName(), whereArgsMap);
            Log.i(TAG, syncContext.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts each punch annotation with IsSynced and InProcess 2 without checking for an existing
     * row; insertOrReplacePunchAnnot is the variant that checks.
     */
    public static void insertPunchAnnot(ArrayList<PunchAnnot> punchAnnotList, Long metaOperationID) {
        for (PunchAnnot punchAnnot : punchAnnotList) {
            punchAnnot.setPWUserID(FrameworkUtil.getUserId());
            punchAnnot.setMetaOprID(metaOperationID);
            HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
            dontNeedInserFileMap.put("InProcess", 2);
            dontNeedInserFileMap.put("IsSynced", 2);
            try {
                ArrayList<Method> methodList = FrameworkUtil.getMethodList(punchAnnot);
                SQLiteStatement insertSQLStatement = FrameworkUtil.getInsertSQLStatement(PunchAnnot.class.getSimpleName(), methodList, dontNeedInserFileMap);
                SQLOperation.insertWithSQLStatement(punchAnnot, methodList, PunchAnnot.class.getSimpleName(), dontNeedInserFileMap, insertSQLStatement);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Inserts each RFI annotation with IsSynced and InProcess 2 without any existence check.
     */
    public static void insertRfiAnnot(ArrayList<RfiAnnot> rfiAnnotList, Long metaOperationID) {
        for (RfiAnnot rfiAnnot : rfiAnnotList) {
            rfiAnnot.setPWUserID(FrameworkUtil.getUserId());
            rfiAnnot.setMetaOprID(metaOperationID);
            HashMap<String, Object> dontNeedInserFileMap = new HashMap<>();
            dontNeedInserFileMap.put("InProcess", 2);
            dontNeedInserFileMap.put("IsSynced", 2);
            try {
                List<String> ignoreFields = new ArrayList<>();
                ArrayList<Method> methodList = FrameworkUtil.getMethodList(rfiAnnot);
                SQLiteStatement insertSQLStatement = FrameworkUtil.getInsertSQLStatement(RfiAnnot.class.getSimpleName(), methodList, dontNeedInserFileMap);
                SQLOperation.insertWithSQLStatement(rfiAnnot, methodList, RfiAnnot.class.getSimpleName(), dontNeedInserFileMap, insertSQLStatement);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the given punch or RFI has no stored row for its PunchID or RFIID in its
     * project and user. Other object types and query errors give false.
     */
    public static boolean isDeleted(Object checkObject) {
        boolean isDeleted = false;
        try {
            if (checkObject instanceof PunchMaster) {
                PunchMaster checkPunchMaster = (PunchMaster) checkObject;
                String sql = "Select PunchID from " + "PunchMaster" + " where " + "PINProjectID=" + checkPunchMaster.getPINProjectID() + " AND PWUserID=" + checkPunchMaster.getPWUserID() + " AND PunchID=" + checkPunchMaster.getPunchID();
                List<PunchMaster> punchMasterList = (ArrayList<PunchMaster>) SQLOperation.select(PunchMaster.class, sql);
                // Only an empty list counts as deleted; a null list does not.
                if (punchMasterList != null && punchMasterList.size() == 0) {
                    isDeleted = true;
                }
            }
            if (checkObject instanceof RFIMaster) {
                RFIMaster checkRfiMaster = (RFIMaster) checkObject;
                String sql = "Select RFIID from " + "RFIMaster" + " where " + "PINProjectID=" + checkRfiMaster.getPINProjectID() + " AND PWUserID=" + checkRfiMaster.getPWUserID() + " AND RFIID=" + checkRfiMaster.getRFIID();
                ArrayList<RFIMaster> rfiMasterList = (ArrayList<RFIMaster>) SQLOperation.select(RFIMaster.class, sql);
                if (rfiMasterList != null && rfiMasterList.size() == 0) {
                    isDeleted = true;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());

        }
        return isDeleted;
    }

    public static boolean isGuestUser(Long pwuserID) {
        try {
            String sql = "SELECT * FROM " + "ProjectsUser" + " where PWUserID=" + pwuserID;
            SQLOperation.select(ProjectsUser.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks for a CC recipient row whose RecipientUserID equals the punch's PWUserID, under that
     * user, project and client ID.
     */
    public static boolean isLogedInUserCC(PunchMaster punchMaster) {
        String inquiry = "SELECT RecipientID from " + "PunchRecipientList" + " where " +
                " RecipientUserID=" + punchMaster.getPWUserID() + " AND AddressType=" + Enums.UserType.CC.getCode() +
                " AND PINProjectID=" + punchMaster.getPINProjectID() +
                " AND PWUserID=" + punchMaster.getPWUserID() +
                " AND PunchClientID=" + punchMaster.getPunchClientID() + " LIMIT 1";
        return SQLOperation.isRecordExist(inquiry);

    }

    /**
     * True only when the current user is not the creator, not a CC recipient and not the assignee.
     * longValue() compares the IDs as numbers rather than as Long references.
     */
    public static boolean isLoggedInUserNotAssociatedWithPunch(PunchMaster punchMaster) {
        return punchMaster.getCreateBy().longValue() != FrameworkUtil.getUserId().longValue() && !isLogedInUserCC(punchMaster) && punchMaster.getAssigneePWUserID().longValue() != FrameworkUtil.getUserId().longValue();
    }

    /**
     * True when the current user has a submitter recipient row on the submittal; a failed query
     * counts as false.
     */
    public static boolean isLoggedInUserSubmitter(SubmittalMaster submittalMaster) {
        StringBuilder selectSqlBuilder = new StringBuilder();
        List<SubmittalRecipients> submittalRecipientList = new ArrayList<>();
        selectSqlBuilder.append("SELECT RecipientType FROM ").append("SubmittalRecipients").append(" WHERE ").append(" PWUserId = ").append(FrameworkUtil.getUserId()).append(" AND PINProjectID = ").append(submittalMaster.getPINProjectID()).append(" AND SubmittalID = ").append(submittalMaster.getSubmittalID()).append(" AND RecipientType = ").append(Enums.SubmittalRecipientType.Submitter.getCode()).append(" ORDER BY SubmittalRecipientID DESC Limit 1");
        try {
            submittalRecipientList = (ArrayList<SubmittalRecipients>) SQLOperation.select(SubmittalRecipients.class, selectSqlBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return submittalRecipientList.size() > 0 ? true : false;
    }

    /**
     * True when the stored punch was created by its own PWUserID.
     */
    public static boolean isOwner(PunchMaster punchMaster) {
        String inquiry = "SELECT PunchClientID from " + "PunchMaster" + " where " +
                " PunchClientID = " + punchMaster.getPunchClientID() +
                " AND PINProjectID=" + punchMaster.getPINProjectID() +
                " AND PWUserID=" + punchMaster.getPWUserID() +
                " AND CreateBy=" + punchMaster.getPWUserID() + " LIMIT 1";
        return SQLOperation.isRecordExist(inquiry);
    }

    /**
     * True when the current user is a primary recipient on the RFI; errors give false.
     */
    public static boolean isPrimaryRecipient(RFIMaster rfiMaster) {
        try {
            String sql = "SELECT * FROM " + "RFIRecipient" + " WHERE " + " RFIRecipientUserID = " + FrameworkUtil.getUserId() + " AND PINProjectID = " + rfiMaster.getPINProjectID() + "  AND RFIClientID = " + rfiMaster.getRFIClientID() + " AND IsPrimaryRecipient = 1";
            List<RFIRecipient> rfiRecipientList = SQLOperation.select(RFIRecipient.class, sql);
            if (rfiRecipientList.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * getProjectOwnerId returns a primitive long, so the Long user ID is unboxed and the two are
     * compared by value.
     */
    public static boolean isProjectOwner(Long pinProjectID) {
        return getProjectOwnerId(pinProjectID) == FrameworkUtil.getUserId();
    }

    /**
     * True when the stored punch row has IsSynced equal to 2.
     */
    public static boolean isPunchMasterSynced(PunchMaster punchMaster) {
        String inquiry = "SELECT PunchClientID from " + "PunchMaster" + " where " +
                " PWUserID = " + punchMaster.getPWUserID() +
                " AND PINProjectID = " + punchMaster.getPINProjectID() +
                " AND PunchClientID = " + punchMaster.getPunchClientID() +
                " AND IsSynced = " + 2;
        return SQLOperation.isRecordExist(inquiry);
    }

    /**
     * True when any punch of the current user and project uses the stamp's PunchTitleID; errors
     * give false.
     */
    public static boolean isPunchTitleUsed(PunchTitleList punchTitleList) {
        try {
            String inquiry = "SELECT PunchClientID FROM " + "PunchMaster" + " WHERE "
                    + " PINProjectID =" + FrameworkUtil.getPINProjectId()
                    + " AND PWUserID = " + FrameworkUtil.getUserId()
                    + " AND PunchTitleID = " + punchTitleList.getPunchTitleID();

            Cursor cursor = DbUtils.getInstance().getDBInstance().rawQuery(inquiry, null);
            if (cursor != null) {
                if (cursor.moveToFirst())
                    if (cursor.getCount() > 0) {
                        return true;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads DeletedPunchList.json under path plus the project ID and deletes each listed punch
     * found locally by PunchID and project, using the stored row's own user and client ID. The
     * finally block deletes the file whether or not parsing succeeded.
     */
    public static void parsingDeletedPunch(String path) {
        List<DeletedPunchID> deletedPunchIDS = new ArrayList<>();
        String filePath = "";
        try {
            // path is joined to the project ID without a separator, so it must end with one: "/d/"
            // and project 42 give "/d/42/DeletedPunchList.json".
            File file = new File(path + FrameworkUtil.getPINProjectId(), "DeletedPunchList.json");
            filePath = file.getAbsolutePath();
            InputStreamReader reader = ProjectsUtils.getInputStreamReaderFromFile(filePath);
            if (reader != null) {
                Type listType = new TypeToken<List<DeletedPunchID>>() {
                }.getType();
                deletedPunchIDS = ProjectsUtils.getGsonInstance().fromJson(reader, listType);
                Log.d("deletedPunchIds->", deletedPunchIDS + "");
                for (DeletedPunchID deletedPunchID : deletedPunchIDS) {

                    String sql = "SELECT * from PunchMaster where PunchID=" + deletedPunchID.getPunchID() + " AND PINProjectID=" + deletedPunchID.getPINProjectID();
                    ArrayList<PunchMaster> punchMasterArrayList = (ArrayList<PunchMaster>) SQLOperation.select(PunchMaster.class, sql);
                    // Only the first matching row is deleted. An exception from deletePunch ends
                    // the whole loop through the catch.
                    if (punchMasterArrayList != null && punchMasterArrayList.size() > 0)
                        deletePunch(punchMasterArrayList.get(0));
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            Log.i(TAG, "deleting->" + filePath);
            FrameworkUtil.deleteFile(filePath);
        }

    }

    /**
     * Same flow as parsingDeletedPunch for the RFIs listed in DeletedRFIList.json, matched by
     * RFIID and project.
     */
    public static void parsingDeletedRFI(String path) {
        List<DeletedRFIID> deletedRFIIDS = new ArrayList<>();
        String filePath = "";
        try {
            File file = new File(path + FrameworkUtil.getPINProjectId(), "DeletedRFIList.json");
            filePath = file.getAbsolutePath();
            InputStreamReader reader = ProjectsUtils.getInputStreamReaderFromFile(filePath);
            if (reader != null) {
                Type listType = new TypeToken<List<DeletedRFIID>>() {
                }.getType();
                deletedRFIIDS = ProjectsUtils.getGsonInstance().fromJson(reader, listType);
                Log.d("deletedPunchIds->", deletedRFIIDS + "");
                for (DeletedRFIID deletedRFIID : deletedRFIIDS) {

                    String sql = "SELECT * from RFIMaster where RFIID=" + deletedRFIID.getRFIID() + " AND PINProjectID=" + deletedRFIID.getPINProjectID();
                    ArrayList<RFIMaster> rfiMasterArrayList = (ArrayList<RFIMaster>) SQLOperation.select(RFIMaster.class, sql);
                    if (rfiMasterArrayList != null && rfiMasterArrayList.size() > 0)
                        deleteRFI(rfiMasterArrayList.get(0));
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            Log.i(TAG, "deleting->" + filePath);
            FrameworkUtil.deleteFile(filePath);
        }


    }

    /**
     * Same flow for DeletedSubmittalList.json, with submittals matched by SubmittalID and project.
     */
    public static void parsingDeletedSubmittal(String path) {
        List<DeletedSubmittalID> deletedSubmittalIDS = new ArrayList<>();
        String filePath = "";
        try {
            File file = new File(path + FrameworkUtil.getPINProjectId(), "DeletedSubmittalList.json");
            filePath = file.getAbsolutePath();
            InputStreamReader reader = ProjectsUtils.getInputStreamReaderFromFile(filePath);
            if (reader != null) {
                Type listType = new TypeToken<List<DeletedSubmittalID>>() {
                }.getType();
                deletedSubmittalIDS = ProjectsUtils.getGsonInstance().fromJson(reader, listType);
                Log.d("deletedSubmittalIDS->", deletedSubmittalIDS + "");
                for (DeletedSubmittalID deletedSubmittalID : deletedSubmittalIDS) {

                    String sql = "SELECT * from SubmittalMaster where SubmittalID=" + deletedSubmittalID.getSubmittalID() + " AND PINProjectID=" + deletedSubmittalID.getPINProjectID();
                    ArrayList<SubmittalMaster> submittalMasters1 = (ArrayList<SubmittalMaster>) SQLOperation.select(SubmittalMaster.class, sql);
                    if (submittalMasters1 != null && submittalMasters1.size() > 0)
                        deleteSubmittal(submittalMasters1.get(0));
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            Log.i(TAG, "deleting->" + filePath);
            FrameworkUtil.deleteFile(filePath);
        }

    }

    /**
     * Parses MetaData.json under the directory prefix plus the project ID, sets each markup's file
     * path under the same prefix, and applies the list through insertOrReplaceMarkUpMaster. The
     * JSON file is left in place.
     */
    public static void parsingMarkUpMasterData(String projectID, Long metaOperationID) {
        ArrayList<MarkUp> markUpList = new ArrayList<>();
        String markupProjectID = String.valueOf(FrameworkUtil.getPINProjectId());
        try {
            File file = new File(projectID + markupProjectID, "MetaData.json");
            InputStreamReader reader = ProjectsUtils.getInputStreamReaderFromFile(file.getAbsolutePath());
            if (reader != null) {
                Type markUpListType = new TypeToken<List<MarkUp>>() {
                }.getType();
                markUpList = ProjectsUtils.getGsonInstance().fromJson(reader,
                        markUpListType);
                addMarkUpPath(markUpList, projectID);
                // addMarkUpPath has to run first, because deleted markups have their files removed
                // by that path.
                insertOrReplaceMarkUpMaster(markUpList, metaOperationID);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Parses Photo.json, prunes the annotations and links them against stored photos, then upserts
     * them. The file is not deleted.
     */
    public static void parsingPhotoAnnotData(String projectID, Long metaOperationID) {
        ArrayList<PhotoAnnot> photoAnnotArrayList = new ArrayList<>();
        String photoAnnotProjectID = String.valueOf(FrameworkUtil.getPINProjectId());
        try {
            File file = new File(projectID + photoAnnotProjectID + "/", "Photo.json");
            InputStreamReader reader = ProjectsUtils.getInputStreamReaderFromFile(file.getAbsolutePath());
            if (reader != null) {
                Type photoAnnotListType = new TypeToken<List<PhotoAnnot>>() {
                }.getType();
                photoAnnotArrayList = ProjectsUtils.getGsonInstance().fromJson(reader, photoAnnotListType);
                // processPhotoAnnot fills each annotation's photo list and drops local annotations
                // left with no photo; the upsert then builds link rows from that list.
                processPhotoAnnot(photoAnnotArrayList);
                insertOrReplacePhotoAnnot(photoAnnotArrayList, metaOperationID);
                Log.d("PhotoAnnot->", photoAnnotArrayList.size() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Parses PunchList.json, replaces the punches, and then stores the punch sync context from the
     * static map. The file is deleted in finally, even after a failure.
     */
    public static void parsingProjectLevelPunchList(String path) {
        List<PunchMaster> punchMasterList = new ArrayList<>();
        String punchProjectID = String.valueOf(FrameworkUtil.getPINProjectId());
        String filepath = "";
        try {
            File file = new File(path + punchProjectID, "PunchList.json");
            filepath = file.getAbsolutePath();
            InputStreamReader reader = ProjectsUtils.getInputStreamReaderFromFile(filepath);
            if (reader != null) {
                Type punchListType = new TypeToken<List<PunchMaster>>() {
                }.getType();
                punchMasterList = ProjectsUtils.getGsonInstance().fromJson(reader, punchListType);
                Log.d("punchmaster->", punchMasterList.size() + "");
                insertOrReplacePunchMaster(punchMasterList);
                // Depends on parsingSyncContextData having filled the static map earlier;
                // otherwise the context passed here is null.
                insertOrUpdateSyncContextData(syncContextHashMap.get(Enums.ModuleType.PUNCH));
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            Log.i(TAG, "deleting->" + filepath);
            FrameworkUtil.deleteFile(filepath);
        }

    }


    /**
     * RFI counterpart of parsingProjectLevelPunchList for RFIList.json; the file is deleted in
     * finally.
     */
    public static void parsingProjectLevelRfiList(String path) {
        List<RFIMaster> rfiMasterList = new ArrayList<>();
        String rfiProjectID = String.valueOf(FrameworkUtil.getPINProjectId());
        String filePath = "";
        try {
            File file = new File(path + rfiProjectID, "RFIList.json");
            filePath = file.getAbsolutePath();
            InputStreamReader reader = ProjectsUtils.getInputStreamReaderFromFile(filePath);
            if (reader != null) {
                Type rfiListType = new TypeToken<List<RFIMaster>>() {
                }.getType();
                rfiMasterList = ProjectsUtils.getGsonInstance().fromJson(reader,
                        rfiListType);
                Log.d("rfimaster->", rfiMasterList.size() + "");
                insertOrReplaceRfiMaster(rfiMasterList);
                insertOrUpdateSyncContextData(syncContextHashMap.get(Enums.ModuleType.RFI));
            }
        } catch (Exception e) {
            e.getMessage();

        } finally {
            FrameworkUtil.deleteFile(filePath);
        }

    }

    /**
     * Submittal counterpart for SubmittalList.json. The value passed on as projectName is the
     * project ID string.
     */
    public static void parsingProjectLevelSubmittalList(String projectID) {
        List<SubmittalMaster> submittalMasterList = new ArrayList<>();
        String submittalProjectID = String.valueOf(FrameworkUtil.getPINProjectId());
        String filePath = "";
        try {
            File file = new File(projectID + submittalProjectID, "SubmittalList.json");
            filePath = file.getAbsolutePath();
            InputStreamReader reader = ProjectsUtils.getInputStreamReaderFromFile(filePath);
            if (reader != null) {
                Type submittalListType = new TypeToken<List<SubmittalMaster>>() {
                }.getType();
                submittalMasterList = ProjectsUtils.getGsonInstance().fromJson(reader, submittalListType);
                Log.d("submittalMaster->", submittalMasterList.size() + "");
                insertOrReplaceSubmittalMaster(submittalMasterList, submittalProjectID);
                insertOrUpdateSyncContextData(syncContextHashMap.get(Enums.ModuleType.SUBMITTAL));
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            FrameworkUtil.deleteFile(filePath);
        }

    }

    /**
     * Parses Punch.json, attaches each annotation to its punch and stamp, then upserts the
     * annotations. The file is not deleted.
     */
    public static void parsingPunchAnnotData(String projectID, Long metaOperationID) {
        ArrayList<PunchAnnot> punchAnnotArrayList = new ArrayList<>();
        String punchAnnotProjectID = String.valueOf(FrameworkUtil.getPINProjectId());
        try {
            File file = new File(projectID + punchAnnotProjectID + "/", "Punch.json");
            InputStreamReader reader = ProjectsUtils.getInputStreamReaderFromFile(file.getAbsolutePath());
            if (reader != null) {
                Type punchAnnotListType = new TypeToken<List<PunchAnnot>>() {
                }.getType();
                punchAnnotArrayList = ProjectsUtils.getGsonInstance().fromJson(reader, punchAnnotListType);
                processPunchAnnot(punchAnnotArrayList);
                insertOrReplacePunchAnnot(punchAnnotArrayList, metaOperationID);
                Log.d("PunchAnnot->", punchAnnotArrayList.size() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Parses RFI.json and links each annotation to its RFI master. Each master row found is
     * written back keyed by RFIClientID, and only the annotations whose master was found are
     * upserted.
     */
    public static void parsingRfiAnnotData(String projectID, Long metaOperationID) {
        ArrayList<RfiAnnot> rfiAnnotArrayList = new ArrayList<>();
        String rfiAnnotProjectID = String.valueOf(FrameworkUtil.getPINProjectId());
        try {
            File file = new File(projectID + rfiAnnotProjectID + "/", "RFI.json");
            InputStreamReader reader = ProjectsUtils.getInputStreamReaderFromFile(file.getAbsolutePath());
            if (reader != null) {
                Type rfiAnnotListType = new TypeToken<List<RfiAnnot>>() {
                }.getType();
                rfiAnnotArrayList = ProjectsUtils.getGsonInstance().fromJson(reader, rfiAnnotListType);
                processRfiAnnot(rfiAnnotArrayList);
                ArrayList<RfiAnnot> filteredRfiAnnotArrayList = new ArrayList<>();

                for (RfiAnnot rfiAnnot : rfiAnnotArrayList) {
                    RFIMaster rfiMaster = rfiAnnot.getRfiMaster();
                    // skip annotations whose RFI master could not be loaded
                    if (rfiMaster != null) {
                        rfiMaster.setDocumentRevisionID(rfiAnnot.getDocumentRevisionID());
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("RFIClientID", rfiMaster.getRFIClientID());

                        ArrayList<String> ignoreFieldList = new ArrayList<>();
                        ignoreFieldList.add("DocumentRevisionID");
                        SQLOperationDataField.update(rfiMaster, map, ignoreFieldList);
                        filteredRfiAnnotArrayList.add(rfiAnnot);
                    }
                }
                // Only annotations that have a master reach the upsert.
                insertOrReplaceRfiAnnot(filteredRfiAnnotArrayList, metaOperationID);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Reads SyncContexts.json, a JSON object whose keys are module codes as strings and whose
     * values are last-sync timestamps, into one SyncContext per punch, RFI or submittal module.
     * Key "0" and unknown keys are skipped. The static map is cleared first and filled only on
     * success, so a failed read leaves the list parsers with no contexts.
     */
    public static HashMap<Enums.ModuleType, SyncContext> parsingSyncContextData(String punchMasterDirPath) {
        HashMap<Enums.ModuleType, SyncContext> moduleTypeSyncContextHashMap = new HashMap<>();
        syncContextHashMap = new HashMap<>();
        try {
            Long PINProjectID = FrameworkUtil.getPINProjectId();
            Long userID = FrameworkUtil.getUserId();
            File file = new File(punchMasterDirPath + PINProjectID, "SyncContexts.json");
            String filePath = file.getAbsolutePath();
            InputStreamReader streamReader = ProjectsUtils.getInputStreamReaderFromFile(filePath);
            JsonReader jsonReader = new JsonReader(streamReader);
            String key, value;
            SyncContext syncContext;
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                key = jsonReader.nextName();
                if (key.equals(String.valueOf(0))) {
                    jsonReader.skipValue();
                    continue;
                }
                if (key.equals(String.valueOf(Enums.ModuleType.PUNCH.getCode()))) {
                    value = jsonReader.nextString();
                    syncContext = new SyncContext();
                    syncContext.setPWPProjectModuleType((long) Enums.ModuleType.PUNCH.getCode());
                    syncContext.setLastSynchdatetime(value);
                    syncContext.setPINProjectID(PINProjectID);
                    syncContext.setPWUserID(userID);
                    moduleTypeSyncContextHashMap.put(Enums.ModuleType.PUNCH, syncContext);
                } else if (key.equals(String.valueOf(Enums.ModuleType.RFI.getCode()))) {
                    value = jsonReader.nextString();
                    syncContext = new SyncContext();
                    syncContext.setPWPProjectModuleType((long) Enums.ModuleType.RFI.getCode());
                    syncContext.setLastSynchdatetime(value);
                    syncContext.setPINProjectID(PINProjectID);
                    syncContext.setPWUserID(userID);
                    moduleTypeSyncContextHashMap.put(Enums.ModuleType.RFI, syncContext);
                } else if (key.equals(String.valueOf(Enums.ModuleType.SUBMITTAL.getCode()))) {
                    value = jsonReader.nextString();
                    syncContext = new SyncContext();
                    syncContext.setPWPProjectModuleType((long) Enums.ModuleType.SUBMITTAL.getCode());
                    syncContext.setLastSynchdatetime(value);
                    syncContext.setPINProjectID(PINProjectID);
                    syncContext.setPWUserID(userID);
                    moduleTypeSyncContextHashMap.put(Enums.ModuleType.SUBMITTAL, syncContext);
                } else {
                    jsonReader.skipValue();
                    continue;
                }
            }
            // The file is deleted only after a complete read; if the read fails, the file stays.
            FrameworkUtil.deleteFile(filePath);
            syncContextHashMap.putAll(moduleTypeSyncContextHashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return moduleTypeSyncContextHashMap;
    }

    /**
     * Returns Synchtime.json as one string with its lines joined, or null when the file cannot be
     * opened.
     */
    public static String parsingSyncTimeMarkUp(String projectID) {
        String data = null;
        try {
            Long currentProjectID = FrameworkUtil.getPINProjectId();
            Long userID = FrameworkUtil.getUserId();
            File file = new File(projectID + currentProjectID, "Synchtime.json");
            String filePath = file.getAbsolutePath();
            InputStream stream = new FileInputStream(filePath);
            data = getStringFromInputStream(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Prepares parsed photo annotations before the upsert. Annotations with JSON that are not
     * deleted keep only photos found locally and not flagged deleted, and deleted ones remove the
     * stored annotation and its links. Annotations without JSON are checked against their stored
     * links plus the whole image: missing images lose their links, and an annotation left with
     * none is deleted and removed from the list. An exception ends the pass.
     */
    public static void processPhotoAnnot(ArrayList<PhotoAnnot> photoAnnoArrayList) {
        try {
            ArrayList<PhotoAnnot> removePhotoAnnotList = new ArrayList<>();
            for (PhotoAnnot photoAnnot : photoAnnoArrayList) {
                if (photoAnnot.getAnnotationJson() != null) {
                    Log.d("Insert Photo", "Insertion of Photo annotation");
                    if (photoAnnot.getIsDeleted() == 0) {
                        // Photos are matched on PWPProjectAlbumImageID here, whereas the no-JSON
                        // branch matches on the local imageid.
                        String selectPhotoQuery = "SELECT * FROM " + DBTables.SKYSITE_PHOTO + " WHERE PWPProjectAlbumImageID = ?";
                        List<PhotoAnnot.Photo> mPhoto = photoAnnot.getAnnotationJson().getPhotos();
                        ArrayList<SkysitePhoto> photoList = new ArrayList<>();
                        List<PhotoAnnot.Photo> removePhoto = new ArrayList<>();
                        for (PhotoAnnot.Photo p : mPhoto) {
                            List<SkysitePhoto> s1 = (ArrayList<SkysitePhoto>) SQLOperation.select(SkysitePhoto.class, selectPhotoQuery, new String[]{String.valueOf(p.getPhotoID())});
                            if (s1.size() > 0 && p.getIsDeleted() != 1) {
                                photoList.add(s1.get(0));
                            } else {
                                removePhoto.add(p);
                            }
                        }
                        // Unmatched or deleted photos are removed from the annotation JSON's own
                        // photo list before setDataFromJson reads it.
                        mPhoto.removeAll(removePhoto);
                        photoAnnot.setSkysitePhotoList(photoList);
                        photoAnnot.setDataFromJson();
                    } else {
                        String photoAnnotTable = DBTables.PHOTO_ANNOT;
                        String selectPhotoAnnotQuery = "SELECT * FROM " + photoAnnotTable + " " + "WHERE DocumentAnnotationID = ?";
                        // A deleted annotation is found by DocumentAnnotationID, and its stored
                        // row and links are removed by client ID. The object stays in the list and
                        // still reaches insertOrReplacePhotoAnnot.
                        List<PhotoAnnot> photoAnnotArrayList = (ArrayList<PhotoAnnot>) SQLOperation.select(PhotoAnnot.class, selectPhotoAnnotQuery, new String[]{String.valueOf(photoAnnot.getDocumentAnnotationID())});
                        if (photoAnnotArrayList.size() > 0) {
                            Log.d("processPhotoAnnot", "PhotoAnnot IsDeleted not equal 0");
                            HashMap<Object, Object> whereArgsMap = new HashMap<>();
                            whereArgsMap.put("PhotoAnnotClientID", photoAnnotArrayList.get(0).getPhotoAnnotClientID());
                            SQLOperation.delete(whereArgsMap, photoAnnotTable);
                            SQLOperation.delete(whereArgsMap, DBTables.PHOTO_ANNOT_LINK);
                        }
                    }
                } else {
                    String selectPhotoQuery = "SELECT * FROM " + DBTables.SKYSITE_PHOTO + " WHERE imageid = ?";
                    String selectPhotoAnnotLinkQuery = "SELECT * FROM " + DBTables.PHOTO_ANNOT_LINK + " WHERE PhotoAnnotClientID = ? AND IsDeleted = ?";
                    ArrayList<PhotoAnnotLink> photoAnnotLinks = (ArrayList<PhotoAnnotLink>) SQLOperation.select(PhotoAnnotLink.class, selectPhotoAnnotLinkQuery, new String[]{photoAnnot.getPhotoAnnotClientID().toString(), String.valueOf(0)});
                    List<PhotoAnnotLink> removePhotoAnnotLink = new ArrayList<>();
                    ArrayList<SkysitePhoto> photoList = new ArrayList<>();
                    // Adds a link for ObjectID, the annotated image itself, so that it is checked
                    // and counted along with the stored links.
                    PhotoAnnotLink newPhotoLinkForWholeImage = new PhotoAnnotLink();
                    newPhotoLinkForWholeImage.setImageID(photoAnnot.getObjectID());
                    photoAnnotLinks.add(newPhotoLinkForWholeImage);
                    for (PhotoAnnotLink photoAnnotLink : photoAnnotLinks) {
                        List<SkysitePhoto> s1 = (ArrayList<SkysitePhoto>) SQLOperation.select(SkysitePhoto.class, selectPhotoQuery, new String[]{String.valueOf(photoAnnotLink.getImageID())});
                        if (s1.size() > 0) {
                            photoList.add(((ArrayList<SkysitePhoto>) SQLOperation.select(SkysitePhoto.class, selectPhotoQuery, new String[]{String.valueOf(photoAnnotLink.getImageID())})).get(0));
                        } else {
                            HashMap<Object, Object> whereArgsMap = new HashMap<>();
                            whereArgsMap.put("ImageID", photoAnnotLink.getImageID());
                            // Deletes link rows by ImageID alone, across all annotations, for an
                            // image that is no longer stored.
                            SQLOperation.delete(whereArgsMap, DBTables.PHOTO_ANNOT_LINK);
                            removePhotoAnnotLink.add(photoAnnotLink);
                        }
                    }
                    photoAnnotLinks.removeAll(removePhotoAnnotLink);
                    // For example, two stored links plus the image link, with one image missing,
                    // leaves two links and PhotoCount 2. If all images are missing, the annotation
                    // is deleted.
                    if (photoAnnotLinks.size() == 0 || photoList.size() == 0) {
                        Log.d("processPhotoAnnot", "PhotoAnnot json equal null and photoAnnotLinks,skysitePhotos size is 0");
                        photoAnnot.setIsDeleted(1);
                        HashMap<Object, Object> whereArgsMap = new HashMap<>();
                        whereArgsMap.put("PhotoAnnotClientID", photoAnnot.getPhotoAnnotClientID());
                        SQLOperation.delete(whereArgsMap, DBTables.PHOTO_ANNOT);
                        removePhotoAnnotList.add(photoAnnot);
                    } else {
                        photoAnnot.setSkysitePhotoList(photoList);
                        photoAnnot.setPhotoAnnotLinks(photoAnnotLinks);
                        photoAnnot.setPhotoCount((long) photoAnnotLinks.size());
                    }
                }
            }
            // The annotations deleted above are dropped here, so the upsert skips them.
            photoAnnoArrayList.removeAll(removePhotoAnnotList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves punch annotation rows from a replaced draft's client ID to the new one. The args keys
     * are the 1-based positions of the ? placeholders.
     */
    private static void updatePunchAnnotClientID(PunchMaster punchMaster, long olderClientID) {
        HashMap<Object, Object> args = new HashMap<>();
        args.put(1, punchMaster.getPunchClientID());
        args.put(2, punchMaster.getPINProjectID());
        args.put(3, punchMaster.getPWUserID());
        args.put(4, olderClientID);
        String table = DBTables.PUNCH_ANNOT;
        JobOperationSQL.getInstance().updateTable(" UPDATE " + table + " SET PunchClientID=? WHERE PINProjectID = ? AND PWUserID = ? AND PunchClientID=?", args);
    }

    /**
     * Attaches each punch annotation to its stored punch and that punch's stamp, and sets the
     * annotation's frame from its JSON. The punch is looked up by PunchClientID when that is
     * positive, otherwise by PunchID equal to ObjectID. A missing punch makes get(0) throw,
     * leaving that annotation without a master while the rest continue.
     */
    public static void processPunchAnnot(ArrayList<PunchAnnot> punchAnnotArrayList) {
        for (PunchAnnot punchAnnot : punchAnnotArrayList) {
            try {
                PunchMaster punchMaster;
                String selectPunchQuery = "SELECT * FROM " + DBTables.PUNCH_MASTER + " WHERE ";
                if (punchAnnot.getPunchClientID() != null && punchAnnot.getPunchClientID() > 0) {
                    selectPunchQuery += "PunchClientID = ?";
                    punchMaster = ((ArrayList<PunchMaster>) SQLOperation.select(PunchMaster.class, selectPunchQuery, new String[]{punchAnnot.getPunchClientID().toString()})).get(0);
                } else {
                    selectPunchQuery += "PunchID = ?";
                    punchMaster = ((ArrayList<PunchMaster>) SQLOperation.select(PunchMaster.class, selectPunchQuery, new String[]{punchAnnot.getObjectID().toString()})).get(0);
                }
                punchMaster.setPunchTitleList(getPunchTitleByPunchClientTitleID(punchMaster));
                punchAnnot.setPunchMaster(punchMaster);
                if (punchAnnot.getAnnotationJson() != null) {
                    punchAnnot.setFrameFromAnnotationJson(punchAnnot.getAnnotationJson());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Attaches each RFI annotation to its master and its latest history entry. Each annotation has
     * its own try, so one without a master is left without one and the rest are still processed.
     */
    public static void processRfiAnnot(ArrayList<RfiAnnot> rfiAnnotArrayList) {
        RFIMaster rfiMaster;
        for (RfiAnnot rfiAnnot : rfiAnnotArrayList) {
            try {
                String selectRfiQuery = "SELECT * FROM " + DBTables.RFI_MASTER + " WHERE ";
                if (rfiAnnot.getRFIClientID() != null && rfiAnnot.getRFIClientID() > 0) {
                    selectRfiQuery += "RFIClientID = ?";
                    rfiMaster = ((ArrayList<RFIMaster>) SQLOperation.select(RFIMaster.class, selectRfiQuery, new String[]{rfiAnnot.getRFIClientID().toString()})).get(0);
                } else {
                    selectRfiQuery += "RFIID = ?";
                    rfiMaster = ((ArrayList<RFIMaster>) SQLOperation.select(RFIMaster.class, selectRfiQuery, new String[]{rfiAnnot.getObjectID().toString()})).get(0);
                }
                rfiAnnot.setRfiMaster(rfiMaster);
                rfiAnnot.getRfiMaster().setRFIHistorys(PunchRfiSubmittalUtils.getRFIHistoryByRFIClientID(rfiAnnot.getRfiMaster(), true));
                if (rfiAnnot.getAnnotationJson() != null) {
                    rfiAnnot.setCenterFromJson(rfiAnnot.getAnnotationJson());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-runs processRfiAnnot on a non-draft annotation whose master is not IsSynced 2, reloading
     * the master and its latest history. list.get(0) is the same object, updated in place.
     */
    public static RfiAnnot refreshRfiMaster(RfiAnnot rfiAnnot) {
        if (rfiAnnot.getRfiMaster().getStatus() != Enums.RfiItemStatus.DRAFT.getCode() && rfiAnnot.getRfiMaster().getIsSynced() != 2) {
            ArrayList<RfiAnnot> list = new ArrayList<>();
            list.add(rfiAnnot);
            processRfiAnnot(list);
            rfiAnnot = list.get(0);
        }
        return rfiAnnot;
    }

    /**
     * Writes a link row between the annotation and each photo in its photo list, skipping pairs
     * that are already stored. For annotations with JSON, existing links are removed first and the
     * new ones get IsSynced 2 and IsPresentInServer 1; for the others both are 0. Only the newly
     * inserted links end up on the annotation.
     */
    public static void setPhotoAnnotLinkTable(PhotoAnnot photoAnnot) {
        List<SkysitePhoto> photos = photoAnnot.getSkysitePhotoList();
        ArrayList<PhotoAnnotLink> photoAnnotLinks = new ArrayList<>();
        if (photoAnnot.getAnnotationJson() != null) {
            HashMap<Object, Object> whereArgsMap = new HashMap<>();
            whereArgsMap.put("PhotoAnnotClientID", photoAnnot.getPhotoAnnotClientID());
            SQLOperation.delete(whereArgsMap, DBTables.PHOTO_ANNOT_LINK);
        }
        for (SkysitePhoto skysitePhoto : photos) {
            try {
                HashMap<Object, Object> whereArgsMap = new HashMap<>();
                whereArgsMap.put("PhotoAnnotClientID", photoAnnot.getPhotoAnnotClientID());
                whereArgsMap.put("ImageID", skysitePhoto.getimageid());
                String table = DBTables.PHOTO_ANNOT_LINK;
                boolean isExit = SQLOperation.isRecordExit(whereArgsMap, table);
                if (!isExit) {
                    PhotoAnnotLink photoAnnotLink = new PhotoAnnotLink();
                    photoAnnotLink.setImageID((long) skysitePhoto.getimageid());
                    // The album image ID is narrowed through intValue() before being widened to
                    // long.
                    photoAnnotLink.setServerImageID((long) skysitePhoto.getPWPProjectAlbumImageID().intValue());
                    if (photoAnnot.getAnnotationJson() == null) {
                        photoAnnotLink.setIsPresentInServer(0);
                        photoAnnotLink.setIsSynced(0);
                        photoAnnotLink.setIsSaved(1);
                    } else {
                        photoAnnotLink.setIsSynced(2);
                        photoAnnotLink.setIsSaved(1);
                        photoAnnotLink.setIsPresentInServer(1);
                    }
                    photoAnnotLink.setIsDeleted(0);
                    photoAnnotLink.setPhotoAnnotClientID(photoAnnot.getPhotoAnnotClientID());
                    photoAnnotLink.setPINProjectID(photoAnnot.getPINProjectID());
                    photoAnnotLink.setPWUserID(photoAnnot.getPWUserID());
                    photoAnnotLinks.add(photoAnnotLink);
                    SQLOperation.insert(photoAnnotLink, table);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        photoAnnot.setPhotoAnnotLinks(photoAnnotLinks);
    }

    /**
     * Shows a confirmation dialog sized for tablet or phone, with the punch-cancel message. OK
     * dismisses the dialog and calls onSuccess when isCreate is true, otherwise onCancel; Cancel
     * only dismisses. Only a missing resource is caught.
     */
    public static void showConfirmationCreateDialog(Activity activity, boolean isCreate, PopupDialogCancelSuccessListener successListener, Object object) {
        try {
            int width;
            int height;
            final ARCAlertDialog arcAlertDialog = new ARCAlertDialog(activity, R.layout.confirmation_dialog);
            arcAlertDialog.show();
            if (FrameworkUtil.isTablet(activity)) {
                width = activity.getResources().getDimensionPixelSize(R.dimen.rfi_status_change_alert_width);
                height = activity.getResources().getDimensionPixelSize(R.dimen.rfi_status_change_alert_height);
            } else {
                width = activity.getResources().getDimensionPixelSize(R.dimen._250sdp);
                height = activity.getResources().getDimensionPixelSize(R.dimen._150sdp);
            }
            arcAlertDialog.setDialogSize(width, height);
            arcAlertDialog.getDialog().setCanceledOnTouchOutside(true);
            TextView tvOk = (TextView) arcAlertDialog.getDialog().findViewById(R.id.tvOk);
            arcAlertDialog.getDialog().findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    arcAlertDialog.dismiss();
                    if (isCreate) {
                        successListener.onSuccess(object);
                    } else {
                        successListener.onCancel(object);
                    }
                }
            });
            arcAlertDialog.getDialog().findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    arcAlertDialog.dismiss();
                }
            });
            TextView alertMsg = (TextView) arcAlertDialog.getDialog().findViewById(R.id.tvAlertMsg);
            String message = activity.getResources().getString(R.string.punch_cancel_msg);
            alertMsg.setText(message);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dialog with the discard-comment message. OK always calls onCancel, whatever isDelete
     * holds.
     */
    public static void showConfirmationDetailDialog(Activity activity, boolean isDelete, PopupDialogCancelSuccessListener successListener, Object object) {
        try {
            int width;
            int height;
            final ARCAlertDialog arcAlertDialog = new ARCAlertDialog(activity, R.layout.confirmation_dialog);
            arcAlertDialog.show();
            if (FrameworkUtil.isTablet(activity)) {
                width = activity.getResources().getDimensionPixelSize(R.dimen.rfi_status_change_alert_width);
                height = activity.getResources().getDimensionPixelSize(R.dimen.rfi_status_change_alert_height);
            } else {
                width = activity.getResources().getDimensionPixelSize(R.dimen._250sdp);
                height = activity.getResources().getDimensionPixelSize(R.dimen._150sdp);
            }
            arcAlertDialog.setDialogSize(width, height);
            arcAlertDialog.getDialog().setCanceledOnTouchOutside(true);
            TextView tvOk = (TextView) arcAlertDialog.getDialog().findViewById(R.id.tvOk);
            arcAlertDialog.getDialog().findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    arcAlertDialog.dismiss();
                    successListener.onCancel(object);
                }
            });
            arcAlertDialog.getDialog().findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    arcAlertDialog.dismiss();
                }
            });
            TextView alertMsg = (TextView) arcAlertDialog.getDialog().findViewById(R.id.tvAlertMsg);
            String message = activity.getResources().getString(R.string.comment_discard_msg);
            alertMsg.setText(message);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves an annotation's link rows according to their flags. A link present on the server is
     * marked IsDeleted 1 and IsSynced 0 when deleted, or IsSynced 2 when not. A local deleted link
     * is deleted and removed from the list, and a local live link gets IsSynced 0. Each link is
     * inserted when no row exists and updated otherwise. Finally the annotation is set to IsSynced
     * and InProcess 0 and updated.
     */
    public static void updateLinkTable(PhotoAnnot photoAnnot) {
        List<PhotoAnnotLink> tempPhotoAnnotDelete = new ArrayList<>();
        for (PhotoAnnotLink photoAnnotLink : photoAnnot.getPhotoAnnotLinks()) {
            HashMap<Object, Object> whereArgsMap = new HashMap<>();
            whereArgsMap.put("PhotoAnnotClientID", photoAnnotLink.getPhotoAnnotClientID());
            whereArgsMap.put("ImageID", photoAnnotLink.getImageID());
            HashMap<String, Object> dontInsert = new HashMap<>();
            boolean isPresentInServer = photoAnnotLink.getIsPresentInServer() == 1;
            boolean isDeleted = photoAnnotLink.getIsDeleted() == 1;
            if (isPresentInServer) {
                if (isDeleted) {
                    dontInsert.put("IsSynced", 0);
                    dontInsert.put("IsDeleted", 1);
                } else {
                    dontInsert.put("IsSynced", 2);
                    dontInsert.put("IsDeleted", 0);

                }
            } else {
                if (isDeleted) {
                    SQLOperation.delete(whereArgsMap, DBTables.PHOTO_ANNOT_LINK);
                    tempPhotoAnnotDelete.add(photoAnnotLink);
                } else {

                    dontInsert.put("IsSynced", 0);
                    dontInsert.put("IsDeleted", 0);
                }
            }
            if (!SQLOperation.isRecordExit(whereArgsMap, DBTables.PHOTO_ANNOT_LINK)) {
                SQLOperationDataField.insert(photoAnnotLink, dontInsert);
            } else {

                SQLOperationDataField.update(photoAnnotLink, whereArgsMap);

            }
        }
        // Links are removed after the loop, because the list cannot be changed while it is being
        // iterated.
        for (PhotoAnnotLink photoAnnotLink : tempPhotoAnnotDelete) {
            photoAnnot.getPhotoAnnotLinks().remove(photoAnnotLink);
        }
        photoAnnot.setIsSynced(0);
        photoAnnot.setInProcess(0);
        HashMap<Object, Object> whereArgsMap = new HashMap<>();
        whereArgsMap.put("PhotoAnnotClientID", photoAnnot.getPhotoAnnotClientID());
        SQLOperationDataField.update(photoAnnot, whereArgsMap);
    }

    /**
     * Copies a document's or photo's IsDeleted flag onto every RFI and punch attachment of the
     * current user in that project with the same OriginalFileName.
     */
    public static void updatePunchAndRFIAttachment(Object o) {
        HashMap<Object, Object> args = new HashMap<>();
        try {
            if (o instanceof DocumentSkysite) {
                DocumentSkysite skysite = (DocumentSkysite) o;
                args.put(1, skysite.getIsDeleted());
                args.put(2, skysite.getPINProjectID());
                args.put(3, FrameworkUtil.getUserId());
                args.put(4, skysite.getOriginalFileName());
            } else if (o instanceof SkysitePhoto) {
                SkysitePhoto skysite = (SkysitePhoto) o;
                args.put(1, skysite.getIsDeleted());
                args.put(2, skysite.getPINProjectID());
                args.put(3, FrameworkUtil.getUserId());
                args.put(4, skysite.getOriginalFileName());
            }
            String rfiTable = DBTables.RFI_ATTACHMENT;
            JobOperationSQL.getInstance().updateTable("UPDATE " + rfiTable + " SET IsDeleted=?  WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName = ? ", args);
            String punchTable = DBTables.PUNCH_ATTACHMENT;
            JobOperationSQL.getInstance().updateTable("UPDATE " + punchTable + " SET IsDeleted=?  WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName = ? ", args);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets a punch's Status, StatusString and StatusChangedDate by client ID. The code comes from
     * getPunchStatusByStatusString applied to the text as given, while StatusString is stored
     * upper-cased.
     */
    public static void updatePunchStatus(PunchMaster punchMaster, String statusString) {
        HashMap<Object, Object> args = new HashMap<>();
        args.put(1, getPunchStatusByStatusString(statusString));
        args.put(2, statusString.toUpperCase());
        args.put(3, punchMaster.getStatusChangedDate());
        args.put(4, punchMaster.getPINProjectID());
        args.put(5, punchMaster.getPWUserID());
        args.put(6, punchMaster.getPunchClientID());
        String query = " UPDATE " + DBTables.PUNCH_MASTER + " SET Status=? , StatusString=?,StatusChangedDate=?  WHERE PINProjectID = ? AND PWUserID = ? AND PunchClientID=?";
        JobOperationSQL.getInstance().updateTable(query, args);
    }

    /**
     * Sets IsForwarded to 1 on the RFI matched by RFIID.
     */
    public static void updateRFIMasterForward(RFIMaster rfiMaster) {
        HashMap<Object, Object> args = new HashMap<>();
        args.put(1, 1);
        args.put(2, rfiMaster.getPINProjectID());
        args.put(3, rfiMaster.getPWUserID());
        args.put(4, rfiMaster.getRFIID());
        String query = " UPDATE " + DBTables.RFI_MASTER + " SET IsForwarded=?   WHERE PINProjectID = ? AND PWUserID = ? AND RFIID=?";
        JobOperationSQL.getInstance().updateTable(query, args);
    }

    /**
     * Writes the RFI's status and its upper-cased display name, matched by client ID.
     */
    public static void updateRFIMasterStatus(RFIMaster rfiMaster) {
        HashMap<Object, Object> args = new HashMap<>();
        args.put(1, rfiMaster.getStatus());
        args.put(2, getRFIStatusStringByStatus(rfiMaster.getStatus()).toUpperCase());
        args.put(3, rfiMaster.getPINProjectID());
        args.put(4, rfiMaster.getPWUserID());
        args.put(5, rfiMaster.getRFIClientID());
        String query = " UPDATE " + DBTables.RFI_MASTER + " SET Status=? , StatusString=?  WHERE PINProjectID = ? AND PWUserID = ? AND RFIClientID=?";
        JobOperationSQL.getInstance().updateTable(query, args);
    }

    /**
     * Moves RFI annotation rows from a replaced draft's client ID to the new one, with args keyed
     * by placeholder position.
     */
    private static void updateRfiAnnotClientID(RFIMaster rfiMaster, long olderClientID) {
        HashMap<Object, Object> args = new HashMap<>();
        args.put(1, rfiMaster.getRFIClientID());
        args.put(2, rfiMaster.getPINProjectID());
        args.put(3, rfiMaster.getPWUserID());
        args.put(4, olderClientID);
        String table = DBTables.RFI_ANNOT;
        JobOperationSQL.getInstance().updateTable(" UPDATE " + table + " SET RFIClientID=? WHERE PINProjectID = ? AND PWUserID = ? AND RFIClientID=?", args);
    }
}
