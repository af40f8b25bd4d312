package com.mivavik.projectmanagement.rfi;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RFIRecipient;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.remoteFile.RemoteFileSaveListener;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.ContactListAdapter;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;

import infolink.arc.com.arcuiutils.customview.TagContainerLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import picker.AttachmentPicker;

import logging.AppLogger;

/**
 * Detail-screen helper for one RFI. Its visibility logic keys on the user's address type on the
 * RFI, its status and whether the user is the owner.
 */
public class RfiDetailUtility implements View.OnClickListener,
        RfiCommentAttachmentAdapter.OnAttachmentRemoveListener, Callback<ServerResponse>,
        ContactListAdapter.OnUserItemClickListener, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>,
        AttachmentDownloadListener, RemoteFileSaveListener, AttachmentPicker.AttachmentPickerListener {

    private static final String TAG = RfiDetailUtility.class.getSimpleName();
    private List<RFIRecipient> rfiRecipientList = new ArrayList<>();

    private boolean isOwner;
    private LinearLayout llAnswer;
    private CardView cardAnsForward;
    private CardView cardReassign;
    private EditText etAnswer;
    private View divider2;
    private View divider8;
    private TagContainerLayout ccReassignTagContainer;
    private RelativeLayout rlRfiCommentSection;
    private LinearLayout ll_answer_container;

    private EditText etComment;
    private EditText etForwardComment;
    private LinearLayout llDisplayAnswer;

    /**
     * Comment attachments keyed by string, so a key added twice keeps one entry. LinkedHashMap
     * keeps them in the order they were added.
     */
    private LinkedHashMap<String, RFIAttachment> uniqueCommentAttachment = new LinkedHashMap<>();
    private LinkedHashMap<String, RFIAttachment> uniqueAnswerAttachment = new LinkedHashMap<>();
    private Activity mActivity;
    private RFIMaster rfiMaster;
    /**
     * Starts at -1, the value ownerLayoutVisibility tests for a user with no address type. It is
     * overwritten on every call to that method.
     */
    private Long addressType = -1L;
    ArrayList<RFIHistory> answerList = new ArrayList<>();


    /**
     * Compares the CC tags shown in the reassign container with the CC recipients in
     * rfiRecipientList, matched by email. Returns true when the count differs or any tag has no
     * matching email.
     */
    private boolean isCCReassignUpdated() {
        // Keyed by email, so two CC recipients with the same email count once. This can make the
        // size check report a change even when the same people are shown.
        HashMap<String, RFIRecipient> newCCRecipients = new HashMap<>();
        for (RFIRecipient rfiRecipient : rfiRecipientList) {
            if (rfiRecipient.getAddressType() == Enums.UserType.CC.getCode()) {
                newCCRecipients.put(rfiRecipient.getEmail(), rfiRecipient);
            }
        }

        // This case is already covered by the size check that follows: no tags against one or more
        // recipients is a size mismatch. Both lists empty gives false.
        if (ccReassignTagContainer.getTags().size() == 0 && newCCRecipients.size() > 0) {
            return true;
        } else if (ccReassignTagContainer.getTags().size() != newCCRecipients.size()) {
            return true;
        } else {
            List<String> tagsCC = ccReassignTagContainer.getTags();

            // Sizes match at this point, so every tag must be found among the emails for the
            // method to return false. Duplicate tags could still pass against different
            // recipients.
            for (String tag : tagsCC) {
                if (!newCCRecipients.containsKey(tag)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when any comment, forward comment or answer field holds non-whitespace text, or any
     * comment or answer attachment is pending. Text of only spaces does not count.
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
        // Any exception inside this block is logged and swallowed. When that happens the views
        // keep whatever state was set before the throw, and hideForwardButton still runs
        // afterwards.
        try {
            if (FrameworkUtil.isTablet(mActivity)) {
                divider2.setVisibility(View.VISIBLE);
            }
            // addressType is a boxed Long. Its == comparisons against primitive codes and literals
            // unbox it, so a null returned here would throw and end up in the catch below.
            addressType = PunchRfiSubmittalUtils.getAddressType(rfiMaster);
            // Clears any typed answer and makes the field editable every time visibility is
            // recomputed. Unsaved answer text is therefore lost when this method runs.
            etAnswer.setText("");
            etAnswer.setCursorVisible(true);
            etAnswer.setFocusableInTouchMode(true);

            // SenderF who is also the primary recipient. This branch is tested before the plain
            // SenderF branch, so this order must be kept. Only here is cardAnsForward made
            // INVISIBLE, which keeps its layout space.
            if (addressType == Enums.UserType.SenderF.getCode() && PunchRfiSubmittalUtils.isPrimaryRecipient(rfiMaster)) {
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
                    rlRfiCommentSection.setVisibility(View.GONE);
                    cardReassign.setVisibility(View.GONE);
                    llDisplayAnswer.setVisibility(View.GONE);
                    ll_answer_container.setVisibility(View.GONE);
                    llAnswer.setVisibility(View.VISIBLE);
                }
            } else if (addressType ==
                    Enums.UserType.SenderF.getCode()) {
                if (rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()) {

                    // For a SenderF user who is not the primary recipient, the display-answer
                    // block shows only for the owner.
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
                    ll_answer_container.setVisibility(View.VISIBLE);
                    phoneAnswerSelection();
                    llAnswer.setVisibility(View.VISIBLE);
                }
            } else if (addressType == Enums.UserType.CC.getCode() || addressType == Enums.UserType.Forward.getCode()) {

                if (rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()) {
                    // For CC and Forward users, editing and reassign on open items are limited to
                    // the owner. Everyone gets the comment section.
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
                    // On a tablet, the divider that was shown above is hidden again for CC and
                    // Forward users on open items.
                    if (FrameworkUtil.isTablet(mActivity)) {
                        divider2.setVisibility(View.GONE);

                    }
                } else if (rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode()) {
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

            // divider8 is shown when the display-answer block is visible, when answers exist, or
            // when the answer area is visible on a non-VOID RFI.
            if (llDisplayAnswer.getVisibility() == View.VISIBLE ||
                    (answerList != null && answerList.size() > 0) ||
                    (llAnswer.getVisibility() == View.VISIBLE && rfiMaster.getStatus() != Enums.RfiItemStatus.VOID.getCode())) {
                // The condition above can be true for a user with no address type and no answers
                // only because llAnswer is visible. In that case the divider is still hidden.
                if (addressType == -1 && answerList.size() == 0) {
                    divider8.setVisibility(View.GONE);
                } else {
                    divider8.setVisibility(View.VISIBLE);
                }
            } else {
                divider8.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
        }
        // Runs after the try block, so the forward button is hidden again even if a card above set
        // it visible, and even after an exception.
        hideForwardButton();
    }
}
