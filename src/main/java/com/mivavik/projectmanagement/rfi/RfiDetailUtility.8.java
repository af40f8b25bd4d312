package com.mivavik.projectmanagement.rfi;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RFIProperty;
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
import com.mivavik.projectmanagement.ExternalStorageHelper;
import com.mivavik.projectmanagement.ProjectsFolderFileHelper;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.R;
import infolink.arc.com.arcuiutils.helpers.GalleryUtils;
import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupOptions;
import infolink.arc.com.arcuiutils.popup.PopupUtils;
import infolink.arc.com.arcuiutils.utils.AppPermissionSingleTone;
import infolink.arc.com.arcuiutils.utils.PictureUtils;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import picker.AttachmentPicker;
import infolink.arc.com.arcuiutils.ARCBottomSheetDialog;
import infolink.arc.com.arcuiutils.ARCAlertDialog;

import logging.AppLogger;

/**
 * This class drives the RFI detail screen. It handles section toggles, attachment source pickers,
 * comment-section visibility and status changes, and it is also the listener for downloads, server
 * responses, attachment removal and user picks.
 */
public class RfiDetailUtility implements View.OnClickListener,
        RfiCommentAttachmentAdapter.OnAttachmentRemoveListener,
        RemoteFileSaveListener,
        AttachmentPicker.AttachmentPickerListener,
        Callback<ServerResponse>,
        JobCallBack<DownloadInfo>,
        InterMidiateCall<DownloadInfo>,
        ContactListAdapter.OnUserItemClickListener,
        AttachmentDownloadListener {

    private static final String TAG = RfiDetailUtility.class.getSimpleName();
    private TextView tvRFIDetails, tvRfiHistory, tvCustomAttribute, attachmentSection;
    private RecyclerView recyclerViewRfiHistoryList, recyclerViewRfiCommentAttachmentList;
    private RelativeLayout rlAttributeContainer, rlRfiCommentSection, llReassign;
    private LinearLayout llRFIDetails;
    private LinearLayout llAttachments;
    private NestedScrollView scrollView;
    public LinearLayout llCamera, llVideo, llGallery;
    public LinearLayout llExternal, llFolderFile;
    private List<RFIHistory> rfiHistoryList = new ArrayList<>();
    private List<RFIProperty> rfiPropertyList = new ArrayList<>();
    private List<RFIAttachment> rfiCreateAttachmentList = new ArrayList<>();
    private AttachmentPicker permissionHandler;
    public AppPermissionSingleTone appPermissionSingleTone;
    private RFIMaster rfiMaster;
    private Activity mActivity;
    private CardView cardCancel;
    private RelativeLayout.LayoutParams layoutParams;
    private DialogFragment fragment;
    private boolean isOwner;
    private ARCBottomSheetDialog showCameraOptionPopupViewBottomSheet,
            showFolderOptionPopupViewBottomSheet;

    /**
     * Comment attachments are keyed so the same file is kept once, in the order it was added.
     */
    private LinkedHashMap<String, RFIAttachment> uniqueCommentAttachment = new LinkedHashMap<>();
    private LinkedHashMap<String, Object> uniqueSelectedAttachment = new LinkedHashMap<>();
    /**
     * Answer attachments are kept apart from comment attachments. isAnswerAttachment picks which
     * map a chooser sees.
     */
    private LinkedHashMap<String, Object> uniqueSelectedAttachmentForAnswer = new LinkedHashMap<>();
    private Long addressType = -1L;
    private PopupUtils popupUtils;
    private boolean isAnswerAttachment = false;
    private View rfiDetailView;
    private boolean isRfiDataChanged = false;
    private boolean isAttributesPresent = false;

    /**
     * This shows camera and gallery choices in a popup anchored to the tapped view. Each call
     * builds a new PopupUtils on the screen's popup container.
     */
    private void showCameraOptionPopupView(View anchorView) {

        RelativeLayout rlRoot = rfiDetailView.findViewById(R.id.rlRoot);
        RelativeLayout RelativeLayout = rfiDetailView.findViewById(R.id.rfi_details_popup_container);
        popupUtils = new PopupUtils(mActivity, RelativeLayout, rlRoot);

        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowColor(Color.GRAY);
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
        // The popup size is one item width plus 25 px, by two item heights plus 10 px. For
        // example, a 200 px item width and a 48 px item height give 225 x 106. The same array
        // sizes both the anchor popup and the added view.
        float[] floats = {mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_width) + 25, mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_height) * 2 + 10};
        final PopupContainer popupContainer = popupUtils.showPopupAroundAnchor(anchorView, floats, popupOptions);

        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.camera_option_popup, null);
        llCamera = popupView.findViewById(R.id.llCamera);
        llVideo = popupView.findViewById(R.id.llVideo);
        // Video capture is not offered from this screen, so the option stays hidden.
        llVideo.setVisibility(View.GONE);
        llGallery = popupView.findViewById(R.id.llGallery);

        // The sizes are cast back to int. They come from pixel sizes plus whole numbers, so no
        // fraction is lost.
        popupContainer.addPopupView(popupView, (int) floats[0], (int) floats[1], 0, 0);

        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissionHandler.checkCameraPermission()) {
                    popupUtils.removePopupFromLayout(popupContainer);
                    // The fragment is preferred when present, so the capture result goes back to
                    // it rather than to the activity.
                    PictureUtils.dispatchCapturePictureIntent(fragment != null ? fragment : mActivity);
                } else {
                    // Show a message only when the camera permission was denied before
                    // and no rationale can be shown any more.
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA);
                    // The message shows only when the system offers no rationale and an earlier
                    // tap has already set the deny flag. The flag is set after this check, so the
                    // first refused tap never shows the message.
                    if (showRationale || !appPermissionSingleTone.isDenyFirstTimeCamera()) {
                    } else {
                        showSnackMessage("Without camera permission we can not proceed.");
                    }
                    // This is set on every refused tap. From the second refused tap on, the
                    // rationale result alone decides whether the message appears.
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
                GalleryUtils.chooseFromGallery(fragment != null ? fragment : mActivity);
            }
        });
    }

    /**
     * This is the bottom-sheet form of the camera choices. Every call builds a new sheet and
     * replaces the stored one.
     */
    private void showCameraOptionPopupViewBottomSheet() {
        showCameraOptionPopupViewBottomSheet = new ARCBottomSheetDialog(mActivity, R.layout.camera_option_popup);
        llCamera = showCameraOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llCamera);
        llVideo = showCameraOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llVideo);
        llGallery = showCameraOptionPopupViewBottomSheet.getDialog().findViewById(R.id.llGallery);
        // The divider is hidden along with the video option, so no separator is left dangling.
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
                    // This follows the same rule as the anchored popup. The sheet is dismissed
                    // first, so it closes whether or not the message is shown.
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
     * This shows external storage and project-folder choices in an anchored popup, sized like the
     * camera popup.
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

        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.folder_option_popup, null);
        llExternal = popupView.findViewById(R.id.llExternal);
        llFolderFile = popupView.findViewById(R.id.llFolderFile);

        popupContainer.addPopupView(popupView, (int) floats[0], (int) floats[1], 0, 0);

        llExternal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupUtils.removePopupFromLayout(popupContainer);
                ExternalStorageHelper.showFileChooser(fragment != null ? fragment : mActivity, false);
            }
        });

        llFolderFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupUtils.removePopupFromLayout(popupContainer);
                if (fragment != null) {
                    // The chooser gets a fresh list of the current selection, from the answer map
                    // or the comment map depending on isAnswerAttachment. Changes it makes to that
                    // list do not touch the maps.
                    ProjectsFolderFileHelper.showFolderFileChooser(fragment, isAnswerAttachment ? new ArrayList<>(uniqueSelectedAttachmentForAnswer.values()) : new ArrayList<>(uniqueSelectedAttachment.values()));
                } else {
                    ProjectsFolderFileHelper.showFolderFileChooser(mActivity, isAnswerAttachment ? new ArrayList<>(uniqueSelectedAttachmentForAnswer.values()) : new ArrayList<>(uniqueSelectedAttachment.values()));
                }
            }
        });
    }

    /**
     * This is the bottom-sheet form of the folder choices. Every call builds a new sheet.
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
                    // This picks the same way as the anchored popup. Keep both in step if the
                    // selection rule changes.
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


    private void showORHideAttachment(View tvCreateRFIAttachments) {
        try {
            // The toggle does nothing while there are no attachments. The tag on the header
            // ("hide" or "show") holds the current state. A missing tag throws here, and the broad
            // catch logs it.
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
            AppLogger.error(TAG, e.getMessage());
        }
    }

    private void showORHideRFICustomAttribute(View v) {
        try {
            // The toggle runs only when properties exist and attributes are flagged as present.
            // Both must hold.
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
            AppLogger.error(TAG, e.getMessage());
        }
    }

    private void showORHideRFIDetails(View tvCreateRFIDetails) {
        try {
            // Only a missing resource is caught here. A missing tag is not caught and propagates
            // to the caller, unlike the other toggles.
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
            AppLogger.error(TAG, e.getMessage());
        }
    }

    private void showORHideRFIHistory(View v) {
        try {
            if (rfiHistoryList.size() > 0) {
                if (v.getTag().equals("hide")) {
                    v.setTag("show");
                    tvRfiHistory.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_up_gray), null);
                    recyclerViewRfiHistoryList.setVisibility(View.VISIBLE);
                    // When the history expands, the scroll view moves to the bottom so the newly
                    // shown list is in view.
                    scrollView.setSmoothScrollingEnabled(true);
                    ProjectsUtils.scrollToBottom(scrollView);
                } else {
                    v.setTag("hide");
                    tvRfiHistory.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.arrow_down_gray), null);
                    recyclerViewRfiHistoryList.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
        }
    }

    /**
     * The owner layout is refreshed first, then the comment section is shown or hidden. The owner
     * alone sees the section while the status is open, reopened or responded, and nobody sees it
     * in any other status.
     */
    private void showOrHideActionView(Enums.RfiItemStatus flag) {
        try {
            ownerLayoutVisibility();
            // -1 is the starting value of addressType. In that case, visibility follows the stored
            // RFI status and ownership, and the passed flag is ignored.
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
                // The switch has no default. For any status other than OPEN, RE_OPENED or
                // RESPONDED, the comment section keeps whatever visibility it already had.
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
            AppLogger.error(TAG, e.getMessage());
        }
    }

    /**
     * This shows the comment attachment list and enables commenting when the list has entries.
     * Otherwise it hides the list and disables commenting.
     */
    private void showOrHideCommentAttachmentAdapter() {
        try {
            // The LinkedHashMap keeps insertion order and one entry per key, so the count here is
            // the number of distinct attachments.
            if (uniqueCommentAttachment.size() > 0) {
                recyclerViewRfiCommentAttachmentList.smoothScrollToPosition(uniqueCommentAttachment.size());
                recyclerViewRfiCommentAttachmentList.setVisibility(View.VISIBLE);
                // For up to four attachments, the list grows by one item height per entry, so
                // three entries at 48 px give 144 px. With more than four, the height is left as
                // last set, and the list scrolls.
                if (uniqueCommentAttachment.size() <= 4) {
                    ViewGroup.LayoutParams layoutParams1 = recyclerViewRfiCommentAttachmentList.getLayoutParams();
                    layoutParams1.height = mActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_height) * uniqueCommentAttachment.size();
                    recyclerViewRfiCommentAttachmentList.setLayoutParams(layoutParams1);
                }
                // Adding a comment is enabled only while at least one comment attachment exists.
                enableOrDisableAddComment(true);

            } else {
                recyclerViewRfiCommentAttachmentList.setVisibility(View.GONE);
                enableOrDisableAddComment(false);
            }
        } catch (Resources.NotFoundException e) {
            AppLogger.error(TAG, e.getMessage());
        }
    }


    /**
     * This asks for confirmation before changing the status. Only OK applies the change and
     * refreshes the view.
     */
    private void showRFIStatusChangeDialog(final Enums.RfiItemStatus status) {
        // If the reassign panel is open, it is closed by simulating its cancel tap before the
        // status dialog opens.
        if (llReassign.getVisibility() == View.VISIBLE) {
            cardCancel.performClick();
        }

        final ARCAlertDialog alert = new ARCAlertDialog(mActivity, R.layout.rfi_status_change_alert_dialog);
        alert.setupView();
        // Tablets use the dedicated alert dimensions. Other devices use 300 x 150 sdp.
        alert.setDialogSize(FrameworkUtil.isTablet(mActivity) ? mActivity.getResources().getDimensionPixelSize(R.dimen.rfi_status_change_alert_width) : mActivity.getResources().getDimensionPixelSize(R.dimen._300sdp), FrameworkUtil.isTablet(mActivity) ? mActivity.getResources().getDimensionPixelSize(R.dimen.rfi_status_change_alert_height) : mActivity.getResources().getDimensionPixelSize(R.dimen._150sdp));

        // A tap outside closes the dialog without running either button handler, so the change
        // flag is left untouched.
        alert.getDialog().setCanceledOnTouchOutside(true);
        alert.getDialog().findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first. The change flag is then set before the status change
                // and the view refresh, so both run with the data already marked as changed.
                alert.dismiss();
                isRfiDataChanged = true;
                changeRFIStatus(status);
                updateRFIDetailView(status);
            }
        });

        alert.getDialog().findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always clears the change flag, including one set by an earlier confirmed
                // change.
                isRfiDataChanged = false;
                alert.dismiss();
            }
        });
        TextView tvAlertMsg = alert.getDialog().findViewById(R.id.tvAlertMsg);
        tvAlertMsg.setText(getStringStatus(status));
    }
}
