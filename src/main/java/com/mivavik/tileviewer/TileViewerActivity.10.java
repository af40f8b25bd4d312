package com.mivavik.tileviewer;
import android.app.AlertDialog;
import android.graphics.PointF;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.PWPConstants;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.ProgressDialogStateListener;
import com.mivavik.framework.utils.TutorialUtils;
import com.mivavik.imagesplit.splitter.ImageSplitterResultReceiver;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.recently_viewed.RecentlyViewedPopup;
import com.mivavik.projectmanagement.passwordapihandler.PasswordCheckCallback;
import com.mivavik.tileviewer.Utils.Utils;
import com.mivavik.tileviewer.Viewer.SelectedAnnotationPopup;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.HyperlinkUtils;
import com.mivavik.tileviewer.Viewer.annot.photo.ViewerPhotoUtils;
import com.mivavik.tileviewer.Viewer.annot.punch.ViewerPunchUtils;
import com.mivavik.tileviewer.Viewer.annot.rfi.ViewerRfiUtils;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.listeners.OnExportPrintActionClickListner;
import com.mivavik.tileviewer.Viewer.listeners.OnHypFolderFileDataFetchListener;
import com.mivavik.tileviewer.Viewer.listeners.OnMarkupListItemClickListener;
import com.mivavik.tileviewer.Viewer.listeners.OnSwipeTouchListener;
import com.mivavik.tileviewer.Viewer.maths.MathHelp;
import com.mivavik.tileviewer.Viewer.pdfsearch.HighlightListener;
import com.mivavik.tileviewer.Viewer.rotation.RotationDialogSucessListener;
import com.mivavik.tileviewer.Viewer.rotation.RotationUpdateUtils;
import com.mivavik.tileviewer.Viewer.ui.NavigationAndSaveUtility;
import com.mivavik.tileviewer.Viewer.ui.OnPrivateMarkupPublishListener;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;
import com.sbw.showcase.ShowcaseSequence;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

import network.NetworkMonitor;
import permissions.PermissionUtils;
import logging.AppLogger;

public class TileViewerActivity extends AppCompatActivity implements TileView.OnRenderFinish, DrawView.OnDrawCompleted,
        TileView.onSingleTouchListiner, View.OnClickListener, RotationDialogSucessListener,
        OnMarkupListItemClickListener, ToolBarUtility.OnDrawItemSelect, TileView.OnTileViewScaleChanged,
        DrawView.OnSelectedAnnotMoveUp, OnExportPrintActionClickListner, ProgressDialogStateListener,
        OnHypFolderFileDataFetchListener, ImageSplitterResultReceiver.Receiver, JobCallBack<DownloadInfo>,
        InterMidiateCall<DownloadInfo>, RecentlyViewedPopup.OnClick, OnPrivateMarkupPublishListener,
        ThumbnailClickListener, HighlightListener, PasswordCheckCallback, Callback<ServerResponse>,
        View.OnLongClickListener, ShowcaseSequence.Listener, ShowcaseSequence.Callback, RotationUpdateUtils.RotationComplete,
        PermissionUtils.PermissionCallback, NetworkMonitor.NetworkStateListener {

    public ArrayList<AnnotObject> arryObj = new ArrayList<>();
    public ArrayList<SelectedAnnotObject> selectedArryObj;
    public SelectedAnnotObject mSelectedAnnotObject;
    public ArrayList<AnnotObject> markArrayObj = new ArrayList<>();
    public int mNoteImageHeight;
    public int mNoteImageWidth;
    float mScale;
    boolean isPanWindowDimensionToBeChanged = false;
    public DocumentSkysite mCurrentDocument;
    public boolean isOnceLoaded = false;
    public boolean isPageOnceLoaded = false;

    private TileView mTileView;
    private RelativeLayout mPanwindow;
    private ProgressBar pageDnldProgress;
    private SelectedAnnotationPopup annotationPopup;
    private OnSwipeTouchListener mOnSwipeTouchListener;
    private TutorialUtils tutorialUtils;
    private AlertDialog dialog = null;
    private EditText edt_doc_no;

    private static final String TAG = TileViewerActivity.class.getSimpleName();
    private ViewerConstants viewerConstants = null;
    private TileViewerUtil tileViewerUtil = null;
    private NavigationAndSaveUtility navigationAndSaveUtility = null;
    private RelativeLayout navigationBtnRoot;
    private int passwordAttemptsLeft = 3;
    private EditText edTxtPasswd;
    public float mInitialScaleForPan = 7f;


    private TextView passwordDialogMessage;

    private boolean isTileRenderFinished = false;


    @Override
    public void onTileRenderFinish() {
        ToolBarUtility.getInstance().setToolbar(ToolBarUtility.getInstance().getRegion());
        ToolBarUtility.getInstance().setLayoutParam(ToolBarUtility.getInstance().getRegion());
        isTileRenderFinished = true;
        // A scale requested before rendering finished is applied only once, here; the flag is
        // cleared first so later render passes keep whatever zoom the user sets.
        if (viewerConstants.isToBeScaled) {
            viewerConstants.isToBeScaled=false;
            mTileView.setScale(viewerConstants.mScale);
            pageDnldProgress.setVisibility(View.GONE);
        }
        float scale;
        try {
            // String.format is pinned to Locale.US so the decimal separator is always a dot; in a
            // comma locale Float.parseFloat would otherwise throw, and the catch falls back to the
            // raw scale.
            scale = Float.parseFloat(String.format(Locale.US, "%.4f", mTileView.getScale()));
        } catch (NumberFormatException e) {
            AppLogger.error(TAG, e.getMessage());
            scale = mTileView.getScale();
        }
        // Both sides are rounded to four decimals before comparing, so float noise in the view's
        // scale cannot make a page at its minimum look zoomed in; the stored pan threshold then
        // follows the actual unrounded scale.
        if (scale <= Float.parseFloat(String.format(Locale.US, "%.4f", mInitialScaleForPan)))
            mInitialScaleForPan = mTileView.getScale();
        // Punch, RFI and photo markers are fully refreshed only until both load flags are set;
        // after that only the post-refresh step runs on each render.
        if (isOnceLoaded && isPageOnceLoaded)
            afterPunchRfiPhotoRefreshed();
        else {

            refreshPunchRfiPhotoValues();
        }
        // The tutorial starts only for documents whose viewer flag is 3, and only in tutorial mode
        // or on the first viewer visit.
        if (mCurrentDocument.getViewerFlag() == 3 && (tutorialUtils.getIsTutorialState() || tutorialUtils.getViewerFirstTimeState())) {
            startViewerTotorial();
        }
    }

    @Override
    public void onTileViewScaleChanged(float v, float v1) {
        if (v > 0) {
            mScale = v;
            BigDecimal value1 = new BigDecimal(v);
            BigDecimal value2 = new BigDecimal(mInitialScaleForPan);

            try {
                // Scale changes reported before the first render finishes are ignored, so the pan
                // threshold is not taken from an intermediate scale.
                if(!isTileRenderFinished) return;
                // At or below the pan threshold the swipe listener handles page swipes and the
                // threshold drops to the current scale; above it, touches go to the tile view for
                // panning.
                if (value1.compareTo(value2) <= 0) {
                    mTileView.setOnTouchListener(mOnSwipeTouchListener);
                    mPanwindow.setVisibility(View.GONE);
                    mInitialScaleForPan = mScale;
                    isPanWindowDimensionToBeChanged = false;
                } else {
                    mPanwindow.setVisibility(View.GONE);
                    // The pan window image is rebuilt once per zoom-in; the flag resets only when
                    // the scale falls back to the threshold.
                    if (!isPanWindowDimensionToBeChanged) {
                        isPanWindowDimensionToBeChanged = true;
                        setPanWindowImage();
                    }
                    mTileView.setOnTouchListener(null);
                }
            } catch (NumberFormatException e) {
                AppLogger.error(TAG, e.getMessage());
            }
        }
    }

    /**
     * Hit-tests a touch point, given in the same coordinates as the annotation rects, against
     * every annotation and note marker, then opens the popup or detail view for the hits. Extends
     * thin line rects in place while doing so.
     */
    public void onTouchSelecAnnotations(float f, float f1, float v, float v1) {
        try {
            selectedArryObj = new ArrayList<>();
            selectedArryObj.clear();
            for (int annotationSelectionPosition = 0; annotationSelectionPosition < arryObj.size(); annotationSelectionPosition++) {
                // The rect array is taken straight from the annotation, so the widening below
                // changes the stored rect as well.
                float rect[] = arryObj.get(annotationSelectionPosition).getRect();
                // widen the hit area of thin line annotations so they can be touched
                if (arryObj.get(annotationSelectionPosition).getLine() != null) {
                    switch (arryObj.get(annotationSelectionPosition).getAnnotType()) {
                        case 2:
                        case 3:
                            // Line-type annotations (types 2 and 3) that are nearly vertical or
                            // horizontal have a near-zero-width box; the box grows by the arrow
                            // gap on the thin axis only.
                            if (MathHelp.touchPointBetweenTwopointApproximation(rect[0], rect[2])) {
                                rect[0] = rect[0] - com.mivavik.tileviewer.Viewer.annotutils.Utils.forArrowGap;
                                rect[2] = rect[2] + com.mivavik.tileviewer.Viewer.annotutils.Utils.forArrowGap;
                            } else if (MathHelp.touchPointBetweenTwopointApproximation(rect[1], rect[3])) {
                                rect[1] = rect[1] - com.mivavik.tileviewer.Viewer.annotutils.Utils.forArrowGap;
                                rect[3] = rect[3] + com.mivavik.tileviewer.Viewer.annotutils.Utils.forArrowGap;
                            }
                            break;
                        case 93:
                        case 94:
                            // Types 93 and 94 use a fixed margin of 50 on each side, so a box of
                            // width 2 becomes 102 wide.
                            if (MathHelp.touchPointBetweenTwoPointApproximationMeasurement(rect[0], rect[2])) {
                                rect[0] = rect[0] - 50;
                                rect[2] = rect[2] + 50;
                            } else if (MathHelp.touchPointBetweenTwoPointApproximationMeasurement(rect[1], rect[3])) {
                                rect[1] = rect[1] - 50;
                                rect[3] = rect[3] + 50;
                            }

                            break;
                    }
                }
                if (rect[0] <= f && rect[2] >= f && rect[1] <= f1 && rect[3] >= f1) {
                        // Punch, photo and RFI markers (-404, -11, -22) and system-defined
                        // annotations are still collected as hits but are never flagged as
                        // selected.
                        if (arryObj.get(annotationSelectionPosition).getAnnotType() != -404
                                && arryObj.get(annotationSelectionPosition).getAnnotType() != -11
                                && arryObj.get(annotationSelectionPosition).getAnnotType() != -22
                                && !arryObj.get(annotationSelectionPosition).isSystemDefined()) {
                            arryObj.get(annotationSelectionPosition).setSelected(true);
                        }
                        mSelectedAnnotObject = new SelectedAnnotObject(rect, arryObj.get(annotationSelectionPosition).getIndex(), arryObj.get(annotationSelectionPosition));
                        if (arryObj.get(annotationSelectionPosition).getLine() != null) {
                            mSelectedAnnotObject.setLine(arryObj.get(annotationSelectionPosition).getLine());
                        }
                        if (arryObj.get(annotationSelectionPosition).getPointList() != null) {
                            mSelectedAnnotObject.setPointList(arryObj.get(annotationSelectionPosition).getPointList());
                        }
                        // getTextNoteObj() is dereferenced with no null check; an annotation
                        // without a text note object throws here, and the outer catch drops the
                        // whole selection.
                        if (arryObj.get(annotationSelectionPosition).getTextNoteObj().getContent() != null) {
                            mSelectedAnnotObject.setTextNoteObj(arryObj.get(annotationSelectionPosition).getTextNoteObj());
                        }
                        selectedArryObj.add(mSelectedAnnotObject);
                }

            }
            for (int i = 0; i < markArrayObj.size(); i++) {
                float rect[] = markArrayObj.get(i).getRect();
                // Note markers are drawn at a fixed on-screen size, so their hit margin is divided
                // by the current scale. At scale 2 a 40-pixel icon adds 20 page units.
                if (rect[0] - (mNoteImageWidth / (mTileView.getScale())) <= f && rect[2] + (mNoteImageHeight / (mTileView.getScale())) >= f &&
                        rect[1] - (mNoteImageWidth / (mTileView.getScale())) <= f1 && rect[3] + (mNoteImageHeight / (mTileView.getScale())) >= f1) {
                    mSelectedAnnotObject = new SelectedAnnotObject(rect, markArrayObj.get(i).getIndex(), markArrayObj.get(i));
                    selectedArryObj.add(mSelectedAnnotObject);
                }

            }

            if (selectedArryObj.size() > 0) {
                // A single hit of a special type opens its own dialog; several hits always go to
                // the shared popup at the touch point.
                if (selectedArryObj.size() == 1) {
                    switch (selectedArryObj.get(0).getAnnotObject().getAnnotType()) {
                        case 9:
                            // Type 9 is shown with an empty PointF instead of the touch point.
                            annotationPopup.showSelectedAnnotPopup(selectedArryObj, new PointF());
                            break;
                        case -404:
                            ViewerPunchUtils.getInstance().showPunchDetails(selectedArryObj.get(0).getAnnotObject().getRect(),
                                    selectedArryObj.get(0).getAnnotObject());
                            break;
                        case -22:
                            ViewerRfiUtils.getInstance().showRfiDetails(selectedArryObj.get(0).getAnnotObject().getRect(),
                                    selectedArryObj.get(0).getAnnotObject());
                            break;
                        case -11:
                            ViewerPhotoUtils.getInstance().showPhotoEditDialog(selectedArryObj.get(0).getAnnotObject().getRect(),
                                    selectedArryObj.get(0).getAnnotObject());
                            break;
                        case 96:
                        case 97:
                        case 98:
                            HyperlinkUtils.getInstance().showOrRedirectHyperLink(selectedArryObj.get(0).getAnnotObject());
                        break;
                        default:
                            annotationPopup.showSelectedAnnotPopup(selectedArryObj, new PointF(f, f1));
                            break;
                    }
                } else {
                    annotationPopup.showSelectedAnnotPopup(selectedArryObj, new PointF(f, f1));
                }
            }
            // A tap that selects nothing brings back page navigation on phones only.
            if (selectedArryObj != null && selectedArryObj.size() == 0 && !FrameworkUtil.isTablet(this))
                pageNavigationViewOn();
            ToolBarUtility.getInstance().enableDisableSettings();
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        switch (level) {

            // Only a critical memory level closes the viewer; the lower levels just log, and
            // running-low shows a toast.
            case TRIM_MEMORY_RUNNING_LOW:


                AppLogger.debug(TAG, "TRIM_MEMORY_RUNNING_LOW" + level);
                Toast.makeText(this, "Memory running in low " + " due to current operation", Toast.LENGTH_LONG).show();
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
                AppLogger.debug(TAG, "TRIM_MEMORY_RUNNING_CRITICAL" + level);
                Toast.makeText(this, "Memory running in critical due to current operation", Toast.LENGTH_LONG).show();
                try {
                    finish();
                } catch (Exception e) {
                    break;
                }
                break;
            case TRIM_MEMORY_RUNNING_MODERATE:
                AppLogger.debug(TAG, "TRIM_MEMORY_RUNNING_MODERATE" + level);
                break;
            case TRIM_MEMORY_UI_HIDDEN:
                AppLogger.debug(TAG, "TRIM_MEMORY_UI_HIDDEN" + level);
                break;
            case TRIM_MEMORY_BACKGROUND:
                AppLogger.debug(TAG, "TRIM_MEMORY_BACKGROUND" + level);
                break;
            case TRIM_MEMORY_COMPLETE:
                AppLogger.debug(TAG, "TRIM_MEMORY_COMPLETE" + level);
        }

    }

    @Override
    public void pageChangeListener() {
        dismissProgress();
    }

    /**
     * Shows the page navigation views and hides them again after a short delay
     */
    public void pageNavigationViewOn() {
        // The navigation bar is a phone-only overlay; tablets never reach this code.
        if (!FrameworkUtil.isTablet(this)) {
            final Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
            Animation animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
            // The fade-in runs only when the document has more than one page, but the bar is shown
            // either way.
            if (tileViewerUtil.getStorageFile().getPageInfoArray() != null && tileViewerUtil.getStorageFile().getPageInfoArray().size() > 1) {
                navigationBtnRoot.setAnimation(animFadeIn);
            }
            navigationBtnRoot.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The bar stays visible after 3 seconds if the page-number field has focus, so
                    // typing a page number is not cut off.
                    if (getCurrentFocus() != findViewById(R.id.edt_doc_no)) {
                        navigationBtnRoot.setAnimation(animFadeOut);
                        navigationBtnRoot.setVisibility(View.GONE);
                    }
                }
            }, 3000);

        }
    }

    /**
     * Function to show the passwordRequestForFile dialog .
     */
    public void passwordRequestForFile() {
        final InputFilter filter = com.mivavik.tileviewer.Viewer.annotutils.Utils.customInputFilter(PWPConstants.PERMITTED_SYMBOLS_MARKUP);

        Display display = getWindowManager().getDefaultDisplay();
        float width = display.getWidth();
        float height = display.getHeight();

        LayoutInflater adbInflater = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);

        View eulaLayout = adbInflater.inflate(com.mivavik.projectmanagement.R.layout.custom_password_alert, null);
        com.mivavik.tileviewer.Viewer.annotutils.Utils.openKeyboard();
        // The dialog cannot be cancelled, so it can only be closed with Cancel or a successful
        // open.
        dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, com.mivavik.projectmanagement.R.style.FullHeightDialog)).setCancelable(false).create();
        // Use below method when custom dialog layout is used
        dialog.setView(eulaLayout, 0, 0, 0, 0);
        edTxtPasswd = (EditText) eulaLayout.findViewById(com.mivavik.projectmanagement.R.id.edtText_passwd);
        edTxtPasswd.setFilters(new InputFilter[]{filter});
        edTxtPasswd.setCursorVisible(true);
        passwordDialogMessage = (TextView) eulaLayout.findViewById(com.mivavik.projectmanagement.R.id.password_message);
        passwordDialogMessage.setText(getText(R.string.password_suggestion));
        hideOrDisplayOverallProgressDialog(true, "");
        setProgressBarIndeterminateVisibility(false);
        setShowHideDownloadPlaceHolder(true, true);
        Button cancel = (Button) eulaLayout.findViewById(com.mivavik.projectmanagement.R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Utils.closeOrHideKeyboard(TileViewerActivity.this);
                passwordAttemptsLeft = 3;
                finish();
            }
        });
        final Button btn_open = (Button) eulaLayout.findViewById(R.id.btn_open);
        btn_open.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.closeOrHideKeyboard(TileViewerActivity.this);
                String passwd = edTxtPasswd.getText().toString();
                if (passwd.length() > 0) {
                    // This path is the template for page tiles; "%d_%d" is swapped for "0_0" to
                    // test whether the first tile is already on disk.
                    File tempFile = new File(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()).replace("%d_%d", "0_0"));
                    // If the tiles and page size are already known, the password is checked here
                    // against the local PDF; if not, the page is fetched again with the password
                    // through navigation.
                    if (tempFile.exists() && tileViewerUtil.getFileWidth() > 0 && tileViewerUtil.getFileHeight() > 0) {
                        try {
                            String pg_guid = tileViewerUtil.getStorageFile().getGUID();
                            String pgTargetPath = FrameworkUtil.getDownloadPath(pg_guid, String.valueOf(getCurrentDocument().getPINProjectID())).getAbsolutePath();
                            // The writer throws InvalidPasswordException on a bad password, which
                            // sends control to the wrong-password handler with the dialog still
                            // open.
                            PDDocument encryptor = PDDocument.load(new File(pgTargetPath, pg_guid + ".pdf"), passwd);
                            encryptor.close();
                            dialog.dismiss();
                            com.mivavik.tileviewer.Viewer.annotutils.Utils.closeOrHideKeyboard(TileViewerActivity.this);
                            // An existing detail level is updated in place; otherwise the first
                            // level is added.
                            if (mTileView.getDetailLevelManager().getCurrentDetailLevel() != null)
                            {
                                updateLevelLoad(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()), tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight());
                            } else {
                                addLevel(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()), tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight());
                            }
                            setShowHideDownloadPlaceHolder(false, true);
                            passwordAttemptsLeft = 3;
                        } catch (InvalidPasswordException e) {
                            handleWrongPassword(false);
                        } catch (IOException e) {
                            // IO errors are only printed, and the dialog stays open without any
                            // message.
                            e.printStackTrace();
                        }
                    } else {
                        navigationAndSaveUtility.navigateToViewer(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()), tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight(), true, passwd);
                        dialog.dismiss();
                        Utils.closeOrHideKeyboard(TileViewerActivity.this);
                    }
                }
            }
        });
        edTxtPasswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Open is enabled only when the field holds text; the check after this repeats it
                // for the field's starting state.
                if (editable.length() == 0) {
                    btn_open.setEnabled(false);
                    btn_open.setAlpha(0.5f);
                } else {
                    btn_open.setEnabled(true);
                    btn_open.setAlpha(1);
                }
            }
        });
        if (edTxtPasswd.length() == 0) {
            btn_open.setEnabled(false);
            btn_open.setAlpha(0.5f);
        }
        // The dialog is shown only while the activity is not finishing, which keeps show() from
        // failing on a window that is going away.
        if (!isFinishing()) {
            if (dialog != null && !dialog.isShowing())
                dialog.show();
        }
    }

}
