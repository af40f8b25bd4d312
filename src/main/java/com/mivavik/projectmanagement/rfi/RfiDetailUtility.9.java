package com.mivavik.projectmanagement.rfi;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.PunchUser;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RFIRecipient;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.s3.GUIDARC;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.remoteFile.RemoteFileSaveListener;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.ContactListAdapter;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.dialogfragment.PunchRFISubmittalDialogFragment;
import com.google.android.material.snackbar.Snackbar;

import infolink.arc.com.arcuiutils.customview.TagContainerLayout;
import infolink.arc.com.arcuiutils.popup.PopupDialogCancelSuccessListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import picker.AttachmentPicker;
import infolink.arc.com.arcuiutils.ARCPopupWindow;

import logging.AppLogger;

/**
 * Screen helper for an RFI detail view. It keeps the comment and answer attachment sets, the
 * forward and CC-reassign selections, and refreshes status text and icons. Most methods catch
 * every exception and only log it, so a failure leaves the UI partly updated rather than crashing.
 */
public class RfiDetailUtility implements View.OnClickListener, RfiCommentAttachmentAdapter.OnAttachmentRemoveListener, Callback<ServerResponse>, ContactListAdapter.OnUserItemClickListener, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>, AttachmentDownloadListener, RemoteFileSaveListener, AttachmentPicker.AttachmentPickerListener {
    private static final String TAG = RfiDetailUtility.class.getSimpleName();

    private Activity mActivity;
    private RFIMaster rfiMaster;
    private RfiCommentAttachmentAdapter rfiCommentAttachmentAdapter;
    private RfiCommentAttachmentAdapter rfiAnswerAttachmentAdapter;
    private RFIRecipient byRecipient;
    private RFIRecipient prevToRecipient;

    private List<RFIRecipient> rfiRecipientList = new ArrayList<>();
    private HashMap<String, PunchUser> forwardUserList = new HashMap<>();
    /**
     * Attachments are keyed by their original file name, so adding the same key again replaces the
     * entry instead of duplicating it. LinkedHashMap keeps insertion order, which is the order
     * shown in the list.
     */
    private LinkedHashMap<String, RFIAttachment> uniqueCommentAttachment = new LinkedHashMap<>();
    private LinkedHashMap<String, RFIAttachment> uniqueAnswerAttachment = new LinkedHashMap<>();
    private LinkedHashMap<String, Object> uniqueSelectedAttachment = new LinkedHashMap<>();
    private LinkedHashMap<String, Object> uniqueSelectedAttachmentForAnswer = new LinkedHashMap<>();
    /**
     * Selects which set the create and select methods write to. True means the answer set and
     * adapter, false means the comment set and adapter.
     */
    private boolean isAnswerAttachment = false;
    /**
     * Keyed and valued by email, so a CC address appears at most once as a tag.
     */
    private HashMap<String, String> ccReassignList = new HashMap<>();
    /**
     * Maps email to user name for CCs dropped from the reassign tags.
     */
    private HashMap<String, String> removedCCList = new HashMap<>();

    private View rfiDetailView;

    private TextView tvDueDate;
    private RecyclerView recyclerViewRfiCommentAttachmentList;
    private TagContainerLayout ccReassignTagContainer;
    private RecyclerView rfiAnswerAttachmentList;
    private Snackbar mSnackbar;
    private String[] dueDate;

    private PopupDialogCancelSuccessListener popupDialogCancelSuccessListener;
    private RfiDetailUtility rfiDetailUtility;
    private ImageView ivRfiIcon;
    private TextView tvRFIStatus;
    private PunchRFISubmittalDialogFragment.OnDissmissDialogFragment mListener;

    private void showSnackMessage(final String message) {
        // With an indefinite duration the bar stays until dismissed. Snackbar closes itself when
        // its action is tapped, so the empty handler is enough for the DISMISS button.
        mSnackbar = Snackbar.make(rfiDetailView, message, Snackbar.LENGTH_INDEFINITE)
                .setAction("DISMISS", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setActionTextColor(Color.RED);
        TextView snackBarTextView = (TextView) mSnackbar.getView().findViewById(com.mivavik.projectmanagement.R.id.snackbar_text);
        // Lets long server messages wrap up to five lines instead of being cut to the default
        // height.
        snackBarTextView.setMaxLines(5);
        mSnackbar.show();
    }

    /**
     * Merges CC recipients into the existing tag map without removing earlier entries. An email
     * already present is not re-added, so manual reassignments survive a refresh.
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
     * The order matters here. The model is marked for refresh and the visible status is updated
     * before the listener gets the RFI, so the listener sees the new state. If any step throws,
     * the listener is not called.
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
            AppLogger.error(TAG, e.getMessage());
        }
    }

    /**
     * Matching is case-insensitive through toUpperCase. A status outside these six leaves the
     * current text colour unchanged. A null status throws and is only logged.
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
            // Applies only when isSynced is 2 and the contract due date has more than one
            // character. It reads dueDate[1], so dueDate must already hold at least two parts.
            // Otherwise the throw is caught and the rest of this method is skipped.
            if (rfiMaster.getIsSynced() == 2L && rfiMaster.getContractDueDate() != null && rfiMaster.getContractDueDate().length() > 1)
                tvDueDate.setText(Html.fromHtml(ProjectsUtils.getColoredString("Due date: " + dueDate[1], 8)));
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
        }
    }

    /**
     * Forwarded RFIs, where isForwarded is 1, share one forward icon tinted with the status
     * colour. The other cases use a status-specific drawable without a tint. DRAFT, PENDING and
     * APPROVED ignore the forward flag. A null isForwarded throws on unboxing and is only logged.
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
            AppLogger.error(TAG, e.getMessage());
        }

    }

    /**
     * If the chosen user is already a CC tag, the tag is removed and the user is remembered in
     * removedCCList. The given recipient is added as a CC tag only when a previous To recipient
     * exists and differs by email from byRecipient.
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
     * Builds one Forward-type recipient per selected user. PWUserID is the signed-in user, while
     * RFIRecipientUserID is the forwarded user. Order follows HashMap iteration, so it is
     * unspecified. If one entry throws, the recipients built so far are still returned.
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
            AppLogger.error(TAG, e.getMessage());
        }
        return rfiRecipientList;
    }

    /**
     * Reads the picked project documents and photos from the bundle. Photos are always created
     * with source code 14, whatever attachmentFrom is passed. Both bundle lists must be present,
     * because addAll on a null list throws and ends the whole batch.
     */
    public void createRfiAttachment(Bundle data, Enums.Attachment attachment, int attachmentFrom) {
        try {
            this.filterFolderFileAttachment();
            ArrayList<DocumentSkysite> documentSkysiteList = new ArrayList<>();
            documentSkysiteList.addAll((ArrayList<DocumentSkysite>) data.getSerializable("selected_doc_list"));
            ArrayList<SkysitePhoto> skysitePhotoList = new ArrayList<>();
            skysitePhotoList.addAll((ArrayList<SkysitePhoto>) data.getSerializable("selected_photo_list"));
            for (DocumentSkysite documentSkysite : documentSkysiteList) {
                if (isAnswerAttachment) {
                    uniqueSelectedAttachmentForAnswer.put(documentSkysite.getOriginalFileName(), documentSkysite);
                } else uniqueSelectedAttachment.put(documentSkysite.getOriginalFileName(), documentSkysite);
                // The local path is built from the download folder for this file and project, plus
                // the document name. The file need not exist; the size comes from the model, not
                // from disk.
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
            AppLogger.error(TAG, e.getMessage());
        }
    }

    /**
     * For a plain local path, the size is read from disk. File.length() returns 0 for a missing
     * file.
     */
    public void createRfiAttachment(String filePath, Enums.Attachment attachment, int attachmentFrom) {
        long fileSize = new File(filePath).length();
        this.createRfiAttachment(filePath, fileSize, attachment, attachmentFrom);
    }

    /**
     * Source may be a DocumentSkysite, a SkysitePhoto or a Long size. Any other type leaves the
     * size 0 and the extension unset before normalising. For documents, the revision id is used as
     * both document id and object id. A non-numeric document file size throws and no attachment is
     * added.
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
            rfiAttachment.setOriginalExtension(FrameworkUtil.checkAndAppendExtension(rfiAttachment.getOriginalExtension()));
            rfiAttachment.setRFIAttachmentID(0L);
            rfiAttachment.setPWUserID(rfiMaster.getPWUserID());
            rfiAttachment.setPINProjectID(rfiMaster.getPINProjectID());
            rfiAttachment.setRFIID(rfiMaster.getRFIID());
            // Document name is the last path segment without its final extension. For example,
            // "/x/y/plan.rev2.pdf" gives "plan.rev2", and "/x/y/README" stays "README".
            String arr[] = filePath.split("/");
            String docName = (arr[arr.length - 1].contains(".")) ? arr[arr.length - 1].substring(0, arr[arr.length - 1].lastIndexOf('.')) : arr[arr.length - 1];
            rfiAttachment.setDocumentName(docName);
            rfiAttachment.setFilePath(filePath);
            rfiAttachment.setFileSize(fileSize);
            rfiAttachment.setIsCommentAttachment(attachment.getCode());
            rfiAttachment.setRFIClientID(rfiMaster.getRFIClientID());
            // The source codes decide the kind of attachment. Code 14 is a project photo and code
            // 13 is a project document. Both are already on the server, so they are marked as
            // synced (2) and keep their server object ids and original names.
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
            // The list is rebuilt from the map on every add, so the adapter always reflects the
            // deduplicated set. The adapter is reattached to its RecyclerView each time.
            rfiAttachment.setUploadOrDownload(1);
            if (isAnswerAttachment) {
                uniqueAnswerAttachment.put(rfiAttachment.getOriginalFileName(), rfiAttachment);
                this.rfiAnswerAttachmentAdapter.setRfiAttachmentList(new ArrayList<>(uniqueAnswerAttachment.values()));
                this.rfiAnswerAttachmentAdapter.notifyItemRangeChanged(0, uniqueAnswerAttachment.size());
                this.rfiAnswerAttachmentList.setAdapter(rfiAnswerAttachmentAdapter);
                // An answer attachment alone is enough to enable the reply button.
                enableDisableReplyButton(true);
            } else {
                uniqueCommentAttachment.put(rfiAttachment.getOriginalFileName(), rfiAttachment);
                this.rfiCommentAttachmentAdapter.setRfiAttachmentList(new ArrayList<>(uniqueCommentAttachment.values()));
                this.rfiCommentAttachmentAdapter.notifyItemRangeChanged(0, uniqueCommentAttachment.size());
                this.recyclerViewRfiCommentAttachmentList.setAdapter(rfiCommentAttachmentAdapter);
                showOrHideCommentAttachmentAdapter();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
        }

    }

    /**
     * Each path is added in turn. If one path throws past its own handler, the remaining paths are
     * skipped.
     */
    public void createRfiAttachment(ArrayList<String> selectedFileList, Enums.Attachment attachment, int attachmentFrom) {
        try {
            for (String selectedFile : selectedFileList) {
                this.createRfiAttachment(selectedFile, attachment, attachmentFrom);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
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
                    mListener.onDismiss(Enums.ModuleType.RFI, Enums.ModuleSubType.RFI_DETAIL, false);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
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

}
