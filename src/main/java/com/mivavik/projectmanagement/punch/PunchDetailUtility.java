/*
 * Drives the punch item detail dialog. It binds the inflated detail view and fills it from the
 * PunchMaster and from the attachments, history, recipients and custom properties read through
 * PunchRfiSubmittalUtils, then answers the taps on it. Items from the camera, gallery, audio
 * recorder, external files or project folders all collect in uniquePunchCommentAttachmentList, and
 * addComment turns them, with the typed text, into a COMMENT history entry. A status picked from
 * the status popup only relabels the card until Done calls updateOrComment, which writes a history
 * entry and the new status. Attachment taps go through onDownloadClick, which opens a local copy
 * or starts a download whose progress and outcome return through onProgressJobsStatus and
 * onResult.
 */
package com.mivavik.projectmanagement.punch;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.businessobject.models.PunchAttachment;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.PunchProperties;
import com.mivavik.businessobject.models.PunchRecipientList;
import com.mivavik.businessobject.models.PunchTrackList;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.job.ArcJobAsyncTask;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.s3.GUIDARC;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.remoteFile.FileSelectionHandler;
import com.mivavik.framework.utils.remoteFile.RemoteFileSaveListener;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.ExternalStorageHelper;
import com.mivavik.projectmanagement.FileOpen;
import com.mivavik.projectmanagement.ProjectsFolderFileHelper;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.ResizeDialogUtils;
import com.mivavik.projectmanagement.SkysitePhotoHelper;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.album.albumhelper.AlbumHelper;
import com.mivavik.projectmanagement.album.albumhelper.ResizeDialog;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.utils.DateTimeUtils;
import com.google.android.material.snackbar.Snackbar;

import infolink.arc.com.arcuiutils.helpers.AndroidPermissionHelper;
import infolink.arc.com.arcuiutils.helpers.GalleryUtils;
import infolink.arc.com.arcuiutils.popup.AudioPopup;
import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupDialogCancelSuccessListener;
import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupOptions;
import infolink.arc.com.arcuiutils.popup.PopupUtils;
import infolink.arc.com.arcuiutils.utils.AppPermissionSingleTone;
import infolink.arc.com.arcuiutils.utils.PictureUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import network.NetworkMonitor;

import picker.AttachmentPicker;
import infolink.arc.com.arcuiutils.ARCBottomSheetDialog;
import infolink.arc.com.arcuiutils.ARCPopupWindow;

import android.util.Log;

/**
 * One instance serves as click handler, audio-recording listener, attachment-removal listener,
 * permission and picker callback, download result and progress callback, and remote file save
 * listener. The constructor must run before anything else, because the other methods use the
 * views, adapters and helpers it creates. Public methods such as the createPunchAttachment
 * overloads, permissionGranted, speechToTextComment and onConfigurationChanged take input that
 * arrives from outside this class.
 */
public class PunchDetailUtility implements View.OnClickListener, AudioPopup.AudiRecordingListener, PunchCommentAttachmentAdapter.OnAttachmentRemoveListener,
        AndroidPermissionHelper.PermissionCallback, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>, AttachmentDownloadListener, RemoteFileSaveListener, AttachmentPicker.AttachmentPickerListener {
    private static final String TAG = PunchDetailUtility.class.getSimpleName();
    private Activity mActivity;
    private View punchDetailView;
    private TextView tvClose, tvDone, tvPunchAcronym, tvStampTitle, tvTo, tvCc, tvDescription, tvPunchStatus, tvBy, tvDueDate, attachmentSection,
            tvAddComment, tvPunchHistory, tvPunchAttributes;
    private EditText etComment;
    private ImageView ivPunchTypeIcon, ivPunchStatusIcon, ivDownArrow, cloudIcon;
    public ImageView ivCamera, ivAudio, ivFolder;
    private ProgressBar downloadProgess, contentLoadingProgressBar;
    private RecyclerView recyclerViewPunchAttachmentList, recyclerViewPunchHistoryList, recyclerViewPunchCommentList;
    private LinearLayout llOpen, llClose, llCompleted, llAttachmentExpandColapse, llAttachments, llPunchAttributes;
    public LinearLayout llExternal, llFolderFile, llCamera, llGallery, llVideo;
    private CardView cardOpenClose, card_custom_attributes, card_view_attachments;
    private ARCPopupWindow punchStatusPopup, folderOptionPopup, cameraOptionPopup;
    private RelativeLayout rootLayout, rlAttributes, rlAttributeContainer, rlOpenClose, rlPunchCommentSection, rlProgressBar;
    private PopupUtils popupUtils;
    private PunchMaster punchMaster;
    private Dialog punchDetailDialog;
    private PopupDialogCancelSuccessListener popupDialogCancelSuccessListener;
    private ThumbnailClickListener thumbnailClickListener;
    private ARCBottomSheetDialog showPunchStatusOptionPopupViewButtomSheet;
    private ARCBottomSheetDialog showCameraOptionPopupViewBottomSheet;
    private ARCBottomSheetDialog showFolderOptionPopupViewBottomSheet;
    /**
     * Attachments already saved for this punch. populatePunchAttachment loads it from the
     * database, and every showORHideAttachment call reloads it.
     */
    private List<PunchAttachment> punchAttachmentList = new ArrayList<>();
    private List<PunchRecipientList> punchRecipientList = new ArrayList<>();
    private List<PunchTrackList> punchHistoryList = new ArrayList<>();
    private List<PunchProperties> punchPropertyList = new ArrayList<>();
    private NestedScrollView scrollView;
    /**
     * Pending attachments for the next comment, keyed by original file name. Camera, external and
     * audio items get a fresh GUID as that name, so each one is a separate entry. Project
     * documents and album photos keep their real original name, so picking the same one again
     * replaces the earlier entry. Insertion order is kept, and the adapter lists items in the
     * order they were added.
     */
    private LinkedHashMap<String, PunchAttachment> uniquePunchCommentAttachmentList = new LinkedHashMap<>();
    /**
     * Project documents and album photos chosen through the folder chooser, keyed like the pending
     * map. The values are passed back to ProjectsFolderFileHelper as the current selection. The
     * map is emptied when a comment is added.
     */
    private LinkedHashMap<String, Object> uniqueSelectedAttachment = new LinkedHashMap<>();
    private PunchCommentAttachmentAdapter commentAttachmentAdapter;
    private AndroidPermissionHelper androidPermissionHelper;
    /**
     * Job handle stored on the background thread by downloadAsyncTask. The Cancel button of the
     * progress dialog calls onCancelled on it.
     */
    private ArcJobAsyncTask<DownloadInfo> mDownloadTask;
    private ProgressDialog fileDownloadProgressDialog;
    private LinearLayoutManager mLayoutManager, mLayoutManagerComment;
    private PunchHistoryAdapter mPunchHistoryAdapter;
    private Snackbar mSnackbar;
    private ImageView ivAnchorBottom, ivAnchorTop;
    /**
     * isOwner is true when the user owns the project or is an account admin. Admin rights do not
     * count on guest projects (see initView). Owners may change status and comment in cases where
     * other users cannot.
     */
    private boolean isOwner;
    private boolean isProjectOwner;
    private boolean isAccountOwner;

    private Animation slideDownAnimation, slideUpAnimation;
    private PunchDetailUtility punchDetailUtility;
    private static int index = 1;
    private SkysiteProjects currentProject;
    /**
     * When not null, camera, gallery and file chooser intents start from this dialog fragment
     * instead of the activity, so the results return to the fragment.
     */
    private androidx.fragment.app.DialogFragment fragment;
    /**
     * Records whether the last camera option tapped was video. permissionGranted uses it to replay
     * the same option once camera permission is granted.
     */
    private boolean isCameraOrVideo;
    private PunchAttachmentAdapter mPunchAttachmentAdapter;

    private AttachmentPicker permissionHandler;
    public AppPermissionSingleTone appPermissionSingleTone;
    /**
     * Attachment from the latest onDownloadClick. onResult reads its attachment type to choose the
     * column used to find the downloaded record.
     */
    private PunchAttachment downloadedPunchAttachment;

    /**
     * Leaves every field at its default. The view-handling methods need the six-argument
     * constructor.
     */
    public PunchDetailUtility() {
        super();

    }

    /**
     * initId must come before events and initView, because both dereference the view fields that
     * initId sets. The activity is cast to ThumbnailClickListener, so an activity that does not
     * implement it throws ClassCastException here. The permission singleton is fetched last; only
     * the click handlers use it.
     */
    public PunchDetailUtility(Activity mActivity, View punchDetailView, Dialog punchDetailDialog, PunchMaster punchMaster, androidx.fragment.app.DialogFragment _fragment, PopupDialogCancelSuccessListener popupDialogCancelSuccessListener) {
        this.mActivity = mActivity;
        this.punchDetailView = punchDetailView;
        this.punchMaster = punchMaster;
        this.punchDetailDialog = punchDetailDialog;
        this.fragment = _fragment;
        this.popupDialogCancelSuccessListener = popupDialogCancelSuccessListener;
        this.thumbnailClickListener = (ThumbnailClickListener) mActivity;
        this.permissionHandler = new AttachmentPicker(mActivity, this);
        initId(punchDetailView);
        events();
        initView();
        appPermissionSingleTone = AppPermissionSingleTone.getInstance(mActivity);
    }

    /**
     * Stores the typed text and pending attachments as a COMMENT history entry with PunchTrackID
     * -1 and shows it first in the history list. The author names come from the ProjectsUser row
     * for the punch's PWUserID. If that query returns no row, get(0) throws, nothing is saved and
     * the exception is only logged. The finally block empties both attachment maps whether the
     * save succeeded or not.
     */
    private void addComment(String comment) {
        try {
            String where = " WHERE PWUserID=" + punchMaster.getPWUserID();
            String sql = "SELECT * FROM ProjectsUser" + where;
            ProjectsUser projectsUser = SQLOperation.select(ProjectsUser.class, sql).get(0);
            // The Add button is disabled and the text box cleared before the entry is built, so
            // the comment argument is the only copy of the typed text from here on.
            enableOrDisableAddComment(false);
            etComment.setText("");

            PunchTrackList punchTrackList = new PunchTrackList();
            punchTrackList.setPunchTrackID(-1l);
            punchTrackList.setPINProjectID(punchMaster.getPINProjectID());
            punchTrackList.setPunchClientID(punchMaster.getPunchClientID());
            punchTrackList.setPunchID(punchMaster.getPunchID());
            punchTrackList.setPWUserID(FrameworkUtil.getUserId());
            punchTrackList.setStatus(Long.valueOf(Enums.PunchItemStatus.COMMENT.getCode()));
            punchTrackList.setCreateBy(FrameworkUtil.getUserId());
            punchTrackList.setCreateDate(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(), "yyyy-MM-dd'T'HH:mm:ss"));
            punchTrackList.setFirstName(projectsUser.getFirstName());
            punchTrackList.setLastName(projectsUser.getLastName());
            punchTrackList.setComment(comment);
            punchTrackList.setFullName(projectsUser.getUserName());
            punchTrackList.setPunchUserID(punchMaster.getAssigneePWUserID());
            // The entry gets its own list built from the map values, so clearing the map below
            // does not empty the attachments stored with the entry.
            punchTrackList.setPunchAttachments(new ArrayList<>(uniquePunchCommentAttachmentList.values()));
            PunchRfiSubmittalUtils.insertOrReplacePunchTrackList(punchTrackList);
            // Photo attachments that are not yet synced also get a local album photo record;
            // savePhotoToSkysitePhoto decides which ones qualify.
            savePhotoToSkysitePhoto(new ArrayList<>(uniquePunchCommentAttachmentList.values()));
            // History is shown newest first, so the entry goes to index 0 and only that row
            // insertion is reported to the adapter.
            punchHistoryList.add(0, punchTrackList);
            mPunchHistoryAdapter.notifyItemInserted(0);
            uniquePunchCommentAttachmentList.clear();
            commentAttachmentAdapter.setPunchAttachmentList(new ArrayList<>(uniquePunchCommentAttachmentList.values()));
            commentAttachmentAdapter.notifyDataSetChanged();
            showOrHideCommentAttachmentAdapter();
            Utils.closeOrHideKeyboard(mActivity, etComment);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            uniqueSelectedAttachment.clear();
            uniquePunchCommentAttachmentList.clear();
        }
    }

    /**
     * Copies a downloaded internal document or photo into the attachment cache and opens the copy.
     * The target is attachment download path / PINProjectID / OriginalFileName / DocumentName plus
     * the checked extension. This is the same location onDownloadClick checks for external
     * attachments. Example: project 42, original name abc and document name Plan give a file named
     * Plan plus its extension inside .../42/abc.
     */
    private void copyInternalPathAndOpen(PunchAttachment punchAttachment, File sourcePunchFile) {
        try {
            String filePath = FrameworkUtil.getAttachmentDownloadPath() + File.separator + punchAttachment.getPINProjectID() + File.separator + punchAttachment.getOriginalFileName();

            File directory = new File(filePath);
            // mkdirs creates the folder named after OriginalFileName. The file is then written
            // inside that folder.
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File file = new File(directory, punchAttachment.getDocumentName() + FrameworkUtil.checkAndAppendExtension(punchAttachment.getOriginalExtension()));
            FrameworkUtil.copy(sourcePunchFile, file);
            if (file.exists()) {
                FileOpen.openFile(mActivity, file);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            // A failure while building the path, copying or opening the file ends here with a
            // short toast.
            Toast.makeText(mActivity, "Unable to open file.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing when the dialog is null or not showing. It is reached from onProgressJobsStatus
     * at 100 percent and from onResult, and whichever call comes second finds the dialog already
     * closed.
     */
    private void dismissFileDownloadProgressDialog() {
        try {
            if (fileDownloadProgressDialog != null && fileDownloadProgressDialog.isShowing())
                fileDownloadProgressDialog.dismiss();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Starts the framework download of a SkysitePhoto, DocumentSkysite or PunchAttachment off the
     * main thread. FrameworkUtil.downloadAsync returns a map whose first entry pairs the job task
     * with a started flag. The task is kept in mDownloadTask so the progress dialog can cancel it.
     * This class is passed as both job callbacks, so the outcome arrives in onResult and the
     * progress in onProgressJobsStatus.
     */
    private void downloadAsyncTask(final Object oPunchAttachment) {
        try {
            AsyncTask<Object, Object, Boolean> task = new AsyncTask<Object, Object, Boolean>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Boolean doInBackground(Object... params) {
                    Map<ArcJobAsyncTask<DownloadInfo>, Boolean> downloadTaskHashMap = (Map) FrameworkUtil.downloadAsync(oPunchAttachment, PunchDetailUtility.this, PunchDetailUtility.this);
                    Map.Entry<ArcJobAsyncTask<DownloadInfo>, Boolean> entry = downloadTaskHashMap.entrySet().iterator().next();
                    mDownloadTask = entry.getKey();
                    return entry.getValue();
                }

                @Override
                protected void onPostExecute(Boolean isAsyncTaskStarted) {
                    super.onPostExecute(isAsyncTaskStarted);

                }
            };
            task.execute(NetworkMonitor.getInstance().getExecutor());
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Switches the comment box, Add button, folder, camera and audio icons and the status card on
     * or off together. showOrHideContentLoadingProgressBar uses it to lock input while the punch
     * has no positive PunchID.
     */
    private void enableActionView(boolean enable) {
        try {
            etComment.setEnabled(enable);
            tvAddComment.setEnabled(enable);
            ivFolder.setEnabled(enable);
            ivCamera.setEnabled(enable);
            ivAudio.setEnabled(enable);
            cardOpenClose.setEnabled(enable);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

    }

    /**
     * Besides enabling or disabling the button, alpha 0.3 dims it and alpha 1.0 restores it, so
     * its state is visible.
     */
    private void enableOrDisableAddComment(boolean isEnable) {
        if (isEnable) {
            tvAddComment.setEnabled(true);
            tvAddComment.setAlpha(1.0f);
        } else {
            tvAddComment.setEnabled(false);
            tvAddComment.setAlpha(0.3f);
        }
    }

    /**
     * Sends every static button to onClick, which tells them apart by view id.
     */
    private void events() {
        tvClose.setOnClickListener(this);
        tvDone.setOnClickListener(this);
        cardOpenClose.setOnClickListener(this);
        ivFolder.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        ivAudio.setOnClickListener(this);
        tvAddComment.setOnClickListener(this);
        llAttachmentExpandColapse.setOnClickListener(this);
        tvPunchHistory.setOnClickListener(this);
        tvPunchAttributes.setOnClickListener(this);

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Enables Add only while the trimmed text is not empty; three spaces keep it disabled.
            // This runs on every text change, so clearing the text also disables Add while
            // attachments are pending. The next change to the attachment list enables it again
            // through showOrHideCommentAttachmentAdapter.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().length() > 0) {
                    enableOrDisableAddComment(true);
                } else {
                    enableOrDisableAddComment(false);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Called by the Bundle overload of createPunchAttachment before the new folder selection is
     * added. Each pass reads the first remaining key of the selection map. When that key is also
     * pending, the entry is removed from both maps and the adapter is rebound. Both size and i are
     * then stepped back by one so the loop bound follows the smaller map.
     */
    private void filterFolderFileAttachment() {
        try {
            int size = uniqueSelectedAttachment.size();
            for (int i = 0; i < size; i++) {
                String key = uniqueSelectedAttachment.keySet().iterator().next();
                if (uniquePunchCommentAttachmentList.containsKey(key)) {
                    uniquePunchCommentAttachmentList.remove(key);
                    commentAttachmentAdapter.setPunchAttachmentList(new ArrayList<>(uniquePunchCommentAttachmentList.values()));
                    commentAttachmentAdapter.notifyDataSetChanged();
                    recyclerViewPunchCommentList.setAdapter(commentAttachmentAdapter);
                    uniqueSelectedAttachment.remove(key);
                    size = size - 1;
                    i = i - 1;
                }
            }

        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Returns the single status the current user may move the punch to, or an empty string when
     * there is none. On an OPEN punch, an assignee who did not create it gets COMPLETED; otherwise
     * an owner or the creator gets CLOSED. On a COMPLETED punch, an owner or the creator gets
     * CLOSED, whether or not they are the assignee. Example: a creator who is also assignee of an
     * OPEN punch gets CLOSED, because the first branch needs isCreatedByMe to be false. Any other
     * status, CLOSED included, gives an empty string.
     */
    private String getStatusToShow(PunchMaster punchMaster, boolean isOwner, TextView textView) {
        boolean isCreatedByMe = punchMaster.getCreateBy().equals(FrameworkUtil.getUserId());
        // Both ids are compared with equals on the punch's values. A null creator or assignee id
        // therefore throws NullPointerException here.
        boolean isAssignedByMe = punchMaster.getAssigneePWUserID().equals(FrameworkUtil.getUserId());
        String value = "";


        if (punchMaster.getStatus() == Enums.PunchItemStatus.OPEN.getCode()) {
            if (isAssignedByMe && !isCreatedByMe) {
                if (punchMaster.getStatus() == Enums.PunchItemStatus.OPEN.getCode()) {
                    value = "COMPLETED";
                }
            } else if (isOwner || isCreatedByMe) {
                if (punchMaster.getStatus() == Enums.PunchItemStatus.OPEN.getCode()) {
                    value = "CLOSED";
                }
            }

        } else if (punchMaster.getStatus() == Enums.PunchItemStatus.COMPLETED.getCode()) {
            if (!isAssignedByMe && (isOwner || isCreatedByMe)) {
                if (punchMaster.getStatus() == Enums.PunchItemStatus.COMPLETED.getCode()) {
                    value = "CLOSED";
                }
            } else if (isAssignedByMe && (isOwner || isCreatedByMe)) {
                if (punchMaster.getStatus() == Enums.PunchItemStatus.COMPLETED.getCode()) {
                    value = "CLOSED";
                }
            }

        }
        return value;
    }

    /**
     * A second rule set. It starts from CLOSED, gives COMPLETED to an assignee who did not create
     * the punch, and gives nothing to a non-creator who is neither assignee nor owner.
     */
    private String getStatusToShowOld(PunchMaster punchMaster, boolean isOwner, TextView textView) {
        boolean isCreatedByMe = punchMaster.getCreateBy().equals(FrameworkUtil.getUserId());
        boolean isAssignedByMe = punchMaster.getAssigneePWUserID().equals(FrameworkUtil.getUserId());
        String status = "CLOSED";
        if (!isCreatedByMe) {
            if (isAssignedByMe) {
                status = "COMPLETED";
            } else if (!isOwner) {
                status = "";
            }
        }

        // The candidate is cleared in three cases: it equals the current status, the punch is
        // already CLOSED, or the punch is COMPLETED and assigned to this user.
        if ((status.equals(punchMaster.getStatusString().trim().toUpperCase()) || punchMaster.getStatus() == Enums.PunchItemStatus.CLOSED.getCode()) ||
                (punchMaster.getStatus() == Enums.PunchItemStatus.COMPLETED.getCode() && isAssignedByMe)) {
            status = "";
        }
        // If the candidate equals the label currently in textView, ignoring case, the current
        // status string in upper case is returned instead of the candidate.
        return (!TextUtils.isEmpty(status) && status.equalsIgnoreCase(textView.getText().toString())) ? punchMaster.getStatusString().toUpperCase() : status;
    }

    /**
     * Finds each view once by id. The attachment card and the custom attribute card are looked up
     * only on phones, so these two fields stay null on tablets. Every later use of them sits
     * behind a not-tablet check.
     */
    private void initId(View punchDetailView) {
        tvClose = (TextView) punchDetailView.findViewById(R.id.tvClose);
        tvDone = (TextView) punchDetailView.findViewById(R.id.tvDone);
        cardOpenClose = (CardView) punchDetailView.findViewById(R.id.cardOpenClose);
        tvPunchStatus = (TextView) punchDetailView.findViewById(R.id.tvPunchStatus);
        ivPunchStatusIcon = (ImageView) punchDetailView.findViewById(R.id.ivPunchStatusIcon);
        ivPunchTypeIcon = (ImageView) punchDetailView.findViewById(R.id.ivPunchTypeIcon);
        tvPunchAcronym = (TextView) punchDetailView.findViewById(R.id.tvPunchAcronym);
        tvStampTitle = (TextView) punchDetailView.findViewById(R.id.tvStampTitle);
        ivDownArrow = (ImageView) punchDetailView.findViewById(R.id.ivDownArrow);
        tvBy = (TextView) punchDetailView.findViewById(R.id.tvBy);
        tvDueDate = (TextView) punchDetailView.findViewById(R.id.tvDueDate);
        tvTo = (TextView) punchDetailView.findViewById(R.id.tvTo);
        tvCc = (TextView) punchDetailView.findViewById(R.id.tvCc);
        tvDescription = (TextView) punchDetailView.findViewById(R.id.tvDesc);
        llPunchAttributes = punchDetailView.findViewById(R.id.llPunchAttributes);
        rlAttributeContainer = punchDetailView.findViewById(R.id.rlAttributeContainer);
        rlAttributes = punchDetailView.findViewById(R.id.rlAttributes);
        recyclerViewPunchHistoryList = (RecyclerView) punchDetailView.findViewById(R.id.punchHistoryList);
        recyclerViewPunchCommentList = (RecyclerView) punchDetailView.findViewById(R.id.punchCommentList);
        rlPunchCommentSection = punchDetailView.findViewById(R.id.rlPunchCommentSection);
        ivFolder = (ImageView) punchDetailView.findViewById(R.id.ivFolder);
        ivCamera = (ImageView) punchDetailView.findViewById(R.id.ivCamera);

        ivAudio = (ImageView) punchDetailView.findViewById(R.id.ivAudio);
        etComment = (EditText) punchDetailView.findViewById(R.id.etComment);
        tvAddComment = (TextView) punchDetailView.findViewById(R.id.tvAddComment);
        scrollView = (NestedScrollView) punchDetailView.findViewById(R.id.scrollView);
        llAttachmentExpandColapse = (LinearLayout) punchDetailView.findViewById(R.id.llAttachmentExpandColapse);
        llAttachments = (LinearLayout) punchDetailView.findViewById(R.id.llAttachments);
        attachmentSection = (TextView) punchDetailView.findViewById(R.id.attachmentSection);
        recyclerViewPunchAttachmentList = (RecyclerView) punchDetailView.findViewById(R.id.punchAttachmentList);
        tvPunchHistory = (TextView) punchDetailView.findViewById(R.id.tvPunchHistory);
        cloudIcon = (ImageView) punchDetailView.findViewById(R.id.ivCloud);
        downloadProgess = (ProgressBar) punchDetailView.findViewById(R.id.progressLoader);
        tvPunchAttributes = (TextView) punchDetailView.findViewById(R.id.tvPunchAttributes);
        rlProgressBar = punchDetailView.findViewById(R.id.rlProgressBar);
        contentLoadingProgressBar = (ProgressBar) punchDetailView.findViewById(R.id.contentLoadingProgressBar);
        if (!FrameworkUtil.isTablet(mActivity)) {
            card_view_attachments = punchDetailView.findViewById(R.id.card_view_attachments);
            card_custom_attributes = punchDetailView.findViewById(R.id.card_custom_attributes);

        }
    }

    /**
     * Builds a new horizontal progress dialog from 0 to 100. Back and outside touches do not close
     * it; only Cancel does. onDownloadClick calls this again before each download, so every
     * download starts with a fresh dialog at 0.
     */
    private void initProgressDialog() {
        try {
            fileDownloadProgressDialog = new ProgressDialog(mActivity);
            fileDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            fileDownloadProgressDialog.setIndeterminate(false);
            fileDownloadProgressDialog.setCancelable(false);
            fileDownloadProgressDialog.setCanceledOnTouchOutside(false);
            fileDownloadProgressDialog.setProgress(0);
            fileDownloadProgressDialog.setMax(100);
            fileDownloadProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // mDownloadTask is assigned on the background thread. If Cancel is tapped
                    // before that, or while an older job is still stored, the check only guards
                    // against null.
                    if (mDownloadTask != null) {
                        mDownloadTask.onCancelled();
                    }
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Works out ownership, sets up the lists and fills each section from the database. It then
     * installs the back-key handler and, on tablets, the keyboard-aware resize.
     * populatePunchDetails runs last among the fillers and creates commentAttachmentAdapter, which
     * every later attachment method relies on.
     */
    private void initView() {
        etComment.setFocusableInTouchMode(true);
        slideDownAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.bottom_down);
        slideUpAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.bottom_up);
        initProgressDialog();
        // Account admin rights are ignored on guest projects, so isOwner there depends on project
        // ownership alone.
        isAccountOwner = FrameworkUtil.getIsAdmin();
        currentProject = Utils.getSkysiteProject(FrameworkUtil.getPINProjectId());
        if (currentProject.getIsGuestProject() == 1) {
            isAccountOwner = false;
        }
        isProjectOwner = PunchRfiSubmittalUtils.isProjectOwner(punchMaster.getPINProjectID());
        isOwner = isProjectOwner || isAccountOwner;
        // Each collapsible section starts tagged show. The populate methods retag a section hide
        // when it has data, and their following toggle call flips it to show and expands it. So a
        // section with data opens expanded, and every later tap flips the tag again.
        llAttachmentExpandColapse.setTag((Object) "show");
        tvPunchHistory.setTag((Object) "show");
        tvPunchAttributes.setTag((Object) "show");
        attachmentSection.setTag((Object) "show");
        // The comment box accepts only the characters that Utils.getPermittedSymbolForComment
        // allows.
        InputFilter[] filters = Utils.getPermittedSymbolForComment();
        etComment.setFilters(filters);
        recyclerViewPunchHistoryList.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(mActivity);


        recyclerViewPunchHistoryList.setLayoutManager(mLayoutManager);
        //recycler view decorator added
        recyclerViewPunchHistoryList.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Adds 2sdp above and below each history row, so two neighbouring rows are 4sdp apart.
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                outRect.top = mActivity.getResources().getDimensionPixelSize(R.dimen._2sdp);
                outRect.bottom = mActivity.getResources().getDimensionPixelSize(R.dimen._2sdp);
            }
        });

        androidPermissionHelper = new AndroidPermissionHelper(mActivity);
        // Saved attachments are laid out in three columns on tablets and in one column on phones.
        if (FrameworkUtil.isTablet(mActivity)) {
            recyclerViewPunchAttachmentList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        } else {
            recyclerViewPunchAttachmentList.setLayoutManager(new GridLayoutManager(mActivity, 1));
        }
        populatePunchAttributeList(rlAttributeContainer);
        populatePunchAttachment();
        populatePunchHistory();
        populatePunchRecipient();
        populatePunchDetails();
        // Back is handled on key-up only. Pending text or attachments bring up the confirmation
        // dialog; otherwise the dialog closes through onCancel(null). Returning true consumes that
        // key-up, so the dialog does not close on its own. Key-down and other keys return false
        // and follow the default handling.
        if (punchDetailDialog instanceof Dialog) {
            punchDetailDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

                        if (isUnsavedDataAvailable()) {
                            PunchRfiSubmittalUtils.showConfirmationDetailDialog(mActivity, false, popupDialogCancelSuccessListener, null);
                        } else {
                            popupDialogCancelSuccessListener.onCancel(null);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        enableOrDisableAddComment(false);
        // The keyboard-driven resize is set up only on tablets and only when a dialog was passed
        // in.
        if (FrameworkUtil.isTablet(mActivity)) {
            if (punchDetailDialog != null) {
                popupResize();
            }

        }
        // Runs after all sections are filled, including after showorHidePunchHistory has asked for
        // a scroll to the bottom.
        ProjectsUtils.scrollToTop(scrollView);
        showOrHideContentLoadingProgressBar();
    }

    /**
     * Only pending input counts: trimmed comment text, or at least one pending attachment. A
     * status picked from the popup but not yet saved with Done does not count.
     */
    private boolean isUnsavedDataAvailable() {
        if (etComment.getText().toString().trim().length() > 0 || uniquePunchCommentAttachmentList.size() > 0)
            return true;
        return false;
    }

    /**
     * Loads the saved attachments. A non-empty list retags the header hide, so the following
     * showORHideAttachment call expands the section. On phones an empty list also hides the whole
     * attachment card.
     */
    private void populatePunchAttachment() {
        try {
            punchAttachmentList = PunchRfiSubmittalUtils.getPunchAttachmentByPunchClientID(punchMaster);
            if (punchAttachmentList.size() > 0) {
                attachmentSection.setTag("hide");
            }
            showORHideAttachment(attachmentSection);
            mPunchAttachmentAdapter = new PunchAttachmentAdapter(mActivity, punchAttachmentList, this);
            recyclerViewPunchAttachmentList.setAdapter(mPunchAttachmentAdapter);
            if (!FrameworkUtil.isTablet(mActivity)) {
                if (punchAttachmentList.size() == 0) {
                    card_view_attachments.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * True once at least one property row with a non-empty value has been added.
     * showORHidePunchAttributes shows the section only when this is true.
     */
    private boolean isAttributesPresent = false;

    /**
     * Inflates one label-and-value row per property and lays the rows out as wrapping chips inside
     * a RelativeLayout. Rows whose value is null or empty are built but never added.
     */
    private void populatePunchAttributeList(RelativeLayout rlAttributeContainer) {
        punchPropertyList = PunchRfiSubmittalUtils.getPunchPropertyListValuesByPunchClientID(punchMaster);
        isAttributesPresent = false;
        LayoutInflater inflater = mActivity.getLayoutInflater();
        int index = 0;
        if (punchPropertyList.size() > 0) {
            tvPunchAttributes.setTag("hide");
        }
        try {
            for (int i = 0; i < punchPropertyList.size(); i++) {
                View v = inflater.inflate(R.layout.attributes_item, null);
                TextView textView = (TextView) v.findViewById(R.id.tvKeyValue);
                // The text starts as the property name followed by ': ', coloured over the name's
                // length. The value is appended as plain text.
                String description = ProjectsUtils.getColoredString(punchPropertyList.get(i).getPropertyName() + ": ", punchPropertyList.get(i).getPropertyName().length());
                textView.setText(Html.fromHtml(description));
                if (punchPropertyList.get(i).getValue() != null) {
                    textView.append(punchPropertyList.get(i).getValue());
                }
                // Ids start at 1, because a RelativeLayout rule anchor of 0 reads as no anchor.
                // RIGHT_OF and BELOW rules below refer to these ids.
                v.setId(i + 1);

                //add the view only when the property has a value
                if (punchPropertyList.get(i) != null && punchPropertyList.get(i).getValue() != null && punchPropertyList.get(i).getValue().length() > 0) {
                    // Skipped rows leave no gap: container indices count only the rows added,
                    // while ids keep the original list position.
                    rlAttributeContainer.addView(v, index);
                    index = index + 1;
                    isAttributesPresent = true;
                }
            }

            if (isAttributesPresent) {
                // Placement is posted so that it runs after layout, because it needs the measured
                // width of the container and of each row.
                rlAttributeContainer.post(new Runnable() {
                    @Override
                    public void run() {

                        // customWidth is the room left on the current line. A row narrower than
                        // that goes right of the previous row. Otherwise, from the second row on,
                        // it starts a new line below the previous row and the room resets to the
                        // full width. Each row's width plus 10sdp is then subtracted. Example:
                        // container 600px, 10sdp as 20px, rows 200, 250 and 300px give room
                        // 600→380, then 380→110, then 300 ≥ 110 opens a new line and 600→280.
                        int customWidth = rlAttributeContainer.getWidth();

                        for (int i = 0; i < rlAttributeContainer.getChildCount(); i++) {
                            View child1 = rlAttributeContainer.getChildAt(i);
                            child1.setPadding(5, 5, 5, 5);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.topMargin = 10;
                            layoutParams.leftMargin = 5;
                            layoutParams.rightMargin = 5;

                            if (child1.getWidth() < customWidth) {
                                if (i > 0) {
                                    layoutParams.addRule(RelativeLayout.RIGHT_OF, rlAttributeContainer.getChildAt(i - 1).getId());
                                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, rlAttributeContainer.getChildAt(i - 1).getId());
                                }
                            } else {
                                if (i > 0) {
                                    customWidth = rlAttributeContainer.getWidth();
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                    layoutParams.addRule(RelativeLayout.BELOW, rlAttributeContainer.getChildAt(i - 1).getId());
                                }

                            }
                            child1.setLayoutParams(layoutParams);
                            customWidth = (customWidth - child1.getWidth()) - mActivity.getResources().getDimensionPixelSize(R.dimen._10sdp);

                        }
                        // The rules are set after the rows were measured, so a new layout pass is
                        // requested to apply them.
                        rlAttributeContainer.requestLayout();
                    }
                });
            } else {
                // No row was added, so the container is hidden, and on phones the whole attribute
                // card as well.
                rlAttributeContainer.setVisibility(View.GONE);
                if (!FrameworkUtil.isTablet(mActivity)) {
                    card_custom_attributes.setVisibility(View.GONE);
                }
            }
            showORHidePunchAttributes(tvPunchAttributes);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Fills the header, the due date, the To, Cc and Description lines and the status card, then
     * sets up the pending-attachment list. It also decides whether the comment section is visible.
     * Any exception stops the rest of the method and is only logged.
     */
    private void populatePunchDetails() {
        try {
            tvPunchAcronym.setText(punchMaster.getPunchTitleList().getShortDescription());
            tvStampTitle.setText(punchMaster.getPunchTitleList().getTitleDescription());
            // The type icon, cloud icon and progress bar are handed over together. The thumbnail
            // listener is the activity cast in the constructor.
            View[] views = {ivPunchTypeIcon, cloudIcon, downloadProgess};
            PunchRfiSubmittalUtils.addDocumentLevelPunchFeatures(mActivity, views, punchMaster, thumbnailClickListener);

            String createdByName = punchMaster.getCreateByFullName();
            // The second argument of getColoredString is the label length: 3 for "By:", "To:" and
            // "Cc:", and 12 for "Description:".
            String by = ProjectsUtils.getColoredString("By: " + createdByName, 3);
            tvBy.setText(Html.fromHtml(by));

            // The due text chooses its layout by keyword. Overdue, Due in and Due today texts are
            // split on '|' and joined as "first: second". Closed and Completed texts are split on
            // ':' instead, and the Closed text keeps a third piece joined back with ':'. The
            // coloured length is the first piece plus one, so "Overdue" (7 characters) colours 8,
            // covering "Overdue:". A text with none of these keywords leaves tvDueDate unchanged.
            String displayText = DateTimeUtils.calculatePunchDueDateString(punchMaster, "dd MMM yyyy");

            String[] spiltToOverdue = null, spiltToClosed = null, spiltToCompleted = null, spiltToDueIn = null, spiltToDueToday = null;
            if (displayText.contains("Overdue")) {
                spiltToOverdue = DateTimeUtils.calculatePunchDueDateString(punchMaster, "dd MMM yyyy").split("\\|");
                tvDueDate.setText(Html.fromHtml(ProjectsUtils.getColoredOverdueString((spiltToOverdue[0] + ": " + spiltToOverdue[1]), spiltToOverdue[0].length() + 1)));
            } else if (displayText.contains("Closed")) {
                spiltToClosed = DateTimeUtils.calculatePunchDueDateString(punchMaster, "dd MMM yyyy").split(":");

                tvDueDate.setText(Html.fromHtml(ProjectsUtils.getColoredString((spiltToClosed[0] + ": " + spiltToClosed[1] + ":" + spiltToClosed[2]), spiltToClosed[0].length() + 1)));
            } else if (displayText.contains("Completed")) {
                spiltToCompleted = DateTimeUtils.calculatePunchDueDateString(punchMaster, "dd MMM yyyy").split(":");

                tvDueDate.setText(Html.fromHtml(ProjectsUtils.getColoredString((spiltToCompleted[0] + ": " + spiltToCompleted[1]), spiltToCompleted[0].length() + 1)));
            } else if (displayText.contains("Due in")) {
                spiltToDueIn = DateTimeUtils.calculatePunchDueDateString(punchMaster, "dd MMM yyyy").split("\\|");
                tvDueDate.setText(Html.fromHtml(ProjectsUtils.getColoredString((spiltToDueIn[0] + ": " + spiltToDueIn[1]), spiltToDueIn[0].length() + 1)));
            } else if (displayText.contains("Due today")) {
                spiltToDueToday = DateTimeUtils.calculatePunchDueDateString(punchMaster, "dd MMM yyyy").split("\\|");
                tvDueDate.setText(Html.fromHtml(ProjectsUtils.getColoredString((spiltToDueToday[0] + ": " + spiltToDueToday[1]), spiltToDueToday[0].length() + 1)));
            }


            String toName = punchMaster.getEmail();
            String to = ProjectsUtils.getColoredString("To: " + toName, 3);
            tvTo.setText(Html.fromHtml(to));

            String descriptionName = punchMaster.getPunchDescription();
            String description = ProjectsUtils.getColoredString("Description: " + descriptionName, 12);
            tvDescription.setText(Html.fromHtml(description));

            // "OPEN" becomes "O" plus "pen", giving "Open". onClick compares this label with the
            // stored status and upper-cases it for updateOrComment. An empty status string makes
            // charAt(0) throw, which skips the rest of the method.
            StringBuilder stringBuilder = new StringBuilder();
            String firstCaptithalize = String.valueOf(punchMaster.getStatusString().charAt(0));
            String remaining = punchMaster.getStatusString().substring(1, punchMaster.getStatusString().length()).toLowerCase();
            stringBuilder.append(firstCaptithalize).append(remaining);
            tvPunchStatus.setText(stringBuilder);
            // Called after tvDueDate has its text, because updatePunchStatusIcon reads that text
            // for the Overdue colour.
            updatePunchStatusIcon(punchMaster.getStatusString());
            mLayoutManagerComment = new LinearLayoutManager(mActivity);
            recyclerViewPunchCommentList.setLayoutManager(mLayoutManagerComment);
            // On tablets each pending-attachment row gets 8px on the left and right and 2px below.
            if (FrameworkUtil.isTablet(mActivity)) {
                recyclerViewPunchCommentList.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int space = 8;
                        outRect.left = space;
                        outRect.right = space;
                        outRect.bottom = 2;
                    }
                });
            }
            // The adapter starts from the pending map, which is still empty here. Every later
            // addition or removal gives it a new list copy and notifies it.
            commentAttachmentAdapter = new PunchCommentAttachmentAdapter(mActivity, new ArrayList<>(uniquePunchCommentAttachmentList.values()), this);
            recyclerViewPunchCommentList.setAdapter(commentAttachmentAdapter);
            // The comment section is hidden for CLOSED punches. It is also hidden for users not
            // associated with the punch, unless they are owners.
            if (punchMaster.getStatus() == Enums.PunchItemStatus.CLOSED.getCode()) {
                rlPunchCommentSection.setVisibility(View.GONE);
            } else if (PunchRfiSubmittalUtils.isLoggedInUserNotAssociatedWithPunch(punchMaster) && !isOwner) {
                rlPunchCommentSection.setVisibility(View.GONE);
            } else {
                rlPunchCommentSection.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Loads the history list and expands the section when it has entries. addComment and
     * updateOrComment later insert at index 0 of this list and notify the adapter of that row.
     */
    private void populatePunchHistory() {
        try {
            punchHistoryList = PunchRfiSubmittalUtils.getPunchHistoryByPunchClientID(punchMaster, false);
            if (punchHistoryList.size() > 0) {
                tvPunchHistory.setTag("hide");
            }
            showorHidePunchHistory(tvPunchHistory);
            mPunchHistoryAdapter = new PunchHistoryAdapter(mActivity, punchHistoryList, this);
            recyclerViewPunchHistoryList.setAdapter(mPunchHistoryAdapter);
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
    }

    /**
     * Joins recipient emails with ", " and then cuts everything from the last comma on. Example:
     * "a@x, b@y, " becomes "a@x, b@y". With no recipients the text stays empty and the Cc line is
     * hidden.
     */
    private void populatePunchRecipient() {
        try {
            punchRecipientList = PunchRfiSubmittalUtils.getPunchRecipientListByPunchClientID(punchMaster);

            StringBuilder email = new StringBuilder();
            for (int i = 0; i < punchRecipientList.size(); i++) {
                email.append(punchRecipientList.get(i).getEmail());
                email.append(", ");
            }
            if (email.toString().contains(",")) {
                int lastComaIndex = email.lastIndexOf(",");
                email.replace(lastComaIndex, email.length(), "");
            }
            tvCc.setVisibility(email.toString().length() > 0 ? View.VISIBLE : View.GONE);
            String cCName = ProjectsUtils.getColoredString("Cc: " + email, 3);
            tvCc.setText(Html.fromHtml(cCName));
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
    }

    /**
     * Replaces the label's layout params with match-parent, centered ones. It is used whenever the
     * down arrow is hidden, so the label fills the card instead of leaving room for the arrow.
     */
    private void punchStatusCentreAlign() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvPunchStatus.setLayoutParams(layoutParams);
    }

    /**
     * Posts a smooth scroll 500 ms later, to the position equal to the pending attachment count.
     */
    private void scrollToLastAttachment() {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerViewPunchCommentList.smoothScrollToPosition(uniquePunchCommentAttachmentList.size());
                }
            }, 500);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Tablet variant of the camera options: photo, video and gallery in an anchored popup. The
     * popup is sized for three option rows, at item width plus 25 and three item heights plus 10;
     * with 48px rows that is 154px tall. popupUtils is replaced on every call, so
     * onConfigurationChanged works on the most recent popup.
     */
    private void showCameraOptionPopupView(final View clickedView) {
        RelativeLayout rootView = (RelativeLayout) punchDetailView.findViewById(R.id.rlRoot);
        RelativeLayout popupContainerLayout = (RelativeLayout) punchDetailView.findViewById(R.id.punch_details_popup_container);
        popupUtils = new PopupUtils(mActivity, popupContainerLayout, rootView);


        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowColor(Color.GRAY);
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);


        float[] size = new float[]{mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_width) + 25, (mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_height) * 3) + 10};
        final PopupContainer container1 = popupUtils.showPopupAroundAnchor(clickedView, size, popupOptions);

        LayoutInflater inflater = mActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.camera_option_popup, null);
        llCamera = (LinearLayout) view.findViewById(R.id.llCamera);
        llVideo = (LinearLayout) view.findViewById(R.id.llVideo);
        llGallery = (LinearLayout) view.findViewById(R.id.llGallery);
        container1.addPopupView(view, (int) size[0], (int) size[1], 0, 0);
        //add click events
        llCamera.setOnClickListener(new View.OnClickListener() {
            // With camera permission, the popup closes and the capture intent starts from the
            // fragment when there is one, so the result goes there. Without permission, a snackbar
            // appears only when the system reports that no rationale should be shown and an
            // earlier attempt already set the deny flag. The first refusal therefore shows
            // nothing; the flag is set for the next one.
            @Override
            public void onClick(View v) {
                isCameraOrVideo = false;
                if (permissionHandler.checkCameraPermission()) {
                    popupUtils.removePopupFromLayout(container1);
                    PictureUtils.dispatchCapturePictureIntent((fragment != null) ? fragment : mActivity);
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA)) {
                        if (appPermissionSingleTone.isDenyFirstTimeCamera()) {
                            showSnackMessage("Without " + "camera" + " permission we can not proceed.");
                        }
                    }
                    appPermissionSingleTone.setDenyFirstTimeCamera(true);
                }

            }
        });

        // Same flow as the photo option, but for video. Setting isCameraOrVideo to true lets
        // permissionGranted replay this option.
        llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCameraOrVideo = true;
                if (permissionHandler.checkCameraPermission()) {
                    popupUtils.removePopupFromLayout(container1);
                    PictureUtils.dispatchCaptureVideoIntent((fragment != null) ? fragment : mActivity);
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA)) {
                        if (appPermissionSingleTone.isDenyFirstTimeCamera()) {
                            showSnackMessage("Without " + "camera" + " permission we can not proceed.");
                        }
                    }
                    appPermissionSingleTone.setDenyFirstTimeCamera(true);
                }

            }
        });

        // Picking from the gallery needs no permission check here. It closes the popup and starts
        // the chooser from the fragment when there is one.
        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupUtils.removePopupFromLayout(container1);
                GalleryUtils.chooseFromGallery((fragment != null) ? fragment : mActivity);
            }
        });


    }

    /**
     * Phone variant of the same three options in a bottom sheet. Unlike the tablet popup, the
     * sheet is dismissed on a denied permission too, before the snackbar decision. The option
     * fields are reassigned to the sheet's views, so permissionGranted replays clicks on this
     * sheet.
     */
    private void showCameraOptionPopupViewBottomSheet() {
        showCameraOptionPopupViewBottomSheet = new ARCBottomSheetDialog(mActivity, R.layout.camera_option_popup);
        llCamera = (LinearLayout) showCameraOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llCamera);
        llVideo = (LinearLayout) showCameraOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llVideo);
        llGallery = (LinearLayout) showCameraOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llGallery);
        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCameraOrVideo = false;
                if (permissionHandler.checkCameraPermission()) {
                    showCameraOptionPopupViewBottomSheet.dismiss();
                    PictureUtils.dispatchCapturePictureIntent((fragment != null) ? fragment : mActivity);
                } else {
                    showCameraOptionPopupViewBottomSheet.dismiss();
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA)) {
                        if (appPermissionSingleTone.isDenyFirstTimeCamera()) {
                            showSnackMessage("Without " + "camera" + " permission we can not proceed.");
                        }
                    }
                    appPermissionSingleTone.setDenyFirstTimeCamera(true);
                }

            }
        });

        llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCameraOrVideo = true;
                if (permissionHandler.checkCameraPermission()) {
                    showCameraOptionPopupViewBottomSheet.dismiss();
                    PictureUtils.dispatchCaptureVideoIntent((fragment != null) ? fragment : mActivity);
                } else {
                    showCameraOptionPopupViewBottomSheet.dismiss();
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA)) {
                        if (appPermissionSingleTone.isDenyFirstTimeCamera()) {
                            showSnackMessage("Without " + "camera" + " permission we can not proceed.");
                        }
                    }
                    appPermissionSingleTone.setDenyFirstTimeCamera(true);
                }

            }
        });

        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCameraOptionPopupViewBottomSheet.dismiss();
                GalleryUtils.chooseFromGallery((fragment != null) ? fragment : mActivity);
            }
        });

        showCameraOptionPopupViewBottomSheet.show();

        showCameraOptionPopupViewBottomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });


    }

    /**
     * Tablet popup sized for two option rows. External files go through ExternalStorageHelper.
     * Project documents and photos go through ProjectsFolderFileHelper, which receives the current
     * selection map's values. Each result comes back into the matching createPunchAttachment
     * overload.
     */
    private void showFolderOptionPopupView(View clickedView) {
        RelativeLayout rootView = (RelativeLayout) punchDetailView.findViewById(R.id.rlRoot);
        RelativeLayout popupContainerLayout = (RelativeLayout) punchDetailView.findViewById(R.id.punch_details_popup_container);
        popupUtils = new PopupUtils(mActivity, popupContainerLayout, rootView);


        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowColor(Color.GRAY);
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);


        float[] size = new float[]{mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_width) + 25, (mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_height) * 2) + 10};
        final PopupContainer container1 = popupUtils.showPopupAroundAnchor(clickedView, size, popupOptions);

        LayoutInflater inflater = mActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.folder_option_popup, null);
        llExternal = (LinearLayout) view.findViewById(R.id.llExternal);
        llFolderFile = (LinearLayout) view.findViewById(R.id.llFolderFile);
        container1.addPopupView(view, (int) size[0], (int) size[1], 0, 0);
        //add click events

        llExternal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupUtils.removePopupFromLayout(container1);
                ExternalStorageHelper.showFileChooser((fragment != null) ? fragment : mActivity, false);
            }
        });

        llFolderFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupUtils.removePopupFromLayout(container1);
                ProjectsFolderFileHelper.showFolderFileChooser((fragment != null) ? fragment : mActivity, new ArrayList<>(uniqueSelectedAttachment.values()));
            }
        });
    }

    /**
     * Phone bottom-sheet variant of the folder options, with the same two choices. The sheet is
     * closed before each chooser starts.
     */
    private void showFolderOptionPopupViewBottomSheet() {
        showFolderOptionPopupViewBottomSheet = new ARCBottomSheetDialog(mActivity, R.layout.folder_option_popup);
        llExternal = (LinearLayout) showFolderOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llExternal);
        llFolderFile = (LinearLayout) showFolderOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llFolderFile);

        llExternal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolderOptionPopupViewBottomSheet.dismiss();
                ExternalStorageHelper.showFileChooser((fragment != null) ? fragment : mActivity, false);
            }
        });

        llFolderFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolderOptionPopupViewBottomSheet.dismiss();
                ProjectsFolderFileHelper.showFolderFileChooser((fragment != null) ? fragment : mActivity, new ArrayList<>(uniqueSelectedAttachment.values()));
            }
        });

        showFolderOptionPopupViewBottomSheet.show();
        showFolderOptionPopupViewBottomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });
    }

    /**
     * Reloads the saved attachments, then toggles by the tag of the view passed in. A hide tag
     * expands the list with an up arrow and becomes show; any other tag collapses it with a down
     * arrow and becomes hide. With no attachments, the expand row and its divider are hidden
     * instead. Clicks pass the expand row, while populatePunchAttachment passes the header text
     * view.
     */
    private void showORHideAttachment(View view) {
        try {
            punchAttachmentList = PunchRfiSubmittalUtils.getPunchAttachmentByPunchClientID(punchMaster);
            if (punchAttachmentList.size() > 0) {
                if (view.getTag().equals("hide")) {
                    view.setTag("show");
                    attachmentSection.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_up_gray), null);
                    llAttachments.setVisibility(View.VISIBLE);

                } else {
                    view.setTag("hide");
                    attachmentSection.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_down_gray), null);
                    llAttachments.setVisibility(View.GONE);
                }
                punchDetailView.findViewById(R.id.divider5).setVisibility(View.VISIBLE);
            } else {
                llAttachmentExpandColapse.setVisibility(View.GONE);
                punchDetailView.findViewById(R.id.divider5).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Toggles the attribute rows by the tag, the same way as showORHideAttachment. When no row had
     * a value, the whole attribute block is hidden instead.
     */
    private void showORHidePunchAttributes(View view) {
        try {
            if (punchPropertyList.size() > 0 && isAttributesPresent) {
                if (view.getTag().equals("hide")) {
                    view.setTag("show");
                    tvPunchAttributes.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_up_gray), null);
                    rlAttributeContainer.setVisibility(View.VISIBLE);
                } else {
                    view.setTag("hide");
                    tvPunchAttributes.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_down_gray), null);
                    rlAttributeContainer.setVisibility(View.GONE);
                }
            } else {
                llPunchAttributes.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Shows the pending list sized to its content up to four rows: height is the option item
     * height times the count. With 48px items and 3 attachments that is 144px. From five items on,
     * the height stays at the last size set, so the list scrolls. Any pending item enables Add
     * even with empty text, and an empty list hides the list and disables Add.
     */
    private void showOrHideCommentAttachmentAdapter() {
        try {
            if (uniquePunchCommentAttachmentList.size() > 0) {
                recyclerViewPunchCommentList.smoothScrollToPosition(uniquePunchCommentAttachmentList.size());
                recyclerViewPunchCommentList.setVisibility(View.VISIBLE);
                if (uniquePunchCommentAttachmentList.size() <= 4) {
                    ViewGroup.LayoutParams params = recyclerViewPunchCommentList.getLayoutParams();
                    params.height = mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_height) * uniquePunchCommentAttachmentList.size();
                    recyclerViewPunchCommentList.setLayoutParams(params);
                }
                enableOrDisableAddComment(true);
            } else {
                recyclerViewPunchCommentList.setVisibility(View.GONE);
                enableOrDisableAddComment(false);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Tablet status picker anchored to the card, with no arrow. All three options start hidden and
     * only the one from getStatusToShow is shown; when there is none, the popup is removed at
     * once. Choosing an option changes only the label, icon and card colour. The status is written
     * only when Done is tapped.
     */
    private void showPunchStatusOptionPopupView(View clickedView) {

        RelativeLayout rootView = (RelativeLayout) punchDetailView.findViewById(R.id.rlRoot);
        RelativeLayout popupContainerLayout = (RelativeLayout) punchDetailView.findViewById(R.id.punch_details_popup_container);
        popupUtils = new PopupUtils(mActivity, popupContainerLayout, rootView);

        float[] size;

        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowColor(Color.WHITE);
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        popupOptions.setArrowPresent(false);
        popupOptions.setOffset(-6);
        popupOptions.setBorder(0);
        popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
        // On phones the height -2.0F becomes -2 when cast to int, the value of
        // ViewGroup.LayoutParams.WRAP_CONTENT.
        if (FrameworkUtil.isTablet(mActivity))
            size = new float[]{mActivity.getResources().getDimensionPixelSize(R.dimen._46sdp), mActivity.getResources().getDimensionPixelSize(R.dimen._16sdp)};
        else
            size = new float[]{mActivity.getResources().getDimensionPixelSize(R.dimen._65sdp), -2.0F};

        final PopupContainer container = popupUtils.showPopupAroundAnchor(clickedView, size, popupOptions);

        LayoutInflater inflater = mActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.punch_status_popup, null);
        container.addPopupView(view, (int) size[0], (int) size[1], 0, 0);
        llOpen = (LinearLayout) view.findViewById(R.id.llOpen);
        llClose = (LinearLayout) view.findViewById(R.id.llClosed);
        llCompleted = (LinearLayout) view.findViewById(R.id.llCompleted);
        //hide all status option
        llOpen.setVisibility(View.GONE);
        llClose.setVisibility(View.GONE);
        llCompleted.setVisibility(View.GONE);

        String status = getStatusToShow(punchMaster, isOwner, tvPunchStatus);

        switch (status) {
            case "OPEN":
                llOpen.setVisibility(View.VISIBLE);
                break;

            case "COMPLETED":
                llCompleted.setVisibility(View.VISIBLE);
                break;

            case "CLOSED":
                llClose.setVisibility(View.VISIBLE);
                break;

            default:
                popupUtils.removePopupFromLayout(container);
        }

        //add click events
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupUtils.removePopupFromLayout(container);

                tvPunchStatus.setText("Closed");
                ivPunchStatusIcon.setImageResource(R.drawable.punch_closed_circle);
                cardOpenClose.setCardBackgroundColor(mActivity.getResources().getColor(R.color.punch_close));
            }
        });

        llOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupUtils.removePopupFromLayout(container);

                tvPunchStatus.setText("Open");
                ivPunchStatusIcon.setImageResource(R.drawable.punch_open_circle);
                cardOpenClose.setCardBackgroundColor(mActivity.getResources().getColor(R.color.punch_open));
            }
        });

        llCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupUtils.removePopupFromLayout(container);

                tvPunchStatus.setText("Completed");
                ivPunchStatusIcon.setImageResource(R.drawable.punch_completed_circle);
                cardOpenClose.setCardBackgroundColor(mActivity.getResources().getColor(R.color.punch_completed));

            }
        });
    }

    /**
     * Phone status picker in a bottom sheet. It is shown first and filtered afterwards, and it is
     * dismissed at once when getStatusToShow returns no option. As with the tablet popup, a choice
     * only relabels the card.
     */
    private void showPunchStatusOptionPopupViewButtomSheet() {

        showPunchStatusOptionPopupViewButtomSheet = new ARCBottomSheetDialog(mActivity, R.layout.punch_status_popup);

        llOpen = (LinearLayout) showPunchStatusOptionPopupViewButtomSheet.getDialog().findViewById(R.id.llOpen);
        llClose = (LinearLayout) showPunchStatusOptionPopupViewButtomSheet.getDialog().findViewById(R.id.llClosed);
        llCompleted = (LinearLayout) showPunchStatusOptionPopupViewButtomSheet.getDialog().findViewById(R.id.llCompleted);
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPunchStatusOptionPopupViewButtomSheet.dismiss();
                tvPunchStatus.setText("Closed");
                ivPunchStatusIcon.setImageResource(R.drawable.punch_closed_circle);
                cardOpenClose.setCardBackgroundColor(mActivity.getResources().getColor(R.color.punch_close));
            }
        });

        llOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPunchStatusOptionPopupViewButtomSheet.dismiss();
                tvPunchStatus.setText("Open");
                ivPunchStatusIcon.setImageResource(R.drawable.punch_open_circle);
                cardOpenClose.setCardBackgroundColor(mActivity.getResources().getColor(R.color.punch_open));
            }
        });

        llCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPunchStatusOptionPopupViewButtomSheet.dismiss();
                tvPunchStatus.setText("Completed");
                ivPunchStatusIcon.setImageResource(R.drawable.punch_completed_circle);
                cardOpenClose.setCardBackgroundColor(mActivity.getResources().getColor(R.color.punch_completed));
            }
        });

        showPunchStatusOptionPopupViewButtomSheet.show();

        showPunchStatusOptionPopupViewButtomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });

        //hide all status option
        llOpen.setVisibility(View.GONE);
        llClose.setVisibility(View.GONE);
        llCompleted.setVisibility(View.GONE);

        String status = getStatusToShow(punchMaster, isOwner, tvPunchStatus);

        switch (status) {
            case "OPEN":
                llOpen.setVisibility(View.VISIBLE);
                break;

            case "COMPLETED":
                llCompleted.setVisibility(View.VISIBLE);
                break;

            case "CLOSED":
                llClose.setVisibility(View.VISIBLE);
                break;

            default:
                showPunchStatusOptionPopupViewButtomSheet.dismiss();
        }
    }

    /**
     * The message stays on screen until the user acts. The DISMISS listener can be empty because
     * Snackbar closes itself when its action is tapped. Text may wrap to five lines.
     */
    private void showSnackMessage(String message) {
        mSnackbar = Snackbar.make(punchDetailView, message, Snackbar.LENGTH_INDEFINITE)
                .setAction("DISMISS", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setActionTextColor(Color.RED);

        View sbView = mSnackbar.getView();
        TextView textView = (TextView) sbView.findViewById(com.mivavik.projectmanagement.R.id.snackbar_text);
        textView.setMaxLines(5);
        mSnackbar.show();
    }

    /**
     * Queries the history again only to test that it is not empty; the rows shown still come from
     * punchHistoryList. Expanding also scrolls the scroll view to the bottom. With no history,
     * nothing changes.
     */
    private void showorHidePunchHistory(View view) {
        try {
            List<PunchTrackList> historyList = PunchRfiSubmittalUtils.getPunchHistoryByPunchClientID(punchMaster, false);
            if (historyList.size() > 0) {
                if (view.getTag().equals("hide")) {
                    view.setTag("show");
                    tvPunchHistory.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_up_gray), null);
                    recyclerViewPunchHistoryList.setVisibility(View.VISIBLE);
                    scrollView.setSmoothScrollingEnabled(true);
                    ProjectsUtils.scrollToBottom(scrollView);
                } else {
                    view.setTag("hide");
                    tvPunchHistory.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_down_gray), null);
                    recyclerViewPunchHistoryList.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Colours the card, acronym badge, icon and due date by status; a status other than CLOSED,
     * OPEN or COMPLETED leaves the colours unchanged. It then decides whether the down arrow, and
     * with it the card's click sound, is shown. Only Resources.NotFoundException is caught here;
     * other exceptions reach populatePunchDetails.
     */
    private void updatePunchStatusIcon(String punchStatusString) {
        try {
            switch (punchStatusString.toUpperCase()) {
                case "CLOSED":
                    cardOpenClose.setCardBackgroundColor(mActivity.getResources().getColor(R.color.punch_close));
                    tvPunchAcronym.setTextColor(mActivity.getResources().getColor(R.color.punch_close));
                    tvPunchAcronym.setBackgroundResource(R.drawable.punch_circular_border_close);
                    ivPunchStatusIcon.setImageResource(R.drawable.punch_closed_circle);
                    ivDownArrow.setVisibility(View.INVISIBLE);
                    punchStatusCentreAlign();
                    tvDueDate.setTextColor(mActivity.getResources().getColor(R.color.punch_close));
                    break;

                case "OPEN":
                    ivPunchStatusIcon.setImageResource(R.drawable.punch_open_circle);
                    cardOpenClose.setCardBackgroundColor(mActivity.getResources().getColor(R.color.punch_open));
                    tvPunchAcronym.setTextColor(mActivity.getResources().getColor(R.color.punch_open));
                    tvPunchAcronym.setBackgroundResource(R.drawable.punch_circular_border_open);
                    tvDueDate.setTextColor(mActivity.getResources().getColor(R.color.punch_open));
                    break;

                case "COMPLETED":
                    cardOpenClose.setCardBackgroundColor(mActivity.getResources().getColor(R.color.punch_completed));
                    tvPunchAcronym.setTextColor(mActivity.getResources().getColor(R.color.punch_completed));
                    tvPunchAcronym.setBackgroundResource(R.drawable.punch_circular_border_completed);
                    ivPunchStatusIcon.setImageResource(R.drawable.punch_completed_circle);
                    tvDueDate.setTextColor(mActivity.getResources().getColor(R.color.punch_completed));
                    break;
            }

            //a CC recipient who is not an owner cannot change the status
            if (PunchRfiSubmittalUtils.isLogedInUserCC(punchMaster) && !isOwner) {
                ivDownArrow.setVisibility(View.INVISIBLE);
                cardOpenClose.setSoundEffectsEnabled(false);
            } else {
                // Other users see the arrow only when getStatusToShow offers them a status to move
                // to.
                if (!TextUtils.isEmpty(getStatusToShow(punchMaster, isOwner, tvPunchStatus))) {
                    ivDownArrow.setVisibility(View.VISIBLE);
                    cardOpenClose.setSoundEffectsEnabled(true);
                } else {
                    ivDownArrow.setVisibility(View.INVISIBLE);
                    cardOpenClose.setSoundEffectsEnabled(false);
                }

            }
            // A hidden arrow means the label is centered, as CLOSED already did above.
            if (ivDownArrow.getVisibility() != View.VISIBLE) {
                punchStatusCentreAlign();
            }
            // An overdue date is always red, whatever colour the status case set.
            if (tvDueDate.getText().toString().contains("Overdue")) {
                tvDueDate.setTextColor(mActivity.getResources().getColor(R.color.red));
            }
        } catch (Resources.NotFoundException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Collects every URI from a multi-select result, or the single data URI, resolves each to a
     * file path with GalleryUtils.getFilePath and adds it through the String overload.
     * galleryImagePath is a field, so each loop pass overwrites the previous path.
     */
    public void createPunchAttachment(Intent data, Enums.Attachment fromAttachment, int actionCode) {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        try {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri uri = item.getUri();
                    if (uri != null) {
                        try {
                            uris.add(uri);
                        } catch (Exception e) {
                            Log.d(TAG, e.getMessage());
                        }
                    }
                }
            } else {
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        uris.add(uri);
                    } catch (Exception e) {
                        Log.d(TAG, e.getMessage());
                    }
                }
            }

            for (Uri u : uris) {
                try {
                    galleryImagePath = GalleryUtils.getFilePath(mActivity, u);
                } catch (Exception e) {
                    Log.d(TAG, e.getMessage());
                }
                createPunchAttachment(galleryImagePath, fromAttachment, actionCode);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

    }

    /**
     * Handles the folder chooser result. It first drops earlier picks through
     * filterFolderFileAttachment, then records each selected document and album photo in the
     * selection map and adds it as a pending attachment. Documents keep the caller's action code,
     * while photos are always passed with code 14. Both bundle lists are read before either loop
     * runs, so a missing key throws at addAll and nothing is added.
     */
    public void createPunchAttachment(Bundle bundle, Enums.Attachment Enums_Attachment, int ActionCode) {
        try {
            filterFolderFileAttachment();
            ArrayList<DocumentSkysite> selected_doc_list = new ArrayList<>();
            selected_doc_list.addAll((ArrayList<DocumentSkysite>) bundle.getSerializable("selected_doc_list"));

            ArrayList<SkysitePhoto> selected_photo_list = new ArrayList<>();
            selected_photo_list.addAll((ArrayList<SkysitePhoto>) bundle.getSerializable("selected_photo_list"));

            for (DocumentSkysite selected_doc : selected_doc_list) {
                uniqueSelectedAttachment.put(selected_doc.getOriginalFileName(), selected_doc);
                // The local path is the project download folder for the original file name, joined
                // with the document name.
                String filePath = new File(FrameworkUtil.getDownloadPath(selected_doc.getOriginalFileName(), selected_doc.getPINProjectID().toString()), selected_doc.getDocumentName()).getAbsolutePath();
                createPunchAttachment(filePath, selected_doc, Enums_Attachment, ActionCode);
            }

            for (SkysitePhoto slected_photo : selected_photo_list) {
                uniqueSelectedAttachment.put(slected_photo.getOriginalFileName(), slected_photo);
                // Photos use the same folder rule, with the image name as the file name.
                String filePath = new File(FrameworkUtil.getDownloadPath(slected_photo.getOriginalFileName(), slected_photo.getPINProjectID().toString()), slected_photo.getImageName()).getAbsolutePath();
                // 14: action code for photos picked from the project albums
                createPunchAttachment(filePath, slected_photo, Enums_Attachment, 14);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

    }

    /**
     * File.length is boxed into a Long, so the call below resolves to the Object overload and
     * takes its Long branch. A missing file has length 0 and is still added.
     */
    public void createPunchAttachment(String filePath, Enums.Attachment Enums_Attachment, int ActionCode) {
        Long fileSize = 0l;
        fileSize = Long.valueOf(new File(filePath).length());
        createPunchAttachment(filePath, fileSize, Enums_Attachment, ActionCode);
    }

    /**
     * Builds one pending comment attachment and adds it to the pending map. The object argument
     * supplies size, ids, original name and extension. DocumentSkysite gives its revision id as
     * both object id and revision id, SkysitePhoto gives its album image id, and a Long gives only
     * the size, with the extension taken from the path. The action code then sets object type,
     * attachment type and sync flags.
     */
    public void createPunchAttachment(String filePath, Object oAttachmentObject, Enums.Attachment Enums_Attachment, int ActionCode) {
        try {
            PunchAttachment punchAttachment = new PunchAttachment();
            String origionalFileName = "";
            Long fileSize = 0l, PWPProjectAlbumImageID = 0l, DocumentRevisionID = 0l;

            if (oAttachmentObject instanceof DocumentSkysite) {
                DocumentSkysite skysiteDocument = (DocumentSkysite) oAttachmentObject;
                // Filesize is a string on documents. A value that does not parse as a long throws
                // NumberFormatException, and this attachment is not added.
                fileSize = Long.parseLong(skysiteDocument.getFilesize());
                DocumentRevisionID = skysiteDocument.getDocumentRevisionID();
                PWPProjectAlbumImageID = skysiteDocument.getDocumentRevisionID();
                origionalFileName = skysiteDocument.getOriginalFileName();
                punchAttachment.setOriginalExtension(skysiteDocument.getOriginalExtension());
            } else if (oAttachmentObject instanceof SkysitePhoto) {
                SkysitePhoto skysitePhoto = (SkysitePhoto) oAttachmentObject;
                fileSize = skysitePhoto.getFileSize();
                PWPProjectAlbumImageID = Long.valueOf(skysitePhoto.getPWPProjectAlbumImageID());
                origionalFileName = skysitePhoto.getOriginalFileName();
                punchAttachment.setOriginalExtension(skysitePhoto.getOriginalExtension());
            } else if (oAttachmentObject instanceof Long) {
                fileSize = (Long) oAttachmentObject;
                punchAttachment.setOriginalExtension(Utils.getFileExtension(filePath));
            }

            // Each branch's extension, or none for an unknown object, is normalised through
            // checkAndAppendExtension.
            punchAttachment.setOriginalExtension(FrameworkUtil.checkAndAppendExtension(punchAttachment.getOriginalExtension()));

            punchAttachment.setPWUserID(punchMaster.getPWUserID());
            punchAttachment.setPINProjectID(punchMaster.getPINProjectID());
            punchAttachment.setPunchID(punchMaster.getPunchID());

            // The document name is the last path segment without its final extension.
            // "/sdcard/DCIM/IMG_01.jpg" gives "IMG_01", and "a.tar.gz" gives "a.tar", because only
            // the last dot is cut.
            String[] punchSplit = filePath.split("/");
            String getName = punchSplit[punchSplit.length - 1];
            if (getName.contains("."))
                getName = getName.substring(0, getName.lastIndexOf('.'));
            punchAttachment.setDocumentName(getName);
            punchAttachment.setFilePath(filePath);
            punchAttachment.setFileSize(String.valueOf(fileSize));

            punchAttachment.setIsCommentAttachment(Enums_Attachment.getCode());
            punchAttachment.setPunchClientID(punchMaster.getPunchClientID());
            // Codes 14 and 13 describe a project photo and a project document: IsSynced and
            // InProcess are 2, and the real original name is kept and also becomes the pending-map
            // key. Codes 1 and 111 give a photo-typed item. Any other code gives an external punch
            // file. Both of these start with IsSynced 0 and revision 0 and use a fresh GUID as
            // original name.
            if (ActionCode == 14) {
                punchAttachment.setObjectType(Long.valueOf(Enums.ObjectType.ATTACHMENT_PHOTO.getCode()));
                punchAttachment.setAttachmentType(Long.valueOf(Enums.AttachmentType.INTERNAL_DOC.getCode()));
                punchAttachment.setIsSynced(Long.valueOf(2));
                punchAttachment.setInProcess(Long.valueOf(2));
                punchAttachment.setObjectID(PWPProjectAlbumImageID);
                punchAttachment.setOriginalFileName(origionalFileName);

            } else if (ActionCode == 13) {
                punchAttachment.setObjectType(Long.valueOf(Enums.ObjectType.ATTACHMENT_PROJECT_DOCUMENT.getCode()));
                punchAttachment.setAttachmentType(Long.valueOf(Enums.AttachmentType.INTERNAL_DOC.getCode()));
                punchAttachment.setIsSynced(Long.valueOf(2));
                punchAttachment.setInProcess(Long.valueOf(2));
                punchAttachment.setDocumentRevisionID(DocumentRevisionID);
                punchAttachment.setObjectID(PWPProjectAlbumImageID);
                punchAttachment.setOriginalFileName(origionalFileName);
            } else if (ActionCode == 1 || ActionCode == 111) {
                punchAttachment.setObjectType(Long.valueOf(Enums.ObjectType.ATTACHMENT_PHOTO.getCode()));
                punchAttachment.setAttachmentType(Long.valueOf(Enums.AttachmentType.INTERNAL_DOC.getCode()));
                punchAttachment.setIsSynced(Long.valueOf(0));
                punchAttachment.setInProcess(Long.valueOf(0));
                punchAttachment.setDocumentRevisionID(Long.valueOf(0));
                punchAttachment.setOriginalFileName(GUIDARC.generateGuid());

            } else {
                punchAttachment.setObjectType(Long.valueOf(Enums.ObjectType.ATTACHMENT_PUNCH.getCode()));
                punchAttachment.setAttachmentType(Long.valueOf(Enums.AttachmentType.EXTERNAL_DOC.getCode()));
                punchAttachment.setIsSynced(Long.valueOf(0));
                punchAttachment.setInProcess(Long.valueOf(0));
                punchAttachment.setDocumentRevisionID(Long.valueOf(0));
                punchAttachment.setOriginalFileName(GUIDARC.generateGuid());

            }
            punchAttachment.setDownloadUrl("");
            punchAttachment.setUploadOrDownload(1);
            // Keyed by original file name, so adding the same project item again replaces its
            // entry instead of adding a second one.
            uniquePunchCommentAttachmentList.put(punchAttachment.getOriginalFileName(), punchAttachment);
            commentAttachmentAdapter.setPunchAttachmentList(new ArrayList<>(uniquePunchCommentAttachmentList.values()));
            commentAttachmentAdapter.notifyDataSetChanged();
            recyclerViewPunchCommentList.setAdapter(commentAttachmentAdapter);
            showOrHideCommentAttachmentAdapter();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Adds each path in order through the String overload, each with the same attachment kind and
     * action code.
     */
    public void createPunchAttachment(ArrayList<String> selectedImages, Enums.Attachment Enums_Attachment, int ActionCode) {
        try {
            for (String filePath : selectedImages)
                createPunchAttachment(filePath, Enums_Attachment, ActionCode);

        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    public void dismissPopup(Object oPopupContainer) {


    }

    public PunchDetailUtility getPunchDetailUtility() {
        return punchDetailUtility;
    }

    public PunchMaster getPunchMaster() {
        return punchMaster;
    }

    /**
     * Last path resolved by the Intent overload of createPunchAttachment.
     */
    private String galleryImagePath;

    /**
     * Copies the picked content URIs into the current project's DEVICE_GALLERY download folder on
     * the serial AsyncTask executor, with the mime filter set to image. The attachment kind and
     * action code are passed as an Object array, and FileSelectionHandler hands them back to
     * remoteFileSaveCompleted, which turns each saved file into a pending attachment.
     */
    public void handleExternalGalleryRequest(Intent data, Enums.Attachment Enums_Attachment, int ActionCode) {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri uri = item.getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else {
            Uri uri = data.getData();
            uris.add(uri);
        }
        Object[] params = {Enums_Attachment, ActionCode};

        if (uris.size() > 0) {
            File file = FrameworkUtil.getDownloadPath("DEVICE_GALLERY" + File.separator, FrameworkUtil.getPINProjectId().toString());
            FileSelectionHandler fileSelectionHandler = new FileSelectionHandler(uris, file.getAbsolutePath(), mActivity, this, params);
            fileSelectionHandler.setMimeFilter("image");
            fileSelectionHandler.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    /**
     * Calls performClick on the anchor view after 200 ms, which runs that view's click handling
     * again and so reopens whatever popup or sheet it shows.
     */
    public void handlePopupOnConfigChanged(final View clickedView) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickedView.performClick();
            }
        }, 200);

    }

    /**
     * Removes the pending item by original file name. It then reports the removal at its position
     * and a change over the following range, so the rows after it rebind with their new positions.
     * Removing the key from the selection map too keeps the item out of the selection passed to
     * the next folder chooser.
     */
    @Override
    public void onAttachmentRemove(Object oPunchAttachment, int position) {
        try {
            uniquePunchCommentAttachmentList.remove(((PunchAttachment) oPunchAttachment).getOriginalFileName());
            commentAttachmentAdapter.setPunchAttachmentList(new ArrayList<>(uniquePunchCommentAttachmentList.values()));
            commentAttachmentAdapter.notifyItemRemoved(position);
            commentAttachmentAdapter.notifyItemRangeChanged(position, uniquePunchCommentAttachmentList.size());

            if (uniqueSelectedAttachment.containsKey(((PunchAttachment) oPunchAttachment).getOriginalFileName()))
                uniqueSelectedAttachment.remove(((PunchAttachment) oPunchAttachment).getOriginalFileName());

            showOrHideCommentAttachmentAdapter();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Turns a finished recording into a pending comment attachment of external punch type, with a
     * fresh GUID as key. The name is split on dots: "rec_5.m4a" gives document name "rec_5" and
     * extension ".m4a", and "rec.v2.m4a" gives "rec" and ".v2". A name without a dot throws at
     * spiltName[1], which is caught, and the recording is not added.
     */
    @Override
    public void onAudioRecordingComplete(String audioFile) {
        try {
            Log.d("Audio File", audioFile);
            PunchAttachment punchAttachment = new PunchAttachment();

            punchAttachment.setPWUserID(punchMaster.getPWUserID());
            punchAttachment.setPINProjectID(punchMaster.getPINProjectID());
            punchAttachment.setPunchID(punchMaster.getPunchID());

            String[] punchSplit = audioFile.split("/");
            String toReverse = String.valueOf(punchSplit[punchSplit.length - 1]);
            String[] spiltName = toReverse.split("\\.");
            punchAttachment.setDocumentName(spiltName[0]);

            punchAttachment.setOriginalExtension("." + spiltName[1]);
            punchAttachment.setFilePath(audioFile);
            punchAttachment.setFileSize(String.valueOf(new File(audioFile).length()));
            punchAttachment.setInProcess(0l);
            punchAttachment.setIsCommentAttachment(1);
            punchAttachment.setIsSynced(0l);
            punchAttachment.setPunchClientID(punchMaster.getPunchClientID());
            punchAttachment.setPWUserID(punchMaster.getPWUserID());
            punchAttachment.setOriginalFileName(GUIDARC.generateGuid());
            punchAttachment.setObjectType(Long.valueOf(Enums.ObjectType.ATTACHMENT_PUNCH.getCode()));
            punchAttachment.setDocumentRevisionID(0l);
            punchAttachment.setAttachmentType(Long.valueOf(Enums.AttachmentType.EXTERNAL_DOC.getCode()));
            punchAttachment.setDownloadUrl("");
            punchAttachment.setUploadOrDownload(1);
            uniquePunchCommentAttachmentList.put(punchAttachment.getOriginalFileName(), punchAttachment);
            commentAttachmentAdapter.setPunchAttachmentList(new ArrayList<>(uniquePunchCommentAttachmentList.values()));
            commentAttachmentAdapter.notifyDataSetChanged();
            recyclerViewPunchCommentList.setAdapter(commentAttachmentAdapter);
            showOrHideCommentAttachmentAdapter();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Dispatches the taps by view id. Close and Done end the dialog through
     * popupDialogCancelSuccessListener. The card opens the status picker; the section headers
     * expand and collapse; the icons open the attachment sources; Add stores the comment.
     */
    @Override
    public void onClick(View v) {

        try {
            // Close never saves anything. needRefresh is cleared, and pending input only brings up
            // the confirmation dialog before the punch is handed to onCancel.
            if (v.getId() == R.id.tvClose) {
                Utils.closeOrHideKeyboard(etComment);
                punchMaster.setNeedRefresh(false);
                if (isUnsavedDataAvailable()) {
                    PunchRfiSubmittalUtils.showConfirmationDetailDialog(mActivity, false, popupDialogCancelSuccessListener, punchMaster);
                } else {
                    popupDialogCancelSuccessListener.onCancel(punchMaster);
                }


            } else if (v.getId() == R.id.tvDone) {
                Utils.closeOrHideKeyboard(etComment);
                // Done compares the card label with the stored status. If they differ,
                // updateOrComment writes the new status before the dialog closes, and the
                // confirmation flag is true. If they match, Done behaves like Close but passes
                // null.
                if (!punchMaster.getStatusString().equalsIgnoreCase(tvPunchStatus.getText().toString())) {
                    punchMaster.setNeedRefresh(true);
                    updateOrComment(tvPunchStatus.getText().toString().toUpperCase());
                    if (isUnsavedDataAvailable()) {
                        PunchRfiSubmittalUtils.showConfirmationDetailDialog(mActivity, true, popupDialogCancelSuccessListener, punchMaster);
                    } else {
                        popupDialogCancelSuccessListener.onSuccess(punchMaster);
                    }


                } else {
                    punchMaster.setNeedRefresh(false);
                    if (isUnsavedDataAvailable()) {
                        PunchRfiSubmittalUtils.showConfirmationDetailDialog(mActivity, false, popupDialogCancelSuccessListener, null);
                    } else {
                        popupDialogCancelSuccessListener.onCancel(null);
                    }
                }

            } else if (v.getId() == R.id.cardOpenClose) {

                // A CC recipient who is not an owner cannot open the picker.
                if (PunchRfiSubmittalUtils.isLogedInUserCC(punchMaster) && !isOwner) {

                    return;
                }
                String status = getStatusToShow(punchMaster, isOwner, tvPunchStatus);
                // The picker opens only when an option exists and the label does not already show
                // it. For example, once CLOSED has been picked, the label reads Closed and another
                // tap does nothing.
                if (!status.equals("") && !tvPunchStatus.getText().toString().equalsIgnoreCase(status)) {

                    if (FrameworkUtil.isTablet(mActivity)) {
                        showPunchStatusOptionPopupView(v);
                    } else {
                        showPunchStatusOptionPopupViewButtomSheet();
                    }
                }
            } else if (v.getId() == R.id.llAttachmentExpandColapse) {
                showORHideAttachment(v);
            } else if (v.getId() == R.id.tvPunchHistory) {
                showorHidePunchHistory(v);
            } else if (v.getId() == R.id.ivFolder) {
                if (FrameworkUtil.isTablet(mActivity)) {
                    showFolderOptionPopupView(v);
                } else {
                    showFolderOptionPopupViewBottomSheet();
                }
            } else if (v.getId() == R.id.ivCamera) {
                if (FrameworkUtil.isTablet(mActivity)) {
                    showCameraOptionPopupView(v);
                } else {
                    showCameraOptionPopupViewBottomSheet();
                }
            } else if (v.getId() == R.id.ivAudio) {
                // Audio follows the same permission rule as the camera, with its own deny flag.
                // The keyboard is hidden after the recorder opens.
                if (permissionHandler.checkAudioPermission()) {
                    showAudioPopupView();
                    Utils.closeOrHideKeyboard(mActivity, etComment);
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.RECORD_AUDIO)) {
                        if (appPermissionSingleTone.isDenyFirstTimeAudio()) {
                            showSnackMessage("Without " + "Audio" + " permission we can not proceed.");
                        }
                    }
                    appPermissionSingleTone.setDenyFirstTimeAudio(true);
                }

            } else if (v.getId() == R.id.tvAddComment) {
                // A comment may consist of attachments only; text made of spaces alone, with
                // nothing attached, is ignored.
                if (etComment.getText().toString().trim().length() > 0 || !uniquePunchCommentAttachmentList.isEmpty()) {
                    addComment(etComment.getText().toString());
                }
            } else if (v.getId() == R.id.tvPunchAttributes) {
                showORHidePunchAttributes(v);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Does something only once a tablet popup has been created. The re-layout of the popup is
     * posted 50 ms later through a Handler on the calling thread.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            if (popupUtils != null) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupUtils.handlePopupOrientationChange();
                    }
                }, 50);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

    }

    /**
     * Opens a saved attachment, or downloads it first. Deleted attachments stop with a toast. An
     * item with PunchAttachmentID 0 is reloaded from the database, and it must then have a
     * non-zero id and IsSynced 2, or the user sees the "Unable to download" toast. Internal photos
     * and documents are opened from the project copy when their own row is synced; otherwise they
     * are downloaded if the network is usable and memory is free. External files open from the
     * attachment cache or are downloaded into it.
     */
    @Override
    public void onDownloadClick(final Object oObject) {
        try {
            if (oObject instanceof PunchAttachment) {
                PunchAttachment punchAttachment = (PunchAttachment) oObject;
                // Remembered before any check, so onResult reads the type of the attachment the
                // user tapped last.
                downloadedPunchAttachment = punchAttachment;
                if (punchAttachment.getIsDeleted() == Enums.AttachmentStatus.DELETED.getCode()) {
                    Toast.makeText(mActivity, "File is already deleted", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (punchAttachment.getPunchAttachmentID() == 0)
                    punchAttachment = PunchRfiSubmittalUtils.getPunchAttachment(punchAttachment);
                if (punchAttachment.getPunchAttachmentID() != 0 && punchAttachment.getIsSynced() == 2) {
                    if (punchAttachment.getAttachmentType() == Enums.AttachmentType.INTERNAL_DOC.getCode()) {
                        if (punchAttachment.getObjectType() == Enums.ObjectType.ATTACHMENT_PHOTO.getCode()) {
                            // The album photo row is matched by album image id, project and user.
                            // If no row matches, get(0) throws and the outer handler shows the
                            // failure toast.
                            String where = "WHERE PWPProjectAlbumImageID=" + punchAttachment.getObjectID() + " AND PINProjectID=" + punchAttachment.getPINProjectID() + " AND PWUserID=" + punchAttachment.getPWUserID();

                            String sql = "SELECT * FROM" + DBTables.SKYSITE_PHOTO + where;
                            //then check weather internal punch attachment is already synced or not
                            SkysitePhoto skysitePhoto = ((ArrayList<SkysitePhoto>) SQLOperation.select(SkysitePhoto.class, sql)).get(0);
                            // A synced photo is copied from the project's PHOTOS folder, under
                            // original name plus extension, and opened without downloading.
                            if (skysitePhoto.getIsSynced() == 2) {
                                //copy file inside folder

                                File source = new File(FrameworkUtil.getDownloadPath("PHOTOS" + File.separator, punchAttachment.getPINProjectID().toString()), punchAttachment.getOriginalFileName() + punchAttachment.getOriginalExtension());
                                copyInternalPathAndOpen(punchAttachment, source);
                                return;
                            } else if (NetworkMonitor.isNetworkUsable()) {
                                if (FrameworkUtil.isFreeMemoryAvailable()) {
                                    initProgressDialog();
                                    fileDownloadProgressDialog.setMessage("Downloading " + punchAttachment.getDocumentName() + punchAttachment.getOriginalExtension());
                                    fileDownloadProgressDialog.show();
                                    downloadAsyncTask(skysitePhoto);
                                } else {
                                    FrameworkUtil.setIsLowMemoryAlertShown(false);
                                    FrameworkUtil.showLowMemoryAlert(mActivity);
                                }
                            } else {
                                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                            }
                        } else if (punchAttachment.getObjectType() == Enums.ObjectType.ATTACHMENT_PROJECT_DOCUMENT.getCode()) {
                            String where = "WHERE DocumentRevisionID=" + punchAttachment.getObjectID() + " AND PINProjectID=" + punchAttachment.getPINProjectID() + " AND PWUserID=" + punchAttachment.getPWUserID();

                            String sql = "SELECT * FROM" + DBTables.SKYSITE_PROJECT_DOCUMENT + where;
                            DocumentSkysite document = ((ArrayList<DocumentSkysite>) SQLOperation.select(DocumentSkysite.class, sql)).get(0);
                            // A synced document is read from its download folder. A PDF uses the
                            // original file name plus .pdf; any other type uses document name plus
                            // extension.
                            if (document.getIsSynced() == 2) {
                                //copy file inside folder
                                File source = (document.getOriginalExtension().equalsIgnoreCase(".pdf")) ? new File(FrameworkUtil.getDownloadPath(punchAttachment.getOriginalFileName(), punchAttachment.getPINProjectID().toString()), punchAttachment.getOriginalFileName() + ".pdf") : new File(FrameworkUtil.getDownloadPath(punchAttachment.getOriginalFileName(), punchAttachment.getPINProjectID().toString()), punchAttachment.getDocumentName() + punchAttachment.getOriginalExtension());
                                copyInternalPathAndOpen(punchAttachment, source);
                                return;
                            } else if (NetworkMonitor.isNetworkUsable()) {
                                if (FrameworkUtil.isFreeMemoryAvailable()) {
                                    initProgressDialog();
                                    fileDownloadProgressDialog.setMessage("Downloading " + punchAttachment.getDocumentName() + punchAttachment.getOriginalExtension());
                                    fileDownloadProgressDialog.show();
                                    downloadAsyncTask(document);
                                } else {
                                    FrameworkUtil.setIsLowMemoryAlertShown(false);
                                    FrameworkUtil.showLowMemoryAlert(mActivity);
                                }
                            } else {
                                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // External attachments are cached at the same path that
                        // copyInternalPathAndOpen writes, so a file downloaded earlier opens
                        // straight away.
                        File file = new File(FrameworkUtil.getAttachmentDownloadPath() + File.separator + punchAttachment.getPINProjectID() + File.separator + punchAttachment.getOriginalFileName() + File.separator + punchAttachment.getDocumentName() + FrameworkUtil.checkAndAppendExtension(punchAttachment.getOriginalExtension()));

                        if (file.equals("") || !file.exists()) {

                            if (punchAttachment.getPunchAttachmentID() == 0)
                                return;
                            if (!NetworkMonitor.isNetworkUsable()) {
                                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (FrameworkUtil.isFreeMemoryAvailable()) {
                                initProgressDialog();
                                fileDownloadProgressDialog.setMessage("Downloading " + punchAttachment.getDocumentName() + punchAttachment.getOriginalExtension());
                                fileDownloadProgressDialog.show();
                                downloadAsyncTask(punchAttachment);
                            } else {
                                FrameworkUtil.setIsLowMemoryAlertShown(false);
                                FrameworkUtil.showLowMemoryAlert(mActivity);
                            }
                        } else {
                            try {
                                FileOpen.openFile(mActivity, file);
                            } catch (Exception e) {
                                Log.d(TAG, e.getMessage());
                            }
                        }
                    }
                } else {
                    Toast.makeText(mActivity, "Unable to download file. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            Toast.makeText(mActivity, "Unable to download file. Please try again.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Mirrors the job's progress into the dialog, which has a maximum of 100. The dialog closes
     * when progress reaches exactly 100.
     */
    @Override
    public void onProgressJobsStatus(DownloadInfo progressObject) {
        try {
            fileDownloadProgressDialog.setProgress(progressObject.getJobProgress());
            if (progressObject.getJobProgress() == 100) {
                dismissFileDownloadProgressDialog();
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Only logs the result; granted permissions are acted on in permissionGranted.
     */
    @Override
    public void onReceivePermissionResult(int i, boolean b) {
        Log.d("requestCode", "" + b);
    }

    /**
     * Handles a finished download. It finds the punch attachment row, marks the internal photo or
     * document row synced, closes the progress dialog and opens the file. Any status other than
     * JOB_COMPLETED shows a toast and closes the dialog. Exceptions, including a lookup that finds
     * no row, are only logged, so the dialog may stay open in that case.
     */
    @Override
    public void onResult(DownloadInfo response, int jobId) {
        Log.d("response->", "" + response.getJobStatus());
        try {
            if (response.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
                // The lookup column depends on the attachment last tapped. External documents are
                // matched by PunchAttachmentID against the job's object id; internal documents and
                // any other type are matched by ObjectID. Sheet-type attachments are always
                // excluded.
                String deviceColName = ((downloadedPunchAttachment.getAttachmentType() == Enums.AttachmentType.INTERNAL_DOC.getCode()) ? "ObjectID" : (downloadedPunchAttachment.getAttachmentType() == Enums.AttachmentType.EXTERNAL_DOC.getCode()) ? "PunchAttachmentID" : "ObjectID");

                String where = "WHERE " + deviceColName + "=" + response.getJobTypeObjectId() + " AND PINProjectID=" + response.getPINProjectID() + " AND PWUserID=" + response.getPWUserID() + " AND AttachmentType!=" + Enums.AttachmentType.SHEET_NO_DOC.getCode();

                String sql = "SELECT * FROM" + DBTables.PUNCH_ATTACHMENT + where;

                PunchAttachment selectedPunchAttachment = ((ArrayList<PunchAttachment>) SQLOperation.select(PunchAttachment.class, sql)).get(0);

                if (selectedPunchAttachment.getAttachmentType() == Enums.AttachmentType.INTERNAL_DOC.getCode()) {
                    if (selectedPunchAttachment.getObjectType() == Enums.ObjectType.ATTACHMENT_PHOTO.getCode()) {
                        File downloadedFilePath;
                        // if internal attachment
                        // update internal synced attachment
                        HashMap<Object, Object> photoID = new HashMap<>();
                        // The album photo row is marked IsSynced and InProcess 2, so the next tap
                        // on this attachment opens the local copy instead of downloading again.
                        photoID.put("PWPProjectAlbumImageID", selectedPunchAttachment.getObjectID());
                        photoID.put("PINProjectID", selectedPunchAttachment.getPINProjectID());
                        photoID.put("PWUserID", selectedPunchAttachment.getPWUserID());

                        ContentValues values = new ContentValues();
                        values.put("IsSynced", 2);
                        values.put("InProcess", 2);
                        SQLOperation.update(new SkysitePhoto(), values, photoID, DBTables.SKYSITE_PHOTO);

                        // dismiss file download dialog
                        dismissFileDownloadProgressDialog();

                        downloadedFilePath = new File(FrameworkUtil.getDownloadPath("PHOTOS" + File.separator, selectedPunchAttachment.getPINProjectID().toString()), selectedPunchAttachment.getOriginalFileName() + selectedPunchAttachment.getOriginalExtension());
                        copyInternalPathAndOpen(selectedPunchAttachment, downloadedFilePath);
                    } else if (selectedPunchAttachment.getObjectType() == Enums.ObjectType.ATTACHMENT_PROJECT_DOCUMENT.getCode()) {
                        File downloadedFilePath;
                        // if internal attachment
                        // update internal synced attachment
                        HashMap<Object, Object> photoID = new HashMap<>();
                        // Documents are marked synced by revision id, project and user, the same
                        // way as photos.
                        photoID.put("DocumentRevisionID", selectedPunchAttachment.getDocumentRevisionID());
                        photoID.put("PINProjectID", selectedPunchAttachment.getPINProjectID());
                        photoID.put("PWUserID", selectedPunchAttachment.getPWUserID());

                        ContentValues values = new ContentValues();
                        values.put("IsSynced", 2);
                        values.put("InProcess", 2);
                        SQLOperation.update(new DocumentSkysite(), values, photoID, DBTables.DOCUMENT_SKY);

                        // dismiss file download dialog
                        dismissFileDownloadProgressDialog();

                        downloadedFilePath = (selectedPunchAttachment.getOriginalExtension().equalsIgnoreCase(".pdf")) ? new File(FrameworkUtil.getDownloadPath(selectedPunchAttachment.getOriginalFileName(), selectedPunchAttachment.getPINProjectID().toString()), selectedPunchAttachment.getOriginalFileName() + ".pdf") : new File(FrameworkUtil.getDownloadPath(selectedPunchAttachment.getOriginalFileName(), selectedPunchAttachment.getPINProjectID().toString()), selectedPunchAttachment.getDocumentName() + selectedPunchAttachment.getOriginalExtension());
                        copyInternalPathAndOpen(selectedPunchAttachment, downloadedFilePath);
                    }
                } else if (selectedPunchAttachment.getAttachmentType() == Enums.AttachmentType.EXTERNAL_DOC.getCode()) {
                    // dismiss file download dialog
                    dismissFileDownloadProgressDialog();
                    // External files open from the path the job reports; they are not copied.
                    File downloadedFile = new File(response.getJobFilePath());
                    FileOpen.openFile(mActivity, downloadedFile);
                }


            } else {
                Toast.makeText(mActivity, "Unable to download file. Please try again.", Toast.LENGTH_SHORT).show();
                dismissFileDownloadProgressDialog();
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }


    /**
     * Request code 102 replays the camera option last tapped, choosing video or photo by
     * isCameraOrVideo, once permission is given. Any other code is treated as audio and replays
     * the audio icon. A refusal calls the matching permission check again.
     */
    @Override
    public void permissionGranted(boolean isPermitted, int requestCode) {
        // 102: camera permission request
        if (requestCode == 102) {
            if (isPermitted) {
                if (isCameraOrVideo) {
                    llVideo.performClick();
                } else {
                    llCamera.performClick();
                }
            } else
                permissionHandler.checkCameraPermission();
        } else {
            if (isPermitted) {
                ivAudio.performClick();
            } else {
                permissionHandler.checkAudioPermission();
            }
        }
    }

    /**
     * On tablets, shrinks the dialog root while the soft keyboard covers the screen. Keyboard
     * height is the root view height minus the bottom of the visible frame. In portrait a positive
     * value is replaced by 250 when FrameworkUtil.getDeviceSize is above 1024, else by 130. Only a
     * value above 15 percent of the screen height resizes the root; otherwise it goes back to
     * match-parent.
     */
    public void popupResize() {
        rootLayout = (RelativeLayout) punchDetailView.findViewById(R.id.rlRoot);
        try {
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


                @Override
                public void onGlobalLayout() {

                    Rect r = new Rect();
                    rootLayout.getWindowVisibleDisplayFrame(r);
                    int screenHeight = rootLayout.getRootView().getHeight();

                    int keypadHeight = screenHeight - r.bottom;


                    if (mActivity.getResources().getConfiguration().orientation == 1) { // Portrait


                        if (keypadHeight > 0) {
                            if (FrameworkUtil.getDeviceSize(mActivity) > 1024) {
                                keypadHeight = 250;
                            } else {
                                keypadHeight = 130;
                            }

                        }


                    }


                    // Example in portrait: root view height 1600 gives a threshold of 240. A
                    // keyboard value of 250 exceeds it, so the height becomes 0.73 times the
                    // second value from getScreenWidthHeight, minus 250; with 1600 that is 1168 −
                    // 250 = 918. A value of 130 stays under 240 and keeps the full size. Landscape
                    // uses the measured keyboard height and a factor of 0.85.
                    if (keypadHeight > screenHeight * 0.15) {

                        int[] arr = ResizeDialogUtils.getInsance().getScreenWidthHeight(mActivity);

                        if (punchDetailDialog != null) {
                            FrameLayout.LayoutParams params = null;

                            if (mActivity.getResources().getConfiguration().orientation == 1) { // Portrait
                                params = new FrameLayout.LayoutParams(rootLayout.getWidth(), (int) ((float) arr[1] * .73f) - keypadHeight);
                            } else {
                                params = new FrameLayout.LayoutParams(rootLayout.getWidth(), (int) ((float) arr[1] * .85f) - keypadHeight);
                            }
                            rootLayout.setLayoutParams(params);

                        }

                    } else {
                        ResizeDialogUtils.getInsance().getScreenWidthHeight(mActivity);
                        if (punchDetailDialog != null) {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            rootLayout.setLayoutParams(params);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
    }

    /**
     * Receives the files saved by FileSelectionHandler. resultFiles maps each saved path to a new
     * name. Each file is renamed in place and added as a pending attachment. params holds the
     * attachment kind at index 0 and the action code at index 1, as packed by
     * handleExternalGalleryRequest. A missing array or an empty map adds nothing.
     */
    @Override
    public void remoteFileSaveCompleted(HashMap<String, String> resultFiles, Object actionSpecificParams) {
        if (actionSpecificParams != null && actionSpecificParams instanceof Object[] && resultFiles.size() > 0) {
            Object[] params = (Object[]) actionSpecificParams;
            Enums.Attachment Enums_Attachment = (Enums.Attachment) params[0];
            int ActionCode = (int) params[1];

            for (String origFile : resultFiles.keySet()) {
                File selectedFile = new File(origFile);
                File renamedFile = new File(selectedFile.getParentFile(), resultFiles.get(origFile));
                selectedFile.renameTo(renamedFile);
                createPunchAttachment(renamedFile.getAbsolutePath(), Enums_Attachment, ActionCode);

            }

        }

    }

    /**
     * For each photo attachment with a file path and IsSynced other than 2, creates and saves a
     * local album photo under the same original file name, then updates the album count. Project
     * album picks are set to 2 when created, so only new photos reach the album.
     */
    public void savePhotoToSkysitePhoto(List<PunchAttachment> punchAttachmentList) {
        try {
            for (PunchAttachment punchAttachment : punchAttachmentList) {
                if (punchAttachment.getObjectType() == Enums.ObjectType.ATTACHMENT_PHOTO.getCode()) {
                    if (!TextUtils.isEmpty(punchAttachment.getFilePath()) && punchAttachment.getIsSynced() != 2) {
                        SkysitePhotoHelper photoHelper = new SkysitePhotoHelper();
                        SkysitePhoto skysitePhoto = photoHelper.createAlbumPhoto(mActivity, 0, punchAttachment);
                        skysitePhoto.setOriginalFileName(punchAttachment.getOriginalFileName());
                        photoHelper.saveLocalyCreatedPhoto(skysitePhoto);
                        new AlbumHelper(NetworkMonitor.getContext()).updateGalleryAlbumCount(punchAttachment.getPINProjectID(), punchAttachment.getPWUserID());
                    }
                }
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
    }

    public void setPunchDetailUtility(PunchDetailUtility punchDetailUtility) {
        this.punchDetailUtility = punchDetailUtility;
    }

    public void setPunchMaster(PunchMaster punchMaster) {
        this.punchMaster = punchMaster;
    }

    /**
     * Opens the recorder on the default display and then resizes its dialog to the screen size.
     * The finished recording comes back through onAudioRecordingComplete.
     */
    public void showAudioPopupView() {
        AudioPopup audioPopup = new AudioPopup(mActivity, this);

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        audioPopup.show(display);

        int[] arr = ResizeDialog.getInsance().getScreenWidthHeight(mActivity);
        ResizeDialog.getInsance().resizeAudioDialog(mActivity, mActivity.getResources().getConfiguration(), audioPopup.getDialog(), arr[0], arr[1]);


    }


    /**
     * A punch with a positive PunchID enables all input and hides the loader. Any other punch
     * keeps input disabled and shows the spinner.
     */
    public void showOrHideContentLoadingProgressBar() {
        if (punchMaster.getPunchID() > 0) {
            rlProgressBar.setVisibility(View.GONE);
            contentLoadingProgressBar.setVisibility(View.GONE);
            enableActionView(true);
        } else {
            enableActionView(false);
            rlProgressBar.setVisibility(View.GONE);
            contentLoadingProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the first recognition result into the comment box. An empty result list throws
     * IndexOutOfBoundsException, which is only logged.
     */
    public void speechToTextComment(ArrayList<String> resultSTT) {
        try {
            etComment.setText(resultSTT.get(0));
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Writes a status change picked with Done. Only CLOSED and COMPLETED are accepted; any other
     * value returns before updatePunchStatus runs. Each accepted change sets the status on the
     * punch, stores a history entry whose comment is the label text, such as "Closed", inserts it
     * first in the list and stamps the change date. PunchRfiSubmittalUtils.updatePunchStatus then
     * saves the punch.
     */
    public void updateOrComment(String newStatus) {

        PunchTrackList punchTrackList = new PunchTrackList();
        try {
            switch (newStatus) {
                case "CLOSED":
                    punchMaster.setStatus(PunchRfiSubmittalUtils.getPunchStatusByStatusString(newStatus));
                    punchMaster.setStatusString(newStatus);
                    punchTrackList = new PunchTrackList();
                    punchTrackList.setFullName(PunchRfiSubmittalUtils.getLogedInUserDetails(punchMaster.getPWUserID()));
                    punchTrackList.setComment(tvPunchStatus.getText().toString());
                    punchTrackList.setPunchClientID(punchMaster.getPunchClientID());
                    punchTrackList.setPunchID(punchMaster.getPunchID());
                    punchTrackList.setCommentTime(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(), "hh:mm a"));
                    punchTrackList.setCreateDate(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(), "yyyy-MM-dd'T'HH:mm:ss"));
                    punchTrackList.setStatus(PunchRfiSubmittalUtils.getPunchStatusByStatusString(newStatus));
                    punchTrackList.setPINProjectID(punchMaster.getPINProjectID());
                    punchTrackList.setPWUserID(punchMaster.getPWUserID());
                    // insert in to Punch Track List
                    PunchRfiSubmittalUtils.insertOrReplacePunchTrackList(punchTrackList);
                    // success actions
                    punchHistoryList.add(0, punchTrackList);
                    // The inserted row is reported, then the whole range is marked changed so
                    // every row below it rebinds.
                    mPunchHistoryAdapter.notifyItemInserted(0);
                    mPunchHistoryAdapter.notifyItemRangeChanged(0, punchHistoryList.size());
                    punchMaster.setPunchTrackList(punchHistoryList);
                    etComment.setText("");
                    punchMaster.setStatusChangedDate(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(), "yyyy-MM-dd'T'HH:mm:ss"));
                    break;

                case "COMPLETED":
                    punchMaster.setStatus(PunchRfiSubmittalUtils.getPunchStatusByStatusString(newStatus));
                    punchMaster.setStatusString(newStatus);
                    punchTrackList = new PunchTrackList();
                    punchTrackList.setFullName(PunchRfiSubmittalUtils.getLogedInUserDetails(punchMaster.getPWUserID()));
                    punchTrackList.setComment(tvPunchStatus.getText().toString());
                    punchTrackList.setPunchClientID(punchMaster.getPunchClientID());
                    punchTrackList.setPunchID(punchMaster.getPunchID());
                    punchTrackList.setCommentTime(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(), "hh:mm a"));
                    punchTrackList.setCreateDate(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(), "yyyy-MM-dd'T'HH:mm:ss"));
                    punchTrackList.setStatus(PunchRfiSubmittalUtils.getPunchStatusByStatusString(newStatus));
                    punchTrackList.setPINProjectID(punchMaster.getPINProjectID());
                    punchTrackList.setPWUserID(punchMaster.getPWUserID());

                    // Both branches do the same work whether or not the punch is synced.
                    if (PunchRfiSubmittalUtils.isPunchMasterSynced(punchMaster)) {
                        PunchRfiSubmittalUtils.insertOrReplacePunchTrackList(punchTrackList);
                        punchHistoryList.add(0, punchTrackList);
                        mPunchHistoryAdapter.notifyItemInserted(0);
                        mPunchHistoryAdapter.notifyItemRangeChanged(0, punchHistoryList.size());
                        punchMaster.setPunchTrackList(punchHistoryList);
                        etComment.setText("");

                    } else {
                        PunchRfiSubmittalUtils.insertOrReplacePunchTrackList(punchTrackList);
                        punchHistoryList.add(0, punchTrackList);
                        mPunchHistoryAdapter.notifyItemInserted(0);
                        mPunchHistoryAdapter.notifyItemRangeChanged(0, punchHistoryList.size());
                        punchMaster.setPunchTrackList(punchHistoryList);
                        etComment.setText("");
                    }
                    punchMaster.setStatusChangedDate(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(), "yyyy-MM-dd'T'HH:mm:ss"));
                    break;
                default:
                    return;

            }
            PunchRfiSubmittalUtils.updatePunchStatus(punchMaster, newStatus);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }
}
