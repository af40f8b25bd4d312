/*
 * Drives the popover that links an annotation to a file. It opens a PopoverView anchored to the
 * annotation's frame, binds the list, search and header views from the link_to layout, and keeps
 * folder-navigation state in fields shared by the listeners, accessors and reset method. That
 * state is the folder name, parent folder id, level type and page counter. showPopUpForFileLink
 * must run before the back listener can act, because that listener works on views the method looks
 * up. The isPopOverOpen flag it sets is cleared only by popoverViewDidDismiss, so a second open is
 * refused until the popover reports its dismissal.
 */
package com.mivavik.tileviewer.Viewer.annotutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Utils.CommonStorageInfo;
import com.mivavik.tileviewer.Utils.FolderFileInfo;
import com.mivavik.tileviewer.Utils.PopoverView;
import com.mivavik.tileviewer.Utils.SearchInfo;
import com.mivavik.tileviewer.Utils.StorageFile;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.ui.HyperlinkAdapter;
import com.mivavik.tileviewer.Viewer.ui.HyperlinkListAdapter;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

import java.util.ArrayList;

/**
 * Registers itself as the popover's delegate so that dismissal callbacks reach this object and can
 * clear the open flag.
 */
public class HyperlinkDialogUtility implements PopoverView.PopoverViewDelegate
{
    private int syncType;

    private ArrayList<SearchInfo> mSearchListForHyperLink;
    private ListView lvPopUpSearch;
    private Context mContext=null;
    private TileViewerActivity mActivity=null;
    private View cameraAnnotView=null;
    private RelativeLayout mRelativeLayoutSearch;
    /**
     * Holds the index passed to showPopUpForFileLink; it is stored even when a popover is already
     * open and the call returns early.
     */
    private int mHyperlinkIndexInArray=0;
    private TileViewerUtil tileViewerUtil = null;
    private boolean isPopupOpen=false;
    private String userId = null, pinPrjtId = null;
    int isFirstCount=0;

    private Button btnHeaderText;
    private ImageView ivBack;
    private CheckBox ivSearch;
    private EditText etSearch;
    private String mSearchString;
    private RelativeLayout mRelativeLayoutMain = null;
    public PopoverView popoverViewForLink =null;
    private StorageFile storageFile=null;
    private long prevAnnotId=-10000;
    private RelativeLayout mHyperlinkSearchLayout = null, relativeLayoutHyperlinkFolderFile;

    private boolean isFromHyperLinkList = true;
    private int goToPage = 0;
    private String folderName = "";
    private RelativeLayout LinkedFilePreview;
    private boolean isFromMultipage = false;
    private int mCurrentPageDB;
    /**
     * The folder entry the back button navigates from; the back listener treats null as being at
     * the root level.
     */
    private CommonStorageInfo mCommonStorageInfo = null, mPrevCommonStorageInfo = null;
    private ArrayList<FolderFileInfo> mArrListFolderFileInfo = null;
    private ListView lvPopUpFolderFile;

    private HyperlinkAdapter hyperlinkAdapter = null;
    private HyperlinkListAdapter hyperlinkListAdapter=null;

    private String mFolderName = "Root";
    private int mParentFolderId = 0;
    private TextView tvNoFileFound;
    /**
     * Starts at the root-level code and is set back to it whenever navigation returns to the root.
     */
    private int mProjectFolderFileLevelType = Enums.ProjectFolderFileLevelType.RootLevel.getCode();
    private boolean mIsMultiPageSelected = false;
    private String hyperlinkedDocumentName=null;
    private int hyperlinkedDocFolderId = 0;
    private String pathName, pathFolderId;
    private final String LINKRemoteGoto = "ARC_Hyperlink";
    private DrawView drawView = null;
    private RelativeLayout rl_progress;


    private boolean isPopOverOpen = false;
    private int viewerType;
    private AnnotObject annot = null;
    private int newIndexOfArray = 0;

    private PopoverView popoverView = null;
    TextView txtTitle = null;
    TextView tvPathName = null;
    TextView tvRevitionNo = null;
    TextView tvDecipline = null;
    TextView tvHyperlinkPageNo = null;

    ProgressBar progressBar_file_download;
    boolean isDownload = false;
    private float[] mAnnotArray=null;
    private boolean isFromMultpageDoc = false;
    private boolean isCurrentDeleted=false;
    private boolean isFromSearch;
    private boolean isReLink = false;
    private boolean isTouchOutSide = true;
    private boolean isEditState =false;
    int fileDownloadStatus;
    RelativeLayout not_current;
    ImageView imgThumbnail;
    LinearLayout llDesc;
    LinearLayout llRevNo;
    ImageView ivDownloadCloud;
    String hyperlinkedPageNo;
    Bitmap bm;

    /**
     * Casts the activity to TileViewerActivity, so passing any other Activity throws
     * ClassCastException; mContext keeps the same object typed as a Context.
     */
    public HyperlinkDialogUtility
            (
                    Activity mContext,TileViewerUtil tileViewerUtil
            )
    {
        this.mActivity=(TileViewerActivity)mContext;
        this.mContext=mContext;
        this.tileViewerUtil = tileViewerUtil;

        // These starting values match what resetHyperlInkUtil restores; the multipage flags that
        // reset also clears are already false here by field default.
        mCurrentPageDB = 1;
        mArrListFolderFileInfo = new ArrayList<>();
        mFolderName = "Root";
        mParentFolderId = 0;
        mProjectFolderFileLevelType = Enums.ProjectFolderFileLevelType.RootLevel.getCode();
        pathName = "";
        pathFolderId = "";
        syncType=2;
        isReLink=false;
        isTouchOutSide=true;

    }

    public void fetchFolderFileData()
    {
    }

    public String getFolderName() {
        return mFolderName;
    }

    public int getParentFolderId() {
        return mParentFolderId;
    }

    public int getProjectFolderFileLevelType() {
        return mProjectFolderFileLevelType;
    }

    @Override
    public void popoverViewWillShow(PopoverView view) {
    }

    @Override
    public void popoverViewDidShow(PopoverView view) {
    }

    @Override
    public void popoverViewWillDismiss(PopoverView view) {
    }

    /**
     * This is the only dismissal callback with an effect: clearing the flag lets
     * showPopUpForFileLink open a new popover.
     */
    @Override
    public void popoverViewDidDismiss(PopoverView view) {
        isPopOverOpen = false;
    }


    /**
     * Returns folder navigation to the root state for the next link session; it leaves
     * isPopOverOpen, annot and drawView unchanged.
     */
    public void resetHyperlInkUtil() {
        mCurrentPageDB = 1;
        mArrListFolderFileInfo = new ArrayList<>();
        mFolderName = "Root";
        mParentFolderId = 0;
        mProjectFolderFileLevelType = Enums.ProjectFolderFileLevelType.RootLevel.getCode();
        pathName = "";
        pathFolderId = "";
        isFromMultpageDoc = false;
        syncType=2;
        mIsMultiPageSelected=false;
        isFromMultipage=false;
        isTouchOutSide=true;

    }


    public void setAnnot(AnnotObject annot) {
        this.annot = annot;
    }

    public void setDrawView(DrawView drawView) {
        this.drawView = drawView;
    }


    public void setFolderName(String folderName) {
        this.mFolderName = folderName;
    }

    public void setParentFolderId(int parentFolderId) {
        this.mParentFolderId = parentFolderId;
    }

    public void setProjectFolderFileLevelType(int projectFolderFileLevelType) {
        this.mProjectFolderFileLevelType = projectFolderFileLevelType;
    }

    /**
     * Reads annotArray as two corner points, indices 0-1 and 2-3, so it needs at least four
     * elements. For corners (10,10) and (25,40) the spans are 15 and 30, both over 9, so the
     * popover opens; corners (10,10) and (15,40) give a width of 5 and the method returns at once.
     */
    public void showPopUpForFileLink(int index, float[] annotArray) {

        // Only annotations larger than 9 units in both directions get a link popup
        if (!(Math.abs(annotArray[2] - annotArray[0]) > 9 && Math.abs(annotArray[3] - annotArray[1]) > 9))
            return;

        // Recorded before the open check, so a call made while the popover is showing still
        // updates the index.
        mHyperlinkIndexInArray = index;
        if (isPopOverOpen)
            return;

        // The app-wide dialog type becomes HyperlinkDialogUtil, while viewerType records the
        // create-dialog mode for this object only.
        com.mivavik.tileviewer.Utils.Utils.setTileViewerDialogType(Enums.TileViewerDialogType.HyperlinkDialogUtil.getCode());

        viewerType = Enums.TileViewerDialogType.HyperlinkCreateDialog.getCode();
        // Set before the popover is built, and it stays true until popoverViewDidDismiss runs.
        isPopOverOpen = true;

        popoverViewForLink = new PopoverView(mActivity, R.layout.link_to);

        // Width and height come from dimension resources already converted to pixels.
        popoverViewForLink.setContentSizeForViewInPopover(new Point(mActivity.getResources().getDimensionPixelSize(R.dimen.popup_vew_link_width), mActivity.getResources().getDimensionPixelSize(R.dimen.popup_vew_link_height)));


        // Anchored to the frame PopoverView derives from the annotation coordinates, inside the
        // activity's main layout.
        popoverViewForLink.showPopoverFromRectInViewGroup(mActivity.mRelativeLayoutMain, PopoverView.getFrameForAnnot(annotArray), 15, true);
        popoverViewForLink.setOutsideTouchDesable(true);
        popoverViewForLink.setDelegate(this);

        // These views are looked up in the popover's inflated layout, not in the activity, so the
        // lookups must follow construction of popoverViewForLink; a missing id would throw
        // NullPointerException when its listener is registered below.
        LinkedFilePreview = (RelativeLayout) popoverViewForLink.findViewById(R.id.LinkedFilePreview);
        mRelativeLayoutSearch = (RelativeLayout) popoverViewForLink.findViewById(R.id.relativelayout_search);
        etSearch = (EditText) popoverViewForLink.findViewById(R.id.etSearch);
        lvPopUpFolderFile = (ListView) popoverViewForLink.findViewById(R.id.lvPopUpFolderFile);
        lvPopUpSearch = (ListView) popoverViewForLink.findViewById(R.id.lvPopUpSearch);
        tvNoFileFound = (TextView) popoverViewForLink.findViewById(R.id.tvNoFileFound);
        rl_progress = (RelativeLayout) popoverViewForLink.findViewById(R.id.rl_progress);
        ivSearch = (CheckBox) popoverViewForLink.findViewById(R.id.ivSearch);
        relativeLayoutHyperlinkFolderFile = (RelativeLayout) popoverViewForLink.findViewById(R.id.relativeLayoutHyperlinkFolderFile);
        btnHeaderText = (Button) popoverViewForLink.findViewById(R.id.btnHeaderText);


        LinkedFilePreview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Trims the typed text into mSearchString, which the back listener clears when it
                // leaves the search list.
                mSearchString = etSearch.getText().toString().trim();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyboard's search action triggers the same handler as tapping ivSearch.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    isFromSearch = false;
                    ivSearch.performClick();
                }

                // Returning false leaves the action unconsumed, so the editor still applies its
                // default handling.
                return false;
            }
        });

        ivBack = (ImageView) popoverViewForLink.findViewById(R.id.ivBack);

        // Back moves up one step: out of a multipage view, out of the search results to the folder
        // list, or from a folder toward the root, restoring the 15/85 layout weights in each case.
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                if (tvNoFileFound.getVisibility() == View.VISIBLE)
                    tvNoFileFound.setVisibility(View.GONE);

                // Cleared on every back press, whatever branch follows.
                mIsMultiPageSelected = false;
                // The multipage branch reads mCommonStorageInfo without a null check, so it must
                // be set whenever isFromMultipage is true.
                if (isFromMultipage) {
                    // The cast assumes the search bar's parent is a LinearLayout; the weights 15
                    // and 85 split its space between the search bar and the folder list.
                    if (mRelativeLayoutSearch != null) {
                        mRelativeLayoutSearch.setVisibility(View.VISIBLE);
                        ((LinearLayout.LayoutParams) mRelativeLayoutSearch.getLayoutParams()).weight = 15.0f;
                    }

                    if (relativeLayoutHyperlinkFolderFile != null) {
                        ((LinearLayout.LayoutParams) relativeLayoutHyperlinkFolderFile.getLayoutParams()).weight = 85.0f;
                    }

                    isFromMultipage = false;
                    isFromMultpageDoc = false;

                    // At root level the back arrow is hidden and the header shows the
                    // str_select_sheer string; otherwise the header shows the current folder name.
                    if (mCommonStorageInfo.getLevelType() == Enums.ProjectFolderFileLevelType.RootLevel.getCode()) {
                        ivBack.setVisibility(View.GONE);
                        btnHeaderText.setText(mActivity.getResources().getString(R.string.str_select_sheer));
                        mProjectFolderFileLevelType = Enums.ProjectFolderFileLevelType.RootLevel.getCode();
                    } else
                        btnHeaderText.setText(mFolderName);

                } else {
                    // Resets paging to the first page before returning to a list.
                    mCurrentPageDB = 1;
                    if (mRelativeLayoutSearch != null) {
                        mRelativeLayoutSearch.setVisibility(View.VISIBLE);
                        ((LinearLayout.LayoutParams) mRelativeLayoutSearch.getLayoutParams()).weight = 15.0f;
                    }

                    if (relativeLayoutHyperlinkFolderFile != null) {
                        ((LinearLayout.LayoutParams) relativeLayoutHyperlinkFolderFile.getLayoutParams()).weight = 85.0f;
                    }

                    // A visible folder list means the user is inside a folder, so back moves to
                    // its parent; otherwise the search list is showing, and back returns to the
                    // folder list.
                    if (lvPopUpFolderFile.getVisibility() == View.VISIBLE) {

                        try {
                            // Cleared first so the list no longer holds the entries of the folder
                            // being left.
                            mArrListFolderFileInfo.clear();

                            // Only the null and first-level cases change the folder state; at
                            // deeper levels only the list is cleared.
                            if (mCommonStorageInfo == null || mCommonStorageInfo.getLevelType() == Enums.ProjectFolderFileLevelType.FirstLevel.getCode()) {

                                if (mCommonStorageInfo == null) {
                                    mParentFolderId = 0;
                                    mFolderName = mActivity.getString(R.string.root_folder);
                                    mProjectFolderFileLevelType = Enums.ProjectFolderFileLevelType.RootLevel.getCode();
                                    ivBack.setVisibility(View.GONE);
                                    btnHeaderText.setText(mActivity.getResources().getString(R.string.str_select_sheer));
                                } else {
                                    mCommonStorageInfo.setParentFolderId(mCommonStorageInfo.getParentFolderId());
                                    mParentFolderId = mCommonStorageInfo.getParentFolderId();
                                    mFolderName = mCommonStorageInfo.getFolderName();
                                    btnHeaderText.setText(mFolderName);


                                    // Fewer than two folder ids in the path means the parent is the root
                                    int slashCount = mCommonStorageInfo.getPathFolderId().split("\\>").length;
                                    // A path id string "12>34" splits on '>' into two parts, so
                                    // the stored parent is kept; "12" gives one part, and the
                                    // state falls back to root with parent id 0.
                                    if (slashCount >= 2) {

                                    } else {
                                        mCommonStorageInfo.setParentFolderId(0);
                                        mParentFolderId = 0;
                                        mFolderName = mActivity.getString(R.string.root_folder);
                                        mProjectFolderFileLevelType = Enums.ProjectFolderFileLevelType.RootLevel.getCode();
                                        ivBack.setVisibility(View.GONE);
                                        btnHeaderText.setText(mActivity.getResources().getString(R.string.str_select_sheer));
                                    }
                                }
                            }
                        } catch (NumberFormatException e) {
                            // Any NumberFormatException is printed, and the back press ends
                            // without further changes.
                            e.printStackTrace();
                        }
                    }

                    else
                    {
                        // Clearing the query text, the stored string and the adapter discards the
                        // search results before the folder list is shown again.
                        etSearch.setText("");
                        mSearchString = "";
                        lvPopUpSearch.setAdapter(null);

                        // The back arrow is hidden only when no folder entry is set or the entry
                        // is at root level; inside a folder it stays visible.
                        if( mCommonStorageInfo == null || mCommonStorageInfo.getLevelType() == Enums.ProjectFolderFileLevelType.RootLevel.getCode() ) {
                            ivBack.setVisibility(View.GONE);
                        }

                        lvPopUpFolderFile.setVisibility(View.VISIBLE);
                        lvPopUpSearch.setVisibility(View.GONE);
                        // In this branch the header always resets to the str_select_sheer text,
                        // even when the back arrow stays visible for a nested folder.
                        btnHeaderText.setText(mActivity.getResources().getString(R.string.str_select_sheer));
                    }

                }
            }

        });

        ivSearch = (CheckBox) popoverViewForLink.findViewById(R.id.ivSearch);




    }
}
