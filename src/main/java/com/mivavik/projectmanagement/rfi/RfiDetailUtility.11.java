package com.mivavik.projectmanagement.rfi;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.PunchUser;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RFIRecipient;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.remoteFile.RemoteFileSaveListener;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.ContactListAdapter;
import com.mivavik.projectmanagement.FileOpen;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.ResizeDialogUtils;
import com.mivavik.projectmanagement.SkysitePhotoHelper;
import com.mivavik.projectmanagement.album.albumhelper.AlbumHelper;
import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import network.NetworkMonitor;
import picker.AttachmentPicker;
import infolink.arc.com.arcuiutils.ARCBottomSheetDialog;

import logging.AppLogger;

public class RfiDetailUtility implements View.OnClickListener, RfiCommentAttachmentAdapter.OnAttachmentRemoveListener,
        Callback<ServerResponse>, ContactListAdapter.OnUserItemClickListener, JobCallBack<DownloadInfo>,
        InterMidiateCall<DownloadInfo>, AttachmentDownloadListener, RemoteFileSaveListener, AttachmentPicker.AttachmentPickerListener {
    private static final String TAG = RfiDetailUtility.class.getSimpleName();
    private ProgressBar assignToProgressBar;
    private ProgressBar contentLoadingProgressBar;
    private RFIAttachment downloadedRfiAttachment;
    private String[] dueDate;
    private EditText etSearch;
    private ARCBottomSheetDialog fetchUserListButtomSheet;
    private ProgressDialog fileDownloadProgressDialog;
    public LinearLayout llCamera;
    private PopupContainer popupContainer;
    private PopupUtils popupUtils;
    private RFIRecipient prevToRecipient;
    private PunchUser reassignToUser;
    private RecyclerView recylerViewAssignTo;
    private RfiDetailUtility rfiDetailUtility;
    private RelativeLayout rlProgressBar;
    private RelativeLayout rootLayout;
    private TextView tvDone;
    private TextView tvDueDate;
    private TextView tvNoResultFound;
    private TextView tvReassignTo;
    private TextView tvRfiNoAndSubject;
    private Activity mActivity;
    private View rfiDetailView;
    private RFIMaster rfiMaster;
    private Dialog rfiDetailDialog;
    private AttachmentPicker permissionHandler;

    @Override
    public void onDownloadClick(Object attachment) {
        try {
            if (attachment instanceof RFIAttachment) {
                downloadedRfiAttachment = (RFIAttachment) attachment;
                if (downloadedRfiAttachment.getIsDeleted().intValue() == Enums.AttachmentStatus.DELETED.getCode()) {
                    Toast.makeText(mActivity, "File is already deleted", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An attachment ID of 0 means the attachment has no server ID yet, so its full
                // record is reloaded from the local DB before the type checks below.
                RFIAttachment rfiAttachment = (0 == downloadedRfiAttachment.getRFIAttachmentID()) ? PunchRfiSubmittalUtils.getRFIAttachmentFromDB(downloadedRfiAttachment) : downloadedRfiAttachment;
                // Internal docs point at a photo or project document stored in its own table. The
                // file location and sync state come from that row, not from the attachment itself.
                if (rfiAttachment.getAttachmentType() == Enums.AttachmentType.INTERNAL_DOC.getCode()) {
                    String selectSQLWithDynamicParams = "";
                    if (rfiAttachment.getObjectType() == Enums.ObjectType.ATTACHMENT_PHOTO.getCode()) {
                        selectSQLWithDynamicParams = DBTables.SKYSITE_PHOTO + "WHERE PWPProjectAlbumImageID=" + String.valueOf(rfiAttachment.getObjectID())
                                + " AND PINProjectID=" + String.valueOf(rfiAttachment.getPINProjectID())
                                + " AND PWUserID=" + String.valueOf(rfiAttachment.getPWUserID());

                        // get(0) throws when no matching photo row exists. The outer catch then
                        // logs the error and shows the "Unable to download" toast.
                        SkysitePhoto skysitePhoto = ((ArrayList<SkysitePhoto>) SQLOperation.select(SkysitePhoto.class,
                                "SELECT * FROM" + selectSQLWithDynamicParams)).get(0);
                        // IsSynced 2 means the photo file is already on the device. onResult sets
                        // the same value after a download and opens the same PHOTOS path, so the
                        // two places must stay in step.
                        if (skysitePhoto.getIsSynced() == 2) {
                            copyInternalPathAndOpen(rfiAttachment, new File(FrameworkUtil.getDownloadPath("PHOTOS" + File.separator, rfiAttachment.getPINProjectID().toString()),
                                    rfiAttachment.getOriginalFileName() + rfiAttachment.getOriginalExtension()));
                        } else {
                            if (NetworkMonitor.isNetworkUsable()) {
                                if (FrameworkUtil.isFreeMemoryAvailable()) {
                                    // The dialog is created and shown before the download starts,
                                    // because onProgressJobsStatus and onResult update and dismiss
                                    // this same field.
                                    initProgressDialog();
                                    fileDownloadProgressDialog.setMessage("Downloading " + rfiAttachment.getDocumentName() + rfiAttachment.getOriginalExtension());
                                    fileDownloadProgressDialog.show();
                                    downloadAsyncTask(skysitePhoto);
                                } else {
                                    // The alert flag is reset first so the low-memory alert is
                                    // shown again on every attempt, not just the first.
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
                        // As with photos, a missing document row makes get(0) throw, and the outer
                        // catch handles it.
                        DocumentSkysite documentSkysite = ((ArrayList<DocumentSkysite>) SQLOperation.select(DocumentSkysite.class,
                                "SELECT * FROM" + selectSQLWithDynamicParams)).get(0);

                        if (documentSkysite.getIsSynced() == 2) {
                            // PDFs are stored under the original file name with ".pdf". Other
                            // files use the document name plus the original extension. onResult
                            // builds the path the same way, so both must change together.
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
                    File attachmentFile = new File(FrameworkUtil.getAttachmentDownloadPath() + File.separator
                            + rfiAttachment.getPINProjectID() + File.separator
                            + rfiAttachment.getOriginalFileName() + File.separator
                            + rfiAttachment.getDocumentName() + FrameworkUtil.checkAndAppendExtension(rfiAttachment.getOriginalExtension()));

                    if (attachmentFile.exists()) {
                        try {
                            FileOpen.openFile(mActivity, attachmentFile);
                        } catch (IOException e) {
                            AppLogger.log(TAG, e.getMessage());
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
            AppLogger.log(TAG, e.getMessage());
            Toast.makeText(mActivity, "Unable to download file. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onProgressJobsStatus(DownloadInfo downloadInfo) {
        try {
            // The progress value is expected in the range 0–100. Reaching exactly 100 closes the
            // dialog, and onResult may close it again.
            fileDownloadProgressDialog.setProgress(downloadInfo.getJobProgress());
            if (downloadInfo.getJobProgress() == 100) {
                dismissFileDownloadProgressDialog();
            }
        } catch (Exception ex) {
            AppLogger.log(TAG, ex.getMessage());
        }
    }

    @Override
    public void onResult(DownloadInfo downloadInfo, int moduleType) {
        // downloadedRfiAttachment is the attachment from the last onDownloadClick. A result
        // arriving after another tap is resolved against that newer attachment's type.
        AppLogger.log("response->", "" + downloadInfo.getJobStatus());
        try {
            // A job status of 2 is treated as a finished download. Any other status shows the
            // retry toast.
            if (downloadInfo.getJobStatus() == 2) {
                // External attachments are looked up by their own id, all others by the linked object id
                String rfiAttachmentID = "ObjectID";
                // This condition holds only for EXTERNAL_DOC, since that type already differs from
                // INTERNAL_DOC. External rows are matched by RFIAttachmentID, all others by
                // ObjectID.
                if (downloadedRfiAttachment.getAttachmentType() != Enums.AttachmentType.INTERNAL_DOC.getCode()
                        && downloadedRfiAttachment.getAttachmentType() == Enums.AttachmentType.EXTERNAL_DOC.getCode()) {
                    rfiAttachmentID = "RFIAttachmentID";
                }
                // Rows of type SHEET_NO_DOC are excluded, so a sheet link sharing the same object
                // ID is never the row picked by get(0).
                String selectSQL = DBTables.RFI_ATTACHMENT + "WHERE " + rfiAttachmentID + "=" + downloadInfo.getJobTypeObjectId()
                        + " AND PINProjectID=" + String.valueOf(downloadInfo.getPINProjectID())
                        + " AND PWUserID=" + String.valueOf(downloadInfo.getPWUserID())
                        + " AND AttachmentType!=" + Enums.AttachmentType.SHEET_NO_DOC.getCode();

                RFIAttachment rfiAttachment = ((ArrayList<RFIAttachment>) SQLOperation.select(RFIAttachment.class,
                        "SELECT * FROM" + selectSQL)).get(0);

                if (rfiAttachment.getAttachmentType() == Enums.AttachmentType.INTERNAL_DOC.getCode()) {
                    File downloadedFile = null;
                    if (rfiAttachment.getObjectType() == Enums.ObjectType.ATTACHMENT_PHOTO.getCode()) {
                        // Marking the photo row as synced and no longer in process makes the next
                        // tap open the local file instead of downloading again.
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
                        // This is the same sync update as for photos, keyed by DocumentRevisionID.
                        // It lets onDownloadClick find the file locally next time.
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
                        // For any other internal object type, nothing is updated or opened.
                        return;
                    }
                    copyInternalPathAndOpen(rfiAttachment, downloadedFile);
                } else if (rfiAttachment.getAttachmentType() == Enums.AttachmentType.EXTERNAL_DOC.getCode()) {
                    dismissFileDownloadProgressDialog();
                    // External files are opened from the path the download job reports, not from a
                    // path rebuilt here.
                    File attachmentFile = new File(downloadInfo.getJobFilePath());
                    FileOpen.openFile(mActivity, attachmentFile);
                }
            } else {
                Toast.makeText(mActivity, "Unable to download file. Please try again.", Toast.LENGTH_SHORT).show();
                dismissFileDownloadProgressDialog();
            }
        } catch (Exception e) {
            AppLogger.log(TAG, e.getMessage());
        }
    }

    @Override
    public void onResult(final Collection<?> serverResponseList, final int pageMetaType) {
        try {
            // Without a usable network, the user list area shows the no-network state instead of
            // reading the response.
            if (NetworkMonitor.isNetworkUsable()) {
                // Only the first response in the collection is used. An empty collection throws
                // and is only logged.
                ServerResponse serverResponse = (ServerResponse) new ArrayList<>(serverResponseList).get(0);
                if (pageMetaType == Enums.ProjectModuleType.FetchPunchUser.getCode()) {
                    if (!serverResponse.isError()) {
                        populateToUserList(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
                        // The Done action stays dimmed and disabled until a user list has loaded
                        // without error.
                        tvDone.setAlpha(1f);
                        tvDone.setEnabled(true);
                    }
                }
            } else {
                ProjectsUtils.networkNotAvailable(mActivity, tvNoResultFound, assignToProgressBar);
            }
        } catch (Exception ex) {
            AppLogger.log(TAG, ex.getMessage());
        }
    }

    @Override
    public void onUserItemClick(PunchUser user) {
        try {
            reassignToUser = user;
            tvReassignTo.setText(user.getEmail());
            // The 50 ms delay lets the popup or sheet close before the recipients are rebuilt.
            // Order matters here: updateReassignCC receives the previous recipient first, and only
            // then is prevToRecipient replaced by the new one for the next selection.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateReassignCC(prevToRecipient, reassignToUser);
                    prevToRecipient = createRecipientForReassign(reassignToUser);
                    enableDisableReassignSaveButton();
                }
            }, 50);

            // The keyboard is hidden before the picker closes, so the search field does not leave
            // it open.
            dismissKeyboard(etSearch);
            // Tablets show the user picker in a popup, and phones in a bottom sheet. The matching
            // container has to be closed.
            if (FrameworkUtil.isTablet(mActivity)) {
                popupUtils.removePopupFromLayout(popupContainer);
            } else {
                fetchUserListButtomSheet.dismiss();
            }
        } catch (Exception ex) {
            AppLogger.log(TAG, ex.getMessage());
        }
    }

    @Override
    public void permissionGranted(boolean isGranted, int from) {
        if (isGranted) {
            // Once permission is granted, the camera action is clicked again so the user does not
            // have to tap twice.
            llCamera.performClick();
        } else {
            permissionHandler.onPermissionDenied();
        }
    }

    public void popupResize() {
        rootLayout = rfiDetailView.findViewById(R.id.rlRoot);
        try {
            // The listener is added on every call and is never removed, so each call adds another
            // resize pass on layout.
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    rootLayout.getWindowVisibleDisplayFrame(r);
                    int screenHeight = rootLayout.getRootView().getHeight();

                    // The keyboard height is the screen height minus the bottom of the visible
                    // frame. For example, with a 2000 px root and a visible bottom of 1400, it is
                    // 600.
                    int keypadHeight = screenHeight - r.bottom;

                    // In portrait, any visible keyboard has its height replaced by a fixed value:
                    // 250 when the device size exceeds 1024, otherwise 130.
                    if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && keypadHeight > 0) {
                        if (FrameworkUtil.getDeviceSize(mActivity) > 1024) {
                            keypadHeight = 250;
                        } else {
                            keypadHeight = 130;
                        }
                    }

                    // The keyboard counts as open only above 15% of the root height. For a 2000 px
                    // root that is 300, so in portrait the fixed 250 or 130 fall below it there.
                    if (keypadHeight > screenHeight * 0.15f) {
                        int[] screenWH = ResizeDialogUtils.getInsance().getScreenWidthHeight(mActivity);
                        FrameLayout.LayoutParams params;
                        if (rfiDetailDialog != null) {
                            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                // The portrait height is 73% of the screen height minus the
                                // keyboard. For example, with a 2000 px screen and a 250 px
                                // keyboard: 1460 − 250 = 1210.
                                params = new FrameLayout.LayoutParams(rootLayout.getWidth(), (int) (screenWH[1] * 0.73f) - keypadHeight);
                            } else {
                                // The landscape height is 85% of the screen height minus the
                                // keyboard. For example, with a 1200 px screen and a 400 px
                                // keyboard: 1020 − 400 = 620.
                                params = new FrameLayout.LayoutParams(rootLayout.getWidth(), (int) (screenWH[1] * 0.85f) - keypadHeight);
                            }

                            rootLayout.setLayoutParams(params);
                        }
                    } else {
                        // When the keyboard is closed, the root goes back to filling its parent.
                        // Nothing changes when no dialog is held.
                        if (rfiDetailDialog != null) {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            rootLayout.setLayoutParams(params);
                        }
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.log(TAG, e.getMessage());
        }
    }

    @Override
    public void publishResult(int dataSize) {
        try {
            // Shows either the list or the "no result" text, never both.
            if (dataSize > 0) {
                tvNoResultFound.setVisibility(View.GONE);
                recylerViewAssignTo.setVisibility(View.VISIBLE);
            } else {
                tvNoResultFound.setVisibility(View.VISIBLE);
                recylerViewAssignTo.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            AppLogger.log(TAG, ex.getMessage());
        }
    }

    @Override
    public void remoteFileSaveCompleted(HashMap<String, String> originalAndRenamePathMap, Object object) {
        // The tag object must be an Object[] of {Enums.Attachment source, Integer position}.
        // Anything else, or an empty map, is ignored.
        if (object != null && object instanceof Object[] && originalAndRenamePathMap.size() > 0) {
            Object[] arrayObject = (Object[]) object;
            Enums.Attachment attachmentFrom = (Enums.Attachment) arrayObject[0];
            int position = (int) arrayObject[1];
            for (String path : originalAndRenamePathMap.keySet()) {
                File file = new File(path);
                // Each map entry maps the saved path to its new file name, which goes in the same
                // folder.
                File renamedFile = new File(file.getParentFile(), originalAndRenamePathMap.get(path));
                file.renameTo(renamedFile);
                // The attachment is created from the renamed path whether or not the rename
                // succeeded.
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
                // Only photo attachments with a local file that are not yet synced (IsSynced != 2)
                // become album photos. Any others are skipped.
                if (rfiAttachment.getObjectType() == Enums.ObjectType.ATTACHMENT_PHOTO.getCode()) {
                    if (!TextUtils.isEmpty(rfiAttachment.getFilePath())
                            && rfiAttachment.getIsSynced() != 2) {
                        SkysitePhotoHelper skysitePhotoHelper = new SkysitePhotoHelper();
                        // A new album photo is built with 0 as its second argument. The original
                        // file name is then copied across so the stored photo matches the
                        // attachment.
                        SkysitePhoto skysitePhoto = skysitePhotoHelper.createAlbumPhoto(mActivity, 0, rfiAttachment);
                        skysitePhoto.setOriginalFileName(rfiAttachment.getOriginalFileName());
                        skysitePhotoHelper.saveLocalyCreatedPhoto(skysitePhoto);

                        AlbumHelper albumHelper = new AlbumHelper(NetworkMonitor.getContext());
                        // The album count is refreshed after each saved photo for that
                        // attachment's project and user.
                        albumHelper.updateGalleryAlbumCount(rfiAttachment.getPINProjectID(), rfiAttachment.getPWUserID());
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.log(TAG, e.getMessage());
        }
    }

    public void setRfiDetailUtility(RfiDetailUtility rfiDetailUtility) {
        this.rfiDetailUtility = rfiDetailUtility;
    }

    /**
     * When the RFI has a number, loads its history and details from the DB and hides the progressbar;
     * otherwise shows the progressbar.
     */
    public void showOrHideContentLoadingProgressBar() {
        try {
            // An RFI number longer than one character is treated as assigned. Only then are its
            // history, details and due date merged in from the DB.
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
                // dueDate must already hold at least two entries when the RFI is synced and has a
                // contract due date. Otherwise dueDate[1] throws and is only logged.
                if (rfiMaster.getIsSynced() == 2 && rfiMaster.getContractDueDate() != null && rfiMaster.getContractDueDate().length() > 1) {
                    String strDueDate = "Due date: " + dueDate[1];
                    // The 8 passed with the due-date text matches the length of the "Due date"
                    // label.
                    tvDueDate.setText(Html.fromHtml(ProjectsUtils.getColoredString(strDueDate, 8)));
                }
            } else {
                enableActionView(false);
                rlProgressBar.setVisibility(View.VISIBLE);
                contentLoadingProgressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            AppLogger.log(TAG, ex.getMessage());
        }
    }

    /**
     * Unlike the no-argument version, this forces the loading state without reading rfiMaster.
     * Actions are disabled while the progress bar shows.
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
            AppLogger.log(TAG, ex.getMessage());
        }
    }
}
