package com.mivavik.projectmanagement.rfi;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.businessobject.models.PunchUser;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIDiscipline;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RFIProperty;
import com.mivavik.businessobject.models.RFIRecipient;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.job.ArcJobAsyncTask;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.remoteFile.RemoteFileSaveListener;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.ContactListAdapter;
import com.mivavik.projectmanagement.FileOpen;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.dialogfragment.PunchRFISubmittalDialogFragment;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.utils.DateTimeUtils;
import com.google.android.material.snackbar.Snackbar;

import infolink.arc.com.arcuiutils.customview.TagContainerLayout;
import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupDialogCancelSuccessListener;
import infolink.arc.com.arcuiutils.popup.PopupUtils;
import infolink.arc.com.arcuiutils.utils.AppPermissionSingleTone;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import picker.AttachmentPicker;
import infolink.arc.com.arcuiutils.ARCBottomSheetDialog;

import logging.AppLogger;

/**
 * Class for Showing RFI Detail Reply,Answer,Forward and Close
 */
public class RfiDetailUtility implements View.OnClickListener, RfiCommentAttachmentAdapter.OnAttachmentRemoveListener, Callback<ServerResponse>, ContactListAdapter.OnUserItemClickListener, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>, AttachmentDownloadListener, RemoteFileSaveListener, AttachmentPicker.AttachmentPickerListener {
    public LinearLayout llCamera;
    public LinearLayout llGallery;
    public LinearLayout llVideo;
    public LinearLayout llFolderFile;
    public LinearLayout llExternal;
    public AppPermissionSingleTone appPermissionSingleTone;
    public ImageView ivCamera;
    public ImageView ivFolder;
    public ImageView ivAudio;
    private static final long SMOOTH_SCROLL_DELAY = 100;//time delay for smooth scroll

    private static final String TAG = RfiDetailUtility.class.getSimpleName();

    private RelativeLayout.LayoutParams layoutParams;
    private TextView tvClose;
    private PopupUtils popupUtils;//utils from popup container
    private ImageView ivMore,ivRfiIcon,ivRfiTypeIcon;
    private TextView tvRfiNoAndSubject,tvRFIStatus, tvBy;
    private TextView tvTo;
    private TextView tvDueDate;
    private TextView tvQuestion;
    private TextView tvPSI;
    private TextView tvPCI;
    private TextView tvSpecification;
    private TextView tvDisipline;
    private TextView tvSheetNo;
    private TextView tvReassignTo;
    private TextView attachmentSection;
    private TextView tvRFIDetails;
    private TextView tvCustomAttribute;
    private TextView tvRfiHistory;
    private TagContainerLayout forwardTagContainer;
    private EditText etForwardComment,etReassignComment;
    private ImageView forwardArrow;
    private ImageView ivSearch;
    private RecyclerView recylerViewAssignTo;
    private CardView forwardCancel;
    private CardView forwardSend;
    private LinearLayout llRFIDetails, llRfiAttributes, llAttachments;
    private RelativeLayout rlRfiCommentSection;
    private RelativeLayout rlAttributeContainer;
    private RelativeLayout rootLayout;
    private View divider2, divider5, divider8;
    private RecyclerView recyclerViewRfiHistoryList;
    private CardView card_forward, cardReassign,card_reject_rfi, card_reopen_rfi, card_close_rfi, card_void_rfi, card_custom_attributes,card_view_attachments;
    private RecyclerView recyclerViewRfiAttachmentList;
    private EditText etComment, etAnswer,etSearch;
    private TextView tvNoResultFound;
    private TextView tvCc;
    private ImageView ccReassignArrowDown;
    private TagContainerLayout ccReassignTagContainer;
    private TextView tvAddComment;
    private CardView cardSave, cardCancel, cardAnsForward, cardAnsReply;
    private RecyclerView recyclerViewRfiCommentAttachmentList;
    private LinearLayout ll_answer_container;
    private ImageView ivAnsCamera, ivAnsFolder;
    private RFIRecipient byRecipient;
    private ProgressDialog fileDownloadProgressDialog;
    private PunchUser reassignToUser;
    private ProgressBar assignToProgressBar;
    private LinearLayout llForward;
    private LinearLayout llDisplayAnswer, llAnswer;
    private ARCBottomSheetDialog fetchUserListButtomSheet;
    private ARCBottomSheetDialog showCameraOptionPopupViewBottomSheet;
    private ARCBottomSheetDialog showFolderOptionPopupViewBottomSheet;
    private View popupView;
    private InputMethodManager inputMethodManager;// object for showing or hiding keyboard.
    private RecyclerView rfiAnswerAttachmentList;
    private TextView tvDone;
    private ProgressBar contentLoadingProgressBar;
    private LinearLayout llAttachmentExpandColapse;
    private ImageView ivCloud;
    //object for show/hide progress bar
    private ProgressBar progressLoader;
    private RelativeLayout rlProgressBar;

    //array list
    private List<RFIRecipient> rfiRecipientList = new ArrayList<>();
    private List<RFIDiscipline> disciplineList;
    private HashMap<String, RFIRecipient> oldRfiCCRecipient = new HashMap<>();
    private List<RFIAttachment> sheetNoList;
    private List<RFIHistory> rfiHistoryList = new ArrayList<>();
    private List<RFIProperty> rfiPropertyList = new ArrayList<>();
    private List<RFIAttachment> rfiCreateAttachmentList = new ArrayList<>();
    private HashMap<String, PunchUser> forwardUserList = new HashMap<>();
    private String[] dueDate;
    private boolean isProjectOwner, isAccountOwner, isOwner;

    private Enums.UserType userType;
    private RFIHistoryAdapter mAdapter;

    private Long addressType = -1L;
    //boolean
    private boolean isFromAnsForward = false;
    private boolean isAnswerAttachment = false;
    ArrayList<RFIHistory> answerList = new ArrayList<>();
    private boolean isRfiDataChanged = false;
    private boolean isAttributesPresent = false;
    //if RFI has no custom attribute then it is false
    private HashMap<String, String> ccReassignList = new HashMap<>();
    private HashMap<String, String> removedCCList = new HashMap<>();
    private RFIRecipient prevToRecipient;

    //Views
    private View rfiDetailView;
    private DialogFragment fragment;
    private Activity mActivity;
    private PunchRFISubmittalDialogFragment.OnDissmissDialogFragment mListener;
    private Dialog rfiDetailDialog;
    private RecyclerView recyclerViewAnswer;
    private ContactListAdapter contactAdapter;
    private RfiCommentAttachmentAdapter rfiAnswerAttachmentAdapter;
    private ArcJobAsyncTask<DownloadInfo> mDownloadTask;
    private Snackbar mSnackbar;
    private NestedScrollView scrollView;
    private RFIMaster rfiMaster;
    private RFIAnswerAdapter rfiAnswerAdapter;
    private LinearLayoutManager mLayoutManager;
    private RfiAttachmentAdapter rfiAttachmentAdapter;
    private RfiCommentAttachmentAdapter rfiCommentAttachmentAdapter;
    private RfiDetailUtility rfiDetailUtility;
    private PopupContainer popupContainer;
    private RFIAttachment downloadedRfiAttachment;
    private LinkedHashMap<String, RFIAttachment> uniqueCommentAttachment = new LinkedHashMap<>();
    private LinkedHashMap<String, RFIAttachment> uniqueAnswerAttachment = new LinkedHashMap<>();
    private LinkedHashMap<String, Object> uniqueSelectedAttachment = new LinkedHashMap<>();
    //used to keep unique attachments from document browser, photo album, camera
    private LinkedHashMap<String, Object> uniqueSelectedAttachmentForAnswer = new LinkedHashMap<>();
    private PopupDialogCancelSuccessListener popupDialogCancelSuccessListener;
    private ThumbnailClickListener thumbnailClickListener;
    private AttachmentPicker permissionHandler;
    private RelativeLayout llReassign,llTo;

    public RfiDetailUtility() {

    }


    public RfiDetailUtility(Activity activity, View rfiDetailView, Dialog rfiDetailDialog,
                            RFIMaster rfiMaster, DialogFragment fragment,
                            PopupDialogCancelSuccessListener popupDialogCancelSuccessListener) {
        this.mActivity = activity;
        this.rfiDetailView = rfiDetailView;
        this.rfiMaster = rfiMaster;
        this.rfiDetailDialog = rfiDetailDialog;
        this.fragment = fragment;
        this.popupDialogCancelSuccessListener = popupDialogCancelSuccessListener;
        this.thumbnailClickListener= (ThumbnailClickListener) activity;
        permissionHandler = new AttachmentPicker(activity,this);
        initId(rfiDetailView);
        events();
        initView();
        etAnswerForwordAction();
        appPermissionSingleTone = AppPermissionSingleTone.getInstance(activity);
    }

    //Add Comment to Comment List
    private void addComment() {
        try {
            // A comment is added when there is trimmed text on a saved RFI (ID above zero), or
            // when attachments are queued; attachments alone are enough even if the RFI ID is zero
            // or the text is blank.
            if ((!TextUtils.isEmpty(etComment.getText().toString().trim()) && rfiMaster.getRFIID() > 0) || !uniqueCommentAttachment.isEmpty()) {
                RFIHistory mRfiHistory = new RFIHistory();
                // The history object built on the line above is replaced here, so only the one
                // from createRFIHistory is used; the action is then overwritten with the trimmed
                // comment text, which may be empty.
                mRfiHistory = createRFIHistory(Enums.RfiItemStatus.COMMENT);
                mRfiHistory.setAction(etComment.getText().toString().trim());
                //to add attachment
                mRfiHistory.setRFIAttachments(new ArrayList<RFIAttachment>(uniqueCommentAttachment.values()));
                // Both setRFIAttachments and this call take their own fresh list built from the
                // map values, so clearing uniqueCommentAttachment further down does not empty the
                // lists they received.
                savePhotoToSkysitePhoto(new ArrayList<RFIAttachment>(uniqueCommentAttachment.values()));
                PunchRfiSubmittalUtils.insertOrReplaceRfiHistory(mRfiHistory);
                // New history entries go to index 0 so the newest item is shown first;
                // notifyItemInserted(0) must follow the add so the adapter stays in step with the
                // list.
                rfiHistoryList.add(0, mRfiHistory);
                mAdapter.notifyItemInserted(0);
                etComment.setText("");
                uniqueCommentAttachment.clear();
                // The adapter gets a new empty list built from the now-cleared map, and the view
                // is rebound so the pending attachment strip is shown empty.
                rfiCommentAttachmentAdapter.setRfiAttachmentList(new ArrayList<RFIAttachment>(uniqueCommentAttachment.values()));
                rfiCommentAttachmentAdapter.notifyDataSetChanged();
                recyclerViewRfiCommentAttachmentList.setAdapter(rfiCommentAttachmentAdapter);
                showOrHideCommentAttachmentAdapter();
            }
            // The keyboard is hidden whether or not a comment was added, so pressing save with
            // nothing entered still closes it.
            Utils.closeOrHideKeyboard(mActivity, etComment);
        } catch (Exception e) {
            AppLogger.log(TAG, e.getMessage());
        } finally {
            // This runs even when an exception was logged above. In answer mode only the answer
            // selection is dropped, so comment attachments picked earlier stay queued; otherwise
            // both the comment selection and the queued comment attachments are cleared.
            if (isAnswerAttachment) {
                uniqueSelectedAttachmentForAnswer.clear();
            } else {
                uniqueSelectedAttachment.clear();
                uniqueCommentAttachment.clear();
            }
        }
    }

    //Reopen ,Close ,AddComment methods
    private void changeRFIStatus(Enums.RfiItemStatus status) {
        try {
            // The RFI is flagged for refresh before its status code and display string change, and
            // is then written to the store through updateRFIMasterStatus.
            rfiMaster.setNeedRefresh(true);
            rfiMaster.setStatus(Long.valueOf(status.getCode()));
            rfiMaster.setStatusString(PunchRfiSubmittalUtils.getRFIStatusStringByStatus(Long.valueOf(status.getCode())));
            PunchRfiSubmittalUtils.updateRFIMasterStatus(rfiMaster);

            // The status-change history entry is inserted at the top first. addComment then adds
            // any typed comment or attachments as a separate, newer entry, so a comment typed with
            // a status change is recorded with it.
            RFIHistory mRfiHistory = createRFIHistory(status);
            PunchRfiSubmittalUtils.insertOrReplaceRfiHistory(mRfiHistory);
            rfiHistoryList.add(0, mRfiHistory);
            mAdapter.notifyItemInserted(0);
            addComment();
        } catch (Exception e) {
            AppLogger.log(TAG, e.getMessage());
        }
    }

    //Clear Reassign Data
    private void clearReassignData() {
        try {
            reassignToUser = null;
            etReassignComment.setText("");
            forwardUserList.clear();
            ccReassignList.clear();
            removedCCList.clear();

            // ccReassignList is already cleared above; the tag container is refreshed from it so
            // no CC tags are left in the reassign view.
            ccReassignList.clear();
            ccReassignTagContainer.setTags(new ArrayList<String>(ccReassignList.values()));

            // prevToRecipient is set to the first TO recipient found. If there is none, it keeps
            // whatever value it had before, which may be null.
            for (RFIRecipient rfiRecipient : rfiRecipientList) {
                if (rfiRecipient.getAddressType() == Enums.UserType.TO.getCode()) {
                    prevToRecipient = rfiRecipient;
                    break;
                }
            }
        } catch (Exception e) {
            AppLogger.log(TAG, e.getMessage());
        }
    }

    //Events of searchable contact popup
    private void contactListPopupEvents() {
        try {
            ivSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    etSearch.setText("");
                }
            });

            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The search icon switches to a clear-cross only while the query has non-blank
                    // text. The filter itself gets the untrimmed text, so leading or trailing
                    // spaces still affect matching.
                    if (TextUtils.isEmpty(charSequence.toString().trim())) {
                        ivSearch.setImageResource(R.drawable.ic_search_annotation);
                    } else {
                        ivSearch.setImageResource(R.drawable.ic_search_cross);
                    }
                    contactAdapter.getFilter().filter(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            //Search Key
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // Returning true for the search action consumes it after hiding the keyboard;
                    // any other action returns false so default handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        Utils.closeOrHideKeyboard(etSearch);
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            AppLogger.log(TAG, e.getMessage());
        }
    }

    //Copy the downloaded file from Public Directory to Internal Directory and open it
    private void copyInternalPathAndOpen(RFIAttachment mRfiAttachment, File srcToDest) {
        try {
            // The target folder is built as download path / project ID / original file name, so
            // the original file name is a folder here, and the file inside it is named from the
            // document name plus the original extension.
            File mDestDir = new File(FrameworkUtil.getAttachmentDownloadPath() + File.separator +
                    mRfiAttachment.getPINProjectID() + File.separator + mRfiAttachment.getOriginalFileName());
            // mkdirs also creates any missing parent folders; its result is not checked, so a
            // failed create shows up as an IOException from the copy.
            if (!mDestDir.exists()) {
                mDestDir.mkdirs();
            }
            File mCreateFile = new File(mDestDir, mRfiAttachment.getDocumentName()
                    + FrameworkUtil.checkAndAppendExtension(mRfiAttachment.getOriginalExtension()));
            FrameworkUtil.copy(srcToDest, mCreateFile);
            // The file is opened only if it exists after the copy. Only IOException is caught and
            // shown as a toast; other runtime errors pass to the caller.
            if (mCreateFile.exists()) {
                FileOpen.openFile(mActivity, mCreateFile);
            }
        } catch (IOException exception) {
            AppLogger.log(TAG, exception.getMessage());
            Toast.makeText(mActivity, "Unable to open file.", Toast.LENGTH_SHORT).show();
        }
    }

    //Create History Object for Reassign for each new Recipient and add into History
    private void createHistoryForReassign(ArrayList<RFIRecipient> rfiRecipientList) {
        // One history entry is written for each TO recipient in the passed list; CC recipients get
        // no entry of their own. Every entry carries the same reassign action text and the same
        // trimmed reassign comment.
        try {
            // The signed-in user's details name the actor here, while createRFIHistory takes the
            // actor from the RFI's own PWUserID.
            ProjectsUser logedInUserDetails = PunchRfiSubmittalUtils.getLogedInUserDetails();
            for (RFIRecipient mRFIRecipient : rfiRecipientList) {
                if (mRFIRecipient.getAddressType() == Enums.UserType.TO.getCode()) {
                    RFIHistory mRfiHistory = new RFIHistory();
                    mRfiHistory.setRFIID(rfiMaster.getRFIID());
                    mRfiHistory.setRFIClientID(rfiMaster.getRFIClientID());
                    mRfiHistory.setCreateBy(FrameworkUtil.getUserId());
                    // The device time is converted to the server's form with the pattern
                    // yyyy-MM-dd'T'HH:mm:ss, for example 2020-01-31T14:05:09.
                    mRfiHistory.setCreateDate(DateTimeUtils.convertDeviceDateStringToServer(
                            DateTimeUtils.getDeviceDateTime(), "yyyy-MM-dd'T'HH:mm:ss"));
                    mRfiHistory.setFirstName(logedInUserDetails.getFirstName());
                    mRfiHistory.setLastName(logedInUserDetails.getLastName());
                    mRfiHistory.setFullName(logedInUserDetails.getUserName());
                    mRfiHistory.setRecipientFirstName(mRFIRecipient.getFirstName());
                    mRfiHistory.setRecipientLastName(mRFIRecipient.getLastName());
                    mRfiHistory.setRecipientFullName(mRFIRecipient.getRecipientName());
                    mRfiHistory.setPINProjectID(rfiMaster.getPINProjectID());
                    mRfiHistory.setPWUserID(FrameworkUtil.getUserId());
                    mRfiHistory.setActionType(Long.valueOf(Enums.RFIActionType.RFIReassignedWithCC.getCode()));
                    mRfiHistory.setAction(createReassignHistory());
                    mRfiHistory.setComment(etReassignComment.getText().toString().trim());
                    // With IsSynced and InProcess set to 0, the entry is stored as a local record
                    // that has not been sent yet.
                    mRfiHistory.setIsSynced(0L);
                    mRfiHistory.setInProcess(0L);
                    PunchRfiSubmittalUtils.insertOrReplaceRfiHistory(mRfiHistory);

                    rfiHistoryList.add(0, mRfiHistory);
                    mAdapter.notifyItemInserted(0);
                }
            }
        } catch (Exception e) {
            AppLogger.log(TAG, e.getMessage());
        }
    }

    //Create RFIHistory Object
    private RFIHistory createRFIHistory(Enums.RfiItemStatus status) {
        RFIHistory mRfiHistory = new RFIHistory();
        try {
            String HId = String.valueOf(rfiMaster.getPWUserID());
            // The user ID is joined straight into the SQL text; it comes from a numeric getter, so
            // the text is a number. An empty result makes get(0) throw, which the catch below
            // turns into a partly filled history object.
            List<ProjectsUser> userList = (List<ProjectsUser>) SQLOperation.select(ProjectsUser.class, "SELECT * FROM ProjectsUser WHERE PWUserID=" + HId);
            ProjectsUser userNameList = userList.get(0);
            mRfiHistory.setRFIID(rfiMaster.getRFIID());
            mRfiHistory.setRFIClientID(rfiMaster.getRFIClientID());
            // The client ID is the largest stored RFIHistoryClientID plus one, for example 41
            // after 40. It is read at build time, so two objects built before either is saved
            // would get the same value.
            mRfiHistory.setRFIHistoryClientID(PunchRfiSubmittalUtils.getMaxClientID(RFIHistory.class.getSimpleName(), "RFIHistoryClientID") + 1);
            mRfiHistory.setCreateBy(rfiMaster.getPWUserID());
            mRfiHistory.setCreateDate(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(), "yyyy-MM-dd'T'HH:mm:ss"));
            mRfiHistory.setFirstName(userNameList.getFirstName());
            mRfiHistory.setLastName(userNameList.getLastName());
            mRfiHistory.setFullName(userNameList.getUserName());
            mRfiHistory.setPINProjectID(rfiMaster.getPINProjectID());
            mRfiHistory.setPWUserID(rfiMaster.getPWUserID());
            // A status with no case here leaves the action and action type unset.
            switch (status) {
                case OPEN:
                    mRfiHistory.setAction("OPEN");
                    mRfiHistory.setActionType(Long.valueOf(Enums.RFIActionType.RFICreated.getCode()));
                    break;
                // A comment sets only the action type; the caller fills in the action text.
                case COMMENT:
                    mRfiHistory.setActionType(Long.valueOf(Enums.RFIActionType.RFICommented.getCode()));
                    break;
                case REJECTED:
                    mRfiHistory.setAction("REJECTED");
                    mRfiHistory.setActionType(Long.valueOf(Enums.RFIActionType.RFIStatusChanged.getCode()));
                    break;
                case RESPONDED:
                    mRfiHistory.setAction("RESPONDED");
                    mRfiHistory.setActionType(Long.valueOf(Enums.RFIActionType.RFIStatusChanged.getCode()));
                    break;
                case CLOSED:
                    // The Close and Reopen actions use mixed-case text, while the other statuses
                    // use upper case. Any code that compares these strings must match each one
                    // exactly.
                    mRfiHistory.setAction("Close");
                    mRfiHistory.setActionType(Long.valueOf(Enums.RFIActionType.RFIStatusChanged.getCode()));
                    break;
                case RE_OPENED:
                    mRfiHistory.setAction("Reopen");
                    mRfiHistory.setActionType(Long.valueOf(Enums.RFIActionType.RFIStatusChanged.getCode()));
                    break;
                case APPROVED:
                    mRfiHistory.setAction("APPROVED");
                    mRfiHistory.setActionType(Long.valueOf(Enums.RFIActionType.RFIStatusChanged.getCode()));
                    break;
                case DRAFT:
                    mRfiHistory.setAction("DRAFT");
                    mRfiHistory.setActionType(Long.valueOf(Enums.RFIActionType.RFIStatusChanged.getCode()));
                    break;
                case VOID:
                    mRfiHistory.setAction("VOID");
                    mRfiHistory.setActionType(Long.valueOf(Enums.RFIActionType.RFIStatusChanged.getCode()));
                    break;
            }
        } catch (Exception e) {
            AppLogger.log(TAG, e.getMessage());
        }
        return mRfiHistory;
    }

}
