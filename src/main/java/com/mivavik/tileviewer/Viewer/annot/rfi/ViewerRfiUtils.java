/*
 * Drives the RFI marker dialog on the tile viewer. showRfiCreate or showRfiDetails resets the
 * per-dialog state, records the marker rect, annot object and index, and then showDialog opens
 * either the create form or the detail form in a popup placed around the marker. The popup reports
 * back through onCancel and onSuccess. They use utilUsage to decide whether to remove an unsaved
 * marker, save a new RfiAnnot to the database and the viewer's RfiAnnot map, or unregister the
 * detail-mode receivers. While the detail form is open, two local broadcast receivers update its
 * master or react to reassign, forward and delete results. Static helpers convert rects between
 * viewer and page scale.
 */
package com.mivavik.tileviewer.Viewer.annot.rfi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteStatement;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.network.CustomError;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.rfi.RfiCreateUtility;
import com.mivavik.projectmanagement.rfi.RfiDetailUtility;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupDialogCancelSuccessListener;
import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupOptions;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class ViewerRfiUtils implements PopupDialogCancelSuccessListener {

    /**
     * Values of utilUsage that pick the form in showDialog and the cleanup in onCancel and
     * onSuccess; resetUtil sets utilUsage to -1, which matches neither.
     */
    public static final int RFI_CREATE = 1;

    public static final int RFI_DETAIL = 2;
    /**
     * Set to the most recently constructed instance, so getInstance returns null until one exists
     * and the newest one after that.
     */
    private static ViewerRfiUtils mViewerRfiUtils;

    private TileViewerActivity tileViewerActivity;

    private RfiCreateUtility rfiCreateUtility;
    private RfiDetailUtility rfiDetailUtility;

    /**
     * Marker rect as left, top, right and bottom in viewer coordinates; the popup is placed around
     * it, and a new RfiAnnot takes its centre from it.
     */
    private float[] rfiViewerRect; //rect in vieweer frame
    private AnnotObject rfiAnnotObject;

    /**
     * Child index of the marker in the tile view's marker layout; onSuccess reads the marker's
     * RfiDrawCanvas at this index, and the create-cancel and already-deleted paths remove the
     * marker by it.
     */
    private int currentRFIViewerIndex;
    private PopupContainer popupContainer;
    private DrawView drawView;

    /**
     * Non-null when an existing RfiAnnot is being shown or edited; null in create mode means a
     * brand-new marker that saveNewRfiAnnot must insert.
     */
    private RfiAnnot rfiAnnot;
    private int utilUsage;

    public ViewerRfiUtils(TileViewerActivity tileViewerActivity) {
        this.tileViewerActivity = tileViewerActivity;
        mViewerRfiUtils = this;

        rfiSyncedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // Both receivers are registered only in detail mode by showDialog, with a filter
                // for their own action; this check still ignores any other action.
                if (!intent.getAction().equals("RFISynced"))
                    return;

                // A status change is not handled here; otherwise the open detail form's master
                // takes the synced RFI number, and the same master replaces the one in the
                // viewer's map entry keyed by the shown annot's client ID.
                if (!intent.getBooleanExtra("statusChanged", false) &&
                        rfiDetailUtility != null) {

                    RFIMaster rfiMaster = rfiDetailUtility.getRfiMaster();
                    rfiMaster.setRFINumber(intent.getStringExtra("RFINumber"));

                    if (ViewerRfiUtils.this.rfiAnnot != null) {
                        tileViewerActivity.getTileViewerUtil().getRfiAnnotList()
                                .get(ViewerRfiUtils.this.rfiAnnot.getRFIClientID()).setRfiMaster(rfiMaster);
                    }

                    // The Handler is bound to the looper of the thread running onReceive, so the
                    // progress-bar refresh runs on that thread 10 ms later, after this broadcast
                    // has been handled.
                    Handler mHandler = new Handler();
                    Runnable mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            rfiDetailUtility.showOrHideContentLoadingProgressBar();
                        }
                    };
                    final long REFRESH_CONTENT_PROGRESSBAR = 10;
                    mHandler.postDelayed(mRunnable, REFRESH_CONTENT_PROGRESSBAR);
                }
            }
        };

        RfiReassignOrForward = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                if (!intent.getAction().equals("ReassignOrForward"))
                    return;

                // A true ReassignOrForward extra only hides the detail form's loading bar; the
                // delete-error branch is taken only when that extra is false.
                if (intent.getBooleanExtra("ReassignOrForward", false)) {
                    if (rfiDetailUtility != null) {
                        Handler mHandler = new Handler();
                        Runnable mRunnable = new Runnable() {
                            @Override
                            public void run() {
                                rfiDetailUtility.showOrHideContentLoadingProgressBar(false);
                            }
                        };
                        final long REFRESH_CONTENT_PROGRESSBAR = 10;
                        mHandler.postDelayed(mRunnable, REFRESH_CONTENT_PROGRESSBAR);
                    }
                } else if (intent.getBooleanExtra("RfiDeleteError", false)) {
                    CustomError customError = intent.getParcelableExtra("CustomError");
                    // An RFI already deleted on the server is deleted locally as well, and its
                    // popup and marker are removed. An unableToDelete error only shows the
                    // message, and other error codes do nothing.
                    if (customError.getmCustomErrorCode() == Enums.RFIDeleteErrorCode.alreadyDeleted.getCode()) {
                        Toast.makeText(tileViewerActivity, customError.getmCustomErrorMsg(), Toast.LENGTH_SHORT).show();
                        PunchRfiSubmittalUtils.deleteRFI(rfiAnnot.getRfiMaster());
                        tileViewerActivity.tileViewerPopupUtils.removePopupFromLayout(popupContainer);
                        tileViewerActivity.removeMarkerAnnotFromView(currentRFIViewerIndex);
                        refreshDrawView(drawView);
                    } else if (customError.getmCustomErrorCode() == Enums.RFIDeleteErrorCode.unableToDelete.getCode())
                        Toast.makeText(tileViewerActivity, customError.getmCustomErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Centres the fixed RFI marker size on the middle of viewerRect. The half-size is RFI size
     * divided by pageFactor, halved and multiplied by scaleFactor; e.g. viewerRect (0,0,100,40)
     * with RFI_WIDTH / pageFactor of 40 and scaleFactor 1.5 gives half-width 30, so left 20 and
     * right 80.
     */
    public static RectF getCenterAdjustedRfiRect(float[] viewerRect, float pageFactor, float scaleFactor) {
        RectF rfiRect = new RectF();

        float centerX = viewerRect[0] / 2 + viewerRect[2] / 2;
        float centerY = viewerRect[1] / 2 + viewerRect[3] / 2;

        float width = RfiDrawUtils.RFI_WIDTH / pageFactor;
        float height = RfiDrawUtils.RFI_HEIGHT / pageFactor;

        width = width / 2 * scaleFactor;
        height = height / 2 * scaleFactor;

        rfiRect.left = centerX - width;
        rfiRect.top = centerY - height;

        rfiRect.right = centerX + width;
        rfiRect.bottom = centerY + height;

        return rfiRect;
    }

    /**
     * Converts a viewer rect to page scale by dividing each edge by pageFactor, and pairs it with
     * DRAFT status, which is how a marker is drawn before its RFI is saved.
     */
    public static RfiDrawDetails getDefaultRfiDrawDetails(float[] rect, float pageFactor) {
        RectF defaultRect = new RectF(rect[0], rect[1], rect[2], rect[3]);
        RectF defaultRelativeRect;

        defaultRelativeRect = ViewerRfiUtils.getRectFromScale(defaultRect, pageFactor);

        return new RfiDrawDetails(defaultRelativeRect, Enums.RfiItemStatus.DRAFT, false);
    }

    public static ViewerRfiUtils getInstance() {
        return mViewerRfiUtils;
    }

    /**
     * Divides every edge by scaleFactor; e.g. (10,20,30,40) at 2 becomes (5,10,15,20). A zero
     * factor does not throw, because float division gives infinities or NaN.
     */
    public static RectF getRectFromScale(RectF in, float scaleFactor) {
        RectF out = new RectF(in.left / scaleFactor,
            in.top / scaleFactor,
            in.right / scaleFactor,
            in.bottom / scaleFactor);
        return out;
    }

    /**
     * Inverts the factor so the shared division becomes multiplication; (10,20,30,40) at 2 becomes
     * (20,40,60,80).
     */
    public static RectF getRectToScale(RectF in, float scaleFactor) {
        scaleFactor = 1 / scaleFactor;
        return getRectFromScale(in, scaleFactor);
    }

    /**
     * Linear scan that returns the first RFI-type annot object whose attached RfiAnnot has an
     * equal RFIClientID; objects that are not RFI type or carry another tool are skipped, and null
     * is returned when nothing matches.
     */
    public static AnnotObject getRfiRelatedAnnotObject(RfiAnnot rfiAnnot, ArrayList<AnnotObject> annotObjectList) {
        for (int i = 0; i < annotObjectList.size(); i++) {
            AnnotObject annotObject = annotObjectList.get(i);

            // -22 is the annotation type of RFI markers
            if (annotObject.getAnnotType() == AnnotationType.RFI) {
                if (annotObject.getProjectManagementTool() != null &&
                        annotObject.getProjectManagementTool() instanceof RfiAnnot) {
                    if (((RfiAnnot) annotObject.getProjectManagementTool()).getRFIClientID().
                            equals(rfiAnnot.getRFIClientID())) {
                        return annotObjectList.get(i);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Refreshes the toolbar state and then detaches the drawing overlay from the tile view; this
     * runs after every success and cancel of the popup.
     */
    private void refreshDrawView(DrawView drawView) {
        ToolBarUtility.getInstance().refreshInit(true);
        tileViewerActivity.getTileView().removeView(drawView);
    }

    /**
     * Clears all per-dialog state so that no marker, form utility or mode carries over from the
     * previous popup; the broadcast receivers are kept, because they are created once in the
     * constructor.
     */
    private void resetUtil() {
        popupContainer = null;
        rfiViewerRect = new float[4];
        rfiAnnotObject = null;
        drawView = null;
        rfiAnnot = null;
        currentRFIViewerIndex = -1;
        rfiCreateUtility = null;
        rfiDetailUtility = null;
        utilUsage = -1;
    }

    /**
     * Stores the rect's centre at page scale, truncated to int; e.g. rect (10,20,30,60) with
     * pageFactor 2 gives centre (40,80), and a product of 12.7 is stored as 12.
     */
    private void setFrameRfiAnnot(float[] rectRfiAnnot, float pageFactor, RfiAnnot rfiAnnot) {
        int centerX = (int) (((rectRfiAnnot[0] + rectRfiAnnot[2]) / 2) * pageFactor);
        int centerY = (int) (((rectRfiAnnot[1] + rectRfiAnnot[3]) / 2) * pageFactor);

        rfiAnnot.setCenterX(centerX);
        rfiAnnot.setCenterY(centerY);
    }

    private void showDialog() {
        PopupOptions popupOptions = new PopupOptions();

        popupOptions.setOffset(10);
        popupOptions.setArrowColor(tileViewerActivity.getResources().getColor(R.color.colorPrimary));
        popupOptions.setPersistant(true);
        // On phones the popup fills the screen; on tablets it is anchored beside the marker with a
        // 10-unit offset.
        popupOptions.setFullScreen(!FrameworkUtil.isTablet(tileViewerActivity));
        popupOptions.setScaleOption(PopupEnums.ScaleOption.MARKER_LAYOUT);

        View dialogView = new View(tileViewerActivity);
        float popupWidth = Utils.convertForDisplay(530);
        float popupHeight = Utils.convertForDisplay(500);

        // The 530 by 500 design size is clamped so that the popup, plus a border on each side,
        // fits inside the popup container.
        popupWidth = Math.min(tileViewerActivity.tileViewerPopupUtils.getPopupContainerLayout().
                getWidth() - popupOptions.getBorder() * 2, popupWidth);
        popupHeight = Math.min(tileViewerActivity.tileViewerPopupUtils.getPopupContainerLayout().
                getHeight() - popupOptions.getBorder() * 2, popupHeight);

        float[] popupSize = new float[]{popupWidth, popupHeight};

        switch (this.utilUsage) {
            case RFI_CREATE:
                dialogView = tileViewerActivity.getLayoutInflater()
                        .inflate(com.mivavik.projectmanagement.R.layout.fragment_rfi_create_dialog, null);
                rfiCreateUtility = new RfiCreateUtility(tileViewerActivity, dialogView, null,
                        rfiAnnot != null ? rfiAnnot.getRfiMaster() : null, null, ViewerRfiUtils.this);
                // Only a brand-new RFI gets the current sheet number added; a draft being edited
                // keeps what its master already holds.
                if (rfiAnnot == null)
                    rfiCreateUtility.addCurrentSheetNumber(tileViewerActivity.mCurrentDocument);
                break;
            case RFI_DETAIL:
                // This local variable shadows the field, so the field keeps the value set in
                // showRfiDetails. A missing master is loaded through processRfiAnnot on a one-item
                // list, and the list's element is read back afterwards.
                RfiAnnot rfiAnnot = (RfiAnnot) rfiAnnotObject.getProjectManagementTool();
                if (rfiAnnot.getRfiMaster() == null) {
                    ArrayList<RfiAnnot> rfiAnnotArrayList = new ArrayList<>(1);
                    rfiAnnotArrayList.add(rfiAnnot);
                    PunchRfiSubmittalUtils.processRfiAnnot(rfiAnnotArrayList);

                    rfiAnnot = rfiAnnotArrayList.get(0);
                }

                dialogView = tileViewerActivity.getLayoutInflater()
                        .inflate(com.mivavik.projectmanagement.R.layout.fragment_rfi_detail_dialog, null);
                rfiDetailUtility = new RfiDetailUtility(tileViewerActivity, dialogView, null,
                        rfiAnnot.getRfiMaster(), null, ViewerRfiUtils.this);

                // The receivers are registered only in detail mode. onCancel unregisters both,
                // while onSuccess unregisters only rfiSyncedReceiver.
                LocalBroadcastManager.getInstance(tileViewerActivity).registerReceiver(rfiSyncedReceiver, new IntentFilter("RFISynced"));
                synchronized (RfiReassignOrForward) {
                    LocalBroadcastManager.getInstance(tileViewerActivity).registerReceiver(RfiReassignOrForward, new IntentFilter("ReassignOrForward"));
                }
                break;

            default:

                break;
        }

        // When utilUsage matches neither mode, the popup shows the plain empty View created above.
        popupContainer = tileViewerActivity.tileViewerPopupUtils.showPopupAroundRect(rfiViewerRect, popupSize, popupOptions);
        popupContainer.addPopupView(dialogView, (int) popupSize[0],
                (int) popupSize[1], 0, 0);

        popupContainer.setPopupDialogCancelSuccessListener(ViewerRfiUtils.this);
        // A static flag on the activity records that the viewer is now showing an RFI annotation
        // popup.
        TileViewerActivity.isFromModule = Enums.IsFromModule.RFI_ANNOT;
    }

    /**
     * Returns the RfiAnnot attached to the annot object, and loads its master through
     * processRfiAnnot when that master is null; it assumes the attached tool is an RfiAnnot.
     */
    public RfiAnnot getRfiAnnotFromAnnotObject (AnnotObject annotObject) {

        RfiAnnot rfiAnnot = (RfiAnnot) annotObject.getProjectManagementTool();
        if (rfiAnnot.getRfiMaster() == null) {
            ArrayList<RfiAnnot> rfiAnnotArrayList = new ArrayList<>(1);
            rfiAnnotArrayList.add(rfiAnnot);
            PunchRfiSubmittalUtils.processRfiAnnot(rfiAnnotArrayList);

            rfiAnnot = rfiAnnotArrayList.get(0);
        }

        return rfiAnnot;
    }

    public RfiCreateUtility getRfiCreateUtility() {
        return rfiCreateUtility;
    }

    public RfiDetailUtility getRfiDetailUtility() {
        return rfiDetailUtility;
    }

    /**
     * Despite the parameter name, the point (right, top) becomes the centre of the marker rect,
     * and the half-size is the RFI size divided by the current page factor, halved and multiplied
     * by scale.
     */
    public float[] getRfiRectFromPoint(float right, float top, float scale) {
        float[] rect = new float[4];

        float width = RfiDrawUtils.RFI_WIDTH / tileViewerActivity.getTileViewerUtil().getPageFactor();
        float height = RfiDrawUtils.RFI_HEIGHT / tileViewerActivity.getTileViewerUtil().getPageFactor();

        rect[0] = right - (width / 2 * scale);
        rect[1] = top - (height / 2 * scale);
        rect[2] = right + (width / 2 * scale);
        rect[3] = top + (height / 2 * scale);

        return rect;
    }

    public int getUtilUsage() {
        return utilUsage;
    }

    @Override
    public void onCancel(Object object) {
        tileViewerActivity.tileViewerPopupUtils.removePopupFromLayout(popupContainer);

        switch (utilUsage) {
            case RFI_CREATE:
                // Only a marker placed by showRfiCreate, which has no saved RfiAnnot, is removed;
                // cancelling the edit of an existing draft keeps its marker.
                if (rfiAnnot == null) {
                    tileViewerActivity.removeMarkerAnnotFromView(currentRFIViewerIndex);
                }
                break;
            case RFI_DETAIL:
                LocalBroadcastManager.getInstance(tileViewerActivity).unregisterReceiver(rfiSyncedReceiver);
                LocalBroadcastManager.getInstance(tileViewerActivity).unregisterReceiver(RfiReassignOrForward);
                break;
        }

        refreshDrawView(drawView);
        Utils.closeOrHideKeyboard(tileViewerActivity);
    }

    @Override
    public void onSuccess(Object object) {
        // Only a returned RFIMaster updates the marker and saves; any other result just hides the
        // keyboard.
        if (object instanceof RFIMaster) {
            RFIMaster rfiMaster = (RFIMaster) object;
            RelativeLayout annotLayout = (RelativeLayout) tileViewerActivity.getTileView().getMarkerLayout()
                    .getChildAt(currentRFIViewerIndex);
            // The marker's layout holds its RfiDrawCanvas as child 0. Updating the forwarded flag
            // (any count above 0) and the status, then invalidating, redraws the marker in its new
            // state.
            RfiDrawCanvas rfiDrawCanvas = (RfiDrawCanvas) annotLayout.getChildAt(0);

            RfiDrawDetails rfiDrawDetails = rfiDrawCanvas.getRfiDrawDetails();
            rfiDrawDetails.setForwarded(rfiMaster.getIsForwarded().intValue() > 0);
            rfiDrawDetails.setRfiStatus(Enums.RfiItemStatus.fromCode(rfiMaster.getStatus().intValue()));

            rfiDrawCanvas.setRfiDrawDetails(rfiDrawDetails);
            rfiDrawCanvas.invalidate();

            switch (utilUsage) {
                case RFI_CREATE:
                    // The page number stored is the viewer's zero-based page index plus one.
                    RfiAnnot savedRfiAnnot = saveNewRfiAnnot(rfiMaster, tileViewerActivity.getCurrentDocument(),
                            tileViewerActivity.getTileViewerUtil().getIndexInPageArray() + 1);

                    // A null result means the insert of a new RfiAnnot failed, so the canvas's
                    // annot object keeps its previous tool.
                    if (savedRfiAnnot != null) {
                        rfiDrawCanvas.getAnnotObject().setProjectManagementTool(savedRfiAnnot);
                        tileViewerActivity.enableDisableShowAll();
                    }
                    tileViewerActivity.tileViewerPopupUtils.removePopupFromLayout(popupContainer);

                    break;
                case RFI_DETAIL:
                    LocalBroadcastManager.getInstance(tileViewerActivity).unregisterReceiver(rfiSyncedReceiver);
                    break;
            }

            tileViewerActivity.refreshPunchRfiPhotoValues();
            refreshDrawView(drawView);
        }

        Utils.closeOrHideKeyboard(tileViewerActivity);
    }

    /**
     * saveNewRfiAnnot saves a new RfiAnnot in the database, or updates the master of the current one
     *
     * @param rfiMaster  contains the effective change
     * @param documentSkysite contains the info of document in skysite at the time of creation
     * @param pageIndex the page number stored with a new annotation
     * @return the saved RfiAnnot, or null if the insert failed
     */

    public RfiAnnot saveNewRfiAnnot(RFIMaster rfiMaster, DocumentSkysite documentSkysite, int pageIndex) {

        boolean isSavedOrUpdated = false;

        // Editing an existing draft: its map entry is taken out and given the new master, and it
        // is put back under its client ID after processing below.
        if (this.rfiAnnot != null) {

            Long rfiClientId = rfiAnnot.getRFIClientID();
            rfiAnnot = tileViewerActivity.getTileViewerUtil().getRfiAnnotList().get(rfiClientId);
            tileViewerActivity.getTileViewerUtil().getRfiAnnotList().remove(rfiClientId);

            rfiAnnot.setRfiMaster(rfiMaster);
            isSavedOrUpdated = true;
        } else {
            this.rfiAnnot = new RfiAnnot();
            rfiAnnot.setDocumentRevisionID(documentSkysite.getDocumentRevisionID());
            rfiAnnot.setRefDocumentRevisionID(documentSkysite.getRefDocumentRevisionID());
            rfiAnnot.setPINProjectID(FrameworkUtil.getPINProjectId());
            rfiAnnot.setPWUserID(FrameworkUtil.getUserId());
            // A new annotation stores object type 1, the current viewer rotation, and the RFI
            // subject as its name.
            rfiAnnot.setObjectType(1L);
            rfiAnnot.setPageNo((long) pageIndex);
            rfiAnnot.setProjectDocumentID(documentSkysite.getProjectDocumentID());
            rfiAnnot.setRevisionNumber((long) documentSkysite.getRevisionNumber());
            rfiAnnot.setRotationAngle((long) TileViewerActivity.viewerAngle);
            rfiAnnot.setAnnotationName(rfiMaster.getSubject());

            // The master takes the annotation's document revision so that the master update below
            // can write it.
            rfiMaster.setDocumentRevisionID(rfiAnnot.getDocumentRevisionID());

            rfiAnnot.setRfiMaster(rfiMaster);

            setFrameRfiAnnot(rfiViewerRect, tileViewerActivity.getTileViewerUtil().getPageFactor(), rfiAnnot);

            // The insert columns and values are built from the RfiAnnot's own getter methods; a
            // returned row ID above 0 counts as saved.
            ArrayList<Method> selectMethods = FrameworkUtil.getMethodList(rfiAnnot);
            HashMap<String, Object> whereClause = new HashMap<>();

            String rfiAnnotTable = DBTables.RFI_ANNOT;

            SQLiteStatement stmt = FrameworkUtil.getInsertSQLStatement(rfiAnnotTable, selectMethods, whereClause);
            long success = SQLOperation.insertWithSQLStatement(rfiAnnot, selectMethods, rfiAnnotTable, new HashMap<>(), stmt);

            if (success > 0)
                isSavedOrUpdated = true;
        }

        try {
            HashMap<String, Object> whereRFIMasterClause = new HashMap<>();
            whereRFIMasterClause.put("RFIClientID", rfiMaster.getRFIClientID());

            ArrayList<String> skipFields = new ArrayList<>();
            // The list names the columns the update sets: only DocumentRevisionID, which the
            // create form leaves at 0, is written to the stored master.
            skipFields.add("DocumentRevisionID");

            SQLOperationDataField.update(rfiMaster, whereRFIMasterClause, skipFields);

            // processRfiAnnot runs on a one-item list, and its element is read back before it is
            // stored in the viewer's map under its RFIClientID.
            rfiAnnot.setCheck(true);
            ArrayList<RfiAnnot> rfiAnnotArrayList = new ArrayList<>(1);
            rfiAnnotArrayList.add(rfiAnnot);
            PunchRfiSubmittalUtils.processRfiAnnot(rfiAnnotArrayList);
            rfiAnnot = rfiAnnotArrayList.get(0);

            tileViewerActivity.getTileViewerUtil().getRfiAnnotList().put(rfiAnnot.getRFIClientID(), rfiAnnot);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSavedOrUpdated ? rfiAnnot : null;
    }

    /**
     * The marker is added to the viewer before the popup opens, so that cancelling can remove it
     * by currentRFIViewerIndex.
     */
    public void showRfiCreate(float[] rfiViewerRect, AnnotObject rfiAnnotObject, DrawView drawView, int currentRFIViewerIndex) {
        resetUtil();
        this.rfiViewerRect = rfiViewerRect;
        this.rfiAnnotObject = rfiAnnotObject;
        this.drawView = drawView;
        this.currentRFIViewerIndex = currentRFIViewerIndex;
        this.utilUsage = RFI_CREATE;

        tileViewerActivity.addAnnotation(rfiViewerRect, AnnotationType.RFI, rfiAnnotObject);

        showDialog();
    }

    public void showRfiDetails(float[] rfiViewerRect, AnnotObject rfiAnnotObject) {
        resetUtil();
        this.rfiAnnotObject = rfiAnnotObject;
        this.rfiViewerRect = rfiViewerRect;
        this.utilUsage = RFI_DETAIL;
        // In detail mode no DrawView is kept, and the marker index is taken from the annot object.
        this.currentRFIViewerIndex = this.rfiAnnotObject.getIndex();
        this.rfiAnnot = getRfiAnnotFromAnnotObject(rfiAnnotObject);
        // A draft RFI opens in the create form with its existing master, so it can still be edited
        // and saved through the create path.
        if (rfiAnnot.getRfiMaster().getStatus() == Enums.RfiItemStatus.DRAFT.getCode()) {
            utilUsage = RFI_CREATE;
        }

        rfiAnnot = PunchRfiSubmittalUtils.refreshRfiMaster(rfiAnnot);

        showDialog();
    }

    /**
     * Both receivers are created once in the constructor and registered only while a detail form
     * is shown.
     */
    private BroadcastReceiver rfiSyncedReceiver;
    private final BroadcastReceiver RfiReassignOrForward;
}
