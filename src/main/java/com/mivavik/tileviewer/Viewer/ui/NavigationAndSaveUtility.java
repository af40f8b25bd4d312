/*
 * Drives the tile viewer's document and page navigation bars and the markup save flow for a
 * TileViewerActivity. The constructor wires buttons, the page-number field and the bars to this
 * object's click handler. Every navigate and jump method except navigateToViewer first checks for
 * unsaved markups or photo annotations and shows a TileViewerAlert instead of moving. Page moves
 * set the page index in the shared TileViewerUtil, reset the activity's loaded flags and call
 * updateLevel; document moves also swap the storage file and then either load it or start a
 * download. Saving gathers unsaved annotations and asks for a name in a dialog; MarkupSaveAsync
 * then writes JSON locally or posts it, stores a MarkUp row, and marks the annotations saved on
 * the UI thread.
 */
package com.mivavik.tileviewer.Viewer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.JsonReader;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.preference.PreferenceManager;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.PWPConstants;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Utils.InputFilterMinMax;
import com.mivavik.tileviewer.Utils.MyCircularDialog;
import com.mivavik.tileviewer.Utils.StorageFile;
import com.mivavik.tileviewer.Viewer.AddEditAnnot;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SavedAnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.CommunicationUtility;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.listeners.OnClickMarkupSaveCancelDialogButton;
import com.mivavik.tileviewer.database.ViewerDBHelper;
import com.mivavik.tileviewer.markup.MarkUpEntityHandler;
import com.mivavik.tileviewer.markup.MarkUpPost;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import network.NetworkMonitor;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

/**
 * Acts as the click listener for the controls wired in initialize, and as the save/cancel callback
 * for the markup dialog interface, whose save goes back through the same click path.
 */
public class NavigationAndSaveUtility implements View.OnClickListener, OnClickMarkupSaveCancelDialogButton {


    /**
     * Owning activity. Its public fields (annotation lists, load flags, views) are read and
     * written directly throughout, so this class and the activity share that state.
     */
    private TileViewerActivity mActivity;
    public LinearLayout llSavelayout;
    public LinearLayout llDocNavigationBar;
    public LinearLayout llPageNavigationBar;
    private FloatingActionButton fabSave;
    private Button btNext;
    private Button btPrev;
    private Button btSave;
    private Button btCancel;
    private RelativeLayout mRrootLayout;
    /**
     * Shared viewer state: current storage file, page and file indexes, markup and hyperlink maps.
     * It must be set before initialize runs, because initialize reads the page count from it.
     */
    private TileViewerUtil mUtil = null;


    public EditText edDocNo;
    private ImageView ivUp;
    private ImageView ivBottom;


    private RelativeLayout includePdfNavigation;
    /**
     * Offset between the finger's raw position and the dragged bar's left/top, taken at
     * ACTION_DOWN. All three bar listeners share these two fields, so each DOWN overwrites them
     * for whichever bar was touched.
     */
    private int _xDelta;
    private int _yDelta;
    private int rootLayWidth;
    private int rootLayHeight;
    /**
     * Display size in pixels, read once in initialize. screenWidth bounds the bars' left margin
     * while they are dragged.
     */
    private int screenHight;
    private int screenWidth;
    private AddEditAnnot mAddEditAnnotObj = null;

    private ViewerConstants mConstants;
    private AlertDialog dialog = null;
    private EditText edTxtMsg;
    private TextView tvTotalDoc;
    public LinearLayout linearLayout_annot_save;
    /**
     * Unsaved annotations gathered for the pending save. The same list object is handed to
     * MarkupSaveAsync, whose onPostExecute clears it after a successful save.
     */
    private ArrayList<AnnotObject> mAnnotObjList = new ArrayList<AnnotObject>();
    /**
     * Rebuilt on each save request. The save dialog runs its duplicate-name check only when this
     * list is non-null.
     */
    private ArrayList<SelectedAnnotObject> mSelectedAnnotList;
    private CheckBox cbPrivateMarkup;
    private TextView closeDashBoard;
    private boolean isTab = false;
    /**
     * Page-number text captured when the page field is tapped. It is restored when the typed value
     * is out of range or the edit is abandoned.
     */
    private String mValueBeforeEdit;
    private int displayX;
    private int displayY;
    private TextView mTotalAssignedAndOpenAnnotText;

    /**
     * oldWH holds the tile view's width and height, captured 500 ms after initialize. box holds
     * the document bar's last dragged bounds. Both feed handlePageDocNavigationOnConfig, which
     * rescales the bar's position between two sizes.
     */
    private int[] oldWH = new int[2];
    private int[] newWH = new int[2];
    RectF box = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
    private TextView mTxtViewDocumentName;

    /**
     * Any activity other than TileViewerActivity is rejected with InvalidParameterException. mUtil
     * is assigned before initialize because initialize reads page counts from it.
     */
    public NavigationAndSaveUtility(Activity activity, TileViewerUtil tileViewerUtil) {
        if (!(activity instanceof TileViewerActivity)) {
            throw new InvalidParameterException("Provided context should be of " + TileViewerActivity.class.getSimpleName());
        }
        mActivity = (TileViewerActivity) activity;
        mUtil = tileViewerUtil;
        initialize();

    }

    /**
     * Moves the view so its center keeps the same proportion of the container. For example, a
     * center x of 300 in an old width of 1000 becomes 540 for a new width of 1800. The rect is
     * rebuilt around that point at box's size. Left is then capped at 120 px before the new width,
     * and top at 100 px before the new height.
     */
    private void handlePageDocNavigationOnConfig(View view) {
        PointF oldWH = new PointF(this.oldWH[0], this.oldWH[1]);
        PointF newWH = new PointF(this.newWH[0], this.newWH[1]);
        PointF center = new PointF(box.centerX(), box.centerY());
        PointF pointFnew = new PointF();
        pointFnew.x = center.x / oldWH.x * newWH.x;
        pointFnew.y = center.y / oldWH.y * newWH.y;
        RectF temp = new RectF(pointFnew.x - box.width() / 2,
                pointFnew.y - box.height() / 2,
                pointFnew.x + box.width() / 2,
                pointFnew.y + box.height() / 2
        );
        temp.left = temp.left < (newWH.x - 120) ? temp.left : (newWH.x - 120);
        temp.top = temp.top < (newWH.y - 100) ? temp.top : (newWH.y - 100);
        temp.right = 10;
        temp.bottom = 10;
        view.setLeft((int) temp.left);
        view.setTop((int) temp.top);
        view.setRight((int) temp.right);
        view.setBottom((int) temp.bottom);
        mRrootLayout.invalidate();

    }

    /**
     * Undoes showUnsupportedFileMsg: makes the message container transparent and gone, restores
     * the download icon, hides the status text, then recomputes which navigation bars are visible.
     */
    private void hideUnsupportedFileMsg() {


        mActivity.rlDownloadInitContainer.setBackgroundColor(Color.TRANSPARENT);
        mActivity.rlDownloadInitContainer.setVisibility(View.GONE);
        mActivity.ivDownloadInitiator.setVisibility(View.VISIBLE);
        mActivity.txtNextFileStatus.setVisibility(View.GONE);
        toggleNavigation();
    }

    /**
     * Builds the HTTP headers for the markup upload: the token kept in default shared preferences
     * (an empty string when absent), a form-urlencoded content type and a module id.
     */
    private HashMap<String, String> populateMarkupHeaderInfo(long lPinProjectId) {
        HashMap<String, String> headers = new HashMap<>();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
        String TokenKey = preferences.getString("Tokenkey", "");
        headers.put("TokenKey", TokenKey);
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("ModuleId", "PWP");
        return headers;
    }

    /**
     * Compares canonical paths, so '..' segments are resolved before the prefix test. The appended
     * separator stops a sibling such as /a/m2 from matching the folder /a/m. Example: folder /a/m
     * and file /a/m/../x.json resolve to /a/m/ and /a/x.json, which gives false.
     */
    private boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }


    /**
     * Makes the three bars draggable by giving each a new set of margins on every move. Each
     * listener returns true, so it consumes every touch event delivered to the bar itself.
     */
    private void registerTouchListener() {
        llDocNavigationBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        // Remembers where inside the bar the finger landed, so the bar moves with
                        // the finger instead of jumping its corner under it.
                        _xDelta = X - view.getLeft();
                        _yDelta = Y - view.getTop();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:

                        break;
                    case MotionEvent.ACTION_MOVE:


                        // The old params only carry the size into a fresh params object. The fresh
                        // object has no alignment rules, so the bar is placed purely by its
                        // margins. This bar is fixed at 80 px tall.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = 80;

                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
                        // Negative positions snap to 10 px left or 20 px top, and the next lines
                        // cap them. For example, on a 1080 px wide screen, X 1000 with _xDelta 50
                        // gives 950, which is capped to 1080 - 220 = 860. The top is capped 100 px
                        // above the tile view's bottom.
                        layoutParams2.leftMargin = X - _xDelta < 0 ? 10 : X - _xDelta;
                        layoutParams2.topMargin = Y - _yDelta < 0 ? 20 : Y - _yDelta;
                        layoutParams2.bottomMargin = 20;
                        layoutParams2.leftMargin = layoutParams2.leftMargin < screenWidth - 220 ? layoutParams2.leftMargin : screenWidth - 220;
                        layoutParams2.topMargin = layoutParams2.topMargin < mActivity.getTileView().getHeight() - 100 ? layoutParams2.topMargin : mActivity.getTileView().getHeight() - 100;
                        view.setLayoutParams(layoutParams2);
                        view.invalidate();
                        // Records the bar's bounds for handlePageDocNavigationOnConfig.
                        box = new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                        break;
                }
                mRrootLayout.invalidate();
                return true;
            }
        });
        llPageNavigationBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        _xDelta = X - view.getLeft();
                        _yDelta = Y - view.getTop();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Same drag scheme as the document bar, but with wrap-content in both
                        // directions and different bounds. Left is at most screenWidth - 80, and
                        // top is at most 320 px above the tile view's bottom; a 1600 px tall tile
                        // view allows a top margin up to 1280.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
                        layoutParams2.leftMargin = X - _xDelta < 0 ? 10 : X - _xDelta;
                        layoutParams2.topMargin = Y - _yDelta < 0 ? 20 : Y - _yDelta;
                        layoutParams2.bottomMargin = 20;
                        layoutParams2.leftMargin = layoutParams2.leftMargin < screenWidth - 80 ? layoutParams2.leftMargin : screenWidth - 80;
                        layoutParams2.topMargin = layoutParams2.topMargin < mActivity.getTileView().getHeight() - 320 ? layoutParams2.topMargin : mActivity.getTileView().getHeight() - 320;
                        view.setLayoutParams(layoutParams2);
                        view.invalidate();
                        break;
                }

                mRrootLayout.invalidate();
                return true;
            }
        });

        llSavelayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        _xDelta = X - view.getLeft();
                        _yDelta = Y - view.getTop();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The save bar is 100 px tall. Its left margin is kept within screenWidth
                        // - 250, and its top within 100 px of the tile view's bottom.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = 100;
                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
                        layoutParams2.leftMargin = X - _xDelta < 0 ? 10 : X - _xDelta;
                        layoutParams2.topMargin = Y - _yDelta < 0 ? 20 : Y - _yDelta;
                        layoutParams2.bottomMargin = 20;
                        layoutParams2.leftMargin = layoutParams2.leftMargin < screenWidth - 250 ? layoutParams2.leftMargin : screenWidth - 250;
                        layoutParams2.topMargin = layoutParams2.topMargin < mActivity.getTileView().getHeight() - 100 ? layoutParams2.topMargin : mActivity.getTileView().getHeight() - 100;
                        view.setLayoutParams(layoutParams2);
                        view.invalidate();
                        break;
                }

                mRrootLayout.invalidate();
                return true;
            }
        });
    }

    /**
     * Gathers each annotation not yet saved, first from the draw list and then from the mark list,
     * into both the dialog's selection list and mAnnotObjList, then opens the naming dialog. Photo
     * annotations are not filtered out here. If nothing is unsaved, both lists end up empty but
     * the dialog still opens. isSavedInLocal is only passed through to MarkupSaveAsync.
     */
    private void saveDrawAnnatation(final ArrayList<AnnotObject> mArraylist, ArrayList<AnnotObject> mArrArraylist, boolean isSavedInLocal) {

        mSelectedAnnotList = new ArrayList<SelectedAnnotObject>();

        mAnnotObjList.clear();

        for (int n = 0; n < mArraylist.size(); n++) {
            if (!mArraylist.get(n).isSaved()) {

                SelectedAnnotObject mObj = new SelectedAnnotObject(mArraylist.get(n).getRect(), mArraylist.get(n).getIndex(), mArraylist.get(n));
                mSelectedAnnotList.add(mObj);
                mAnnotObjList.add(mArraylist.get(n));
            }
        }

        for (int n = 0; n < mArrArraylist.size(); n++) {
            if (!mArrArraylist.get(n).isSaved()) {

                SelectedAnnotObject mObj = new SelectedAnnotObject(mArrArraylist.get(n).getRect(), mArrArraylist.get(n).getIndex(), mArrArraylist.get(n));
                mSelectedAnnotList.add(mObj);
                mAnnotObjList.add(mArrArraylist.get(n));
            }
        }

        showMarkupSavePopUp(isSavedInLocal);
    }

    /**
     * A name shorter than three characters only produces a message. The page sent is the 0-based
     * page index plus one, so index 0 saves as page 1. The dialog is cancelled in both branches.
     * The save runs asynchronously, so this method returns before anything is written.
     */
    private void saveMarkupData(String trim, ArrayList<AnnotObject> mAnnotObjList,
                                boolean isPublic, AlertDialog dialog, boolean isSavedInLocal) {

        if (trim.length() >= 3) {

            MarkupSaveAsync mMarkupSaveAsync = new MarkupSaveAsync(mAnnotObjList, trim, isPublic, (mUtil.getIndexInPageArray()) + 1, FrameworkUtil.getPINProjectId(), isSavedInLocal);
            mMarkupSaveAsync.execute();

        } else {
            Utils.showMessage(mActivity.getResources().getString(R.string.save_markup_alert));
        }

        dialog.cancel();
    }

    /**
     * Builds the naming dialog, with input filters on permitted symbols and length. The dialog is
     * stored in a field so the Done handler can hand it to saveMarkupData for cancelling.
     */
    private void showMarkupSavePopUp(final boolean isSavedInLocal) {
        Utils.customInputFilter(PWPConstants.PERMITTED_SYMBOLS_MESSAGE_ANNOT);
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        final int width = display.getWidth();
        int height = display.getHeight();
        LayoutInflater inflater = (LayoutInflater) mActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.customized_alert_save_markup, null);
        Utils.openKeyboard();

        edTxtMsg = (EditText) layout.findViewById(R.id.edtText_alert);

        edTxtMsg.setFilters(com.mivavik.projectmanagement.Utils.getPermittedSymbolAndLengthMarkupSaveNew());
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(mActivity, R.style.FullHeightDialog));


        edTxtMsg.setCursorVisible(true);


        // With setCancelable(false), back presses and outside touches do not dismiss the dialog,
        // so Cancel or a successful Done are the only ways to close it.
        dialog = builder.setCancelable(false).create();

        dialog.setView(layout, 0, 0, 0, 0);


        Button cancel = (Button) layout.findViewById(R.id.btn_cancel);
        Button done = (Button) layout.findViewById(R.id.btn_done);

        edTxtMsg.setVisibility(View.VISIBLE);
        cbPrivateMarkup = (CheckBox) layout.findViewById(R.id.private_markup_chkbox);

        // Clears the name, hides the keyboard and restores the navigation bars. The collected
        // annotations stay unsaved, and nothing here changes the save bar.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edTxtMsg.setText("");
                Utils.closeOrHideKeyboard(edTxtMsg);
                toggleNavigation();
                dialog.cancel();

            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. First the trimmed name needs at least three characters.
                // Then no existing markup in the markup map may have exactly the same name
                // (case-sensitive). Finally the name may not be the reserved word 'autohyperlinks'
                // in any letter case. Any failure shows a message and leaves the dialog open.
                boolean isSaveHyperlink = false;

                if (edTxtMsg != null && edTxtMsg.getText().toString().trim().length() >= 3) {

                    String markupName = edTxtMsg.getText().toString().trim();

                    isSaveHyperlink = true;
                    if (mSelectedAnnotList != null) {
                        // Scans the values of the markup map; an empty map lets any name through.
                        Set set = mActivity.getTileViewerUtil().getMarkupList().entrySet();
                        Iterator iterator = set.iterator();
                        while (iterator.hasNext()) {
                            Map.Entry mentry = (Map.Entry) iterator.next();
                            MarkUp obj = (MarkUp) mentry.getValue();
                            if (obj.getMarkupName().equals(markupName)) {
                                isSaveHyperlink = false;
                                break;
                            }
                        }

                        if (!isSaveHyperlink) {
                            Utils.showMessage(mActivity.getResources().getString(R.string.str_name_already_exist));

                        }
                    }
                } else {

                    Utils.showMessage(mActivity.getResources().getString(R.string.str_please_enter_a_valid_name));

                }

                if (isSaveHyperlink) {
                    if (edTxtMsg.getText().toString().trim().toLowerCase().equals("autohyperlinks")) {
                        Utils.showMessage(mActivity.getResources().getString(R.string.str_autohyperlink_reserve_word));
                    } else {
                        Utils.closeOrHideKeyboard(edTxtMsg);
                        toggleNavigation();
                        // saveMarkupData checks the length again and then cancels the dialog.
                        saveMarkupData(edTxtMsg.getText().toString().trim(), mAnnotObjList, cbPrivateMarkup.isChecked(), dialog, isSavedInLocal);
                    }
                }
            }
        });
        dialog.show();

    }

    /**
     * A server-side deletion is checked before the extension. Otherwise only a '.pdf' extension in
     * any letter case (for example '.PDF') is accepted. Both rejections show a message over the
     * viewer and return false.
     */
    public boolean isDocOkToLoad(int indexInFileArray) {


        StorageFile storageFile = mActivity.getTileViewerUtil().getStorageFile();


        if (storageFile.getIsDeletedFromServer()) {
            showUnsupportedFileMsg("File is deleted from server.", indexInFileArray);
            return false;
        } else if (storageFile.getFileExtension().equalsIgnoreCase(".pdf")) {
            hideUnsupportedFileMsg();
            return true;
        } else {
            showUnsupportedFileMsg("Unsupported file format.", indexInFileArray);
            return false;
        }

    }

    /**
     * Covers the viewer with a white container showing the message, disables the title bar, and
     * hides the toolbar and page bar. It stores the file index in mUtil so the previous/next
     * arrows are computed from the rejected file's position.
     */
    private void showUnsupportedFileMsg(String message, int indexInFileArray) {


        mActivity.rlDownloadInitContainer.setBackgroundColor(Color.WHITE);
        mActivity.rlDownloadInitContainer.setVisibility(View.VISIBLE);
        mActivity.ivDownloadInitiator.setVisibility(View.GONE);
        mActivity.txtNextFileStatus.setVisibility(View.VISIBLE);
        mActivity.txtNextFileStatus.setText(message);


        mActivity.disableTitleBar();
        llPageNavigationBar.setVisibility(View.INVISIBLE);
        mUtil.setIndexInFileArray(indexInFileArray);

        ToolBarUtility.getInstance().hideToolBar();

        llPageNavigationBar.setVisibility(View.INVISIBLE);

    }

    /**
     * Marks this project's and user's rows as unsynced (IsSynced 0): either the latest-set row of
     * the project document or the row with the given revision id. Map keys 1 to 5 are the values
     * for the five placeholders, in order.
     */
    public void deleteSkysiteDocumentWhenUpdate(DocumentSkysite mdSkysiteProjectFiles) {
        HashMap params = new HashMap<>();
        params.put(1, 0);
        params.put(2, FrameworkUtil.getPINProjectId());
        params.put(3, FrameworkUtil.getUserId());
        params.put(4, mdSkysiteProjectFiles.getProjectDocumentID());
        params.put(5, mdSkysiteProjectFiles.getDocumentRevisionID());
        SQLOperation.updateTable("UPDATE" + DBTables.DOCUMENT_SKY
                + " SET IsSynced =?  WHERE  PINProjectID = ? AND PWUserID = ? AND (( ProjectDocumentID = ? AND IsLatestSet  = 1 ) OR  DocumentRevisionID = ? ) ", params);
    }


    /**
     * Hides the save bar only when nothing is pending. That means no unsaved non-photo item in the
     * draw list and no unsaved item in the mark list, or both lists null or empty. While something
     * is still unsaved, the bar is left as it is. The multiselect icon and navigation bars are
     * refreshed in every case.
     */
    public void disableSave() {
        boolean isSaveClick = true;

        if (mActivity.arryObj != null && mActivity.arryObj.size() > 0 || mActivity.markArrayObj != null && mActivity.markArrayObj.size() > 0) {

            for (int i = 0; i < mActivity.arryObj.size(); i++) {
                if ((!mActivity.arryObj.get(i).isSaved()) && !(mActivity.arryObj.get(i).getAnnotType() == AnnotationType.PHOTO)) {
                    isSaveClick = false;
                    break;
                }
            }
            for (int i = 0; i < mActivity.markArrayObj.size(); i++) {
                if ((!mActivity.markArrayObj.get(i).isSaved())) {
                    isSaveClick = false;
                    break;
                }
            }
            if (isSaveClick) {
                llSavelayout.setVisibility(View.INVISIBLE);
            }
        } else {
            llSavelayout.setVisibility(View.INVISIBLE);
        }
        ToolBarUtility.getInstance().enableDisableMultiselectIcon();
        toggleNavigation();
    }

    /**
     * Shows the save bar, then refreshes the navigation bars and the multiselect icon.
     */
    public void enableSave() {
        llSavelayout.setVisibility(View.VISIBLE);
        toggleNavigation();
        ToolBarUtility.getInstance().enableDisableMultiselectIcon();
    }

    /**
     * On tablets only, greys out and disables the previous arrow at file index 0 and the next
     * arrow at the last index; with 3 documents, index 2 disables next. The title and the page
     * arrows are updated on every device.
     */
    public void handleNextPrevButton() {
        if (FrameworkUtil.isTablet(mActivity)) {
            if (mUtil.getIndexInFileArray() == 0) {
                btPrev.setBackgroundResource(R.drawable.tile_viewer_leftt_arrow_grey);
                btPrev.setEnabled(false);
            } else {
                btPrev.setBackgroundResource(R.drawable.tile_viewer_leftt_arrow);
                btPrev.setEnabled(true);
            }
            if ((mUtil.getIndexInFileArray() + 1) == mUtil.getNevigationList().size()) {
                btNext.setBackgroundResource(R.drawable.tile_viewer_right_arrow_grey);
                btNext.setEnabled(false);
            } else {
                btNext.setBackgroundResource(R.drawable.tile_viewer_right_arrow);
                btNext.setEnabled(true);
            }
        }

        mActivity.mTxtViewDocumentName.setText(mActivity.getResources().getString(R.string.viewer_document_name,
                mActivity.getCurrentDocument().getRevisionNumber(),
                (mActivity.getTileViewerUtil().getStorageFile().getFileName())));

        handleUpDownButton();
    }

    /**
     * Only swaps the arrow images; the arrows stay clickable. navigateToPage's bounds check is
     * what stops a move past the first or last page. For example, with 5 pages at index 4, the
     * down arrow turns grey.
     */
    public void handleUpDownButton() {
        if (mUtil.getIndexInPageArray() == 0) {
            ivUp.setImageResource(R.drawable.tile_viewer_up_arrow_grey);
        } else
            ivUp.setImageResource(R.drawable.tile_viewer_up_arrow);

        if ((mUtil.getIndexInPageArray() + 1) == mUtil.getStorageFile().getPageInfoArray().size()) {
            ivBottom.setImageResource(R.drawable.tile_viewer_down_arrow_grey);
        } else {
            ivBottom.setImageResource(R.drawable.tile_viewer_down_arrow);
        }
    }

    /**
     * Page jump used for hyperlinks. Unlike jumpToPage, it regenerates the navigation list, resets
     * isOnceLoaded as well as isPageOnceLoaded, and refreshes the title and page count. The page
     * number is 1-based: page 5 sets index 4 and shows '5'.
     */
    public void hyperJumpToPage(int pageNumberToJump) {
        if (isUnsavedMarkerExist()) {
            showDialogForUnsavedMarkup();
        } else if (isUnsavedPhotoAnnotExist()) {
            showDialogForUnsavedPhotoAnnot();
        } else {
            mUtil.genNegavitionList();

            mTxtViewDocumentName.setText(mActivity.getResources().getString(R.string.viewer_document_name,
                    mActivity.getCurrentDocument().getRevisionNumber(),
                    (mActivity.getTileViewerUtil().getStorageFile().getFileName())));

            hideUnsupportedFileMsg();
            mUtil.clearForPageNavigation(llSavelayout);
            mActivity.isOnceLoaded = false;
            mActivity.isPageOnceLoaded = false;
            mActivity.setInitialScaleForPan((float) 1.0);
            mUtil.setIndexInPageArray(pageNumberToJump - 1);
            edDocNo.setText(String.valueOf(pageNumberToJump));
            tvTotalDoc.setText(String.valueOf(mUtil.getStorageFile().getPageInfoArray().size()));


            // Passes false to updateLevel, as the other in-document page moves do. The document
            // switches and navigateToHyperlinkedDoc pass true.
            mActivity.updateLevel(mUtil.getFilePathForOriginalFileName((mUtil.getIndexInPageArray())), mUtil.getFileWidth(), mUtil.getFileHeight(), false);
        }
    }

    /**
     * Wires views by id. Tablets get Save, Cancel, Previous and Next buttons; phones get only the
     * floating save button. So btSave, btCancel, btPrev and btNext stay null on phones, and
     * fabSave stays null on tablets. The page field is limited to 1..page count by an input filter
     * and becomes focusable only when tapped.
     */
    public void initialize() {
        isTab = NetworkMonitor.getInstance().isTablet();
        mTotalAssignedAndOpenAnnotText = (TextView) mActivity.findViewById(R.id.tv_punch_rfi_image_notification);
        mAddEditAnnotObj = new AddEditAnnot();
        mConstants = new ViewerConstants();

        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        mActivity.getTileViewerUtil().getStatusBarHeight();

        // Captures the tile view size after 500 ms, which gives the first layout pass time to run;
        // a view measured before layout reports zero.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                oldWH[0] = mActivity.getTileView().getWidth();
                oldWH[1] = mActivity.getTileView().getHeight();
            }
        }, 500);


        mRrootLayout = (RelativeLayout) mActivity.findViewById(R.id.relative_act);
        llSavelayout = (LinearLayout) mActivity.findViewById(R.id.savelayout);

        llDocNavigationBar = (LinearLayout) mActivity.findViewById(R.id.navlayout);
        llPageNavigationBar = (LinearLayout) mActivity.findViewById(R.id.llPageNavigationBar);
        closeDashBoard = (TextView) mActivity.findViewById(R.id.closeDashBoard);
        closeDashBoard.setOnClickListener(this);
        includePdfNavigation = (RelativeLayout) mActivity.findViewById(R.id.include);

        if (FrameworkUtil.isTablet(mActivity)) {

            btSave = (Button) mActivity.findViewById(R.id.mSave);
            btSave.setOnClickListener(this);
            btCancel = (Button) mActivity.findViewById(R.id.mCancel);
            btCancel.setOnClickListener(this);

            btPrev = (Button) mActivity.findViewById(R.id.mImgViewPrev);
            btPrev.setOnClickListener(this);
            btNext = (Button) mActivity.findViewById(R.id.mImgViewNext);
            btNext.setOnClickListener(this);


        } else {
            fabSave = (FloatingActionButton) mActivity.findViewById(R.id.fabSave);
            fabSave.setOnClickListener(this);
        }


        mAnnotObjList.clear();

        ivUp = (ImageView) mActivity.findViewById(R.id.ivUp);
        ivUp.setOnClickListener(this);
        ivBottom = (ImageView) mActivity.findViewById(R.id.ivBottom);
        ivBottom.setOnClickListener(this);
        edDocNo = (EditText) mActivity.findViewById(R.id.edt_doc_no);
        // Shows the page 1-based: index 0 displays '1'.
        edDocNo.setText(String.valueOf(mUtil.getIndexInPageArray() + 1));

        edDocNo.setFocusable(false);
        edDocNo.setOnClickListener(this);
        tvTotalDoc = (TextView) mActivity.findViewById(R.id.tvTotalDoc);
        edDocNo.setFilters(new InputFilter[]{new InputFilterMinMax(1, mUtil.getStorageFile().getPageInfoArray().size())});
        tvTotalDoc.setText(String.valueOf(mUtil.getStorageFile().getPageInfoArray().size()));

        // On Done, an empty field restores the previous value. A number from 1 to the shown total
        // jumps to that page; any other number restores the previous value. In both non-empty
        // cases the field is made unfocusable again and the keyboard is closed. Returning false
        // leaves the IME action's default handling in place.
        edDocNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(textView.getText().toString())) {
                        int pageNo = Integer.parseInt(textView.getText().toString());

                        // Compares against the total shown in tvTotalDoc. For example, with '12'
                        // shown, typing 13 restores the earlier number instead of jumping.
                        if ((pageNo >= 1) && (pageNo <= Integer.parseInt(tvTotalDoc.getText().toString())))
                            jumpToPage(pageNo);
                        else
                            edDocNo.setText(mValueBeforeEdit);
                        handleUpDownButton();


                        edDocNo.setFocusable(false);
                        Utils.closeOrHideKeyboard(mActivity);
                    } else {
                        resetNavPageNo();
                    }
                    mActivity.pageNavigationViewOn();
                }
                return false;
            }
        });


        // This second lookup replaces the earlier relative_act layout, so the drag listeners
        // invalidate the 'root' layout.
        mRrootLayout = (RelativeLayout) mActivity.findViewById(R.id.root);

        mTxtViewDocumentName   = (TextView) mActivity.findViewById(R.id.headertxt);

    }

    /**
     * True as soon as the draw list holds an unsaved annotation that is not a photo. Photos are
     * checked separately by isUnsavedPhotoAnnotExist.
     */
    public boolean isUnsavedMarkerExist() {
        for (AnnotObject obj : mActivity.arryObj) {
            if (!(obj.isSaved()) && !(obj.getAnnotType() == AnnotationType.PHOTO)) {
                return true;
            }
        }

        return false;
    }
    /**
     * Looks only at photo-type entries in the mark list. An entry counts as unsaved when its
     * attached tool is a PhotoAnnot whose own saved flag is false; the annotation's own isSaved is
     * not consulted.
     */
    public boolean isUnsavedPhotoAnnotExist() {
        for (AnnotObject obj : mActivity.markArrayObj) {
            if (obj.getAnnotType() == AnnotationType.PHOTO) {
                if (obj.getProjectManagementTool() instanceof PhotoAnnot
                        && !((PhotoAnnot) obj.getProjectManagementTool()).isSaved()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Jump within the current document from the page field. It closes the keyboard first. If
     * nothing is unsaved, it clears page-level state through clearForPageNavigation, resets only
     * isPageOnceLoaded and loads the 1-based page; 3 loads index 2.
     */
    public void jumpToPage(int pageNumberToJump) {
        Utils.closeOrHideKeyboard(edDocNo);

        if (isUnsavedMarkerExist()) {
            showDialogForUnsavedMarkup();
        }else if (isUnsavedPhotoAnnotExist()) {
            showDialogForUnsavedPhotoAnnot();
        } else {

            hideUnsupportedFileMsg();
            mUtil.clearForPageNavigation(llSavelayout);
            mActivity.isPageOnceLoaded = false;
            mActivity.setInitialScaleForPan((float) 1.0);
            mUtil.setIndexInPageArray(pageNumberToJump - 1);
            edDocNo.setText(String.valueOf(pageNumberToJump));
            mActivity.updateLevel(mUtil.getFilePathForOriginalFileName((mUtil.getIndexInPageArray())), mUtil.getFileWidth(), mUtil.getFileHeight(), false);
        }
    }

    /**
     * Puts the saved annotations of the given page onto the viewer. Pre-existing hyperlinks load
     * only on the first call after a page or document move has reset isPageOnceLoaded; later calls
     * for the same page skip them.
     */
    public void loadAnnotByPage(int lastPage) {
        ArrayList<SavedAnnotObject> selectedAnnotObject = mUtil.getSavedAnnotObjectClicked(lastPage);
        if (!mActivity.isPageOnceLoaded) {
            mActivity.isPageOnceLoaded = true;
            mActivity.loadPreExistingHyperlinkOnPageLoad();
        }
        for (int i = 0; i < selectedAnnotObject.size(); i++) {

            mUtil.loadMarkupOnViewer(selectedAnnotObject.get(i), mActivity.getTileView(), mActivity.mDrawView, mActivity.scaleLayout, mConstants);
        }
    }

    /**
     * Returns false in these cases: coming from search, a move out of range (for example next at
     * index 3 of 4 files), unsaved work blocking the move, or a rejected new file. It returns true
     * both when the file loads and when a download is started. The arrows are refreshed on every
     * return path.
     */
    public boolean navigateToDocument(int navCode) {
        Utils.closeOrHideKeyboard(edDocNo);
        boolean status = true;
        if (!(mActivity.getIsFrom() == Enums.FromCode.ISFROMSEARCH.getCode())) {

            // Next is allowed only while the file index is below the last one; with 4 files, that
            // is indexes 0 to 2.
            if ((navCode == Enums.FilePageNavigation.NextDocument.getCode()) && mActivity.getTileViewerUtil().getIndexInFileArray() < (mActivity.getTileViewerUtil().getNevigationList().size() - 1)) {
                if (isUnsavedMarkerExist()) {
                    showDialogForUnsavedMarkup();
                    status = false;
                } else if (isUnsavedPhotoAnnotExist()) {
                    showDialogForUnsavedPhotoAnnot();
                    status = false;
                } else {
                    mActivity.prevDocCode = Enums.FilePageNavigation.PrevDocument;
                    // updateStorageFile must run first: the page texts, the document lookup, the
                    // title and isDocOkToLoad below all read the new storage file.
                    mActivity.getTileViewerUtil().updateStorageFile(navCode);
                    edDocNo.setText(String.valueOf(mActivity.getTileViewerUtil().getIndexInPageArray()));
                    tvTotalDoc.setText(String.valueOf(mActivity.getTileViewerUtil().getStorageFile().getPageInfoArray().size()));
                    mActivity.isOnceLoaded = false;
                    mActivity.isPageOnceLoaded = false;
                    // Clears drawn annotations from both lists and the scale layout, so the
                    // previous document's markups are not carried onto the new one.
                    mUtil.clearAllList(mActivity.scaleLayout, mActivity.arryObj, mActivity.markArrayObj);

                    mActivity.setCurrentDocument(CommunicationUtility.getInstance().getDocumentData(mActivity.getTileViewerUtil().getStorageFile().getFileId(), mActivity.getTileViewerUtil().getStorageFile().getDocumentRevisionId(), mActivity.getTileViewerUtil().getStorageFile().getFileName()));


                    mTxtViewDocumentName.setText(mActivity.getResources().getString(R.string.viewer_document_name,
                            mActivity.getCurrentDocument().getRevisionNumber(),
                            (mActivity.getTileViewerUtil().getStorageFile().getFileName())));


                    if (!isDocOkToLoad(mActivity.getTileViewerUtil().getIndexInFileArray())) {
                        status = false;
                    } else {


                        // Any sync state other than 0 and 5 loads the document straight away.
                        // States 0 and 5 show a message and start a download instead.
                        if (mActivity.getCurrentDocument().getIsSynced() != 0 &&
                                mActivity.getCurrentDocument().getIsSynced() != 5)
                        {

                            // A loadable document is added to the activity's current view list,
                            // then its current page is loaded with the scale reset to 1 and PDF
                            // search is initialised.
                            mActivity.addInCurrentViewList(mUtil.convertDocumetFromStorageFile(mUtil.getStorageFile()));
                            mActivity.setInitialScaleForPan((float) 1.0);
                            toggleNavigation();

                            mActivity.updateLevel(mActivity.getTileViewerUtil().getFilePathForOriginalFileName((mActivity.getTileViewerUtil().getIndexInPageArray())), mActivity.getTileViewerUtil().getFileWidth(), mActivity.getTileViewerUtil().getFileHeight(), true);
                            mActivity.initializePdfSearch();
                        } else {
                            mActivity.showSnackMessage("File is being prepared for online view", Toast.LENGTH_SHORT);
                            mActivity.setShowHideDownloadPlaceHolder(true, false);
                            mActivity.downloadAsyncTask(mActivity.getCurrentDocument());
                        }
                    }
                }
            } else if ((navCode == Enums.FilePageNavigation.PrevDocument.getCode()) && mActivity.getTileViewerUtil().getIndexInFileArray() >= 1) {
                if (isUnsavedMarkerExist()) {
                    showDialogForUnsavedMarkup();
                    status = false;
                } else if (isUnsavedPhotoAnnotExist()) {
                    showDialogForUnsavedPhotoAnnot();
                    status = false;
                } else {
                    mActivity.prevDocCode = Enums.FilePageNavigation.NextDocument;
                    mActivity.getTileViewerUtil().updateStorageFile(navCode);
                    edDocNo.setText(String.valueOf(mActivity.getTileViewerUtil().getIndexInPageArray()));
                    tvTotalDoc.setText(String.valueOf(mActivity.getTileViewerUtil().getStorageFile().getPageInfoArray().size()));
                    mActivity.isOnceLoaded = false;
                    mActivity.isPageOnceLoaded = false;
                    mUtil.clearAllList(mActivity.scaleLayout, mActivity.arryObj, mActivity.markArrayObj);

                    mActivity.setCurrentDocument(CommunicationUtility.getInstance().getDocumentData(mActivity.getTileViewerUtil().getStorageFile().getFileId(), mActivity.getTileViewerUtil().getStorageFile().getDocumentRevisionId(), mActivity.getTileViewerUtil().getStorageFile().getFileName()));

                    mTxtViewDocumentName.setText(mActivity.getResources().getString(R.string.viewer_document_name,
                            mActivity.getCurrentDocument().getRevisionNumber(),
                            (mActivity.getTileViewerUtil().getStorageFile().getFileName())));

                    if (!isDocOkToLoad(mActivity.getTileViewerUtil().getIndexInFileArray())) {
                        status = false;
                    } else {
                        // Going backwards, only sync state 2 loads straight away; every other
                        // state takes the download path.
                        if (mActivity.getCurrentDocument().getIsSynced() == 2) {

                            mActivity.addInCurrentViewList(mUtil.convertDocumetFromStorageFile(mUtil.getStorageFile()));
                            mActivity.setInitialScaleForPan((float) 1.0);
                            toggleNavigation();

                            mActivity.updateLevel(mActivity.getTileViewerUtil().getFilePathForOriginalFileName((mActivity.getTileViewerUtil().getIndexInPageArray())), mActivity.getTileViewerUtil().getFileWidth(), mActivity.getTileViewerUtil().getFileHeight(), true);
                            mActivity.initializePdfSearch();
                        } else {
                            mActivity.showSnackMessage("File is being prepared for online view", Toast.LENGTH_SHORT);
                            mActivity.setShowHideDownloadPlaceHolder(true, false);
                            mActivity.downloadAsyncTask(mActivity.getCurrentDocument());
                        }
                    }
                }
            } else {
                status = false;
            }
        } else {
            status = false;
        }
        handleNextPrevButton();
        return status;
    }

    /**
     * Loads the page already set in mUtil and shows it 1-based, so index 0 shows '1'. updateLevel
     * runs before clearAllList, and only isOnceLoaded is reset here.
     */
    public void navigateToHyperlinkedDoc() {
        if (isUnsavedMarkerExist()) {
            showDialogForUnsavedMarkup();
        } else if (isUnsavedPhotoAnnotExist()) {
            showDialogForUnsavedPhotoAnnot();
        } else {
            hideUnsupportedFileMsg();

            AddEditAnnot.removeEditState(mActivity);
            mActivity.setInitialScaleForPan((float) 1.0);
            edDocNo.setText(String.valueOf((mUtil.getIndexInPageArray() + 1)));
            tvTotalDoc.setText(String.valueOf(mUtil.getStorageFile().getPageInfoArray().size()));
            mActivity.updateLevel(mUtil.getFilePathForOriginalFileName((mUtil.getIndexInPageArray())), mUtil.getFileWidth(), mUtil.getFileHeight(), true);
            mUtil.clearAllList(mActivity.scaleLayout, mActivity.arryObj, mActivity.markArrayObj);
            mActivity.isOnceLoaded = false;
        }
    }

    /**
     * Moves one page within the current document. A move past either end is silently ignored, for
     * example PageNext with 10 pages at index 9. The arrows are refreshed in either case.
     */
    public void navigateToPage(int navCode) {
        Utils.closeOrHideKeyboard(edDocNo);
        if ((navCode == Enums.FilePageNavigation.PageNext.getCode()) && mUtil.getIndexInPageArray() < (mUtil.getStorageFile().getPageInfoArray().size() - 1)) {
            if (isUnsavedMarkerExist()) {
                showDialogForUnsavedMarkup();
            } else if (isUnsavedPhotoAnnotExist()) {
                showDialogForUnsavedPhotoAnnot();
            } else {
                hideUnsupportedFileMsg();

                mUtil.clearForPageNavigation(llSavelayout);
                mActivity.isPageOnceLoaded = false;
                mActivity.setInitialScaleForPan((float) 1.0);
                mUtil.setIndexInPageArray(mUtil.getIndexInPageArray() + 1);
                edDocNo.setText(String.valueOf((mUtil.getIndexInPageArray() + 1)));
                mActivity.updateLevel(mUtil.getFilePathForOriginalFileName((mUtil.getIndexInPageArray())), mUtil.getFileWidth(), mUtil.getFileHeight(), false);
            }
        } else if ((navCode == Enums.FilePageNavigation.PagePrev.getCode()) && mUtil.getIndexInPageArray() >= 1) {
            if (isUnsavedMarkerExist()) {
                showDialogForUnsavedMarkup();
            } else if (isUnsavedPhotoAnnotExist()) {
                showDialogForUnsavedPhotoAnnot();
            } else {
                hideUnsupportedFileMsg();

                mUtil.clearForPageNavigation(llSavelayout);
                mActivity.isPageOnceLoaded = false;
                mActivity.setInitialScaleForPan((float) 1.0);
                mUtil.setIndexInPageArray(mUtil.getIndexInPageArray() - 1);
                edDocNo.setText(String.valueOf((mUtil.getIndexInPageArray() + 1)));
                mActivity.updateLevel(mUtil.getFilePathForOriginalFileName((mUtil.getIndexInPageArray())), mUtil.getFileWidth(), mUtil.getFileHeight(), false);
            }
        }
        handleUpDownButton();
    }

    /**
     * Derives a page folder number from the tile path and asks the activity to split that page's
     * image. The greedy regex takes the first of the last two numeric folders before the literal
     * '%d_%d.png' name, so '.../doc/7/3/%d_%d.png' gives 7. With no match, the folder number is 1.
     */
    public void navigateToViewer(String file, int revId, int fileId, boolean isFromMarkup, String accessToken) {

        TileViewerUtil viewerUtil = mActivity.getTileViewerUtil();
        String pattern = "(.*)/(\\d+)/(\\d+)/%d_%d.png";
        int index = 1;
        // Create a Pattern object
        Pattern r = Pattern.compile(pattern);
        // Now create matcher object.
        Matcher m = r.matcher(file);
        if (m.find()) {
            index = Integer.valueOf(m.group(2));
        }

        String guid = viewerUtil.getStorageFile().getGUID();
        String pinPrjcId = viewerUtil.getStorageFile().getProjectId();
        File fDeep = FrameworkUtil.getDownloadPath(guid, pinPrjcId);


        // Under the download folder, <index>/4096.png is the source image, <index>/3 the output
        // folder and <index>/thumb the extra-level folder.
        String imageName = index + File.separator + "4096.png";
        String splitterOutPutPath = fDeep.getAbsolutePath() + File.separator + index + File.separator + "3";

        String sourceFilePath = fDeep.getAbsolutePath() + File.separator + imageName;
        String morelevelPath = fDeep.getAbsolutePath() + File.separator + index + File.separator + "thumb";

        mActivity.imageSplitter(sourceFilePath, splitterOutPutPath, morelevelPath,
                fDeep.getAbsolutePath(), guid, index, false, Integer.parseInt(pinPrjcId), accessToken, isFromMarkup);

    }

    /**
     * Dispatches by view id. Save first resets the hyperlink popup state and edit mode, then
     * collects unsaved annotations. A storage file status of 2 routes the save to a local Temp
     * file instead of the server.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.mSave || id == R.id.fabSave) {
            mActivity.mDrawView.resetOnHypPopupDismiss();
            AddEditAnnot.removeEditState(mActivity);
            saveDrawAnnatation(mActivity.arryObj, mActivity.markArrayObj, (mUtil.getStorageFile().getFileStatus() == 2 ? true : false));

        } else if (id == R.id.mCancel) {
            mActivity.mDrawView.resetOnHypPopupDismiss();
            // With unsaved items still present, disableSave leaves the save bar visible here. The
            // bar is then handed to removeUnSavedMarkupFromViewer along with both lists.
            disableSave();
            ToolBarUtility.getInstance().removeMultiSelectPopup();

            AddEditAnnot.removeEditState(mActivity);
            mUtil.removeUnSavedMarkupFromViewer(mActivity.scaleLayout, mActivity.arryObj, mActivity.markArrayObj, llSavelayout);

        } else if (id == R.id.mImgViewPrev) {
            navigateToDocument(Enums.FilePageNavigation.PrevDocument.getCode());
            handleNextPrevButton();
            mActivity.updateViewOnSwap();

        } else if (id == R.id.mImgViewNext) {
            mActivity.mDrawView.resetOnHypPopupDismiss();
            navigateToDocument(Enums.FilePageNavigation.NextDocument.getCode());
            handleNextPrevButton();
            mActivity.updateViewOnSwap();

        } else if (id == R.id.ivUp) {
            mActivity.mDrawView.resetOnHypPopupDismiss();
            navigateToPage(Enums.FilePageNavigation.PagePrev.getCode());
            handleUpDownButton();
        } else if (id == R.id.ivBottom) {
            mActivity.mDrawView.resetOnHypPopupDismiss();
            navigateToPage(Enums.FilePageNavigation.PageNext.getCode());
            handleUpDownButton();
        } else if (id == R.id.edt_doc_no) {
            mActivity.mDrawView.resetOnHypPopupDismiss();
            edDocNo.setFocusableInTouchMode(true);
            mValueBeforeEdit = edDocNo.getText().toString();
            edDocNo.setText("");
            Utils.openKeyboard(edDocNo);

        } else if (id == R.id.closeDashBoard) {
            // The flag is set before onBackPressed runs, so it is already true when the back
            // handling starts.
            mActivity.isCloseFromdashBoard = true;
            mActivity.onBackPressed();
        }

    }

    /**
     * Dialog cancel: clears the tile canvas and finishes the activity without saving.
     */
    @Override
    public void onClickCancelButton() {
        mActivity.getTileView().getTileCanvasViewGroup().clear();
        mActivity.finish();
    }

    /**
     * Sends the dialog's save through the same click path as the on-screen control. That is the
     * Save button on tablets and the floating button on phones, matching what initialize wired.
     */
    @Override
    public void onClickSaveButton() {

        if (FrameworkUtil.isTablet(mActivity))
            btSave.performClick();
        else
            fabSave.performClick();
    }

    /**
     * After a configuration change, shows the save bar again if unsaved non-photo annotations
     * remain; otherwise the bar is left alone.
     */
    public void onConfigurationChanged() {
        if (isUnsavedMarkerExist()) {
            enableSave();
        }
    }

    /**
     * Restores the remembered page number only while the field has focus, that is, during an edit
     * started by tapping it.
     */
    public void resetNavPageNo() {
        if (edDocNo.isFocused()) {
            edDocNo.setText(mValueBeforeEdit);
            edDocNo.setFocusable(false);
        }
    }

    /**
     * The three alert helpers differ only in the alert type passed to TileViewerAlert, which is
     * given the current display size.
     */
    public void showBackDialogForUnsavedMarkup() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        int nWidth = display.getWidth();
        int mlHeight = display.getHeight();
        TileViewerAlert tileViewerAlert = new TileViewerAlert(mActivity, nWidth, mlHeight);
        tileViewerAlert.showAlertForUnsavedMarkup(Enums.ClearAnnotAlertType.back);
    }

    public void showDialogForUnsavedMarkup() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        int nWidth = display.getWidth();
        int mlHeight = display.getHeight();
        TileViewerAlert tileViewerAlert = new TileViewerAlert(mActivity, nWidth, mlHeight);
        tileViewerAlert.showAlertForUnsavedMarkup(Enums.ClearAnnotAlertType.NavigatePage);
    }
    public void showDialogForUnsavedPhotoAnnot() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        int nWidth = display.getWidth();
        int mlHeight = display.getHeight();
        TileViewerAlert tileViewerAlert = new TileViewerAlert(mActivity, nWidth, mlHeight);
        tileViewerAlert.showAlertForUnsavedMarkup(Enums.ClearAnnotAlertType.UnsavedPhotoAnnot);
    }

    /**
     * The document bar shows only on tablets with more than one document to navigate. The page bar
     * shows for more than one page; otherwise it is set INVISIBLE, which, unlike GONE, keeps its
     * layout space. A one-page file therefore hides it.
     */
    public void toggleNavigation() {
        if (FrameworkUtil.isTablet(mActivity) ){
            if (mActivity.mDocumentsToNavigate.size() > 1) {
                llDocNavigationBar.setVisibility(View.VISIBLE);
                handleNextPrevButton();
            } else {
                llDocNavigationBar.setVisibility(View.GONE);
            }
        }else{
            llDocNavigationBar.setVisibility(View.GONE);
        }
        llPageNavigationBar.setVisibility(mUtil.getStorageFile().getPageInfoArray().size() > 1 ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Displays the page index, with 0 shown as 1: index 0 gives '1', index 3 gives '3'.
     */
    public void updatePageNavInfo() {
        edDocNo.setText(String.valueOf(mActivity.getTileViewerUtil().getIndexInPageArray() == 0 ? 1 : mActivity.getTileViewerUtil().getIndexInPageArray()));
        tvTotalDoc.setText(String.valueOf(mActivity.getTileViewerUtil().getStorageFile().getPageInfoArray().size()));

    }


    /**
     * Runs the markup save off the UI thread. onPreExecute shows a non-cancelable progress dialog,
     * doInBackground calls saveMarkUP, and onPostExecute either updates the maps and annotation
     * flags or reports failure.
     */
    class MarkupSaveAsync extends AsyncTask<Void, Void, Boolean> {

        private MyCircularDialog progressDialog = null;
        private int pageNo;
        private String markupname;
        private boolean isPublic = true;
        private ArrayList<AnnotObject> arrayListMarkUP;
        /**
         * Id returned by saveMarkUP; onPostExecute uses it to read the saved MarkUp back from the
         * database.
         */
        private long clientMarkupId = 0;
        /**
         * Markup upload URL, read from WebApi when the task is created.
         */
        String downloadUrl = WebApi.getInstance().getMarkupUploadUrl();
        long pinPrjcId = 0;
        /**
         * When true, the request JSON is written to a local Temp file instead of being posted.
         */
        private boolean isSavedInLocal = false;

        public MarkupSaveAsync(ArrayList<AnnotObject> arrayListMarkUP,
                               String markupname, boolean isPublic, int pageNo, long pINProjectID, boolean isSavedInLocal) {
            this.pinPrjcId = pINProjectID;
            this.markupname = markupname;
            this.arrayListMarkUP = arrayListMarkUP;
            this.isPublic = isPublic;
            this.clientMarkupId = 0;
            this.pageNo = pageNo;
            this.pinPrjcId = pINProjectID;
            this.isSavedInLocal = isSavedInLocal;

        }

        /**
         * Exceptions are logged and passed on to the caller. The returned id is either the
         * database id or the provisional timestamp.
         */
        private long
        saveMarkUP(int index, boolean saved, boolean isPublic) {
            // Seconds since the epoch. It is sent as ClientRefID and stored twice in the MarkUp
            // row. After a successful save it is replaced by the database's return value.
            long clientRefId = System.currentTimeMillis() / 1000;
            boolean isSuccess = false;
            String jsonFilePath = "";


            StorageFile mStorageFile = mUtil.getStorageFile();
            try {
                MarkUpEntityHandler markUpEntityHandler = new MarkUpEntityHandler();
                String markupId = "";
                String userName = FrameworkUtil.getUserName();
                float mtempScalefactor = mUtil.getPageFactor();
                // title returned by the server; only used to rename the local json file
                String markupname = this.markupname;
                // Serialises the annotations for this page using the current page scale factor.
                // The hyperlink count is read from the same handler right after, so it matches
                // this serialisation.
                JSONArray jsonArray = markUpEntityHandler.createJsonToSentServerNewViewerNewJson(mActivity, arrayListMarkUP, index, mtempScalefactor);

                int noOfHyperLinks = markUpEntityHandler.getHyperlinkCount();
                MarkUpPost markUpPost = new MarkUpPost();

                File f = FrameworkUtil.geMarkUpDownloadPath(mStorageFile.getGUID(), mStorageFile.getProjectId());

                String ext = this.markupname + ".json";
                File fMarkup = new File(f, ext);

                jsonFilePath = fMarkup.toString();

                // The bare annotation array is written to <name>.json in the markup folder before
                // any upload, so that file exists whether or not the server call succeeds.
                markUpPost.saveMarkUpJsonInLocal(jsonFilePath, jsonArray);
                JSONObject jsonObject = createJson(jsonArray, mStorageFile.getGUID(), this.markupname,
                        Integer.parseInt(mStorageFile.getProjectId()), Integer.parseInt(mStorageFile.getFileId()), Integer.parseInt(mStorageFile.getDocumentRevisionId()),
                        clientRefId, FrameworkUtil.getUserId().toString(), noOfHyperLinks, index, isPublic, TileViewerActivity.viewerAngle);


                // Positional values for the job update SQL: 1, the project id, the user id and the
                // storage file GUID.
                HashMap<Object, Object> temp = new HashMap<>();
                temp.put(1, 1);
                temp.put(2, FrameworkUtil.getPINProjectId());
                temp.put(3, FrameworkUtil.getUserId());
                temp.put(4, mStorageFile.getGUID());

                JobOperationSQL jobOperationSQL = JobOperationSQL.getInstance();
                String updateInvert = jobOperationSQL.getJobUpdateSQL(10);
                jobOperationSQL.updateTable(updateInvert, temp);
                // Local save: the full request object, not only the array, goes to
                // Temp/<name>.json. Success is whatever that write reports.
                if (saved) {
                    File f1 = new File(f, "Temp");

                    if (!f1.exists())
                        f1.mkdirs();


                    String extTemp = this.markupname + ".json";
                    File fMarkupTemp = new File(f1, extTemp);

                    isSuccess = markUpPost.saveMarkUpJsonInLocal(fMarkupTemp.getAbsolutePath(), jsonObject);

                } else {


                    // Server save: the response body is streamed to a file and read with
                    // JsonReader for MarkupTitle and DocumentMarkupID. The file is deleted in
                    // finally, even when parsing fails.
                    ServerResponse response = NetworkOperation.getInstance(mActivity).networkCommunicationToSaveMarkup(downloadUrl.toString(), populateMarkupHeaderInfo(pinPrjcId), jsonObject, new JSONArray(), false, true);
                    try {

                        InputStreamReader isReaderInverted = com.mivavik.tileviewer.Utils.Utils.getInputStreamReaderFromFile(response.getServerResponseStr().getNetworkStreamFilePath());
                        if (isReaderInverted != null) {
                            JsonReader jsonReader = new JsonReader(isReaderInverted);


                            try {

                                jsonReader.beginObject();
                                while (jsonReader.hasNext()) {
                                    String fieldName = jsonReader.nextName();
                                    if (fieldName.equals("MarkupTitle")) {
                                        markupname = jsonReader.nextString();


                                    } else if (fieldName.equals("DocumentMarkupID")) {
                                        markupId = String.valueOf(jsonReader.nextInt());

                                    } else {
                                        jsonReader.skipValue();
                                    }
                                }
                                jsonReader.endObject();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // When the server returns a different title, the local JSON is renamed
                            // to that title, but only if the new name still resolves inside the
                            // markup folder. jsonFilePath follows the rename, so the stored row
                            // points to the renamed file.
                            if (!markupname.equals(this.markupname)) {

                                String extDown = this.markupname + ".json";
                                String extNew = markupname + ".json";

                                File fDeleteCreatedFile = new File(f, extDown);
                                File fDeleteCreatedFileNewName = new File(f, extNew);
                                if (isInsideFolder(f, fDeleteCreatedFileNewName)) {
                                    fDeleteCreatedFile.renameTo(fDeleteCreatedFileNewName);
                                    jsonFilePath = fDeleteCreatedFileNewName.toString();
                                }
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        FrameworkUtil.deleteFile(response.getServerResponseStr().getNetworkStreamFilePath());
                    }
                    // Success depends only on the response's error flag. A body that fails to
                    // parse still counts as success and leaves markupId empty.
                    isSuccess = !response.isError();
                }
                if (isSuccess) {

                    // A missing server id (local saves, or no DocumentMarkupID in the response) is
                    // stored as 0. The value after jsonFilePath is 0 for a local save and 2 for a
                    // server save.
                    if (markupId == "")
                        markupId = "0";
                    MarkUp mark = new MarkUp(Long.valueOf(mStorageFile.getProjectId()), mStorageFile.getGUID(), this.markupname, jsonFilePath, saved ? 0l : 2l, 0,
                            FrameworkUtil.getUserId(), Long.parseLong(markupId), clientRefId, FrameworkUtil.getUserId(),
                            isPublic ? 1 : 0, clientRefId, Long.parseLong(mStorageFile.getDocumentRevisionId()), Long.parseLong(mStorageFile.getFileId()),
                            Long.valueOf(mStorageFile.getRevisionNo()), Long.valueOf(index), Long.valueOf(arrayListMarkUP.size()), Long.valueOf(noOfHyperLinks), userName, TileViewerActivity.viewerAngle);
                    // clientRefId becomes the id returned by createOrUpdateMarkUp, which is what
                    // onPostExecute later reads back.
                    clientRefId = ViewerDBHelper.createOrUpdateMarkUp(mark, noOfHyperLinks);
                }

                // Runs whether or not the save succeeded. It passes a MarkUp carrying only file
                // id, revision number, project id and name to FrameworkUtil.updateMarkupExists.
                MarkUp mark = new MarkUp();
                mark.setProjectFileID(Long.valueOf(mStorageFile.getFileId()));
                mark.setDocumentRevisionNo(Long.valueOf(mStorageFile.getRevisionNo()));
                mark.setPINProjectID(FrameworkUtil.getPINProjectId());
                mark.setMarkupName(this.markupname);
                FrameworkUtil.updateMarkupExists(mark);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
            return clientRefId;
        }

        /**
         * Assembles the request body around the annotation array. On a fresh object, accumulate
         * stores each key once, like put. The caller passes the storage file's GUID as
         * datasetname, so OriginalFileName carries the GUID. Any exception is swallowed and the
         * object built so far is returned.
         */
        public JSONObject createJson(JSONArray jsonArray, String datasetname, String dwgDocName, int pprojId, int pfileID,
                                     int docRevId, long mnRefId, String modifiedBy,
                                     int noOfHyperLinks, int pageNumber, boolean isPublic, int angle) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.accumulate("DocumentRevisionID", docRevId);
                jsonObject.accumulate("ProjectDocumentID", pfileID);
                jsonObject.accumulate("PINProjectID", pprojId);
                jsonObject.accumulate("MarkupTitle", dwgDocName);
                jsonObject.accumulate("annotations", jsonArray);
                jsonObject.accumulate("OriginalFileName", datasetname);
                jsonObject.accumulate("ClientRefID", mnRefId);
                jsonObject.accumulate("IsPublic", (isPublic ? 1 : 0));
                jsonObject.accumulate("pageNo", pageNumber);
                jsonObject.accumulate("source", "mobile");
                jsonObject.accumulate("RotationAngle", angle);
            } catch (Exception e) {
            }
            return jsonObject;
        }

        /**
         * Returns true on failure, so in onPostExecute the result means 'save failed'.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isSaveFailed = false;
            try {
                clientMarkupId = saveMarkUP(pageNo, isSavedInLocal, isPublic);
            } catch (Exception e) {
                isSaveFailed = true;
                e.printStackTrace();
            }
            return isSaveFailed;
        }

        @Override
        protected void onCancelled() {
            cancel(true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On failure the annotations keep their unsaved flags and the list is not cleared, so
            // the save bar stays available for another try.
            if (result) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Utils.showMessage("Markup could not be saved.");
            } else {
                // The markup list is keyed by the markup's row id (MarkUpId), as the list and the
                // drawn shapes look it up. The hyperlink list gets the same entry only when the
                // saved markup has at least one hyperlink.
                HashMap<Long, MarkUp> markTempList = mUtil.getMarkupList();
                if (markTempList == null)
                    markTempList = new HashMap<Long, MarkUp>();
                // If the row cannot be read back, the maps and annotation flags are left
                // unchanged; the list is still cleared and disableSave still runs.
                MarkUp markUp = ViewerDBHelper.getMarkUp(clientMarkupId);
                if (markUp != null) {
                    markUp.setIsCheck(true);
                    markTempList.put(markUp.getMarkUpId(), markUp);
                    mUtil.setMarkupList(markTempList);
                    if (markUp.getHyperlinkCount() > 0) {
                        HashMap<Long, MarkUp> markLinkList = mUtil.getHyperlinkList();
                        if (markLinkList == null)
                            markLinkList = new HashMap<Long, MarkUp>();
                        markLinkList.put(markUp.getMarkUpId(), markUp);
                        mUtil.setHyperlinkList(markLinkList);
                    }


                    // Each draw-list annotation with markup id 0 (photos excepted), and each
                    // mark-list annotation with id 0, gets the new id and is marked saved. The
                    // disableSave call that follows then finds nothing pending and hides the save
                    // bar.
                    for (int i = 0; i < mActivity.arryObj.size(); i++) {

                        if (mActivity.arryObj.get(i).getmMarkUpId() == 0 && !(mActivity.arryObj.get(i).getAnnotType() == AnnotationType.PHOTO)) {
                            mActivity.arryObj.get(i).setmMarkUpId(markUp.getMarkUpId());
                            mActivity.arryObj.get(i).setSaved(true);
                        }
                    }

                    for (int i = 0; i < mActivity.markArrayObj.size(); i++) {

                        if (mActivity.markArrayObj.get(i).getmMarkUpId() == 0) {
                            mActivity.markArrayObj.get(i).setmMarkUpId(markUp.getMarkUpId());
                            mActivity.markArrayObj.get(i).setSaved(true);
                        }
                    }


                }
                // Clears the shared mAnnotObjList, since the task was given that same list object.
                arrayListMarkUP.clear();
                disableSave();
                mActivity.enableDisableShowAll();

                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Created on the UI thread before the background work starts; both branches of
            // onPostExecute dismiss it.
            progressDialog = new MyCircularDialog(mActivity);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

}
