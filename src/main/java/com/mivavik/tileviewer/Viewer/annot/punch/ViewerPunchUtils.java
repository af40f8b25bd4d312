/*
 * Manages punch annotations on a tile viewer page: it opens a create or detail popup anchored at a
 * punch rectangle, saves a new punch annotation to the local database when creation succeeds, and
 * tears down the popup and draw overlay when the popup closes. showPunchCreate and
 * showPunchDetails each reset the shared instance fields, fill in the rectangle, annotation
 * object, draw view, child index and usage mode, then call showDialog. The popup reports back
 * through onCancel and onSuccess because this object registers itself as the popup's listener.
 * While a detail popup is open, two local broadcast receivers handle sync and delete results, and
 * they are unregistered when the popup closes.
 */
package com.mivavik.tileviewer.Viewer.annot.punch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.network.CustomError;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.punch.PunchCreateUtility;
import com.mivavik.projectmanagement.punch.PunchDetailUtility;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupDialogCancelSuccessListener;
import infolink.arc.com.arcuiutils.popup.PopupOptions;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

/**
 * One popup session at a time is tracked in the instance fields, since each show call starts with
 * resetUtil and overwrites the previous state.
 */
public class ViewerPunchUtils implements PopupDialogCancelSuccessListener {
    /**
     * Both popup sizes are in unscaled units; showDialog converts them with
     * Utils.convertForDisplay and caps each one to the container size minus the borders.
     */
    public static final int POPUP_HEIGHT = 500;
    public static final int POPUP_WIDTH = 530;
    /**
     * Holds the most recently constructed instance, which getInstance returns; it is null until a
     * constructor has run.
     */
    private static ViewerPunchUtils mViewerPunchUtils;
    /**
     * The values stored in utilUsage; the code compares against the literals 1 and 2, which match
     * these constants.
     */
    public static final int PUNCH_CREATE = 1;
    public static final int PUNCH_DETAIL = 2;
    /**
     * Child index of the punch canvas in the scale layout, used by onSuccess and to remove the
     * annotation; it is -1 after a reset.
     */
    private int currentPunchViewerIndex;
    private DrawView drawView;
    private PopupContainer popupContainer;
    /**
     * Stays null for a punch that has not been saved yet, and onCancel relies on that to remove
     * the unsaved annotation.
     */
    private PunchAnnot punchAnnot;
    private AnnotObject punchAnnotObject;
    private PunchCreateUtility punchCreateUtility;
    private PunchDetailUtility punchDetailUtility;
    /**
     * Holds left, top, right, bottom; it anchors the popup and, multiplied by the page factor,
     * becomes the saved frame of a new punch.
     */
    private float[] punchViewerRect;
    private int utilUsage;
    private TileViewerActivity tileViewerActivity;

    /**
     * Each construction replaces the static instance that getInstance returns.
     */
    public ViewerPunchUtils(TileViewerActivity tileViewerActivity) {
        this.tileViewerActivity = tileViewerActivity;
        mViewerPunchUtils = this;
    }

    /**
     * Each coordinate is divided by scale, so rect {100, 200, 140, 240} at scale 2 becomes (50,
     * 100, 70, 120), labelled "NEW" with DRAFT status.
     */
    public static PunchDrawDetails getDefaultPunchDrawDetails(float[] rect, float scale) {
        return new PunchDrawDetails(getRectFromScale(new RectF(rect[0], rect[1], rect[2], rect[3]), scale), "NEW", Enums.PunchItemStatus.DRAFT);
    }

    public static ViewerPunchUtils getInstance() {
        return mViewerPunchUtils;
    }

    /**
     * A linear scan that returns the first entry whose type is PUNCH, whose tool is a PunchAnnot
     * and whose punch client ID equals the given one, or null if none matches.
     */
    public static AnnotObject getPunchRelatedAnnotObject(PunchAnnot punchAnnot, ArrayList<AnnotObject> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            AnnotObject annotObject = arrayList.get(i);
            // -404 is the annotation type used for punch annotations
            if (annotObject.getAnnotType() == AnnotationType.PUNCH && annotObject.getProjectManagementTool() != null && (annotObject.getProjectManagementTool() instanceof PunchAnnot) && ((PunchAnnot) annotObject.getProjectManagementTool()).getPunchClientID().equals(punchAnnot.getPunchClientID())) {
                return arrayList.get(i);
            }
        }
        return null;
    }

    /**
     * Every edge is divided by scale, so a scale of 0 yields infinite or NaN float coordinates
     * rather than an exception.
     */
    public static RectF getRectFromScale(RectF rectF, float scale) {
        return new RectF(rectF.left / scale, rectF.top / scale, rectF.right / scale, rectF.bottom / scale);
    }

    /**
     * Dividing by the reciprocal multiplies instead, so scale 4 turns a left edge of 10 into 40.
     */
    public static RectF getRectToScale(RectF rectF, float scale) {
        return getRectFromScale(rectF, 1.0f / scale);
    }

    /**
     * Every closing path runs this: it deselects the annotation, refreshes the toolbar, detaches
     * the draw view and clears the module flag that showDialog set.
     */
    private void refreshDrawView(DrawView view) {
        this.punchAnnotObject.setSelected(false);
        ToolBarUtility.getInstance().refreshInit(true);
        this.tileViewerActivity.getTileView().removeView(view);
        TileViewerActivity.isFromModule = Enums.IsFromModule.NONE;
    }

    private void resetUtil() {
        this.popupContainer = null;
        // A fresh zeroed array, so a stale rectangle from the last session is never reused.
        this.punchViewerRect = new float[4];
        this.punchAnnotObject = null;
        this.drawView = null;
        this.currentPunchViewerIndex = -1;
        this.punchAnnot = null;
        this.punchCreateUtility = null;
        this.punchDetailUtility = null;
        this.utilUsage = -1;
    }

    /**
     * Values are multiplied by factor and then truncated toward zero by the int cast; for example,
     * 10.7 with a factor of 3 gives 32.1, which is stored as 32.
     */
    private void setFramePunchAnnot(float[] rect, float factor, PunchAnnot annot) {
        annot.setLeft((int) (rect[0] * factor));
        annot.setTop((int) (rect[1] * factor));
        annot.setRight((int) (rect[2] * factor));
        annot.setBottom((int) (rect[3] * factor));
    }

    /**
     * The tool is returned as is when its master is already attached; otherwise it is wrapped in a
     * one-element list for processPunchAnnot, and element 0 is returned, which may be a different
     * object from the one passed in.
     */
    public PunchAnnot getPunchAnnotFromAnnotObject(AnnotObject annotObject) {
        PunchAnnot annot = (PunchAnnot) annotObject.getProjectManagementTool();
        if (annot.getPunchMaster() != null) {
            return annot;
        }
        ArrayList<PunchAnnot> arrayList = new ArrayList<>(1);
        arrayList.add(annot);
        PunchRfiSubmittalUtils.processPunchAnnot(arrayList);
        return arrayList.get(0);
    }

    public PunchCreateUtility getPunchCreateUtility() {
        return this.punchCreateUtility;
    }

    public PunchDetailUtility getPunchDetailUtility() {
        return this.punchDetailUtility;
    }

    /**
     * Builds a square centred on the point with half-side PUNCH_RADIUS divided by the page factor
     * and times scale; if that comes to 20, the point (100, 100) gives {80, 80, 120, 120}.
     */
    public float[] getPunchRectFromPoint(float x, float y, float scale) {
        float radius = (PunchDrawUtils.PUNCH_RADIUS / this.tileViewerActivity.getTileViewerUtil().getPageFactor()) * scale;
        return new float[]{x - radius, y - radius, x + radius, y + radius};
    }

    public int getUtilUsage() {
        return this.utilUsage;
    }

    /**
     * A null punchAnnot means the create flow never saved, so the annotation added by
     * showPunchCreate is removed from the view.
     */
    @Override
    public void onCancel(Object obj) {
        this.tileViewerActivity.tileViewerPopupUtils.removePopupFromLayout(this.popupContainer);
        if (this.punchAnnot == null) {
            this.tileViewerActivity.removeAnnotFromView(this.currentPunchViewerIndex);
        }
        // The receivers are registered only when showDialog ran in detail mode, so they are
        // unregistered only in that mode.
        if (this.utilUsage == 2) {
            LocalBroadcastManager.getInstance(this.tileViewerActivity).unregisterReceiver(this.punchSyncedReceiver);
            LocalBroadcastManager.getInstance(this.tileViewerActivity).unregisterReceiver(this.punchDeleteReceiver);
        }
        refreshDrawView(this.drawView);
    }

    /**
     * Any result that is not a PunchMaster is ignored, and the popup then stays open.
     */
    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof PunchMaster) {
            PunchMaster punchMaster = (PunchMaster) obj;
            // The child at currentPunchViewerIndex is cast to PunchDrawCanvas, and its label and
            // status are updated from the master and redrawn.
            PunchDrawCanvas punchDrawCanvas = (PunchDrawCanvas) this.tileViewerActivity.getScaleLayout().getChildAt(this.currentPunchViewerIndex);
            PunchDrawDetails punchDrawDetails = punchDrawCanvas.getPunchDrawDetails();
            punchDrawDetails.setPunchText(punchMaster.getPunchTitleList().getShortDescription());
            punchDrawDetails.setPunchStatus(Enums.PunchItemStatus.fromCode(punchMaster.getStatus().intValue()));
            punchDrawCanvas.setPunchDrawDetails(punchDrawDetails);
            punchDrawCanvas.invalidate();
            // In create mode the punch is saved, and only when the save reports success is it
            // attached to the canvas's annotation and the show-all state refreshed; detail mode
            // refreshes the activity's values and drops the receivers.
            int usage = this.utilUsage;
            if (usage != 1) {
                if (usage == 2) {
                    this.tileViewerActivity.refreshPunchRfiPhotoValues();
                    LocalBroadcastManager.getInstance(this.tileViewerActivity).unregisterReceiver(this.punchSyncedReceiver);
                    LocalBroadcastManager.getInstance(this.tileViewerActivity).unregisterReceiver(this.punchDeleteReceiver);
                }
            } else if (saveNewPunchAnnot(punchMaster, this.tileViewerActivity.getCurrentDocument(), this.tileViewerActivity.getTileViewerUtil().getIndexInPageArray() + 1)) {
                punchDrawCanvas.getAnnotObject().setProjectManagementTool(this.punchAnnot);
                this.tileViewerActivity.enableDisableShowAll();
            }
            this.tileViewerActivity.tileViewerPopupUtils.removePopupFromLayout(this.popupContainer);
            refreshDrawView(this.drawView);
        }
    }

    /**
     * An existing punch is taken from the map by client ID, removed and given the new master, and
     * it counts as saved without any insert. A new punch is built from the document, user and
     * rectangle and inserted with SQL generated from its getters, and it counts as saved only if
     * the insert returns a positive result.
     */
    public boolean saveNewPunchAnnot(PunchMaster punchMaster, DocumentSkysite documentSkysite, int pageNo) {
        boolean saved;
        if (this.punchAnnot != null) {
            saved = true;
            Long punchClientID = this.punchAnnot.getPunchClientID();
            this.punchAnnot = this.tileViewerActivity.getTileViewerUtil().getPunchAnnotList().get(punchClientID);
            this.tileViewerActivity.getTileViewerUtil().getPunchAnnotList().remove(punchClientID);
            this.punchAnnot.setPunchMaster(punchMaster);
        } else {
            this.punchAnnot = new PunchAnnot();
            this.punchAnnot.setDocumentRevisionID(documentSkysite.getDocumentRevisionID());
            this.punchAnnot.setRefDocumentRevisionID(documentSkysite.getRefDocumentRevisionID());
            this.punchAnnot.setPINProjectID(FrameworkUtil.getPINProjectId());
            this.punchAnnot.setPWUserID(FrameworkUtil.getUserId());
            this.punchAnnot.setObjectType((long) Enums.ObjectType.ATTACHMENT_PUNCH.getCode());
            this.punchAnnot.setPageNo((long) pageNo);
            this.punchAnnot.setProjectDocumentID(documentSkysite.getProjectDocumentID());
            this.punchAnnot.setRevisionNumber((long) documentSkysite.getRevisionNumber().intValue());
            this.punchAnnot.setRotationAngle((long) TileViewerActivity.viewerAngle);
            // The master receives the document revision ID here so that the update below writes it
            // to the PunchMaster row.
            punchMaster.setDocumentRevisionID(documentSkysite.getDocumentRevisionID());
            this.punchAnnot.setPunchMaster(punchMaster);
            setFramePunchAnnot(this.punchViewerRect, this.tileViewerActivity.getTileViewerUtil().getPageFactor(), this.punchAnnot);
            ArrayList<Method> methodList = FrameworkUtil.getMethodList(this.punchAnnot);
            String tableName = DBTables.PUNCH_ANNOT;
            saved = SQLOperation.insertWithSQLStatement(this.punchAnnot, methodList, tableName, new HashMap(), FrameworkUtil.getInsertSQLStatement(tableName, methodList, new HashMap())) > 0;
        }
        // Exceptions in this block are printed and swallowed, so the return value reflects only
        // the insert or the existing-punch path, not this update or the map refresh.
        try {
            ArrayList keyColumns = new ArrayList(1);
            keyColumns.add("PunchClientID");
            ArrayList updateColumns = new ArrayList(1);
            updateColumns.add("DocumentRevisionID");
            // Updates only the DocumentRevisionID column of the PunchMaster row whose
            // PunchClientID matches.
            SQLOperationDataField.updateFromSQLString(SQLOperationDataField.generateUpdateSQLString(PunchMaster.class, keyColumns, null, updateColumns), punchMaster, keyColumns, null, updateColumns);
            this.punchAnnot.setCheck(Boolean.valueOf(true));
            ArrayList punchAnnots = new ArrayList(1);
            punchAnnots.add(this.punchAnnot);
            PunchRfiSubmittalUtils.processPunchAnnot(punchAnnots);
            this.punchAnnot = (PunchAnnot) punchAnnots.get(0);
            // This puts the processed annotation back into the map under its client ID, restoring
            // the entry that the existing-punch path removed.
            this.tileViewerActivity.getTileViewerUtil().getPunchAnnotList().put(this.punchAnnot.getPunchClientID(), this.punchAnnot);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    public void showDialog() {
        View view;
        PunchMaster punchMaster;
        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setOffset(10);
        popupOptions.setArrowColor(this.tileViewerActivity.getResources().getColor(R.color.colorPrimary));
        popupOptions.setPersistant(true);
        // Phones get a full-screen popup; only tablets get the anchored, arrowed one.
        popupOptions.setFullScreen(!FrameworkUtil.isTablet(this.tileViewerActivity));
        View emptyView = new View(this.tileViewerActivity);
        if (this.punchAnnot != null) {
            punchMaster = this.punchAnnot.getPunchMaster();
        } else {
            punchMaster = null;
        }
        // Each dimension is the smaller of the container size minus twice the border and the
        // converted constant; a 400-wide container with border 10 gives a width of 380 whenever
        // the converted 530 is larger.
        float[] popupSize = {Math.min(this.tileViewerActivity.tileViewerPopupUtils.getPopupContainerLayout().getWidth() - (popupOptions.getBorder() * 2), Utils.convertForDisplay((float) POPUP_WIDTH)), Math.min(this.tileViewerActivity.tileViewerPopupUtils.getPopupContainerLayout().getHeight() - (popupOptions.getBorder() * 2), Utils.convertForDisplay((float) POPUP_HEIGHT))};
        int usage = this.utilUsage;
        // Mode 1 shows the create form, mode 2 shows the detail form and starts listening for sync
        // and delete broadcasts, and any other mode shows an empty view.
        if (usage == 1) {
            view = this.tileViewerActivity.getLayoutInflater().inflate(com.mivavik.projectmanagement.R.layout.fragment_punch_create_dialog, (ViewGroup) null);
            this.punchCreateUtility = new PunchCreateUtility(this.tileViewerActivity, view, null, punchMaster, null, this);
        } else if (usage == 2) {
            view = this.tileViewerActivity.getLayoutInflater().inflate(com.mivavik.projectmanagement.R.layout.fragment_punch_detail_dialog, (ViewGroup) null);
            this.punchDetailUtility = new PunchDetailUtility(this.tileViewerActivity, view, null, punchMaster, null, this);
            LocalBroadcastManager.getInstance(this.tileViewerActivity).registerReceiver(this.punchSyncedReceiver, new IntentFilter("PunchSynced"));
            LocalBroadcastManager.getInstance(this.tileViewerActivity).registerReceiver(this.punchDeleteReceiver, new IntentFilter("ReassignOrForward"));
        } else {
            view = emptyView;
        }
        this.popupContainer = this.tileViewerActivity.tileViewerPopupUtils.showPopupAroundRect(this.punchViewerRect, popupSize, popupOptions);
        this.popupContainer.addPopupView(view, (int) popupSize[0], (int) popupSize[1], 0, 0);
        // Registering this object routes the popup's cancel and success callbacks to onCancel and
        // onSuccess.
        this.popupContainer.setPopupDialogCancelSuccessListener(this);
        TileViewerActivity.isFromModule = Enums.IsFromModule.PUNCH_ANNOT;
    }

    /**
     * The annotation is added before the dialog opens and punchAnnot stays null, so cancelling the
     * popup removes it again.
     */
    public void showPunchCreate(float[] rect, AnnotObject annotObject, DrawView view, int index) {
        resetUtil();
        this.punchViewerRect = rect;
        this.punchAnnotObject = annotObject;
        this.drawView = view;
        this.currentPunchViewerIndex = index;
        this.utilUsage = 1;
        this.tileViewerActivity.addAnnotation(rect, AnnotationType.PUNCH, annotObject);
        showDialog();
    }

    /**
     * Reuses the activity's draw view, and when the tile view does not already hold it, detaches
     * it from any other parent first, since an Android view can have only one parent.
     */
    public void showPunchDetails(float[] rect, AnnotObject annotObject) {
        resetUtil();
        this.punchAnnotObject = annotObject;
        this.punchViewerRect = rect;
        this.utilUsage = 2;
        this.currentPunchViewerIndex = this.punchAnnotObject.getIndex();
        this.drawView = this.tileViewerActivity.mDrawView;
        if (this.tileViewerActivity.getTileView().indexOfChild(this.drawView) < 0) {
            ViewGroup viewGroup = (ViewGroup) this.drawView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this.drawView);
            }
            this.tileViewerActivity.getTileView().addView(this.drawView);
        }
        this.punchAnnot = getPunchAnnotFromAnnotObject(this.punchAnnotObject);
        // A punch that is still a draft opens in create mode rather than detail mode, so its form
        // can be finished and saved.
        if (this.punchAnnot.getPunchMaster().getStatus().longValue() == Enums.PunchItemStatus.DRAFT.getCode()) {
            this.utilUsage = 1;
        }
        showDialog();
    }

    /**
     * Copies the synced punch ID from the broadcast, defaulting to 0, into the detail form's
     * master, then posts the progress-bar update to run 10 ms later on the current thread's
     * looper.
     */
    private final BroadcastReceiver punchSyncedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("PunchSynced") && ViewerPunchUtils.this.punchDetailUtility != null) {
                ViewerPunchUtils.this.punchDetailUtility.getPunchMaster().setPunchID(intent.getLongExtra("PunchID", 0L));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewerPunchUtils.this.punchDetailUtility.showOrHideContentLoadingProgressBar();
                    }
                }, 10);
            }
        }
    };
    /**
     * Acts only when the broadcast carries the delete-error flag: an already-deleted punch is
     * removed locally and its popup and annotation are closed, unableToDelete only shows the
     * message with the popup left open, and any other code is ignored.
     */
    private final BroadcastReceiver punchDeleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ReassignOrForward") && intent.getBooleanExtra("PunchDeleteError", false)) {
                CustomError customError = (CustomError) intent.getParcelableExtra("CustomError");
                if (customError.getmCustomErrorCode() == Enums.PunchDeleteErrorCode.alreadyDeleted.getCode()) {
                    Toast.makeText(tileViewerActivity, customError.getmCustomErrorMsg(), Toast.LENGTH_SHORT).show();
                    PunchRfiSubmittalUtils.deletePunch(punchAnnot.getPunchMaster());
                    tileViewerActivity.tileViewerPopupUtils.removePopupFromLayout(popupContainer);
                    tileViewerActivity.removeAnnotFromView(currentPunchViewerIndex);
                    refreshDrawView(drawView);
                } else if (customError.getmCustomErrorCode() == Enums.PunchDeleteErrorCode.unableToDelete.getCode()) {
                    Toast.makeText(tileViewerActivity, customError.getmCustomErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
