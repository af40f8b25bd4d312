/*
 * Manages hyperlink annotations in the tile viewer. It shows a popup to create or view a link on
 * an annotation, stores the chosen target as a path relative to the current document's folder, and
 * later resolves that path against the local database to navigate to a folder or document.
 * showHyperlinkCreationPopup and showHyperLinkPopup reset the shared state, record the annotation
 * and the mode, then build the popup. The popup reports back through onSuccess and onCancel, which
 * act on utilUsage and annotObject. Relative paths use '/' separators, where '..' or '.' steps up
 * one folder, while folder-ID paths are '>'-separated strings whose first element is dropped; web
 * links are kept as raw strings and opened with a browser intent.
 */
package com.mivavik.tileviewer.Viewer.annot.hyperlink;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.MoveFolderFileUtil;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileDBUtils;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Utils.Utils;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.google.gson.reflect.TypeToken;

import network.NetworkMonitor;

import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupDialog;
import infolink.arc.com.arcuiutils.popup.PopupDialogCancelSuccessListener;
import infolink.arc.com.arcuiutils.popup.PopupOptions;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the listener for its own popups: the popup calls onSuccess or onCancel when it closes,
 * and onOrientationChanged when the device rotates while a show popup is visible.
 */
public class HyperlinkUtils implements PopupDialogCancelSuccessListener, PopupDialog.PopupOrientationChangeListener {


    /**
     * Holds the most recently constructed instance; getInstance returns null until a constructor
     * has run.
     */
    private static HyperlinkUtils hyperlinkUtils;
    private TileViewerActivity tileViewerActivity;
    private PopupOptions popupOptions;
    private PopupContainer popupContainer;
    private HyperlinkCreateAdapter hyperlinkCreateAdapter;
    private HyperlinkShowAdapter hyperlinkShowAdapter;
    /**
     * Read once in the constructor from the project table. When true, tapping a saved hyperlink
     * navigates at once instead of opening the popup.
     */
    private boolean isAutoHyperlink;
    /**
     * The annotation the current popup belongs to; resetUtil clears it and each show call assigns
     * it again.
     */
    private AnnotObject annotObject;
    /**
     * HYPERLINK_CREATE or HYPERLINK_SHOW while a popup is active, and -1 after resetUtil;
     * onSuccess, onCancel and onOrientationChanged all branch on it.
     */
    private int utilUsage;

    public static final int HYPERLINK_CREATE = 1;
    public static final int HYPERLINK_SHOW = 2;

    /**
     * As a path segment, both '..' and '.' make findParentFolderAndChild step up to the parent
     * folder.
     */
    public static final String HYPERLINK_PARENT_DENOTE_1 = "..";
    public static final String HYPERLINK_PARENT_DENOTE_2 = ".";
    public static final String HYPERLINK_SEPARATOR = "/";

    public static final String LATEST_DOCUMENT_FOLDER = "Latest documents";

    /**
     * This is a regex because String.split takes a pattern; an unescaped dot would match every
     * character.
     */
    public static final String EXTENSION_SEPARATOR = "\\.";

    /**
     * These prefixes are checked when a web link's first browser intent finds no handler.
     */
    public static final String URL_HTTP_START = "http://";
    public static final String URL_HTTPS_START = "https://";

    /**
     * Full-screen popups are used on phones and anchored popups on tablets. The new object
     * registers itself as the shared instance last, so getInstance returns the latest helper.
     */
    public HyperlinkUtils(TileViewerActivity tileViewerActivity) {
        this.tileViewerActivity = tileViewerActivity;
        // Any failure while reading the project setting falls back to auto-navigation disabled.
        try {
            isAutoHyperlink = isAutoHyperlinkEnabled();
        } catch (Exception e) {
            isAutoHyperlink = false;
        }
        popupOptions = new PopupOptions();
        popupOptions.setArrowColor(Color.GRAY);
        popupOptions.setFullScreen(!FrameworkUtil.isTablet(tileViewerActivity));
        hyperlinkUtils = this;
    }

    public static HyperlinkUtils getInstance() {
        return hyperlinkUtils;
    }


    /**
     * Reads AutoHyperlinkEnabled for the current PIN project, where 1 means enabled, and also
     * writes the result into the field. With no matching row, moveToFirst leaves the cursor with
     * no valid position, getInt throws, and the catch yields false.
     */
    private boolean isAutoHyperlinkEnabled() {
        Cursor cursor=null;
        try {
            String query = "SELECT AutoHyperlinkEnabled" +
                    " FROM " + DBTables.SKYSITE_PROJECT +
                    " WHERE PINProjectID = ?";
            cursor = DbUtils.getInstance().getDBInstance().
                    rawQuery(query, new String[]{String.valueOf(FrameworkUtil.getPINProjectId())});
            if (cursor != null) {
                cursor.moveToFirst();
                isAutoHyperlink = cursor.getInt(0) == 1;
            }
        } catch (Exception e) {
            isAutoHyperlink = false;
        }finally {
            if(cursor!=null)
                cursor.close();
        }

        return isAutoHyperlink;
    }

    /**
     * resetUtil runs first so the adapters and container from an earlier popup are not reused. The
     * annotation and mode must be set before showDialog reads them.
     */
    public void showHyperlinkCreationPopup(AnnotObject annotObject) {
        resetUtil();
        this.annotObject = annotObject;
        utilUsage = HyperlinkUtils.HYPERLINK_CREATE;
        showDialog();
    }

    /**
     * Same sequence as the create popup, but in show mode, which also reacts to orientation
     * changes.
     */
    public void showHyperLinkPopup(AnnotObject annotObject) {
        resetUtil();
        this.annotObject = annotObject;
        utilUsage = HyperlinkUtils.HYPERLINK_SHOW;
        showDialog();
    }

    private void resetUtil() {
        popupContainer = null;
        hyperlinkShowAdapter = null;
        hyperlinkCreateAdapter = null;
        utilUsage = -1;
        annotObject = null;
    }

    /**
     * Inflates the layout for the current mode, lets its adapter bind it, and sizes it within a
     * fixed width of 300. Create mode needs a height of at least 400, show mode has no minimum,
     * and both cap height at 500. The popup is then placed around the annotation's rect. utilUsage
     * must be one of the two modes, since the shared steps after the switch use the view and
     * container it sets.
     */
    private void showDialog() {

        float[] point = new float[2];
        View view = null;
        switch (utilUsage) {
            case HYPERLINK_CREATE:
                view = tileViewerActivity.getLayoutInflater().inflate(R.layout.hyperlink_create, null);
                hyperlinkCreateAdapter = new HyperlinkCreateAdapter(view, annotObject, tileViewerActivity, this);
                hyperlinkCreateAdapter.init();
                float minHeight = 400;
                float[] minWdHt = {300, minHeight};
                float[] maxWdHt = {300, 500};
                point = tileViewerActivity.tileViewerPopupUtils.getWdHtofViewInContainer(view, popupOptions, minWdHt, maxWdHt);
                popupContainer = tileViewerActivity.tileViewerPopupUtils.showPopupAroundRect(annotObject.getRect(), point, popupOptions);
                break;
            case HYPERLINK_SHOW:
                view = tileViewerActivity.getLayoutInflater().inflate(R.layout.hyperlink_show, null);
                hyperlinkShowAdapter = new HyperlinkShowAdapter(view, annotObject, tileViewerActivity, this);
                hyperlinkShowAdapter.init();
                float minHeightShow = 0;
                float[] minWdHtShow = {300, minHeightShow};
                float[] maxWdHtShow = {300, 500};
                point = tileViewerActivity.tileViewerPopupUtils.getWdHtofViewInContainer(view, popupOptions, minWdHtShow, maxWdHtShow);
                popupContainer = tileViewerActivity.tileViewerPopupUtils.showPopupAroundRect(annotObject.getRect(), point, popupOptions);
                // Only the show popup gets the orientation listener; onOrientationChanged rebuilds
                // just that layout.
                popupContainer.setPopupOrientationChangeListener(this);
                break;
        }
        // Both modes share these steps. Registering this object as the cancel/success listener
        // routes the popup's closing back to onSuccess or onCancel.
        popupContainer.addPopupView(view, (int) point[0], (int) point[1], 0, 0);
        popupContainer.setAdditionalInfo(annotObject);
        popupContainer.setPopupDialogCancelSuccessListener(this);
    }

    /**
     * Closes the keyboard and removes the popup in both modes. In create mode the adapter's result
     * is saved; if saving fails the flow continues as a cancel, so an annotation with no link gets
     * removed.
     */
    @Override
    public void onSuccess(Object object) {

        Utils.closeOrHideKeyboard(tileViewerActivity);
        tileViewerActivity.tileViewerPopupUtils.removePopupFromLayout(popupContainer);
        if (utilUsage == HYPERLINK_CREATE) {
            if (!saveHyperlinkDetails(object))
                onCancel(object);
        }
    }

    /**
     * In create mode, a newly drawn annotation that never received link details is removed from
     * the view and saving is disabled; an annotation that already had a link is kept. In both
     * modes the annotation is deselected.
     */
    @Override
    public void onCancel(Object object) {
        Utils.closeOrHideKeyboard(tileViewerActivity);
        if (utilUsage == HYPERLINK_CREATE) {
            if(annotObject.getHyperlinkDetails()==null) tileViewerActivity.removeAnnotFromView(annotObject.getIndex());
            tileViewerActivity.getNavigationAndSaveUtility().disableSave();
        }
        annotObject.setSelected(false);
    }

    /**
     * Accepts two result shapes. An ArrayList holds the selected document or folder at index 0,
     * its parent folder at 1 and the page number at 2, and becomes a URL relative to the current
     * document's folder. A String is stored as a web link, and any other type returns false. A
     * successful save reopens the annotation in the show popup, which resets utilUsage to show
     * mode.
     */
    private boolean saveHyperlinkDetails(Object object){
        boolean returnValue=true;
        if(object instanceof ArrayList){
            // Stays false unless the link resolves. Any exception below shows an error message and
            // leaves it false, so onSuccess falls through to onCancel.
            returnValue=false;
            try {
                ArrayList<Object> dataList = (ArrayList<Object>) object;
                DocumentSkysite selectedDocument=null;
                FolderSkysite selectedFolder=null;
                if(dataList.get(0) instanceof DocumentSkysite){
                    selectedDocument=(DocumentSkysite)dataList.get(0);
                }else if(dataList.get(0) instanceof FolderSkysite){
                    selectedFolder=(FolderSkysite)dataList.get(0);
                }else throw new IllegalArgumentException("Cannot Find Folder or File");
                FolderSkysite parentFolder= (FolderSkysite) dataList.get(1);
                // The chain of folders from the root down to the parent, used to build the
                // relative path.
                ArrayList<FolderSkysite> navList=createNavListFromFolder(parentFolder);
                int pageNo = (int) dataList.get(2);
                // Replaces the popup's copy with the annotation in the activity's list that has
                // the same index, so the details land on the object the viewer keeps.
                annotObject = findOriginalAnnotObject(annotObject);
                HyperlinkDetails hyperlinkDetails = new HyperlinkDetails();
                hyperlinkDetails.setPageNo(pageNo);
                String link=null;
                if(selectedDocument!=null) {
                    hyperlinkDetails.setDocumentName(selectedDocument.getDocumentName());
                    link = createHyperlinkUrl(selectedDocument,navList);
                    hyperlinkDetails.setUrl(link);
                }else if(selectedFolder!=null){
                    link=createHyperlinkUrl(selectedFolder,navList);
                    hyperlinkDetails.setUrl(link);
                }

                hyperlinkDetails.setIsWebLink(false);
                annotObject.setHyperlinkDetails(hyperlinkDetails);
                // Resolves the new URL back to a folder or document. If it does not resolve, the
                // details are removed again so no broken link remains.
                returnValue = setHyperlinkingData(annotObject);
                if (!returnValue) {
                    annotObject.setHyperlinkDetails(null);
                    throw new IllegalArgumentException();
                }
                showHyperLinkPopup(annotObject);
            }catch (Exception e){
                Utils.showMessage("Error Linking File");
            }
        }else if(object instanceof String){
            // Web links skip resolution and always return true. The details go to the annotation
            // at this index in the activity's list.
            annotObject = tileViewerActivity.arryObj.get(annotObject.getIndex());
            HyperlinkDetails hyperlinkDetails = new HyperlinkDetails();
            hyperlinkDetails.setIsWebLink(true);
            hyperlinkDetails.setWebLink(object.toString());
            annotObject.setHyperlinkDetails(hyperlinkDetails);
            showHyperLinkPopup(annotObject);
        }else {
            returnValue=false;
        }
        return returnValue;
    }

    /**
     * Normalizes a relative link before resolving it: one trailing '/' is dropped and a leading
     * '/' is stripped, so 'A/b.pdf/' and '/A/b.pdf' both resolve as 'A/b.pdf'. Returns {folder,
     * child}, where child is a DocumentSkysite, a FolderSkysite or null. If resolution throws, the
     * stack trace is printed and two nulls are returned.
     */
    public Object[] getParentFolderAndChild(String hyperlinkString, FolderSkysite currentFolder) {
        boolean isOnlyFolder;
        Object[] folderAndChildObject = new Object[2];

        if (hyperlinkString.substring(hyperlinkString.length() - 1).equalsIgnoreCase(HYPERLINK_SEPARATOR)) {
            hyperlinkString = hyperlinkString.substring(0, hyperlinkString.length() - 1);
        }
        if(TextUtils.isEmpty(hyperlinkString.split(HYPERLINK_SEPARATOR)[0]))
            hyperlinkString=hyperlinkString.substring(1,hyperlinkString.length());
        // Whether the last segment lacks an extension decides whether the final lookup is for a
        // folder or a document.
        isOnlyFolder = isOnlyFolderHyperlink(hyperlinkString);
        String[] pathSplit = hyperlinkString.split(HYPERLINK_SEPARATOR);
        try {
            folderAndChildObject = findParentFolderAndChild(pathSplit, currentFolder, isOnlyFolder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return folderAndChildObject;
    }

    /**
     * True when the last path segment has no '.' extension: 'Plans/Level1' gives true and
     * 'Plans/A101.pdf' gives false. A name ending in a bare dot such as 'Level1.' also gives true,
     * because split drops trailing empty parts.
     */
    public boolean isOnlyFolderHyperlink(String hyperlinkString) {
        String[] pathSplit = hyperlinkString.split(HYPERLINK_SEPARATOR);
        String lastEntity = pathSplit[pathSplit.length - 1];
        String[] lastEntitySplit = lastEntity.split(EXTENSION_SEPARATOR);
        return lastEntitySplit.length == 1;
    }

    // Resolves the path one segment at a time, recursing into the next folder
    public Object[] findParentFolderAndChild(String[] pathSplit, FolderSkysite parentFolder,boolean isOnlyFolder) {
        // Each call consumes the first segment: '.' or '..' moves to the parent folder, any other
        // name moves into the child folder with that name, and the final segment is looked up in
        // the folder reached. For example, '../Specs/S1.pdf' from folder F goes to F's parent P,
        // then to P's child Specs, then looks up document S1.pdf. A missing intermediate folder
        // makes the get(0) lookup throw, and getParentFolderAndChild catches it.
        Object[] returnObjects=new Object[2];
        if(pathSplit.length==1){
            String child = pathSplit[0];
            // In a Latest Drawings folder only documents are searched: first by the full name,
            // then, if the name has a dot after its first character, by the name without its
            // extension.
            if(parentFolder.getFolderType()==Enums.SkysiteFolderType.LatestDrawings.getCode()){
                returnObjects[0] = parentFolder;
                returnObjects[1] = getDocumentByName(child, parentFolder);
                if(child.lastIndexOf(".")>0 && returnObjects[1]==null) {
                    returnObjects[1] = getDocumentByName(child.substring(0,child.lastIndexOf(".")), parentFolder);
                }
            }else {
                // A document is tried first with the full name, then without the extension. If
                // neither exists, the possibly trimmed name is looked up as a folder. For example,
                // 'Sheet.v2' tries document 'Sheet.v2', then document 'Sheet', then folder
                // 'Sheet'.
                if (isOnlyFolder) {
                    returnObjects[0] = parentFolder;
                    returnObjects[1] = getFolderByName(child, parentFolder);
                } else {
                    DocumentSkysite documentSkysite = getDocumentByName(child, parentFolder);
                    if (documentSkysite != null) {
                        returnObjects[0] = parentFolder;
                        returnObjects[1] = documentSkysite;
                        return returnObjects;
                    } else if (child.lastIndexOf(".") > 0) {
                        child = child.substring(0, child.lastIndexOf("."));
                        documentSkysite = getDocumentByName(child, parentFolder);
                        if (documentSkysite != null) {
                            returnObjects[0] = parentFolder;
                            returnObjects[1] = documentSkysite;
                            return returnObjects;
                        }
                    }
                    returnObjects[0] = parentFolder;
                    returnObjects[1] = getFolderByName(child, parentFolder);
                }
            }
        }
        else if(pathSplit.length>1){
            String currentImmediateFolder=pathSplit[0];
            String[] newPathSplit= Arrays.copyOfRange(pathSplit,1,pathSplit.length);
            if(currentImmediateFolder.equalsIgnoreCase(HYPERLINK_PARENT_DENOTE_1) ||
                    currentImmediateFolder.equalsIgnoreCase(HYPERLINK_PARENT_DENOTE_2)){
                // A positive ParentFolderID is loaded from the database. Otherwise the parent is
                // the project root, built as a NormalFolder whose ProjectFolderID is that
                // non-positive parent ID, so the next step searches the items stored under that
                // ID.
                if(parentFolder.getParentFolderID()>0) {
                    parentFolder = (FolderSkysite) ((ArrayList) SQLOperation.select(FolderSkysite.class, "SELECT * FROM " + DBTables.SKYSITE_FOLDER +
                                    " WHERE ProjectFolderID = ? AND PINProjectID = ? AND PWUserID = ?",
                            new String[]{parentFolder.getParentFolderID().toString(), parentFolder.getPINProjectID().toString(),
                                    String.valueOf(parentFolder.getPWUserID())})).get(0);
                }else {
                    FolderSkysite rootFolder=new FolderSkysite();
                    rootFolder.setPINProjectID(parentFolder.getPINProjectID());
                    rootFolder.setPWUserID(parentFolder.getPWUserID());
                    rootFolder.setProjectFolderID(parentFolder.getParentFolderID());
                    rootFolder.setFolderType(Enums.SkysiteFolderType.NormalFolder.getCode());
                    parentFolder=rootFolder;
                }
            }
            else {
                // Folder names are matched exactly within the same project and user, and the first
                // row found is taken.
                FolderSkysite childFolder = (FolderSkysite) ((ArrayList) SQLOperation.select(FolderSkysite.class, "SELECT * FROM " + DBTables.SKYSITE_FOLDER +
                                " WHERE ParentFolderID = ? AND PINProjectID = ? AND FolderName = ? AND PWUserID = ?",
                        new String[]{parentFolder.getProjectFolderID().toString(), parentFolder.getPINProjectID().toString(), currentImmediateFolder,
                                String.valueOf(parentFolder.getPWUserID())})).get(0);
                parentFolder = childFolder;
            }
            returnObjects=findParentFolderAndChild(newPathSplit,parentFolder,isOnlyFolder);
        }

        // An empty segment array falls through both branches and returns two nulls.
        return returnObjects;
    }

    /**
     * Returns the first folder with this name directly under parentFolder, in the same project and
     * for the same user. Returns null when there is none or when the query fails.
     */
    public FolderSkysite getFolderByName(String name, FolderSkysite parentFolder) {
        String SQL = "SELECT * FROM " + DBTables.SKYSITE_FOLDER +
                " WHERE FolderName = ? AND PINProjectID = ? AND ParentFolderID = ? AND PWUserID = ?";
        String[] selectionArgs = new String[]{name, parentFolder.getPINProjectID().toString(),
                parentFolder.getProjectFolderID().toString(),
                String.valueOf(parentFolder.getPWUserID())
        };
        try {
            return (FolderSkysite) ((ArrayList) SQLOperation.select(FolderSkysite.class, SQL, selectionArgs)).get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same lookup, but the project and user come from the current session instead of from a folder
     * object.
     */
    public FolderSkysite getFolderByName(String name, Long parentFolderID) {
        String SQL = "SELECT * FROM " + DBTables.SKYSITE_FOLDER +
                " WHERE FolderName = ? AND PINProjectID = ? AND ParentFolderID = ? AND PWUserID = ?";
        String[] selectionArgs = new String[]{name, FrameworkUtil.getPINProjectId().toString(),
                parentFolderID.toString(),
                String.valueOf(FrameworkUtil.getUserId())
        };
        try {
            return (FolderSkysite) ((ArrayList) SQLOperation.select(FolderSkysite.class, SQL, selectionArgs)).get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Latest Drawings folders search every latest-set document in the project regardless of
     * folder. Normal folders search only that folder and take the highest DocumentRevisionID
     * first. Other folder types build no query. A missing row or any failure returns null.
     */
    public DocumentSkysite getDocumentByName(String name, FolderSkysite parentFolder) {
        String SQL = null;
        String[] selectionArgs=null;
        if (parentFolder.getFolderType() == Enums.SkysiteFolderType.LatestDrawings.getCode())
        {
            SQL = "SELECT * FROM " + DBTables.DOCUMENT_SKY +
                    " WHERE DocumentName = ? AND PINProjectID = ? AND PWUserID = ? AND  IsLatestSet = 1";
            selectionArgs = new String[]{name, parentFolder.getPINProjectID().toString(),
                    String.valueOf(parentFolder.getPWUserID())
            };
        } else if (parentFolder.getFolderType() == Enums.SkysiteFolderType.NormalFolder.getCode())
        {
            SQL = "SELECT * FROM " + DBTables.DOCUMENT_SKY +
                    " WHERE DocumentName = ? AND PINProjectID = ? AND ProjectFolderID = ? AND PWUserID = ?" +
                    " ORDER BY DocumentRevisionID DESC";
            selectionArgs = new String[]{name, parentFolder.getPINProjectID().toString(),
                    parentFolder.getProjectFolderID().toString(),
                    String.valueOf(parentFolder.getPWUserID())
            };
        }
        try {
            return (DocumentSkysite) ((ArrayList) SQLOperation.select(DocumentSkysite.class, SQL, selectionArgs)).get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Expects the link details to already hold a resolved folder; the activity performs the
     * navigation.
     */
    public void navigateToFolder(AnnotObject annotObject) {
        tileViewerActivity.navigateToFolder(annotObject.getHyperlinkDetails().getLinkedFolder());
    }

    /**
     * Sets the destination folder type on the activity and, for snapshot links, the target rect.
     * If the target is the open revision and the current page index equals pageNo minus 1 (pages
     * are 1-based, the index 0-based), it loads the snapshot or jumps to the page in place.
     * Otherwise it builds the destination's list of viewable revision IDs and opens the linked
     * document at its page.
     */
    public void navigateToDocument(AnnotObject annotObject) {
        DocumentSkysite selectedDocumentSkysite=annotObject.getHyperlinkDetails().getLinkedDocument();
        tileViewerActivity.setFolderType(annotObject.getHyperlinkDetails().getDestinationFolderType());
        if (annotObject.getHyperlinkDetails().isSnapShotHyperlink()) {
            tileViewerActivity.setSnapShot(annotObject.getHyperlinkDetails().getSnapshotRect());
        }
        if (tileViewerActivity.getCurrentDocument().getDocumentRevisionID().
                equals(selectedDocumentSkysite.getDocumentRevisionID())) {
            if (tileViewerActivity.getTileViewerUtil().getIndexInPageArray() == (annotObject.getHyperlinkDetails().getPageNo() - 1)) {
                if(annotObject.getHyperlinkDetails().isSnapShotHyperlink()) {
                    tileViewerActivity.loadSnapShot();
                }
                else {
                    tileViewerActivity.getNavigationAndSaveUtility().jumpToPage(annotObject.getHyperlinkDetails().getPageNo());
                }
            }
            else{
                // Alphabetical order is the default. The viewer's current sort order is used only
                // when the target lies in the folder being viewed.
                int sortOrder= Enums.FileSortBy.Alphabatic.getCode();
                long selectedDocumentFolderID=selectedDocumentSkysite.getProjectFolderID();
                long currentFolderID=Long.parseLong(tileViewerActivity.getCurrentFolderId());
                if(selectedDocumentFolderID==currentFolderID) {
                    sortOrder = tileViewerActivity.getShortOrder();
                }
                List<Long> documentRevisionIDList;

                // For Latest Drawings destinations, the revision list comes from the project-wide
                // latest set.
                if(annotObject.getHyperlinkDetails().getDestinationFolderType()==Enums.SkysiteFolderType.LatestDrawings.getCode()){
                    documentRevisionIDList = CommunicationUtility.getInstance().
                            getViewableDocumentRevisionIDListFromDbLD(selectedDocumentSkysite.getPINProjectID(), sortOrder);
                }
                else {
                    documentRevisionIDList = CommunicationUtility.getInstance().
                            getViewableDocumentRevisionIDListFromDb(selectedDocumentSkysite.getPINProjectID(),
                                    selectedDocumentSkysite.getPINProjectID(), sortOrder);
                }
                tileViewerActivity.onNavigateToLinkDocument(selectedDocumentSkysite, documentRevisionIDList, annotObject.getHyperlinkDetails().getPageNo());
            }
        }
        else {
            // Same choice of sort order and revision list as above, for a link into another
            // document.
            int sortOrder= Enums.FileSortBy.Alphabatic.getCode();
            long selectedDocumentFolderID=selectedDocumentSkysite.getProjectFolderID();
            long currentFolderID=Long.parseLong(tileViewerActivity.getCurrentFolderId());
            if(selectedDocumentFolderID==currentFolderID) {
                sortOrder = tileViewerActivity.getShortOrder();
            }
            List<Long> documentRevisionIDList = null;
            if(annotObject.getHyperlinkDetails().getDestinationFolderType()==Enums.SkysiteFolderType.LatestDrawings.getCode()){
                documentRevisionIDList = CommunicationUtility.getInstance().
                        getViewableDocumentRevisionIDListFromDbLD(selectedDocumentSkysite.getPINProjectID(), sortOrder);
            }
            else {
                documentRevisionIDList = CommunicationUtility.getInstance().
                        getViewableDocumentRevisionIDListFromDb(selectedDocumentSkysite.getPINProjectID(),
                                selectedDocumentSkysite.getPINProjectID(), sortOrder);
            }
            tileViewerActivity.onNavigateToLinkDocument(selectedDocumentSkysite,documentRevisionIDList,annotObject.getHyperlinkDetails().getPageNo());
        }
    }

    /**
     * Joins the folder names, each followed by '/': [Plans, Level1] gives 'Plans/Level1/', and a
     * null or empty list gives ''.
     */
    public String createPathFromNavList(List<FolderSkysite> navList) {
        String path = "";

        if (navList != null && navList.size() > 0) {
            for (FolderSkysite folderSkysite : navList) {
                String folderName = folderSkysite.getFolderName();
                path = path.concat(folderName + HYPERLINK_SEPARATOR);
            }
        }
        return path;
    }

    /**
     * Builds the link stored for a document target, relative to the current document's folder. A
     * name with no dot after its first character gets its original extension appended. Viewing
     * from Latest Drawings with a target chain that does not start there gives '../' plus the full
     * folder path; when both sides are in Latest Drawings, only the file name is kept. From a
     * normal folder the relative path comes from getRelativePathFile, and an empty nav list yields
     * null.
     */
    public String createHyperlinkUrl(DocumentSkysite toDocumentSkysite, ArrayList<FolderSkysite> linkUrlNavList) {
        DocumentSkysite fromDocumentSkysite = tileViewerActivity.getCurrentDocument();
        int folderType = tileViewerActivity.getFolderType();
        String docName= toDocumentSkysite !=null ? toDocumentSkysite.getDocumentName():"";
        String[] fromFolderIDPaths=getFolderIDPath(fromDocumentSkysite);
        // Appending extension to get url for redirection
        if (docName.lastIndexOf(".") <= 0) {
            docName = docName + toDocumentSkysite.getOriginalExtension();
        }
        if (linkUrlNavList.size() > 0) {
            if (folderType == Enums.SkysiteFolderType.LatestDrawings.getCode()) {
                if (linkUrlNavList.get(0).getFolderType() != Enums.SkysiteFolderType.LatestDrawings.getCode()) {
                    docName = "../" + createPathFromNavList(linkUrlNavList) + docName;
                }
            }
            else {
                docName = getRelativePathFile(linkUrlNavList, fromFolderIDPaths).concat(docName);

            }
        } else {
            docName = null;
        }

        return docName;

    }

    /**
     * Same scheme for a folder target, using getRelativePathFolder. When the result is empty,
     * including when both sides are in Latest Drawings, the link becomes '../' plus the last
     * folder's name and '/'.
     */
    public String createHyperlinkUrl(FolderSkysite fromFolder, ArrayList<FolderSkysite> linkedFolderNavList ) {
        DocumentSkysite currentDocumentSkysite = tileViewerActivity.getCurrentDocument();
        int folderType = tileViewerActivity.getFolderType();
        String mFolderPath=null;
        String[] folderIDPath=getFolderIDPath(currentDocumentSkysite);
        if (linkedFolderNavList.size() > 0) {
            if (folderType == Enums.SkysiteFolderType.LatestDrawings.getCode()) {
                if (linkedFolderNavList.get(0).getFolderType() != Enums.SkysiteFolderType.LatestDrawings.getCode()) {
                    mFolderPath = "../" + createPathFromNavList(linkedFolderNavList);
                }
                else mFolderPath="";
            }
            else
                mFolderPath=getRelativePathFolder(linkedFolderNavList, folderIDPath);
        } else {
            mFolderPath = null;
        }

        mFolderPath = TextUtils.isEmpty(mFolderPath) ? "../"+linkedFolderNavList.get(linkedFolderNavList.size() - 1).getFolderName() + "/" : mFolderPath;

        return mFolderPath;
    }

    /**
     * Counts how many leading folders of the target chain match the current folder-ID path. It
     * then emits one '../' per unmatched level of the current path, followed by the target's
     * remaining folder names. For example, current IDs [10, 20, 30] and target chain IDs [10, 40]
     * share one folder, giving '../../' plus the name of folder 40 and '/'.
     */
    public String getRelativePathFile(List<FolderSkysite> naviList, String[] folderIDPath) {
        int i = 0;
        for (; i < naviList.size(); i++) {
            if (!(i < folderIDPath.length && naviList.get(i).getProjectFolderID().equals(Long.parseLong(folderIDPath[i])))) {
                break;
            }
        }
        int j=i;
        String relativePath = "";
        for(;j<folderIDPath.length;j++){
            relativePath=relativePath.concat("../");
        }
        relativePath=relativePath.concat(createPathFromNavList(naviList.subList(i, naviList.size())));

        return relativePath;
    }

    /**
     * Like getRelativePathFile, but when any folder matched it backs the match up one level. The
     * path then climbs one more '../' and re-enters the last common folder by name. For example,
     * current IDs [10, 20] and target IDs [10, 20, 50] match 2, which becomes 1, giving '../' plus
     * the names of folders 20 and 50.
     */
    public String getRelativePathFolder(List<FolderSkysite> naviList, String[] folderIDPath) {
        int i = 0;
        for (; i < naviList.size(); i++) {
            if (!(i < folderIDPath.length && naviList.get(i).getProjectFolderID().equals(Long.parseLong(folderIDPath[i])))) {
                break;
            }
        }
        i = i > 0 ? i-1 : i;
        int j=i;
        String relativePath="";
        for(;j<folderIDPath.length;j++){
            relativePath=relativePath.concat("../");
        }
        relativePath=relativePath.concat(createPathFromNavList(naviList.subList(i, naviList.size())));
        return relativePath;
    }

    /**
     * The link must resolve first. A resolvable link on a saved annotation navigates at once when
     * auto-hyperlinking is on, otherwise the show popup opens; an unresolvable link shows a
     * not-found message.
     */
    public void showOrRedirectHyperLink(AnnotObject annotObject) {
        boolean dataSet = setHyperlinkingData(annotObject);
        if (dataSet) {
            if (isAutoHyperlink && annotObject.isSaved()) {
                navigateToHyperLink(annotObject);
            } else
                showHyperLinkPopup(annotObject);
        } else showFileNotFoundMessage(annotObject);
    }

    /**
     * A web link counts as set when its address is non-empty. File links resolve lazily: the
     * stored URL is resolved only when no linked object is cached, and the result is false if
     * there is still none. The hyperlink details must not be null.
     */
    public boolean setHyperlinkingData(AnnotObject annotObject) {
        boolean dataSet = true;
        if (annotObject.getHyperlinkDetails().isWebLink()) {
            dataSet = !annotObject.getHyperlinkDetails().getWebLink().equals("");
        } else {
            if (annotObject.getHyperlinkDetails().getLinkedObject() == null) {
                setHyperlinkDataFolderFile(annotObject);
            }
            if ((annotObject.getHyperlinkDetails().getLinkedObject() == null)) {
                dataSet = false;
            }
        }
        return dataSet;
    }

    /**
     * Resolves the stored relative URL from the folder of the open document. The destination
     * folder type starts as the viewer's current type and becomes the containing folder's type
     * only when the target is a document. If nothing resolves, the linked object is left as it
     * was.
     */
    public void setHyperlinkDataFolderFile(AnnotObject annotObject) {
        DocumentSkysite fromDocumentSkysite = tileViewerActivity.getCurrentDocument();
        int folderType = tileViewerActivity.getFolderType();
        FolderSkysite parentFolderSkysite = FolderFileDBUtils.getFolderFromFolderID(fromDocumentSkysite.getProjectFolderID(), folderType);
        Object[] folderAndChildObject = getParentFolderAndChild(annotObject.getHyperlinkDetails().getUrl(), parentFolderSkysite);
        annotObject.getHyperlinkDetails().setDestinationFolderType(folderType);
        if ((folderAndChildObject[1] != null && folderAndChildObject[0] != null) &&
                (folderAndChildObject[0] instanceof FolderSkysite)) {
            annotObject.getHyperlinkDetails().setLinkedObject(folderAndChildObject[1]);
            if(annotObject.getHyperlinkDetails().getLinkedDocument()!=null) {
                annotObject.getHyperlinkDetails().setDestinationFolderType(((FolderSkysite) folderAndChildObject[0]).getFolderType());
            }
        }
    }

    /**
     * Converts an absolute path to the relative form and resolves it from the open document's
     * folder. Returns two nulls when no relative form can be built.
     */
    public Object[] findLinkedObjectFromAbsoluteUrl(String absoluteUrl) {
        DocumentSkysite documentSkysite = tileViewerActivity.getCurrentDocument();
        int folderType = tileViewerActivity.getFolderType();
        FolderSkysite fromFolder = FolderFileDBUtils.getFolderFromFolderID(
                documentSkysite.getProjectFolderID(), folderType);
        String url=getRelativePathFromAbsolute(absoluteUrl);
        if(TextUtils.isEmpty(url)){
            return new Object[2];
        }else return getParentFolderAndChild(url, fromFolder);
    }

    /**
     * Walks the absolute path into folders, then looks the last segment up as a document in the
     * deepest folder found, or as a folder beside that deepest folder. The folder case matches
     * when the deepest folder is itself the last segment. Returns null if no folder matched or
     * neither lookup found anything.
     */
    public String getRelativePathFromAbsolute(String absoluteUrl) {
        ArrayList<FolderSkysite> linknavList = createNavListFromAbsolutePath(absoluteUrl);
        String url = null;
        if (linknavList.size() > 0) {
            FolderSkysite folderSkysite = linknavList.get(linknavList.size() - 1);
            String[] absoluteSplit = absoluteUrl.split(HYPERLINK_SEPARATOR);
            String lastItem = absoluteSplit[absoluteSplit.length-1];
            DocumentSkysite documentSkysite = getDocumentByName(lastItem, folderSkysite);
            FolderSkysite folderSkysite1 = getFolderByName(lastItem, folderSkysite.getParentFolderID());
            if (documentSkysite != null) {
                url = createHyperlinkUrl(documentSkysite, linknavList);

            } else if (folderSkysite1 != null) {
                url = createHyperlinkUrl(folderSkysite, linknavList);
            }
        }
        return url;
    }

    /**
     * Starts from parent ID 0. Each segment that names a child of the current folder is appended
     * and becomes the current folder; segments that do not match are skipped without moving, so a
     * trailing file name adds nothing. A query failure ends the walk and returns the folders found
     * so far.
     */
    public ArrayList<FolderSkysite> createNavListFromAbsolutePath(String absoluteUrl) {
        ArrayList<FolderSkysite> navList = new ArrayList<>();
        String[] fromPathSplit = absoluteUrl.split(HYPERLINK_SEPARATOR);
        FolderSkysite currentFolderSkysite = new FolderSkysite();
        currentFolderSkysite.setProjectFolderID((long) 0);
        try {
            for (String pathItem : fromPathSplit) {
                ArrayList<FolderSkysite> folderList = (ArrayList<FolderSkysite>) SQLOperation.select(FolderSkysite.class, "SELECT * FROM " + DBTables.SKYSITE_FOLDER +
                                " WHERE PWUserID = ? AND PINProjectID = ? AND ParentFolderID = ? AND FolderName = ?",
                        new String[]{String.valueOf(FrameworkUtil.getUserId()),
                                String.valueOf(FrameworkUtil.getPINProjectId()), String.valueOf(currentFolderSkysite.getProjectFolderID()), pathItem});
                if (folderList.size() > 0) {
                    currentFolderSkysite = folderList.get(0);
                    navList.add(currentFolderSkysite);
                }
            }

        } catch (Exception e) {
        }
        return navList;
    }

    /**
     * Builds the root-to-folder chain from the folder's ID path. In a partially shared project, a
     * folder missing locally is replaced by a placeholder with its ID and the name at the same
     * position in the '>>'-separated path name. Otherwise a missing folder is added as null.
     */
    private ArrayList<FolderSkysite> createNavListFromFolder(FolderSkysite originalFolder){
        String[] folderIdPaths = getFolderIDPath(originalFolder);
        ArrayList<FolderSkysite> navList= new ArrayList<>();
        boolean isPartialShared=PermissionManager.getInstance().isPartialShare(FrameworkUtil.getPINProjectId());
        int position = 0;
        FolderSkysite folderSkysite=null;
        for (String folderID : folderIdPaths) {
            folderSkysite = MoveFolderFileUtil.getFolderFromFolderID(Long.parseLong(folderID));
            if(isPartialShared && folderSkysite==null){
                    folderSkysite=new FolderSkysite();
                    folderSkysite.setProjectFolderID(Long.parseLong(folderID));
                    folderSkysite.setFolderName(originalFolder.getPathName().split(">>")[position].trim());
            }
            position++;
            navList.add(folderSkysite);
        }
        return navList;
    }

    /**
     * Splits a '>'-separated ID path and drops its first element, so '>10>20' gives [10, 20].
     * Types other than document or folder return null.
     */
    public String[] getFolderIDPath(Object object){
        String[] folderIDPathSplits;
        if (object instanceof DocumentSkysite) {
            String pathFolderIDs=((DocumentSkysite) object).getPathFolderID();
            String[] folderIDPathWithStartingNull = pathFolderIDs.split(">");
            folderIDPathSplits = new String[folderIDPathWithStartingNull.length - 1];
            System.arraycopy(folderIDPathWithStartingNull, 1, folderIDPathSplits, 0, folderIDPathSplits.length);
            return folderIDPathSplits;
        }
        else if (object instanceof FolderSkysite) {
            String pathFolderIDs=((FolderSkysite) object).getPathFolderID();
            String[] folderIDPathWithStartingNull = pathFolderIDs.split(">");
            folderIDPathSplits = new String[folderIDPathWithStartingNull.length - 1];
            System.arraycopy(folderIDPathWithStartingNull, 1, folderIDPathSplits, 0, folderIDPathSplits.length);
            return folderIDPathSplits;
        }
        else return null;
    }


    /**
     * Scans from the last possible start position down to 0. A cheap check of the first character
     * in both cases runs before the full case-insensitive regionMatches. If what is longer than
     * src, the loop never runs and the result is false.
     */
    public static boolean containsIgnoreCase(String src, String what) {
        final int length = what.length();
        if (length == 0)
            return true; // Empty string is contained

        final char firstLo = Character.toLowerCase(what.charAt(0));
        final char firstUp = Character.toUpperCase(what.charAt(0));

        for (int i = src.length() - length; i >= 0; i--) {
            // Quick check before calling the more expensive regionMatches() method:
            final char ch = src.charAt(i);
            if (ch != firstLo && ch != firstUp)
                continue;

            if (src.regionMatches(true, i, what, 0, length))
                return true;
        }

        return false;
    }

    /**
     * Uses the application context from NetworkMonitor and stores the URL as plain text with the
     * label 'path'.
     */
    public void copyLinkToClipboard(String url) {
        ClipboardManager clipboard = (ClipboardManager) NetworkMonitor.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("path", url);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Deserializes with the shared Gson instance, then sets the web-link and snapshot fields
     * through setHyperlinkInit.
     */
    public static HyperlinkDetails getDetailsFromJson(JSONObject jsonObject) {
        Type listType = new TypeToken<HyperlinkDetails>() {
        }.getType();
        HyperlinkDetails details = ProjectsUtils.getGsonInstance().fromJson(jsonObject.toString(), listType);
        details = setHyperlinkInit(details);
        return details;
    }

    /**
     * Turns a '>>'-separated path name into '/'-separated form with a trailing '/', trimming each
     * part, so 'Plans >> Level1' gives 'Plans/Level1/'.
     */
    private String getAbsolutePath(String url) {
        String[] navList = url.split(">>");
        String absPath = "";
        for (String navItem : navList) {
            absPath = absPath.concat(navItem.trim()).concat(HYPERLINK_SEPARATOR);
        }
        return absPath;
    }

    /**
     * Resolves the stored relative URL from the open document's folder, then rebuilds the absolute
     * path from the target's path name.
     */
    public String getAbsoluteUrl(HyperlinkDetails details) {
        DocumentSkysite documentSkysite = tileViewerActivity.getCurrentDocument();
        int folderType = tileViewerActivity.getFolderType();
        FolderSkysite currentFolder = FolderFileDBUtils.getFolderFromFolderID(
                documentSkysite.getProjectFolderID(), folderType);
        Object[] objects = getParentFolderAndChild(details.getUrl(), currentFolder);
        return getAbsolutePath(objects[1], (FolderSkysite) objects[0]);
    }

    /**
     * A document gets its folder's absolute path plus the document name, and a folder gets its own
     * converted path name. Anything else, including null, gives ''.
     */
    public String getAbsolutePath(Object originalObject, FolderSkysite originalFolderSkysite) {
        if (originalObject instanceof DocumentSkysite) {
            return getAbsolutePath(originalFolderSkysite.getPathName())
                    .concat(((DocumentSkysite) originalObject).getDocumentName());
        } else if (originalObject instanceof FolderSkysite) {
            return getAbsolutePath(((FolderSkysite) originalObject).getPathName());
        }
        return "";
    }

    /**
     * Matches by index rather than by identity, and returns null when no annotation in the
     * activity's list has that index.
     */
    private AnnotObject findOriginalAnnotObject(AnnotObject currentAnnotObject) {
        for (AnnotObject annotObjectT : tileViewerActivity.arryObj) {
            if (currentAnnotObject.getIndex() == annotObjectT.getIndex())
                return annotObjectT;
        }
        return null;
    }

    /**
     * Scales rect by the smaller of factor/width and factor/height, where factor is 8192 divided
     * by pageWidth. The y values at indices 1 and 3 are flipped against height for rotations 0 and
     * 180, and against width otherwise. For example, pageWidth 1, width 4096 and height 2048 give
     * factor 8192 and scale min(2, 4) = 2, so y 100 becomes (2048 - 100) * 2 = 3896.
     */
    public static float[] getRectForViewSnapshot(float[] rect, float pageWidth, float width, float height, int rotation) {
        float[] scaledRect =rect.clone();
        final float MAX_SCREENSHOT_RESOLUTION = 8192;
        final float factor=MAX_SCREENSHOT_RESOLUTION/pageWidth;
        final float scale = Math.min(factor/width, factor/height);
        int index = 0;
        switch (rotation){
            case 0:case 180:
                for(float r:rect) {
                    if(index==1||index==3)
                         scaledRect[index] = (height - r) * scale;
                    else scaledRect[index] = r * scale;
                    index++;
                }
                break;
            default:
                for(float r:rect) {
                    if(index==1||index==3)
                        scaledRect[index] = (width - r) * scale;
                    else scaledRect[index] = r * scale;
                    index++;
                }
                break;
        }
        return scaledRect;
    }

    public void navigateToHyperLink(AnnotObject annotObject) {
        if (unSavedMarkupExist()) return;
        if (annotObject.getHyperlinkDetails().isWebLink()) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(annotObject.getHyperlinkDetails().getWebLink()));
                tileViewerActivity.startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                String url=annotObject.getHyperlinkDetails().getWebLink();
                if(!annotObject.getHyperlinkDetails().getWebLink().startsWith(HyperlinkUtils.URL_HTTP_START)||
                        !annotObject.getHyperlinkDetails().getWebLink().startsWith(HyperlinkUtils.URL_HTTPS_START)){
                    url=HyperlinkUtils.URL_HTTP_START+url;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                tileViewerActivity.startActivity(browserIntent);
            }
        } else {
            if (annotObject.getHyperlinkDetails().getLinkedDocument() != null) {
                navigateToDocument(annotObject);

            } else if (annotObject.getHyperlinkDetails().getLinkedFolder() != null) {
                navigateToFolder(annotObject);

            } else {
                showFileNotFoundMessage(annotObject);
            }
        }
    }

    /**
     * Details with a non-empty web link are marked as a web link. Otherwise a missing or
     * non-positive page number becomes MIN_PAGE_NO and destRect is copied into a float array. The
     * link counts as a snapshot link when any rect value is positive, so [0, 5, 0, 0] is a
     * snapshot link.
     */
    private static HyperlinkDetails setHyperlinkInit(HyperlinkDetails details) {
        boolean isWebLink = !(details.getWebLink() == null || details.getWebLink().equals(""));
        details.setIsWebLink(isWebLink);
        if (!isWebLink) {
            if (details.getPageNo() == null || details.getPageNo() <= 0) details.setPageNo(HyperlinkUtils.MIN_PAGE_NO);
            boolean snapShotHyperLink = false;
            float[] rect = null;
            if (details.getDestRect() != null) {
                rect = new float[details.getDestRect().size()];
                int index = 0;
                for (int i = 0; i < details.getDestRect().size(); i++) {
                    if ((details.getDestRect().get(i)) > 0) snapShotHyperLink = true;
                    rect[index++] = details.getDestRect().get(i);
                }
            }
            details.setSnapShotHyperlink(snapShotHyperLink);
            details.setSnapshotRect(rect);
        }
        return details;
    }

    /**
     * Checks unsaved markup before unsaved photo annotations and shows at most one dialog.
     */
    private boolean unSavedMarkupExist(){
        if (tileViewerActivity.getNavigationAndSaveUtility().isUnsavedMarkerExist()) {
            tileViewerActivity.getNavigationAndSaveUtility().showDialogForUnsavedMarkup();
            return true;
        }
        if (tileViewerActivity.getNavigationAndSaveUtility().isUnsavedPhotoAnnotExist()) {
            tileViewerActivity.getNavigationAndSaveUtility().showDialogForUnsavedPhotoAnnot();
            return true;
        }
        return false;
    }

    /**
     * Puts the stored URL in the message when details exist, and uses a generic text otherwise.
     */
    public static void showFileNotFoundMessage(AnnotObject annotObject){
        String message=annotObject.getHyperlinkDetails()!=null?annotObject.getHyperlinkDetails().getUrl()
                .concat(" not found."):"Cannot find linked Document or Folder";
        Utils.showMessage(message);
    }
    /**
     * Rebuilds the show popup's content with a fresh adapter and refills the existing container at
     * the sizes taken from its popup rect. Does nothing in create mode or when no popup exists.
     */
    @Override
    public void onOrientationChanged() {
        if (popupContainer != null && utilUsage == HYPERLINK_SHOW) {
            View view = tileViewerActivity.getLayoutInflater().inflate(R.layout.hyperlink_show, null);
            hyperlinkShowAdapter = new HyperlinkShowAdapter(view, annotObject, tileViewerActivity, this);
            hyperlinkShowAdapter.init();
            popupContainer.removeAllViews();
            float width = popupContainer.getPopupDetails().getPopupRect().width();
            float height = popupContainer.getPopupDetails().getPopupRect().width();
            float[] wdHtofViewInContainer = new float[]{width, height};
            popupContainer.addPopupView(view, (int) wdHtofViewInContainer[0], (int) wdHtofViewInContainer[1], 0, 0);
        }
    }

    /**
     * Switches a hyperlink annotation into edit mode. The drawing view is added to the tile view,
     * the stored annotation is marked selected, the annotation's view is removed from scaleLayout
     * using its index as the child position, and the draw view receives the selection and redraws.
     */
    public void setEdit(AnnotObject hyperObject) {
        tileViewerActivity.getTileView().addView(tileViewerActivity.mDrawView);

        AnnotObject selectedObject = findOriginalAnnotObject(hyperObject);
        selectedObject.setSelected(true);
        SelectedAnnotObject selectedAnnotObject = new SelectedAnnotObject(hyperObject.getRect(), hyperObject.getIndex(), hyperObject);
        tileViewerActivity.scaleLayout.removeViewAt(hyperObject.getIndex());
        tileViewerActivity.mDrawView.setAnnotationEdit(hyperObject.getAnnotType(), selectedAnnotObject);
        tileViewerActivity.mDrawView.invalidate();
    }

    /**
     * The lowest page number a file link may store, since pages are 1-based.
     */
    public static final int MIN_PAGE_NO=1;
}
