package com.mivavik.projectmanagement.rfi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.mivavik.businessobject.models.PunchUser;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RFIRecipient;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.ArcJobAsyncTask;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.remoteFile.RemoteFileSaveListener;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.ContactListAdapter;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;

import infolink.arc.com.arcuiutils.customview.TagContainerLayout;
import infolink.arc.com.arcuiutils.customview.TagView;
import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupOptions;
import infolink.arc.com.arcuiutils.popup.PopupUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.NetworkMonitor;

import picker.AttachmentPicker;
import infolink.arc.com.arcuiutils.ARCBottomSheetDialog;

import logging.AppLogger;

/**
 * Drives the RFI detail screen's reassign, Cc, forward, answer and comment actions, and receives
 * the results of the user-list fetch and attachment downloads through the listener interfaces it
 * implements.
 */
public class RfiDetailUtility implements View.OnClickListener,
        RfiCommentAttachmentAdapter.OnAttachmentRemoveListener, Callback<ServerResponse>, ContactListAdapter.OnUserItemClickListener,
        JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>, AttachmentDownloadListener,
        RemoteFileSaveListener, AttachmentPicker.AttachmentPickerListener {
    private static final String TAG = RfiDetailUtility.class.getSimpleName();
    private List<RFIRecipient> rfiRecipientList = new ArrayList<>();
    public ImageView ivCamera, ivFolder, ivAudio;
    private Activity mActivity;
    private TextView
            tvAddComment, tvClose,
            tvReassignTo
            , tvDone
            , tvRFIDetails
            , tvRfiHistory
            , tvNoResultFound
            , tvCustomAttribute;
    private EditText etComment
            , etAnswer, etForwardComment, etReassignComment, etSearch;
    private CardView card_void_rfi, card_close_rfi,
            card_forward, card_reject_rfi,
            card_reopen_rfi, cardReassign, cardSave, cardCancel,
            forwardCancel, forwardSend, cardAnsForward, cardAnsReply;
    private ARCBottomSheetDialog fetchUserListButtomSheet;
    private RecyclerView recylerViewAssignTo;
    private ContactListAdapter contactAdapter;
    private ProgressBar assignToProgressBar;
    private RelativeLayout.LayoutParams layoutParams;
    private PopupContainer popupContainer;
    private PopupUtils popupUtils;
    private RFIMaster rfiMaster;
    private View rfiDetailView;
    private ImageView ivMore, forwardArrow, ccReassignArrowDown, ivSearch, ivAnsFolder, ivAnsCamera;
    private TagContainerLayout forwardTagContainer, ccReassignTagContainer;
    private HashMap<String, PunchUser> forwardUserList = new HashMap<>();
    private HashMap<String, String> ccReassignList = new HashMap<>();
    private HashMap<String, String> removedCCList = new HashMap<>();
    private View popupView;
    private Enums.UserType userType;
    private ProgressDialog fileDownloadProgressDialog;
    private ArcJobAsyncTask<DownloadInfo> mDownloadTask;
    private LinearLayout llAttachmentExpandColapse;

    /**
     * Builds the history sentence for a reassign. Each clause is added only when it has content,
     * so the joining words depend on which earlier clauses exist. Assignee, added Cc users,
     * removed Cc users and a comment give "User reassigned the RFI to A, Cc'd to B and removed C
     * from Cc recipients with comment 'x'".
     */
    private String createReassignHistory() {

        StringBuffer history = new StringBuffer(FrameworkUtil.getUserName());
        String assignedUserName = getAssignedToUser();
        if (assignedUserName.length() > 0) {
            history.append(" reassigned the RFI to ").append(assignedUserName);
        }

        String ccUserName = getCCUserNameList();
        if (ccUserName.length() > 0) {
            String str = "";
            // When a removal clause will follow, the Cc clause joins the assignee with a comma so
            // that " and" is kept for the last clause. With no removals, it joins with " and"
            // instead.
            if (removedCCList.size() > 0) {
                str = assignedUserName.length() > 0 ? "," : "";
            } else {
                str = assignedUserName.length() > 0 ? " and" : "";
            }
            history.append(str).append(" Cc'd to ").append(ccUserName);
        }
        if (removedCCList.size() > 0) {
            // The map's toString gives "[a, b]". The brackets are stripped below so the names read
            // as a plain comma-separated list.
            String removedUserList = removedCCList.values().toString();
            String str = assignedUserName.length() > 0 || ccUserName.length() > 0 ? " and" : "";
            history.append(str).append(" removed ").append(removedUserList.replaceAll("[\\[\\]]", "")).append(" from Cc recipients");

        }

        // The comment is trimmed, so a comment of only whitespace adds no clause.
        if (etReassignComment.getText().toString().trim().length() > 0) {
            history.append(" with comment ").append("'").append(etReassignComment.getText().toString().trim()).append("'");
        }

        AppLogger.log("Reassign Comment : ", history.toString());
        return history.toString();
    }

    /**
     * Builds a recipient row for a newly added user. It is always typed as Cc. The acting user's
     * id goes in PWUserID, while the chosen user's id goes in RFIRecipientUserID.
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

            AppLogger.log(TAG, ex.getMessage());
        }
        return rfiRecipient;
    }

    /**
     * Safe to call when the dialog was never created or is already hidden. Exceptions from dismiss
     * are logged rather than thrown.
     */
    private void dismissFileDownloadProgressDialog() {
        try {

            if (fileDownloadProgressDialog != null) {
                if (fileDownloadProgressDialog.isShowing())
                    fileDownloadProgressDialog.dismiss();
            }
        } catch (Exception ex) {

            AppLogger.log(TAG, ex.getMessage());
        }
    }

    private void dismissKeyboard(EditText txtPinName) {
        Utils.closeOrHideKeyboard(mActivity, txtPinName);
    }

    /**
     * Starts an attachment download off the main thread. This class is passed as both the job
     * callback and the intermediate-progress callback.
     */
    private void downloadAsyncTask(final Object attachment) {

        try {

            new AsyncTask<Object, Object, Boolean>() {

                @Override
                protected Boolean doInBackground(Object... params) {

                    // The download call returns a single entry: the started task and whether it started
                    Map.Entry<Object, Object> downloadResponse = (Map.Entry) FrameworkUtil.downloadAsync(attachment, RfiDetailUtility.this, RfiDetailUtility.this)
                            .entrySet().iterator().next();

                    // The download task is kept in a field so the running download can be reached
                    // after this background step returns.
                    mDownloadTask = (ArcJobAsyncTask<DownloadInfo>) downloadResponse.getKey();

                    // False means the download did not start. onPostExecute then tells the user
                    // and closes the progress dialog.
                    return (Boolean) downloadResponse.getValue();
                }

                @Override
                protected void onPostExecute(Boolean isDownloadProgress) {
                    super.onPostExecute(isDownloadProgress);

                    try {


                        // A null result would throw here on unboxing, and the catch below would
                        // only log it.
                        if (!isDownloadProgress) {

                            Toast.makeText(mActivity, "Unable to download file. Please try again.", Toast.LENGTH_SHORT).show();
                            dismissFileDownloadProgressDialog();
                        }

                    } catch (Exception ex) {

                        AppLogger.log(TAG, ex.getMessage());
                    }
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }
            }.execute(NetworkMonitor.getInstance().getExecutor());


        } catch (Exception ex) {

            AppLogger.log(TAG, ex.getMessage());
        }
    }

    /**
     * Turns the main comment and action controls on or off together, for example while a request
     * is in flight. ivAudio and the answer and forward controls are not affected.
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

            AppLogger.log(TAG, ex.getMessage());
        }

    }

    private void enableDisableReassignSaveButton() {
        cardSave.setEnabled(getReassignSaveEnable());
        // A disabled Save button is dimmed to 0.6 alpha. The reply and add-comment buttons use
        // 0.3.
        cardSave.setAlpha(cardSave.isEnabled() ? 1f : .6f);

    }

    private void enableDisableReplyButton(boolean enable) {
        if (enable) {
            cardAnsReply.setEnabled(true);
            cardAnsReply.setAlpha(1f);
        } else {
            cardAnsReply.setEnabled(false);
            cardAnsReply.setAlpha(.3f);
        }
    }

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
     * Tapping the answer box calls focusOnView(true), while the forward and reassign boxes call
     * focusOnView(false). The call only happens when the field does not already have focus. Each
     * listener returns false so the EditText still handles the touch itself and opens the
     * keyboard.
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
     * Routes every button and card to this class's onClick, then attaches the tag-removal and text
     * watchers. It must run after the views are bound, or the first set call throws a
     * NullPointerException.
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

        ccReassignTagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                AppLogger.log("Tag Click", text + ":" + position);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

                // Tags are keyed by email. The same email is therefore removed from both the Cc
                // map and the forward map.
                String removedCC = ccReassignTagContainer.getTags().get(position);
                ccReassignList.remove(removedCC);
                forwardUserList.remove(removedCC);

                // Remember existing Cc recipients that were removed, for the reassign history
                for (RFIRecipient rfiRecipient : rfiRecipientList) {
                    if (removedCC.equals(rfiRecipient.getEmail())
                            && rfiRecipient.getAddressType() == Enums.UserType.CC.getCode()) {
                        removedCCList.put(rfiRecipient.getEmail(), rfiRecipient.getRecipientName());
                    }
                }
                // The tag is removed only after its text has been read by position. Reversing the
                // order would read the wrong tag or run past the end of the list.
                ccReassignTagContainer.removeTag(position);
                // Save is re-evaluated because removing a Cc can change whether there is anything
                // to save.
                enableDisableReassignSaveButton();
            }

        });

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Whitespace-only text keeps Add Comment disabled.
                enableOrDisableAddComment(s.toString().trim().length() > 0 ? true : false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        forwardTagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                AppLogger.log("Tag Click", text + ":" + position);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {
                forwardUserList.remove(forwardTagContainer.getTags().get(position));
                forwardTagContainer.removeTag(position);
                // Send is disabled once no forward recipients remain. Adding a tag back is what
                // enables it again.
                if (forwardTagContainer.getTags().size() < 1) {
                    forwardSend.setEnabled(false);
                    forwardSend.setAlpha(.3f);
                }
            }

        });
    }

    /**
     * Shows the user picker as a popup anchored near the tapped view, then loads users from the
     * server. For Reassign the anchor is always the reassign arrow, whatever view was passed in.
     * The result arrives through this class's Callback, and userType is stored so that callback
     * knows which flow asked.
     */
    private void fetchUserList(View view, Enums.UserType userType) {

        try {
            this.userType = userType;

            View anchorView = userType == Enums.UserType.Reassign ? rfiDetailView.findViewById(R.id.reassignArrowDown) : view;

            RelativeLayout rlRoot = rfiDetailView.findViewById(R.id.rlRoot);
            final RelativeLayout popupContainerLayout = rfiDetailView.findViewById(R.id.rfi_details_popup_container);
            popupUtils = new PopupUtils(mActivity, popupContainerLayout, rlRoot);

            PopupOptions options = new PopupOptions();

            // Setting toggleShow presumably closes an already open popup on a second tap instead
            // of stacking another one, though PopupUtils itself is not shown.
            options.setToggleShow(true);
            options.setArrowPresent(true);
            options.setArrowElevation(5);
            // The arrow takes four colors, which are used by the popup library.
            options.setArrowColorArray(new int[]{
                    mActivity.getResources().getColor(R.color.white),
                    mActivity.getResources().getColor(R.color.colorPrimary),
                    mActivity.getResources().getColor(R.color.white),
                    mActivity.getResources().getColor(R.color.gray3),
            });
            // The negative offset pulls the popup 4sdp toward the anchor.
            options.setOffset(-mActivity.getResources().getDimensionPixelSize(R.dimen._4sdp));
            options.setPositionOption(PopupEnums.PositionOption.ANCHOR);
            options.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);

            popupView = mActivity.getLayoutInflater().inflate(R.layout.contact_list_popup, null);

            // These sizes are pixel values taken from sdp dimensions: 60sdp wide by 110sdp tall
            // are requested, with a minimum width of 110sdp and no minimum height.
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
                // When 60sdp comes to fewer than 200px, a fixed 400 by 500 pixel size is used
                // instead.
                dummyRequiredSizeRatio[0] = 400;
                dummyRequiredSizeRatio[1] = 500;
            }
            float[] ratios = popupUtils.getWdHtOfView(mActivity, popupView, minSizeRatio,
                    dummyRequiredSizeRatio);

            popupContainer = popupUtils.showPopupAroundAnchor(anchorView,
                    ratios, options);

            popupContainer.addPopupView(
                    popupView,

                    // width
                    (int) ratios[0],
                    // height
                    (int) ratios[1],
                    0,
                    0);

            final ImageView arrow = popupView.findViewById(R.id.ivAnchor);
            // The popup container draws its own arrow, so the arrow in the layout is hidden. For
            // Reassign, it is still given a 30x30 size centred horizontally: margin (width - 30) /
            // 2, for example (400 - 30) / 2 = 185.
            arrow.setVisibility(View.GONE);
            recylerViewAssignTo = popupView.findViewById(R.id.submittalFilterList);
            etSearch = popupView.findViewById(R.id.etSearch);
            tvDone = popupView.findViewById(R.id.tvDone);
            ivSearch = popupView.findViewById(R.id.ivSearch);
            tvNoResultFound = popupView.findViewById(R.id.tvNoResultFound);
            // Done starts dimmed and disabled until a selection enables it.
            tvDone.setEnabled(false);
            tvDone.setAlpha(.5f);

            if (userType == Enums.UserType.Reassign) {
                layoutParams = new RelativeLayout.LayoutParams(30, 30);
                layoutParams.setMargins((int) (ratios[0] - 30) / 2, 5, 0, 0);
                arrow.setLayoutParams(layoutParams);
                // Reassign picks a single user on tap, so there is no Done button. Cc selection is
                // confirmed with Done.
                tvDone.setVisibility(View.GONE);
            } else {
                // Right padding leaves room beside the list in the Cc popup.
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

            // This adds a 2px gap under every row. A new decoration is added on each call, but a
            // fresh RecyclerView is inflated each time, so the gaps do not stack.
            recylerViewAssignTo.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    outRect.bottom = 2;

                }
            });

            assignToProgressBar.setVisibility(View.VISIBLE);

            // The fetch runs without the framework's own progress bar. The inline
            // assignToProgressBar shows loading instead.
            ArcBaseAsyncTask<ServerResponse> service = new ArcBaseAsyncTask<ServerResponse>(ServerResponse.class,
                    NetworkOperation.getInstance(mActivity), this,
                    new HashMap<Object, Object>(),
                    "networkCommunication",
                    Enums.ProjectModuleType.FetchPunchUser.getCode());

            service.setContext(mActivity);
            service.setShowProgressBar(false);
            service.execute(getRequestInfo());
        } catch (Exception ex) {

            AppLogger.log(TAG, ex.getMessage());
        }
    }

    /**
     * This is the bottom-sheet version of fetchUserList, using the same layout, Done behaviour and
     * user request. The sheet is shown after the request starts, so the progress bar is visible
     * while loading.
     */
    private void fetchUserListButtomSheet(Enums.UserType userType) {

        try {

            fetchUserListButtomSheet =
                    new ARCBottomSheetDialog(mActivity, R.layout.contact_list_popup);
            this.userType = userType;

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
                        populateReassignCCUserList(contactAdapter.getCCUserList());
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

            fetchUserListButtomSheet.show();

            fetchUserListButtomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        } catch (Exception ex) {

            AppLogger.log(TAG, ex.getMessage());
        }
    }

}
