/*
 * Holds the viewer's state for one open document: which file is shown, its zero-based page index,
 * the page scale factors, and cached markup, hyperlink, RFI, punch and photo maps whose entries
 * carry a checked flag. The constructor stores the folder, revision and selection inputs, builds
 * the ordered navigation map of revision ids, then resolves the current StorageFile from the
 * activity's current document. The getXListFromDB methods reload each map for that file and carry
 * checked flags across by id. Load, remove and clear methods add or drop annotation views through
 * AddEditAnnot and keep the activity's arryObj and markArrayObj lists and their indexes in step.
 * Coordinate helpers convert between touch, page and screen positions using the tile view's
 * scroll, scale and page gaps.
 */
package com.mivavik.tileviewer.Viewer.annotutils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.Project;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.network.PWPConstants;
import com.mivavik.framework.utils.AppConstants.DisplayFileType;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Utils.StorageFile;
import com.mivavik.tileviewer.Viewer.AddEditAnnot;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SavedAnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.calibration.CalibrationLine;
import com.mivavik.tileviewer.Viewer.annot.calibration.CalibrationUpdater;
import com.mivavik.tileviewer.Viewer.annot.calibration.MeasurementObject;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.CommunicationUtility;
import com.mivavik.tileviewer.Viewer.ui.TileViewerMarkupUtil;
import com.mivavik.tileviewer.Viewer.ui.tileviewerheaderpopups.TileViewerAnnotPopup;
import com.mivavik.tileviewer.Viewer.ui.tileviewerheaderpopups.TileViewerPrintExportPopup;
import com.mivavik.tileviewer.Viewer.ui.tileviewerheaderpopups.TileViewerRecentlyViewedPopup;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;
import com.mivavik.tileviewer.database.ViewerDBHelper;
import com.mivavik.tileviewer.markup.MarkUpEntityHandler;
import com.mivavik.tileviewer.markup.MarkUpGet;

import infolink.arc.com.arcuiutils.popup.PopupUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import android.util.Log;

public class TileViewerUtil {

    /**
     * Page factor set by setPageFactor and read through getPageFactor; it divides page coordinates
     * in loadProjectManagementToolOnViewer and getScaleFactor. It stays 0 until a setPageFactor
     * overload runs, and float division by 0 then yields Infinity or NaN, so setPageFactor must
     * come first.
     */
    private float division;
    private Context mContext;
    /**
     * When this list is non-empty, genNegavitionList builds the navigation map from these ids
     * instead of from the folder or search context.
     */
    private ArrayList<Long> mSelectedDocumentIds;
    /**
     * Start indexes: getIndexInFileArray returns INITIAL_FILE_INDEX when no navigation map exists
     * yet, and page navigation resets to INITIAL_PAGE_INDEX.
     */
    private final static int INITIAL_FILE_INDEX = 0;
    private final static int INITIAL_PAGE_INDEX = 0;
    /**
     * Raw markup rows last read from the database for the current file; getCheckedMarkUpList
     * rebuilds markupList from it. Distinct from markupArray below, which differs only in letter
     * case.
     */
    private ArrayList<MarkUp> MarkUpArray = null;
    /**
     * Raw hyperlink rows last read by getHyperLinkListFromDB; getCheckedHyperlinkList iterates it,
     * so it must be loaded before that call.
     */
    private ArrayList<MarkUp> hyperlinkFileArray = null;
    /**
     * Raw RFI, punch and photo rows from the latest database read; each getChecked*List rebuilds
     * its map from the matching array.
     */
    private ArrayList<RfiAnnot> rfiAnnotArray = null;
    private ArrayList<PunchAnnot> punchAnnotArray = null;
    private ArrayList<PhotoAnnot> photoAnnotArray = null;

    /**
     * Emptied by clearAllList and clearSavedList and replaced by both reset methods.
     */
    private ArrayList<SavedAnnotObject> markupArray = null;
    private ArrayList<SavedAnnotObject> hyperlinkArray = null;
    /**
     * Markup id to MarkUp; an entry's isCheck flag selects it for getSavedAnnotObjectClicked on
     * its page and survives database reloads through getCheckedMarkUpList.
     */
    private HashMap<Long, MarkUp> markupList = null;
    /**
     * Hyperlink id to MarkUp, with the same checked-flag handling as markupList.
     */
    private HashMap<Long, MarkUp> hyperlinkList = null;
    /**
     * RFI, punch and photo maps are keyed by each item's client id, not its server id;
     * unCheckAllProjectManagementTool looks entries up by that key.
     */
    private HashMap<Long, RfiAnnot> rfiAnnotList = null;
    private HashMap<Long, PunchAnnot> punchAnnotList = null;

    private HashMap<Long, PhotoAnnot> photoAnnotList = null;

    /**
     * Folder and revision of the current document as strings; docRevId is compared, trimmed,
     * against StorageFile revision ids in getCurrentIndex.
     */
    private String currentDocFolderId = "0";
    private String docRevId = "0";

    private String currentPrjId = "0";
    /**
     * Stays 0 until setUserId is called; the constructor does not set it.
     */
    private int userId = 0;

    /**
     * Shared helper through which loadMarkupOnViewer adds each annotation's view.
     */
    private AddEditAnnot mAddEditAnnot = null;
    /**
     * Reader for markup JSON files; markUpHandler converts the parsed arrays into SavedAnnotObject
     * instances.
     */
    private MarkUpGet markupJsonData = null;
    private MarkUpEntityHandler markUpHandler = null;
    /**
     * Collects each SavedAnnotObject loaded through loadMarkupOnViewer(SavedAnnotObject, ...);
     * both reset methods replace it with an empty list.
     */
    private ArrayList<SavedAnnotObject> viewerAnnotObjectList = null;
    /**
     * The currently shown document; path, size and thumbnail helpers dereference it, so
     * genNegavitionList or a reset must have set it before they run.
     */
    private StorageFile storageFile = null;
    /**
     * indexInFileArray is the current document's position among the navigation map's keys;
     * indexInPageArray is the zero-based page, so stored page numbers compare against it plus one.
     */
    private int indexInFileArray = 0;
    private int indexInPageArray = 0;

    /**
     * Ordered map from revision id (as a string) to the document's original file name; key order
     * defines what next and previous mean in updateStorageFile.
     */
    private Map<String, String> documentsToNavigate;
    private int folderType;
    private int shortOrder;
    /**
     * Recomputed as a side effect of getIndexInPageArray and 0 before the first such call.
     */
    private float annotPageFactor = 0f;
    private String pathName;
    private String pathFolderId;

    private TileViewerAnnotPopup tileViewerAnnotPopup;
    private TileViewerRecentlyViewedPopup tileViewerRecentlyViewedPopup;
    private TileViewerPrintExportPopup tileViewerPrintExportPopup;
    /**
     * Scratch list rebuilt by the remove and save methods to hold the annotations about to be
     * removed or saved.
     */
    public ArrayList<SelectedAnnotObject> selectedArryObj;
    private TileViewerActivity mActivity;
    private SavedAnnotObject preExistingMarkup = null;

    /**
     * Public flag, also exposed through getmIsSilgleClick and setmIsSilgleClick.
     */
    public boolean mIsSilgleClick = false;

    /**
     * The order of assignments below matters: genNegavitionList reads mActivity,
     * mSelectedDocumentIds, folderType and shortOrder, so those are set before it runs.
     */
    public TileViewerUtil(TileViewerActivity context, String currentDocFolderId,
                          String docRevId, String currentPrjId, int indexInPageArray, String pathName, String pathFolderID,
                          ArrayList<Long> selectedDocumentId, int indexInFileArray, int folderType, int shortOrder) {

        this.mContext = context;
        mActivity = context;

        // Every cache starts empty rather than null, so the getChecked* and clear methods can copy
        // or clear these maps straight away.
        MarkUpArray = new ArrayList<>();

        markupArray = new ArrayList<>();
        markupList = new HashMap<>();
        hyperlinkList = new HashMap<>();
        rfiAnnotList = new HashMap<>();
        punchAnnotList = new HashMap<>();
        photoAnnotList = new HashMap<>();
        this.currentDocFolderId = currentDocFolderId;
        this.docRevId = docRevId;

        this.currentPrjId = currentPrjId;
        mSelectedDocumentIds = selectedDocumentId;

        this.folderType = folderType;
        this.shortOrder = shortOrder;
        // Builds the navigation map, resolves storageFile and, via generateStorageFile, resets
        // indexInPageArray to 0.
        genNegavitionList();
        // Assigned after genNegavitionList so that the caller's page index overrides the reset to
        // 0 made there.
        this.indexInPageArray = indexInPageArray;

        mAddEditAnnot = new AddEditAnnot();

        markupJsonData = new MarkUpGet();
        markUpHandler = new MarkUpEntityHandler();
        viewerAnnotObjectList = new ArrayList<>();

        this.pathName = pathName;
        this.pathFolderId = pathFolderID;
    }

    /**
     * @param ids
     * @return list of storage files.
     */
    private ArrayList<StorageFile> convertStorageFileListFromDocumentIds(List<Long> ids) {
        // Loads each id's document row for the current user and maps it into a StorageFile,
        // preserving the order of ids; a repeated id yields a repeated entry. The mapping matches
        // convertDocumentToStorageFile.
        ArrayList<StorageFile> list = new ArrayList<StorageFile>();
        for (Long id : ids) {
            DocumentSkysite doc = com.mivavik.tileviewer.Utils.Utils.getDocumentFromDb(id.longValue(),
                    FrameworkUtil.getUserId().longValue());
            // A null file size becomes 0, otherwise the string must parse as a long; occurrences
            // of "+%3e%3e+" in the path name are replaced with ">>".
            StorageFile storeMap = new StorageFile(String.valueOf(doc.getPINProjectID()),
                    String.valueOf(doc.getProjectFolderID()), String.valueOf(doc.getProjectDocumentID()), doc.getOriginalFileName(),
                    doc.getDocumentName(), doc.getOriginalExtension(), doc.getFilesize() == null ? 0 : Long.parseLong(doc.getFilesize()),
                    doc.getPathName().replace("+%3e%3e+", ">>"), doc.getPathFolderID(), doc.getIsSynced(), 0, String.valueOf(doc.getDocumentRevisionID()),
                    doc.getViewerFlag(), "", false, null, doc.getTotalPages(), doc.getOriginalFileName(), doc.getRevisionNumber());
            // Page dimensions are looked up by the document's original file name, the same value
            // StorageFile receives as its GUID.
            storeMap.setPageInfoArray(FrameworkUtil.fetchPageInfoArray(doc.getOriginalFileName()));
            list.add(storeMap);
        }
        return list;
    }

    /**
     * generate storage file for current document.
     */
    private void generateStorageFile() {
        // Resolves the activity's current document to its storage details; the file index is then
        // found in documentsToNavigate, so that map must already be built, which is why
        // genNegavitionList calls this last.
        storageFile = ViewerDBHelper.getStorageDetailsOfFile(mActivity.getCurrentDocument(), mActivity.getIsFrom());
        indexInFileArray = getIndexInFileArray();
        // A newly resolved document always opens on its first page.
        indexInPageArray = 0;
    }

    /**
     * Rebuilds hyperlinkList from hyperlinkFileArray, keeping an entry checked only if the old map
     * held the same id checked. Example: old map {5: checked, 7: unchecked}, new rows 5 and 9 give
     * 5 checked, 9 unchecked, and 7 dropped. The values in the new map are the freshly read MarkUp
     * rows, not the old objects.
     */
    private HashMap<Long, MarkUp> getCheckedHyperlinkList() {
        HashMap<Long, MarkUp> markupListTemp = new HashMap<>();
        // The old map is copied first because the field is replaced with a new map on the next
        // line, and the old flags are still needed for the lookup.
        markupListTemp.putAll(hyperlinkList);
        hyperlinkList = new HashMap<>();
        for (MarkUp m : hyperlinkFileArray) {
            m.setIsCheck(markupListTemp.get(m.getMarkUpId()) != null
                    && markupListTemp.get(m.getMarkUpId()).isCheck() ? true : false);
            hyperlinkList.put(m.getMarkUpId(), m);
        }
        markupListTemp.clear();
        return hyperlinkList;
    }

    /**
     * Same rebuild as getCheckedHyperlinkList, applied to markupList and MarkUpArray.
     */
    private HashMap<Long, MarkUp> getCheckedMarkUpList() {
        HashMap<Long, MarkUp> hyperLinkMarkupListTemp = new HashMap<>();
        hyperLinkMarkupListTemp.putAll(markupList);
        markupList = new HashMap<>();
        for (MarkUp m : MarkUpArray) {
            m.setIsCheck(hyperLinkMarkupListTemp.get(m.getMarkUpId()) != null
                    && hyperLinkMarkupListTemp.get(m.getMarkUpId()).isCheck() ? true : false);
            markupList.put(m.getMarkUpId(), m);
        }
        hyperLinkMarkupListTemp.clear();
        return markupList;
    }

    /**
     * Generate new list of photo annotations with checked values.
     *
     * @return
     */
    private HashMap<Long, PhotoAnnot> getCheckedPhotoList() {
        // Snapshot of the old map, taken through the copy constructor before the field is
        // replaced.
        HashMap<Long, PhotoAnnot> photoAnnotListTemp = new HashMap<Long, PhotoAnnot>(photoAnnotList);
        photoAnnotList = new HashMap<>();
        for (PhotoAnnot m : photoAnnotArray) {
            // Each fresh row takes its checked flag from the old entry with the same client id,
            // and is unchecked when no such entry exists.
            m.setCheck(photoAnnotListTemp.get(m.getPhotoAnnotClientID()) != null
                    && photoAnnotListTemp.get(m.getPhotoAnnotClientID()).isCheck() ? true : false);
            photoAnnotList.put(m.getPhotoAnnotClientID(), m);
        }
        photoAnnotListTemp.clear();
        return photoAnnotList;
    }

    /**
     * Generate new list of punch with checked values.
     *
     * @return
     */
    private HashMap<Long, PunchAnnot> getCheckedPunchList() {
        // Same rebuild for punch items, keyed by punch client id.
        HashMap<Long, PunchAnnot> punchAnnotListTemp = new HashMap<Long, PunchAnnot>(punchAnnotList);
        punchAnnotList = new HashMap<>();
        for (PunchAnnot m : punchAnnotArray) {
            m.setCheck(punchAnnotListTemp.get(m.getPunchClientID()) != null
                    && punchAnnotListTemp.get(m.getPunchClientID()).isCheck() ? true : false);
            punchAnnotList.put(m.getPunchClientID(), m);
        }
        punchAnnotListTemp.clear();
        return punchAnnotList;
    }

    /**
     * Generate new list of RFI with checked values.
     *
     * @return
     */
    private HashMap<Long, RfiAnnot> getCheckedRFIList() {
        // Same rebuild for RFI items, keyed by RFI client id.
        HashMap<Long, RfiAnnot> rfiAnnotListTemp = new HashMap<Long, RfiAnnot>(rfiAnnotList);
        rfiAnnotList = new HashMap<>();
        for (RfiAnnot m : rfiAnnotArray) {
            m.setCheck(rfiAnnotListTemp.get(m.getRFIClientID()) != null
                    && rfiAnnotListTemp.get(m.getRFIClientID()).isCheck() ? true : false);
            rfiAnnotList.put(m.getRFIClientID(), m);
        }
        rfiAnnotListTemp.clear();
        return rfiAnnotList;
    }

    /**
     * @param map
     * @return list of all documents in the hashmap map.
     */
    private ArrayList<Long> getDocumentIdsFromHashmap(Map<String, String> map) {
        // Parses each key as a long, in the map's iteration order, which for the LinkedHashMap
        // built in genNegavitionList is navigation order. A non-numeric key throws
        // NumberFormatException; an empty map gives an empty list.
        ArrayList<Long> ids = new ArrayList<Long>();
        if (map.size() > 0) {
            for (String s : map.keySet()) {
                ids.add(Long.parseLong(s));
            }
        }
        return ids;
    }

    /**
     * Maps a file extension given without its dot, ignoring case, to a DisplayFileType. The first
     * matching branch wins and any unlisted extension falls back to DOC; a null argument throws
     * NullPointerException. Example: "Jpg" gives JPG.
     */
    public static DisplayFileType getFileType(String FileExtension) {

        if (FileExtension.equalsIgnoreCase("AI")) {
            return DisplayFileType.AI;
        } else if (FileExtension.equalsIgnoreCase("BMP")) {
            return DisplayFileType.BMP;
        } else if (FileExtension.equalsIgnoreCase("CSV")) {
            return DisplayFileType.CSV;
        } else if (FileExtension.equalsIgnoreCase("DWG")) {
            return DisplayFileType.DWG;
        } else if (FileExtension.equalsIgnoreCase("GIF")) {
            return DisplayFileType.GIF;
        } else if (FileExtension.equalsIgnoreCase("JPEG")) {
            return DisplayFileType.JPEG;
        } else if (FileExtension.equalsIgnoreCase("JPG")) {
            return DisplayFileType.JPG;
        } else if (FileExtension.equalsIgnoreCase("PNG")) {
            return DisplayFileType.PNG;
        } else if (FileExtension.equalsIgnoreCase("PDF")) {
            return DisplayFileType.PDF;
        } else if (FileExtension.equalsIgnoreCase("TIF")) {
            return DisplayFileType.TIF;
        } else if (FileExtension.equalsIgnoreCase("TIFF")) {
            return DisplayFileType.TIFF;
        } else if (FileExtension.equalsIgnoreCase("GP")) {
            return DisplayFileType.GP;
        } else if (FileExtension.equalsIgnoreCase("AIFF")) {
            return DisplayFileType.AIFF;
        } else if (FileExtension.equalsIgnoreCase("AMR")) {
            return DisplayFileType.AMR;
        } else if (FileExtension.equalsIgnoreCase("CAF")) {
            return DisplayFileType.CAF;
        } else if (FileExtension.equalsIgnoreCase("CSV")) {
            return DisplayFileType.CSV;
        } else if (FileExtension.equalsIgnoreCase("doc")) {
            return DisplayFileType.DOC;
        } else if (FileExtension.equalsIgnoreCase("docx")) {
            return DisplayFileType.DOCX;
        } else if (FileExtension.equalsIgnoreCase("m3u8")) {
            return DisplayFileType.M3U8;
        } else if (FileExtension.equalsIgnoreCase("mp4")) {
            return DisplayFileType.MP4;
        } else if (FileExtension.equalsIgnoreCase("mpv")) {
            return DisplayFileType.MPV;
        } else if (FileExtension.equalsIgnoreCase("mov")) {
            return DisplayFileType.MOV;
        } else if (FileExtension.equalsIgnoreCase("ppt")) {
            return DisplayFileType.PPT;
        } else if (FileExtension.equalsIgnoreCase("pptx")) {
            return DisplayFileType.PPTX;
        } else if (FileExtension.equalsIgnoreCase("psd")) {
            return DisplayFileType.PSD;
        } else if (FileExtension.equalsIgnoreCase("rtf")) {
            return DisplayFileType.RTF;
        } else if (FileExtension.equalsIgnoreCase("sxc")) {
            return DisplayFileType.SXC;
        } else if (FileExtension.equalsIgnoreCase("txt")) {
            return DisplayFileType.TXT;
        } else if (FileExtension.equalsIgnoreCase("wav")) {
            return DisplayFileType.WAV;
        } else if (FileExtension.equalsIgnoreCase("xls")) {
            return DisplayFileType.XLS;
        } else if (FileExtension.equalsIgnoreCase("xlxs")) {
            return DisplayFileType.XLSX;
        } else if (FileExtension.equalsIgnoreCase("zip")) {
            return DisplayFileType.ZIP;
        } else {
            return DisplayFileType.DOC;
        }
    }

    /**
     * @param ids
     * @return hashmap of document id and title.
     */
    private LinkedHashMap<String, String> getHashmapFromDocumentIdArray(ArrayList<Long> ids) {
        // Keeps the ids' order through LinkedHashMap; each value is the original file name looked
        // up for that revision id, and a repeated id keeps a single entry.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (ids.size() > 0) {
            for (Long id : ids) {
                map.put(String.valueOf(id), ViewerDBHelper.getOriginalFileNameByRevision(id));
            }
        }
        return map;
    }

    /**
     * Returns the placeholder drawable for an extension such as ".pdf". Every dot is removed
     * before the lookup, so "tar.gz" is looked up as "targz"; the type then comes from
     * getFileType, so unknown extensions get the DOC placeholder. A null extension throws inside
     * the try, and the method then returns 0.
     */
    public static int getImgHyperPlaceHolder(String extension) {
        int i = 0;
        try {

            // The switch is keyed on getFileType's result, so every input maps through that
            // method's fallback before reaching these cases.
            switch (getFileType(extension.replace(".", ""))) {
                case AI:
                    i = R.drawable.ic_placeholder_ai;
                    break;
                case BMP:
                    i = R.drawable.ic_placeholder_bmp;
                    break;
                case CSV:
                    i = R.drawable.ic_placeholder_csv;
                    break;
                case DWG:
                    i = R.drawable.ic_placeholder_dwg;
                    break;
                case GIF:
                    i = R.drawable.ic_placeholder_gif;
                    break;
                case JPEG:
                    i = R.drawable.ic_placeholder_jpeg;
                    break;
                case JPG:
                    i = R.drawable.ic_placeholder_jpg;
                    break;
                case PNG:
                    i = R.drawable.ic_placeholder_png;
                    break;
                case PDF:
                    i = R.drawable.ic_placeholder_pdf;
                    break;
                case TIF:
                    i = R.drawable.ic_placeholder_tif;
                    break;
                case TIFF:
                    i = R.drawable.ic_placeholder_tiff;
                    break;
                case GP:
                    i = R.drawable.ic_placeholder_3gp;
                    break;
                case AIFF:
                    i = R.drawable.ic_placeholder_aiff;
                    break;
                case AMR:
                    i = R.drawable.ic_placeholder_amr;
                    break;
                case CAF:
                    i = R.drawable.ic_placeholder_caf;
                    break;
                case DOC:
                    i = R.drawable.ic_placeholder_doc;
                    break;
                case DOCX:
                    i = R.drawable.ic_placeholder_docx;
                    break;
                case M3U8:
                    i = R.drawable.ic_placeholder_m3u8;
                    break;
                case MP4:
                    i = R.drawable.ic_placeholder_m4v;
                    break;
                case MPV:
                    i = R.drawable.ic_placeholder_mpv;
                    break;
                case MOV:
                    i = R.drawable.ic_placeholder_mov;
                    break;
                case PPT:
                    i = R.drawable.ic_placeholder_ppt;
                    break;
                case PPTX:
                    i = R.drawable.ic_placeholder_pptx;
                    break;
                case PSD:
                    i = R.drawable.ic_placeholder_psd;
                    break;
                case RTF:
                    i = R.drawable.ic_placeholder_rtf;
                    break;
                case SXC:
                    i = R.drawable.ic_placeholder_sxc;
                    break;
                case TXT:
                    i = R.drawable.ic_placeholder_txt;
                    break;
                case WAV:
                    i = R.drawable.ic_placeholder_wav;
                    break;
                case XLS:
                    i = R.drawable.ic_placeholder_xls;
                    break;
                case XLSX:
                    i = R.drawable.ic_placeholder_xlxs;
                    break;
                case ZIP:
                    i = R.drawable.ic_placeholder_zip;
                    break;
                default:
                    i = R.drawable.ic_project_new_one;
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Same lookup as getImgHyperPlaceHolder but returns the file-type drawable rather than the
     * placeholder; a null extension again yields 0.
     */
    public static int getImgResourceId(String extension) {
        int i = 0;
        try {

            switch (getFileType(extension.replace(".", ""))) {
                case AI:
                    i = R.drawable.ic_ai;
                    break;
                case BMP:
                    i = R.drawable.ic_bmp;
                    break;
                case CSV:
                    i = R.drawable.ic_csv;
                    break;
                case DWG:
                    i = R.drawable.ic_dwg;
                    break;
                case GIF:
                    i = R.drawable.ic_gif;
                    break;
                case JPEG:
                    i = R.drawable.ic_jpeg;
                    break;
                case JPG:
                    i = R.drawable.ic_jpg;
                    break;
                case PNG:
                    i = R.drawable.ic_png;
                    break;
                case PDF:
                    i = R.drawable.ic_pdf_file;
                    break;
                case TIF:
                    i = R.drawable.ic_tif;
                    break;
                case TIFF:
                    i = R.drawable.ic_tiff;
                    break;
                case GP:
                    i = R.drawable.ic_3gp_file;
                    break;
                case AIFF:
                    i = R.drawable.ic_aiff_file;
                    break;
                case AMR:
                    i = R.drawable.ic_amr_file;
                    break;
                case CAF:
                    i = R.drawable.ic_caf_file;
                    break;
                case DOC:
                    i = R.drawable.ic_doc_file;
                    break;
                case DOCX:
                    i = R.drawable.ic_docx_file;
                    break;
                case M3U8:
                    i = R.drawable.ic_m3u8_file;
                    break;
                case MP4:
                    i = R.drawable.ic_m4v_file;
                    break;
                case MPV:
                    i = R.drawable.ic_m3u8_file;
                    break;
                case MOV:
                    i = R.drawable.ic_mov_file;
                    break;
                case PPT:
                    i = R.drawable.ic_ppt_file;
                    break;
                case PPTX:
                    i = R.drawable.ic_pptx_file;
                    break;
                case PSD:
                    i = R.drawable.ic_psd_file;
                    break;
                case RTF:
                    i = R.drawable.ic_rtf_file;
                    break;
                case SXC:
                    i = R.drawable.ic_sxc_file;
                    break;
                case TXT:
                    i = R.drawable.ic_txt_file;
                    break;
                case WAV:
                    i = R.drawable.ic_wav_file;
                    break;
                case XLS:
                    i = R.drawable.ic_xls_file;
                    break;
                case XLSX:
                    i = R.drawable.ic_xlxs_file;
                    break;
                case ZIP:
                    i = R.drawable.ic_zip_file;
                    break;
                default:
                    i = R.drawable.ic_project_new_one;
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Builds and shows the non-cancelable save-markup dialog, with the name field restricted to
     * the permitted markup symbols. The window is sized to a fraction of the display: for a 1280
     * by 800 display, 1280 / 2.75 gives 465 wide and 800 * 9 / 24 gives 300 high.
     */
    private void showPopUp(Context context, final ArrayList<SelectedAnnotObject> arryObj,
                           final LinearLayout hiddenLayout) {
        final InputFilter filter = Utils
                .customInputFilter(PWPConstants.PERMITTED_SYMBOLS_MARKUP);
        // The context is cast to TileViewerActivity to reach its window manager, so callers must
        // pass that activity.
        Display display = ((TileViewerActivity) context).getWindowManager()
                .getDefaultDisplay();
        int width = display.getWidth(); // deprecated
        int height = display.getHeight(); // deprecated
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.customized_alert_save_markup, null);
        // The keyboard is opened before the dialog is created so that the name field can take
        // input as soon as it appears.
        Utils.openKeyboard();
        final EditText edtTxtMsg = (EditText) dialoglayout.findViewById(R.id.edtText_alert);
        edtTxtMsg.setFilters(new InputFilter[]{filter});

        AlertDialog.Builder adb = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.FullHeightDialog));
        edtTxtMsg.setCursorVisible(true);

        // With cancelable false, back presses and outside taps do not close the dialog; only the
        // Cancel button does.
        adb.setCancelable(false);

        final AlertDialog ad = adb.create();
        // Zero spacing on all sides, so the inflated layout fills the dialog window.
        ad.setView(dialoglayout, 0, 0, 0, 0);
        Button button_cancel = (Button) dialoglayout.findViewById(R.id.btn_cancel);
        Button button_done = (Button) dialoglayout.findViewById(R.id.btn_done);
        edtTxtMsg.setVisibility(View.VISIBLE);

        CheckBox privateMarkupchkbox = ((CheckBox) dialoglayout
                .findViewById(R.id.private_markup_chkbox));
        // Returning false lets every key fall through to the EditText's default handling.
        edtTxtMsg.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        // Cancel clears the typed name and hides the keyboard before closing, so nothing typed
        // carries over to the next time the dialog opens.
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtTxtMsg.setText("");
                Utils.closeOrHideKeyboard(edtTxtMsg);
                ad.cancel();
            }
        });
        button_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty after trimming is ignored, so a name made only of spaces
                // does nothing.
                if (edtTxtMsg != null && edtTxtMsg.getText().toString().trim().length() > 0) {
                    String markupName = edtTxtMsg.getText().toString().trim();
                    if (arryObj != null) {
                        Iterator it = arryObj.iterator();
                        while (it.hasNext()) {
                            SelectedAnnotObject selectedAnnotObject = (SelectedAnnotObject) it
                                    .next();
                            // Names are compared after trimming and case-sensitively; the loop
                            // stops at the first selected annotation whose name equals the typed
                            // one.
                            if (selectedAnnotObject.getAnnotObject().getName().trim().equals(markupName)) {
                                break;
                            } else {
                                continue;
                            }
                        }

                    }
                }
            }
        });
        ad.show();
        // The size is applied after show(); the integer division 9 / 24 is done after multiplying
        // by height, so it is not truncated to 0.
        ad.getWindow().setLayout((int) (width / 2.75), height * 9 / 24);

    }

    /**
     * Unchecks the punch, RFI and photo entries of the given annotations.
     *
     * @param objectArray
     */
    private void unCheckAllProjectManagementTool(ArrayList<AnnotObject> objectArray) {
        // For each annotation of type PUNCH, RFI or PHOTO whose attached tool object has the
        // matching class, clears the checked flag of the map entry with the same client id. Photos
        // are handled only when the annotation is saved. If a client id has no map entry, the
        // lookup returns null and the resulting exception is caught and logged, which ends the
        // loop for the remaining items.
        try {
            for (AnnotObject annotObject : objectArray) {
                if (annotObject.getAnnotType() == AnnotationType.PUNCH && annotObject.getProjectManagementTool() != null && annotObject.getProjectManagementTool() instanceof PunchAnnot) {
                    PunchAnnot m = (PunchAnnot) annotObject.getProjectManagementTool();
                    punchAnnotList.get(m.getPunchClientID()).setCheck(false);
                }
                if (annotObject.getAnnotType() == AnnotationType.RFI && annotObject.getProjectManagementTool() != null && annotObject.getProjectManagementTool() instanceof RfiAnnot) {
                    RfiAnnot m = (RfiAnnot) annotObject.getProjectManagementTool();
                    rfiAnnotList.get(m.getRFIClientID()).setCheck(false);
                }
                if (annotObject.getAnnotType() == AnnotationType.PHOTO && annotObject.isSaved() && annotObject.getProjectManagementTool() != null && annotObject.getProjectManagementTool() instanceof PhotoAnnot) {
                    PhotoAnnot m = (PhotoAnnot) annotObject.getProjectManagementTool();
                    photoAnnotList.get(m.getPhotoAnnotClientID()).setCheck(false);
                }
            }
        } catch (Exception e) {
            Log.e("PunchAnnot", e.getMessage());
        }
    }

    /**
     * @param deleteAnnot The deleted annotation hash map.
     */
    private void uncheckSelectedMarkups(HashMap<Long, ArrayList<AnnotObject>> deleteAnnot) {

        // Both maps are read through the activity's TileViewerUtil and stored in this instance's
        // fields before the flags are changed.
        markupList = mActivity.getTileViewerUtil().getMarkupList();
        hyperlinkList = mActivity.getTileViewerUtil().getHyperlinkList();

        int count = 0;
        if (markupList != null) {
            for (Long id : markupList.keySet()) {
                // Stored page numbers are one-based while the page index is zero-based, hence the
                // plus one; getIndexInPageArray also refreshes annotPageFactor on each call.
                if (markupList.get(id).isCheck() && markupList.get(id).getPageNo() == getIndexInPageArray() + 1) {
                    if (deleteAnnot.get(markupList.get(id).getMarkUpId()) != null) {
                        // The counter is reset per markup so that counts from a previous id never
                        // keep this one checked.
                        count = 0;
                        for (int i = 0; i < deleteAnnot.get(markupList.get(id).getMarkUpId()).size(); i++) {
                            if (deleteAnnot.get(markupList.get(id).getMarkUpId()).get(i).getAnnotType() != AnnotationType.HYPERLINK_SQUARE
                                    && deleteAnnot.get(id).get(i).getAnnotType() != AnnotationType.HYPERLINK_CIRCLE
                                    && deleteAnnot.get(id).get(i).getAnnotType() != AnnotationType.HYPERLINK_CLOUD) {
                                count++;
                            }
                        }
                        if (count != 0) {
                            continue;
                        }
                    }
                    // Reached when the id has no remaining shapes at all, or when none of the
                    // remaining shapes are non-hyperlink shapes.
                    markupList.get(id).setIsCheck(false);
                }
            }

        }
        if (hyperlinkList != null) {
            for (Long id : hyperlinkList.keySet()) {
                if (hyperlinkList.get(id).isCheck() && hyperlinkList.get(id).getPageNo() == getIndexInPageArray() + 1) {
                    // Mirror of the markup loop: here only hyperlink shapes count toward keeping
                    // the entry checked.
                    if (deleteAnnot.get(hyperlinkList.get(id).getMarkUpId()) != null) {
                        count = 0;
                        for (int i = 0; i < deleteAnnot.get(hyperlinkList.get(id).getMarkUpId()).size(); i++) {
                            if (deleteAnnot.get(hyperlinkList.get(id).getMarkUpId()).get(i).getAnnotType() == AnnotationType.HYPERLINK_SQUARE
                                    || deleteAnnot.get(id).get(i).getAnnotType() == AnnotationType.HYPERLINK_CIRCLE
                                    || deleteAnnot.get(id).get(i).getAnnotType() == AnnotationType.HYPERLINK_CLOUD) {
                                count++;
                            }
                        }
                        if (count != 0) { // hyperlink still exists
                            continue;
                        }
                    }
                    hyperlinkList.get(id).setIsCheck(false);
                }
            }
        }
    }

    /**
     * Returns the local storage path of the first tile of the given page.
     *
     * @param guid     the file id
     * @param pageNo   the page no
     * @return the tile path
     */
    public String checkFilePathExist(final String guid, final int pageNo) {
        // Builds "<download dir>/<pageNo>/3/0_0.png" for the file; no file system check is made
        // here. Example: pageNo 2 gives ".../2/3/0_0.png".
        File downloadPath = FrameworkUtil.getDownloadPath(guid, String.valueOf(FrameworkUtil
                .getPINProjectId()));

        return downloadPath.getAbsolutePath() + "/"
                + pageNo + "/3/" + 0 + "_" + 0 + ".png";
    }

    /*
     * This function removes all the Markup, Calibration on the viewer, reloads
     * the system defined and temp markup on it.
     */
    public void clearAllAndHideSave(final RelativeLayout layout, final ArrayList<AnnotObject> annotObjects,
                                    final boolean loadSystemDefined) {
        // Code to clear all Markup
        AddEditAnnot.removeEditState(mActivity);
        // Both lists are merged into a separate list because clearAllList below empties them, and
        // the unchecking of punch, RFI and photo entries must see their contents first.
        ArrayList<AnnotObject> arrayListforPM = new ArrayList<>();
        arrayListforPM.addAll(annotObjects);
        arrayListforPM.addAll(mActivity.markArrayObj);
        unCheckAllProjectManagementTool(arrayListforPM);
        // With loadSystemDefined set, only system-defined annotations are reloaded at their
        // current thickness; otherwise unsaved and system-defined ones are reloaded with rescaled
        // thickness.
        if (loadSystemDefined) {
            ArrayList<AnnotObject> loadArray = new ArrayList<>();
            // The selection is copied out before clearAllList runs, because that call empties
            // annotObjects while loadArray keeps its own references.
            for (int i = 0; i < annotObjects.size(); i++) {
                if (annotObjects.get(i).isSystemDefined()) {
                    loadArray.add(annotObjects.get(i));
                }
            }
            clearAllList(layout, annotObjects, mActivity.markArrayObj);
            if (loadArray.size() > 0) {
                loadMarkupOnViewer(loadArray, mActivity.getTileView(), mActivity.mDrawView, layout,
                        mActivity.getViewerConstants());
            }
        } else {
            ArrayList<AnnotObject> loadArray = new ArrayList<>();
            for (int i = 0; i < annotObjects.size(); i++) {
                if (!annotObjects.get(i).isSaved() || annotObjects.get(i).isSystemDefined()) {
                    AnnotObject annotObject = annotObjects.get(i);

                    // The thickness is stored as a string and must parse as a float, or the method
                    // throws NumberFormatException.
                    float entityThickness = Float.parseFloat(annotObject.getAntEntity().getEntityThicknes());

                    // Rescales the thickness in place: value * (pageFactor / 2) / annotPageFactor.
                    // Example: 4 with pageFactor 4 and annotPageFactor 0.5 gives 4 * 2 / 0.5 = 16.
                    // The AnnotObject itself is changed, so every call rescales it again.
                    entityThickness = entityThickness * (mActivity.getTileViewerUtil().getPageFactor() / 2) / mActivity.getTileViewerUtil().getAnnotPageFactor();
                    annotObject.getAntEntity().setEntityThicknes(String.valueOf(entityThickness));

                    loadArray.add(annotObject);
                }
            }
            clearAllList(layout, annotObjects, mActivity.markArrayObj);
            if (loadArray.size() > 0) {
                loadMarkupOnViewer(loadArray, mActivity.getTileView(), mActivity.mDrawView, layout,
                        mActivity.getViewerConstants());
            }
        }
    }


    /*
        This function removes all the Markup on the viewer and reloads the New System defined and temp markup on it.
     */
    public void clearAllAndLoadForChangeset(final RelativeLayout layout, ArrayList<AnnotObject> unSavedAnnotObjects, ArrayList<AnnotObject> systemDefinedAnnotObjects) {

        //Load array is the array of new systems defined and old temp markups.
        ArrayList<AnnotObject> loadArray = new ArrayList<>();
        // Unsaved and system-defined items from the first list are rescaled and queued, while
        // those from the second list are queued at their current thickness.
        for (int i = 0; i < unSavedAnnotObjects.size(); i++) {
            if (!unSavedAnnotObjects.get(i).isSaved() || unSavedAnnotObjects.get(i).isSystemDefined()) {
                AnnotObject annotObject = unSavedAnnotObjects.get(i);

                float entityThickness = Float.parseFloat(annotObject.getAntEntity().getEntityThicknes());

                // Same in-place rescale as clearAllAndHideSave but divided by a fixed 5 rather
                // than annotPageFactor: thickness 10 with pageFactor 2 gives 10 * 1 / 5 = 2.
                entityThickness = entityThickness * (mActivity.getTileViewerUtil().getPageFactor() / 2) / 5;
                annotObject.getAntEntity().setEntityThicknes(String.valueOf(entityThickness));

                loadArray.add(annotObject);
            }
        }
        for (int i = 0; i < systemDefinedAnnotObjects.size(); i++) {
            if (!systemDefinedAnnotObjects.get(i).isSaved() || systemDefinedAnnotObjects.get(i).isSystemDefined()) {
                loadArray.add(systemDefinedAnnotObjects.get(i));
            }
        }
        // clearSavedList empties unSavedAnnotObjects and the activity's markArrayObj; loadArray
        // already holds its own references, so the queued items survive the clear.
        clearSavedList(layout, unSavedAnnotObjects);

        //Load systemdefined and unsaved markups here.
        loadMarkupOnViewer(loadArray, mActivity.getTileView(), mActivity.mDrawView, layout,
                mActivity.getViewerConstants());
    }

    /*
     * This function will clear the list and layout for next activity.
     */
    public void clearAllList(RelativeLayout layout, ArrayList<AnnotObject> arryObj1, ArrayList<AnnotObject> arryObj2) {
        // Removes the annotation views and marker views, empties both lists and the cached markup
        // and hyperlink maps, then resets all measurements. Because the maps are cleared, every
        // checked flag is lost and the next database reload starts all entries unchecked.
        layout.removeAllViewsInLayout();
        mActivity.getTileView().getMarkerLayout().removeAllViewsInLayout();
        arryObj1.clear();
        arryObj2.clear();
        // selectedArryObj may be null after clearForPageNavigation, hence the check.
        if (mActivity.selectedArryObj != null) {
            mActivity.selectedArryObj.clear();
        }
        if (hyperlinkFileArray != null) {
            hyperlinkFileArray.clear();
        }
        if (markupArray != null) {
            markupArray.clear();
        }
        if (markupList != null) {
            markupList.clear();
        }
        if (hyperlinkList != null) {
            hyperlinkList.clear();
        }

        // Measurement state is reset last, after the views and lists it relates to are gone.
        CalibrationUpdater.resetAllMeasurement(mActivity);
    }

    /**
     * Unsaved annotations are removed through AddEditAnnot first, while the lists still hold them,
     * and only then are the layouts and lists wiped for the new page.
     */
    public void clearForPageNavigation(LinearLayout hiddenLayout) {
        AddEditAnnot mAddEditAnnot = new AddEditAnnot();
        AddEditAnnot.removeEditState(mActivity);

        removeUnSavedMarkupFromViewer(mActivity.scaleLayout, mActivity.arryObj, mActivity.markArrayObj, hiddenLayout);
        mActivity.scaleLayout.removeAllViewsInLayout();

        mActivity.getTileView().getMarkerLayout().removeAllViewsInLayout();
        // Set to null rather than cleared, so code that reads selectedArryObj afterwards must
        // check for null, as clearAllList and clearSavedList do.
        mActivity.selectedArryObj = null;
        mActivity.arryObj.clear();
        mActivity.markArrayObj.clear();
    }

    /**
     * This function will clear saved markups lists on the viewer
     *
     * @param layout
     * @param arryObj
     */
    public void clearSavedList(RelativeLayout layout, ArrayList<AnnotObject> arryObj) {
        // Unlike clearAllList, this keeps markupList and hyperlinkList with their checked flags
        // and leaves measurements untouched.
        layout.removeAllViewsInLayout();
        arryObj.clear();
        mActivity.getTileView().getMarkerLayout().removeAllViewsInLayout();
        mActivity.markArrayObj.clear();
        if (mActivity.selectedArryObj != null) {
            mActivity.selectedArryObj.clear();
        }
        if (hyperlinkFileArray != null) {
            hyperlinkFileArray.clear();
        }
        if (markupArray != null) {
            markupArray.clear();
        }
    }

    /**
     * Converts the document to storage file.
     *
     * @param doc
     * @return storage file.
     */
    public StorageFile convertDocumentToStorageFile(DocumentSkysite doc) {
        // Field-by-field copy of the document row; a null file size becomes 0, and "+%3e%3e+" in
        // the path name becomes ">>".
        StorageFile storeMap = new StorageFile(String.valueOf(doc.getPINProjectID()),
                String.valueOf(doc.getProjectFolderID()), String.valueOf(doc.getProjectDocumentID()), doc.getOriginalFileName(),
                doc.getDocumentName(), doc.getOriginalExtension(), doc.getFilesize() == null ? 0 : Long.parseLong(doc.getFilesize()),
                doc.getPathName().replace("+%3e%3e+", ">>"), doc.getPathFolderID(), doc.getIsSynced(), 0, String.valueOf(doc.getDocumentRevisionID()),
                doc.getViewerFlag(), "", false, null, doc.getTotalPages(), doc.getOriginalFileName(), doc.getRevisionNumber());

        // Page dimensions come from the page info stored under the document's original file name.
        storeMap.setPageInfoArray(FrameworkUtil.fetchPageInfoArray(doc.getOriginalFileName()));
        return storeMap;
    }

    /**
     * Converts the storage file to document.
     *
     * @param storageFile
     * @return document.
     */
    public DocumentSkysite convertDocumetFromStorageFile(StorageFile storageFile) {
        // Reverse of convertDocumentToStorageFile for the fields set below; any other field of the
        // new document keeps its default. The id strings must be numeric, or Long.parseLong throws
        // NumberFormatException.
        DocumentSkysite doc = new DocumentSkysite();
        doc.setPINProjectID(Long.parseLong(storageFile.getProjectId()));
        doc.setProjectFolderID(Long.parseLong(storageFile.getFolderId()));
        doc.setProjectDocumentID(Long.parseLong(storageFile.getFileId()));
        doc.setOriginalFileName(storageFile.getGUID());
        doc.setDocumentName(storageFile.getFileName());
        doc.setOriginalExtension(storageFile.getFileExtension());
        doc.setFilesize(String.valueOf(storageFile.getFileSize()));
        doc.setPathName(storageFile.getPathName());
        doc.setPathFolderID(storageFile.getPathFolderId());
        doc.setDocumentRevisionID(Long.parseLong(storageFile.getDocumentRevisionId()));

        doc.setViewerFlag(storageFile.getViewerFlag());
        doc.setTotalPages(storageFile.getTotalPages());

        return doc;
    }

    /**
     * generate the list of negavition based on selected document or not.
     */
    public void genNegavitionList() {
        // Three sources: explicitly selected ids, then, when the viewer was not opened from
        // search, the folder's navigation list in the given sort order, and otherwise a single
        // entry for the current document.
        if (mSelectedDocumentIds.size() > 0) {
            documentsToNavigate = ViewerDBHelper.getHashMapByDocId(mSelectedDocumentIds);
        } else {
            if (mActivity.getIsFrom() != Enums.FromCode.ISFROMSEARCH.getCode()) {
                documentsToNavigate = new LinkedHashMap<>(
                        ViewerDBHelper.getNavigationList(
                                mActivity, folderType, currentDocFolderId, shortOrder));
            } else {
                documentsToNavigate = new LinkedHashMap<>();
                documentsToNavigate.put(String.valueOf(mActivity.getCurrentDocument().getDocumentRevisionID()), mActivity.getCurrentDocument().getOriginalFileName());
            }
            // Only the two non-selection branches refresh the activity's id list; with a selection
            // it keeps its previous value.
            mActivity.mDocumentsToNavigate = getDocumentIdsFromHashmap(documentsToNavigate);
        }
        // Must run after documentsToNavigate is set, because generateStorageFile locates the
        // current document in it.
        generateStorageFile();

    }

    /**
     * Returns the value last computed inside getIndexInPageArray, which is 0 until that method has
     * run with page info available.
     */
    public float getAnnotPageFactor() {
        return annotPageFactor;
    }

    public String getCurrentDocFolderId() {
        return currentDocFolderId;
    }

    /**
     * @param storageFiles
     * @return index of the current document revision id with the selection
     * storagefiles.
     */
    public int getCurrentIndex(ArrayList<StorageFile> storageFiles) {
        // Finds the entry whose trimmed revision id equals docRevId and makes it current, updating
        // both indexInFileArray and storageFile. With no match, or a null or empty list, the
        // previous index is returned unchanged.
        if (storageFiles != null && storageFiles.size() > 0) {
            for (int i = 0; i < storageFiles.size(); i++) {
                if (storageFiles.get(i).getDocumentRevisionId().trim().equals(docRevId.trim())) {
                    this.indexInFileArray = i;
                    this.storageFile = storageFiles.get(i);
                    break;
                }
            }
        }
        return indexInFileArray;
    }

    /**
     * Return the x and y coordinates of the touch event in Tileview coordinates
     *
     * @param absX
     * @param absY
     * @return
     */
    public float[] getCurrentPos(float absX, float absY) {
        // Converts a touch point to page coordinates: subtract the scroll, divide by the view
        // scale, then add the page gaps. Example: absX 300, scrollX 100, scaleX 2 and pageWidthGap
        // 20 give (300 - 100) / 2 + 20 = 120.
        float pageWidthGap = mActivity.getTileView().getPageWidthGap();
        float pageHeightGap = mActivity.getTileView().getPageHeightGap();
        float x = absX;
        float y = absY;

        float scrollX = mActivity.getScrollX();
        float scrollY = mActivity.getScrollY();

        float scaleX = mActivity.getTileView().getScaleX();
        float scaleY = mActivity.getTileView().getScaleY();

        // The division by scale happens only inside this branch, so with zero scroll the raw touch
        // value passes through unscaled.
        if (scrollX > 0) {
            x = (x - scrollX) / scaleX;
        }
        if (scrollY > 0) {
            y = (y - scrollY) / scaleY;
        }

        // Gaps are added only when positive; zero or negative gaps leave the coordinate as it is.
        if (pageWidthGap > 0) {
            x = x + pageWidthGap;
        }
        if (pageHeightGap > 0) {
            y = y + pageHeightGap;
        }

        float[] pos = new float[2];
        pos[0] = x;
        pos[1] = y;
        return pos;
    }

    /**
     * Finds the rectangular coordinates for the touch event (a rectangle extending 5px on each side of the touch point).
     *
     * @param absX
     * @param absY
     * @return
     */
    public float[] getCurrentPosRect(float absX, float absY) {
        // Same conversion as getCurrentPos, then expands the point into a hit-test square reaching
        // 5 units on every side. Example: a converted point (120, 80) gives [115, 75, 125, 85].
        float pageWidthGap = mActivity.getTileView().getPageWidthGap();
        float pageHeightGap = mActivity.getTileView().getPageHeightGap();
        float x = absX;
        float y = absY;

        float scrollX = mActivity.getScrollX();
        float scrollY = mActivity.getScrollY();

        float scaleX = mActivity.getTileView().getScaleX();
        float scaleY = mActivity.getTileView().getScaleY();

        if (scrollX > 0) {
            x = (x - scrollX) / scaleX;
        }

        if (scrollY > 0) {
            y = (y - scrollY) / scaleY;
        }

        if (pageWidthGap > 0) {
            x = x + pageWidthGap;
        }
        if (pageHeightGap > 0) {
            y = y + pageHeightGap;
        }

        // Distance from the touch point to each side of the rectangle.
        float rectSelLength = 5;

        // pos[0] = Left, pos[1] = Top, pos[2] = Right, pos[3] = Bottom

        float[] pos = new float[4];
        pos[0] = x - rectSelLength;
        pos[1] = y - rectSelLength;
        pos[2] = x + rectSelLength;
        pos[3] = y + rectSelLength;
        return pos;
    }

    /**
     * @return file height
     */
    public int getFileHeight() {
        // Height in tile pixels of the current page, taken from the page info; it falls back to
        // 4096 when the info is missing, the page index is out of range, or anything throws,
        // including a null storageFile. Example: page index 1 of a file whose second page is 3300
        // high returns 3300.
        int temp = 4096;
        try {
            if (storageFile.getPageInfoArray() != null && storageFile.getPageInfoArray().size() > indexInPageArray) {
                if (storageFile.getPageInfoArray().size() > 1) {
                    temp = storageFile.getPageInfoArray().get(indexInPageArray).getPageHeight() / 1;
                } else {
                    temp = storageFile.getPageInfoArray().get(indexInPageArray).getPageHeight();
                }
            } else {
                int totalPages = storageFile.getTotalPages();
            }
        } catch (Exception e) {
        }
        return temp;
    }

    /**
     * @param folderId
     * @param pageCount
     * @return tiles path of the name under the folder with pagecount.
     */
    public String getFilePath(String folderId, int pageCount) {
        // Returns a pattern rather than a single path: "<download dir>/<pageCount>/3/%d_%d.png",
        // whose two %d placeholders must be filled in before use. Example: pageCount 1 gives
        // ".../1/3/%d_%d.png".
        String imagePath = folderId;
        imagePath = FrameworkUtil.getDownloadPath(imagePath, String.valueOf(FrameworkUtil.getPINProjectId())).getAbsolutePath()
                + "/" + pageCount + "/3/%d_%d.png";
        return imagePath;
    }

    public String getFilePathForOriginalFileName(int pageIndex) {
        // Converts the zero-based page index to the one-based folder number used on disk.
        return getFilePath(storageFile.getGUID(), pageIndex + 1);
    }

    public String getFilePathForOriginalFileNamePrint(int pageIndex) {
        return getFilePathPrint(storageFile.getGUID(), pageIndex + 1);
    }

    public String getFilePathPrint(String folderId, int pageCount) {
        String imagePath = folderId;
        // Returns only the document's download folder, with no page or tile part appended.
        imagePath = FrameworkUtil.getDownloadPath(imagePath, String.valueOf(FrameworkUtil.getPINProjectId())).getAbsolutePath();
        return imagePath;
    }

    public String getFileThumbNailPath(final int pageIndex) {
        return getFileThumbNailPath(storageFile.getProjectId(), storageFile.getGUID(), pageIndex + 1);
    }

    public String getFileThumbNailPath(final String folderId) {
        // Root thumbnail of a document: "<download dir>/0_0.png".
        return FrameworkUtil.getDownloadPath(folderId, String.valueOf(FrameworkUtil
                .getPINProjectId())).getAbsolutePath() + "/" + "0_0.png";
    }

    public String getFileThumbNailPath(String projectId, String folderId,
                                       int pageCount) {
        // Per-page thumbnail: "<download dir>/<pageCount>/thumb/pageThumb.png", with the download
        // directory resolved for folderId under the current project id.
        return FrameworkUtil.getDownloadPath(folderId, String.valueOf(FrameworkUtil
                .getPINProjectId())).getAbsolutePath() + "/" + pageCount
                + "/thumb/pageThumb.png";
    }

    /**
     * @return The width of the file tiles.
     */
    public int getFileWidth() {
        // Width counterpart of getFileHeight, with the same 4096 fallback on missing info, an
        // out-of-range page or any exception.
        int temp = 4096;
        try {
            if (storageFile.getPageInfoArray() != null && storageFile.getPageInfoArray().size() > indexInPageArray) {
                if (storageFile.getPageInfoArray().size() > 1) {
                    temp = storageFile.getPageInfoArray().get(indexInPageArray).getPageWidth() / 1;
                } else {
                    temp = storageFile.getPageInfoArray().get(indexInPageArray).getPageWidth();
                }

            } else {
                int totalPages = storageFile.getTotalPages();
            }
        } catch (Exception e) {
        }
        return temp;
    }

    /**
     * @param storageFile
     * @return hyperlink map
     */
    public HashMap<Long, MarkUp> getHyperLinkListFromDB(StorageFile storageFile) {

        // Reloads hyperlink rows for the file id and revision number and keeps the checked flags
        // through getCheckedHyperlinkList, which reads the array assigned here. An empty result
        // replaces the map with a new empty one, so previous flags are discarded.
        hyperlinkFileArray = ViewerDBHelper.getHyperlinkFileArray(storageFile.getFileId().trim(), storageFile.getRevisionNo());

        if (hyperlinkFileArray.size() > 0) {
            hyperlinkList = getCheckedHyperlinkList();
        } else {
            hyperlinkList = new HashMap<>();
        }
        return hyperlinkList;
    }

    public ArrayList<MarkUp> getHyperlinkFileArray() {
        return hyperlinkFileArray;
    }

    public HashMap<Long, MarkUp> getHyperlinkList() {
        return hyperlinkList;
    }

    public HashMap<Long, MarkUp> getHyperlinkListFromDB() {
        return getHyperLinkListFromDB(storageFile);
    }

    public int getIndexInFileArray() {
        // Position of the current document's revision id among the navigation keys, found with
        // indexOf, so a document missing from the map gives -1. Example: keys ["101", "205",
        // "330"] with current revision 205 give 1.
        return documentsToNavigate != null ? new ArrayList<>(documentsToNavigate.keySet()).indexOf(String.valueOf(mActivity.getCurrentDocument().getDocumentRevisionID())) : INITIAL_FILE_INDEX;
    }

    public int getIndexInPageArray() {
        // Besides returning the index, this refreshes annotPageFactor as 4096 / max(original
        // width, original height) of the current page. Example: a 2048 by 1536 original gives 2.0.
        // Callers of getAnnotPageFactor rely on this side effect having run.
        if (storageFile != null) {
            if (storageFile.getPageInfoArray() != null && storageFile.getPageInfoArray().size() > indexInPageArray) {
                annotPageFactor = 4096f / Math.max(storageFile.getPageInfoArray().get(indexInPageArray).getOriginalWidth(),
                        storageFile.getPageInfoArray().get(indexInPageArray).getOriginalHeight());
            }
        }
        return indexInPageArray;
    }

    public HashMap<Long, MarkUp> getMarkUpListFromDB() {
        return getMarkUpListFromDB(storageFile);
    }

    public HashMap<Long, MarkUp> getMarkUpListFromDB(StorageFile storageFile) {
        // Same reload pattern as getHyperLinkListFromDB, applied to markups through
        // getCheckedMarkUpList.
        MarkUpArray = ViewerDBHelper.getMarkUpArray(storageFile.getFileId().trim(), storageFile.getRevisionNo());

        if (MarkUpArray.size() > 0) {
            markupList = getCheckedMarkUpList();
        } else {
            markupList = new HashMap<>();
        }
        return markupList;
    }

    public HashMap<Long, MarkUp> getMarkupList() {
        return markupList;
    }

    public Map<String, String> getNevigationList() {
        return documentsToNavigate;
    }

    public float getPageFactor() {
        return division;
    }

    public String getPathFolderId() {
        return pathFolderId;
    }


    public String getPathName() {
        return pathName;
    }

    public HashMap<Long, PhotoAnnot> getPhotoAnnotList() {
        return photoAnnotList;
    }

    public HashMap<Long, PhotoAnnot> getPhotoAnnotListFromDB() {
        return getPhotoAnnotListFromDB(storageFile);
    }

    public HashMap<Long, PhotoAnnot> getPhotoAnnotListFromDB(StorageFile storageFile) {
        // The file id string must be numeric for Long.valueOf. When the map is still empty, every
        // row starts unchecked; otherwise flags are carried across by client id. An empty database
        // result clears the existing map in place rather than replacing it.
        photoAnnotArray = ViewerDBHelper.getPhotoFileArray(Long.valueOf(storageFile.getFileId()), storageFile.getRevisionNo());
        if (photoAnnotList == null) {
            photoAnnotList = new HashMap<>();
        }
        if (photoAnnotArray.size() > 0) {
            if (photoAnnotList.size() == 0) {
                for (PhotoAnnot m : photoAnnotArray) {
                    m.setIsChecked(0);
                    photoAnnotList.put(m.getPhotoAnnotClientID(), m);
                }
            } else {
                photoAnnotList = getCheckedPhotoList();
            }
        } else {
            photoAnnotList.clear();
        }
        return photoAnnotList;
    }

    /**
     * Returns the popup rectangle coordinates for Hyperlink Popup window
     * @param allCoords
     * @return
     */
    public float[] getPopupRecForHypPopup(float[] allCoords) {
        // Maps a page rectangle to screen pixels as coord * scale - offset + positive gap, then
        // clamps. Only left and top are floored at 0 and only right and bottom are capped at the
        // screen size. Example: left coordinate 100, scale 1.5, leftX 50 and no gap give 100.
        float pageWidthGap = mActivity.getTileView().getPageWidthGap();
        float pageHeightGap = mActivity.getTileView().getPageHeightGap();

        float leftX = mActivity.getTileView().getLeftX();
        float topY = mActivity.getTileView().getTopY();

        float scale = mActivity.getTileView().getScale();

        int screenWidth = mActivity.getmDisplayX();
        int screenHeight = mActivity.getmDisplayY();

        float left = allCoords[0] * scale - leftX;
        left += pageWidthGap > 0 ? pageWidthGap : 0;

        float top = allCoords[1] * scale - topY;
        top += pageHeightGap > 0 ? pageHeightGap : 0;

        float right = allCoords[2] * scale - leftX;
        right += pageWidthGap > 0 ? pageWidthGap : 0;

        float bottom = allCoords[3] * scale - topY;
        bottom += pageHeightGap > 0 ? pageHeightGap : 0;

        // Checking here to ensure the left > 0 and right < screenWidth
        if (left < 0) left = 0;
        if (right > screenWidth) right = screenWidth;

        // Checking here to ensure the top > 0 and bottom < screenHeight
        if (top < 0) top = 0;
        if (bottom > screenHeight) bottom = screenHeight;

        float[] coords = new float[4];
        coords[0] = left;
        coords[1] = top;
        coords[2] = right;
        coords[3] = bottom;

        return coords;
    }

    /**
     * Returns the screen position of the rectangle's centre as a zero-size rectangle, with both
     * corners at the same point, clamped into [0, screen size - 5]. Example: [100, 200, 300, 400]
     * at scale 1 and zero offsets gives (200, 300).
     */
    public float[] getPopupRecForLoad(float[] allCoords) {
        float pageWidthGap = mActivity.getTileView().getPageWidthGap();
        float pageHeightGap = mActivity.getTileView().getPageHeightGap();

        float leftX = mActivity.getTileView().getLeftX();
        float topY = mActivity.getTileView().getTopY();

        float scale = mActivity.getTileView().getScale();

        int screenWidth = mActivity.getmDisplayX();
        int screenHeight = mActivity.getmDisplayY();

        // The centre is taken in page coordinates before scaling, which gives the same result as
        // scaling both corners and averaging.
        float loadCoordX = (allCoords[0] + allCoords[2])/2;
        float left = (loadCoordX * scale) - leftX;
        left += pageWidthGap > 0 ? pageWidthGap : 0;

        float loadCoordY = (allCoords[1] + allCoords[3])/2;
        float top = (loadCoordY * scale) - topY;
        top += pageHeightGap > 0 ? pageHeightGap : 0;
        // Checking here to ensure 0 <= left <= screenWidth - 5
        if (left < 0) left = 0;
        if (left > screenWidth-5) left = screenWidth-5;

        // Checking here to ensure 0 <= top <= screenHeight - 5
        if (top < 0) top = 0;
        if (top > screenHeight-5) top = screenHeight-5;

        float[] coords = new float[4];
        coords[0] = left;
        coords[1] = top;
        coords[2] = left;
        coords[3] = top;

        return coords;
    }

    /*
     *  This function will return rectangle according to current and relative geometric position of point to be added
     */
    public float[] getPopupRecForSettings(float[] allCoords) {
        // Converts only the first point of the array to screen pixels, with the same scale, offset
        // and gap rules as the other popup helpers but without any clamping; returns two values.
        float pageWidthGap = mActivity.getTileView().getPageWidthGap();
        float pageHeightGap = mActivity.getTileView().getPageHeightGap();

        float leftX = mActivity.getTileView().getLeftX();
        float topY = mActivity.getTileView().getTopY();

        float scale = mActivity.getTileView().getScale();


        float loadCoordX = (allCoords[0]);
        float left = (loadCoordX * scale) - leftX;
        left += pageWidthGap > 0 ? pageWidthGap : 0;

        float loadCoordY = (allCoords[1]);
        float top = (loadCoordY * scale) - topY;
        top += pageHeightGap > 0 ? pageHeightGap : 0;

        float[] coords = new float[2];
        coords[0] = left;
        coords[1] = top;

        return coords;
    }


    public String getPreDefinedMarkUpPath(int pageIndex) {
        // Adds one to the zero-based page index, so page index 0 reads "PreDefinedMarkups_1.json"
        // under the document's download folder.
        return getPreDefinedMarkUpPath(storageFile.getGUID(), pageIndex + 1);
    }

    public String getPreDefinedMarkUpPath(String guid, int pageNumber) {
        return FrameworkUtil.getDownloadPath(guid, String.valueOf(FrameworkUtil.getPINProjectId())).getAbsolutePath() + "/PreDefinedMarkups_" + pageNumber + ".json";
    }

    public SavedAnnotObject getPreExistingMarkup() {
        // Reads the predefined markup JSON for the current page and converts it with the page
        // factor and that page's original size. A MarkUp is created only to carry the file path.
        // Any exception, including missing page info, makes the method return null.
        SavedAnnotObject savedAnnotObject = null;
        try {
            MarkUp markUp = new MarkUp();
            markUp.setMarkUpPath(getPreDefinedMarkUpPath(indexInPageArray));
            JSONArray markupjsonarray = markupJsonData.readMarkUpJsonFile(markUp);
            if (markupjsonarray != null) {
                float pageFactor = getPageFactor();

                PageInfo pageInfo = this.getStorageFile().getPageInfoArray().get(getIndexInPageArray());
                savedAnnotObject = markUpHandler.getMarkUpItemFromPreExistingJson(
                        markupjsonarray, pageFactor, pageInfo.getOriginalWidth(), pageInfo.getOriginalHeight());


            }
        } catch (Exception e) {
        }

        return savedAnnotObject;
    }


    public HashMap<Long, PunchAnnot> getPunchAnnotList() {
        return punchAnnotList;
    }

    public HashMap<Long, PunchAnnot> getPunchAnnotListFromDB() {
        return getPunchAnnotListFromDB(storageFile);
    }

    public HashMap<Long, PunchAnnot> getPunchAnnotListFromDB(StorageFile storageFile) {
        punchAnnotArray = ViewerDBHelper.getPunchFileArray(Long.valueOf(storageFile.getFileId()), storageFile.getRevisionNo());
        if (punchAnnotList == null) {
            punchAnnotList = new HashMap<>();
        }
        if (punchAnnotArray.size() > 0) {
            if (punchAnnotList.size() == 0) {
                for (PunchAnnot m : punchAnnotArray) {
                    m.setIsChecked(0);
                    punchAnnotList.put(m.getPunchClientID(), m);
                }
            } else {
                punchAnnotList = getCheckedPunchList();
            }
        } else {
            punchAnnotList.clear();
        }
        return punchAnnotList;
    }

    public HashMap<Long, RfiAnnot> getRfiAnnotList() {
        return rfiAnnotList;
    }

    public HashMap<Long, RfiAnnot> getRfiAnnotListFromDB() {
        return getRfiAnnotListFromDB(storageFile);
    }

    public HashMap<Long, RfiAnnot> getRfiAnnotListFromDB(StorageFile storageFile) {

        rfiAnnotArray = ViewerDBHelper.getRFIFileArray(Long.valueOf(storageFile.getFileId()), storageFile.getRevisionNo());
        if (rfiAnnotList == null) {
            rfiAnnotList = new HashMap<Long, RfiAnnot>();
        }
        if (rfiAnnotArray.size() > 0) {
            if (rfiAnnotList.size() == 0) {
                for (RfiAnnot m : rfiAnnotArray) {
                    m.setIsChecked(0);
                    rfiAnnotList.put(m.getRFIClientID(), m);
                }
            } else {
                rfiAnnotList = getCheckedRFIList();
            }
        } else {
            rfiAnnotList.clear();
        }
        return rfiAnnotList;
    }

    public ArrayList<SavedAnnotObject> getSavedAnnotObjectClicked(int pageNo) {
        // Collects the checked markups on the given one-based page, then the checked hyperlinks on
        // it; a conversion that returns null is still added, so the list may contain null entries.
        ArrayList<SavedAnnotObject> markups = new ArrayList<>();

        for (Map.Entry<Long, MarkUp> markup : markupList.entrySet()) {
            if (markup.getValue().isCheck() && markup.getValue().getPageNo() == pageNo) {
                markups.add(onMarkupListItemClick(markup.getValue()));
            }
        }

        for (Map.Entry<Long, MarkUp> hyperlink : hyperlinkList.entrySet()) {
            if (hyperlink.getValue().isCheck() && hyperlink.getValue().getPageNo() == pageNo) {
                markups.add(onHyperlinkListItemClick(hyperlink.getValue()));
            }
        }

        return markups;
    }

    /**
     * @return scale factor.
     */
    public float getScaleFactor() {
        // Example: a page factor of 2 gives 1.9523356 / 2 = 0.9761678; with the factor still 0 the
        // result is Infinity.
        return 1.9523356f / division;
    }

    /**
     * @return Height of the Status Bar
     */
    public int getStatusBarHeight() {
        int result = 0;
        // The status bar height comes from the platform's "status_bar_height" dimension and stays
        // 0 when that resource is absent; the returned value also includes a 60dp header converted
        // to pixels.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        //Considering header height as 60dp
        int dpHeaderHeight = com.mivavik.tileviewer.Utils.Utils.dpToPx(mActivity, 60);
        return result + dpHeaderHeight;
    }

    public StorageFile getStorageFile() {

        return storageFile;
    }

    public int getStrokeWidth(int baseWidth) {

        // Scales the width by current scale over the initial pan scale and truncates to int.
        // Example: base 4, scale 3 and initial 1.5 give 8. An initial scale of 0 gives Infinity,
        // which the int cast turns into Integer.MAX_VALUE.
        float initialScaleForPan = mActivity.mInitialScaleForPan;
        return (int) (baseWidth * (mActivity.getTileView().getScale() / initialScaleForPan));
    }

    public String getThumbnailPath(String guid, String projectId, int page) {
        return FrameworkUtil.getDownloadPath(guid, projectId).getAbsolutePath() + File.separator + page + File.separator + "thumb";
    }

    public String getTilesPath(String guid, String projectId, int page) {
        // Tile folder "<download dir>/<page>/3", the same folder that getFilePath's pattern points
        // into.
        return FrameworkUtil.getDownloadPath(guid, projectId).getAbsolutePath() + File.separator + page + File.separator + "3";
    }

    public int getUserId() {
        return userId;
    }

    public boolean getmIsSilgleClick() {
        return mIsSilgleClick;
    }

    public boolean isProjectInPartialSyncState(long projectID) {
        // Reads the project row and returns true when its sync status is 1 or 3. Any failure,
        // including a query with no rows (obj[0] then throws), is printed and gives false.
        boolean value = false;
        Project project = null;
        try {
            Object obj[] = SQLOperation.select(Project.class,
                    JobOperationSQL.getInstance().getProjectDetailSQL(projectID))
                    .toArray();
            project = (Project) obj[0];
            if (project.getIsSynced() == 3 || project.getIsSynced() == 1) {
                value = true;
            } else {
                value = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public void loadMarkupOnViewer(SavedAnnotObject annotObject, TileView mTileView, DrawView mDrawView, RelativeLayout layout, ViewerConstants mViewerConstant) {
        // Any annotation in edit mode is closed before new views are added.
        AddEditAnnot.removeEditState(mActivity);

        if (annotObject != null) {
            ArrayList<AnnotObject> arryObj = annotObject.getAnotobj();

            if (arryObj != null && arryObj.size() > 0) {
                for (int i = 0; i < arryObj.size(); i++) {
                    // Each loaded item is marked saved, so removeUnSavedMarkupFromViewer and the
                    // save flow skip it afterwards.
                    arryObj.get(i).setSaved(true);
                }
                loadMarkupOnViewer(arryObj, mTileView, mDrawView, layout, mViewerConstant);
                // Recorded only when the object actually had annotations to load.
                viewerAnnotObjectList.add(annotObject);
            }
        }
    }

    /**
     * loads existing annotation obect arry to the viewer
     *
     * @param arryObj
     * @param mTileView
     * @param mDrawView
     * @param layout
     * @param mViewerConstant
     */
    public void loadMarkupOnViewer(ArrayList<AnnotObject> arryObj, TileView mTileView, DrawView mDrawView, RelativeLayout layout, ViewerConstants mViewerConstant) {
        // Adds a view for each annotation through AddEditAnnot, using its own rectangle. Every
        // handled case passes the annotation's own type, so the switch only decides which types
        // are loaded and which are skipped.
        if (arryObj != null && arryObj.size() > 0) {
            for (int i = 0; i < arryObj.size(); i++) {

                int mAnnotationType = arryObj.get(i).getAnnotType();
                if (AnnotationType.PUNCH == mAnnotationType || AnnotationType.RFI == mAnnotationType || AnnotationType.PHOTO == mAnnotationType) {
                    // Project management tools (punch, RFI, photo) are added with their own type.
                    mAddEditAnnot.addAnnotation(arryObj.get(i).getRect(),
                            arryObj.get(i).getAnnotType(),
                            arryObj.get(i), mActivity, mTileView, mDrawView, layout,
                            mContext, mViewerConstant,
                            mActivity.getNavigationAndSaveUtility());
                } else {

                    switch (mAnnotationType) {

                        case AnnotationType.CIRCLE:
                            mAddEditAnnot.addAnnotation(arryObj.get(i).getRect(), AnnotationType.CIRCLE,
                                    arryObj.get(i), mActivity, mTileView, mDrawView,
                                    layout, mContext, mViewerConstant, mActivity.getNavigationAndSaveUtility());
                            break;
                        case AnnotationType.FREEHAND:
                            mAddEditAnnot.addAnnotation(arryObj.get(i).getRect(), AnnotationType.FREEHAND,
                                    arryObj.get(i), mActivity, mTileView, mDrawView,
                                    layout, mContext, mViewerConstant, mActivity.getNavigationAndSaveUtility());
                            break;
                        case AnnotationType.CLOUD:
                            mAddEditAnnot.addAnnotation(arryObj.get(i).getRect(), AnnotationType.CLOUD,
                                    arryObj.get(i), mActivity, mTileView, mDrawView,
                                    layout, mContext, mViewerConstant, mActivity.getNavigationAndSaveUtility());
                            break;
                        case AnnotationType.HIGHLIGHT:
                            mAddEditAnnot.addAnnotation(arryObj.get(i).getRect(), AnnotationType.HIGHLIGHT,
                                    arryObj.get(i), mActivity, mTileView, mDrawView,
                                    layout, mContext, mViewerConstant, mActivity.getNavigationAndSaveUtility());
                            break;
                        case AnnotationType.TEXT:
                            mAddEditAnnot.addAnnotation(arryObj.get(i).getRect(), AnnotationType.TEXT,
                                    arryObj.get(i), mActivity, mTileView, mDrawView,
                                    layout, mContext, mViewerConstant, mActivity.getNavigationAndSaveUtility());
                            break;
                        case AnnotationType.LINE:
                            mAddEditAnnot.addAnnotation(arryObj.get(i).getRect(), AnnotationType.LINE,
                                    arryObj.get(i), mActivity, mTileView, mDrawView,
                                    layout, mContext, mViewerConstant, mActivity.getNavigationAndSaveUtility());
                            break;
                        case AnnotationType.ARROW:
                            mAddEditAnnot.addAnnotation(arryObj.get(i).getRect(), AnnotationType.ARROW,
                                    arryObj.get(i), mActivity, mTileView, mDrawView,
                                    layout, mContext, mViewerConstant, mActivity.getNavigationAndSaveUtility());
                            break;
                        case AnnotationType.RECTANGLE:
                            mAddEditAnnot.addAnnotation(arryObj.get(i).getRect(), AnnotationType.RECTANGLE,
                                    arryObj.get(i), mActivity, mTileView, mDrawView,
                                    layout, mContext, mViewerConstant, mActivity.getNavigationAndSaveUtility());
                            break;
                        case AnnotationType.RECTANGLE_HIGHLIGHT:
                            mAddEditAnnot.addAnnotation(arryObj.get(i).getRect(), AnnotationType.RECTANGLE_HIGHLIGHT,
                                    arryObj.get(i), mActivity, mTileView, mDrawView,
                                    layout, mContext, mViewerConstant, mActivity.getNavigationAndSaveUtility());
                            break;
                        case AnnotationType.NOTE:
                            mAddEditAnnot.addAnnotation(arryObj.get(i).getRect(), AnnotationType.NOTE,
                                    arryObj.get(i), mActivity, mTileView, mDrawView,
                                    layout, mContext, mViewerConstant, mActivity.getNavigationAndSaveUtility());
                            break;

                        case AnnotationType.MEASUREMENT_FREEHAND_AREA:
                        case AnnotationType.MEASUREMENT_FREEHAND_LENGTH:
                        case AnnotationType.MEASUREMENT_ELLIPSE:
                        case AnnotationType.MEASUREMENT_RECTANGLE:
                        case AnnotationType.MEASUREMENT_LINE:
                        case AnnotationType.CALIBRATION_LINE:
                            mAddEditAnnot.addAnnotation(arryObj.get(i).getRect(),
                                    arryObj.get(i).getAnnotType(),
                                    arryObj.get(i), mActivity, mTileView, mDrawView, layout,
                                    mContext, mViewerConstant,
                                    mActivity.getNavigationAndSaveUtility());
                            break;

                        case AnnotationType.CALLOUT:
                            mAddEditAnnot.addAnnotation(arryObj.get(i).getRect(), AnnotationType.CALLOUT,
                                    arryObj.get(i), mActivity, mTileView, mDrawView,
                                    layout, mContext, mViewerConstant, mActivity.getNavigationAndSaveUtility());
                            break;
                        case AnnotationType.HYPERLINK_CIRCLE:
                            mAddEditAnnot.addAnnotation(arryObj.get(i).getRect(), AnnotationType.HYPERLINK_CIRCLE,
                                    arryObj.get(i), mActivity, mTileView, mDrawView,
                                    layout, mContext, mViewerConstant, mActivity.getNavigationAndSaveUtility());
                            break;
                        case AnnotationType.HYPERLINK_CLOUD:
                            mAddEditAnnot.addAnnotation(arryObj.get(i).getRect(), AnnotationType.HYPERLINK_CLOUD,
                                    arryObj.get(i), mActivity, mTileView, mDrawView,
                                    layout, mContext, mViewerConstant, mActivity.getNavigationAndSaveUtility());
                            break;
                        case AnnotationType.HYPERLINK_SQUARE:
                            mAddEditAnnot.addAnnotation(arryObj.get(i).getRect(), AnnotationType.HYPERLINK_SQUARE,
                                    arryObj.get(i), mActivity, mTileView, mDrawView,
                                    layout, mContext, mViewerConstant, mActivity.getNavigationAndSaveUtility());
                            break;

                        default:
                            // Other annotation types are not loaded on the viewer.
                            break;
                    }
                }
            }

        }
    }


    /**
     * Wraps a single punch, RFI or photo object in a transparent, saved AnnotObject and loads it.
     * For RFI and photo a square of 100 units divided by the page factor is centred on the item's
     * centre; for punch the stored bounds are divided by the page factor. Example: factor 2 and
     * centre (400, 600) give size 50 and the rectangle [175, 275, 225, 325].
     */
    public void loadProjectManagementToolOnViewer(Object projectManagementObj, TileView mTileView, DrawView mDrawView, RelativeLayout layout, ViewerConstants mViewerConstant) {
        AddEditAnnot.removeEditState(mActivity);

        if (projectManagementObj != null) {
           ArrayList<AnnotObject> arryObj = new ArrayList<>();
            AnnotObject annotObject = new AnnotObject();
            annotObject.setProjectManagementTool(projectManagementObj);
            annotObject.setBoderColor(new AnnotColor(Color.TRANSPARENT));
            annotObject.setFillColor(new AnnotColor(Color.TRANSPARENT));
            // An object of any other class keeps this all-zero rectangle and no annotation type.
            float[] rect = new float[4];
            if (projectManagementObj instanceof RfiAnnot) {
                RfiAnnot rfiAnnot = (RfiAnnot) projectManagementObj;
                annotObject.setAnnotType(AnnotationType.RFI);
                float selectrectsize = 100;
                selectrectsize = selectrectsize / getPageFactor();
                rect[0] = (rfiAnnot.getCenterX() / getPageFactor()) - selectrectsize / 2;
                rect[1] = (rfiAnnot.getCenterY() / getPageFactor()) - selectrectsize / 2;
                rect[2] = rfiAnnot.getCenterX() / getPageFactor() + selectrectsize / 2;
                rect[3] = rfiAnnot.getCenterY() / getPageFactor() + selectrectsize / 2;
            } else if (projectManagementObj instanceof PunchAnnot) {
                PunchAnnot punchAnnot = (PunchAnnot) projectManagementObj;
                annotObject.setAnnotType(AnnotationType.PUNCH);
                rect[0] = punchAnnot.getLeft() / getPageFactor();
                rect[1] = punchAnnot.getTop() / getPageFactor();
                rect[2] = punchAnnot.getRight() / getPageFactor();
                rect[3] = punchAnnot.getBottom() / getPageFactor();
            } else if (projectManagementObj instanceof PhotoAnnot) {
                PhotoAnnot photoAnnot = (PhotoAnnot) projectManagementObj;
                annotObject.setAnnotType(AnnotationType.PHOTO);
                float selectrectsize = 100;
                selectrectsize = selectrectsize / getPageFactor();//   base on current screen coordinate convert to original coordinate
                rect[0] = (photoAnnot.getCenterX() / getPageFactor()) - selectrectsize / 2;
                rect[1] = (photoAnnot.getCenterY() / getPageFactor()) - selectrectsize / 2;
                rect[2] = photoAnnot.getCenterX() / getPageFactor() + selectrectsize / 2;
                rect[3] = photoAnnot.getCenterY() / getPageFactor() + selectrectsize / 2;
            }
            annotObject.setRect(rect);
            arryObj.add(annotObject);
            // The flag is set before loadMarkupOnViewer runs, so the item already counts as saved
            // when its view is added.
            annotObject.setSaved(true);
            loadMarkupOnViewer(arryObj, mTileView, mDrawView, layout, mViewerConstant);
        }

    }

    /**
     * @param mShowMarkup   markup or hyperlink popup.
     * @param mClearAllFlag true for clear and fals for not.
     */
    public void notifyMarkupAdapter(final Enums.MarkupPopupType mShowMarkup, final boolean mClearAllFlag) {
        // Does nothing until setTileViewerHeaderPopups has created the popups.
        if (tileViewerAnnotPopup != null) {
            tileViewerAnnotPopup.notifyListAdapter(mShowMarkup);

            if (mClearAllFlag) {
                tileViewerAnnotPopup.dismissPopup();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Handover SavedAnnotobject to new item clicked of hyperlink tab
     */
    public SavedAnnotObject onHyperlinkListItemClick(MarkUp hyperlinkObk) {
        // Same conversion as onMarkupListItemClick but passes 5 instead of 2 to the handler and
        // does not copy the page number onto the result. Any exception gives null.
        SavedAnnotObject mSavedAnnotObject = null;
        try {
            JSONArray markupjsonarray = markupJsonData.readMarkUpJsonFile(hyperlinkObk);
            if (markupjsonarray != null) {
                float pageFactor = getPageFactor();
                mSavedAnnotObject = markUpHandler.getMarkUpItemFromJson(mActivity, markupjsonarray, hyperlinkObk, 5, pageFactor, hyperlinkObk.getPageNo().intValue());
            }

        } catch (Exception e) {
        }
        return mSavedAnnotObject;
    }

    /**
     * Handover SavedAnnotobject to new item clicked of markup tab
     */
    public SavedAnnotObject onMarkupListItemClick(MarkUp markup) {
        // Reads the markup's JSON file and converts it at the current page factor; the result then
        // takes the markup's page number. A missing JSON array or any exception gives null.
        SavedAnnotObject mSavedAnnotObject = null;
        try {
            JSONArray markupjsonarray = markupJsonData.readMarkUpJsonFile(markup);
            if (markupjsonarray != null) {
                float pageFactor = getPageFactor();
                mSavedAnnotObject = markUpHandler.getMarkUpItemFromJson(mActivity, markupjsonarray, markup, 2,
                        pageFactor, markup.getPageNo().intValue());
                if (mSavedAnnotObject != null) {
                    mSavedAnnotObject.setPageno(markup.getPageNo().intValue());
                }
            }

        } catch (Exception e) {
        }
        return mSavedAnnotObject;
    }

    /**
     * @param markupObject publish the markup.
     */
    public void publishMarkup(final MarkUp markupObject) {
        TileViewerMarkupUtil tileViewerMarkupUtil = new TileViewerMarkupUtil();
        // The status row is looked up by the file's GUID, the markup name, the current user and
        // the client markup id.
        int[] mProcessStatus = ViewerDBHelper.getMarkUpFileProcessStatus(this.storageFile.getGUID(),
                markupObject.getMarkupName(), FrameworkUtil.getUserId().toString(), markupObject.getClientMarkUpId().toString());
        // The second element of the returned array is the markup's server id; the page number
        // passed is 1-based.
        // The list marked the markup public when its private icon was tapped; it is private again
        // when publishing failed.
        markupObject.setIsPublic(tileViewerMarkupUtil.updateMarkUP(this.storageFile, markupObject.getMarkupName(), markupObject.getClientMarkUpId(), mProcessStatus[1], true,
                Integer.valueOf(FrameworkUtil.getUserId().toString()), getIndexInPageArray() + 1) ? 1 : 0);
        // Refreshes the markup list so the new public state shows, without dismissing the popup.
        notifyMarkupAdapter(Enums.MarkupPopupType.MARKUP, false);
    }

    /*
    This function removes all the Markup on the viewer..
    */
    public void removeAllMarkupFromViewer(final RelativeLayout layout,
                                          final ArrayList<AnnotObject> annotObjects) {
        // Code to clear all Markup
        layout.removeAllViewsInLayout();
        // Only the views and the given list are cleared; cached maps, checked flags and
        // measurements are left as they are.
        annotObjects.clear();
    }

    /**
     * Removes the annotations whose rectangle matches the selected annotation from both lists.
     *
     * @param layout
     * @param annotObjects
     * @param markAnnotList
     * @param mSelectedAnnotObject
     */
    public void removeAnnotFromView(RelativeLayout layout,
                                    ArrayList<AnnotObject> annotObjects, ArrayList<AnnotObject> markAnnotList,
                                    SelectedAnnotObject mSelectedAnnotObject) {

        // Matches annotations by exact float equality of all four rectangle coordinates, so
        // rectangles that differ only by rounding do not match. Before each removal, the indexes
        // of the items after it are lowered by one so that every index keeps equalling its list
        // position.
        for (int i = 0; i < annotObjects.size(); i++) {
            float[] rect = mSelectedAnnotObject.getRect();

            if (rect[0] == annotObjects.get(i).getRect()[0] && rect[2] == annotObjects
                    .get(i).getRect()[2]
                    && rect[1] == annotObjects.get(i).getRect()[1] && rect[3] == annotObjects.get(i).getRect()[3]) {
                // Example: removing position 1 from four items relabels positions 2 and 3 as
                // indexes 1 and 2.
                for (int j = i + 1; j < annotObjects.size(); j++) {
                    annotObjects.get(j).setIndex(j - 1);
                }

                annotObjects.remove(i);
            }
        }
        // The same match and index shift is applied to the second list.
        for (int i = 0; i < markAnnotList.size(); i++) {
            float[] rect = mSelectedAnnotObject.getRect();

            if (rect[0] == markAnnotList.get(i).getRect()[0]
                    && rect[2] == markAnnotList.get(i).getRect()[2]
                    && rect[1] == markAnnotList.get(i).getRect()[1]
                    && rect[3] == markAnnotList.get(i).getRect()[3]) {
                for (int j = i + 1; j < markAnnotList.size(); j++) {
                    markAnnotList.get(j).setIndex(j - 1);
                }

                markAnnotList.remove(i);

            }
        }
    }
    public void removeAnnotFromView(ArrayList<SelectedAnnotObject> arrySelectedObj) {

        // Removes the selected annotations from the activity's lists, updates calibration and view
        // maps, unchecks affected cached entries and disables saving when nothing unsaved is left.
        // Removal goes by each selection's stored index, which relies on those indexes matching
        // list positions at the time of removal.
        HashMap<Long, ArrayList<AnnotObject>> sameMarkupMap = new HashMap<Long, ArrayList<AnnotObject>>();
        ArrayList<AnnotObject> sameMarkupList = new ArrayList<AnnotObject>();
        ArrayList<AnnotObject> objectArray = new ArrayList<AnnotObject>();

        for (int h = arrySelectedObj.size() - 1; h >= 0; h--) {

            AnnotObject annotObject = arrySelectedObj.get(h).getAnnotObject();
            // Measurement tools also live in the calibrator container or the view map and must be
            // taken out of those as well.
            if (MeasurementObject.isMeasurementTool(annotObject.getAnnotType())) {
                if (annotObject.getAnnotType() == AnnotationType.CALIBRATION_LINE) {
                    // Removing the active calibrator also clears the global calibrated flag and
                    // re-applies the active calibrator through CalibrationUpdater.
                    if (CalibrationUpdater.getActiveCalibrator(mActivity) == annotObject) {

                        mActivity.calibratorContainer.remove(annotObject);
                        CalibrationLine.isCalibrated = false;
                        CalibrationUpdater.setActiveCalibrator(CalibrationUpdater.getActiveCalibrator(mActivity), mActivity);

                    } else {

                        mActivity.calibratorContainer.remove(annotObject);
                    }
                } else {
                    mActivity.annotObjectViewHashMap.remove(annotObject);

                }
            }
            // NOTE, RFI and PHOTO annotations live in markArrayObj; every other type lives in
            // arryObj, so removal picks the list by type.
            if (arrySelectedObj.get(h).getAnnotObject().getAnnotType() != AnnotationType.NOTE
                    && arrySelectedObj.get(h).getAnnotObject().getAnnotType() != AnnotationType.RFI
                    && arrySelectedObj.get(h).getAnnotObject().getAnnotType() != AnnotationType.PHOTO) {
                // Later items are renumbered down by one before the removal, keeping index equal
                // to position.
                for (int m = arrySelectedObj.get(h).getIndex() + 1; m < mActivity.arryObj
                        .size(); m++) {
                    mActivity.arryObj.get(m).setIndex(m - 1);
                }
                mActivity.arryObj.remove(arrySelectedObj.get(h).getIndex());
            } else {

                for (int m = arrySelectedObj.get(h).getIndex() + 1; m < mActivity.markArrayObj
                        .size(); m++) {
                    mActivity.markArrayObj.get(m).setIndex(m - 1);
                }
                mActivity.markArrayObj.remove(arrySelectedObj.get(h).getIndex());
            }
        }

        // Groups the remaining non-punch annotations by markup id; uncheckSelectedMarkups uses
        // this map to see which markups still have shapes on the viewer.
        for (int i = mActivity.arryObj.size() - 1; i >= 0; i--) {
            if (mActivity.arryObj.get(i).getAnnotType() != AnnotationType.PUNCH
            ) {
                // A fresh list is started for each item and replaced by the key's existing list
                // when one is already in the map.
                sameMarkupList = new ArrayList<AnnotObject>();
                if (sameMarkupMap.get(mActivity.arryObj.get(i).getmMarkUpId()) != null) {
                    sameMarkupList = sameMarkupMap.get(mActivity.arryObj.get(i).getmMarkUpId());
                }
                sameMarkupList.add(mActivity.arryObj.get(i));
                sameMarkupMap.put(mActivity.arryObj.get(i).getmMarkUpId(), sameMarkupList);
            }

        }
        for (int i = mActivity.markArrayObj.size() - 1; i >= 0; i--) {


            if (mActivity.markArrayObj.get(i).getAnnotType() == AnnotationType.NOTE
                    || mActivity.markArrayObj.get(i).getAnnotType() != AnnotationType.RFI
                    || mActivity.markArrayObj.get(i).getAnnotType() != AnnotationType.PHOTO) {
                sameMarkupList = new ArrayList<AnnotObject>();
                if (sameMarkupMap.get(mActivity.markArrayObj.get(i).getmMarkUpId()) != null) {
                    sameMarkupList = sameMarkupMap.get(mActivity.markArrayObj.get(i).getmMarkUpId());
                }
                sameMarkupList.add(mActivity.markArrayObj.get(i));
                sameMarkupMap.put(mActivity.markArrayObj.get(i)
                        .getmMarkUpId(), sameMarkupList);

            }

        }

        // Only selected annotations that carry a punch, RFI or photo object are passed on for
        // unchecking.
        for (SelectedAnnotObject selectedAnnotObject : arrySelectedObj) {
            if (selectedAnnotObject.getAnnotObject().getProjectManagementTool() != null)
                objectArray.add(selectedAnnotObject.getAnnotObject());

        }
        unCheckAllProjectManagementTool(objectArray);

        // The selection overlay is cleared and detached once the removal is complete.
        mActivity.mDrawView.getSelectedAnnotList().clear();
        mActivity.getTileView().removeView(mActivity.mDrawView);

        uncheckSelectedMarkups(sameMarkupMap);

        //Check if upload option is to be enabled or not.
        boolean shouldUploadButtonBeEnabled = false;
        //Check if arryObj has any item
        if (mActivity.arryObj.size() > 0) {
            //Check if arryObj has any unsaved item
            for (int index = 0; index < mActivity.arryObj.size(); index++) {
                if (!mActivity.arryObj.get(index).isSaved()) {
                    shouldUploadButtonBeEnabled = true;
                    break;
                }
            }
        } else {
            shouldUploadButtonBeEnabled = false;
        }

        // This method only ever disables saving, when no unsaved annotation remains in arryObj; it
        // never enables it.
        if (!shouldUploadButtonBeEnabled) {
            mActivity.getNavigationAndSaveUtility().disableSave();
        }

    }

    public void removeEditState(){
        AddEditAnnot.removeEditState(mActivity);
    }

    /**
     * Removes the hyperlink annotations of the given markup from the viewer.
     *
     * @param layout
     * @param annotObjects
     * @param deleteMarkupId
     */
    public void removeHypWithoutMarkupFromViewer(final RelativeLayout layout, final ArrayList<AnnotObject> annotObjects, long deleteMarkupId) {
        // Collects only the hyperlink shapes of the given markup id, leaving its other shapes on
        // the viewer.
        selectedArryObj = new ArrayList<SelectedAnnotObject>();
        for (int i = 0; i < annotObjects.size(); i++) {

            if (annotObjects.get(i).getmMarkUpId() == deleteMarkupId) {
                if (annotObjects.get(i).getAnnotType() == AnnotationType.HYPERLINK_SQUARE
                        || annotObjects.get(i).getAnnotType() == AnnotationType.HYPERLINK_CIRCLE
                        || annotObjects.get(i).getAnnotType() == AnnotationType.HYPERLINK_CLOUD) {
                    SelectedAnnotObject obj = new SelectedAnnotObject(annotObjects
                            .get(i).getRect(), annotObjects.get(i).getIndex(), annotObjects.get(i));
                    selectedArryObj.add(obj);
                }
            }
        }

        // Code to delete the selected Items from layout
        for (int i = selectedArryObj.size() - 1; i >= 0; i--) {
            AddEditAnnot.removeAnnotation(mActivity, layout, annotObjects,
                    selectedArryObj.get(i));
        }
    }

    /**
     * Removes all annotations of the given markup from the viewer.
     *
     * @param layout
     * @param annotObjects
     * @param deleteMarkupId
     */
    public void removeMarkupFromViewer(final RelativeLayout layout, final ArrayList<AnnotObject> annotObjects, long deleteMarkupId) {
        // Collects every annotation of the markup from both the given list and the activity's
        // markArrayObj, then removes them back to front.
        selectedArryObj = new ArrayList<SelectedAnnotObject>();
        for (int i = 0; i < annotObjects.size(); i++) {

            if (annotObjects.get(i).getmMarkUpId() == deleteMarkupId) {
                SelectedAnnotObject obj = new SelectedAnnotObject(annotObjects
                        .get(i).getRect(), annotObjects.get(i).getIndex(), annotObjects.get(i));
                selectedArryObj.add(obj);
            }
        }
        for (int i = 0; i < mActivity.markArrayObj.size(); i++) {

            if (mActivity.markArrayObj.get(i).getmMarkUpId() == deleteMarkupId) {
                SelectedAnnotObject obj = new SelectedAnnotObject(mActivity.markArrayObj
                        .get(i).getRect(), mActivity.markArrayObj.get(i).getIndex(), mActivity.markArrayObj.get(i));
                selectedArryObj.add(obj);

            }
        }

        // Code to delete the selected Items from layout
        for (int i = selectedArryObj.size() - 1; i >= 0; i--) {
            AddEditAnnot.removeAnnotation(mActivity, layout, annotObjects,
                    selectedArryObj.get(i));
        }
    }

    public void removeMarkupFromViewer(final RelativeLayout layout, final ArrayList<AnnotObject> annotObjects, long deleteMarkupId, int annotType) {
        // Restricts removal to one annotation type of the markup and clears any edit state before
        // removing.
        selectedArryObj = new ArrayList<SelectedAnnotObject>();
        for (int i = 0; i < annotObjects.size(); i++) {

            if (annotObjects.get(i).getmMarkUpId() == deleteMarkupId && annotObjects.get(i).getAnnotType() == annotType) {
                SelectedAnnotObject obj = new SelectedAnnotObject(annotObjects
                        .get(i).getRect(), annotObjects.get(i).getIndex(), annotObjects.get(i));
                selectedArryObj.add(obj);
            }
        }

        AddEditAnnot addEditAnnot = new AddEditAnnot();
        AddEditAnnot.removeEditState(mActivity);

        for (int i = selectedArryObj.size() - 1; i >= 0; i--) {
            addEditAnnot.removeAnnotation(mActivity, layout, annotObjects,
                    selectedArryObj.get(i));
        }

    }

    /*
    This function removes all the Markup, on the viewer which are not saved..
    */
    public void removeUnSavedMarkupFromViewer(final RelativeLayout layout,
                                              final ArrayList<AnnotObject> annotObjects, ArrayList<AnnotObject> systemDefinedAnnotObjects, LinearLayout hiddenLayout) {
        // Collects the unsaved annotations from both lists, removes them back to front, then hides
        // the given layout.
        selectedArryObj = new ArrayList<SelectedAnnotObject>();
        for (int i = 0; i < annotObjects.size(); i++) {
            if (!annotObjects.get(i).isSaved()) {
                SelectedAnnotObject obj = new SelectedAnnotObject(annotObjects
                        .get(i).getRect(), annotObjects.get(i).getIndex(), annotObjects.get(i));
                selectedArryObj.add(obj);
            }
        }
        for (int i = 0; i < systemDefinedAnnotObjects.size(); i++) {
            if (!systemDefinedAnnotObjects.get(i).isSaved()) {
                SelectedAnnotObject obj = new SelectedAnnotObject(systemDefinedAnnotObjects
                        .get(i).getRect(), systemDefinedAnnotObjects.get(i).getIndex(), systemDefinedAnnotObjects.get(i));
                selectedArryObj.add(obj);
            }
        }

        AddEditAnnot addEditAnnot = new AddEditAnnot();

        // Code to delete the selected Items from layout
        for (int i = selectedArryObj.size() - 1; i >= 0; i--) {
            addEditAnnot.removeAnnotation(mActivity, layout, annotObjects,
                    selectedArryObj.get(i));
        }

        hiddenLayout.setVisibility(View.INVISIBLE);

    }

    public void resetTileViewerUtil(String docRevId, int indexInPageArray, String currentPrjId, String pathFolderId) {
        // Every cache is replaced, so all checked flags are lost. storageFile must already be set,
        // because the path name is read from it.
        MarkUpArray = new ArrayList<>();
        markupArray = new ArrayList<>();
        markupList = new HashMap<>();
        hyperlinkList = new HashMap<>();
        rfiAnnotList = new HashMap<>();
        punchAnnotList = new HashMap<>();
        photoAnnotList = new HashMap<>();
        this.docRevId = docRevId;
        this.indexInPageArray = indexInPageArray;
        viewerAnnotObjectList = new ArrayList<>();

        this.pathName = storageFile.getPathName();
        this.pathFolderId = pathFolderId;
    }

    public void resetTileViewerUtil(String currentDocFolderId,
                                    String docRevId, String currentPrjId, ArrayList<StorageFile> storageFiles, StorageFile storageFile, int indexInPageArray, int indexInFileArray, String docID, String pathFolderID) {

        // Unlike the shorter overload, this sets the storage file and file index from the
        // arguments before the path name is read from the new storage file, which therefore must
        // not be null.
        MarkUpArray = new ArrayList<>();

        markupArray = new ArrayList<>();
        markupList = new HashMap<>();
        hyperlinkList = new HashMap<>();
        rfiAnnotList = new HashMap<>();
        punchAnnotList = new HashMap<>();
        photoAnnotList = new HashMap<>();
        this.currentDocFolderId = currentDocFolderId;
        this.docRevId = docRevId;

        this.currentPrjId = currentPrjId;

        this.storageFile = storageFile;
        this.indexInFileArray = indexInFileArray;
        this.indexInPageArray = indexInPageArray;
        viewerAnnotObjectList = new ArrayList<>();
        this.pathName = storageFile.getPathName();
        this.pathFolderId = pathFolderID;
    }

    /**
     * @param context
     * @param annotObjs
     * @param hiddenLayout show the save popup while clicked on save.
     */
    public void saveDrawAnnatation(Context context, ArrayList<AnnotObject> annotObjs, LinearLayout hiddenLayout) {
        // Only unsaved annotations are gathered before the save dialog opens.
        selectedArryObj = new ArrayList<SelectedAnnotObject>();
        for (int i = 0; i < annotObjs.size(); i++) {
            if (!annotObjs.get(i).isSaved()) {
                SelectedAnnotObject obj = new SelectedAnnotObject(annotObjs
                        .get(i).getRect(), annotObjs.get(i).getIndex(), annotObjs.get(i));
                selectedArryObj.add(obj);
            }
        }
        showPopUp(context, selectedArryObj, hiddenLayout);
    }

    public void setCurrentDocFolderId(String currentDocFolderId) {
        this.currentDocFolderId = currentDocFolderId;
    }

    public int setCurrentIndex(String s, String s1) {
        // Rebuilds StorageFiles from the selected ids, which reads each document from the
        // database, then locates the current revision among them; with an empty selection the
        // previous index is kept.
        indexInFileArray = getCurrentIndex(convertStorageFileListFromDocumentIds(mSelectedDocumentIds));
        return indexInFileArray;
    }

    public void setDocRevId(String docRevId) {
        this.docRevId = docRevId;
    }

    /**
     * @param hyperlinkList set checked hyperlink list to current document
     */
    public void setHyperlinkList(HashMap<Long, MarkUp> hyperlinkList) {
        this.hyperlinkList = hyperlinkList;
    }

    public void setIndexInFileArray(int indexInFileArray) {
        // Moving to another file always starts at its first page.
        this.indexInFileArray = indexInFileArray;
        setIndexInPageArray(INITIAL_PAGE_INDEX);
    }

    public void setIndexInPageArray(int indexInPageArray) {
        this.indexInPageArray = indexInPageArray;
    }

    public void setMarkupList(HashMap<Long, MarkUp> markupList) {
        this.markupList = markupList;
    }


    public void setPageFactor() {
        int fileHeight = getFileHeight();
        int fileWidth = getFileWidth();

        // Example: a 4096 by 3000 page gives 8192 / 4096 = 2.0; the size fallbacks of 4096 also
        // give 2.0.
        this.division = 8192f / Math.max(fileHeight, fileWidth);
    }

    public void setPageFactor(int division) {
        // The int overload stores the given value as the factor directly.
        this.division = division;
    }

    /**
     * @param photoAnnotList to set
     */
    public void setPhotoAnnotList(HashMap<Long, PhotoAnnot> photoAnnotList) {
        this.photoAnnotList = photoAnnotList;
    }

    /**
     * @param punchAnnotList to set
     */
    public void setPunchAnnotList(HashMap<Long, PunchAnnot> punchAnnotList) {
        this.punchAnnotList = punchAnnotList;
    }

    /**
     * @param rfiAnnotList
     */
    public void setRfiAnnotList(HashMap<Long, RfiAnnot> rfiAnnotList) {
        this.rfiAnnotList = rfiAnnotList;
    }

    public void setStorageFile(StorageFile storageFile) {
        this.storageFile = storageFile;
    }

    public void setTileViewerHeaderPopups(PopupUtils mPopupUtils) {
        // Must run before the show methods and notifyMarkupAdapter; the show methods dereference
        // these popups without a null check.
        tileViewerAnnotPopup = new TileViewerAnnotPopup(mActivity, mPopupUtils);
        tileViewerRecentlyViewedPopup = new TileViewerRecentlyViewedPopup(mActivity, mPopupUtils);
        tileViewerPrintExportPopup = new TileViewerPrintExportPopup(mActivity, mPopupUtils);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setmIsSilgleClick(boolean mIsSilgleClick) {
        this.mIsSilgleClick = mIsSilgleClick;
    }

    /**
     * @param view
     */
    public void showTileViewerAnnotPopup(final View view) {
        tileViewerAnnotPopup.showPopup(view);
    }

    /**
     * @param view show export/print popup.
     */
    public void showTileViewerPrintExportPopup(final View view) {
        tileViewerPrintExportPopup.showPopup(view);
    }

    public void showTileViewerRecentlyViewedPopup(final View view) {
        tileViewerRecentlyViewedPopup.showPopup(view);
    }

    /**
     * @param layout
     * @param loadedAnnotObject Called when we click on single markup to
     *                          update/change markup
     */
    public void updateLoadedAnnot(RelativeLayout layout,
                                  ArrayList<AnnotObject> loadedAnnotObject) {

        // Skips both null and empty input; otherwise loads the annotations with the activity's
        // tile view, draw view and constants.
        if (loadedAnnotObject != null && loadedAnnotObject.size() > 0) {

            loadMarkupOnViewer(loadedAnnotObject, mActivity.getTileView(), mActivity.mDrawView,
                    layout, mActivity.getViewerConstants());
        }

    }

    /**
     * @param index update the storagefile when navigate between the documents.
     */
    public void updateStorageFile(final int index) {
        String selectedDocument = null;
        // Picks the neighbouring entry's value, the file name, by position relative to the current
        // index. Stepping past either end throws IndexOutOfBoundsException, and any other code
        // leaves selectedDocument null.
        List<String> keys = new ArrayList<String>(documentsToNavigate.keySet());
        if (index == Enums.FilePageNavigation.NextDocument.getCode()) {
            selectedDocument = documentsToNavigate.get(keys.get(getIndexInFileArray() + 1));
        } else if (index == Enums.FilePageNavigation.PrevDocument.getCode()) {
            selectedDocument = documentsToNavigate.get(keys.get(getIndexInFileArray() - 1));
        }

        DocumentSkysite doc = CommunicationUtility.getInstance().getDocumentData(selectedDocument);
        // The document data is looked up by that file name and resolved to storage details using
        // the activity's origin code.
        storageFile = ViewerDBHelper.getStorageDetailsOfFile(doc, mActivity.getIsFrom());
        indexInFileArray = getIndexInFileArray();
        // A newly opened document always starts on its first page.
        indexInPageArray = INITIAL_PAGE_INDEX;
    }
}
