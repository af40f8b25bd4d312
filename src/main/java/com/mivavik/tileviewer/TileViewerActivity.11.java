package com.mivavik.tileviewer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.ProgressDialogStateListener;
import com.mivavik.imagesplit.splitter.ImageSplitterResultReceiver;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.recently_viewed.RecentlyViewedPopup;
import com.mivavik.projectmanagement.passwordapihandler.PasswordCheckCallback;
import com.mivavik.tileviewer.Utils.FolderFileInfo;
import com.mivavik.tileviewer.Utils.IndeterminateProgressDialog;
import com.mivavik.tileviewer.Utils.PunchRfiPhotoRefreshAsync;
import com.mivavik.tileviewer.Viewer.AddEditAnnot;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SavedAnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.punch.ViewerPunchUtils;
import com.mivavik.tileviewer.Viewer.annot.rfi.ViewerRfiUtils;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.listeners.OnExportPrintActionClickListner;
import com.mivavik.tileviewer.Viewer.listeners.OnHypFolderFileDataFetchListener;
import com.mivavik.tileviewer.Viewer.listeners.OnMarkupListItemClickListener;
import com.mivavik.tileviewer.Viewer.listeners.OnSwipeTouchListener;
import com.mivavik.tileviewer.Viewer.pdfsearch.HighlightListener;
import com.mivavik.tileviewer.Viewer.rotation.RotationDialogSucessListener;
import com.mivavik.tileviewer.Viewer.rotation.RotationUpdateUtils;
import com.mivavik.tileviewer.Viewer.ui.OnPrivateMarkupPublishListener;
import com.mivavik.tileviewer.Viewer.ui.TileViewerAlert;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;
import com.sbw.showcase.ShowcaseSequence;
import java.util.ArrayList;

import network.NetworkMonitor;
import permissions.PermissionUtils;
import logging.AppLogger;

public class TileViewerActivity extends AppCompatActivity implements
        TileView.OnRenderFinish, DrawView.OnDrawCompleted, TileView.onSingleTouchListiner,
        View.OnClickListener, RotationDialogSucessListener,
        OnMarkupListItemClickListener, ToolBarUtility.OnDrawItemSelect, TileView.OnTileViewScaleChanged,
        DrawView.OnSelectedAnnotMoveUp, OnExportPrintActionClickListner, ProgressDialogStateListener,
        OnHypFolderFileDataFetchListener, ImageSplitterResultReceiver.Receiver, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>, RecentlyViewedPopup.OnClick,
        OnPrivateMarkupPublishListener,
        ThumbnailClickListener, HighlightListener, PasswordCheckCallback ,Callback<ServerResponse>, View.OnLongClickListener, ShowcaseSequence.OnSequenceItemDismissedListener, ShowcaseSequence.OnSkipListener, RotationUpdateUtils.RotationComplete, PermissionUtils.PermissionListener, NetworkMonitor.NetworkStateListener {

    private static final String TAG = TileViewerActivity.class
            .getSimpleName();

    // view to view the tile
    private TileView mTileView;

    // view to hold all other views in scrollable fashion
    public RelativeLayout scaleLayout;

    private Object activeProjectManagementTool;

    public void setActiveProjectManagementTool(Object activeProjectManagementTool){

        this.activeProjectManagementTool=activeProjectManagementTool;
    }

    /**
     * Shows the pending punch or RFI set through setActiveProjectManagementTool. The stored object
     * is used only as a key; the live copy is looked up from tileViewerUtil's list by client id.
     * If no live copy exists, nothing is shown.
     */
    public void showActiveProjectManagementTool(boolean isProjectManagementType){
        if(activeProjectManagementTool!=null){
            if(activeProjectManagementTool instanceof PunchAnnot){
                PunchAnnot punchAnnot=tileViewerUtil.getPunchAnnotList().get(((PunchAnnot) activeProjectManagementTool).getPunchClientID());
                if(punchAnnot!=null){
                    // The tool is loaded onto the viewer only once. The check flag set just after
                    // this stops a second load when the call repeats.
                    if(isProjectManagementType&&!punchAnnot.isCheck()){
                        tileViewerUtil.loadProjectManagementToolOnViewer(punchAnnot, mTileView, mDrawView, scaleLayout, viewerConstants);
                        tileViewerUtil.getPunchAnnotList().get(punchAnnot.getPunchClientID()).setCheck(true);
                    }
                    // Punch annots are looked up in arryObj while RFI annots are looked up in
                    // markArrayObj below, because the two kinds sit on different layouts.
                    AnnotObject punchAnnotObject=ViewerPunchUtils.getPunchRelatedAnnotObject(punchAnnot, arryObj);
                    if(punchAnnotObject!=null){
                        ViewerPunchUtils.getInstance().showPunchDetails(punchAnnotObject.getRect(),punchAnnotObject);
                    }
                }
            }else if(activeProjectManagementTool instanceof RfiAnnot){
                RfiAnnot rfiAnnot=tileViewerUtil.getRfiAnnotList().get(((RfiAnnot) activeProjectManagementTool).getRFIClientID());
                if(rfiAnnot!=null){
                    if(isProjectManagementType&&!rfiAnnot.isCheck()){
                        tileViewerUtil.loadProjectManagementToolOnViewer(rfiAnnot, mTileView, mDrawView, scaleLayout, viewerConstants);
                        tileViewerUtil.getRfiAnnotList().get(rfiAnnot.getRFIClientID()).setCheck(true);
                    }
                    AnnotObject rfiAnnotObject= ViewerRfiUtils.getRfiRelatedAnnotObject(rfiAnnot,markArrayObj);
                    if(rfiAnnotObject!=null){
                        ViewerRfiUtils.getInstance().showRfiDetails(rfiAnnotObject.getRect(),rfiAnnotObject);
                    }
                }
            }
            // The pending tool is cleared whether or not it was found or shown, so each call to
            // setActiveProjectManagementTool is handled at most once.
            activeProjectManagementTool=null;
        }
    }

    private IndeterminateProgressDialog mProgressDialog;

    // An array list of all the annotation added to a page.
    public ArrayList<AnnotObject> arryObj = new ArrayList<AnnotObject>();
    public ArrayList<AnnotObject> markArrayObj = new ArrayList<AnnotObject>();


    public DrawView mDrawView;
    public DocumentSkysite mCurrentDocument;
    public SelectedAnnotObject mSelectedAnnotObject;

    public boolean isSnapShotHypLoaded = false;
    public float[] snapShotHypDescRect = {0f, 0f, 0f, 0f};

    private ViewerConstants viewerConstants = null;
    private TileViewerUtil tileViewerUtil = null;
    private TileViewerAlert tileViewerAlert = null;


    /**
     * Removes the child view at viewIndex from scaleLayout and keeps arryObj in step with it. This
     * assumes scaleLayout's children and arryObj share the same order, so that view i belongs to
     * arryObj.get(i). An index at or past the child count is ignored.
     */
    public void removeAnnotFromView(int viewIndex) {
        try {
            RelativeLayout lay = scaleLayout;
            if (viewIndex < lay.getChildCount()) {
                lay.removeViewAt(viewIndex);
                // The stored index of every later entry is shifted down by one before the removal.
                // With five entries, removing index 2 sets entries 3 and 4 to indexes 2 and 3.
                // Without this shift, later removals by getIndex() would point one slot past the
                // right view.
                for (int idx = viewIndex + 1; idx < arryObj.size(); idx++) {
                    arryObj.get(idx).setIndex(idx - 1);
                }
                // The remove(int) overload is chosen because viewIndex is an int, so the entry is
                // removed by position and not by equality.
                arryObj.remove(viewIndex);
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex.getMessage());
        }
    }

    public void removeEditState() {
        // The AddEditAnnot instance created here is never kept; only the static removeEditState
        // call acts on this activity.
        new AddEditAnnot();
        AddEditAnnot.removeEditState(this);
    }

    /**
     * This mirrors removeAnnotFromView for the marker layout. markArrayObj must follow the same
     * child order as mTileView.getMarkerLayout(), and the indexes of later entries are shifted
     * down by one before the removal.
     */
    public void removeMarkerAnnotFromView(int viewIndex) {
        try {
            if (viewIndex < mTileView.getMarkerLayout().getChildCount()) {
                mTileView.getMarkerLayout().removeViewAt(viewIndex);
                for (int idx = viewIndex + 1; idx < markArrayObj.size(); idx++) {
                    markArrayObj.get(idx).setIndex(idx - 1);
                }
                markArrayObj.remove(viewIndex);
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex.getMessage());
        }
    }

    private int folderType;

    /**
     * This is the scale used to size the pan window; it can be changed through
     * setInitialScaleForPan.
     */
    public float mInitialScaleForPan = 7f;
    boolean isToolbarSquize = false;

    public void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    @Override
    public void setOnHypFolderFileDataFetched(ArrayList<FolderFileInfo> fileInfos) {
    }

    @Override
    public void setOnHypSearchDataFetched(ArrayList<FolderFileInfo> fileInfos) {
    }

    @Override
    public void setOnHypMultiPageDataFetched(ArrayList<FolderFileInfo> fileInfos) {
    }

    @Override
    public void setOnHyperlinkListItemClicked(MarkUp markUp, boolean isHypDisabledFromCover) {
        tileViewerUtil.notifyMarkupAdapter(Enums.MarkupPopupType.HYPERLINK, isHypDisabledFromCover);
        MarkUp listMarkup = tileViewerUtil.getMarkupList().get(markUp.getMarkUpId());

        // Page numbers on markups start at 1 and the page array index starts at 0, so page 3
        // matches index 2. Only markups on the page now shown are drawn or removed; the list flag
        // below is updated for any page.
        if (markUp.getPageNo() == (tileViewerUtil.getIndexInPageArray() + 1)) {
            SavedAnnotObject savedAnnotObject = tileViewerUtil.onHyperlinkListItemClick(markUp);
            if(markUp.isCheck()) {
                tileViewerUtil.loadMarkupOnViewer(savedAnnotObject, mTileView, mDrawView, scaleLayout, viewerConstants);
            }else{
                tileViewerUtil.removeHypWithoutMarkupFromViewer(scaleLayout, arryObj, markUp.getMarkUpId());
            }
        }

        if(listMarkup!=null) {
            // The combined list entry is only marked when all of its entities are hyperlinks,
            // meaning the entity count equals markUp's hyperlink count.
            if(listMarkup.getEntityCount().equals(markUp.getHyperlinkCount())){
                listMarkup.setIsCheck(markUp.isCheck());
            }
        }
    }

    @Override
    public void setOnMarkupListItemClicked(MarkUp markUp, int clickedType) {
        tileViewerUtil.notifyMarkupAdapter(Enums.MarkupPopupType.MARKUP, clickedType== Enums.ItemClickedType.ListItem.getCode());
        // The hyperlink list is looked up here, so the same markup can be in both lists.
        MarkUp listMarkup = tileViewerUtil.getHyperlinkList().get(markUp.getMarkUpId());

        if (markUp.getPageNo() == (tileViewerUtil.getIndexInPageArray() + 1)) {
            SavedAnnotObject savedAnnotObject = tileViewerUtil.onMarkupListItemClick(markUp);
            if(markUp.isCheck()) {
                // When the same markup is also checked as a hyperlink, its hyperlink annots are
                // already on screen. They are stripped out before loading so they are not drawn
                // twice.
                if(listMarkup!=null) {
                    if(listMarkup.isCheck()) {
                        ArrayList<AnnotObject> annotObjects = savedAnnotObject.getAnotobj();
                        savedAnnotObject.setAnotobj(getAnnotsWithoutHyperlink(annotObjects));
                    }
                }
                tileViewerUtil.loadMarkupOnViewer(savedAnnotObject, mTileView, mDrawView, scaleLayout, viewerConstants);
            }else{
                tileViewerUtil.removeMarkupFromViewer(scaleLayout, arryObj, markUp.getMarkUpId());
            }
        }
        if(listMarkup!=null) {
            listMarkup.setIsCheck(markUp.getIsCheck());
        }
    }

    @Override
    public void setOnPhotoAnnotListItemClicked(PhotoAnnot photoAnnot, boolean isChecked) {
        tileViewerUtil.notifyMarkupAdapter(Enums.MarkupPopupType.PHOTO, isChecked);
        if(photoAnnot!=null) {
            if (photoAnnot.getPageNo() == (tileViewerUtil.getIndexInPageArray() + 1)) {
                if(photoAnnot.isCheck()){
                    tileViewerUtil.loadProjectManagementToolOnViewer(photoAnnot, mTileView, mDrawView, scaleLayout, viewerConstants);
                }else{
                    // The unchecked photo annot is found in markArrayObj by type -11 and client
                    // id. Only the first match is removed; the break also stops the loop from
                    // running over indexes that the removal has just shifted.
                    for (int i = 0; i < markArrayObj.size(); i++) {
                        AnnotObject annotObject=markArrayObj.get(i);
                        if (annotObject.getAnnotType()== -11
                                &&annotObject.getProjectManagementTool()!=null
                                &&annotObject.getProjectManagementTool() instanceof  PhotoAnnot
                                &&((PhotoAnnot)annotObject.getProjectManagementTool()).getPhotoAnnotClientID().equals(photoAnnot.getPhotoAnnotClientID())) {
                            removeMarkerAnnotFromView(annotObject.getIndex());
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setOnRfiAnnotListItemClicked(RfiAnnot rfiAnnot, boolean isChecked) {
        tileViewerUtil.notifyMarkupAdapter(Enums.MarkupPopupType.RFI, isChecked);
        if(rfiAnnot!=null){
            if(rfiAnnot.getPageNo()==(tileViewerUtil.getIndexInPageArray()+1)){
                if(rfiAnnot.isCheck()){
                    tileViewerUtil.loadProjectManagementToolOnViewer(rfiAnnot, mTileView, mDrawView, scaleLayout, viewerConstants);
                }else{
                    // This works like the photo case, but uses type -22 and the RFI client id.
                    for (int i = 0; i < markArrayObj.size(); i++) {
                        AnnotObject annotObject=markArrayObj.get(i);
                        if (annotObject.getAnnotType()==-22
                                &&annotObject.getProjectManagementTool()!=null
                                &&annotObject.getProjectManagementTool() instanceof RfiAnnot
                                &&((RfiAnnot)annotObject.getProjectManagementTool()).getRFIClientID().equals(rfiAnnot.getRFIClientID())) {
                            removeMarkerAnnotFromView(annotObject.getIndex());
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setOnPunchAnnotListItemClicked(PunchAnnot punchAnnot, boolean isChecked) {
        tileViewerUtil.notifyMarkupAdapter(Enums.MarkupPopupType.PUNCH, isChecked);
        if(punchAnnot!=null){
            if(punchAnnot.getPageNo()==(tileViewerUtil.getIndexInPageArray()+1)){
                if(punchAnnot.isCheck()){
                    tileViewerUtil.loadProjectManagementToolOnViewer(punchAnnot, mTileView, mDrawView, scaleLayout, viewerConstants);
                }else{
                    // Punch annots, type -404, live in arryObj and scaleLayout, unlike photo and
                    // RFI, so removeAnnotFromView is used here.
                    for (int i = 0; i < arryObj.size(); i++) {
                        AnnotObject annotObject=arryObj.get(i);
                        if (annotObject.getAnnotType()==-404
                                &&annotObject.getProjectManagementTool()!=null
                                &&annotObject.getProjectManagementTool() instanceof PunchAnnot
                                &&((PunchAnnot)annotObject.getProjectManagementTool()).getPunchClientID().equals(punchAnnot.getPunchClientID())) {
                            removeAnnotFromView(annotObject.getIndex());
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setOnPrivateMarkupPublished(MarkUp markUp) {
        tileViewerUtil.publishMarkup(markUp);
        // The markup table is reset after publishing so the published markup shows up in it.
        resetMarkupTable();
    }

    @Override
    public void setOnPrivateMarkupListItemClicked(MarkUp markUp) {
        tileViewerAlert.createViewerAlert(Enums.ClearAnnotAlertType.PrivateMarkup,markUp);
    }

    private RelativeLayout mViewPanWindowLayout;

    /**
     * Reloads the hyperlink and markup lists from the database.
     */
    public void refreshMarkupValues() {
        tileViewerUtil.setHyperlinkList(tileViewerUtil.getHyperlinkListFromDB());
        tileViewerUtil.setMarkupList(tileViewerUtil.getMarkUpListFromDB());
    }
    private PunchRfiPhotoRefreshAsync punchRfiPhotoRefreshAsync;
    private ARCProgressDialog refreshProgressDialog;

    /**
     * This method is synchronized on the activity, so two calls cannot overlap while one is still
     * creating and starting the refresh task. Each call starts a new task and replaces
     * punchRfiPhotoRefreshAsync.
     */
    public synchronized  void refreshPunchRfiPhotoValues() {
    try {
        if (refreshProgressDialog == null) {
            refreshProgressDialog = new ARCProgressDialog(TileViewerActivity.this);
        }

        punchRfiPhotoRefreshAsync = new PunchRfiPhotoRefreshAsync(tileViewerUtil, new PunchRfiPhotoRefreshAsync.PunchRfiRefreshCallback() {
            @Override
            public void onRefreshStart() {
                // The dialog is shown only while the activity is not finishing, because showing a
                // dialog on a finishing activity can fail.
                if (refreshProgressDialog != null && !refreshProgressDialog.isShowing() && !isFinishing()) {
                    refreshProgressDialog.show();
                }
            }

            @Override
            public void onRefreshCompleted() {

                if (!isFinishing()) {
                    if (refreshProgressDialog != null && refreshProgressDialog.isShowing()) {
                        refreshProgressDialog.dismiss();
                        // The dialog is set to null once dismissed, so the next refresh builds a
                        // new one.
                        refreshProgressDialog = null;
                    }
                    // When the activity is finishing, neither the dismiss nor
                    // afterPunchRfiPhotoRefreshed runs.
                    afterPunchRfiPhotoRefreshed();
                }
            }
        });

        punchRfiPhotoRefreshAsync.execute();


    } catch (Exception ex) {
        AppLogger.error(TAG, ex.getMessage());
    }
    }


    /**
     * Updates the show/hide-all icon and its tag.
     */
    public void setShowHideAllIcon(boolean isShowAll) {
        // The tag holds the state as a string resource. Code that reads the tag must compare it
        // against the same hide_all and show_all strings.
        if (!isShowAll) {
            ((ImageView) findViewById(R.id.img_view_all)).setImageDrawable(getResources().getDrawable(R.drawable.ic_hide_all_pro));
            ((ImageView) findViewById(R.id.img_view_all)).setTag(getResources().getString(R.string.hide_all));
        } else {
            ((ImageView) findViewById(R.id.img_view_all)).setTag(getResources().getString(R.string.show_all));
            ((ImageView) findViewById(R.id.img_view_all)).setImageDrawable(getResources().getDrawable(R.drawable.ic_view_all_project));
        }
    }

    private ImageView panWindowClose, panWindowOpen;

    public void setPanWindowImage() {
        mPanPageImageVw.setVisibility(View.VISIBLE);
        mPanRectImageVw.setVisibility(View.VISIBLE);
        panWindowClose.setVisibility(View.VISIBLE);
        panWindowOpen.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPanWindowLayout.getLayoutParams();
        // The pan window uses the file size times the pan scale, divided by 3. A 900 by 600 file
        // at scale 7 gives a window 2100 wide and 1400 high.
        layoutParams.height = (int) ((tileViewerUtil.getFileHeight() * mInitialScaleForPan) / 3);
        layoutParams.width = (int) ((tileViewerUtil.getFileWidth() * mInitialScaleForPan) / 3);
        mViewPanWindowLayout.setLayoutParams(layoutParams);
    }

    private float x11;
    private float x22;
    private float y11;
    private float y22;

    public void setPanImage(float left, float top, float right, float bottom) {
        if (mViewPanWindowLayout != null) {
            // Margins use the same divide-by-3 as the pan window size, so the rectangle lines up
            // with that window. A left of 300 becomes a margin of 100.
            x11 = left / 3f;
            y11 = top / 3f;
            x22 = right / 3f;
            y22 = bottom / 3f;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPanRectImageVw.getLayoutParams();
            // Margins are truncated, not rounded, when cast to int.
            layoutParams.leftMargin = (int) x11;
            layoutParams.topMargin = (int) y11;
            layoutParams.rightMargin = (int) x22;
            layoutParams.bottomMargin = (int) y22;
            mPanRectImageVw.setLayoutParams(layoutParams);
        }
    }
    private ImageView mPanPageImageVw;
    private ImageView mPanRectImageVw;


    @Override
    public void setProgressBarDialogCancelled(boolean isCancelled) {
        mProgressDialog.setProgressBarDialogCancelled(isCancelled);
    }

    public void setScaleLayout(RelativeLayout scaleLayout) {
        this.scaleLayout = scaleLayout;
    }

    public void setmSelectedAnnotObject(SelectedAnnotObject mSelectedAnnotObject) {
        this.mSelectedAnnotObject = mSelectedAnnotObject;
    }

    public void redrawTextBox() {
    }

    public void setCurrentDocument(DocumentSkysite currentDocument) {
        this.mCurrentDocument = currentDocument;
    }


    private OnSwipeTouchListener lockedSwipeTouchListener;
    private OnSwipeTouchListener mOnSwipeTouchListener;

    public void setShowHideDownloadPlaceHolder(boolean showPlaceholder, boolean isPasswordProtected) {
        RelativeLayout llDownloadInitContainer = findViewById(R.id.rl_download_init_container);
        ImageView ivDownloadInitiator = findViewById(R.id.download_initiator);
        ImageView passwordProtectIndicator = findViewById(R.id.password_protect_indicator);


        boolean isDocViewerEnabled = false;
        // This controls the download placeholder. A password-protected file shows the lock and
        // takes swipes through the locked listener on both the lock and its parent.
        if (showPlaceholder) {
            llDownloadInitContainer.setVisibility(View.VISIBLE);
            if (isPasswordProtected){
                ivDownloadInitiator.setVisibility(View.GONE);
                passwordProtectIndicator.setVisibility(View.VISIBLE);
                passwordProtectIndicator.setOnTouchListener(lockedSwipeTouchListener);
                ((RelativeLayout) passwordProtectIndicator.getParent()).setOnTouchListener(lockedSwipeTouchListener);
            } else {
                ivDownloadInitiator.setVisibility(View.VISIBLE);
                ivDownloadInitiator.setOnTouchListener(mOnSwipeTouchListener);
                passwordProtectIndicator.setVisibility(View.GONE);
            }
        } else {
            // Listeners are cleared before the views are hidden, so hidden views keep no swipe
            // handling.
            passwordProtectIndicator.setOnTouchListener(null);
            ivDownloadInitiator.setOnTouchListener(null);
            ((RelativeLayout) passwordProtectIndicator.getParent()).setOnTouchListener(null);
            llDownloadInitContainer.setVisibility(View.GONE);
            ivDownloadInitiator.setVisibility(View.GONE);
            passwordProtectIndicator.setVisibility(View.GONE);
            // A password-protected file only gets the selective options and returns early. Full
            // viewer functionality is enabled only when the placeholder is hidden and the file has
            // no password; every other path disables it.
            if (isPasswordProtected) {
                enableSelectiveOptions();
                return;
            }
            isDocViewerEnabled = true;
        }
        enableDocViewerFunctionality(isDocViewerEnabled);
    }

    public void setSnapShot(float[] rect) {
        // The array is cloned, so later changes to the caller's array do not move the stored
        // snapshot rectangle. A null rect would throw here.
        snapShotHypDescRect = rect.clone();
        isSnapShotHypLoaded = true;
    }

    public void setToolbarSquize(boolean isToolbarSquize) {
        this.isToolbarSquize = isToolbarSquize;
    }

    public void setInitialScaleForPan(float scale) {
        mInitialScaleForPan = scale;
    }

}
