/*
 * Drives one RFI detail dialog. The constructor binds the views and listeners and fills the screen
 * from one RFIMaster and its recipients, history, attributes and attachments. It then shows
 * sections and action cards according to the user's address type on the RFI, the RFI status and
 * owner rights. Comment, answer, forward, reassign and status actions write rows through
 * PunchRfiSubmittalUtils, put the new history entry first in rfiHistoryList and report the changed
 * RFIMaster to popupDialogCancelSuccessListener. Picked attachments land in the comment or answer
 * map that isAnswerAttachment selects, so the icon click must set that flag before the picker
 * returns.
 */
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
import com.mivavik.framework.utils.FrameworkConstants;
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

import android.util.Log;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.MotionEvent;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.network.NetworkOperation;
import infolink.arc.com.arcuiutils.customview.TagView;
import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupOptions;
import java.util.Map;
import network.NetworkMonitor;
import android.os.Handler;
import android.view.ViewTreeObserver;
import com.mivavik.framework.webservice.WebApi;
import org.json.JSONArray;
import org.json.JSONObject;
import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.GridLayoutManager;
import com.mivavik.projectmanagement.ProjectsUtils;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import com.mivavik.utils.SortByPWUserID;
import com.google.gson.reflect.TypeToken;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Collections;
import android.Manifest;
import android.content.res.Resources;
import android.view.ViewGroup;
import androidx.core.app.ActivityCompat;
import com.mivavik.projectmanagement.ExternalStorageHelper;
import com.mivavik.projectmanagement.ProjectsFolderFileHelper;
import infolink.arc.com.arcuiutils.helpers.GalleryUtils;
import infolink.arc.com.arcuiutils.utils.PictureUtils;
import infolink.arc.com.arcuiutils.ARCAlertDialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.s3.GUIDARC;
import infolink.arc.com.arcuiutils.ARCPopupWindow;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import com.mivavik.framework.utils.remoteFile.FileSelectionHandler;
import android.content.ContentValues;
import android.widget.FrameLayout;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.projectmanagement.ResizeDialogUtils;
import com.mivavik.projectmanagement.SkysitePhotoHelper;
import com.mivavik.projectmanagement.album.albumhelper.AlbumHelper;
import java.util.Collection;

/**
 * Class for Showing RFI Detail Reply,Answer,Forward and Close
 */
/**
 * Drives the RFI detail screen's reassign, Cc, forward, answer and comment actions, and receives
 * the results of the user-list fetch and attachment downloads through the listener interfaces it
 * implements.
 * Detail-screen helper for one RFI. Its visibility logic keys on the user's address type on the
 * RFI, its status and whether the user is the owner.
 * Screen helper for one RFI. It fills the detail views from rfiMaster and decides which action
 * cards (void, close, forward, reject, reopen) the current user sees. It also handles clicks,
 * attachment picking and removal, downloads and forward-recipient selection for that RFI.
 * This class drives the RFI detail screen. It handles section toggles, attachment source pickers,
 * comment-section visibility and status changes, and it is also the listener for downloads, server
 * responses, attachment removal and user picks.
 * Screen helper for an RFI detail view. It keeps the comment and answer attachment sets, the
 * forward and CC-reassign selections, and refreshes status text and icons. Most methods catch
 * every exception and only log it, so a failure leaves the UI partly updated rather than crashing.
 * Controller for the RFI detail dialog. It handles clicks, comment and answer attachments, user
 * pickers, downloads and file-save callbacks, and reports results through
 * popupDialogCancelSuccessListener.
 */
public class RfiDetailUtility implements View.OnClickListener, RfiCommentAttachmentAdapter.OnAttachmentRemoveListener, Callback<ServerResponse>, ContactListAdapter.OnUserItemClickListener, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>, AttachmentDownloadListener, RemoteFileSaveListener, AttachmentPicker.AttachmentPickerListener {
    /**
     * Option rows of whichever camera or folder picker was built last. Every show method reassigns
     * them, and permissionGranted clicks llCamera again to resume a capture once the permission
     * answer arrives, so these fields always refer to the most recent picker only.
     */
    public LinearLayout llCamera;
    public LinearLayout llGallery;
    public LinearLayout llVideo;
    public LinearLayout llFolderFile;
    public LinearLayout llExternal;
    /**
     * Set last in the constructor. The camera rows read and set its first-denial flag to decide
     * whether a denied camera permission earns a snackbar.
     */
    public AppPermissionSingleTone appPermissionSingleTone;
    /**
     * Attachment icons of the comment section. Clicking them clears isAnswerAttachment, while the
     * answer section has its own ivAnsCamera and ivAnsFolder, which set it.
     */
    public ImageView ivCamera;
    public ImageView ivFolder;
    public ImageView ivAudio;
    /**
     * Milliseconds that focusOnView waits before it posts the scroll, so the scroll runs after the
     * touch that triggered it has been handled.
     */
    private static final long SMOOTH_SCROLL_DELAY = 100;//time delay for smooth scroll

    private static final String TAG = RfiDetailUtility.class.getSimpleName();

    /**
     * Only used for the arrow view of the tablet reassign picker: a 30 by 30 pixel box centred on
     * the popup width.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private TextView tvClose;
    /**
     * Rebuilt each time a tablet popup opens; the user pickers, the camera and folder popups and
     * onConfigurationChanged all act on the most recent instance.
     */
    private PopupUtils popupUtils;//utils from popup container
    private ImageView ivMore,ivRfiIcon,ivRfiTypeIcon;
    /**
     * tvRfiNoAndSubject shows '#', the RFI number and the subject; populateRFIDetails sets it and
     * the loading check rewrites it in the same format.
     */
    private TextView tvRfiNoAndSubject,tvRFIStatus, tvBy;
    /**
     * Displays 'To: ' followed by the primary recipient's email. Several methods split this text
     * on ':' and read element 1 as the current To email, so the text must keep that colon;
     * cardSave writes 'To:' plus the new email for the same reason.
     */
    private TextView tvTo;
    private TextView tvDueDate;
    private TextView tvQuestion;
    private TextView tvPSI;
    private TextView tvPCI;
    private TextView tvSpecification;
    private TextView tvDisipline;
    private TextView tvSheetNo;
    /**
     * Holds the email of the reassign target: cardReassign seeds it with the current To email and
     * onUserItemClick replaces it. filterUserList and reassignRFINew compare its trimmed text with
     * recipient emails.
     */
    private TextView tvReassignTo;
    private TextView attachmentSection;
    private TextView tvRFIDetails;
    private TextView tvCustomAttribute;
    private TextView tvRfiHistory;
    /**
     * Tags are the emails of users picked for forwarding. Its tag count gates forwardSend and the
     * first answer watcher, and the cross on a tag removes that email from forwardUserList as
     * well.
     */
    private TagContainerLayout forwardTagContainer;
    /**
     * Both fields use the permitted-symbol filter set in initId. The reassign comment ends up
     * quoted inside the reassign history text and is also stored as that entry's comment.
     */
    private EditText etForwardComment,etReassignComment;
    private ImageView forwardArrow;
    private ImageView ivSearch;
    /**
     * List of the current user picker; it is rebound to the popup or bottom sheet each time a
     * picker opens, so it refers to the latest one only.
     */
    private RecyclerView recylerViewAssignTo;
    /**
     * forwardSend starts disabled at 0.3 alpha and is enabled only while forwardTagContainer holds
     * at least one tag; forwardCancel closes the panel without saving.
     */
    private CardView forwardCancel;
    private CardView forwardSend;
    private LinearLayout llRFIDetails, llRfiAttributes, llAttachments;
    private RelativeLayout rlRfiCommentSection;
    private RelativeLayout rlAttributeContainer;
    private RelativeLayout rootLayout;
    private View divider2, divider5, divider8;
    private RecyclerView recyclerViewRfiHistoryList;
    /**
     * Action cards. phoneAnswerSelection sets the void, close, forward, reject and reopen cards;
     * card_view_attachments and card_custom_attributes are looked up only on phones, so they stay
     * null on tablets and every use checks for a phone first.
     */
    private CardView card_forward, cardReassign,card_reject_rfi, card_reopen_rfi, card_close_rfi, card_void_rfi, card_custom_attributes,card_view_attachments;
    private RecyclerView recyclerViewRfiAttachmentList;
    /**
     * etSearch belongs to the latest user picker and is rebound with it; etComment and etAnswer
     * are the comment and answer inputs that isUnsavedDataAvailable checks.
     */
    private EditText etComment, etAnswer,etSearch;
    private TextView tvNoResultFound;
    private TextView tvCc;
    private ImageView ccReassignArrowDown;
    /**
     * Shows the values of ccReassignList as tags while the reassign panel is open. The tag text is
     * an email and serves as the key when a tag's cross is tapped.
     */
    private TagContainerLayout ccReassignTagContainer;
    private TextView tvAddComment;
    private CardView cardSave, cardCancel, cardAnsForward, cardAnsReply;
    private RecyclerView recyclerViewRfiCommentAttachmentList;
    private LinearLayout ll_answer_container;
    private ImageView ivAnsCamera, ivAnsFolder;
    /**
     * The recipient with the SenderF address type, set by populateRFIRecipient; when several exist
     * the last one wins. reassignRFINew puts it first in the new list, and the Cc filter and
     * updateReassignCC read its email.
     */
    private RFIRecipient byRecipient;
    private ProgressDialog fileDownloadProgressDialog;
    /**
     * User picked in the reassign picker; null until a pick and reset by clearReassignData, so
     * getReassignSaveEnable and createReassignHistory treat null as no change of target.
     */
    private PunchUser reassignToUser;
    /**
     * Spinner of the current user picker: shown when the request starts and hidden by
     * populateToUserList once a user list arrives.
     */
    private ProgressBar assignToProgressBar;
    private LinearLayout llForward;
    private LinearLayout llDisplayAnswer, llAnswer;
    /**
     * Phone bottom sheets; a new instance replaces each one every time the matching picker opens.
     */
    private ARCBottomSheetDialog fetchUserListButtomSheet;
    private ARCBottomSheetDialog showCameraOptionPopupViewBottomSheet;
    private ARCBottomSheetDialog showFolderOptionPopupViewBottomSheet;
    /**
     * Contact popup view inflated by fetchUserList on tablets; populateToUserList resizes the
     * popup only when this has been set.
     */
    private View popupView;
    private InputMethodManager inputMethodManager;// object for showing or hiding keyboard.
    /**
     * Shows uniqueAnswerAttachment through rfiAnswerAttachmentAdapter in a one-column grid.
     */
    private RecyclerView rfiAnswerAttachmentList;
    /**
     * Done button of the current picker: hidden for reassign, where one tap picks the user, and
     * shown for Cc and forward. On tablets it starts disabled and onResult enables it after a
     * successful fetch.
     */
    private TextView tvDone;
    private ProgressBar contentLoadingProgressBar;
    /**
     * Header of the creation attachment list; its tag, 'show' or 'hide', records the toggle state
     * read by showORHideAttachment.
     */
    private LinearLayout llAttachmentExpandColapse;
    private ImageView ivCloud;
    //object for show/hide progress bar
    private ProgressBar progressLoader;
    /**
     * rlProgressBar and contentLoadingProgressBar cover the screen while the RFI has no usable
     * number or while forwardRFI or reassignRFINew runs; enableActionView is switched together
     * with them.
     */
    private RelativeLayout rlProgressBar;

    //array list
    private List<RFIRecipient> rfiRecipientList = new ArrayList<>();
    /**
     * Discipline rows read by getDiscipline for the detail text.
     */
    private List<RFIDiscipline> disciplineList;
    /**
     * CC recipients as loaded by the last populateRFIRecipient, keyed by email. getCCUserNameList
     * skips these, so the reassign history names only Cc users added since that load.
     */
    private HashMap<String, RFIRecipient> oldRfiCCRecipient = new HashMap<>();
    /**
     * Sheet number attachments read by getSheetNoList.
     */
    private List<RFIAttachment> sheetNoList;
    /**
     * Replaced by populateRFIHistory with the stored history. Every new action inserts its entry
     * at index 0 and notifies mAdapter, so new entries appear on top without a reload.
     */
    private List<RFIHistory> rfiHistoryList = new ArrayList<>();
    private List<RFIProperty> rfiPropertyList = new ArrayList<>();
    /**
     * Attachments of the CREATE type shown in the attachment section; its size decides whether the
     * section can be toggled at all.
     */
    private List<RFIAttachment> rfiCreateAttachmentList = new ArrayList<>();
    /**
     * Picked users keyed by email, shared by the forward flow and the reassign Cc flow. The Cc
     * Done button adds to it, tag crosses remove from it, forwardRFI turns it into Forward
     * recipients and clears it, and clearReassignData empties it.
     */
    private HashMap<String, PunchUser> forwardUserList = new HashMap<>();
    /**
     * Result of calculateRFIDueDate split on '|'; element 1 is the text shown after 'Due date: '.
     */
    private String[] dueDate;
    /**
     * isOwner is true when either isProjectOwner or isAccountOwner is; it widens the sections and
     * cards shown to CC, Forward and unaddressed users.
     */
    private boolean isProjectOwner, isAccountOwner, isOwner;

    /**
     * Picker kind of the pending user fetch, stored before the request so populateToUserList can
     * filter the response for that picker.
     */
    private Enums.UserType userType;
    /**
     * History adapter over rfiHistoryList; actions call notifyItemInserted(0) after putting their
     * entry at index 0.
     */
    private RFIHistoryAdapter mAdapter;

    /**
     * -1 is the value until initView computes the address type from rfiMaster.
     * Starts at -1, the value ownerLayoutVisibility tests for a user with no address type. It is
     * overwritten on every call to that method.
     * -1L is the "no address type" value. phoneAnswerSelection gives it its own branch, where the
     * owner check decides the cards shown.
     */
    private Long addressType = -1L;
    //boolean
    private boolean isFromAnsForward = false;
    /**
     * Set by the attachment icon clicks: false for the comment icons and true for the answer
     * icons. Picker results go to the answer or comment maps according to this flag, so it must
     * not change between opening a picker and receiving its result.
     */
    private boolean isAnswerAttachment = false;
    /**
     * Answers loaded by populateAnswer. ownerLayoutVisibility reads its size to decide on
     * divider8, so it must be loaded before that pass.
     */
    ArrayList<RFIHistory> answerList = new ArrayList<>();
    /**
     * Set when a status change, forward, reply or reassign is saved; when nothing is unsaved, the
     * close button copies it into rfiMaster's refresh flag.
     */
    private boolean isRfiDataChanged = false;
    /**
     * Becomes true only when at least one property has a non-empty value, so properties whose
     * values are all empty or null count as no attributes and the section is hidden.
     */
    private boolean isAttributesPresent = false;
    //if RFI has no custom attribute then it is false
    private HashMap<String, String> ccReassignList = new HashMap<>();
    /**
     * Email to recipient name of Cc users removed in the reassign panel. createReassignHistory
     * lists the names, and populateRFIRecipient and clearReassignData empty it.
     */
    private HashMap<String, String> removedCCList = new HashMap<>();
    /**
     * The TO recipient before the reassign: set by populateRFIRecipient and clearReassignData,
     * replaced by onUserItemClick with a recipient built for the picked user. reassignRFINew turns
     * it into a CC unless it is the new target.
     */
    private RFIRecipient prevToRecipient;

    //Views
    private View rfiDetailView;
    /**
     * When non-null, camera, gallery and file choosers are launched from this fragment so their
     * results come back to it; otherwise the activity launches them.
     */
    private DialogFragment fragment;
    private Activity mActivity;
    /**
     * Set through setListener; dismissPopup notifies it when it closes a Dialog.
     */
    private PunchRFISubmittalDialogFragment.OnDissmissDialogFragment mListener;
    /**
     * Dialog holding the view. initView puts the back-key handler on it, and on tablets the resize
     * logic only checks that it is non-null.
     */
    private Dialog rfiDetailDialog;
    private RecyclerView recyclerViewAnswer;
    /**
     * Adapter of the current picker, rebuilt for each response. The search box filters it and the
     * Done buttons read its checked Cc users.
     */
    private ContactListAdapter contactAdapter;
    private RfiCommentAttachmentAdapter rfiAnswerAttachmentAdapter;
    /**
     * Download job taken from the framework call; it is assigned on the background thread, and the
     * Cancel button of the progress dialog calls onCancelled on it.
     */
    private ArcJobAsyncTask<DownloadInfo> mDownloadTask;
    private Snackbar mSnackbar;
    private NestedScrollView scrollView;
    private RFIMaster rfiMaster;
    private RFIAnswerAdapter rfiAnswerAdapter;
    private LinearLayoutManager mLayoutManager;
    private RfiAttachmentAdapter rfiAttachmentAdapter;
    /**
     * Shows uniqueCommentAttachment. Both comment and answer adapters report removals through
     * onAttachmentRemove with a flag naming their list.
     */
    private RfiCommentAttachmentAdapter rfiCommentAttachmentAdapter;
    /**
     * Only stored and returned by setRfiDetailUtility and getRfiDetailUtility; nothing else here
     * reads it.
     */
    private RfiDetailUtility rfiDetailUtility;
    /**
     * Container of the latest tablet user picker; the pick handlers remove it from the layout.
     */
    private PopupContainer popupContainer;
    /**
     * The attachment last tapped for opening. onResult reads its attachment type to choose the
     * lookup column, so it must still be the tapped attachment when the download finishes.
     */
    private RFIAttachment downloadedRfiAttachment;
    /**
     * Keyed maps drop duplicate keys and keep insertion order, so attachments are listed in the
     * order they were added.
     * Comment attachments keyed by string, so a key added twice keeps one entry. LinkedHashMap
     * keeps them in the order they were added.
     * Comment attachments are keyed so the same file is kept once, in the order it was added.
     * Attachments are keyed by their original file name, so adding the same key again replaces the
     * entry instead of duplicating it. LinkedHashMap keeps insertion order, which is the order
     * shown in the list.
     */
    private LinkedHashMap<String, RFIAttachment> uniqueCommentAttachment = new LinkedHashMap<>();
    /**
     * Answer attachments, keyed like the comment map; reply stores its values with the answer
     * entry and then clears it.
     */
    private LinkedHashMap<String, RFIAttachment> uniqueAnswerAttachment = new LinkedHashMap<>();
    /**
     * Source records picked in the in-project folder browser for a comment, keyed by original file
     * name. They are handed back to the browser as the current selection and are read by
     * filterFolderFileAttachment.
     */
    private LinkedHashMap<String, Object> uniqueSelectedAttachment = new LinkedHashMap<>();
    //used to keep unique attachments from document browser, photo album, camera
    private LinkedHashMap<String, Object> uniqueSelectedAttachmentForAnswer = new LinkedHashMap<>();
    /**
     * Receives onSuccess with the changed RFIMaster after status changes, reassign and forward,
     * and onCancel on close or back; it is also handed to the confirmation dialog when unsaved
     * input exists.
     */
    private PopupDialogCancelSuccessListener popupDialogCancelSuccessListener;
    private ThumbnailClickListener thumbnailClickListener;
    /**
     * Attachment picker built with this object as listener. The camera rows ask it for the camera
     * permission, and its answer comes back in permissionGranted.
     */
    private AttachmentPicker permissionHandler;
    /**
     * llReassign is the reassign panel: while it is visible, other actions first click cardCancel
     * to close it, and focusOnView scrolls to its top. llTo is the To row it replaces while open.
     */
    private RelativeLayout llReassign,llTo;


    /**
     * Creates an instance with no activity, dialog or views; only the plain getters and setters
     * work without the second constructor.
     */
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
        // The cast requires the activity to implement ThumbnailClickListener; otherwise
        // construction throws ClassCastException.
        this.thumbnailClickListener= (ThumbnailClickListener) activity;
        // The picker is built before the views are bound so the camera rows can use it once they
        // exist.
        permissionHandler = new AttachmentPicker(activity,this);
        // initId must run first: events, initView and etAnswerForwordAction all use the views it
        // looks up, and initView then fills them with data.
        initId(rfiDetailView);
        events();
        initView();
        etAnswerForwordAction();
        appPermissionSingleTone = AppPermissionSingleTone.getInstance(activity);
    }

    //Add Comment to Comment List
    private void addComment() {
        // Saves the typed comment and the pending comment attachments as one COMMENT history entry
        // and resets the comment input. Text alone counts only when the RFI already has an id
        // above 0, while attachments count even without one: text 'ok' with RFIID 0 and no
        // attachments saves nothing and only closes the keyboard.
        try {
            if ((!TextUtils.isEmpty(etComment.getText().toString().trim()) && rfiMaster.getRFIID() > 0) || !uniqueCommentAttachment.isEmpty()) {
                RFIHistory mRfiHistory = new RFIHistory();
                // createRFIHistory fills the author and RFI fields and the commented action type;
                // the action text is then set to the trimmed comment.
                mRfiHistory = createRFIHistory(Enums.RfiItemStatus.COMMENT);
                mRfiHistory.setAction(etComment.getText().toString().trim());
                //to add attachment
                mRfiHistory.setRFIAttachments(new ArrayList<RFIAttachment>(uniqueCommentAttachment.values()));
                // Photo attachments taken on the device are also saved as album photos before the
                // entry is stored.
                savePhotoToSkysitePhoto(new ArrayList<RFIAttachment>(uniqueCommentAttachment.values()));
                PunchRfiSubmittalUtils.insertOrReplaceRfiHistory(mRfiHistory);
                // Inserted at index 0 so the new comment appears on top without reloading the
                // history.
                rfiHistoryList.add(0, mRfiHistory);
                mAdapter.notifyItemInserted(0);
                etComment.setText("");
                // Clearing the map and handing the adapter a fresh empty list empties the
                // attachment strip; the following call then hides it and disables Add comment.
                uniqueCommentAttachment.clear();
                rfiCommentAttachmentAdapter.setRfiAttachmentList(new ArrayList<RFIAttachment>(uniqueCommentAttachment.values()));
                rfiCommentAttachmentAdapter.notifyDataSetChanged();
                recyclerViewRfiCommentAttachmentList.setAdapter(rfiCommentAttachmentAdapter);
                showOrHideCommentAttachmentAdapter();
            }
            // Closes the keyboard whether or not anything was saved.
            Utils.closeOrHideKeyboard(mActivity, etComment);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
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
        // Applies a confirmed status change: updates rfiMaster and its stored status, stores a
        // status history entry, then lets addComment save any pending comment as a second entry,
        // which ends up above the status entry.
        try {
            // Marks the RFI for reload by whoever receives it through the success callback.
            rfiMaster.setNeedRefresh(true);
            // The numeric code and its display string are set together so the stored row and the
            // status label agree.
            rfiMaster.setStatus(Long.valueOf(status.getCode()));
            rfiMaster.setStatusString(PunchRfiSubmittalUtils.getRFIStatusStringByStatus(Long.valueOf(status.getCode())));
            PunchRfiSubmittalUtils.updateRFIMasterStatus(rfiMaster);

            // Built only after the status is stored; createRFIHistory takes the next client id at
            // this point, so the comment entry built afterwards gets a higher one.
            RFIHistory mRfiHistory = createRFIHistory(status);
            PunchRfiSubmittalUtils.insertOrReplaceRfiHistory(mRfiHistory);
            rfiHistoryList.add(0, mRfiHistory);
            mAdapter.notifyItemInserted(0);
            addComment();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    //Clear Reassign Data
    private void clearReassignData() {
        // Resets the reassign panel to the stored recipients; cardCancel calls it and
        // reassignRFINew calls it after saving.
        try {
            reassignToUser = null;
            etReassignComment.setText("");
            forwardUserList.clear();
            ccReassignList.clear();
            removedCCList.clear();

            ccReassignList.clear();
            // Empties the Cc tags; the next cardReassign click refills them from the CC
            // recipients.
            ccReassignTagContainer.setTags(new ArrayList<String>(ccReassignList.values()));

            // Restores prevToRecipient to the first TO recipient of the loaded list, undoing the
            // replacement made by onUserItemClick.
            for (RFIRecipient rfiRecipient : rfiRecipientList) {
                if (rfiRecipient.getAddressType() == Enums.UserType.TO.getCode()) {
                    prevToRecipient = rfiRecipient;
                    break;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    //Events of searchable contact popup
    private void contactListPopupEvents() {
        // Wires the search box of the current user picker. populateToUserList calls it after each
        // response, so contactAdapter exists by the time the watcher filters.
        try {
            // The search icon doubles as a clear button: emptying the box fires the watcher, which
            // resets the icon and filters with empty text.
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
                    // The icon follows the trimmed text: the magnifier when empty, the cross once
                    // something is typed.
                    if (TextUtils.isEmpty(charSequence.toString().trim())) {
                        ivSearch.setImageResource(R.drawable.ic_search_annotation);
                    } else {
                        ivSearch.setImageResource(R.drawable.ic_search_cross);
                    }
                    // Filters with the raw text, spaces included, on every keystroke.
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
                    // The search key only hides the keyboard and consumes the event; filtering has
                    // already happened while typing.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        Utils.closeOrHideKeyboard(etSearch);
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    //Copy the downloaded file from Public Directory to Internal Directory and open it
    private void copyInternalPathAndOpen(RFIAttachment mRfiAttachment, File srcToDest) {
        // Copies a file that already exists locally into the attachment download folder and opens
        // the copy. The target folder is the attachment download path, then the project id, then
        // the original file name, and the file name is the document name plus its normalized
        // extension.
        try {
            File mDestDir = new File(FrameworkUtil.getAttachmentDownloadPath() + File.separator +
                    mRfiAttachment.getPINProjectID() + File.separator + mRfiAttachment.getOriginalFileName());
            if (!mDestDir.exists()) {
                // mkdirs creates the whole folder chain when it is missing.
                mDestDir.mkdirs();
            }
            File mCreateFile = new File(mDestDir, mRfiAttachment.getDocumentName()
                    + FrameworkUtil.checkAndAppendExtension(mRfiAttachment.getOriginalExtension()));
            FrameworkUtil.copy(srcToDest, mCreateFile);
            // Opens only when the copy produced the file. A copy that throws IOException shows the
            // 'Unable to open file.' toast instead, while other exceptions reach the caller.
            if (mCreateFile.exists()) {
                FileOpen.openFile(mActivity, mCreateFile);
            }
        } catch (IOException exception) {
            Log.d(TAG, exception.getMessage());
            Toast.makeText(mActivity, "Unable to open file.", Toast.LENGTH_SHORT).show();
        }
    }

    //Create History Object for Reassign for each new Recipient and add into History
    private void createHistoryForReassign(ArrayList<RFIRecipient> rfiRecipientList) {
        // Adds one reassign history entry per recipient with the TO address type in the given
        // list, so a list with one TO and two CC recipients yields one entry. The entry names the
        // current user as author and the TO user as recipient, carries the text from
        // createReassignHistory and the trimmed reassign comment, and is stored unsynced.
        try {
            // Author names come from the logged-in user, not from rfiMaster's user as in
            // createRFIHistory.
            ProjectsUser logedInUserDetails = PunchRfiSubmittalUtils.getLogedInUserDetails();
            for (RFIRecipient mRFIRecipient : rfiRecipientList) {
                if (mRFIRecipient.getAddressType() == Enums.UserType.TO.getCode()) {
                    RFIHistory mRfiHistory = new RFIHistory();
                    mRfiHistory.setRFIID(rfiMaster.getRFIID());
                    mRfiHistory.setRFIClientID(rfiMaster.getRFIClientID());
                    mRfiHistory.setCreateBy(FrameworkUtil.getUserId());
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
                    // Built per entry from the stored recipients, so this method must run before
                    // populateRFIRecipient refreshes oldRfiCCRecipient; otherwise
                    // getCCUserNameList would find no added Cc users.
                    mRfiHistory.setAction(createReassignHistory());
                    mRfiHistory.setComment(etReassignComment.getText().toString().trim());
                    mRfiHistory.setIsSynced(0L);
                    mRfiHistory.setInProcess(0L);
                    // Stored before it is shown, so the list and the database stay in step.
                    PunchRfiSubmittalUtils.insertOrReplaceRfiHistory(mRfiHistory);

                    rfiHistoryList.add(0, mRfiHistory);
                    mAdapter.notifyItemInserted(0);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    //Create RFIHistory Object
    private RFIHistory createRFIHistory(Enums.RfiItemStatus status) {
        // Builds, but does not store, a history entry authored by rfiMaster's user. The author row
        // is selected by that user's PWUserID; if no row exists, get(0) throws before any field is
        // set and the caller receives an empty entry.
        RFIHistory mRfiHistory = new RFIHistory();
        try {
            String HId = String.valueOf(rfiMaster.getPWUserID());
            List<ProjectsUser> userList = SQLOperation.select(ProjectsUser.class, "SELECT * FROM ProjectsUser WHERE PWUserID=" + HId);
            ProjectsUser userNameList = userList.get(0);
            mRfiHistory.setRFIID(rfiMaster.getRFIID());
            mRfiHistory.setRFIClientID(rfiMaster.getRFIClientID());
            // The next local client id is one more than the highest stored one, for example 42
            // when the highest is 41, so each entry must be stored before the next one is built or
            // both would get the same id.
            mRfiHistory.setRFIHistoryClientID(PunchRfiSubmittalUtils.getMaxClientID(RFIHistory.class.getSimpleName(), "RFIHistoryClientID") + 1);
            mRfiHistory.setCreateBy(rfiMaster.getPWUserID());
            mRfiHistory.setCreateDate(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(), "yyyy-MM-dd'T'HH:mm:ss"));
            mRfiHistory.setFirstName(userNameList.getFirstName());
            mRfiHistory.setLastName(userNameList.getLastName());
            mRfiHistory.setFullName(userNameList.getUserName());
            mRfiHistory.setPINProjectID(rfiMaster.getPINProjectID());
            mRfiHistory.setPWUserID(rfiMaster.getPWUserID());
            // Status codes set a fixed action text and the status-changed type, except OPEN, which
            // is recorded as created. COMMENT sets only the type and leaves the text to the
            // caller, and statuses missing from the switch leave both unset.
            switch (status) {
                case OPEN:
                    mRfiHistory.setAction("OPEN");
                    mRfiHistory.setActionType(Long.valueOf(Enums.RFIActionType.RFICreated.getCode()));
                    break;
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
                    // CLOSED and RE_OPENED store 'Close' and 'Reopen', while the other statuses
                    // store their upper-case names.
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
            Log.d(TAG, e.getMessage());
        }
        return mRfiHistory;
    }

    /**
     * Builds the reassign sentence from the current user's name, the new target, Cc users added
     * since the last load, removed Cc users and the comment. Tracing 'A' reassigning to 'B',
     * adding Cc 'C' and removing 'D' with comment 'x' gives: A reassigned the RFI to B, Cc'd to C
     * and removed D from Cc recipients with comment 'x'.
     */
    private String createReassignHistory() {

        StringBuffer history = new StringBuffer(FrameworkUtil.getUserName());
        String assignedUserName = getAssignedToUser();
        if (assignedUserName.length() > 0) {
            history.append(" reassigned the RFI to ").append(assignedUserName);
        }

        // Read from the stored recipients, so it must run after the new recipients are stored and
        // before populateRFIRecipient reloads oldRfiCCRecipient.
        String ccUserName = getCCUserNameList();
        if (ccUserName.length() > 0) {
            String str = "";
            // The joiner before the Cc clause is a comma when a removal clause follows, so that
            // clause can take ' and'; without removals it is ' and'. With no target the joiner is
            // empty and the sentence reads 'A Cc'd to C'.
            if (removedCCList.size() > 0) {
                str = assignedUserName.length() > 0 ? "," : "";
            } else {
                str = assignedUserName.length() > 0 ? " and" : "";
            }
            history.append(str).append(" Cc'd to ").append(ccUserName);
        }
        if (removedCCList.size() > 0) {
            String removedUserList = removedCCList.values().toString();
            String str = assignedUserName.length() > 0 || ccUserName.length() > 0 ? " and" : "";
            // values().toString() yields '[D, E]'; the regex drops both brackets, leaving 'D, E'.
            history.append(str).append(" removed ").append(removedUserList.replaceAll("[\\[\\]]", "")).append(" from Cc recipients");

        }

        // The comment is added only when its trimmed text is non-empty, wrapped in single quotes.
        if (etReassignComment.getText().toString().trim().length() > 0) {
            history.append(" with comment ").append("'").append(etReassignComment.getText().toString().trim()).append("'");
        }

        Log.d("Reassign Comment : ", history.toString());
        return history.toString();
    }

    /**
     * Builds a CC recipient for the picked user on this RFI: RFIRecipientUserID is the picked user
     * while PWUserID is the current user. Callers change the address type, primary flag and id
     * when the user becomes the TO recipient.
     */
    private RFIRecipient createRecipientForReassign(PunchUser user) {
        RFIRecipient rfiRecipient = new RFIRecipient();
        try {

            rfiRecipient.setRFIID(rfiMaster.getRFIID());
            rfiRecipient.setRFIClientID(rfiMaster.getRFIClientID());
            rfiRecipient.setRFIDetailID(rfiMaster.getRFIDetailID());
            rfiRecipient.setEmail(user.getEmail());
            rfiRecipient.setFirstName(user.getFirstName());
            rfiRecipient.setLastName(user.getLastName());
            rfiRecipient.setRecipientName(user.getUserName());
            rfiRecipient.setPWAccountID(user.getPWAccountID());

            rfiRecipient.setPWContactID(user.getPWContactID());
            rfiRecipient.setPWUserID(FrameworkUtil.getUserId());
            rfiRecipient.setPINProjectID(rfiMaster.getPINProjectID());
            rfiRecipient.setAddressType((long) Enums.UserType.CC.getCode());
            rfiRecipient.setRFIRecipientUserID(user.getPWUserID());
        } catch (Exception ex) {

            Log.d(TAG, ex.getMessage());
        }
        return rfiRecipient;
    }

    /**
     * Closes the download dialog only when one has been built and is showing, so calling it before
     * any download or twice has no effect.
     */
    private void dismissFileDownloadProgressDialog() {
        try {

            if (fileDownloadProgressDialog != null) {
                if (fileDownloadProgressDialog.isShowing())
                    fileDownloadProgressDialog.dismiss();
            }
        } catch (Exception ex) {

            Log.d(TAG, ex.getMessage());
        }
    }

    private void dismissKeyboard(EditText txtPinName) {
        Utils.closeOrHideKeyboard(mActivity, txtPinName);
    }

    /**
     * Starts the download of a photo, project document or RFI attachment off the UI thread and
     * passes this object for both job callbacks, which receive progress in onProgressJobsStatus
     * and the finished job in onResult.
     */
    private void downloadAsyncTask(final Object attachment) {

        try {

            new AsyncTask<Object, Object, Boolean>() {

                @Override
                protected Boolean doInBackground(Object... params) {

                    // The download call returns a single entry: the started task and whether it started
                    Map.Entry<Object, Object> downloadResponse = (Map.Entry) FrameworkUtil.downloadAsync(attachment, RfiDetailUtility.this, RfiDetailUtility.this)
                            .entrySet().iterator().next();

                    // Kept so the progress dialog's Cancel button can cancel the job.
                    mDownloadTask = (ArcJobAsyncTask<DownloadInfo>) downloadResponse.getKey();

                    return (Boolean) downloadResponse.getValue();
                }

                @Override
                protected void onPostExecute(Boolean isDownloadProgress) {
                    super.onPostExecute(isDownloadProgress);

                    try {


                        // When the job did not start, the user gets a retry toast and the progress
                        // dialog opened by onDownloadClick is closed, since no progress will ever
                        // arrive for it.
                        if (!isDownloadProgress) {

                            Toast.makeText(mActivity, "Unable to download file. Please try again.", Toast.LENGTH_SHORT).show();
                            dismissFileDownloadProgressDialog();
                        }

                    } catch (Exception ex) {

                        Log.d(TAG, ex.getMessage());
                    }
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }
            }.execute(NetworkMonitor.getInstance().getExecutor());


        } catch (Exception ex) {

            Log.d(TAG, ex.getMessage());
        }
    }

    /**
     * Enables or disables the comment input, the attachment icons and every action card together;
     * the loading overlay disables them while the RFI has no usable number or while a save runs.
     */
    private void enableActionView(boolean isEnable) {
        try {
            etComment.setEnabled(isEnable);
            tvAddComment.setEnabled(isEnable);
            cardReassign.setEnabled(isEnable);
            ivFolder.setEnabled(isEnable);
            ivCamera.setEnabled(isEnable);
            card_void_rfi.setEnabled(isEnable);
            card_close_rfi.setEnabled(isEnable);
            card_forward.setEnabled(isEnable);
            card_reject_rfi.setEnabled(isEnable);
            card_reopen_rfi.setEnabled(isEnable);
        } catch (Exception ex) {

            Log.d(TAG, ex.getMessage());
        }

    }

    /**
     * Save is enabled when getReassignSaveEnable sees a new target or a changed Cc set.
     */
    private void enableDisableReassignSaveButton() {
        cardSave.setEnabled(getReassignSaveEnable());
        // A disabled Save is dimmed to 0.6 alpha.
        cardSave.setAlpha(cardSave.isEnabled() ? 1f : .6f);

    }

    /**
     * Reply state: full opacity when enabled, 0.3 alpha when disabled.
     */
    private void enableDisableReplyButton(boolean enable) {
        if (enable) {
            cardAnsReply.setEnabled(true);
            cardAnsReply.setAlpha(1f);
        } else {
            cardAnsReply.setEnabled(false);
            cardAnsReply.setAlpha(.3f);
        }
    }

    /**
     * Add comment state, driven by typed text and by pending attachments.
     */
    private void enableOrDisableAddComment(boolean enable) {
        if (enable) {
            tvAddComment.setEnabled(true);
            tvAddComment.setAlpha(1f);
        } else {
            tvAddComment.setEnabled(false);
            tvAddComment.setAlpha(.3f);
        }
    }

    /**
     * On the first touch of the answer, forward-comment or reassign-comment field, while it is not
     * yet focused, calls focusOnView to bring the reassign panel into view. Each listener returns
     * false so the field still receives the touch, takes focus and opens the keyboard.
     */
    private void etAnswerForwordAction() {
        etAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!etAnswer.isFocused())
                    focusOnView(true);
                return false;
            }
        });

        etForwardComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!etForwardComment.isFocused())
                    focusOnView(false);

                return false;
            }
        });

        etReassignComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!etReassignComment.isFocused())
                    focusOnView(false);

                return false;
            }
        });
    }

    /**
     * Routes every tappable view to onClick and adds the tag and text listeners; the constructor
     * calls it right after initId.
     */
    private void events() {
        tvClose.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivFolder.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        ivAudio.setOnClickListener(this);
        tvAddComment.setOnClickListener(this);
        card_void_rfi.setOnClickListener(this);
        card_close_rfi.setOnClickListener(this);
        card_forward.setOnClickListener(this);
        card_reject_rfi.setOnClickListener(this);
        card_reopen_rfi.setOnClickListener(this);
        tvReassignTo.setOnClickListener(this);
        cardReassign.setOnClickListener(this);
        cardSave.setOnClickListener(this);
        cardCancel.setOnClickListener(this);
        forwardArrow.setOnClickListener(this);
        forwardCancel.setOnClickListener(this);
        forwardSend.setOnClickListener(this);
        ivAnsFolder.setOnClickListener(this);
        ivAnsCamera.setOnClickListener(this);
        cardAnsForward.setOnClickListener(this);
        cardAnsReply.setOnClickListener(this);
        llAttachmentExpandColapse.setOnClickListener(this);
        tvRFIDetails.setOnClickListener(this);
        tvRfiHistory.setOnClickListener(this);
        tvCustomAttribute.setOnClickListener(this);
        ccReassignArrowDown.setOnClickListener(this);

        // Tag clicks are only logged; only the cross on a Cc tag changes data.
        ccReassignTagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                Log.d("Tag Click", text + ":" + position);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

                // The tag text is the email, the key of both ccReassignList and forwardUserList,
                // so removing by it drops the user from both maps.
                String removedCC = ccReassignTagContainer.getTags().get(position);
                ccReassignList.remove(removedCC);
                forwardUserList.remove(removedCC);

                // Remember existing Cc recipients that were removed, for the reassign history
                for (RFIRecipient rfiRecipient : rfiRecipientList) {
                    // Picks made in this session have no loaded recipient and are not recorded, so
                    // only users who were CC before appear as removed.
                    if (removedCC.equals(rfiRecipient.getEmail())
                            && rfiRecipient.getAddressType() == Enums.UserType.CC.getCode()) {
                        removedCCList.put(rfiRecipient.getEmail(), rfiRecipient.getRecipientName());
                    }
                }
                ccReassignTagContainer.removeTag(position);
                // Removing a tag can make the Cc set match the stored one again, which disables
                // Save.
                enableDisableReassignSaveButton();
            }

        });

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing enables Add comment only while the trimmed text is non-empty; clearing
                // the text disables it even when attachments are pending, until the attachment
                // list changes again.
                enableOrDisableAddComment(s.toString().trim().length() > 0 ? true : false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        forwardTagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                Log.d("Tag Click", text + ":" + position);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {
                // The cross removes the email from forwardUserList too, and send is disabled once
                // no tag remains.
                forwardUserList.remove(forwardTagContainer.getTags().get(position));
                forwardTagContainer.removeTag(position);
                if (forwardTagContainer.getTags().size() < 1) {
                    forwardSend.setEnabled(false);
                    forwardSend.setAlpha(.3f);
                }
            }

        });
    }

    /**
     * Tablet user picker: opens the contact popup beside an anchor and requests the project's
     * users for the given picker kind. The reassign picker anchors on the reassign arrow whatever
     * view was clicked; Cc and forward anchor on the clicked view.
     */
    private void fetchUserList(View view, Enums.UserType userType) {

        try {
            // Stored before the request so the response is filtered for this picker.
            this.userType = userType;

            View anchorView = userType == Enums.UserType.Reassign ? rfiDetailView.findViewById(R.id.reassignArrowDown) : view;

            RelativeLayout rlRoot = rfiDetailView.findViewById(R.id.rlRoot);
            final RelativeLayout popupContainerLayout = rfiDetailView.findViewById(R.id.rfi_details_popup_container);
            // A new PopupUtils is built per picker, replacing the instance the option popups and
            // onConfigurationChanged use.
            popupUtils = new PopupUtils(mActivity, popupContainerLayout, rlRoot);

            PopupOptions options = new PopupOptions();

            options.setToggleShow(true);
            options.setArrowPresent(true);
            options.setArrowElevation(5);
            options.setArrowColorArray(new int[]{
                    mActivity.getResources().getColor(R.color.white),
                    mActivity.getResources().getColor(R.color.colorPrimary),
                    mActivity.getResources().getColor(R.color.white),
                    mActivity.getResources().getColor(R.color.gray3),
            });
            options.setOffset(-mActivity.getResources().getDimensionPixelSize(R.dimen._4sdp));
            options.setPositionOption(PopupEnums.PositionOption.ANCHOR);
            options.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);

            // Inflated without a parent; the popup container adds it with the computed size below.
            popupView = mActivity.getLayoutInflater().inflate(R.layout.contact_list_popup, null);

            // Requested width and height in pixels, from _60sdp and _110sdp, handed to
            // getWdHtOfView together with the minimum sizes.
            float[] dummyRequiredSizeRatio = new float[]{
                    mActivity.getResources().getDimensionPixelSize(R.dimen._60sdp),
                    mActivity.getResources().getDimensionPixelSize(R.dimen._110sdp)
            };

            float[] minSizeRatio = new float[]{
                    mActivity.getResources().getDimensionPixelSize(R.dimen._110sdp),
                    0
            };

            // Fall back to a fixed size on small densities
            if (dummyRequiredSizeRatio[0] < 200) {
                // For example, a _60sdp that resolves to 180 pixels gives a request of 400 by 500
                // pixels instead of the scaled values.
                dummyRequiredSizeRatio[0] = 400;
                dummyRequiredSizeRatio[1] = 500;
            }
            float[] ratios = popupUtils.getWdHtOfView(mActivity, popupView, minSizeRatio,
                    dummyRequiredSizeRatio);

            popupContainer = popupUtils.showPopupAroundAnchor(anchorView,
                    ratios, options);

            // The popup view is sized to the ratios returned for it, width first, with no offset.
            popupContainer.addPopupView(
                    popupView,

                    // width
                    (int) ratios[0],
                    // height
                    (int) ratios[1],
                    0,
                    0);

            final ImageView arrow = popupView.findViewById(R.id.ivAnchor);
            arrow.setVisibility(View.GONE);
            // These fields now point into the popup, so later responses and searches act on this
            // picker.
            recylerViewAssignTo = popupView.findViewById(R.id.submittalFilterList);
            etSearch = popupView.findViewById(R.id.etSearch);
            tvDone = popupView.findViewById(R.id.tvDone);
            ivSearch = popupView.findViewById(R.id.ivSearch);
            tvNoResultFound = popupView.findViewById(R.id.tvNoResultFound);
            // Done stays disabled at half opacity until onResult has shown a successful user list.
            tvDone.setEnabled(false);
            tvDone.setAlpha(.5f);

            // Reassign picks a single user by tapping a row, handled in onUserItemClick, so Done
            // is hidden; the other kinds collect checked users and hand them to
            // populateReassignCCUserList from Done.
            if (userType == Enums.UserType.Reassign) {
                layoutParams = new RelativeLayout.LayoutParams(30, 30);
                // Centres the 30-pixel arrow: a 400-pixel popup gives a left margin of (400 - 30)
                // / 2 = 185.
                layoutParams.setMargins((int) (ratios[0] - 30) / 2, 5, 0, 0);
                arrow.setLayoutParams(layoutParams);
                tvDone.setVisibility(View.GONE);
            } else {
                // Right padding of _7sdp is added for the Cc and forward variant only.
                popupContainer.setPadding(0, 0, mActivity.getResources().getDimensionPixelSize(R.dimen._7sdp), 0);
                tvDone.setVisibility(View.VISIBLE);

                tvDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        populateReassignCCUserList(contactAdapter.getCCUserList());
                    }
                });
            }
            assignToProgressBar = popupView.findViewById(R.id.progressBar);

            recylerViewAssignTo.setLayoutManager(new LinearLayoutManager(mActivity));

            // Adds a 2-pixel gap under each user row.
            recylerViewAssignTo.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    outRect.bottom = 2;

                }
            });

            assignToProgressBar.setVisibility(View.VISIBLE);

            // The task calls back onResult(Collection, int) on this object with FetchPunchUser as
            // the page type, which that method checks before filling the picker.
            ArcBaseAsyncTask<ServerResponse> service = new ArcBaseAsyncTask<ServerResponse>(ServerResponse.class,
                    NetworkOperation.getInstance(mActivity), this,
                    new HashMap<Object, Object>(),
                    "networkCommunication",
                    Enums.ProjectModuleType.FetchPunchUser.getCode());

            service.setContext(mActivity);
            // The picker's own spinner is used instead of the task's progress bar.
            service.setShowProgressBar(false);
            service.execute(getRequestInfo());
        } catch (Exception ex) {

            Log.d(TAG, ex.getMessage());
        }
    }

    /**
     * Phone version of the user picker: the same request shown in a bottom sheet, with no anchor
     * or sizing. Done is not disabled up front here, so its handler checks contactAdapter, which
     * is null until the first user list has been shown.
     */
    private void fetchUserListButtomSheet(Enums.UserType userType) {

        try {

            fetchUserListButtomSheet =
                    new ARCBottomSheetDialog(mActivity, R.layout.contact_list_popup);
            this.userType = userType;

            // The picker views are looked up in the sheet's dialog, replacing any references to an
            // earlier picker.
            recylerViewAssignTo = fetchUserListButtomSheet.getDialog().findViewById(R.id.submittalFilterList);
            etSearch = fetchUserListButtomSheet.getDialog().findViewById(R.id.etSearch);
            tvDone = fetchUserListButtomSheet.getDialog().findViewById(R.id.tvDone);
            ivSearch = fetchUserListButtomSheet.getDialog().findViewById(R.id.ivSearch);
            tvNoResultFound = fetchUserListButtomSheet.getDialog().findViewById(R.id.tvNoResultFound);

            if (userType == Enums.UserType.Reassign) {
                tvDone.setVisibility(View.GONE);
            } else {
                tvDone.setVisibility(View.VISIBLE);

                tvDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (contactAdapter != null) {
                            populateReassignCCUserList(contactAdapter.getCCUserList());
                        }
                    }
                });
            }
            assignToProgressBar = fetchUserListButtomSheet.getDialog().findViewById(R.id.progressBar);

            recylerViewAssignTo.setLayoutManager(new LinearLayoutManager(mActivity));

            recylerViewAssignTo.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    outRect.bottom = 2;

                }
            });

            assignToProgressBar.setVisibility(View.VISIBLE);

            ArcBaseAsyncTask<ServerResponse> service = new ArcBaseAsyncTask<ServerResponse>(ServerResponse.class,
                    NetworkOperation.getInstance(mActivity), this,
                    new HashMap<Object, Object>(),
                    "networkCommunication",
                    Enums.ProjectModuleType.FetchPunchUser.getCode());

            service.setContext(mActivity);
            service.setShowProgressBar(false);
            service.execute(getRequestInfo());

            // Shown after the request starts; the response fills the sheet's list when it arrives.
            fetchUserListButtomSheet.show();

            fetchUserListButtomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        } catch (Exception ex) {

            Log.d(TAG, ex.getMessage());
        }
    }

    /**
     * Runs before a folder-browser result is applied, to drop attachments from the previous
     * selection of the current mode. Each pass takes the first key of the selection map; when the
     * attachment map holds it, the key leaves both maps and the index steps back. With selection
     * {a, b} and attachments {a, b, c}, both passes remove, leaving attachments {c} and an empty
     * selection.
     */
    private void filterFolderFileAttachment() {
        try {
            if (isAnswerAttachment) {
                for (int i = 0; i < uniqueSelectedAttachmentForAnswer.size(); i++) {
                    // Always the first key of the map; once that key has no attachment, later
                    // passes read the same key again and remove nothing.
                    String uniqueIdentifier = uniqueSelectedAttachmentForAnswer.keySet().iterator().next();
                    if (uniqueAnswerAttachment.containsKey(uniqueIdentifier)) {
                        uniqueAnswerAttachment.remove(uniqueIdentifier);
                        rfiAnswerAttachmentAdapter.setRfiAttachmentList(new ArrayList<>(uniqueAnswerAttachment.values()));
                        rfiAnswerAttachmentAdapter.notifyDataSetChanged();
                        uniqueSelectedAttachmentForAnswer.remove(uniqueIdentifier);
                        rfiAnswerAttachmentList.setAdapter(rfiAnswerAttachmentAdapter);
                        i--;
                    }
                }
            } else {
                for (int i = 0; i < uniqueSelectedAttachment.size(); i++) {
                    String uniqueIdentifier = uniqueSelectedAttachment.keySet().iterator().next();
                    if (uniqueCommentAttachment.containsKey(uniqueIdentifier)) {
                        uniqueCommentAttachment.remove(uniqueIdentifier);
                        rfiCommentAttachmentAdapter.setRfiAttachmentList(new ArrayList<>(uniqueCommentAttachment.values()));
                        rfiCommentAttachmentAdapter.notifyDataSetChanged();
                        uniqueSelectedAttachment.remove(uniqueIdentifier);
                        recyclerViewRfiCommentAttachmentList.setAdapter(rfiCommentAttachmentAdapter);
                        i--;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * True when a target is picked whose email differs from the trimmed email after 'To:', or when
     * isCCReassignUpdated sees a different Cc set. Picking the current To user with unchanged Cc
     * returns false.
     */
    private boolean getReassignSaveEnable() {
        if (reassignToUser != null && !reassignToUser.getEmail().equals(tvTo.getText().toString().split(":")[1].trim())) {
            return true;
        } else if (isCCReassignUpdated()) {
            return true;
        } else
            return false;
    }

    /**
     * Name of the picked target, or empty when none, which drops the 'reassigned the RFI to'
     * clause from the history text.
     */
    private String getAssignedToUser() {
        return reassignToUser != null ? reassignToUser.getUserName() : "";
    }

    private ArrayList<RFIRecipient> getCCReassignUserList() {
        ArrayList<RFIRecipient> rfiRecipients = new ArrayList<>();
        try {
            for (PunchUser punchUser : forwardUserList.values()) {
                RFIRecipient rfiRecipient = new RFIRecipient();
                rfiRecipient.setRFIID(rfiMaster.getRFIID());
                rfiRecipient.setRFIClientID(rfiMaster.getRFIClientID());
                rfiRecipient.setEmail(punchUser.getEmail());
                rfiRecipient.setFirstName(punchUser.getFirstName());
                rfiRecipient.setLastName(punchUser.getLastName());
                rfiRecipient.setRecipientName(punchUser.getUserName());
                rfiRecipient.setPWAccountID(punchUser.getPWAccountID());
                rfiRecipient.setPWContactID(punchUser.getPWContactID());
                rfiRecipient.setPWUserID(FrameworkUtil.getUserId());
                rfiRecipient.setPINProjectID(rfiMaster.getPINProjectID());
                rfiRecipient.setAddressType((long) Enums.UserType.CC.getCode());
                rfiRecipient.setRFIRecipientUserID(punchUser.getPWUserID());
                rfiRecipients.add(rfiRecipient);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return rfiRecipients;
    }

    /**
     * Comma-joined names of stored CC recipients that were not CC at the last load, such as 'B,C';
     * the trailing comma is stripped, and an empty string means no Cc additions.
     */
    private String getCCUserNameList() {
        StringBuilder sb = new StringBuilder();
        List<RFIRecipient> rfiRecipients = PunchRfiSubmittalUtils.getRFIRecipientListByRFIClientID(rfiMaster);
        for (RFIRecipient rfiRecipient : rfiRecipients) {
            // A recipient is listed only with the CC address type and only when its email was not
            // in the snapshot taken by populateRFIRecipient.
            if (rfiRecipient.getAddressType().longValue() == Enums.UserType.CC.getCode()
                    && !sb.toString().contains(rfiRecipient.getEmail())
                    && !oldRfiCCRecipient.containsKey(rfiRecipient.getEmail())) {
                sb.append(rfiRecipient.getRecipientName());
                sb.append(",");
            }
        }
        return sb.toString().replaceAll(",$", "");
    }

    /**
     * Removes users the picker should not offer. Users are keyed by email, so a repeated email
     * keeps one entry at its first position. Forward drops everyone already on the RFI as sender,
     * TO, CC or Forward; CC drops the sender, the current reassign target and emails already
     * tagged; Reassign drops the current target.
     */
    private List<PunchUser> filterUserList(List<PunchUser> punchUsers, Enums.UserType userType) {
        LinkedHashMap<String, PunchUser> userMap = new LinkedHashMap<>();

        try {
            for (int i = 0; i < punchUsers.size(); i++) {
                userMap.put(punchUsers.get(i).getEmail(), punchUsers.get(i));
            }
            switch (userType) {
                case Forward:
                    // Compares emails of the loaded recipients, so anyone on the RFI in one of
                    // these four roles cannot be forwarded to again.
                    for (RFIRecipient rfiRecipient : rfiRecipientList) {
                        if (userMap.containsKey(rfiRecipient.getEmail()) &&
                                (rfiRecipient.getAddressType() == Enums.UserType.SenderF.getCode()
                                        || rfiRecipient.getAddressType() == Enums.UserType.TO.getCode()
                                        || rfiRecipient.getAddressType() == Enums.UserType.CC.getCode()
                                        || rfiRecipient.getAddressType() == Enums.UserType.Forward.getCode())) {
                            userMap.remove(rfiRecipient.getEmail());
                        }
                    }
                    break;
                case CC:
                    // Needs byRecipient; without a sender the exception is logged and the list is
                    // returned with only the removals done so far.
                    userMap.remove(byRecipient.getEmail());
                    userMap.remove(tvReassignTo.getText().toString().trim());
                    List<String> userList = ccReassignTagContainer.getTags();
                    for (String email : userList) {
                        userMap.remove(email);
                    }
                    break;
                case Reassign:
                    // The target text is trimmed because cardReassign seeds it with the untrimmed
                    // text after 'To:'.
                    userMap.remove(tvReassignTo.getText().toString().trim());
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return new ArrayList<>(userMap.values());
    }

    /**
     * Request description for the user-list fetch: key 1 is the project users URL with
     * pinProjectId appended, key 2 the headers, keys 3 and 4 an empty JSON object and array, and
     * keys 5 and 6 boolean flags read by the task.
     */
    private HashMap<Object, Object> getRequestInfo() {
        HashMap<Object, Object> requestInfoHashMap = new HashMap<>();
        requestInfoHashMap.put(1, WebApi.getInstance().getProjectsUserListAPI() + "pinProjectId=" +
                rfiMaster.getPINProjectID());
        requestInfoHashMap.put(2, getHeaderInfo());
        requestInfoHashMap.put(3, new JSONObject());
        requestInfoHashMap.put(4, new JSONArray());
        requestInfoHashMap.put(5, true);
        requestInfoHashMap.put(6, false);
        return requestInfoHashMap;
    }

    /**
     * Headers for the user-list request: the current token, a fixed module id and a JSON content
     * type.
     */
    private HashMap<String, String> getHeaderInfo() {
        HashMap<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put("TokenKey", FrameworkUtil.getTokenKey());
        requestHeaders.put("ModuleId", "PWP");
        requestHeaders.put("Content-Type", "application/json");
        return requestHeaders;
    }

    /**
     * After SMOOTH_SCROLL_DELAY, posts a smooth scroll that brings the top of the reassign panel
     * to the top of the scroll view.
     */
    private void focusOnView(boolean isHide) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Both layouts scroll to the same place; only phones also hide the
                            // comment section and install the keyboard listener that brings it
                            // back.
                            if (FrameworkUtil.isTablet(mActivity)) {
                                scrollView.smoothScrollTo(0, llReassign.getTop());
                            } else {
                                scrollView.smoothScrollTo(0, llReassign.getTop());
                                rlRfiCommentSection.setVisibility(View.GONE);
                                hideUnhideComment();
                            }

                        }
                    });
                }
            }, SMOOTH_SCROLL_DELAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Keeps the comment section hidden while the soft keyboard is shown and restores it once the keyboard is gone.
    private void hideUnhideComment() {
        // Each call registers another listener, and focusOnView calls it on every first touch of a
        // comment field on phones.
        rfiDetailView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    private boolean isKeyboardShown = false;

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rfiDetailView.getWindowVisibleDisplayFrame(r);
                        // Keyboard height is the root height minus the visible frame height; above
                        // 15% of the root height the keyboard counts as open. Once it has been open
                        // and then closes, the section is restored and the listener removed.
                        int rootHeight = rfiDetailView.getRootView().getHeight();
                        int keypadHeight = rootHeight - (r.bottom - r.top);
                        // With a 2000-pixel root and a 1200-pixel visible frame the keyboard
                        // height is 800, above the 300-pixel threshold, so the section is hidden.
                        if (keypadHeight > rootHeight * 0.15f) {
                            isKeyboardShown = true;
                            rlRfiCommentSection.setVisibility(View.GONE);
                        } else if (isKeyboardShown) {
                            rlRfiCommentSection.setVisibility(View.VISIBLE);
                            rfiDetailView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }

    /**
     * VISIBLE when any loaded recipient has the CC address type; cardCancel uses it to restore the
     * Cc line.
     */
    private int getCCVisibility() {
        for (RFIRecipient rfiRecipient : rfiRecipientList) {
            if (rfiRecipient.getAddressType() == Enums.UserType.CC.getCode()) {
                return View.VISIBLE;
            }
        }
        return View.GONE;
    }

    /**
     * Confirmation text for the status dialog, such as 'Do you want to close this RFI?' for
     * CLOSED; a status without a case leaves a double space where the verb would go.
     */
    private String getStringStatus(Enums.RfiItemStatus rfiItemStatus) {
        StringBuilder sb = new StringBuilder("Do you want to ");
        switch (rfiItemStatus) {
            case VOID:
                sb.append("void");
                break;

            case RE_OPENED:
                sb.append("reopen");
                break;

            case CLOSED:
                sb.append("close");
                break;

            case REJECTED:
                sb.append("reject");
                break;
        }
        sb.append(" this RFI?");
        return sb.toString();
    }

    /**
     * Returns the id of the loaded recipient with the same email and address type, the last one
     * when several match, or 0 when none does, so a user who changes role does not carry an id
     * over.
     */
    private Long getRFIRecipientID(RFIRecipient rfiRecipientOb) {
        Long rfiRecId = 0L;
        for (RFIRecipient rfiRecipient : rfiRecipientList) {
            if (rfiRecipient.getEmail().equals(rfiRecipientOb.getEmail())
                    && rfiRecipient.getAddressType() == rfiRecipientOb.getAddressType()) {
                rfiRecId = rfiRecipient.getRFIRecipientID();

            }
        }
        return rfiRecId;
    }

    /**
     * Hides both forward cards and the forward panel. ownerLayoutVisibility and
     * phoneAnswerSelection call it last, so any VISIBLE they set on card_forward is overridden and
     * an open forward panel closes on the next visibility pass.
     */
    private void hideForwardButton() {
        card_forward.setVisibility(View.GONE);
        cardAnsForward.setVisibility(View.GONE);
        llForward.setVisibility(View.GONE);

    }

    /**
     * Comma-joined discipline names for the RFI, for example 'Arch,Civil'; an empty result becomes
     * ' N/A', whose leading space follows the label.
     */
    private StringBuilder getDiscipline() {
        StringBuilder sheetNumber = new StringBuilder();
        try {
            disciplineList = PunchRfiSubmittalUtils.getRFIDisciplineByRFIClientID(rfiMaster);
            for (RFIDiscipline rfiDiscipline : disciplineList) {
                sheetNumber.append(rfiDiscipline.getDiscipline());
                sheetNumber.append(",");
            }

            // Drops the trailing comma left by the loop: 'Arch,Civil,' becomes 'Arch,Civil'.
            if (sheetNumber.lastIndexOf(",") > 0) {
                sheetNumber.deleteCharAt(sheetNumber.toString().length() - 1);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        if (sheetNumber.length() <= 0) {
            sheetNumber.append(" N/A");
        }
        return sheetNumber;
    }

    /**
     * Comma-joined sheet numbers, each the document name followed by its stored extension, or '
     * N/A' when there are none.
     */
    private StringBuilder getSheetNoList() {
        StringBuilder sheetNumber = new StringBuilder();
        try {
            sheetNoList = PunchRfiSubmittalUtils.getRFISheetNoAttachmentByRFIClientID(rfiMaster);
            for (RFIAttachment sheetOb : sheetNoList) {
                sheetNumber.append(sheetOb.getDocumentName());
                sheetNumber.append(sheetOb.getOriginalExtension());
                sheetNumber.append(",");
            }

            // Drops the trailing comma, as in getDiscipline.
            if (sheetNumber.lastIndexOf(",") > 0) {
                sheetNumber.deleteCharAt(sheetNumber.toString().length() - 1);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        if (sheetNumber.length() <= 0) {
            sheetNumber.append(" N/A");
        }
        return sheetNumber;
    }

    /**
     * ' YES' only for the value 1; any other value, including 0, reads ' NO'.
     */
    private String getPSIString() {
        if (rfiMaster.getHasPotentialScheduleImpact() == 1) {
            return " YES";
        } else {
            return " NO";
        }
    }

    /**
     * Same rule for the cost impact flag: only 1 reads ' YES'.
     */
    private String getPCIString() {
        if (rfiMaster.getHasPotentialCostImpact() == 1) {
            return " YES";
        } else {
            return " NO";
        }
    }

    /**
     * Saves a forward: first any pending comment, then, while the forward panel is open, one
     * Forward recipient and one history entry per picked user, and finally it resets the forward
     * inputs and reloads the recipients. The loading overlay is turned on at the start.
     */
    private void forwardRFI() {
        showOrHideContentLoadingProgressBar(true);
        try {
            // A pending comment is saved first, as its own entry, under the same rule addComment
            // uses.
            if ((!TextUtils.isEmpty(etComment.getText().toString().trim()) && rfiMaster.getRFIID() > 0) || !uniqueCommentAttachment.isEmpty()) {
                addComment();
            }
            if (llForward.getVisibility() == View.VISIBLE) {
                // Forward recipients are appended to the loaded list and handed to the recipient
                // store, and the master is updated through updateRFIMasterForward.
                ArrayList<RFIRecipient> recipients = new ArrayList<>(createRFIRecipientAfterForward());
                rfiRecipientList.addAll(recipients);
                PunchRfiSubmittalUtils.updateRFIMasterForward(rfiMaster);
                PunchRfiSubmittalUtils.insertOrReplaceRfiRecipient(recipients);
                // Setting the forwarded flag switches the status icon to the tinted forward
                // drawable.
                rfiMaster.setIsForwarded(1);
                updateRFIStatusUI(rfiMaster.getStatus(), ivRfiIcon, rfiMaster.getIsForwarded());
                ProjectsUser loggedInUserDetails = PunchRfiSubmittalUtils.getLogedInUserDetails();
                // One entry per picked user, all carrying the forward comment. The first entry
                // keeps the default sync flags, and every later one is stored with IsSynced and
                // InProcess set to 2.
                int i = 0;
                for (PunchUser user : forwardUserList.values()) {
                    RFIHistory rfiHistoryObj = new RFIHistory();
                    rfiHistoryObj.setRFIID(rfiMaster.getRFIID());
                    rfiHistoryObj.setRFIClientID(rfiMaster.getRFIClientID());
                    rfiHistoryObj.setCreateBy(FrameworkUtil.getUserId());
                    rfiHistoryObj.setCreateDate(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(),
                            "yyyy-MM-dd'T'HH:mm:ss"));
                    rfiHistoryObj.setFirstName(loggedInUserDetails.getFirstName());
                    rfiHistoryObj.setLastName(loggedInUserDetails.getLastName());
                    rfiHistoryObj.setFullName(loggedInUserDetails.getUserName());
                    rfiHistoryObj.setRecipientFirstName(user.getFirstName());
                    rfiHistoryObj.setRecipientLastName(user.getLastName());
                    rfiHistoryObj.setRecipientFullName(user.getUserName());
                    rfiHistoryObj.setPINProjectID(rfiMaster.getPINProjectID());
                    rfiHistoryObj.setPWUserID(FrameworkUtil.getUserId());
                    rfiHistoryObj.setAction(etForwardComment.getText().toString());
                    rfiHistoryObj.setActionType((long) Enums.RFIActionType.RFIForwarded.getCode());
                    if (i != 0) {
                        rfiHistoryObj.setIsSynced(2L);
                        rfiHistoryObj.setInProcess(2L);
                    }

                    PunchRfiSubmittalUtils.insertOrReplaceRfiHistory(rfiHistoryObj);
                    rfiHistoryList.add(0, rfiHistoryObj);
                    mAdapter.notifyItemInserted(0);
                    i++;
                }
                // Cleared only here, after the recipients and entries have been built from it.
                forwardUserList.clear();

            } else {
                if (forwardTagContainer.getTags().size() == 0) {
                    // Without an open forward panel nothing is forwarded; the toast appears only
                    // when no user was tagged.
                    Toast.makeText(mActivity, "To field is required", Toast.LENGTH_SHORT).show();
                }
            }
            etForwardComment.setText("");
            forwardTagContainer.removeAllTags();
            // Reloads recipients so forwarded users appear in the Cc line, which lists Forward
            // recipients too.
            populateRFIRecipient();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
    /**
     * Looks up every view of the detail layout once; it must run before events and initView, which
     * use these references.
     */
    private void initId(View view) {

        tvClose =  view.findViewById(R.id.tvClose);
        ivMore =  view.findViewById(R.id.ivMore);
        tvRFIStatus =  view.findViewById(R.id.tvRFIStatus);
        tvRFIDetails =  view.findViewById(R.id.tvRFIDetails);
        tvRfiNoAndSubject =  view.findViewById(R.id.tvRfiNoAndSubject);
        ivRfiTypeIcon =  view.findViewById(R.id.ivRfiTypeIcon);
        ivCloud =  view.findViewById(R.id.ivCloud);
        progressLoader =  view.findViewById(R.id.progressLoader);
        tvBy =  view.findViewById(R.id.tvBy);
        tvDueDate =  view.findViewById(R.id.tvDueDate);
        llTo =  view.findViewById(R.id.llTo);
        tvTo =  view.findViewById(R.id.tvTo);
        ivRfiIcon =  view.findViewById(R.id.ivRfiIcon);
        cardReassign =  view.findViewById(R.id.cardReassign);
        llReassign =  view.findViewById(R.id.llReassign);
        cardSave =  view.findViewById(R.id.cardSave);
        cardCancel =  view.findViewById(R.id.cardCancel);
        tvReassignTo =  view.findViewById(R.id.tvReassignTo);
        ccReassignTagContainer =  view.findViewById(R.id.tagReassignCC);
        // The Cc tag container gets white tags with grey borders and black text on a transparent
        // background.
        ccReassignTagContainer.setTheme(Color.WHITE);
        ccReassignTagContainer.setTagBackgroundColor(Color.WHITE);
        ccReassignTagContainer.setBorderColor(Color.WHITE);
        ccReassignTagContainer.setTagBorderColor(Color.GRAY);
        ccReassignTagContainer.setBackgroundColor(Color.TRANSPARENT);
        ccReassignTagContainer.setTagTextColor(Color.BLACK);
        ccReassignArrowDown =  view.findViewById(R.id.ccreassignArrowDown);
        tvCc =  view.findViewById(R.id.tvCc);
        tvQuestion =  view.findViewById(R.id.tvQuestion);
        llAnswer =  view.findViewById(R.id.llAnswer);
        // divider2 exists only in the tablet layout, so every use checks for a tablet first.
        if(FrameworkUtil.isTablet(mActivity)) {
            divider2 = view.findViewById(R.id.divider2);
        }
        llDisplayAnswer =  view.findViewById(R.id.llDisplayAnswer);
        etAnswer =  view.findViewById(R.id.etAnswer);
        cardAnsForward =  view.findViewById(R.id.cardAnsForward);
        cardAnsReply =  view.findViewById(R.id.cardAnsReply);
        ivAnsFolder =  view.findViewById(R.id.ivAnsFolder);
        ivAnsCamera =  view.findViewById(R.id.ivAnsCamera);
        rfiAnswerAttachmentList =  view.findViewById(R.id.rfiAnswerAttachmentList);
        recyclerViewAnswer =  view.findViewById(R.id.recyclerViewAnswer);
        llForward =  view.findViewById(R.id.llForward);
        forwardTagContainer =  view.findViewById(R.id.forwardTagContainer);
        forwardArrow =  view.findViewById(R.id.forwardArrow);
        forwardCancel =  view.findViewById(R.id.forwardCancel);
        forwardSend =  view.findViewById(R.id.forwardSend);
        etForwardComment =  view.findViewById(R.id.etForwardComment);
        etReassignComment =  view.findViewById(R.id.etReassignComment);
        llRfiAttributes =  view.findViewById(R.id.llRfiAttributes);
        rlAttributeContainer =  view.findViewById(R.id.rlAttributeContainer);
        tvCustomAttribute =  view.findViewById(R.id.tvCustomAttribute);
        tvPCI =  view.findViewById(R.id.tvPCI);
        tvPSI =  view.findViewById(R.id.tvPSI);
        tvSheetNo =  view.findViewById(R.id.tvSheetNo);
        tvSpecification =  view.findViewById(R.id.tvSpecification);
        tvDisipline =  view.findViewById(R.id.tvDisipline);
        recyclerViewRfiHistoryList =  view.findViewById(R.id.rfiHistoryList);
        rlRfiCommentSection =  view.findViewById(R.id.rlRfiCommentSection);
        ivFolder =  view.findViewById(R.id.ivFolder);
        ivCamera =  view.findViewById(R.id.ivCamera);
        ivAudio =  view.findViewById(R.id.ivAudio);
        etComment =  view.findViewById(R.id.etComment);
        tvAddComment =  view.findViewById(R.id.tvAddComment);
        llAttachmentExpandColapse =  view.findViewById(R.id.llAttachmentExpandColapse);
        llAttachments =  view.findViewById(R.id.llAttachments);
        divider5 =  view.findViewById(R.id.divider5);
        divider8 =  view.findViewById(R.id.divider8);
        attachmentSection =  view.findViewById(R.id.attachmentSection);
        llRFIDetails =  view.findViewById(R.id.llRFIDetails);
        recyclerViewRfiAttachmentList =  view.findViewById(R.id.rfiAttachmentList);
        recyclerViewRfiCommentAttachmentList =  view.findViewById(R.id.rfiCommentAttachmentList);
        rlProgressBar =  view.findViewById(R.id.rlProgressBar);
        contentLoadingProgressBar =  view.findViewById(R.id.contentLoadingProgressBar);
        tvRfiHistory = view.findViewById(R.id.tvRfiHistory);
        ll_answer_container = view.findViewById(R.id.ll_answer_container);
        card_void_rfi = view.findViewById(R.id.card_void_rfi);
        card_close_rfi = view.findViewById(R.id.card_close_rfi);
        card_forward = view.findViewById(R.id.card_forward);
        // The forward card starts hidden, and hideForwardButton hides it again after each
        // visibility pass.
        card_forward.setVisibility(View.GONE);
        card_reject_rfi = view.findViewById(R.id.card_reject_rfi);
        card_reopen_rfi = view.findViewById(R.id.card_reopen_rfi);
        scrollView = view.findViewById(R.id.scrollView);

        // The comment fields share the permitted-symbol filter.
        etForwardComment.setFilters(Utils.getPermittedSymbolForComment());
        etForwardComment.setFocusableInTouchMode(true);
        etReassignComment.setFilters(Utils.getPermittedSymbolForComment());
        etReassignComment.setFocusableInTouchMode(true);
        etAnswer.setFilters(Utils.getPermittedSymbolForComment());
        // These cards exist only in the phone layout and stay null on tablets.
        if (!FrameworkUtil.isTablet(mActivity)) {
            card_view_attachments = view.findViewById(R.id.card_view_attachments);
            card_custom_attributes = view.findViewById(R.id.card_custom_attributes);
        }
        // Reply starts disabled until answer text or an answer attachment exists.
        enableDisableReplyButton(false);

    }

    /**
     * Builds a fresh, non-cancelable horizontal dialog with progress from 0 to 100 for each
     * download. Only its Cancel button closes it early, cancelling the running job when one was
     * stored.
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
            fileDownloadProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (null != mDownloadTask)
                        mDownloadTask.onCancelled();
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Fills the dialog from rfiMaster and sets its starting state. Order matters: dueDate is
     * computed before populateRFIDetails, whose loading check reads it; answers load before
     * ownerLayoutVisibility, which reads answerList; and showOrHideActionView repeats the
     * visibility pass and then adjusts the comment section.
     */
    private void initView() {

        inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // All toggles start as 'show'. The populate methods set 'hide' when their section has
        // content and call the toggle, which flips it back to 'show' and expands the section;
        // sections without content are left unexpanded.
        llAttachmentExpandColapse.setTag("show");
        tvRFIDetails.setTag("show");
        tvRfiHistory.setTag("show");
        tvCustomAttribute.setTag("show");
        isAccountOwner = FrameworkUtil.getIsAdmin();
        // isOwner combines the project owner check with the admin flag from FrameworkUtil.
        isProjectOwner = PunchRfiSubmittalUtils.isProjectOwner(rfiMaster.getPINProjectID());
        isOwner = isProjectOwner || isAccountOwner;

        forwardTagContainer.setTheme(Color.WHITE);
        forwardTagContainer.setTagBackgroundColor(Color.WHITE);
        forwardTagContainer.setBorderColor(Color.WHITE);
        forwardTagContainer.setTagBorderColor(Color.GRAY);
        forwardTagContainer.setBackgroundColor(Color.TRANSPARENT);
        // First read of the address type; ownerLayoutVisibility reads it again on every pass.
        addressType = PunchRfiSubmittalUtils.getAddressType(rfiMaster);
        etComment.setFilters(Utils.getPermittedSymbolForComment());

        recyclerViewRfiHistoryList.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerViewRfiHistoryList.setLayoutManager(mLayoutManager);
        updateRFIStatusUI(rfiMaster.getStatus(), ivRfiIcon, rfiMaster.getIsForwarded());

        // Creation attachments use three columns on tablets and one on phones.
        if (FrameworkUtil.isTablet(mActivity)) {
            recyclerViewRfiAttachmentList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        } else {
            recyclerViewRfiAttachmentList.setLayoutManager(new GridLayoutManager(mActivity, 1));
        }

        rfiAnswerAttachmentList.setLayoutManager(new GridLayoutManager(mActivity, 1));
        rfiAnswerAttachmentList.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 5;
                outRect.right = 5;
                outRect.bottom = 2;
            }
        });

        // History rows get _2sdp above and below.
        recyclerViewRfiHistoryList.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = mActivity.getResources().getDimensionPixelSize(R.dimen._2sdp);
                outRect.bottom = mActivity.getResources().getDimensionPixelSize(R.dimen._2sdp);
            }
        });

        recyclerViewAnswer.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = mActivity.getResources().getDimensionPixelSize(R.dimen._2sdp);
                outRect.bottom = mActivity.getResources().getDimensionPixelSize(R.dimen._2sdp);

            }
        });

        // The answer adapter starts from an empty copy of uniqueAnswerAttachment; the last
        // argument marks it as the answer list for removals.
        rfiAnswerAttachmentAdapter = new RfiCommentAttachmentAdapter(mActivity, new ArrayList<>(uniqueAnswerAttachment.values()), this, true);
        rfiAnswerAttachmentList.setAdapter(rfiAnswerAttachmentAdapter);


        recyclerViewRfiCommentAttachmentList.setLayoutManager(new LinearLayoutManager(mActivity));
        // Comment attachment rows get side and bottom spacing only on tablets.
        if (FrameworkUtil.isTablet(mActivity)) {
            recyclerViewRfiCommentAttachmentList.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = 5;
                    outRect.right = 5;
                    outRect.bottom = 2;
                }
            });
        }
        rfiCommentAttachmentAdapter = new RfiCommentAttachmentAdapter(mActivity, new ArrayList<>(uniqueCommentAttachment.values()), this, false);
        recyclerViewRfiCommentAttachmentList.setAdapter(rfiCommentAttachmentAdapter);
        recyclerViewAnswer.setLayoutManager(new LinearLayoutManager(mActivity));

        // Cleared at the start so closing an untouched dialog does not ask for a reload.
        rfiMaster.setNeedRefresh(false);
        forwardSend.setEnabled(false);
        forwardSend.setAlpha(0.3f);

        etForwardComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // This watcher enables Reply only with answer text and at least one forward tag, but the
        // second watcher added below runs after it on every change and sets Reply from the text
        // alone, so the later one decides.
        etAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0 && forwardTagContainer.getTags().size() > 0) {
                    enableDisableReplyButton(true);
                } else {
                    enableDisableReplyButton(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Computed before populateRFIDetails, whose loading check shows dueDate[1].
        dueDate = DateTimeUtils.calculateRFIDueDate(rfiMaster).split("\\|");

        populateRFIDetails();
        populateRFIRecipient();
        populateRFIAttributeList(rlAttributeContainer);

        populateRFICreateAttachment();
        populateRFIHistory();

        populateAnswer();
        ownerLayoutVisibility();
        showOrHideActionView(Enums.RfiItemStatus.fromCode(rfiMaster.getStatus().intValue()));


        // Back is handled on key up only: unsaved input opens the confirmation dialog, otherwise
        // the dialog is cancelled with a null RFI; both cases consume the key, and every other key
        // passes through.
        if (rfiDetailDialog instanceof Dialog) {
            rfiDetailDialog.setOnKeyListener(new Dialog.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                        if (isUnsavedDataAvailable()) {
                            PunchRfiSubmittalUtils.showConfirmationDetailDialog(mActivity, false, popupDialogCancelSuccessListener, null);
                            return true;
                        } else {
                            popupDialogCancelSuccessListener.onCancel(null);
                            return true;
                        }
                    } else {
                        return false; // pass on to be processed as normal
                    }
                }
            });
        }


        etAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    cardAnsReply.setEnabled(true);
                    cardAnsReply.setAlpha(1.0f);
                } else {
                    cardAnsReply.setEnabled(false);
                    cardAnsReply.setAlpha(0.3f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Add comment starts disabled until text or an attachment exists.
        enableOrDisableAddComment(false);

        ProjectsUtils.scrollToTop(scrollView);
        // On tablets the root layout is resized whenever the keyboard shows or hides.
        if (FrameworkUtil.isTablet(mActivity) && rfiDetailDialog != null) {
            popupResize();
        }

        // Gives the comment field focus without opening the keyboard when the dialog appears;
        // touching it later focuses it normally.
        etComment.requestFocus();
        etComment.setFocusable(false);
        etComment.setFocusableInTouchMode(true);
        Utils.closeOrHideKeyboard(etComment);
        // Sets the Save state from the loaded data before any user action.
        enableDisableReassignSaveButton();
    }
    /**
     * Compares the Cc tags with the emails of loaded CC recipients: true when the counts differ or
     * any tag is not a CC email. With CC {a, b} and tags [a, c] the counts match but c is missing,
     * so it returns true.
     */
    private boolean isCCReassignUpdated() {
        HashMap<String, RFIRecipient> newCCRecipients = new HashMap<>();
        for (RFIRecipient rfiRecipient : rfiRecipientList) {
            if (rfiRecipient.getAddressType() == Enums.UserType.CC.getCode()) {
                newCCRecipients.put(rfiRecipient.getEmail(), rfiRecipient);
            }
        }

        if (ccReassignTagContainer.getTags().size() == 0 && newCCRecipients.size() > 0) {
            return true;
        } else if (ccReassignTagContainer.getTags().size() != newCCRecipients.size()) {
            return true;
        } else {
            List<String> tagsCC = ccReassignTagContainer.getTags();

            for (String tag : tagsCC) {
                if (!newCCRecipients.containsKey(tag)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when comment text, comment or answer attachments, forward comment or answer text exist,
     * with text trimmed; the reassign comment and forward tags do not count.
     */
    private boolean isUnsavedDataAvailable() {
        if (etComment.getText().toString().trim().length() > 0 ||
                uniqueCommentAttachment.size() > 0 ||
                uniqueAnswerAttachment.size() > 0 ||
                etForwardComment.getText().toString().trim().length() > 0 ||
                etAnswer.getText().toString().trim().length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows or hides the answer, reassign and comment sections according to the
     * user's address type on the RFI and the RFI's status.
     */
    private void ownerLayoutVisibility() {
        // Sets the answer display, answer input, reassign card and comment section from the user's
        // address type, the status and isOwner; where a branch applies, it also calls
        // phoneAnswerSelection for the action cards.
        try {
            // divider2 is shown first on tablets and hidden again only in the CC and Forward
            // branch for open RFIs.
            if (FrameworkUtil.isTablet(mActivity)) {
                divider2.setVisibility(View.VISIBLE);
            }
            // Read again on each pass, so a saved reassign or forward changes what the user sees.
            addressType = PunchRfiSubmittalUtils.getAddressType(rfiMaster);
            // Every pass clears the answer input, so a visibility refresh discards any typed
            // answer.
            etAnswer.setText("");
            etAnswer.setCursorVisible(true);
            etAnswer.setFocusableInTouchMode(true);

            // The primary-recipient sender case comes first because it shares the SenderF code
            // with the general sender case below.
            if (addressType == Enums.UserType.SenderF.getCode() && PunchRfiSubmittalUtils.isPrimaryRecipient(rfiMaster)) {
                // INVISIBLE hides the answer forward card but keeps its space in the layout.
                cardAnsForward.setVisibility(View.INVISIBLE);
                if (rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()) {
                    llDisplayAnswer.setVisibility(View.VISIBLE);
                    llAnswer.setVisibility(View.VISIBLE);
                    cardReassign.setVisibility(View.VISIBLE);
                    ll_answer_container.setVisibility(View.VISIBLE);
                    phoneAnswerSelection();

                    rlRfiCommentSection.setVisibility(View.VISIBLE);

                } else if (rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode()) {
                    cardReassign.setVisibility(View.GONE);

                    llDisplayAnswer.setVisibility(View.GONE);
                    llAnswer.setVisibility(View.VISIBLE);

                    ll_answer_container.setVisibility(View.VISIBLE);
                    phoneAnswerSelection();
                    rlRfiCommentSection.setVisibility(View.VISIBLE);
                } else if (rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode()) {
                    llDisplayAnswer.setVisibility(View.GONE);
                    cardReassign.setVisibility(View.GONE);

                    llAnswer.setVisibility(View.VISIBLE);
                    ll_answer_container.setVisibility(View.VISIBLE);
                    phoneAnswerSelection();
                    rlRfiCommentSection.setVisibility(View.GONE);
                } else {
                    // Any status other than open, reopened, responded, closed or rejected hides
                    // everything except the answer section.
                    rlRfiCommentSection.setVisibility(View.GONE);
                    cardReassign.setVisibility(View.GONE);
                    llDisplayAnswer.setVisibility(View.GONE);
                    ll_answer_container.setVisibility(View.GONE);
                    llAnswer.setVisibility(View.VISIBLE);
                }
            } else if (addressType ==
                    Enums.UserType.SenderF.getCode()) {
                if (rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()) {

                    // A sender who is also an owner sees the answer display on open RFIs; other
                    // senders only get the answer section.
                    if (isOwner) {
                        llDisplayAnswer.setVisibility(View.VISIBLE);
                    } else {
                        llDisplayAnswer.setVisibility(View.GONE);
                    }
                    llAnswer.setVisibility(View.VISIBLE);
                    cardReassign.setVisibility(View.VISIBLE);

                    ll_answer_container.setVisibility(View.VISIBLE);
                    phoneAnswerSelection();

                    rlRfiCommentSection.setVisibility(View.VISIBLE);
                } else if (rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode()) {
                    cardReassign.setVisibility(View.GONE);

                    llDisplayAnswer.setVisibility(View.GONE);
                    llAnswer.setVisibility(View.VISIBLE);

                    ll_answer_container.setVisibility(View.VISIBLE);
                    phoneAnswerSelection();
                    rlRfiCommentSection.setVisibility(View.VISIBLE);
                } else if (rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode()) {
                    llDisplayAnswer.setVisibility(View.GONE);
                    cardReassign.setVisibility(View.GONE);

                    llAnswer.setVisibility(View.VISIBLE);
                    ll_answer_container.setVisibility(View.VISIBLE);
                    phoneAnswerSelection();
                    rlRfiCommentSection.setVisibility(View.GONE);
                } else {
                    rlRfiCommentSection.setVisibility(View.GONE);
                    cardReassign.setVisibility(View.GONE);
                    llDisplayAnswer.setVisibility(View.GONE);
                    ll_answer_container.setVisibility(View.GONE);
                    llAnswer.setVisibility(View.VISIBLE);

                }
            } else if (addressType == Enums.UserType.TO.getCode()) {
                // For the TO user on an open RFI the answer container is hidden and the answer
                // forward card shown, and this branch does not call phoneAnswerSelection.
                if (rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()) {
                    llDisplayAnswer.setVisibility(View.VISIBLE);
                    llAnswer.setVisibility(View.VISIBLE);
                    cardReassign.setVisibility(View.VISIBLE);

                    ll_answer_container.setVisibility(View.GONE);
                    cardAnsForward.setVisibility(View.VISIBLE);

                    rlRfiCommentSection.setVisibility(View.VISIBLE);
                } else if (rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode()) {
                    cardReassign.setVisibility(View.GONE);
                    llDisplayAnswer.setVisibility(View.GONE);
                    llAnswer.setVisibility(View.VISIBLE);

                    ll_answer_container.setVisibility(View.VISIBLE);
                    phoneAnswerSelection();

                    rlRfiCommentSection.setVisibility(View.VISIBLE);
                } else if (rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode()) {
                    llDisplayAnswer.setVisibility(View.GONE);
                    cardReassign.setVisibility(View.GONE);

                    llAnswer.setVisibility(View.VISIBLE);
                    ll_answer_container.setVisibility(View.VISIBLE);
                    phoneAnswerSelection();
                    rlRfiCommentSection.setVisibility(View.GONE);
                } else {
                    rlRfiCommentSection.setVisibility(View.GONE);
                    cardReassign.setVisibility(View.GONE);
                    llDisplayAnswer.setVisibility(View.GONE);
                    // Unlike the other roles, the TO user keeps the answer container and the card
                    // pass for any other status.
                    ll_answer_container.setVisibility(View.VISIBLE);
                    phoneAnswerSelection();
                    llAnswer.setVisibility(View.VISIBLE);
                }
            } else if (addressType == Enums.UserType.CC.getCode() || addressType == Enums.UserType.Forward.getCode()) {

                // CC and Forward users see the answer and reassign parts of an open RFI only as
                // owners; the comment section is open to all of them.
                if (rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()) {
                    if (isOwner) {
                        llDisplayAnswer.setVisibility(View.VISIBLE);
                        cardReassign.setVisibility(View.VISIBLE);
                        ll_answer_container.setVisibility(View.VISIBLE);
                        llAnswer.setVisibility(View.VISIBLE);
                    } else {
                        llDisplayAnswer.setVisibility(View.GONE);
                        cardReassign.setVisibility(View.GONE);
                        ll_answer_container.setVisibility(View.GONE);
                        llAnswer.setVisibility(View.GONE);
                    }
                    rlRfiCommentSection.setVisibility(View.VISIBLE);
                    phoneAnswerSelection();
                    if (FrameworkUtil.isTablet(mActivity)) {
                        divider2.setVisibility(View.GONE);

                    }
                } else if (rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode()) {
                    // On a responded RFI, non-owners see the answer display but no answer input or
                    // comment section, the reverse of owners.
                    if (isOwner) {
                        llDisplayAnswer.setVisibility(View.GONE);
                        cardReassign.setVisibility(View.GONE);
                        ll_answer_container.setVisibility(View.VISIBLE);
                        llAnswer.setVisibility(View.VISIBLE);
                        rlRfiCommentSection.setVisibility(View.VISIBLE);
                    } else {
                        llDisplayAnswer.setVisibility(View.VISIBLE);
                        cardReassign.setVisibility(View.GONE);
                        ll_answer_container.setVisibility(View.VISIBLE);
                        llAnswer.setVisibility(View.GONE);
                        rlRfiCommentSection.setVisibility(View.GONE);
                    }
                    phoneAnswerSelection();
                } else if (rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode() ||
                        rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode()) {
                    if (isOwner) {
                        llDisplayAnswer.setVisibility(View.GONE);
                        cardReassign.setVisibility(View.GONE);
                        ll_answer_container.setVisibility(View.VISIBLE);
                        llAnswer.setVisibility(View.VISIBLE);
                        rlRfiCommentSection.setVisibility(View.GONE);
                    } else {
                        llDisplayAnswer.setVisibility(View.GONE);
                        cardReassign.setVisibility(View.GONE);
                        ll_answer_container.setVisibility(View.VISIBLE);
                        llAnswer.setVisibility(View.GONE);
                        rlRfiCommentSection.setVisibility(View.GONE);
                    }
                    phoneAnswerSelection();
                } else {
                    llDisplayAnswer.setVisibility(View.GONE);
                    ll_answer_container.setVisibility(View.GONE);
                    cardReassign.setVisibility(View.GONE);
                    rlRfiCommentSection.setVisibility(View.GONE);
                }
            } else if (addressType == -1) {
                if (rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()) {
                    if (isOwner) {
                        llDisplayAnswer.setVisibility(View.VISIBLE);
                        cardReassign.setVisibility(View.VISIBLE);

                    } else {
                        llDisplayAnswer.setVisibility(View.GONE);
                        cardReassign.setVisibility(View.GONE);
                    }
                    ll_answer_container.setVisibility(View.VISIBLE);
                    llAnswer.setVisibility(View.VISIBLE);
                    rlRfiCommentSection.setVisibility(View.GONE);
                } else if (rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode()) {
                    llDisplayAnswer.setVisibility(View.GONE);
                    ll_answer_container.setVisibility(View.VISIBLE);
                    llAnswer.setVisibility(View.VISIBLE);
                    cardReassign.setVisibility(View.GONE);
                    rlRfiCommentSection.setVisibility(View.GONE);
                } else if (rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode()) {
                    llDisplayAnswer.setVisibility(View.GONE);
                    ll_answer_container.setVisibility(View.VISIBLE);
                    llAnswer.setVisibility(View.VISIBLE);
                    cardReassign.setVisibility(View.GONE);
                    rlRfiCommentSection.setVisibility(View.GONE);
                } else {
                    ll_answer_container.setVisibility(View.GONE);
                    cardReassign.setVisibility(View.GONE);
                    rlRfiCommentSection.setVisibility(View.GONE);
                    llDisplayAnswer.setVisibility(View.GONE);
                    llAnswer.setVisibility(View.VISIBLE);
                }
                phoneAnswerSelection();
            } else if (addressType == 5) {
                if (rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode()) {
                    llDisplayAnswer.setVisibility(View.GONE);
                    ll_answer_container.setVisibility(View.VISIBLE);
                    llAnswer.setVisibility(View.VISIBLE);
                    cardReassign.setVisibility(View.GONE);
                    ll_answer_container.setVisibility(View.VISIBLE);
                    phoneAnswerSelection();
                } else if (rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode()) {
                    llDisplayAnswer.setVisibility(View.GONE);
                    ll_answer_container.setVisibility(View.VISIBLE);
                    llAnswer.setVisibility(View.VISIBLE);
                    cardReassign.setVisibility(View.GONE);

                    ll_answer_container.setVisibility(View.VISIBLE);
                    rlRfiCommentSection.setVisibility(View.GONE);
                    phoneAnswerSelection();
                } else if (rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()) {
                    llDisplayAnswer.setVisibility(View.VISIBLE);
                    ll_answer_container.setVisibility(View.VISIBLE);
                    llAnswer.setVisibility(View.VISIBLE);
                    cardReassign.setVisibility(View.VISIBLE);

                    ll_answer_container.setVisibility(View.VISIBLE);
                    phoneAnswerSelection();
                } else if (rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode()) {
                    llDisplayAnswer.setVisibility(View.GONE);
                    ll_answer_container.setVisibility(View.GONE);
                    llAnswer.setVisibility(View.VISIBLE);
                    cardReassign.setVisibility(View.GONE);

                    ll_answer_container.setVisibility(View.VISIBLE);
                    phoneAnswerSelection();
                } else {
                    rlRfiCommentSection.setVisibility(View.GONE);
                    cardReassign.setVisibility(View.GONE);
                    llDisplayAnswer.setVisibility(View.GONE);
                    ll_answer_container.setVisibility(View.GONE);
                    llAnswer.setVisibility(View.VISIBLE);
                }
            }

            // divider8 shows when an answer display, a stored answer, or an answer section on a
            // non-void RFI is visible; for a user with no address type it also needs at least one
            // answer.
            if (llDisplayAnswer.getVisibility() == View.VISIBLE ||
                    (answerList != null && answerList.size() > 0) ||
                    (llAnswer.getVisibility() == View.VISIBLE && rfiMaster.getStatus() != Enums.RfiItemStatus.VOID.getCode())) {
                if (addressType == -1 && answerList.size() == 0) {
                    divider8.setVisibility(View.GONE);
                } else {
                    divider8.setVisibility(View.VISIBLE);
                }
            } else {
                divider8.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // Outside the try, so the forward controls are hidden even when a branch threw.
        hideForwardButton();
    }
    /**
     * Sets the void, close, forward, reject and reopen cards from the address type, status and
     * isOwner. A primary sender sees void and close on an open RFI, void, close and reject on a
     * responded one, and only reopen when closed or rejected. Where a role has no branch for a
     * status, the cards keep their previous visibility.
     */
    private void phoneAnswerSelection()
    {

            if(addressType == Enums.UserType.SenderF.getCode() && PunchRfiSubmittalUtils.isPrimaryRecipient(rfiMaster)){
                if(rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode()||rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()){
                    card_void_rfi.setVisibility(View.VISIBLE);
                    card_close_rfi.setVisibility(View.VISIBLE);
                    card_forward.setVisibility(View.VISIBLE);
                    card_reject_rfi.setVisibility(View.GONE);
                    card_reopen_rfi.setVisibility(View.GONE);
                }
                else if(rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode())
                {
                    card_void_rfi.setVisibility(View.VISIBLE);
                    card_close_rfi.setVisibility(View.VISIBLE);
                    card_forward.setVisibility(View.GONE);
                    card_reject_rfi.setVisibility(View.VISIBLE);
                    card_reopen_rfi.setVisibility(View.GONE);
                }
                else if(rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode())
                {
                    card_void_rfi.setVisibility(View.GONE);
                    card_close_rfi.setVisibility(View.GONE);
                    card_forward.setVisibility(View.GONE);
                    card_reject_rfi.setVisibility(View.GONE);
                    card_reopen_rfi.setVisibility(View.VISIBLE);
                }
                else if(rfiMaster.getStatus() == Enums.RfiItemStatus.VOID.getCode())
                {
                    card_void_rfi.setVisibility(View.GONE);
                    card_close_rfi.setVisibility(View.GONE);
                    card_forward.setVisibility(View.GONE);
                    card_reject_rfi.setVisibility(View.GONE);
                    card_reopen_rfi.setVisibility(View.GONE);
                }
            }
            else {
                // The general sender case matches the primary sender case card for card.
                if (addressType == Enums.UserType.SenderF.getCode()) {
                    if(rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode()||rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()){
                        card_void_rfi.setVisibility(View.VISIBLE);
                        card_close_rfi.setVisibility(View.VISIBLE);
                        card_forward.setVisibility(View.VISIBLE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    }
                    else if(rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode())
                    {
                        card_void_rfi.setVisibility(View.VISIBLE);
                        card_close_rfi.setVisibility(View.VISIBLE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.VISIBLE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    }
                    else if(rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode())
                    {
                        card_void_rfi.setVisibility(View.GONE);
                        card_close_rfi.setVisibility(View.GONE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.VISIBLE);
                    }
                    else if(rfiMaster.getStatus() == Enums.RfiItemStatus.VOID.getCode())
                    {
                        card_void_rfi.setVisibility(View.GONE);
                        card_close_rfi.setVisibility(View.GONE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    }
                }
                else if(addressType == Enums.UserType.TO.getCode() ){
                    // An open RFI shows the TO user every card except forward, reopen included,
                    // with no owner check.
                    if (rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode()||rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()) {
                        card_void_rfi.setVisibility(View.VISIBLE);
                        card_close_rfi.setVisibility(View.VISIBLE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.VISIBLE);
                        card_reopen_rfi.setVisibility(View.VISIBLE);
                    }
                    else if(rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode())
                    {
                        // After a response only owners among TO users get void, close and reject.
                        if(isOwner)
                        {
                            card_void_rfi.setVisibility(View.VISIBLE);
                            card_close_rfi.setVisibility(View.VISIBLE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.VISIBLE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }else
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    }
                    else if(rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode())
                    {
                        if(isOwner)
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.VISIBLE);
                        }else
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        card_void_rfi.setVisibility(View.GONE);
                        card_close_rfi.setVisibility(View.GONE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    }
                }
                else if(addressType == Enums.UserType.CC.getCode() ){
                    // CC users get cards only as owners, following the same status pattern as the
                    // sender.
                    if(rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode()||rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()){
                        if(isOwner) {
                            card_void_rfi.setVisibility(View.VISIBLE);
                            card_close_rfi.setVisibility(View.VISIBLE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }else
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    } else if(rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode()){
                        if(isOwner)
                        {
                            card_void_rfi.setVisibility(View.VISIBLE);
                            card_close_rfi.setVisibility(View.VISIBLE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.VISIBLE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }else
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    } else if(rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode()){
                        if(isOwner)
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.VISIBLE);
                        }else
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    } else {
                        card_void_rfi.setVisibility(View.GONE);
                        card_close_rfi.setVisibility(View.GONE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    }
                } else if(addressType == Enums.UserType.Forward.getCode()){
                    if(rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode()||rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()){
                        if(isOwner) {
                            card_void_rfi.setVisibility(View.VISIBLE);
                            card_close_rfi.setVisibility(View.VISIBLE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }else
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    } else if(rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode()){
                        if(isOwner) {
                            card_void_rfi.setVisibility(View.VISIBLE);
                            card_close_rfi.setVisibility(View.VISIBLE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.VISIBLE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }else
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    } else if(rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode()){
                        if(isOwner) {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.VISIBLE);
                        }else
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    } else {
                        card_void_rfi.setVisibility(View.GONE);
                        card_close_rfi.setVisibility(View.GONE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    }
                }else if(addressType == -1L){
                    if(rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode()||rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()){
                        if(isOwner) {
                            card_void_rfi.setVisibility(View.VISIBLE);
                            card_close_rfi.setVisibility(View.VISIBLE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }else{
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    } else if(rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode()){
                        if(isOwner) {
                            card_void_rfi.setVisibility(View.VISIBLE);
                            card_close_rfi.setVisibility(View.VISIBLE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.VISIBLE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }else {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    } else if(rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode()){
                        if(isOwner) {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.VISIBLE);
                        }else {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    }else {
                        card_void_rfi.setVisibility(View.GONE);
                        card_close_rfi.setVisibility(View.GONE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    }
                }else if(addressType == 5L){
                    if(rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode()||rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()){
                        card_void_rfi.setVisibility(View.VISIBLE);
                        card_close_rfi.setVisibility(View.VISIBLE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    } else if(rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode()){
                        card_void_rfi.setVisibility(View.VISIBLE);
                        card_close_rfi.setVisibility(View.VISIBLE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.VISIBLE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    } else if(rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode()){
                        card_void_rfi.setVisibility(View.GONE);
                        card_close_rfi.setVisibility(View.GONE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.VISIBLE);
                    }
                }else {
                    // Any other address type only gets cards for an open RFI; other statuses keep
                    // the previous visibility.
                    if(rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode()||rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()){
                        card_void_rfi.setVisibility(View.VISIBLE);
                        card_close_rfi.setVisibility(View.VISIBLE);
                        card_forward.setVisibility(View.VISIBLE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    }
                }
            }
        hideForwardButton();
    }

    /*
         POPULATE ANSWER LISTS
     */
    private void populateAnswer()
    {
        // Loads the answers and binds a new adapter only when there is at least one and an answer
        // section is visible; otherwise the list keeps whatever adapter it had.
        try
        {
            answerList = PunchRfiSubmittalUtils.getAnswerList(rfiMaster);

            // During initView this runs before the visibility pass, so it sees the layout's own
            // visibility for both answer sections.
            if(!answerList.isEmpty() && (llAnswer.getVisibility() == View.VISIBLE || llDisplayAnswer.getVisibility() == View.VISIBLE))
            {
                llDisplayAnswer.requestFocus();
                rfiAnswerAdapter = new RFIAnswerAdapter(mActivity, answerList, rfiMaster, this);
                recyclerViewAnswer.setAdapter(rfiAnswerAdapter);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
    }

     /*
    * Get seleted user lists
    * */

    private void populateForwardToUserList(List<PunchUser> checkedUserList) {
        try {
            forwardUserList.clear();
            for (PunchUser punchUser : checkedUserList) {
                forwardUserList.put(punchUser.getEmail(), punchUser);
            }
            List<String> emailList = new ArrayList<>();
            for (PunchUser punchUser : forwardUserList.values()) {
                if(!punchUser.getEmail().equals(tvTo.getText().toString().split(":")[1])) {
                    emailList.add(punchUser.getEmail());
                }
            }
            forwardTagContainer.setTags(emailList);
            if(forwardTagContainer.getTags().size()>0){
                forwardSend.setEnabled(true);
                forwardSend.setAlpha(1f);
            }else{
                forwardSend.setEnabled(false);
                forwardSend.setAlpha(0.3f);
            }
            if(FrameworkUtil.isTablet(mActivity)) {
                popupUtils.removePopupFromLayout(popupContainer);
            }else
                fetchUserListButtomSheet.dismiss();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
    /**
     * Populate RFI attribute list
     */

    private void populateRFIAttributeList(final RelativeLayout rlcontainer) {
        // Builds one key-value view per property with a non-empty value and flows them left to
        // right in the container, wrapping to a new row when a view does not fit the room left.
        rfiPropertyList = PunchRfiSubmittalUtils.getRFIPropertyListByRFIClientID(rfiMaster);
        // With properties the tag becomes 'hide', so the toggle at the end expands the section.
        if(rfiPropertyList.size()>0)
            tvCustomAttribute.setTag("hide");
        isAttributesPresent = false;
        LayoutInflater minflater = mActivity.getLayoutInflater();
        int previousIndex = 0;
        try
        {
            for (int index = 0; index < rfiPropertyList.size(); index++)
            {
                View myLayout = minflater.inflate(R.layout.attributes_item, null);

                TextView tvKeyValue = (TextView) myLayout.findViewById(R.id.tvKeyValue);

                String cellValue = rfiPropertyList.get(index).getPropertyName() + ": ";

                // The property name plus ': ' is coloured as the key; the value is appended to the
                // same TextView.
                String colored = ProjectsUtils.getColoredString(cellValue, rfiPropertyList.get(index).getPropertyName().length());


                tvKeyValue.setText(Html.fromHtml(colored));

                // The value is appended inside the null check below. A property with a null value
                // still builds a view, but that view is never added.

                myLayout.setId(index + 1);

                // Ids are the property index plus one, never 0, so layout rules can point at the
                // previous child; skipped properties leave gaps in the ids but no duplicates.
                if(rfiPropertyList.get(index)!= null && rfiPropertyList.get(index).getValue()!=null && rfiPropertyList.get(index).getValue().length()>0)
                {
                    tvKeyValue.append(rfiPropertyList.get(index).getValue());
                    // Views are added in property order at increasing positions.
                    rlcontainer.addView(myLayout, previousIndex++);
                    isAttributesPresent = true;
                }
            }


            if(isAttributesPresent)
            {
                // Posted so the container and its children have been measured; widths read before
                // layout would be 0.
                rlcontainer.post(new Runnable() {
                    @Override
                    public void run() {
                        // containerWidth tracks the room left in the current row. With a 600-pixel
                        // container, three 250-pixel views and a 20-pixel gap: the first takes the
                        // row, leaving 330; the second fits right of it, leaving 60; the third
                        // does not fit, so it goes below the second at the left edge and the room
                        // resets to 600 minus 270.
                        int containerWidth = rlcontainer.getWidth();

                        for (int index = 0; index < rlcontainer.getChildCount(); index++)
                        {

                            View child = rlcontainer.getChildAt(index);

                            child.setPadding(5, 5, 5, 5);

                            RelativeLayout.LayoutParams layoutParamBelow = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);

                            layoutParamBelow.topMargin = 10;
                            layoutParamBelow.leftMargin = 5;
                            layoutParamBelow.rightMargin = 5;

                            if (child.getWidth() < containerWidth)
                            {
                                if(index > 0)
                                {
                                    layoutParamBelow.addRule(RelativeLayout.RIGHT_OF, rlcontainer.getChildAt(index - 1).getId());

                                    layoutParamBelow.addRule(RelativeLayout.ALIGN_BOTTOM, rlcontainer.getChildAt(index - 1).getId());
                                }
                            }
                            else
                            {
                                if (index > 0)
                                {
                                    // A wrap resets the room to the full width before this child
                                    // is subtracted.
                                    containerWidth = rlcontainer.getWidth();

                                    layoutParamBelow.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                                    layoutParamBelow.addRule(RelativeLayout.BELOW, rlcontainer.getChildAt(index - 1).getId());
                                }
                            }

                            child.setLayoutParams(layoutParamBelow);
                            containerWidth = containerWidth - child.getWidth()
                                    - mActivity.getResources().getDimensionPixelSize(R.dimen._10sdp);
                        }
                        rlcontainer.requestLayout();
                    }
                });
            }else
            {
                // No non-empty value: the whole attribute section is hidden, including the phone
                // card.
                rlcontainer.setVisibility(View.GONE);
                llRfiAttributes.setVisibility(View.GONE);
                if(!FrameworkUtil.isTablet(mActivity))
                    card_custom_attributes.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }

        showORHideRFICustomAttribute(tvCustomAttribute);

    }

    /*
        POPULATE RFI CREATE ATTACHMENT LIST
     */

    private void populateRFICreateAttachment()
    {
        // Shows the attachments added at creation. With at least one, the tag becomes 'hide' and
        // the toggle expands the list; with none, the header and its divider are hidden, and on
        // phones the card too.
        try
        {
            rfiCreateAttachmentList = PunchRfiSubmittalUtils.getRFIAttachmentByRFIClientID(rfiMaster, Enums.RFIAttachmentType.CREATE);

            if(rfiCreateAttachmentList.size()>0)
                llAttachmentExpandColapse.setTag("hide");
            else {
                llAttachmentExpandColapse.setVisibility(View.GONE);
                divider5.setVisibility(View.GONE);
            }
            showORHideAttachment(llAttachmentExpandColapse);
            // Taps on these items come back to onDownloadClick on this object.
            rfiAttachmentAdapter = new RfiAttachmentAdapter(mActivity, rfiCreateAttachmentList, this);
            recyclerViewRfiAttachmentList.setAdapter(rfiAttachmentAdapter);
            if(!FrameworkUtil.isTablet(mActivity) && rfiCreateAttachmentList.size()==0)
                card_view_attachments.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            Log.e( TAG, e.getMessage());
        }
    }


    /*
        POPULATE RFI DETAILS
     */
    private void populateRFIDetails()
    {
        // Fills the title, the question and the detail lines for cost and schedule impact,
        // discipline, sheet numbers and specification, plus the status label and colour; the
        // details section is then expanded.
        try
        {
            StringBuilder titleBuilder = new StringBuilder();
            titleBuilder.append("#").append(rfiMaster.getRFINumber()).append(" ");
            titleBuilder.append(rfiMaster.getSubject());
            titleBuilder.append("  ");
            tvRfiNoAndSubject.setText(titleBuilder);

            // When the RFI has a long enough number, several rfiMaster fields are reloaded from
            // the database and the title is rewritten; otherwise the loading overlay is shown and
            // actions are disabled.
            showOrHideContentLoadingProgressBar();

            Spanned question = Html.fromHtml(ProjectsUtils.getColoredString(" " + rfiMaster.getQuestion(), 0));

            tvQuestion.setText(question);
            View[] views = new View[]{
                    ivRfiTypeIcon, ivCloud, progressLoader
            };
            // Hands the type icon, cloud icon and loader to the shared helper for document-level
            // RFI features, with the thumbnail listener.
            PunchRfiSubmittalUtils.addDocumentLevelRfiFeatures(mActivity, views, rfiMaster, thumbnailClickListener);

            tvPCI.setText(Html.fromHtml(ProjectsUtils.getColoredStringForRFI("Potential cost impact:"+ getPCIString(),22)));
            tvPSI.setText(Html.fromHtml(ProjectsUtils.getColoredStringForRFI("Potential schedule impact:"+ getPSIString(),26)));
            tvDisipline.setText(Html.fromHtml(ProjectsUtils.getColoredStringForRFI("Discipline: "+ getDiscipline(),10)));
            tvSheetNo.setText(Html.fromHtml(ProjectsUtils.getColoredStringForRFI("Sheet no: "+getSheetNoList(),9)));
            tvSpecification.setText(Html.fromHtml(ProjectsUtils.getColoredStringForRFI("Specification: "+rfiMaster.getSpecification(),14)));
            // The label shows the stored status string, and updateRFIStatusIcon colours it from
            // the same text.
            tvRFIStatus.setText(rfiMaster.getStatusString());
            updateRFIStatusIcon(rfiMaster.getStatusString());
            // Setting 'hide' before the toggle makes the details start expanded.
            tvRFIDetails.setTag("hide");
            showORHideRFIDetails(tvRFIDetails);
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Populates the RFI history list.
     */
    private void populateRFIHistory()
    {
        // Replaces rfiHistoryList and binds a new adapter to that list instance; later actions
        // insert into the same instance, so it must not be swapped without rebinding mAdapter.
        try
        {
            rfiHistoryList = PunchRfiSubmittalUtils.getRFIHistoryByRFIClientID(rfiMaster, false);

            if (rfiHistoryList.size() > 0)
            {
                tvRfiHistory.setTag("hide");
            }
            // The toggle runs before the adapter is set; with entries it expands the list and
            // scrolls to the bottom.
            showORHideRFIHistory(tvRfiHistory);

            mAdapter = new RFIHistoryAdapter(mActivity, rfiHistoryList, rfiMaster, this);
            recyclerViewRfiHistoryList.setAdapter(mAdapter);
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Reloads the recipients and rebuilds the By, To and Cc lines and the Cc snapshot. By shows
     * the last SenderF email, To only the first TO email, which also becomes prevToRecipient, and
     * Cc lists CC and Forward emails once each.
     */
    private void populateRFIRecipient()
    {
        try
        {
            // rfiRecipientList is replaced by the stored recipients, which also drops recipients
            // appended in memory by forwardRFI in favour of their stored rows.
            rfiRecipientList = PunchRfiSubmittalUtils.getRFIRecipientListByRFIClientID(rfiMaster);

            // Snapshot of CC emails taken before any reassign, read later by getCCUserNameList.
            oldRfiCCRecipient.clear();
            for (RFIRecipient rfiRecipient : rfiRecipientList)
            {
                if (rfiRecipient.getAddressType() == Enums.UserType.CC.getCode())
                {
                    oldRfiCCRecipient.put(rfiRecipient.getEmail(), rfiRecipient);
                }
            }

            StringBuilder displayCC = new StringBuilder();
            ccReassignList = new HashMap<>();

            String byFormat = "";
            String toFormat = "";

            for (int i = 0; i < rfiRecipientList.size(); i++)
            {
                if (rfiRecipientList.get(i).getAddressType() == Enums.UserType.CC.getCode()
                        || rfiRecipientList.get(i).getAddressType() == Enums.UserType.Forward.getCode())
                {
                    // Duplicates are skipped by checking the joined text for the email before
                    // appending it.
                    if (!displayCC.toString().contains(rfiRecipientList.get(i).getEmail()))
                    {
                        displayCC.append(rfiRecipientList.get(i).getEmail());
                        displayCC.append(", ");

                        ccReassignList.put(rfiRecipientList.get(i).getEmail(), rfiRecipientList.get(i).getEmail());
                    }

                }
                else if (rfiRecipientList.get(i).getAddressType() == Enums.UserType.TO.getCode())
                {
                    // Only the first TO recipient is shown and remembered as the previous target.
                    if (toFormat.equals(""))
                    {
                        toFormat = rfiRecipientList.get(i).getEmail();
                        prevToRecipient = rfiRecipientList.get(i);
                    }

                }
                else if (rfiRecipientList.get(i).getAddressType() == Enums.UserType.SenderF.getCode())
                {
                    byFormat = rfiRecipientList.get(i).getEmail();
                    byRecipient = rfiRecipientList.get(i);
                }
            }


            // The By and To lines are hidden when no matching recipient exists.
            tvBy.setVisibility(byFormat.length() > 0 ? View.VISIBLE : View.GONE);
            if (byFormat.length() > 0)
            {
                tvBy.setText(Html.fromHtml(ProjectsUtils.getColoredString("By: " + byFormat, 3)));
            }

            tvTo.setVisibility(toFormat.length() > 0 ? View.VISIBLE : View.GONE);
            if (toFormat.length() > 0)
            {
                tvTo.setText(Html.fromHtml(ProjectsUtils.getColoredString("To: " + toFormat, 3)));
            }

            // Strips the final separator: 'a@x, b@x, ' becomes 'a@x, b@x'.
            if (displayCC.toString().contains(","))
            {
                displayCC.replace(displayCC.lastIndexOf(","), displayCC.length(), "");
            }

            tvCc.setVisibility(displayCC.toString().length() > 0 ? View.VISIBLE : View.GONE);
            tvCc.setText(Html.fromHtml(ProjectsUtils.getColoredString("Cc: " + displayCC, 3)));

            // Only a non-empty Cc list resets the removed users and refreshes the tags.
            if (ccReassignList.size() > 0)
            {
                removedCCList.clear();
                ccReassignTagContainer.setTags(new ArrayList<>(ccReassignList.values()));
            }

        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Done handler of the Cc and forward pickers: adds the checked users to forwardUserList, tags
     * every user there except the current To email, then closes the picker.
     */
    private void populateReassignCCUserList(List<PunchUser> userlist)
    {
        try
        {
            for (PunchUser punchUser : userlist)
            {
                forwardUserList.put(punchUser.getEmail(), punchUser);
            }

            for (PunchUser user : forwardUserList.values())
            {
                // The email after 'To:' is trimmed before the compare, so the current To user is
                // never tagged as Cc.
                if (!user.getEmail().equals(tvTo.getText().toString().split(":")[1].trim()))
                {
                    ccReassignList.put(user.getEmail(), user.getEmail());
                }
            }

            ccReassignTagContainer.setTags(new ArrayList<>(ccReassignList.values()));

            // This Save state is immediately recomputed by enableDisableReassignSaveButton at the
            // end, so that call decides it.
            if (ccReassignTagContainer.getTags().size() > 0)
            {
                cardSave.setEnabled(true);
                cardSave.setAlpha(1.0f);
            }
            else
            {
                cardSave.setEnabled(false);
                cardSave.setAlpha(0.3f);
            }

            if (FrameworkUtil.isTablet(mActivity))
            {
                popupUtils.removePopupFromLayout(popupContainer);
            }
            else
            {
                fetchUserListButtomSheet.dismiss();
            }

            enableDisableReassignSaveButton();

        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Reads the user list the fetch saved to a file, hands it to the user store, filters it for
     * the picker kind and shows it sorted with SortByPWUserID. The file is deleted in finally,
     * even when parsing fails, and the search box is wired afterwards either way.
     */
    private void populateToUserList(String filePath)
    {
        List<PunchUser> punchUserList = new ArrayList<>();

        try
        {
            InputStreamReader is = ProjectsUtils.getInputStreamReaderFromFile(filePath);
            if (is != null)
            {
                Type type = new TypeToken<List<PunchUser>>()
                {
                }.getType();

                // Gson reads a JSON array of users straight from the file reader.
                List<PunchUser> users = ProjectsUtils.getGsonInstance().fromJson(is, type);

                PunchRfiSubmittalUtils.insertOrReplacePunchUser(users);
                punchUserList = filterUserList(users, userType);
                Collections.sort(punchUserList, new SortByPWUserID());

                assignToProgressBar.setVisibility(View.GONE);

                // The adapter also gets the users already in forwardUserList and this object as
                // its click listener.
                contactAdapter = new ContactListAdapter(mActivity, punchUserList, new ArrayList<>(forwardUserList.values()), userType, this);
                recylerViewAssignTo.setAdapter(contactAdapter);

                // An empty filtered list shows the no-result text instead of the list.
                if (punchUserList.size() > 0)
                {
                    tvNoResultFound.setVisibility(View.GONE);
                    recylerViewAssignTo.setVisibility(View.VISIBLE);
                }
                else
                {
                    tvNoResultFound.setVisibility(View.VISIBLE);
                    recylerViewAssignTo.setVisibility(View.GONE);
                }

                // Only on tablets: the popup is resized with the same sizes and 400 by 500
                // fallback as fetchUserList, now that the list has content.
                if (popupView != null)
                {
                    float[] measures = new float[2];
                    measures[0] = mActivity.getResources().getDimensionPixelSize(R.dimen._60sdp);
                    measures[1] = mActivity.getResources().getDimensionPixelSize(R.dimen._110sdp);

                    float[] popupXY = new float[2];
                    popupXY[0] = mActivity.getResources().getDimensionPixelSize(R.dimen._110sdp);
                    popupXY[1] = 0f;

                    if (measures[0] < 200)
                    {
                        measures[0] = 400;
                        measures[1] = 500;
                    }

                    float[] p_measures = popupUtils.getWdHtOfView(mActivity, popupView
                            , popupXY, measures);
                    popupUtils.changePopupSize(popupContainer, popupView, p_measures, false);
                }

            }
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
        finally
        {
            FrameworkUtil.deleteFile(filePath);
        }

        contactListPopupEvents();
    }

    private void reassignRFI()
    {
        showOrHideContentLoadingProgressBar(true);
        LinkedHashMap<String, RFIRecipient> rfiRecipientLinkedhashmap = new LinkedHashMap<>();
        ArrayList<RFIRecipient> recipients = new ArrayList<>();

        List<RFIRecipient> updatedRecipientList = new ArrayList<>();

        try
        {
            boolean isUpdated = false;
            for (RFIRecipient recipient : rfiRecipientList)
            {

                rfiRecipientLinkedhashmap.put(recipient.getEmail(), recipient);
                if (reassignToUser != null && recipient.getEmail().equals(reassignToUser.getEmail().trim()))
                {
                    /**If the reassign target is already a CC or forward recipient,
                     change its addressType to TO, so only 1 user is on the TO list.
                     */
                    if (recipient.getAddressType() == Enums.UserType.CC.getCode()
                            || recipient.getAddressType() == Enums.UserType.Forward.getCode())
                    {
                        RFIRecipient recipient_clone = createRecipientForReassign(reassignToUser);

                        recipient_clone.setAddressType(Long.valueOf(Enums.UserType.TO.getCode()));
                        recipient_clone.setIsPrimaryRecipient(1);
                        recipient_clone.setRFIRecipientID(recipient.getRFIRecipientID());

                        rfiRecipientLinkedhashmap.put(reassignToUser.getEmail(), recipient_clone);
                    }
                    isUpdated = true;
                }
            }

            if (isUpdated)
            {
                if (reassignToUser != null)
                {
                    for (RFIRecipient recipient : rfiRecipientList)
                    {
                        if (recipient.getAddressType() == Enums.UserType.TO.getCode()
                                && recipient.getEmail().equals(byRecipient.getEmail()))
                        {
                            recipient.setAddressType((long) Enums.UserType.CC.getCode());
                            recipient.setRFIRecipientID(recipient.getRFIRecipientID());
                            recipient.setIsPrimaryRecipient(0);

                            rfiRecipientLinkedhashmap.put(recipient.getEmail(), recipient);
                            break;
                        }
                    }
                }
            }
            else
            {

                if (reassignToUser != null)
                {
                    RFIRecipient recipient_clone = createRecipientForReassign(reassignToUser);

                    recipient_clone.setAddressType((long) Enums.UserType.TO.getCode());
                    recipient_clone.setRFIRecipientID(0L);
                    recipient_clone.setIsPrimaryRecipient(1);

                    rfiRecipientLinkedhashmap.put(reassignToUser.getEmail(), recipient_clone);
                }

                for (RFIRecipient recipient : rfiRecipientList)
                {
                    if (recipient.getAddressType() == Enums.UserType.TO.getCode()
                            && recipient.getEmail().equals(byRecipient.getEmail()))
                    {
                        recipient.setAddressType((long) Enums.UserType.CC.getCode());
                        recipient.setRFIRecipientID(0L);
                        recipient.setIsPrimaryRecipient(0);

                        rfiRecipientLinkedhashmap.put(recipient.getEmail(), recipient);
                        break;
                    }
                }
            }

            for (RFIRecipient recipient : rfiRecipientList)
            {
                if (recipient.getAddressType() == Enums.UserType.SenderF.getCode() && reassignToUser != null)
                {
                    RFIRecipient recipient_clone = null;
                    if (FrameworkUtil.getUserEmail().equals(tvReassignTo.getText().toString().trim()))
                    {
                        // Current user is the reassign target: add the target as TO
                        recipient_clone = createRecipientForReassign(reassignToUser);
                        recipient_clone.setAddressType((long) Enums.UserType.TO.getCode());
                        recipient_clone.setRFIRecipientID(0L);
                        recipient_clone.setIsPrimaryRecipient(1);
                    }

                    else
                    {
                        // Only when reassigning back to the sender, and the current user is not the sender
                        if (FrameworkUtil.getUserEmail().equals(byRecipient.getEmail())
                                ||
                                !byRecipient.getEmail().equals(reassignToUser.getEmail()))
                        {
                            continue;
                        }

                        recipient_clone = createRecipientForReassign(reassignToUser);

                        recipient_clone.setAddressType((long) Enums.UserType.TO.getCode());
                        recipient_clone.setRFIRecipientID(0L);
                        recipient_clone.setIsPrimaryRecipient(1);
                    }

                    recipients.add(recipient_clone);
                }
            }

            recipients.addAll(rfiRecipientLinkedhashmap.values());


            // Restore the sender role if the current user, being the 'by' user, was moved to CC
            for (RFIRecipient recipient : recipients)
            {
                if (recipient.getEmail().equals(FrameworkUtil.getUserEmail()) && recipient.getAddressType() == Enums.UserType.CC.getCode() && recipient.getEmail().equals(byRecipient.getEmail()))
                {
                    recipient.setAddressType((long) Enums.UserType.SenderF.getCode());
                    recipient.setIsPrimaryRecipient(0);
                    break;
                }
            }


            if (forwardUserList.size() > 0)
            {
                recipients.addAll(getCCReassignUserList());
            }


            for (int i = 0; i < recipients.size(); i++)
            {
                if (recipients.get(i).getAddressType() == Enums.UserType.TO.getCode())
                {
                    // Remove the first TO recipient that is not the reassign target
                    if (reassignToUser != null && !reassignToUser.getEmail().equals(recipients.get(i).getEmail()))
                    {
                        rfiRecipientLinkedhashmap.remove(reassignToUser.getEmail());
                        recipients.remove(i);
                        break;
                    }
                }
            }

            PunchRfiSubmittalUtils.deleteAllRFIRecipientByRFIClientID(rfiMaster);

            if (removedCCList.size() > 0)
            {
                for (String email : removedCCList.keySet())
                {
                    for (int i = 0; i < recipients.size(); i++)
                    {
                        if (email.equals(recipients.get(i).getEmail()))
                        {
                            recipients.remove(i);
                            break;
                        }
                    }
                }
            }

            PunchRfiSubmittalUtils.insertOrReplaceRfiRecipient(recipients);

            createHistoryForReassign(recipients);

            populateRFIRecipient();

            clearReassignData();
            return;
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * Saves the reassign by rebuilding the whole recipient list: the sender, the previous TO user
     * as CC unless it is the new target, the new target as TO, and every tagged Cc user. Only
     * users found in the stored project user list become TO or CC. All stored recipients are
     * deleted and the new list inserted, then the history is written before populateRFIRecipient
     * reloads.
     */
    private void reassignRFINew()
    {
        showOrHideContentLoadingProgressBar(true);
        ArrayList<RFIRecipient> rfiRecipients = new ArrayList<>();

        List<RFIRecipient> updatedRecipientList = new ArrayList<>();

        try
        {
            /*
            Send the 'by' user, the previous TO user (moved to CC), the 'reassign to' user
            and the users selected in the CC tag list
             */
            List<PunchUser> punchUsers = PunchRfiSubmittalUtils.getPunchUserList();

            // The sender stays first and unchanged.
            rfiRecipients.add(byRecipient);

            if (prevToRecipient != null)
            {
                // When the target equals the previous TO user it is added once, from the user loop
                // below, instead of being demoted.
                if (!prevToRecipient.getEmail().equals(tvReassignTo.getText().toString().trim()))
                {
                    prevToRecipient.setAddressType((long) Enums.UserType.CC.getCode());
                    prevToRecipient.setIsPrimaryRecipient(0);

                    rfiRecipients.add(prevToRecipient);
                }
            }

            for (PunchUser punchUser : punchUsers)
            {
                RFIRecipient recipient_clone;
                if (punchUser.getEmail().equals(tvReassignTo.getText().toString().trim()))
                {
                    recipient_clone = createRecipientForReassign(punchUser);

                    recipient_clone.setAddressType((long) Enums.UserType.TO.getCode());
                    recipient_clone.setIsPrimaryRecipient(1);
                    // Reuses the stored id only if this email already had the TO address type;
                    // otherwise the id is 0.
                    recipient_clone.setRFIRecipientID(getRFIRecipientID(recipient_clone));
                }

                else if (ccReassignTagContainer.getTags().contains(punchUser.getEmail()))
                {
                    // Tagged users become CC recipients with their stored CC id, or 0 when they
                    // were not CC before.
                    recipient_clone = createRecipientForReassign(punchUser);

                    recipient_clone.setAddressType((long) Enums.UserType.CC.getCode());
                    recipient_clone.setRFIRecipientID(getRFIRecipientID(recipient_clone));
                    recipient_clone.setIsPrimaryRecipient(0);
                }

                else
                {
                    // Users neither targeted nor tagged are left out of the new list.
                    continue;
                }
                rfiRecipients.add(recipient_clone);
            }

            // Delete then insert, so the stored recipients become exactly rfiRecipients.
            PunchRfiSubmittalUtils.deleteAllRFIRecipientByRFIClientID(rfiMaster);
            PunchRfiSubmittalUtils.insertOrReplaceRfiRecipient(rfiRecipients);

            // Runs before populateRFIRecipient so getCCUserNameList still compares against the Cc
            // snapshot from before the save.
            createHistoryForReassign(rfiRecipients);

            populateRFIRecipient();

            clearReassignData();
            return;
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * Replier
     */
    private void replyRFI()
    {
        // Nothing happens unless the answer has text on an RFI with an id above 0, or answer
        // attachments exist; attachments alone answer with empty text.
        try
        {
            if ((TextUtils.isEmpty(etAnswer.getText().toString().trim()) || rfiMaster.getRFIID() <= 0)
                    && uniqueAnswerAttachment.isEmpty())
            {
                return;
            }
            // The answer is saved first, then any pending comment as its own entry.
            reply(Enums.RfiItemStatus.RESPONDED);

            if (!TextUtils.isEmpty(etComment.getText().toString().trim()) && rfiMaster.getRFIID() > 0
                    || !uniqueCommentAttachment.isEmpty())
            {
                addComment();
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Marks the RFI with the given status, stores an answered history entry with the answer text
     * and attachments, refreshes the header and cards, and reloads the answers. The author names
     * come from the logged-in user while PWUserID is rfiMaster's.
     */
    private void reply(Enums.RfiItemStatus rfiItemStatus)
    {
        try
        {
            // The status and its display string are stored before the history entry is built.
            rfiMaster.setStatus((long) rfiItemStatus.getCode());
            rfiMaster.setStatusString(PunchRfiSubmittalUtils.getRFIStatusStringByStatus((long) rfiItemStatus.getCode()));
            PunchRfiSubmittalUtils.updateRFIMasterStatus(rfiMaster);

            RFIHistory rfiHistory = new RFIHistory();

            ProjectsUser projectUser = PunchRfiSubmittalUtils.getLogedInUserDetails();

            rfiHistory.setRFIID(rfiMaster.getRFIID());
            rfiHistory.setRFIClientID(rfiMaster.getRFIClientID());
            rfiHistory.setCreateBy(FrameworkUtil.getUserId());

            rfiHistory.setCreateDate(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(),
                    "yyyy-MM-dd'T'HH:mm:ss"));

            rfiHistory.setFirstName(projectUser.getFirstName());
            rfiHistory.setLastName(projectUser.getLastName());
            rfiHistory.setFullName(projectUser.getUserName());

            rfiHistory.setPINProjectID(rfiMaster.getPINProjectID());
            rfiHistory.setPWUserID(rfiMaster.getPWUserID());

            rfiHistory.setAction(etAnswer.getText().toString().trim());
            rfiHistory.setActionType((long) Enums.RFIActionType.RFIAnswered.getCode());

            // The answer attachments travel with the entry; device photos among them are also
            // saved as album photos.
            rfiHistory.setRFIAttachments(new ArrayList<>(uniqueAnswerAttachment.values()));

            // Save photo file to skysite photo
            savePhotoToSkysitePhoto(new ArrayList<>(uniqueAnswerAttachment.values()));

            PunchRfiSubmittalUtils.insertOrReplaceRfiHistory(rfiHistory);

            rfiHistoryList.add(0, rfiHistory);
            mAdapter.notifyItemInserted(0);
            // Rebinds every row, not only the new top one.
            mAdapter.notifyItemRangeChanged(0, rfiHistoryList.size());

            etAnswer.setText("");
            uniqueAnswerAttachment.clear();

            // Update RFI detail view for the new status
            updateRFIDetailView(rfiItemStatus);

            // Reloads answers so the new one appears when an answer section is visible.
            populateAnswer();

        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
    }
    /**
     * Tablet picker for camera or gallery beside the anchor, sized to one option width plus 25
     * pixels and two rows plus 10; the video row is hidden. The capture or gallery result goes to
     * the fragment when present, else to the activity.
     */
    private void showCameraOptionPopupView(View anchorView) {

        RelativeLayout rlRoot = rfiDetailView.findViewById(R.id.rlRoot);
        RelativeLayout RelativeLayout = rfiDetailView.findViewById(R.id.rfi_details_popup_container);
        popupUtils = new PopupUtils(mActivity, RelativeLayout, rlRoot);

        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowColor(Color.GRAY);
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
        float[] floats = {mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_width) + 25, mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_height) * 2 + 10};
        final PopupContainer popupContainer = popupUtils.showPopupAroundAnchor(anchorView, floats, popupOptions);

        LayoutInflater layoutInflater = mActivity.getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.camera_option_popup, null);
        llCamera = popupView.findViewById(R.id.llCamera);
        llVideo = popupView.findViewById(R.id.llVideo);
        llVideo.setVisibility(View.GONE);
        llGallery = popupView.findViewById(R.id.llGallery);

        popupContainer.addPopupView(popupView, (int) floats[0], (int) floats[1], 0, 0);

        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With permission the popup closes and capture starts; without it the popup stays
                // open.
                if (permissionHandler.checkCameraPermission()) {
                    popupUtils.removePopupFromLayout(popupContainer);
                    PictureUtils.dispatchCapturePictureIntent(fragment != null ? fragment : mActivity);
                } else {
                    // Show a message only when the camera permission was denied before
                    // and no rationale can be shown any more.
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA);
                    // Trace: on the first denial the flag is still false, so nothing is shown and
                    // the flag is set; on a later denial with no rationale left, the snackbar
                    // appears.
                    if (showRationale || !appPermissionSingleTone.isDenyFirstTimeCamera()) {
                    } else {
                        showSnackMessage("Without camera permission we can not proceed.");
                    }
                    appPermissionSingleTone.setDenyFirstTimeCamera(true);
                }
            }
        });

        llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupUtils.removePopupFromLayout(popupContainer);
            }
        });


        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupUtils.removePopupFromLayout(popupContainer);
                // Gallery needs no permission check here; the popup closes first.
                GalleryUtils.chooseFromGallery(fragment != null ? fragment : mActivity);
            }
        });
    }

    /**
     * Phone version of the camera picker in a bottom sheet; its divider and video row are hidden,
     * and the sheet closes on denial too.
     */
    private void showCameraOptionPopupViewBottomSheet() {
        showCameraOptionPopupViewBottomSheet = new ARCBottomSheetDialog(mActivity, R.layout.camera_option_popup);
        llCamera = showCameraOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llCamera);
        llVideo = showCameraOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llVideo);
        llGallery = showCameraOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llGallery);
        llVideo.setVisibility(View.GONE);
        View divider = showCameraOptionPopupViewBottomSheet.getDialog().findViewById(R.id.divider);
        divider.setVisibility(View.GONE);

        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissionHandler.checkCameraPermission()) {
                    showCameraOptionPopupViewBottomSheet.dismiss();
                    PictureUtils.dispatchCapturePictureIntent(fragment != null ? fragment : mActivity);
                } else {
                    // Show a message only when the camera permission was denied before
                    // and no rationale can be shown any more.
                    showCameraOptionPopupViewBottomSheet.dismiss();
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA);
                    if (showRationale || !appPermissionSingleTone.isDenyFirstTimeCamera()) {
                    } else {
                        showSnackMessage("Without camera permission we can not proceed.");
                    }
                    appPermissionSingleTone.setDenyFirstTimeCamera(true);
                }
            }
        });
        llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCameraOptionPopupViewBottomSheet.dismiss();
            }
        });

        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCameraOptionPopupViewBottomSheet.dismiss();
                GalleryUtils.chooseFromGallery(fragment != null ? fragment : mActivity);
            }
        });
        showCameraOptionPopupViewBottomSheet.show();
        showCameraOptionPopupViewBottomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * Tablet picker for an external file or an in-project folder file. The folder browser receives
     * the current selection list of the mode set by isAnswerAttachment.
     */
    private void showFolderOptionPopupView(View anchorView) {

        RelativeLayout rlRoot = rfiDetailView.findViewById(R.id.rlRoot);
        RelativeLayout RelativeLayout = rfiDetailView.findViewById(R.id.rfi_details_popup_container);
        popupUtils = new PopupUtils(mActivity, RelativeLayout, rlRoot);

        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowColor(Color.GRAY);
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
        float[] floats = {mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_width) + 25, mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_height) * 2 + 10};
        final PopupContainer popupContainer = popupUtils.showPopupAroundAnchor(anchorView, floats, popupOptions);

        LayoutInflater layoutInflater = mActivity.getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.folder_option_popup, null);
        llExternal = popupView.findViewById(R.id.llExternal);
        llFolderFile = popupView.findViewById(R.id.llFolderFile);

        popupContainer.addPopupView(popupView, (int) floats[0], (int) floats[1], 0, 0);

        llExternal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupUtils.removePopupFromLayout(popupContainer);
                // External files go through the system file chooser from the fragment or activity.
                ExternalStorageHelper.showFileChooser(fragment != null ? fragment : mActivity, false);
            }
        });

        llFolderFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupUtils.removePopupFromLayout(popupContainer);
                if (fragment != null) {
                    ProjectsFolderFileHelper.showFolderFileChooser(fragment, isAnswerAttachment ? new ArrayList<>(uniqueSelectedAttachmentForAnswer.values()) : new ArrayList<>(uniqueSelectedAttachment.values()));
                } else {
                    ProjectsFolderFileHelper.showFolderFileChooser(mActivity, isAnswerAttachment ? new ArrayList<>(uniqueSelectedAttachmentForAnswer.values()) : new ArrayList<>(uniqueSelectedAttachment.values()));
                }
            }
        });
    }

    /**
     * Phone version of the folder picker in a bottom sheet, with the same two choices.
     */
    private void showFolderOptionPopupViewBottomSheet() {
        showFolderOptionPopupViewBottomSheet = new ARCBottomSheetDialog(mActivity, R.layout.folder_option_popup);
        llExternal = showFolderOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llExternal);
        llFolderFile = showFolderOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llFolderFile);
        llExternal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolderOptionPopupViewBottomSheet.dismiss();
                ExternalStorageHelper.showFileChooser(fragment != null ? fragment : mActivity, false);
            }
        });
        llFolderFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolderOptionPopupViewBottomSheet.dismiss();
                if (fragment != null) {
                    ProjectsFolderFileHelper.showFolderFileChooser(fragment, isAnswerAttachment ? new ArrayList<>(uniqueSelectedAttachmentForAnswer.values()) : new ArrayList<>(uniqueSelectedAttachment.values()));
                } else {
                    ProjectsFolderFileHelper.showFolderFileChooser(mActivity, isAnswerAttachment ? new ArrayList<>(uniqueSelectedAttachmentForAnswer.values()) : new ArrayList<>(uniqueSelectedAttachment.values()));
                }
            }
        });
        showFolderOptionPopupViewBottomSheet.show();
        showFolderOptionPopupViewBottomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }


    /**
     * Flips the creation attachment list by its tag, with an up arrow and visible list when
     * expanded; it does nothing when there are no creation attachments.
     */
    private void showORHideAttachment(View tvCreateRFIAttachments) {
        try {
            if (rfiCreateAttachmentList.size() > 0) {
                if (tvCreateRFIAttachments.getTag().equals("hide")) {
                    tvCreateRFIAttachments.setTag("show");
                    attachmentSection.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_up_gray), null);
                    llAttachments.setVisibility(View.VISIBLE);
                } else {
                    tvCreateRFIAttachments.setTag("hide");
                    attachmentSection.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_down_gray), null);
                    llAttachments.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Flips the attribute section only when some property has a non-empty value.
     */
    private void showORHideRFICustomAttribute(View v) {
        try {
            if (rfiPropertyList.size() > 0 && isAttributesPresent) {
                if (v.getTag().equals("hide")) {
                    v.setTag("show");
                    tvCustomAttribute.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_up_gray), null);
                    rlAttributeContainer.setVisibility(View.VISIBLE);
                } else {
                    v.setTag("hide");
                    tvCustomAttribute.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_down_gray), null);
                    rlAttributeContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Flips the details section whatever its content; only resource lookup failures are caught.
     */
    private void showORHideRFIDetails(View tvCreateRFIDetails) {
        try {
            if (tvCreateRFIDetails.getTag().equals("hide")) {
                tvCreateRFIDetails.setTag("show");
                tvRFIDetails.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_up_gray), null);
                llRFIDetails.setVisibility(View.VISIBLE);
            } else {
                tvCreateRFIDetails.setTag("hide");
                tvRFIDetails.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_down_gray), null);
                llRFIDetails.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Flips the history list when it has entries; expanding also scrolls to the bottom of the
     * dialog.
     */
    private void showORHideRFIHistory(View v) {
        try {
            if (rfiHistoryList.size() > 0) {
                if (v.getTag().equals("hide")) {
                    v.setTag("show");
                    tvRfiHistory.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_up_gray), null);
                    recyclerViewRfiHistoryList.setVisibility(View.VISIBLE);
                    scrollView.setSmoothScrollingEnabled(true);
                    ProjectsUtils.scrollToBottom(scrollView);
                } else {
                    v.setTag("hide");
                    tvRfiHistory.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_down_gray), null);
                    recyclerViewRfiHistoryList.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Runs the full visibility pass, then adjusts the comment section. For users with no address
     * type it is shown only to owners on open, reopened or responded RFIs; for everyone else those
     * statuses force it visible and other statuses keep what the pass set.
     */
    private void showOrHideActionView(Enums.RfiItemStatus flag) {
        try {
            ownerLayoutVisibility();
            if (addressType == -1) {
                if (rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()) {
                    if (isOwner) {
                        rlRfiCommentSection.setVisibility(View.VISIBLE);
                    } else {
                        rlRfiCommentSection.setVisibility(View.GONE);
                    }
                } else if (rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode()) {
                    if (isOwner) {
                        rlRfiCommentSection.setVisibility(View.VISIBLE);
                    } else {
                        rlRfiCommentSection.setVisibility(View.GONE);
                    }
                } else {
                    rlRfiCommentSection.setVisibility(View.GONE);
                }
            } else {
                switch (flag) {
                    case OPEN:
                    case RE_OPENED:
                        rlRfiCommentSection.setVisibility(View.VISIBLE);
                        break;
                    case RESPONDED:
                        rlRfiCommentSection.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Shows the comment attachment strip while it has entries and sets its height to one option
     * row per attachment up to four; from the fifth on the height stays at its last value and the
     * list scrolls to the end. It also enables Add comment, since attachments alone can be posted.
     */
    private void showOrHideCommentAttachmentAdapter() {
        try {
            if (uniqueCommentAttachment.size() > 0) {
                recyclerViewRfiCommentAttachmentList.smoothScrollToPosition(uniqueCommentAttachment.size());
                recyclerViewRfiCommentAttachmentList.setVisibility(View.VISIBLE);
                // Three attachments make the strip three option rows high.
                if (uniqueCommentAttachment.size() <= 4) {
                    ViewGroup.LayoutParams layoutParams1 = recyclerViewRfiCommentAttachmentList.getLayoutParams();
                    layoutParams1.height = mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_height) * uniqueCommentAttachment.size();
                    recyclerViewRfiCommentAttachmentList.setLayoutParams(layoutParams1);
                }
                enableOrDisableAddComment(true);

            } else {
                recyclerViewRfiCommentAttachmentList.setVisibility(View.GONE);
                enableOrDisableAddComment(false);
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * Asks for confirmation before a void, close, reject or reopen. An open reassign panel is
     * cancelled first; OK marks data changed, applies the status and refreshes the view.
     */
    private void showRFIStatusChangeDialog(final Enums.RfiItemStatus status) {
        if (llReassign.getVisibility() == View.VISIBLE) {
            cardCancel.performClick();
        }

        final ARCAlertDialog alert = new ARCAlertDialog(mActivity, R.layout.rfi_status_change_alert_dialog);
        alert.setupView();
        // Tablets use dedicated dimensions; phones use _300sdp by _150sdp.
        alert.setDialogSize(FrameworkUtil.isTablet(mActivity) ? mActivity.getResources().getDimensionPixelSize(R.dimen.rfi_status_change_alert_width) : mActivity.getResources().getDimensionPixelSize(R.dimen._300sdp), FrameworkUtil.isTablet(mActivity) ? mActivity.getResources().getDimensionPixelSize(R.dimen.rfi_status_change_alert_height) : mActivity.getResources().getDimensionPixelSize(R.dimen._150sdp));

        alert.getDialog().setCanceledOnTouchOutside(true);
        alert.getDialog().findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                isRfiDataChanged = true;
                changeRFIStatus(status);
                updateRFIDetailView(status);
            }
        });

        alert.getDialog().findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and sets the changed flag to false.
                isRfiDataChanged = false;
                alert.dismiss();
            }
        });
        TextView tvAlertMsg = alert.getDialog().findViewById(R.id.tvAlertMsg);
        tvAlertMsg.setText(getStringStatus(status));
    }
    /**
     * Shows a message until the user taps DISMISS; the empty listener suffices because a Snackbar
     * closes itself when its action is tapped. Up to five lines of text are shown.
     */
    private void showSnackMessage(final String message) {
        mSnackbar = Snackbar.make(rfiDetailView, message, Snackbar.LENGTH_INDEFINITE)
                .setAction("DISMISS", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setActionTextColor(Color.RED);
        TextView snackBarTextView = (TextView) mSnackbar.getView().findViewById(com.mivavik.projectmanagement.R.id.snackbar_text);
        snackBarTextView.setMaxLines(5);
        mSnackbar.show();
    }

    /**
     * Adds each loaded CC email missing from ccReassignList and shows the result as tags; entries
     * already there, including earlier picks, are kept.
     */
    private void updateCCReassignTagContainer() {
        for (RFIRecipient temp : this.rfiRecipientList) {
            if (temp.getAddressType() == Enums.UserType.CC.getCode() && !ccReassignList.containsKey(temp.getEmail())) {
                ccReassignList.put(temp.getEmail(), temp.getEmail());
            }
        }
        this.ccReassignTagContainer.setTags(new ArrayList(ccReassignList.values()));
    }

    /**
     * Refreshes the status label, colour and icon and the visible actions after a status change,
     * then reports the RFI through onSuccess with its refresh flag set.
     */
    private void updateRFIDetailView(Enums.RfiItemStatus rfiItemStatus) {
        try {
            this.rfiMaster.setNeedRefresh(true);
            tvRFIStatus.setText(rfiMaster.getStatusString());
            updateRFIStatusIcon(rfiMaster.getStatusString());
            updateRFIStatusUI(rfiMaster.getStatus(), ivRfiIcon, rfiMaster.getIsForwarded());
            showOrHideActionView(rfiItemStatus);
            this.popupDialogCancelSuccessListener.onSuccess(rfiMaster);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Colours the status label by its upper-cased text; unknown text keeps the current colour.
     */
    private void updateRFIStatusIcon(String status) {
        try {
            switch (status.toUpperCase()) {
                case "RE-OPENED":
                    tvRFIStatus.setTextColor(this.mActivity.getResources().getColor(R.color.color_rfi_reopened_status));
                    break;
                case "OPEN":
                    tvRFIStatus.setTextColor(this.mActivity.getResources().getColor(R.color.color_rfi_open_status));
                    break;
                case "CLOSED":
                    tvRFIStatus.setTextColor(this.mActivity.getResources().getColor(R.color.color_rfi_closed_status));
                    break;
                case "RESPONDED":
                    tvRFIStatus.setTextColor(this.mActivity.getResources().getColor(R.color.color_rfi_responded_status));
                    break;
                case "VOID":
                    tvRFIStatus.setTextColor(this.mActivity.getResources().getColor(R.color.color_rfi_void_status));
                    break;
                case "REJECTED":
                    tvRFIStatus.setTextColor(this.mActivity.getResources().getColor(R.color.color_rfi_rejected_status));
                    break;
            }
            // The due date line is refreshed only for RFIs with IsSynced 2 and a contract due date
            // longer than one character.
            if (rfiMaster.getIsSynced() == 2L && rfiMaster.getContractDueDate() != null && rfiMaster.getContractDueDate().length() > 1)
                tvDueDate.setText(Html.fromHtml(ProjectsUtils.getColoredString("Due date: " + dueDate[1], 8)));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Picks the status icon. For forwarded RFIs, most statuses share one forward drawable tinted
     * with the status colour; draft, pending and approved ignore the forwarded flag.
     */
    private void updateRFIStatusUI(Long rfiItem, ImageView rfiIcon, Integer isForwarded) {
        try {
            switch (Enums.RfiItemStatus.fromCode(rfiItem.intValue())) {
                case DRAFT:
                    rfiIcon.setImageResource(R.drawable.ic_rfi_draft);
                    break;
                case OPEN:
                    if (isForwarded == 1) {
                        rfiIcon.setImageResource(R.drawable.ic_rfi_forward_rejected);
                        rfiIcon.setColorFilter(this.mActivity.getResources().getColor(R.color.color_rfi_open_status), PorterDuff.Mode.SRC_IN);
                    } else {
                        rfiIcon.setImageResource(R.drawable.ic_rfi_open);
                    }
                    break;
                case PENDING:
                    rfiIcon.setImageResource(R.drawable.ic_rfi_open);
                    break;
                case RESPONDED:
                    if (isForwarded == 1) {
                        rfiIcon.setImageResource(R.drawable.ic_rfi_forward_rejected);
                        rfiIcon.setColorFilter(this.mActivity.getResources().getColor(R.color.color_rfi_responded_status), PorterDuff.Mode.SRC_IN);
                    } else {
                        rfiIcon.setImageResource(R.drawable.ic_rfi_responded);
                    }
                    break;
                case APPROVED:
                    rfiIcon.setImageResource(R.drawable.ic_rfi_responded);
                    break;
                case CLOSED:
                    if (isForwarded == 1) {
                        rfiIcon.setImageResource(R.drawable.ic_rfi_forward_rejected);
                        rfiIcon.setColorFilter(this.mActivity.getResources().getColor(R.color.color_rfi_closed_status), PorterDuff.Mode.SRC_IN);
                    } else {
                        rfiIcon.setImageResource(R.drawable.ic_rfi_closed);
                    }
                    break;
                case REJECTED:
                    if (isForwarded == 1) {
                        rfiIcon.setImageResource(R.drawable.ic_rfi_forward_rejected);
                        rfiIcon.setColorFilter(this.mActivity.getResources().getColor(R.color.color_rfi_rejected_status), PorterDuff.Mode.SRC_IN);
                    } else {
                        rfiIcon.setImageResource(R.drawable.ic_rfi_rejected);
                    }
                    break;
                case RE_OPENED:
                    if (isForwarded == 1) {
                        rfiIcon.setImageResource(R.drawable.ic_rfi_forward_rejected);
                        rfiIcon.setColorFilter(this.mActivity.getResources().getColor(R.color.color_rfi_reopened_status), PorterDuff.Mode.SRC_IN);
                    } else {
                        rfiIcon.setImageResource(R.drawable.ic_rfi_open);
                    }
                    break;
                case VOID:
                    if (isForwarded == 1) {
                        rfiIcon.setImageResource(R.drawable.ic_rfi_forward_rejected);
                        rfiIcon.setColorFilter(this.mActivity.getResources().getColor(R.color.color_rfi_void_status), PorterDuff.Mode.SRC_IN);
                    } else {
                        rfiIcon.setImageResource(R.drawable.ic_rfi_void);
                    }
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * Keeps the Cc tags consistent when a new target is picked: the target leaves Cc and is
     * recorded as removed, and the previous TO user joins Cc unless the previous TO is the sender.
     * With To a, Cc [b] and b picked, Cc becomes [a] and b is listed as removed.
     */
    private void updateReassignCC(RFIRecipient rfiRecipient, PunchUser punchUser) {
        if (ccReassignList.containsKey(punchUser.getEmail())) {
            ccReassignList.remove(punchUser.getEmail());
            removedCCList.put(punchUser.getEmail(), punchUser.getUserName());
        }
        if (prevToRecipient != null) {
            if (!(prevToRecipient.getEmail().equals(byRecipient.getEmail()))) {
                ccReassignList.put(rfiRecipient.getEmail(), rfiRecipient.getEmail());
            }
        }
        ccReassignTagContainer.setTags(new ArrayList(ccReassignList.values()));
    }

    /**
     * Builds one Forward recipient per picked user on this RFI, with the current user as PWUserID;
     * nothing is stored here.
     */
    public ArrayList<RFIRecipient> createRFIRecipientAfterForward() {
        ArrayList<RFIRecipient> rfiRecipientList = new ArrayList<>();
        RFIRecipient rfiRecipient;
        try {
            for (PunchUser punchUser : forwardUserList.values()) {
                rfiRecipient = new RFIRecipient();
                rfiRecipient.setRFIID(rfiMaster.getRFIID());
                rfiRecipient.setRFIClientID(rfiMaster.getRFIClientID());
                rfiRecipient.setEmail(punchUser.getEmail());
                rfiRecipient.setFirstName(punchUser.getFirstName());
                rfiRecipient.setLastName(punchUser.getLastName());
                rfiRecipient.setRecipientName(punchUser.getUserName());
                rfiRecipient.setPWAccountID(punchUser.getPWAccountID());
                rfiRecipient.setPWContactID(punchUser.getPWContactID());
                rfiRecipient.setPWUserID(FrameworkUtil.getUserId());
                rfiRecipient.setPINProjectID(rfiMaster.getPINProjectID());
                rfiRecipient.setAddressType((long) Enums.UserType.Forward.getCode());
                rfiRecipient.setRFIRecipientUserID(punchUser.getPWUserID());
                rfiRecipientList.add(rfiRecipient);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return rfiRecipientList;
    }

    /**
     * Applies a folder-browser result: clears the previous selection of the current mode, then
     * records every picked document and album photo in the selection map and turns each into an
     * attachment whose path is its file in the project download folder. Photos always pass source
     * code 14 and documents the caller's value.
     */
    public void createRfiAttachment(Bundle data, Enums.Attachment attachment, int attachmentFrom) {
        try {
            this.filterFolderFileAttachment();
            ArrayList<DocumentSkysite> documentSkysiteList = new ArrayList<>();
            // A missing list in the bundle makes addAll throw; the exception is logged and nothing
            // from the result is added.
            documentSkysiteList.addAll((ArrayList<DocumentSkysite>) data.getSerializable("selected_doc_list"));
            ArrayList<SkysitePhoto> skysitePhotoList = new ArrayList<>();
            skysitePhotoList.addAll((ArrayList<SkysitePhoto>) data.getSerializable("selected_photo_list"));
            for (DocumentSkysite documentSkysite : documentSkysiteList) {
                if (isAnswerAttachment) {
                    uniqueSelectedAttachmentForAnswer.put(documentSkysite.getOriginalFileName(), documentSkysite);
                } else uniqueSelectedAttachment.put(documentSkysite.getOriginalFileName(), documentSkysite);
                File doc = new File(FrameworkUtil.getDownloadPath(documentSkysite.getOriginalFileName(), documentSkysite.getPINProjectID().toString()), documentSkysite.getDocumentName());
                this.createRfiAttachment(doc.getAbsolutePath(), documentSkysite, attachment, attachmentFrom);
            }
            for (SkysitePhoto skysitePhoto : skysitePhotoList) {
                if (isAnswerAttachment) {
                    uniqueSelectedAttachmentForAnswer.put(skysitePhoto.getOriginalFileName(), skysitePhoto);
                } else uniqueSelectedAttachment.put(skysitePhoto.getOriginalFileName(), skysitePhoto);
                File doc = new File(FrameworkUtil.getDownloadPath(skysitePhoto.getOriginalFileName(), skysitePhoto.getPINProjectID().toString()), skysitePhoto.getImageName());
                this.createRfiAttachment(doc.getAbsolutePath(), skysitePhoto, attachment, 14);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Takes the size from the file on disk, which File.length reports as 0 for a missing file, and
     * passes it on as a Long source.
     */
    public void createRfiAttachment(String filePath, Enums.Attachment attachment, int attachmentFrom) {
        long fileSize = new File(filePath).length();
        this.createRfiAttachment(filePath, fileSize, attachment, attachmentFrom);
    }

    /**
     * Builds an RFIAttachment from a path and a source and adds it to the comment or answer map
     * picked by isAnswerAttachment. A project document supplies size, revision id and original
     * name, an album photo its size, image id and name, and a Long only the size.
     */
    public void createRfiAttachment(String filePath, Object source, Enums.Attachment attachment, int attachmentFrom) {
        RFIAttachment rfiAttachment = new RFIAttachment();
        Long fileSize = 0L;
        Long documentId = 0L;
        Long objectId = 0L;
        String originalName = "";
        try {
            if (source instanceof DocumentSkysite) {
                fileSize = Long.parseLong(((DocumentSkysite) source).getFilesize());
                documentId = ((DocumentSkysite) source).getDocumentRevisionID();
                objectId = ((DocumentSkysite) source).getDocumentRevisionID();
                originalName = ((DocumentSkysite) source).getOriginalFileName();
                rfiAttachment.setOriginalExtension(((DocumentSkysite) source).getOriginalExtension());
            } else if (source instanceof SkysitePhoto) {
                fileSize = ((SkysitePhoto) source).getFileSize();
                objectId = Long.valueOf(((SkysitePhoto) source).getPWPProjectAlbumImageID());
                originalName = ((SkysitePhoto) source).getOriginalFileName();
                rfiAttachment.setOriginalExtension(((SkysitePhoto) source).getOriginalExtension());
            } else if (source instanceof Long) {
                fileSize = (Long) source;
                rfiAttachment.setOriginalExtension(Utils.getFileExtension(filePath));
            }
            // Normalizes the extension; for a Long source it was taken from the path.
            rfiAttachment.setOriginalExtension(FrameworkUtil.checkAndAppendExtension(rfiAttachment.getOriginalExtension()));
            rfiAttachment.setRFIAttachmentID(0L);
            rfiAttachment.setPWUserID(rfiMaster.getPWUserID());
            rfiAttachment.setPINProjectID(rfiMaster.getPINProjectID());
            rfiAttachment.setRFIID(rfiMaster.getRFIID());
            String arr[] = filePath.split("/");
            // The document name is the last path segment without its last extension:
            // '/a/b/plan.v2.pdf' gives 'plan.v2', and a segment with no dot is used whole.
            String docName = (arr[arr.length - 1].contains(".")) ? arr[arr.length - 1].substring(0, arr[arr.length - 1].lastIndexOf('.')) : arr[arr.length - 1];
            rfiAttachment.setDocumentName(docName);
            rfiAttachment.setFilePath(filePath);
            rfiAttachment.setFileSize(fileSize);
            rfiAttachment.setIsCommentAttachment(attachment.getCode());
            rfiAttachment.setRFIClientID(rfiMaster.getRFIClientID());
            // The source code decides object type, attachment type and sync flags: 14 links an
            // album photo and 13 a project document revision, both with IsSynced 2 and their
            // original names; 1 and 111 make a new photo and any other value an external file,
            // both unsynced with a fresh GUID as original name.
            if (attachmentFrom == 14) {
                rfiAttachment.setObjectType((long) Enums.ObjectType.ATTACHMENT_PHOTO.getCode());
                rfiAttachment.setAttachmentType((long) Enums.AttachmentType.INTERNAL_DOC.getCode());
                rfiAttachment.setIsSynced(2L);
                rfiAttachment.setInProcess(2L);
                rfiAttachment.setObjectID(objectId);
                rfiAttachment.setOriginalFileName(originalName);
            } else if (attachmentFrom == 13) {
                rfiAttachment.setObjectType((long) Enums.ObjectType.ATTACHMENT_PROJECT_DOCUMENT.getCode());
                rfiAttachment.setAttachmentType((long) Enums.AttachmentType.INTERNAL_DOC.getCode());
                rfiAttachment.setIsSynced(2L);
                rfiAttachment.setInProcess(2L);
                rfiAttachment.setDocumentRevisionID(documentId);
                rfiAttachment.setObjectID(objectId);
                rfiAttachment.setOriginalFileName(originalName);
            } else if (attachmentFrom == 1 || attachmentFrom == 111) {
                rfiAttachment.setObjectType((long) Enums.ObjectType.ATTACHMENT_PHOTO.getCode());
                rfiAttachment.setAttachmentType((long) Enums.AttachmentType.INTERNAL_DOC.getCode());
                rfiAttachment.setIsSynced(0L);
                rfiAttachment.setInProcess(0L);
                rfiAttachment.setDocumentRevisionID(0L);
                rfiAttachment.setOriginalFileName(GUIDARC.generateGuid());
            } else {
                rfiAttachment.setObjectType((long) Enums.ObjectType.ATTACHMENT_PUNCH.getCode());
                rfiAttachment.setAttachmentType((long) Enums.AttachmentType.EXTERNAL_DOC.getCode());
                rfiAttachment.setIsSynced(0L);
                rfiAttachment.setInProcess(0L);
                rfiAttachment.setDocumentRevisionID(0L);
                rfiAttachment.setOriginalFileName(GUIDARC.generateGuid());
            }
            rfiAttachment.setDownloadUrl("");
            rfiAttachment.setUploadOrDownload(1);
            // Keyed by original file name, so a re-picked album photo or document replaces its
            // entry, while device files get a new GUID each time and are added again.
            if (isAnswerAttachment) {
                uniqueAnswerAttachment.put(rfiAttachment.getOriginalFileName(), rfiAttachment);
                this.rfiAnswerAttachmentAdapter.setRfiAttachmentList(new ArrayList<>(uniqueAnswerAttachment.values()));
                this.rfiAnswerAttachmentAdapter.notifyItemRangeChanged(0, uniqueAnswerAttachment.size());
                this.rfiAnswerAttachmentList.setAdapter(rfiAnswerAttachmentAdapter);
                // Any answer attachment enables Reply even without answer text.
                enableDisableReplyButton(true);
            } else {
                uniqueCommentAttachment.put(rfiAttachment.getOriginalFileName(), rfiAttachment);
                this.rfiCommentAttachmentAdapter.setRfiAttachmentList(new ArrayList<>(uniqueCommentAttachment.values()));
                this.rfiCommentAttachmentAdapter.notifyItemRangeChanged(0, uniqueCommentAttachment.size());
                this.recyclerViewRfiCommentAttachmentList.setAdapter(rfiCommentAttachmentAdapter);
                showOrHideCommentAttachmentAdapter();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * Adds each path in order through the single-path overload.
     */
    public void createRfiAttachment(ArrayList<String> selectedFileList, Enums.Attachment attachment, int attachmentFrom) {
        try {
            for (String selectedFile : selectedFileList) {
                this.createRfiAttachment(selectedFile, attachment, attachmentFrom);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * Works on either popup type and does nothing if the popup is not showing. Only a Dialog
     * dismissal notifies mListener, as an RFI detail close; a ARCPopupWindow closes silently.
     */
    public void dismissPopup(Object popup) {
        try {
            if (popup instanceof ARCPopupWindow) {
                if (((ARCPopupWindow) popup).isShowing())
                    ((ARCPopupWindow) popup).dismiss();
            } else if (popup instanceof Dialog) {
                if (((Dialog) popup).isShowing()) {
                    ((Dialog) popup).dismiss();
                    // If setListener was never called, this throws after the dialog has already
                    // closed, and the exception is only logged.
                    mListener.onDismiss(Enums.ModuleType.RFI, Enums.ModuleSubType.RFI_DETAIL, false);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }


    public RfiDetailUtility getRfiDetailUtility() {
        return rfiDetailUtility;
    }

    public RFIMaster getRfiMaster() {
        return rfiMaster;
    }


    public PopupDialogCancelSuccessListener getPopupDialogCancelSuccessListener() {
        return popupDialogCancelSuccessListener;
    }

    /**
     * Collects the picked media URIs, several from ClipData or one from getData, and copies them
     * in the background into the project's DEVICE_GALLERY download folder, images only. This
     * object is the handler's listener, and bucketDetail carries the mode and source code that
     * remoteFileSaveCompleted unpacks.
     */
    public void handleExternalGalleryRequest(Intent data, Enums.Attachment attachmentMode, int bucketType) {
        ArrayList<Uri> mediaUriList = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri uri = item.getUri();
                if (uri != null) {
                    mediaUriList.add(uri);
                }
            }
        } else {
            mediaUriList.add(data.getData());
        }

        Object[] bucketDetail = {attachmentMode, bucketType};
        if (mediaUriList.size() > 0) {
            File downloadDir = FrameworkUtil.getDownloadPath("DEVICE_GALLERY" + File.separator, rfiMaster.getPINProjectID().toString());
            FileSelectionHandler fileSelectionHandler = new FileSelectionHandler(mediaUriList, downloadDir.getAbsolutePath(), mActivity, this, bucketDetail);
            fileSelectionHandler.setMimeFilter("image");
            // On the serial executor this copy waits for earlier serial tasks to finish.
            fileSelectionHandler.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }
    /**
     * Removes a tapped attachment from the comment or answer map and from the matching selection
     * map, so it is no longer handed to the folder browser as selected. Answer removals enable
     * Reply only while answer attachments remain, whatever answer text is typed.
     */
    @Override
    public void onAttachmentRemove(Object object, int position, boolean isAnswerAttachments) {

        try {
            if (isAnswerAttachments) {
                this.uniqueAnswerAttachment.remove(((RFIAttachment) object).getOriginalFileName());
                this.rfiAnswerAttachmentAdapter.setRfiAttachmentList(new ArrayList<>(this.uniqueAnswerAttachment.values()));
                this.rfiAnswerAttachmentAdapter.notifyItemRemoved(position);
                this.rfiAnswerAttachmentAdapter.notifyItemRangeChanged(position, uniqueAnswerAttachment.size());
                if (this.uniqueSelectedAttachmentForAnswer.containsKey(((RFIAttachment) object).getOriginalFileName())) {
                    this.uniqueSelectedAttachmentForAnswer.remove(((RFIAttachment) object).getOriginalFileName());
                }
                enableDisableReplyButton(uniqueAnswerAttachment.size() > 0);

            } else {
                this.uniqueCommentAttachment.remove(((RFIAttachment) object).getOriginalFileName());
                this.rfiCommentAttachmentAdapter.setRfiAttachmentList(new ArrayList<>(this.uniqueCommentAttachment.values()));
                this.rfiCommentAttachmentAdapter.notifyItemRemoved(position);
                this.rfiCommentAttachmentAdapter.notifyItemRangeChanged(position, uniqueCommentAttachment.size());
                if (this.uniqueSelectedAttachment.containsKey(((RFIAttachment) object).getOriginalFileName())) {
                    this.uniqueSelectedAttachment.remove(((RFIAttachment) object).getOriginalFileName());
                }
                showOrHideCommentAttachmentAdapter();
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Dispatches every click by view id. Actions that open another panel first click cardCancel
     * when the reassign panel is visible, so only one editing panel is open at a time.
     */
    @Override
    public void onClick(View v) {
        try {

            // Close: unsaved input brings up the confirmation dialog; otherwise the RFI is handed
            // back with its refresh flag copied from isRfiDataChanged.
            if (v.getId() == R.id.tvClose) {
                Utils.closeOrHideKeyboard(etComment);
                if (isUnsavedDataAvailable()) {
                    PunchRfiSubmittalUtils.showConfirmationDetailDialog(mActivity, false, popupDialogCancelSuccessListener, v);
                } else {
                    if (isRfiDataChanged) {
                        rfiMaster.setNeedRefresh(true);
                    } else {
                        rfiMaster.setNeedRefresh(false);
                    }
                    popupDialogCancelSuccessListener.onCancel(rfiMaster);
                }
            } else if (v.getId() == R.id.ivMore) {
                // The more button dismisses the detail dialog and notifies mListener.
                dismissPopup(rfiDetailDialog);
            } else if (v.getId() == R.id.ivFolder) {
                // The comment icons select the comment maps for the coming picker result.
                isAnswerAttachment = false;
                if (FrameworkUtil.isTablet(mActivity)) {
                    showFolderOptionPopupView(v);
                } else {
                    showFolderOptionPopupViewBottomSheet();
                }
            } else if (v.getId() == R.id.ivCamera) {
                isAnswerAttachment = false;
                if (FrameworkUtil.isTablet(mActivity)) {
                    showCameraOptionPopupView(v);
                } else {
                    showCameraOptionPopupViewBottomSheet();
                }
            } else if (v.getId() == R.id.ivAudio) {
                // audio attachments are not handled here
            } else if (v.getId() == R.id.tvAddComment) {
                addComment();
            } else if (v.getId() == R.id.tvClose) {
                dismissPopup(rfiDetailDialog);
            } else if (v.getId() == R.id.cardReassign) {
                // Seeds the target with the text after ':' in the To line, untrimmed, then swaps
                // the To and Cc lines for the reassign panel and refills the Cc tags.
                tvReassignTo.setText(tvTo.getText().toString().split(":")[1]);
                llReassign.setVisibility(View.VISIBLE);
                llTo.setVisibility(View.GONE);
                tvCc.setVisibility(View.GONE);
                updateCCReassignTagContainer();
                enableDisableReassignSaveButton();

            } else if (v.getId() == R.id.cardSave) {
                Utils.closeOrHideKeyboard(etReassignComment);
                // Shows the new target in the To line before saving, keeping the 'To:' prefix the
                // other code splits on.
                tvTo.setText(ProjectsUtils.getFirstNCharacterColor("To:" + tvReassignTo.getText(), 3, Color.BLACK));
                llReassign.setVisibility(View.GONE);
                llTo.setVisibility(View.VISIBLE);
                tvCc.setVisibility(View.VISIBLE);
                reassignRFINew();
                isRfiDataChanged = true;
                // The user's address type is recomputed after the save, the RFI is reported, and
                // the visibility pass runs 200 ms later.
                rfiMaster.setAddressType(PunchRfiSubmittalUtils.getAddressType(rfiMaster));
                rfiMaster.setNeedRefresh(true);
                popupDialogCancelSuccessListener.onSuccess(rfiMaster);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ownerLayoutVisibility();
                    }
                }, 200);

            } else if (v.getId() == R.id.cardCancel) {
                // Cancel drops all reassign picks and restores the To line, and the Cc line when
                // CC recipients exist.
                llReassign.setVisibility(View.GONE);
                llTo.setVisibility(View.VISIBLE);
                clearReassignData();
                tvCc.setVisibility(getCCVisibility());

            } else if (v.getId() == R.id.tvReassignTo) {
                // Each picker opens as a popup on tablets and a bottom sheet on phones.
                if (FrameworkUtil.isTablet(mActivity)) {
                    fetchUserList(v, Enums.UserType.Reassign);
                } else {
                    fetchUserListButtomSheet(Enums.UserType.Reassign);
                }

            } else if (v.getId() == R.id.ccreassignArrowDown) {
                if (FrameworkUtil.isTablet(mActivity)) {
                    fetchUserList(v, Enums.UserType.CC);
                } else {
                    fetchUserListButtomSheet(Enums.UserType.CC);
                }

            } else if (v.getId() == R.id.forwardArrow) {
                if (llReassign.getVisibility() == View.VISIBLE) {
                    cardCancel.performClick();
                }
                if (FrameworkUtil.isTablet(mActivity)) {
                    fetchUserList(v, Enums.UserType.Forward);
                } else {
                    fetchUserListButtomSheet(Enums.UserType.Forward);
                }
            } else if (v.getId() == R.id.forwardCancel) {
                // isFromAnsForward, set by the answer forward card, decides whether cancel
                // restores the answer display or the answer section.
                if (isFromAnsForward) {
                    llDisplayAnswer.setVisibility(View.VISIBLE);
                    cardAnsForward.setVisibility(View.VISIBLE);
                } else {
                    ll_answer_container.setVisibility(View.VISIBLE);
                    llAnswer.setVisibility(View.VISIBLE);
                    ownerLayoutVisibility();
                }
                llForward.setVisibility(View.GONE);
                etForwardComment.setText("");
                forwardTagContainer.removeAllTags();
            } else if (v.getId() == R.id.forwardSend) {
                if (llReassign.getVisibility() == View.VISIBLE) {
                    cardCancel.performClick();
                }
                // Saving a forward marks data changed, saves it, restores the panel it came from,
                // reports the RFI and refreshes visibility, which hides the forward controls
                // again.
                isRfiDataChanged = true;
                Utils.closeOrHideKeyboard(etForwardComment);
                forwardRFI();
                if (isFromAnsForward) {
                    llDisplayAnswer.setVisibility(View.VISIBLE);
                    cardAnsForward.setVisibility(View.VISIBLE);
                } else {
                    llAnswer.setVisibility(View.VISIBLE);
                }
                llForward.setVisibility(View.GONE);
                rfiMaster.setNeedRefresh(true);
                popupDialogCancelSuccessListener.onSuccess(rfiMaster);
                ownerLayoutVisibility();
            } else if (v.getId() == R.id.ivAnsFolder) {
                // The answer icons select the answer maps for the coming picker result.
                isAnswerAttachment = true;
                if (FrameworkUtil.isTablet(mActivity)) {
                    showFolderOptionPopupView(v);
                } else {
                    showFolderOptionPopupViewBottomSheet();
                }

            } else if (v.getId() == R.id.ivAnsCamera) {
                isAnswerAttachment = true;
                if (FrameworkUtil.isTablet(mActivity)) {
                    showCameraOptionPopupView(v);
                } else {
                    showCameraOptionPopupViewBottomSheet();
                }
            } else if (v.getId() == R.id.cardAnsForward) {
                if (llReassign.getVisibility() == View.VISIBLE) {
                    cardCancel.performClick();
                }
                // Opens the forward panel from the answer display, hiding that display until the
                // forward is sent or cancelled.
                isFromAnsForward = true;
                llDisplayAnswer.setVisibility(View.GONE);
                llForward.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.cardAnsReply) {
                if (llReassign.getVisibility() == View.VISIBLE) {
                    cardCancel.performClick();
                }
                // Reply hides the answer display, container and reassign card before saving; the
                // visibility pass inside reply then sets them for the new status.
                llAnswer.setVisibility(View.VISIBLE);
                llDisplayAnswer.setVisibility(View.GONE);
                ll_answer_container.setVisibility(View.GONE);
                cardReassign.setVisibility(View.GONE);
                replyRFI();
                Utils.closeOrHideKeyboard(etAnswer);
                isRfiDataChanged = true;
                rfiMaster.setNeedRefresh(true);
            } else if (v.getId() == R.id.llAttachmentExpandColapse) {
                showORHideAttachment(v);
            } else if (v.getId() == R.id.tvRFIDetails) {
                showORHideRFIDetails(v);
            } else if(v.getId() == R.id.tvRfiHistory) {
                showORHideRFIHistory(v);
            } else if(v.getId() == R.id.tvCustomAttribute) {
                showORHideRFICustomAttribute(v);
            } else if (v.getId() == R.id.card_void_rfi) {
                // Status cards only open the confirmation; the change happens on OK.
                showRFIStatusChangeDialog(Enums.RfiItemStatus.VOID);
            } else if (v.getId() == R.id.card_close_rfi) {
                showRFIStatusChangeDialog(Enums.RfiItemStatus.CLOSED);
            } else if (v.getId() == R.id.card_reject_rfi) {
                showRFIStatusChangeDialog(Enums.RfiItemStatus.REJECTED);
            } else if (v.getId() == R.id.card_reopen_rfi) {
                showRFIStatusChangeDialog(Enums.RfiItemStatus.RE_OPENED);
            } else if (v.getId() == R.id.card_forward) {
                if (llReassign.getVisibility() == View.VISIBLE) {
                    cardCancel.performClick();
                }
                // The forward card opens the forward panel over the answer section; with
                // isFromAnsForward false, cancel and send restore the answer section.
                isFromAnsForward = false;
                llForward.setVisibility(View.VISIBLE);
                llAnswer.setVisibility(View.VISIBLE);
                ll_answer_container.setVisibility(View.GONE);
                llDisplayAnswer.setVisibility(llForward.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * After a rotation, re-places the open tablet popups 50 ms later; nothing happens if no popup
     * was ever built.
     */
    public void onConfigurationChanged(Configuration newConfig) {

        try {
            if (popupUtils != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupUtils.handlePopupOrientationChange();
                    }
                }, 50);
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Opens an attachment tapped in a list. Deleted ones only show a toast. Internal photos and
     * project documents with IsSynced 2 are copied from the local download folder and opened;
     * otherwise a download starts when the network is usable and memory is free. External files
     * open from the attachment folder if present and download the same way if not.
     */
    @Override
    public void onDownloadClick(Object attachment) {
        try {
            if (attachment instanceof RFIAttachment) {
                downloadedRfiAttachment = (RFIAttachment) attachment;
                if (downloadedRfiAttachment.getIsDeleted().intValue() == Enums.AttachmentStatus.DELETED.getCode()) {
                    Toast.makeText(mActivity, "File is already deleted", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An id of 0 makes it read the stored row for this attachment instead of using the
                // tapped object.
                RFIAttachment rfiAttachment = (0 == downloadedRfiAttachment.getRFIAttachmentID()) ? PunchRfiSubmittalUtils.getRFIAttachmentFromDB(downloadedRfiAttachment) : downloadedRfiAttachment;
                if (rfiAttachment.getAttachmentType() == Enums.AttachmentType.INTERNAL_DOC.getCode()) {
                    String selectSQLWithDynamicParams = "";
                    if (rfiAttachment.getObjectType() == Enums.ObjectType.ATTACHMENT_PHOTO.getCode()) {
                        // Looks up the album photo by image id, project and user; get(0) throws
                        // when none exists, which ends in the retry toast.
                        selectSQLWithDynamicParams = DBTables.SKYSITE_PHOTO + "WHERE PWPProjectAlbumImageID=" + String.valueOf(rfiAttachment.getObjectID())
                                + " AND PINProjectID=" + String.valueOf(rfiAttachment.getPINProjectID())
                                + " AND PWUserID=" + String.valueOf(rfiAttachment.getPWUserID());

                        SkysitePhoto skysitePhoto = ((ArrayList<SkysitePhoto>) SQLOperation.select(SkysitePhoto.class,
                                "SELECT * FROM" + selectSQLWithDynamicParams)).get(0);
                        if (skysitePhoto.getIsSynced() == 2) {
                            copyInternalPathAndOpen(rfiAttachment, new File(FrameworkUtil.getDownloadPath("PHOTOS" + File.separator, rfiAttachment.getPINProjectID().toString()),
                                    rfiAttachment.getOriginalFileName() + rfiAttachment.getOriginalExtension()));
                        } else {
                            // Each fallback checks the network first, then free memory, and only
                            // then builds the progress dialog and starts the download.
                            if (NetworkMonitor.isNetworkUsable()) {
                                if (FrameworkUtil.isFreeMemoryAvailable()) {
                                    initProgressDialog();
                                    fileDownloadProgressDialog.setMessage("Downloading " + rfiAttachment.getDocumentName() + rfiAttachment.getOriginalExtension());
                                    fileDownloadProgressDialog.show();
                                    downloadAsyncTask(skysitePhoto);
                                } else {
                                    FrameworkUtil.setIsLowMemoryAlertShown(false);
                                    FrameworkUtil.showLowMemoryAlert(mActivity);
                                }
                            } else {
                                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (rfiAttachment.getObjectType() == Enums.ObjectType.ATTACHMENT_PROJECT_DOCUMENT.getCode()) {
                        selectSQLWithDynamicParams = DBTables.SKYSITE_PROJECT_DOCUMENT + "WHERE DocumentRevisionID=" + String.valueOf(rfiAttachment.getObjectID())
                                + " AND PINProjectID=" + String.valueOf(rfiAttachment.getPINProjectID())
                                + " AND PWUserID=" + String.valueOf(rfiAttachment.getPWUserID());
                        DocumentSkysite documentSkysite = ((ArrayList<DocumentSkysite>) SQLOperation.select(DocumentSkysite.class,
                                "SELECT * FROM" + selectSQLWithDynamicParams)).get(0);

                        if (documentSkysite.getIsSynced() == 2) {
                            // Synced PDFs are stored under the original file name plus '.pdf',
                            // other documents under the document name plus extension.
                            File downloadedFile = (documentSkysite.getOriginalExtension().equalsIgnoreCase(".pdf")) ?
                                    new File(FrameworkUtil.getDownloadPath(rfiAttachment.getOriginalFileName(), rfiAttachment.getPINProjectID().toString()), rfiAttachment.getOriginalFileName() + ".pdf") :
                                    new File(FrameworkUtil.getDownloadPath(rfiAttachment.getOriginalFileName(), rfiAttachment.getPINProjectID().toString()), rfiAttachment.getDocumentName() + rfiAttachment.getOriginalExtension());
                            copyInternalPathAndOpen(rfiAttachment, downloadedFile);
                        } else {
                            if (NetworkMonitor.isNetworkUsable()) {
                                if (FrameworkUtil.isFreeMemoryAvailable()) {
                                    initProgressDialog();
                                    fileDownloadProgressDialog.setMessage("Downloading " + rfiAttachment.getDocumentName() + rfiAttachment.getOriginalExtension());
                                    fileDownloadProgressDialog.show();
                                    downloadAsyncTask(documentSkysite);
                                } else {
                                    FrameworkUtil.setIsLowMemoryAlertShown(false);
                                    FrameworkUtil.showLowMemoryAlert(mActivity);
                                }
                            } else {
                                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    // External files are cached under the attachment download path, the project id
                    // and the original file name, the same folder copyInternalPathAndOpen writes
                    // to.
                    File attachmentFile = new File(FrameworkUtil.getAttachmentDownloadPath() + File.separator
                            + rfiAttachment.getPINProjectID() + File.separator
                            + rfiAttachment.getOriginalFileName() + File.separator
                            + rfiAttachment.getDocumentName() + FrameworkUtil.checkAndAppendExtension(rfiAttachment.getOriginalExtension()));

                    if (attachmentFile.exists()) {
                        try {
                            FileOpen.openFile(mActivity, attachmentFile);
                        } catch (Exception e) {
                            Log.d(TAG, e.getMessage());
                        }
                    } else {
                        if (NetworkMonitor.isNetworkUsable()) {
                            if (FrameworkUtil.isFreeMemoryAvailable()) {
                                initProgressDialog();
                                fileDownloadProgressDialog.setMessage("Downloading " + rfiAttachment.getDocumentName() + rfiAttachment.getOriginalExtension());
                                fileDownloadProgressDialog.show();
                                downloadAsyncTask(rfiAttachment);
                            } else {
                                FrameworkUtil.setIsLowMemoryAlertShown(false);
                                FrameworkUtil.showLowMemoryAlert(mActivity);
                            }
                        } else {
                            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            Toast.makeText(mActivity, "Unable to download file. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves the progress bar; at 100 the dialog closes and the result handler opens the file.
     */
    @Override
    public void onProgressJobsStatus(DownloadInfo downloadInfo) {
        try {
            fileDownloadProgressDialog.setProgress(downloadInfo.getJobProgress());
            if (downloadInfo.getJobProgress() == 100) {
                dismissFileDownloadProgressDialog();
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
    }

    /**
     * Opens the downloaded file once the job completes: marks internal photo or document rows with
     * IsSynced and InProcess 2, then copies and opens the local file; external files open straight
     * from the job path. Any other job status shows the retry toast.
     */
    @Override
    public void onResult(DownloadInfo downloadInfo, int moduleType) {
        Log.d("response->", "" + downloadInfo.getJobStatus());
        try {
            if (downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
                // External attachments are looked up by their own id, all others by the linked object id
                String rfiAttachmentID = "ObjectID";
                if (downloadedRfiAttachment.getAttachmentType() != Enums.AttachmentType.INTERNAL_DOC.getCode()
                        && downloadedRfiAttachment.getAttachmentType() == Enums.AttachmentType.EXTERNAL_DOC.getCode()) {
                    rfiAttachmentID = "RFIAttachmentID";
                }
                // Excludes sheet number attachments so the lookup finds a list attachment.
                String selectSQL = DBTables.RFI_ATTACHMENT + "WHERE " + rfiAttachmentID + "=" + downloadInfo.getJobTypeObjectId()
                        + " AND PINProjectID=" + String.valueOf(downloadInfo.getPINProjectID())
                        + " AND PWUserID=" + String.valueOf(downloadInfo.getPWUserID())
                        + " AND AttachmentType!=" + Enums.AttachmentType.SHEET_NO_DOC.getCode();

                RFIAttachment rfiAttachment = ((ArrayList<RFIAttachment>) SQLOperation.select(RFIAttachment.class,
                        "SELECT * FROM" + selectSQL)).get(0);

                if (rfiAttachment.getAttachmentType() == Enums.AttachmentType.INTERNAL_DOC.getCode()) {
                    File downloadedFile = null;
                    if (rfiAttachment.getObjectType() == Enums.ObjectType.ATTACHMENT_PHOTO.getCode()) {
                        ContentValues updatedValues = new ContentValues();
                        updatedValues.put("IsSynced", Integer.valueOf(2));
                        updatedValues.put("InProcess", Integer.valueOf(2));
                        HashMap<Object, Object> keyValueMap = new HashMap<>();
                        keyValueMap.put("PWPProjectAlbumImageID", rfiAttachment.getObjectID());
                        keyValueMap.put("PINProjectID", rfiAttachment.getPINProjectID());
                        keyValueMap.put("PWUserID", rfiAttachment.getPWUserID());
                        SQLOperation.update(new SkysitePhoto(), updatedValues, keyValueMap, DBTables.SKYSITE_PHOTO);
                        dismissFileDownloadProgressDialog();
                        downloadedFile = new File(FrameworkUtil.getDownloadPath("PHOTOS" + File.separator, rfiAttachment.getPINProjectID().toString()),
                                rfiAttachment.getOriginalFileName() + rfiAttachment.getOriginalExtension());
                    } else if (rfiAttachment.getObjectType() == Enums.ObjectType.ATTACHMENT_PROJECT_DOCUMENT.getCode()) {
                        ContentValues updatedValues = new ContentValues();
                        updatedValues.put("IsSynced", Integer.valueOf(2));
                        updatedValues.put("InProcess", Integer.valueOf(2));
                        HashMap<Object, Object> keyValueMap = new HashMap<>();
                        keyValueMap.put("DocumentRevisionID", rfiAttachment.getObjectID());
                        keyValueMap.put("PINProjectID", rfiAttachment.getPINProjectID());
                        keyValueMap.put("PWUserID", rfiAttachment.getPWUserID());
                        SQLOperation.update(new DocumentSkysite(), updatedValues, keyValueMap, DBTables.DOCUMENT_SKY);
                        dismissFileDownloadProgressDialog();
                        downloadedFile = (rfiAttachment.getOriginalExtension().equalsIgnoreCase(".pdf")) ?
                                new File(FrameworkUtil.getDownloadPath(rfiAttachment.getOriginalFileName(), rfiAttachment.getPINProjectID().toString()), rfiAttachment.getOriginalFileName() + ".pdf") :
                                new File(FrameworkUtil.getDownloadPath(rfiAttachment.getOriginalFileName(), rfiAttachment.getPINProjectID().toString()), rfiAttachment.getDocumentName() + rfiAttachment.getOriginalExtension());
                    } else {
                        // Internal attachments of any other object type are left unopened.
                        return;
                    }
                    copyInternalPathAndOpen(rfiAttachment, downloadedFile);
                } else if (rfiAttachment.getAttachmentType() == Enums.AttachmentType.EXTERNAL_DOC.getCode()) {
                    dismissFileDownloadProgressDialog();
                    File attachmentFile = new File(downloadInfo.getJobFilePath());
                    FileOpen.openFile(mActivity, attachmentFile);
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
     * Handles the user-list response: with a usable network, a FetchPunchUser response without
     * error fills the picker and enables Done; without network the picker shows the no-network
     * state.
     */
    @Override
    public void onResult(final Collection<?> serverResponseList, final int pageMetaType) {
        try {
            if (NetworkMonitor.isNetworkUsable()) {
                ServerResponse serverResponse = (ServerResponse) new ArrayList<>(serverResponseList).get(0);
                if (pageMetaType == Enums.ProjectModuleType.FetchPunchUser.getCode()) {
                    if (!serverResponse.isError()) {
                        populateToUserList(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
                        tvDone.setAlpha(1f);
                        tvDone.setEnabled(true);
                    }
                }
            } else {
                ProjectsUtils.networkNotAvailable(mActivity, tvNoResultFound, assignToProgressBar);
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
    }

    /**
     * Reassign pick: stores the user, shows the email and closes the picker; 50 ms later the
     * previous TO moves into Cc and a recipient built for the pick becomes the new previous TO.
     * Picking a second user therefore also moves the first pick into Cc.
     */
    @Override
    public void onUserItemClick(PunchUser user) {
        try {
            reassignToUser = user;
            tvReassignTo.setText(user.getEmail());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateReassignCC(prevToRecipient, reassignToUser);
                    prevToRecipient = createRecipientForReassign(reassignToUser);
                    enableDisableReassignSaveButton();
                }
            }, 50);

            dismissKeyboard(etSearch);
            if (FrameworkUtil.isTablet(mActivity)) {
                popupUtils.removePopupFromLayout(popupContainer);
            } else {
                fetchUserListButtomSheet.dismiss();
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
    }

    /**
     * When the permission is granted, resumes the camera flow by clicking the camera row of the
     * last built picker; otherwise the picker handles the denial.
     */
    @Override
    public void permissionGranted(boolean isGranted, int from) {
        if (isGranted) {
            llCamera.performClick();
        } else {
            permissionHandler.onPermissionDenied();
        }
    }

    /**
     * Tablet keyboard handling: on each layout pass the dialog root shrinks while the keyboard is
     * up and returns to match-parent when it is not.
     */
    public void popupResize() {
        rootLayout = rfiDetailView.findViewById(R.id.rlRoot);
        try {
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    rootLayout.getWindowVisibleDisplayFrame(r);
                    int screenHeight = rootLayout.getRootView().getHeight();

                    // Keyboard height is the root height minus the bottom of the visible frame; in
                    // portrait any positive value is replaced by 250 on devices above 1024 and 130
                    // otherwise.
                    int keypadHeight = screenHeight - r.bottom;

                    if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && keypadHeight > 0) {
                        if (FrameworkUtil.getDeviceSize(mActivity) > 1024) {
                            keypadHeight = 250;
                        } else {
                            keypadHeight = 130;
                        }
                    }

                    // Above 15% of the root height the root is resized. In landscape with screen
                    // and root heights of 1200 and a 500-pixel keyboard, 500 is above 180 and the
                    // height becomes 1200 × 0.85 − 500 = 520.
                    if (keypadHeight > screenHeight * 0.15f) {
                        int[] screenWH = ResizeDialogUtils.getInsance().getScreenWidthHeight(mActivity);
                        FrameLayout.LayoutParams params;
                        if (rfiDetailDialog != null) {
                            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                params = new FrameLayout.LayoutParams(rootLayout.getWidth(), (int) (screenWH[1] * 0.73f) - keypadHeight);
                            } else {
                                params = new FrameLayout.LayoutParams(rootLayout.getWidth(), (int) (screenWH[1] * 0.85f) - keypadHeight);
                            }

                            rootLayout.setLayoutParams(params);
                        }
                    } else {
                        if (rfiDetailDialog != null) {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            rootLayout.setLayoutParams(params);
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Shows the no-result text instead of the user list when the reported count is 0, and the list
     * otherwise.
     */
    @Override
    public void publishResult(int dataSize) {
        try {
            if (dataSize > 0) {
                tvNoResultFound.setVisibility(View.GONE);
                recylerViewAssignTo.setVisibility(View.VISIBLE);
            } else {
                tvNoResultFound.setVisibility(View.VISIBLE);
                recylerViewAssignTo.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
    }

    /**
     * Called when gallery copies are saved: renames each file inside its folder to its mapped
     * name, then adds it as an attachment using the mode and source code sent by
     * handleExternalGalleryRequest.
     */
    @Override
    public void remoteFileSaveCompleted(HashMap<String, String> originalAndRenamePathMap, Object object) {
        if (object != null && object instanceof Object[] && originalAndRenamePathMap.size() > 0) {
            Object[] arrayObject = (Object[]) object;
            Enums.Attachment attachmentFrom = (Enums.Attachment) arrayObject[0];
            int position = (int) arrayObject[1];
            for (String path : originalAndRenamePathMap.keySet()) {
                File file = new File(path);
                File renamedFile = new File(file.getParentFile(), originalAndRenamePathMap.get(path));
                file.renameTo(renamedFile);
                createRfiAttachment(renamedFile.getAbsolutePath(), attachmentFrom, position);
            }
        }
    }

    /**
     * Saves the unsynced RFI photo attachments that have a local file as album photos.
     */
    public void savePhotoToSkysitePhoto(List<RFIAttachment> rfiAttachmentList) {
        try {
            for (RFIAttachment rfiAttachment : rfiAttachmentList) {
                // Album picks carry IsSynced 2 and are skipped; device photos, created with 0, are
                // saved as album photos under the attachment's GUID name and the album count is
                // refreshed.
                if (rfiAttachment.getObjectType() == Enums.ObjectType.ATTACHMENT_PHOTO.getCode()) {
                    if (!TextUtils.isEmpty(rfiAttachment.getFilePath())
                            && rfiAttachment.getIsSynced() != 2) {
                        SkysitePhotoHelper skysitePhotoHelper = new SkysitePhotoHelper();
                        SkysitePhoto skysitePhoto = skysitePhotoHelper.createAlbumPhoto(mActivity, 0, rfiAttachment);
                        skysitePhoto.setOriginalFileName(rfiAttachment.getOriginalFileName());
                        skysitePhotoHelper.saveLocalyCreatedPhoto(skysitePhoto);

                        AlbumHelper albumHelper = new AlbumHelper(NetworkMonitor.getContext());
                        albumHelper.updateGalleryAlbumCount(rfiAttachment.getPINProjectID(), rfiAttachment.getPWUserID());
                    }
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Must be called before dismissPopup closes a Dialog.
     */
    public void setListener(PunchRFISubmittalDialogFragment.OnDissmissDialogFragment mListener) {
        this.mListener = mListener;
    }

    public void setRfiDetailUtility(RfiDetailUtility rfiDetailUtility) {
        this.rfiDetailUtility = rfiDetailUtility;
    }

    /**
     * When the RFI has a number, loads its history and details from the DB and hides the progressbar;
     * otherwise shows the progressbar.
     */
    public void showOrHideContentLoadingProgressBar() {
        // A number longer than one character counts as loaded: the shared rfiMaster instance has
        // its history, details, address type, sync state, id and due date replaced from the stored
        // master, so every holder of it sees them.
        try {
            if (rfiMaster.getRFINumber().length() > 1) {
                RFIMaster tempRFIMaster = PunchRfiSubmittalUtils.getRFIMaster(rfiMaster);
                rfiMaster.setRFIHistorys(tempRFIMaster.getRFIHistorys());
                rfiMaster.setRFIDetails(tempRFIMaster.getRFIDetails());
                rfiMaster.setAddressType(tempRFIMaster.getAddressType());
                rfiMaster.setIsSynced(tempRFIMaster.getIsSynced());
                rfiMaster.setRFIID(tempRFIMaster.getRFIID());
                rfiMaster.setContractDueDate(tempRFIMaster.getContractDueDate());
                StringBuilder rfiSubject = new StringBuilder("#")
                        .append(rfiMaster.getRFINumber())
                        .append(" ")
                        .append(rfiMaster.getSubject())
                        .append("  ");
                tvRfiNoAndSubject.setText(rfiSubject);
                rlProgressBar.setVisibility(View.GONE);
                contentLoadingProgressBar.setVisibility(View.GONE);
                enableActionView(true);
                // The due date line appears only for RFIs with IsSynced 2 and a contract due date
                // longer than one character.
                if (rfiMaster.getIsSynced() == 2 && rfiMaster.getContractDueDate() != null && rfiMaster.getContractDueDate().length() > 1) {
                    String strDueDate = "Due date: " + dueDate[1];
                    tvDueDate.setText(Html.fromHtml(ProjectsUtils.getColoredString(strDueDate, 8)));
                }
            } else {
                enableActionView(false);
                rlProgressBar.setVisibility(View.VISIBLE);
                contentLoadingProgressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
    }

    /**
     * Shows the overlay and disables actions, or hides it and enables them.
     */
    public void showOrHideContentLoadingProgressBar(boolean show) {
        try {
            if (show) {
                enableActionView(false);
                rlProgressBar.setVisibility(View.VISIBLE);
                contentLoadingProgressBar.setVisibility(View.VISIBLE);
            } else {
                rlProgressBar.setVisibility(View.GONE);
                contentLoadingProgressBar.setVisibility(View.GONE);
                enableActionView(true);
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
    }
}
