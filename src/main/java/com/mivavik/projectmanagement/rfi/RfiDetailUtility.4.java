package com.mivavik.projectmanagement.rfi;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.framework.async.Callback;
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
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.utils.DateTimeUtils;

import infolink.arc.com.arcuiutils.customview.TagContainerLayout;
import infolink.arc.com.arcuiutils.popup.PopupDialogCancelSuccessListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import picker.AttachmentPicker;

import logging.AppLogger;

public class RfiDetailUtility implements View.OnClickListener, RfiCommentAttachmentAdapter.OnAttachmentRemoveListener,
        Callback<ServerResponse>, ContactListAdapter.OnUserItemClickListener,
        JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>, AttachmentDownloadListener,
        RemoteFileSaveListener, AttachmentPicker.AttachmentPickerListener {

    private static final String TAG = RfiDetailUtility.class.getSimpleName();

    private InputMethodManager inputMethodManager;
    private ProgressDialog fileDownloadProgressDialog;
    private ImageView ivMore, ivRfiTypeIcon, ivAnsFolder, ivAnsCamera, ivRfiIcon, forwardArrow, ccReassignArrowDown;
    private TextView tvClose, tvBy, tvDueDate, tvTo, tvQuestion, tvRFIStatus;
    private ImageView ivCloud;
    private ProgressBar progressLoader;
    private CardView cardAnsForward, cardAnsReply, forwardCancel, forwardSend, cardReassign, cardSave, cardCancel;
    private RecyclerView recyclerViewAnswer, rfiAnswerAttachmentList;
    private Dialog rfiDetailDialog;
    private RfiCommentAttachmentAdapter rfiAnswerAttachmentAdapter, rfiCommentAttachmentAdapter;
    private LinearLayout llAnswer, llDisplayAnswer;
    private RelativeLayout llTo, llReassign;
    private EditText etAnswer, etForwardComment, etReassignComment;
    private LinearLayout llForward;
    private TextView tvReassignTo;
    private TagContainerLayout ccReassignTagContainer;
    private TagContainerLayout forwardTagContainer;
    private LinearLayout llRfiAttributes;
    private RelativeLayout rlAttributeContainer;
    private TextView tvCustomAttribute, tvPCI, tvPSI, tvSheetNo, tvSpecification, tvDisipline;
    private RecyclerView recyclerViewRfiHistoryList;
    private TextView tvCc, tvRFIDetails, tvRfiHistory;
    private NestedScrollView scrollView;
    private RelativeLayout rlRfiCommentSection;
    public ImageView ivFolder, ivCamera, ivAudio;
    private EditText etComment;
    private TextView tvAddComment;
    private LinearLayout llAttachmentExpandColapse;
    private LinearLayout llAttachments;
    private View divider2;
    private View divider5;
    private View divider8;
    private TextView attachmentSection;
    private LinearLayout llRFIDetails;
    private RecyclerView recyclerViewRfiAttachmentList;
    private RecyclerView recyclerViewRfiCommentAttachmentList;
    /**
     * Keyed maps drop duplicate keys and keep insertion order, so attachments are listed in the
     * order they were added.
     */
    private LinkedHashMap<String, RFIAttachment> uniqueCommentAttachment = new LinkedHashMap<>();
    private LinkedHashMap<String, RFIAttachment> uniqueAnswerAttachment = new LinkedHashMap<>();
    /**
     * -1 is the value until initView computes the address type from rfiMaster.
     */
    private Long addressType = -1l;
    private Activity mActivity;
    private RelativeLayout rlProgressBar;
    private ProgressBar contentLoadingProgressBar;
    private RFIMaster rfiMaster;
    private TextView tvRfiNoAndSubject;
    private String[] dueDate;
    private boolean isAccountOwner;
    private boolean isProjectOwner;
    private boolean isOwner;
    private PopupDialogCancelSuccessListener popupDialogCancelSuccessListener;
    private ArcJobAsyncTask<DownloadInfo> mDownloadTask;
    private CardView card_void_rfi, card_close_rfi, card_forward, card_reject_rfi, card_reopen_rfi;
    private LinearLayoutManager mLayoutManager;
    private LinearLayout ll_answer_container;
    private CardView card_view_attachments, card_custom_attributes;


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
        // The tag colours are set here, right after lookup, so they apply before any tags are
        // added.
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
        // divider2 is looked up only on tablets and stays null on phones. Code using it must check
        // the device type or null.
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
        // The forward card is always hidden when the view is bound.
        card_forward.setVisibility(View.GONE);
        card_reject_rfi = view.findViewById(R.id.card_reject_rfi);
        card_reopen_rfi = view.findViewById(R.id.card_reopen_rfi);
        scrollView = view.findViewById(R.id.scrollView);

        etForwardComment.setFilters(Utils.getPermittedSymbolForComment());
        etForwardComment.setFocusableInTouchMode(true);
        etReassignComment.setFilters(Utils.getPermittedSymbolForComment());
        etReassignComment.setFocusableInTouchMode(true);
        etAnswer.setFilters(Utils.getPermittedSymbolForComment());
        // These two cards are looked up only on phones and stay null on tablets.
        if (!FrameworkUtil.isTablet(mActivity)) {
            card_view_attachments = view.findViewById(R.id.card_view_attachments);
            card_custom_attributes = view.findViewById(R.id.card_custom_attributes);
        }
        // The reply control starts disabled. The answer watcher enables it once text and a
        // recipient are present.
        enableDisableReplyButton(false);

    }

    /**
     * Setup errors are logged and swallowed. In that case fileDownloadProgressDialog can stay
     * null.
     */
    private void initProgressDialog() {
        try {
            fileDownloadProgressDialog = new ProgressDialog(mActivity);
            fileDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            fileDownloadProgressDialog.setIndeterminate(false);
            // The dialog cannot be dismissed by back or by touching outside, so the Cancel button
            // is the only way to close it during a download.
            fileDownloadProgressDialog.setCancelable(false);
            fileDownloadProgressDialog.setCanceledOnTouchOutside(false);
            fileDownloadProgressDialog.setProgress(0);
            // With max set to 100, progress values are treated as percentages.
            fileDownloadProgressDialog.setMax(100);
            fileDownloadProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The task may not have started yet. The dialog is dismissed either way.
                    if (null != mDownloadTask)
                        mDownloadTask.onCancelled();
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
        }
    }

    private void initView() {

        inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // "show" is the starting state tag for each expandable section.
        llAttachmentExpandColapse.setTag("show");
        tvRFIDetails.setTag("show");
        tvRfiHistory.setTag("show");
        tvCustomAttribute.setTag("show");
        isAccountOwner = FrameworkUtil.getIsAdmin();
        // rfiMaster must already be set before initView runs. It is read here and throughout the
        // method.
        isProjectOwner = PunchRfiSubmittalUtils.isProjectOwner(rfiMaster.getPINProjectID());
        // Either admin rights or project ownership counts as owner.
        isOwner = isProjectOwner || isAccountOwner;

        forwardTagContainer.setTheme(Color.WHITE);
        forwardTagContainer.setTagBackgroundColor(Color.WHITE);
        forwardTagContainer.setBorderColor(Color.WHITE);
        forwardTagContainer.setTagBorderColor(Color.GRAY);
        forwardTagContainer.setBackgroundColor(Color.TRANSPARENT);
        // This replaces the -1 default set on the field.
        addressType = PunchRfiSubmittalUtils.getAddressType(rfiMaster);
        etComment.setFilters(Utils.getPermittedSymbolForComment());

        recyclerViewRfiHistoryList.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerViewRfiHistoryList.setLayoutManager(mLayoutManager);
        updateRFIStatusUI(rfiMaster.getStatus(), ivRfiIcon, rfiMaster.getIsForwarded());

        if (FrameworkUtil.isTablet(mActivity)) {
            // Attachments are shown in three columns on tablets and in a single column on phones.
            recyclerViewRfiAttachmentList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        } else {
            recyclerViewRfiAttachmentList.setLayoutManager(new GridLayoutManager(mActivity, 1));
        }

        rfiAnswerAttachmentList.setLayoutManager(new GridLayoutManager(mActivity, 1));
        rfiAnswerAttachmentList.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // These offsets are raw pixels, unlike the dimension-based offsets used for the
                // history and answer lists.
                outRect.left = 5;
                outRect.right = 5;
                outRect.bottom = 2;
            }
        });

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

        // The adapter receives a new list copied from the map's values at this point. Later map
        // changes are not seen unless the adapter is given them.
        rfiAnswerAttachmentAdapter = new RfiCommentAttachmentAdapter(mActivity, new ArrayList<>(uniqueAnswerAttachment.values()), this, true);
        rfiAnswerAttachmentList.setAdapter(rfiAnswerAttachmentAdapter);


        recyclerViewRfiCommentAttachmentList.setLayoutManager(new LinearLayoutManager(mActivity));
        // The extra spacing for comment attachments is added only on tablets.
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
        // This is the same snapshot pattern as the answer adapter, with false in place of true as
        // the last argument.
        rfiCommentAttachmentAdapter = new RfiCommentAttachmentAdapter(mActivity, new ArrayList<>(uniqueCommentAttachment.values()), this, false);
        recyclerViewRfiCommentAttachmentList.setAdapter(rfiCommentAttachmentAdapter);
        recyclerViewAnswer.setLayoutManager(new LinearLayoutManager(mActivity));

        // The refresh flag is cleared once the detail view has been built from this rfiMaster.
        rfiMaster.setNeedRefresh(false);
        // Forward send starts disabled and dimmed to 0.3 alpha.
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

        etAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The reply control is enabled only when the answer has non-blank text and at
                // least one forward recipient tag exists. Whitespace-only input counts as empty
                // because of trim().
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

        // The pipe is escaped because split takes a regular expression and a bare "|" would split
        // between every character. For example, "a|b" gives ["a", "b"]. This runs before the
        // populate calls below.
        dueDate = DateTimeUtils.calculateRFIDueDate(rfiMaster).split("\\|");

        populateRFIDetails();
        populateRFIRecipient();
        populateRFIAttributeList(rlAttributeContainer);

        populateRFICreateAttachment();
        populateRFIHistory();

        populateAnswer();
        // Owner visibility is applied after the content is populated, and the action buttons are
        // then set from the current status.
        ownerLayoutVisibility();
        // getStatus() must be non-null here, because intValue() is called on it directly.
        showOrHideActionView(Enums.RfiItemStatus.fromCode(rfiMaster.getStatus().intValue()));


        // The instanceof test is false when rfiDetailDialog is null, so a missing dialog skips the
        // key listener instead of throwing.
        if (rfiDetailDialog instanceof Dialog) {
            rfiDetailDialog.setOnKeyListener(new Dialog.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only ACTION_UP is handled, so one back press is acted on once rather than
                    // for both the down and up events. Returning true consumes the key, and the
                    // dialog is closed through the listener instead of by default handling.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                        // With unsaved input, the user is asked to confirm first. Otherwise
                        // onCancel is called with a null dialog, so that listener must accept
                        // null.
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


        // This second watcher on etAnswer is registered after the one above, so on every change it
        // runs after that one. It enables cardAnsReply from the answer text alone, with no check
        // on forward tags.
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

        // Add comment starts disabled.
        enableOrDisableAddComment(false);

        ProjectsUtils.scrollToTop(scrollView);
        // Resizing applies only to tablets and needs an existing dialog.
        if (FrameworkUtil.isTablet(mActivity) && rfiDetailDialog != null) {
            popupResize();
        }

        // Focus is requested first, then setFocusable(false) and setFocusableInTouchMode(true) are
        // applied and the keyboard is hidden. The dialog opens without a keyboard, and the comment
        // field can still take focus when touched.
        etComment.requestFocus();
        etComment.setFocusable(false);
        etComment.setFocusableInTouchMode(true);
        Utils.closeOrHideKeyboard(etComment);
        enableDisableReassignSaveButton();
    }
}
