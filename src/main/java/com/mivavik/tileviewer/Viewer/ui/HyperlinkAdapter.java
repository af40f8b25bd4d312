/*
 * Shows project folders and files as list rows for picking a hyperlink target, and reacts when a
 * row is tapped. getView reuses inflated rows through a ViewHolder kept in the view tag. It sets a
 * file icon, then displayAppropriateIconAndNameAndSize fills in the name, the count summary, the
 * discipline line, the arrow and the thumbnail, which comes through an LRU bitmap cache. Tapping a
 * file with at most one page builds a HyperlinkInfo whose document URI is a relative path.
 * generateRelativePathOfTheHyperlinkedDocument computes that path from the current StorageFile's
 * folder path to the target's folder path. Other taps only change the level held by the
 * HyperlinkDialogUtility. The StorageFile's folder id and revision id are parsed as integers, so
 * it must hold numeric values before rows or taps read it.
 */
package com.mivavik.tileviewer.Viewer.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Utils.FolderFileInfo;
import com.mivavik.tileviewer.Utils.PhotoSmallListLRU;
import com.mivavik.tileviewer.Utils.StorageFile;
import com.mivavik.tileviewer.Viewer.annotutils.HyperlinkDialogUtility;
import com.mivavik.tileviewer.Viewer.annotutils.HyperlinkInfo;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.listeners.OnHypFolderFileDataFetchListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Keeps the caller's list by reference rather than copying it, so later changes to that list
 * appear after notifyDataSetChanged.
 */
public class HyperlinkAdapter extends BaseAdapter {
    private Activity mActivity;
    private LayoutInflater mInflator;
    private ArrayList<FolderFileInfo> list = null;
    /**
     * Thumbnail bitmaps keyed by thumbnail path; it is given the activity in the constructor
     * before any row reads from it.
     */
    private PhotoSmallListLRU photoRigthListLRU = null;
    private StorageFile storageFile = null;
    private FolderFileInfo hyperlinkedDocumentInfo;
    private HyperlinkDialogUtility hyperlinkDialogUtility = null;

    private OnHypFolderFileDataFetchListener onHypFolderFileDataFetchListener = null;

    /**
     * Set from the constructor and reset to false whenever a row that is not a file is tapped.
     */
    private boolean isFromMultipage = false;


    /**
     * Holds the holder of whichever row was bound last; each getView call reassigns it, and the
     * click listeners read the row's tag instead of this field.
     */
    ViewHolder viewHolder = null;
    /**
     * When true, the first row can show the current multipage document as an "all pages" entry
     * instead of its name.
     */
    private boolean isShowLinkToCurrDoc = false;

    public HyperlinkAdapter(ArrayList<FolderFileInfo> prjTrees, Activity activity, HyperlinkDialogUtility hyperlinkDialogUtility,
                            StorageFile storageFile, boolean isFromMultipage, boolean isShowLinkToCurrDoc) {
        this.list = prjTrees;
        mActivity = activity;
        this.storageFile = storageFile;
        mInflator = mActivity.getLayoutInflater();
        this.hyperlinkDialogUtility = hyperlinkDialogUtility;
        this.photoRigthListLRU = new PhotoSmallListLRU();
        this.photoRigthListLRU.setBitmapFromMemCache(mActivity);
        // The cast throws ClassCastException unless the activity is a TileViewerActivity.
        this.onHypFolderFileDataFetchListener = (TileViewerActivity) mActivity;
        this.isFromMultipage = isFromMultipage;
        this.isShowLinkToCurrDoc = isShowLinkToCurrDoc;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FolderFileInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are inserted or removed
        // before a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Views are looked up once per inflated row and cached in its tag; a recycled convertView
        // skips inflation and the findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflator.inflate(R.layout.link_to_sub, null);
            viewHolder.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);

            viewHolder.ivFileFolder = (ImageView) convertView
                    .findViewById(R.id.ivFileFolder);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);

            viewHolder.tvFolderFileName = (TextView) convertView
                    .findViewById(R.id.tvFolderFileName);

            viewHolder.ivDownloadCloud = (ImageView) convertView.findViewById(R.id.ivDownloadCloud);

            viewHolder.rlLinkToLinLyt = (LinearLayout) convertView.findViewById(R.id.rlLinkToLinLyt);

            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        final FolderFileInfo prjFolderFileInfo = list.get(position);

        // The item rides on the clickable layout so the click handler can read it back from the
        // view it receives.
        viewHolder.rlLinkToLinLyt.setTag(prjFolderFileInfo);

        // File rows start with the PDF icon; only when the viewer flag is NotSupported is the icon
        // chosen by extension, with the dot stripped, e.g. ".dwg" becomes "dwg". A thumbnail set
        // later may replace either icon.
        if (prjFolderFileInfo.getIsFile() == Enums.ProjectFolderFileFilterType.ProjectFile.getCode()) {
            int imgResourceId = R.drawable.ic_pdf;
            if (prjFolderFileInfo.getViewerFlag() == Enums.FileType.NotSupported.getCode()) {
                // getImgResourceIdForGrid returns 0 for every extension, so this path sets
                // resource id 0.
                imgResourceId = getImgResourceIdForGrid((prjFolderFileInfo.getOriginalExtension()).replace(
                        ".", ""));
            }
            viewHolder.ivFileFolder.setImageResource(imgResourceId);
        }

        displayAppropriateIconAndNameAndSize(prjFolderFileInfo, viewHolder.ivFileFolder, viewHolder.ivArrow,
                viewHolder.tvFolderFileName, viewHolder.tvCount, viewHolder.tvDate, viewHolder.rlLinkToPage, viewHolder.rlLinkToDoc, position, viewHolder.ivDownloadCloud);

        // A fresh listener is attached on every bind, so it always captures the item at this row's
        // current position.
        viewHolder.rlLinkToLinLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout layout = (LinearLayout) view;
                FolderFileInfo data = (FolderFileInfo) layout.getTag();
                // Files branch on page count; every other kind of item takes the folder path
                // below.
                if (prjFolderFileInfo.getIsFile() == Enums.ProjectFolderFileFilterType.ProjectFile.getCode()) {

                    // A deleted-from-server flag of exactly 1 stops the tap with a message, and no
                    // link is built.
                    if (prjFolderFileInfo.getIsDeletedFromServer() == 1) {
                        Utils.showMessage(mActivity.getResources().getString(R.string.item_deleted));
                        return;
                    }

                    // A page count of 0 or 1 links straight to page 1 of the document.
                    if (prjFolderFileInfo.getTotalPageCount() <= 1) {
                        boolean isFileSelectedFromLatestFolder = false;
                        int isFromLatestFolder = 0;
                        // Only LatestDrawings items get the latest-folder marker;
                        // isFromLatestFolder stays 0 for the rest.
                        if (prjFolderFileInfo.getFolderType() == Enums.ProjectFolderFileOperation.LatestDrawings.getCode()) {
                            isFileSelectedFromLatestFolder = true;
                            isFromLatestFolder = Enums.ProjectFolderFileOperation.LatestDrawings.getCode();
                        }
                        HyperlinkInfo hyperlinkInfo = new HyperlinkInfo();

                        generateRelativePathOfTheHyperlinkedDocument(data, isFileSelectedFromLatestFolder);

                        int projectDocumentId = prjFolderFileInfo.getProjectDocumentId();
                        int revisionNumber = prjFolderFileInfo.getRevisionNumber();
                        String discipline = prjFolderFileInfo.getDiscipline();
                        int viewerFlag = prjFolderFileInfo.getViewerFlag();

                        String selectedHyperlinkedDocId = String.valueOf(prjFolderFileInfo.getDocumentRevisionId());
                        int selectedHyperlinkedPageNo = 1;
                        // Relative path from the current document's folder to the target, e.g.
                        // "../../D/Plan.pdf" (traced in the path method below).
                        String selectedHyperlinkedDocumentPath = generateRelativePathOfTheHyperlinkedDocument(prjFolderFileInfo, isFileSelectedFromLatestFolder);

                        hyperlinkInfo.setmIsSameDocument(0);
                        hyperlinkInfo.setmEntityLinkedDocURI(selectedHyperlinkedDocumentPath);
                        hyperlinkInfo.setmLinkDocSelectedFromLatestFolder(isFromLatestFolder);
                        hyperlinkInfo.setmEntityLinkPageNo(String.valueOf(selectedHyperlinkedPageNo));
                        hyperlinkInfo.setmEntityLinkDocRefRevId("");
                        hyperlinkInfo.setmEntityLinkDocRevId(String.valueOf(selectedHyperlinkedDocId));
                        hyperlinkInfo.setmEntityLinkDocId(String.valueOf(projectDocumentId));
                        hyperlinkInfo.setmEntityLinkDocRevisionNo(revisionNumber);
                        hyperlinkInfo.setmEntityLinkDocDiscipline(discipline);
                        hyperlinkInfo.setmEntityLinkDocViewerFlagStatus(viewerFlag);
                        // The extension is cut from the computed path, so it reflects any renaming
                        // done by modifyDocumentName, e.g. "Plan.tif" has already become
                        // "Plan.pdf" and yields ".pdf".
                        hyperlinkInfo.setmEntityLinkDocOriginalExtension(fetchOriginalExtensionFromRelativePath(selectedHyperlinkedDocumentPath));
                        return;
                    } else {
                        // A multipage file moves the dialog from root to first level; a row that
                        // is not a LatestDrawings folder type returns here, and a LatestDrawings
                        // row falls through to the level set at the end.
                        int currentProjectFolderFileListViewHierarchy = hyperlinkDialogUtility.getProjectFolderFileLevelType();
                        if (currentProjectFolderFileListViewHierarchy == Enums.ProjectFolderFileLevelType.RootLevel.getCode()) {
                            hyperlinkDialogUtility
                                    .setProjectFolderFileLevelType(Enums.ProjectFolderFileLevelType.FirstLevel
                                            .getCode());
                        }
                        if (data.getFolderType() != Enums.ProjectFolderType.LatestDrawings.getCode()) {
                            return;
                        }
                    }
                } else {
                    // Folder taps clear the multipage flag before the deleted check, so it is
                    // cleared even when the tap is refused.
                    isFromMultipage = false;

                    if (data.getIsDeletedFromServer() == 1) {
                        Utils.showMessage(mActivity.getResources().getString(R.string.item_deleted));
                        return;
                    }
                }
                // Reached only by folders that are not deleted and by multipage LatestDrawings
                // files.
                hyperlinkDialogUtility
                        .setProjectFolderFileLevelType(
                                Enums.ProjectFolderFileLevelType.FirstLevel
                                        .getCode());
            }
        });
        return convertView;
    }

    /**
     * Replaces the current-document info read by the relative-path builder and by the all-pages
     * check in row binding.
     */
    public void setStorageFile(StorageFile storageFile) {
        this.storageFile = storageFile;
    }

    /**
     * Returns 0 whatever the extension.
     */
    private int getImgResourceIdForGrid(String extension) {
        return 0;
    }

    /**
     * Child views of one inflated row, cached so rebinding a recycled row avoids repeated
     * findViewById calls.
     */
    class ViewHolder {
        ImageView ivFileFolder;
        TextView tvFolderFileName;
        TextView tvDate;
        TextView tvCount;
        ImageView ivArrow;
        RelativeLayout rlLinkToPage;
        RelativeLayout rlLinkToDoc;
        LinearLayout rlLinkToLinLyt;
        ImageView ivDownloadCloud;
    }

    /**
     * Binds one item into a row's views; every visibility is set on each call because recycled
     * rows carry the state of the item they showed before.
     */
    private void displayAppropriateIconAndNameAndSize(FolderFileInfo prjFolderFileInfo,
                                                      ImageView ivFileFolder, ImageView ivArrow,
                                                      TextView tvFileFolderName, TextView tvCount,
                                                      TextView tvDate, RelativeLayout rlMultipage, RelativeLayout rlMultipageDoc,
                                                      int position, ImageView ivDownloadCloud) {
        String fileName = "";
        StringBuilder stringBuilderFolderContents = null;

        // Multipage layouts and the cloud icon start hidden; only the current-document all-pages
        // case shows the layouts again.
        rlMultipage.setVisibility(View.GONE);
        rlMultipageDoc.setVisibility(View.GONE);
        ivDownloadCloud.setVisibility(View.GONE);

        prjFolderFileInfo.getFolderType();

        String thumbnailPath = prjFolderFileInfo.getThumbNailPath();
        // Folders hide the date line and show the arrow only if they hold subfolders or documents.
        if (prjFolderFileInfo.getIsFile() == Enums.ProjectFolderFileFilterType.ProjectFolder.getCode()) {
            tvDate.setVisibility(View.GONE);
            if (prjFolderFileInfo.getDocumentCount() < 1 && prjFolderFileInfo.getChildFolderCount() < 1) {
                ivArrow.setVisibility(View.GONE);
            } else
                ivArrow.setVisibility(View.VISIBLE);
            fileName = prjFolderFileInfo.getFolderName();
            ivFileFolder.setImageResource(-1);
            stringBuilderFolderContents = new StringBuilder();

            if (prjFolderFileInfo.getChildFolderCount() == 1)
                stringBuilderFolderContents.append(new StringBuilder(String.valueOf(prjFolderFileInfo.getChildFolderCount())).append(" ").append(mActivity.getResources().getString(R.string.str_folder)).append(" "));
            if (prjFolderFileInfo.getChildFolderCount() > 1)
                stringBuilderFolderContents.append(new StringBuilder(String.valueOf(prjFolderFileInfo.getChildFolderCount())).append(" ").append(mActivity.getResources().getString(R.string.str_folders)).toString());
            if (prjFolderFileInfo.getChildFolderCount() >= 1 && prjFolderFileInfo.getDocumentCount() >= 1) {

                stringBuilderFolderContents.append(" ");
                stringBuilderFolderContents.append("&");
                stringBuilderFolderContents.append(" ");
            }
            if (prjFolderFileInfo.getDocumentCount() == 1)
                stringBuilderFolderContents.append(new StringBuilder(String.valueOf(prjFolderFileInfo.getDocumentCount())).append(" ").append(mActivity.getResources().getString(R.string.str_file)));
            if (prjFolderFileInfo.getDocumentCount() > 1)
                stringBuilderFolderContents.append(new StringBuilder(String.valueOf(prjFolderFileInfo.getDocumentCount())).append(" ").append(mActivity.getResources().getString(R.string.str_files)));
            tvFileFolderName.setText(fileName);
        } else if (prjFolderFileInfo.getIsFile() == Enums.ProjectFolderFileFilterType.ProjectFile.getCode()) {

            if (prjFolderFileInfo.getTotalPageCount() > 1) {
                ivArrow.setVisibility(View.VISIBLE);
            } else {
                ivArrow.setVisibility(View.GONE);
            }

            // Candidate thumbnail name is the original file name plus ".png".
            fileName = prjFolderFileInfo.getOriginalFileName() + ".png";
            File thumbnailFile = new File((File) null, fileName);

            // If a thumbnail path or file is present, the cached bitmap is shown; on a miss an
            // async load targets this ImageView, and the null bitmap set meanwhile clears any
            // image left from a recycled row.
            if ((thumbnailPath != null && thumbnailPath.trim().length() > 0) || thumbnailFile.exists()) {
                Bitmap bitmap = photoRigthListLRU.getBitmapFromMemCache(thumbnailPath);
                if (bitmap == null) {
                    photoRigthListLRU.runBitmapToMemoryCacheAsync(ivFileFolder, thumbnailPath);
                }
                ivFileFolder.setImageBitmap(bitmap);
            }

            fileName = prjFolderFileInfo.getDocumentName();
            stringBuilderFolderContents = new StringBuilder();

            // All-pages case: the first row only, the flag on, more than one page, and a revision
            // id equal to the current StorageFile's, which must parse as an int. It shows e.g.
            // "<all pages>" with "12 <pages>"; other files show their name with "<revision no> 3".
            if (isShowLinkToCurrDoc && position == 0 && prjFolderFileInfo.getTotalPageCount() > 1 &&
                    (prjFolderFileInfo.getDocumentRevisionId() == Integer.parseInt(storageFile.getDocumentRevisionId()))) {
                rlMultipage.setVisibility(View.VISIBLE);
                rlMultipageDoc.setVisibility(View.VISIBLE);
                tvFileFolderName.setText(mActivity.getResources().getString(R.string.all_pages));
                stringBuilderFolderContents.append(prjFolderFileInfo.getTotalPageCount()).append(" ").append(mActivity.getResources().getString(R.string.pages));
            } else {
                tvFileFolderName.setText(fileName);
                stringBuilderFolderContents.append(mActivity.getResources().getString(R.string.str_revision_no)).append(" ").append(prjFolderFileInfo.getRevisionNumber());
            }

            // The discipline line appears only for a non-empty discipline.
            if (!TextUtils.isEmpty(prjFolderFileInfo.getDiscipline())) {
                tvDate.setVisibility(View.VISIBLE);
                tvDate.setText(mActivity.getResources().getString(R.string.str_discipline) + " " + prjFolderFileInfo.getDiscipline());
            } else {
                tvDate.setVisibility(View.GONE);
            }

            prjFolderFileInfo.getFileDownloadStatus();
        }

        // The count line is hidden once the item's multipage document has been clicked, and shown
        // otherwise.
        int showIntentDownload = View.VISIBLE;
        if (prjFolderFileInfo.isMultipageDocumentClicked()) {
            showIntentDownload = View.GONE;
        }

        tvCount.setText(stringBuilderFolderContents);

        tvCount.setVisibility(showIntentDownload);
    }

    /**
     * Returns the document name alone when the target is in the current folder; otherwise it
     * prefixes "../" steps up to the deepest shared folder and then the target's folder names down
     * from there.
     */
    private String generateRelativePathOfTheHyperlinkedDocument(FolderFileInfo data, boolean isFileSelectedFromLatestFolder) {
        String documentName = data.getDocumentName();
        String originalExtension = data.getOriginalExtension();
        documentName = modifyDocumentName(documentName, originalExtension);
        StringBuilder stringBuilderRelativePath = new StringBuilder();

        // getFolderId must parse as an int, or this throws NumberFormatException.
        if (Integer.parseInt(storageFile.getFolderId()) != data.getProjectFolderId()) {
            String pathName_1 = storageFile.getPathName();
            String pathFolderId_1 = storageFile.getPathFolderId();

            String pathName = "";
            String pathFolderId = "";
            // Latest-folder targets use a single-level path: the latest-docs label, with folder id
            // "0".
            if (isFileSelectedFromLatestFolder) {
                pathName = mActivity.getString(R.string.str_latest_doc);
                pathFolderId = ">" + "0" + ">";
            } else {
                pathName = data.getPathName();
                pathFolderId = data.getPathFolderId();
            }

            // Folder-id paths split on ">" and name paths on ">>". For example ">1>2>3>" gives
            // ["", "1", "2", "3"]: the leading empty token stays and the trailing one is dropped
            // by split.
            String[] splitPathFolderId_1 = (pathFolderId_1).split("\\>");
            String[] splitPathFolderId = (pathFolderId).split("\\>");
            String[] splitPathName_1 = pathName_1.split("\\>\\>");
            String[] splitPathName = pathName.split("\\>\\>");


            // Only the size of the intersection is used, so set order does not matter; the empty
            // leading token counts as a shared id.
            HashSet<String> hashSet1 = new HashSet<String>(Arrays.asList(splitPathFolderId_1));
            HashSet<String> hashSet2 = new HashSet<String>(Arrays.asList(splitPathFolderId));

            // folder ids shared by the current and the linked document's path
            hashSet1.retainAll(hashSet2);


            String[] array = hashSet1.toArray(new String[0]);
            // Intersection size minus one gives the index of the deepest shared folder, assuming
            // the shared ids form a common prefix. Example: current ">1>2>3>" and target ">1>4>"
            // share {"", "1"}, giving index 1.
            int indexOfCommonFolderInRelativePath = array.length - 1;

            // Climb step: one "../" when the shared index is the current path's last name.
            // Otherwise there is one "../" per remaining name, e.g. names "A>>B>>C" from index 1
            // give "../../".
            if (indexOfCommonFolderInRelativePath == (splitPathName_1.length - 1)) {
                stringBuilderRelativePath.append("../");
            } else {
                for (int i = indexOfCommonFolderInRelativePath; i < splitPathName_1.length; i++) {
                    stringBuilderRelativePath.append("../");
                }
            }

            // Descends through the target's names from the shared index, adding "/" after each;
            // target "A>>D" from index 1 adds "D/", so the result becomes "../../D/Plan.pdf".
            for (int i = indexOfCommonFolderInRelativePath; i < splitPathName.length; i++) {
                if (i == (splitPathName.length - 1)) {

                    if (isFileSelectedFromLatestFolder) {
                        stringBuilderRelativePath.append(mActivity.getString(R.string.str_latest_doc));
                    } else {
                        stringBuilderRelativePath.append(splitPathName[i].trim());
                    }
                } else {
                    stringBuilderRelativePath.append(splitPathName[i].trim());
                }
                stringBuilderRelativePath.append("/");
            }
        }

        // The document name always comes last, already normalized by modifyDocumentName.
        stringBuilderRelativePath.append(documentName);

        return stringBuilderRelativePath.toString();
    }


    private StringBuilder getManipulateFolder(FolderFileInfo prjFolderFileInfo) {
        StringBuilder stringBuilderFolderContents = new StringBuilder();

        if (prjFolderFileInfo.getChildFolderCount() < 1 && prjFolderFileInfo.getDocumentCount() < 1) {
            stringBuilderFolderContents = new StringBuilder();
            stringBuilderFolderContents.append(mActivity.getResources().getString(R.string.empty_folder));
        } else {
            if (prjFolderFileInfo.getChildFolderCount() == 1) {
                stringBuilderFolderContents.append(String.valueOf(prjFolderFileInfo.getChildFolderCount()));
                stringBuilderFolderContents.append(" ");
                stringBuilderFolderContents.append(mActivity.getResources().getString(R.string.folder));
                stringBuilderFolderContents.append(" ");
            } else if (prjFolderFileInfo.getChildFolderCount() > 1) {
                stringBuilderFolderContents.append(String.valueOf(prjFolderFileInfo.getChildFolderCount()));
                stringBuilderFolderContents.append(" ");
                stringBuilderFolderContents.append(mActivity.getResources().getString(R.string.folder));
                stringBuilderFolderContents.append("s");
                stringBuilderFolderContents.append(" ");
            }

            if (prjFolderFileInfo.getChildFolderCount() >= 1
                    && prjFolderFileInfo.getDocumentCount() >= 1) {
                stringBuilderFolderContents.append(mActivity.getResources().getString(R.string.and));
                stringBuilderFolderContents.append(" ");
            }

            if (prjFolderFileInfo.getDocumentCount() == 1) {
                boolean nothingBefore = TextUtils.isEmpty(stringBuilderFolderContents);
                stringBuilderFolderContents.append(String.valueOf(prjFolderFileInfo.getDocumentCount()));
                stringBuilderFolderContents.append(" ");
                // With no folder part before it, the files word is used instead of the document
                // word, e.g. 3 documents alone gives "3 <files>s".
                stringBuilderFolderContents.append(mActivity.getResources().getString(!nothingBefore ? R.string.str_document : R.string.files));
            } else if (prjFolderFileInfo.getDocumentCount() > 1) {
                boolean nothingBefore = TextUtils.isEmpty(stringBuilderFolderContents);
                stringBuilderFolderContents.append(String.valueOf(prjFolderFileInfo.getDocumentCount()));
                stringBuilderFolderContents.append(" ");
                stringBuilderFolderContents.append(mActivity.getResources().getString(!nothingBefore ? R.string.str_document : R.string.files));
                stringBuilderFolderContents.append("s");
            }
        }

        return stringBuilderFolderContents;
    }

    /**
     * Like the folder summary but counts documents only, e.g. 1 gives "1 <files>" and 0 gives the
     * empty-folder text.
     */
    private StringBuilder getManipulateStringLatestDrawing(FolderFileInfo prjFolderFileInfo) {
        StringBuilder stringBuilderFolderContents;
        if (prjFolderFileInfo.getDocumentCount() < 1) {
            stringBuilderFolderContents = new StringBuilder();
            stringBuilderFolderContents.append(mActivity.getResources().getString(R.string.empty_folder));
        } else {
            if (prjFolderFileInfo.getDocumentCount() == 1) {
                stringBuilderFolderContents = new StringBuilder(String.valueOf(prjFolderFileInfo.getDocumentCount()));
                stringBuilderFolderContents.append(" ");
                stringBuilderFolderContents.append(mActivity.getResources().getString(R.string.files));
            } else if (prjFolderFileInfo.getDocumentCount() > 1) {
                stringBuilderFolderContents = new StringBuilder(String.valueOf(prjFolderFileInfo.getDocumentCount()));
                stringBuilderFolderContents.append(" ");
                stringBuilderFolderContents.append(mActivity.getResources().getString(R.string.files));
                stringBuilderFolderContents.append("s");
            } else stringBuilderFolderContents = new StringBuilder();
        }
        return stringBuilderFolderContents;
    }
    /**
     * Extensions cal, tiff, tif and pdf are rewritten to pdf in any case, e.g. "Plan.TIF" becomes
     * "Plan.pdf". Another extension that differs from originalExtension (compared with its dot)
     * gets it appended, e.g. "Plan.v2" with ".dwg" becomes "Plan.v2.dwg"; a name without a dot
     * always gets it appended.
     */
    private String modifyDocumentName(String documentName, String originalExtension) {
        StringBuilder stringBuilder = new StringBuilder(documentName);
        String calExtension = "cal";
        String tiffExtension = "tiff";
        String tifExtension = "tif";
        String pdfExtension = "pdf";
        String currentExtension = "";
        if (documentName.contains(".")) {
            currentExtension = documentName.substring(documentName.lastIndexOf(".") + 1, documentName.length());

            if (currentExtension.equalsIgnoreCase(calExtension) ||
                    currentExtension.equalsIgnoreCase(tiffExtension) ||
                    currentExtension.equalsIgnoreCase(tifExtension) ||
                    currentExtension.equalsIgnoreCase(pdfExtension)) {
                stringBuilder.replace(documentName.lastIndexOf(".") + 1, documentName.length(), pdfExtension);
            } else if (!("." + currentExtension).equalsIgnoreCase(originalExtension)) {
                stringBuilder.append(originalExtension);
            }


        } else {
            stringBuilder.append(originalExtension);
        }

        return stringBuilder.toString();
    }

    /**
     * Returns everything from the last dot, dot included, e.g. "../D/Plan.pdf" gives ".pdf"; a
     * path without a dot gives "".
     */
    public String fetchOriginalExtensionFromRelativePath(String relativePath) {
        String originalExtension = "";
        if (relativePath.contains(".")) {
            originalExtension = relativePath.substring(relativePath.lastIndexOf("."), relativePath.length());
        }
        return originalExtension;
    }

}
