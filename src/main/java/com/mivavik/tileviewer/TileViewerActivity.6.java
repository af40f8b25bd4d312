package com.mivavik.tileviewer;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.job.ArcJobAsyncTask;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.ProgressDialogStateListener;
import com.mivavik.framework.utils.TutorialUtils;
import com.mivavik.imagesplit.splitter.ImageSplitterResultReceiver;
import com.mivavik.projectmanagement.CustomModelForTileVewerChangeSet;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.FolderLinkDetails;
import com.mivavik.projectmanagement.new_folder_file.recently_viewed.RecentlyViewedPopup;
import com.mivavik.projectmanagement.passwordapihandler.PasswordCheckCallback;
import com.mivavik.projectmanagement.passwordapihandler.PasswordStatusChecker;
import com.mivavik.tileviewer.Utils.IndeterminateProgressDialog;
import com.mivavik.tileviewer.Utils.LoadAllAnnotationUtil;
import com.mivavik.tileviewer.Utils.Utils;
import com.mivavik.tileviewer.Viewer.AddEditAnnot;
import com.mivavik.tileviewer.Viewer.SelectedAnnotationPopup;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.CommunicationUtility;
import com.mivavik.tileviewer.Viewer.annot.object.TextNoteObject;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.listeners.OnExportPrintActionClickListner;
import com.mivavik.tileviewer.Viewer.listeners.OnHypFolderFileDataFetchListener;
import com.mivavik.tileviewer.Viewer.listeners.OnMarkupListItemClickListener;
import com.mivavik.tileviewer.Viewer.pdfsearch.HighlightListener;
import com.mivavik.tileviewer.Viewer.rotation.RotationDialogSucessListener;
import com.mivavik.tileviewer.Viewer.rotation.RotationUpdateUtils;
import com.mivavik.tileviewer.Viewer.ui.NavigationAndSaveUtility;
import com.mivavik.tileviewer.Viewer.ui.OnPrivateMarkupPublishListener;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;
import com.mivavik.tileviewer.print_utils.AddAnnotPrint;
import com.bumptech.glide.Glide;
import com.sbw.showcase.ShowcaseConfig;
import com.sbw.showcase.ShowcaseSequence;
import com.sbw.showcase.ShowcaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logging.AppLogger;
import network.NetworkMonitor;
import permissions.PermissionUtils;

public class TileViewerActivity extends AppCompatActivity implements TileView.OnRenderFinish, DrawView.OnDrawCompleted,
        TileView.onSingleTouchListiner, View.OnClickListener, RotationDialogSucessListener,
        OnMarkupListItemClickListener, ToolBarUtility.OnDrawItemSelect, TileView.OnTileViewScaleChanged,
        DrawView.OnSelectedAnnotMoveUp,
        OnExportPrintActionClickListner, ProgressDialogStateListener,
        OnHypFolderFileDataFetchListener, ImageSplitterResultReceiver.Receiver, JobCallBack<DownloadInfo>,
        InterMidiateCall<DownloadInfo>, RecentlyViewedPopup.OnClick, OnPrivateMarkupPublishListener,
        ThumbnailClickListener, HighlightListener, PasswordCheckCallback, Callback<ServerResponse>, View.OnLongClickListener,
        ShowcaseSequence.OnSequenceItemShownListener, ShowcaseSequence.OnSequenceItemDismissedListener,
        RotationUpdateUtils.RotationComplete, PermissionUtils.PermissionCallbacks, NetworkMonitor.NetworkStateListener {
    public static int textviewPadding = 10;
    public ImageView ivViewAllAnnot;
    public ImageView ivRecentlyViewed;
    public ImageView ivAnnotList;
    public ImageView ivExport;
    public ImageView ivDownloadInitiator;
    public TextView tvViewAnnot;
    public TextView tvRecentlyViewed;
    public TextView tvExport;
    public DocumentSkysite mCurrentDocument;
    public DrawView mDrawView;
    public ArrayList<AnnotObject> arryObj = new ArrayList<>();
    public ArrayList<AnnotObject> markArrayObj = new ArrayList<>();
    public float mInitialScaleForPan = 7.0f;
    public RelativeLayout scaleLayout;
    String currentDocumentFolderId = "0";
    private LinearLayout savelayout;
    private TileView mTileView;
    private AsyncTask dAsyncTask;
    private ImageView mPanPageImageVw;
    private LoadAllAnnotationUtil loadAllAnnotationUtil;
    private Object activeProjectManagementTool;
    private int isFrom;
    private TutorialUtils tutorialUtils;
    private ShowcaseSequence sequence;
    private ProgressDialogStateListener mListener;
    private IndeterminateProgressDialog mProgressDialog;
    private boolean isDownloading = false;
    private ArrayList<DocumentSkysite> currentViewDoc = new ArrayList<>(10);
    private ViewerConstants viewerConstants = null;
    private TileViewerUtil tileViewerUtil = null;

    private Handler mHandler;
    private Runnable mRunnable;

    private NavigationAndSaveUtility navigationAndSaveUtility = null;
    private PasswordStatusChecker passwordStatusChecker;
    private SelectedAnnotationPopup annotationPopup;
    private int folderType;
    private boolean fromLinkedFolder;

    private void startTutorial() {
        // Any running sequence is stopped so two tutorials never overlap.
        if (sequence != null) {
            sequence.stop();
        }
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500L); // half second between each showcase view

        sequence = new ShowcaseSequence(this);
        sequence.setConfig(config);

        // The sequence runs while in tutorial mode or on the first viewer visit; the toolbar step
        // is added only when the root view is visible and the rect-tap state is set.
        if (tutorialUtils.getIsTutorialState() || tutorialUtils.getViewerFirstTimeState()) {
            if (findViewById(R.id.root).getVisibility() == View.VISIBLE) {
                if (tutorialUtils.getRectTapState()) {
                    // For viewer flag 3 the toolbar is shown first so the showcase target is on
                    // screen.
                    if (getCurrentDocument().getViewerFlag() == 3) {
                        ToolBarUtility.getInstance().showToolBar();
                    }
                    View view = null;
                    // The highlighted group depends on toolbar orientation: the vertical square
                    // group for LEFT/RIGHT, the horizontal one for TOP/BOTTOM; view stays null for
                    // any other region.
                    switch (ToolBarUtility.getInstance().getRegion()) {
                        case LEFT:
                        case RIGHT:
                            view = findViewById(R.id.imageView_group_square);
                            break;
                        case TOP:
                        case BOTTOM:
                            view = findViewById(R.id.imageView_group_squareH);
                            break;
                    }
                    sequence.addSequenceItem(new ShowcaseView.Builder(TileViewerActivity.this)
                            .setTarget(view)
                            .setDismissText("Next")
                            .setSkipText("Skip")
                            .setContentText(getString(R.string.select_item_from_toolbar))
                            .withRectangleShape()
                            .build());
                }
            }
            sequence.setOnItemShownListener(TileViewerActivity.this);
            sequence.setOnItemDismissedListener(TileViewerActivity.this);
            sequence.start();
        }
    }

    private void startViewerTotorial() {
        // The tutorial runnable is delayed 600 ms; mHandler and mRunnable must be set up before
        // this is called.
        mHandler.postDelayed(mRunnable, 600);
    }

    public void addAnnotation(float[] ratio, int indexInPageArray, AnnotObject newAnnot) {
        AddEditAnnot addEditAnnot = new AddEditAnnot();
        addEditAnnot.addAnnotation(ratio, indexInPageArray, newAnnot, TileViewerActivity.this, mTileView, mDrawView, scaleLayout, TileViewerActivity.this, viewerConstants, navigationAndSaveUtility);
    }

    public void addAnnotationPrint(float[] ratio, int indexInPageArray, AnnotObject newAnnot, Canvas
            mCanvas, int pageIndex) {
        AddAnnotPrint addAnnotPrint = new AddAnnotPrint();
        try {
            addAnnotPrint.addAnnotation(ratio, indexInPageArray, newAnnot, TileViewerActivity.this, mTileView, mDrawView, scaleLayout, TileViewerActivity.this, viewerConstants, navigationAndSaveUtility, mCanvas, pageIndex);
        } catch (Exception e) {
            AppLogger.d("error", e.toString());
        }

    }

    public void addInCurrentViewList(DocumentSkysite document) {
        // The entry stored is the row re-read from the database, not the passed object, so the
        // view timestamp is written onto the persisted copy; a null result here would fail on the
        // comparison below.
        DocumentSkysite doc = Utils.getDocumentFromDb(document.getDocumentRevisionID(), document
                .getProjectDocumentID(), FrameworkUtil.getUserId());
        int index = 0;
        // Removing inside the for-each is allowed only because the loop breaks right after;
        // continuing to iterate after remove would throw ConcurrentModificationException.
        for (DocumentSkysite temp : currentViewDoc) {
            if (temp.getDocumentRevisionID().equals(doc.getDocumentRevisionID())) {
                currentViewDoc.remove(index);
                break;
            }
            index++;
        }
        // The list is capped at 11 entries: when it already holds 11 after removing any earlier
        // copy, the oldest (index 0) is dropped before the new one is appended, so re-viewing a
        // document moves it to the end instead of duplicating it.
        if (currentViewDoc.size() >= 11) {
            currentViewDoc.remove(0);
        }
        doc.setViewTimeStamp(System.currentTimeMillis());
        FrameworkUtil.updateDocumetViewtime(doc, folderType);
        currentViewDoc.add(doc);
    }

    public void callChangeSet() {
        HashMap<Object, Object> requestParams = new HashMap<Object, Object>();
        // Request keys 1–3 are positional parameters for the changeset request: the pinned project
        // ID and the fixed values 31 and 1.
        requestParams.put(1, FrameworkUtil.getPrefLong("PINProjectID", this));
        requestParams.put(2, 31);
        requestParams.put(3, 1);
        CustomModelForTileVewerChangeSet.getInstance().changeState(TaskResult.class, TileViewerActivity.this, new HashMap<>(), Enums.ProjectModuleType.Changeset
                .getCode(), requestParams, this);
    }

    public void createPanWindowImage() {
        try {
            Glide.with(this)
                    .load(new File(tileViewerUtil
                            .getFileThumbNailPath(tileViewerUtil.getIndexInPageArray())))
                    .into(mPanPageImageVw);
            // The thumbnail is loaded into the pan view but left hidden; it is shown elsewhere
            // when panning needs it.
            mPanPageImageVw.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void disableTitleBar() {
        // A zero-length animation with fillAfter keeps the views at half alpha, giving a
        // persistent dimmed look alongside setEnabled(false).
        AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.5F);
        buttonClick.setDuration(0);
        buttonClick.setFillAfter(true);
        ivRecentlyViewed.setEnabled(false);
        ivRecentlyViewed.startAnimation(buttonClick);
        ivViewAllAnnot.setEnabled(false);
        ivViewAllAnnot.setImageDrawable(getResources().getDrawable(R.drawable.ic_view_all_project));
        ivViewAllAnnot.startAnimation(buttonClick);

        ivAnnotList.setEnabled(false);
        ivAnnotList.startAnimation(buttonClick);
        ivExport.setEnabled(false);
        ivExport.startAnimation(buttonClick);

        tvExport.setEnabled(false);
        tvExport.startAnimation(buttonClick);
        tvRecentlyViewed.setEnabled(false);
        tvRecentlyViewed.startAnimation(buttonClick);
        tvViewAnnot.setEnabled(false);
        tvViewAnnot.startAnimation(buttonClick);

    }

    @Override
    public void dismissProgress() {
        // Dismissing only when the dialog is attached and the activity is not finishing avoids the
        // fragment transaction failing after the activity is being torn down.
        if (mProgressDialog != null && !isFinishing() && mProgressDialog.isAdded()) {
            mProgressDialog.dismiss();
        }
    }

    public void downloadAsyncTask(final DocumentSkysite document) {
        // Reset before the isDownloading check, so the cancelled flag is cleared even when the
        // call is ignored because a download is already running.
        mListener.setProgressBarDialogCancelled(false);
        if (!isDownloading) {
            dAsyncTask = new AsyncTask<Object, Object, Boolean>() {

                @Override
                protected Boolean doInBackground(Object... voids) {
                    // Only the first entry of the returned map is read; the task object is taken
                    // but only the Boolean status decides the outcome.
                    Map.Entry<ArcJobAsyncTask, Boolean> entry = FrameworkUtil.downloadAsync(document, TileViewerActivity
                            .this, TileViewerActivity.this).entrySet().iterator().next();
                    ArcJobAsyncTask task = entry.getKey();
                    Boolean status = entry.getValue();
                    return status;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    // On failure the progress UI is torn down and the download button reset; on
                    // success nothing is hidden here, so completion handling is left to the job
                    // callbacks.
                    if (!aBoolean) {
                        mListener.showOrHide(false);
                        mListener.dismissProgress();
                        ivDownloadInitiator.setImageDrawable(getDrawable(R.drawable.tap_to_start_dnld));
                        showSnackMessage("Downloading Failed", 0);
                    }
                    // Cleared on both success and failure so a later call can start a new
                    // download.
                    isDownloading = false;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    if (PasswordStatusChecker.requiredToCallPasswordApi(document)) {
                        setShowHideDownloadPlaceHolder(true, true);
                        passwordStatusChecker.checkForFileStatus(document);
                        // When the password API must be consulted, the task cancels itself before
                        // doInBackground runs, so isDownloading stays false and onPostExecute is
                        // never called; the download is expected to be restarted from the password
                        // status callback.
                        this.cancel(true);
                    } else {
                        // Set here on the UI thread rather than in doInBackground so a second call
                        // to downloadAsyncTask arriving before the work starts is ignored by the
                        // isDownloading check.
                        isDownloading = true;
                        mListener.showProgress();
                        mListener.showOrHide(true);
                        setShowHideDownloadPlaceHolder(true, false);
                        document.setIsSynced(1);
                        document.setInProcess(1);
                        FrameworkUtil.updateSync(document);
                    }
                }
            }.executeOnExecutor(NetworkMonitor.getInstance().getExecutor());
        }

    }

    public void editAnnotation(float[] ratio, AnnotObject annotObjectToEdit) {
        AddEditAnnot addEditAnnot = new AddEditAnnot();
        addEditAnnot.editAnnotation(ratio, annotObjectToEdit, TileViewerActivity.this, mTileView, mDrawView, scaleLayout, TileViewerActivity.this, viewerConstants, savelayout);
    }

    public TextView editTextView(float[] ratio1, TextNoteObject anno, AnnotColor color, AnnotColor border) {
        Spanned content = anno.getContent();
        TextView textView = anno.getTextView();
        // The text view is restyled only when there is content; for empty content it is returned
        // unchanged.
        if (!TextUtils.isEmpty(content)) {
            // The font size is truncated to whole sp, e.g. 12.7 becomes 12.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) anno.getFontSize());
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText(content);
            int textviewPadding = viewerConstants.textviewPadding;
            textView.setPadding(textviewPadding, textviewPadding, textviewPadding, textviewPadding);
            textView.setTextColor(color.getInitialColor());
        }


        return textView;
    }

    /**
     * Note the inverted meaning: enable == true greys the button out and makes it unclickable,
     * false restores it, matching enableToolbarButtons where true hides the toolbar.
     */
    public void enableDisableImageView(boolean enable, ImageView imageView) {
        if (enable) {
            imageView.setColorFilter(ViewerConstants.DISABLE_HEADER_BUTTON_COLOR);
            imageView.setClickable(false);
        } else {
            imageView.clearColorFilter();
            imageView.setClickable(true);
        }
    }

    public void enableDisableShowAll() {
        // Show All is enabled when any of the markup, photo, punch or RFI lists is non-null and
        // non-empty; the tag records which action the next tap performs.
        if ((tileViewerUtil.getMarkupList() != null && tileViewerUtil.getMarkupList().size() > 0)
                ||
                (tileViewerUtil.getPhotoAnnotList() != null && tileViewerUtil
                        .getPhotoAnnotList().size() > 0)
                ||
                (tileViewerUtil.getPunchAnnotList() != null && tileViewerUtil
                        .getPunchAnnotList().size() > 0)
                ||
                (tileViewerUtil.getRfiAnnotList() != null && tileViewerUtil
                        .getRfiAnnotList().size() > 0)) {

            ivViewAllAnnot.setImageDrawable(getResources().getDrawable(R.drawable.ic_view_all_project));
            ivViewAllAnnot.setEnabled(true);
            ivViewAllAnnot.setAlpha(1f);
            tvViewAnnot.setEnabled(true);
            tvViewAnnot.setAlpha(1f);
            ivViewAllAnnot.setTag(getResources().getString(R.string.show_all));
            // When everything is already visible the same button switches to Hide All, so icon and
            // tag must change together.
            if (isAllAnnotVisible()) {
                ivViewAllAnnot.setImageDrawable(getResources().getDrawable(R.drawable.ic_hide_all_pro));
                ivViewAllAnnot.setTag(getResources().getString(R.string.hide_all));

            }
        } else {
            ivViewAllAnnot.setImageDrawable(getResources().getDrawable(R.drawable.ic_view_all_project));
            ivViewAllAnnot.setEnabled(false);
            ivViewAllAnnot.setAlpha(0.6f);
            tvViewAnnot.setEnabled(false);
            tvViewAnnot.setAlpha(0.6f);
            ivViewAllAnnot.setTag(getResources().getString(R.string.show_all));

        }
    }

    public void enableDocViewerFunctionality(boolean status) {
        if (status) {
            enableTitleBar();
            // Page navigation is shown only for multi-page documents; INVISIBLE rather than GONE
            // keeps its layout space.
            if (getCurrentDocument().getTotalPages() > 1) {
                navigationAndSaveUtility.llPageNavigationBar.setVisibility(View.VISIBLE);
            } else {
                navigationAndSaveUtility.llPageNavigationBar.setVisibility(View.INVISIBLE);
            }
            ToolBarUtility.getInstance().showToolBar();
            enableDisableShowAll();
        } else {
            disableTitleBar();
            navigationAndSaveUtility.llPageNavigationBar.setVisibility(View.INVISIBLE);
            ToolBarUtility.getInstance().hideToolBar();
        }
    }

    public void enableTitleBar() {
        AlphaAnimation buttonClick = new AlphaAnimation(0.5F, 1F);
        buttonClick.setDuration(0);
        buttonClick.setFillAfter(true);
        ivRecentlyViewed.setEnabled(true);
        ivRecentlyViewed.startAnimation(buttonClick);
        ivViewAllAnnot.setEnabled(true);
        ivViewAllAnnot.startAnimation(buttonClick);

        ivAnnotList.setEnabled(true);
        ivAnnotList.startAnimation(buttonClick);
        ivExport.setEnabled(true);
        ivExport.startAnimation(buttonClick);

        tvExport.setEnabled(true);
        tvExport.startAnimation(buttonClick);
        tvRecentlyViewed.setEnabled(true);
        tvRecentlyViewed.startAnimation(buttonClick);
        tvViewAnnot.setEnabled(true);
        tvViewAnnot.startAnimation(buttonClick);

        // Re-reads the current document by its IDs and name after enabling, so mCurrentDocument
        // must be non-null before this call and is replaced by the returned object.
        mCurrentDocument = CommunicationUtility.getInstance().getDocumentData(String.valueOf(mCurrentDocument.getProjectDocumentID()), String.valueOf(mCurrentDocument.getDocumentRevisionID()), mCurrentDocument.getDocumentName());


    }

    /**
     * Method is use to enable disable toolbar buttons
     */
    public void enableToolbarButtons(boolean isEnable) {
        // true puts the viewer in a restricted state: navigation bar and toolbar hidden and header
        // buttons greyed.
        if (isEnable) {
            navigationAndSaveUtility.llPageNavigationBar.setVisibility(View.INVISIBLE);
            ToolBarUtility.getInstance().hideToolBar();
        } else {
            navigationAndSaveUtility.llPageNavigationBar.setVisibility(View.VISIBLE);
            ToolBarUtility.getInstance().showToolBar();
        }
        enableDisableImageView(isEnable, ivAnnotList);
        enableDisableImageView(isEnable, ivExport);
        enableDisableImageView(isEnable, ivViewAllAnnot);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public void finishTileViewer(FolderLinkDetails folderLinkDetails, Long CurrentProjectFolderID, int result) {
        Intent resultIntent = new Intent();
        // Result extras are filled only when opened from a folder; otherwise RESULT_OK is returned
        // with an empty intent.
        if (isFrom == Enums.FromCode.ISFROMFOLDER.getCode()) {
            resultIntent.putExtra("CurrentFolderType", result);
            resultIntent.putExtra("CurrentProjectFolderID", CurrentProjectFolderID);
            resultIntent.putExtra("FromLinkedFolder", fromLinkedFolder);
            if (folderLinkDetails != null) {
                Bundle args = new Bundle();
                // FolderLinkDetails is wrapped in its own Bundle under a separate key, so the
                // receiver must unpack that bundle to read it.
                args.putSerializable("FolderLinkDetails", folderLinkDetails);
                resultIntent.putExtra("FolderLinkDetailsBundle", args);
            }
        }
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    public Object getActiveProjectManagementTool() {
        return activeProjectManagementTool;
    }

    public SelectedAnnotationPopup getAnnotationPopup() {
        return annotationPopup;
    }

    public ArrayList<AnnotObject> getArryObj() {
        return arryObj;
    }

    /**
     * The next annotation index is the current list size, so it stays valid only while entries are
     * appended and never removed from the middle.
     */
    public int getCurrentAnnotIndex() {
        return arryObj.size();
    }

    public DocumentSkysite getCurrentDocument() {
        return mCurrentDocument;
    }

    public String getCurrentFolderId() {
        return currentDocumentFolderId;
    }

    public int getCurrentMarkupindex() {
        return markArrayObj.size();
    }

    public float getCurrentScale() {
        return mTileView.getScale();
    }

    public float getCurrentScaleWRTInitial() {
        // Scale relative to the pan baseline; with the default 7.0, a tile scale of 3.5 gives 0.5.
        return mTileView.getScale() / mInitialScaleForPan;
    }

    public ArrayList<DocumentSkysite> getCurrentViewDoc() {
        return currentViewDoc;
    }

    public DocumentSkysite getDocumentFromDbByOriginalFileName(String downloadedFileName) {
        // quotes are doubled so the name stays inside the SQL string literal
        String escapedFileName = downloadedFileName == null ? null : downloadedFileName.replace("'", "''");
        String where = "SELECT * FROM " + DocumentSkysite.class.getSimpleName() + " WHERE OriginalFileName = '" + escapedFileName + "'";
        where = where + " AND PWUserID = " + FrameworkUtil.getUserId();
        try {
            // The same query is executed twice, once for the size check and again to read the
            // first row; with several matching rows only the first returned one is used.
            if (((List) SQLOperation.select(DocumentSkysite.class, where)).size() > 0) {
                return (DocumentSkysite) ((List) SQLOperation.select(DocumentSkysite.class, where)).get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also reached when the query throws, so callers cannot tell "not found" from a failed
        // query.
        return null;
    }

    public int getEntityCount(HashMap<Long, MarkUp> mEntityHyperlinkCountHashMap) {
        int entityCount = 0;
        Set<Long> objectKeySet = mEntityHyperlinkCountHashMap.keySet();
        Iterator objIterator = objectKeySet.iterator();
        while (objIterator.hasNext()) {
            Long keyValue = (Long) objIterator.next();
            // Each MarkUp's count is added then narrowed to int; a null value for a key would
            // throw here, and an empty map gives 0.
            entityCount = (int) (entityCount + mEntityHyperlinkCountHashMap.get(keyValue).getEntityCount());
        }
        return entityCount;
    }

    public int getFolderType() {
        return folderType;
    }

    public int getHyperlinkCount(HashMap<Long, MarkUp> mEntityHyperlinkCountHashMap) {
        int exeCount = 0;
        Set<Long> objectKeySet = mEntityHyperlinkCountHashMap.keySet();
        Iterator objIterator = objectKeySet.iterator();
        while (objIterator.hasNext()) {
            Long keyValue = (Long) objIterator.next();
            // Same summation as getEntityCount but over hyperlink counts; e.g. three entries with
            // 2, 0 and 5 give 7.
            exeCount = (int) (exeCount + mEntityHyperlinkCountHashMap.get(keyValue).getHyperlinkCount());
        }
        return exeCount;
    }

    public float getInitialScaleForPan() {
        return mInitialScaleForPan;
    }

    public int getIsFrom() {
        return isFrom;
    }

    public LoadAllAnnotationUtil getLoadAllAnnotationUtil() {
        return loadAllAnnotationUtil;
    }

    public ArrayList<AnnotObject> getMarkArrayObj() {
        return markArrayObj;
    }


}
