package com.mivavik.projectmanagement.rfi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.remoteFile.FileSelectionHandler;
import com.mivavik.framework.utils.remoteFile.RemoteFileSaveListener;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.ContactListAdapter;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;

import infolink.arc.com.arcuiutils.customview.TagContainerLayout;
import infolink.arc.com.arcuiutils.popup.PopupDialogCancelSuccessListener;
import infolink.arc.com.arcuiutils.popup.PopupUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import infolink.arc.com.arcuiutils.ARCBottomSheetDialog;
import picker.AttachmentPicker;

import logging.AppLogger;

/**
 * Controller for the RFI detail dialog. It handles clicks, comment and answer attachments, user
 * pickers, downloads and file-save callbacks, and reports results through
 * popupDialogCancelSuccessListener.
 */
public class RfiDetailUtility implements View.OnClickListener, RfiCommentAttachmentAdapter.OnAttachmentRemoveListener, Callback<ServerResponse>, ContactListAdapter.OnUserItemClickListener, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>, AttachmentDownloadListener, RemoteFileSaveListener, AttachmentPicker.AttachmentPickerListener {

    private static final String TAG = RfiDetailUtility.class.getSimpleName();

    private Activity mActivity;
    private Dialog rfiDetailDialog;
    private PopupUtils popupUtils;
    private ARCBottomSheetDialog showFolderOptionPopupViewBottomSheet, showCameraOptionPopupViewBottomSheet, fetchUserListButtomSheet;

    private ImageView ivMore;
    public ImageView ivFolder, ivCamera, ivAudio;

    private EditText etComment;
    private TextView tvAddComment;
    private ImageView ivAnsFolder, ivAnsCamera;
    private CardView cardCancel, cardReassign, cardSave;
    private LinearLayout llForward, llDisplayAnswer;
    private EditText etForwardComment;
    private LinearLayout llAttachmentExpandColapse;
    private RelativeLayout llTo;
    private RelativeLayout llReassign;
    private TextView tvReassignTo;
    private EditText etReassignComment;
    private TagContainerLayout forwardTagContainer;
    private TextView tvClose, tvCustomAttribute;
    private LinearLayout ll_answer_container;
    private LinearLayout llAnswer;
    private EditText etAnswer;
    private CardView cardAnsForward, cardAnsReply, card_void_rfi, card_reject_rfi, card_close_rfi, card_reopen_rfi, card_forward;
    private RfiCommentAttachmentAdapter rfiCommentAttachmentAdapter;
    private RfiCommentAttachmentAdapter rfiAnswerAttachmentAdapter;
    private RFIMaster rfiMaster;
    private LinkedHashMap<String, RFIAttachment> uniqueCommentAttachment = new LinkedHashMap<>();
    private LinkedHashMap<String, RFIAttachment> uniqueAnswerAttachment = new LinkedHashMap<>();
    private LinkedHashMap<String, Object> uniqueSelectedAttachment = new LinkedHashMap<>();
    private LinkedHashMap<String, Object> uniqueSelectedAttachmentForAnswer = new LinkedHashMap<>();
    private PopupDialogCancelSuccessListener popupDialogCancelSuccessListener;
    private boolean isFromAnsForward = false;
    private boolean isAnswerAttachment = false;
    private boolean isRfiDataChanged = false;
    private TextView tvTo, tvCc;
    private ImageView forwardArrow;
    private CardView forwardCancel, forwardSend;
    private TextView tvRFIDetails;
    private TextView tvRfiHistory;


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
            // Single-item picks come back in getData() rather than ClipData. This value is added
            // as is, without the null check applied to clip items.
            mediaUriList.add(data.getData());
        }

        // Mode and bucket type travel with the job, so the save callback can tell which attachment
        // target the files belong to.
        Object[] bucketDetail = {attachmentMode, bucketType};
        if (mediaUriList.size() > 0) {
            // Picked files are copied under a per-project "DEVICE_GALLERY" download folder. This
            // uses rfiMaster's project id, so rfiMaster must be set before any pick result
            // arrives.
            File downloadDir = FrameworkUtil.getDownloadPath("DEVICE_GALLERY" + File.separator, rfiMaster.getPINProjectID().toString());
            FileSelectionHandler fileSelectionHandler = new FileSelectionHandler(mediaUriList, downloadDir.getAbsolutePath(), mActivity, this, bucketDetail);
            fileSelectionHandler.setMimeFilter("image");
            // The serial executor processes selections one batch at a time, in the order they were
            // requested. "image" is the MIME filter set just above.
            fileSelectionHandler.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }
    @Override
    public void onAttachmentRemove(Object object, int position, boolean isAnswerAttachments) {

        try {
            if (isAnswerAttachments) {
                // Both attachment maps are keyed by original file name. Two files with the same
                // name share one entry, and removal goes by that name, not by position.
                this.uniqueAnswerAttachment.remove(((RFIAttachment) object).getOriginalFileName());
                // The adapter gets a fresh copy of the remaining values, in insertion order. Later
                // map changes do not alter the list it shows.
                this.rfiAnswerAttachmentAdapter.setRfiAttachmentList(new ArrayList<>(this.uniqueAnswerAttachment.values()));
                this.rfiAnswerAttachmentAdapter.notifyItemRemoved(position);
                // Positions after the removed row shift down by one. This refreshes them so later
                // remove clicks report the right index.
                this.rfiAnswerAttachmentAdapter.notifyItemRangeChanged(position, uniqueAnswerAttachment.size());
                // The same name is also dropped from the pending-upload map, so a removed file is
                // not sent with the answer.
                if (this.uniqueSelectedAttachmentForAnswer.containsKey(((RFIAttachment) object).getOriginalFileName())) {
                    this.uniqueSelectedAttachmentForAnswer.remove(((RFIAttachment) object).getOriginalFileName());
                }
                // Reply stays enabled only while at least one answer attachment remains.
                enableDisableReplyButton(uniqueAnswerAttachment.size() > 0);

            } else {
                this.uniqueCommentAttachment.remove(((RFIAttachment) object).getOriginalFileName());
                this.rfiCommentAttachmentAdapter.setRfiAttachmentList(new ArrayList<>(this.uniqueCommentAttachment.values()));
                this.rfiCommentAttachmentAdapter.notifyItemRemoved(position);
                this.rfiCommentAttachmentAdapter.notifyItemRangeChanged(position, uniqueCommentAttachment.size());
                if (this.uniqueSelectedAttachment.containsKey(((RFIAttachment) object).getOriginalFileName())) {
                    this.uniqueSelectedAttachment.remove(((RFIAttachment) object).getOriginalFileName());
                }
                // With the last comment attachment gone, this lets the comment attachment list
                // hide itself.
                showOrHideCommentAttachmentAdapter();
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        try {

            if (v.getId() == R.id.tvClose) {
                Utils.closeOrHideKeyboard(etComment);
                // Unsaved input triggers a confirmation dialog instead of closing. Otherwise the
                // dialog closes and the refresh flag reports whether anything was changed during
                // this session.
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
                dismissPopup(rfiDetailDialog);
            } else if (v.getId() == R.id.ivFolder) {
                // This flag decides whether the next picked files go to the comment list (false)
                // or the answer list (true). Every folder or camera entry point sets it before
                // opening a picker.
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
                // This relies on the "To:" prefix that the save branch writes into tvTo. It takes
                // the text after the first colon. If tvTo has no colon, the index throws, and the
                // outer catch only logs it.
                tvReassignTo.setText(tvTo.getText().toString().split(":")[1]);
                llReassign.setVisibility(View.VISIBLE);
                llTo.setVisibility(View.GONE);
                tvCc.setVisibility(View.GONE);
                updateCCReassignTagContainer();
                enableDisableReassignSaveButton();

            } else if (v.getId() == R.id.cardSave) {
                Utils.closeOrHideKeyboard(etReassignComment);
                // The first three characters ("To:") go to getFirstNCharacterColor with
                // Color.BLACK, so the label part is styled apart from the name. The reassign
                // branch later splits on that same colon.
                tvTo.setText(ProjectsUtils.getFirstNCharacterColor("To:" + tvReassignTo.getText(), 3, Color.BLACK));
                llReassign.setVisibility(View.GONE);
                llTo.setVisibility(View.VISIBLE);
                tvCc.setVisibility(View.VISIBLE);
                reassignRFINew();
                // The flag is set only after reassignRFINew is called. Closing the dialog later
                // still requests a refresh.
                isRfiDataChanged = true;
                rfiMaster.setAddressType(PunchRfiSubmittalUtils.getAddressType(rfiMaster));
                rfiMaster.setNeedRefresh(true);
                popupDialogCancelSuccessListener.onSuccess(rfiMaster);
                // Handler() binds to the looper of the calling thread. ownerLayoutVisibility
                // therefore runs about 200 ms later, after onSuccess has returned and after the
                // visibility changes above.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ownerLayoutVisibility();
                    }
                }, 200);

            } else if (v.getId() == R.id.cardCancel) {
                llReassign.setVisibility(View.GONE);
                llTo.setVisibility(View.VISIBLE);
                clearReassignData();
                // Restores CC according to getCCVisibility, instead of forcing it visible as Save
                // does.
                tvCc.setVisibility(getCCVisibility());

            } else if (v.getId() == R.id.tvReassignTo) {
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
                    // An open reassign panel is cancelled first, through the same path as the
                    // Cancel card. Its views are restored and clearReassignData runs before the
                    // forward picker opens.
                    cardCancel.performClick();
                }
                if (FrameworkUtil.isTablet(mActivity)) {
                    fetchUserList(v, Enums.UserType.Forward);
                } else {
                    fetchUserListButtomSheet(Enums.UserType.Forward);
                }
            } else if (v.getId() == R.id.forwardCancel) {
                // isFromAnsForward records which view opened the forward panel, so Cancel and Send
                // return to that same view.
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
                // Forwarding from an answer hides the displayed answer. Cancel or Send shows it
                // again.
                isFromAnsForward = true;
                llDisplayAnswer.setVisibility(View.GONE);
                llForward.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.cardAnsReply) {
                if (llReassign.getVisibility() == View.VISIBLE) {
                    cardCancel.performClick();
                }
                llAnswer.setVisibility(View.VISIBLE);
                llDisplayAnswer.setVisibility(View.GONE);
                ll_answer_container.setVisibility(View.GONE);
                cardReassign.setVisibility(View.GONE);
                // The reply is sent after the answer editor opens and reassign is hidden. The
                // refresh flags are set without waiting for a server result.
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
                isFromAnsForward = false;
                llForward.setVisibility(View.VISIBLE);
                llAnswer.setVisibility(View.VISIBLE);
                ll_answer_container.setVisibility(View.GONE);
                // llForward was made VISIBLE two lines above, so this always resolves to GONE.
                llDisplayAnswer.setVisibility(llForward.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }

        } catch (Exception ex) {
            AppLogger.error(TAG, ex.getMessage());
        }
    }

    /**
     * Re-places any open popup after rotation. The 50 ms post defers this until after the current
     * configuration-change message is handled. A null popupUtils means no popup was ever created,
     * so nothing is done.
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
            AppLogger.error(TAG, ex.getMessage());
        }
    }

}
